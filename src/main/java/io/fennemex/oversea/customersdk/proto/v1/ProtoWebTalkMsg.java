package io.fennemex.oversea.customersdk.proto.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoWebTalkMsg {
  private static final Descriptor internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_descriptor;
  private static final FieldAccessorTable internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_fieldAccessorTable;
  private static final Descriptor internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_descriptor;
  private static final FieldAccessorTable internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_fieldAccessorTable;
  private static FileDescriptor descriptor;

  private ProtoWebTalkMsg() {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

  public static FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  static {
    String[] descriptorData = new String[]{"\n\u0015ProtoWebTalkMsg.proto\u0012(io.fennemex.oversea.customersdk.proto.v1\"\u00c1\u0001\n\nWebTalkMsg\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006talkId\u0018\u0002 \u0001(\u0005\u0012\f\n\u0004type\u0018\u0003 \u0001(\u0005\u0012\u0013\n\u000borientation\u0018\u0004 \u0001(\u0005\u0012\u0017\n\u000fautomaticAnswer\u0018\u0005 \u0001(\u0005\u0012\u0016\n\u000esenderNickname\u0018\u0006 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0007 \u0001(\t\u0012\u000e\n\u0006status\u0018\b \u0001(\u0005\u0012\u000e\n\u0006isRead\u0018\t \u0001(\u0005\u0012\u0012\n\ncreateTime\u0018\n \u0001(\u0003\"W\n\u000bWebTalkMsgs\u0012H\n\nwebTalkMsg\u0018\u0001 \u0003(\u000b24.io.fennemex.oversea.customersdk.proto.v1.WebTalkMsgb\u0006proto3"};
    FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(FileDescriptor root) {
        ProtoWebTalkMsg.descriptor = root;
        return null;
      }
    };
    FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(0);
    internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_fieldAccessorTable = new FieldAccessorTable(internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_descriptor, new String[]{"Id", "TalkId", "Type", "Orientation", "AutomaticAnswer", "SenderNickname", "Content", "Status", "IsRead", "CreateTime"});
    internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(1);
    internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_fieldAccessorTable = new FieldAccessorTable(internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_descriptor, new String[]{"WebTalkMsg"});
  }

  public static final class WebTalkMsgs extends GeneratedMessageV3 implements WebTalkMsgsOrBuilder {
    public static final int WEBTALKMSG_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    private static final WebTalkMsgs DEFAULT_INSTANCE = new WebTalkMsgs();
    private static final Parser<WebTalkMsgs> PARSER = new AbstractParser<WebTalkMsgs>() {
      public WebTalkMsgs parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new WebTalkMsgs(input, extensionRegistry);
      }
    };
    private byte memoizedIsInitialized = -1;
    private List<WebTalkMsg> webTalkMsg_;

    private WebTalkMsgs(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private WebTalkMsgs() {
      this.webTalkMsg_ = Collections.emptyList();
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private WebTalkMsgs(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      } else {
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
          boolean done = false;

          while(true) {
            while(!done) {
              int tag = input.readTag();
              switch(tag) {
              case 0:
                done = true;
                break;
              case 10:
                if ((mutable_bitField0_ & 1) != 1) {
                  this.webTalkMsg_ = new ArrayList();
                  mutable_bitField0_ |= 1;
                }

                this.webTalkMsg_.add(input.readMessage(WebTalkMsg.parser(), extensionRegistry));
                break;
              default:
                if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
              }
            }

            return;
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
          if ((mutable_bitField0_ & 1) == 1) {
            this.webTalkMsg_ = Collections.unmodifiableList(this.webTalkMsg_);
          }

          this.unknownFields = unknownFields.build();
          this.makeExtensionsImmutable();
        }

      }
    }

    public static final Descriptor getDescriptor() {
      return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_fieldAccessorTable.ensureFieldAccessorsInitialized(WebTalkMsgs.class, Builder.class);
    }

    public List<WebTalkMsg> getWebTalkMsgList() {
      return this.webTalkMsg_;
    }

    public List<? extends WebTalkMsgOrBuilder> getWebTalkMsgOrBuilderList() {
      return this.webTalkMsg_;
    }

    public int getWebTalkMsgCount() {
      return this.webTalkMsg_.size();
    }

    public WebTalkMsg getWebTalkMsg(int index) {
      return this.webTalkMsg_.get(index);
    }

    public WebTalkMsgOrBuilder getWebTalkMsgOrBuilder(int index) {
      return this.webTalkMsg_.get(index);
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      for(int i = 0; i < this.webTalkMsg_.size(); ++i) {
        output.writeMessage(1, this.webTalkMsg_.get(i));
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;

        for(int i = 0; i < this.webTalkMsg_.size(); ++i) {
          size += CodedOutputStream.computeMessageSize(1, this.webTalkMsg_.get(i));
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof WebTalkMsgs)) {
        return super.equals(obj);
      } else {
        WebTalkMsgs other = (WebTalkMsgs)obj;
        boolean result = true;
        result = result && this.getWebTalkMsgList().equals(other.getWebTalkMsgList());
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        if (this.getWebTalkMsgCount() > 0) {
          hash = 37 * hash + 1;
          hash = 53 * hash + this.getWebTalkMsgList().hashCode();
        }

        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static WebTalkMsgs parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static WebTalkMsgs parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WebTalkMsgs parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static WebTalkMsgs parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WebTalkMsgs parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static WebTalkMsgs parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WebTalkMsgs parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WebTalkMsgs parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static WebTalkMsgs parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static WebTalkMsgs parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static WebTalkMsgs parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WebTalkMsgs parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(WebTalkMsgs prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    protected Builder newBuilderForType(BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static WebTalkMsgs getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<WebTalkMsgs> parser() {
      return PARSER;
    }

    public Parser<WebTalkMsgs> getParserForType() {
      return PARSER;
    }

    public WebTalkMsgs getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WebTalkMsgsOrBuilder {
      private int bitField0_;
      private List<WebTalkMsg> webTalkMsg_;
      private RepeatedFieldBuilderV3<WebTalkMsg, WebTalkMsg.Builder, WebTalkMsgOrBuilder> webTalkMsgBuilder_;

      public static final Descriptor getDescriptor() {
        return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_fieldAccessorTable.ensureFieldAccessorsInitialized(WebTalkMsgs.class, Builder.class);
      }

      private Builder() {
        this.webTalkMsg_ = Collections.emptyList();
        this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        this.webTalkMsg_ = Collections.emptyList();
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (WebTalkMsgs.alwaysUseFieldBuilders) {
          this.getWebTalkMsgFieldBuilder();
        }

      }

      public Builder clear() {
        super.clear();
        if (this.webTalkMsgBuilder_ == null) {
          this.webTalkMsg_ = Collections.emptyList();
          this.bitField0_ &= -2;
        } else {
          this.webTalkMsgBuilder_.clear();
        }

        return this;
      }

      public Descriptor getDescriptorForType() {
        return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsgs_descriptor;
      }

      public WebTalkMsgs getDefaultInstanceForType() {
        return WebTalkMsgs.getDefaultInstance();
      }

      public WebTalkMsgs build() {
        WebTalkMsgs result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public WebTalkMsgs buildPartial() {
        WebTalkMsgs result = new WebTalkMsgs(this);
        int from_bitField0_ = this.bitField0_;
        if (this.webTalkMsgBuilder_ == null) {
          if ((from_bitField0_ & 1) == 1) {
            this.webTalkMsg_ = Collections.unmodifiableList(this.webTalkMsg_);
            this.bitField0_ &= -2;
          }

          result.webTalkMsg_ = this.webTalkMsg_;
        } else {
          result.webTalkMsg_ = this.webTalkMsgBuilder_.build();
        }

        this.onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }

      public Builder setField(FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder clearField(FieldDescriptor field) {
        return super.clearField(field);
      }

      public Builder clearOneof(OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof WebTalkMsgs) {
          return this.mergeFrom((WebTalkMsgs)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(WebTalkMsgs other) {
        if (other == WebTalkMsgs.getDefaultInstance()) {
          return this;
        } else {
          if (this.webTalkMsgBuilder_ == null) {
            if (!other.webTalkMsg_.isEmpty()) {
              if (this.webTalkMsg_.isEmpty()) {
                this.webTalkMsg_ = other.webTalkMsg_;
                this.bitField0_ &= -2;
              } else {
                this.ensureWebTalkMsgIsMutable();
                this.webTalkMsg_.addAll(other.webTalkMsg_);
              }

              this.onChanged();
            }
          } else if (!other.webTalkMsg_.isEmpty()) {
            if (this.webTalkMsgBuilder_.isEmpty()) {
              this.webTalkMsgBuilder_.dispose();
              this.webTalkMsgBuilder_ = null;
              this.webTalkMsg_ = other.webTalkMsg_;
              this.bitField0_ &= -2;
              this.webTalkMsgBuilder_ = WebTalkMsgs.alwaysUseFieldBuilders ? this.getWebTalkMsgFieldBuilder() : null;
            } else {
              this.webTalkMsgBuilder_.addAllMessages(other.webTalkMsg_);
            }
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        WebTalkMsgs parsedMessage = null;

        try {
          parsedMessage = WebTalkMsgs.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (WebTalkMsgs)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      private void ensureWebTalkMsgIsMutable() {
        if ((this.bitField0_ & 1) != 1) {
          this.webTalkMsg_ = new ArrayList(this.webTalkMsg_);
          this.bitField0_ |= 1;
        }

      }

      public List<WebTalkMsg> getWebTalkMsgList() {
        return this.webTalkMsgBuilder_ == null ? Collections.unmodifiableList(this.webTalkMsg_) : this.webTalkMsgBuilder_.getMessageList();
      }

      public int getWebTalkMsgCount() {
        return this.webTalkMsgBuilder_ == null ? this.webTalkMsg_.size() : this.webTalkMsgBuilder_.getCount();
      }

      public WebTalkMsg getWebTalkMsg(int index) {
        return this.webTalkMsgBuilder_ == null ? this.webTalkMsg_.get(index) : this.webTalkMsgBuilder_.getMessage(index);
      }

      public Builder setWebTalkMsg(int index, WebTalkMsg value) {
        if (this.webTalkMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.ensureWebTalkMsgIsMutable();
          this.webTalkMsg_.set(index, value);
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.setMessage(index, value);
        }

        return this;
      }

      public Builder setWebTalkMsg(int index, io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder builderForValue) {
        if (this.webTalkMsgBuilder_ == null) {
          this.ensureWebTalkMsgIsMutable();
          this.webTalkMsg_.set(index, builderForValue.build());
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.setMessage(index, builderForValue.build());
        }

        return this;
      }

      public Builder addWebTalkMsg(WebTalkMsg value) {
        if (this.webTalkMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.ensureWebTalkMsgIsMutable();
          this.webTalkMsg_.add(value);
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.addMessage(value);
        }

        return this;
      }

      public Builder addWebTalkMsg(int index, WebTalkMsg value) {
        if (this.webTalkMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.ensureWebTalkMsgIsMutable();
          this.webTalkMsg_.add(index, value);
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.addMessage(index, value);
        }

        return this;
      }

      public Builder addWebTalkMsg(io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder builderForValue) {
        if (this.webTalkMsgBuilder_ == null) {
          this.ensureWebTalkMsgIsMutable();
          this.webTalkMsg_.add(builderForValue.build());
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.addMessage(builderForValue.build());
        }

        return this;
      }

      public Builder addWebTalkMsg(int index, io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder builderForValue) {
        if (this.webTalkMsgBuilder_ == null) {
          this.ensureWebTalkMsgIsMutable();
          this.webTalkMsg_.add(index, builderForValue.build());
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.addMessage(index, builderForValue.build());
        }

        return this;
      }

      public Builder addAllWebTalkMsg(Iterable<? extends WebTalkMsg> values) {
        if (this.webTalkMsgBuilder_ == null) {
          this.ensureWebTalkMsgIsMutable();
          AbstractMessageLite.Builder.addAll(values, this.webTalkMsg_);
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.addAllMessages(values);
        }

        return this;
      }

      public Builder clearWebTalkMsg() {
        if (this.webTalkMsgBuilder_ == null) {
          this.webTalkMsg_ = Collections.emptyList();
          this.bitField0_ &= -2;
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.clear();
        }

        return this;
      }

      public Builder removeWebTalkMsg(int index) {
        if (this.webTalkMsgBuilder_ == null) {
          this.ensureWebTalkMsgIsMutable();
          this.webTalkMsg_.remove(index);
          this.onChanged();
        } else {
          this.webTalkMsgBuilder_.remove(index);
        }

        return this;
      }

      public io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder getWebTalkMsgBuilder(int index) {
        return (io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder)this.getWebTalkMsgFieldBuilder().getBuilder(index);
      }

      public WebTalkMsgOrBuilder getWebTalkMsgOrBuilder(int index) {
        return this.webTalkMsgBuilder_ == null ? (WebTalkMsgOrBuilder)this.webTalkMsg_.get(index) : (WebTalkMsgOrBuilder)this.webTalkMsgBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends WebTalkMsgOrBuilder> getWebTalkMsgOrBuilderList() {
        return this.webTalkMsgBuilder_ != null ? this.webTalkMsgBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.webTalkMsg_);
      }

      public io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder addWebTalkMsgBuilder() {
        return (io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder)this.getWebTalkMsgFieldBuilder().addBuilder(io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.getDefaultInstance());
      }

      public io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder addWebTalkMsgBuilder(int index) {
        return (io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder)this.getWebTalkMsgFieldBuilder().addBuilder(index, io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.getDefaultInstance());
      }

      public List<io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder> getWebTalkMsgBuilderList() {
        return this.getWebTalkMsgFieldBuilder().getBuilderList();
      }

      private RepeatedFieldBuilderV3<WebTalkMsg, io.fennemex.oversea.customersdk.proto.v1.ProtoWebTalkMsg.WebTalkMsg.Builder, WebTalkMsgOrBuilder> getWebTalkMsgFieldBuilder() {
        if (this.webTalkMsgBuilder_ == null) {
          this.webTalkMsgBuilder_ = new RepeatedFieldBuilderV3(this.webTalkMsg_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
          this.webTalkMsg_ = null;
        }

        return this.webTalkMsgBuilder_;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public final boolean isInitialized() {
        return true;
      }
    }
  }

  public interface WebTalkMsgsOrBuilder extends MessageOrBuilder {
    List<WebTalkMsg> getWebTalkMsgList();

    WebTalkMsg getWebTalkMsg(int index);

    int getWebTalkMsgCount();

    List<? extends WebTalkMsgOrBuilder> getWebTalkMsgOrBuilderList();

    WebTalkMsgOrBuilder getWebTalkMsgOrBuilder(int index);
  }

  public static final class WebTalkMsg extends GeneratedMessageV3 implements WebTalkMsgOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int TALKID_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int ORIENTATION_FIELD_NUMBER = 4;
    public static final int AUTOMATICANSWER_FIELD_NUMBER = 5;
    public static final int SENDERNICKNAME_FIELD_NUMBER = 6;
    public static final int CONTENT_FIELD_NUMBER = 7;
    public static final int STATUS_FIELD_NUMBER = 8;
    public static final int ISREAD_FIELD_NUMBER = 9;
    public static final int CREATETIME_FIELD_NUMBER = 10;
    private static final long serialVersionUID = 0L;
    private static final WebTalkMsg DEFAULT_INSTANCE = new WebTalkMsg();
    private static final Parser<WebTalkMsg> PARSER = new AbstractParser<WebTalkMsg>() {
      public WebTalkMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new WebTalkMsg(input, extensionRegistry);
      }
    };
    private byte memoizedIsInitialized = -1;
    private volatile Object id_;
    private int talkId_;
    private int type_;
    private int orientation_;
    private int automaticAnswer_;
    private volatile Object senderNickname_;
    private volatile Object content_;
    private int status_;
    private int isRead_;
    private long createTime_;

    private WebTalkMsg(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private WebTalkMsg() {
      this.id_ = "";
      this.talkId_ = 0;
      this.type_ = 0;
      this.orientation_ = 0;
      this.automaticAnswer_ = 0;
      this.senderNickname_ = "";
      this.content_ = "";
      this.status_ = 0;
      this.isRead_ = 0;
      this.createTime_ = 0L;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private WebTalkMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      } else {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
          boolean done = false;

          while(!done) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
              done = true;
              break;
            case 10:
              this.id_ = input.readStringRequireUtf8();
              break;
            case 16:
              this.talkId_ = input.readInt32();
              break;
            case 24:
              this.type_ = input.readInt32();
              break;
            case 32:
              this.orientation_ = input.readInt32();
              break;
            case 40:
              this.automaticAnswer_ = input.readInt32();
              break;
            case 50:
              this.senderNickname_ = input.readStringRequireUtf8();
              break;
            case 58:
              this.content_ = input.readStringRequireUtf8();
              break;
            case 64:
              this.status_ = input.readInt32();
              break;
            case 72:
              this.isRead_ = input.readInt32();
              break;
            case 80:
              this.createTime_ = input.readInt64();
              break;
            default:
              if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
          this.unknownFields = unknownFields.build();
          this.makeExtensionsImmutable();
        }

      }
    }

    public static final Descriptor getDescriptor() {
      return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(WebTalkMsg.class, Builder.class);
    }

    public String getId() {
      Object ref = this.id_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.id_ = s;
        return s;
      }
    }

    public ByteString getIdBytes() {
      Object ref = this.id_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.id_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public int getTalkId() {
      return this.talkId_;
    }

    public int getType() {
      return this.type_;
    }

    public int getOrientation() {
      return this.orientation_;
    }

    public int getAutomaticAnswer() {
      return this.automaticAnswer_;
    }

    public String getSenderNickname() {
      Object ref = this.senderNickname_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.senderNickname_ = s;
        return s;
      }
    }

    public ByteString getSenderNicknameBytes() {
      Object ref = this.senderNickname_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.senderNickname_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public String getContent() {
      Object ref = this.content_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.content_ = s;
        return s;
      }
    }

    public ByteString getContentBytes() {
      Object ref = this.content_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.content_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public int getStatus() {
      return this.status_;
    }

    public int getIsRead() {
      return this.isRead_;
    }

    public long getCreateTime() {
      return this.createTime_;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if (!this.getIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.id_);
      }

      if (this.talkId_ != 0) {
        output.writeInt32(2, this.talkId_);
      }

      if (this.type_ != 0) {
        output.writeInt32(3, this.type_);
      }

      if (this.orientation_ != 0) {
        output.writeInt32(4, this.orientation_);
      }

      if (this.automaticAnswer_ != 0) {
        output.writeInt32(5, this.automaticAnswer_);
      }

      if (!this.getSenderNicknameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, this.senderNickname_);
      }

      if (!this.getContentBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, this.content_);
      }

      if (this.status_ != 0) {
        output.writeInt32(8, this.status_);
      }

      if (this.isRead_ != 0) {
        output.writeInt32(9, this.isRead_);
      }

      if (this.createTime_ != 0L) {
        output.writeInt64(10, this.createTime_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if (!this.getIdBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(1, this.id_);
        }

        if (this.talkId_ != 0) {
          size += CodedOutputStream.computeInt32Size(2, this.talkId_);
        }

        if (this.type_ != 0) {
          size += CodedOutputStream.computeInt32Size(3, this.type_);
        }

        if (this.orientation_ != 0) {
          size += CodedOutputStream.computeInt32Size(4, this.orientation_);
        }

        if (this.automaticAnswer_ != 0) {
          size += CodedOutputStream.computeInt32Size(5, this.automaticAnswer_);
        }

        if (!this.getSenderNicknameBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(6, this.senderNickname_);
        }

        if (!this.getContentBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(7, this.content_);
        }

        if (this.status_ != 0) {
          size += CodedOutputStream.computeInt32Size(8, this.status_);
        }

        if (this.isRead_ != 0) {
          size += CodedOutputStream.computeInt32Size(9, this.isRead_);
        }

        if (this.createTime_ != 0L) {
          size += CodedOutputStream.computeInt64Size(10, this.createTime_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof WebTalkMsg)) {
        return super.equals(obj);
      } else {
        WebTalkMsg other = (WebTalkMsg)obj;
        boolean result = true;
        result = result && this.getId().equals(other.getId());
        result = result && this.getTalkId() == other.getTalkId();
        result = result && this.getType() == other.getType();
        result = result && this.getOrientation() == other.getOrientation();
        result = result && this.getAutomaticAnswer() == other.getAutomaticAnswer();
        result = result && this.getSenderNickname().equals(other.getSenderNickname());
        result = result && this.getContent().equals(other.getContent());
        result = result && this.getStatus() == other.getStatus();
        result = result && this.getIsRead() == other.getIsRead();
        result = result && this.getCreateTime() == other.getCreateTime();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getId().hashCode();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getTalkId();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getType();
        hash = 37 * hash + 4;
        hash = 53 * hash + this.getOrientation();
        hash = 37 * hash + 5;
        hash = 53 * hash + this.getAutomaticAnswer();
        hash = 37 * hash + 6;
        hash = 53 * hash + this.getSenderNickname().hashCode();
        hash = 37 * hash + 7;
        hash = 53 * hash + this.getContent().hashCode();
        hash = 37 * hash + 8;
        hash = 53 * hash + this.getStatus();
        hash = 37 * hash + 9;
        hash = 53 * hash + this.getIsRead();
        hash = 37 * hash + 10;
        hash = 53 * hash + Internal.hashLong(this.getCreateTime());
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static WebTalkMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static WebTalkMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WebTalkMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static WebTalkMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WebTalkMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static WebTalkMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WebTalkMsg parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WebTalkMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static WebTalkMsg parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static WebTalkMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static WebTalkMsg parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WebTalkMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(WebTalkMsg prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    protected Builder newBuilderForType(BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static WebTalkMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<WebTalkMsg> parser() {
      return PARSER;
    }

    public Parser<WebTalkMsg> getParserForType() {
      return PARSER;
    }

    public WebTalkMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WebTalkMsgOrBuilder {
      private Object id_;
      private int talkId_;
      private int type_;
      private int orientation_;
      private int automaticAnswer_;
      private Object senderNickname_;
      private Object content_;
      private int status_;
      private int isRead_;
      private long createTime_;

      public static final Descriptor getDescriptor() {
        return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(WebTalkMsg.class, Builder.class);
      }

      private Builder() {
        this.id_ = "";
        this.senderNickname_ = "";
        this.content_ = "";
        this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        this.id_ = "";
        this.senderNickname_ = "";
        this.content_ = "";
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (WebTalkMsg.alwaysUseFieldBuilders) {
          ;
        }

      }

      public Builder clear() {
        super.clear();
        this.id_ = "";
        this.talkId_ = 0;
        this.type_ = 0;
        this.orientation_ = 0;
        this.automaticAnswer_ = 0;
        this.senderNickname_ = "";
        this.content_ = "";
        this.status_ = 0;
        this.isRead_ = 0;
        this.createTime_ = 0L;
        return this;
      }

      public Descriptor getDescriptorForType() {
        return ProtoWebTalkMsg.internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalkMsg_descriptor;
      }

      public WebTalkMsg getDefaultInstanceForType() {
        return WebTalkMsg.getDefaultInstance();
      }

      public WebTalkMsg build() {
        WebTalkMsg result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public WebTalkMsg buildPartial() {
        WebTalkMsg result = new WebTalkMsg(this);
        result.id_ = this.id_;
        result.talkId_ = this.talkId_;
        result.type_ = this.type_;
        result.orientation_ = this.orientation_;
        result.automaticAnswer_ = this.automaticAnswer_;
        result.senderNickname_ = this.senderNickname_;
        result.content_ = this.content_;
        result.status_ = this.status_;
        result.isRead_ = this.isRead_;
        result.createTime_ = this.createTime_;
        this.onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }

      public Builder setField(FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder clearField(FieldDescriptor field) {
        return super.clearField(field);
      }

      public Builder clearOneof(OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof WebTalkMsg) {
          return this.mergeFrom((WebTalkMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(WebTalkMsg other) {
        if (other == WebTalkMsg.getDefaultInstance()) {
          return this;
        } else {
          if (!other.getId().isEmpty()) {
            this.id_ = other.id_;
            this.onChanged();
          }

          if (other.getTalkId() != 0) {
            this.setTalkId(other.getTalkId());
          }

          if (other.getType() != 0) {
            this.setType(other.getType());
          }

          if (other.getOrientation() != 0) {
            this.setOrientation(other.getOrientation());
          }

          if (other.getAutomaticAnswer() != 0) {
            this.setAutomaticAnswer(other.getAutomaticAnswer());
          }

          if (!other.getSenderNickname().isEmpty()) {
            this.senderNickname_ = other.senderNickname_;
            this.onChanged();
          }

          if (!other.getContent().isEmpty()) {
            this.content_ = other.content_;
            this.onChanged();
          }

          if (other.getStatus() != 0) {
            this.setStatus(other.getStatus());
          }

          if (other.getIsRead() != 0) {
            this.setIsRead(other.getIsRead());
          }

          if (other.getCreateTime() != 0L) {
            this.setCreateTime(other.getCreateTime());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        WebTalkMsg parsedMessage = null;

        try {
          parsedMessage = WebTalkMsg.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (WebTalkMsg)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      public String getId() {
        Object ref = this.id_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.id_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getIdBytes() {
        Object ref = this.id_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.id_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setId(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.id_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearId() {
        this.id_ = WebTalkMsg.getDefaultInstance().getId();
        this.onChanged();
        return this;
      }

      public Builder setIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          WebTalkMsg.checkByteStringIsUtf8(value);
          this.id_ = value;
          this.onChanged();
          return this;
        }
      }

      public int getTalkId() {
        return this.talkId_;
      }

      public Builder setTalkId(int value) {
        this.talkId_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearTalkId() {
        this.talkId_ = 0;
        this.onChanged();
        return this;
      }

      public int getType() {
        return this.type_;
      }

      public Builder setType(int value) {
        this.type_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearType() {
        this.type_ = 0;
        this.onChanged();
        return this;
      }

      public int getOrientation() {
        return this.orientation_;
      }

      public Builder setOrientation(int value) {
        this.orientation_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearOrientation() {
        this.orientation_ = 0;
        this.onChanged();
        return this;
      }

      public int getAutomaticAnswer() {
        return this.automaticAnswer_;
      }

      public Builder setAutomaticAnswer(int value) {
        this.automaticAnswer_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearAutomaticAnswer() {
        this.automaticAnswer_ = 0;
        this.onChanged();
        return this;
      }

      public String getSenderNickname() {
        Object ref = this.senderNickname_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.senderNickname_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getSenderNicknameBytes() {
        Object ref = this.senderNickname_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.senderNickname_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setSenderNickname(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.senderNickname_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearSenderNickname() {
        this.senderNickname_ = WebTalkMsg.getDefaultInstance().getSenderNickname();
        this.onChanged();
        return this;
      }

      public Builder setSenderNicknameBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          WebTalkMsg.checkByteStringIsUtf8(value);
          this.senderNickname_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getContent() {
        Object ref = this.content_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.content_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getContentBytes() {
        Object ref = this.content_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.content_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setContent(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.content_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearContent() {
        this.content_ = WebTalkMsg.getDefaultInstance().getContent();
        this.onChanged();
        return this;
      }

      public Builder setContentBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          WebTalkMsg.checkByteStringIsUtf8(value);
          this.content_ = value;
          this.onChanged();
          return this;
        }
      }

      public int getStatus() {
        return this.status_;
      }

      public Builder setStatus(int value) {
        this.status_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearStatus() {
        this.status_ = 0;
        this.onChanged();
        return this;
      }

      public int getIsRead() {
        return this.isRead_;
      }

      public Builder setIsRead(int value) {
        this.isRead_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearIsRead() {
        this.isRead_ = 0;
        this.onChanged();
        return this;
      }

      public long getCreateTime() {
        return this.createTime_;
      }

      public Builder setCreateTime(long value) {
        this.createTime_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearCreateTime() {
        this.createTime_ = 0L;
        this.onChanged();
        return this;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public final boolean isInitialized() {
        return true;
      }
    }
  }

  public interface WebTalkMsgOrBuilder extends MessageOrBuilder {
    String getId();

    ByteString getIdBytes();

    int getTalkId();

    int getType();

    int getOrientation();

    int getAutomaticAnswer();

    String getSenderNickname();

    ByteString getSenderNicknameBytes();

    String getContent();

    ByteString getContentBytes();

    int getStatus();

    int getIsRead();

    long getCreateTime();
  }
}
