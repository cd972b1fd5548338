package com.meldelio.eventuate;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * An event as stored in an event log: the application's payload with the emitter's id and the
 * position the log assigned it.
 */
public final class DurableEvent implements Serializable {

  private static final long serialVersionUID = 1L;

  /** Value of {@link #persistOnEventSequenceNr} for events not persisted by persistOnEvent. */
  public static final long UNDEFINED_SEQUENCE_NR = 0L;

  public final Object payload;
  public final String emitterId;
  public final long systemTimestamp;
  public final Map<String, Long> vectorTimestamp;
  public final String localLogId;
  public final long localSequenceNr;
  /** Sequence number of the event whose handler persisted this one with persistOnEvent. */
  public final long persistOnEventSequenceNr;

  public DurableEvent(Object payload, String emitterId, long systemTimestamp,
                      Map<String, Long> vectorTimestamp, String localLogId, long localSequenceNr,
                      long persistOnEventSequenceNr) {
    this.payload = payload;
    this.emitterId = emitterId;
    this.systemTimestamp = systemTimestamp;
    this.vectorTimestamp = vectorTimestamp;
    this.localLogId = localLogId;
    this.localSequenceNr = localSequenceNr;
    this.persistOnEventSequenceNr = persistOnEventSequenceNr;
  }

  /**
   * A new event, not yet written: the log fills in its id, sequence number and timestamps.
   */
  public DurableEvent(Object payload, String emitterId, long persistOnEventSequenceNr) {
    this(payload, emitterId, 0L, Collections.emptyMap(), null, 0L, persistOnEventSequenceNr);
  }

  /**
   * This event as written at the given position of the given log.
   */
  public DurableEvent written(String logId, long sequenceNr, long timestamp) {
    return new DurableEvent(payload, emitterId, timestamp,
        Collections.singletonMap(logId, sequenceNr), logId, sequenceNr, persistOnEventSequenceNr);
  }

  @Override
  public String toString() {
    return String.format("DurableEvent(%s, emitter=%s, log=%s, sequenceNr=%d)", payload, emitterId,
        localLogId, localSequenceNr);
  }
}
