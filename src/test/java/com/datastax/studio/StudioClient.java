package com.datastax.studio;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.socket.client.jetty.JettyWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import static org.junit.Assert.assertEquals;

/**
 * Starts the studio for the tests (in this JVM once, or as a separate process that can be
 * restarted) on a free port with its own data directory, and calls its REST API.
 */
class StudioClient {
  static final ObjectMapper JSON = new ObjectMapper();
  private static final HttpClient HTTP = HttpClient.newHttpClient();
  private static StudioClient shared;

  final String base;
  final Path data;
  /** The Spring context of the server in this JVM. */
  WebApplicationContext context;
  private Process process;

  private StudioClient(String base, Path data) {
    this.base = base;
    this.data = data;
  }

  /**
   * The server running in this JVM, started on first use and kept for all tests: the studio
   * keeps some state in static fields, so one JVM runs one studio.
   */
  static synchronized StudioClient shared() throws Exception {
    if (shared == null) {
      Path data = Files.createTempDirectory("studio-test");
      System.setProperty("server.port", "0");
      System.setProperty("userData.baseDirectory", data.toString());
      Server server = StudioServer.start();
      int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
      shared = new StudioClient("http://127.0.0.1:" + port, data);
      shared.context = WebApplicationContextUtils.getRequiredWebApplicationContext(
          ((ServletContextHandler) server.getHandler()).getServletContext());
      Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtils.deleteQuietly(data.toFile())));
    }
    return shared;
  }

  /**
   * Starts the studio as a separate process on data, with extra -D settings; waits until it
   * answers.
   */
  static StudioClient process(Path data, String... settings) throws Exception {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    List<String> command = new ArrayList<>(List.of(
        System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"), "-Dserver.port=" + port,
        "-DuserData.baseDirectory=" + data));
    for (String setting : settings) {
      command.add("-D" + setting);
    }
    command.add(StudioServer.class.getName());
    StudioClient client = new StudioClient("http://127.0.0.1:" + port, data);
    client.process = new ProcessBuilder(command).redirectErrorStream(true)
        .redirectOutput(data.resolve("server.log").toFile()).start();
    long deadline = System.currentTimeMillis() + 90_000;
    while (true) {
      try {
        if (client.send("GET", "/health", null, null).statusCode() == 200) {
          return client;
        }
      } catch (IOException notYet) {
        if (!client.process.isAlive() || System.currentTimeMillis() > deadline) {
          client.stop();
          throw new IllegalStateException("studio did not start: "
              + Files.readString(data.resolve("server.log")));
        }
        Thread.sleep(200);
      }
    }
  }

  /**
   * Stops a studio process the way a user does (SIGTERM: Jetty and the Spring context close).
   */
  void stop() throws InterruptedException {
    process.destroy();
    if (!process.waitFor(60, java.util.concurrent.TimeUnit.SECONDS)) {
      process.destroyForcibly().waitFor();
    }
  }

  HttpResponse<byte[]> send(String method, String path, String contentType, byte[] body,
      String... headers) throws IOException, InterruptedException {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + "/api" + path))
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody()
            : HttpRequest.BodyPublishers.ofByteArray(body));
    if (contentType != null) {
      request.header("Content-Type", contentType);
    }
    if (headers.length > 0) {
      request.headers(headers);
    }
    return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
  }

  /**
   * Sends body as JSON (null: none), checks the status and returns the JSON answer (null when
   * empty).
   */
  JsonNode call(int status, String method, String path, Object body, String... headers)
      throws IOException, InterruptedException {
    byte[] bytes = body == null ? null
        : body instanceof String ? ((String) body).getBytes() : JSON.writeValueAsBytes(body);
    HttpResponse<byte[]> response = send(method, path, "application/json", bytes, headers);
    assertEquals(method + " " + path + ": " + new String(response.body()), status,
        response.statusCode());
    return response.body().length == 0 ? null : JSON.readTree(response.body());
  }

  /** Opens the server-sent event stream at path (under /api); its lines come as they are sent. */
  HttpResponse<Stream<String>> stream(String path) throws IOException, InterruptedException {
    return HTTP.send(HttpRequest.newBuilder(URI.create(base + "/api" + path))
        .header("Accept", "text/event-stream").build(), HttpResponse.BodyHandlers.ofLines());
  }

  /**
   * Reads the cell at cellPath every tenth of a second, at most tries times, until it is no longer
   * running, and returns it.
   */
  JsonNode awaitCell(String cellPath, int tries) throws Exception {
    for (int i = 0; i < tries; i++) {
      JsonNode cell = call(200, "GET", cellPath, null);
      if (!"RUNNING".equals(cell.get("status").asText())) {
        return cell;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("cell still running");
  }

  /** Subscribes to a STOMP topic of the studio over its WebSocket endpoint. */
  Topic subscribe(String destination) throws Exception {
    return new Topic(destination);
  }

  /** A STOMP subscription; the messages it receives are queued as text. */
  final class Topic implements AutoCloseable {
    final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
    private final JettyWebSocketClient webSocket = new JettyWebSocketClient();
    private final StompSession session;

    private Topic(String destination) throws Exception {
      webSocket.start();
      try {
        WebSocketStompClient stomp = new WebSocketStompClient(webSocket);
        stomp.setMessageConverter(new StringMessageConverter());
        session = stomp.connect(base.replace("http", "ws") + "/stomp",
            new StompSessionHandlerAdapter() {}).get(10, TimeUnit.SECONDS);
      } catch (Exception e) {
        webSocket.stop();
        throw e;
      }
      session.subscribe(destination, new StompFrameHandler() {
        @Override
        public Type getPayloadType(StompHeaders headers) {
          return String.class;
        }

        @Override
        public void handleFrame(StompHeaders headers, Object payload) {
          messages.add((String) payload);
        }
      });
    }

    @Override
    public void close() throws Exception {
      try {
        session.disconnect();
      } finally {
        webSocket.stop();
      }
    }
  }
}
