package com.datastax.studio;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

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
    return studio.awaitCell(cellPath, 300);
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
    HttpResponse<Stream<String>> response =
        studio.stream("/connections/" + connectionId + "/spark-sql-schema/stream");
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
    try (StudioClient.Topic topic = studio.subscribe("/studio-topic/sparksqlschema/" + connectionId)) {
      BlockingQueue<String> messages = topic.messages;
      assertEquals("null", messages.poll(10, TimeUnit.SECONDS));
    }
  }
}
