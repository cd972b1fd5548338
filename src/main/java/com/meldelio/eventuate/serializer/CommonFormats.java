/*
 * Defines three protocol buffer message types: one for an opaque payload with its serializer id
 * and manifest, and a list type whose elements pair a process id with a logical time. All three
 * are described by one file descriptor, which the static initializer at the end builds. Each
 * message is immutable once made. A private constructor parses it tag by tag from a
 * CodedInputStream, and a mutable Builder assembles or merges one. In both the message and the
 * builder, bits in bitField0_ record which fields are present. String fields are held as either a
 * String or a ByteString and converted on first access in each direction.
 */
package com.meldelio.eventuate.serializer;

/**
 * Holds the PayloadFormat, VectorTimeFormat and VectorTimeEntryFormat message types that
 * DurableEventFormats builds on, and the file descriptor they are built from.
 */
public final class CommonFormats {
  /**
   * Private, since the class exists only to group the nested message types and the shared
   * descriptor.
   */
  private CommonFormats() {}
  /**
   * The body is empty, so calling this leaves the given registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read accessors that both PayloadFormat and its Builder implement. Code that only reads the
   * fields can therefore take either a finished message or one still being built.
   */
  public interface PayloadFormatOrBuilder extends
      // @@protoc_insertion_point(interface_extends:PayloadFormat)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>optional int32 serializerId = 1;</code>
     */
    boolean hasSerializerId();
    /**
     * <code>optional int32 serializerId = 1;</code>
     */
    int getSerializerId();

    /**
     * <code>optional bytes payload = 2;</code>
     */
    boolean hasPayload();
    /**
     * <code>optional bytes payload = 2;</code>
     */
    com.google.protobuf.ByteString getPayload();

    /**
     * <code>optional string payloadManifest = 3;</code>
     */
    boolean hasPayloadManifest();
    /**
     * <code>optional string payloadManifest = 3;</code>
     */
    java.lang.String getPayloadManifest();
    /**
     * <code>optional string payloadManifest = 3;</code>
     */
    com.google.protobuf.ByteString
        getPayloadManifestBytes();
  }
  /**
   * Protobuf type {@code PayloadFormat}
   *
   * <pre>
   * An object serialized with Akka serialization.
   * </pre>
   */
  public static final class PayloadFormat extends
      com.google.protobuf.GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:PayloadFormat)
      PayloadFormatOrBuilder {
    // Use PayloadFormat.newBuilder() to construct.
    private PayloadFormat(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Copies the unknown fields the builder collected. Fields this type does not define
      // therefore survive a merge and a build, and writeTo emits them again.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initializer to make the default instance. It skips reading a builder
     * and takes an empty unknown field set; initFields then sets the field defaults.
     */
    private PayloadFormat(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * One shared instance with every field absent. Builder.mergeFrom compares against it by
     * identity and returns at once, and both getDefaultInstanceForType methods hand it out.
     */
    private static final PayloadFormat defaultInstance;
    public static PayloadFormat getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * The same shared instance, reached through an object instead of the class, for code that
     * holds only a Message.
     */
    public PayloadFormat getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Tags this type does not define, kept with their values so that re-serializing a parsed
     * message does not drop them.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      // Returned as is. The set is built once, in a constructor, and not changed afterwards.
      return this.unknownFields;
    }
    /**
     * Parses one message. It reads a tag, stores the matching field and sets its presence bit, and
     * repeats until readTag returns 0 at the end of input or parseUnknownField reports an
     * end-group tag. A field seen twice keeps its last value, because each case overwrites it.
     * Example: two occurrences of tag 8 carrying 3 and then 9 leave serializerId 9.
     */
    private PayloadFormat(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Sets the defaults first, so fields absent from the input read as 0, empty bytes and the
      // empty string.
      initFields();
      int mutable_bitField0_ = 0;
      // Collects every tag that no case matches, with its value, for unknownFields.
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
            // The default case comes first in the switch, but it runs only for tags no case below
            // matches. A false return means an end-group tag, which ends this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // A tag is the field number shifted left three bits, ORed with the wire type. So 8 is
            // (1 << 3) | 0: field 1, encoded as a varint.
            case 8: {
              bitField0_ |= 0x00000001;
              serializerId_ = input.readInt32();
              break;
            }
            // 18 is (2 << 3) | 2: field 2 with wire type 2, a length varint followed by that many
            // bytes.
            case 18: {
              bitField0_ |= 0x00000002;
              payload_ = input.readBytes();
              break;
            }
            // 26 is (3 << 3) | 2: field 3, length-delimited. The raw bytes are stored unchecked,
            // so a manifest that is not valid UTF-8 still parses and is decoded only by
            // getPayloadManifest.
            case 26: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              payloadManifest_ = bs;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the fields read so far, so Builder.mergeFrom can recover them through
        // getUnfinishedMessage before the exception goes on.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is rethrown as InvalidProtocolBufferException with the same
        // message and the partial result attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even a partial message ends with a built
        // unknown field set instead of a builder.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor that the outer class's static initializer took as message type 0.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.meldelio.eventuate.serializer.CommonFormats.internal_static_PayloadFormat_descriptor;
    }

    /**
     * Binds the names in the accessor table to this class's and its Builder's accessor methods on
     * first use. The reflective Message methods, such as getField and setField, then work for this
     * type.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.meldelio.eventuate.serializer.CommonFormats.internal_static_PayloadFormat_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.class, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder.class);
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload below delegates here. parsePartialFrom only
     * builds the message; the parseFrom variants of AbstractParser then reject it if isInitialized
     * is false.
     */
    public static com.google.protobuf.Parser<PayloadFormat> PARSER =
        new com.google.protobuf.AbstractParser<PayloadFormat>() {
      public PayloadFormat parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new PayloadFormat(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<PayloadFormat> getParserForType() {
      // Lets generic code parse another message of this type without naming the class.
      return PARSER;
    }

    /**
     * Presence bits: 0x1 is serializerId, 0x2 is payload and 0x4 is payloadManifest. A bit is set
     * when the field was read or set, even to its default value. An explicit serializerId of 0 is
     * therefore still written, while an absent one is not. Example: a message with serializerId
     * and payloadManifest present has bitField0_ 0x5.
     */
    private int bitField0_;
    public static final int SERIALIZERID_FIELD_NUMBER = 1;
    private int serializerId_;
    /**
     * <code>optional int32 serializerId = 1;</code>
     */
    public boolean hasSerializerId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int32 serializerId = 1;</code>
     */
    public int getSerializerId() {
      // Returns 0 when the field is absent. Only hasSerializerId tells that apart from a stored 0.
      return serializerId_;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString payload_;
    /**
     * <code>optional bytes payload = 2;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes payload = 2;</code>
     */
    public com.google.protobuf.ByteString getPayload() {
      // Returns ByteString.EMPTY when the field is absent.
      return payload_;
    }

    public static final int PAYLOADMANIFEST_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString. Parsing stores the raw bytes, and the two getters
     * below replace the stored form with the one they produce.
     */
    private java.lang.Object payloadManifest_;
    /**
     * <code>optional string payloadManifest = 3;</code>
     */
    public boolean hasPayloadManifest() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string payloadManifest = 3;</code>
     */
    public java.lang.String getPayloadManifest() {
      // Decodes the bytes as UTF-8 when called. The String is cached only if the bytes are valid
      // UTF-8, so invalid input is decoded again on each call while the original bytes stay stored
      // for re-serialization.
      java.lang.Object ref = payloadManifest_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          payloadManifest_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string payloadManifest = 3;</code>
     */
    public com.google.protobuf.ByteString
        getPayloadManifestBytes() {
      // Encodes a stored String as UTF-8 and caches the ByteString. writeTo and getSerializedSize
      // both call this, so the encoding is done once and not once per call.
      java.lang.Object ref = payloadManifest_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        payloadManifest_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Called by the parsing constructor and by the static initializer, before any field is read or
     * the default instance is handed out.
     */
    private void initFields() {
      serializerId_ = 0;
      payload_ = com.google.protobuf.ByteString.EMPTY;
      payloadManifest_ = "";
    }
    /**
     * Cached verdict: -1 means not yet checked, 0 means a required field is missing and 1 means
     * complete.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field of this type is required, so the check succeeds every time and the cached value
      // is only ever 1.
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the total size before writing; the return value itself is not used
      // here.
      getSerializedSize();
      // Only fields whose presence bit is set are written, in field-number order, followed by the
      // unknown fields kept from parsing.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, serializerId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getPayloadManifestBytes());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Cached after the first call. This works because no field value of a built message changes
     * afterwards; only the String or ByteString form of the manifest may be swapped.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeInt32Size counts the tag byte and the varint of the value. A negative int32 is
        // sign-extended to 64 bits and so takes ten bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, serializerId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // computeBytesSize counts the tag, the length varint and the bytes themselves. Example: a
        // 3-byte payload as field 2 takes 1 + 1 + 3 = 5 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getPayloadManifestBytes());
      }
      // Unknown fields are counted too, since writeTo emits them after the known ones.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Delegates to the superclass. During Java serialization, the superclass puts an object
      // holding the message's encoded bytes in place of the message.
      return super.writeReplace();
    }

    /**
     * Parses one complete message from a ByteString. Malformed bytes throw
     * InvalidProtocolBufferException.
     */
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The same for a byte array. With no required fields in this type, only malformed input fails.
     */
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the whole stream as one message, so it cannot read several messages in a row;
     * parseDelimitedFrom is for that.
     */
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes, so messages written with
     * writeDelimitedTo can be read one after another. Returns null when the stream is already at
     * its end.
     */
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Parses from an existing CodedInputStream until readTag returns 0.
     */
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns a new Builder with every field absent.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a Builder that holds the prototype's present fields and its unknown fields.
     */
    public static Builder newBuilder(com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a Builder for a modified copy; this message is left unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a Builder tied to a parent builder, so changes to it are reported to the parent
     * through onChanged.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code PayloadFormat}
     *
     * <pre>
     * An object serialized with Akka serialization.
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:PayloadFormat)
        com.meldelio.eventuate.serializer.CommonFormats.PayloadFormatOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        // The Builder reports the same descriptor as its message, so reflective code treats both
        // alike.
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_PayloadFormat_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_PayloadFormat_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.class, com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.Builder.class);
      }

      // Construct using com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Prepares nested field builders when alwaysUseFieldBuilders is on. PayloadFormat has no
       * field of message type, so the branch does nothing.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets each field to its default and clears its presence bit, and super.clear drops the
       * unknown fields. A build right after therefore gives a message with no field present.
       */
      public Builder clear() {
        super.clear();
        serializerId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        payload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        payloadManifest_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone() {
        // Copies through buildPartial, so cloning works even when required fields are missing.
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_PayloadFormat_descriptor;
      }

      public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat getDefaultInstanceForType() {
        return com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.getDefaultInstance();
      }

      /**
       * Throws an uninitialized-message exception when isInitialized is false. The message's
       * isInitialized for this type returns true every time, so build and buildPartial give the
       * same result.
       */
      public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat build() {
        com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each value and, separately, its presence bit. An absent field therefore keeps its
       * default value and stays absent in the result. The builder's fields are not reset, so
       * further changes and builds start from the same state.
       */
      public com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat buildPartial() {
        com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat result = new com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.serializerId_ = serializerId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.payload_ = payload_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.payloadManifest_ = payloadManifest_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Merges field by field when given a PayloadFormat. For any other message it falls back on
       * the descriptor-based merge of the superclass.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat) {
          return mergeFrom((com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Fields present in other overwrite this builder's, and absent ones leave it alone. Example:
       * this builder has serializerId 5 and payloadManifest "a", and other has only serializerId
       * 7; the result has 7 and "a".
       */
      public Builder mergeFrom(com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat other) {
        if (other == com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat.getDefaultInstance()) return this;
        if (other.hasSerializerId()) {
          setSerializerId(other.getSerializerId());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        // Copies the stored form, String or ByteString, as is, so no UTF-8 conversion happens
        // during the merge.
        if (other.hasPayloadManifest()) {
          bitField0_ |= 0x00000004;
          payloadManifest_ = other.payloadManifest_;
          onChanged();
        }
        // The unknown fields of both are combined instead of replaced.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message from the stream and merges it in. On a parse error it still merges
       * the part read before rethrowing, so the builder keeps what was parsed.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Presence bits with the same layout as the message's bitField0_.
       */
      private int bitField0_;

      private int serializerId_ ;
      /**
       * <code>optional int32 serializerId = 1;</code>
       */
      public boolean hasSerializerId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 serializerId = 1;</code>
       */
      public int getSerializerId() {
        return serializerId_;
      }
      /**
       * <code>optional int32 serializerId = 1;</code>
       */
      public Builder setSerializerId(int value) {
        // Marks the field present even when the value is 0, so it will be written.
        bitField0_ |= 0x00000001;
        serializerId_ = value;
        // onChanged reports the change to a parent builder, if there is one.
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 serializerId = 1;</code>
       */
      public Builder clearSerializerId() {
        // Clears the presence bit and restores 0, so the field is left out when written.
        bitField0_ = (bitField0_ & ~0x00000001);
        serializerId_ = 0;
        onChanged();
        return this;
      }

      private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>optional bytes payload = 2;</code>
       */
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes payload = 2;</code>
       */
      public com.google.protobuf.ByteString getPayload() {
        return payload_;
      }
      /**
       * <code>optional bytes payload = 2;</code>
       */
      public Builder setPayload(com.google.protobuf.ByteString value) {
        // Null is rejected. An empty ByteString is accepted and, with its bit set, is still
        // written as a field of length zero.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        payload_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bytes payload = 2;</code>
       */
      public Builder clearPayload() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Resets to the default instance's value, ByteString.EMPTY.
        payload_ = getDefaultInstance().getPayload();
        onChanged();
        return this;
      }

      /**
       * Held as a String or a ByteString, like the message field. setPayloadManifestBytes stores
       * bytes that getPayloadManifest decodes later.
       */
      private java.lang.Object payloadManifest_ = "";
      /**
       * <code>optional string payloadManifest = 3;</code>
       */
      public boolean hasPayloadManifest() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string payloadManifest = 3;</code>
       */
      public java.lang.String getPayloadManifest() {
        // Decodes stored bytes and caches the String only when they are valid UTF-8, so the raw
        // bytes survive until then.
        java.lang.Object ref = payloadManifest_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            payloadManifest_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string payloadManifest = 3;</code>
       */
      public com.google.protobuf.ByteString
          getPayloadManifestBytes() {
        java.lang.Object ref = payloadManifest_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          payloadManifest_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string payloadManifest = 3;</code>
       */
      public Builder setPayloadManifest(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        payloadManifest_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string payloadManifest = 3;</code>
       */
      public Builder clearPayloadManifest() {
        bitField0_ = (bitField0_ & ~0x00000004);
        // Resets to the default instance's value, the empty string.
        payloadManifest_ = getDefaultInstance().getPayloadManifest();
        onChanged();
        return this;
      }
      /**
       * <code>optional string payloadManifest = 3;</code>
       */
      public Builder setPayloadManifestBytes(
          com.google.protobuf.ByteString value) {
        // Stores the bytes without checking that they are UTF-8; getPayloadManifest decodes them
        // later.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        payloadManifest_ = value;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:PayloadFormat)
    }

    static {
      // Builds the default instance once, at class initialization, through the constructor that
      // reads nothing, then sets its fields to their defaults.
      defaultInstance = new PayloadFormat(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:PayloadFormat)
  }

  /**
   * Read accessors that both VectorTimeFormat and its Builder implement. The OrBuilder variants
   * can return finished entries or entry builders still being edited.
   */
  public interface VectorTimeFormatOrBuilder extends
      // @@protoc_insertion_point(interface_extends:VectorTimeFormat)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    java.util.List<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat> 
        getEntriesList();
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat getEntries(int index);
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    int getEntriesCount();
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    java.util.List<? extends com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder> 
        getEntriesOrBuilderList();
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder getEntriesOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code VectorTimeFormat}
   *
   * <pre>
   * A vector timestamp: one logical time per process.
   * </pre>
   */
  public static final class VectorTimeFormat extends
      com.google.protobuf.GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:VectorTimeFormat)
      VectorTimeFormatOrBuilder {
    // Use VectorTimeFormat.newBuilder() to construct.
    private VectorTimeFormat(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Takes the builder's unknown fields, as the other two message types do.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private VectorTimeFormat(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    private static final VectorTimeFormat defaultInstance;
    public static VectorTimeFormat getDefaultInstance() {
      return defaultInstance;
    }

    public VectorTimeFormat getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses a message whose only known field is the repeated entries field. Each occurrence
     * appends one entry, so entries keep their wire order. Example: three entries on the wire give
     * a list of size 3, with the first one read at index 0.
     */
    private VectorTimeFormat(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      // Bit 0x1 records whether entries_ already holds a new ArrayList. The list is created only
      // at the first entry, so a message with no entries keeps the shared empty list from
      // initFields.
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
            // 10 is (1 << 3) | 2: field 1, length-delimited, holding one embedded entry.
            case 10: {
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                entries_ = new java.util.ArrayList<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat>();
                mutable_bitField0_ |= 0x00000001;
              }
              // readMessage parses the entry through its parser's partial path. An entry missing
              // processId or logicalTime is accepted here and is caught later by isInitialized.
              entries_.add(input.readMessage(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Wraps the list in an unmodifiable view, after a failure too, so neither a finished nor a
        // partial message can have its entries changed.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          entries_ = java.util.Collections.unmodifiableList(entries_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeFormat_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeFormat_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.class, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder.class);
    }

    /**
     * The top-level parseFrom methods run isInitialized, so a required field missing in any entry
     * makes them throw.
     */
    public static com.google.protobuf.Parser<VectorTimeFormat> PARSER =
        new com.google.protobuf.AbstractParser<VectorTimeFormat>() {
      public VectorTimeFormat parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new VectorTimeFormat(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<VectorTimeFormat> getParserForType() {
      return PARSER;
    }

    public static final int ENTRIES_FIELD_NUMBER = 1;
    /**
     * Unmodifiable once the message exists: the shared empty list, the wrapped list the parser
     * filled, or the list frozen by buildPartial.
     */
    private java.util.List<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat> entries_;
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    public java.util.List<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat> getEntriesList() {
      // Returns the stored unmodifiable list itself, not a copy.
      return entries_;
    }
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    public java.util.List<? extends com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder> 
        getEntriesOrBuilderList() {
      // The list of finished entries also serves as the OrBuilder list, since each entry
      // implements that interface.
      return entries_;
    }
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    public int getEntriesCount() {
      return entries_.size();
    }
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat getEntries(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to getEntriesCount() - 1.
      return entries_.get(index);
    }
    /**
     * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
     */
    public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder getEntriesOrBuilder(
        int index) {
      return entries_.get(index);
    }

    private void initFields() {
      // The shared immutable empty list, used while no entry is present.
      entries_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Checks each entry in turn and stops at the first one that lacks a required field, caching
      // the verdict. Example: if the entry at index 1 has no logicalTime, the result is false and
      // cached as 0, and build would throw.
      for (int i = 0; i < getEntriesCount(); i++) {
        if (!getEntries(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches all sizes first, so the length prefix that writeMessage writes for
      // each entry is already known.
      getSerializedSize();
      // Each entry is written as its own field 1 with a length prefix, in list order, which the
      // appending parser restores.
      for (int i = 0; i < entries_.size(); i++) {
        output.writeMessage(1, entries_.get(i));
      }
      // Unknown fields kept from parsing follow the entries.
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // computeMessageSize counts the tag, the entry's length varint and the entry's own size.
      // Example: a 5-byte entry takes 1 + 1 + 5 = 7 bytes.
      for (int i = 0; i < entries_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, entries_.get(i));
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

    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code VectorTimeFormat}
     *
     * <pre>
     * A vector timestamp: one logical time per process.
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:VectorTimeFormat)
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormatOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeFormat_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeFormat_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.class, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.Builder.class);
      }

      // Construct using com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When alwaysUseFieldBuilders is on, switches to entry builders right away instead of at
       * first use.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getEntriesFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * In list mode, resets to the shared empty list and clears the ownership bit. In
       * field-builder mode, clears the RepeatedFieldBuilder instead.
       */
      public Builder clear() {
        super.clear();
        if (entriesBuilder_ == null) {
          entries_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          entriesBuilder_.clear();
        }
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeFormat_descriptor;
      }

      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat getDefaultInstanceForType() {
        return com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.getDefaultInstance();
      }

      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat build() {
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * In list mode, freezes the list and clears the ownership bit, so the built message can
       * share the list and the next change to this builder copies it first. In field-builder mode,
       * the RepeatedFieldBuilder builds the entry list. Example: build, then addEntries, then
       * build again gives two messages with different lists, and the first message keeps its
       * entries.
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat buildPartial() {
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat result = new com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat(this);
        int from_bitField0_ = bitField0_;
        if (entriesBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            entries_ = java.util.Collections.unmodifiableList(entries_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.entries_ = entries_;
        } else {
          result.entries_ = entriesBuilder_.build();
        }
        onBuilt();
        return result;
      }

      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat) {
          return mergeFrom((com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Appends the other message's entries after this builder's own. When this builder has none,
       * it adopts the other list without copying and clears the ownership bit, so the shared list
       * is copied before any later change.
       */
      public Builder mergeFrom(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat other) {
        if (other == com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat.getDefaultInstance()) return this;
        if (entriesBuilder_ == null) {
          if (!other.entries_.isEmpty()) {
            if (entries_.isEmpty()) {
              entries_ = other.entries_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureEntriesIsMutable();
              entries_.addAll(other.entries_);
            }
            onChanged();
          }
        } else {
          if (!other.entries_.isEmpty()) {
            // With an empty field builder, the field builder is disposed and the other list is
            // adopted. The builder goes back to list mode unless alwaysUseFieldBuilders makes it
            // create a new field builder at once.
            if (entriesBuilder_.isEmpty()) {
              entriesBuilder_.dispose();
              entriesBuilder_ = null;
              entries_ = other.entries_;
              bitField0_ = (bitField0_ & ~0x00000001);
              entriesBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getEntriesFieldBuilder() : null;
            } else {
              entriesBuilder_.addAllMessages(other.entries_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Recomputed on each call, since the builder can still change. True only if every entry has
       * both required fields.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getEntriesCount(); i++) {
          if (!getEntries(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      /**
       * On a parse error, entries read before the error are still merged before the exception is
       * rethrown.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.meldelio.eventuate.serializer.CommonFormats.VectorTimeFormat) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x1 here means entries_ is an ArrayList this builder owns and may change in place.
       */
      private int bitField0_;

      private java.util.List<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat> entries_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write: when the list is shared or immutable, it is first copied into a new
       * ArrayList. Example: after adopting a message's list in mergeFrom, the first addEntries
       * copies it, so that message's entries stay untouched.
       */
      private void ensureEntriesIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          entries_ = new java.util.ArrayList<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat>(entries_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Once non-null, this holds the entries and entries_ is null. Each accessor checks which of
       * the two is in use.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder> entriesBuilder_;

      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public java.util.List<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat> getEntriesList() {
        // Hands out an unmodifiable view, so callers can change the list only through this
        // builder.
        if (entriesBuilder_ == null) {
          return java.util.Collections.unmodifiableList(entries_);
        } else {
          return entriesBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public int getEntriesCount() {
        if (entriesBuilder_ == null) {
          return entries_.size();
        } else {
          return entriesBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat getEntries(int index) {
        if (entriesBuilder_ == null) {
          return entries_.get(index);
        } else {
          return entriesBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder setEntries(
          int index, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat value) {
        // Replaces the entry at index; an index outside the list throws. In list mode, a null
        // value throws NullPointerException before anything changes.
        if (entriesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEntriesIsMutable();
          entries_.set(index, value);
          onChanged();
        } else {
          entriesBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder setEntries(
          int index, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder builderForValue) {
        if (entriesBuilder_ == null) {
          ensureEntriesIsMutable();
          // Builds builderForValue now, so later edits to it do not reach this list. build throws
          // if the entry lacks a required field.
          entries_.set(index, builderForValue.build());
          onChanged();
        } else {
          entriesBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder addEntries(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat value) {
        // Appends at the end. In list mode, a null value throws NullPointerException before the
        // list is touched.
        if (entriesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEntriesIsMutable();
          entries_.add(value);
          onChanged();
        } else {
          entriesBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder addEntries(
          int index, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat value) {
        if (entriesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEntriesIsMutable();
          // Inserts at index and shifts later entries up by one. An index equal to the size
          // appends.
          entries_.add(index, value);
          onChanged();
        } else {
          entriesBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder addEntries(
          com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder builderForValue) {
        if (entriesBuilder_ == null) {
          ensureEntriesIsMutable();
          // Builds the value at the time of the call, as setEntries does.
          entries_.add(builderForValue.build());
          onChanged();
        } else {
          entriesBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder addEntries(
          int index, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder builderForValue) {
        if (entriesBuilder_ == null) {
          ensureEntriesIsMutable();
          entries_.add(index, builderForValue.build());
          onChanged();
        } else {
          entriesBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder addAllEntries(
          java.lang.Iterable<? extends com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat> values) {
        if (entriesBuilder_ == null) {
          ensureEntriesIsMutable();
          // Adds every element of values to the list, in iteration order.
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, entries_);
          onChanged();
        } else {
          entriesBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder clearEntries() {
        if (entriesBuilder_ == null) {
          // Drops the list by switching to the shared empty one, instead of clearing a list that a
          // built message may share.
          entries_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          entriesBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public Builder removeEntries(int index) {
        if (entriesBuilder_ == null) {
          ensureEntriesIsMutable();
          // Removes the entry and shifts later entries down, copying the list first if it is
          // shared.
          entries_.remove(index);
          onChanged();
        } else {
          entriesBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder getEntriesBuilder(
          int index) {
        // Switches this builder to field-builder mode if it is not already in it, then returns a
        // live builder for the entry at index. Edits to that builder show up in the next build.
        return getEntriesFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder getEntriesOrBuilder(
          int index) {
        if (entriesBuilder_ == null) {
          return entries_.get(index);  } else {
          // In field-builder mode, this may be a live entry builder instead of a finished entry.
          return entriesBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public java.util.List<? extends com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder> 
           getEntriesOrBuilderList() {
        if (entriesBuilder_ != null) {
          // Returns the field builder's view, which can mix finished entries and entry builders
          // still being edited.
          return entriesBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(entries_);
        }
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder addEntriesBuilder() {
        // Appends a default entry and returns its builder. That entry has neither required field
        // set, so build fails until both are given.
        return getEntriesFieldBuilder().addBuilder(
            com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.getDefaultInstance());
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder addEntriesBuilder(
          int index) {
        // The same, inserting at index.
        return getEntriesFieldBuilder().addBuilder(
            index, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.getDefaultInstance());
      }
      /**
       * <code>repeated .VectorTimeEntryFormat entries = 1;</code>
       */
      public java.util.List<com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder> 
           getEntriesBuilderList() {
        // Returns builders for all entries, switching to field-builder mode.
        return getEntriesFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder> 
          getEntriesFieldBuilder() {
        // Creates the RepeatedFieldBuilder on first use. It hands over the current list and
        // whether this builder owns it, then sets entries_ to null so every later access goes
        // through the field builder.
        if (entriesBuilder_ == null) {
          entriesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder>(
                  entries_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          entries_ = null;
        }
        return entriesBuilder_;
      }

      // @@protoc_insertion_point(builder_scope:VectorTimeFormat)
    }

    static {
      defaultInstance = new VectorTimeFormat(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:VectorTimeFormat)
  }

  /**
   * Read accessors shared with the Builder. Both fields are required, so the has-methods decide
   * whether an entry is valid, not only whether a value is present.
   */
  public interface VectorTimeEntryFormatOrBuilder extends
      // @@protoc_insertion_point(interface_extends:VectorTimeEntryFormat)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>required string processId = 1;</code>
     */
    boolean hasProcessId();
    /**
     * <code>required string processId = 1;</code>
     */
    java.lang.String getProcessId();
    /**
     * <code>required string processId = 1;</code>
     */
    com.google.protobuf.ByteString
        getProcessIdBytes();

    /**
     * <code>required int64 logicalTime = 2;</code>
     */
    boolean hasLogicalTime();
    /**
     * <code>required int64 logicalTime = 2;</code>
     */
    long getLogicalTime();
  }
  /**
   * Protobuf type {@code VectorTimeEntryFormat}
   */
  public static final class VectorTimeEntryFormat extends
      com.google.protobuf.GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:VectorTimeEntryFormat)
      VectorTimeEntryFormatOrBuilder {
    // Use VectorTimeEntryFormat.newBuilder() to construct.
    private VectorTimeEntryFormat(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private VectorTimeEntryFormat(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    private static final VectorTimeEntryFormat defaultInstance;
    public static VectorTimeEntryFormat getDefaultInstance() {
      return defaultInstance;
    }

    public VectorTimeEntryFormat getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses one entry. Tag 10 is (1 << 3) | 2, the process id as length-delimited bytes. Tag 16
     * is (2 << 3) | 0, the logical time as a varint. Neither field is checked for presence here;
     * isInitialized does that later.
     */
    private VectorTimeEntryFormat(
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
            case 10: {
              // Keeps the raw bytes; they are decoded to a String only when getProcessId is first
              // called.
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              processId_ = bs;
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              // readInt64 reads a plain varint, so a negative time takes ten bytes on the wire.
              logicalTime_ = input.readInt64();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeEntryFormat_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeEntryFormat_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.class, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder.class);
    }

    public static com.google.protobuf.Parser<VectorTimeEntryFormat> PARSER =
        new com.google.protobuf.AbstractParser<VectorTimeEntryFormat>() {
      public VectorTimeEntryFormat parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new VectorTimeEntryFormat(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<VectorTimeEntryFormat> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int PROCESSID_FIELD_NUMBER = 1;
    /**
     * Held as a String or a ByteString and converted lazily by the getters below, like the payload
     * manifest.
     */
    private java.lang.Object processId_;
    /**
     * <code>required string processId = 1;</code>
     */
    public boolean hasProcessId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string processId = 1;</code>
     */
    public java.lang.String getProcessId() {
      // Returns "" when the field is absent. Only hasProcessId tells that apart from an empty id
      // that is present.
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
     * <code>required string processId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getProcessIdBytes() {
      // Caches the UTF-8 encoding, which writeTo and getSerializedSize both use.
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

    public static final int LOGICALTIME_FIELD_NUMBER = 2;
    private long logicalTime_;
    /**
     * <code>required int64 logicalTime = 2;</code>
     */
    public boolean hasLogicalTime() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int64 logicalTime = 2;</code>
     */
    public long getLogicalTime() {
      // A stored 0 and an absent time both return 0 here. Only hasLogicalTime tells them apart,
      // and only absence fails isInitialized.
      return logicalTime_;
    }

    private void initFields() {
      processId_ = "";
      logicalTime_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Both fields are required, so the result is false if either presence bit is missing, and it
     * is cached after the first check. Example: an entry parsed with only tag 10 is not
     * initialized, so the top-level parseFrom and build reject it.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasProcessId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasLogicalTime()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Writes the present fields in field-number order. A partial entry from buildPartial writes
      // only what it has.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The id goes out as the bytes that getProcessIdBytes caches.
        output.writeBytes(1, getProcessIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, logicalTime_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: process id "p" and time 5 give 1 + 1 + 1 bytes for field 1 and 1 + 1 bytes for
     * field 2, so 5 bytes in all.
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
          .computeInt64Size(2, logicalTime_);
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

    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code VectorTimeEntryFormat}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:VectorTimeEntryFormat)
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormatOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeEntryFormat_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeEntryFormat_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.class, com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.Builder.class);
      }

      // Construct using com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears both values and presence bits, so the builder is incomplete again until both are
       * set.
       */
      public Builder clear() {
        super.clear();
        processId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        logicalTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.meldelio.eventuate.serializer.CommonFormats.internal_static_VectorTimeEntryFormat_descriptor;
      }

      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat getDefaultInstanceForType() {
        return com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.getDefaultInstance();
      }

      /**
       * Throws when either required field was never set; buildPartial skips that check.
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat build() {
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies both values and their bits. The result may lack required fields, which its own
       * isInitialized then reports.
       */
      public com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat buildPartial() {
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat result = new com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.processId_ = processId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.logicalTime_ = logicalTime_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat) {
          return mergeFrom((com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Fields present in other overwrite this builder's. The process id is copied in its stored
       * form, with no conversion.
       */
      public Builder mergeFrom(com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat other) {
        if (other == com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat.getDefaultInstance()) return this;
        if (other.hasProcessId()) {
          bitField0_ |= 0x00000001;
          processId_ = other.processId_;
          onChanged();
        }
        if (other.hasLogicalTime()) {
          // Goes through setLogicalTime, which sets the presence bit and reports the change.
          setLogicalTime(other.getLogicalTime());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Evaluated fresh on each call, since the builder can still change.
       */
      public final boolean isInitialized() {
        if (!hasProcessId()) {
          
          return false;
        }
        if (!hasLogicalTime()) {
          
          return false;
        }
        return true;
      }

      /**
       * On a parse error, merges whatever fields were read before rethrowing.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.meldelio.eventuate.serializer.CommonFormats.VectorTimeEntryFormat) e.getUnfinishedMessage();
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
       * <code>required string processId = 1;</code>
       */
      public boolean hasProcessId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required string processId = 1;</code>
       */
      public java.lang.String getProcessId() {
        java.lang.Object ref = processId_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            processId_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>required string processId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getProcessIdBytes() {
        java.lang.Object ref = processId_;
        if (ref instanceof String) {
          // Caches the encoded bytes in place of the String for later calls.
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
       * <code>required string processId = 1;</code>
       */
      public Builder setProcessId(
          java.lang.String value) {
        // Null is rejected. The empty string is accepted and counts as present, which satisfies
        // the required check.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        processId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string processId = 1;</code>
       */
      public Builder clearProcessId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to the default instance's empty string. With the bit clear, the field no longer
        // counts as present.
        processId_ = getDefaultInstance().getProcessId();
        onChanged();
        return this;
      }
      /**
       * <code>required string processId = 1;</code>
       */
      public Builder setProcessIdBytes(
          com.google.protobuf.ByteString value) {
        // Stores the bytes without a UTF-8 check; getProcessId decodes them later.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        processId_ = value;
        onChanged();
        return this;
      }

      private long logicalTime_ ;
      /**
       * <code>required int64 logicalTime = 2;</code>
       */
      public boolean hasLogicalTime() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int64 logicalTime = 2;</code>
       */
      public long getLogicalTime() {
        return logicalTime_;
      }
      /**
       * <code>required int64 logicalTime = 2;</code>
       */
      public Builder setLogicalTime(long value) {
        // Any long is accepted, negative values included.
        bitField0_ |= 0x00000002;
        logicalTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required int64 logicalTime = 2;</code>
       */
      public Builder clearLogicalTime() {
        // Clearing makes the builder incomplete, so build throws until the time is set again.
        bitField0_ = (bitField0_ & ~0x00000002);
        logicalTime_ = 0L;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:VectorTimeEntryFormat)
    }

    static {
      // The default instance has both fields absent, so it is not initialized. It marks the no-op
      // case in mergeFrom and is what getDefaultInstanceForType returns.
      defaultInstance = new VectorTimeEntryFormat(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:VectorTimeEntryFormat)
  }

  /**
   * Descriptors and accessor tables for the three types. They are assigned only in the static
   * initializer below and read by each type's getDescriptor and internalGetFieldAccessorTable.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PayloadFormat_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_PayloadFormat_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_VectorTimeFormat_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_VectorTimeFormat_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_VectorTimeEntryFormat_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_VectorTimeEntryFormat_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * The file descriptor, set by the assigner while the static initializer runs.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Escaped serialized file descriptor that internalBuildGeneratedFileFrom parses. The messages
    // and fields it describes must stay in step with the parsing and writing code above.
    java.lang.String[] descriptorData = {
      "\n\023CommonFormats.proto\"O\n\rPayloadFormat\022\024" +
      "\n\014serializerId\030\001 \001(\005\022\017\n\007payload\030\002 \001(\014\022\027\n" +
      "\017payloadManifest\030\003 \001(\t\";\n\020VectorTimeForm" +
      "at\022\'\n\007entries\030\001 \003(\0132\026.VectorTimeEntryFor" +
      "mat\"?\n\025VectorTimeEntryFormat\022\021\n\tprocessI" +
      "d\030\001 \002(\t\022\023\n\013logicalTime\030\002 \002(\003B%\n!com.meld" +
      "elio.eventuate.serializerH\001"
    };
    // Receives the built descriptor and stores it. Returning null means there is no extension
    // registry to fill.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the descriptor with an empty dependency array, so no other descriptor file is needed.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
    // Indexes 0, 1 and 2 are taken as PayloadFormat, VectorTimeFormat and VectorTimeEntryFormat.
    // Reordering the messages in the descriptor would bind the wrong descriptors to the classes.
    internal_static_PayloadFormat_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names are the field names with a capital first letter. The table uses them to find methods
    // such as getSerializerId and hasSerializerId by reflection, so they must match the accessors.
    internal_static_PayloadFormat_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_PayloadFormat_descriptor,
        new java.lang.String[] { "SerializerId", "Payload", "PayloadManifest", });
    internal_static_VectorTimeFormat_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // One name for the repeated field. Reflection finds getEntriesList, getEntriesCount and their
    // builder counterparts from it.
    internal_static_VectorTimeFormat_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_VectorTimeFormat_descriptor,
        new java.lang.String[] { "Entries", });
    internal_static_VectorTimeEntryFormat_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // ProcessId and LogicalTime map to the entry's getters, has-methods and setters.
    internal_static_VectorTimeEntryFormat_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_VectorTimeEntryFormat_descriptor,
        new java.lang.String[] { "ProcessId", "LogicalTime", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
