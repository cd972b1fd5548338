/*
 * Exercises a running studio's HTTP API against a local database cluster. It covers connection
 * testing, validation and errors, notifications, cluster info, CQL cells in notebooks, execution
 * configurations, selection runs, DESCRIBE output, cancellation and live schema updates. All
 * requests go through one StudioClient, and call checks the expected HTTP status before handing
 * back the JSON reply. Most tests build state step by step: createNotebook makes a connection and
 * a notebook on it, addCell adds a CQL cell, and execute starts the cell and waits until it stops.
 * Each test that creates schema uses its own keyspace name.
 */
package com.datastax.studio;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The jobs against the database cluster (the in-memory one on 127.0.0.1), through the HTTP API
 * of a running studio: connections, CQL cells and the CQL schema.
 */
public class ClusterJobsTest {
  private static StudioClient studio;

  @BeforeClass
  public static void start() throws Exception {
    studio = StudioClient.shared();
  }

  private static JsonNode call(int status, String method, String path, Object body)
      throws Exception {
    // The first argument is the status the reply must have; the parsed JSON body is returned for
    // the caller to read.
    return studio.call(status, method, path, body);
  }

  private static Map<String, Object> settings(String name, String host) {
    // connectionHosts is sent as an array, since the API takes a list of hosts. 9042 is the
    // standard CQL native port.
    return Map.of("name", name, "connectionHosts", new String[] {host}, "port", 9042);
  }

  private static String createConnection(String name) throws Exception {
    return call(200, "POST", "/connections", settings(name, "127.0.0.1")).get("id").asText();
  }

  /** A notebook on a new connection; its first cell is a CQL one. */
  private static JsonNode createNotebook(String name) throws Exception {
    // Each notebook gets a new connection named after it, so a test can later read that
    // connection's schema through connectionOf.
    return call(200, "POST", "/notebooks",
        Map.of("name", name, "connectionId", createConnection(name)));
  }

  /** Adds a CQL cell run with the default execution configuration, as the browser does. */
  private static String addCell(String notebookId, String code) throws Exception {
    // LOCAL.ONE names the default execution configuration. A cell can later be switched to another
    // configuration by id.
    return call(200, "POST", "/notebooks/" + notebookId + "/cells", Map.of("language", "cql",
        "code", code, "selectedCqlExecutionConfiguration", "LOCAL.ONE")).get("id").asText();
  }

  /** Executes the cell (query: more of the query string) and waits until it has stopped. */
  private static JsonNode execute(String notebookId, String cellId, String query)
      throws Exception {
    String cellPath = "/notebooks/" + notebookId + "/cells/" + cellId;
    // The execute action answers at once with RUNNING. Extra parameters such as a selection range
    // are appended after action=execute, so query must start with & or be empty.
    assertEquals("RUNNING", call(200, "PUT", cellPath + "?action=execute" + query, "{}")
        .get("status").asText());
    return studio.awaitCell(cellPath, 100);
  }

  /** Runs code in a new cell of the notebook and returns the cell once it has stopped. */
  private static JsonNode run(String notebookId, String code) throws Exception {
    return execute(notebookId, addCell(notebookId, code), "");
  }

  private static String connectionOf(String notebookId) throws Exception {
    return call(200, "GET", "/notebooks/" + notebookId, null).get("connectionId").asText();
  }

  /**
   * Waits until the connection's CQL schema (refreshed a few seconds after a change) holds all
   * the names.
   */
  private static JsonNode awaitSchema(String connectionId, String... names) throws Exception {
    // Up to 150 tries 100 ms apart, about fifteen seconds, which covers the refresh that follows a
    // change after a few seconds.
    for (int i = 0; i < 150; i++) {
      JsonNode schema = call(200, "GET", "/connections/" + connectionId + "/cql-schema", null);
      // Each name is matched in quotes against the whole JSON text. So system does not match
      // system_auth, but a name counts wherever it appears, as keyspace, table or field.
      if (Stream.of(names).allMatch(name -> schema.toString().contains("\"" + name + "\""))) {
        return schema;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("schema without " + String.join(", ", names));
  }

  /** Runs code in keyspace (null: none chosen) and returns the text it answers. */
  private static String describe(String notebookId, String keyspace, String code)
      throws Exception {
    String cellId = addCell(notebookId, code);
    // The keyspace is set on the cell before it runs, so unqualified statements resolve in it.
    if (keyspace != null) {
      call(200, "PUT", "/notebooks/" + notebookId + "/cells/" + cellId,
          Map.of("cqlKeyspace", keyspace));
    }
    JsonNode cell = execute(notebookId, cellId, "");
    assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
    // The answer text is the first element of the result value.
    return cell.get("result").get("value").get(0).asText();
  }

  @Test
  public void testDraftConnection() throws Exception {
    // testConnection tries settings that are never saved.
    JsonNode tested = call(200, "POST", "/testConnection", Map.of("name", "draft",
        "connectionHosts", new String[] {"127.0.0.1"}, "port", 9042, "username", "user",
        "password", "secret"));
    assertEquals("draft", tested.get("name").asText());
    assertEquals(0, tested.get("connectionNotifications").size());
    // The password comes back changed, never as the text that was sent.
    assertNotEquals("secret", tested.get("password").asText());
    // The tested draft was never stored, so it is absent from the saved connections.
    assertFalse(call(200, "GET", "/connections", null).toString().contains("\"draft\""));
  }

  @Test
  public void validateSavedConnection() throws Exception {
    call(200, "GET", "/connections/" + createConnection("validated") + "/validate", null);
    // An id that names no connection gives 404, while a real but unreachable one gives 500.
    call(404, "GET", "/connections/" + UUID.randomUUID() + "/validate", null);
  }

  @Test
  public void unreachableHost() throws Exception {
    // 192.0.2.1 (TEST-NET-1) is an address of no host; the stand-in cluster never dials it.
    String message = call(500, "POST", "/testConnection", settings("absent", "192.0.2.1"))
        .get("message").asText();
    assertTrue(message, message.contains("192.0.2.1:9042") && message.contains("Cannot connect"));
    // Saved all the same, it fails to validate and to run a cell.
    String id = call(200, "POST", "/connections", settings("absent", "192.0.2.1")).get("id")
        .asText();
    // The connection was saved, but validating it fails with 500 because the host cannot be
    // reached.
    call(500, "GET", "/connections/" + id + "/validate", null);
    String notebookId = call(200, "POST", "/notebooks", Map.of("name", "absent",
        "connectionId", id)).get("id").asText();
    // The cell runs on the unreachable connection and stops in ERROR carrying the connect failure.
    JsonNode cell = run(notebookId, "SELECT * FROM system.local;");
    assertEquals("ERROR", cell.get("status").asText());
    assertTrue(cell.toString(), cell.get("msg").asText().contains("Cannot connect"));
  }

  @Test
  public void connectionErrors() throws Exception {
    // Each request lacks something: a password without a user, an empty name, a port above 65535.
    // All are rejected with 400.
    call(400, "POST", "/testConnection", Map.of("name", "no user", "connectionHosts",
        new String[] {"127.0.0.1"}, "port", 9042, "password", "secret"));
    call(400, "POST", "/testConnection", settings("", "127.0.0.1"));
    call(400, "POST", "/testConnection", Map.of("name", "bad port", "connectionHosts",
        new String[] {"127.0.0.1"}, "port", 70000));
    String unknown = "/connections/" + UUID.randomUUID();
    // An id that names no saved connection gives 404 even when the other settings are valid.
    call(404, "POST", "/testConnection", Map.of("id", UUID.randomUUID().toString(), "name", "x",
        "connectionHosts", new String[] {"127.0.0.1"}, "port", 9042));
    call(404, "GET", unknown + "/notifications", null);
    call(404, "PUT", unknown + "/clearNotifications", null);
    call(404, "GET", unknown + "/clusterInfo", null);
    // Unlike the other lookups, the schema request for an unknown id fails with 500 and a general
    // message.
    assertEquals("Error retrieving cql schema.",
        call(500, "GET", unknown + "/cql-schema", null).get("message").asText());
  }

  @Test
  public void cellErrors() throws Exception {
    // A notebook without a connection has no cluster to run on.
    String notebookId = call(200, "POST", "/notebooks", Map.of("name", "unconnected"))
        .get("id").asText();
    JsonNode cell = run(notebookId, "SELECT * FROM system.local;");
    assertEquals(cell.toString(), "ERROR", cell.get("status").asText());
    // The request itself succeeds; the 400 status sits in the cell's error details.
    assertEquals(400, cell.get("errorDetails").get("status").asInt());
  }

  @Test
  public void notificationsAndClearing() throws Exception {
    String id = createConnection("notified");
    assertTrue(call(200, "GET", "/connections/" + id + "/notifications", null).isObject());
    JsonNode cleared = call(200, "PUT", "/connections/" + id + "/clearNotifications", null);
    assertEquals(id, cleared.get("id").asText());
    // After clearing, the notifications field is either absent or JSON null.
    assertTrue(cleared.get("notifications") == null || cleared.get("notifications").isNull());
  }

  @Test
  public void clusterInfoAndClose() throws Exception {
    String id = createConnection("info");
    JsonNode info = call(200, "GET", "/connections/" + id + "/clusterInfo", null);
    assertEquals("6.8.0", info.get("dseVersion").asText());
    // The local cluster reports a single node along with its version and workloads.
    assertEquals(1, info.get("numberOfNodes").asInt());
    assertTrue(info.get("workloads").toString().contains("Cassandra"));
    call(200, "POST", "/connections/" + id + "/close", null);
    // Closing an unknown connection is 404.
    call(404, "POST", "/connections/" + UUID.randomUUID() + "/close", null);
  }

  @Test
  public void executeStatementsPagedWithConfiguration() throws Exception {
    String notebookId = createNotebook("statements").get("id").asText();
    // All statements run in one cell. The result is that of the last one, the SELECT, with the
    // three inserted rows.
    JsonNode cell = run(notebookId, "CREATE KEYSPACE paged WITH replication = "
        + "{'class': 'SimpleStrategy', 'replication_factor': 1};\n"
        + "USE paged;\n"
        + "CREATE TABLE items (id int PRIMARY KEY, name text);\n"
        + "INSERT INTO items (id, name) VALUES (1, 'one');\n"
        + "INSERT INTO items (id, name) VALUES (2, 'two');\n"
        + "INSERT INTO items (id, name) VALUES (3, 'three');\n"
        + "SELECT * FROM items;");
    assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
    assertEquals("ROWS", cell.get("result").get("type").asText());
    assertEquals(3, cell.get("result").get("value").size());
    assertTrue(cell.get("result").toString().contains("three"));

    // A configuration of fetch size 2 with tracing: the first page, and the trace.
    JsonNode configuration = call(200, "POST", "/settings/languages/cql/executionConfigurations",
        Map.of("name", "paged", "consistencyLevel", "ONE", "timeoutMs", 1000, "fetchSize", 2,
            "trace", true));
    // The first field name of the reply is taken as the id of the new configuration.
    String configurationId = configuration.fieldNames().next();
    String cellId = addCell(notebookId, "SELECT * FROM paged.items;");
    call(200, "PUT", "/notebooks/" + notebookId + "/cells/" + cellId,
        Map.of("selectedCqlExecutionConfiguration", configurationId));
    cell = execute(notebookId, cellId, "");
    assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
    // Fetch size 2 limits the cell to its first page: two of the three rows.
    assertEquals(2, cell.get("result").get("value").size());
    JsonNode trace = cell.get("result").get("cqlTraceData");
    // With tracing on, the result gains cqlTraceData holding the events of the request.
    assertTrue(cell.toString(), trace != null && trace.toString().contains("Request complete"));

    // An unknown configuration fails the run.
    cellId = addCell(notebookId, "SELECT * FROM paged.items;");
    call(200, "PUT", "/notebooks/" + notebookId + "/cells/" + cellId,
        Map.of("selectedCqlExecutionConfiguration", "none"));
    // The cell points to a configuration id that does not exist, so the run fails.
    cell = execute(notebookId, cellId, "");
    assertEquals("ERROR", cell.get("status").asText());
    assertTrue(cell.toString(), cell.toString().contains("Invalid CQLExecutionConfiguration"));
  }

  @Test
  public void executeSelection() throws Exception {
    String notebookId = createNotebook("selection").get("id").asText();
    run(notebookId, "CREATE KEYSPACE chosen WITH replication = "
        + "{'class': 'SimpleStrategy', 'replication_factor': 1};\n"
        + "CREATE TABLE chosen.t (id int PRIMARY KEY);");
    // Selection bounds are character offsets into code. The SELECT starts at 38, after the
    // 37-character INSERT and its newline, and the end is the full length, 61.
    String code = "INSERT INTO chosen.t (id) VALUES (1);\nSELECT * FROM chosen.t;";
    // Only the SELECT is selected: nothing is inserted, no row comes back.
    JsonNode cell = execute(notebookId, addCell(notebookId, code),
        "&selectionStart=" + code.indexOf("SELECT") + "&selectionEnd=" + code.length());
    assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
    assertEquals("EMPTY", cell.get("result").get("type").asText());
    // Without a selection, both run.
    cell = run(notebookId, code);
    // The last statement returns the one row just inserted.
    assertEquals(1, cell.get("result").get("value").size());
  }

  @Test
  public void describe() throws Exception {
    run(createNotebook("described").get("id").asText(), "CREATE KEYSPACE described WITH "
        + "replication = {'class': 'SimpleStrategy', 'replication_factor': 1};\n"
        + "CREATE TYPE described.address (street text);\n"
        + "CREATE TABLE described.people (id int PRIMARY KEY, name text);\n"
        + "CREATE FUNCTION described.twice (x int) RETURNS NULL ON NULL INPUT RETURNS int "
        + "LANGUAGE java AS 'return x * 2;';");
    // A new connection reads the schema with all of it.
    String id = createNotebook("describing").get("id").asText();
    assertTrue(describe(id, null, "DESCRIBE CLUSTER;").contains("Cluster: Test Cluster"));
    // Each keyspace name in the listing ends with a line break, so the match needs the whole name.
    assertTrue(describe(id, null, "DESCRIBE KEYSPACES;").contains("described\n"));
    String keyspace = describe(id, null, "DESCRIBE KEYSPACE described;");
    assertTrue(keyspace, keyspace.startsWith("CREATE KEYSPACE described")
        && keyspace.contains("CREATE TYPE described.address")
        && keyspace.contains("CREATE TABLE described.people"));
    // Tables are grouped under a heading for each keyspace, underlined with as many dashes as the
    // heading has characters (18 here).
    assertTrue(describe(id, null, "DESCRIBE TABLES;").contains("Keyspace described\n"
        + "------------------\npeople\n"));
    // A USE earlier in the same cell sets the keyspace for the unqualified DESCRIBE after it.
    assertTrue(describe(id, null, "USE described;\nDESCRIBE TABLE people;")
        .startsWith("CREATE TABLE described.people ("));
    // With the cell's keyspace set, only that keyspace is listed and each list ends with a blank
    // line. Functions are shown with their argument types.
    assertEquals("address\n\n", describe(id, "described", "DESCRIBE TYPES;"));
    assertEquals("twice(int)\n\n", describe(id, "described", "DESCRIBE FUNCTIONS;"));
    // A missing element is not an error: the cell succeeds, and its answer says nothing was found.
    assertEquals("Could not find schema element to describe",
        describe(id, null, "DESCRIBE TABLE described.absent;"));
  }

  @Test
  public void failingStatementNamesItsLine() throws Exception {
    String notebookId = createNotebook("failing").get("id").asText();
    JsonNode cell = run(notebookId, "CREATE KEYSPACE failing WITH replication = "
        + "{'class': 'SimpleStrategy', 'replication_factor': 1};\n"
        + "SELECT * FROM failing.missing;");
    assertEquals("ERROR", cell.get("status").asText());
    assertTrue(cell.toString(), cell.get("msg").asText().contains("line 2"));
    assertTrue(cell.toString(), cell.toString().contains("missing"));
  }

  @Test
  public void cancel() throws Exception {
    String notebookId = createNotebook("cancel").get("id").asText();
    String cellId = addCell(notebookId, "SELECT * FROM system.local;");
    String cellPath = "/notebooks/" + notebookId + "/cells/" + cellId;
    // The cancel action answers with the cell.
    assertEquals(cellId, call(200, "PUT", cellPath + "?action=cancel", "{}").get("id").asText());
    // Only Gremlin and Spark SQL runs are stopped on the server side.
    call(400, "PUT", cellPath + "/cancelExecution", null);
    // The stop action is refused for a CQL cell as well.
    call(400, "PUT", cellPath + "?action=stop", "{}");
  }

  /**
   * A CQL schema change, seen on the SSE stream and on the STOMP topic (the studio refreshes a
   * connection's schema at most once in ten seconds).
   */
  @Test
  public void cqlSchemaByRestStreamAndTopic() throws Exception {
    String notebookId = createNotebook("live").get("id").asText();
    String connectionId = connectionOf(notebookId);
    // The schema must already hold system before the stream opens, so the first event and message
    // carry it.
    assertTrue(awaitSchema(connectionId, "system").get("keyspaces").isArray());
    HttpResponse<Stream<String>> response =
        studio.stream("/connections/" + connectionId + "/cql-schema/stream");
    assertEquals(200, response.statusCode());
    try (Stream<String> lines = response.body();
        StudioClient.Topic topic = studio.subscribe("/studio-topic/cqlschema/" + connectionId)) {
      // Only event and data lines are kept; blank separators and any other lines are dropped.
      Iterator<String> events = lines.filter(line -> line.startsWith("event:")
          || line.startsWith("data:")).iterator();
      // The stream opens with a snapshot event.
      assertEquals("event: snapshot", events.next());
      BlockingQueue<String> messages = topic.messages;
      // The topic's first message holds the current schema.
      assertTrue(messages.poll(10, TimeUnit.SECONDS).contains("\"system\""));

      run(notebookId, "CREATE KEYSPACE live WITH replication = "
          + "{'class': 'SimpleStrategy', 'replication_factor': 1};\n"
          + "CREATE TABLE live.added (id int PRIMARY KEY);");
      String message;
      do {
        // Messages without the new table are skipped. Each wait lasts up to fifteen seconds,
        // longer than the ten-second refresh limit, and null means the wait ran out.
        message = messages.poll(15, TimeUnit.SECONDS);
      } while (message != null && !message.contains("\"added\""));
      assertTrue("no schema change on the topic", message != null);
      // The stream sends a heartbeat every ten seconds, so the wait ends.
      long deadline = System.currentTimeMillis() + 30_000;
      String line;
      do {
        // The deadline is checked only between lines, so it relies on lines arriving.
        assertTrue("no schema change on the stream", System.currentTimeMillis() < deadline);
        line = events.next();
      } while (!(line.startsWith("data:") && line.contains("\"added\"")));
    }
    // The REST schema shows the new keyspace and table as well.
    awaitSchema(connectionId, "live", "added");
  }
}
