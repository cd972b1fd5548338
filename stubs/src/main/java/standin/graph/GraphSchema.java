// Stand-in for the cluster's graph host (see README, "Stand-ins"): a graph's "schema". TinkerGraph keeps no
// declared schema, so the schema is read off the data: a vertexLabel per vertex label, an edgeLabel per edge
// label, a propertyKey (name, dataType, cardinality) per property key, "of" edges from labels to their keys and
// an "incident" vertex per connection (out vertexLabel -incident-> incident -incident-> in vertexLabel, and
// incident -of-> edgeLabel), the model in which a cluster's schema traversal answers.
package standin.graph;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.tinkerpop.gremlin.process.traversal.Order;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

public class GraphSchema {

    private static final String NAME = "name";
    private static final String OF = "of";
    private static final String INCIDENT = "incident";
    private static final String PROPERTY_KEY = "propertyKey";

    private final Graph graph;

    GraphSchema(Graph graph) {
        this.graph = graph;
    }

    /** A traversal of the schema graph, as the graph holds now. */
    public GraphTraversalSource traversal() {
        return read().traversal();
    }

    /** The schema as the statements that would create it, one a line. */
    public String describe() {
        GraphTraversalSource schema = traversal();
        StringBuilder out = new StringBuilder();
        schema.V().hasLabel(PROPERTY_KEY).order().by(NAME).forEachRemaining(key -> out.append(String.format(
                "schema.propertyKey('%s').%s().%s().create()%n", key.value(NAME), key.value("dataType"),
                key.<String>value("cardinality").toLowerCase())));
        schema.V().hasLabel("vertexLabel").order().by(NAME).forEachRemaining(label -> out.append(String.format(
                "schema.vertexLabel('%s')%s.create()%n", label.value(NAME), properties(schema, label))));
        schema.V().hasLabel("edgeLabel").order().by(NAME).forEachRemaining(label -> {
            StringBuilder connections = new StringBuilder();
            schema.V(label).in(OF).hasLabel(INCIDENT).forEachRemaining(incident -> connections.append(String.format(
                    ".connection('%s', '%s')", schema.V(incident).in(INCIDENT).values(NAME).next(),
                    schema.V(incident).out(INCIDENT).values(NAME).next())));
            out.append(String.format("schema.edgeLabel('%s')%s%s.create()%n", label.value(NAME),
                    properties(schema, label), connections));
        });
        return out.toString();
    }

    private static String properties(GraphTraversalSource schema, Vertex label) {
        List<Object> names = schema.V(label).out(OF).hasLabel(PROPERTY_KEY).values(NAME).order().by(Order.asc).toList();
        if (names.isEmpty()) {
            return "";
        }
        StringBuilder list = new StringBuilder();
        names.forEach(name -> list.append(list.length() > 0 ? ", '" : "'").append(name).append('\''));
        return ".properties(" + list + ")";
    }

    /** Reads the schema graph off the data. */
    private Graph read() {
        Graph schema = TinkerGraph.open();
        Map<String, Vertex> vertexLabels = new HashMap<>();
        Map<String, Vertex> edgeLabels = new HashMap<>();
        Map<String, Vertex> keys = new HashMap<>();
        Set<List<Object>> links = new HashSet<>();

        graph.vertices().forEachRemaining(vertex -> {
            Vertex label = vertexLabels.computeIfAbsent(vertex.label(),
                    name -> schema.addVertex(T.label, "vertexLabel", NAME, name));
            link(keys, links, schema, label, vertex);
        });
        graph.edges().forEachRemaining(edge -> {
            Vertex label = edgeLabels.computeIfAbsent(edge.label(),
                    name -> schema.addVertex(T.label, "edgeLabel", NAME, name));
            link(keys, links, schema, label, edge);
            Vertex from = vertexLabels.get(edge.outVertex().label());
            Vertex to = vertexLabels.get(edge.inVertex().label());
            if (links.add(List.of(INCIDENT, from.id(), label.id(), to.id()))) {
                Vertex incident = schema.addVertex(T.label, INCIDENT);
                from.addEdge(INCIDENT, incident);
                incident.addEdge(INCIDENT, to);
                incident.addEdge(OF, label);
            }
        });
        return schema;
    }

    /** Adds the element's property keys, each once, and links the label to each once. */
    private static void link(Map<String, Vertex> keys, Set<List<Object>> links, Graph schema, Vertex label,
                             Element element) {
        for (String name : element.keys()) {
            Iterator<? extends Property<Object>> values = element.properties(name);
            Object value = values.next().value();
            boolean multiple = values.hasNext();
            Vertex key = keys.computeIfAbsent(name, n -> schema.addVertex(T.label, PROPERTY_KEY, NAME, n,
                    "dataType", dataType(value), "cardinality", "Single"));
            if (multiple) {
                key.property(VertexProperty.Cardinality.single, "cardinality", "Multiple");
            }
            if (links.add(List.of(OF, label.id(), key.id()))) {
                label.addEdge(OF, key);
            }
        }
    }

    private static String dataType(Object value) {
        if (value instanceof String) {
            return "Text";
        } else if (value instanceof Integer) {
            return "Int";
        } else if (value instanceof Long) {
            return "Bigint";
        } else if (value instanceof BigInteger) {
            return "Varint";
        } else if (value instanceof BigDecimal) {
            return "Decimal";
        } else if (value instanceof UUID) {
            return "Uuid";
        } else if (value instanceof Date || value instanceof Instant) {
            return "Timestamp";
        }
        // Boolean, Double, Float and the rest: the name of the value's class.
        return value.getClass().getSimpleName();
    }
}
