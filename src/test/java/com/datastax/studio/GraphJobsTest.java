/*
 * Exercises the studio's graph features end to end over its HTTP API: graph creation and its
 * validation, Gremlin cells and the shapes of their results, errors, cancellation, schema delivery
 * by REST, server-sent events and STOMP, and the interactive-graph endpoints. One connection and
 * one core graph are set up once for the class, and all tests share that connection. Helpers
 * create a notebook on a graph, run its first cell until it stops running, and read vertex ids
 * back from the stored cell result. Most tests create a notebook, run a cell, then make further
 * REST calls on that cell.
 */
package com.datastax.studio;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The graph jobs through the HTTP API of a running studio, against its graph host (the Gremlin
 * Server it runs on 127.0.0.1:8182) and the in-memory cluster.
 */
public class GraphJobsTest {
  /**
   * The core graph created once in start; tests that make no graph of their own use it.
   */
  private static final String GRAPH = "graph_jobs";
  private static StudioClient studio;
  /**
   * connectionId goes into notebook bodies and topic names, while connection is the REST prefix
   * /connections/<id> built from it.
   */
  private static String connectionId;
  private static String connection;

  @BeforeClass
  public static void start() throws Exception {
    studio = StudioClient.shared();
    // The returned id is kept for every later request; createGraph below needs the connection
    // prefix, so this call must come first.
    connectionId = call(200, "POST", "/connections", Map.of("name", "graphs", "connectionHosts",
        new String[] {"127.0.0.1"}, "port", 9042)).get("id").asText();
    connection = "/connections/" + connectionId;
    createGraph(GRAPH, "core&replicationStrategy=SimpleStrategy&replicationFactor=1");
  }

  /** Creates a graph of a type (with its options) and waits until a notebook can find it. */
  private static void createGraph(String graph, String type) throws Exception {
    // The connection finds its graph host in the background: until then the host is unavailable.
    String create = connection + "/createGraph?graphName=" + graph + "&graphType=" + type;
    // Only a 504 is retried, every 100 ms, up to 100 times (about ten seconds) before the
    // assertion fails.
    for (int i = 0; studio.send("POST", create, null, null).statusCode() == 504; i++) {
      assertTrue("no graph host", i < 100);
      Thread.sleep(100);
    }
    // A notebook finds its graph in the cluster's schema, which the studio reads a while later.
    for (int i = 0; !call(200, "GET", connection + "/cql-schema", null).toString()
        .contains("\"" + graph + "\""); i++) {
      // The name is matched as a quoted JSON string, so a graph named graph_jobs2 would not
      // satisfy a wait for graph_jobs; up to 200 tries, about twenty seconds.
      assertTrue("no graph keyspace", i < 200);
      Thread.sleep(100);
    }
  }

  /**
   * Asserts the status code and returns the parsed JSON answer, or null when the body is empty.
   */
  private static JsonNode call(int status, String method, String path, Object body)
      throws Exception {
    return studio.call(status, method, path, body);
  }

  /** A new notebook on a graph, and the id of its first (Gremlin) cell. */
  private static String[] graphNotebook(String graph) throws Exception {
    // The random UUID makes each notebook name distinct.
    JsonNode notebook = call(200, "POST", "/notebooks",
        Map.of("name", "graph " + UUID.randomUUID(), "connectionId", connectionId, "graphName", graph));
    // A notebook made with a graphName must start with a Gremlin cell, whose id is returned as the
    // pair's second element.
    assertEquals("gremlin", notebook.get("cells").get(0).get("language").asText());
    // Returns {notebookId, cellId}; the other helpers index this pair as cell[0] and cell[1].
    return new String[] {notebook.get("id").asText(),
        notebook.get("cells").get(0).get("id").asText()};
  }

  /** Sets the cell's code and engine, executes it and waits until it is no longer running. */
  private static JsonNode run(String[] cell, String code, String engine, String selection)
      throws Exception {
    String cellPath = "/notebooks/" + cell[0] + "/cells/" + cell[1];
    // The execute request sends only an empty JSON object, so the code and the engine must be
    // saved on the cell beforehand.
    call(200, "PUT", cellPath, Map.of("code", code, "gremlinExecutionEngine", engine));
    // selection is appended raw to the query string, so it is either empty or starts with '&'. The
    // execute answer must already say RUNNING; the wait then polls up to 200 times, about twenty
    // seconds.
    assertEquals("RUNNING", call(200, "PUT", cellPath + "?action=execute" + selection, "{}")
        .get("status").asText());
    return studio.awaitCell(cellPath, 200);
  }

  /**
   * Runs on the realtime engine over the whole cell and requires success, using the cell's JSON as
   * the failure message; only the result node is returned.
   */
  private static JsonNode run(String[] cell, String code) throws Exception {
    JsonNode result = run(cell, code, "REALTIME", "");
    assertEquals(result.toString(), "SUCCESS", result.get("status").asText());
    return result.get("result");
  }

  /** A notebook whose cell added a small graph of its own and returned the vertex "from". */
  private static String[] vertexResult(String graph, String label) throws Exception {
    String[] cell = graphNotebook(graph);
    // Two vertices carry the given label, joined by a link edge from 'from' to 'to' and a loop
    // edge on 'from'; exploreAndPrune relies on only the loop being in the result's graph.
    run(cell, "from = g.addV('" + label + "').property('name', 'from').next()\n"
        + "to = g.addV('" + label + "').property('name', 'to').next()\n"
        + "g.addE('link').from(from).to(to).iterate()\n"
        + "g.addE('loop').from(from).to(from).iterate()\n"
        + "g.V(from)");
    // The result of g.V(from) stays stored on the cell, where vertexId and the interactive-graph
    // calls read it.
    return cell;
  }

  /**
   * Reads the stored cell rather than a run result and returns the id of the first vertex whose
   * whole JSON contains the quoted name, for example "from".
   */
  private static String vertexId(String[] cell, String name) throws Exception {
    for (JsonNode vertex : call(200, "GET", "/notebooks/" + cell[0] + "/cells/" + cell[1], null)
        .get("result").get("graph").get("vertices")) {
      if (vertex.toString().contains("\"" + name + "\"")) {
        return vertex.get("id").asText();
      }
    }
    // Reached when no vertex in the stored graph carries that name.
    throw new AssertionError("no vertex " + name);
  }

  @Test
  public void listAndCreateGraphs() throws Exception {
    // A prefix plus eight characters of a random UUID gives a fresh graph name on every run.
    String classic = "classic_" + UUID.randomUUID().toString().substring(0, 8);
    // A classic graph may leave the replication to the server.
    call(200, "POST", connection + "/createGraph?graphName=" + classic + "&graphType=classic", null);
    JsonNode graphs = call(200, "GET", connection + "/graphs", null);
    // The shared core graph and the new classic graph must both appear as quoted names in one
    // listing.
    assertTrue(graphs.toString(), graphs.toString().contains("\"" + GRAPH + "\"")
        && graphs.toString().contains("\"" + classic + "\""));
  }

  @Test
  public void createGraphRules() throws Exception {
    String create = connection + "/createGraph?graphName=";
    // Each of these must get 400: an unknown type, an empty name, a 41-character classic name, a
    // 223-character core name, a core graph without a strategy or without a factor, an unknown
    // strategy, and a factor of zero.
    call(400, "POST", create + "g&graphType=other", null);
    call(400, "POST", create + "&graphType=core&replicationStrategy=SimpleStrategy"
        + "&replicationFactor=1", null);
    call(400, "POST", create + StringUtils.repeat('g', 41) + "&graphType=classic", null);
    call(400, "POST", create + StringUtils.repeat('g', 223) + "&graphType=core"
        + "&replicationStrategy=SimpleStrategy&replicationFactor=1", null);
    call(400, "POST", create + "g&graphType=core&replicationFactor=1", null);
    call(400, "POST", create + "g&graphType=core&replicationStrategy=SimpleStrategy", null);
    call(400, "POST", create + "g&graphType=classic&replicationStrategy=Other", null);
    call(400, "POST", create + "g&graphType=classic&replicationFactor=0", null);
    // The name is checked before the connection.
    call(404, "POST", "/connections/" + UUID.randomUUID() + "/createGraph?graphName=g"
        + "&graphType=classic", null);
    // All the rejected requests named the graph g, and none of them may have created it.
    assertFalse(call(200, "GET", connection + "/graphs", null).toString().contains("\"g\""));
  }

  @Test
  public void gremlinCellAddsAndReadsVerticesAndEdges() throws Exception {
    String[] cell = graphNotebook(GRAPH);
    // The first three lines add two engineer vertices and a knows edge with since=1833; the last
    // traversal's value becomes the cell result.
    JsonNode result = run(cell, "ada = g.addV('engineer').property('name', 'ada').next()\n"
        + "charles = g.addV('engineer').property('name', 'charles').next()\n"
        + "g.addE('knows').from(ada).to(charles).property('since', 1833).iterate()\n"
        + "g.V().hasLabel('engineer')");
    // As a graph: the vertices and the edges between them ...
    assertEquals("VERTEX", result.get("type").asText());
    // Two vertices and the one edge between them, with its since value 1833 present in the graph
    // JSON.
    assertEquals(2, result.get("graph").get("vertices").size());
    assertEquals(1, result.get("graph").get("edges").size());
    assertTrue(result.get("graph").toString(), result.get("graph").toString().contains("1833"));
    // ... and as table data.
    result = run(cell, "g.V().hasLabel('engineer').order().by('name').valueMap('name')");
    assertEquals("MAP", result.get("type").asText());
    // valueMap wraps each property value in a list, hence ["ada"], and order().by('name') fixes
    // the order so the whole string can be compared.
    assertEquals("[{\"name\":[\"ada\"]},{\"name\":[\"charles\"]}]", result.get("value").toString());
    result = run(cell, "g.E().hasLabel('knows')");
    assertEquals("EDGE", result.get("type").asText());
    // An edge result still brings both end vertices into its graph.
    assertEquals(2, result.get("graph").get("vertices").size());
    // subgraph followed by cap returns a whole graph: the two vertices and the one edge.
    result = run(cell, "g.E().hasLabel('knows').subgraph('known').cap('known')");
    assertEquals("GRAPH", result.get("type").asText());
    assertEquals(2, result.get("graph").get("vertices").size());
    assertEquals(1, result.get("graph").get("edges").size());
    // The session keeps the cell's variables; the analytic source reads the same graph.
    result = run(cell, "g.V(ada).out('knows').count()", "ANALYTIC", "").get("result");
    assertEquals("[1]", result.get("value").toString());
  }

  @Test
  public void pathResultKeepsItsVerticesAndEdgesInTheHistory() throws Exception {
    String[] cell = graphNotebook(GRAPH);
    // Two stop vertices joined by a next edge; the path value is kept to compare with what the
    // history stores.
    JsonNode path = run(cell, "a = g.addV('stop').next()\nb = g.addV('stop').next()\n"
        + "g.addE('next').from(a).to(b).iterate()\ng.V(a).outE().inV().path()").get("value");
    String history = "/notebooks/" + cell[0] + "/history";
    // A revision is requested once; the loop below waits until one holding the cell's result can
    // be read.
    call(200, "POST", history + "/createRevision", null);
    JsonNode kept = null;
    // Polling continues while no result with a value has been read, up to 100 times 100 ms.
    for (int i = 0; i < 100 && (kept == null || !kept.has("value")); i++) {
      Thread.sleep(100);
      // limit=1&start=1 asks for a single revision, whose number is then used to load its full
      // data, cells included.
      long latest = call(200, "GET", history + "/revisions?limit=1&start=1", null).get("content")
          .get(0).get("revisionNumber").asLong();
      kept = call(200, "GET", history + "/revisions/" + latest + "?loadRevisionData=true", null)
          .get("revision").get("cells").get(0).get("result");
    }
    // The stored path must equal the one the cell returned.
    assertEquals(path, kept.get("value"));
  }

  @Test
  public void gremlinErrorReportsItsLine() throws Exception {
    String[] cell = graphNotebook(GRAPH);
    JsonNode result = run(cell, "g.V().count()\ng.V(", "REALTIME", "");
    assertEquals("ERROR", result.get("status").asText());
    assertTrue(result.toString(), result.get("errorDetails").get("message").asText()
        .contains("line 2"));
    // With a selection the line counts in the whole cell.
    String code = "g.V().count()\ng.V().count()\ng.V(";
    result = run(cell, code, "REALTIME", "&selectionStart=14&selectionEnd=" + code.length());
    assertTrue(result.toString(), result.get("errorDetails").get("message").asText()
        .contains("line 3"));
  }

  @Test
  public void gremlinCellOnAMissingGraph() throws Exception {
    // The notebook names a graph that was never created; the run ends with an error whose details
    // carry status 404.
    JsonNode notebook = call(200, "POST", "/notebooks", Map.of("name", "graph "
        + UUID.randomUUID(), "connectionId", connectionId, "graphName", "no_such_graph"));
    String[] cell = {notebook.get("id").asText(), notebook.get("cells").get(0).get("id").asText()};
    JsonNode result = run(cell, "g.V()", "REALTIME", "");
    assertEquals("ERROR", result.get("status").asText());
    assertEquals(404, result.get("errorDetails").get("status").asInt());
  }

  @Test
  public void gremlinCellWithoutAGraph() throws Exception {
    // No graphName is given, so the test sets the first cell's language to gremlin itself.
    JsonNode notebook = call(200, "POST", "/notebooks", Map.of("name", "graph "
        + UUID.randomUUID(), "connectionId", connectionId));
    String[] cell = {notebook.get("id").asText(), notebook.get("cells").get(0).get("id").asText()};
    call(200, "PUT", "/notebooks/" + cell[0] + "/cells/" + cell[1], Map.of("language", "gremlin"));
    JsonNode result = run(cell, "g.V()", "REALTIME", "");
    assertEquals("ERROR", result.get("status").asText());
    assertTrue(result.toString(), result.get("errorDetails").get("message").asText()
        .startsWith("No graph is set"));
  }

  @Test
  public void cancelRunningGremlinCell() throws Exception {
    String[] cell = graphNotebook(GRAPH);
    String cellPath = "/notebooks/" + cell[0] + "/cells/" + cell[1];
    // The script sleeps twenty seconds before yielding 1, so it is still running when it is
    // cancelled.
    call(200, "PUT", cellPath, Map.of("code", "Thread.sleep(20000)\n1"));
    call(200, "PUT", cellPath + "?action=execute", "{}");
    // The half-second pause lets execution get under way before the cancel request, which must
    // answer 204.
    Thread.sleep(500);
    call(204, "PUT", cellPath + "/cancelExecution", null);
    // Only 50 tries, about five seconds, much less than the twenty-second sleep, so the cell must
    // end because of the cancel.
    JsonNode result = studio.awaitCell(cellPath, 50);
    assertEquals(result.toString(), "ERROR", result.get("status").asText());
    // Killing the session also ends the script, whose error may be reported first.
    assertTrue(result.toString(), result.toString().contains("killed")
        || result.toString().contains("cancelled"));
  }

  @Test
  public void graphSchemaByRestSseAndStomp() throws Exception {
    // The iterate adds a city vertex, so the schema gains a city label; the trailing 1 is the
    // cell's value.
    run(graphNotebook(GRAPH), "g.addV('city').property('name', 'paris').iterate()\n1");
    String schema = connection + "/schema?graphName=" + GRAPH;
    JsonNode rest = call(200, "GET", schema, null);
    // The REST schema is read again up to 100 times, 100 ms apart, until it mentions city.
    for (int i = 0; !rest.toString().contains("city"); i++) {
      assertTrue(rest.toString(), i < 100);
      Thread.sleep(100);
      rest = call(200, "GET", schema, null);
    }
    HttpResponse<Stream<String>> response =
        studio.stream(connection + "/schema/stream?graphName=" + GRAPH);
    assertEquals(200, response.statusCode());
    try (Stream<String> lines = response.body()) {
      // Lines before the snapshot event are skipped; the event line and the two lines after it,
      // which carry its data, must mention city.
      List<String> snapshot = lines.dropWhile(line -> !line.equals("event: snapshot")).limit(3)
          .collect(java.util.stream.Collectors.toList());
      assertTrue(snapshot.toString(), snapshot.toString().contains("city"));
    }
    // The topic path joins the connection id and the graph name.
    try (StudioClient.Topic topic = studio.subscribe("/studio-topic/graphschema/" + connectionId + "/" + GRAPH)) {
      BlockingQueue<String> messages = topic.messages;
      // The first message must arrive within ten seconds and already include city.
      String message = messages.poll(10, TimeUnit.SECONDS);
      assertTrue(message, message.contains("city"));
      // A cell that changes the schema updates the subscribers.
      run(graphNotebook(GRAPH), "g.addV('river').property('name', 'seine').iterate()\n1");
      // Messages without river are skipped; ten seconds with no message ends the loop with null
      // and fails the check.
      do {
        message = messages.poll(10, TimeUnit.SECONDS);
      } while (message != null && !message.contains("river"));
      assertTrue(message != null);
    }
  }

  /**
   * On a vertex result: the edges of "from" beyond the cell's graph are counted, "from" is expanded
   * and "to" removed again.
   */
  private static void exploreAndPrune(String[] cell) throws Exception {
    String from = vertexId(cell, "from");
    // Counts are grouped by edge label for the vertex id read from the stored result.
    JsonNode counts = call(200, "POST", "/interactiveGraph/adjacencyGroupCount", Map.of(
        "notebookId", cell[0], "cellId", cell[1], "vertexId", from));
    // The loop is in the cell's graph already; the link is not.
    assertEquals("{\"link\":1}", counts.toString());
    // An empty labelsToExpand with strategy ALL must bring exactly the missing vertex 'to' and the
    // missing link edge.
    Map<String, Object> body = new HashMap<>(Map.of("notebookId", cell[0], "cellId", cell[1],
        "vertexId", from, "labelsToExpand", List.of(), "edgePopulationStrategy", "ALL"));
    JsonNode expansion = call(200, "POST", "/interactiveGraph/expandNeighborhood", body);
    assertEquals(1, expansion.get("newSubgraph").get("vertices").size());
    assertEquals(1, expansion.get("newSubgraph").get("edges").size());
    // After expansion the stored cell graph holds both vertices, so the expansion is saved into
    // the cell.
    assertEquals(2, call(200, "GET", "/notebooks/" + cell[0] + "/cells/" + cell[1], null)
        .get("result").get("graph").get("vertices").size());

    // The link's id is kept to check that removing 'to' also removes that edge.
    String link = expansion.get("newSubgraph").get("edges").get(0).get("id").asText();
    // Only the vertex 'to' is named; the link ending at it must come back as the single removed
    // edge.
    JsonNode removed = call(200, "POST", "/interactiveGraph/removeElements", Map.of(
        "notebookId", cell[0], "cellId", cell[1], "vertices", List.of(vertexId(cell, "to")),
        "edges", List.of()));
    assertEquals("[\"" + link + "\"]", removed.get("removedEdges").toString());
    // The stored graph is back to the single vertex 'from'.
    assertEquals(1, call(200, "GET", "/notebooks/" + cell[0] + "/cells/" + cell[1], null)
        .get("result").get("graph").get("vertices").size());
  }

  @Test
  public void adjacencyGroupCountExpandNeighborhoodAndRemoveElements() throws Exception {
    // Runs the explore and prune steps on the shared core graph; the classic test below repeats
    // them on a classic graph.
    exploreAndPrune(vertexResult(GRAPH, "explored"));
  }

  @Test
  public void classicGraphResultsAndInteractiveGraph() throws Exception {
    String classic = "classic_" + UUID.randomUUID().toString().substring(0, 8);
    // The same waits for the host and the schema apply as for the core graph before a notebook
    // uses it.
    createGraph(classic, "classic");
    String[] cell = vertexResult(classic, "station");
    // The vertex and its neighborhood (the loop), under the ids of a Classic graph.
    JsonNode graph = call(200, "GET", "/notebooks/" + cell[0] + "/cells/" + cell[1], null)
        .get("result").get("graph");
    // One vertex, because the loop both starts and ends at 'from'.
    assertEquals(1, graph.get("vertices").size());
    assertEquals("loop", graph.get("edges").get(0).get("label").asText());
    // Classic vertex ids are composite strings that include the label, here ~label=station.
    assertTrue(graph.toString(), vertexId(cell, "from").contains("~label=station"));
    exploreAndPrune(cell);
  }

  @Test
  public void interactiveGraphErrors() throws Exception {
    String[] cell = graphNotebook(GRAPH);
    // A cell without a result graph, an unknown cell, a request without a vertex.
    run(cell, "1");
    call(500, "POST", "/interactiveGraph/adjacencyGroupCount", Map.of(
        "notebookId", cell[0], "cellId", cell[1], "vertexId", "1"));
    // A random cell id in an existing notebook gets 404.
    call(404, "POST", "/interactiveGraph/removeElements", Map.of("notebookId", cell[0],
        "cellId", UUID.randomUUID().toString(), "vertices", List.of(), "edges", List.of()));
    // send posts raw JSON holding only notebookId, with no cellId or vertexId, and checks that the
    // status is 500.
    assertEquals(500, studio.send("POST", "/interactiveGraph/expandNeighborhood",
        "application/json", ("{\"notebookId\":\"" + cell[0] + "\"}").getBytes()).statusCode());
  }
}
