/*
 * Defines an envelope message with an optional head, an optional status, a string-to-string body
 * map and eight more optional message fields, numbered 4 to 11, none of which excludes another.
 * Bytes enter through the static parseFrom methods, which reach the private stream constructor via
 * PARSER and fill the fields tag by tag. Builder collects values. Its buildPartial copies them
 * into a new Message and freezes the body map it hands over, so the builder copies that map before
 * its next write. Descriptor and reflection calls rely on the outer class's static block, which
 * runs when that class loads.
 */
package io.fennemex.oversea.customersdk.proto.v1;

/**
 * Holder that is never instantiated, since its only constructor is private. It groups the Message
 * type with the descriptor state that its static block builds, and every descriptor lookup below
 * reads that state.
 */
public final class ProtoMessage {
  private ProtoMessage() {}
  /**
   * The Lite overload has an empty body, so the registry passed in comes back unchanged and no
   * extensions are added for this type.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casting to the Lite type selects the overload above rather than this one, so the call does not
   * recurse and both entry points end in the same empty body.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by Message and Message.Builder, so code that only inspects fields can
   * accept either one without building first. Each message field has three readers: a has method
   * for presence, a getter that returns the value or the type's default instance, and an OrBuilder
   * getter that returns whatever live view the implementation holds.
   */
  public interface MessageOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
     * @return Whether the head field is set.
     */
    boolean hasHead();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
     * @return The head.
     */
    ProtoHead.Head getHead();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
     */
    ProtoHead.HeadOrBuilder getHeadOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
     * @return Whether the status field is set.
     */
    boolean hasStatus();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
     * @return The status.
     */
    ProtoStatus.Status getStatus();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
     */
    ProtoStatus.StatusOrBuilder getStatusOrBuilder();

    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */
    int getBodyCount();
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */
    boolean containsBody(
        java.lang.String key);
    /**
     * Use {@link #getBodyMap()} instead.
     */
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getBody();
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */
    java.util.Map<java.lang.String, java.lang.String>
    getBodyMap();
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */

    java.lang.String getBodyOrDefault(
        java.lang.String key,
        java.lang.String defaultValue);
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */

    java.lang.String getBodyOrThrow(
        java.lang.String key);

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
     * @return Whether the bodyTalkMsg field is set.
     */
    boolean hasBodyTalkMsg();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
     * @return The bodyTalkMsg.
     */
    ProtoTalkMsg.TalkMsg getBodyTalkMsg();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
     */
    ProtoTalkMsg.TalkMsgOrBuilder getBodyTalkMsgOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
     * @return Whether the bodyTalkMsgs field is set.
     */
    boolean hasBodyTalkMsgs();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
     * @return The bodyTalkMsgs.
     */
    ProtoTalkMsg.TalkMsgs getBodyTalkMsgs();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
     */
    ProtoTalkMsg.TalkMsgsOrBuilder getBodyTalkMsgsOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
     * @return Whether the bodyTalk field is set.
     */
    boolean hasBodyTalk();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
     * @return The bodyTalk.
     */
    ProtoTalk.Talk getBodyTalk();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
     */
    ProtoTalk.TalkOrBuilder getBodyTalkOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
     * @return Whether the bodyWebTalk field is set.
     */
    boolean hasBodyWebTalk();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
     * @return The bodyWebTalk.
     */
    ProtoWebTalk.WebTalk getBodyWebTalk();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
     */
    ProtoWebTalk.WebTalkOrBuilder getBodyWebTalkOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
     * @return Whether the bodyWebTalks field is set.
     */
    boolean hasBodyWebTalks();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
     * @return The bodyWebTalks.
     */
    ProtoWebTalk.WebTalks getBodyWebTalks();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
     */
    ProtoWebTalk.WebTalksOrBuilder getBodyWebTalksOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
     * @return Whether the bodyWebQueueTalks field is set.
     */
    boolean hasBodyWebQueueTalks();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
     * @return The bodyWebQueueTalks.
     */
    ProtoWebTalk.WebTalks getBodyWebQueueTalks();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
     */
    ProtoWebTalk.WebTalksOrBuilder getBodyWebQueueTalksOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
     * @return Whether the bodyWebTalkMsg field is set.
     */
    boolean hasBodyWebTalkMsg();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
     * @return The bodyWebTalkMsg.
     */
    ProtoWebTalkMsg.WebTalkMsg getBodyWebTalkMsg();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
     */
    ProtoWebTalkMsg.WebTalkMsgOrBuilder getBodyWebTalkMsgOrBuilder();

    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
     * @return Whether the bodyWebTalkMsgs field is set.
     */
    boolean hasBodyWebTalkMsgs();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
     * @return The bodyWebTalkMsgs.
     */
    ProtoWebTalkMsg.WebTalkMsgs getBodyWebTalkMsgs();
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
     */
    ProtoWebTalkMsg.WebTalkMsgsOrBuilder getBodyWebTalkMsgsOrBuilder();
  }
  /**
   * Protobuf type {@code io.fennemex.oversea.customersdk.proto.v1.Message}
   */
  public  static final class Message extends
      com.google.protobuf.GeneratedMessageV3 implements
      MessageOrBuilder {
  /**
   * Fields of Message are assigned only by its parsing constructor and by Builder.buildPartial on
   * a result it has just created. There is no public setter, so changing content means going
   * through toBuilder or newBuilder and building again.
   */
  private static final long serialVersionUID = 0L;
    // Use Message.newBuilder() to construct.
    private Message(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Called only from Builder.buildPartial, which then assigns each field of the new object
      // itself; super(builder) takes over the builder's unknown fields.
      super(builder);
    }
    /**
     * Leaves every message field null, which the has methods read as unset, and leaves body_ null,
     * which internalGetBody reads as an empty map. Used for DEFAULT_INSTANCE and as the starting
     * state of the stream constructor.
     */
    private Message() {
    }

    /**
     * Returns the unknown fields captured while parsing or taken from a builder. Fields whose
     * number or wire type the tag switch below does not handle land here, and writeTo writes them
     * back, so they survive a parse followed by reserialization.
     */
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads one message from input tag by tag until it meets the zero tag or the unknown-field
     * reader asks it to stop; only PARSER calls it. A null registry is rejected before any byte is
     * read.
     */
    private Message(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      // Records which map fields have already been created during this parse. Bit 0x00000004
      // belongs to body, so the first body record creates the map and later records add to it.
      int mutable_bitField0_ = 0;
      // Collected locally and assigned to this.unknownFields only in the finally block, so a
      // failed parse still leaves them attached to the unfinished message.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns (field number << 3) | wire type, or 0 at the end of input. Every case
          // below uses wire type 2 (length-delimited): field 1 gives 1 << 3 | 2 = 10, field 3
          // gives 26, and field 11 gives 11 << 3 | 2 = 90.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Tag 0 is the normal end of input and ends the loop without error.
              done = true;
              break;
            // Field 1. If head already holds a value from earlier in the same input, the new
            // occurrence is merged into it rather than replacing it. Fields set in the later copy
            // win, and fields present only in the earlier copy are kept, so two encoded messages
            // concatenated together parse like a merge of the two.
            case 10: {
              ProtoHead.Head.Builder subBuilder = null;
              if (head_ != null) {
                subBuilder = head_.toBuilder();
              }
              // readMessage reads a length varint, parses exactly that many bytes with the Head
              // parser, and passes the registry down to that parser.
              head_ = input.readMessage(ProtoHead.Head.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }

              break;
            }
            // Field 2, status, repeats the head handling, including the merge of a second
            // occurrence into the first.
            case 18: {
              ProtoStatus.Status.Builder subBuilder = null;
              if (status_ != null) {
                subBuilder = status_.toBuilder();
              }
              status_ = input.readMessage(ProtoStatus.Status.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(status_);
                status_ = subBuilder.buildPartial();
              }

              break;
            }
            // Field 3. A map is encoded as one length-delimited key/value record per entry, so a
            // body with three keys arrives as three separate tag-26 records, which may be
            // interleaved with other fields.
            case 26: {
              // Only the first body record in this parse creates the map field. Setting bit
              // 0x00000004 makes later records reuse that map instead of starting a new one.
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                body_ = com.google.protobuf.MapField.newMapField(
                    BodyDefaultEntryHolder.defaultEntry);
                mutable_bitField0_ |= 0x00000004;
              }
              // Each record is parsed with the parser of the default entry. A record that omits
              // its key or its value gets the default that BodyDefaultEntryHolder declares for
              // that side.
              com.google.protobuf.MapEntry<java.lang.String, java.lang.String>
              body = input.readMessage(
                  BodyDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
              // put overwrites, so a repeated key keeps the last value it was given: records (k,
              // a) then (k, b) leave body as {k: b}.
              body_.getMutableMap().put(
                  body.getKey(), body.getValue());
              break;
            }
            // Tags 34, 42, 50, 58, 66, 74, 82 and 90 are fields 4 through 11 with wire type 2.
            // Each case keeps the head pattern of merging a repeated occurrence into the earlier
            // value.
            case 34: {
              ProtoTalkMsg.TalkMsg.Builder subBuilder = null;
              if (bodyTalkMsg_ != null) {
                subBuilder = bodyTalkMsg_.toBuilder();
              }
              bodyTalkMsg_ = input.readMessage(ProtoTalkMsg.TalkMsg.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyTalkMsg_);
                bodyTalkMsg_ = subBuilder.buildPartial();
              }

              break;
            }
            case 42: {
              ProtoTalkMsg.TalkMsgs.Builder subBuilder = null;
              if (bodyTalkMsgs_ != null) {
                subBuilder = bodyTalkMsgs_.toBuilder();
              }
              bodyTalkMsgs_ = input.readMessage(ProtoTalkMsg.TalkMsgs.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyTalkMsgs_);
                bodyTalkMsgs_ = subBuilder.buildPartial();
              }

              break;
            }
            case 50: {
              ProtoTalk.Talk.Builder subBuilder = null;
              if (bodyTalk_ != null) {
                subBuilder = bodyTalk_.toBuilder();
              }
              bodyTalk_ = input.readMessage(ProtoTalk.Talk.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyTalk_);
                bodyTalk_ = subBuilder.buildPartial();
              }

              break;
            }
            case 58: {
              ProtoWebTalk.WebTalk.Builder subBuilder = null;
              if (bodyWebTalk_ != null) {
                subBuilder = bodyWebTalk_.toBuilder();
              }
              bodyWebTalk_ = input.readMessage(ProtoWebTalk.WebTalk.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyWebTalk_);
                bodyWebTalk_ = subBuilder.buildPartial();
              }

              break;
            }
            case 66: {
              ProtoWebTalk.WebTalks.Builder subBuilder = null;
              if (bodyWebTalks_ != null) {
                subBuilder = bodyWebTalks_.toBuilder();
              }
              bodyWebTalks_ = input.readMessage(ProtoWebTalk.WebTalks.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyWebTalks_);
                bodyWebTalks_ = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 74 decodes the same WebTalks type as tag 66 but stores it in bodyWebQueueTalks_,
            // so fields 8 and 9 are read, merged and written independently of each other.
            case 74: {
              ProtoWebTalk.WebTalks.Builder subBuilder = null;
              if (bodyWebQueueTalks_ != null) {
                subBuilder = bodyWebQueueTalks_.toBuilder();
              }
              bodyWebQueueTalks_ = input.readMessage(ProtoWebTalk.WebTalks.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyWebQueueTalks_);
                bodyWebQueueTalks_ = subBuilder.buildPartial();
              }

              break;
            }
            case 82: {
              ProtoWebTalkMsg.WebTalkMsg.Builder subBuilder = null;
              if (bodyWebTalkMsg_ != null) {
                subBuilder = bodyWebTalkMsg_.toBuilder();
              }
              bodyWebTalkMsg_ = input.readMessage(ProtoWebTalkMsg.WebTalkMsg.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyWebTalkMsg_);
                bodyWebTalkMsg_ = subBuilder.buildPartial();
              }

              break;
            }
            case 90: {
              ProtoWebTalkMsg.WebTalkMsgs.Builder subBuilder = null;
              if (bodyWebTalkMsgs_ != null) {
                subBuilder = bodyWebTalkMsgs_.toBuilder();
              }
              bodyWebTalkMsgs_ = input.readMessage(ProtoWebTalkMsg.WebTalkMsgs.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(bodyWebTalkMsgs_);
                bodyWebTalkMsgs_ = subBuilder.buildPartial();
              }

              break;
            }
            // Any other tag is stored as an unknown field, and that includes a known field number
            // sent with an unexpected wire type, such as field 1 sent with varint tag 8. A false
            // return from the reader ends the loop the same way tag 0 does.
            default: {
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // setUnfinishedMessage attaches this partly filled object, so Builder.mergeFrom can still
        // merge whatever was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are wrapped, so the constructor only ever throws
        // InvalidProtocolBufferException, again with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so the unfinished message also carries the unknown
        // fields read up to the error.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    /**
     * Returns the descriptor set up by ProtoMessage's static block. Reading that static field
     * makes the JVM finish initializing the outer class first.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return ProtoMessage.internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_descriptor;
    }

    /**
     * Reflective map access by field number. Body, number 3, is the only map field, and any other
     * number throws a RuntimeException that names the number.
     */
    @SuppressWarnings({"rawtypes"})
    @java.lang.Override
    protected com.google.protobuf.MapField internalGetMapField(
        int number) {
      switch (number) {
        case 3:
          return internalGetBody();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    /**
     * Binds the shared accessor table to Message and Builder the first time it is requested; later
     * calls return the table already bound. Reflection-based get, set and merge depend on this
     * binding.
     */
    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ProtoMessage.internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Message.class, Builder.class);
    }

    private int bitField0_;
    /**
     * Field numbers also appear as literals in the tag switch, in writeTo and in
     * getSerializedSize. All of them must change together, or encoded data stops matching these
     * accessors.
     */
    public static final int HEAD_FIELD_NUMBER = 1;
    /**
     * null means unset. hasHead reports exactly that, and getHead substitutes Head's default
     * instance so readers never receive null.
     */
    private ProtoHead.Head head_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
     * @return Whether the head field is set.
     */
    @java.lang.Override
    public boolean hasHead() {
      return head_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
     * @return The head.
     */
    @java.lang.Override
    public ProtoHead.Head getHead() {
      return head_ == null ? ProtoHead.Head.getDefaultInstance() : head_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
     */
    @java.lang.Override
    public ProtoHead.HeadOrBuilder getHeadOrBuilder() {
      // Message holds no nested builders, so the message itself serves as the read view.
      return getHead();
    }

    /**
     * Field 2 follows the head layout: a nullable reference whose null means unset, and a getter
     * that falls back to Status's default instance.
     */
    public static final int STATUS_FIELD_NUMBER = 2;
    private ProtoStatus.Status status_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
     * @return Whether the status field is set.
     */
    @java.lang.Override
    public boolean hasStatus() {
      return status_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
     * @return The status.
     */
    @java.lang.Override
    public ProtoStatus.Status getStatus() {
      return status_ == null ? ProtoStatus.Status.getDefaultInstance() : status_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
     */
    @java.lang.Override
    public ProtoStatus.StatusOrBuilder getStatusOrBuilder() {
      return getStatus();
    }

    public static final int BODY_FIELD_NUMBER = 3;
    /**
     * Lazy holder. The JVM initializes this class only on first use, so the entry prototype and
     * the descriptor lookup it needs are created when body is first touched rather than when
     * Message loads. Key and value are both declared as STRING, and this single entry serves as
     * the template for parsing, sizing and writing every body record.
     */
    private static final class BodyDefaultEntryHolder {
      static final com.google.protobuf.MapEntry<
          java.lang.String, java.lang.String> defaultEntry =
              com.google.protobuf.MapEntry
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  ProtoMessage.internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_BodyEntry_descriptor, 
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }
    /**
     * null until a body record is parsed or buildPartial hands over a builder's map. Code reads it
     * through internalGetBody rather than directly.
     */
    private com.google.protobuf.MapField<
        java.lang.String, java.lang.String> body_;
    private com.google.protobuf.MapField<java.lang.String, java.lang.String>
    internalGetBody() {
      // An unset map reads as an empty map field, so counting, lookups, equality and hashing need
      // no null checks.
      if (body_ == null) {
        return com.google.protobuf.MapField.emptyMapField(
            BodyDefaultEntryHolder.defaultEntry);
      }
      return body_;
    }

    /**
     * Counts distinct keys. Repeated keys in the input were collapsed by put, so this can be lower
     * than the number of tag-26 records read; an unset body gives 0.
     */
    public int getBodyCount() {
      return internalGetBody().getMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */

    @java.lang.Override
    public boolean containsBody(
        java.lang.String key) {
      // Keys are never null here, so a null key is rejected with NullPointerException instead of
      // returning false.
      if (key == null) { throw new java.lang.NullPointerException(); }
      return internalGetBody().getMap().containsKey(key);
    }
    /**
     * Use {@link #getBodyMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getBody() {
      // Deprecated alias that returns exactly what getBodyMap returns.
      return getBodyMap();
    }
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */
    @java.lang.Override

    public java.util.Map<java.lang.String, java.lang.String> getBodyMap() {
      return internalGetBody().getMap();
    }
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */
    @java.lang.Override

    public java.lang.String getBodyOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetBody().getMap();
      // defaultValue is returned only when the key is absent. With body {a: x},
      // getBodyOrDefault(a, d) returns x and getBodyOrDefault(b, d) returns d.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; body = 3;</code>
     */
    @java.lang.Override

    public java.lang.String getBodyOrThrow(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetBody().getMap();
      // An absent key throws IllegalArgumentException, which callers can tell apart from the
      // NullPointerException thrown for a null key.
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Fields 4 to 11 repeat the head layout. Each has a nullable reference whose null means unset,
     * a has method that tests for null, a getter that falls back to the type's default instance,
     * and an OrBuilder getter that returns the same message.
     */
    public static final int BODY_TALKMSG_FIELD_NUMBER = 4;
    private ProtoTalkMsg.TalkMsg bodyTalkMsg_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
     * @return Whether the bodyTalkMsg field is set.
     */
    @java.lang.Override
    public boolean hasBodyTalkMsg() {
      return bodyTalkMsg_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
     * @return The bodyTalkMsg.
     */
    @java.lang.Override
    public ProtoTalkMsg.TalkMsg getBodyTalkMsg() {
      return bodyTalkMsg_ == null ? ProtoTalkMsg.TalkMsg.getDefaultInstance() : bodyTalkMsg_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
     */
    @java.lang.Override
    public ProtoTalkMsg.TalkMsgOrBuilder getBodyTalkMsgOrBuilder() {
      return getBodyTalkMsg();
    }

    public static final int BODY_TALKMSGS_FIELD_NUMBER = 5;
    private ProtoTalkMsg.TalkMsgs bodyTalkMsgs_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
     * @return Whether the bodyTalkMsgs field is set.
     */
    @java.lang.Override
    public boolean hasBodyTalkMsgs() {
      return bodyTalkMsgs_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
     * @return The bodyTalkMsgs.
     */
    @java.lang.Override
    public ProtoTalkMsg.TalkMsgs getBodyTalkMsgs() {
      return bodyTalkMsgs_ == null ? ProtoTalkMsg.TalkMsgs.getDefaultInstance() : bodyTalkMsgs_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
     */
    @java.lang.Override
    public ProtoTalkMsg.TalkMsgsOrBuilder getBodyTalkMsgsOrBuilder() {
      return getBodyTalkMsgs();
    }

    public static final int BODY_TALK_FIELD_NUMBER = 6;
    private ProtoTalk.Talk bodyTalk_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
     * @return Whether the bodyTalk field is set.
     */
    @java.lang.Override
    public boolean hasBodyTalk() {
      return bodyTalk_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
     * @return The bodyTalk.
     */
    @java.lang.Override
    public ProtoTalk.Talk getBodyTalk() {
      return bodyTalk_ == null ? ProtoTalk.Talk.getDefaultInstance() : bodyTalk_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
     */
    @java.lang.Override
    public ProtoTalk.TalkOrBuilder getBodyTalkOrBuilder() {
      return getBodyTalk();
    }

    public static final int BODY_WEBTALK_FIELD_NUMBER = 7;
    private ProtoWebTalk.WebTalk bodyWebTalk_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
     * @return Whether the bodyWebTalk field is set.
     */
    @java.lang.Override
    public boolean hasBodyWebTalk() {
      return bodyWebTalk_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
     * @return The bodyWebTalk.
     */
    @java.lang.Override
    public ProtoWebTalk.WebTalk getBodyWebTalk() {
      return bodyWebTalk_ == null ? ProtoWebTalk.WebTalk.getDefaultInstance() : bodyWebTalk_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
     */
    @java.lang.Override
    public ProtoWebTalk.WebTalkOrBuilder getBodyWebTalkOrBuilder() {
      return getBodyWebTalk();
    }

    public static final int BODY_WEBTALKS_FIELD_NUMBER = 8;
    private ProtoWebTalk.WebTalks bodyWebTalks_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
     * @return Whether the bodyWebTalks field is set.
     */
    @java.lang.Override
    public boolean hasBodyWebTalks() {
      return bodyWebTalks_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
     * @return The bodyWebTalks.
     */
    @java.lang.Override
    public ProtoWebTalk.WebTalks getBodyWebTalks() {
      return bodyWebTalks_ == null ? ProtoWebTalk.WebTalks.getDefaultInstance() : bodyWebTalks_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
     */
    @java.lang.Override
    public ProtoWebTalk.WebTalksOrBuilder getBodyWebTalksOrBuilder() {
      return getBodyWebTalks();
    }

    public static final int BODY_WEBQUEUETALKS_FIELD_NUMBER = 9;
    /**
     * Field 9 has the same WebTalks type as field 8 but its own storage, presence and tag, so
     * setting one never sets the other.
     */
    private ProtoWebTalk.WebTalks bodyWebQueueTalks_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
     * @return Whether the bodyWebQueueTalks field is set.
     */
    @java.lang.Override
    public boolean hasBodyWebQueueTalks() {
      return bodyWebQueueTalks_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
     * @return The bodyWebQueueTalks.
     */
    @java.lang.Override
    public ProtoWebTalk.WebTalks getBodyWebQueueTalks() {
      return bodyWebQueueTalks_ == null ? ProtoWebTalk.WebTalks.getDefaultInstance() : bodyWebQueueTalks_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
     */
    @java.lang.Override
    public ProtoWebTalk.WebTalksOrBuilder getBodyWebQueueTalksOrBuilder() {
      return getBodyWebQueueTalks();
    }

    public static final int BODY_WEBTALKMSG_FIELD_NUMBER = 10;
    private ProtoWebTalkMsg.WebTalkMsg bodyWebTalkMsg_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
     * @return Whether the bodyWebTalkMsg field is set.
     */
    @java.lang.Override
    public boolean hasBodyWebTalkMsg() {
      return bodyWebTalkMsg_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
     * @return The bodyWebTalkMsg.
     */
    @java.lang.Override
    public ProtoWebTalkMsg.WebTalkMsg getBodyWebTalkMsg() {
      return bodyWebTalkMsg_ == null ? ProtoWebTalkMsg.WebTalkMsg.getDefaultInstance() : bodyWebTalkMsg_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
     */
    @java.lang.Override
    public ProtoWebTalkMsg.WebTalkMsgOrBuilder getBodyWebTalkMsgOrBuilder() {
      return getBodyWebTalkMsg();
    }

    /**
     * Field 11 has the highest field number, so writeTo, getSerializedSize, equals and hashCode
     * all handle it last.
     */
    public static final int BODY_WEBTALKMSGS_FIELD_NUMBER = 11;
    private ProtoWebTalkMsg.WebTalkMsgs bodyWebTalkMsgs_;
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
     * @return Whether the bodyWebTalkMsgs field is set.
     */
    @java.lang.Override
    public boolean hasBodyWebTalkMsgs() {
      return bodyWebTalkMsgs_ != null;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
     * @return The bodyWebTalkMsgs.
     */
    @java.lang.Override
    public ProtoWebTalkMsg.WebTalkMsgs getBodyWebTalkMsgs() {
      return bodyWebTalkMsgs_ == null ? ProtoWebTalkMsg.WebTalkMsgs.getDefaultInstance() : bodyWebTalkMsgs_;
    }
    /**
     * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
     */
    @java.lang.Override
    public ProtoWebTalkMsg.WebTalkMsgsOrBuilder getBodyWebTalkMsgsOrBuilder() {
      return getBodyWebTalkMsgs();
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. No field
     * of this type is required, so the first call stores 1 and returns true.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the set fields in ascending field-number order, matching the sum in
     * getSerializedSize. A message field is written whenever its reference is non-null, even when
     * it holds the default instance, so an explicitly set empty head costs 2 bytes: tag 10 and
     * length 0.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (head_ != null) {
        output.writeMessage(1, getHead());
      }
      if (status_ != null) {
        output.writeMessage(2, getStatus());
      }
      // Writes one tag-3 record per map entry; an empty or unset map writes nothing.
      com.google.protobuf.GeneratedMessageV3
        .serializeStringMapTo(
          output,
          internalGetBody(),
          BodyDefaultEntryHolder.defaultEntry,
          3);
      // Fields 4 to 11 come after the body map, so their records follow every tag-26 record in the
      // output.
      if (bodyTalkMsg_ != null) {
        output.writeMessage(4, getBodyTalkMsg());
      }
      if (bodyTalkMsgs_ != null) {
        output.writeMessage(5, getBodyTalkMsgs());
      }
      if (bodyTalk_ != null) {
        output.writeMessage(6, getBodyTalk());
      }
      if (bodyWebTalk_ != null) {
        output.writeMessage(7, getBodyWebTalk());
      }
      if (bodyWebTalks_ != null) {
        output.writeMessage(8, getBodyWebTalks());
      }
      if (bodyWebQueueTalks_ != null) {
        output.writeMessage(9, getBodyWebQueueTalks());
      }
      if (bodyWebTalkMsg_ != null) {
        output.writeMessage(10, getBodyWebTalkMsg());
      }
      if (bodyWebTalkMsgs_ != null) {
        output.writeMessage(11, getBodyWebTalkMsgs());
      }
      // Unknown fields are written last, so a round trip keeps them but moves them after all known
      // fields.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSize stays -1 until the first call and then holds the sum. Caching is sound
      // because a Message's fields do not change once buildPartial or the parsing constructor has
      // returned.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each set message field adds a tag byte, a length varint and its own serialized size. For
      // fields 1 to 11 the tag always fits in one byte, because the largest tag, 90, is below 128.
      if (head_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHead());
      }
      if (status_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getStatus());
      }
      // Each entry is wrapped in a temporary MapEntry only to measure it. For key "a" and value
      // "b", the inner record takes 1 tag byte, 1 length byte and 1 data byte per side, 6 bytes in
      // all. The entry therefore adds 1 tag + 1 length + 6 = 8 bytes.
      for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
           : internalGetBody().getMap().entrySet()) {
        com.google.protobuf.MapEntry<java.lang.String, java.lang.String>
        body__ = BodyDefaultEntryHolder.defaultEntry.newBuilderForType()
            .setKey(entry.getKey())
            .setValue(entry.getValue())
            .build();
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(3, body__);
      }
      if (bodyTalkMsg_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getBodyTalkMsg());
      }
      if (bodyTalkMsgs_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getBodyTalkMsgs());
      }
      if (bodyTalk_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getBodyTalk());
      }
      if (bodyWebTalk_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getBodyWebTalk());
      }
      if (bodyWebTalks_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getBodyWebTalks());
      }
      if (bodyWebQueueTalks_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, getBodyWebQueueTalks());
      }
      if (bodyWebTalkMsg_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(10, getBodyWebTalkMsg());
      }
      if (bodyWebTalkMsgs_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(11, getBodyWebTalkMsgs());
      }
      // Unknown fields count toward the size as well, since writeTo emits them.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Presence is compared before value. A message with head unset therefore differs from one
     * whose head was set to Head's default instance, although getHead returns equal values for
     * both.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects that are not of this Message type go to the superclass comparison instead of
      // getting an immediate false.
      if (!(obj instanceof Message)) {
        return super.equals(obj);
      }
      Message other = (Message) obj;

      if (hasHead() != other.hasHead()) return false;
      if (hasHead()) {
        if (!getHead()
            .equals(other.getHead())) return false;
      }
      if (hasStatus() != other.hasStatus()) return false;
      if (hasStatus()) {
        if (!getStatus()
            .equals(other.getStatus())) return false;
      }
      // Map equality ignores entry order, and an unset body equals an empty one because both read
      // as empty maps.
      if (!internalGetBody().equals(
          other.internalGetBody())) return false;
      if (hasBodyTalkMsg() != other.hasBodyTalkMsg()) return false;
      if (hasBodyTalkMsg()) {
        if (!getBodyTalkMsg()
            .equals(other.getBodyTalkMsg())) return false;
      }
      if (hasBodyTalkMsgs() != other.hasBodyTalkMsgs()) return false;
      if (hasBodyTalkMsgs()) {
        if (!getBodyTalkMsgs()
            .equals(other.getBodyTalkMsgs())) return false;
      }
      if (hasBodyTalk() != other.hasBodyTalk()) return false;
      if (hasBodyTalk()) {
        if (!getBodyTalk()
            .equals(other.getBodyTalk())) return false;
      }
      if (hasBodyWebTalk() != other.hasBodyWebTalk()) return false;
      if (hasBodyWebTalk()) {
        if (!getBodyWebTalk()
            .equals(other.getBodyWebTalk())) return false;
      }
      if (hasBodyWebTalks() != other.hasBodyWebTalks()) return false;
      if (hasBodyWebTalks()) {
        if (!getBodyWebTalks()
            .equals(other.getBodyWebTalks())) return false;
      }
      if (hasBodyWebQueueTalks() != other.hasBodyWebQueueTalks()) return false;
      if (hasBodyWebQueueTalks()) {
        if (!getBodyWebQueueTalks()
            .equals(other.getBodyWebQueueTalks())) return false;
      }
      if (hasBodyWebTalkMsg() != other.hasBodyWebTalkMsg()) return false;
      if (hasBodyWebTalkMsg()) {
        if (!getBodyWebTalkMsg()
            .equals(other.getBodyWebTalkMsg())) return false;
      }
      if (hasBodyWebTalkMsgs() != other.hasBodyWebTalkMsgs()) return false;
      if (hasBodyWebTalkMsgs()) {
        if (!getBodyWebTalkMsgs()
            .equals(other.getBodyWebTalkMsgs())) return false;
      }
      // Unknown fields take part, so two messages that differ only in fields this code does not
      // recognize are unequal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Computed once and cached in memoizedHashCode, where 0 means not yet computed. With only head
     * set: h = 41, then h = 19 * 41 + d = 779 + d for descriptor hash d, then h = 37 * h + 1, then
     * h = 53 * h + hash(head), and finally h = 29 * h + hash(unknown fields). All of this is
     * wrapping int arithmetic.
     */
    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasHead()) {
        hash = (37 * hash) + HEAD_FIELD_NUMBER;
        hash = (53 * hash) + getHead().hashCode();
      }
      if (hasStatus()) {
        hash = (37 * hash) + STATUS_FIELD_NUMBER;
        hash = (53 * hash) + getStatus().hashCode();
      }
      // The map contributes only when it is non-empty, which keeps the hash consistent with equals
      // treating unset and empty alike.
      if (!internalGetBody().getMap().isEmpty()) {
        hash = (37 * hash) + BODY_FIELD_NUMBER;
        hash = (53 * hash) + internalGetBody().hashCode();
      }
      if (hasBodyTalkMsg()) {
        hash = (37 * hash) + BODY_TALKMSG_FIELD_NUMBER;
        hash = (53 * hash) + getBodyTalkMsg().hashCode();
      }
      if (hasBodyTalkMsgs()) {
        hash = (37 * hash) + BODY_TALKMSGS_FIELD_NUMBER;
        hash = (53 * hash) + getBodyTalkMsgs().hashCode();
      }
      if (hasBodyTalk()) {
        hash = (37 * hash) + BODY_TALK_FIELD_NUMBER;
        hash = (53 * hash) + getBodyTalk().hashCode();
      }
      if (hasBodyWebTalk()) {
        hash = (37 * hash) + BODY_WEBTALK_FIELD_NUMBER;
        hash = (53 * hash) + getBodyWebTalk().hashCode();
      }
      if (hasBodyWebTalks()) {
        hash = (37 * hash) + BODY_WEBTALKS_FIELD_NUMBER;
        hash = (53 * hash) + getBodyWebTalks().hashCode();
      }
      if (hasBodyWebQueueTalks()) {
        hash = (37 * hash) + BODY_WEBQUEUETALKS_FIELD_NUMBER;
        hash = (53 * hash) + getBodyWebQueueTalks().hashCode();
      }
      if (hasBodyWebTalkMsg()) {
        hash = (37 * hash) + BODY_WEBTALKMSG_FIELD_NUMBER;
        hash = (53 * hash) + getBodyWebTalkMsg().hashCode();
      }
      if (hasBodyWebTalkMsgs()) {
        hash = (37 * hash) + BODY_WEBTALKMSGS_FIELD_NUMBER;
        hash = (53 * hash) + getBodyWebTalkMsgs().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The ByteBuffer, ByteString and byte-array overloads parse the whole input as one message and
     * report malformed data as InvalidProtocolBufferException.
     */
    public static Message parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Message parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Message parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Message parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Message parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Message parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through parseWithIOException. When the stream itself failed, this turns
     * the InvalidProtocolBufferException back into the original IOException.
     */
    public static Message parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Message parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint byte length first and parses only that many bytes, so messages written one
     * after another can be read in turn. At a clean end of stream it returns null instead of a
     * message.
     */
    public static Message parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Message parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Message parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Message parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Calling toBuilder on the default instance takes its identity branch, so this returns an
     * empty Builder without any merging.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts empty and merges prototype in, so the builder begins with every field that prototype
     * has set. A field unset in prototype stays unset here.
     */
    public static Builder newBuilder(Message prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance has nothing to copy, so it skips mergeFrom. Any other message is merged
     * into a new Builder, so later edits on that Builder never reach this Message.
     */
    @java.lang.Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this type is edited as a field inside another message's builder. The parent link
     * lets changes here mark the outer builder as changed.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code io.fennemex.oversea.customersdk.proto.v1.Message}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        MessageOrBuilder {
      /**
       * Builder keeps each message field in one of two forms: a plain reference such as head_, or,
       * once a nested builder has been requested, a SingleFieldBuilderV3 that owns the value while
       * the plain reference stays null. Every accessor checks the field-builder form first. This
       * static getDescriptor returns the same descriptor as Message.getDescriptor.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return ProtoMessage.internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_descriptor;
      }

      /**
       * Same lookup as Message.internalGetMapField, reading the builder's map without copying it.
       */
      @SuppressWarnings({"rawtypes"})
      protected com.google.protobuf.MapField internalGetMapField(
          int number) {
        switch (number) {
          case 3:
            return internalGetBody();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      /**
       * Write-side lookup used by reflective map edits. It goes through internalGetMutableBody, so
       * a frozen map is copied before it is returned.
       */
      @SuppressWarnings({"rawtypes"})
      protected com.google.protobuf.MapField internalGetMutableMapField(
          int number) {
        switch (number) {
          case 3:
            return internalGetMutableBody();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      /**
       * The builder shares Message's accessor table, so reflective calls on either one resolve to
       * the same field list.
       */
      @java.lang.Override
      protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ProtoMessage.internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Message.class, Builder.class);
      }

      // Construct using ProtoMessage.Message.newBuilder()
      private Builder() {
        // Reached through Message.newBuilder and toBuilder; the builder starts with every field
        // unset and with no parent.
        maybeForceBuilderInitialization();
      }

      /**
       * Parent-linked form used by newBuilderForType(parent), so that later changes here are
       * reported to the parent.
       */
      private Builder(
          com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to unset. For message fields, both the plain value and any field
       * builder are dropped, so the has methods turn false even after a nested builder was
       * requested; super.clear() resets the unknown fields.
       */
      @java.lang.Override
      public Builder clear() {
        super.clear();
        if (headBuilder_ == null) {
          head_ = null;
        } else {
          head_ = null;
          headBuilder_ = null;
        }
        if (statusBuilder_ == null) {
          status_ = null;
        } else {
          status_ = null;
          statusBuilder_ = null;
        }
        // Clearing goes through the mutable accessor, so a map already handed to a built message
        // is copied first and that message keeps its entries.
        internalGetMutableBody().clear();
        if (bodyTalkMsgBuilder_ == null) {
          bodyTalkMsg_ = null;
        } else {
          bodyTalkMsg_ = null;
          bodyTalkMsgBuilder_ = null;
        }
        if (bodyTalkMsgsBuilder_ == null) {
          bodyTalkMsgs_ = null;
        } else {
          bodyTalkMsgs_ = null;
          bodyTalkMsgsBuilder_ = null;
        }
        if (bodyTalkBuilder_ == null) {
          bodyTalk_ = null;
        } else {
          bodyTalk_ = null;
          bodyTalkBuilder_ = null;
        }
        if (bodyWebTalkBuilder_ == null) {
          bodyWebTalk_ = null;
        } else {
          bodyWebTalk_ = null;
          bodyWebTalkBuilder_ = null;
        }
        if (bodyWebTalksBuilder_ == null) {
          bodyWebTalks_ = null;
        } else {
          bodyWebTalks_ = null;
          bodyWebTalksBuilder_ = null;
        }
        if (bodyWebQueueTalksBuilder_ == null) {
          bodyWebQueueTalks_ = null;
        } else {
          bodyWebQueueTalks_ = null;
          bodyWebQueueTalksBuilder_ = null;
        }
        if (bodyWebTalkMsgBuilder_ == null) {
          bodyWebTalkMsg_ = null;
        } else {
          bodyWebTalkMsg_ = null;
          bodyWebTalkMsgBuilder_ = null;
        }
        if (bodyWebTalkMsgsBuilder_ == null) {
          bodyWebTalkMsgs_ = null;
        } else {
          bodyWebTalkMsgs_ = null;
          bodyWebTalkMsgsBuilder_ = null;
        }
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return ProtoMessage.internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_descriptor;
      }

      @java.lang.Override
      public Message getDefaultInstanceForType() {
        // This is the shared DEFAULT_INSTANCE, not a new object.
        return Message.getDefaultInstance();
      }

      /**
       * isInitialized returns true for every Message here, so build never throws for this type and
       * gives the same result as buildPartial.
       */
      @java.lang.Override
      public Message build() {
        Message result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Creates the result and fills in each field. A field that has a field builder contributes
       * that builder's build() output; otherwise the plain reference is shared with the result.
       * The builder stays usable afterwards.
       */
      @java.lang.Override
      public Message buildPartial() {
        Message result = new Message(this);
        if (headBuilder_ == null) {
          result.head_ = head_;
        } else {
          result.head_ = headBuilder_.build();
        }
        if (statusBuilder_ == null) {
          result.status_ = status_;
        } else {
          result.status_ = statusBuilder_.build();
        }
        // The map field is handed over rather than copied, and then frozen. The builder's next map
        // write finds it immutable and copies it, so later puts never show up in this result.
        result.body_ = internalGetBody();
        result.body_.makeImmutable();
        if (bodyTalkMsgBuilder_ == null) {
          result.bodyTalkMsg_ = bodyTalkMsg_;
        } else {
          result.bodyTalkMsg_ = bodyTalkMsgBuilder_.build();
        }
        if (bodyTalkMsgsBuilder_ == null) {
          result.bodyTalkMsgs_ = bodyTalkMsgs_;
        } else {
          result.bodyTalkMsgs_ = bodyTalkMsgsBuilder_.build();
        }
        if (bodyTalkBuilder_ == null) {
          result.bodyTalk_ = bodyTalk_;
        } else {
          result.bodyTalk_ = bodyTalkBuilder_.build();
        }
        if (bodyWebTalkBuilder_ == null) {
          result.bodyWebTalk_ = bodyWebTalk_;
        } else {
          result.bodyWebTalk_ = bodyWebTalkBuilder_.build();
        }
        if (bodyWebTalksBuilder_ == null) {
          result.bodyWebTalks_ = bodyWebTalks_;
        } else {
          result.bodyWebTalks_ = bodyWebTalksBuilder_.build();
        }
        if (bodyWebQueueTalksBuilder_ == null) {
          result.bodyWebQueueTalks_ = bodyWebQueueTalks_;
        } else {
          result.bodyWebQueueTalks_ = bodyWebQueueTalksBuilder_.build();
        }
        if (bodyWebTalkMsgBuilder_ == null) {
          result.bodyWebTalkMsg_ = bodyWebTalkMsg_;
        } else {
          result.bodyWebTalkMsg_ = bodyWebTalkMsgBuilder_.build();
        }
        if (bodyWebTalkMsgsBuilder_ == null) {
          result.bodyWebTalkMsgs_ = bodyWebTalkMsgs_;
        } else {
          result.bodyWebTalkMsgs_ = bodyWebTalkMsgsBuilder_.build();
        }
        result.bitField0_ = 0;
        // onBuilt marks a parent-linked builder clean, so its next change notifies the parent
        // again.
        onBuilt();
        return result;
      }

      /**
       * This override and the four after it delegate unchanged to the superclass, whose reflective
       * versions look fields up through the accessor table.
       */
      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * A Message of this exact type takes the typed merge below. Any other message goes to the
       * superclass's reflective merge, which works field by field through descriptors and expects
       * a message of the same type.
       */
      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Message) {
          return mergeFrom((Message)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merge rules: each message field set in other is merged into the current value rather than
       * replacing it; body entries from other overwrite equal keys and keep the rest; unknown
       * fields are added. For example, body {a: 1, b: 2} merged with other body {b: 3} gives {a:
       * 1, b: 3}.
       */
      public Builder mergeFrom(Message other) {
        // Merging the default instance changes nothing, so the method returns before marking the
        // builder changed.
        if (other == Message.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasStatus()) {
          mergeStatus(other.getStatus());
        }
        // Runs through the mutable accessor even when other's map is empty, so the builder is
        // marked changed and ends up holding its own map field.
        internalGetMutableBody().mergeFrom(
            other.internalGetBody());
        if (other.hasBodyTalkMsg()) {
          mergeBodyTalkMsg(other.getBodyTalkMsg());
        }
        if (other.hasBodyTalkMsgs()) {
          mergeBodyTalkMsgs(other.getBodyTalkMsgs());
        }
        if (other.hasBodyTalk()) {
          mergeBodyTalk(other.getBodyTalk());
        }
        if (other.hasBodyWebTalk()) {
          mergeBodyWebTalk(other.getBodyWebTalk());
        }
        if (other.hasBodyWebTalks()) {
          mergeBodyWebTalks(other.getBodyWebTalks());
        }
        if (other.hasBodyWebQueueTalks()) {
          mergeBodyWebQueueTalks(other.getBodyWebQueueTalks());
        }
        if (other.hasBodyWebTalkMsg()) {
          mergeBodyWebTalkMsg(other.getBodyWebTalkMsg());
        }
        if (other.hasBodyWebTalkMsgs()) {
          mergeBodyWebTalkMsgs(other.getBodyWebTalkMsgs());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * No field is required, so a builder is always ready to build.
       */
      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a complete Message first and merges it in afterwards. If parsing fails, the finally
       * block still merges the part read before the error and the exception then propagates, so
       * the builder may hold partial data.
       */
      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Message parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The unfinished message is the object the stream constructor attached through
          // setUnfinishedMessage.
          parsedMessage = (Message) e.getUnfinishedMessage();
          // unwrapIOException rethrows the original IOException when the stream itself failed, and
          // the parse exception otherwise.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Plain form of field 1, used until getHeadFieldBuilder moves the value into headBuilder_.
       * From then on head_ stays null and the field builder owns the value until clearHead or
       * clear.
       */
      private ProtoHead.Head head_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoHead.Head, ProtoHead.Head.Builder, ProtoHead.HeadOrBuilder> headBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       * @return Whether the head field is set.
       */
      public boolean hasHead() {
        // True as soon as a field builder exists, even if nothing was written through it. Calling
        // getHeadBuilder alone therefore gives the built message a present head that holds Head's
        // default content.
        return headBuilder_ != null || head_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       * @return The head.
       */
      public ProtoHead.Head getHead() {
        // Reads from whichever form currently holds field 1.
        if (headBuilder_ == null) {
          return head_ == null ? ProtoHead.Head.getDefaultInstance() : head_;
        } else {
          return headBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       */
      public Builder setHead(ProtoHead.Head value) {
        // Without a field builder, null is rejected here and the value is stored directly. With a
        // field builder, the value is passed to it.
        if (headBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          head_ = value;
          onChanged();
        } else {
          headBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       */
      public Builder setHead(
          ProtoHead.Head.Builder builderForValue) {
        // Stores the result of builderForValue.build() as of this call. builderForValue itself is
        // not kept, so later edits to it need another setHead.
        if (headBuilder_ == null) {
          head_ = builderForValue.build();
          onChanged();
        } else {
          headBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       */
      public Builder mergeHead(ProtoHead.Head value) {
        // When a head already exists, value's set fields are merged over it and a new Head is
        // built. When none exists, value is adopted as given. With a field builder, the merge
        // happens inside it.
        if (headBuilder_ == null) {
          if (head_ != null) {
            head_ =
              ProtoHead.Head.newBuilder(head_).mergeFrom(value).buildPartial();
          } else {
            head_ = value;
          }
          onChanged();
        } else {
          headBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       */
      public Builder clearHead() {
        // Drops both forms, so hasHead turns false and a later getHeadBuilder starts from Head's
        // default instance.
        if (headBuilder_ == null) {
          head_ = null;
          onChanged();
        } else {
          head_ = null;
          headBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       */
      public ProtoHead.Head.Builder getHeadBuilder() {

        // Switches field 1 to field-builder form and returns its nested builder. Edits made
        // through that object appear in the next build without another setHead.
        onChanged();
        return getHeadFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       */
      public ProtoHead.HeadOrBuilder getHeadOrBuilder() {
        // Prefers the live view from the field builder, which avoids building a message just to
        // read it.
        if (headBuilder_ != null) {
          return headBuilder_.getMessageOrBuilder();
        } else {
          return head_ == null ?
              ProtoHead.Head.getDefaultInstance() : head_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Head head = 1;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoHead.Head, ProtoHead.Head.Builder, ProtoHead.HeadOrBuilder> 
          getHeadFieldBuilder() {
        // Created lazily from the current value, or from the default instance when unset.
        // getParentForChildren links it back so its edits mark this builder changed, and isClean
        // passes on this builder's current clean state. head_ is cleared right afterwards so only
        // one form holds the value.
        if (headBuilder_ == null) {
          headBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoHead.Head, ProtoHead.Head.Builder, ProtoHead.HeadOrBuilder>(
                  getHead(),
                  getParentForChildren(),
                  isClean());
          head_ = null;
        }
        return headBuilder_;
      }

      /**
       * Field 2 uses the same two-form storage as head: status_ until getStatusFieldBuilder runs,
       * and statusBuilder_ after that.
       */
      private ProtoStatus.Status status_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoStatus.Status, ProtoStatus.Status.Builder, ProtoStatus.StatusOrBuilder> statusBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       * @return Whether the status field is set.
       */
      public boolean hasStatus() {
        // As with head, a status builder that was requested but never touched already counts as
        // set, and it is written as a present, default status.
        return statusBuilder_ != null || status_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       * @return The status.
       */
      public ProtoStatus.Status getStatus() {
        if (statusBuilder_ == null) {
          return status_ == null ? ProtoStatus.Status.getDefaultInstance() : status_;
        } else {
          return statusBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       */
      public Builder setStatus(ProtoStatus.Status value) {
        if (statusBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          status_ = value;
          onChanged();
        } else {
          statusBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       */
      public Builder setStatus(
          ProtoStatus.Status.Builder builderForValue) {
        if (statusBuilder_ == null) {
          status_ = builderForValue.build();
          onChanged();
        } else {
          statusBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       */
      public Builder mergeStatus(ProtoStatus.Status value) {
        // Mirrors mergeHead. With no existing status the value is adopted as given; otherwise a
        // merged copy replaces the old status object rather than changing it.
        if (statusBuilder_ == null) {
          if (status_ != null) {
            status_ =
              ProtoStatus.Status.newBuilder(status_).mergeFrom(value).buildPartial();
          } else {
            status_ = value;
          }
          onChanged();
        } else {
          statusBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       */
      public Builder clearStatus() {
        if (statusBuilder_ == null) {
          status_ = null;
          onChanged();
        } else {
          status_ = null;
          statusBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       */
      public ProtoStatus.Status.Builder getStatusBuilder() {

        onChanged();
        return getStatusFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       */
      public ProtoStatus.StatusOrBuilder getStatusOrBuilder() {
        if (statusBuilder_ != null) {
          return statusBuilder_.getMessageOrBuilder();
        } else {
          return status_ == null ?
              ProtoStatus.Status.getDefaultInstance() : status_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Status status = 2;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoStatus.Status, ProtoStatus.Status.Builder, ProtoStatus.StatusOrBuilder> 
          getStatusFieldBuilder() {
        // Same lazy creation as for head. After it runs, status_ is null and statusBuilder_ owns
        // field 2.
        if (statusBuilder_ == null) {
          statusBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoStatus.Status, ProtoStatus.Status.Builder, ProtoStatus.StatusOrBuilder>(
                  getStatus(),
                  getParentForChildren(),
                  isClean());
          status_ = null;
        }
        return statusBuilder_;
      }

      /**
       * The builder's map field for body. It can be the very object a built Message holds, because
       * buildPartial hands it over and freezes it; internalGetMutableBody copies it before any
       * write.
       */
      private com.google.protobuf.MapField<
          java.lang.String, java.lang.String> body_;
      /**
       * Read path: it never allocates a mutable map and never marks the builder changed.
       */
      private com.google.protobuf.MapField<java.lang.String, java.lang.String>
      internalGetBody() {
        if (body_ == null) {
          return com.google.protobuf.MapField.emptyMapField(
              BodyDefaultEntryHolder.defaultEntry);
        }
        return body_;
      }
      /**
       * Write path used by every mutating map method. It marks the builder changed, creates the
       * map on first use and copies it when buildPartial has frozen it. The first write after each
       * build pays for one copy, and later writes go in place until the next build.
       */
      private com.google.protobuf.MapField<java.lang.String, java.lang.String>
      internalGetMutableBody() {
        onChanged();;
        if (body_ == null) {
          body_ = com.google.protobuf.MapField.newMapField(
              BodyDefaultEntryHolder.defaultEntry);
        }
        if (!body_.isMutable()) {
          body_ = body_.copy();
        }
        return body_;
      }
      /**
       * Counts the builder's current entries, including any added since the last build.
       */
      public int getBodyCount() {
        return internalGetBody().getMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; body = 3;</code>
       */

      @java.lang.Override
      public boolean containsBody(
          java.lang.String key) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        return internalGetBody().getMap().containsKey(key);
      }
      /**
       * Use {@link #getBodyMap()} instead.
       */
      @java.lang.Override
      @java.lang.Deprecated
      public java.util.Map<java.lang.String, java.lang.String> getBody() {
        return getBodyMap();
      }
      /**
       * <code>map&lt;string, string&gt; body = 3;</code>
       */
      @java.lang.Override

      public java.util.Map<java.lang.String, java.lang.String> getBodyMap() {
        return internalGetBody().getMap();
      }
      /**
       * <code>map&lt;string, string&gt; body = 3;</code>
       */
      @java.lang.Override

      public java.lang.String getBodyOrDefault(
          java.lang.String key,
          java.lang.String defaultValue) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            internalGetBody().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, string&gt; body = 3;</code>
       */
      @java.lang.Override

      public java.lang.String getBodyOrThrow(
          java.lang.String key) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            internalGetBody().getMap();
        if (!map.containsKey(key)) {
          throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
      }

      /**
       * Leaves body present but empty. An empty body serializes, compares and hashes the same as
       * an unset one, so the result cannot be told apart from never setting it.
       */
      public Builder clearBody() {
        internalGetMutableBody().getMutableMap()
            .clear();
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; body = 3;</code>
       */

      public Builder removeBody(
          java.lang.String key) {
        // Removing an absent key leaves the entries as they were, though the builder is still
        // marked changed and a frozen map is still copied.
        if (key == null) { throw new java.lang.NullPointerException(); }
        internalGetMutableBody().getMutableMap()
            .remove(key);
        return this;
      }
      /**
       * Use alternate mutation accessors instead.
       */
      @java.lang.Deprecated
      public java.util.Map<java.lang.String, java.lang.String>
      getMutableBody() {
        // Returns the builder's mutable map itself, so writes through it change the builder
        // directly. Getting it marks the builder changed and copies a frozen map first.
        return internalGetMutableBody().getMutableMap();
      }
      /**
       * <code>map&lt;string, string&gt; body = 3;</code>
       */
      public Builder putBody(
          java.lang.String key,
          java.lang.String value) {
        // Key and value must both be non-null. An existing key is overwritten, so putBody(k, a)
        // followed by putBody(k, b) leaves {k: b}.
        if (key == null) { throw new java.lang.NullPointerException(); }
        if (value == null) { throw new java.lang.NullPointerException(); }
        internalGetMutableBody().getMutableMap()
            .put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; body = 3;</code>
       */

      public Builder putAllBody(
          java.util.Map<java.lang.String, java.lang.String> values) {
        // Adds every entry of values to the builder's map, overwriting keys already present and
        // keeping the others; the values map itself is not retained.
        internalGetMutableBody().getMutableMap()
            .putAll(values);
        return this;
      }

      /**
       * Fields 4 to 11 repeat the head pattern: a plain reference plus a lazily created
       * SingleFieldBuilderV3, presence that is true once either is non-null, and the same set,
       * merge, clear and getBuilder rules.
       */
      private ProtoTalkMsg.TalkMsg bodyTalkMsg_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoTalkMsg.TalkMsg, ProtoTalkMsg.TalkMsg.Builder, ProtoTalkMsg.TalkMsgOrBuilder> bodyTalkMsgBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       * @return Whether the bodyTalkMsg field is set.
       */
      public boolean hasBodyTalkMsg() {
        return bodyTalkMsgBuilder_ != null || bodyTalkMsg_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       * @return The bodyTalkMsg.
       */
      public ProtoTalkMsg.TalkMsg getBodyTalkMsg() {
        if (bodyTalkMsgBuilder_ == null) {
          return bodyTalkMsg_ == null ? ProtoTalkMsg.TalkMsg.getDefaultInstance() : bodyTalkMsg_;
        } else {
          return bodyTalkMsgBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       */
      public Builder setBodyTalkMsg(ProtoTalkMsg.TalkMsg value) {
        if (bodyTalkMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyTalkMsg_ = value;
          onChanged();
        } else {
          bodyTalkMsgBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       */
      public Builder setBodyTalkMsg(
          ProtoTalkMsg.TalkMsg.Builder builderForValue) {
        if (bodyTalkMsgBuilder_ == null) {
          bodyTalkMsg_ = builderForValue.build();
          onChanged();
        } else {
          bodyTalkMsgBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       */
      public Builder mergeBodyTalkMsg(ProtoTalkMsg.TalkMsg value) {
        // If bodyTalkMsg_ already holds a value, a new TalkMsg is built from it with value's set
        // fields laid over it. The old object is replaced, not modified.
        if (bodyTalkMsgBuilder_ == null) {
          if (bodyTalkMsg_ != null) {
            bodyTalkMsg_ =
              ProtoTalkMsg.TalkMsg.newBuilder(bodyTalkMsg_).mergeFrom(value).buildPartial();
          } else {
            bodyTalkMsg_ = value;
          }
          onChanged();
        } else {
          bodyTalkMsgBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       */
      public Builder clearBodyTalkMsg() {
        if (bodyTalkMsgBuilder_ == null) {
          bodyTalkMsg_ = null;
          onChanged();
        } else {
          bodyTalkMsg_ = null;
          bodyTalkMsgBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       */
      public ProtoTalkMsg.TalkMsg.Builder getBodyTalkMsgBuilder() {

        // onChanged runs before the switch to field-builder form, so the builder counts as changed
        // even if the nested builder is never edited.
        onChanged();
        return getBodyTalkMsgFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       */
      public ProtoTalkMsg.TalkMsgOrBuilder getBodyTalkMsgOrBuilder() {
        if (bodyTalkMsgBuilder_ != null) {
          return bodyTalkMsgBuilder_.getMessageOrBuilder();
        } else {
          return bodyTalkMsg_ == null ?
              ProtoTalkMsg.TalkMsg.getDefaultInstance() : bodyTalkMsg_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsg body_TalkMsg = 4;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoTalkMsg.TalkMsg, ProtoTalkMsg.TalkMsg.Builder, ProtoTalkMsg.TalkMsgOrBuilder> 
          getBodyTalkMsgFieldBuilder() {
        // Seeds the field builder with getBodyTalkMsg(), which is the default instance when the
        // field is unset, and then clears the plain reference.
        if (bodyTalkMsgBuilder_ == null) {
          bodyTalkMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoTalkMsg.TalkMsg, ProtoTalkMsg.TalkMsg.Builder, ProtoTalkMsg.TalkMsgOrBuilder>(
                  getBodyTalkMsg(),
                  getParentForChildren(),
                  isClean());
          bodyTalkMsg_ = null;
        }
        return bodyTalkMsgBuilder_;
      }

      private ProtoTalkMsg.TalkMsgs bodyTalkMsgs_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoTalkMsg.TalkMsgs, ProtoTalkMsg.TalkMsgs.Builder, ProtoTalkMsg.TalkMsgsOrBuilder> bodyTalkMsgsBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       * @return Whether the bodyTalkMsgs field is set.
       */
      public boolean hasBodyTalkMsgs() {
        return bodyTalkMsgsBuilder_ != null || bodyTalkMsgs_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       * @return The bodyTalkMsgs.
       */
      public ProtoTalkMsg.TalkMsgs getBodyTalkMsgs() {
        if (bodyTalkMsgsBuilder_ == null) {
          return bodyTalkMsgs_ == null ? ProtoTalkMsg.TalkMsgs.getDefaultInstance() : bodyTalkMsgs_;
        } else {
          return bodyTalkMsgsBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       */
      public Builder setBodyTalkMsgs(ProtoTalkMsg.TalkMsgs value) {
        if (bodyTalkMsgsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyTalkMsgs_ = value;
          onChanged();
        } else {
          bodyTalkMsgsBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       */
      public Builder setBodyTalkMsgs(
          ProtoTalkMsg.TalkMsgs.Builder builderForValue) {
        if (bodyTalkMsgsBuilder_ == null) {
          bodyTalkMsgs_ = builderForValue.build();
          onChanged();
        } else {
          bodyTalkMsgsBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       */
      public Builder mergeBodyTalkMsgs(ProtoTalkMsg.TalkMsgs value) {
        if (bodyTalkMsgsBuilder_ == null) {
          if (bodyTalkMsgs_ != null) {
            bodyTalkMsgs_ =
              ProtoTalkMsg.TalkMsgs.newBuilder(bodyTalkMsgs_).mergeFrom(value).buildPartial();
          } else {
            bodyTalkMsgs_ = value;
          }
          onChanged();
        } else {
          bodyTalkMsgsBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       */
      public Builder clearBodyTalkMsgs() {
        if (bodyTalkMsgsBuilder_ == null) {
          bodyTalkMsgs_ = null;
          onChanged();
        } else {
          bodyTalkMsgs_ = null;
          bodyTalkMsgsBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       */
      public ProtoTalkMsg.TalkMsgs.Builder getBodyTalkMsgsBuilder() {

        onChanged();
        return getBodyTalkMsgsFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       */
      public ProtoTalkMsg.TalkMsgsOrBuilder getBodyTalkMsgsOrBuilder() {
        if (bodyTalkMsgsBuilder_ != null) {
          return bodyTalkMsgsBuilder_.getMessageOrBuilder();
        } else {
          return bodyTalkMsgs_ == null ?
              ProtoTalkMsg.TalkMsgs.getDefaultInstance() : bodyTalkMsgs_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.TalkMsgs body_TalkMsgs = 5;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoTalkMsg.TalkMsgs, ProtoTalkMsg.TalkMsgs.Builder, ProtoTalkMsg.TalkMsgsOrBuilder> 
          getBodyTalkMsgsFieldBuilder() {
        if (bodyTalkMsgsBuilder_ == null) {
          bodyTalkMsgsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoTalkMsg.TalkMsgs, ProtoTalkMsg.TalkMsgs.Builder, ProtoTalkMsg.TalkMsgsOrBuilder>(
                  getBodyTalkMsgs(),
                  getParentForChildren(),
                  isClean());
          bodyTalkMsgs_ = null;
        }
        return bodyTalkMsgsBuilder_;
      }

      /**
       * Storage for field 6. bodyTalk_ and bodyTalkBuilder_ never hold the value at the same time.
       */
      private ProtoTalk.Talk bodyTalk_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoTalk.Talk, ProtoTalk.Talk.Builder, ProtoTalk.TalkOrBuilder> bodyTalkBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       * @return Whether the bodyTalk field is set.
       */
      public boolean hasBodyTalk() {
        return bodyTalkBuilder_ != null || bodyTalk_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       * @return The bodyTalk.
       */
      public ProtoTalk.Talk getBodyTalk() {
        if (bodyTalkBuilder_ == null) {
          return bodyTalk_ == null ? ProtoTalk.Talk.getDefaultInstance() : bodyTalk_;
        } else {
          return bodyTalkBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       */
      public Builder setBodyTalk(ProtoTalk.Talk value) {
        if (bodyTalkBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyTalk_ = value;
          onChanged();
        } else {
          bodyTalkBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       */
      public Builder setBodyTalk(
          ProtoTalk.Talk.Builder builderForValue) {
        if (bodyTalkBuilder_ == null) {
          bodyTalk_ = builderForValue.build();
          onChanged();
        } else {
          bodyTalkBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       */
      public Builder mergeBodyTalk(ProtoTalk.Talk value) {
        if (bodyTalkBuilder_ == null) {
          if (bodyTalk_ != null) {
            bodyTalk_ =
              ProtoTalk.Talk.newBuilder(bodyTalk_).mergeFrom(value).buildPartial();
          } else {
            bodyTalk_ = value;
          }
          onChanged();
        } else {
          bodyTalkBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       */
      public Builder clearBodyTalk() {
        if (bodyTalkBuilder_ == null) {
          bodyTalk_ = null;
          onChanged();
        } else {
          bodyTalk_ = null;
          bodyTalkBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       */
      public ProtoTalk.Talk.Builder getBodyTalkBuilder() {

        onChanged();
        return getBodyTalkFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       */
      public ProtoTalk.TalkOrBuilder getBodyTalkOrBuilder() {
        if (bodyTalkBuilder_ != null) {
          return bodyTalkBuilder_.getMessageOrBuilder();
        } else {
          return bodyTalk_ == null ?
              ProtoTalk.Talk.getDefaultInstance() : bodyTalk_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.Talk body_Talk = 6;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoTalk.Talk, ProtoTalk.Talk.Builder, ProtoTalk.TalkOrBuilder> 
          getBodyTalkFieldBuilder() {
        if (bodyTalkBuilder_ == null) {
          bodyTalkBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoTalk.Talk, ProtoTalk.Talk.Builder, ProtoTalk.TalkOrBuilder>(
                  getBodyTalk(),
                  getParentForChildren(),
                  isClean());
          bodyTalk_ = null;
        }
        return bodyTalkBuilder_;
      }

      /**
       * Storage for field 7, using the same two-form scheme as the fields before it.
       */
      private ProtoWebTalk.WebTalk bodyWebTalk_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalk.WebTalk, ProtoWebTalk.WebTalk.Builder, ProtoWebTalk.WebTalkOrBuilder> bodyWebTalkBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       * @return Whether the bodyWebTalk field is set.
       */
      public boolean hasBodyWebTalk() {
        return bodyWebTalkBuilder_ != null || bodyWebTalk_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       * @return The bodyWebTalk.
       */
      public ProtoWebTalk.WebTalk getBodyWebTalk() {
        if (bodyWebTalkBuilder_ == null) {
          return bodyWebTalk_ == null ? ProtoWebTalk.WebTalk.getDefaultInstance() : bodyWebTalk_;
        } else {
          return bodyWebTalkBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       */
      public Builder setBodyWebTalk(ProtoWebTalk.WebTalk value) {
        if (bodyWebTalkBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyWebTalk_ = value;
          onChanged();
        } else {
          bodyWebTalkBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       */
      public Builder setBodyWebTalk(
          ProtoWebTalk.WebTalk.Builder builderForValue) {
        if (bodyWebTalkBuilder_ == null) {
          bodyWebTalk_ = builderForValue.build();
          onChanged();
        } else {
          bodyWebTalkBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       */
      public Builder mergeBodyWebTalk(ProtoWebTalk.WebTalk value) {
        if (bodyWebTalkBuilder_ == null) {
          if (bodyWebTalk_ != null) {
            bodyWebTalk_ =
              ProtoWebTalk.WebTalk.newBuilder(bodyWebTalk_).mergeFrom(value).buildPartial();
          } else {
            bodyWebTalk_ = value;
          }
          onChanged();
        } else {
          bodyWebTalkBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       */
      public Builder clearBodyWebTalk() {
        if (bodyWebTalkBuilder_ == null) {
          bodyWebTalk_ = null;
          onChanged();
        } else {
          bodyWebTalk_ = null;
          bodyWebTalkBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       */
      public ProtoWebTalk.WebTalk.Builder getBodyWebTalkBuilder() {

        onChanged();
        return getBodyWebTalkFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       */
      public ProtoWebTalk.WebTalkOrBuilder getBodyWebTalkOrBuilder() {
        if (bodyWebTalkBuilder_ != null) {
          return bodyWebTalkBuilder_.getMessageOrBuilder();
        } else {
          return bodyWebTalk_ == null ?
              ProtoWebTalk.WebTalk.getDefaultInstance() : bodyWebTalk_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalk body_WebTalk = 7;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalk.WebTalk, ProtoWebTalk.WebTalk.Builder, ProtoWebTalk.WebTalkOrBuilder> 
          getBodyWebTalkFieldBuilder() {
        if (bodyWebTalkBuilder_ == null) {
          bodyWebTalkBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoWebTalk.WebTalk, ProtoWebTalk.WebTalk.Builder, ProtoWebTalk.WebTalkOrBuilder>(
                  getBodyWebTalk(),
                  getParentForChildren(),
                  isClean());
          bodyWebTalk_ = null;
        }
        return bodyWebTalkBuilder_;
      }

      /**
       * Storage for field 8. Its WebTalks type is shared with field 9 below, but each field has
       * its own reference and its own field builder.
       */
      private ProtoWebTalk.WebTalks bodyWebTalks_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalk.WebTalks, ProtoWebTalk.WebTalks.Builder, ProtoWebTalk.WebTalksOrBuilder> bodyWebTalksBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       * @return Whether the bodyWebTalks field is set.
       */
      public boolean hasBodyWebTalks() {
        return bodyWebTalksBuilder_ != null || bodyWebTalks_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       * @return The bodyWebTalks.
       */
      public ProtoWebTalk.WebTalks getBodyWebTalks() {
        if (bodyWebTalksBuilder_ == null) {
          return bodyWebTalks_ == null ? ProtoWebTalk.WebTalks.getDefaultInstance() : bodyWebTalks_;
        } else {
          return bodyWebTalksBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       */
      public Builder setBodyWebTalks(ProtoWebTalk.WebTalks value) {
        if (bodyWebTalksBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyWebTalks_ = value;
          onChanged();
        } else {
          bodyWebTalksBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       */
      public Builder setBodyWebTalks(
          ProtoWebTalk.WebTalks.Builder builderForValue) {
        if (bodyWebTalksBuilder_ == null) {
          bodyWebTalks_ = builderForValue.build();
          onChanged();
        } else {
          bodyWebTalksBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       */
      public Builder mergeBodyWebTalks(ProtoWebTalk.WebTalks value) {
        if (bodyWebTalksBuilder_ == null) {
          if (bodyWebTalks_ != null) {
            bodyWebTalks_ =
              ProtoWebTalk.WebTalks.newBuilder(bodyWebTalks_).mergeFrom(value).buildPartial();
          } else {
            bodyWebTalks_ = value;
          }
          onChanged();
        } else {
          bodyWebTalksBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       */
      public Builder clearBodyWebTalks() {
        if (bodyWebTalksBuilder_ == null) {
          bodyWebTalks_ = null;
          onChanged();
        } else {
          bodyWebTalks_ = null;
          bodyWebTalksBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       */
      public ProtoWebTalk.WebTalks.Builder getBodyWebTalksBuilder() {

        onChanged();
        return getBodyWebTalksFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       */
      public ProtoWebTalk.WebTalksOrBuilder getBodyWebTalksOrBuilder() {
        if (bodyWebTalksBuilder_ != null) {
          return bodyWebTalksBuilder_.getMessageOrBuilder();
        } else {
          return bodyWebTalks_ == null ?
              ProtoWebTalk.WebTalks.getDefaultInstance() : bodyWebTalks_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebTalks = 8;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalk.WebTalks, ProtoWebTalk.WebTalks.Builder, ProtoWebTalk.WebTalksOrBuilder> 
          getBodyWebTalksFieldBuilder() {
        if (bodyWebTalksBuilder_ == null) {
          bodyWebTalksBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoWebTalk.WebTalks, ProtoWebTalk.WebTalks.Builder, ProtoWebTalk.WebTalksOrBuilder>(
                  getBodyWebTalks(),
                  getParentForChildren(),
                  isClean());
          bodyWebTalks_ = null;
        }
        return bodyWebTalksBuilder_;
      }

      /**
       * Storage for field 9, a second and independent WebTalks slot. Setting or merging it leaves
       * bodyWebTalks_ and its builder untouched, and the reverse holds too.
       */
      private ProtoWebTalk.WebTalks bodyWebQueueTalks_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalk.WebTalks, ProtoWebTalk.WebTalks.Builder, ProtoWebTalk.WebTalksOrBuilder> bodyWebQueueTalksBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       * @return Whether the bodyWebQueueTalks field is set.
       */
      public boolean hasBodyWebQueueTalks() {
        return bodyWebQueueTalksBuilder_ != null || bodyWebQueueTalks_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       * @return The bodyWebQueueTalks.
       */
      public ProtoWebTalk.WebTalks getBodyWebQueueTalks() {
        if (bodyWebQueueTalksBuilder_ == null) {
          return bodyWebQueueTalks_ == null ? ProtoWebTalk.WebTalks.getDefaultInstance() : bodyWebQueueTalks_;
        } else {
          return bodyWebQueueTalksBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       */
      public Builder setBodyWebQueueTalks(ProtoWebTalk.WebTalks value) {
        if (bodyWebQueueTalksBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyWebQueueTalks_ = value;
          onChanged();
        } else {
          bodyWebQueueTalksBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       */
      public Builder setBodyWebQueueTalks(
          ProtoWebTalk.WebTalks.Builder builderForValue) {
        if (bodyWebQueueTalksBuilder_ == null) {
          bodyWebQueueTalks_ = builderForValue.build();
          onChanged();
        } else {
          bodyWebQueueTalksBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       */
      public Builder mergeBodyWebQueueTalks(ProtoWebTalk.WebTalks value) {
        // Merging into field 9 uses only field 9's current value; field 8 is never consulted, even
        // though both hold WebTalks.
        if (bodyWebQueueTalksBuilder_ == null) {
          if (bodyWebQueueTalks_ != null) {
            bodyWebQueueTalks_ =
              ProtoWebTalk.WebTalks.newBuilder(bodyWebQueueTalks_).mergeFrom(value).buildPartial();
          } else {
            bodyWebQueueTalks_ = value;
          }
          onChanged();
        } else {
          bodyWebQueueTalksBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       */
      public Builder clearBodyWebQueueTalks() {
        if (bodyWebQueueTalksBuilder_ == null) {
          bodyWebQueueTalks_ = null;
          onChanged();
        } else {
          bodyWebQueueTalks_ = null;
          bodyWebQueueTalksBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       */
      public ProtoWebTalk.WebTalks.Builder getBodyWebQueueTalksBuilder() {

        onChanged();
        return getBodyWebQueueTalksFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       */
      public ProtoWebTalk.WebTalksOrBuilder getBodyWebQueueTalksOrBuilder() {
        if (bodyWebQueueTalksBuilder_ != null) {
          return bodyWebQueueTalksBuilder_.getMessageOrBuilder();
        } else {
          return bodyWebQueueTalks_ == null ?
              ProtoWebTalk.WebTalks.getDefaultInstance() : bodyWebQueueTalks_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalks body_WebQueueTalks = 9;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalk.WebTalks, ProtoWebTalk.WebTalks.Builder, ProtoWebTalk.WebTalksOrBuilder> 
          getBodyWebQueueTalksFieldBuilder() {
        if (bodyWebQueueTalksBuilder_ == null) {
          bodyWebQueueTalksBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoWebTalk.WebTalks, ProtoWebTalk.WebTalks.Builder, ProtoWebTalk.WebTalksOrBuilder>(
                  getBodyWebQueueTalks(),
                  getParentForChildren(),
                  isClean());
          bodyWebQueueTalks_ = null;
        }
        return bodyWebQueueTalksBuilder_;
      }

      /**
       * Storage for field 10, using the same two-form scheme.
       */
      private ProtoWebTalkMsg.WebTalkMsg bodyWebTalkMsg_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalkMsg.WebTalkMsg, ProtoWebTalkMsg.WebTalkMsg.Builder, ProtoWebTalkMsg.WebTalkMsgOrBuilder> bodyWebTalkMsgBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       * @return Whether the bodyWebTalkMsg field is set.
       */
      public boolean hasBodyWebTalkMsg() {
        return bodyWebTalkMsgBuilder_ != null || bodyWebTalkMsg_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       * @return The bodyWebTalkMsg.
       */
      public ProtoWebTalkMsg.WebTalkMsg getBodyWebTalkMsg() {
        if (bodyWebTalkMsgBuilder_ == null) {
          return bodyWebTalkMsg_ == null ? ProtoWebTalkMsg.WebTalkMsg.getDefaultInstance() : bodyWebTalkMsg_;
        } else {
          return bodyWebTalkMsgBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       */
      public Builder setBodyWebTalkMsg(ProtoWebTalkMsg.WebTalkMsg value) {
        if (bodyWebTalkMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyWebTalkMsg_ = value;
          onChanged();
        } else {
          bodyWebTalkMsgBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       */
      public Builder setBodyWebTalkMsg(
          ProtoWebTalkMsg.WebTalkMsg.Builder builderForValue) {
        if (bodyWebTalkMsgBuilder_ == null) {
          bodyWebTalkMsg_ = builderForValue.build();
          onChanged();
        } else {
          bodyWebTalkMsgBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       */
      public Builder mergeBodyWebTalkMsg(ProtoWebTalkMsg.WebTalkMsg value) {
        if (bodyWebTalkMsgBuilder_ == null) {
          if (bodyWebTalkMsg_ != null) {
            bodyWebTalkMsg_ =
              ProtoWebTalkMsg.WebTalkMsg.newBuilder(bodyWebTalkMsg_).mergeFrom(value).buildPartial();
          } else {
            bodyWebTalkMsg_ = value;
          }
          onChanged();
        } else {
          bodyWebTalkMsgBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       */
      public Builder clearBodyWebTalkMsg() {
        if (bodyWebTalkMsgBuilder_ == null) {
          bodyWebTalkMsg_ = null;
          onChanged();
        } else {
          bodyWebTalkMsg_ = null;
          bodyWebTalkMsgBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       */
      public ProtoWebTalkMsg.WebTalkMsg.Builder getBodyWebTalkMsgBuilder() {

        onChanged();
        return getBodyWebTalkMsgFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       */
      public ProtoWebTalkMsg.WebTalkMsgOrBuilder getBodyWebTalkMsgOrBuilder() {
        if (bodyWebTalkMsgBuilder_ != null) {
          return bodyWebTalkMsgBuilder_.getMessageOrBuilder();
        } else {
          return bodyWebTalkMsg_ == null ?
              ProtoWebTalkMsg.WebTalkMsg.getDefaultInstance() : bodyWebTalkMsg_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsg body_WebTalkMsg = 10;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalkMsg.WebTalkMsg, ProtoWebTalkMsg.WebTalkMsg.Builder, ProtoWebTalkMsg.WebTalkMsgOrBuilder> 
          getBodyWebTalkMsgFieldBuilder() {
        if (bodyWebTalkMsgBuilder_ == null) {
          bodyWebTalkMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoWebTalkMsg.WebTalkMsg, ProtoWebTalkMsg.WebTalkMsg.Builder, ProtoWebTalkMsg.WebTalkMsgOrBuilder>(
                  getBodyWebTalkMsg(),
                  getParentForChildren(),
                  isClean());
          bodyWebTalkMsg_ = null;
        }
        return bodyWebTalkMsgBuilder_;
      }

      /**
       * Storage for field 11, the last message field; on the wire its tag is 11 << 3 | 2 = 90.
       */
      private ProtoWebTalkMsg.WebTalkMsgs bodyWebTalkMsgs_;
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalkMsg.WebTalkMsgs, ProtoWebTalkMsg.WebTalkMsgs.Builder, ProtoWebTalkMsg.WebTalkMsgsOrBuilder> bodyWebTalkMsgsBuilder_;
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       * @return Whether the bodyWebTalkMsgs field is set.
       */
      public boolean hasBodyWebTalkMsgs() {
        return bodyWebTalkMsgsBuilder_ != null || bodyWebTalkMsgs_ != null;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       * @return The bodyWebTalkMsgs.
       */
      public ProtoWebTalkMsg.WebTalkMsgs getBodyWebTalkMsgs() {
        if (bodyWebTalkMsgsBuilder_ == null) {
          return bodyWebTalkMsgs_ == null ? ProtoWebTalkMsg.WebTalkMsgs.getDefaultInstance() : bodyWebTalkMsgs_;
        } else {
          return bodyWebTalkMsgsBuilder_.getMessage();
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       */
      public Builder setBodyWebTalkMsgs(ProtoWebTalkMsg.WebTalkMsgs value) {
        if (bodyWebTalkMsgsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          bodyWebTalkMsgs_ = value;
          onChanged();
        } else {
          bodyWebTalkMsgsBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       */
      public Builder setBodyWebTalkMsgs(
          ProtoWebTalkMsg.WebTalkMsgs.Builder builderForValue) {
        if (bodyWebTalkMsgsBuilder_ == null) {
          bodyWebTalkMsgs_ = builderForValue.build();
          onChanged();
        } else {
          bodyWebTalkMsgsBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       */
      public Builder mergeBodyWebTalkMsgs(ProtoWebTalkMsg.WebTalkMsgs value) {
        if (bodyWebTalkMsgsBuilder_ == null) {
          if (bodyWebTalkMsgs_ != null) {
            bodyWebTalkMsgs_ =
              ProtoWebTalkMsg.WebTalkMsgs.newBuilder(bodyWebTalkMsgs_).mergeFrom(value).buildPartial();
          } else {
            bodyWebTalkMsgs_ = value;
          }
          onChanged();
        } else {
          bodyWebTalkMsgsBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       */
      public Builder clearBodyWebTalkMsgs() {
        if (bodyWebTalkMsgsBuilder_ == null) {
          bodyWebTalkMsgs_ = null;
          onChanged();
        } else {
          bodyWebTalkMsgs_ = null;
          bodyWebTalkMsgsBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       */
      public ProtoWebTalkMsg.WebTalkMsgs.Builder getBodyWebTalkMsgsBuilder() {

        onChanged();
        return getBodyWebTalkMsgsFieldBuilder().getBuilder();
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       */
      public ProtoWebTalkMsg.WebTalkMsgsOrBuilder getBodyWebTalkMsgsOrBuilder() {
        if (bodyWebTalkMsgsBuilder_ != null) {
          return bodyWebTalkMsgsBuilder_.getMessageOrBuilder();
        } else {
          return bodyWebTalkMsgs_ == null ?
              ProtoWebTalkMsg.WebTalkMsgs.getDefaultInstance() : bodyWebTalkMsgs_;
        }
      }
      /**
       * <code>.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgs body_WebTalkMsgs = 11;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          ProtoWebTalkMsg.WebTalkMsgs, ProtoWebTalkMsg.WebTalkMsgs.Builder, ProtoWebTalkMsg.WebTalkMsgsOrBuilder> 
          getBodyWebTalkMsgsFieldBuilder() {
        if (bodyWebTalkMsgsBuilder_ == null) {
          bodyWebTalkMsgsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              ProtoWebTalkMsg.WebTalkMsgs, ProtoWebTalkMsg.WebTalkMsgs.Builder, ProtoWebTalkMsg.WebTalkMsgsOrBuilder>(
                  getBodyWebTalkMsgs(),
                  getParentForChildren(),
                  isClean());
          bodyWebTalkMsgs_ = null;
        }
        return bodyWebTalkMsgsBuilder_;
      }
      /**
       * Replaces the whole unknown-field set through the superclass's proto3 setter.
       */
      @java.lang.Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
      }

      /**
       * Adds the given unknown fields to those already held. The typed mergeFrom relies on this to
       * carry over fields this code does not recognize.
       */
      @java.lang.Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Shared empty Message with every field unset and an empty body, created once when Message
     * loads. newBuilder, toBuilder and mergeFrom compare against it by identity to skip work.
     */
    private static final Message DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Message();
    }

    public static Message getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parse path ends in parsePartialFrom, which runs the stream constructor. The
     * AbstractParser methods around it supply the byte sources and, for parseFrom, an
     * initialization check that always passes for this type.
     */
    private static final com.google.protobuf.Parser<Message>
        PARSER = new com.google.protobuf.AbstractParser<Message>() {
      @java.lang.Override
      public Message parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new Message(input, extensionRegistry);
      }
    };

    /**
     * Same instance as getParserForType; it lets callers parse this type without reflection.
     */
    public static com.google.protobuf.Parser<Message> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<Message> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * These four fields are assigned exactly once, by the static block below. Every getDescriptor
   * and accessor-table method reads them, and class initialization finishes before any such call
   * can run, so they are set by then.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_descriptor;
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_BodyEntry_descriptor;
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_BodyEntry_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner's callback method, and Java does not
   * allow a static final field to be assigned from an inner class.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor data for this message type, split into string pieces.
    // internalBuildGeneratedFileFrom parses it, and no code here reads its contents.
    java.lang.String[] descriptorData = {
      "\n\022ProtoMessage.proto\022(io.fennemex.overse" +
      "a.customersdk.proto.v1\032\021ProtoStatus.prot" +
      "o\032\017ProtoHead.proto\032\017ProtoTalk.proto\032\022Pro" +
      "toWebTalk.proto\032\022ProtoTalkMsg.proto\032\025Pro" +
      "toWebTalkMsg.proto\"\334\006\n\007Message\022<\n\004head\030\001" +
      " \001(\0132..io.fennemex.oversea.customersdk.p" +
      "roto.v1.Head\022@\n\006status\030\002 \001(\01320.io.fennem" +
      "ex.oversea.customersdk.proto.v1.Status\022I" +
      "\n\004body\030\003 \003(\0132;.io.fennemex.oversea.custo" +
      "mersdk.proto.v1.Message.BodyEntry\022G\n\014bod" +
      "y_TalkMsg\030\004 \001(\01321.io.fennemex.oversea.cu" +
      "stomersdk.proto.v1.TalkMsg\022I\n\rbody_TalkM" +
      "sgs\030\005 \001(\01322.io.fennemex.oversea.customer" +
      "sdk.proto.v1.TalkMsgs\022A\n\tbody_Talk\030\006 \001(\013" +
      "2..io.fennemex.oversea.customersdk.proto" +
      ".v1.Talk\022G\n\014body_WebTalk\030\007 \001(\01321.io.fenn" +
      "emex.oversea.customersdk.proto.v1.WebTal" +
      "k\022I\n\rbody_WebTalks\030\010 \001(\01322.io.fennemex.o" +
      "versea.customersdk.proto.v1.WebTalks\022N\n\022" +
      "body_WebQueueTalks\030\t \001(\01322.io.fennemex.o" +
      "versea.customersdk.proto.v1.WebTalks\022M\n\017" +
      "body_WebTalkMsg\030\n \001(\01324.io.fennemex.over" +
      "sea.customersdk.proto.v1.WebTalkMsg\022O\n\020b" +
      "ody_WebTalkMsgs\030\013 \001(\01325.io.fennemex.over" +
      "sea.customersdk.proto.v1.WebTalkMsgs\032+\n\t" +
      "BodyEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028" +
      "\001b\006proto3"
    };
    // Callback that receives the built FileDescriptor. It stores the root in descriptor and
    // returns null.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @java.lang.Override
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor from the data above and resolves the types it refers to against
    // the six dependency descriptors listed, each obtained through its class's getDescriptor.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          ProtoStatus.getDescriptor(),
          ProtoHead.getDescriptor(),
          ProtoTalk.getDescriptor(),
          ProtoWebTalk.getDescriptor(),
          ProtoTalkMsg.getDescriptor(),
          ProtoWebTalkMsg.getDescriptor(),
        }, assigner);
    // The first top-level type of the built descriptor is Message. Every Message and Builder
    // descriptor lookup returns this value.
    internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // When ensureFieldAccessorsInitialized runs, these camel-case names are matched in order to
    // the descriptor's fields and to accessor methods such as getHead, hasHead and setHead.
    // Reordering this list or renaming one of those methods breaks reflective access.
    internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_descriptor,
        new java.lang.String[] { "Head", "Status", "Body", "BodyTalkMsg", "BodyTalkMsgs", "BodyTalk", "BodyWebTalk", "BodyWebTalks", "BodyWebQueueTalks", "BodyWebTalkMsg", "BodyWebTalkMsgs", });
    // The entry type of the body map is the first nested type of Message. Its Key and Value
    // accessors back reflective access to each entry.
    internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_BodyEntry_descriptor =
      internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_descriptor.getNestedTypes().get(0);
    internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_BodyEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_io_fennemex_oversea_customersdk_proto_v1_Message_BodyEntry_descriptor,
        new java.lang.String[] { "Key", "Value", });
    // The results are discarded. Each dependency class was already initialized when the array
    // above called its getDescriptor, so these calls change no state.
    ProtoStatus.getDescriptor();
    ProtoHead.getDescriptor();
    ProtoTalk.getDescriptor();
    ProtoWebTalk.getDescriptor();
    ProtoTalkMsg.getDescriptor();
    ProtoWebTalkMsg.getDescriptor();
  }
}
