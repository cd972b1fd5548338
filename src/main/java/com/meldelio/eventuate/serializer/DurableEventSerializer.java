/*
 * Converts a DurableEvent into a protobuf DurableEventFormat record and back. The payload goes
 * through Akka serialization, and the serializer id and manifest are stored with the bytes so that
 * payload() can select the same serializer when reading. The vector timestamp map is written as a
 * list of entries and rebuilt in the same order. payloadFormat and payload are the two directions
 * of the payload step and are public on their own.
 */
package com.meldelio.eventuate.serializer;

import akka.serialization.Serialization;
import akka.serialization.Serializer;
import akka.serialization.Serializers;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.meldelio.eventuate.DurableEvent;
import com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat;
import com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat;
import com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat;
import com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts events to and from their stored form, a {@link DurableEventFormat} record whose
 * payload is serialized with Akka serialization.
 */
public class DurableEventSerializer {

  private final Serialization serialization;

  public DurableEventSerializer(Serialization serialization) {
    this.serialization = serialization;
  }

  public byte[] toBinary(DurableEvent event) {
    VectorTimeFormat.Builder vectorTime = VectorTimeFormat.newBuilder();
    // Each process id and logical time pair becomes one repeated entry, in the map's iteration
    // order.
    for (Map.Entry<String, Long> entry : event.vectorTimestamp.entrySet()) {
      vectorTime.addEntries(VectorTimeEntryFormat.newBuilder()
          .setProcessId(entry.getKey()).setLogicalTime(entry.getValue()));
    }
    DurableEventFormat.Builder format = DurableEventFormat.newBuilder()
        .setPayload(payloadFormat(event.payload))
        .setEmitterId(event.emitterId)
        .setSystemTimestamp(event.systemTimestamp)
        .setVectorTimestamp(vectorTime)
        .setLocalSequenceNr(event.localSequenceNr)
        .setPersistOnEventSequenceNr(event.persistOnEventSequenceNr);
    // The local log id is optional, so a null id leaves the field unset, and fromBinary maps that
    // unset field back to null through hasLocalLogId.
    if (event.localLogId != null) {
      format.setLocalLogId(event.localLogId);
    }
    return format.build().toByteArray();
  }

  public DurableEvent fromBinary(byte[] bytes) throws InvalidProtocolBufferException {
    DurableEventFormat format = DurableEventFormat.parseFrom(bytes);
    // LinkedHashMap keeps the stored entry order, and if a process id appears twice, the later
    // entry wins.
    Map<String, Long> vectorTime = new LinkedHashMap<>();
    for (VectorTimeEntryFormat entry : format.getVectorTimestamp().getEntriesList()) {
      vectorTime.put(entry.getProcessId(), entry.getLogicalTime());
    }
    return new DurableEvent(payload(format.getPayload()), format.getEmitterId(),
        format.getSystemTimestamp(), Collections.unmodifiableMap(vectorTime),
        format.hasLocalLogId() ? format.getLocalLogId() : null, format.getLocalSequenceNr(),
        format.getPersistOnEventSequenceNr());
  }

  public PayloadFormat payloadFormat(Object payload) {
    // Akka picks the serializer from the payload's class, and its identifier is stored so the
    // bytes can be read back without knowing that class.
    Serializer serializer = serialization.findSerializerFor(payload);
    return PayloadFormat.newBuilder()
        .setSerializerId(serializer.identifier())
        .setPayload(ByteString.copyFrom(serializer.toBinary(payload)))
        .setPayloadManifest(Serializers.manifestFor(serializer, payload))
        .build();
  }

  public Object payload(PayloadFormat format) {
    // deserialize returns a Try, and get() rethrows any deserialization failure to the caller.
    return serialization.deserialize(format.getPayload().toByteArray(), format.getSerializerId(),
        format.getPayloadManifest()).get();
  }
}
