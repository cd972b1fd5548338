package com.meldelio.eventuate;

import java.io.Serializable;

/**
 * Identifies a saved snapshot: whose state it is and the last event it includes.
 */
public final class SnapshotMetadata implements Serializable {

  private static final long serialVersionUID = 1L;

  public final String emitterId;
  public final long sequenceNr;

  public SnapshotMetadata(String emitterId, long sequenceNr) {
    this.emitterId = emitterId;
    this.sequenceNr = sequenceNr;
  }

  @Override
  public String toString() {
    return String.format("SnapshotMetadata(%s, %d)", emitterId, sequenceNr);
  }
}
