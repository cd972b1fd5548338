/*
 * Jackson writes each public final field under the name in its @JsonProperty. The constructor
 * stores its arguments unchecked, so any of them, including the Optionals, may be null.
 */
package com.datastax.studio.history;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

/**
 * One history revision of an entity: its number, time, name, description, what triggered it and,
 * when loaded, the entity as it was (revision).
 */
public class HistoryMetadata {
  /**
   * A boxed Long, unlike the primitive in HistoryCreated, so it may be null, and toString prints
   * it with %s.
   */
  @JsonProperty("revisionNumber")
  public final Long revisionNumber;
  @JsonProperty("createdTime")
  public final Instant createdTime;
  /**
   * Typed Object, so its JSON form follows whatever runtime type it holds, and it is null when the
   * entity was not loaded.
   */
  @JsonProperty("revision")
  public final Object revision;
  @JsonProperty("revisionName")
  public final Optional<String> revisionName;
  @JsonProperty("revisionDescription")
  public final Optional<String> revisionDescription;
  @JsonProperty("revisionTriggerCodes")
  public final Set<Integer> revisionTriggerCodes;

  public HistoryMetadata(Long revisionNumber, Instant createdTime, Object revision, Optional<String> revisionName,
                         Optional<String> revisionDescription, Set<Integer> revisionTriggerCodes) {
    this.revisionNumber = revisionNumber;
    this.createdTime = createdTime;
    this.revision = revision;
    this.revisionName = revisionName;
    this.revisionDescription = revisionDescription;
    this.revisionTriggerCodes = revisionTriggerCodes;
  }

  @Override
  public String toString() {
    // revision is not printed, so the length of this text does not depend on the entity held.
    return String.format("HistoryMetadata(revisionNumber=%s, createdTime=%s, revisionName=%s, revisionDescription=%s, revisionTriggerCodes=%s)",
        revisionNumber, createdTime, revisionName, revisionDescription, revisionTriggerCodes);
  }
}
