/*
 * Defines the Java classes for two protocol buffer message types: DurableEventFormat, an event
 * record, and EventIdFormat, a process id paired with a sequence number that the record nests as
 * persistOnEventId. Each type has an immutable message class and a mutable Builder, and both
 * implement an OrBuilder read interface. Bytes reach a message through the static PARSER, whose
 * parsePartialFrom runs a private parsing constructor. Builders create messages through
 * buildPartial, which copies values and translates the builder's presence bits into the message's.
 * The static block at the end builds the file descriptor and fills the descriptor and
 * accessor-table fields that every getDescriptor and internalGetFieldAccessorTable reads, with
 * CommonFormats' descriptor as a dependency.
 */
package com.meldelio.eventuate.serializer;

/**
 * Outer holder class with a private constructor, so it is never instantiated. It acts only as the
 * namespace for the nested message types and as the owner of the shared static descriptor state
 * set up at the bottom.
 */
public final class DurableEventFormats {
  private DurableEventFormats() {}
  /**
   * The body is empty because no extension is declared for these types, so the given registry is
   * left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by DurableEventFormat and its Builder, so code can read fields from
   * either one without building a message. String fields have both a String getter and a raw
   * ByteString getter. Message fields have an OrBuilder getter that can return a live builder view
   * rather than a built message.
   */
  public interface DurableEventFormatOrBuilder extends
      // @@protoc_insertion_point(interface_extends:DurableEventFormat)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>optional .PayloadFormat payload = 1;</code>
     */
    boolean hasPayload();
    /**
     * <code>optional .PayloadFormat payload = 1;</code>
     */
    com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat getPayload();
    /**
     * <code>optional .PayloadFormat payload = 1;</code>
     */
    com.meldelio.eventuate.serializer.CommonFormats.PayloadFormatOrBuilder getPayloadOrBuilder();

    /**
     * <code>optional string emitterId = 2;</code>
     */
    boolean hasEmitterId();
    /**
     * <code>optional string emitterId = 2;</code>
     */
    java.lang.String getEmitterId();
    /**
     * <code>optional string emitterId = 2;</code>
     */
    com.google.protobuf.ByteString
        getEmitterIdBytes();

    /**
     * <code>optional string emitterAggregateId = 3;</code>
     */
    boolean hasEmitterAggregateId();
    /**
     * <code>optional string emitterAggregateId = 3;</code>
     */
    java.lang.String getEmitterAggregateId();
    /**
     * <code>optional string emitterAggregateId = 3;</code>
     */
    com.google.protobuf.ByteString
        getEmitterAggregateIdBytes();

    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    java.util.List<java.lang.String>
    getCustomDestinationAggregateIdsList();
    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    int getCustomDestinationAggregateIdsCount();
    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    java.lang.String getCustomDestinationAggregateIds(int index);
    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    com.google.protobuf.ByteString
        getCustomDestinationAggregateIdsBytes(int index);

    /**
     * <code>optional int64 systemTimestamp = 5;</code>
     */
    boolean hasSystemTimestamp();
    /**
     * <code>optional int64 systemTimestamp = 5;</code>
     */
    long getSystemTimestamp();

    /**
     * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
     */
    boolean hasVectorTimestamp();
    /**
     * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
     */
    com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat getVectorTimestamp();
    /**
     * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
     */
    com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormatOrBuilder getVectorTimestampOrBuilder();

    /**
     * <code>optional string processId = 7;</code>
     */
    boolean hasProcessId();
    /**
     * <code>optional string processId = 7;</code>
     */
    java.lang.String getProcessId();
    /**
     * <code>optional string processId = 7;</code>
     */
    com.google.protobuf.ByteString
        getProcessIdBytes();

    /**
     * <code>optional string localLogId = 8;</code>
     */
    boolean hasLocalLogId();
    /**
     * <code>optional string localLogId = 8;</code>
     */
    java.lang.String getLocalLogId();
    /**
     * <code>optional string localLogId = 8;</code>
     */
    com.google.protobuf.ByteString
        getLocalLogIdBytes();

    /**
     * <code>optional int64 localSequenceNr = 9;</code>
     */
    boolean hasLocalSequenceNr();
    /**
     * <code>optional int64 localSequenceNr = 9;</code>
     */
    long getLocalSequenceNr();

    /**
     * <code>optional int64 persistOnEventSequenceNr = 10;</code>
     */
    boolean hasPersistOnEventSequenceNr();
    /**
     * <code>optional int64 persistOnEventSequenceNr = 10;</code>
     */
    long getPersistOnEventSequenceNr();

    /**
     * <code>optional string deliveryId = 11;</code>
     */
    boolean hasDeliveryId();
    /**
     * <code>optional string deliveryId = 11;</code>
     */
    java.lang.String getDeliveryId();
    /**
     * <code>optional string deliveryId = 11;</code>
     */
    com.google.protobuf.ByteString
        getDeliveryIdBytes();

    /**
     * <code>optional .EventIdFormat persistOnEventId = 12;</code>
     */
    boolean hasPersistOnEventId();
    /**
     * <code>optional .EventIdFormat persistOnEventId = 12;</code>
     */
    com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat getPersistOnEventId();
    /**
     * <code>optional .EventIdFormat persistOnEventId = 12;</code>
     */
    com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormatOrBuilder getPersistOnEventIdOrBuilder();
  }
  /**
   * Protobuf type {@code DurableEventFormat}
   */
  public  static final class DurableEventFormat extends
      com.google.protobuf.GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:DurableEventFormat)
      DurableEventFormatOrBuilder {
    // Use DurableEventFormat.newBuilder() to construct.
    private DurableEventFormat(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Called only from Builder.buildPartial, which assigns every field and the presence bits
      // right after this returns. The unknown fields the builder collected are carried over
      // unchanged.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initializer to create the default instance. Fields stay unset here
     * and are filled by initFields afterwards, and the unknown-field set is the empty shared one.
     */
    private DurableEventFormat(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared message with every field at its default and no presence bit set. The typed
     * Builder.mergeFrom compares against it by identity to skip merging entirely.
     */
    private static final DurableEventFormat defaultInstance;
    public static DurableEventFormat getDefaultInstance() {
      return defaultInstance;
    }

    public DurableEventFormat getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Fields read from the wire whose tags this type does not know. They are kept so that writeTo
     * and getSerializedSize reproduce them and such data survives a read and rewrite.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tag after tag until tag 0, which marks the end of input, or until parseUnknownField
     * reports an end-group tag. A tag is the field number shifted left by three plus the wire
     * type. For example, payload is field 1 with wire type 2 (length-delimited), so its tag is
     * 1*8+2 = 10, and systemTimestamp is field 5 with wire type 0 (varint), so its tag is 40.
     */
    private DurableEventFormat(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults go in before reading so that fields absent from the input hold empty strings,
      // zero and default sub-messages rather than null.
      initFields();
      // Local mask that tracks only whether the repeated list has been replaced by a fresh mutable
      // list. Its bit 0x8 is unrelated to bit 0x8 of bitField0_, which marks systemTimestamp.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Unrecognized tags are stored in the unknown-field set. A false result means the tag
            // closed a group, and that ends the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // When payload occurs more than once in the input, the later occurrence is merged into
            // the earlier one instead of replacing it, as protocol buffers require for a repeated
            // singular message field. A present value is turned into a builder, the new one is
            // merged on top, and the result is stored back.
            case 10: {
              com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = payload_.toBuilder();
              }
              payload_ = input.readMessage(com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(payload_);
                payload_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Strings are stored as raw bytes without UTF-8 validation. Decoding is deferred to
            // getEmitterId, so malformed text does not fail the parse.
            case 18: {
              bitField0_ |= 0x00000002;
              emitterId_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              emitterAggregateId_ = input.readBytes();
              break;
            }
            // The list starts as the shared empty LazyStringArrayList from initFields, which must
            // not be modified. The first element therefore swaps in a new list and records that in
            // the local mask, and later elements only append, in wire order.
            case 34: {
              if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                customDestinationAggregateIds_ = new com.google.protobuf.LazyStringArrayList();
                mutable_bitField0_ |= 0x00000008;
              }
              customDestinationAggregateIds_.add(input.readBytes());
              break;
            }
            // Int64 values arrive as varints. A negative number always occupies ten bytes, while a
            // small positive one such as 300 takes two.
            case 40: {
              bitField0_ |= 0x00000008;
              systemTimestamp_ = input.readInt64();
              break;
            }
            // Same merge-on-repeat rule as payload: a second vectorTimestamp occurrence merges
            // into the first.
            case 50: {
              com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder subBuilder = null;
              if (((bitField0_ & 0x00000010) == 0x00000010)) {
                subBuilder = vectorTimestamp_.toBuilder();
              }
              vectorTimestamp_ = input.readMessage(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(vectorTimestamp_);
                vectorTimestamp_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000010;
              break;
            }
            case 58: {
              bitField0_ |= 0x00000020;
              processId_ = input.readBytes();
              break;
            }
            case 66: {
              bitField0_ |= 0x00000040;
              localLogId_ = input.readBytes();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000080;
              localSequenceNr_ = input.readInt64();
              break;
            }
            case 80: {
              bitField0_ |= 0x00000100;
              persistOnEventSequenceNr_ = input.readInt64();
              break;
            }
            case 90: {
              bitField0_ |= 0x00000200;
              deliveryId_ = input.readBytes();
              break;
            }
            // Same merge-on-repeat rule for the nested EventIdFormat: repeated occurrences combine
            // their set fields, with later values winning.
            case 98: {
              com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder subBuilder = null;
              if (((bitField0_ & 0x00000400) == 0x00000400)) {
                subBuilder = persistOnEventId_.toBuilder();
              }
              persistOnEventId_ = input.readMessage(com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(persistOnEventId_);
                persistOnEventId_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000400;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // A malformed input is rethrown with this partly filled message attached, so
        // Builder.mergeFrom can still merge what was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures from the stream are wrapped into the same exception type, also
        // carrying the partial message, so callers handle one exception type.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure. If a list was created, it is wrapped read-only so the
        // finished message cannot change, and the unknown fields gathered so far are frozen into
        // the message.
        if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
          customDestinationAggregateIds_ = new com.google.protobuf.UnmodifiableLazyStringList(customDestinationAggregateIds_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor that the outer class's static block assigns. Touching this class
     * first triggers that initialization, so the value is set by the time any caller sees it.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_DurableEventFormat_descriptor;
    }

    /**
     * Binds the shared accessor table to this class and its Builder on first use. The table is
     * what makes reflective access by field descriptor, such as getField or hasField, work.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_DurableEventFormat_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat.class, com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat.Builder.class);
    }

    /**
     * All static parseFrom and parseDelimitedFrom overloads go through this parser. Its
     * parsePartialFrom just runs the parsing constructor, and the non-partial entry points of
     * AbstractParser additionally check isInitialized and throw when it fails.
     */
    public static com.google.protobuf.Parser<DurableEventFormat> PARSER =
        new com.google.protobuf.AbstractParser<DurableEventFormat>() {
      public DurableEventFormat parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new DurableEventFormat(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<DurableEventFormat> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits of the message: 0x1 payload, 0x2 emitterId, 0x4 emitterAggregateId, 0x8
     * systemTimestamp, 0x10 vectorTimestamp, 0x20 processId, 0x40 localLogId, 0x80
     * localSequenceNr, 0x100 persistOnEventSequenceNr, 0x200 deliveryId and 0x400
     * persistOnEventId. The repeated list has no bit, because for a list presence is simply a
     * nonzero size.
     */
    private int bitField0_;
    public static final int PAYLOAD_FIELD_NUMBER = 1;
    private com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat payload_;
    /**
     * <code>optional .PayloadFormat payload = 1;</code>
     */
    public boolean hasPayload() {
      // Reports only the presence bit. getPayload returns the default instance when the field is
      // absent, so this check is the only way to tell absent from empty.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional .PayloadFormat payload = 1;</code>
     */
    public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat getPayload() {
      return payload_;
    }
    /**
     * <code>optional .PayloadFormat payload = 1;</code>
     */
    public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormatOrBuilder getPayloadOrBuilder() {
      return payload_;
    }

    public static final int EMITTERID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString. Each getter converts the value to the form it needs
     * and may cache that form back here, and this is the only mutation a message undergoes after
     * construction.
     */
    private java.lang.Object emitterId_;
    /**
     * <code>optional string emitterId = 2;</code>
     */
    public boolean hasEmitterId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string emitterId = 2;</code>
     */
    public java.lang.String getEmitterId() {
      // Decodes the bytes as UTF-8 on first use. The decoded String replaces the bytes only when
      // they are valid UTF-8. Otherwise every call decodes again, with invalid sequences replaced,
      // and the original bytes remain in the field for serialization.
      java.lang.Object ref = emitterId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          emitterId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string emitterId = 2;</code>
     */
    public com.google.protobuf.ByteString
        getEmitterIdBytes() {
      // Encodes a cached String back to UTF-8 and caches the bytes instead, so repeated
      // serialization does not re-encode. The field therefore switches between its two forms
      // depending on which getter ran last, and both forms carry the same text.
      java.lang.Object ref = emitterId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        emitterId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int EMITTERAGGREGATEID_FIELD_NUMBER = 3;
    private java.lang.Object emitterAggregateId_;
    /**
     * <code>optional string emitterAggregateId = 3;</code>
     */
    public boolean hasEmitterAggregateId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string emitterAggregateId = 3;</code>
     */
    public java.lang.String getEmitterAggregateId() {
      java.lang.Object ref = emitterAggregateId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          emitterAggregateId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string emitterAggregateId = 3;</code>
     */
    public com.google.protobuf.ByteString
        getEmitterAggregateIdBytes() {
      java.lang.Object ref = emitterAggregateId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        emitterAggregateId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Holds each element lazily as a String or as bytes. In a parsed message the list is read-only
     * once parsing ends, and when nothing was read it is the shared empty list from initFields.
     */
    public static final int CUSTOMDESTINATIONAGGREGATEIDS_FIELD_NUMBER = 4;
    private com.google.protobuf.LazyStringList customDestinationAggregateIds_;
    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    public java.util.List<java.lang.String>
        getCustomDestinationAggregateIdsList() {
      // Returns the internal list itself, without copying or wrapping, so callers receive whatever
      // read-only wrapper the parse or the build applied.
      return customDestinationAggregateIds_;
    }
    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    public int getCustomDestinationAggregateIdsCount() {
      // Element count, which is 0 both when the field never appeared and when it was explicitly
      // cleared, since a list has no separate presence bit.
      return customDestinationAggregateIds_.size();
    }
    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    public java.lang.String getCustomDestinationAggregateIds(int index) {
      return customDestinationAggregateIds_.get(index);
    }
    /**
     * <code>repeated string customDestinationAggregateIds = 4;</code>
     */
    public com.google.protobuf.ByteString
        getCustomDestinationAggregateIdsBytes(int index) {
      // Gives the element as UTF-8 bytes. writeTo and getSerializedSize read the list through this
      // accessor.
      return customDestinationAggregateIds_.getByteString(index);
    }

    public static final int SYSTEMTIMESTAMP_FIELD_NUMBER = 5;
    private long systemTimestamp_;
    /**
     * <code>optional int64 systemTimestamp = 5;</code>
     */
    public boolean hasSystemTimestamp() {
      // The message tests bit 0x8 here, while the Builder tracks the same field with 0x10.
      // buildPartial performs the translation between the two layouts.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional int64 systemTimestamp = 5;</code>
     */
    public long getSystemTimestamp() {
      return systemTimestamp_;
    }

    public static final int VECTORTIMESTAMP_FIELD_NUMBER = 6;
    private com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat vectorTimestamp_;
    /**
     * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
     */
    public boolean hasVectorTimestamp() {
      // Message bit 0x10; the Builder uses 0x20 for this field.
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
     */
    public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat getVectorTimestamp() {
      // Returns the default VectorTimeFormat when the field is unset, never null, because
      // initFields preloads it.
      return vectorTimestamp_;
    }
    /**
     * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
     */
    public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormatOrBuilder getVectorTimestampOrBuilder() {
      return vectorTimestamp_;
    }

    public static final int PROCESSID_FIELD_NUMBER = 7;
    private java.lang.Object processId_;
    /**
     * <code>optional string processId = 7;</code>
     */
    public boolean hasProcessId() {
      // Message bit 0x20; the Builder uses 0x40. The String and bytes getters below follow the
      // same lazy caching rule as emitterId.
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string processId = 7;</code>
     */
    public java.lang.String getProcessId() {
      java.lang.Object ref = processId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          processId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string processId = 7;</code>
     */
    public com.google.protobuf.ByteString
        getProcessIdBytes() {
      java.lang.Object ref = processId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        processId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int LOCALLOGID_FIELD_NUMBER = 8;
    private java.lang.Object localLogId_;
    /**
     * <code>optional string localLogId = 8;</code>
     */
    public boolean hasLocalLogId() {
      // Message bit 0x40; the Builder uses 0x80.
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string localLogId = 8;</code>
     */
    public java.lang.String getLocalLogId() {
      java.lang.Object ref = localLogId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          localLogId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string localLogId = 8;</code>
     */
    public com.google.protobuf.ByteString
        getLocalLogIdBytes() {
      java.lang.Object ref = localLogId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        localLogId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int LOCALSEQUENCENR_FIELD_NUMBER = 9;
    private long localSequenceNr_;
    /**
     * <code>optional int64 localSequenceNr = 9;</code>
     */
    public boolean hasLocalSequenceNr() {
      // Message bit 0x80; the Builder uses 0x100. An unset field reads as 0, so call this to
      // distinguish an absent value from an explicit zero.
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional int64 localSequenceNr = 9;</code>
     */
    public long getLocalSequenceNr() {
      return localSequenceNr_;
    }

    public static final int PERSISTONEVENTSEQUENCENR_FIELD_NUMBER = 10;
    private long persistOnEventSequenceNr_;
    /**
     * <code>optional int64 persistOnEventSequenceNr = 10;</code>
     */
    public boolean hasPersistOnEventSequenceNr() {
      // Message bit 0x100; the Builder uses 0x200.
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional int64 persistOnEventSequenceNr = 10;</code>
     */
    public long getPersistOnEventSequenceNr() {
      return persistOnEventSequenceNr_;
    }

    public static final int DELIVERYID_FIELD_NUMBER = 11;
    private java.lang.Object deliveryId_;
    /**
     * <code>optional string deliveryId = 11;</code>
     */
    public boolean hasDeliveryId() {
      // Message bit 0x200; the Builder uses 0x400.
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional string deliveryId = 11;</code>
     */
    public java.lang.String getDeliveryId() {
      java.lang.Object ref = deliveryId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deliveryId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string deliveryId = 11;</code>
     */
    public com.google.protobuf.ByteString
        getDeliveryIdBytes() {
      java.lang.Object ref = deliveryId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        deliveryId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int PERSISTONEVENTID_FIELD_NUMBER = 12;
    private com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat persistOnEventId_;
    /**
     * <code>optional .EventIdFormat persistOnEventId = 12;</code>
     */
    public boolean hasPersistOnEventId() {
      // Message bit 0x400; the Builder uses 0x800, the highest bit either layout in this file
      // needs.
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional .EventIdFormat persistOnEventId = 12;</code>
     */
    public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat getPersistOnEventId() {
      return persistOnEventId_;
    }
    /**
     * <code>optional .EventIdFormat persistOnEventId = 12;</code>
     */
    public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormatOrBuilder getPersistOnEventIdOrBuilder() {
      return persistOnEventId_;
    }

    /**
     * Sets every field to its default without touching presence bits. It runs in the parsing
     * constructor before reading and in the static initializer on the default instance.
     */
    private void initFields() {
      payload_ = com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.getDefaultInstance();
      emitterId_ = "";
      emitterAggregateId_ = "";
      customDestinationAggregateIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      systemTimestamp_ = 0L;
      vectorTimestamp_ = com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.getDefaultInstance();
      processId_ = "";
      localLogId_ = "";
      localSequenceNr_ = 0L;
      persistOnEventSequenceNr_ = 0L;
      deliveryId_ = "";
      persistOnEventId_ = com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.getDefaultInstance();
    }
    /**
     * Cached verdict of isInitialized: -1 means not yet checked, 0 means false and 1 means true.
     * Caching holds because the fields it depends on do not change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // The verdict depends only on the vector timestamp, and only when that field is present. No
      // other field is examined, so a message without a vector timestamp is always reported as
      // initialized.
      if (hasVectorTimestamp()) {
        if (!getVectorTimestamp().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and memoizes sizes first, including those of nested messages, which writeMessage
      // needs for their length prefixes. The string bytes cached by the getters during that pass
      // are then reused by the writes below.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, payload_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getEmitterIdBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getEmitterAggregateIdBytes());
      }
      // Writes one tagged entry per element, in list order, under field number 4. An empty list
      // writes nothing, with no presence check needed.
      for (int i = 0; i < customDestinationAggregateIds_.size(); i++) {
        output.writeBytes(4, customDestinationAggregateIds_.getByteString(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(5, systemTimestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(6, vectorTimestamp_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(7, getProcessIdBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(8, getLocalLogIdBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt64(9, localSequenceNr_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt64(10, persistOnEventSequenceNr_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(11, getDeliveryIdBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeMessage(12, persistOnEventId_);
      }
      // Unknown fields from parsing go last, so a message that is parsed and rewritten keeps data
      // this type does not understand.
      getUnknownFields().writeTo(output);
    }

    /**
     * Cached encoded size, with -1 meaning not yet computed. Like the other memoized value it
     * relies on the message not changing after construction.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, payload_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getEmitterIdBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getEmitterAggregateIdBytes());
      }
      {
        // Each list element costs its length-prefixed byte size plus one tag byte, because tag 34
        // for field 4 fits in a single varint byte. For example, the elements "ab" and "xyz" add
        // (1+2)+(1+3) = 7 data bytes plus 2 tag bytes, 9 in all.
        int dataSize = 0;
        for (int i = 0; i < customDestinationAggregateIds_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeBytesSizeNoTag(customDestinationAggregateIds_.getByteString(i));
        }
        size += dataSize;
        size += 1 * getCustomDestinationAggregateIdsList().size();
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // A timestamp of 300 costs one tag byte plus a two-byte varint, 3 bytes; a negative one
        // costs 11.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(5, systemTimestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, vectorTimestamp_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, getProcessIdBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, getLocalLogIdBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(9, localSequenceNr_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(10, persistOnEventSequenceNr_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(11, getDeliveryIdBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(12, persistOnEventId_);
      }
      // Unknown fields count toward the size because writeTo emits them. Leaving them out would
      // make length prefixes in an enclosing message wrong.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses a complete message from the bytes. It throws InvalidProtocolBufferException on
     * malformed input or when the result fails isInitialized.
     */
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message. To read several messages from one stream, use
     * parseDelimitedFrom.
     */
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream. It returns null when the stream is already at its
     * end.
     */
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A fresh builder with all fields unset. The default instance is used only for comparison and
     * is never mutated.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from a copy of the prototype's set fields through mergeFrom. Fields unset in the
     * prototype stay unset in the builder, even if they hold default values.
     */
    public static Builder newBuilder(com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder attached to a parent builder, so edits made through it are reported to the parent.
     * It is used when this message is edited as a sub-field through a parent's field builder.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code DurableEventFormat}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:DurableEventFormat)
        com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormatOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_DurableEventFormat_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_DurableEventFormat_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat.class, com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat.Builder.class);
      }

      // Construct using com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat.newBuilder()
      private Builder() {
        // Plain builder with no parent. Builders are obtained through newBuilder, toBuilder or a
        // parent's field builder, never constructed directly by callers.
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag alwaysUseFieldBuilders is on, the three sub-message field builders
       * are created up front. Otherwise each one is created lazily on the first call of its
       * getXBuilder method.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getPayloadFieldBuilder();
          getVectorTimestampFieldBuilder();
          getPersistOnEventIdFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field and every presence bit. Sub-messages already handed out through a field
       * builder are cleared in place rather than replaced, so those nested builders stay attached
       * and show the reset.
       */
      public Builder clear() {
        super.clear();
        if (payloadBuilder_ == null) {
          payload_ = com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.getDefaultInstance();
        } else {
          payloadBuilder_.clear();
        }
        // The Builder's presence bits match the message's only up to 0x4. Bit 0x8 here marks the
        // list as a private mutable copy, so systemTimestamp and each later field sit one bit
        // higher than in the message.
        bitField0_ = (bitField0_ & ~0x00000001);
        emitterId_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        emitterAggregateId_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        customDestinationAggregateIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        systemTimestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000010);
        if (vectorTimestampBuilder_ == null) {
          vectorTimestamp_ = com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.getDefaultInstance();
        } else {
          vectorTimestampBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        processId_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        localLogId_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        localSequenceNr_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        persistOnEventSequenceNr_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000200);
        deliveryId_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        if (persistOnEventIdBuilder_ == null) {
          persistOnEventId_ = com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.getDefaultInstance();
        } else {
          persistOnEventIdBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000800);
        return this;
      }

      /**
       * Copies through buildPartial, which freezes this builder's list and clears its mutable bit.
       * Neither builder can therefore change a list the other still uses: a later add on either
       * side copies it first.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_DurableEventFormat_descriptor;
      }

      public com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat getDefaultInstanceForType() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat.getDefaultInstance();
      }

      /**
       * Throws an UninitializedMessageException when the result fails isInitialized. Use
       * buildPartial to get the message without that check.
       */
      public com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat build() {
        com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies values into a new message and rewrites presence bits from the builder layout to the
       * message layout. Example: builder bits 0x10 (systemTimestamp) and 0x800 (persistOnEventId)
       * become message bits 0x8 and 0x400. Unset fields are copied as well and simply carry their
       * defaults.
       */
      public com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat buildPartial() {
        com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat result = new com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // With a field builder in use, the sub-message is built from it. Otherwise the stored
        // message is passed on as it is, shared between the builder and the result, which is
        // possible because messages are immutable.
        if (payloadBuilder_ == null) {
          result.payload_ = payload_;
        } else {
          result.payload_ = payloadBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.emitterId_ = emitterId_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.emitterAggregateId_ = emitterAggregateId_;
        // The list is frozen and shared with the result, and the builder drops its mutable bit. A
        // later add on this builder therefore copies the list first, instead of changing the
        // message that was just built.
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          customDestinationAggregateIds_ = new com.google.protobuf.UnmodifiableLazyStringList(
              customDestinationAggregateIds_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.customDestinationAggregateIds_ = customDestinationAggregateIds_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000008;
        }
        result.systemTimestamp_ = systemTimestamp_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000010;
        }
        if (vectorTimestampBuilder_ == null) {
          result.vectorTimestamp_ = vectorTimestamp_;
        } else {
          result.vectorTimestamp_ = vectorTimestampBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000020;
        }
        result.processId_ = processId_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000040;
        }
        result.localLogId_ = localLogId_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000080;
        }
        result.localSequenceNr_ = localSequenceNr_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000100;
        }
        result.persistOnEventSequenceNr_ = persistOnEventSequenceNr_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000200;
        }
        result.deliveryId_ = deliveryId_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000400;
        }
        if (persistOnEventIdBuilder_ == null) {
          result.persistOnEventId_ = persistOnEventId_;
        } else {
          result.persistOnEventId_ = persistOnEventIdBuilder_.build();
        }
        // Only the translated bits are stored, so the message never sees the builder's list bit
        // 0x8.
        result.bitField0_ = to_bitField0_;
        // Informs the base builder that a message was just built from its current state, which it
        // uses for change tracking toward a parent builder.
        onBuilt();
        return result;
      }

      /**
       * A message of this same type takes the typed path below. Any other message type falls back
       * to the base class's reflection-based merge, which matches fields by descriptor.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat) {
          return mergeFrom((com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Set scalar and string fields of other overwrite this builder's values, set sub-messages
       * merge recursively, list elements are appended and unknown fields are merged. Passing the
       * default instance is recognized by identity and changes nothing.
       */
      public Builder mergeFrom(com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat other) {
        if (other == com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat.getDefaultInstance()) return this;
        if (other.hasPayload()) {
          mergePayload(other.getPayload());
        }
        if (other.hasEmitterId()) {
          bitField0_ |= 0x00000002;
          // Copies the raw String-or-bytes object without conversion. Both forms are immutable, so
          // the two objects can share it.
          emitterId_ = other.emitterId_;
          onChanged();
        }
        if (other.hasEmitterAggregateId()) {
          bitField0_ |= 0x00000004;
          emitterAggregateId_ = other.emitterAggregateId_;
          onChanged();
        }
        // If this builder's list is empty, it adopts other's list directly and clears the mutable
        // bit, so the first later write copies it rather than altering other. Otherwise the list
        // is made mutable and other's elements are appended after the existing ones.
        if (!other.customDestinationAggregateIds_.isEmpty()) {
          if (customDestinationAggregateIds_.isEmpty()) {
            customDestinationAggregateIds_ = other.customDestinationAggregateIds_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureCustomDestinationAggregateIdsIsMutable();
            customDestinationAggregateIds_.addAll(other.customDestinationAggregateIds_);
          }
          onChanged();
        }
        if (other.hasSystemTimestamp()) {
          setSystemTimestamp(other.getSystemTimestamp());
        }
        if (other.hasVectorTimestamp()) {
          mergeVectorTimestamp(other.getVectorTimestamp());
        }
        if (other.hasProcessId()) {
          bitField0_ |= 0x00000040;
          processId_ = other.processId_;
          onChanged();
        }
        if (other.hasLocalLogId()) {
          bitField0_ |= 0x00000080;
          localLogId_ = other.localLogId_;
          onChanged();
        }
        if (other.hasLocalSequenceNr()) {
          setLocalSequenceNr(other.getLocalSequenceNr());
        }
        if (other.hasPersistOnEventSequenceNr()) {
          setPersistOnEventSequenceNr(other.getPersistOnEventSequenceNr());
        }
        if (other.hasDeliveryId()) {
          bitField0_ |= 0x00000400;
          deliveryId_ = other.deliveryId_;
          onChanged();
        }
        if (other.hasPersistOnEventId()) {
          mergePersistOnEventId(other.getPersistOnEventId());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not cached, unlike the message version, because builder fields keep changing. It reads
       * through getVectorTimestamp, so a value held in an active field builder is checked too.
       */
      public final boolean isInitialized() {
        if (hasVectorTimestamp()) {
          if (!getVectorTimestamp().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      /**
       * Parses a whole message first and merges it afterwards. On a parse error, the part read so
       * far is still merged in the finally block before the exception propagates, so after a
       * failure the builder may hold partial data.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.meldelio.eventuate.serializer.DurableEventFormats.DurableEventFormat) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder presence bits: 0x1 payload, 0x2 emitterId, 0x4 emitterAggregateId, 0x8
       * list-is-mutable, 0x10 systemTimestamp, 0x20 vectorTimestamp, 0x40 processId, 0x80
       * localLogId, 0x100 localSequenceNr, 0x200 persistOnEventSequenceNr, 0x400 deliveryId and
       * 0x800 persistOnEventId.
       */
      private int bitField0_;

      private com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat payload_ = com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.getDefaultInstance();
      /**
       * Null until getPayloadBuilder, or the alwaysUseFieldBuilders flag, creates it. Once it
       * exists it owns the value and payload_ is null, which is why every payload accessor checks
       * this field first.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormatOrBuilder> payloadBuilder_;
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat getPayload() {
        // Returns the stored message, or builds a view from the field builder when one is active,
        // so the result always reflects the latest edits.
        if (payloadBuilder_ == null) {
          return payload_;
        } else {
          return payloadBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public Builder setPayload(com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat value) {
        // On this path a null value throws NullPointerException before anything changes. With a
        // field builder active, the value goes to its setMessage instead.
        if (payloadBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          payloadBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public Builder setPayload(
          com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder builderForValue) {
        // Builds the given builder immediately, so later changes to that builder do not reach this
        // field. The build throws if that payload fails its own isInitialized check.
        if (payloadBuilder_ == null) {
          payload_ = builderForValue.build();
          onChanged();
        } else {
          payloadBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public Builder mergePayload(com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat value) {
        // Merges into the current value only when it is set and is not the shared default
        // instance. Otherwise value is stored as it is. Example: with no payload set, merging P
        // just stores P; with P1 set, the result is P1 with the fields set in P overwriting it.
        if (payloadBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              payload_ != com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.getDefaultInstance()) {
            payload_ =
              com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.newBuilder(payload_).mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          payloadBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public Builder clearPayload() {
        if (payloadBuilder_ == null) {
          payload_ = com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.getDefaultInstance();
          onChanged();
        } else {
          payloadBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder getPayloadBuilder() {
        // Marks the field present before returning the nested builder, so the payload counts as
        // set even if the caller makes no edits.
        bitField0_ |= 0x00000001;
        onChanged();
        return getPayloadFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormatOrBuilder getPayloadOrBuilder() {
        // Prefers the field builder's view when one exists, because payload_ is null after
        // ownership has moved to the field builder.
        if (payloadBuilder_ != null) {
          return payloadBuilder_.getMessageOrBuilder();
        } else {
          return payload_;
        }
      }
      /**
       * <code>optional .PayloadFormat payload = 1;</code>
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormatOrBuilder> 
          getPayloadFieldBuilder() {
        // Moves the current value into a new field builder that uses this builder as its parent,
        // passing isClean so that change notifications start in the matching state. payload_ is
        // then nulled, so nothing can read a stale copy.
        if (payloadBuilder_ == null) {
          payloadBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormatOrBuilder>(
                  payload_,
                  getParentForChildren(),
                  isClean());
          payload_ = null;
        }
        return payloadBuilder_;
      }

      private java.lang.Object emitterId_ = "";
      /**
       * <code>optional string emitterId = 2;</code>
       */
      public boolean hasEmitterId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional string emitterId = 2;</code>
       */
      public java.lang.String getEmitterId() {
        // Unlike the message getter, this caches the decoded String whether or not the bytes were
        // valid UTF-8. A later getEmitterIdBytes then encodes that String, not the original bytes.
        java.lang.Object ref = emitterId_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          emitterId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string emitterId = 2;</code>
       */
      public com.google.protobuf.ByteString
          getEmitterIdBytes() {
        // Converts a String to UTF-8 bytes and caches them, and serialization of the built message
        // can reuse those bytes.
        java.lang.Object ref = emitterId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          emitterId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string emitterId = 2;</code>
       */
      public Builder setEmitterId(
          java.lang.String value) {
        // Null throws NullPointerException. An empty string still sets the presence bit, so
        // hasEmitterId becomes true and the empty value is written to the output.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        emitterId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string emitterId = 2;</code>
       */
      public Builder clearEmitterId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Takes the value from the default instance, which is the empty string set by initFields.
        emitterId_ = getDefaultInstance().getEmitterId();
        onChanged();
        return this;
      }
      /**
       * <code>optional string emitterId = 2;</code>
       */
      public Builder setEmitterIdBytes(
          com.google.protobuf.ByteString value) {
        // Stores the bytes without UTF-8 validation; any decoding happens later, in getEmitterId.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        emitterId_ = value;
        onChanged();
        return this;
      }

      private java.lang.Object emitterAggregateId_ = "";
      /**
       * <code>optional string emitterAggregateId = 3;</code>
       */
      public boolean hasEmitterAggregateId() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string emitterAggregateId = 3;</code>
       */
      public java.lang.String getEmitterAggregateId() {
        java.lang.Object ref = emitterAggregateId_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          emitterAggregateId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string emitterAggregateId = 3;</code>
       */
      public com.google.protobuf.ByteString
          getEmitterAggregateIdBytes() {
        java.lang.Object ref = emitterAggregateId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          emitterAggregateId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string emitterAggregateId = 3;</code>
       */
      public Builder setEmitterAggregateId(
          java.lang.String value) {
        // Same rules as setEmitterId: null throws and an empty string counts as set.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        emitterAggregateId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string emitterAggregateId = 3;</code>
       */
      public Builder clearEmitterAggregateId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        emitterAggregateId_ = getDefaultInstance().getEmitterAggregateId();
        onChanged();
        return this;
      }
      /**
       * <code>optional string emitterAggregateId = 3;</code>
       */
      public Builder setEmitterAggregateIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        emitterAggregateId_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared empty list. Bit 0x8 of bitField0_ tells whether this field holds a
       * private mutable copy or a list shared with something else.
       */
      private com.google.protobuf.LazyStringList customDestinationAggregateIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      /**
       * Copies on the first write, so the shared empty list, a list adopted from another message
       * by mergeFrom, or a list frozen by buildPartial is never modified. Example: after build,
       * adding an id copies the frozen list first, so the built message keeps its old contents.
       */
      private void ensureCustomDestinationAggregateIdsIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          customDestinationAggregateIds_ = new com.google.protobuf.LazyStringArrayList(customDestinationAggregateIds_);
          bitField0_ |= 0x00000008;
         }
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public java.util.List<java.lang.String>
          getCustomDestinationAggregateIdsList() {
        // Wraps the live list read-only. The view reflects later changes made through this
        // builder, so copy it if a snapshot is needed.
        return java.util.Collections.unmodifiableList(customDestinationAggregateIds_);
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public int getCustomDestinationAggregateIdsCount() {
        return customDestinationAggregateIds_.size();
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public java.lang.String getCustomDestinationAggregateIds(int index) {
        return customDestinationAggregateIds_.get(index);
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public com.google.protobuf.ByteString
          getCustomDestinationAggregateIdsBytes(int index) {
        return customDestinationAggregateIds_.getByteString(index);
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public Builder setCustomDestinationAggregateIds(
          int index, java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureCustomDestinationAggregateIdsIsMutable();
        // Replaces an existing element; an index outside 0 to count-1 fails through the list's own
        // bounds check.
        customDestinationAggregateIds_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public Builder addCustomDestinationAggregateIds(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureCustomDestinationAggregateIdsIsMutable();
        customDestinationAggregateIds_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public Builder addAllCustomDestinationAggregateIds(
          java.lang.Iterable<java.lang.String> values) {
        // Makes the list mutable, then appends each value in iteration order through the library
        // helper, which is also where null values are handled.
        ensureCustomDestinationAggregateIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, customDestinationAggregateIds_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public Builder clearCustomDestinationAggregateIds() {
        // Returns to the shared empty list and drops the mutable bit, so the next add allocates a
        // fresh copy.
        customDestinationAggregateIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string customDestinationAggregateIds = 4;</code>
       */
      public Builder addCustomDestinationAggregateIdsBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureCustomDestinationAggregateIdsIsMutable();
        // Stores the bytes as an element without validation; getCustomDestinationAggregateIds
        // decodes them when read.
        customDestinationAggregateIds_.add(value);
        onChanged();
        return this;
      }

      /**
       * Tracked by builder bit 0x10, which becomes message bit 0x8 in buildPartial.
       */
      private long systemTimestamp_ ;
      /**
       * <code>optional int64 systemTimestamp = 5;</code>
       */
      public boolean hasSystemTimestamp() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional int64 systemTimestamp = 5;</code>
       */
      public long getSystemTimestamp() {
        return systemTimestamp_;
      }
      /**
       * <code>optional int64 systemTimestamp = 5;</code>
       */
      public Builder setSystemTimestamp(long value) {
        // Any value, including 0, sets the presence bit, so an explicit 0 is written while an
        // unset field is left out of the output.
        bitField0_ |= 0x00000010;
        systemTimestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 systemTimestamp = 5;</code>
       */
      public Builder clearSystemTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000010);
        systemTimestamp_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Tracked by builder bit 0x20, which becomes message bit 0x10. Like payload, this value
       * moves into vectorTimestampBuilder_ once that field builder exists.
       */
      private com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat vectorTimestamp_ = com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormatOrBuilder> vectorTimestampBuilder_;
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public boolean hasVectorTimestamp() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat getVectorTimestamp() {
        // A value held in a field builder comes back through getMessage, so edits made through
        // getVectorTimestampBuilder are included.
        if (vectorTimestampBuilder_ == null) {
          return vectorTimestamp_;
        } else {
          return vectorTimestampBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public Builder setVectorTimestamp(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat value) {
        if (vectorTimestampBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          vectorTimestamp_ = value;
          onChanged();
        } else {
          vectorTimestampBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public Builder setVectorTimestamp(
          com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder builderForValue) {
        // Builds the passed builder at once; it throws if that vector time fails isInitialized,
        // and later edits to that builder are not seen here.
        if (vectorTimestampBuilder_ == null) {
          vectorTimestamp_ = builderForValue.build();
          onChanged();
        } else {
          vectorTimestampBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public Builder mergeVectorTimestamp(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat value) {
        // Merges into the current value only when it is set and is not the default instance;
        // otherwise value replaces it. The presence bit is set in every case, even when value is
        // itself empty.
        if (vectorTimestampBuilder_ == null) {
          if (((bitField0_ & 0x00000020) == 0x00000020) &&
              vectorTimestamp_ != com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.getDefaultInstance()) {
            vectorTimestamp_ =
              com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.newBuilder(vectorTimestamp_).mergeFrom(value).buildPartial();
          } else {
            vectorTimestamp_ = value;
          }
          onChanged();
        } else {
          vectorTimestampBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public Builder clearVectorTimestamp() {
        // With a field builder active, the nested value is cleared in place, so builders obtained
        // earlier still refer to this field.
        if (vectorTimestampBuilder_ == null) {
          vectorTimestamp_ = com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.getDefaultInstance();
          onChanged();
        } else {
          vectorTimestampBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder getVectorTimestampBuilder() {
        // Marks the field present before handing out the nested builder. Because isInitialized
        // examines this field only when it is present, this can make build fail until the nested
        // value is complete.
        bitField0_ |= 0x00000020;
        onChanged();
        return getVectorTimestampFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormatOrBuilder getVectorTimestampOrBuilder() {
        if (vectorTimestampBuilder_ != null) {
          return vectorTimestampBuilder_.getMessageOrBuilder();
        } else {
          return vectorTimestamp_;
        }
      }
      /**
       * <code>optional .VectorTimeFormat vectorTimestamp = 6;</code>
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormatOrBuilder> 
          getVectorTimestampFieldBuilder() {
        // Hands the current value to a new field builder parented to this builder and nulls
        // vectorTimestamp_, so accessors must go through the field builder from then on.
        if (vectorTimestampBuilder_ == null) {
          vectorTimestampBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormatOrBuilder>(
                  vectorTimestamp_,
                  getParentForChildren(),
                  isClean());
          vectorTimestamp_ = null;
        }
        return vectorTimestampBuilder_;
      }

      /**
       * Tracked by builder bit 0x40, which becomes message bit 0x20.
       */
      private java.lang.Object processId_ = "";
      /**
       * <code>optional string processId = 7;</code>
       */
      public boolean hasProcessId() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional string processId = 7;</code>
       */
      public java.lang.String getProcessId() {
        // Caches the decoded String even for bytes that are not valid UTF-8, as the other builder
        // string getters do.
        java.lang.Object ref = processId_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          processId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string processId = 7;</code>
       */
      public com.google.protobuf.ByteString
          getProcessIdBytes() {
        java.lang.Object ref = processId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          processId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string processId = 7;</code>
       */
      public Builder setProcessId(
          java.lang.String value) {
        // Null throws NullPointerException; an empty string still marks the field present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        processId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string processId = 7;</code>
       */
      public Builder clearProcessId() {
        bitField0_ = (bitField0_ & ~0x00000040);
        processId_ = getDefaultInstance().getProcessId();
        onChanged();
        return this;
      }
      /**
       * <code>optional string processId = 7;</code>
       */
      public Builder setProcessIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        processId_ = value;
        onChanged();
        return this;
      }

      /**
       * Tracked by builder bit 0x80, which becomes message bit 0x40.
       */
      private java.lang.Object localLogId_ = "";
      /**
       * <code>optional string localLogId = 8;</code>
       */
      public boolean hasLocalLogId() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional string localLogId = 8;</code>
       */
      public java.lang.String getLocalLogId() {
        java.lang.Object ref = localLogId_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          localLogId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string localLogId = 8;</code>
       */
      public com.google.protobuf.ByteString
          getLocalLogIdBytes() {
        java.lang.Object ref = localLogId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          localLogId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string localLogId = 8;</code>
       */
      public Builder setLocalLogId(
          java.lang.String value) {
        // Null throws NullPointerException; an empty string still marks the field present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        localLogId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string localLogId = 8;</code>
       */
      public Builder clearLocalLogId() {
        bitField0_ = (bitField0_ & ~0x00000080);
        localLogId_ = getDefaultInstance().getLocalLogId();
        onChanged();
        return this;
      }
      /**
       * <code>optional string localLogId = 8;</code>
       */
      public Builder setLocalLogIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        localLogId_ = value;
        onChanged();
        return this;
      }

      /**
       * Tracked by builder bit 0x100, which becomes message bit 0x80.
       */
      private long localSequenceNr_ ;
      /**
       * <code>optional int64 localSequenceNr = 9;</code>
       */
      public boolean hasLocalSequenceNr() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional int64 localSequenceNr = 9;</code>
       */
      public long getLocalSequenceNr() {
        return localSequenceNr_;
      }
      /**
       * <code>optional int64 localSequenceNr = 9;</code>
       */
      public Builder setLocalSequenceNr(long value) {
        // Sets the bit for any value, so 0 is written explicitly and is distinguishable from an
        // unset field.
        bitField0_ |= 0x00000100;
        localSequenceNr_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 localSequenceNr = 9;</code>
       */
      public Builder clearLocalSequenceNr() {
        bitField0_ = (bitField0_ & ~0x00000100);
        localSequenceNr_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Tracked by builder bit 0x200, which becomes message bit 0x100.
       */
      private long persistOnEventSequenceNr_ ;
      /**
       * <code>optional int64 persistOnEventSequenceNr = 10;</code>
       */
      public boolean hasPersistOnEventSequenceNr() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional int64 persistOnEventSequenceNr = 10;</code>
       */
      public long getPersistOnEventSequenceNr() {
        return persistOnEventSequenceNr_;
      }
      /**
       * <code>optional int64 persistOnEventSequenceNr = 10;</code>
       */
      public Builder setPersistOnEventSequenceNr(long value) {
        // Sets the bit for any value, including 0 and negative numbers; negative numbers cost ten
        // bytes on the wire.
        bitField0_ |= 0x00000200;
        persistOnEventSequenceNr_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 persistOnEventSequenceNr = 10;</code>
       */
      public Builder clearPersistOnEventSequenceNr() {
        bitField0_ = (bitField0_ & ~0x00000200);
        persistOnEventSequenceNr_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Tracked by builder bit 0x400, which becomes message bit 0x200.
       */
      private java.lang.Object deliveryId_ = "";
      /**
       * <code>optional string deliveryId = 11;</code>
       */
      public boolean hasDeliveryId() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>optional string deliveryId = 11;</code>
       */
      public java.lang.String getDeliveryId() {
        java.lang.Object ref = deliveryId_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          deliveryId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string deliveryId = 11;</code>
       */
      public com.google.protobuf.ByteString
          getDeliveryIdBytes() {
        java.lang.Object ref = deliveryId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deliveryId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string deliveryId = 11;</code>
       */
      public Builder setDeliveryId(
          java.lang.String value) {
        // Null throws NullPointerException; an empty string still marks the field present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        deliveryId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string deliveryId = 11;</code>
       */
      public Builder clearDeliveryId() {
        bitField0_ = (bitField0_ & ~0x00000400);
        deliveryId_ = getDefaultInstance().getDeliveryId();
        onChanged();
        return this;
      }
      /**
       * <code>optional string deliveryId = 11;</code>
       */
      public Builder setDeliveryIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        deliveryId_ = value;
        onChanged();
        return this;
      }

      /**
       * Tracked by builder bit 0x800, which becomes message bit 0x400. It moves into
       * persistOnEventIdBuilder_ once that field builder exists.
       */
      private com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat persistOnEventId_ = com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormatOrBuilder> persistOnEventIdBuilder_;
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public boolean hasPersistOnEventId() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat getPersistOnEventId() {
        // Returns the field builder's current message when one is active, or else the stored
        // value, which is never null while no field builder exists.
        if (persistOnEventIdBuilder_ == null) {
          return persistOnEventId_;
        } else {
          return persistOnEventIdBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public Builder setPersistOnEventId(com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat value) {
        if (persistOnEventIdBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          persistOnEventId_ = value;
          onChanged();
        } else {
          persistOnEventIdBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000800;
        return this;
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public Builder setPersistOnEventId(
          com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder builderForValue) {
        // Builds the given builder at once. EventIdFormat builds never fail the initialization
        // check, so this throws only if that builder's own build does.
        if (persistOnEventIdBuilder_ == null) {
          persistOnEventId_ = builderForValue.build();
          onChanged();
        } else {
          persistOnEventIdBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000800;
        return this;
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public Builder mergePersistOnEventId(com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat value) {
        // Merges into the current value only when it is set and is not the default instance.
        // Example: current processId "a" with sequenceNr 3, merged with a value setting only
        // sequenceNr 7, gives "a" with 7.
        if (persistOnEventIdBuilder_ == null) {
          if (((bitField0_ & 0x00000800) == 0x00000800) &&
              persistOnEventId_ != com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.getDefaultInstance()) {
            persistOnEventId_ =
              com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.newBuilder(persistOnEventId_).mergeFrom(value).buildPartial();
          } else {
            persistOnEventId_ = value;
          }
          onChanged();
        } else {
          persistOnEventIdBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000800;
        return this;
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public Builder clearPersistOnEventId() {
        if (persistOnEventIdBuilder_ == null) {
          persistOnEventId_ = com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.getDefaultInstance();
          onChanged();
        } else {
          persistOnEventIdBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000800);
        return this;
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder getPersistOnEventIdBuilder() {
        // Marks the field present before handing out the nested builder, so the field is written
        // even if no nested field is ever set.
        bitField0_ |= 0x00000800;
        onChanged();
        return getPersistOnEventIdFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormatOrBuilder getPersistOnEventIdOrBuilder() {
        if (persistOnEventIdBuilder_ != null) {
          return persistOnEventIdBuilder_.getMessageOrBuilder();
        } else {
          return persistOnEventId_;
        }
      }
      /**
       * <code>optional .EventIdFormat persistOnEventId = 12;</code>
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormatOrBuilder> 
          getPersistOnEventIdFieldBuilder() {
        // Moves the current value into a field builder parented to this builder, passing isClean
        // for notification state, and nulls persistOnEventId_ so it cannot be read stale.
        if (persistOnEventIdBuilder_ == null) {
          persistOnEventIdBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormatOrBuilder>(
                  persistOnEventId_,
                  getParentForChildren(),
                  isClean());
          persistOnEventId_ = null;
        }
        return persistOnEventIdBuilder_;
      }

      // @@protoc_insertion_point(builder_scope:DurableEventFormat)
    }

    static {
      // Creates the default instance through the no-init constructor and then fills its defaults.
      // bitField0_ stays 0, so every has method on it returns false.
      defaultInstance = new DurableEventFormat(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:DurableEventFormat)
  }

  /**
   * Read view shared by EventIdFormat and its Builder: a string process id with String and bytes
   * getters, and an int64 sequence number, each with a presence check.
   */
  public interface EventIdFormatOrBuilder extends
      // @@protoc_insertion_point(interface_extends:EventIdFormat)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>optional string processId = 1;</code>
     */
    boolean hasProcessId();
    /**
     * <code>optional string processId = 1;</code>
     */
    java.lang.String getProcessId();
    /**
     * <code>optional string processId = 1;</code>
     */
    com.google.protobuf.ByteString
        getProcessIdBytes();

    /**
     * <code>optional int64 sequenceNr = 2;</code>
     */
    boolean hasSequenceNr();
    /**
     * <code>optional int64 sequenceNr = 2;</code>
     */
    long getSequenceNr();
  }
  /**
   * Protobuf type {@code EventIdFormat}
   */
  public  static final class EventIdFormat extends
      com.google.protobuf.GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:EventIdFormat)
      EventIdFormatOrBuilder {
    // Use EventIdFormat.newBuilder() to construct.
    private EventIdFormat(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Called only from Builder.buildPartial, which assigns both fields and the presence bits
      // right afterwards; the builder's unknown fields carry over.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initializer for the default instance, whose fields initFields then
     * fills.
     */
    private EventIdFormat(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty instance used by the typed mergeFrom identity check and by the default
     * accessors of DurableEventFormat.persistOnEventId.
     */
    private static final EventIdFormat defaultInstance;
    public static EventIdFormat getDefaultInstance() {
      return defaultInstance;
    }

    public EventIdFormat getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Same read loop as DurableEventFormat. Tag 10 is field 1 with wire type 2, the
     * length-delimited process id, and tag 16 is field 2 with wire type 0, the varint sequence
     * number. Any other tag goes to the unknown-field set.
     */
    private EventIdFormat(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Keeps the raw bytes; decoding into a String is deferred to getProcessId.
            case 10: {
              bitField0_ |= 0x00000001;
              processId_ = input.readBytes();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              sequenceNr_ = input.readInt64();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly read message so Builder.mergeFrom can still merge what arrived
        // before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, freezing the unknown fields collected so far into the
        // message.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_EventIdFormat_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_EventIdFormat_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.class, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder.class);
    }

    /**
     * Entry point for every static parse overload of this type, running the parsing constructor
     * for each message read.
     */
    public static com.google.protobuf.Parser<EventIdFormat> PARSER =
        new com.google.protobuf.AbstractParser<EventIdFormat>() {
      public EventIdFormat parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new EventIdFormat(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<EventIdFormat> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits 0x1 for processId and 0x2 for sequenceNr. Having no repeated field, the
     * Builder uses the same layout.
     */
    private int bitField0_;
    public static final int PROCESSID_FIELD_NUMBER = 1;
    private java.lang.Object processId_;
    /**
     * <code>optional string processId = 1;</code>
     */
    public boolean hasProcessId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string processId = 1;</code>
     */
    public java.lang.String getProcessId() {
      // Decodes UTF-8 on first use and caches the String only when the bytes are valid; otherwise
      // the bytes are kept and decoded again on each call.
      java.lang.Object ref = processId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          processId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string processId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getProcessIdBytes() {
      // Encodes a cached String to UTF-8 bytes and caches them, so writeTo and getSerializedSize
      // reuse one encoding.
      java.lang.Object ref = processId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        processId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int SEQUENCENR_FIELD_NUMBER = 2;
    private long sequenceNr_;
    /**
     * <code>optional int64 sequenceNr = 2;</code>
     */
    public boolean hasSequenceNr() {
      // An unset sequenceNr reads as 0; this check distinguishes that from an explicit 0.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int64 sequenceNr = 2;</code>
     */
    public long getSequenceNr() {
      return sequenceNr_;
    }

    /**
     * Sets defaults only: an empty process id and 0. Presence bits are left for the parsing loop
     * or the builder to set.
     */
    private void initFields() {
      processId_ = "";
      sequenceNr_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Nothing is checked, so after the first call this always returns true from the cache.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Memoizes the size and the string bytes before writing, matching the write order used by
      // DurableEventFormat.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getProcessIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, sequenceNr_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Sums the tagged field sizes plus the unknown fields. Example: processId "p1" and sequenceNr
     * 5 give (1 tag + 1 length + 2 bytes) + (1 tag + 1 varint byte) = 6 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getProcessIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, sequenceNr_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses a complete message; it fails only on malformed input, since isInitialized always
      // passes for this type.
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes, returning null when the stream is
     * already at its end.
     */
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the set fields of prototype into a fresh builder, through the typed mergeFrom.
     */
    public static Builder newBuilder(com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder parented to another builder; DurableEventFormat's persistOnEventId field builder
     * uses it to report nested edits upward.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code EventIdFormat}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:EventIdFormat)
        com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormatOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_EventIdFormat_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_EventIdFormat_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.class, com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.Builder.class);
      }

      // Construct using com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * This type has no sub-message fields, so the flag has nothing to force.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets both fields and their presence bits; the base class clear also drops the unknown
       * fields.
       */
      public Builder clear() {
        super.clear();
        processId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        sequenceNr_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Copies through buildPartial, which never fails for this type, so the clone holds the same
       * set fields.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.internal_static_EventIdFormat_descriptor;
      }

      public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat getDefaultInstanceForType() {
        return com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.getDefaultInstance();
      }

      /**
       * isInitialized is always true for this type, so this never throws the uninitialized
       * exception and behaves like buildPartial.
       */
      public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat build() {
        com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Presence bits map one to one here, because this type has no repeated field shifting the
       * builder layout.
       */
      public com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat buildPartial() {
        com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat result = new com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.processId_ = processId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sequenceNr_ = sequenceNr_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(com.google.protobuf.Message other) {
        // Same-type messages take the typed merge below; other message types go through the base
        // class's reflection-based merge.
        if (other instanceof com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat) {
          return mergeFrom((com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Set fields of other overwrite this builder's values and unknown fields merge. The default
       * instance is skipped by identity.
       */
      public Builder mergeFrom(com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat other) {
        if (other == com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat.getDefaultInstance()) return this;
        if (other.hasProcessId()) {
          bitField0_ |= 0x00000001;
          processId_ = other.processId_;
          onChanged();
        }
        if (other.hasSequenceNr()) {
          setSequenceNr(other.getSequenceNr());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * No field is checked, so any combination of set or unset fields builds.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses the whole input first. On an error, whatever was read so far is merged in the
       * finally block before the exception is rethrown.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.meldelio.eventuate.serializer.DurableEventFormats.EventIdFormat) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private java.lang.Object processId_ = "";
      /**
       * <code>optional string processId = 1;</code>
       */
      public boolean hasProcessId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional string processId = 1;</code>
       */
      public java.lang.String getProcessId() {
        // Caches the decoded String even for bytes that are not valid UTF-8; getProcessIdBytes
        // afterwards encodes that String, not the original bytes.
        java.lang.Object ref = processId_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          processId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string processId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getProcessIdBytes() {
        java.lang.Object ref = processId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          processId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string processId = 1;</code>
       */
      public Builder setProcessId(
          java.lang.String value) {
        // Null throws NullPointerException; an empty string still sets the presence bit and is
        // written.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        processId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string processId = 1;</code>
       */
      public Builder clearProcessId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Takes the default instance's value, the empty string set by initFields.
        processId_ = getDefaultInstance().getProcessId();
        onChanged();
        return this;
      }
      /**
       * <code>optional string processId = 1;</code>
       */
      public Builder setProcessIdBytes(
          com.google.protobuf.ByteString value) {
        // Stores the bytes without UTF-8 validation; decoding waits for getProcessId.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        processId_ = value;
        onChanged();
        return this;
      }

      private long sequenceNr_ ;
      /**
       * <code>optional int64 sequenceNr = 2;</code>
       */
      public boolean hasSequenceNr() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional int64 sequenceNr = 2;</code>
       */
      public long getSequenceNr() {
        return sequenceNr_;
      }
      /**
       * <code>optional int64 sequenceNr = 2;</code>
       */
      public Builder setSequenceNr(long value) {
        // Any value, including 0, sets the presence bit, so it is written to the output.
        bitField0_ |= 0x00000002;
        sequenceNr_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 sequenceNr = 2;</code>
       */
      public Builder clearSequenceNr() {
        bitField0_ = (bitField0_ & ~0x00000002);
        sequenceNr_ = 0L;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:EventIdFormat)
    }

    static {
      // Builds the empty default instance with presence bits all zero, so every has method on it
      // returns false.
      defaultInstance = new EventIdFormat(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:EventIdFormat)
  }

  /**
   * Filled by the assigner in the static block below and read by every getDescriptor and
   * internalGetFieldAccessorTable of DurableEventFormat and its Builder.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_DurableEventFormat_descriptor;
  /**
   * Reflection table for DurableEventFormat, created by the assigner and bound to the message and
   * Builder classes on first use.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_DurableEventFormat_fieldAccessorTable;
  /**
   * Filled by the assigner in the static block below and used by EventIdFormat's descriptor
   * accessors.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_EventIdFormat_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_EventIdFormat_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static block, which is set before any caller can
   * reach this class.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema for this file, split into string pieces only for length reasons. The
    // library parses it; nothing in this file reads its content directly.
    java.lang.String[] descriptorData = {
      "\n\031DurableEventFormats.proto\032\023CommonForm" +
      "ats.proto\"\360\002\n\022DurableEventFormat\022\037\n\007payl" +
      "oad\030\001 \001(\0132\016.PayloadFormat\022\021\n\temitterId\030\002" +
      " \001(\t\022\032\n\022emitterAggregateId\030\003 \001(\t\022%\n\035cust" +
      "omDestinationAggregateIds\030\004 \003(\t\022\027\n\017syste" +
      "mTimestamp\030\005 \001(\003\022*\n\017vectorTimestamp\030\006 \001(" +
      "\0132\021.VectorTimeFormat\022\021\n\tprocessId\030\007 \001(\t\022" +
      "\022\n\nlocalLogId\030\010 \001(\t\022\027\n\017localSequenceNr\030\t" +
      " \001(\003\022 \n\030persistOnEventSequenceNr\030\n \001(\003\022\022" +
      "\n\ndeliveryId\030\013 \001(\t\022(\n\020persistOnEventId\030\014 " +
      "\001(\0132\016.EventIdFormat\"6\n\rEventIdFormat\022\021\n\t" +
      "processId\030\001 \001(\t\022\022\n\nsequenceNr\030\002 \001(\003B%\n!c" +
      "om.meldelio.eventuate.serializerH\001"
    };
    // Called back by the library once the file descriptor is built. It stores the descriptor and
    // takes the message descriptors by position, 0 for DurableEventFormat and 1 for EventIdFormat,
    // so that order must match the message order in the serialized schema.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            descriptor = root;
            internal_static_DurableEventFormat_descriptor =
              getDescriptor().getMessageTypes().get(0);
            // The name list must follow the descriptor's field order. Each name is combined with
            // get, has, set and similar prefixes to find the accessor methods, so "EmitterId"
            // resolves getEmitterId, hasEmitterId and setEmitterId.
            internal_static_DurableEventFormat_fieldAccessorTable = new
              com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_DurableEventFormat_descriptor,
                new java.lang.String[] { "Payload", "EmitterId", "EmitterAggregateId", "CustomDestinationAggregateIds", "SystemTimestamp", "VectorTimestamp", "ProcessId", "LocalLogId", "LocalSequenceNr", "PersistOnEventSequenceNr", "DeliveryId", "PersistOnEventId", });
            internal_static_EventIdFormat_descriptor =
              getDescriptor().getMessageTypes().get(1);
            internal_static_EventIdFormat_fieldAccessorTable = new
              com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_EventIdFormat_descriptor,
                new java.lang.String[] { "ProcessId", "SequenceNr", });
            // Returns no extension registry, because no extensions need to be registered for these
            // types.
            return null;
          }
        };
    // Builds the file descriptor with CommonFormats' file descriptor as its one dependency.
    // Calling CommonFormats.getDescriptor here runs that class's initialization first, which
    // supplies the PayloadFormat and VectorTimeFormat types referenced by payload and
    // vectorTimestamp.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.meldelio.eventuate.serializer.CommonFormats.getDescriptor(),
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
