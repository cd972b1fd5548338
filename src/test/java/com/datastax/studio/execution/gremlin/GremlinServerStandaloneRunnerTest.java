/*
 * Starts a standalone Gremlin host on a free local port and connects one gremlin-driver client
 * with a GraphSON 3.0 serializer. The same client serves every test, and setup creates the graph
 * runner_test once. Each test builds eval requests through system, session or stateless, and
 * submit sends them. submit blocks until all results arrive, so any server refusal surfaces as a
 * CompletionException in the calling test. Session requests share one session id, so script
 * variables such as marko persist across requests. Each test that writes data first drops every
 * vertex, so no test depends on another's data.
 */
package com.datastax.studio.execution.gremlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.dse.DseCluster;
import com.datastax.studio.schema.DSEGraphSchemaHandler;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionException;

import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.exception.ResponseException;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.apache.tinkerpop.gremlin.driver.ser.AbstractGraphSONMessageSerializerV2d0;
import org.apache.tinkerpop.gremlin.driver.ser.GraphSONMessageSerializerV3d0;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONMapper;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONVersion;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONXModuleV3d0;
import org.apache.tinkerpop.gremlin.structure.util.Attachable;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV3d0;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The graph host the runner starts, reached with gremlin-driver as the studio's Gremlin connector
 * builds its client and messages.
 */
public class GremlinServerStandaloneRunnerTest {

    /**
     * Passed as the graphName binding to system scripts and used as the prefix of every
     * traversal-source alias.
     */
    private static final String GRAPH = "runner_test";
    /**
     * Because of ifNotExists, this script succeeds whether or not the graph exists; it asks for
     * SimpleStrategy replication factor 1 and the Core engine, which the first test reads back
     * over CQL.
     */
    private static final String CORE_REPLICATION = "system.graph(graphName).ifNotExists()"
            + ".withReplication(\"{'class': 'SimpleStrategy', 'replication_factor': 1}\").engine(Core).create()";

    /**
     * Set once in startServer and released in stopServer; every test shares these three fields.
     */
    private static GremlinServerStandaloneRunner runner;
    private static org.apache.tinkerpop.gremlin.driver.Cluster cluster;
    private static Client client;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 lets the OS pick a free port; the socket closes on leaving the try block
        // so the runner can bind that port.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        runner = new GremlinServerStandaloneRunner("graph/gremlin-server.yaml", port);
        runner.start();
        // The serializer reads results through this mapper; the element deserialization behind
        // getVertex and getElement depends on it.
        GraphSONMapper.Builder mapper = GraphSONMapper.build()
                .version(GraphSONVersion.V3_0)
                .addCustomModule(new AbstractGraphSONMessageSerializerV2d0.GremlinServerModule())
                .addCustomModule(GraphSONXModuleV3d0.build().create(false))
                .addRegistry(TinkerIoRegistryV3d0.instance());
        // One worker thread, one I/O thread and a single pooled connection; responses may be up to
        // 524288 bytes (512 KiB), and a request waits at most 5000 ms for the connection.
        cluster = org.apache.tinkerpop.gremlin.driver.Cluster.build()
                .addContactPoint("127.0.0.1").port(port)
                .serializer(new GraphSONMessageSerializerV3d0(mapper))
                .workerPoolSize(1).nioPoolSize(1).minConnectionPoolSize(1).maxConnectionPoolSize(1)
                .maxInProcessPerConnection(128).maxContentLength(524288).maxWaitForConnection(5000)
                .create();
        client = cluster.connect();
        // Opens the connection now, so an unreachable host fails setup instead of the first test.
        client.init();
        // Must run after init, since it goes through the client.
        system(CORE_REPLICATION);
    }

    @AfterClass
    public static void stopServer() {
        // client stays null when setup failed before connect, and cluster is only used when client
        // exists.
        if (client != null) {
            client.close();
            cluster.close();
        }
        runner.stop();
    }

    @Test
    public void createsAGraphThroughSystemAndRunsGremlinOnIt() throws Exception {
        // system.graphs() returns one string per graph name.
        assertTrue(strings(system("system.graphs()")).contains(GRAPH));
        assertTrue(system("system.graph(graphName).exists()").get(0).getBoolean());
        // The graph is checked on the CQL side too: its keyspace, reached on port 9042, has the
        // same name as the graph and reports the Core engine.
        try (Cluster cql = DseCluster.builder().addContactPoints("127.0.0.1").withPort(9042).build()) {
            cql.connect();
            assertEquals("Core", cql.getMetadata().getKeyspace(GRAPH).getGraphEngine());
        }

        // Clears the graph, then adds two person vertices and one knows edge; marko and josh stay
        // as globals of the session for later requests.
        session("g.V().drop().iterate()\n"
                + "marko = g.addV('person').property('name', 'marko').next()\n"
                + "josh = g.addV('person').property('name', 'josh').next()\n"
                + "g.addE('knows').from(marko).to(josh).iterate()", "g");
        // The session keeps the script's variables; the analytic source reads the same graph.
        assertEquals("josh", session("g.V(marko).out('knows').values('name')", "g").get(0).getString());
        // Alias "a" binds g to runner_test.a, which still counts the two persons written through
        // runner_test.g.
        assertEquals(2L, session("g.V().hasLabel('person').count()", "a").get(0).getObject());
        // The vertex arrives with its properties, so the name can be read off the deserialized
        // vertex.
        assertEquals("marko", session("g.V().has('name', 'marko')", "g").get(0).getVertex()
                .property("name").value());

        // value(), id() and label() are steps; id and label alone are the tokens.
        assertEquals(Collections.singletonMap("knows", 1L),
                session("g.V().outE().where(id().is(neq(-1))).groupCount().by(label())", "g").get(0).getObject());
        // order() sorts the names alphabetically, which is why josh comes first.
        assertEquals(List.of("josh", "marko"),
                strings(session("g.V().properties('name').map(value()).order()", "g")));
        // Here label and id are the bare tokens, used as has() keys, while marko.id() reads the
        // session variable.
        assertEquals(1L, session("g.V().has(label, 'person').has(id, marko.id()).count()", "g").get(0).getObject());
    }

    @Test
    public void schemaIsReadOffTheGraphsData() throws Exception {
        // Drops everything, including the first test's data, then writes one person, one software
        // vertex and a created edge carrying the integer 1843.
        session("g.V().drop().iterate()\n"
                + "g.addV('person').property('name', 'ada').as('a').addV('software').property('name', 'engine')"
                + ".addE('created').from('a').property('year', 1843).iterate()", "g");

        // describe() yields a single string holding the schema as creation statements.
        String describe = session("schema.describe()", "g").get(0).getString();
        // The integer 1843 gives the property key year the Int type.
        assertTrue(describe, describe.contains("schema.propertyKey('year').Int().single().create()"));
        assertTrue(describe, describe.contains("schema.vertexLabel('person').properties('name').create()"));
        assertTrue(describe, describe.contains(
                "schema.edgeLabel('created').properties('year').connection('person', 'software').create()"));
        // The studio's schema query (the schema vertices, then their edges), read as the studio reads it.
        Graph schema = TinkerGraph.open();
        // union puts the folded vertices before the folded edges, so each vertex is attached to
        // the local graph before any edge that touches it; getOrCreate adds each element to the
        // local TinkerGraph.
        stateless("try{ \n  schema.traversal().inject(1)"
                + ".union(__.V().fold(),__.V().outE().fold()).unfold()} catch (Exception e) {}")
                .forEach(result -> ((Attachable<?>) result.getElement()).attach(Attachable.Method.getOrCreate(schema)));
        // denormalizeSchema turns the schema graph into one vertex per label, holding a props map
        // of name to type and cardinality, joined by its edge labels.
        GraphTraversalSource labels = DSEGraphSchemaHandler.denormalizeSchema(schema).traversal();
        assertEquals(Map.of("name", Map.of("type", "Text", "cardinality", "Single")),
                labels.V().hasLabel("person").values("props").next());
        assertEquals("software", labels.V().hasLabel("person").out("created").label().next());
    }

    @Test
    public void refusesAGraphThatExistsAndAnUnknownGraph() throws Exception {
        try {
            // Without ifNotExists, creating the graph made in setup is refused; join wraps the
            // server error, so the text is read from the cause.
            system("system.graph(graphName).create()");
            fail();
        } catch (CompletionException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("Graph runner_test already exists"));
        }
        try {
            // A replication map without a class entry is rejected.
            system("system.graph(graphName).replication(\"{'replication_factor': 1}\").create()");
            fail();
        } catch (CompletionException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("Invalid replication"));
        }
        try {
            // An alias naming no graph fails the request with a ResponseException.
            submit(RequestMessage.build("eval").addArg("gremlin", "g.V().count()")
                    .addArg("aliases", Collections.singletonMap("g", "no_such_graph.g")).create());
            fail();
        } catch (CompletionException e) {
            assertTrue(e.getCause() instanceof ResponseException);
        }
    }

    /**
     * Sessionless, with no aliases; the script reaches the graph only through the graphName
     * binding.
     */
    private static List<Result> system(String script) {
        return submit(RequestMessage.build("eval").addArg("gremlin", script)
                .addArg("bindings", Collections.singletonMap("graphName", GRAPH)).create());
    }

    /**
     * Every call reuses the session id notebook-1, with manageTransaction true and a
     * scriptEvaluationTimeout of 0, which Gremlin Server reads as no limit; the keep.globals
     * binding asks the Groovy engine to hold script globals by soft reference.
     */
    private static List<Result> session(String script, String traversalSource) {
        Map<String, Object> bindings = new HashMap<>();
        bindings.put("#jsr223.groovy.engine.keep.globals", "soft");
        return submit(RequestMessage.build("eval").processor("session")
                .addArg("session", "notebook-1").addArg("manageTransaction", true)
                .addArg("scriptEvaluationTimeout", 0L).addArg("gremlin", script)
                .addArg("aliases", Collections.singletonMap("g", GRAPH + "." + traversalSource))
                .addArg("bindings", bindings).create());
    }

    /**
     * Sessionless: g is aliased to the graph's default source, and no variables persist between
     * calls.
     */
    private static List<Result> stateless(String script) {
        return submit(RequestMessage.build("eval").addArg("gremlin", script)
                .addArg("aliases", Collections.singletonMap("g", GRAPH + ".g")).create());
    }

    /**
     * Waits for the request, then for all its results; join rethrows any failure wrapped in a
     * CompletionException.
     */
    private static List<Result> submit(RequestMessage message) {
        return client.submitAsync(message).thenCompose(results -> results.all()).join();
    }

    /**
     * Reads each result as a string, in the order the server returned them.
     */
    private static List<String> strings(List<Result> results) {
        List<String> strings = new ArrayList<>();
        results.forEach(result -> strings.add(result.getString()));
        return strings;
    }
}
