// Stand-in for the cluster's graph host (see README, "Stand-ins"): the element ids of a Classic graph. A vertex
// id is a Map of its label (~label) and key values (community_id, member_id), an edge id a Map of its end
// vertices' ids (out_vertex, in_vertex) and a local id (local_id), as a cluster's Classic graph engine gives
// them. Ids are made when a traversal adds an element (Strategy); lookups take an id back as a Map or as its
// text, the Map with its entries in key order.
package standin.graph;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

import org.apache.tinkerpop.gremlin.process.traversal.Step;
import org.apache.tinkerpop.gremlin.process.traversal.Traversal;
import org.apache.tinkerpop.gremlin.process.traversal.TraversalStrategy;
import org.apache.tinkerpop.gremlin.process.traversal.Traverser;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.__;
import org.apache.tinkerpop.gremlin.process.traversal.step.Configuring;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.AddEdgeStartStep;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.AddEdgeStep;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.AddVertexStartStep;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.AddVertexStep;
import org.apache.tinkerpop.gremlin.process.traversal.step.util.Parameters;
import org.apache.tinkerpop.gremlin.process.traversal.strategy.AbstractTraversalStrategy;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

public class ClassicIds implements TinkerGraph.IdManager<Object> {

    /** The ids made so far, by their text. */
    private static final Map<String, Object> IDS = new ConcurrentHashMap<>();
    private static final AtomicInteger COMMUNITIES = new AtomicInteger();
    /** The parameters under which AddEdgeStep and AddEdgeStartStep keep their end vertices. */
    private static final String FROM = Graph.Hidden.hide("from");
    private static final String TO = Graph.Hidden.hide("to");

    /** TinkerGraph makes its id managers by their class name. */
    public ClassicIds() {
    }

    /** Only a traversal knows what an id is made of: its Strategy gives every new element its id. */
    @Override
    public Object getNextId(TinkerGraph graph) {
        throw new UnsupportedOperationException("Elements of a Classic graph are added through its traversal source");
    }

    /** The id made under this Map's or text's form; any other id is taken as it is. */
    @Override
    public Object convert(Object id) {
        return id == null ? null : known(id);
    }

    private static Object known(Object id) {
        return IDS.getOrDefault(text(id), id);
    }

    @Override
    public boolean allow(Object id) {
        return true;
    }

    /** An id's text: a Map's entries in key order, at every level. */
    private static String text(Object id) {
        if (!(id instanceof Map)) {
            return String.valueOf(id);
        }
        Map<Object, Object> sorted = new TreeMap<>();
        ((Map<?, ?>) id).forEach((key, value) -> sorted.put(key, text(value)));
        return sorted.toString();
    }

    private static Object register(Map<String, Object> id) {
        IDS.put(text(id), id);
        return id;
    }

    private static Object vertexId(Parameters parameters, Traverser.Admin<Object> traverser) {
        Map<String, Object> id = new TreeMap<>();
        id.put("~label", parameters.get(traverser, T.label, () -> Vertex.DEFAULT_LABEL).get(0));
        id.put("community_id", COMMUNITIES.incrementAndGet());
        id.put("member_id", 0L);
        return register(id);
    }

    /** The end vertices are found as AddEdgeStep finds them: the current vertex where one is not given. */
    private static Object edgeId(Parameters parameters, Traverser.Admin<Object> traverser) {
        Map<String, Object> id = new TreeMap<>();
        id.put("out_vertex", known(((Element) parameters.get(traverser, FROM, traverser::get).get(0)).id()));
        id.put("in_vertex", known(((Element) parameters.get(traverser, TO, traverser::get).get(0)).id()));
        id.put("local_id", UUID.randomUUID());
        return register(id);
    }

    /** Gives each vertex and edge that a traversal adds without an id of its own a Classic id. */
    public static class Strategy extends AbstractTraversalStrategy<TraversalStrategy.DecorationStrategy>
            implements TraversalStrategy.DecorationStrategy {

        private static final Strategy INSTANCE = new Strategy();

        public static Strategy instance() {
            return INSTANCE;
        }

        @Override
        public void apply(Traversal.Admin<?, ?> traversal) {
            for (Step<?, ?> step : traversal.getSteps()) {
                if (step instanceof AddVertexStep || step instanceof AddVertexStartStep) {
                    identify((Configuring) step, ClassicIds::vertexId);
                } else if (step instanceof AddEdgeStep || step instanceof AddEdgeStartStep) {
                    identify((Configuring) step, ClassicIds::edgeId);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static void identify(Configuring step,
                BiFunction<Parameters, Traverser.Admin<Object>, Object> id) {
            Parameters parameters = step.getParameters();
            if (!parameters.contains(T.id)) {
                step.configure(T.id, __.map(traverser -> id.apply(parameters, (Traverser.Admin<Object>) traverser)));
            }
        }
    }
}
