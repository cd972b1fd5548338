/*
 * Round-trips a written DurableEvent through DurableEventSerializer, which serialises the payload
 * through Akka serialization. It also checks that the bytes parse directly as the protobuf
 * DurableEventFormat message.
 */
package com.meldelio.eventuate.serializer;

import static org.junit.Assert.assertEquals;

import akka.actor.ActorSystem;
import akka.serialization.SerializationExtension;

import com.meldelio.eventuate.DurableEvent;
import com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

public class DurableEventSerializerTest {

  @Test
  public void logEntryKeepsPayloadAndSequenceNumber() throws Exception {
    ActorSystem system = ActorSystem.create("serializer");
    try {
      DurableEventSerializer serializer = new DurableEventSerializer(SerializationExtension.get(system));
      // written stamps the event for log studio at sequence number 7; the vector timestamp then
      // maps studio to 7.
      DurableEvent event = new DurableEvent("payload", "emitter", DurableEvent.UNDEFINED_SEQUENCE_NR).written("studio", 7L, 1000L);

      byte[] bytes = serializer.toBinary(event);
      DurableEvent read = serializer.fromBinary(bytes);

      assertEquals("payload", read.payload);
      assertEquals(7L, read.localSequenceNr);
      assertEquals("emitter", read.emitterId);
      assertEquals(Long.valueOf(7L), read.vectorTimestamp.get("studio"));
      // The bytes parse as the generated protobuf message, so the local sequence number can be
      // read without the serializer.
      assertEquals(7L, DurableEventFormat.parseFrom(bytes).getLocalSequenceNr());
      // The generated classes sit in this package, as set by the proto file's java_package option.
      assertEquals("com.meldelio.eventuate.serializer",
          DurableEventFormats.getDescriptor().getOptions().getJavaPackage());
    } finally {
      // Terminated in finally so a failing assertion does not leave the actor system running.
      Await.result(system.terminate(), Duration.create(10, TimeUnit.SECONDS));
    }
  }
}
