/*
 * Runs event-sourced actors against a LevelDB event log in a temporary folder, with snapshots kept
 * there too. start builds an actor system and a log; stopping and starting again over the same
 * folder acts as a restart, so state must come back from the log and snapshot files. The test
 * actors append every event they handle to a string, and a plain string command is persisted as an
 * event and answered with the new state. The tests cover restarts, snapshots, deletion, events
 * shared between actors, persistOnEvent, an actor that skips stored events, batched writes and a
 * recovery timeout.
 */
package com.meldelio.eventuate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.actor.Status;
import akka.pattern.Patterns;

import com.meldelio.eventuate.log.leveldb.LeveldbEventLog;
import com.typesafe.config.ConfigFactory;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scala.Option;
import scala.collection.immutable.Set$;
import scala.concurrent.Await;
import scala.runtime.BoxedUnit;

public class AbstractEventsourcedActorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private ActorSystem system;
  private ActorRef log;

  /**
   * Its state is every event on the log, concatenated; a string starting with "!" is persisted
   * again with persistOnEvent when handled.
   */
  static class Concat extends AbstractEventsourcedActor {
    /**
     * Starts empty and is rebuilt from a snapshot, replayed events or both on recovery.
     */
    private String state = "";

    Concat(String id, ActorRef log) {
      super(id, log);
    }

    @Override
    public Receive createOnCommand() {
      // get and save are matched before the general String case, so those two words are commands
      // and never become events.
      return receiveBuilder()
          .matchEquals("get", get -> sender().tell(state, self()))
          .matchEquals("save", save -> save(state, ResultHandler.on(
              metadata -> sender().tell(metadata.sequenceNr, self()),
              err -> sender().tell(new Status.Failure(err), self()))))
          .match(String.class, event -> persist(event, ResultHandler.on(
              persisted -> sender().tell(state, self()),
              err -> sender().tell(new Status.Failure(err), self()))))
          .build();
    }

    @Override
    public Receive createOnEvent() {
      // Runs for events from any actor on the log, not only this one's, as
      // everyActorSeesEveryEvent shows.
      return receiveBuilder().match(String.class, event -> {
        state += event;
        if (event.startsWith("!")) {
          // Persists the event minus its leading exclamation mark, so !x is followed by x on the
          // log and the state becomes !xx.
          persistOnEvent(event.substring(1));
        }
      }).build();
    }

    @Override
    public Receive createOnSnapshot() {
      // The snapshot is the state string itself and replaces whatever state held.
      return receiveBuilder().match(String.class, snapshot -> state = snapshot).build();
    }
  }

  /**
   * Replays nothing: it sees only the events written after it started.
   */
  static class Live extends Concat {
    Live(String id, ActorRef log) {
      super(id, log);
    }

    @Override
    public Option<Object> replayFromSequenceNr() {
      // Replay would start beyond any written sequence number, so nothing stored is replayed.
      return Option.apply(Long.MAX_VALUE);
    }
  }

  /**
   * Completes the future with the outcome of its first recovery.
   */
  static class Recovering extends Concat {
    private final CompletableFuture<Object> recovery;

    Recovering(String id, ActorRef log, CompletableFuture<Object> recovery) {
      super(id, log);
      this.recovery = recovery;
    }

    @Override
    public ResultHandler<BoxedUnit> createOnRecovery() {
      // Success and failure both complete the future, with the result or with the exception.
      return ResultHandler.on(recovery::complete, recovery::complete);
    }
  }

  private void start() {
    start(false);
  }

  private void start(boolean batching) {
    // A replay batch size of 2 makes recovering three events take more than one batch, and the
    // short read timeout lets the recovery timeout test fail quickly.
    system = ActorSystem.create("test", ConfigFactory.parseString(
        "eventuate.log.leveldb.dir = \"" + new File(folder.getRoot(), "log") + "\"\n"
        + "eventuate.snapshot.filesystem.dir = \"" + new File(folder.getRoot(), "snapshots") + "\"\n"
        + "eventuate.log.replay-batch-size = 2\n"
        + "eventuate.log.read-timeout = 300ms\n")
        .withFallback(ConfigFactory.load()));
    // batching is handed to the log; only batchedWritesAreAllStored turns it on.
    log = system.actorOf(LeveldbEventLog.props("studio", "log", batching));
  }

  @After
  public void stop() throws Exception {
    if (system != null) {
      // Tests also call this to restart, so it must finish terminating before start runs again
      // over the same folder.
      Await.result(system.terminate(), scala.concurrent.duration.Duration.create(10, TimeUnit.SECONDS));
      // Set to null so the After call skips a system the test already stopped.
      system = null;
    }
  }

  private ActorRef actor(String id) {
    // Copied to a local so the creator lambda does not capture the test instance.
    ActorRef log = this.log;
    return system.actorOf(Props.create(Concat.class, () -> new Concat(id, log)));
  }

  private Object ask(ActorRef actor, Object message) throws Exception {
    // Blocks for the reply; a Status.Failure reply makes the future fail.
    return Patterns.ask(actor, message, Duration.ofSeconds(5)).toCompletableFuture().get();
  }

  @Test
  public void recoversPersistedEventsAfterRestart() throws Exception {
    start();
    ActorRef first = actor("a");
    assertEquals("x", ask(first, "x"));
    assertEquals("xy", ask(first, "y"));
    assertEquals("xyz", ask(first, "z"));
    // A fresh system must rebuild xyz from the log alone.
    stop();

    start();
    assertEquals("xyz", ask(actor("a"), "get"));
  }

  @Test
  public void recoversFromSnapshotAndLaterEvents() throws Exception {
    start();
    ActorRef first = actor("a");
    ask(first, "x");
    ask(first, "y");
    // x and y are events 1 and 2, so the snapshot is taken at sequence number 2.
    assertEquals(2L, ask(first, "save"));
    ask(first, "z");
    assertTrue(new File(folder.getRoot(), "snapshots/studio/a").isDirectory());
    // With the snapshot's events gone from the log, only the snapshot can give them back.
    ask(log, new EventsourcingProtocol.Delete(3L, Set$.MODULE$.empty()));

    // a gets xy back from its snapshot and z from the log.
    assertEquals("xyz", ask(actor("a"), "get"));
    // b has no snapshot, so it sees only z, the one event the delete left.
    assertEquals("z", ask(actor("b"), "get"));
  }

  @Test
  public void deleteKeepsLaterEvents() throws Exception {
    start();
    ActorRef first = actor("a");
    ask(first, "x");
    ask(first, "y");
    ask(first, "z");

    // Deleting up to 3 removes x and y, at sequence numbers 1 and 2; z at 3 stays.
    Object reply = ask(log, new EventsourcingProtocol.Delete(3L, Set$.MODULE$.empty()));

    assertTrue(reply instanceof EventsourcingProtocol.DeleteSuccess);
    assertEquals("z", ask(actor("b"), "get"));
    // Writes still work after the delete, so c replays z and then w.
    ask(first, "w");
    assertEquals("zw", ask(actor("c"), "get"));
  }

  @Test
  public void everyActorSeesEveryEvent() throws Exception {
    start();
    ActorRef first = actor("a");
    ActorRef second = actor("b");
    // Waits until b answers, so it is running before x is written.
    ask(second, "get");

    ask(first, "x");
    // Each actor persists one event, and both actors see both events in log order.
    ask(second, "y");

    assertEquals("xy", ask(first, "get"));
    assertEquals("xy", ask(second, "get"));
  }

  @Test
  public void persistOnEventIsNotRepeatedOnReplay() throws Exception {
    start();
    ActorRef first = actor("a");
    ask(first, "!x");
    // the event written by persistOnEvent follows the one that caused it
    assertEquals("!xx", ask(first, "get"));
    stop();

    start();
    // On replay the handler sees !x again but persistOnEvent does not write x a second time;
    // otherwise the state would be !xxx.
    assertEquals("!xx", ask(actor("a"), "get"));
  }

  @Test
  public void liveActorSkipsStoredEvents() throws Exception {
    start();
    ActorRef first = actor("a");
    ask(first, "x");
    ActorRef log = this.log;
    ActorRef live = system.actorOf(Props.create(Live.class, () -> new Live("live", log)));
    // Waits for the live actor to start, so x is already stored and skipped.
    ask(live, "get");

    ask(first, "y");

    // Only y, written after the live actor started, reaches its state.
    assertEquals("y", ask(live, "get"));
  }

  @Test
  public void batchedWritesAreAllStored() throws Exception {
    start(true);
    ActorRef first = actor("a");
    // Lets a finish recovery before the two writes go out.
    ask(first, "get");
    // Neither ask is awaited, so both writes can reach the log together and be batched.
    CompletableFuture<Object> x = Patterns.ask(first, "x", Duration.ofSeconds(5)).toCompletableFuture();
    CompletableFuture<Object> y = Patterns.ask(actor("b"), "y", Duration.ofSeconds(5)).toCompletableFuture();
    x.get();
    y.get();

    // The order of the two events depends on which write landed first, so only the length is
    // checked.
    assertEquals(2, ((String) ask(actor("c"), "get")).length());
  }

  @Test
  public void recoveryFailsWhenTheLogDoesNotAnswer() throws Exception {
    start();
    CompletableFuture<Object> recovery = new CompletableFuture<>();
    // Dead letters never answer, so the actor's recovery waits on a log that never replies.
    ActorRef silent = system.deadLetters();
    system.actorOf(Props.create(Recovering.class, () -> new Recovering("a", silent, recovery)));

    // Recovery fails with the ask timeout, well within 5 seconds given the 300ms read timeout set
    // in start.
    assertTrue(recovery.get(5, TimeUnit.SECONDS) instanceof akka.pattern.AskTimeoutException);
  }
}
