/*
 * Builds user-facing notifications for two conditions and tracks a set of authorization-failure
 * identifiers. Each static factory sets the notification id to the source id, an underscore and
 * the numeric code from Codes, for example "conn1_2". Since notifications compare equal by id, a
 * repeated report for the same source and condition matches the earlier one. Severity comes from
 * the severity paired with each code. Separately, each instance keeps its own mutable set that
 * callers fill and clear; a read-only view of that set is in the form QueryAuthorization accepts.
 */
package com.datastax.studio.notifications;

import com.datastax.studio.notifications.model.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringJoiner;

/**
 * Builders for specific notifications, and codes associated with them.
 */
public class Notifications {

  /**
   * A HashSet, so adding the same identifier twice keeps one entry.
   */
  private Set<String> queryAuthExceptions = new HashSet<>();

  /**
   * A DSE version that is not supported by the app version has been encountered.
   */
  public static Notification DSEVersionNotSupported(String sourceID, String currentVersion, String fromVersion) {
    // String.format renders a null argument as "null", so without this step a null source would
    // give the id "null_1" instead of "_1".
    sourceID = sourceID != null ? sourceID : "";
    return Notification.builder()
        .id(String.format("%s_%s", sourceID, Codes.DSE_VERSION_NOT_SUPPORTED.id))
        .code(Codes.DSE_VERSION_NOT_SUPPORTED.id)
        .severity(Codes.DSE_VERSION_NOT_SUPPORTED.severity.id)
        .message(String.format(
            "<p>You are using a version of DSE that is not supported by this version of Examplesoft Studio.</p>"
          + "<p>Not all of Studio's features will function correctly. Please upgrade DSE for maximum stability and performance.</p>"
          + "<p>Your version:  <strong>%s</strong><br/>Minimum supported version:  <strong>%s</strong><br/></p>"
          + "<p>Examplesoft recommends upgrading to the latest patch release for your version. See "
          + "<a href='https://docs.examplesoft.example/en/upgrade/doc/upgrade/enterprise/upgrade.html' target='_blank'>Upgrading Examplesoft Enterprise</a>.</p>",
          currentVersion, fromVersion))
        .build();
  }

  /**
   * Some permissions required by Studio are missing on the DSE server.
   */
  public static Notification QueryAuthorization(String sourceID, Set<String> queryPermissionErrors) {
    // Copying into a list and sorting makes the bullet order independent of set iteration order.
    // For example, {"b", "a"} renders as "<ul><li>a</li>\n<li>b</li></ul>". An empty set renders
    // as just "<ul></ul>".
    ArrayList<String> listPermissionErrors = new ArrayList<>(queryPermissionErrors);
    Collections.sort(listPermissionErrors);
    StringJoiner message = new StringJoiner("\n", "<ul>", "</ul>");
    for (String s : listPermissionErrors) {
      message.add(String.format("<li>%s</li>", s));
    }

    // Unlike DSEVersionNotSupported, this method does not replace a null source id, so a null one
    // formats as "null_2".
    return Notification.builder()
        .id(String.format("%s_%s", sourceID, Codes.DATABASE_AUTHORIZATION.id))
        .code(Codes.DATABASE_AUTHORIZATION.id)
        .severity(Codes.DATABASE_AUTHORIZATION.severity.id)
        .message(String.format(
            "<p>For all Studio features to function, the user specified in the database connection needs to " +
            "have access to certain database resources. "
                + "Studio encountered an authorization error on these resource(s):</p>"
                + "%s"
                + "<p>"
                + "See <a href='https://docs.examplesoft.example/en/studio/6.8/studio/reference/usingAuthAuthStudio.html' target='_blank'>"
                + "Using authorization and authentication in Examplesoft Studio</a> "
                + "for a complete list of recommended database resource permissions."
                + "</p>", message.toString()))
        .build();
  }

  /**
   * Adding the identifier to the authorization exception set.
   */
  public void addQueryAuthException(String queryAuthException) {
    // Adding an identifier that is already present changes nothing.
    queryAuthExceptions.add(queryAuthException);
  }

  /**
   * Clearing the identifier from the authorization exception set
   */
  public void clearQueryAuthException(String queryAuthException) {
    // Removing an identifier that is absent is a no-op.
    queryAuthExceptions.remove(queryAuthException);
  }

  /**
   * Returns an unmodifiable set of the query authorization exception identifiers.
   */
  public Set<String> getQueryPermissionErrors() {
    // The view is backed by the live set, so later adds and clears show through it, while writes
    // through it throw UnsupportedOperationException.
    return Collections.unmodifiableSet(queryAuthExceptions);
  }

  /**
   * The int id becomes a notification's code field, and severity.id becomes its severity field.
   */
  public enum Codes {
    DSE_VERSION_NOT_SUPPORTED(1, Severity.WARNING),
    DATABASE_AUTHORIZATION(2, Severity.WARNING);

    private int id;
    private Severity severity;

    Codes(int code, Severity severity) {
      this.id = code;
      this.severity = severity;
    }

    /**
     * Ids rise with seriousness: 1 for INFO up to 3 for ERROR.
     */
    public enum Severity {
      INFO(1),
      WARNING(2),
      ERROR(3);

      private final int id;
      Severity(int severity) {
        this.id = severity;
      }
    }
  }

}
