/*
 * Runs one event log as an actor. Write requests get consecutive sequence numbers and are stored
 * in a LevelDB write batch. Replay reads stored events from a given number, Delete removes events
 * below a bound, and snapshot requests go to a FilesystemSnapshotStore. The database, the last
 * assigned number and the subscriber set change only while a message is handled, so only one
 * message at a time touches them. preStart must open the database before any message is handled.
 */
package com.meldelio.eventuate.log.leveldb;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.Terminated;
import akka.serialization.SerializationExtension;

import com.meldelio.eventuate.DurableEvent;
import com.meldelio.eventuate.EventsourcingProtocol.Delete;
import com.meldelio.eventuate.EventsourcingProtocol.DeleteFailure;
import com.meldelio.eventuate.EventsourcingProtocol.DeleteSuccess;
import com.meldelio.eventuate.EventsourcingProtocol.LoadSnapshot;
import com.meldelio.eventuate.EventsourcingProtocol.LoadSnapshotFailure;
import com.meldelio.eventuate.EventsourcingProtocol.LoadSnapshotSuccess;
import com.meldelio.eventuate.EventsourcingProtocol.Replay;
import com.meldelio.eventuate.EventsourcingProtocol.ReplayFailure;
import com.meldelio.eventuate.EventsourcingProtocol.ReplaySuccess;
import com.meldelio.eventuate.EventsourcingProtocol.SaveSnapshot;
import com.meldelio.eventuate.EventsourcingProtocol.SaveSnapshotFailure;
import com.meldelio.eventuate.EventsourcingProtocol.SaveSnapshotSuccess;
import com.meldelio.eventuate.EventsourcingProtocol.Write;
import com.meldelio.eventuate.EventsourcingProtocol.WriteFailure;
import com.meldelio.eventuate.EventsourcingProtocol.WriteSuccess;
import com.meldelio.eventuate.EventsourcingProtocol.Written;
import com.meldelio.eventuate.EventuateSettings;
import com.meldelio.eventuate.serializer.DurableEventSerializer;
import com.meldelio.eventuate.snapshot.filesystem.FilesystemSnapshotStore;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.iq80.leveldb.DB;
import org.iq80.leveldb.DBIterator;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.WriteBatch;
import org.iq80.leveldb.impl.Iq80DBFactory;

/**
 * An event log on LevelDB, in {@code <eventuate.log.leveldb.dir>/<prefix>_<id>}. Entries are keyed
 * by sequence number (from 1); every actor that replays from the log is subscribed to the events
 * written later. The log also serves its actors' snapshots, stored under
 * {@code <eventuate.snapshot.filesystem.dir>/<id>}.
 */
public class LeveldbEventLog extends AbstractActor {

  /** Key of the last sequence number given out, kept apart so deletion can't reset it. */
  private static final byte[] SEQUENCE_NR_KEY = {0};
  /**
   * Prefix of every event key. The lone 0 byte of SEQUENCE_NR_KEY sorts before all of them, so
   * iterating forward from an event key never meets the counter entry.
   */
  private static final byte EVENT_KEY_PREFIX = 1;
  private static final Object FLUSH = new Object();

  private final String id;
  private final String prefix;
  private final boolean batching;

  private DB db;
  /**
   * Last number assigned and stored. It is 0 for a new log, so the first event gets 1.
   */
  private long sequenceNr;
  private DurableEventSerializer serializer;
  private FilesystemSnapshotStore snapshotStore;
  private final Set<ActorRef> subscribers = new HashSet<>();
  /** With batching, writes wait here, with their initiators, until the next flush. */
  private final List<Write> pendingWrites = new ArrayList<>();
  private final List<ActorRef> pendingInitiators = new ArrayList<>();

  public LeveldbEventLog(String id, String prefix, boolean batching) {
    this.id = id;
    this.prefix = prefix;
    this.batching = batching;
  }

  /**
   * @param id the log id, also the name of its snapshot folder
   * @param prefix prefix of the LevelDB folder's name
   * @param batching if true, writes that arrive together are stored in one LevelDB batch
   */
  public static Props props(String id, String prefix, boolean batching) {
    return Props.create(LeveldbEventLog.class, () -> new LeveldbEventLog(id, prefix, batching));
  }

  @Override
  public void preStart() throws IOException {
    EventuateSettings settings = new EventuateSettings(context().system().settings().config());
    File dir = new File(settings.logDir, prefix + "_" + id);
    // createIfMissing lets the first start create the database folder. A failure to open is thrown
    // out of preStart.
    db = Iq80DBFactory.factory.open(dir, new Options().createIfMissing(true));
    byte[] stored = db.get(SEQUENCE_NR_KEY);
    sequenceNr = stored == null ? 0L : ByteBuffer.wrap(stored).getLong();
    serializer = new DurableEventSerializer(SerializationExtension.get(context().system()));
    snapshotStore = new FilesystemSnapshotStore(settings.snapshotDir, id,
        settings.snapshotsPerEmitterMax);
  }

  @Override
  public void postStop() throws IOException {
    if (db != null) {
      db.close();
    }
  }

  @Override
  public Receive createReceive() {
    return receiveBuilder()
        .match(Write.class, write -> {
          pendingWrites.add(write);
          pendingInitiators.add(sender());
          // Without batching, each write is stored at once. With batching, only the first pending
          // write schedules FLUSH, so every write that arrives before FLUSH is handled joins the
          // same batch. For example, writes A and B queued back to back give one FLUSH and one
          // LevelDB batch.
          if (!batching) {
            flush();
          } else if (pendingWrites.size() == 1) {
            self().tell(FLUSH, self());
          }
        })
        .matchEquals(FLUSH, flush -> flush())
        .match(Replay.class, this::replay)
        .match(Delete.class, this::delete)
        .match(LoadSnapshot.class, load -> {
          try {
            sender().tell(new LoadSnapshotSuccess(snapshotStore.load(load.emitterId)), self());
          } catch (Exception e) {
            sender().tell(new LoadSnapshotFailure(e), self());
          }
        })
        .match(SaveSnapshot.class, save -> {
          try {
            snapshotStore.save(save.snapshot);
            // The reply goes to the snapshot's emitter, with the request's sender kept as the
            // sender, and carries the correlation id so the emitter can match it.
            save.emitter.tell(new SaveSnapshotSuccess(save.snapshot.metadata, save.correlationId), sender());
          } catch (Exception e) {
            save.emitter.tell(new SaveSnapshotFailure(e, save.correlationId), sender());
          }
        })
        .match(Terminated.class, terminated -> subscribers.remove(terminated.actor()))
        .build();
  }

  /**
   * Stores the pending writes in one LevelDB batch, then sends the events to the other subscribers
   * and answers each emitter in the name of its write's initiator.
   */
  private void flush() {
    List<Write> writes = new ArrayList<>(pendingWrites);
    List<ActorRef> initiators = new ArrayList<>(pendingInitiators);
    // The pending lists are emptied before storing, so a failed batch is not retried by the next
    // flush.
    pendingWrites.clear();
    pendingInitiators.clear();

    List<List<DurableEvent>> written = new ArrayList<>();
    // Numbers are assigned on a local copy, and the field advances only after db.write succeeds,
    // so the numbers of a failed batch are given out again. Example: with sequenceNr 10, writes of
    // two events and then one event get 11 and 12, then 13, and the counter entry stores 13.
    long nextSequenceNr = sequenceNr;
    long timestamp = System.currentTimeMillis();
    try (WriteBatch batch = db.createWriteBatch()) {
      for (Write write : writes) {
        List<DurableEvent> events = new ArrayList<>();
        for (DurableEvent event : write.events) {
          DurableEvent stored = event.written(id, ++nextSequenceNr, timestamp);
          batch.put(eventKey(nextSequenceNr), serializer.toBinary(stored));
          events.add(stored);
        }
        written.add(events);
      }
      // The counter is stored in the same batch as the events, so LevelDB applies the counter and
      // the events together.
      batch.put(SEQUENCE_NR_KEY, ByteBuffer.allocate(Long.BYTES).putLong(nextSequenceNr).array());
      db.write(batch);
    } catch (Exception e) {
      // A failure anywhere, serializing included, fails every write of the batch. Each write is
      // answered with its own events and correlation id.
      for (int i = 0; i < writes.size(); i++) {
        Write write = writes.get(i);
        write.emitter.tell(new WriteFailure(write.events, e, write.correlationId), initiators.get(i));
      }
      return;
    }
    sequenceNr = nextSequenceNr;

    for (int i = 0; i < writes.size(); i++) {
      Write write = writes.get(i);
      // The other subscribers are sent the events first, so they have them queued before the
      // initiator learns that the write is done.
      for (ActorRef subscriber : subscribers) {
        if (!subscriber.equals(write.emitter)) {
          for (DurableEvent event : written.get(i)) {
            subscriber.tell(new Written(event), self());
          }
        }
      }
      // The emitter itself gets WriteSuccess instead of Written, with its events in numbering
      // order.
      write.emitter.tell(new WriteSuccess(written.get(i), write.correlationId), initiators.get(i));
    }
  }

  private void replay(Replay replay) {
    // add is true only on a subscriber's first replay, so each subscriber is watched once.
    // Terminated later removes it.
    if (subscribers.add(replay.subscriber)) {
      context().watch(replay.subscriber);
    }
    List<DurableEvent> events = new ArrayList<>();
    long next = replay.fromSequenceNr;
    try (DBIterator iterator = db.iterator()) {
      // Seek lands on the first key at or after fromSequenceNr, so deleted numbers are skipped.
      iterator.seek(eventKey(replay.fromSequenceNr));
      while (events.size() < replay.max && iterator.hasNext()) {
        Map.Entry<byte[], byte[]> entry = iterator.next();
        if (entry.getKey()[0] != EVENT_KEY_PREFIX) {
          break;
        }
        DurableEvent event = serializer.fromBinary(entry.getValue());
        events.add(event);
        // next ends one past the last event returned, or stays fromSequenceNr when nothing is
        // read. Example: replaying from 5 with max 3, while events 5 to 9 are stored, returns
        // events 5, 6 and 7 and next 8.
        next = event.localSequenceNr + 1;
      }
    } catch (Exception e) {
      sender().tell(new ReplayFailure(e), self());
      return;
    }
    sender().tell(new ReplaySuccess(events, next), self());
  }

  private void delete(Delete delete) {
    try (WriteBatch batch = db.createWriteBatch(); DBIterator iterator = db.iterator()) {
      iterator.seek(eventKey(1L));
      while (iterator.hasNext()) {
        byte[] key = iterator.next().getKey();
        // Only numbers below toSequenceNr are deleted, so toSequenceNr 5 removes 1 to 4 and keeps
        // 5. The counter entry is kept, so later writes continue after the highest number ever
        // given out.
        if (key[0] != EVENT_KEY_PREFIX || ByteBuffer.wrap(key, 1, Long.BYTES).getLong() >= delete.toSequenceNr) {
          break;
        }
        batch.delete(key);
      }
      db.write(batch);
    } catch (Exception e) {
      sender().tell(new DeleteFailure(e), self());
      return;
    }
    sender().tell(new DeleteSuccess(delete.toSequenceNr), self());
  }

  private static byte[] eventKey(long sequenceNr) {
    // Builds nine bytes: the prefix, then the number big-endian, so LevelDB's byte order matches
    // numeric order for non-negative numbers. Example: 258 gives 01 00 00 00 00 00 00 01 02.
    return ByteBuffer.allocate(1 + Long.BYTES).put(EVENT_KEY_PREFIX).putLong(sequenceNr).array();
  }
}
