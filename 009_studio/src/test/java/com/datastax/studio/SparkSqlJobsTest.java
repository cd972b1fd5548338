package com.datastax.studio;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.client.jetty.JettyWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Spark SQL jobs through the HTTP API of a running studio. The cluster stand-in names the Spark
 * Thrift server on 127.0.0.1:10000; the driver's licence check refuses every connection to it
 * (no licence file exists), so the studio answers as for an unavailable Spark SQL connection.
 */
public class SparkSqlJobsTest {
  /** The start of the driver's LICENSE_FILE_LOCATION_ERROR message. */
  private static final String LICENCE_ERROR = "The license file";
  private static StudioClient studio;

  @BeforeClass
  public static void start() throws Exception {
    studio = StudioClient.shared();
  }

  private static String createConnection(String name) throws Exception {
    return studio.call(200, "POST", "/connections", Map.of("name", name, "connectionHosts",
        new String[] {"127.0.0.1"}, "port", 9042)).get("id").asText();
  }

  /** Executes the cell and waits until it is no longer running. */
  private static JsonNode execute(String notebookId, String cellId) throws Exception {
    String cellPath = "/notebooks/" + notebookId + "/cells/" + cellId;
    studio.call(200, "PUT", cellPath + "?action=execute", "{}");
    for (int i = 0; i < 300; i++) {
      JsonNode cell = studio.call(200, "GET", cellPath, null);
      if (!"RUNNING".equals(cell.get("status").asText())) {
        return cell;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("cell still running");
  }

  /**
   * Waits for the connection's Spark SQL lookup (started when the connection is made) to end and
   * returns the error of the schema read that follows it, as the schema poll reads it.
   */
  private static StudioError schemaReadError(String connectionId) {
    ConnectionConfiguration config = studio.context.getBean(ConnectionRepository.class).get(connectionId);
    try {
      studio.context.getBean(ClientFacade.class).getSparkSqlSchema(config).join();
    } catch (CompletionException e) {
      return (StudioError) e.getCause();
    }
    throw new AssertionError("a Spark SQL schema was read");
  }

  @Test
  public void sparkSqlCellComesBackWithTheLicenceError() throws Exception {
    String connectionId = createConnection("spark cell");
    StudioError schemaError = schemaReadError(connectionId);
    assertEquals(504, schemaError.status);
    assertTrue(schemaError.getMessage(), schemaError.getMessage().contains(LICENCE_ERROR));

    String id = studio.call(200, "POST", "/notebooks", Map.of("name", "spark",
        "connectionId", connectionId)).get("id").asText();
    String cellId = studio.call(200, "POST", "/notebooks/" + id + "/cells",
        Map.of("language", "sparksql", "code", "SELECT 1")).get("id").asText();
    JsonNode cell = execute(id, cellId);
    assertEquals("ERROR", cell.get("status").asText());
    assertEquals(504, cell.get("errorDetails").get("status").asInt());
    String message = cell.get("errorDetails").get("message").asText();
    assertTrue(message, message.startsWith("The AlwaysOn SQL service is not available.\n"));
    assertTrue(message, message.contains(LICENCE_ERROR));
    JsonNode clusterInfo = studio.call(200, "GET", "/connections/" + connectionId + "/clusterInfo", null);
    assertTrue(clusterInfo.get("isSparkSQLWorkloadEnabled").asBoolean());
    assertFalse(clusterInfo.get("isSparkSQLConnected").asBoolean());
  }

  @Test
  public void sparkSqlSchemaOfAnUnavailableConnectionIsEmpty() throws Exception {
    String connectionId = createConnection("spark schema");
    JsonNode schema = studio.call(200, "GET", "/connections/" + connectionId + "/spark-sql-schema", null);
    assertEquals(0, schema.size());
  }

  @Test
  public void sparkSqlSchemaStreamOfAnUnavailableConnectionStartsEmpty() throws Exception {
    String connectionId = createConnection("spark stream");
    HttpResponse<Stream<String>> response = HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI.create(
            studio.base + "/api/connections/" + connectionId + "/spark-sql-schema/stream"))
            .header("Accept", "text/event-stream").build(),
        HttpResponse.BodyHandlers.ofLines());
    assertEquals(200, response.statusCode());
    try (Stream<String> lines = response.body()) {
      Iterator<String> event = lines.iterator();
      assertEquals("event: snapshot", event.next());
      assertEquals("data: {}", event.next());
    }
  }

  @Test
  public void sparkSqlSchemaTopicOfAnUnavailableConnectionSendsNull() throws Exception {
    String connectionId = createConnection("spark topic");
    JettyWebSocketClient webSocket = new JettyWebSocketClient();
    webSocket.start();
    try {
      WebSocketStompClient stomp = new WebSocketStompClient(webSocket);
      stomp.setMessageConverter(new StringMessageConverter());
      StompSession session = stomp.connect(studio.base.replace("http", "ws") + "/stomp",
          new StompSessionHandlerAdapter() {}).get(10, TimeUnit.SECONDS);
      BlockingQueue<String> messages = new LinkedBlockingQueue<>();
      session.subscribe("/studio-topic/sparksqlschema/" + connectionId, new StompFrameHandler() {
        @Override
        public Type getPayloadType(StompHeaders headers) {
          return String.class;
        }

        @Override
        public void handleFrame(StompHeaders headers, Object payload) {
          messages.add((String) payload);
        }
      });
      assertEquals("null", messages.poll(10, TimeUnit.SECONDS));
      session.disconnect();
    } finally {
      webSocket.stop();
    }
  }
}
