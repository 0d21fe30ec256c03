/*
 * Holds seven message types for the protocol buffers lite runtime. Each type comes as an immutable
 * message class, a read-only interface that the message shares with its Builder, and the Builder
 * itself. Data enters through a Builder's setters, or through parseFrom, which feeds bytes to
 * Builder.mergeFrom(CodedInputStream) and then to buildParsed. Data leaves through writeTo, which
 * first has getSerializedSize cache the byte count and then writes each present field in
 * field-number order. Every message and builder records which optional fields were set in a
 * private int bit mask, and each string field holds either a String or a ByteString that is
 * converted on demand and cached back in place. A Builder copies a repeated list before its first
 * change after buildPartial, so a built message never sees later edits, and build or buildParsed
 * reject a message whose isInitialized check fails.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.CodedOutputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.LazyStringArrayList;
import us.google.protobuf.LazyStringList;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.UnmodifiableLazyStringList;

/**
 * Only a namespace: the constructor is private, and every message, builder and interface is a
 * static nested type reached as PhoneProtos.Name.
 */
public final class PhoneProtos {
   /**
    * Leaves the given registry unchanged because the body is empty. The parse methods below still
    * accept a registry and pass it on to parseUnknownField and to nested readMessage calls.
    */
   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   /**
    * Private and empty, so no PhoneProtos object can be created outside this class.
    */
   private PhoneProtos() {
   }

   /**
    * Read-only view implemented by both PBXMessageInput and its Builder, so code that only reads
    * can take either. The has-methods matter because an unset string reads as the empty string,
    * which a getter alone cannot tell from an explicitly set empty value.
    */
   public interface PBXMessageInputOrBuilder extends MessageLiteOrBuilder {
      boolean hasLocalSid();

      String getLocalSid();

      boolean hasSessionId();

      String getSessionId();

      boolean hasMessageId();

      String getMessageId();

      boolean hasFromNumber();

      String getFromNumber();

      List<String> getToNumbersList();

      int getToNumbersCount();

      String getToNumbers(int index);

      boolean hasText();

      String getText();

      List<PhoneProtos.MessageUploadFile> getUploadFilesList();

      PhoneProtos.MessageUploadFile getUploadFiles(int index);

      int getUploadFilesCount();
   }

   /**
    * Immutable message carrying id strings, a sender number, a repeated list of recipient numbers,
    * free text and repeated MessageUploadFile entries. isInitialized demands fromNumber and a
    * complete entry in every upload-file slot, so build and the parse methods reject anything
    * less.
    */
   public static final class PBXMessageInput extends GeneratedMessageLite implements PhoneProtos.PBXMessageInputOrBuilder {
      /**
       * Presence bits for the singular fields: 1 localSid, 2 sessionId, 4 messageId, 8 fromNumber,
       * 16 text. The two repeated fields have no bit, and an empty list simply writes nothing.
       */
      private int bitField0_;
      /**
       * Field numbers of the wire format. The tag that mergeFrom switches on is the number times 8
       * plus the wire type, so field 1 as a length-delimited string arrives as tag 1*8+2 = 10.
       */
      public static final int LOCAL_SID_FIELD_NUMBER = 1;
      /**
       * Holds a String after initFields or a getter call, or a ByteString after parsing or a
       * getLocalSidBytes call. Both accessors replace the field with the form they produce, so the
       * field's type changes over the object's life while its text stays the same.
       */
      private Object localSid_;
      public static final int SESSION_ID_FIELD_NUMBER = 2;
      private Object sessionId_;
      public static final int MESSAGE_ID_FIELD_NUMBER = 3;
      private Object messageId_;
      public static final int FROM_NUMBER_FIELD_NUMBER = 4;
      private Object fromNumber_;
      public static final int TO_NUMBERS_FIELD_NUMBER = 5;
      /**
       * Recipient numbers. After buildPartial this is a read-only list that may also be shared
       * with the builder, so nothing here may change it in place.
       */
      private LazyStringList toNumbers_;
      public static final int TEXT_FIELD_NUMBER = 6;
      private Object text_;
      public static final int UPLOAD_FILES_FIELD_NUMBER = 7;
      /**
       * Upload-file entries. buildPartial wraps the builder's list with
       * Collections.unmodifiableList or passes on the shared empty list.
       */
      private List<PhoneProtos.MessageUploadFile> uploadFiles_;
      /**
       * Tri-state cache for isInitialized: -1 not yet checked, 0 false, 1 true. Fields never
       * change after construction, so the first answer stays correct.
       */
      private byte memoizedIsInitialized;
      /**
       * -1 until getSerializedSize first runs, then the total encoded length. writeTo calls
       * getSerializedSize first so this is filled before any bytes go out.
       */
      private int memoizedSerializedSize;
      private static final long serialVersionUID = 0L;
      /**
       * Shared empty message built through the no-init constructor. Its fields are only filled
       * when the static block at the end of the class runs initFields, which happens after this
       * initializer during class initialization.
       */
      private static final PhoneProtos.PBXMessageInput defaultInstance = new PhoneProtos.PBXMessageInput(true);

      /**
       * Used only by Builder.buildPartial, which then assigns each field and the translated
       * presence bits directly. Both caches start at -1 so the first isInitialized and
       * getSerializedSize calls compute afresh.
       */
      private PBXMessageInput(Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      /**
       * Used only for defaultInstance. The boolean is ignored, and the fields stay null until
       * initFields runs in the static block.
       */
      private PBXMessageInput(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      public static PhoneProtos.PBXMessageInput getDefaultInstance() {
         return defaultInstance;
      }

      public PhoneProtos.PBXMessageInput getDefaultInstanceForType() {
         return defaultInstance;
      }

      /**
       * Bit 1 set means localSid was parsed or set, even if its value is the empty string.
       */
      public boolean hasLocalSid() {
         return (this.bitField0_ & 1) == 1;
      }
      /**
       * Returns a cached String directly. For a parsed ByteString it decodes UTF-8 and caches the
       * String only if the bytes are valid UTF-8. Otherwise the bytes are kept, so
       * getLocalSidBytes can later write out exactly what was read. Example: bytes 0x61 0x62 0x63
       * decode to "abc" and the field becomes that String.
       */
      @Override
      public String getLocalSid() {
         Object ref = this.localSid_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.localSid_ = s;
            }

            return s;
         }
      }

      /**
       * Encodes a String field to UTF-8 once and stores the ByteString in its place. writeTo and
       * getSerializedSize both call this, so after the first call they share a single encoding
       * instead of converting twice.
       */
      private ByteString getLocalSidBytes() {
         Object ref = this.localSid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.localSid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasSessionId() {
         return (this.bitField0_ & 2) == 2;
      }
      /**
       * Same lazy decode as getLocalSid. Calling this and getSessionIdBytes alternately flips the
       * stored form back and forth, but for valid UTF-8 both forms carry the same text.
       */
      @Override
      public String getSessionId() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.sessionId_ = s;
            }

            return s;
         }
      }

      /**
       * Bytes form of sessionId for writeTo and getSerializedSize; it caches the encoding in
       * sessionId_ just as getLocalSidBytes does for its field.
       */
      private ByteString getSessionIdBytes() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.sessionId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasMessageId() {
         return (this.bitField0_ & 4) == 4;
      }
      /**
       * Returns the empty string when messageId is absent, because initFields and the Builder both
       * default it to "". Use hasMessageId to tell absence from an empty id.
       */
      @Override
      public String getMessageId() {
         Object ref = this.messageId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.messageId_ = s;
            }

            return s;
         }
      }

      private ByteString getMessageIdBytes() {
         Object ref = this.messageId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.messageId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasFromNumber() {
         return (this.bitField0_ & 8) == 8;
      }
      /**
       * Reads the required sender number. A built or parsed instance always has bit 8 set here,
       * since build and buildParsed refuse a message without it.
       */
      @Override
      public String getFromNumber() {
         Object ref = this.fromNumber_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.fromNumber_ = s;
            }

            return s;
         }
      }

      private ByteString getFromNumberBytes() {
         Object ref = this.fromNumber_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.fromNumber_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Returns the stored list itself, not a copy. buildPartial only ever hands this field a list
       * that the builder cannot change again without copying first.
       */
      public List<String> getToNumbersList() {
         return this.toNumbers_;
      }
      @Override
      public int getToNumbersCount() {
         return this.toNumbers_.size();
      }
      @Override
      public String getToNumbers(int index) {
         return this.toNumbers_.get(index);
      }
      /**
       * Text uses bit 16 in this class but bit 32 in the Builder, where bit 16 instead marks
       * toNumbers_ as a private mutable copy; buildPartial translates one layout into the other.
       */
      @Override
      public boolean hasText() {
         return (this.bitField0_ & 16) == 16;
      }
      @Override
      public String getText() {
         Object ref = this.text_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.text_ = s;
            }

            return s;
         }
      }

      private ByteString getTextBytes() {
         Object ref = this.text_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.text_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }
      @Override
      public List<PhoneProtos.MessageUploadFile> getUploadFilesList() {
         return this.uploadFiles_;
      }

      /**
       * Same list object as getUploadFilesList, typed as the read-only interface; no conversion
       * happens.
       */
      public List<? extends PhoneProtos.MessageUploadFileOrBuilder> getUploadFilesOrBuilderList() {
         return this.uploadFiles_;
      }
      @Override
      public int getUploadFilesCount() {
         return this.uploadFiles_.size();
      }
      @Override
      public PhoneProtos.MessageUploadFile getUploadFiles(int index) {
         return this.uploadFiles_.get(index);
      }

      /**
       * Returns the same object as getUploadFiles(index), seen through the read-only interface.
       */
      public PhoneProtos.MessageUploadFileOrBuilder getUploadFilesOrBuilder(int index) {
         return this.uploadFiles_.get(index);
      }

      /**
       * Sets each field to its empty default. It is called only from the static block, for
       * defaultInstance, because built messages receive their field values from buildPartial
       * instead.
       */
      private void initFields() {
         this.localSid_ = "";
         this.sessionId_ = "";
         this.messageId_ = "";
         this.fromNumber_ = "";
         this.toNumbers_ = LazyStringArrayList.EMPTY;
         this.text_ = "";
         this.uploadFiles_ = Collections.emptyList();
      }

      /**
       * Requires fromNumber, then requires every upload file to pass its own check, which needs
       * localFilePath and fileType. Example: fromNumber set and one file missing fileType gives
       * false, caches 0, and makes buildParsed throw InvalidProtocolBufferException.
       */
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else if (!this.hasFromNumber()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            // Stops at the first incomplete entry; an empty list passes this loop trivially.
            for(int i = 0; i < this.getUploadFilesCount(); ++i) {
               if (!this.getUploadFiles(i).isInitialized()) {
                  this.memoizedIsInitialized = 0;
                  return false;
               }
            }

            this.memoizedIsInitialized = 1;
            return true;
         }
      }
      /**
       * Calls getSerializedSize first so this message's size, and through computeMessageSize each
       * upload file's size, is cached. writeMessage then takes every nested length prefix from
       * that cache. Fields go out in field-number order 1 to 7.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getLocalSidBytes());
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.getSessionIdBytes());
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, this.getMessageIdBytes());
         }

         if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, this.getFromNumberBytes());
         }

         // Each recipient becomes its own field-5 record, so the list order is kept on the wire
         // and an empty list writes nothing.
         for(int i = 0; i < this.toNumbers_.size(); ++i) {
            // getByteString returns the entry's bytes without turning a parsed entry into a String
            // first.
            output.writeBytes(5, this.toNumbers_.getByteString(i));
         }

         if ((this.bitField0_ & 16) == 16) {
            output.writeBytes(6, this.getTextBytes());
         }

         // Each entry is written as a length-prefixed nested message under field 7, in list order.
         for(int i = 0; i < this.uploadFiles_.size(); ++i) {
            output.writeMessage(7, this.uploadFiles_.get(i));
         }

      }
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            size = 0 + ((this.bitField0_ & 1) == 1 ? CodedOutputStream.computeBytesSize(1, this.getLocalSidBytes()) : 0);
            size += (this.bitField0_ & 2) == 2 ? CodedOutputStream.computeBytesSize(2, this.getSessionIdBytes()) : 0;
            size += (this.bitField0_ & 4) == 4 ? CodedOutputStream.computeBytesSize(3, this.getMessageIdBytes()) : 0;
            size += (this.bitField0_ & 8) == 8 ? CodedOutputStream.computeBytesSize(4, this.getFromNumberBytes()) : 0;
            // Repeated strings are first summed without tags, and one tag byte per element is
            // added after the loop. Example: ["12","345"] gives (1+2)+(1+3) = 7, plus 2 tag bytes
            // = 9.
            int dataSize = 0;

            for(int i = 0; i < this.toNumbers_.size(); ++i) {
               dataSize += CodedOutputStream.computeBytesSizeNoTag(this.toNumbers_.getByteString(i));
            }

            size += dataSize;
            // The factor 1 is the width of the field-5 tag: 5*8+2 = 42 fits in one varint byte, as
            // does any tag for field numbers up to 15.
            size += 1 * this.getToNumbersList().size();
            size += (this.bitField0_ & 16) == 16 ? CodedOutputStream.computeBytesSize(6, this.getTextBytes()) : 0;

            // computeMessageSize adds the tag, the length prefix and the child's own
            // getSerializedSize, which memoizes the child's size for the writeMessage call in
            // writeTo.
            for(int i = 0; i < this.uploadFiles_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(7, this.uploadFiles_.get(i));
            }

            // Stored only after every field is counted, so a concurrent reader either sees -1 and
            // recomputes or sees the finished total.
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * Delegates to the base class, so Java serialization of a message goes through the library's
       * replacement object.
       */
      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      /**
       * Merges the bytes into a fresh Builder and finishes with buildParsed, so missing required
       * data surfaces as InvalidProtocolBufferException alongside malformed input.
       */
      public static PhoneProtos.PBXMessageInput parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.PBXMessageInput parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      /**
       * Byte-array form of parseFrom; the array must hold exactly one message with no length
       * prefix in front.
       */
      public static PhoneProtos.PBXMessageInput parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.PBXMessageInput parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      /**
       * Reads the stream to its end as one message. For several messages written back to back, use
       * parseDelimitedFrom instead.
       */
      public static PhoneProtos.PBXMessageInput parseFrom(InputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.PBXMessageInput parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }
      /**
       * Reads a varint length and then that many bytes as one message. It returns null only when
       * mergeDelimitedFrom reports that the stream ended before a next message began; a message
       * that is present but incomplete still throws.
       */
      @Nullable
      public static PhoneProtos.PBXMessageInput parseDelimitedFrom(InputStream input) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
      }
      /**
       * Same as the overload above, but the registry is passed down to the builder.
       */
      @Nullable
      public static PhoneProtos.PBXMessageInput parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
      }

      /**
       * CodedInputStream form; the caller keeps control of the stream, and reading stops at tag 0
       * or an end-group tag.
       */
      public static PhoneProtos.PBXMessageInput parseFrom(CodedInputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      /**
       * Passes the registry straight to the Builder's own mergeFrom, then applies the same
       * required-field check through buildParsed.
       */
      public static PhoneProtos.PBXMessageInput parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      /**
       * Each call returns a new, independent Builder starting from empty defaults.
       */
      public static Builder newBuilder() {
         return Builder.create();
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Starts from the prototype's set fields. Its lists are adopted by reference and copied only
       * when the new builder first changes them.
       */
      public static Builder newBuilder(PhoneProtos.PBXMessageInput prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      /**
       * Returns a Builder pre-filled from this message; changing that builder never changes this
       * message.
       */
      public Builder toBuilder() {
         return newBuilder(this);
      }

      static {
         // Runs after defaultInstance has been assigned above and fills its fields with defaults;
         // without it, getters on the default instance would find null fields.
         defaultInstance.initFields();
      }

      /**
       * Mutable counterpart of PBXMessageInput, used both by callers assembling a message and by
       * the parse path. It keeps its own copies of the fields and hands them over in buildPartial.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PhoneProtos.PBXMessageInput, Builder> implements PhoneProtos.PBXMessageInputOrBuilder {
         /**
          * Builder bit layout: 1 localSid, 2 sessionId, 4 messageId, 8 fromNumber, 16 toNumbers_
          * is this builder's own mutable list, 32 text, 64 uploadFiles_ is this builder's own
          * mutable list.
          */
         private int bitField0_;

         /**
          * Points both lists at shared empty lists with their mutable bits clear, so the first add
          * copies into a new list. The string assignments repeat field initializers that already
          * ran before this body.
          */
         private Builder() {
            this.localSid_ = "";
            this.sessionId_ = "";
            this.messageId_ = "";
            this.fromNumber_ = "";
            this.toNumbers_ = LazyStringArrayList.EMPTY;
            this.text_ = "";
            this.uploadFiles_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         /**
          * Empty hook; this builder keeps no nested builders that would need creating up front.
          */
         private void maybeForceBuilderInitialization() {
         }

         private static Builder create() {
            return new Builder();
         }

         /**
          * Resets each field and clears each bit. The constants are bit complements: -2 is ~1 and
          * -65 is ~64, so x &= -5 clears only bit 4. Lists are replaced by the shared empty list
          * rather than cleared in place, so any message built earlier keeps its entries.
          */
         public Builder clear() {
            super.clear();
            this.localSid_ = "";
            this.bitField0_ &= -2;
            this.sessionId_ = "";
            this.bitField0_ &= -3;
            this.messageId_ = "";
            this.bitField0_ &= -5;
            this.fromNumber_ = "";
            this.bitField0_ &= -9;
            this.toNumbers_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -17;
            this.text_ = "";
            this.bitField0_ &= -33;
            this.uploadFiles_ = Collections.emptyList();
            this.bitField0_ &= -65;
            return this;
         }

         /**
          * Copies through buildPartial, so it skips the required-field check. As a side effect it
          * makes this builder's lists read-only; both builders then share them until either one
          * copies on its next change.
          */
         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public PhoneProtos.PBXMessageInput getDefaultInstanceForType() {
            return PhoneProtos.PBXMessageInput.getDefaultInstance();
         }

         /**
          * Throws the unchecked UninitializedMessageException when fromNumber is missing or an
          * upload file is incomplete. buildPartial returns the message without that check.
          */
         public PhoneProtos.PBXMessageInput build() {
            PhoneProtos.PBXMessageInput result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         /**
          * Same check as build, but reported as the checked InvalidProtocolBufferException that
          * the parse methods declare.
          */
         private PhoneProtos.PBXMessageInput buildParsed() throws InvalidProtocolBufferException {
            PhoneProtos.PBXMessageInput result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            } else {
               return result;
            }
         }

         /**
          * Copies field references into a new message and translates the presence bits. Builder
          * bit 32 (text) becomes message bit 16, while builder bits 16 and 64, which only mark
          * mutable lists, produce nothing. Example: builder mask 1|8|32 = 41 yields message mask
          * 1|8|16 = 25.
          */
         public PhoneProtos.PBXMessageInput buildPartial() {
            PhoneProtos.PBXMessageInput result = new PhoneProtos.PBXMessageInput(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.localSid_ = this.localSid_;
            if ((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.sessionId_ = this.sessionId_;
            if ((from_bitField0_ & 4) == 4) {
               to_bitField0_ |= 4;
            }

            result.messageId_ = this.messageId_;
            if ((from_bitField0_ & 8) == 8) {
               to_bitField0_ |= 8;
            }

            result.fromNumber_ = this.fromNumber_;
            // Wraps the builder's mutable list and clears its bit, so the message and the builder
            // share one read-only list. A later addToNumbers copies it first, leaving the built
            // message unchanged.
            if ((this.bitField0_ & 16) == 16) {
               this.toNumbers_ = new UnmodifiableLazyStringList(this.toNumbers_);
               this.bitField0_ &= -17;
            }

            result.toNumbers_ = this.toNumbers_;
            // Text moves from builder bit 32 to message bit 16; the values 16 and 32 are not
            // interchangeable between the two classes.
            if ((from_bitField0_ & 32) == 32) {
               to_bitField0_ |= 16;
            }

            result.text_ = this.text_;
            // Same freeze-and-share step as for toNumbers, using Collections.unmodifiableList on
            // the ArrayList.
            if ((this.bitField0_ & 64) == 64) {
               this.uploadFiles_ = Collections.unmodifiableList(this.uploadFiles_);
               this.bitField0_ &= -65;
            }

            result.uploadFiles_ = this.uploadFiles_;
            result.bitField0_ = to_bitField0_;
            return result;
         }

         /**
          * Set singular fields in other overwrite this builder's values, and repeated fields are
          * appended after existing entries. Merging the default instance is detected by identity
          * and returns at once.
          */
         public Builder mergeFrom(PhoneProtos.PBXMessageInput other) {
            if (other == PhoneProtos.PBXMessageInput.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasLocalSid()) {
                  this.setLocalSid(other.getLocalSid());
               }

               if (other.hasSessionId()) {
                  this.setSessionId(other.getSessionId());
               }

               if (other.hasMessageId()) {
                  this.setMessageId(other.getMessageId());
               }

               if (other.hasFromNumber()) {
                  this.setFromNumber(other.getFromNumber());
               }

               // An empty list here adopts other's list by reference and clears the mutable bit,
               // so nothing is copied until this builder changes it. Example: merging ["1"] into
               // an empty builder shares that list; merging ["2"] next copies it and appends,
               // giving ["1","2"].
               if (!other.toNumbers_.isEmpty()) {
                  if (this.toNumbers_.isEmpty()) {
                     this.toNumbers_ = other.toNumbers_;
                     this.bitField0_ &= -17;
                  } else {
                     this.ensureToNumbersIsMutable();
                     this.toNumbers_.addAll(other.toNumbers_);
                  }
               }

               if (other.hasText()) {
                  this.setText(other.getText());
               }

               // Same adopt-or-append rule as for toNumbers, applied to upload-file entries; the
               // entries themselves are immutable messages, so sharing them is fine.
               if (!other.uploadFiles_.isEmpty()) {
                  if (this.uploadFiles_.isEmpty()) {
                     this.uploadFiles_ = other.uploadFiles_;
                     this.bitField0_ &= -65;
                  } else {
                     this.ensureUploadFilesIsMutable();
                     this.uploadFiles_.addAll(other.uploadFiles_);
                  }
               }

               return this;
            }
         }

         /**
          * Same rule as the message's isInitialized, but not cached, because builder fields keep
          * changing.
          */
         public final boolean isInitialized() {
            if (!this.hasFromNumber()) {
               return false;
            } else {
               for(int i = 0; i < this.getUploadFilesCount(); ++i) {
                  if (!this.getUploadFiles(i).isInitialized()) {
                     return false;
                  }
               }

               return true;
            }
         }

         /**
          * Reads tags until tag 0 marks the end of input. A singular field seen twice keeps the
          * last value read, repeated fields append, and strings stay ByteString until a getter
          * decodes them.
          */
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               // Tag 10 is field 1 with wire type 2 (1*8+2); tags 18, 26 and 34 are fields 2 to 4
               // the same way.
               case 10:
                  this.bitField0_ |= 1;
                  this.localSid_ = input.readBytes();
                  break;
               case 18:
                  this.bitField0_ |= 2;
                  this.sessionId_ = input.readBytes();
                  break;
               case 26:
                  this.bitField0_ |= 4;
                  this.messageId_ = input.readBytes();
                  break;
               case 34:
                  this.bitField0_ |= 8;
                  this.fromNumber_ = input.readBytes();
                  break;
               // Field-5 entries append to toNumbers_ after making it mutable; no presence bit is
               // set, since the list's size already shows whether it holds anything.
               case 42:
                  this.ensureToNumbersIsMutable();
                  this.toNumbers_.add(input.readBytes());
                  break;
               // Text sets builder bit 32, not 16; bit 16 is the mutability flag of toNumbers_ in
               // this class.
               case 50:
                  this.bitField0_ |= 32;
                  this.text_ = input.readBytes();
                  break;
               // Each field-7 entry is read into its own MessageUploadFile builder and added via
               // buildPartial, so an incomplete entry is accepted here and only caught when the
               // outer buildParsed runs isInitialized.
               case 58: {
                  PhoneProtos.MessageUploadFile.Builder subBuilder = PhoneProtos.MessageUploadFile.newBuilder();
                  input.readMessage(subBuilder, extensionRegistry);
                  this.addUploadFiles(subBuilder.buildPartial());
                  break;
               }
               // Unknown tags, including known field numbers sent with another wire type, are
               // skipped by parseUnknownField; when it returns false on an end-group tag, this
               // message ends.
               default:
                  if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * Holds a String from a setter or a ByteString from parsing; getLocalSid converts it on
          * demand.
          */
         private Object localSid_ = "";
         @Override
         public boolean hasLocalSid() {
            return (this.bitField0_ & 1) == 1;
         }
         /**
          * Unlike the message getter, this caches the decoded String even when the bytes are not
          * valid UTF-8, so a message built afterwards carries that decoded String rather than the
          * original bytes.
          */
         @Override
         public String getLocalSid() {
            Object ref = this.localSid_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.localSid_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Rejects null with NullPointerException. An empty string is accepted and still sets bit
          * 1, so hasLocalSid becomes true.
          */
         public Builder setLocalSid(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.localSid_ = value;
               return this;
            }
         }

         /**
          * Clears bit 1 and restores the default instance's value, which initFields set to the
          * empty string.
          */
         public Builder clearLocalSid() {
            this.bitField0_ &= -2;
            this.localSid_ = PhoneProtos.PBXMessageInput.getDefaultInstance().getLocalSid();
            return this;
         }

         /**
          * Package-private raw setter used for bytes; it stores them without a null check or UTF-8
          * validation.
          */
         void setLocalSid(ByteString value) {
            this.bitField0_ |= 1;
            this.localSid_ = value;
         }

         private Object sessionId_ = "";
         @Override
         public boolean hasSessionId() {
            return (this.bitField0_ & 2) == 2;
         }
         /**
          * Decodes and caches in place, like the other builder getters; repeated calls return the
          * same String.
          */
         @Override
         public String getSessionId() {
            Object ref = this.sessionId_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.sessionId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 2; a later mergeFrom whose source has sessionId set overwrites this value.
          */
         public Builder setSessionId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.sessionId_ = value;
               return this;
            }
         }

         /**
          * After this, hasSessionId is false and the field reads "" until it is set or parsed
          * again.
          */
         public Builder clearSessionId() {
            this.bitField0_ &= -3;
            this.sessionId_ = PhoneProtos.PBXMessageInput.getDefaultInstance().getSessionId();
            return this;
         }

         void setSessionId(ByteString value) {
            this.bitField0_ |= 2;
            this.sessionId_ = value;
         }

         private Object messageId_ = "";

         public boolean hasMessageId() {
            return (this.bitField0_ & 4) == 4;
         }

         public String getMessageId() {
            Object ref = this.messageId_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.messageId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 4. A null value throws before any state changes, so the builder is left as it
          * was.
          */
         public Builder setMessageId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.messageId_ = value;
               return this;
            }
         }

         public Builder clearMessageId() {
            this.bitField0_ &= -5;
            this.messageId_ = PhoneProtos.PBXMessageInput.getDefaultInstance().getMessageId();
            return this;
         }

         void setMessageId(ByteString value) {
            this.bitField0_ |= 4;
            this.messageId_ = value;
         }

         private Object fromNumber_ = "";
         @Override
         public boolean hasFromNumber() {
            return (this.bitField0_ & 8) == 8;
         }
         @Override
         public String getFromNumber() {
            Object ref = this.fromNumber_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.fromNumber_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * fromNumber is the required field here: build and buildParsed fail until bit 8 is set by
          * this setter, setFromNumber(ByteString) or a parsed field-4 tag.
          */
         public Builder setFromNumber(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 8;
               this.fromNumber_ = value;
               return this;
            }
         }

         /**
          * Clearing the required field makes build throw again until fromNumber is set once more.
          */
         public Builder clearFromNumber() {
            this.bitField0_ &= -9;
            this.fromNumber_ = PhoneProtos.PBXMessageInput.getDefaultInstance().getFromNumber();
            return this;
         }

         void setFromNumber(ByteString value) {
            this.bitField0_ |= 8;
            this.fromNumber_ = value;
         }

         /**
          * Either a shared read-only list (bit 16 clear) or this builder's own LazyStringArrayList
          * (bit 16 set); ensureToNumbersIsMutable moves it from the first state to the second.
          */
         private LazyStringList toNumbers_;

         /**
          * Copies only while bit 16 is clear, so a run of adds pays for one copy; buildPartial,
          * clear, clearToNumbers and an adopting mergeFrom clear the bit again.
          */
         private void ensureToNumbersIsMutable() {
            if ((this.bitField0_ & 16) != 16) {
               this.toNumbers_ = new LazyStringArrayList(this.toNumbers_);
               this.bitField0_ |= 16;
            }

         }

         /**
          * Returns an unmodifiable view of the current list object. If a later change first copies
          * the list, the view keeps showing the old contents.
          */
         public List<String> getToNumbersList() {
            return Collections.unmodifiableList(this.toNumbers_);
         }

         public int getToNumbersCount() {
            return this.toNumbers_.size();
         }

         public String getToNumbers(int index) {
            return this.toNumbers_.get(index);
         }

         /**
          * Copies the list first if it is shared, then replaces the entry; an index outside 0 to
          * count-1 throws IndexOutOfBoundsException.
          */
         public Builder setToNumbers(int index, String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureToNumbersIsMutable();
               this.toNumbers_.set(index, value);
               return this;
            }
         }

         /**
          * Appends at the end after the null check; duplicates are kept, and each one becomes its
          * own field-5 record on output.
          */
         public Builder addToNumbers(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureToNumbersIsMutable();
               this.toNumbers_.add(value);
               return this;
            }
         }

         /**
          * Makes the list mutable even when values is empty, then appends through the base
          * builder's addAll helper in iteration order.
          */
         public Builder addAllToNumbers(Iterable<String> values) {
            this.ensureToNumbersIsMutable();
            addAll(values, this.toNumbers_);
            return this;
         }

         /**
          * Points back to the shared empty list instead of clearing in place, so a message that
          * shares the old list keeps its entries.
          */
         public Builder clearToNumbers() {
            this.toNumbers_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -17;
            return this;
         }

         /**
          * Raw-bytes variant used by package code; stores the ByteString entry without a UTF-8
          * check.
          */
         void addToNumbers(ByteString value) {
            this.ensureToNumbersIsMutable();
            this.toNumbers_.add(value);
         }

         /**
          * Holds the text as String or ByteString; its presence bit in the builder is 32.
          */
         private Object text_ = "";
         @Override
         public boolean hasText() {
            return (this.bitField0_ & 32) == 32;
         }
         @Override
         public String getText() {
            Object ref = this.text_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.text_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 32, which buildPartial maps to bit 16 on the built message.
          */
         public Builder setText(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 32;
               this.text_ = value;
               return this;
            }
         }

         /**
          * Clears bit 32 only; bits 16 and 64, which belong to the lists, are untouched.
          */
         public Builder clearText() {
            this.bitField0_ &= -33;
            this.text_ = PhoneProtos.PBXMessageInput.getDefaultInstance().getText();
            return this;
         }

         void setText(ByteString value) {
            this.bitField0_ |= 32;
            this.text_ = value;
         }

         /**
          * Either a shared read-only list (bit 64 clear) or this builder's own ArrayList (bit 64
          * set).
          */
         private List<PhoneProtos.MessageUploadFile> uploadFiles_;

         /**
          * Copies into a new ArrayList only while bit 64 is clear, so edits after buildPartial or
          * an adopting merge never reach a list that a message holds.
          */
         private void ensureUploadFilesIsMutable() {
            if ((this.bitField0_ & 64) != 64) {
               this.uploadFiles_ = new ArrayList<>(this.uploadFiles_);
               this.bitField0_ |= 64;
            }

         }

         /**
          * Unmodifiable view of the current list object; it follows adds only until the next copy
          * replaces that object.
          */
         public List<PhoneProtos.MessageUploadFile> getUploadFilesList() {
            return Collections.unmodifiableList(this.uploadFiles_);
         }

         public int getUploadFilesCount() {
            return this.uploadFiles_.size();
         }

         public PhoneProtos.MessageUploadFile getUploadFiles(int index) {
            return this.uploadFiles_.get(index);
         }

         /**
          * Replaces one entry after a null check; the entry's own required fields are not checked
          * here.
          */
         public Builder setUploadFiles(int index, PhoneProtos.MessageUploadFile value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureUploadFilesIsMutable();
               this.uploadFiles_.set(index, value);
               return this;
            }
         }

         /**
          * Calls build on the given builder, so an incomplete entry throws
          * UninitializedMessageException here, whereas the overload taking a MessageUploadFile
          * stores whatever message it is given.
          */
         public Builder setUploadFiles(int index, PhoneProtos.MessageUploadFile.Builder builderForValue) {
            this.ensureUploadFilesIsMutable();
            this.uploadFiles_.set(index, builderForValue.build());
            return this;
         }

         /**
          * Appends without checking the entry's required fields; isInitialized on the whole
          * message checks them later.
          */
         public Builder addUploadFiles(PhoneProtos.MessageUploadFile value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureUploadFilesIsMutable();
               this.uploadFiles_.add(value);
               return this;
            }
         }

         /**
          * Inserts at index, shifting later entries right; an index above the current count throws
          * IndexOutOfBoundsException.
          */
         public Builder addUploadFiles(int index, PhoneProtos.MessageUploadFile value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureUploadFilesIsMutable();
               this.uploadFiles_.add(index, value);
               return this;
            }
         }

         /**
          * Builds the entry with build, so its missing required fields throw before the list is
          * touched.
          */
         public Builder addUploadFiles(PhoneProtos.MessageUploadFile.Builder builderForValue) {
            this.ensureUploadFilesIsMutable();
            this.uploadFiles_.add(builderForValue.build());
            return this;
         }

         public Builder addUploadFiles(int index, PhoneProtos.MessageUploadFile.Builder builderForValue) {
            this.ensureUploadFilesIsMutable();
            this.uploadFiles_.add(index, builderForValue.build());
            return this;
         }

         /**
          * Makes the list mutable even for an empty values, then appends each entry in order
          * through the base helper.
          */
         public Builder addAllUploadFiles(Iterable<? extends PhoneProtos.MessageUploadFile> values) {
            this.ensureUploadFilesIsMutable();
            addAll(values, this.uploadFiles_);
            return this;
         }

         /**
          * Resets to the shared empty list rather than clearing in place, so any built message
          * holding the old list keeps its entries.
          */
         public Builder clearUploadFiles() {
            this.uploadFiles_ = Collections.emptyList();
            this.bitField0_ &= -65;
            return this;
         }

         /**
          * Copies first if the list is shared, so removing from a list adopted from another
          * message never alters that message.
          */
         public Builder removeUploadFiles(int index) {
            this.ensureUploadFilesIsMutable();
            this.uploadFiles_.remove(index);
            return this;
         }
      }
   }

   /**
    * Read-only view shared by MessageUploadFile and its Builder; the int getters return 0 when
    * unset, so the has-methods are the only way to tell absence apart.
    */
   public interface MessageUploadFileOrBuilder extends MessageLiteOrBuilder {
      boolean hasLocalFilePath();

      String getLocalFilePath();

      boolean hasFileType();

      int getFileType();

      boolean hasLenInSeconds();

      int getLenInSeconds();
   }

   /**
    * Immutable description of one file attached to a PBXMessageInput: a path string and two int
    * fields. localFilePath and fileType are required, and lenInSeconds is optional and reads 0
    * when absent.
    */
   public static final class MessageUploadFile extends GeneratedMessageLite implements PhoneProtos.MessageUploadFileOrBuilder {
      /**
       * Presence bits: 1 localFilePath, 2 fileType, 4 lenInSeconds. With no repeated fields, the
       * Builder uses the same layout.
       */
      private int bitField0_;
      public static final int LOCAL_FILE_PATH_FIELD_NUMBER = 1;
      /**
       * Holds a String or a ByteString, switched in place by getLocalFilePath and
       * getLocalFilePathBytes.
       */
      private Object localFilePath_;
      public static final int FILE_TYPE_FIELD_NUMBER = 2;
      private int fileType_;
      public static final int LENINSECONDS_FIELD_NUMBER = 3;
      private int lenInSeconds_;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private static final long serialVersionUID = 0L;
      /**
       * Shared empty instance; the static block at the end of the class fills its fields through
       * initFields.
       */
      private static final PhoneProtos.MessageUploadFile defaultInstance = new PhoneProtos.MessageUploadFile(true);

      private MessageUploadFile(Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      private MessageUploadFile(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      public static PhoneProtos.MessageUploadFile getDefaultInstance() {
         return defaultInstance;
      }

      public PhoneProtos.MessageUploadFile getDefaultInstanceForType() {
         return defaultInstance;
      }

      public boolean hasLocalFilePath() {
         return (this.bitField0_ & 1) == 1;
      }
      @Override
      public String getLocalFilePath() {
         Object ref = this.localFilePath_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.localFilePath_ = s;
            }

            return s;
         }
      }

      /**
       * Encodes and caches the UTF-8 bytes of the path for writeTo and getSerializedSize.
       */
      private ByteString getLocalFilePathBytes() {
         Object ref = this.localFilePath_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.localFilePath_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasFileType() {
         return (this.bitField0_ & 2) == 2;
      }
      @Override
      public int getFileType() {
         return this.fileType_;
      }

      public boolean hasLenInSeconds() {
         return (this.bitField0_ & 4) == 4;
      }
      @Override
      public int getLenInSeconds() {
         return this.lenInSeconds_;
      }

      /**
       * Applies defaults for defaultInstance only: an empty path and zeros for both ints.
       */
      private void initFields() {
         this.localFilePath_ = "";
         this.fileType_ = 0;
         this.lenInSeconds_ = 0;
      }

      /**
       * Requires localFilePath, then fileType, and caches the result. Example: a message with only
       * lenInSeconds set returns false and stores 0, which also makes any PBXMessageInput
       * containing it fail its own check.
       */
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else if (!this.hasLocalFilePath()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasFileType()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getLocalFilePathBytes());
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.fileType_);
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeInt32(3, this.lenInSeconds_);
         }

      }
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            size = 0 + ((this.bitField0_ & 1) == 1 ? CodedOutputStream.computeBytesSize(1, this.getLocalFilePathBytes()) : 0);
            size += (this.bitField0_ & 2) == 2 ? CodedOutputStream.computeInt32Size(2, this.fileType_) : 0;
            size += (this.bitField0_ & 4) == 4 ? CodedOutputStream.computeInt32Size(3, this.lenInSeconds_) : 0;
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      /**
       * Parses and then checks both required fields, throwing InvalidProtocolBufferException if
       * either is missing.
       */
      public static PhoneProtos.MessageUploadFile parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.MessageUploadFile parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.MessageUploadFile parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.MessageUploadFile parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.MessageUploadFile parseFrom(InputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.MessageUploadFile parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }
      /**
       * Returns null when no further delimited message starts in the stream; otherwise it behaves
       * like parseFrom on the next length-prefixed block.
       */
      @Nullable
      public static PhoneProtos.MessageUploadFile parseDelimitedFrom(InputStream input) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
      }
      @Nullable
      public static PhoneProtos.MessageUploadFile parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
      }

      public static PhoneProtos.MessageUploadFile parseFrom(CodedInputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.MessageUploadFile parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      public static Builder newBuilder() {
         return Builder.create();
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Copies the prototype's set fields into a new builder; unset fields keep the builder's
       * defaults.
       */
      public static Builder newBuilder(PhoneProtos.MessageUploadFile prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      static {
         // Fills defaultInstance after its assignment above; until this runs, its path field would
         // be null.
         defaultInstance.initFields();
      }

      /**
       * Mutable counterpart of MessageUploadFile. Its bit layout matches the message's, so
       * buildPartial copies the bits one to one.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PhoneProtos.MessageUploadFile, Builder> implements PhoneProtos.MessageUploadFileOrBuilder {
         private int bitField0_;

         /**
          * Only the path needs setting; fileType_ and lenInSeconds_ start at Java's default 0.
          */
         private Builder() {
            this.localFilePath_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         private static Builder create() {
            return new Builder();
         }

         /**
          * Resets the three fields to their defaults and clears bits 1, 2 and 4 using their
          * complements -2, -3 and -5.
          */
         public Builder clear() {
            super.clear();
            this.localFilePath_ = "";
            this.bitField0_ &= -2;
            this.fileType_ = 0;
            this.bitField0_ &= -3;
            this.lenInSeconds_ = 0;
            this.bitField0_ &= -5;
            return this;
         }

         /**
          * Copies through buildPartial, so even an incomplete builder clones without an exception.
          */
         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public PhoneProtos.MessageUploadFile getDefaultInstanceForType() {
            return PhoneProtos.MessageUploadFile.getDefaultInstance();
         }

         /**
          * Throws UninitializedMessageException when localFilePath or fileType is unset.
          */
         public PhoneProtos.MessageUploadFile build() {
            PhoneProtos.MessageUploadFile result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         /**
          * Same check as build, reported as InvalidProtocolBufferException for the parse paths.
          */
         private PhoneProtos.MessageUploadFile buildParsed() throws InvalidProtocolBufferException {
            PhoneProtos.MessageUploadFile result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            } else {
               return result;
            }
         }

         /**
          * Copies every value whether or not its bit is set; the bits alone decide what the
          * message reports and writes.
          */
         public PhoneProtos.MessageUploadFile buildPartial() {
            PhoneProtos.MessageUploadFile result = new PhoneProtos.MessageUploadFile(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.localFilePath_ = this.localFilePath_;
            if ((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.fileType_ = this.fileType_;
            if ((from_bitField0_ & 4) == 4) {
               to_bitField0_ |= 4;
            }

            result.lenInSeconds_ = this.lenInSeconds_;
            result.bitField0_ = to_bitField0_;
            return result;
         }

         /**
          * Only fields set in other overwrite this builder. Example: merging a message with only
          * lenInSeconds 10 into a builder holding a path keeps the path and sets lenInSeconds to
          * 10.
          */
         public Builder mergeFrom(PhoneProtos.MessageUploadFile other) {
            if (other == PhoneProtos.MessageUploadFile.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasLocalFilePath()) {
                  this.setLocalFilePath(other.getLocalFilePath());
               }

               if (other.hasFileType()) {
                  this.setFileType(other.getFileType());
               }

               if (other.hasLenInSeconds()) {
                  this.setLenInSeconds(other.getLenInSeconds());
               }

               return this;
            }
         }

         /**
          * Uncached form of the message check: true only with both the path and fileType present.
          */
         public final boolean isInitialized() {
            if (!this.hasLocalFilePath()) {
               return false;
            } else {
               return this.hasFileType();
            }
         }

         /**
          * Tag 10 is the path (field 1, length-delimited), 16 is fileType (2*8+0) and 24 is
          * lenInSeconds (3*8+0). A known field sent with a different wire type matches no case and
          * is skipped as unknown.
          */
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.bitField0_ |= 1;
                  this.localFilePath_ = input.readBytes();
                  break;
               case 16:
                  this.bitField0_ |= 2;
                  this.fileType_ = input.readInt32();
                  break;
               case 24:
                  this.bitField0_ |= 4;
                  this.lenInSeconds_ = input.readInt32();
                  break;
               default:
                  if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * Path held as String or ByteString; the two ints need no explicit defaults because
          * presence lives in bitField0_.
          */
         private Object localFilePath_ = "";
         private int fileType_;
         private int lenInSeconds_;
         @Override
         public boolean hasLocalFilePath() {
            return (this.bitField0_ & 1) == 1;
         }
         @Override
         public String getLocalFilePath() {
            Object ref = this.localFilePath_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.localFilePath_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Rejects null; any other string, including an empty one, sets bit 1 and satisfies that
          * part of isInitialized.
          */
         public Builder setLocalFilePath(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.localFilePath_ = value;
               return this;
            }
         }

         /**
          * Clears bit 1 and restores "", which makes build fail until a path is set again.
          */
         public Builder clearLocalFilePath() {
            this.bitField0_ &= -2;
            this.localFilePath_ = PhoneProtos.MessageUploadFile.getDefaultInstance().getLocalFilePath();
            return this;
         }

         /**
          * Package-private raw setter: stores the bytes without null or UTF-8 checks.
          */
         void setLocalFilePath(ByteString value) {
            this.bitField0_ |= 1;
            this.localFilePath_ = value;
         }

         public boolean hasFileType() {
            return (this.bitField0_ & 2) == 2;
         }

         public int getFileType() {
            return this.fileType_;
         }

         /**
          * Accepts any int, including 0, and sets bit 2, which is enough for fileType's part of
          * isInitialized.
          */
         public Builder setFileType(int value) {
            this.bitField0_ |= 2;
            this.fileType_ = value;
            return this;
         }

         /**
          * Clears bit 2 and zeroes the value; build then fails until fileType is set again.
          */
         public Builder clearFileType() {
            this.bitField0_ &= -3;
            this.fileType_ = 0;
            return this;
         }

         public boolean hasLenInSeconds() {
            return (this.bitField0_ & 4) == 4;
         }

         public int getLenInSeconds() {
            return this.lenInSeconds_;
         }

         /**
          * Sets bit 4; lenInSeconds is optional, so clearing it never affects build.
          */
         public Builder setLenInSeconds(int value) {
            this.bitField0_ |= 4;
            this.lenInSeconds_ = value;
            return this;
         }

         public Builder clearLenInSeconds() {
            this.bitField0_ &= -5;
            this.lenInSeconds_ = 0;
            return this;
         }
      }
   }

   /**
    * Read-only view shared by WebFileIndex and its Builder; all five fields are required, so on a
    * built instance every has-method returns true.
    */
   public interface WebFileIndexOrBuilder extends MessageLiteOrBuilder {
      boolean hasMsgId();

      String getMsgId();

      boolean hasSessionId();

      String getSessionId();

      boolean hasWebFileid();

      String getWebFileid();

      boolean hasFileId();

      String getFileId();

      boolean hasIsDownloadPreview();

      boolean getIsDownloadPreview();
   }

   /**
    * Immutable message identifying one file by four id strings plus a preview flag. isInitialized
    * requires all five fields, so a message missing any of them can be neither built nor parsed.
    */
   public static final class WebFileIndex extends GeneratedMessageLite implements PhoneProtos.WebFileIndexOrBuilder {
      /**
       * Presence bits: 1 msgId, 2 sessionId, 4 webFileid, 8 fileId, 16 isDownloadPreview; the
       * Builder uses the same layout.
       */
      private int bitField0_;
      public static final int MSG_ID_FIELD_NUMBER = 1;
      private Object msgId_;
      public static final int SESSION_ID_FIELD_NUMBER = 2;
      private Object sessionId_;
      public static final int WEB_FILEID_FIELD_NUMBER = 3;
      private Object webFileid_;
      public static final int FILE_ID_FIELD_NUMBER = 4;
      private Object fileId_;
      public static final int IS_DOWNLOAD_PREVIEW_FIELD_NUMBER = 5;
      /**
       * Plain boolean; whether it was set at all is held in bit 16.
       */
      private boolean isDownloadPreview_;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private static final long serialVersionUID = 0L;
      /**
       * Shared empty instance; its fields are filled when the static block at the end of this
       * class runs.
       */
      private static final PhoneProtos.WebFileIndex defaultInstance = new PhoneProtos.WebFileIndex(true);

      private WebFileIndex(Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      private WebFileIndex(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      public static PhoneProtos.WebFileIndex getDefaultInstance() {
         return defaultInstance;
      }

      public PhoneProtos.WebFileIndex getDefaultInstanceForType() {
         return defaultInstance;
      }

      public boolean hasMsgId() {
         return (this.bitField0_ & 1) == 1;
      }
      @Override
      public String getMsgId() {
         Object ref = this.msgId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.msgId_ = s;
            }

            return s;
         }
      }

      /**
       * Encodes once and caches, so writeTo and getSerializedSize share the same ByteString.
       */
      private ByteString getMsgIdBytes() {
         Object ref = this.msgId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.msgId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasSessionId() {
         return (this.bitField0_ & 2) == 2;
      }
      @Override
      public String getSessionId() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.sessionId_ = s;
            }

            return s;
         }
      }

      private ByteString getSessionIdBytes() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.sessionId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasWebFileid() {
         return (this.bitField0_ & 4) == 4;
      }
      @Override
      public String getWebFileid() {
         Object ref = this.webFileid_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.webFileid_ = s;
            }

            return s;
         }
      }

      private ByteString getWebFileidBytes() {
         Object ref = this.webFileid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.webFileid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasFileId() {
         return (this.bitField0_ & 8) == 8;
      }
      @Override
      public String getFileId() {
         Object ref = this.fileId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.fileId_ = s;
            }

            return s;
         }
      }

      private ByteString getFileIdBytes() {
         Object ref = this.fileId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.fileId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasIsDownloadPreview() {
         return (this.bitField0_ & 16) == 16;
      }
      @Override
      public boolean getIsDownloadPreview() {
         return this.isDownloadPreview_;
      }

      /**
       * Defaults for defaultInstance only: four empty strings and false.
       */
      private void initFields() {
         this.msgId_ = "";
         this.sessionId_ = "";
         this.webFileid_ = "";
         this.fileId_ = "";
         this.isDownloadPreview_ = false;
      }

      /**
       * Checks the five fields in declaration order and returns at the first missing one. Only a
       * fully populated message caches 1; any gap caches 0.
       */
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else if (!this.hasMsgId()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasSessionId()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasWebFileid()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasFileId()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasIsDownloadPreview()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getMsgIdBytes());
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.getSessionIdBytes());
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, this.getWebFileidBytes());
         }

         if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, this.getFileIdBytes());
         }

         if ((this.bitField0_ & 16) == 16) {
            output.writeBool(5, this.isDownloadPreview_);
         }

      }
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            size = 0 + ((this.bitField0_ & 1) == 1 ? CodedOutputStream.computeBytesSize(1, this.getMsgIdBytes()) : 0);
            size += (this.bitField0_ & 2) == 2 ? CodedOutputStream.computeBytesSize(2, this.getSessionIdBytes()) : 0;
            size += (this.bitField0_ & 4) == 4 ? CodedOutputStream.computeBytesSize(3, this.getWebFileidBytes()) : 0;
            size += (this.bitField0_ & 8) == 8 ? CodedOutputStream.computeBytesSize(4, this.getFileIdBytes()) : 0;
            size += (this.bitField0_ & 16) == 16 ? CodedOutputStream.computeBoolSize(5, this.isDownloadPreview_) : 0;
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      /**
       * Parses and enforces all five required fields, so an index missing even the flag throws
       * InvalidProtocolBufferException.
       */
      public static PhoneProtos.WebFileIndex parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.WebFileIndex parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.WebFileIndex parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.WebFileIndex parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.WebFileIndex parseFrom(InputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.WebFileIndex parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }
      /**
       * Returns null only when no further length-prefixed message starts in the stream.
       */
      @Nullable
      public static PhoneProtos.WebFileIndex parseDelimitedFrom(InputStream input) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
      }
      @Nullable
      public static PhoneProtos.WebFileIndex parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
      }

      public static PhoneProtos.WebFileIndex parseFrom(CodedInputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.WebFileIndex parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      public static Builder newBuilder() {
         return Builder.create();
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Copies the prototype's set fields into a new builder; because all five are required, a
       * built prototype fills the builder completely.
       */
      public static Builder newBuilder(PhoneProtos.WebFileIndex prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      static {
         // Fills defaultInstance after its assignment; without it its string getters would find
         // null fields.
         defaultInstance.initFields();
      }

      /**
       * Mutable counterpart of WebFileIndex with the same bit layout, so buildPartial copies the
       * bits directly.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PhoneProtos.WebFileIndex, Builder> implements PhoneProtos.WebFileIndexOrBuilder {
         private int bitField0_;

         /**
          * Sets the four strings; isDownloadPreview_ starts at Java's default false.
          */
         private Builder() {
            this.msgId_ = "";
            this.sessionId_ = "";
            this.webFileid_ = "";
            this.fileId_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         private static Builder create() {
            return new Builder();
         }

         /**
          * Resets every field and clears bits 1 to 16 through their complements -2 to -17.
          */
         public Builder clear() {
            super.clear();
            this.msgId_ = "";
            this.bitField0_ &= -2;
            this.sessionId_ = "";
            this.bitField0_ &= -3;
            this.webFileid_ = "";
            this.bitField0_ &= -5;
            this.fileId_ = "";
            this.bitField0_ &= -9;
            this.isDownloadPreview_ = false;
            this.bitField0_ &= -17;
            return this;
         }

         /**
          * Copies through buildPartial, so an incomplete index can be cloned without throwing.
          */
         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public PhoneProtos.WebFileIndex getDefaultInstanceForType() {
            return PhoneProtos.WebFileIndex.getDefaultInstance();
         }

         /**
          * Throws UninitializedMessageException unless all five fields are set.
          */
         public PhoneProtos.WebFileIndex build() {
            PhoneProtos.WebFileIndex result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         /**
          * Same check as build, reported as InvalidProtocolBufferException for the parse methods.
          */
         private PhoneProtos.WebFileIndex buildParsed() throws InvalidProtocolBufferException {
            PhoneProtos.WebFileIndex result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            } else {
               return result;
            }
         }

         /**
          * Copies every field reference and the set bits straight across; the layouts match, so
          * from bit N becomes to bit N.
          */
         public PhoneProtos.WebFileIndex buildPartial() {
            PhoneProtos.WebFileIndex result = new PhoneProtos.WebFileIndex(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.msgId_ = this.msgId_;
            if ((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.sessionId_ = this.sessionId_;
            if ((from_bitField0_ & 4) == 4) {
               to_bitField0_ |= 4;
            }

            result.webFileid_ = this.webFileid_;
            if ((from_bitField0_ & 8) == 8) {
               to_bitField0_ |= 8;
            }

            result.fileId_ = this.fileId_;
            if ((from_bitField0_ & 16) == 16) {
               to_bitField0_ |= 16;
            }

            result.isDownloadPreview_ = this.isDownloadPreview_;
            result.bitField0_ = to_bitField0_;
            return result;
         }

         /**
          * Each field set in other overwrites this builder's value. The flag is copied whenever it
          * is present, even when it is false, because the check is on presence and not on value.
          */
         public Builder mergeFrom(PhoneProtos.WebFileIndex other) {
            if (other == PhoneProtos.WebFileIndex.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasMsgId()) {
                  this.setMsgId(other.getMsgId());
               }

               if (other.hasSessionId()) {
                  this.setSessionId(other.getSessionId());
               }

               if (other.hasWebFileid()) {
                  this.setWebFileid(other.getWebFileid());
               }

               if (other.hasFileId()) {
                  this.setFileId(other.getFileId());
               }

               if (other.hasIsDownloadPreview()) {
                  this.setIsDownloadPreview(other.getIsDownloadPreview());
               }

               return this;
            }
         }

         /**
          * Uncached chain of the same five presence tests as the message's isInitialized.
          */
         public final boolean isInitialized() {
            if (!this.hasMsgId()) {
               return false;
            } else if (!this.hasSessionId()) {
               return false;
            } else if (!this.hasWebFileid()) {
               return false;
            } else if (!this.hasFileId()) {
               return false;
            } else {
               return this.hasIsDownloadPreview();
            }
         }

         /**
          * Tags 10, 18, 26 and 34 are the four strings (fields 1 to 4, wire type 2); tag 40 is
          * field 5 as a varint, and readBool treats any nonzero varint as true.
          */
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.bitField0_ |= 1;
                  this.msgId_ = input.readBytes();
                  break;
               case 18:
                  this.bitField0_ |= 2;
                  this.sessionId_ = input.readBytes();
                  break;
               case 26:
                  this.bitField0_ |= 4;
                  this.webFileid_ = input.readBytes();
                  break;
               case 34:
                  this.bitField0_ |= 8;
                  this.fileId_ = input.readBytes();
                  break;
               case 40:
                  this.bitField0_ |= 16;
                  this.isDownloadPreview_ = input.readBool();
                  break;
               default:
                  if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * Holds the message id as String or ByteString; the getter below converts it.
          */
         private Object msgId_ = "";
         @Override
         public boolean hasMsgId() {
            return (this.bitField0_ & 1) == 1;
         }
         @Override
         public String getMsgId() {
            Object ref = this.msgId_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.msgId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Null throws NullPointerException; any string, including "", sets bit 1 and satisfies
          * that required field.
          */
         public Builder setMsgId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.msgId_ = value;
               return this;
            }
         }

         /**
          * Clears bit 1, after which build throws until msgId is set again.
          */
         public Builder clearMsgId() {
            this.bitField0_ &= -2;
            this.msgId_ = PhoneProtos.WebFileIndex.getDefaultInstance().getMsgId();
            return this;
         }

         /**
          * Package-private raw setter storing bytes without checks.
          */
         void setMsgId(ByteString value) {
            this.bitField0_ |= 1;
            this.msgId_ = value;
         }

         private Object sessionId_ = "";
         @Override
         public boolean hasSessionId() {
            return (this.bitField0_ & 2) == 2;
         }
         @Override
         public String getSessionId() {
            Object ref = this.sessionId_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.sessionId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public Builder setSessionId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.sessionId_ = value;
               return this;
            }
         }

         public Builder clearSessionId() {
            this.bitField0_ &= -3;
            this.sessionId_ = PhoneProtos.WebFileIndex.getDefaultInstance().getSessionId();
            return this;
         }

         void setSessionId(ByteString value) {
            this.bitField0_ |= 2;
            this.sessionId_ = value;
         }

         private Object webFileid_ = "";
         @Override
         public boolean hasWebFileid() {
            return (this.bitField0_ & 4) == 4;
         }
         @Override
         public String getWebFileid() {
            Object ref = this.webFileid_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.webFileid_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 4. Note the field is spelled webFileid, with a lowercase i, throughout the
          * accessors.
          */
         public Builder setWebFileid(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.webFileid_ = value;
               return this;
            }
         }

         public Builder clearWebFileid() {
            this.bitField0_ &= -5;
            this.webFileid_ = PhoneProtos.WebFileIndex.getDefaultInstance().getWebFileid();
            return this;
         }

         void setWebFileid(ByteString value) {
            this.bitField0_ |= 4;
            this.webFileid_ = value;
         }

         /**
          * fileId_ holds String or ByteString; isDownloadPreview_ is a plain boolean whose
          * presence is bit 16.
          */
         private Object fileId_ = "";
         private boolean isDownloadPreview_;
         @Override
         public boolean hasFileId() {
            return (this.bitField0_ & 8) == 8;
         }
         @Override
         public String getFileId() {
            Object ref = this.fileId_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.fileId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 8, the fourth of the five required fields.
          */
         public Builder setFileId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 8;
               this.fileId_ = value;
               return this;
            }
         }

         public Builder clearFileId() {
            this.bitField0_ &= -9;
            this.fileId_ = PhoneProtos.WebFileIndex.getDefaultInstance().getFileId();
            return this;
         }

         void setFileId(ByteString value) {
            this.bitField0_ |= 8;
            this.fileId_ = value;
         }

         public boolean hasIsDownloadPreview() {
            return (this.bitField0_ & 16) == 16;
         }

         public boolean getIsDownloadPreview() {
            return this.isDownloadPreview_;
         }

         /**
          * Sets bit 16 for either value, so setIsDownloadPreview(false) still satisfies
          * isInitialized.
          */
         public Builder setIsDownloadPreview(boolean value) {
            this.bitField0_ |= 16;
            this.isDownloadPreview_ = value;
            return this;
         }

         /**
          * Clears bit 16 and resets to false; build fails until the flag is set again.
          */
         public Builder clearIsDownloadPreview() {
            this.bitField0_ &= -17;
            this.isDownloadPreview_ = false;
            return this;
         }
      }
   }

   /**
    * Read-only view shared by DeleteMessageParamInput and its Builder: two optional strings and a
    * repeated list of message ids.
    */
   public interface DeleteMessageParamInputOrBuilder extends MessageLiteOrBuilder {
      boolean hasLocalSid();

      String getLocalSid();

      boolean hasSessionId();

      String getSessionId();

      List<String> getMessageIdsList();

      int getMessageIdsCount();

      String getMessageIds(int index);
   }

   /**
    * Immutable message naming a session and a list of message ids. It has no required fields, so
    * isInitialized always passes and any well-formed bytes parse.
    */
   public static final class DeleteMessageParamInput extends GeneratedMessageLite implements PhoneProtos.DeleteMessageParamInputOrBuilder {
      /**
       * Presence bits: 1 localSid, 2 sessionId. The id list has no bit here; in the Builder, bit 4
       * marks that list as a mutable copy.
       */
      private int bitField0_;
      public static final int LOCAL_SID_FIELD_NUMBER = 1;
      private Object localSid_;
      public static final int SESSION_ID_FIELD_NUMBER = 2;
      private Object sessionId_;
      public static final int MESSAGE_IDS_FIELD_NUMBER = 3;
      /**
       * Message ids. After buildPartial this list is read-only and may be shared with the builder
       * that made it.
       */
      private LazyStringList messageIds_;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private static final long serialVersionUID = 0L;
      /**
       * Shared empty instance; the static block at the end of this class fills its fields.
       */
      private static final PhoneProtos.DeleteMessageParamInput defaultInstance = new PhoneProtos.DeleteMessageParamInput(true);

      private DeleteMessageParamInput(Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      private DeleteMessageParamInput(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      public static PhoneProtos.DeleteMessageParamInput getDefaultInstance() {
         return defaultInstance;
      }

      public PhoneProtos.DeleteMessageParamInput getDefaultInstanceForType() {
         return defaultInstance;
      }

      public boolean hasLocalSid() {
         return (this.bitField0_ & 1) == 1;
      }
      @Override
      public String getLocalSid() {
         Object ref = this.localSid_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.localSid_ = s;
            }

            return s;
         }
      }

      /**
       * Encodes and caches the UTF-8 bytes for writeTo and getSerializedSize.
       */
      private ByteString getLocalSidBytes() {
         Object ref = this.localSid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.localSid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasSessionId() {
         return (this.bitField0_ & 2) == 2;
      }
      @Override
      public String getSessionId() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.sessionId_ = s;
            }

            return s;
         }
      }

      private ByteString getSessionIdBytes() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.sessionId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Returns the stored list without copying; callers cannot modify a list that buildPartial
       * has frozen.
       */
      public List<String> getMessageIdsList() {
         return this.messageIds_;
      }
      @Override
      public int getMessageIdsCount() {
         return this.messageIds_.size();
      }
      @Override
      public String getMessageIds(int index) {
         return this.messageIds_.get(index);
      }

      /**
       * Defaults for defaultInstance only: two empty strings and the shared empty list.
       */
      private void initFields() {
         this.localSid_ = "";
         this.sessionId_ = "";
         this.messageIds_ = LazyStringArrayList.EMPTY;
      }

      /**
       * No field is required, so the first call caches 1 and every call returns true.
       */
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getLocalSidBytes());
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.getSessionIdBytes());
         }

         for(int i = 0; i < this.messageIds_.size(); ++i) {
            output.writeBytes(3, this.messageIds_.getByteString(i));
         }

      }
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            size = 0 + ((this.bitField0_ & 1) == 1 ? CodedOutputStream.computeBytesSize(1, this.getLocalSidBytes()) : 0);
            size += (this.bitField0_ & 2) == 2 ? CodedOutputStream.computeBytesSize(2, this.getSessionIdBytes()) : 0;
            int dataSize = 0;

            for(int i = 0; i < this.messageIds_.size(); ++i) {
               dataSize += CodedOutputStream.computeBytesSizeNoTag(this.messageIds_.getByteString(i));
            }

            size += dataSize;
            // One tag byte per id, because field 3's tag 3*8+2 = 26 fits in a single varint byte.
            size += 1 * this.getMessageIdsList().size();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      /**
       * Parses the bytes; with no required fields, only malformed input makes this throw.
       */
      public static PhoneProtos.DeleteMessageParamInput parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageParamInput parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageParamInput parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageParamInput parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageParamInput parseFrom(InputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageParamInput parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }
      /**
       * Returns null only when no further length-prefixed message begins in the stream.
       */
      @Nullable
      public static PhoneProtos.DeleteMessageParamInput parseDelimitedFrom(InputStream input) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
      }
      @Nullable
      public static PhoneProtos.DeleteMessageParamInput parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
      }

      public static PhoneProtos.DeleteMessageParamInput parseFrom(CodedInputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageParamInput parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      public static Builder newBuilder() {
         return Builder.create();
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Copies the prototype's set strings and adopts its id list by reference until the new
       * builder changes it.
       */
      public static Builder newBuilder(PhoneProtos.DeleteMessageParamInput prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      static {
         // Fills defaultInstance after its assignment above.
         defaultInstance.initFields();
      }

      /**
       * Mutable counterpart of DeleteMessageParamInput; bits 1 and 2 mark the strings as present
       * and bit 4 marks messageIds_ as this builder's own mutable copy.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PhoneProtos.DeleteMessageParamInput, Builder> implements PhoneProtos.DeleteMessageParamInputOrBuilder {
         private int bitField0_;

         /**
          * Starts the id list as the shared empty list with bit 4 clear, so the first add copies
          * it.
          */
         private Builder() {
            this.localSid_ = "";
            this.sessionId_ = "";
            this.messageIds_ = LazyStringArrayList.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         private static Builder create() {
            return new Builder();
         }

         /**
          * The -5 step clears the list's mutability flag, not a presence bit; the list itself is
          * replaced, not emptied in place.
          */
         public Builder clear() {
            super.clear();
            this.localSid_ = "";
            this.bitField0_ &= -2;
            this.sessionId_ = "";
            this.bitField0_ &= -3;
            this.messageIds_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -5;
            return this;
         }

         /**
          * Copies through buildPartial, which also freezes this builder's id list until its next
          * change.
          */
         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public PhoneProtos.DeleteMessageParamInput getDefaultInstanceForType() {
            return PhoneProtos.DeleteMessageParamInput.getDefaultInstance();
         }

         /**
          * Can never throw here in practice, since isInitialized on this message always returns
          * true.
          */
         public PhoneProtos.DeleteMessageParamInput build() {
            PhoneProtos.DeleteMessageParamInput result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         private PhoneProtos.DeleteMessageParamInput buildParsed() throws InvalidProtocolBufferException {
            PhoneProtos.DeleteMessageParamInput result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            } else {
               return result;
            }
         }

         /**
          * Only bits 1 and 2 carry over. Bit 4 is builder-only, and it is cleared after wrapping
          * the list so the next change copies it.
          */
         public PhoneProtos.DeleteMessageParamInput buildPartial() {
            PhoneProtos.DeleteMessageParamInput result = new PhoneProtos.DeleteMessageParamInput(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.localSid_ = this.localSid_;
            if ((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.sessionId_ = this.sessionId_;
            if ((this.bitField0_ & 4) == 4) {
               this.messageIds_ = new UnmodifiableLazyStringList(this.messageIds_);
               this.bitField0_ &= -5;
            }

            result.messageIds_ = this.messageIds_;
            result.bitField0_ = to_bitField0_;
            return result;
         }

         /**
          * Set strings in other overwrite this builder's values; other's ids are adopted by
          * reference if this list is empty and otherwise appended after copying.
          */
         public Builder mergeFrom(PhoneProtos.DeleteMessageParamInput other) {
            if (other == PhoneProtos.DeleteMessageParamInput.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasLocalSid()) {
                  this.setLocalSid(other.getLocalSid());
               }

               if (other.hasSessionId()) {
                  this.setSessionId(other.getSessionId());
               }

               // Example: merging ids ["a"] then ["b"] into an empty builder first shares ["a"],
               // then copies it and appends, giving ["a","b"].
               if (!other.messageIds_.isEmpty()) {
                  if (this.messageIds_.isEmpty()) {
                     this.messageIds_ = other.messageIds_;
                     this.bitField0_ &= -5;
                  } else {
                     this.ensureMessageIdsIsMutable();
                     this.messageIds_.addAll(other.messageIds_);
                  }
               }

               return this;
            }
         }

         /**
          * Always true, since none of the three fields is required.
          */
         public final boolean isInitialized() {
            return true;
         }

         /**
          * Tags 10 and 18 are the two strings, and each tag 26 appends one id after making the
          * list mutable; the same id twice is kept twice.
          */
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.bitField0_ |= 1;
                  this.localSid_ = input.readBytes();
                  break;
               case 18:
                  this.bitField0_ |= 2;
                  this.sessionId_ = input.readBytes();
                  break;
               case 26:
                  this.ensureMessageIdsIsMutable();
                  this.messageIds_.add(input.readBytes());
                  break;
               default:
                  if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * Holds a String from a setter or a ByteString from parsing.
          */
         private Object localSid_ = "";
         @Override
         public boolean hasLocalSid() {
            return (this.bitField0_ & 1) == 1;
         }
         @Override
         public String getLocalSid() {
            Object ref = this.localSid_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.localSid_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Null throws; any other value sets bit 1.
          */
         public Builder setLocalSid(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.localSid_ = value;
               return this;
            }
         }

         /**
          * Clears bit 1 and restores the empty default.
          */
         public Builder clearLocalSid() {
            this.bitField0_ &= -2;
            this.localSid_ = PhoneProtos.DeleteMessageParamInput.getDefaultInstance().getLocalSid();
            return this;
         }

         void setLocalSid(ByteString value) {
            this.bitField0_ |= 1;
            this.localSid_ = value;
         }

         private Object sessionId_ = "";
         @Override
         public boolean hasSessionId() {
            return (this.bitField0_ & 2) == 2;
         }
         @Override
         public String getSessionId() {
            Object ref = this.sessionId_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.sessionId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 2; a later mergeFrom whose source has sessionId set overwrites it.
          */
         public Builder setSessionId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.sessionId_ = value;
               return this;
            }
         }

         public Builder clearSessionId() {
            this.bitField0_ &= -3;
            this.sessionId_ = PhoneProtos.DeleteMessageParamInput.getDefaultInstance().getSessionId();
            return this;
         }

         void setSessionId(ByteString value) {
            this.bitField0_ |= 2;
            this.sessionId_ = value;
         }

         /**
          * Either the shared read-only list (bit 4 clear) or this builder's own
          * LazyStringArrayList (bit 4 set).
          */
         private LazyStringList messageIds_;

         /**
          * Copies only while bit 4 is clear, so a run of adds pays for a single copy.
          */
         private void ensureMessageIdsIsMutable() {
            if ((this.bitField0_ & 4) != 4) {
               this.messageIds_ = new LazyStringArrayList(this.messageIds_);
               this.bitField0_ |= 4;
            }

         }

         /**
          * Unmodifiable view of the current list object; a later copy-on-write leaves the view on
          * the old list.
          */
         public List<String> getMessageIdsList() {
            return Collections.unmodifiableList(this.messageIds_);
         }

         public int getMessageIdsCount() {
            return this.messageIds_.size();
         }

         public String getMessageIds(int index) {
            return this.messageIds_.get(index);
         }

         /**
          * Copies first if shared, then replaces the entry; an index outside 0 to count-1 throws.
          */
         public Builder setMessageIds(int index, String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureMessageIdsIsMutable();
               this.messageIds_.set(index, value);
               return this;
            }
         }

         /**
          * Appends one id after the null check; duplicates are kept.
          */
         public Builder addMessageIds(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureMessageIdsIsMutable();
               this.messageIds_.add(value);
               return this;
            }
         }

         /**
          * Makes the list mutable even for an empty values, then appends through the base helper.
          */
         public Builder addAllMessageIds(Iterable<String> values) {
            this.ensureMessageIdsIsMutable();
            addAll(values, this.messageIds_);
            return this;
         }

         /**
          * Replaces the list with the shared empty list and clears bit 4, leaving any list a built
          * message holds untouched.
          */
         public Builder clearMessageIds() {
            this.messageIds_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -5;
            return this;
         }

         /**
          * Package-private raw-bytes append without a UTF-8 check.
          */
         void addMessageIds(ByteString value) {
            this.ensureMessageIdsIsMutable();
            this.messageIds_.add(value);
         }
      }
   }

   /**
    * Read-only view shared by DeleteMessageOutput and its Builder: a request id, one flag and two
    * lists of message ids.
    */
   public interface DeleteMessageOutputOrBuilder extends MessageLiteOrBuilder {
      boolean hasReqId();

      String getReqId();

      boolean hasFrontMessageDeleted();

      boolean getFrontMessageDeleted();

      List<String> getDeletedMessagesList();

      int getDeletedMessagesCount();

      String getDeletedMessages(int index);

      List<String> getPendingMessagesList();

      int getPendingMessagesCount();

      String getPendingMessages(int index);
   }

   /**
    * Immutable message holding a request id, a boolean flag and two string lists. Nothing is
    * required, so every well-formed input parses and every builder builds.
    */
   public static final class DeleteMessageOutput extends GeneratedMessageLite implements PhoneProtos.DeleteMessageOutputOrBuilder {
      /**
       * Presence bits: 1 reqId, 2 frontMessageDeleted. The two lists have no bits here; the
       * Builder uses bits 4 and 8 to mark them as mutable copies.
       */
      private int bitField0_;
      public static final int REQ_ID_FIELD_NUMBER = 1;
      private Object reqId_;
      public static final int FRONT_MESSAGE_DELETED_FIELD_NUMBER = 2;
      /**
       * Plain boolean whose presence is bit 2; it reads false when unset.
       */
      private boolean frontMessageDeleted_;
      public static final int DELETED_MESSAGES_FIELD_NUMBER = 3;
      private LazyStringList deletedMessages_;
      public static final int PENDING_MESSAGES_FIELD_NUMBER = 4;
      private LazyStringList pendingMessages_;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private static final long serialVersionUID = 0L;
      /**
       * Shared empty instance, filled by the static block at the end of this class.
       */
      private static final PhoneProtos.DeleteMessageOutput defaultInstance = new PhoneProtos.DeleteMessageOutput(true);

      private DeleteMessageOutput(Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      private DeleteMessageOutput(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      public static PhoneProtos.DeleteMessageOutput getDefaultInstance() {
         return defaultInstance;
      }

      public PhoneProtos.DeleteMessageOutput getDefaultInstanceForType() {
         return defaultInstance;
      }

      public boolean hasReqId() {
         return (this.bitField0_ & 1) == 1;
      }
      @Override
      public String getReqId() {
         Object ref = this.reqId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.reqId_ = s;
            }

            return s;
         }
      }

      /**
       * Encodes and caches the UTF-8 bytes of reqId for output.
       */
      private ByteString getReqIdBytes() {
         Object ref = this.reqId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.reqId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasFrontMessageDeleted() {
         return (this.bitField0_ & 2) == 2;
      }
      @Override
      public boolean getFrontMessageDeleted() {
         return this.frontMessageDeleted_;
      }
      @Override
      public List<String> getDeletedMessagesList() {
         return this.deletedMessages_;
      }
      @Override
      public int getDeletedMessagesCount() {
         return this.deletedMessages_.size();
      }

      public String getDeletedMessages(int index) {
         return this.deletedMessages_.get(index);
      }
      @Override
      public List<String> getPendingMessagesList() {
         return this.pendingMessages_;
      }
      @Override
      public int getPendingMessagesCount() {
         return this.pendingMessages_.size();
      }

      public String getPendingMessages(int index) {
         return this.pendingMessages_.get(index);
      }

      /**
       * Defaults for defaultInstance only: an empty reqId, false and two shared empty lists.
       */
      private void initFields() {
         this.reqId_ = "";
         this.frontMessageDeleted_ = false;
         this.deletedMessages_ = LazyStringArrayList.EMPTY;
         this.pendingMessages_ = LazyStringArrayList.EMPTY;
      }

      /**
       * No required fields, so the first call caches 1 and all calls return true.
       */
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getReqIdBytes());
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeBool(2, this.frontMessageDeleted_);
         }

         // One loop variable serves both loops and is reset to 0 at the start of each.
         int i;
         for(i = 0; i < this.deletedMessages_.size(); ++i) {
            output.writeBytes(3, this.deletedMessages_.getByteString(i));
         }

         for(i = 0; i < this.pendingMessages_.size(); ++i) {
            output.writeBytes(4, this.pendingMessages_.getByteString(i));
         }

      }
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            size = 0 + ((this.bitField0_ & 1) == 1 ? CodedOutputStream.computeBytesSize(1, this.getReqIdBytes()) : 0);
            size += (this.bitField0_ & 2) == 2 ? CodedOutputStream.computeBoolSize(2, this.frontMessageDeleted_) : 0;
            int dataSize = 0;

            int i;
            for(i = 0; i < this.deletedMessages_.size(); ++i) {
               dataSize += CodedOutputStream.computeBytesSizeNoTag(this.deletedMessages_.getByteString(i));
            }

            size += dataSize;
            // One tag byte per deleted id, since field 3's tag 26 fits in one varint byte.
            size += 1 * this.getDeletedMessagesList().size();
            // Reset so the pending list starts from zero; without it the deleted list's payload
            // would be counted a second time.
            dataSize = 0;

            for(i = 0; i < this.pendingMessages_.size(); ++i) {
               dataSize += CodedOutputStream.computeBytesSizeNoTag(this.pendingMessages_.getByteString(i));
            }

            size += dataSize;
            // One tag byte per pending id, since field 4's tag 34 also fits in one byte.
            size += 1 * this.getPendingMessagesList().size();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      /**
       * Parses the bytes; with no required fields, only malformed input throws.
       */
      public static PhoneProtos.DeleteMessageOutput parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageOutput parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageOutput parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageOutput parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageOutput parseFrom(InputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageOutput parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }
      /**
       * Returns null only when the stream has no further length-prefixed message.
       */
      @Nullable
      public static PhoneProtos.DeleteMessageOutput parseDelimitedFrom(InputStream input) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
      }
      @Nullable
      public static PhoneProtos.DeleteMessageOutput parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
      }

      public static PhoneProtos.DeleteMessageOutput parseFrom(CodedInputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.DeleteMessageOutput parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      public static Builder newBuilder() {
         return Builder.create();
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Copies the prototype's set fields and adopts both its lists by reference until the new
       * builder changes them.
       */
      public static Builder newBuilder(PhoneProtos.DeleteMessageOutput prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      static {
         // Fills defaultInstance after its assignment above.
         defaultInstance.initFields();
      }

      /**
       * Mutable counterpart of DeleteMessageOutput. Bits 1 and 2 mark reqId and the flag as
       * present; bits 4 and 8 mark deletedMessages_ and pendingMessages_ as this builder's own
       * mutable copies.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PhoneProtos.DeleteMessageOutput, Builder> implements PhoneProtos.DeleteMessageOutputOrBuilder {
         private int bitField0_;

         /**
          * Starts both lists as the shared empty list with bits 4 and 8 clear, so each list's
          * first add copies it.
          */
         private Builder() {
            this.reqId_ = "";
            this.deletedMessages_ = LazyStringArrayList.EMPTY;
            this.pendingMessages_ = LazyStringArrayList.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         private static Builder create() {
            return new Builder();
         }

         /**
          * Clears bits 1 and 2 for the singular fields and bits 4 and 8 for the lists, replacing
          * each list rather than emptying it.
          */
         public Builder clear() {
            super.clear();
            this.reqId_ = "";
            this.bitField0_ &= -2;
            this.frontMessageDeleted_ = false;
            this.bitField0_ &= -3;
            this.deletedMessages_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -5;
            this.pendingMessages_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -9;
            return this;
         }

         /**
          * Copies through buildPartial, which also freezes both of this builder's lists until
          * their next change.
          */
         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public PhoneProtos.DeleteMessageOutput getDefaultInstanceForType() {
            return PhoneProtos.DeleteMessageOutput.getDefaultInstance();
         }

         /**
          * Cannot fail the initialization check, since every field here is optional.
          */
         public PhoneProtos.DeleteMessageOutput build() {
            PhoneProtos.DeleteMessageOutput result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         private PhoneProtos.DeleteMessageOutput buildParsed() throws InvalidProtocolBufferException {
            PhoneProtos.DeleteMessageOutput result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            } else {
               return result;
            }
         }

         /**
          * Carries over only bits 1 and 2. Each list that this builder owns is wrapped as
          * read-only and its bit cleared, so the message and the builder share it until the
          * builder changes it again.
          */
         public PhoneProtos.DeleteMessageOutput buildPartial() {
            PhoneProtos.DeleteMessageOutput result = new PhoneProtos.DeleteMessageOutput(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.reqId_ = this.reqId_;
            if ((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.frontMessageDeleted_ = this.frontMessageDeleted_;
            if ((this.bitField0_ & 4) == 4) {
               this.deletedMessages_ = new UnmodifiableLazyStringList(this.deletedMessages_);
               this.bitField0_ &= -5;
            }

            result.deletedMessages_ = this.deletedMessages_;
            if ((this.bitField0_ & 8) == 8) {
               this.pendingMessages_ = new UnmodifiableLazyStringList(this.pendingMessages_);
               this.bitField0_ &= -9;
            }

            result.pendingMessages_ = this.pendingMessages_;
            result.bitField0_ = to_bitField0_;
            return result;
         }

         /**
          * Set singular fields in other overwrite this builder's values; each non-empty list in
          * other is either adopted, when this one is empty, or appended after a copy.
          */
         public Builder mergeFrom(PhoneProtos.DeleteMessageOutput other) {
            if (other == PhoneProtos.DeleteMessageOutput.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasReqId()) {
                  this.setReqId(other.getReqId());
               }

               if (other.hasFrontMessageDeleted()) {
                  this.setFrontMessageDeleted(other.getFrontMessageDeleted());
               }

               // Example: merging deleted ["a"] into an empty builder shares that list; merging
               // deleted ["b"] afterwards copies it and gives ["a","b"].
               if (!other.deletedMessages_.isEmpty()) {
                  if (this.deletedMessages_.isEmpty()) {
                     this.deletedMessages_ = other.deletedMessages_;
                     this.bitField0_ &= -5;
                  } else {
                     this.ensureDeletedMessagesIsMutable();
                     this.deletedMessages_.addAll(other.deletedMessages_);
                  }
               }

               if (!other.pendingMessages_.isEmpty()) {
                  if (this.pendingMessages_.isEmpty()) {
                     this.pendingMessages_ = other.pendingMessages_;
                     this.bitField0_ &= -9;
                  } else {
                     this.ensurePendingMessagesIsMutable();
                     this.pendingMessages_.addAll(other.pendingMessages_);
                  }
               }

               return this;
            }
         }

         /**
          * Always true, since none of the four fields is required.
          */
         public final boolean isInitialized() {
            return true;
         }

         /**
          * Tag 10 is reqId, 16 is the flag (2*8+0), and each 26 or 34 appends one id to the
          * deleted or the pending list respectively.
          */
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.bitField0_ |= 1;
                  this.reqId_ = input.readBytes();
                  break;
               case 16:
                  this.bitField0_ |= 2;
                  this.frontMessageDeleted_ = input.readBool();
                  break;
               case 26:
                  this.ensureDeletedMessagesIsMutable();
                  this.deletedMessages_.add(input.readBytes());
                  break;
               case 34:
                  this.ensurePendingMessagesIsMutable();
                  this.pendingMessages_.add(input.readBytes());
                  break;
               default:
                  if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * reqId_ holds String or ByteString; frontMessageDeleted_ is a plain boolean whose
          * presence is bit 2.
          */
         private Object reqId_ = "";
         private boolean frontMessageDeleted_;
         @Override
         public boolean hasReqId() {
            return (this.bitField0_ & 1) == 1;
         }
         @Override
         public String getReqId() {
            Object ref = this.reqId_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.reqId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Null throws; any other string sets bit 1.
          */
         public Builder setReqId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.reqId_ = value;
               return this;
            }
         }

         public Builder clearReqId() {
            this.bitField0_ &= -2;
            this.reqId_ = PhoneProtos.DeleteMessageOutput.getDefaultInstance().getReqId();
            return this;
         }

         void setReqId(ByteString value) {
            this.bitField0_ |= 1;
            this.reqId_ = value;
         }

         public boolean hasFrontMessageDeleted() {
            return (this.bitField0_ & 2) == 2;
         }

         public boolean getFrontMessageDeleted() {
            return this.frontMessageDeleted_;
         }

         /**
          * Sets bit 2 for either value, so false is written out on the wire too.
          */
         public Builder setFrontMessageDeleted(boolean value) {
            this.bitField0_ |= 2;
            this.frontMessageDeleted_ = value;
            return this;
         }

         /**
          * Clears bit 2 and resets to false, so the flag is left out of the output.
          */
         public Builder clearFrontMessageDeleted() {
            this.bitField0_ &= -3;
            this.frontMessageDeleted_ = false;
            return this;
         }

         /**
          * Either the shared read-only list (bit 4 clear) or this builder's own
          * LazyStringArrayList (bit 4 set).
          */
         private LazyStringList deletedMessages_;

         /**
          * Copies only while bit 4 is clear; buildPartial, clear, clearDeletedMessages and an
          * adopting merge clear it again.
          */
         private void ensureDeletedMessagesIsMutable() {
            if ((this.bitField0_ & 4) != 4) {
               this.deletedMessages_ = new LazyStringArrayList(this.deletedMessages_);
               this.bitField0_ |= 4;
            }

         }

         /**
          * Unmodifiable view of the current list object, which a later copy-on-write replaces.
          */
         public List<String> getDeletedMessagesList() {
            return Collections.unmodifiableList(this.deletedMessages_);
         }

         public int getDeletedMessagesCount() {
            return this.deletedMessages_.size();
         }

         public String getDeletedMessages(int index) {
            return this.deletedMessages_.get(index);
         }

         /**
          * Copies first if shared, then replaces the entry; an index outside 0 to count-1 throws.
          */
         public Builder setDeletedMessages(int index, String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureDeletedMessagesIsMutable();
               this.deletedMessages_.set(index, value);
               return this;
            }
         }

         /**
          * Appends after the null check; duplicates are kept.
          */
         public Builder addDeletedMessages(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureDeletedMessagesIsMutable();
               this.deletedMessages_.add(value);
               return this;
            }
         }

         /**
          * Makes the list mutable even when values is empty, then appends in order.
          */
         public Builder addAllDeletedMessages(Iterable<String> values) {
            this.ensureDeletedMessagesIsMutable();
            addAll(values, this.deletedMessages_);
            return this;
         }

         /**
          * Resets to the shared empty list and clears bit 4, leaving built messages untouched.
          */
         public Builder clearDeletedMessages() {
            this.deletedMessages_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -5;
            return this;
         }

         void addDeletedMessages(ByteString value) {
            this.ensureDeletedMessagesIsMutable();
            this.deletedMessages_.add(value);
         }

         /**
          * Either the shared read-only list (bit 8 clear) or this builder's own
          * LazyStringArrayList (bit 8 set).
          */
         private LazyStringList pendingMessages_;

         /**
          * Copies only while bit 8 is clear, so edits never reach a list that a built message
          * holds.
          */
         private void ensurePendingMessagesIsMutable() {
            if ((this.bitField0_ & 8) != 8) {
               this.pendingMessages_ = new LazyStringArrayList(this.pendingMessages_);
               this.bitField0_ |= 8;
            }

         }

         /**
          * Unmodifiable view of the current pending list object.
          */
         public List<String> getPendingMessagesList() {
            return Collections.unmodifiableList(this.pendingMessages_);
         }

         public int getPendingMessagesCount() {
            return this.pendingMessages_.size();
         }

         public String getPendingMessages(int index) {
            return this.pendingMessages_.get(index);
         }

         /**
          * Copies first if shared, then replaces the entry at index.
          */
         public Builder setPendingMessages(int index, String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensurePendingMessagesIsMutable();
               this.pendingMessages_.set(index, value);
               return this;
            }
         }

         /**
          * Appends one pending id after the null check.
          */
         public Builder addPendingMessages(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensurePendingMessagesIsMutable();
               this.pendingMessages_.add(value);
               return this;
            }
         }

         /**
          * Makes the pending list mutable, then appends each value in order.
          */
         public Builder addAllPendingMessages(Iterable<String> values) {
            this.ensurePendingMessagesIsMutable();
            addAll(values, this.pendingMessages_);
            return this;
         }

         /**
          * Resets the pending list to the shared empty list and clears bit 8.
          */
         public Builder clearPendingMessages() {
            this.pendingMessages_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -9;
            return this;
         }

         /**
          * Package-private raw-bytes append to the pending list without a UTF-8 check.
          */
         void addPendingMessages(ByteString value) {
            this.ensurePendingMessagesIsMutable();
            this.pendingMessages_.add(value);
         }
      }
   }

   /**
    * Read-only view shared by CmmCallParkParam and its Builder, covering one required int, five
    * strings, a long and another int.
    */
   public interface CmmCallParkParamOrBuilder extends MessageLiteOrBuilder {
      boolean hasEvent();

      int getEvent();

      boolean hasLocNum();

      String getLocNum();

      boolean hasPeerName();

      String getPeerName();

      boolean hasPeerNumber();

      String getPeerNumber();

      boolean hasBeginTime();

      long getBeginTime();

      boolean hasTimeOut();

      int getTimeOut();

      boolean hasPickupName();

      String getPickupName();

      boolean hasPickupNumber();

      String getPickupNumber();
   }

   /**
    * Immutable message with an int event code, location, peer and pickup name and number strings,
    * a long begin time and an int timeout. Only event is required. Event has field number 6 but
    * presence bit 1, so the bit order and the wire order differ.
    */
   public static final class CmmCallParkParam extends GeneratedMessageLite implements PhoneProtos.CmmCallParkParamOrBuilder {
      /**
       * Presence bits: 1 event, 2 locNum, 4 peerName, 8 peerNumber, 16 beginTime, 32 timeOut, 64
       * pickupName, 128 pickupNumber. The Builder uses the same layout.
       */
      private int bitField0_;
      /**
       * Field number 6, so event's tag is 6*8+0 = 48, and writeTo emits it after timeOut even
       * though it is declared first here.
       */
      public static final int EVENT_FIELD_NUMBER = 6;
      private int event_;
      public static final int LOC_NUM_FIELD_NUMBER = 1;
      private Object locNum_;
      public static final int PEER_NAME_FIELD_NUMBER = 2;
      private Object peerName_;
      public static final int PEER_NUMBER_FIELD_NUMBER = 3;
      private Object peerNumber_;
      public static final int BEGIN_TIME_FIELD_NUMBER = 4;
      /**
       * Signed 64-bit value written with writeInt64; it reads 0 when unset.
       */
      private long beginTime_;
      public static final int TIME_OUT_FIELD_NUMBER = 5;
      private int timeOut_;
      public static final int PICKUP_NAME_FIELD_NUMBER = 7;
      private Object pickupName_;
      public static final int PICKUP_NUMBER_FIELD_NUMBER = 8;
      private Object pickupNumber_;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private static final long serialVersionUID = 0L;
      /**
       * Shared empty instance, filled by the static block at the end of this class.
       */
      private static final PhoneProtos.CmmCallParkParam defaultInstance = new PhoneProtos.CmmCallParkParam(true);

      private CmmCallParkParam(Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      private CmmCallParkParam(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      public static PhoneProtos.CmmCallParkParam getDefaultInstance() {
         return defaultInstance;
      }

      public PhoneProtos.CmmCallParkParam getDefaultInstanceForType() {
         return defaultInstance;
      }

      public boolean hasEvent() {
         return (this.bitField0_ & 1) == 1;
      }
      @Override
      public int getEvent() {
         return this.event_;
      }

      public boolean hasLocNum() {
         return (this.bitField0_ & 2) == 2;
      }
      @Override
      public String getLocNum() {
         Object ref = this.locNum_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.locNum_ = s;
            }

            return s;
         }
      }

      /**
       * Encodes and caches the UTF-8 bytes of locNum for output under field 1.
       */
      private ByteString getLocNumBytes() {
         Object ref = this.locNum_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.locNum_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasPeerName() {
         return (this.bitField0_ & 4) == 4;
      }
      @Override
      public String getPeerName() {
         Object ref = this.peerName_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.peerName_ = s;
            }

            return s;
         }
      }

      private ByteString getPeerNameBytes() {
         Object ref = this.peerName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.peerName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasPeerNumber() {
         return (this.bitField0_ & 8) == 8;
      }
      @Override
      public String getPeerNumber() {
         Object ref = this.peerNumber_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.peerNumber_ = s;
            }

            return s;
         }
      }

      private ByteString getPeerNumberBytes() {
         Object ref = this.peerNumber_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.peerNumber_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasBeginTime() {
         return (this.bitField0_ & 16) == 16;
      }
      @Override
      public long getBeginTime() {
         return this.beginTime_;
      }

      public boolean hasTimeOut() {
         return (this.bitField0_ & 32) == 32;
      }
      @Override
      public int getTimeOut() {
         return this.timeOut_;
      }

      public boolean hasPickupName() {
         return (this.bitField0_ & 64) == 64;
      }
      @Override
      public String getPickupName() {
         Object ref = this.pickupName_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.pickupName_ = s;
            }

            return s;
         }
      }

      private ByteString getPickupNameBytes() {
         Object ref = this.pickupName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.pickupName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasPickupNumber() {
         return (this.bitField0_ & 128) == 128;
      }
      @Override
      public String getPickupNumber() {
         Object ref = this.pickupNumber_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.pickupNumber_ = s;
            }

            return s;
         }
      }

      private ByteString getPickupNumberBytes() {
         Object ref = this.pickupNumber_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.pickupNumber_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Defaults for defaultInstance only: zeros for the numbers and empty strings.
       */
      private void initFields() {
         this.event_ = 0;
         this.locNum_ = "";
         this.peerName_ = "";
         this.peerNumber_ = "";
         this.beginTime_ = 0L;
         this.timeOut_ = 0;
         this.pickupName_ = "";
         this.pickupNumber_ = "";
      }

      /**
       * Only event is required, so any subset of the other seven fields passes as long as bit 1 is
       * set.
       */
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else if (!this.hasEvent()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(1, this.getLocNumBytes());
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(2, this.getPeerNameBytes());
         }

         if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(3, this.getPeerNumberBytes());
         }

         // beginTime is encoded as an int64 varint; a negative value takes ten bytes.
         if ((this.bitField0_ & 16) == 16) {
            output.writeInt64(4, this.beginTime_);
         }

         if ((this.bitField0_ & 32) == 32) {
            output.writeInt32(5, this.timeOut_);
         }

         // event is written under field 6 even though its presence bit is 1.
         if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(6, this.event_);
         }

         if ((this.bitField0_ & 64) == 64) {
            output.writeBytes(7, this.getPickupNameBytes());
         }

         if ((this.bitField0_ & 128) == 128) {
            output.writeBytes(8, this.getPickupNumberBytes());
         }

      }
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            size = 0 + ((this.bitField0_ & 2) == 2 ? CodedOutputStream.computeBytesSize(1, this.getLocNumBytes()) : 0);
            size += (this.bitField0_ & 4) == 4 ? CodedOutputStream.computeBytesSize(2, this.getPeerNameBytes()) : 0;
            size += (this.bitField0_ & 8) == 8 ? CodedOutputStream.computeBytesSize(3, this.getPeerNumberBytes()) : 0;
            size += (this.bitField0_ & 16) == 16 ? CodedOutputStream.computeInt64Size(4, this.beginTime_) : 0;
            size += (this.bitField0_ & 32) == 32 ? CodedOutputStream.computeInt32Size(5, this.timeOut_) : 0;
            size += (this.bitField0_ & 1) == 1 ? CodedOutputStream.computeInt32Size(6, this.event_) : 0;
            size += (this.bitField0_ & 64) == 64 ? CodedOutputStream.computeBytesSize(7, this.getPickupNameBytes()) : 0;
            size += (this.bitField0_ & 128) == 128 ? CodedOutputStream.computeBytesSize(8, this.getPickupNumberBytes()) : 0;
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      /**
       * Parses the bytes, then rejects the result with InvalidProtocolBufferException if event is
       * missing.
       */
      public static PhoneProtos.CmmCallParkParam parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.CmmCallParkParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.CmmCallParkParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.CmmCallParkParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.CmmCallParkParam parseFrom(InputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.CmmCallParkParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }
      /**
       * Returns null only when no further length-prefixed message begins in the stream.
       */
      @Nullable
      public static PhoneProtos.CmmCallParkParam parseDelimitedFrom(InputStream input) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
      }
      @Nullable
      public static PhoneProtos.CmmCallParkParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
      }

      public static PhoneProtos.CmmCallParkParam parseFrom(CodedInputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.CmmCallParkParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      public static Builder newBuilder() {
         return Builder.create();
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Copies the prototype's set fields into a new builder.
       */
      public static Builder newBuilder(PhoneProtos.CmmCallParkParam prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      static {
         // Fills defaultInstance after its assignment above.
         defaultInstance.initFields();
      }

      /**
       * Mutable counterpart of CmmCallParkParam with the same bit layout, so buildPartial copies
       * bits one to one.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PhoneProtos.CmmCallParkParam, Builder> implements PhoneProtos.CmmCallParkParamOrBuilder {
         private int bitField0_;
         /**
          * Declared apart from the other builder fields, which sit among their accessors; Java
          * initializes all instance fields before the constructor body, whatever their position.
          */
         private int event_;

         /**
          * Sets the five strings; the numeric fields start at Java's default zero.
          */
         private Builder() {
            this.locNum_ = "";
            this.peerName_ = "";
            this.peerNumber_ = "";
            this.pickupName_ = "";
            this.pickupNumber_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         private static Builder create() {
            return new Builder();
         }

         /**
          * Clears all eight bits through their complements, down to -129 for bit 128, and resets
          * every value.
          */
         public Builder clear() {
            super.clear();
            this.event_ = 0;
            this.bitField0_ &= -2;
            this.locNum_ = "";
            this.bitField0_ &= -3;
            this.peerName_ = "";
            this.bitField0_ &= -5;
            this.peerNumber_ = "";
            this.bitField0_ &= -9;
            this.beginTime_ = 0L;
            this.bitField0_ &= -17;
            this.timeOut_ = 0;
            this.bitField0_ &= -33;
            this.pickupName_ = "";
            this.bitField0_ &= -65;
            this.pickupNumber_ = "";
            this.bitField0_ &= -129;
            return this;
         }

         /**
          * Copies through buildPartial, so a builder without event can still be cloned.
          */
         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public PhoneProtos.CmmCallParkParam getDefaultInstanceForType() {
            return PhoneProtos.CmmCallParkParam.getDefaultInstance();
         }

         /**
          * Throws UninitializedMessageException when event is unset.
          */
         public PhoneProtos.CmmCallParkParam build() {
            PhoneProtos.CmmCallParkParam result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         /**
          * Same check as build, reported as InvalidProtocolBufferException to parse callers.
          */
         private PhoneProtos.CmmCallParkParam buildParsed() throws InvalidProtocolBufferException {
            PhoneProtos.CmmCallParkParam result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            } else {
               return result;
            }
         }

         /**
          * Copies every value and maps each set bit to the same bit on the message, since there
          * are no list flags to skip.
          */
         public PhoneProtos.CmmCallParkParam buildPartial() {
            PhoneProtos.CmmCallParkParam result = new PhoneProtos.CmmCallParkParam(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.event_ = this.event_;
            if ((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.locNum_ = this.locNum_;
            if ((from_bitField0_ & 4) == 4) {
               to_bitField0_ |= 4;
            }

            result.peerName_ = this.peerName_;
            if ((from_bitField0_ & 8) == 8) {
               to_bitField0_ |= 8;
            }

            result.peerNumber_ = this.peerNumber_;
            if ((from_bitField0_ & 16) == 16) {
               to_bitField0_ |= 16;
            }

            result.beginTime_ = this.beginTime_;
            if ((from_bitField0_ & 32) == 32) {
               to_bitField0_ |= 32;
            }

            result.timeOut_ = this.timeOut_;
            if ((from_bitField0_ & 64) == 64) {
               to_bitField0_ |= 64;
            }

            result.pickupName_ = this.pickupName_;
            if ((from_bitField0_ & 128) == 128) {
               to_bitField0_ |= 128;
            }

            result.pickupNumber_ = this.pickupNumber_;
            result.bitField0_ = to_bitField0_;
            return result;
         }

         /**
          * Each field set in other overwrites this builder's value; unset fields leave it alone.
          */
         public Builder mergeFrom(PhoneProtos.CmmCallParkParam other) {
            if (other == PhoneProtos.CmmCallParkParam.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasEvent()) {
                  this.setEvent(other.getEvent());
               }

               if (other.hasLocNum()) {
                  this.setLocNum(other.getLocNum());
               }

               if (other.hasPeerName()) {
                  this.setPeerName(other.getPeerName());
               }

               if (other.hasPeerNumber()) {
                  this.setPeerNumber(other.getPeerNumber());
               }

               if (other.hasBeginTime()) {
                  this.setBeginTime(other.getBeginTime());
               }

               if (other.hasTimeOut()) {
                  this.setTimeOut(other.getTimeOut());
               }

               if (other.hasPickupName()) {
                  this.setPickupName(other.getPickupName());
               }

               if (other.hasPickupNumber()) {
                  this.setPickupNumber(other.getPickupNumber());
               }

               return this;
            }
         }

         /**
          * Uncached form of the message check; only event's bit matters.
          */
         public final boolean isInitialized() {
            if (!this.hasEvent()) {
               return false;
            } else {
               return true;
            }
         }

         /**
          * Tags follow field numbers, not bits: 10, 18 and 26 are the strings of fields 1 to 3, 32
          * is beginTime as a varint, 40 is timeOut, 48 is event setting bit 1, and 58 and 66 are
          * the pickup strings.
          */
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.bitField0_ |= 2;
                  this.locNum_ = input.readBytes();
                  break;
               case 18:
                  this.bitField0_ |= 4;
                  this.peerName_ = input.readBytes();
                  break;
               case 26:
                  this.bitField0_ |= 8;
                  this.peerNumber_ = input.readBytes();
                  break;
               // beginTime arrives as a varint read into a long with readInt64.
               case 32:
                  this.bitField0_ |= 16;
                  this.beginTime_ = input.readInt64();
                  break;
               case 40:
                  this.bitField0_ |= 32;
                  this.timeOut_ = input.readInt32();
                  break;
               // Field 6 sets bit 1; this is the only place in parsing where the bit and the field
               // number do not line up by position.
               case 48:
                  this.bitField0_ |= 1;
                  this.event_ = input.readInt32();
                  break;
               case 58:
                  this.bitField0_ |= 64;
                  this.pickupName_ = input.readBytes();
                  break;
               case 66:
                  this.bitField0_ |= 128;
                  this.pickupNumber_ = input.readBytes();
                  break;
               default:
                  if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                     return this;
                  }
               }
            }
         }

         public boolean hasEvent() {
            return (this.bitField0_ & 1) == 1;
         }

         public int getEvent() {
            return this.event_;
         }

         /**
          * Any int is accepted and sets bit 1, which is all isInitialized needs.
          */
         public Builder setEvent(int value) {
            this.bitField0_ |= 1;
            this.event_ = value;
            return this;
         }

         /**
          * Clears bit 1 and zeroes event; build then throws until event is set again.
          */
         public Builder clearEvent() {
            this.bitField0_ &= -2;
            this.event_ = 0;
            return this;
         }

         /**
          * Holds locNum as String or ByteString; the getter below converts it.
          */
         private Object locNum_ = "";
         @Override
         public boolean hasLocNum() {
            return (this.bitField0_ & 2) == 2;
         }
         @Override
         public String getLocNum() {
            Object ref = this.locNum_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.locNum_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Null throws; any other string sets bit 2.
          */
         public Builder setLocNum(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.locNum_ = value;
               return this;
            }
         }

         public Builder clearLocNum() {
            this.bitField0_ &= -3;
            this.locNum_ = PhoneProtos.CmmCallParkParam.getDefaultInstance().getLocNum();
            return this;
         }

         void setLocNum(ByteString value) {
            this.bitField0_ |= 2;
            this.locNum_ = value;
         }

         private Object peerName_ = "";
         @Override
         public boolean hasPeerName() {
            return (this.bitField0_ & 4) == 4;
         }
         @Override
         public String getPeerName() {
            Object ref = this.peerName_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.peerName_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 4 after rejecting null.
          */
         public Builder setPeerName(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.peerName_ = value;
               return this;
            }
         }

         public Builder clearPeerName() {
            this.bitField0_ &= -5;
            this.peerName_ = PhoneProtos.CmmCallParkParam.getDefaultInstance().getPeerName();
            return this;
         }

         void setPeerName(ByteString value) {
            this.bitField0_ |= 4;
            this.peerName_ = value;
         }

         /**
          * peerNumber_ holds String or ByteString; beginTime_ and timeOut_ are plain numbers whose
          * presence is bits 16 and 32.
          */
         private Object peerNumber_ = "";
         private long beginTime_;
         private int timeOut_;
         @Override
         public boolean hasPeerNumber() {
            return (this.bitField0_ & 8) == 8;
         }
         @Override
         public String getPeerNumber() {
            Object ref = this.peerNumber_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.peerNumber_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 8 after rejecting null.
          */
         public Builder setPeerNumber(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 8;
               this.peerNumber_ = value;
               return this;
            }
         }

         public Builder clearPeerNumber() {
            this.bitField0_ &= -9;
            this.peerNumber_ = PhoneProtos.CmmCallParkParam.getDefaultInstance().getPeerNumber();
            return this;
         }

         void setPeerNumber(ByteString value) {
            this.bitField0_ |= 8;
            this.peerNumber_ = value;
         }

         public boolean hasBeginTime() {
            return (this.bitField0_ & 16) == 16;
         }

         public long getBeginTime() {
            return this.beginTime_;
         }

         /**
          * Stores any long and sets bit 16; a negative value costs ten bytes on the wire.
          */
         public Builder setBeginTime(long value) {
            this.bitField0_ |= 16;
            this.beginTime_ = value;
            return this;
         }

         public Builder clearBeginTime() {
            this.bitField0_ &= -17;
            this.beginTime_ = 0L;
            return this;
         }

         public boolean hasTimeOut() {
            return (this.bitField0_ & 32) == 32;
         }

         public int getTimeOut() {
            return this.timeOut_;
         }

         /**
          * Stores any int and sets bit 32; it is written with writeInt32, so a negative value also
          * takes ten bytes.
          */
         public Builder setTimeOut(int value) {
            this.bitField0_ |= 32;
            this.timeOut_ = value;
            return this;
         }

         public Builder clearTimeOut() {
            this.bitField0_ &= -33;
            this.timeOut_ = 0;
            return this;
         }

         private Object pickupName_ = "";
         @Override
         public boolean hasPickupName() {
            return (this.bitField0_ & 64) == 64;
         }
         @Override
         public String getPickupName() {
            Object ref = this.pickupName_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.pickupName_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 64 after rejecting null.
          */
         public Builder setPickupName(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 64;
               this.pickupName_ = value;
               return this;
            }
         }

         public Builder clearPickupName() {
            this.bitField0_ &= -65;
            this.pickupName_ = PhoneProtos.CmmCallParkParam.getDefaultInstance().getPickupName();
            return this;
         }

         void setPickupName(ByteString value) {
            this.bitField0_ |= 64;
            this.pickupName_ = value;
         }

         private Object pickupNumber_ = "";
         @Override
         public boolean hasPickupNumber() {
            return (this.bitField0_ & 128) == 128;
         }
         @Override
         public String getPickupNumber() {
            Object ref = this.pickupNumber_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.pickupNumber_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Sets bit 128, the highest presence bit used by this builder.
          */
         public Builder setPickupNumber(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 128;
               this.pickupNumber_ = value;
               return this;
            }
         }

         /**
          * Clears bit 128 using -129, its complement, and restores the empty default.
          */
         public Builder clearPickupNumber() {
            this.bitField0_ &= -129;
            this.pickupNumber_ = PhoneProtos.CmmCallParkParam.getDefaultInstance().getPickupNumber();
            return this;
         }

         void setPickupNumber(ByteString value) {
            this.bitField0_ |= 128;
            this.pickupNumber_ = value;
         }
      }
   }

   /**
    * Read-only view shared by CmmSIPCallEmergencyInfo and its Builder, covering three ints, three
    * strings, a long and a boolean.
    */
   public interface CmmSIPCallEmergencyInfoOrBuilder extends MessageLiteOrBuilder {
      boolean hasEmSafetyTeamCallType();

      int getEmSafetyTeamCallType();

      boolean hasEmCallStatus();

      int getEmCallStatus();

      boolean hasEmAddr();

      String getEmAddr();

      boolean hasEmNumber();

      String getEmNumber();

      boolean hasEmBegintime();

      long getEmBegintime();

      boolean hasIsOutgoing();

      boolean getIsOutgoing();

      boolean hasEmAddrType();

      int getEmAddrType();

      boolean hasEmNationalNumber();

      String getEmNationalNumber();
   }

   /**
    * Immutable message with three int codes, address and number strings, a long begin time, an
    * outgoing flag and a national-number string. Only emNumber is required.
    */
   public static final class CmmSIPCallEmergencyInfo extends GeneratedMessageLite implements PhoneProtos.CmmSIPCallEmergencyInfoOrBuilder {
      /**
       * Presence bits: 1 emSafetyTeamCallType, 2 emCallStatus, 4 emAddr, 8 emNumber, 16
       * emBegintime, 32 isOutgoing, 64 emAddrType, 128 emNationalNumber. The Builder uses the same
       * layout.
       */
      private int bitField0_;
      public static final int EM_SAFETY_TEAM_CALL_TYPE_FIELD_NUMBER = 1;
      private int emSafetyTeamCallType_;
      public static final int EM_CALL_STATUS_FIELD_NUMBER = 2;
      private int emCallStatus_;
      public static final int EM_ADDR_FIELD_NUMBER = 3;
      private Object emAddr_;
      public static final int EM_NUMBER_FIELD_NUMBER = 4;
      private Object emNumber_;
      public static final int EM_BEGINTIME_FIELD_NUMBER = 5;
      private long emBegintime_;
      public static final int IS_OUTGOING_FIELD_NUMBER = 6;
      private boolean isOutgoing_;
      public static final int EM_ADDR_TYPE_FIELD_NUMBER = 7;
      private int emAddrType_;
      public static final int EM_NATIONAL_NUMBER_FIELD_NUMBER = 8;
      private Object emNationalNumber_;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private static final long serialVersionUID = 0L;
      /**
       * Shared empty instance, filled by the static block at the end of this class.
       */
      private static final PhoneProtos.CmmSIPCallEmergencyInfo defaultInstance = new PhoneProtos.CmmSIPCallEmergencyInfo(true);

      private CmmSIPCallEmergencyInfo(Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      private CmmSIPCallEmergencyInfo(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo getDefaultInstance() {
         return defaultInstance;
      }

      public PhoneProtos.CmmSIPCallEmergencyInfo getDefaultInstanceForType() {
         return defaultInstance;
      }

      public boolean hasEmSafetyTeamCallType() {
         return (this.bitField0_ & 1) == 1;
      }
      @Override
      public int getEmSafetyTeamCallType() {
         return this.emSafetyTeamCallType_;
      }

      public boolean hasEmCallStatus() {
         return (this.bitField0_ & 2) == 2;
      }
      @Override
      public int getEmCallStatus() {
         return this.emCallStatus_;
      }

      public boolean hasEmAddr() {
         return (this.bitField0_ & 4) == 4;
      }
      @Override
      public String getEmAddr() {
         Object ref = this.emAddr_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.emAddr_ = s;
            }

            return s;
         }
      }

      /**
       * Encodes and caches the UTF-8 bytes of emAddr for output under field 3.
       */
      private ByteString getEmAddrBytes() {
         Object ref = this.emAddr_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.emAddr_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasEmNumber() {
         return (this.bitField0_ & 8) == 8;
      }
      @Override
      public String getEmNumber() {
         Object ref = this.emNumber_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.emNumber_ = s;
            }

            return s;
         }
      }

      private ByteString getEmNumberBytes() {
         Object ref = this.emNumber_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.emNumber_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasEmBegintime() {
         return (this.bitField0_ & 16) == 16;
      }
      @Override
      public long getEmBegintime() {
         return this.emBegintime_;
      }

      public boolean hasIsOutgoing() {
         return (this.bitField0_ & 32) == 32;
      }
      @Override
      public boolean getIsOutgoing() {
         return this.isOutgoing_;
      }

      public boolean hasEmAddrType() {
         return (this.bitField0_ & 64) == 64;
      }
      @Override
      public int getEmAddrType() {
         return this.emAddrType_;
      }

      public boolean hasEmNationalNumber() {
         return (this.bitField0_ & 128) == 128;
      }
      @Override
      public String getEmNationalNumber() {
         Object ref = this.emNationalNumber_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
               this.emNationalNumber_ = s;
            }

            return s;
         }
      }

      private ByteString getEmNationalNumberBytes() {
         Object ref = this.emNationalNumber_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.emNationalNumber_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Defaults for defaultInstance only: zeros, false and empty strings.
       */
      private void initFields() {
         this.emSafetyTeamCallType_ = 0;
         this.emCallStatus_ = 0;
         this.emAddr_ = "";
         this.emNumber_ = "";
         this.emBegintime_ = 0L;
         this.isOutgoing_ = false;
         this.emAddrType_ = 0;
         this.emNationalNumber_ = "";
      }

      /**
       * Only emNumber is required; every other field may be absent.
       */
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else if (!this.hasEmNumber()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.emSafetyTeamCallType_);
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.emCallStatus_);
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, this.getEmAddrBytes());
         }

         if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, this.getEmNumberBytes());
         }

         if ((this.bitField0_ & 16) == 16) {
            output.writeInt64(5, this.emBegintime_);
         }

         if ((this.bitField0_ & 32) == 32) {
            output.writeBool(6, this.isOutgoing_);
         }

         if ((this.bitField0_ & 64) == 64) {
            output.writeInt32(7, this.emAddrType_);
         }

         if ((this.bitField0_ & 128) == 128) {
            output.writeBytes(8, this.getEmNationalNumberBytes());
         }

      }
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            size = 0 + ((this.bitField0_ & 1) == 1 ? CodedOutputStream.computeInt32Size(1, this.emSafetyTeamCallType_) : 0);
            size += (this.bitField0_ & 2) == 2 ? CodedOutputStream.computeInt32Size(2, this.emCallStatus_) : 0;
            size += (this.bitField0_ & 4) == 4 ? CodedOutputStream.computeBytesSize(3, this.getEmAddrBytes()) : 0;
            size += (this.bitField0_ & 8) == 8 ? CodedOutputStream.computeBytesSize(4, this.getEmNumberBytes()) : 0;
            size += (this.bitField0_ & 16) == 16 ? CodedOutputStream.computeInt64Size(5, this.emBegintime_) : 0;
            size += (this.bitField0_ & 32) == 32 ? CodedOutputStream.computeBoolSize(6, this.isOutgoing_) : 0;
            size += (this.bitField0_ & 64) == 64 ? CodedOutputStream.computeInt32Size(7, this.emAddrType_) : 0;
            size += (this.bitField0_ & 128) == 128 ? CodedOutputStream.computeBytesSize(8, this.getEmNationalNumberBytes()) : 0;
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      /**
       * Parses the bytes, then throws InvalidProtocolBufferException if emNumber is missing.
       */
      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(InputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }
      /**
       * Returns null only when no further length-prefixed message starts in the stream.
       */
      @Nullable
      public static PhoneProtos.CmmSIPCallEmergencyInfo parseDelimitedFrom(InputStream input) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
      }
      @Nullable
      public static PhoneProtos.CmmSIPCallEmergencyInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Builder builder = newBuilder();
         return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(CodedInputStream input) throws IOException {
         return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static PhoneProtos.CmmSIPCallEmergencyInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      public static Builder newBuilder() {
         return Builder.create();
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Copies the prototype's set fields into a new builder.
       */
      public static Builder newBuilder(PhoneProtos.CmmSIPCallEmergencyInfo prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      static {
         // Fills defaultInstance after its assignment above.
         defaultInstance.initFields();
      }

      /**
       * Mutable counterpart of CmmSIPCallEmergencyInfo with the same bit layout, so buildPartial
       * copies the bits directly.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PhoneProtos.CmmSIPCallEmergencyInfo, Builder> implements PhoneProtos.CmmSIPCallEmergencyInfoOrBuilder {
         private int bitField0_;
         /**
          * Two int fields kept apart from the rest; like all instance fields they start at 0
          * before the constructor runs.
          */
         private int emSafetyTeamCallType_;
         private int emCallStatus_;

         /**
          * Sets the three strings; the numeric and boolean fields keep Java's defaults.
          */
         private Builder() {
            this.emAddr_ = "";
            this.emNumber_ = "";
            this.emNationalNumber_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         private static Builder create() {
            return new Builder();
         }

         /**
          * Resets all eight fields and clears bits 1 to 128 through their complements.
          */
         public Builder clear() {
            super.clear();
            this.emSafetyTeamCallType_ = 0;
            this.bitField0_ &= -2;
            this.emCallStatus_ = 0;
            this.bitField0_ &= -3;
            this.emAddr_ = "";
            this.bitField0_ &= -5;
            this.emNumber_ = "";
            this.bitField0_ &= -9;
            this.emBegintime_ = 0L;
            this.bitField0_ &= -17;
            this.isOutgoing_ = false;
            this.bitField0_ &= -33;
            this.emAddrType_ = 0;
            this.bitField0_ &= -65;
            this.emNationalNumber_ = "";
            this.bitField0_ &= -129;
            return this;
         }

         /**
          * Copies through buildPartial, so a builder without emNumber can still be cloned.
          */
         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public PhoneProtos.CmmSIPCallEmergencyInfo getDefaultInstanceForType() {
            return PhoneProtos.CmmSIPCallEmergencyInfo.getDefaultInstance();
         }

         /**
          * Throws UninitializedMessageException when emNumber is unset.
          */
         public PhoneProtos.CmmSIPCallEmergencyInfo build() {
            PhoneProtos.CmmSIPCallEmergencyInfo result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         /**
          * Same check as build, reported as InvalidProtocolBufferException for parsing.
          */
         private PhoneProtos.CmmSIPCallEmergencyInfo buildParsed() throws InvalidProtocolBufferException {
            PhoneProtos.CmmSIPCallEmergencyInfo result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            } else {
               return result;
            }
         }

         /**
          * Copies every value and each set bit to the same position on the message.
          */
         public PhoneProtos.CmmSIPCallEmergencyInfo buildPartial() {
            PhoneProtos.CmmSIPCallEmergencyInfo result = new PhoneProtos.CmmSIPCallEmergencyInfo(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.emSafetyTeamCallType_ = this.emSafetyTeamCallType_;
            if ((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.emCallStatus_ = this.emCallStatus_;
            if ((from_bitField0_ & 4) == 4) {
               to_bitField0_ |= 4;
            }

            result.emAddr_ = this.emAddr_;
            if ((from_bitField0_ & 8) == 8) {
               to_bitField0_ |= 8;
            }

            result.emNumber_ = this.emNumber_;
            if ((from_bitField0_ & 16) == 16) {
               to_bitField0_ |= 16;
            }

            result.emBegintime_ = this.emBegintime_;
            if ((from_bitField0_ & 32) == 32) {
               to_bitField0_ |= 32;
            }

            result.isOutgoing_ = this.isOutgoing_;
            if ((from_bitField0_ & 64) == 64) {
               to_bitField0_ |= 64;
            }

            result.emAddrType_ = this.emAddrType_;
            if ((from_bitField0_ & 128) == 128) {
               to_bitField0_ |= 128;
            }

            result.emNationalNumber_ = this.emNationalNumber_;
            result.bitField0_ = to_bitField0_;
            return result;
         }

         /**
          * Each field set in other overwrites this builder's value, including a false isOutgoing
          * or a zero code.
          */
         public Builder mergeFrom(PhoneProtos.CmmSIPCallEmergencyInfo other) {
            if (other == PhoneProtos.CmmSIPCallEmergencyInfo.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasEmSafetyTeamCallType()) {
                  this.setEmSafetyTeamCallType(other.getEmSafetyTeamCallType());
               }

               if (other.hasEmCallStatus()) {
                  this.setEmCallStatus(other.getEmCallStatus());
               }

               if (other.hasEmAddr()) {
                  this.setEmAddr(other.getEmAddr());
               }

               if (other.hasEmNumber()) {
                  this.setEmNumber(other.getEmNumber());
               }

               if (other.hasEmBegintime()) {
                  this.setEmBegintime(other.getEmBegintime());
               }

               if (other.hasIsOutgoing()) {
                  this.setIsOutgoing(other.getIsOutgoing());
               }

               if (other.hasEmAddrType()) {
                  this.setEmAddrType(other.getEmAddrType());
               }

               if (other.hasEmNationalNumber()) {
                  this.setEmNationalNumber(other.getEmNationalNumber());
               }

               return this;
            }
         }

         /**
          * Uncached form of the message check; only bit 8 matters.
          */
         public final boolean isInitialized() {
            if (!this.hasEmNumber()) {
               return false;
            } else {
               return true;
            }
         }

         /**
          * Tag 8 is field 1 as a varint (1*8+0) and 16 is field 2; 26 and 34 are the address and
          * number strings; 40 is the long, 48 the boolean, 56 the int at field 7, and 66 the
          * string at field 8.
          */
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField0_ |= 1;
                  this.emSafetyTeamCallType_ = input.readInt32();
                  break;
               case 16:
                  this.bitField0_ |= 2;
                  this.emCallStatus_ = input.readInt32();
                  break;
               case 26:
                  this.bitField0_ |= 4;
                  this.emAddr_ = input.readBytes();
                  break;
               case 34:
                  this.bitField0_ |= 8;
                  this.emNumber_ = input.readBytes();
                  break;
               case 40:
                  this.bitField0_ |= 16;
                  this.emBegintime_ = input.readInt64();
                  break;
               case 48:
                  this.bitField0_ |= 32;
                  this.isOutgoing_ = input.readBool();
                  break;
               case 56:
                  this.bitField0_ |= 64;
                  this.emAddrType_ = input.readInt32();
                  break;
               case 66:
                  this.bitField0_ |= 128;
                  this.emNationalNumber_ = input.readBytes();
                  break;
               default:
                  if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                     return this;
                  }
               }
            }
         }

         public boolean hasEmSafetyTeamCallType() {
            return (this.bitField0_ & 1) == 1;
         }

         public int getEmSafetyTeamCallType() {
            return this.emSafetyTeamCallType_;
         }

         /**
          * Any int is accepted and sets bit 1.
          */
         public Builder setEmSafetyTeamCallType(int value) {
            this.bitField0_ |= 1;
            this.emSafetyTeamCallType_ = value;
            return this;
         }

         public Builder clearEmSafetyTeamCallType() {
            this.bitField0_ &= -2;
            this.emSafetyTeamCallType_ = 0;
            return this;
         }

         public boolean hasEmCallStatus() {
            return (this.bitField0_ & 2) == 2;
         }

         public int getEmCallStatus() {
            return this.emCallStatus_;
         }

         /**
          * Any int is accepted and sets bit 2.
          */
         public Builder setEmCallStatus(int value) {
            this.bitField0_ |= 2;
            this.emCallStatus_ = value;
            return this;
         }

         public Builder clearEmCallStatus() {
            this.bitField0_ &= -3;
            this.emCallStatus_ = 0;
            return this;
         }

         /**
          * Holds emAddr as String or ByteString, converted by the getter below.
          */
         private Object emAddr_ = "";
         @Override
         public boolean hasEmAddr() {
            return (this.bitField0_ & 4) == 4;
         }
         @Override
         public String getEmAddr() {
            Object ref = this.emAddr_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.emAddr_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Null throws; any other string sets bit 4.
          */
         public Builder setEmAddr(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.emAddr_ = value;
               return this;
            }
         }

         public Builder clearEmAddr() {
            this.bitField0_ &= -5;
            this.emAddr_ = PhoneProtos.CmmSIPCallEmergencyInfo.getDefaultInstance().getEmAddr();
            return this;
         }

         void setEmAddr(ByteString value) {
            this.bitField0_ |= 4;
            this.emAddr_ = value;
         }

         /**
          * emNumber_ holds String or ByteString; the next three are plain values whose presence is
          * bits 16, 32 and 64.
          */
         private Object emNumber_ = "";
         private long emBegintime_;
         private boolean isOutgoing_;
         private int emAddrType_;
         @Override
         public boolean hasEmNumber() {
            return (this.bitField0_ & 8) == 8;
         }
         @Override
         public String getEmNumber() {
            Object ref = this.emNumber_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.emNumber_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * emNumber is the required field here; build and buildParsed fail until bit 8 is set by
          * this, the ByteString setter or a parsed field-4 tag.
          */
         public Builder setEmNumber(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 8;
               this.emNumber_ = value;
               return this;
            }
         }

         /**
          * Clearing the required number makes build throw until it is set again.
          */
         public Builder clearEmNumber() {
            this.bitField0_ &= -9;
            this.emNumber_ = PhoneProtos.CmmSIPCallEmergencyInfo.getDefaultInstance().getEmNumber();
            return this;
         }

         void setEmNumber(ByteString value) {
            this.bitField0_ |= 8;
            this.emNumber_ = value;
         }

         public boolean hasEmBegintime() {
            return (this.bitField0_ & 16) == 16;
         }

         public long getEmBegintime() {
            return this.emBegintime_;
         }

         /**
          * Stores any long and sets bit 16; it is written as int64, so a negative value takes ten
          * bytes.
          */
         public Builder setEmBegintime(long value) {
            this.bitField0_ |= 16;
            this.emBegintime_ = value;
            return this;
         }

         public Builder clearEmBegintime() {
            this.bitField0_ &= -17;
            this.emBegintime_ = 0L;
            return this;
         }

         public boolean hasIsOutgoing() {
            return (this.bitField0_ & 32) == 32;
         }

         public boolean getIsOutgoing() {
            return this.isOutgoing_;
         }

         /**
          * Sets bit 32 for either value, so an explicit false is still written out.
          */
         public Builder setIsOutgoing(boolean value) {
            this.bitField0_ |= 32;
            this.isOutgoing_ = value;
            return this;
         }

         public Builder clearIsOutgoing() {
            this.bitField0_ &= -33;
            this.isOutgoing_ = false;
            return this;
         }

         public boolean hasEmAddrType() {
            return (this.bitField0_ & 64) == 64;
         }

         public int getEmAddrType() {
            return this.emAddrType_;
         }

         /**
          * Stores any int and sets bit 64.
          */
         public Builder setEmAddrType(int value) {
            this.bitField0_ |= 64;
            this.emAddrType_ = value;
            return this;
         }

         public Builder clearEmAddrType() {
            this.bitField0_ &= -65;
            this.emAddrType_ = 0;
            return this;
         }

         private Object emNationalNumber_ = "";
         @Override
         public boolean hasEmNationalNumber() {
            return (this.bitField0_ & 128) == 128;
         }
         @Override
         public String getEmNationalNumber() {
            Object ref = this.emNationalNumber_;
            if (!(ref instanceof String)) {
               String s = ((ByteString)ref).toStringUtf8();
               this.emNationalNumber_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         /**
          * Null throws; any other string sets bit 128.
          */
         public Builder setEmNationalNumber(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 128;
               this.emNationalNumber_ = value;
               return this;
            }
         }

         /**
          * Clears bit 128 using -129 and restores the empty default.
          */
         public Builder clearEmNationalNumber() {
            this.bitField0_ &= -129;
            this.emNationalNumber_ = PhoneProtos.CmmSIPCallEmergencyInfo.getDefaultInstance().getEmNationalNumber();
            return this;
         }

         /**
          * Package-private raw setter storing bytes without null or UTF-8 checks.
          */
         void setEmNationalNumber(ByteString value) {
            this.bitField0_ |= 128;
            this.emNationalNumber_ = value;
         }
      }
   }
}
