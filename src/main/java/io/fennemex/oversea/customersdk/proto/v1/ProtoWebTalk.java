/*
 * Defines two protobuf message types and the schema plumbing they share. WebTalk is a flat record
 * of 27 fields: 25 ints, longs and strings plus two nested messages from ProtoWebTalkMsg and
 * ProtoCollect. WebTalks is a container that holds a repeated list of WebTalk entries. Each
 * message is read from wire bytes by its private stream constructor, which PARSER wraps, and is
 * written by writeTo and sized by getSerializedSize. It is created or changed through a nested
 * Builder whose buildPartial copies state into a new immutable instance. The static block at the
 * end builds the file descriptor and fills the descriptor and accessor-table statics that every
 * getDescriptor and internalGetFieldAccessorTable call returns, so reflective access depends on
 * that block having run.
 */
package io.fennemex.oversea.customersdk.proto.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class that is never instantiated; its nested message types, the statics for the
 * descriptor and accessor tables, and the static block that fills them all live here.
 */
public final class ProtoWebTalk {
	private ProtoWebTalk() {}
	/**
	 * No extensions are declared for this schema, so nothing is added to the registry; the method
	 * exists so callers can register every schema file the same way.
	 */
	public static void registerAllExtensions(
			ExtensionRegistryLite registry) {
	}

	/**
	 * ExtensionRegistry is a subtype of ExtensionRegistryLite, so the full-registry form only
	 * casts and forwards to the lite form above.
	 */
	public static void registerAllExtensions(
			ExtensionRegistry registry) {
		registerAllExtensions(
				(ExtensionRegistryLite) registry);
	}

	/**
	 * Read-only view implemented by both the WebTalks message and its Builder, so code that only
	 * reads the list can take either one.
	 */
	public interface WebTalksOrBuilder extends
			MessageOrBuilder {
		List<WebTalk> getWebTalkList();

		WebTalk getWebTalk(
				int index);

		int getWebTalkCount();

		List<? extends WebTalkOrBuilder>
		getWebTalkOrBuilderList();

		WebTalkOrBuilder getWebTalkOrBuilder(
				int index);
	}

	/**
	 * Immutable container whose only declared field is field number 1, a repeated list of WebTalk
	 * kept in wire order; anything else read from the wire goes into the unknown fields.
	 */
	public static final class WebTalks extends
			GeneratedMessageV3 implements
			WebTalksOrBuilder {
		private static final long serialVersionUID = 0L;

		/**
		 * Used by Builder.buildPartial, which assigns webTalk_ right after this call; the base
		 * constructor only takes over the builder's unknown fields.
		 */
		private WebTalks(
				GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}
		/**
		 * Starts with the shared empty immutable list. DEFAULT_INSTANCE uses this state, and the
		 * stream constructor calls it first so the field is never null even if parsing finds no
		 * entries.
		 */
		private WebTalks() {
			webTalk_ = Collections.emptyList();
		}

		/**
		 * Returns the tags this class did not recognize; writeTo and getSerializedSize include
		 * them, so an unknown field read here survives a parse-and-write round trip.
		 */
		@Override
		public final UnknownFieldSet
		getUnknownFields() {
			return this.unknownFields;
		}
		/**
		 * Reads tags until readTag returns 0 at end of input, or until an end-group tag makes
		 * parseUnknownFieldProto3 return false. A null registry is rejected up front, before any
		 * byte is read.
		 */
		private WebTalks(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			if (
					extensionRegistry == null) {
				throw new NullPointerException();
			}
			// Bit 0 records that webTalk_ has been swapped for a private ArrayList. The initial
			// Collections.emptyList() is immutable and shared, so it must be replaced before the
			// first add.
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Tag 10 is field 1 with wire type 2, length-delimited: 1 * 8 + 2 = 10.
						// Each occurrence appends one nested WebTalk, so three such records on the
						// wire give a list of size 3 in the same order.
						case 10: {
							if (
									(mutable_bitField0_ & 0x00000001) != 0x00000001) {
								webTalk_ =
										new ArrayList<WebTalk>();
								mutable_bitField0_ |= 0x00000001;
							}
							webTalk_.add(
									input.readMessage(
											WebTalk.parser(),
											extensionRegistry));
							break;
						}
						// Any other tag, including field 1 sent with the wrong wire type, is kept
						// in unknownFields rather than rejected; reading stops only at an
						// end-group tag.
						default: {
							if (!parseUnknownFieldProto3(
									input,
									unknownFields,
									extensionRegistry,
									tag)) {
								done = true;
							}
							break;
						}
					}
				}
			} catch (
					InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(
						this);
			} catch (
					java.io.IOException e) {
				throw new InvalidProtocolBufferException(
						e).setUnfinishedMessage(this);
			} finally {
				if (
						(mutable_bitField0_ & 0x00000001) == 0x00000001) {
					webTalk_ =
							Collections.unmodifiableList(
									webTalk_);
				}
				this.unknownFields =
						unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		/**
		 * Returns the WebTalks message descriptor that the outer static block set up; it is null
		 * if that block has not run, so this class relies on the outer class being initialized.
		 */
		public static final
		Descriptors.Descriptor
		getDescriptor() {
			return
					ProtoWebTalk.
							internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_descriptor;
		}

		/**
		 * Reflection accessors are wired to this class and its Builder on first use; the names
		 * passed in the outer static block have to match the getter and setter names here.
		 */
		@Override
		protected
		FieldAccessorTable
		internalGetFieldAccessorTable() {
			return
					ProtoWebTalk.
							internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_fieldAccessorTable
							.ensureFieldAccessorsInitialized(
									WebTalks.class,
									Builder.class);
		}

		/**
		 * Field number 1 is used as a constant only in hashCode; the parser and writer use the
		 * literal tag and number.
		 */
		public static final int WEBTALK_FIELD_NUMBER = 1;
		/**
		 * After construction this is always unmodifiable: the shared empty list, a list wrapped in
		 * the finally block, or the list handed over by Builder.buildPartial. Every getter below
		 * returns it directly without copying.
		 */
		private List<WebTalk> webTalk_;
		@Override
		public List<WebTalk> getWebTalkList() {
			return webTalk_;
		}
		@Override
		public List<? extends WebTalkOrBuilder>
		getWebTalkOrBuilderList() {
			return webTalk_;
		}
		@Override
		public int getWebTalkCount() {
			return webTalk_.size();
		}
		@Override
		public WebTalk getWebTalk(int index) {
			return webTalk_.get(index);
		}
		@Override
		public WebTalkOrBuilder getWebTalkOrBuilder(
				int index) {
			return webTalk_.get(index);
		}

		/**
		 * A tri-state cache where -1 means not yet checked, 1 means initialized and 0 means not.
		 * With no required fields the check always settles on 1.
		 */
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes each element as field 1 in list order and then the unknown fields. An empty list
		 * writes nothing, so the default instance serializes to zero bytes plus any unknown
		 * fields.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws java.io.IOException {
			for (int i = 0; i < webTalk_.size(); i++) {
				output.writeMessage(1, webTalk_.get(i));
			}
			unknownFields.writeTo(output);
		}

		/**
		 * The result is cached in memoizedSize, where -1 means not computed. Caching works because
		 * the instance cannot change after construction. The loop must stay in step with writeTo
		 * or length prefixes written by a parent message will be wrong.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1) return size;

			size = 0;
			for (int i = 0; i < webTalk_.size(); i++) {
				size += CodedOutputStream
						.computeMessageSize(1, webTalk_.get(i));
			}
			size += unknownFields.getSerializedSize();
			memoizedSize = size;
			return size;
		}

		/**
		 * Compares the lists element by element through WebTalk.equals, then the unknown fields.
		 * Any object that is not a WebTalks falls back to the base equality check.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof WebTalks)) {
				return super.equals(obj);
			}
			WebTalks other =
					(WebTalks) obj;

			boolean result = true;
			result = result && getWebTalkList()
					.equals(other.getWebTalkList());
			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}

		/**
		 * Cached in memoizedHashCode, where 0 means not computed. The field number and list hash
		 * are mixed in only when the list is non-empty, so an empty container hashes from just 41,
		 * the descriptor and the unknown fields, in step with equals treating all empty lists as
		 * equal.
		 */
		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash)
					+ getDescriptor().hashCode();
			if (getWebTalkCount() > 0) {
				hash = (37 * hash) + WEBTALK_FIELD_NUMBER;
				hash = (53 * hash) + getWebTalkList().hashCode();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * All byte-array, ByteString and ByteBuffer overloads go through PARSER and report
		 * malformed input as InvalidProtocolBufferException.
		 */
		public static WebTalks parseFrom(
				java.nio.ByteBuffer data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static WebTalks parseFrom(
				java.nio.ByteBuffer data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static WebTalks parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static WebTalks parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static WebTalks parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static WebTalks parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		/**
		 * The stream overloads read the rest of the stream as one message and rethrow plain I/O
		 * failures as IOException through parseWithIOException.
		 */
		public static WebTalks parseFrom(java.io.InputStream input)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}
		public static WebTalks parseFrom(
				java.io.InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input, extensionRegistry);
		}
		/**
		 * The delimited forms first read a varint length prefix and then only that many bytes, so
		 * several messages can be read one after another from the same stream.
		 */
		public static WebTalks parseDelimitedFrom(java.io.InputStream input)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input);
		}
		public static WebTalks parseDelimitedFrom(
				java.io.InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}
		/**
		 * Reads from an existing CodedInputStream, leaving its position after the consumed
		 * message.
		 */
		public static WebTalks parseFrom(
				CodedInputStream input)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}
		public static WebTalks parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder newBuilderForType() { return newBuilder(); }
		/**
		 * DEFAULT_INSTANCE.toBuilder() takes the branch that returns a bare Builder, so a new
		 * builder starts with the shared empty list.
		 */
		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Copies the prototype by merging it into a fresh builder; because that builder's list is
		 * empty, the merge adopts the prototype's immutable list instead of copying elements.
		 */
		public static Builder newBuilder(WebTalks prototype) {
			return DEFAULT_INSTANCE.toBuilder()
					.mergeFrom(prototype);
		}
		/**
		 * The default instance needs no merge since a bare Builder already matches it; any other
		 * instance is merged in, sharing its list until the builder's first change.
		 */
		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE
					? new Builder() : new Builder()
					.mergeFrom(this);
		}

		/**
		 * The parent-aware form lets a builder nested inside another builder report changes upward
		 * through the BuilderParent.
		 */
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder =
					new Builder(parent);
			return builder;
		}

		/**
		 * Mutable builder that keeps the list in exactly one of two places: webTalk_ as a plain
		 * list, or webTalkBuilder_ once nested element builders are needed. After the switch
		 * webTalk_ is null and every accessor routes through webTalkBuilder_, which is why each
		 * method below branches on that field.
		 */
		public static final class Builder extends
				GeneratedMessageV3.Builder<Builder> implements
				WebTalksOrBuilder {
			public static final
			Descriptors.Descriptor
			getDescriptor() {
				return
						ProtoWebTalk.
								internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_descriptor;
			}

			@Override
			protected
			FieldAccessorTable
			internalGetFieldAccessorTable() {
				return
						ProtoWebTalk.
								internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_fieldAccessorTable
								.ensureFieldAccessorsInitialized(
										WebTalks.class,
										Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			/**
			 * When the base class flag alwaysUseFieldBuilders is set, the field builder is created
			 * at once, so the builder starts in field-builder mode.
			 */
			private void maybeForceBuilderInitialization() {
				if (
						WebTalks.alwaysUseFieldBuilders) {
					getWebTalkFieldBuilder();
				}
			}
			/**
			 * Resets the list to the shared empty one and clears bit 0, so the next mutation
			 * allocates a fresh ArrayList; in field-builder mode the repeated builder empties
			 * itself instead.
			 */
			@Override
			public Builder clear() {
				super.clear();
				if (webTalkBuilder_ == null) {
					webTalk_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000001);
				} else {
					webTalkBuilder_.clear();
				}
				return this;
			}

			@Override
			public Descriptors.
					Descriptor
			getDescriptorForType() {
				return
						ProtoWebTalk.
								internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_descriptor;
			}

			@Override
			public WebTalks getDefaultInstanceForType() {
				return WebTalks
						.getDefaultInstance();
			}

			/**
			 * WebTalks.isInitialized always returns true, so the exception branch is never taken
			 * for this schema and build gives the same result as buildPartial.
			 */
			@Override
			public WebTalks build() {
				WebTalks result =
						buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Hands the list to the new message. A builder-owned ArrayList is wrapped as
			 * unmodifiable and bit 0 is cleared, so a later edit on this builder copies first. For
			 * example, add two entries, build, then add a third: the copy happens, and the built
			 * message still sees two entries.
			 */
			@Override
			public WebTalks buildPartial() {
				WebTalks result =
						new WebTalks(this);
				if (webTalkBuilder_ == null) {
					if (
							((bitField0_ & 0x00000001) == 0x00000001)) {
						webTalk_ =
								Collections.unmodifiableList(
										webTalk_);
						bitField0_ = (bitField0_ & ~0x00000001);
					}
					result.webTalk_ = webTalk_;
				} else {
					result.webTalk_ =
							webTalkBuilder_.build();
				}
				onBuilt();
				return result;
			}

			/**
			 * The overrides from here to mergeFrom(Message) only call the base class; they exist
			 * to narrow the return type to this Builder so chained calls keep the concrete type.
			 */
			@Override
			public Builder clone() {
				return super.clone();
			}
			@Override
			public Builder setField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.setField(field, value);
			}
			@Override
			public Builder clearField(
					Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}
			@Override
			public Builder clearOneof(
					Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}
			@Override
			public Builder setRepeatedField(
					Descriptors.FieldDescriptor field,
					int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}
			@Override
			public Builder addRepeatedField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.addRepeatedField(field, value);
			}
			/**
			 * Takes the typed fast path when the argument is a WebTalks; any other Message type is
			 * merged reflectively by the base class using descriptors.
			 */
			@Override
			public Builder mergeFrom(
					Message other) {
				if (other instanceof WebTalks) {
					return mergeFrom((WebTalks)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Appends the other message's entries after this builder's own entries. The default
			 * instance is skipped outright since it has nothing to add. Unknown fields from the
			 * other message are merged as well.
			 */
			public Builder mergeFrom(WebTalks other) {
				if (other == WebTalks.getDefaultInstance()) {
					return this;
				}
				if (webTalkBuilder_ == null) {
					if (!other.webTalk_.isEmpty()) {
						// When this builder's list is empty, it adopts the other message's
						// unmodifiable list without copying. Bit 0 is cleared so that a later add
						// triggers ensureWebTalkIsMutable to copy the list instead of writing into
						// the message's list.
						if (webTalk_.isEmpty()) {
							webTalk_ = other.webTalk_;
							bitField0_ = (bitField0_ & ~0x00000001);
						} else {
							ensureWebTalkIsMutable();
							webTalk_.addAll(other.webTalk_);
						}
						onChanged();
					}
				} else {
					if (!other.webTalk_.isEmpty()) {
						// An empty repeated builder is discarded so the other message's list can
						// be adopted by reference, as in the plain branch. A new field builder is
						// created only when alwaysUseFieldBuilders asks for one.
						if (webTalkBuilder_.isEmpty()) {
							webTalkBuilder_.dispose();
							webTalkBuilder_ = null;
							webTalk_ = other.webTalk_;
							bitField0_ = (bitField0_ & ~0x00000001);
							webTalkBuilder_ =
									WebTalks.alwaysUseFieldBuilders ?
											getWebTalkFieldBuilder() : null;
						} else {
							webTalkBuilder_.addAllMessages(other.webTalk_);
						}
					}
				}
				// Unknown fields are merged even when the other list is empty, and onChanged is
				// then signalled for the whole merge.
				this.mergeUnknownFields(other.unknownFields);
				onChanged();
				return this;
			}

			/**
			 * There are no required fields, so a builder is always ready to build.
			 */
			@Override
			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Parses a complete message first and then merges it. If parsing throws, the partial
			 * message taken from the exception is still merged in the finally block. The original
			 * IOException, if any, is rethrown after that merge, so the builder keeps whatever was
			 * read.
			 */
			@Override
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				WebTalks parsedMessage = null;
				try {
					parsedMessage =
							PARSER.parsePartialFrom(
									input,
									extensionRegistry);
				} catch (
						InvalidProtocolBufferException e) {
					parsedMessage = (WebTalks) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			/**
			 * Bit 0 (0x00000001) is set only while webTalk_ is a private ArrayList owned by this
			 * builder and safe to change in place.
			 */
			private int bitField0_;

			/**
			 * Starts as the shared immutable empty list; ensureWebTalkIsMutable replaces it before
			 * the first write.
			 */
			private List<WebTalk> webTalk_ =
					Collections.emptyList();
			/**
			 * Copy-on-write guard that copies the current contents into a new ArrayList once and
			 * sets bit 0. For example, after mergeFrom adopts another message's two-entry list,
			 * the first setWebTalk copies those two entries before changing one.
			 */
			private void ensureWebTalkIsMutable() {
				if (!((bitField0_ & 0x00000001) == 0x00000001)) {
					webTalk_ = new ArrayList<WebTalk>(webTalk_);
					bitField0_ |= 0x00000001;
				}
			}

			/**
			 * Null until getWebTalkFieldBuilder runs; from then on it owns the list and webTalk_
			 * stays null.
			 */
			private RepeatedFieldBuilderV3<WebTalk, WebTalk.Builder, WebTalkOrBuilder> webTalkBuilder_;
			/**
			 * Wraps the plain list in an unmodifiable view so callers cannot bypass onChanged or
			 * the copy-on-write bit.
			 */
			@Override
			public List<WebTalk> getWebTalkList() {
				if (webTalkBuilder_ == null) {
					return Collections.unmodifiableList(webTalk_);
				} else {
					return webTalkBuilder_.getMessageList();
				}
			}
			@Override
			public int getWebTalkCount() {
				if (webTalkBuilder_ == null) {
					return webTalk_.size();
				} else {
					return webTalkBuilder_.getCount();
				}
			}
			@Override
			public WebTalk getWebTalk(int index) {
				if (webTalkBuilder_ == null) {
					return webTalk_.get(index);
				} else {
					return webTalkBuilder_.getMessage(index);
				}
			}
			/**
			 * Replaces the entry at index, which must already exist or the list throws
			 * IndexOutOfBoundsException. The null check guards only the plain-list branch.
			 */
			public Builder setWebTalk(
					int index, WebTalk value) {
				if (webTalkBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureWebTalkIsMutable();
					webTalk_.set(index, value);
					onChanged();
				} else {
					webTalkBuilder_.setMessage(
							index, value);
				}
				return this;
			}
			/**
			 * Builds the given element builder at call time, so later changes to that builder do
			 * not reach this list.
			 */
			public Builder setWebTalk(
					int index,
					WebTalk.Builder builderForValue) {
				if (webTalkBuilder_ == null) {
					ensureWebTalkIsMutable();
					webTalk_.set(index, builderForValue.build());
					onChanged();
				} else {
					webTalkBuilder_.setMessage(
							index, builderForValue.build());
				}
				return this;
			}
			/**
			 * Appends one entry at the end; a null value is rejected in the plain-list branch.
			 */
			public Builder addWebTalk(WebTalk value) {
				if (webTalkBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureWebTalkIsMutable();
					webTalk_.add(value);
					onChanged();
				} else {
					webTalkBuilder_.addMessage(value);
				}
				return this;
			}
			/**
			 * Inserts at index, shifting later entries right; index may equal the current size to
			 * append.
			 */
			public Builder addWebTalk(
					int index, WebTalk value) {
				if (webTalkBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureWebTalkIsMutable();
					webTalk_.add(index, value);
					onChanged();
				} else {
					webTalkBuilder_.addMessage(
							index, value);
				}
				return this;
			}
			/**
			 * Appends the built element; the builder passed in is not kept.
			 */
			public Builder addWebTalk(
					WebTalk.Builder builderForValue) {
				if (webTalkBuilder_ == null) {
					ensureWebTalkIsMutable();
					webTalk_.add(builderForValue.build());
					onChanged();
				} else {
					webTalkBuilder_.addMessage(
							builderForValue.build());
				}
				return this;
			}
			public Builder addWebTalk(
					int index,
					WebTalk.Builder builderForValue) {
				if (webTalkBuilder_ == null) {
					ensureWebTalkIsMutable();
					webTalk_.add(index, builderForValue.build());
					onChanged();
				} else {
					webTalkBuilder_.addMessage(
							index, builderForValue.build());
				}
				return this;
			}
			/**
			 * Appends each element of values in iteration order, through the copy-on-write guard
			 * in plain mode or the repeated builder otherwise.
			 */
			public Builder addAllWebTalk(
					Iterable<? extends WebTalk> values) {
				if (webTalkBuilder_ == null) {
					ensureWebTalkIsMutable();
					AbstractMessageLite.Builder.addAll(
							values, webTalk_);
					onChanged();
				} else {
					webTalkBuilder_.addAllMessages(values);
				}
				return this;
			}
			/**
			 * Empties the list. In plain mode the shared empty list is restored and the ownership
			 * bit is cleared, so the next add allocates again.
			 */
			public Builder clearWebTalk() {
				if (webTalkBuilder_ == null) {
					webTalk_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000001);
					onChanged();
				} else {
					webTalkBuilder_.clear();
				}
				return this;
			}
			/**
			 * Removes the entry at index and shifts later entries left; an out-of-range index
			 * throws from the list.
			 */
			public Builder removeWebTalk(int index) {
				if (webTalkBuilder_ == null) {
					ensureWebTalkIsMutable();
					webTalk_.remove(index);
					onChanged();
				} else {
					webTalkBuilder_.remove(index);
				}
				return this;
			}
			/**
			 * Switches the builder permanently into field-builder mode and returns an editable
			 * builder for the element at index; edits to it show up in the next build.
			 */
			public WebTalk.Builder getWebTalkBuilder(
					int index) {
				return getWebTalkFieldBuilder().getBuilder(
						index);
			}
			@Override
			public WebTalkOrBuilder getWebTalkOrBuilder(
					int index) {
				if (webTalkBuilder_ == null) {
					return webTalk_.get(index);  } else {
					return webTalkBuilder_.getMessageOrBuilder(index);
				}
			}
			@Override
			public List<? extends WebTalkOrBuilder>
			getWebTalkOrBuilderList() {
				if (webTalkBuilder_ != null) {
					return webTalkBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(webTalk_);
				}
			}
			/**
			 * Appends a default WebTalk and returns its builder so the new entry can be filled in
			 * place.
			 */
			public WebTalk.Builder addWebTalkBuilder() {
				return getWebTalkFieldBuilder().addBuilder(
						WebTalk.getDefaultInstance());
			}
			public WebTalk.Builder addWebTalkBuilder(
					int index) {
				return getWebTalkFieldBuilder().addBuilder(
						index, WebTalk.getDefaultInstance());
			}
			/**
			 * Returns builders for every element, which also forces field-builder mode.
			 */
			public List<WebTalk.Builder>
			getWebTalkBuilderList() {
				return getWebTalkFieldBuilder().getBuilderList();
			}
			/**
			 * On first call, hands the current list and its ownership bit to a new repeated
			 * builder and nulls webTalk_. After this, only webTalkBuilder_ holds the entries, and
			 * isClean is passed along so change notifications stay correct.
			 */
			private RepeatedFieldBuilderV3<WebTalk, WebTalk.Builder, WebTalkOrBuilder>
			getWebTalkFieldBuilder() {
				if (webTalkBuilder_ == null) {
					webTalkBuilder_ = new RepeatedFieldBuilderV3<WebTalk, WebTalk.Builder, WebTalkOrBuilder>(
							webTalk_,
							((bitField0_ & 0x00000001) == 0x00000001),
							getParentForChildren(),
							isClean());
					webTalk_ = null;
				}
				return webTalkBuilder_;
			}
			/**
			 * Uses the proto3 form of the base setter for unknown fields.
			 */
			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return super.setUnknownFieldsProto3(unknownFields);
			}
			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				return super.mergeUnknownFields(unknownFields);
			}
		}

		/**
		 * Shared empty instance created once during class initialization; newBuilder,
		 * getDefaultInstance and the identity checks in mergeFrom and toBuilder all rely on it.
		 */
		private static final WebTalks DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE =
					new WebTalks();
		}

		public static WebTalks getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Single parser instance whose parsePartialFrom runs the stream constructor; every static
		 * parseFrom and delimited overload reaches parsing through it.
		 */
		private static final Parser<WebTalks>
				PARSER = new AbstractParser<WebTalks>() {
			@Override
			public WebTalks parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new WebTalks(input, extensionRegistry);
			}
		};
		public static Parser<WebTalks> parser() {
			return PARSER;
		}
		@Override
		public Parser<WebTalks> getParserForType() {
			return PARSER;
		}
		@Override
		public WebTalks getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

	}
	/**
	 * Read accessors shared by WebTalk and its Builder. Each string field has a String form and a
	 * UTF-8 ByteString form. The two nested message fields have a has method, a getter that
	 * returns a default rather than null, and an OrBuilder getter.
	 */
	public interface WebTalkOrBuilder extends
			MessageOrBuilder {
		int getId();
		String getPlayerId();
		ByteString
		getPlayerIdBytes();
		
		int getWaiterId();
		String getWaiterName();
		ByteString
		getWaiterNameBytes();
		
		int getStatus();
		long getCreateTime();
		int getGameId();
		String getGameName();
		ByteString
		getGameNameBytes();
		int getChannelId();
		String getChannelName();
		ByteString
		getChannelNameBytes();
		int getPlatform();
		int getQuestionCategoryId();
		String getClientVersion();
		ByteString
		getClientVersionBytes();
		String getClientDevice();
		ByteString
		getClientDeviceBytes();
		String getLanguageCode();
		ByteString
		getLanguageCodeBytes();
		String getLanguageName();
		ByteString
		getLanguageNameBytes();
		String getAccountId();
		ByteString
		getAccountIdBytes();
		String getMachineId();
		ByteString
		getMachineIdBytes();
		String getIp();
		ByteString
		getIpBytes();
		String getIpArea();
		ByteString
		getIpAreaBytes();
		String getRoleId();
		ByteString
		getRoleIdBytes();
		String getRoleName();
		ByteString
		getRoleNameBytes();
		String getGameServerId();
		ByteString
		getGameServerIdBytes();
		String getGameServerName();
		ByteString
		getGameServerNameBytes();
		int getVipLevel();
		boolean hasMsgList();
		ProtoWebTalkMsg.WebTalkMsgs getMsgList();
		ProtoWebTalkMsg.WebTalkMsgsOrBuilder getMsgListOrBuilder();
		boolean hasBodyTalkIds();
		ProtoCollect.Ids getBodyTalkIds();
		ProtoCollect.IdsOrBuilder getBodyTalkIdsOrBuilder();
	}

	/** Protobuf type {@code io.fennemex.oversea.customersdk.proto.v1.WebTalk} */

	public static final class WebTalk extends
			GeneratedMessageV3 implements WebTalkOrBuilder
	{
		/**
		 * WebTalk holds one record of 27 numbered fields, and each field number is exposed as a
		 * constant below. Ints, longs and strings use proto3 defaults, so 0 or an empty string
		 * means unset and is never written. The two nested messages track presence by being null
		 * or non-null.
		 */
		private static final long serialVersionUID = 0L;

		/**
		 * Used by Builder.buildPartial, which then copies every field into the new instance.
		 */
		private WebTalk(
				GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}
		/**
		 * Sets the defaults that an empty record reports. msgList_ and bodyTalkIds_ are left null,
		 * which is how hasMsgList and hasBodyTalkIds report an absent field.
		 */
		private WebTalk() {
			id_ = 0;
			playerId_ = "";
			waiterId_ = 0;
			waiterName_ = "";
			status_ = 0;
			createTime_ = 0L;
			gameId_ = 0;
			gameName_ = "";
			channelId_ = 0;
			channelName_ = "";
			platform_ = 0;
			questionCategoryId_ = 0;
			clientVersion_ = "";
			clientDevice_ = "";
			languageCode_ = "";
			languageName_ = "";
			accountId_ = "";
			machineId_ = "";
			ip_ = "";
			ipArea_ = "";
			roleId_ = "";
			roleName_ = "";
			gameServerId_ = "";
			gameServerName_ = "";
			vipLevel_ = 0;
		}

		@Override
		public final UnknownFieldSet
		getUnknownFields() {
			return this.unknownFields;
		}
		/**
		 * Reads one field per tag until readTag returns 0. For a scalar or string field that
		 * appears twice, the later value overwrites the earlier one, while the two nested message
		 * fields merge instead. A null registry is rejected before reading.
		 */
		private WebTalk(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			if (
					extensionRegistry == null) {
				throw new NullPointerException();
			}
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Tag 8 is field 1 with wire type 0, varint: 1 * 8 + 0 = 8. Every int
						// field below follows the same pattern, for example tag 24 = 3 * 8 for
						// waiterId.
						case 8: {

							id_ = input.readInt32();
							break;
						}
						// Tag 18 is field 2, length-delimited: 2 * 8 + 2 = 18.
						// readStringRequireUtf8 rejects bytes that are not valid UTF-8, so each
						// string field holds a proper String after parsing.
						case 18: {
							String s = input.readStringRequireUtf8();

							playerId_ = s;
							break;
						}
						case 24: {

							waiterId_ = input.readInt32();
							break;
						}
						case 34: {
							String s = input.readStringRequireUtf8();

							waiterName_ = s;
							break;
						}
						case 40: {

							status_ = input.readInt32();
							break;
						}
						// Tag 48 = 6 * 8 is createTime read as a varint int64, the only 64-bit
						// field in the record.
						case 48: {

							createTime_ = input.readInt64();
							break;
						}
						case 56: {

							gameId_ = input.readInt32();
							break;
						}
						case 66: {
							String s = input.readStringRequireUtf8();

							gameName_ = s;
							break;
						}
						case 72: {

							channelId_ = input.readInt32();
							break;
						}
						case 82: {
							String s = input.readStringRequireUtf8();

							channelName_ = s;
							break;
						}
						case 88: {

							platform_ = input.readInt32();
							break;
						}

						case 96: {

							questionCategoryId_ = input.readInt32();
							break;
						}

						// Tag 106 = 13 * 8 + 2. From field 16 on, tags exceed 127, for example 130
						// = 16 * 8 + 2, so on the wire they take two varint bytes instead of one.
						case 106: {
							String s = input.readStringRequireUtf8();

							clientVersion_ = s;
							break;
						}
						case 114: {
							String s = input.readStringRequireUtf8();

							clientDevice_ = s;
							break;
						}
						case 122: {
							String s = input.readStringRequireUtf8();

							languageCode_ = s;
							break;
						}
						case 130: {
							String s = input.readStringRequireUtf8();

							languageName_ = s;
							break;
						}
						case 138: {
							String s = input.readStringRequireUtf8();

							accountId_ = s;
							break;
						}
						case 146: {
							String s = input.readStringRequireUtf8();

							machineId_ = s;
							break;
						}
						case 154: {
							String s = input.readStringRequireUtf8();

							ip_ = s;
							break;
						}
						case 162: {
							String s = input.readStringRequireUtf8();

							ipArea_ = s;
							break;
						}
						case 170: {
							String s = input.readStringRequireUtf8();

							roleId_ = s;
							break;
						}
						case 178: {
							String s = input.readStringRequireUtf8();

							roleName_ = s;
							break;
						}
						case 186: {
							String s = input.readStringRequireUtf8();

							gameServerId_ = s;
							break;
						}
						case 194: {
							String s = input.readStringRequireUtf8();

							gameServerName_ = s;
							break;
						}
						// Tag 200 = 25 * 8 is vipLevel, the last scalar field.
						case 200: {

							vipLevel_ = input.readInt32();
							break;
						}
						// Tag 210 = 26 * 8 + 2 is msgList. If the field occurs more than once, the
						// new copy is merged into the earlier one through toBuilder and mergeFrom
						// rather than replacing it, as the protobuf format specifies for embedded
						// messages.
						case 210: {
							ProtoWebTalkMsg.WebTalkMsgs.Builder subBuilder = null;
							if (msgList_ != null) {
								subBuilder = msgList_.toBuilder();
							}
							msgList_ = input.readMessage(ProtoWebTalkMsg.WebTalkMsgs.parser(), extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(msgList_);
								msgList_ = subBuilder.buildPartial();
							}
							break;
						}
						// Tag 218 = 27 * 8 + 2 is bodyTalkIds, with the same rule that a repeat
						// merges into the earlier value.
						case 218: {
							ProtoCollect.Ids.Builder subBuilder = null;
							if (bodyTalkIds_ != null) {
								subBuilder = bodyTalkIds_.toBuilder();
							}
							bodyTalkIds_ = input.readMessage(ProtoCollect.Ids.parser(), extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(bodyTalkIds_);
								bodyTalkIds_ = subBuilder.buildPartial();
							}
							break;
						}
						// Unrecognized tags go to unknownFields; only an end-group tag ends the
						// loop early.
						default: {
							if (!parseUnknownFieldProto3(
									input,
									unknownFields,
									extensionRegistry,
									tag)) {
								done = true;
							}
							break;
						}
					}
				}
			} catch (
					InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(
						this);
			} catch (
					java.io.IOException e) {
				throw new InvalidProtocolBufferException(
						e).setUnfinishedMessage(this);
			} finally {
				this.unknownFields =
						unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		/**
		 * Returns the WebTalk message descriptor that the outer static block set up.
		 */
		public static final
		Descriptors.Descriptor
		getDescriptor() {
			return
					ProtoWebTalk.
							internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_descriptor;
		}

		/**
		 * Wires reflection accessors to WebTalk and its Builder using the 27 names listed in the
		 * outer static block.
		 */
		@Override
		protected
		FieldAccessorTable
		internalGetFieldAccessorTable() {
			return
					ProtoWebTalk.
							internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_fieldAccessorTable
							.ensureFieldAccessorsInitialized(
									WebTalk.class,
									Builder.class);
		}

		/**
		 * The field-number constants are used by hashCode; the parser and writer use literal tags
		 * and numbers that must agree with them.
		 */
		public static final int ID_FIELD_NUMBER = 1;

		private int id_;

		@Override
		public int getId() {
			return id_;
		}

		public static final int PLAYERID_FIELD_NUMBER = 2;

		/**
		 * Holds either a String or a ByteString, and the getters swap in the other form on demand.
		 * The field is volatile so the swapped-in value written by one reading thread is visible
		 * to others. Every string field below follows this pattern.
		 */
		private volatile Object playerId_;

		/**
		 * Decodes a ByteString to a String once and caches it, so repeated reads after a bytes
		 * access do not decode again.
		 */
		@Override
		public String getPlayerId() {
			Object ref = playerId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				playerId_ = s;
				return s;
			}
		}
		/**
		 * Encodes to UTF-8 once and caches the ByteString. writeTo and getSerializedSize call this
		 * form, so after serialization the field usually holds bytes.
		 */
		@Override
		public ByteString
		getPlayerIdBytes() {
			Object ref = playerId_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				playerId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int WAITERID_FIELD_NUMBER = 3;

		private int waiterId_;

		@Override
		public int getWaiterId() {
			return waiterId_;
		}

		public static final int WAITERNAME_FIELD_NUMBER = 4;

		private volatile Object waiterName_;

		@Override
		public String getWaiterName() {
			Object ref = waiterName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				waiterName_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getWaiterNameBytes() {
			Object ref = waiterName_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				waiterName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int STATUS_FIELD_NUMBER = 5;

		private int status_;

		@Override
		public int getStatus() {
			return status_;
		}
		public static final int CREATETIME_FIELD_NUMBER = 6;

		/**
		 * The only 64-bit field in the record; it is written with writeInt64 and hashed through
		 * Internal.hashLong.
		 */
		private long createTime_;

		@Override
		public long getCreateTime() {
			return createTime_;
		}


		public static final int GAMEID_FIELD_NUMBER = 7;

		private int gameId_;

		@Override
		public int getGameId() {
			return gameId_;
		}
		public static final int GAMENAME_FIELD_NUMBER = 8;

		private volatile Object gameName_;

		@Override
		public String getGameName() {
			Object ref = gameName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				gameName_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getGameNameBytes() {
			Object ref = gameName_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				gameName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CHANNELID_FIELD_NUMBER = 9;

		private int channelId_;

		@Override
		public int getChannelId() {
			return channelId_;
		}

		public static final int CHANNELNAME_FIELD_NUMBER = 10;

		private volatile Object channelName_;

		@Override
		public String getChannelName() {
			Object ref = channelName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				channelName_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getChannelNameBytes() {
			Object ref = channelName_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				channelName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int PLATFORM_FIELD_NUMBER = 11;

		private int platform_;

		@Override
		public int getPlatform() {
			return platform_;
		}

		public static final int QUESTIONCATEGORYID_FIELD_NUMBER = 12;

		private int questionCategoryId_;


		@Override
		public int getQuestionCategoryId() {
			return questionCategoryId_;
		}

		public static final int CLIENTVERSION_FIELD_NUMBER = 13;

		private volatile Object clientVersion_;

		@Override
		public String getClientVersion() {
			Object ref = clientVersion_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				clientVersion_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getClientVersionBytes() {
			Object ref = clientVersion_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				clientVersion_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CLIENTDEVICE_FIELD_NUMBER = 14;

		private volatile Object clientDevice_;

		@Override
		public String getClientDevice() {
			Object ref = clientDevice_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				clientDevice_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getClientDeviceBytes() {
			Object ref = clientDevice_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				clientDevice_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int LANGUAGECODE_FIELD_NUMBER = 15;

		private volatile Object languageCode_;

		@Override
		public String getLanguageCode() {
			Object ref = languageCode_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				languageCode_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getLanguageCodeBytes() {
			Object ref = languageCode_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				languageCode_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int LANGUAGENAME_FIELD_NUMBER = 16;

		private volatile Object languageName_;

		@Override
		public String getLanguageName() {
			Object ref = languageName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				languageName_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getLanguageNameBytes() {
			Object ref = languageName_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				languageName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int ACCOUNTID_FIELD_NUMBER = 17;

		private volatile Object accountId_;

		@Override
		public String getAccountId() {
			Object ref = accountId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				accountId_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getAccountIdBytes() {
			Object ref = accountId_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				accountId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int MACHINEID_FIELD_NUMBER = 18;

		private volatile Object machineId_;

		@Override
		public String getMachineId() {
			Object ref = machineId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				machineId_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getMachineIdBytes() {
			Object ref = machineId_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				machineId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int IP_FIELD_NUMBER = 19;

		private volatile Object ip_;

		@Override
		public String getIp() {
			Object ref = ip_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				ip_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getIpBytes() {
			Object ref = ip_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				ip_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int IPAREA_FIELD_NUMBER = 20;

		private volatile Object ipArea_;

		@Override
		public String getIpArea() {
			Object ref = ipArea_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				ipArea_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getIpAreaBytes() {
			Object ref = ipArea_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				ipArea_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int ROLEID_FIELD_NUMBER = 21;

		private volatile Object roleId_;

		@Override
		public String getRoleId() {
			Object ref = roleId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				roleId_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getRoleIdBytes() {
			Object ref = roleId_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				roleId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int ROLENAME_FIELD_NUMBER = 22;

		private volatile Object roleName_;

		@Override
		public String getRoleName() {
			Object ref = roleName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				roleName_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getRoleNameBytes() {
			Object ref = roleName_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				roleName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int GAMESERVERID_FIELD_NUMBER = 23;

		private volatile Object gameServerId_;

		@Override
		public String getGameServerId() {
			Object ref = gameServerId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				gameServerId_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getGameServerIdBytes() {
			Object ref = gameServerId_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				gameServerId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int GAMESERVERNAME_FIELD_NUMBER = 24;

		private volatile Object gameServerName_;

		@Override
		public String getGameServerName() {
			Object ref = gameServerName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				gameServerName_ = s;
				return s;
			}
		}
		@Override
		public ByteString
		getGameServerNameBytes() {
			Object ref = gameServerName_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				gameServerName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int VIPLEVEL_FIELD_NUMBER = 25;

		private int vipLevel_;

		@Override
		public int getVipLevel() {
			return vipLevel_;
		}

		public static final int MSGLIST_FIELD_NUMBER = 26;

		/**
		 * A null value means the field is absent; a non-null empty WebTalkMsgs counts as present
		 * and is serialized.
		 */
		private ProtoWebTalkMsg.WebTalkMsgs msgList_;

		@Override
		public boolean hasMsgList() {
			return msgList_ != null;
		}
		@Override
		public ProtoWebTalkMsg.WebTalkMsgs getMsgList() {
			// Never returns null: an absent field reads as the shared default instance, so callers
			// that need to tell absence apart must use hasMsgList.
			return msgList_ == null ? ProtoWebTalkMsg.WebTalkMsgs.getDefaultInstance() : msgList_;
		}
		@Override
		public ProtoWebTalkMsg.WebTalkMsgsOrBuilder getMsgListOrBuilder() {
			// The message is immutable, so its OrBuilder view is simply the message or the
			// default.
			return getMsgList();
		}

		public static final int BODY_TALKIDS_FIELD_NUMBER = 27;

		/**
		 * Same presence rule as msgList_: null means absent, and the getters return
		 * ProtoCollect.Ids.getDefaultInstance() in its place.
		 */
		private ProtoCollect.Ids bodyTalkIds_;

		@Override
		public boolean hasBodyTalkIds() {
			return bodyTalkIds_ != null;
		}
		@Override
		public ProtoCollect.Ids getBodyTalkIds() {
			return bodyTalkIds_ == null ? ProtoCollect.Ids.getDefaultInstance() : bodyTalkIds_;
		}
		@Override
		public ProtoCollect.IdsOrBuilder getBodyTalkIdsOrBuilder() {
			return getBodyTalkIds();
		}


		/**
		 * Tri-state cache as in WebTalks; with no required fields it always settles on 1.
		 */
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes fields in ascending field-number order and skips any int that is 0 and any string
		 * whose bytes are empty, following proto3 defaults. The nested messages are written
		 * whenever non-null, even if empty, and unknown fields come last.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws java.io.IOException {

			if (id_ != 0) {
				output.writeInt32(1, id_);
			}
			// The emptiness check calls getPlayerIdBytes, which caches the ByteString in
			// playerId_, so writeString then receives bytes and does not encode the text a second
			// time.
			if (!getPlayerIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output,2, playerId_);
			}
			if (waiterId_ != 0) {
				output.writeInt32(3, waiterId_);
			}
			if (!getWaiterNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output,4, waiterName_);
			}
			if (status_ != 0) {
				output.writeInt32(5, status_);
			}
			if (createTime_ != 0) {
				output.writeInt64(6, createTime_);
			}
			if (gameId_ != 0) {
				output.writeInt32(7, gameId_);
			}
			if (!getGameNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output,8, gameName_);
			}
			if (channelId_ != 0) {
				output.writeInt32(9, channelId_);
			}
			if (!getChannelNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output,10, channelName_);
			}
			if (platform_ != 0) {
				output.writeInt32(11, platform_);
			}

			if (questionCategoryId_ != 0) {
				output.writeInt32(12, questionCategoryId_);
			}

			if (!getClientVersionBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 13, clientVersion_);
			}
			if (!getClientDeviceBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 14, clientDevice_);
			}
			if (!getLanguageCodeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 15, languageCode_);
			}
			if (!getLanguageNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 16, languageName_);
			}
			if (!getAccountIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 17, accountId_);
			}
			if (!getMachineIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 18, machineId_);
			}
			if (!getIpBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 19, ip_);
			}
			if (!getIpAreaBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 20, ipArea_);
			}
			if (!getRoleIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 21, roleId_);
			}
			if (!getRoleNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 22, roleName_);
			}
			if (!getGameServerIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 23, gameServerId_);
			}
			if (!getGameServerNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 24, gameServerName_);
			}
			if (vipLevel_ != 0) {
				output.writeInt32(25, vipLevel_);
			}
			// Written through getMsgList only after the null check, so an absent field adds no
			// bytes while an empty present one adds a tag and a zero length.
			if (msgList_ != null) {
				output.writeMessage(26, getMsgList());
			}
			if (bodyTalkIds_ != null) {
				output.writeMessage(27, getBodyTalkIds());
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Cached in memoizedSize, where -1 means not computed. Each condition mirrors writeTo
		 * exactly. For example, a record with only id = 5 set sizes to 2 bytes: one byte for tag 8
		 * and one varint byte for 5.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1) return size;

			size = 0;
			if (id_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(1, id_);
			}
			if (!getPlayerIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(2, playerId_);
			}
			if (waiterId_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(3, waiterId_);
			}
			if (!getWaiterNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(4, waiterName_);
			}
			if (status_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(5, status_);
			}
			// computeInt64Size counts varint bytes, so a negative createTime costs 10 bytes plus
			// the tag.
			if (createTime_ != 0) {
				size += CodedOutputStream
						.computeInt64Size(6, createTime_);
			}
			if (gameId_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(7, gameId_);
			}
			if (!getGameNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(8, gameName_);
			}
			if (channelId_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(9, channelId_);
			}
			if (!getChannelNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(10, channelName_);
			}
			if (platform_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(11, platform_);
			}

			if (questionCategoryId_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(12, questionCategoryId_);
			}
			if (!getClientVersionBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(13, clientVersion_);
			}
			if (!getClientDeviceBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(14, clientDevice_);
			}
			if (!getLanguageCodeBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(15, languageCode_);
			}
			if (!getLanguageNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(16, languageName_);
			}
			if (!getAccountIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(17, accountId_);
			}
			if (!getMachineIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(18, machineId_);
			}
			if (!getIpBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(19, ip_);
			}
			if (!getIpAreaBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(20, ipArea_);
			}
			if (!getRoleIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(21, roleId_);
			}
			if (!getRoleNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(22, roleName_);
			}
			if (!getGameServerIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(23, gameServerId_);
			}
			if (!getGameServerNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(24, gameServerName_);
			}
			if (vipLevel_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(25, vipLevel_);
			}
			// Counts the tag, the length prefix and the nested message's own size; this has to
			// match what writeMessage emits in writeTo.
			if (msgList_ != null) {
				size += CodedOutputStream
						.computeMessageSize(26, getMsgList());
			}

			if (bodyTalkIds_ != null) {
				size += CodedOutputStream
						.computeMessageSize(27, getBodyTalkIds());
			}


			size += unknownFields.getSerializedSize();
			memoizedSize = size;
			return size;
		}

		/**
		 * Strings are compared as decoded text, so the String form and the ByteString form of the
		 * same value are equal. Nested messages must agree on presence: a record with an empty
		 * msgList set is not equal to one without it, even though both getters return equal
		 * defaults.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof WebTalk)) {
				return super.equals(obj);
			}
			WebTalk other =
					(WebTalk) obj;

			boolean result = true;
			result = result && getId()
					== other.getId();
			result = result && getPlayerId()
					.equals(other.getPlayerId());
			result = result && (getWaiterId()
					== other.getWaiterId());
			result = result && getWaiterName()
					.equals(other.getWaiterName());
			result = result && (getStatus()
					== other.getStatus());
			result = result && (getCreateTime()
					== other.getCreateTime());
			result = result && (getGameId()
					== other.getGameId());
			result = result && getGameName()
					.equals(other.getGameName());
			result = result && (getChannelId()
					== other.getChannelId());
			result = result && getChannelName()
					.equals(other.getChannelName());
			result = result && (getPlatform()
					== other.getPlatform());
			result = result && (getQuestionCategoryId()
					== other.getQuestionCategoryId());
			result = result && getClientVersion()
					.equals(other.getClientVersion());
			result = result && getClientDevice()
					.equals(other.getClientDevice());
			result = result && getLanguageCode()
					.equals(other.getLanguageCode());
			result = result && getLanguageName()
					.equals(other.getLanguageName());
			result = result && getAccountId()
					.equals(other.getAccountId());
			result = result && getMachineId()
					.equals(other.getMachineId());
			result = result && getIp()
					.equals(other.getIp());
			result = result && getIpArea()
					.equals(other.getIpArea());
			result = result && getRoleId()
					.equals(other.getRoleId());
			result = result && getRoleName()
					.equals(other.getRoleName());
			result = result && getGameServerId()
					.equals(other.getGameServerId());
			result = result && getGameServerName()
					.equals(other.getGameServerName());

			result = result && (getVipLevel()
					== other.getVipLevel());
			result = result && (hasMsgList() == other.hasMsgList());
			if (hasMsgList()) {
				result = result && getMsgList()
						.equals(other.getMsgList());
			}
			result = result && (hasBodyTalkIds() == other.hasBodyTalkIds());
			if (hasBodyTalkIds()) {
				result = result && getBodyTalkIds()
						.equals(other.getBodyTalkIds());
			}

			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}

		/**
		 * Every scalar and string is mixed in whether or not it holds a default, each as 37 * hash
		 * + field number followed by 53 * hash + value. The nested messages contribute only when
		 * present, matching equals. The result is cached in memoizedHashCode, where 0 means not
		 * computed.
		 */
		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash)
					+ getDescriptor().hashCode();
			hash = (37 * hash) + ID_FIELD_NUMBER;
			hash = (53 * hash) + getId();
			hash = (37 * hash) + PLAYERID_FIELD_NUMBER;
			hash = (53 * hash) + getPlayerId().hashCode();
			hash = (37 * hash) + WAITERID_FIELD_NUMBER;
			hash = (53 * hash) + getWaiterId();
			hash = (37 * hash) + WAITERNAME_FIELD_NUMBER;
			hash = (53 * hash) + getWaiterName().hashCode();
			hash = (37 * hash) + STATUS_FIELD_NUMBER;
			hash = (53 * hash) + getStatus();
			hash = (37 * hash) + CREATETIME_FIELD_NUMBER;
			// Internal.hashLong folds the 64-bit createTime into an int by combining its high and
			// low halves.
			hash = (53 * hash) + Internal.hashLong(getCreateTime());
			hash = (37 * hash) + GAMEID_FIELD_NUMBER;
			hash = (53 * hash) + getGameId();
			hash = (37 * hash) + GAMENAME_FIELD_NUMBER;
			hash = (53 * hash) + getGameName().hashCode();
			hash = (37 * hash) + CHANNELID_FIELD_NUMBER;
			hash = (53 * hash) + getChannelId();
			hash = (37 * hash) + CHANNELNAME_FIELD_NUMBER;
			hash = (53 * hash) + getChannelName().hashCode();
			hash = (37 * hash) + PLATFORM_FIELD_NUMBER;
			hash = (53 * hash) + getPlatform();
			hash = (37 * hash) + QUESTIONCATEGORYID_FIELD_NUMBER;
			hash = (53 * hash) + getQuestionCategoryId();

			hash = (37 * hash) + CLIENTVERSION_FIELD_NUMBER;
			hash = (53 * hash) + getClientVersion().hashCode();
			hash = (37 * hash) + CLIENTDEVICE_FIELD_NUMBER;
			hash = (53 * hash) + getClientDevice().hashCode();
			hash = (37 * hash) + LANGUAGECODE_FIELD_NUMBER;
			hash = (53 * hash) + getLanguageCode().hashCode();
			hash = (37 * hash) + LANGUAGENAME_FIELD_NUMBER;
			hash = (53 * hash) + getLanguageName().hashCode();
			hash = (37 * hash) + ACCOUNTID_FIELD_NUMBER;
			hash = (53 * hash) + getAccountId().hashCode();
			hash = (37 * hash) + MACHINEID_FIELD_NUMBER;
			hash = (53 * hash) + getMachineId().hashCode();
			hash = (37 * hash) + IP_FIELD_NUMBER;
			hash = (53 * hash) + getIp().hashCode();
			hash = (37 * hash) + IPAREA_FIELD_NUMBER;
			hash = (53 * hash) + getIpArea().hashCode();
			hash = (37 * hash) + ROLEID_FIELD_NUMBER;
			hash = (53 * hash) + getRoleId().hashCode();
			hash = (37 * hash) + ROLENAME_FIELD_NUMBER;
			hash = (53 * hash) + getRoleName().hashCode();
			hash = (37 * hash) + GAMESERVERID_FIELD_NUMBER;
			hash = (53 * hash) + getGameServerId().hashCode();
			hash = (37 * hash) + GAMESERVERNAME_FIELD_NUMBER;
			hash = (53 * hash) + getGameServerName().hashCode();
			hash = (37 * hash) + VIPLEVEL_FIELD_NUMBER;
			hash = (53 * hash) + getVipLevel();


			if (hasMsgList()) {
				hash = (37 * hash) + MSGLIST_FIELD_NUMBER;
				hash = (53 * hash) + getMsgList().hashCode();
			}

			if (hasBodyTalkIds()) {
				hash = (37 * hash) + BODY_TALKIDS_FIELD_NUMBER;
				hash = (53 * hash) + getBodyTalkIds().hashCode();
			}

			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * The parseFrom and parseDelimitedFrom overloads below behave exactly like those of
		 * WebTalks, only typed for WebTalk.
		 */
		public static WebTalk parseFrom(
				java.nio.ByteBuffer data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static WebTalk parseFrom(
				java.nio.ByteBuffer data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static WebTalk parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static WebTalk parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static WebTalk parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static WebTalk parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static WebTalk parseFrom(java.io.InputStream input)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}
		public static WebTalk parseFrom(
				java.io.InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input, extensionRegistry);
		}
		public static WebTalk parseDelimitedFrom(java.io.InputStream input)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input);
		}
		public static WebTalk parseDelimitedFrom(
				java.io.InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}
		public static WebTalk parseFrom(
				CodedInputStream input)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}
		public static WebTalk parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder newBuilderForType() { return newBuilder(); }
		public static Builder newBuilder() {
			// A bare Builder starts with every field at its default, matching DEFAULT_INSTANCE.
			return DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Copies the prototype into a fresh builder through mergeFrom. Any field that holds a
		 * default in the prototype is skipped, which makes no difference on an empty builder.
		 */
		public static Builder newBuilder(WebTalk prototype) {
			return DEFAULT_INSTANCE.toBuilder()
					.mergeFrom(prototype);
		}
		@Override
		public Builder toBuilder() {
			// The default instance skips the merge because a bare Builder already equals it.
			return this == DEFAULT_INSTANCE
					? new Builder() : new Builder()
					.mergeFrom(this);
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder =
					new Builder(parent);
			return builder;
		}
		/** Protobuf type {@code io.fennemex.oversea.customersdk.proto.v1.WebTalk} */

		public static final class Builder extends
				GeneratedMessageV3.Builder<Builder> implements
				WebTalkOrBuilder {
			public static final
			Descriptors.Descriptor
			getDescriptor() {
				return
						ProtoWebTalk.
								internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_descriptor;
			}

			@Override
			protected
			FieldAccessorTable
			internalGetFieldAccessorTable() {
				return
						ProtoWebTalk.
								internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_fieldAccessorTable
								.ensureFieldAccessorsInitialized(
										WebTalk.class,
										Builder.class);
			}

			/**
			 * Mutable form of WebTalk. Scalar and string fields live in plain fields, and the two
			 * nested messages are each held either as a built message or, after their getBuilder
			 * call, by a SingleFieldBuilderV3, never both at once.
			 */
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (
						WebTalk.alwaysUseFieldBuilders) {

				}
			}
			/**
			 * Returns every field to its default and drops both the stored nested messages and
			 * their field builders, so hasMsgList and hasBodyTalkIds become false.
			 */
			@Override
			public Builder clear() {
				super.clear();
				id_ = 0;

				playerId_ = "";
				waiterId_ = 0;

				waiterName_ = "";
				status_ = 0;
				createTime_ = 0L;
				gameId_ = 0;
				gameName_ = "";
				channelId_ = 0;
				channelName_ = "";
				platform_ = 0;

				questionCategoryId_ = 0;
				clientVersion_ = "";
				clientDevice_ = "";
				languageCode_ = "";
				languageName_ = "";
				accountId_ = "";
				machineId_ = "";
				ip_ = "";
				ipArea_ = "";
				roleId_ = "";
				roleName_ = "";
				gameServerId_ = "";
				gameServerName_ = "";
				vipLevel_ = 0;

				if (msgListBuilder_ == null) {
					msgList_ = null;
				} else {
					msgList_ = null;
					msgListBuilder_ = null;
				}

				if (bodyTalkIdsBuilder_ == null) {
					bodyTalkIds_ = null;
				} else {
					bodyTalkIds_ = null;
					bodyTalkIdsBuilder_ = null;
				}

				return this;
			}

			@Override
			public Descriptors.
					Descriptor
			getDescriptorForType() {
				return
						ProtoWebTalk.
								internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_descriptor;
			}

			@Override
			public WebTalk getDefaultInstanceForType() {
				return 	WebTalk
						.getDefaultInstance();
			}

			/**
			 * WebTalk.isInitialized always returns true, so the exception branch is never reached
			 * for this schema.
			 */
			@Override
			public WebTalk build() {
				WebTalk result =
						buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies each field into the new message by reference. String fields may be passed on
			 * as String or ByteString, and both are immutable. A nested message held by a field
			 * builder is built at this point, so later edits to that builder do not reach the
			 * result.
			 */
			@Override
			public WebTalk buildPartial() {
				WebTalk result =
						new WebTalk(this);
				result.id_ = id_;
				result.playerId_ = playerId_;
				result.waiterId_ = waiterId_;
				result.waiterName_ = waiterName_;
				result.status_ = status_;
				result.createTime_ = createTime_;
				result.gameId_ = gameId_;
				result.gameName_ = gameName_;
				result.channelId_ = channelId_;
				result.channelName_ = channelName_;
				result.platform_ = platform_;
				result.questionCategoryId_ = questionCategoryId_;
				result.clientVersion_ = clientVersion_;
				result.clientDevice_ = clientDevice_;
				result.languageCode_ = languageCode_;
				result.languageName_ = languageName_;
				result.accountId_ = accountId_;
				result.machineId_ = machineId_;
				result.ip_ = ip_;
				result.ipArea_ = ipArea_;
				result.roleId_ = roleId_;
				result.roleName_ = roleName_;
				result.gameServerId_ = gameServerId_;
				result.gameServerName_ = gameServerName_;
				result.vipLevel_ = vipLevel_;

				if (msgListBuilder_ == null) {
					result.msgList_ = msgList_;
				} else {
					result.msgList_ = msgListBuilder_.build();
				}

				if (bodyTalkIdsBuilder_ == null) {
					result.bodyTalkIds_ = bodyTalkIds_;
				} else {
					result.bodyTalkIds_ = bodyTalkIdsBuilder_.build();
				}


				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return super.clone();
			}
			@Override
			public Builder setField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.setField(field, value);
			}
			@Override
			public Builder clearField(
					Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}
			@Override
			public Builder clearOneof(
					Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}
			@Override
			public Builder setRepeatedField(
					Descriptors.FieldDescriptor field,
					int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}
			@Override
			public Builder addRepeatedField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.addRepeatedField(field, value);
			}
			/**
			 * Typed fast path for WebTalk; other Message types are merged reflectively by the base
			 * class.
			 */
			@Override
			public Builder mergeFrom(
					Message other) {
				if (other instanceof WebTalk) {
					return mergeFrom((WebTalk)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Uses the proto3 merge rule: only non-default values in the other message overwrite
			 * this builder. For example, a builder with status 3 keeps 3 when merged with status
			 * 0, but becomes 4 when merged with status 4. A 0 or an empty string in the other
			 * message can never clear a value here.
			 */
			public Builder mergeFrom(WebTalk other) {
				if (other == WebTalk.
						getDefaultInstance()) return this;
				if (other.getId() != 0) {
					setId(other.getId());
				}
				// The raw field, String or ByteString, is copied as is after the check, so no
				// extra encode or decode happens during a merge.
				if (!other.getPlayerId().isEmpty()) {
					playerId_ = other.playerId_;
					onChanged();
				}
				if (other.getWaiterId() != 0) {
					setWaiterId(other.getWaiterId());
				}
				if (!other.getWaiterName().isEmpty()) {
					waiterName_ = other.waiterName_;
					onChanged();
				}
				if (other.getStatus() != 0) {
					setStatus(other.getStatus());
				}
				if (other.getCreateTime() != 0) {
					setCreateTime(other.getCreateTime());
				}
				if (other.getGameId() != 0) {
					setGameId(other.getGameId());
				}
				if (!other.getGameName().isEmpty()) {
					gameName_ = other.gameName_;
					onChanged();
				}
				if (other.getChannelId() != 0) {
					setChannelId(other.getChannelId());
				}
				if (!other.getChannelName().isEmpty()) {
					channelName_ = other.channelName_;
					onChanged();
				}
				if (other.getPlatform() != 0) {
					setPlatform(other.getPlatform());
				}
				if (other.getQuestionCategoryId() != 0) {
					setQuestionCategoryId(other.getQuestionCategoryId());
				}

				if (!other.getClientVersion().isEmpty()) {
					clientVersion_ = other.clientVersion_;
					onChanged();
				}
				if (!other.getClientDevice().isEmpty()) {
					clientDevice_ = other.clientDevice_;
					onChanged();
				}
				if (!other.getLanguageCode().isEmpty()) {
					languageCode_ = other.languageCode_;
					onChanged();
				}
				if (!other.getLanguageName().isEmpty()) {
					languageName_ = other.languageName_;
					onChanged();
				}
				if (!other.getAccountId().isEmpty()) {
					accountId_ = other.accountId_;
					onChanged();
				}
				if (!other.getMachineId().isEmpty()) {
					machineId_ = other.machineId_;
					onChanged();
				}
				if (!other.getIp().isEmpty()) {
					ip_ = other.ip_;
					onChanged();
				}
				if (!other.getIpArea().isEmpty()) {
					ipArea_ = other.ipArea_;
					onChanged();
				}
				if (!other.getRoleId().isEmpty()) {
					roleId_ = other.roleId_;
					onChanged();
				}
				if (!other.getRoleName().isEmpty()) {
					roleName_ = other.roleName_;
					onChanged();
				}
				if (!other.getGameServerId().isEmpty()) {
					gameServerId_ = other.gameServerId_;
					onChanged();
				}
				if (!other.getGameServerName().isEmpty()) {
					gameServerName_ = other.gameServerName_;
					onChanged();
				}
				if (other.getVipLevel() != 0) {
					setVipLevel(other.getVipLevel());
				}


				// Nested messages are merged recursively rather than replaced, through
				// mergeMsgList and mergeBodyTalkIds.
				if (other.hasMsgList()) {
					mergeMsgList(other.getMsgList());
				}

				if (other.hasBodyTalkIds()) {
					mergeBodyTalkIds(other.getBodyTalkIds());
				}


				// Unknown fields from the other message are merged last, and one final onChanged
				// covers the whole merge.
				this.mergeUnknownFields(other.unknownFields);
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Parses a full WebTalk and merges it. On a parse failure, the partial message from
			 * the exception is merged in the finally block before the underlying IOException is
			 * rethrown.
			 */
			@Override
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				WebTalk parsedMessage = null;
				try {
					parsedMessage =
							PARSER.parsePartialFrom(
									input,
									extensionRegistry);
				} catch (
						InvalidProtocolBufferException e) {
					parsedMessage = (WebTalk) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Scalar setters and clearers store the value and call onChanged so a parent builder
			 * holding this one as a child sees the change.
			 */
			private int id_;
			@Override
			public int getId() {
				return id_;
			}
			public Builder setId(int value) {

				id_ = value;
				onChanged();
				return this;
			}
			public Builder clearId() {

				id_ = 0;
				onChanged();
				return this;
			}

			/**
			 * Same String-or-ByteString scheme as in the message, but not volatile; the builder is
			 * not meant to be shared across threads.
			 */
			private Object playerId_ = "";
			@Override
			public String getPlayerId() {
				Object ref = playerId_;
				// The test is written negated compared with the message version but behaves the
				// same: bytes are decoded once and cached as a String.
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					playerId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getPlayerIdBytes() {
				Object ref = playerId_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					playerId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * Rejects null; a Java String needs no UTF-8 check, and it is stored as text until a
			 * bytes accessor encodes it.
			 */
			public Builder setPlayerId(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				playerId_ = value;
				onChanged();
				return this;
			}
			/**
			 * Restores the default instance's value, an empty string, which writeTo then omits.
			 */
			public Builder clearPlayerId() {

				playerId_ = getDefaultInstance().getPlayerId();
				onChanged();
				return this;
			}
			/**
			 * Rejects null and bytes that are not valid UTF-8, the same rule readStringRequireUtf8
			 * applies while parsing, so an invalid string cannot be built and later written.
			 */
			public Builder setPlayerIdBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				playerId_ = value;
				onChanged();
				return this;
			}

			private int waiterId_;
			@Override
			public int getWaiterId() {
				return waiterId_;
			}
			public Builder setWaiterId(int value) {

				waiterId_ = value;
				onChanged();
				return this;
			}
			public Builder clearWaiterId() {

				waiterId_ = 0;
				onChanged();
				return this;
			}

			private Object waiterName_ = "";
			@Override
			public String getWaiterName() {
				Object ref = waiterName_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					waiterName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getWaiterNameBytes() {
				Object ref = waiterName_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					waiterName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setWaiterName(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				waiterName_ = value;
				onChanged();
				return this;
			}
			public Builder clearWaiterName() {

				waiterName_ = getDefaultInstance().getWaiterName();
				onChanged();
				return this;
			}
			public Builder setWaiterNameBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				waiterName_ = value;
				onChanged();
				return this;
			}

			/**
			 * The int setters from here on follow the id_ pattern: no range check, and any int
			 * value is accepted.
			 */
			private int status_ ;
			@Override
			public int getStatus() {
				return status_;
			}
			public Builder setStatus(int value) {
				status_ = value;
				onChanged();
				return this;
			}
			public Builder clearStatus() {
				status_ = 0;
				onChanged();
				return this;
			}

			private long createTime_;
			@Override
			public long getCreateTime() {
				return createTime_;
			}

			public Builder setCreateTime(long value) {
				createTime_ = value;
				onChanged();
				return this;
			}

			/**
			 * Resets createTime to 0, which writeTo then skips.
			 */
			public Builder clearCreateTime() {
				createTime_ = 0;
				onChanged();
				return this;
			}


			private int gameId_;
			@Override
			public int getGameId() {
				return gameId_;
			}
			public Builder setGameId(int value) {
				gameId_ = value;
				onChanged();
				return this;
			}
			public Builder clearGameId() {
				gameId_ = 0;
				onChanged();
				return this;
			}

			private Object gameName_ = "";
			@Override
			public String getGameName() {
				Object ref = gameName_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					gameName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getGameNameBytes() {
				Object ref = gameName_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					gameName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setGameName(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				gameName_ = value;
				onChanged();
				return this;
			}
			public Builder clearGameName() {

				gameName_ = getDefaultInstance().getGameName();
				onChanged();
				return this;
			}
			public Builder setGameNameBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				gameName_ = value;
				onChanged();
				return this;
			}

			private int channelId_;
			@Override
			public int getChannelId() {
				return channelId_;
			}
			public Builder setChannelId(int value) {

				channelId_ = value;
				onChanged();
				return this;
			}
			public Builder clearChannelId() {

				channelId_ = 0;
				onChanged();
				return this;
			}

			private Object channelName_ = "";
			@Override
			public String getChannelName() {
				Object ref = channelName_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					channelName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getChannelNameBytes() {
				Object ref = channelName_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					channelName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setChannelName(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				channelName_ = value;
				onChanged();
				return this;
			}
			public Builder clearChannelName() {

				channelName_ = getDefaultInstance().getChannelName();
				onChanged();
				return this;
			}
			public Builder setChannelNameBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				channelName_ = value;
				onChanged();
				return this;
			}

			private int platform_;
			@Override
			public int getPlatform() {
				return platform_;
			}
			public Builder setPlatform(int value) {

				platform_ = value;
				onChanged();
				return this;
			}
			public Builder clearPlatform() {

				platform_ = 0;
				onChanged();
				return this;
			}


			private int questionCategoryId_;
			@Override
			public int getQuestionCategoryId() {
				return questionCategoryId_;
			}
			public Builder setQuestionCategoryId(int value) {

				questionCategoryId_ = value;
				onChanged();
				return this;
			}
			public Builder clearQuestionCategoryId() {

				questionCategoryId_ = 0;
				onChanged();
				return this;
			}

			private Object clientVersion_ = "";
			@Override
			public String getClientVersion() {
				Object ref = clientVersion_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					clientVersion_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getClientVersionBytes() {
				Object ref = clientVersion_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					clientVersion_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setClientVersion(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				clientVersion_ = value;
				onChanged();
				return this;
			}
			public Builder clearClientVersion() {

				clientVersion_ = getDefaultInstance().getClientVersion();
				onChanged();
				return this;
			}
			public Builder setClientVersionBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				clientVersion_ = value;
				onChanged();
				return this;
			}

			private Object clientDevice_ = "";
			@Override
			public String getClientDevice() {
				Object ref = clientDevice_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					clientDevice_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getClientDeviceBytes() {
				Object ref = clientDevice_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					clientDevice_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setClientDevice(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				clientDevice_ = value;
				onChanged();
				return this;
			}
			public Builder clearClientDevice() {

				clientDevice_ = getDefaultInstance().getClientDevice();
				onChanged();
				return this;
			}
			public Builder setClientDeviceBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				clientDevice_ = value;
				onChanged();
				return this;
			}

			private Object languageCode_ = "";
			@Override
			public String getLanguageCode() {
				Object ref = languageCode_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					languageCode_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getLanguageCodeBytes() {
				Object ref = languageCode_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					languageCode_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setLanguageCode(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				languageCode_ = value;
				onChanged();
				return this;
			}
			public Builder clearLanguageCode() {

				languageCode_ = getDefaultInstance().getLanguageCode();
				onChanged();
				return this;
			}
			public Builder setLanguageCodeBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				languageCode_ = value;
				onChanged();
				return this;
			}

			private Object languageName_ = "";
			@Override
			public String getLanguageName() {
				Object ref = languageName_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					languageName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getLanguageNameBytes() {
				Object ref = languageName_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					languageName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setLanguageName(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				languageName_ = value;
				onChanged();
				return this;
			}
			public Builder clearLanguageName() {

				languageName_ = getDefaultInstance().getLanguageName();
				onChanged();
				return this;
			}
			public Builder setLanguageNameBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				languageName_ = value;
				onChanged();
				return this;
			}

			private Object accountId_ = "";
			@Override
			public String getAccountId() {
				Object ref = accountId_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					accountId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getAccountIdBytes() {
				Object ref = accountId_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					accountId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setAccountId(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				accountId_ = value;
				onChanged();
				return this;
			}
			public Builder clearAccountId() {

				accountId_ = getDefaultInstance().getAccountId();
				onChanged();
				return this;
			}
			public Builder setAccountIdBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				accountId_ = value;
				onChanged();
				return this;
			}

			private Object machineId_ = "";
			@Override
			public String getMachineId() {
				Object ref = machineId_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					machineId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getMachineIdBytes() {
				Object ref = machineId_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					machineId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setMachineId(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				machineId_ = value;
				onChanged();
				return this;
			}
			public Builder clearMachineId() {

				machineId_ = getDefaultInstance().getMachineId();
				onChanged();
				return this;
			}
			public Builder setMachineIdBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				machineId_ = value;
				onChanged();
				return this;
			}

			private Object ip_ = "";
			@Override
			public String getIp() {
				Object ref = ip_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					ip_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getIpBytes() {
				Object ref = ip_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					ip_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setIp(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				ip_ = value;
				onChanged();
				return this;
			}
			public Builder clearIp() {

				ip_ = getDefaultInstance().getIp();
				onChanged();
				return this;
			}
			public Builder setIpBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				ip_ = value;
				onChanged();
				return this;
			}

			private Object ipArea_ = "";
			@Override
			public String getIpArea() {
				Object ref = ipArea_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					ipArea_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getIpAreaBytes() {
				Object ref = ipArea_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					ipArea_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setIpArea(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				ipArea_ = value;
				onChanged();
				return this;
			}
			public Builder clearIpArea() {

				ipArea_ = getDefaultInstance().getIpArea();
				onChanged();
				return this;
			}
			public Builder setIpAreaBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				ipArea_ = value;
				onChanged();
				return this;
			}

			private Object roleId_ = "";
			@Override
			public String getRoleId() {
				Object ref = roleId_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					roleId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getRoleIdBytes() {
				Object ref = roleId_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					roleId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setRoleId(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				roleId_ = value;
				onChanged();
				return this;
			}
			public Builder clearRoleId() {

				roleId_ = getDefaultInstance().getRoleId();
				onChanged();
				return this;
			}
			public Builder setRoleIdBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				roleId_ = value;
				onChanged();
				return this;
			}

			private Object roleName_ = "";
			@Override
			public String getRoleName() {
				Object ref = roleName_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					roleName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getRoleNameBytes() {
				Object ref = roleName_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					roleName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setRoleName(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				roleName_ = value;
				onChanged();
				return this;
			}
			public Builder clearRoleName() {

				roleName_ = getDefaultInstance().getRoleName();
				onChanged();
				return this;
			}
			public Builder setRoleNameBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				roleName_ = value;
				onChanged();
				return this;
			}

			private Object gameServerId_ = "";
			@Override
			public String getGameServerId() {
				Object ref = gameServerId_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					gameServerId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getGameServerIdBytes() {
				Object ref = gameServerId_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					gameServerId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setGameServerId(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				gameServerId_ = value;
				onChanged();
				return this;
			}
			public Builder clearGameServerId() {

				gameServerId_ = getDefaultInstance().getGameServerId();
				onChanged();
				return this;
			}
			public Builder setGameServerIdBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				gameServerId_ = value;
				onChanged();
				return this;
			}

			private Object gameServerName_ = "";
			@Override
			public String getGameServerName() {
				Object ref = gameServerName_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					gameServerName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString
			getGameServerNameBytes() {
				Object ref = gameServerName_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					gameServerName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			public Builder setGameServerName(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				gameServerName_ = value;
				onChanged();
				return this;
			}
			public Builder clearGameServerName() {

				gameServerName_ = getDefaultInstance().getGameServerName();
				onChanged();
				return this;
			}
			public Builder setGameServerNameBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				gameServerName_ = value;
				onChanged();
				return this;
			}

			private int vipLevel_;
			@Override
			public int getVipLevel() {
				return vipLevel_;
			}
			public Builder setVipLevel(int value) {
				vipLevel_ = value;
				onChanged();
				return this;
			}
			public Builder clearVipLevel() {
				vipLevel_ = 0;
				onChanged();
				return this;
			}

			/**
			 * Holds the nested message while no field builder exists; once getMsgListFieldBuilder
			 * runs, this is null and msgListBuilder_ holds the value.
			 */
			private ProtoWebTalkMsg.WebTalkMsgs msgList_ = null;

			private SingleFieldBuilderV3<ProtoWebTalkMsg.WebTalkMsgs, ProtoWebTalkMsg.WebTalkMsgs.Builder, ProtoWebTalkMsg.WebTalkMsgsOrBuilder> msgListBuilder_;

			/**
			 * Also true whenever the field builder exists, even if it was seeded from the default.
			 * Calling getMsgListBuilder alone therefore makes the built message carry an empty but
			 * present msgList.
			 */
			public boolean hasMsgList() {
				return msgListBuilder_ != null || msgList_ != null;
			}
			public ProtoWebTalkMsg.WebTalkMsgs getMsgList() {
				if (msgListBuilder_ == null) {
					return msgList_ == null ? ProtoWebTalkMsg.WebTalkMsgs.getDefaultInstance() : msgList_;
				} else {
					return msgListBuilder_.getMessage();
				}
			}
			/**
			 * Replaces the whole nested message; null is rejected in the plain branch.
			 */
			public Builder setMsgList(ProtoWebTalkMsg.WebTalkMsgs value) {
				if (msgListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					msgList_ = value;
					onChanged();
				} else {
					msgListBuilder_.setMessage(value);
				}

				return this;
			}
			/**
			 * Builds the given builder at call time, so later edits to it are not seen here.
			 */
			public Builder setMsgList(ProtoWebTalkMsg.WebTalkMsgs.Builder builderForValue) {
				if (msgListBuilder_ == null) {
					msgList_ = builderForValue.build();
					onChanged();
				} else {
					msgListBuilder_.setMessage(builderForValue.build());
				}

				return this;
			}
			/**
			 * When a value is already present, the new one is merged into it field by field with
			 * buildPartial; otherwise the given value is adopted as is. In field-builder mode the
			 * builder merges it instead.
			 */
			public Builder mergeMsgList(ProtoWebTalkMsg.WebTalkMsgs value) {
				if (msgListBuilder_ == null) {
					if (msgList_ != null) {
						msgList_ =
								ProtoWebTalkMsg.WebTalkMsgs.newBuilder(msgList_).mergeFrom(value).buildPartial();
					} else {
						msgList_ = value;
					}
					onChanged();
				} else {
					msgListBuilder_.mergeFrom(value);
				}

				return this;
			}
			/**
			 * Clearing drops both the stored message and any field builder, so hasMsgList turns
			 * false and the next getMsgListBuilder starts again from the default.
			 */
			public Builder clearMsgList() {
				if (msgListBuilder_ == null) {
					msgList_ = null;
					onChanged();
				} else {
					msgList_ = null;
					msgListBuilder_ = null;
				}

				return this;
			}
			/**
			 * Marks the builder changed and switches the field into field-builder mode, returning
			 * an editable nested builder that buildPartial will build.
			 */
			public ProtoWebTalkMsg.WebTalkMsgs.Builder getMsgListBuilder() {

				onChanged();
				return getMsgListFieldBuilder().getBuilder();
			}
			/**
			 * Reads without switching modes: it returns the live nested builder view if one
			 * exists, otherwise the stored message or the default.
			 */
			public ProtoWebTalkMsg.WebTalkMsgsOrBuilder getMsgListOrBuilder() {
				if (msgListBuilder_ != null) {
					return msgListBuilder_.getMessageOrBuilder();
				} else {
					return msgList_ == null ?
							ProtoWebTalkMsg.WebTalkMsgs.getDefaultInstance() : msgList_;
				}
			}
			/**
			 * On first call, seeds the single-field builder with the current value, or the default
			 * if absent, then nulls msgList_ so that only the builder holds the value.
			 */
			private SingleFieldBuilderV3<ProtoWebTalkMsg.WebTalkMsgs, ProtoWebTalkMsg.WebTalkMsgs.Builder, ProtoWebTalkMsg.WebTalkMsgsOrBuilder>
			getMsgListFieldBuilder() {
				if (msgListBuilder_ == null) {
					msgListBuilder_ = new SingleFieldBuilderV3<ProtoWebTalkMsg.WebTalkMsgs, ProtoWebTalkMsg.WebTalkMsgs.Builder, ProtoWebTalkMsg.WebTalkMsgsOrBuilder>(
							getMsgList(),
							getParentForChildren(),
							isClean());
					msgList_ = null;
				}
				return msgListBuilder_;
			}


			/**
			 * bodyTalkIds follows the same two-mode scheme as msgList: a plain message first, and
			 * a SingleFieldBuilderV3 after getBodyTalkIdsBuilder.
			 */
			private ProtoCollect.Ids bodyTalkIds_ = null;

			private SingleFieldBuilderV3<ProtoCollect.Ids, ProtoCollect.Ids.Builder, ProtoCollect.IdsOrBuilder> bodyTalkIdsBuilder_;

			/**
			 * As with msgList, an existing field builder counts as presence even if nothing was
			 * set through it.
			 */
			public boolean hasBodyTalkIds() {
				return bodyTalkIdsBuilder_ != null || bodyTalkIds_ != null;
			}
			public ProtoCollect.Ids getBodyTalkIds() {
				if (bodyTalkIdsBuilder_ == null) {
					return bodyTalkIds_ == null ? ProtoCollect.Ids.getDefaultInstance() : bodyTalkIds_;
				} else {
					return bodyTalkIdsBuilder_.getMessage();
				}
			}
			public Builder setBodyTalkIds(ProtoCollect.Ids value) {
				if (bodyTalkIdsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					bodyTalkIds_ = value;
					onChanged();
				} else {
					bodyTalkIdsBuilder_.setMessage(value);
				}

				return this;
			}
			public Builder setBodyTalkIds(ProtoCollect.Ids.Builder builderForValue) {
				if (bodyTalkIdsBuilder_ == null) {
					bodyTalkIds_ = builderForValue.build();
					onChanged();
				} else {
					bodyTalkIdsBuilder_.setMessage(builderForValue.build());
				}

				return this;
			}
			/**
			 * Merges into an existing value through
			 * ProtoCollect.Ids.newBuilder(...).mergeFrom(value).buildPartial(), or adopts the
			 * given value when none is present.
			 */
			public Builder mergeBodyTalkIds(ProtoCollect.Ids value) {
				if (bodyTalkIdsBuilder_ == null) {
					if (bodyTalkIds_ != null) {
						bodyTalkIds_ =
								ProtoCollect.Ids.newBuilder(bodyTalkIds_).mergeFrom(value).buildPartial();
					} else {
						bodyTalkIds_ = value;
					}
					onChanged();
				} else {
					bodyTalkIdsBuilder_.mergeFrom(value);
				}

				return this;
			}
			/**
			 * Drops the value and any field builder, making hasBodyTalkIds false.
			 */
			public Builder clearBodyTalkIds() {
				if (bodyTalkIdsBuilder_ == null) {
					bodyTalkIds_ = null;
					onChanged();
				} else {
					bodyTalkIds_ = null;
					bodyTalkIdsBuilder_ = null;
				}

				return this;
			}
			public ProtoCollect.Ids.Builder getBodyTalkIdsBuilder() {

				onChanged();
				return getBodyTalkIdsFieldBuilder().getBuilder();
			}
			public ProtoCollect.IdsOrBuilder getBodyTalkIdsOrBuilder() {
				if (bodyTalkIdsBuilder_ != null) {
					return bodyTalkIdsBuilder_.getMessageOrBuilder();
				} else {
					return bodyTalkIds_ == null ?
							ProtoCollect.Ids.getDefaultInstance() : bodyTalkIds_;
				}
			}
			/**
			 * Seeds the builder from getBodyTalkIds, the default if absent, and nulls bodyTalkIds_
			 * so only one holder remains.
			 */
			private SingleFieldBuilderV3<ProtoCollect.Ids, ProtoCollect.Ids.Builder, ProtoCollect.IdsOrBuilder>
			getBodyTalkIdsFieldBuilder() {
				if (bodyTalkIdsBuilder_ == null) {
					bodyTalkIdsBuilder_ = new SingleFieldBuilderV3<ProtoCollect.Ids, ProtoCollect.Ids.Builder, ProtoCollect.IdsOrBuilder>(
							getBodyTalkIds(),
							getParentForChildren(),
							isClean());
					bodyTalkIds_ = null;
				}
				return bodyTalkIdsBuilder_;
			}


			/**
			 * Uses the proto3 form of the base setter for unknown fields.
			 */
			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return super.setUnknownFieldsProto3(unknownFields);
			}
			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				return super.mergeUnknownFields(unknownFields);
			}
		}

		/**
		 * Shared default record built once at class initialization; the identity checks in
		 * mergeFrom and toBuilder compare against it.
		 */
		private static final WebTalk DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new WebTalk();
		}

		public static WebTalk getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Single parser whose parsePartialFrom runs the stream constructor; all static parse
		 * methods of WebTalk reach it.
		 */
		private static final Parser<WebTalk>
				PARSER = new AbstractParser<WebTalk>() {
			@Override
			public WebTalk parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new WebTalk(input, extensionRegistry);
			}
		};
		public static Parser<WebTalk> parser() {
			return PARSER;
		}

		@Override
		public Parser<WebTalk> getParserForType() {
			return PARSER;
		}

		@Override
		public WebTalk getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * These four statics are assigned once in the static block below and are read by the
	 * getDescriptor and internalGetFieldAccessorTable methods of both message classes and their
	 * builders.
	 */
	private static final Descriptors.Descriptor
			internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_descriptor;

	private static final
	GeneratedMessageV3.FieldAccessorTable
			internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_fieldAccessorTable;

	private static final Descriptors.Descriptor
			internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_descriptor;

	private static final
	GeneratedMessageV3.FieldAccessorTable
			internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_fieldAccessorTable;

	/**
	 * Returns the file descriptor that the assigner callback stores during static initialization.
	 */
	public static Descriptors.FileDescriptor
	getDescriptor() {
		return descriptor;
	}
	private static Descriptors.FileDescriptor
			descriptor;
	static {
		// Serialized schema that internalBuildGeneratedFileFrom reads; its field numbers and types
		// must agree with the tags used in parsing and writing above, or reflection and wire
		// handling will disagree.
		String[] descriptorData = {
				"\n\022ProtoWebTalk.proto\022(io.fennemex.overse" +
						"a.customersdk.proto.v1\032\025ProtoWebTalkMsg." +
						"proto\032\022ProtoCollect.proto\"\363\004\n\007WebTalk\022\n\n" +
						"\002id\030\001 \001(\005\022\020\n\010playerId\030\002 \001(\t\022\020\n\010waiterId\030" +
						"\003 \001(\005\022\022\n\nwaiterName\030\004 \001(\t\022\016\n\006status\030\005 \001(" +
						"\005\022\022\n\ncreateTime\030\006 \001(\003\022\016\n\006gameId\030\007 \001(\005\022\020\n" +
						"\010gameName\030\010 \001(\t\022\021\n\tchannelId\030\t \001(\005\022\023\n\013ch" +
						"annelName\030\n \001(\t\022\020\n\010platform\030\013 \001(\005\022\032\n\022que" +
						"stionCategoryId\030\014 \001(\005\022\025\n\rclientVersion\030\r" +
						" \001(\t\022\024\n\014clientDevice\030\016 \001(\t\022\024\n\014languageCo" +
						"de\030\017 \001(\t\022\024\n\014languageName\030\020 \001(\t\022\021\n\taccoun" +
						"tId\030\021 \001(\t\022\021\n\tmachineId\030\022 \001(\t\022\n\n\002ip\030\023 \001(\t" +
						"\022\016\n\006ipArea\030\024 \001(\t\022\016\n\006roleId\030\025 \001(\t\022\020\n\010role" +
						"Name\030\026 \001(\t\022\024\n\014gameServerId\030\027 \001(\t\022\026\n\016game" +
						"ServerName\030\030 \001(\t\022\020\n\010vipLevel\030\031 \001(\005\022F\n\007ms" +
						"gList\030\032 \001(\01325.io.fennemex.oversea.custom" +
						"ersdk.proto.v1.WebTalkMsgs\022C\n\014body_talkI" +
						"ds\030\033 \001(\0132-.io.fennemex.oversea.customers" +
						"dk.proto.v1.Ids\"N\n\010WebTalks\022B\n\007webTalk\030\001" +
						" \003(\01321.io.fennemex.oversea.customersdk.p" +
						"roto.v1.WebTalkb\006proto3"
		};
		// Callback that receives the built root descriptor and stores it in descriptor; returning
		// null means no extension registry is needed for this schema.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
				new Descriptors.FileDescriptor.
						InternalDescriptorAssigner() {
					@Override
					public ExtensionRegistry assignDescriptors(
							Descriptors.FileDescriptor root) {
						descriptor = root;
						return null;
					}
				};
		// The two dependency descriptors are passed so the nested message types can be resolved;
		// calling their getDescriptor also forces those classes to initialize first.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
				descriptorData, new Descriptors.FileDescriptor[] {
						ProtoWebTalkMsg.getDescriptor(),
						ProtoCollect.getDescriptor(),
				}, assigner);
		// Message index 0 is WebTalk and index 1 is WebTalks, following their order in the
		// serialized schema. The 27 accessor names below must follow field order, since the
		// reflection table pairs each name with the field at the same position.
		internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_descriptor =
				getDescriptor().getMessageTypes().get(0);
		internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_fieldAccessorTable = new
				GeneratedMessageV3.FieldAccessorTable(
				internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalk_descriptor,
				new String[] {
						"Id",
						"PlayerId",
						"WaiterId",
						"WaiterName",
						"Status",
						"CreateTime",
						"GameId",
						"GameName",
						"ChannelId",
						"ChannelName",
						"Platform",
						"QuestionCategoryId",
						"ClientVersion",
						"ClientDevice",
						"LanguageCode",
						"LanguageName",
						"AccountId",
						"MachineId",
						"Ip",
						"IpArea",
						"RoleId",
						"RoleName",
						"GameServerId",
						"GameServerName",
						"VipLevel",
						"MsgList",
						"BodyTalkIds",
				});
		// WebTalks has a single accessor name for its repeated list, paired with field number 1.
		internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_descriptor =
				getDescriptor().getMessageTypes().get(1);
		internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_fieldAccessorTable = new
				GeneratedMessageV3.FieldAccessorTable(
				internal_static_io_fennemex_oversea_customersdk_proto_v1_WebTalks_descriptor,
				new String[] { "WebTalk", });
		// Touches both dependency classes again so their descriptors are fully set up before any
		// code here uses the nested message types.
		ProtoWebTalkMsg.getDescriptor();
		ProtoCollect.getDescriptor();
	}
}
