// Stand-in for the cluster's graph host (see README, "Stand-ins"): the Gremlin Server GraphManager of a
// database cluster's graph engine. Graphs are in-memory TinkerGraphs that system.graph(name).create()
// makes on demand, each with a keyspace of its name in the cluster; "<graph>.g" is the graph's real-time
// traversal source and "<graph>.a" its analytic (OLAP) one. The scripts' global binding is the system
// graph API (the init script adds its engines Classic and Core).
package standin.graph;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.script.Bindings;
import javax.script.SimpleBindings;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.tinkerpop.gremlin.process.traversal.TraversalSource;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.process.traversal.strategy.decoration.HaltedTraverserStrategy;
import org.apache.tinkerpop.gremlin.server.GraphManager;
import org.apache.tinkerpop.gremlin.server.Settings;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Transaction;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

public class GraphHostManager implements GraphManager {

    static final String REAL_TIME_SOURCE = "g";
    static final String ANALYTIC_SOURCE = "a";

    private final Map<String, Graph> graphs = new ConcurrentHashMap<>();
    private final Map<String, TraversalSource> traversalSources = new ConcurrentHashMap<>();
    private final GraphSystem system = new GraphSystem(this);

    /** Gremlin Server makes its graph manager with its settings; a cluster's graph host starts with no graphs. */
    public GraphHostManager(Settings settings) {
    }

    /**
     * A new graph: long ids, so that ids sent as text (as the studio sends them) find their elements; a Classic
     * graph's vertices and edges get Classic ids (ClassicIds).
     */
    static TinkerGraph newGraph(GraphSystem.Engine engine) {
        BaseConfiguration conf = new BaseConfiguration();
        String ids = engine == GraphSystem.Engine.Classic ? ClassicIds.class.getName() : TinkerGraph.DefaultIdManager.LONG.name();
        conf.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_VERTEX_ID_MANAGER, ids);
        conf.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_EDGE_ID_MANAGER, ids);
        conf.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_VERTEX_PROPERTY_ID_MANAGER, TinkerGraph.DefaultIdManager.LONG.name());
        return TinkerGraph.open(conf);
    }

    @Override
    public Set<String> getGraphNames() {
        return graphs.keySet();
    }

    @Override
    public Graph getGraph(String graphName) {
        return graphs.get(graphName);
    }

    @Override
    public void putGraph(String graphName, Graph g) {
        graphs.put(graphName, g);
        boolean classic = ClassicIds.class.getName().equals(g.configuration().getString(TinkerGraph.GREMLIN_TINKERGRAPH_VERTEX_ID_MANAGER));
        traversalSources.put(graphName + "." + REAL_TIME_SOURCE,
                classic ? g.traversal().withStrategies(ClassicIds.Strategy.instance()) : g.traversal());
        // Analytic traversals run on the graph computer; their elements come back with their properties.
        traversalSources.put(graphName + "." + ANALYTIC_SOURCE,
                g.traversal().withComputer().withStrategies(HaltedTraverserStrategy.detached()));
    }

    @Override
    public Set<String> getTraversalSourceNames() {
        return traversalSources.keySet();
    }

    @Override
    public TraversalSource getTraversalSource(String traversalSourceName) {
        return traversalSources.get(traversalSourceName);
    }

    @Override
    public void putTraversalSource(String tsName, TraversalSource ts) {
        traversalSources.put(tsName, ts);
    }

    @Override
    public TraversalSource removeTraversalSource(String tsName) {
        return traversalSources.remove(tsName);
    }

    /** The system graph API, for every script. */
    @Override
    public Bindings getAsBindings() {
        Bindings bindings = new SimpleBindings();
        bindings.put("system", system);
        return bindings;
    }

    @Override
    public void rollbackAll() {
        graphs.values().forEach(graph -> closeTx(graph, Transaction.Status.ROLLBACK));
    }

    @Override
    public void rollback(Set<String> graphSourceNamesToCloseTxOn) {
        graphSourceNamesToCloseTxOn.forEach(name -> closeTx(graphOf(name), Transaction.Status.ROLLBACK));
    }

    @Override
    public void commitAll() {
        graphs.values().forEach(graph -> closeTx(graph, Transaction.Status.COMMIT));
    }

    @Override
    public void commit(Set<String> graphSourceNamesToCloseTxOn) {
        graphSourceNamesToCloseTxOn.forEach(name -> closeTx(graphOf(name), Transaction.Status.COMMIT));
    }

    @Override
    public Graph openGraph(String graphName, Function<String, Graph> supplier) {
        Graph graph = graphs.get(graphName);
        if (graph == null) {
            graph = supplier.apply(graphName);
            putGraph(graphName, graph);
        }
        return graph;
    }

    @Override
    public Graph removeGraph(String graphName) throws Exception {
        Graph graph = graphs.remove(graphName);
        traversalSources.remove(graphName + "." + REAL_TIME_SOURCE);
        traversalSources.remove(graphName + "." + ANALYTIC_SOURCE);
        if (graph != null) {
            graph.close();
        }
        return graph;
    }

    /** The graph of a graph or traversal source name. */
    private Graph graphOf(String name) {
        return graphs.containsKey(name) ? graphs.get(name) : traversalSources.get(name).getGraph();
    }

    private static void closeTx(Graph graph, Transaction.Status status) {
        if (graph.features().graph().supportsTransactions() && graph.tx().isOpen()) {
            if (status == Transaction.Status.COMMIT) {
                graph.tx().commit();
            } else {
                graph.tx().rollback();
            }
        }
    }
}
