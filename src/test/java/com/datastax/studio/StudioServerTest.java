/*
 * Drives a running studio through its HTTP API with the shared StudioClient, checking connections,
 * notebooks, cells, export and import, revision history, settings, streams, topics and event-log
 * maintenance. Private helpers send a request with the status it must answer and return the JSON
 * body, so tests chain create, read, edit and delete calls and then check the effect in later
 * responses or in the studio's data directory. All tests share one server and its stored data, so
 * most create their own records and check membership with contains rather than exact totals. Work
 * the server finishes later, such as cell execution and revisions, is awaited by polling. Tests
 * that write under examples/ remove those files in finally blocks.
 */
package com.datastax.studio;

import com.datastax.studio.application.events.EventMaintenanceManager;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs that need no cluster, through the HTTP API of a running studio.
 */
public class StudioServerTest {
  /**
   * Set once for the class and shared by every test, which also use its base URL, its data
   * directory and its Spring context.
   */
  private static StudioClient studio;

  @BeforeClass
  public static void start() throws Exception {
    // Obtained once per class, so state left by one test stays visible to the others.
    studio = StudioClient.shared();
  }

  /**
   * Puts the expected status first at each call site; the body is passed through as given, and
   * below it is a Map, a JsonNode, a raw JSON string or null.
   */
  private static JsonNode call(int status, String method, String path, Object body)
      throws Exception {
    return studio.call(status, method, path, body);
  }

  private static JsonNode createConnection(String name) throws Exception {
    // Fixed host, port and credentials; the plain password "secret" is what
    // createConnectionKeepsThePasswordEncrypted then looks for on disk.
    return call(200, "POST", "/connections", Map.of("name", name, "connectionHosts",
        new String[] {"127.0.0.1"}, "port", 9042, "username", "user", "password", "secret"));
  }

  private static JsonNode createNotebook(String name) throws Exception {
    // A new notebook already holds one cell (see createListOpenEditAndDeleteNotebooks), so cells
    // added later start at index 1.
    return call(200, "POST", "/notebooks", Map.of("name", name));
  }

  private static JsonNode addCell(String notebookId, String language, String code)
      throws Exception {
    return call(200, "POST", "/notebooks/" + notebookId + "/cells",
        Map.of("language", language, "code", code));
  }

  /** Executes the cell and waits until it is no longer running. */
  static JsonNode execute(String notebookId, String cellId) throws Exception {
    String cellPath = "/notebooks/" + notebookId + "/cells/" + cellId;
    // The execute call answers RUNNING at once and the result arrives later, so the finished cell
    // comes from studio.awaitCell rather than from this response.
    assertEquals("RUNNING", call(200, "PUT", cellPath + "?action=execute", "{}")
        .get("status").asText());
    return studio.awaitCell(cellPath, 100);
  }

  @Test
  public void health() throws Exception {
    assertEquals(200, studio.send("GET", "/health", null, null).statusCode());
  }

  @Test
  public void createConnectionKeepsThePasswordEncrypted() throws Exception {
    JsonNode created = createConnection("create");
    // The password in the response is not the plain text that was sent.
    assertNotEquals("secret", created.get("password").asText());
    List<String> files = new ArrayList<>();
    // Reads every regular file under connections as ISO-8859-1, which maps each byte to one char,
    // so binary files decode without errors.
    try (Stream<Path> paths = Files.walk(studio.data.resolve("connections"))) {
      for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
        files.add(new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1));
      }
    }
    // The first assertion proves the connection reached one of these files, so the absence of
    // "secret" in the second is not vacuous.
    assertTrue(files.stream().anyMatch(text -> text.contains(created.get("id").asText())));
    assertTrue(files.stream().noneMatch(text -> text.contains("secret")));
  }

  @Test
  public void listAndViewConnections() throws Exception {
    String id = createConnection("view").get("id").asText();
    JsonNode list = call(200, "GET", "/connections", null);
    assertTrue(list.toString().contains(id));
    assertEquals("view", call(200, "GET", "/connections/" + id, null).get("name").asText());
  }

  @Test
  public void editConnection() throws Exception {
    JsonNode connection = createConnection("edit");
    String id = connection.get("id").asText();
    // Edits by replacing the quoted name in the created connection's JSON, so the id and every
    // other field are sent back unchanged.
    assertEquals("edited", call(200, "PUT", "/connections/" + id,
        connection.toString().replace("\"edit\"", "\"edited\"")).get("name").asText());
    // The body still carries the real id, so a random path id that does not match it is answered
    // with 400.
    call(400, "PUT", "/connections/" + UUID.randomUUID(), connection);
  }

  @Test
  public void cloneConnection() throws Exception {
    String id = createConnection("clone").get("id").asText();
    // Cloning is a GET that returns a copy with a new id and a name beginning with the original's.
    JsonNode copy = call(200, "GET", "/connections/clone/" + id, null);
    assertNotEquals(id, copy.get("id").asText());
    assertTrue(copy.get("name").asText().startsWith("clone"));
  }

  @Test
  public void deleteConnection() throws Exception {
    String id = createConnection("delete").get("id").asText();
    call(204, "DELETE", "/connections/" + id, null);
    // The deleted id no longer appears anywhere in the list's JSON.
    assertFalse(call(200, "GET", "/connections", null).toString().contains(id));
  }

  @Test
  public void createListOpenEditAndDeleteNotebooks() throws Exception {
    JsonNode notebook = createNotebook("first");
    String id = notebook.get("id").asText();
    // A freshly created notebook has one cell already.
    assertEquals(1, notebook.get("cells").size());
    assertTrue(call(200, "GET", "/notebooks", null).toString().contains(id));
    assertEquals("first", call(200, "GET", "/notebooks/" + id, null).get("name").asText());
    assertEquals("renamed", call(200, "PUT", "/notebooks/" + id, "{\"name\":\"renamed\"}")
        .get("name").asText());
    call(204, "DELETE", "/notebooks/" + id, null);
    // Once deleted, the notebook is answered with 404.
    call(404, "GET", "/notebooks/" + id, null);
  }

  @Test
  public void notebookErrors() throws Exception {
    call(404, "GET", "/notebooks/" + UUID.randomUUID(), null);
    String id = createNotebook("errors").get("id").asText();
    // Changing the id through the body is rejected with 400, and so is a list limit of 0.
    call(400, "PUT", "/notebooks/" + id, "{\"id\":\"another\"}");
    call(400, "GET", "/notebooks?limit=0", null);
  }

  @Test
  public void addEditMoveAndDeleteCells() throws Exception {
    String id = createNotebook("cells").get("id").asText();
    // The new cell lands at index 1 behind the initial cell; position=0 then moves it to the
    // front, which the next checks confirm.
    String cellId = addCell(id, "markdown", "# one").get("id").asText();
    String cellPath = "/notebooks/" + id + "/cells/" + cellId;
    assertEquals("# two", call(200, "PUT", cellPath, "{\"code\":\"# two\"}").get("code").asText());
    call(200, "PUT", cellPath + "?position=0", "{}");
    JsonNode cells = call(200, "GET", "/notebooks/" + id, null).get("cells");
    assertEquals(2, cells.size());
    assertEquals(cellId, cells.get(0).get("id").asText());
    assertEquals("# two", cells.get(0).get("code").asText());
    call(204, "DELETE", cellPath, null);
    call(404, "GET", cellPath, null);
    // Sends a changed id to the one remaining cell's path; as with notebooks, that is rejected
    // with 400.
    call(400, "PUT", cellPath.replace(cellId, cells.get(1).get("id").asText()),
        "{\"id\":\"another\"}");
  }

  @Test
  public void executeMarkdownCell() throws Exception {
    String id = createNotebook("markdown").get("id").asText();
    String cellId = addCell(id, "markdown", "# Title").get("id").asText();
    JsonNode cell = execute(id, cellId);
    assertEquals("SUCCESS", cell.get("status").asText());
    // Markdown executes on the server and its result holds the rendered HTML.
    assertTrue(cell.get("result").toString().contains("<h1>Title</h1>"));
  }

  @Test
  public void executeCellWithoutLanguage() throws Exception {
    String id = createNotebook("no language").get("id").asText();
    String cellId = addCell(id, "markdown", "text").get("id").asText();
    String cellPath = "/notebooks/" + id + "/cells/" + cellId;
    // A null or empty language in the execute body is rejected with 400, even though the stored
    // cell has markdown as its language.
    call(400, "PUT", cellPath + "?action=execute", "{\"language\":null}");
    call(400, "PUT", cellPath + "?action=execute", "{\"language\":\"\"}");
  }

  @Test
  public void clearResults() throws Exception {
    String id = createNotebook("clear").get("id").asText();
    String cellId = addCell(id, "markdown", "# Clear").get("id").asText();
    execute(id, cellId);
    // Markdown results stay when the notebook's results are cleared ...
    JsonNode notebook = call(200, "PUT", "/notebooks/" + id + "/clearCellResults", null);
    // Index 1 is the added markdown cell, since index 0 is the notebook's initial cell.
    assertFalse(notebook.get("cells").get(1).get("result").isNull());
    // ... and go when the cell's are.
    JsonNode cell = call(200, "PUT", "/notebooks/" + id + "/cells/" + cellId + "/clearResults",
        null);
    // Accepts either a missing or a null result field; clearing the cell also resets its status to
    // UNKNOWN.
    assertTrue(cell.get("result") == null || cell.get("result").isNull());
    assertEquals("UNKNOWN", cell.get("status").asText());
  }

  @Test
  public void cloneNotebook() throws Exception {
    String id = createNotebook("original").get("id").asText();
    addCell(id, "markdown", "# Cloned");
    JsonNode copy = call(200, "GET", "/notebooks/clone/" + id, null);
    assertNotEquals(id, copy.get("id").asText());
    // The copy keeps the cells' code under a new notebook id.
    assertTrue(copy.get("cells").toString().contains("# Cloned"));
  }

  private static byte[] export(String id) throws Exception {
    // Uses send, not call, because the body is tar bytes rather than JSON; the download name in
    // content-disposition must contain .studio-nb.tar.
    HttpResponse<byte[]> response = studio.send("GET", "/notebooks/export/" + id, null, null);
    assertEquals(200, response.statusCode());
    assertTrue(response.headers().firstValue("content-disposition").get()
        .contains(".studio-nb.tar"));
    return response.body();
  }

  @Test
  public void exportNotebook() throws Exception {
    String id = createNotebook("exported").get("id").asText();
    addCell(id, "markdown", "# Exported");
    // A client that sends no User-Agent header gets its export too.
    try (Socket socket = new Socket("127.0.0.1", URI.create(studio.base).getPort())) {
      socket.getOutputStream().write(("GET /api/notebooks/export/" + id + " HTTP/1.0\r\n\r\n")
          .getBytes(StandardCharsets.US_ASCII));
      // Reads exactly 12 bytes, the length of "HTTP/1.1 200", so only the protocol and status are
      // compared.
      assertEquals("HTTP/1.1 200", new String(socket.getInputStream().readNBytes(12),
          StandardCharsets.US_ASCII));
    }
    try (TarArchiveInputStream tar =
        new TarArchiveInputStream(new ByteArrayInputStream(export(id)))) {
      // Returns on the first entry whose name ends in code.txt and checks that the cell's code is
      // in it; if there is none, the loop ends and the AssertionError below is thrown.
      for (TarArchiveEntry entry; (entry = tar.getNextTarEntry()) != null; ) {
        if (entry.getName().endsWith("code.txt")) {
          assertTrue(new String(tar.readAllBytes(), StandardCharsets.UTF_8).contains("# Exported"));
          return;
        }
      }
    }
    throw new AssertionError("no code.txt in the export");
  }

  @Test
  public void importNotebookFile() throws Exception {
    String id = createNotebook("uploaded").get("id").asText();
    byte[] tar = export(id);
    // Builds a multipart/form-data body by hand: one part named file carrying the exported tar,
    // then the closing boundary with its trailing dashes.
    String boundary = UUID.randomUUID().toString();
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; "
        + "filename=\"uploaded.tar\"\r\nContent-Type: application/octet-stream\r\n\r\n")
        .getBytes(StandardCharsets.UTF_8));
    body.write(tar);
    body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    HttpResponse<byte[]> response = studio.send("POST", "/notebooks/import",
        "multipart/form-data; boundary=" + boundary, body.toByteArray());
    // The response body is the failure message, so a rejected upload shows the server's reason.
    assertEquals(new String(response.body()), 200, response.statusCode());
    JsonNode imported = StudioClient.JSON.readTree(response.body());
    // The import makes a new notebook with its own id and a name that starts with the exported
    // one's.
    assertNotEquals(id, imported.get("id").asText());
    assertTrue(imported.get("name").asText().startsWith("uploaded"));
  }

  @Test
  public void importNotebookFromUrl() throws Exception {
    byte[] tar = export(createNotebook("fetched").get("id").asText());
    // Port 0 lets the system choose a free port, which is then read back from getAddress for the
    // import URL.
    HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    files.createContext("/nb.tar", exchange -> {
      // Sends the exact length of the tar, so the response is not chunked.
      exchange.sendResponseHeaders(200, tar.length);
      exchange.getResponseBody().write(tar);
      exchange.close();
    });
    files.start();
    try {
      String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/nb.tar";
      JsonNode imported = call(200, "POST", "/notebooks/importUrl?url=" + url, null);
      assertTrue(imported.get("name").asText().startsWith("fetched"));
      // A file: URL is refused with 400.
      call(400, "POST", "/notebooks/importUrl?url=file:///etc/passwd", null);
    } finally {
      // Stopped in finally so the server thread goes away even when an assertion fails.
      files.stop(0);
    }
  }

  @Test
  public void publishExampleAndRebuildNotebookList() throws Exception {
    String id = createNotebook("example").get("id").asText();
    // Resolved against the working directory and removed in finally, whether or not the test
    // passes.
    File example = new File("examples/notebooks", id);
    try {
      call(200, "GET", "/notebooks/" + id + "/createExample", null);
      assertTrue(example.exists());
      assertTrue(call(200, "GET", "/notebooks/rebuildNotebookList", null).toString().contains(id));
    } finally {
      FileUtils.deleteQuietly(example);
    }
  }

  /** The notebook's revisions, newest first, once there are at least count of them. */
  private static JsonNode revisions(String history, int count) throws Exception {
    // Polls up to 100 times, 100 ms apart (about 10 seconds), because revisions appear after the
    // request that creates them has returned.
    for (int i = 0; i < 100; i++) {
      JsonNode revisions = call(200, "GET", history + "/revisions?limit=100&start=1", null)
          .get("content");
      if (revisions.size() >= count) {
        return revisions;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("fewer than " + count + " revisions");
  }

  @Test
  public void revisionHistory() throws Exception {
    String id = createNotebook("history").get("id").asText();
    String history = "/notebooks/" + id + "/history";
    call(200, "POST", history + "/createRevision", null);
    JsonNode revisions = revisions(history, 1);
    // The list is newest first, so the last element is the oldest revision in the list.
    long first = revisions.get(revisions.size() - 1).get("revisionNumber").asLong();
    addCell(id, "markdown", "# later");
    call(200, "POST", history + "/createRevision", null);
    // Waits until the second createRevision shows up as one more entry than before.
    revisions(history, revisions.size() + 1);
    call(200, "PUT", history + "/revisions/" + first + "/edit",
        Map.of("revisionName", "named", "revisionDescription", "kept"));
    assertEquals("named", call(200, "GET", history + "/revisions/" + first, null)
        .get("revisionName").asText());
    call(200, "PUT", history + "/revisions/" + first + "/revert", null);
    // Reverting to the older revision drops the "# later" cell, leaving only the initial one.
    assertEquals(1, call(200, "GET", "/notebooks/" + id, null).get("cells").size());
    call(204, "DELETE", history + "/revisions/" + first, null);
    call(204, "DELETE", history + "/revisions/unnamed", null);
    // The trailing comma keeps revision 1 from matching revision 10 or 11.
    assertFalse(call(200, "GET", history + "/revisions?limit=100&start=1", null).toString()
        .contains("\"revisionNumber\":" + first + ","));
  }

  @Test
  public void settingsAndCqlExecutionConfigurations() throws Exception {
    String configurations = "/settings/languages/cql/executionConfigurations";
    JsonNode created = call(200, "POST", configurations, Map.of("name", "quorum",
        "consistencyLevel", "QUORUM", "timeoutMs", 1000, "fetchSize", 10, "trace", false));
    // The create response is an object keyed by the new configuration's id, so the id is its first
    // field name.
    String id = created.fieldNames().next();
    call(200, "PUT", configurations + "/" + id, Map.of("name", "one", "consistencyLevel", "ONE",
        "timeoutMs", 1000, "fetchSize", 10, "trace", true));
    assertTrue(call(200, "GET", "/settings", null).toString().contains("\"one\""));
    call(204, "DELETE", configurations + "/" + id, null);
    // After the delete, the id appears nowhere in the settings.
    assertFalse(call(200, "GET", "/settings", null).toString().contains(id));
    // Bean validation answers in plain text.
    assertEquals(400, studio.send("POST", configurations, "application/json",
        "{\"consistencyLevel\":\"ONE\"}".getBytes()).statusCode());
    // An unknown configuration id is answered with 404.
    call(404, "PUT", configurations + "/" + UUID.randomUUID(), Map.of("name", "x",
        "consistencyLevel", "ONE"));
  }

  @Test
  public void instanceSettings() throws Exception {
    // Stores one instance setting; reading it back by settingName returns an object keyed by that
    // name.
    call(200, "POST", "/settings/instance", Map.of("defaultCqlKeyspace", "ks"));
    assertEquals("ks", call(200, "GET", "/settings/instance?settingName=defaultCqlKeyspace", null)
        .get("defaultCqlKeyspace").asText());
    // A setting that was never stored comes back under its name with a null value, not as an
    // error.
    assertTrue(call(200, "GET", "/settings/instance?settingName=none", null).get("none").isNull());
  }

  @Test
  public void exampleImages() throws Exception {
    File image = new File("examples/images", UUID.randomUUID() + ".png");
    // Three bytes are written under examples/images and served from /images under the base URL; a
    // plain HttpClient fetches them and the length checks that every byte came through.
    FileUtils.writeByteArrayToFile(image, new byte[] {1, 2, 3});
    try {
      java.net.http.HttpResponse<byte[]> response = java.net.http.HttpClient.newHttpClient().send(
          java.net.http.HttpRequest.newBuilder(
              java.net.URI.create(studio.base + "/images/" + image.getName())).build(),
          java.net.http.HttpResponse.BodyHandlers.ofByteArray());
      assertEquals(200, response.statusCode());
      assertEquals(3, response.body().length);
    } finally {
      FileUtils.deleteQuietly(image);
    }
  }
  @Test
  public void revisionHistoryStream() throws Exception {
    String id = createNotebook("stream").get("id").asText();
    HttpResponse<Stream<String>> response =
        studio.stream("/notebooks/" + id + "/history/latestRevision/stream");
    assertEquals(200, response.statusCode());
    // Closing the line stream ends the connection; only the first "event:" line is read, and it
    // must announce a snapshot.
    try (Stream<String> lines = response.body()) {
      assertEquals("event: snapshot",
          lines.filter(line -> line.startsWith("event:")).findFirst().get());
    }
  }

  @Test
  public void connectionTopic() throws Exception {
    JsonNode connection = createConnection("topic");
    String id = connection.get("id").asText();
    // The first message carries the connection's current state, and the PUT below pushes a second
    // message with the new name.
    try (StudioClient.Topic topic = studio.subscribe("/studio-topic/connections/" + id)) {
      BlockingQueue<String> messages = topic.messages;
      assertEquals("topic", StudioClient.JSON.readTree(messages.poll(10, TimeUnit.SECONDS))
          .get("name").asText());
      call(200, "PUT", "/connections/" + id,
          connection.toString().replace("\"topic\"", "\"topic2\""));
      assertEquals("topic2", StudioClient.JSON.readTree(messages.poll(10, TimeUnit.SECONDS))
          .get("name").asText());
    }
  }

  @Test
  public void eventLogMaintenance() throws Exception {
    String id = createNotebook("maintained").get("id").asText();
    // Runs the maintenance job directly from the Spring context; afterwards the notebook's
    // snapshot directory exists and the notebook still takes edits.
    studio.context.getBean(EventMaintenanceManager.class).cleanup();
    assertTrue(Files.isDirectory(studio.data.resolve("snapshots/studio/" + id)));
    addCell(id, "markdown", "# after");
    // Two cells: the initial one and the one added after the cleanup.
    assertEquals(2, call(200, "GET", "/notebooks/" + id, null).get("cells").size());
  }
}
