package com.datastax.studio.notifications.model;

import com.datastax.studio.common.util.StudioVersionUtil;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.time.Instant;

/**
 * A base model for Notifications.
 */
public class Notification {

  /**
   * A type of notification made evident by the code.
   */
  public final int code;

  /**
   * A level of notification severity, from least to most severe.
   */
  public final int severity;

  /**
   * A user-facing description of the issue to be solved.
   */
  public final String message;

  /**
   * An id to de-duplicate notifications.
   */
  public final String id;

  /**
   * If this notification is not to be shown again until a date.
   */
  public final Instant suppressUntil;

  /**
   * The date this notification was created.
   */
  public final Instant createdTime;

  /**
   * The version of Studio that was running when the notification was created.
   */
  public final String studioVersion;

  /**
   * Creates a notification with a specified id, code, severity, message, and suppression date.
   * The creation time and Studio version, if null, are set to their default values.
   */
  @JsonCreator
  public Notification(@JsonProperty("id") String id,
                      @JsonProperty("code") int code,
                      @JsonProperty("severity") int severity,
                      @JsonProperty("message") String message,
                      @JsonProperty("suppressUntil") Instant suppressUntil,
                      @JsonProperty("createdTime") Instant createdTime,
                      @JsonProperty("studioVersion") String studioVersion) {
    this.id = id;
    this.code = code;
    this.severity = severity;
    this.message = message;
    this.suppressUntil = suppressUntil;
    // A notification deserialized without createdTime is stamped with the time of deserialization,
    // not its original time.
    this.createdTime = createdTime != null ? createdTime : Instant.now();
    this.studioVersion = studioVersion != null ? studioVersion : StudioVersionUtil.getStudioVersion();
  }

  /**
   * Copies every field as-is, with no defaulting, so the original createdTime and studioVersion
   * are kept.
   */
  public Notification(Notification copyFrom) {
    this.id = copyFrom.id;
    this.code = copyFrom.code;
    this.severity = copyFrom.severity;
    this.message = copyFrom.message;
    this.suppressUntil = copyFrom.suppressUntil;
    this.createdTime = copyFrom.createdTime;
    this.studioVersion = copyFrom.studioVersion;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static Builder builder(Notification copyFrom) {
    return new Builder(copyFrom);
  }

    /**
     * Every field is optional. If code and severity are never set, they stay 0.
     */
    public static final class Builder {

    private String id;
    private int code;
    private int severity;
    private String message;
    private Instant suppressUntil;
    private Instant createdTime;
    private String studioVersion;

    private Builder() {
    }

    /**
     * Starts from the existing notification's values, so build() keeps its createdTime and
     * studioVersion unless they are overridden.
     */
    private Builder(Notification copyFrom) {
      this.id = copyFrom.id;
      this.code = copyFrom.code;
      this.severity = copyFrom.severity;
      this.message = copyFrom.message;
      this.suppressUntil = copyFrom.suppressUntil;
      this.createdTime = copyFrom.createdTime;
      this.studioVersion = copyFrom.studioVersion;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder code(int code) {
      this.code = code;
      return this;
    }

    public Builder severity(int severity) {
      this.severity = severity;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder studioVersion(String studioVersion) {
      this.studioVersion = studioVersion;
      return this;
    }

    public Builder suppressUntil(Instant suppressUntil) {
      this.suppressUntil = suppressUntil;
      return this;
    }

    public Builder createdTime(Instant createdTime) {
      this.createdTime = createdTime;
      return this;
    }

    /**
     * The creation time is taken when build() is called, not when the builder was created. The
     * constructor applies the same defaults again.
     */
    public Notification build() {
      return new Notification(id, code, severity, message, suppressUntil,
          createdTime != null ? createdTime : Instant.now(),
          studioVersion != null ? studioVersion : StudioVersionUtil.getStudioVersion());
    }
  }

  /**
   * Equality looks only at id. Two notifications with the same id but different messages or times
   * are equal, which is what lets the id de-duplicate them in sets and maps.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Notification that = (Notification) o;

    return id != null ? id.equals(that.id) : that.id == null;
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0, matching equals, where two null ids are equal.
    return this.id != null ? this.id.hashCode() : 0;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("id", id)
        .add("code", code)
        .add("severity", severity)
        .add("message", message)
        .add("suppressUntil", suppressUntil)
        .add("createdTime", createdTime)
        .add("studioVersion", studioVersion)
        .toString();
  }

}
