/*
 * Starts a separate studio process per test on a temporary data directory that is created before
 * each test and deleted after it. One test saves a notebook, a cell marked running and a CQL
 * execution configuration, stops the process, and starts a second one on the same directory to
 * read them back. The other switches on cloud mode and checks what the user of a bearer token can
 * reach.
 */
package com.datastax.studio;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs that need a studio of their own: restarts, and cloud mode (which stays on once set).
 */
public class StudioProcessTest {
  /**
   * The current test's data directory; a restart reuses it for the second process.
   */
  private Path data;

  @Before
  public void createDataDirectory() throws Exception {
    data = Files.createTempDirectory("studio-process");
  }

  @After
  public void deleteDataDirectory() {
    FileUtils.deleteQuietly(data.toFile());
  }

  @Test
  public void notebooksAndSettingsSurviveARestart() throws Exception {
    StudioClient first = StudioClient.process(data);
    String id;
    String cellPath;
    try {
      id = first.call(200, "POST", "/notebooks", Map.of("name", "kept")).get("id").asText();
      cellPath = "/notebooks/" + id + "/cells/" + first.call(200, "POST",
          "/notebooks/" + id + "/cells", Map.of("language", "markdown", "code", "# kept"))
          .get("id").asText();
      // A cell still marked running when the studio stops.
      first.call(200, "PUT", cellPath, "{\"status\":\"RUNNING\"}");
      first.call(200, "POST", "/settings/languages/cql/executionConfigurations",
          Map.of("name", "kept", "consistencyLevel", "ONE"));
    } finally {
      first.stop();
    }
    // The second process uses the same data with the reset of running cells on startup enabled, so
    // the cell marked RUNNING should become UNKNOWN.
    StudioClient second =
        StudioClient.process(data, "userData.resetRunningNotebookCellsOnStartupEnabled=true");
    try {
      assertTrue(second.call(200, "GET", "/notebooks", null).toString().contains(id));
      assertTrue(second.call(200, "GET", "/settings", null).toString().contains("\"kept\""));
      String status = null;
      // The status is polled up to 100 times, 100 ms apart, until it reads UNKNOWN.
      for (int i = 0; i < 100 && !"UNKNOWN".equals(status); i++) {
        Thread.sleep(100);
        status = second.call(200, "GET", cellPath, null).get("status").asText();
      }
      assertEquals("UNKNOWN", status);
    } finally {
      second.stop();
    }
  }

  @Test
  public void cloudUserReachesOnlyTheirOwnConnection() throws Exception {
    StudioClient cloud = StudioClient.process(data);
    try {
      String other = cloud.call(200, "POST", "/connections", Map.of("name", "other",
          "connectionHosts", new String[] {"127.0.0.1"})).get("id").asText();
      // Cloud mode is set through the settings API while the process runs; later requests carry a
      // bearer token.
      cloud.call(200, "POST", "/settings/instance",
          Map.of("isCloudInstance", "true", "cloudConnectionHosts", "127.0.0.1"));
      // The user's own connection must be the only one listed and must carry the token's
      // preferred_username, alice.
      String bearer = "Bearer " + JWT.create().withSubject("user-1")
          .withClaim("preferred_username", "alice").sign(Algorithm.HMAC256("not verified"));
      JsonNode own = cloud.call(200, "GET", "/connections", null, "Authorization", bearer);
      assertEquals(1, own.size());
      assertEquals("alice", own.get(0).get("name").asText());
      // The connection made before cloud mode is refused with 403 for this user.
      cloud.call(403, "GET", "/connections/" + other, null, "Authorization", bearer);
      // Importing a notebook from a URL gets 400 for this user.
      cloud.call(400, "POST", "/notebooks/importUrl?url=http://127.0.0.1:1/nb.tar", null,
          "Authorization", bearer);
      assertEquals("alice", new String(cloud.send("GET", "/settings/user", null, null,
          "Authorization", bearer).body()));
      // A bearer value that is not a JWT gets 401.
      assertEquals(401, cloud.send("GET", "/connections", null, null,
          "Authorization", "Bearer not-a-token").statusCode());
    } finally {
      cloud.stop();
    }
  }
}
