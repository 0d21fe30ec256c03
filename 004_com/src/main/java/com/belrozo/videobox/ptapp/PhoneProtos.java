package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class PhoneProtos {
    private PhoneProtos() {}

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public static final class CmmIndicatorStatus extends
        GeneratedMessageLite<CmmIndicatorStatus, CmmIndicatorStatus.Builder> implements
        CmmIndicatorStatusOrBuilder {
        private CmmIndicatorStatus() {
        }

        private int bitField0_;
        public static final int CALL_QUALITY_FIELD_NUMBER = 1;
        private float callQuality_;
        @Override
        public boolean hasCallQuality() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        @Override
        public float getCallQuality() {
            return callQuality_;
        }
        private void setCallQuality(float value) {
            bitField0_ |= 0x00000001;
            callQuality_ = value;
        }
        private void clearCallQuality() {
            bitField0_ = (bitField0_ & ~0x00000001);
            callQuality_ = 0F;
        }

        public static final int HAS_HD_FLAG_FIELD_NUMBER = 2;
        private boolean hasHdFlag_;
        @Override
        public boolean hasHasHdFlag() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        @Override
        public boolean getHasHdFlag() {
            return hasHdFlag_;
        }
        private void setHasHdFlag(boolean value) {
            bitField0_ |= 0x00000002;
            hasHdFlag_ = value;
        }
        private void clearHasHdFlag() {
            bitField0_ = (bitField0_ & ~0x00000002);
            hasHdFlag_ = false;
        }

        public static final int HAS_ENCRYPT_FLAG_FIELD_NUMBER = 3;
        private boolean hasEncryptFlag_;
        @Override
        public boolean hasHasEncryptFlag() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        @Override
        public boolean getHasEncryptFlag() {
            return hasEncryptFlag_;
        }
        private void setHasEncryptFlag(boolean value) {
            bitField0_ |= 0x00000004;
            hasEncryptFlag_ = value;
        }
        private void clearHasEncryptFlag() {
            bitField0_ = (bitField0_ & ~0x00000004);
            hasEncryptFlag_ = false;
        }

        public static final int CALL_MODE_FIELD_NUMBER = 4;
        private int callMode_;
        @Override
        public boolean hasCallMode() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        @Override
        public int getCallMode() {
            return callMode_;
        }
        private void setCallMode(int value) {
            bitField0_ |= 0x00000008;
            callMode_ = value;
        }
        private void clearCallMode() {
            bitField0_ = (bitField0_ & ~0x00000008);
            callMode_ = 0;
        }

        public static CmmIndicatorStatus parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmIndicatorStatus parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(
            ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmIndicatorStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmIndicatorStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmIndicatorStatus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmIndicatorStatus parseDelimitedFrom(InputStream input)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmIndicatorStatus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(CodedInputStream input)
            throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmIndicatorStatus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CmmIndicatorStatus prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
            GeneratedMessageLite.Builder<CmmIndicatorStatus, Builder> implements
            CmmIndicatorStatusOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCallQuality() {
                return instance.hasCallQuality();
            }
            @Override
            public float getCallQuality() {
                return instance.getCallQuality();
            }
            public Builder setCallQuality(float value) {
                copyOnWrite();
                instance.setCallQuality(value);
                return this;
            }
            public Builder clearCallQuality() {
                copyOnWrite();
                instance.clearCallQuality();
                return this;
            }

            @Override
            public boolean hasHasHdFlag() {
                return instance.hasHasHdFlag();
            }
            @Override
            public boolean getHasHdFlag() {
                return instance.getHasHdFlag();
            }
            public Builder setHasHdFlag(boolean value) {
                copyOnWrite();
                instance.setHasHdFlag(value);
                return this;
            }
            public Builder clearHasHdFlag() {
                copyOnWrite();
                instance.clearHasHdFlag();
                return this;
            }

            @Override
            public boolean hasHasEncryptFlag() {
                return instance.hasHasEncryptFlag();
            }
            @Override
            public boolean getHasEncryptFlag() {
                return instance.getHasEncryptFlag();
            }
            public Builder setHasEncryptFlag(boolean value) {
                copyOnWrite();
                instance.setHasEncryptFlag(value);
                return this;
            }
            public Builder clearHasEncryptFlag() {
                copyOnWrite();
                instance.clearHasEncryptFlag();
                return this;
            }

            @Override
            public boolean hasCallMode() {
                return instance.hasCallMode();
            }
            @Override
            public int getCallMode() {
                return instance.getCallMode();
            }
            public Builder setCallMode(int value) {
                copyOnWrite();
                instance.setCallMode(value);
                return this;
            }
            public Builder clearCallMode() {
                copyOnWrite();
                instance.clearCallMode();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                        return new CmmIndicatorStatus();
                    }
                case NEW_BUILDER: {
                        return new Builder();
                    }
                case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[] {
                            "bitField0_",
                            "callQuality_",
                            "hasHdFlag_",
                            "hasEncryptFlag_",
                            "callMode_",
                        };
                        String info =
                            "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1001\u0000\u0002\u1007"
                                + "\u0001\u0003\u1007\u0002\u0004\u1004\u0003";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                case GET_PARSER: {
                        Parser<CmmIndicatorStatus> parser = PARSER;
                        if (parser == null) {
                            synchronized (CmmIndicatorStatus.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                        new DefaultInstanceBasedParser<CmmIndicatorStatus>(
                                            DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                case GET_MEMOIZED_IS_INITIALIZED: {
                        return (byte) 1;
                    }
                case SET_MEMOIZED_IS_INITIALIZED: {
                        return null;
                    }
            }
            throw new UnsupportedOperationException();
        }


        private static final CmmIndicatorStatus DEFAULT_INSTANCE;
        static {
            CmmIndicatorStatus defaultInstance = new CmmIndicatorStatus();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                CmmIndicatorStatus.class, defaultInstance);
        }

        public static CmmIndicatorStatus getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CmmIndicatorStatus> PARSER;

        public static Parser<CmmIndicatorStatus> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CmmIndicatorStatusOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional float call_quality = 1;</code>
         * @return Whether the callQuality field is set.
         */
        boolean hasCallQuality();
        /**
         * <code>optional float call_quality = 1;</code>
         * @return The callQuality.
         */
        float getCallQuality();

        /**
         * <code>optional bool has_hd_flag = 2;</code>
         * @return Whether the hasHdFlag field is set.
         */
        boolean hasHasHdFlag();
        /**
         * <code>optional bool has_hd_flag = 2;</code>
         * @return The hasHdFlag.
         */
        boolean getHasHdFlag();

        /**
         * <code>optional bool has_encrypt_flag = 3;</code>
         * @return Whether the hasEncryptFlag field is set.
         */
        boolean hasHasEncryptFlag();
        /**
         * <code>optional bool has_encrypt_flag = 3;</code>
         * @return The hasEncryptFlag.
         */
        boolean getHasEncryptFlag();

        /**
         * <code>optional int32 call_mode = 4;</code>
         * @return Whether the callMode field is set.
         */
        boolean hasCallMode();
        /**
         * <code>optional int32 call_mode = 4;</code>
         * @return The callMode.
         */
        int getCallMode();
    }

    public interface MessageUploadFileOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasLocalFilePath();

        String getLocalFilePath();

        ByteString getLocalFilePathBytes();

        boolean hasFileType();

        int getFileType();

        boolean hasLenInSeconds();

        int getLenInSeconds();
    }

    public interface PBXMessageInputOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional string local_sid = 1;</code>
         */
        boolean hasLocalSid();

        /**
         * <code>optional string local_sid = 1;</code>
         */
        String getLocalSid();

        /**
         * <code>optional string local_sid = 1;</code>
         */

        ByteString getLocalSidBytes();

        /**
         * <code>optional string session_id = 2;</code>
         */
        boolean hasSessionId();

        /**
         * <code>optional string session_id = 2;</code>
         */
        String getSessionId();

        /**
         * <code>optional string session_id = 2;</code>
         */

        ByteString getSessionIdBytes();

        /**
         * <code>optional string message_id = 3;</code>
         */
        boolean hasMessageId();

        /**
         * <code>optional string message_id = 3;</code>
         */
        String getMessageId();

        /**
         * <code>optional string message_id = 3;</code>
         */

        ByteString getMessageIdBytes();

        /**
         * <code>optional string from_number = 4;</code>
         */
        boolean hasFromNumber();

        /**
         * <code>optional string from_number = 4;</code>
         */
        String getFromNumber();

        /**
         * <code>optional string from_number = 4;</code>
         */

        ByteString getFromNumberBytes();

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        List<String>
        getToNumbersList();

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        int getToNumbersCount();

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        String getToNumbers(int index);

        /**
         * <code>repeated string to_numbers = 5;</code>
         */

        ByteString
        getToNumbersBytes(int index);

        /**
         * <code>optional string text = 6;</code>
         */
        boolean hasText();

        /**
         * <code>optional string text = 6;</code>
         */
        String getText();

        /**
         * <code>optional string text = 6;</code>
         */

        ByteString getTextBytes();

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        List<MessageUploadFile>
        getUploadFilesList();

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        MessageUploadFile getUploadFiles(int index);

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        int getUploadFilesCount();
    }

    /**
     * Protobuf type {@code PBXMessageInput}
     */
    public static final class PBXMessageInput extends
            GeneratedMessageLite<
                    PBXMessageInput, PBXMessageInput.Builder> implements
            PBXMessageInputOrBuilder {
        private PBXMessageInput() {
            localSid_ = "";
            sessionId_ = "";
            messageId_ = "";
            fromNumber_ = "";
            toNumbers_ = emptyProtobufList();
            text_ = "";
            uploadFiles_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int LOCAL_SID_FIELD_NUMBER = 1;
        private String localSid_;

        /**
         * <code>optional string local_sid = 1;</code>
         */
        public final boolean hasLocalSid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <code>optional string local_sid = 1;</code>
         */
        public final String getLocalSid() {
            return localSid_;
        }

        /**
         * <code>optional string local_sid = 1;</code>
         */
        public final ByteString
        getLocalSidBytes() {
            return ByteString.copyFromUtf8(localSid_);
        }

        /**
         * <code>optional string local_sid = 1;</code>
         *
         * @param value The localSid to set.
         */
        private void setLocalSid(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            localSid_ = value;
        }

        /**
         * <code>optional string local_sid = 1;</code>
         */
        private void clearLocalSid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            localSid_ = getDefaultInstance().getLocalSid();
        }

        /**
         * <code>optional string local_sid = 1;</code>
         *
         * @param value The bytes for localSid to set.
         */
        private void setLocalSidBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            localSid_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int SESSION_ID_FIELD_NUMBER = 2;
        private String sessionId_;

        /**
         * <code>optional string session_id = 2;</code>
         */
        public final boolean hasSessionId() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <code>optional string session_id = 2;</code>
         */
        public final String getSessionId() {
            return sessionId_;
        }

        /**
         * <code>optional string session_id = 2;</code>
         */
        public final ByteString
        getSessionIdBytes() {
            return ByteString.copyFromUtf8(sessionId_);
        }

        /**
         * <code>optional string session_id = 2;</code>
         *
         * @param value The sessionId to set.
         */
        private void setSessionId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            sessionId_ = value;
        }

        /**
         * <code>optional string session_id = 2;</code>
         */
        private void clearSessionId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            sessionId_ = getDefaultInstance().getSessionId();
        }

        /**
         * <code>optional string session_id = 2;</code>
         *
         * @param value The bytes for sessionId to set.
         */
        private void setSessionIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            sessionId_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int MESSAGE_ID_FIELD_NUMBER = 3;
        private String messageId_;

        /**
         * <code>optional string message_id = 3;</code>
         */
        public final boolean hasMessageId() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <code>optional string message_id = 3;</code>
         */
        public final String getMessageId() {
            return messageId_;
        }

        /**
         * <code>optional string message_id = 3;</code>
         */
        public final ByteString
        getMessageIdBytes() {
            return ByteString.copyFromUtf8(messageId_);
        }

        /**
         * <code>optional string message_id = 3;</code>
         *
         * @param value The messageId to set.
         */
        private void setMessageId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            messageId_ = value;
        }

        /**
         * <code>optional string message_id = 3;</code>
         */
        private void clearMessageId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            messageId_ = getDefaultInstance().getMessageId();
        }

        /**
         * <code>optional string message_id = 3;</code>
         *
         * @param value The bytes for messageId to set.
         */
        private void setMessageIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            messageId_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int FROM_NUMBER_FIELD_NUMBER = 4;
        private String fromNumber_;

        /**
         * <code>optional string from_number = 4;</code>
         */
        public final boolean hasFromNumber() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * <code>optional string from_number = 4;</code>
         */
        public final String getFromNumber() {
            return fromNumber_;
        }

        /**
         * <code>optional string from_number = 4;</code>
         */
        public final ByteString
        getFromNumberBytes() {
            return ByteString.copyFromUtf8(fromNumber_);
        }

        /**
         * <code>optional string from_number = 4;</code>
         *
         * @param value The fromNumber to set.
         */
        private void setFromNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            fromNumber_ = value;
        }

        /**
         * <code>optional string from_number = 4;</code>
         */
        private void clearFromNumber() {
            bitField0_ = (bitField0_ & ~0x00000008);
            fromNumber_ = getDefaultInstance().getFromNumber();
        }

        /**
         * <code>optional string from_number = 4;</code>
         *
         * @param value The bytes for fromNumber to set.
         */
        private void setFromNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            fromNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int TO_NUMBERS_FIELD_NUMBER = 5;
        private Internal.ProtobufList<String> toNumbers_;

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        @Override
        public final List<String>
        getToNumbersList() {
            return toNumbers_;
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        public final int getToNumbersCount() {
            return toNumbers_.size();
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        public final String getToNumbers(int index) {
            return toNumbers_.get(index);
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        public final ByteString
        getToNumbersBytes(int index) {
            return ByteString.copyFromUtf8(toNumbers_.get(index));
        }

        private void ensureToNumbersIsMutable() {
            Internal.ProtobufList<String> tmp = toNumbers_;
            if (!tmp.isModifiable()) {
                toNumbers_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         *
         * @param index The index to set the value at.
         * @param value The toNumbers to set.
         */
        private void setToNumbers(
                int index, String value) {
            value.getClass();
            ensureToNumbersIsMutable();
            toNumbers_.set(index, value);
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         *
         * @param value The toNumbers to add.
         */
        private void addToNumbers(
                String value) {
            value.getClass();
            ensureToNumbersIsMutable();
            toNumbers_.add(value);
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         *
         * @param values The toNumbers to add.
         */
        private void addAllToNumbers(
                Iterable<String> values) {
            ensureToNumbersIsMutable();
            AbstractMessageLite.addAll(
                    values, toNumbers_);
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         */
        private void clearToNumbers() {
            toNumbers_ = emptyProtobufList();
        }

        /**
         * <code>repeated string to_numbers = 5;</code>
         *
         * @param value The bytes of the toNumbers to add.
         */
        private void addToNumbersBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            ensureToNumbersIsMutable();
            toNumbers_.add(value.toStringUtf8());
        }

        public static final int TEXT_FIELD_NUMBER = 6;
        private String text_;

        /**
         * <code>optional string text = 6;</code>
         */
        public final boolean hasText() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        /**
         * <code>optional string text = 6;</code>
         */
        public final String getText() {
            return text_;
        }

        /**
         * <code>optional string text = 6;</code>
         */
        public final ByteString
        getTextBytes() {
            return ByteString.copyFromUtf8(text_);
        }

        /**
         * <code>optional string text = 6;</code>
         *
         * @param value The text to set.
         */
        private void setText(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000010;
            text_ = value;
        }

        /**
         * <code>optional string text = 6;</code>
         */
        private void clearText() {
            bitField0_ = (bitField0_ & ~0x00000010);
            text_ = getDefaultInstance().getText();
        }

        /**
         * <code>optional string text = 6;</code>
         *
         * @param value The bytes for text to set.
         */
        private void setTextBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            text_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }

        public static final int UPLOAD_FILES_FIELD_NUMBER = 7;
        private Internal.ProtobufList<MessageUploadFile> uploadFiles_;

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        @Override
        public final List<MessageUploadFile> getUploadFilesList() {
            return uploadFiles_;
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        public final List<? extends MessageUploadFileOrBuilder>
        getUploadFilesOrBuilderList() {
            return uploadFiles_;
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        public final int getUploadFilesCount() {
            return uploadFiles_.size();
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        public final MessageUploadFile getUploadFiles(int index) {
            return uploadFiles_.get(index);
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        public final MessageUploadFileOrBuilder getUploadFilesOrBuilder(
                int index) {
            return uploadFiles_.get(index);
        }

        private void ensureUploadFilesIsMutable() {
            Internal.ProtobufList<MessageUploadFile> tmp = uploadFiles_;
            if (!tmp.isModifiable()) {
                uploadFiles_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        private void setUploadFiles(
                int index, MessageUploadFile value) {
            value.getClass();
            ensureUploadFilesIsMutable();
            uploadFiles_.set(index, value);
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        private void addUploadFiles(MessageUploadFile value) {
            value.getClass();
            ensureUploadFilesIsMutable();
            uploadFiles_.add(value);
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        private void addUploadFiles(
                int index, MessageUploadFile value) {
            value.getClass();
            ensureUploadFilesIsMutable();
            uploadFiles_.add(index, value);
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        private void addAllUploadFiles(
                Iterable<? extends MessageUploadFile> values) {
            ensureUploadFilesIsMutable();
            AbstractMessageLite.addAll(
                    values, uploadFiles_);
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        private void clearUploadFiles() {
            uploadFiles_ = emptyProtobufList();
        }

        /**
         * <code>repeated .MessageUploadFile upload_files = 7;</code>
         */
        private void removeUploadFiles(int index) {
            ensureUploadFilesIsMutable();
            uploadFiles_.remove(index);
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PBXMessageInput();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "localSid_",
                            "sessionId_",
                            "messageId_",
                            "fromNumber_",
                            "toNumbers_",
                            "text_",
                            "uploadFiles_",
                            MessageUploadFile.class,
                    };
                    String info =
                            "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0002\u0000"
                                    + "\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002"
                                    + "\u0004\u1208\u0003\u0005\u021a\u0006\u1208\u0004\u0007"
                                    + "\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<PBXMessageInput> parser = PARSER;
                    if (parser == null) {
                        synchronized (PBXMessageInput.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<>(
                                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static PBXMessageInput parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PBXMessageInput parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXMessageInput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PBXMessageInput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXMessageInput parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PBXMessageInput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXMessageInput parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PBXMessageInput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXMessageInput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PBXMessageInput parseDelimitedFrom(InputStream input,
                                                         ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXMessageInput parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PBXMessageInput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PBXMessageInput prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code PBXMessageInput}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PBXMessageInput, Builder> implements
                PBXMessageInputOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional string local_sid = 1;</code>
             */
            @Override
            public final boolean hasLocalSid() {
                return instance.hasLocalSid();
            }

            /**
             * <code>optional string local_sid = 1;</code>
             */
            @Override
            public final String getLocalSid() {
                return instance.getLocalSid();
            }

            /**
             * <code>optional string local_sid = 1;</code>
             */
            @Override
            public final ByteString
            getLocalSidBytes() {
                return instance.getLocalSidBytes();
            }

            /**
             * <code>optional string local_sid = 1;</code>
             *
             * @param value The localSid to set.
             */
            public final Builder setLocalSid(
                    String value) {
                copyOnWrite();
                instance.setLocalSid(value);
                return this;
            }

            /**
             * <code>optional string local_sid = 1;</code>
             */
            public final Builder clearLocalSid() {
                copyOnWrite();
                instance.clearLocalSid();
                return this;
            }

            /**
             * <code>optional string local_sid = 1;</code>
             *
             * @param value The bytes for localSid to set.
             */
            public final Builder setLocalSidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLocalSidBytes(value);
                return this;
            }

            /**
             * <code>optional string session_id = 2;</code>
             */
            @Override
            public final boolean hasSessionId() {
                return instance.hasSessionId();
            }

            /**
             * <code>optional string session_id = 2;</code>
             */
            @Override
            public final String getSessionId() {
                return instance.getSessionId();
            }

            /**
             * <code>optional string session_id = 2;</code>
             */
            @Override
            public final ByteString
            getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }

            /**
             * <code>optional string session_id = 2;</code>
             *
             * @param value The sessionId to set.
             */
            public final Builder setSessionId(
                    String value) {
                copyOnWrite();
                instance.setSessionId(value);
                return this;
            }

            /**
             * <code>optional string session_id = 2;</code>
             */
            public final Builder clearSessionId() {
                copyOnWrite();
                instance.clearSessionId();
                return this;
            }

            /**
             * <code>optional string session_id = 2;</code>
             *
             * @param value The bytes for sessionId to set.
             */
            public final Builder setSessionIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSessionIdBytes(value);
                return this;
            }

            /**
             * <code>optional string message_id = 3;</code>
             */
            @Override
            public final boolean hasMessageId() {
                return instance.hasMessageId();
            }

            /**
             * <code>optional string message_id = 3;</code>
             */
            @Override
            public final String getMessageId() {
                return instance.getMessageId();
            }

            /**
             * <code>optional string message_id = 3;</code>
             */
            @Override
            public final ByteString
            getMessageIdBytes() {
                return instance.getMessageIdBytes();
            }

            /**
             * <code>optional string message_id = 3;</code>
             *
             * @param value The messageId to set.
             */
            public final Builder setMessageId(
                    String value) {
                copyOnWrite();
                instance.setMessageId(value);
                return this;
            }

            /**
             * <code>optional string message_id = 3;</code>
             */
            public final Builder clearMessageId() {
                copyOnWrite();
                instance.clearMessageId();
                return this;
            }

            /**
             * <code>optional string message_id = 3;</code>
             *
             * @param value The bytes for messageId to set.
             */
            public final Builder setMessageIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMessageIdBytes(value);
                return this;
            }

            /**
             * <code>optional string from_number = 4;</code>
             */
            @Override
            public final boolean hasFromNumber() {
                return instance.hasFromNumber();
            }

            /**
             * <code>optional string from_number = 4;</code>
             */
            @Override
            public final String getFromNumber() {
                return instance.getFromNumber();
            }

            /**
             * <code>optional string from_number = 4;</code>
             */
            @Override
            public final ByteString
            getFromNumberBytes() {
                return instance.getFromNumberBytes();
            }

            /**
             * <code>optional string from_number = 4;</code>
             *
             * @param value The fromNumber to set.
             */
            public final Builder setFromNumber(
                    String value) {
                copyOnWrite();
                instance.setFromNumber(value);
                return this;
            }

            /**
             * <code>optional string from_number = 4;</code>
             */
            public final Builder clearFromNumber() {
                copyOnWrite();
                instance.clearFromNumber();
                return this;
            }

            /**
             * <code>optional string from_number = 4;</code>
             *
             * @param value The bytes for fromNumber to set.
             */
            public final Builder setFromNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFromNumberBytes(value);
                return this;
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             */
            @Override
            public final List<String>
            getToNumbersList() {
                return Collections.unmodifiableList(
                        instance.getToNumbersList());
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             */
            @Override
            public final int getToNumbersCount() {
                return instance.getToNumbersCount();
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             */
            @Override
            public final String getToNumbers(int index) {
                return instance.getToNumbers(index);
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             */
            @Override
            public final ByteString
            getToNumbersBytes(int index) {
                return instance.getToNumbersBytes(index);
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             *
             * @param index The index to set the value at.
             * @param value The toNumbers to set.
             */
            public final Builder setToNumbers(
                    int index, String value) {
                copyOnWrite();
                instance.setToNumbers(index, value);
                return this;
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             *
             * @param value The toNumbers to add.
             */
            public final Builder addToNumbers(
                    String value) {
                copyOnWrite();
                instance.addToNumbers(value);
                return this;
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             *
             * @param values The toNumbers to add.
             */
            public final Builder addAllToNumbers(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllToNumbers(values);
                return this;
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             */
            public final Builder clearToNumbers() {
                copyOnWrite();
                instance.clearToNumbers();
                return this;
            }

            /**
             * <code>repeated string to_numbers = 5;</code>
             *
             * @param value The bytes of the toNumbers to add.
             */
            public final Builder addToNumbersBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addToNumbersBytes(value);
                return this;
            }

            /**
             * <code>optional string text = 6;</code>
             */
            @Override
            public final boolean hasText() {
                return instance.hasText();
            }

            /**
             * <code>optional string text = 6;</code>
             */
            @Override
            public final String getText() {
                return instance.getText();
            }

            /**
             * <code>optional string text = 6;</code>
             */
            @Override
            public final ByteString
            getTextBytes() {
                return instance.getTextBytes();
            }

            /**
             * <code>optional string text = 6;</code>
             *
             * @param value The text to set.
             */
            public final Builder setText(
                    String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }

            /**
             * <code>optional string text = 6;</code>
             */
            public final Builder clearText() {
                copyOnWrite();
                instance.clearText();
                return this;
            }

            /**
             * <code>optional string text = 6;</code>
             *
             * @param value The bytes for text to set.
             */
            public final Builder setTextBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTextBytes(value);
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            @Override
            public final List<MessageUploadFile> getUploadFilesList() {
                return Collections.unmodifiableList(
                        instance.getUploadFilesList());
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            @Override
            public final int getUploadFilesCount() {
                return instance.getUploadFilesCount();
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            @Override
            public final MessageUploadFile getUploadFiles(int index) {
                return instance.getUploadFiles(index);
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder setUploadFiles(
                    int index, MessageUploadFile value) {
                copyOnWrite();
                instance.setUploadFiles(index, value);
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder setUploadFiles(
                    int index, MessageUploadFile.Builder builderForValue) {
                copyOnWrite();
                instance.setUploadFiles(index, builderForValue.build());
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder addUploadFiles(MessageUploadFile value) {
                copyOnWrite();
                instance.addUploadFiles(value);
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder addUploadFiles(
                    int index, MessageUploadFile value) {
                copyOnWrite();
                instance.addUploadFiles(index, value);
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder addUploadFiles(
                    MessageUploadFile.Builder builderForValue) {
                copyOnWrite();
                instance.addUploadFiles(builderForValue.build());
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder addUploadFiles(
                    int index, MessageUploadFile.Builder builderForValue) {
                copyOnWrite();
                instance.addUploadFiles(index, builderForValue.build());
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder addAllUploadFiles(
                    Iterable<? extends MessageUploadFile> values) {
                copyOnWrite();
                instance.addAllUploadFiles(values);
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder clearUploadFiles() {
                copyOnWrite();
                instance.clearUploadFiles();
                return this;
            }

            /**
             * <code>repeated .MessageUploadFile upload_files = 7;</code>
             */
            public final Builder removeUploadFiles(int index) {
                copyOnWrite();
                instance.removeUploadFiles(index);
                return this;
            }
        }

        private static final PBXMessageInput DEFAULT_INSTANCE;

        static {
            PBXMessageInput defaultInstance = new PBXMessageInput();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    PBXMessageInput.class, defaultInstance);
        }

        public static PBXMessageInput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<PBXMessageInput> PARSER;

        public static Parser<PBXMessageInput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class MessageUploadFile
            extends GeneratedMessageLite<MessageUploadFile, MessageUploadFile.Builder> implements MessageUploadFileOrBuilder {
        private MessageUploadFile() {
        }

        private int bitField0_;
        public static final int LOCAL_FILE_PATH_FIELD_NUMBER = 1;
        private String localFilePath_;

        @Override
        public final boolean hasLocalFilePath() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public final String getLocalFilePath() {
            return localFilePath_;
        }

        @Override
        public final ByteString getLocalFilePathBytes() {
            return ByteString.copyFromUtf8(localFilePath_);
        }

        private void setLocalFilePath(String localFilePath) {
            localFilePath.getClass();
            bitField0_ |= 0x00000001;
            localFilePath_ = localFilePath;
        }

        private void clearLocalFilePath() {
            bitField0_ = (bitField0_ & ~0x00000001);
            localFilePath_ = getDefaultInstance().getLocalFilePath();
        }

        private void setLocalFilePathBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            localFilePath_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        {
            localFilePath_ = "";
        }

        public static final int FILE_TYPE_FIELD_NUMBER = 2;
        private int fileType_;

        @Override
        public final boolean hasFileType() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public final int getFileType() {
            return fileType_;
        }

        private void setFileType(int fileType) {
            bitField0_ |= 0x00000002;
            fileType_ = fileType;
        }

        private void clearFileType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            fileType_ = 0;
        }

        public static final int LENINSECONDS_FIELD_NUMBER = 3;
        private int lenInSeconds_;

        @Override
        public final boolean hasLenInSeconds() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public final int getLenInSeconds() {
            return lenInSeconds_;
        }

        private void setLenInSeconds(int lenInSeconds) {
            bitField0_ |= 0x00000004;
            lenInSeconds_ = lenInSeconds;
        }

        private void clearLenInSeconds() {
            bitField0_ = (bitField0_ & ~0x00000004);
            lenInSeconds_ = 0;
        }

        public static MessageUploadFile parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageUploadFile parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageUploadFile parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageUploadFile parseFrom(
                ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageUploadFile parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageUploadFile parseFrom(
                byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageUploadFile parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageUploadFile parseFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageUploadFile parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageUploadFile parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageUploadFile parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageUploadFile parseFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageUploadFile.Builder newBuilder() {
            return (MessageUploadFile.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageUploadFile.Builder newBuilder(MessageUploadFile prototype) {
            return (MessageUploadFile.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        MessageUploadFile, MessageUploadFile.Builder>
                implements
                MessageUploadFileOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasLocalFilePath() {
                return instance.hasLocalFilePath();
            }

            @Override
            public final String getLocalFilePath() {
                return instance.getLocalFilePath();
            }

            @Override
            public final ByteString getLocalFilePathBytes() {
                return instance.getLocalFilePathBytes();
            }

            public final MessageUploadFile.Builder setLocalFilePath(String value) {
                copyOnWrite();
                instance.setLocalFilePath(value);
                return this;
            }

            public final MessageUploadFile.Builder clearLocalFilePath() {
                copyOnWrite();
                instance.clearLocalFilePath();
                return this;
            }

            public final MessageUploadFile.Builder setLocalFilePathBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLocalFilePathBytes(value);
                return this;
            }

            @Override
            public final boolean hasFileType() {
                return instance.hasFileType();
            }

            @Override
            public final int getFileType() {
                return instance.getFileType();
            }

            public final MessageUploadFile.Builder setFileType(int value) {
                copyOnWrite();
                instance.setFileType(value);
                return this;
            }

            public final MessageUploadFile.Builder clearFileType() {
                copyOnWrite();
                instance.clearFileType();
                return this;
            }

            @Override
            public final boolean hasLenInSeconds() {
                return instance.hasLenInSeconds();
            }

            @Override
            public final int getLenInSeconds() {
                return instance.getLenInSeconds();
            }

            public final MessageUploadFile.Builder setLenInSeconds(int value) {
                copyOnWrite();
                instance.setLenInSeconds(value);
                return this;
            }

            public final MessageUploadFile.Builder clearLenInSeconds() {
                copyOnWrite();
                instance.clearLenInSeconds();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MessageUploadFile();
                }
                case NEW_BUILDER: {
                    return new MessageUploadFile.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "localFilePath_",
                            "fileType_",
                            "lenInSeconds_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000" +
                                    "\u0002\u1004\u0001\u0003\u1004\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<MessageUploadFile> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageUploadFile.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<MessageUploadFile>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final MessageUploadFile DEFAULT_INSTANCE;

        static {
            MessageUploadFile defaultInstance = new MessageUploadFile();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MessageUploadFile.class, defaultInstance);
        }

        public static MessageUploadFile getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MessageUploadFile> PARSER;

        public static Parser<MessageUploadFile> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface WebFileIndexOrBuilder extends MessageLiteOrBuilder {
        boolean getIsDownloadPreview();

        String getMsgId();

        ByteString getMsgIdBytes();

        String getSessionId();

        ByteString getSessionIdBytes();

        String getWebFileid();

        ByteString getWebFileidBytes();

        String getFileId();

        ByteString getFileIdBytes();

        boolean hasMsgId();

        boolean hasSessionId();

        boolean hasWebFileid();

        boolean hasFileId();

        boolean hasIsDownloadPreview();
    }

    public static final class WebFileIndex extends GeneratedMessageLite<WebFileIndex, WebFileIndex.Builder> implements WebFileIndexOrBuilder {

        private static final WebFileIndex DEFAULT_INSTANCE;
        public static final int FILE_ID_FIELD_NUMBER = 4;
        public static final int IS_DOWNLOAD_PREVIEW_FIELD_NUMBER = 5;
        public static final int MSG_ID_FIELD_NUMBER = 1;
        private static volatile Parser<WebFileIndex> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int WEB_FILEID_FIELD_NUMBER = 3;
        private int bitField0_;
        private boolean isDownloadPreview_;
        private String msgId_;
        private String sessionId_;
        private String webFileid_;
        private String fileId_;

        public static final class Builder extends GeneratedMessageLite.Builder<WebFileIndex, Builder> implements WebFileIndexOrBuilder {
            private Builder() {
                super(WebFileIndex.DEFAULT_INSTANCE);
            }

            public boolean hasMsgId() {
                return ((WebFileIndex) this.instance).hasMsgId();
            }

            public String getMsgId() {
                return ((WebFileIndex) this.instance).getMsgId();
            }

            public ByteString getMsgIdBytes() {
                return ((WebFileIndex) this.instance).getMsgIdBytes();
            }

            public Builder setMsgId(String value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setMsgId(value);
                return this;
            }

            public Builder clearMsgId() {
                copyOnWrite();
                ((WebFileIndex) this.instance).clearMsgId();
                return this;
            }

            public Builder setMsgIdBytes(ByteString value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setMsgIdBytes(value);
                return this;
            }

            public boolean hasSessionId() {
                return ((WebFileIndex) this.instance).hasSessionId();
            }

            public String getSessionId() {
                return ((WebFileIndex) this.instance).getSessionId();
            }

            public ByteString getSessionIdBytes() {
                return ((WebFileIndex) this.instance).getSessionIdBytes();
            }

            public Builder setSessionId(String value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((WebFileIndex) this.instance).clearSessionId();
                return this;
            }

            public Builder setSessionIdBytes(ByteString value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setSessionIdBytes(value);
                return this;
            }

            public boolean hasWebFileid() {
                return ((WebFileIndex) this.instance).hasWebFileid();
            }

            public String getWebFileid() {
                return ((WebFileIndex) this.instance).getWebFileid();
            }

            public ByteString getWebFileidBytes() {
                return ((WebFileIndex) this.instance).getWebFileidBytes();
            }

            public Builder setWebFileid(String value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setWebFileid(value);
                return this;
            }

            public Builder clearWebFileid() {
                copyOnWrite();
                ((WebFileIndex) this.instance).clearWebFileid();
                return this;
            }

            public Builder setWebFileidBytes(ByteString value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setWebFileidBytes(value);
                return this;
            }

            public boolean hasFileId() {
                return ((WebFileIndex) this.instance).hasFileId();
            }

            public String getFileId() {
                return ((WebFileIndex) this.instance).getFileId();
            }

            public ByteString getFileIdBytes() {
                return ((WebFileIndex) this.instance).getFileIdBytes();
            }

            public Builder setFileId(String value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setFileId(value);
                return this;
            }

            public Builder clearFileId() {
                copyOnWrite();
                ((WebFileIndex) this.instance).clearFileId();
                return this;
            }

            public Builder setFileIdBytes(ByteString value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setFileIdBytes(value);
                return this;
            }

            public boolean hasIsDownloadPreview() {
                return ((WebFileIndex) this.instance).hasIsDownloadPreview();
            }

            public boolean getIsDownloadPreview() {
                return ((WebFileIndex) this.instance).getIsDownloadPreview();
            }

            public Builder setIsDownloadPreview(boolean value) {
                copyOnWrite();
                ((WebFileIndex) this.instance).setIsDownloadPreview(value);
                return this;
            }

            public Builder clearIsDownloadPreview() {
                copyOnWrite();
                ((WebFileIndex) this.instance).clearIsDownloadPreview();
                return this;
            }
        }

        private WebFileIndex() {
            this.msgId_ = "";
            this.sessionId_ = "";
            this.webFileid_ = "";
            this.fileId_ = "";
        }

        public boolean hasMsgId() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getMsgId() {
            return this.msgId_;
        }

        public ByteString getMsgIdBytes() {
            return ByteString.copyFromUtf8(this.msgId_);
        }

        private void setMsgId(String value) {
            if (value != null) {
                this.bitField0_ |= 1;
                this.msgId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMsgId() {
            this.bitField0_ &= -2;
            this.msgId_ = getDefaultInstance().getMsgId();
        }

        private void setMsgIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.msgId_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        public boolean hasSessionId() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getSessionId() {
            return this.sessionId_;
        }

        public ByteString getSessionIdBytes() {
            return ByteString.copyFromUtf8(this.sessionId_);
        }

        private void setSessionId(String value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.sessionId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSessionId() {
            this.bitField0_ &= -3;
            this.sessionId_ = getDefaultInstance().getSessionId();
        }

        private void setSessionIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.sessionId_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        public boolean hasWebFileid() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getWebFileid() {
            return this.webFileid_;
        }

        public ByteString getWebFileidBytes() {
            return ByteString.copyFromUtf8(this.webFileid_);
        }

        private void setWebFileid(String value) {
            if (value != null) {
                this.bitField0_ |= 4;
                this.webFileid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearWebFileid() {
            this.bitField0_ &= -5;
            this.webFileid_ = getDefaultInstance().getWebFileid();
        }

        private void setWebFileidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.webFileid_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        public boolean hasFileId() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getFileId() {
            return this.fileId_;
        }

        public ByteString getFileIdBytes() {
            return ByteString.copyFromUtf8(this.fileId_);
        }

        private void setFileId(String value) {
            if (value != null) {
                this.bitField0_ |= 8;
                this.fileId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearFileId() {
            this.bitField0_ &= -9;
            this.fileId_ = getDefaultInstance().getFileId();
        }

        private void setFileIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fileId_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public boolean hasIsDownloadPreview() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean getIsDownloadPreview() {
            return this.isDownloadPreview_;
        }

        private void setIsDownloadPreview(boolean value) {
            this.bitField0_ |= 16;
            this.isDownloadPreview_ = value;
        }

        private void clearIsDownloadPreview() {
            this.bitField0_ &= -17;
            this.isDownloadPreview_ = false;
        }

        public static WebFileIndex parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WebFileIndex parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WebFileIndex parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WebFileIndex parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WebFileIndex parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WebFileIndex parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WebFileIndex parseFrom(InputStream input) throws IOException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WebFileIndex parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WebFileIndex parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static WebFileIndex parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WebFileIndex) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WebFileIndex parseFrom(CodedInputStream input) throws IOException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WebFileIndex parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WebFileIndex) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(WebFileIndex prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new WebFileIndex();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1007\u0004", new Object[]{"bitField0_", "msgId_", "sessionId_", "webFileid_", "fileId_", "isDownloadPreview_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<WebFileIndex> parser = PARSER;
                    if (parser == null) {
                        synchronized (WebFileIndex.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DEFAULT_INSTANCE = new WebFileIndex();
            GeneratedMessageLite.registerDefaultInstance(WebFileIndex.class, DEFAULT_INSTANCE);
        }

        public static WebFileIndex getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<WebFileIndex> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  public interface DeleteMessageParamInputOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string localSid = 1;</code>
     * @return Whether the localSid field is set.
     */
    boolean hasLocalSid();
    /**
     * <code>optional string localSid = 1;</code>
     * @return The localSid.
     */
    java.lang.String getLocalSid();
    /**
     * <code>optional string localSid = 1;</code>
     * @return The bytes for localSid.
     */
    us.google.protobuf.ByteString
        getLocalSidBytes();

    /**
     * <code>optional string sessionId = 2;</code>
     * @return Whether the sessionId field is set.
     */
    boolean hasSessionId();
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The sessionId.
     */
    java.lang.String getSessionId();
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The bytes for sessionId.
     */
    us.google.protobuf.ByteString
        getSessionIdBytes();

    /**
     * <code>repeated string messageIds = 3;</code>
     * @return A list containing the messageIds.
     */
    java.util.List<java.lang.String>
        getMessageIdsList();
    /**
     * <code>repeated string messageIds = 3;</code>
     * @return The count of messageIds.
     */
    int getMessageIdsCount();
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the element to return.
     * @return The messageIds at the given index.
     */
    java.lang.String getMessageIds(int index);
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the messageIds at the given index.
     */
    us.google.protobuf.ByteString
        getMessageIdsBytes(int index);
  }

  public static final class DeleteMessageParamInput extends
      us.google.protobuf.GeneratedMessageLite<
          DeleteMessageParamInput, DeleteMessageParamInput.Builder> implements
      DeleteMessageParamInputOrBuilder {
    private DeleteMessageParamInput() {
      localSid_ = "";
      sessionId_ = "";
      messageIds_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int LOCAL_SID_FIELD_NUMBER = 1;
    private java.lang.String localSid_;
    /**
     * <code>optional string localSid = 1;</code>
     * @return Whether the localSid field is set.
     */
    @java.lang.Override
    public boolean hasLocalSid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @return The localSid.
     */
    @java.lang.Override
    public java.lang.String getLocalSid() {
      return localSid_;
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @return The bytes for localSid.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getLocalSidBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(localSid_);
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @param value The localSid to set.
     */
    private void setLocalSid(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      localSid_ = value;
    }
    /**
     * <code>optional string localSid = 1;</code>
     */
    private void clearLocalSid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      localSid_ = getDefaultInstance().getLocalSid();
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @param value The bytes for localSid to set.
     */
    private void setLocalSidBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      localSid_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 2;
    private java.lang.String sessionId_;
    /**
     * <code>optional string sessionId = 2;</code>
     * @return Whether the sessionId field is set.
     */
    @java.lang.Override
    public boolean hasSessionId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The sessionId.
     */
    @java.lang.Override
    public java.lang.String getSessionId() {
      return sessionId_;
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The bytes for sessionId.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getSessionIdBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(sessionId_);
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @param value The sessionId to set.
     */
    private void setSessionId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      sessionId_ = value;
    }
    /**
     * <code>optional string sessionId = 2;</code>
     */
    private void clearSessionId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      sessionId_ = getDefaultInstance().getSessionId();
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @param value The bytes for sessionId to set.
     */
    private void setSessionIdBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      sessionId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int MESSAGE_IDS_FIELD_NUMBER = 3;
    private us.google.protobuf.Internal.ProtobufList<java.lang.String> messageIds_;
    /**
     * <code>repeated string messageIds = 3;</code>
     * @return A list containing the messageIds.
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getMessageIdsList() {
      return messageIds_;
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @return The count of messageIds.
     */
    @java.lang.Override
    public int getMessageIdsCount() {
      return messageIds_.size();
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the element to return.
     * @return The messageIds at the given index.
     */
    @java.lang.Override
    public java.lang.String getMessageIds(int index) {
      return messageIds_.get(index);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the messageIds at the given index.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getMessageIdsBytes(int index) {
      return us.google.protobuf.ByteString.copyFromUtf8(
          messageIds_.get(index));
    }
    private void ensureMessageIdsIsMutable() {
      us.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = messageIds_;
      if (!tmp.isModifiable()) {
        messageIds_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index to set the value at.
     * @param value The messageIds to set.
     */
    private void setMessageIds(
        int index, java.lang.String value) {
      value.getClass();
  ensureMessageIdsIsMutable();
      messageIds_.set(index, value);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param value The messageIds to add.
     */
    private void addMessageIds(
        java.lang.String value) {
      value.getClass();
  ensureMessageIdsIsMutable();
      messageIds_.add(value);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param values The messageIds to add.
     */
    private void addAllMessageIds(
        java.lang.Iterable<java.lang.String> values) {
      ensureMessageIdsIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, messageIds_);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     */
    private void clearMessageIds() {
      messageIds_ = emptyProtobufList();
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param value The bytes of the messageIds to add.
     */
    private void addMessageIdsBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ensureMessageIdsIsMutable();
      messageIds_.add(value.toStringUtf8());
    }

    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput, Builder> implements
        com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInputOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string localSid = 1;</code>
       * @return Whether the localSid field is set.
       */
      @java.lang.Override
      public boolean hasLocalSid() {
        return instance.hasLocalSid();
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @return The localSid.
       */
      @java.lang.Override
      public java.lang.String getLocalSid() {
        return instance.getLocalSid();
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @return The bytes for localSid.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getLocalSidBytes() {
        return instance.getLocalSidBytes();
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @param value The localSid to set.
       * @return This builder for chaining.
       */
      public Builder setLocalSid(
          java.lang.String value) {
        copyOnWrite();
        instance.setLocalSid(value);
        return this;
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearLocalSid() {
        copyOnWrite();
        instance.clearLocalSid();
        return this;
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @param value The bytes for localSid to set.
       * @return This builder for chaining.
       */
      public Builder setLocalSidBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLocalSidBytes(value);
        return this;
      }

      /**
       * <code>optional string sessionId = 2;</code>
       * @return Whether the sessionId field is set.
       */
      @java.lang.Override
      public boolean hasSessionId() {
        return instance.hasSessionId();
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @return The sessionId.
       */
      @java.lang.Override
      public java.lang.String getSessionId() {
        return instance.getSessionId();
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @return The bytes for sessionId.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getSessionIdBytes() {
        return instance.getSessionIdBytes();
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @param value The sessionId to set.
       * @return This builder for chaining.
       */
      public Builder setSessionId(
          java.lang.String value) {
        copyOnWrite();
        instance.setSessionId(value);
        return this;
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSessionId() {
        copyOnWrite();
        instance.clearSessionId();
        return this;
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @param value The bytes for sessionId to set.
       * @return This builder for chaining.
       */
      public Builder setSessionIdBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSessionIdBytes(value);
        return this;
      }

      /**
       * <code>repeated string messageIds = 3;</code>
       * @return A list containing the messageIds.
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getMessageIdsList() {
        return java.util.Collections.unmodifiableList(
            instance.getMessageIdsList());
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @return The count of messageIds.
       */
      @java.lang.Override
      public int getMessageIdsCount() {
        return instance.getMessageIdsCount();
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param index The index of the element to return.
       * @return The messageIds at the given index.
       */
      @java.lang.Override
      public java.lang.String getMessageIds(int index) {
        return instance.getMessageIds(index);
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param index The index of the value to return.
       * @return The bytes of the messageIds at the given index.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getMessageIdsBytes(int index) {
        return instance.getMessageIdsBytes(index);
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param index The index to set the value at.
       * @param value The messageIds to set.
       * @return This builder for chaining.
       */
      public Builder setMessageIds(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setMessageIds(index, value);
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param value The messageIds to add.
       * @return This builder for chaining.
       */
      public Builder addMessageIds(
          java.lang.String value) {
        copyOnWrite();
        instance.addMessageIds(value);
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param values The messageIds to add.
       * @return This builder for chaining.
       */
      public Builder addAllMessageIds(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllMessageIds(values);
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearMessageIds() {
        copyOnWrite();
        instance.clearMessageIds();
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param value The bytes of the messageIds to add.
       * @return This builder for chaining.
       */
      public Builder addMessageIdsBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addMessageIdsBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "localSid_",
              "sessionId_",
              "messageIds_",
            };
            java.lang.String info =
                "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u021a";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput> parser = PARSER;
          if (parser == null) {
            synchronized (com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DeleteMessageParamInput();
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          DeleteMessageParamInput.class, DEFAULT_INSTANCE);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<DeleteMessageParamInput> PARSER;

    public static us.google.protobuf.Parser<com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public static final class DeleteMessageOutput extends
      GeneratedMessageLite<
          DeleteMessageOutput, DeleteMessageOutput.Builder> implements
      DeleteMessageOutputOrBuilder {
    private DeleteMessageOutput() {
      reqId_ = "";
      deletedMessages_ = emptyProtobufList();
      pendingMessages_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int REQ_ID_FIELD_NUMBER = 1;
    private String reqId_;
    /**
     * <code>optional string req_id = 1;</code>
     * @return Whether the reqId field is set.
     */
    @Override
    public final boolean hasReqId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @return The reqId.
     */
    @Override
    public final String getReqId() {
      return reqId_;
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @return The bytes for reqId.
     */
    @Override
    public final ByteString
        getReqIdBytes() {
      return ByteString.copyFromUtf8(reqId_);
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @param value The reqId to set.
     */
    private void setReqId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      reqId_ = value;
    }
    /**
     * <code>optional string req_id = 1;</code>
     */
    private void clearReqId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      reqId_ = getDefaultInstance().getReqId();
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @param value The bytes for reqId to set.
     */
    private void setReqIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      reqId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int FRONT_MESSAGE_DELETED_FIELD_NUMBER = 2;
    private boolean frontMessageDeleted_;
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return Whether the frontMessageDeleted field is set.
     */
    @Override
    public final boolean hasFrontMessageDeleted() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return The frontMessageDeleted.
     */
    @Override
    public final boolean getFrontMessageDeleted() {
      return frontMessageDeleted_;
    }
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @param value The frontMessageDeleted to set.
     */
    private void setFrontMessageDeleted(boolean value) {
      bitField0_ |= 0x00000002;
      frontMessageDeleted_ = value;
    }
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     */
    private void clearFrontMessageDeleted() {
      bitField0_ = (bitField0_ & ~0x00000002);
      frontMessageDeleted_ = false;
    }

    public static final int DELETED_MESSAGES_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String>
      deletedMessages_ = emptyProtobufList();
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final List<String> getDeletedMessagesList() {
      return deletedMessages_;
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final int getDeletedMessagesCount() {
      return deletedMessages_.size();
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final String getDeletedMessages(int index) {
      return deletedMessages_.get(index);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final ByteString
        getDeletedMessagesBytes(int index) {
      return ByteString.copyFromUtf8(deletedMessages_.get(index));
    }
    private void ensureDeletedMessagesIsMutable() {
      Internal.ProtobufList<String> tmp = deletedMessages_;
      if (!tmp.isModifiable()) {
        deletedMessages_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param index The index to set the value at.
     * @param value The deletedMessages to set.
     */
    private void setDeletedMessages(
        int index, String value) {
      value.getClass();
  ensureDeletedMessagesIsMutable();
      deletedMessages_.set(index, value);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param value The deletedMessages to add.
     */
    private void addDeletedMessages(
        String value) {
      value.getClass();
  ensureDeletedMessagesIsMutable();
      deletedMessages_.add(value);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param values The deletedMessages to add.
     */
    private void addAllDeletedMessages(
        Iterable<String> values) {
      ensureDeletedMessagesIsMutable();
      AbstractMessageLite.addAll(
          values, deletedMessages_);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    private void clearDeletedMessages() {
      deletedMessages_ = emptyProtobufList();
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param value The bytes of the deletedMessages to add.
     */
    private void addDeletedMessagesBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ensureDeletedMessagesIsMutable();
      deletedMessages_.add(value.toStringUtf8());
    }

    public static final int PENDING_MESSAGES_FIELD_NUMBER = 4;
  private Internal.ProtobufList<String>
      pendingMessages_ = emptyProtobufList();
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final List<String> getPendingMessagesList() {
      return pendingMessages_;
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final int getPendingMessagesCount() {
      return pendingMessages_.size();
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final String getPendingMessages(int index) {
      return pendingMessages_.get(index);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final ByteString
        getPendingMessagesBytes(int index) {
      return ByteString.copyFromUtf8(pendingMessages_.get(index));
    }
    private void ensurePendingMessagesIsMutable() {
      Internal.ProtobufList<String> tmp = pendingMessages_;
      if (!tmp.isModifiable()) {
        pendingMessages_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param index The index to set the value at.
     * @param value The pendingMessages to set.
     */
    private void setPendingMessages(
        int index, String value) {
      value.getClass();
  ensurePendingMessagesIsMutable();
      pendingMessages_.set(index, value);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param value The pendingMessages to add.
     */
    private void addPendingMessages(
        String value) {
      value.getClass();
  ensurePendingMessagesIsMutable();
      pendingMessages_.add(value);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param values The pendingMessages to add.
     */
    private void addAllPendingMessages(
        Iterable<String> values) {
      ensurePendingMessagesIsMutable();
      AbstractMessageLite.addAll(
          values, pendingMessages_);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    private void clearPendingMessages() {
      pendingMessages_ = emptyProtobufList();
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param value The bytes of the pendingMessages to add.
     */
    private void addPendingMessagesBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ensurePendingMessagesIsMutable();
      pendingMessages_.add(value.toStringUtf8());
    }

  public static DeleteMessageOutput parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DeleteMessageOutput parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DeleteMessageOutput parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DeleteMessageOutput parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DeleteMessageOutput parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeleteMessageOutput parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DeleteMessageOutput parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DeleteMessageOutput parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DeleteMessageOutput prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

   @Override
    protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeleteMessageOutput();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "reqId_",
            "frontMessageDeleted_",
            "deletedMessages_",
            "pendingMessages_",
          };
          String info =
              "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0002\u0000\u0001\u1208\u0000\u0002" +
              "\u1007\u0001\u0003\u021a\u0004\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DeleteMessageOutput> parser = PARSER;
        if (parser == null) {
          synchronized (DeleteMessageOutput.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new DefaultInstanceBasedParser<DeleteMessageOutput>(
                          DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


    public static final class Builder extends
        GeneratedMessageLite.Builder<
          DeleteMessageOutput, DeleteMessageOutput.Builder> implements
        DeleteMessageOutputOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string req_id = 1;</code>
       * @return Whether the reqId field is set.
       */
      @Override
      public final boolean hasReqId() {
        return instance.hasReqId();
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @return The reqId.
       */
      @Override
      public final String getReqId() {
        return instance.getReqId();
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @return The bytes for reqId.
       */
      @Override
      public final ByteString
          getReqIdBytes() {
        return instance.getReqIdBytes();
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @param value The reqId to set.
       * @return This builder for chaining.
       */
      public final Builder setReqId(
          String value) {
        copyOnWrite();
        instance.setReqId(value);
        return this;
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @return This builder for chaining.
       */
      public final Builder clearReqId() {
        copyOnWrite();
        instance.clearReqId();
        return this;
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @param value The bytes for reqId to set.
       * @return This builder for chaining.
       */
      public final Builder setReqIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setReqIdBytes(value);
        return this;
      }

      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @return Whether the frontMessageDeleted field is set.
       */
      @Override
      public final boolean hasFrontMessageDeleted() {
        return instance.hasFrontMessageDeleted();
      }
      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @return The frontMessageDeleted.
       */
      @Override
      public final boolean getFrontMessageDeleted() {
        return instance.getFrontMessageDeleted();
      }
      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @param value The frontMessageDeleted to set.
       * @return This builder for chaining.
       */
      public final Builder setFrontMessageDeleted(boolean value) {
        copyOnWrite();
        instance.setFrontMessageDeleted(value);
        return this;
      }
      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @return This builder for chaining.
       */
      public final Builder clearFrontMessageDeleted() {
        copyOnWrite();
        instance.clearFrontMessageDeleted();
        return this;
      }

      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final java.util.List<String>
          getDeletedMessagesList() {
        return java.util.Collections.unmodifiableList(
            instance.getDeletedMessagesList());
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final int getDeletedMessagesCount() {
        return instance.getDeletedMessagesCount();
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final String getDeletedMessages(int index) {
        return instance.getDeletedMessages(index);
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final ByteString
          getDeletedMessagesBytes(int index) {
        return instance.getDeletedMessagesBytes(index);
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param index The index to set the value at.
       * @param value The deletedMessages to set.
       * @return This builder for chaining.
       */
      public final Builder setDeletedMessages(
          int index, String value) {
        copyOnWrite();
        instance.setDeletedMessages(index, value);
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param value The deletedMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addDeletedMessages(
          String value) {
        copyOnWrite();
        instance.addDeletedMessages(value);
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param values The deletedMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addAllDeletedMessages(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllDeletedMessages(values);
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @return This builder for chaining.
       */
      public final Builder clearDeletedMessages() {
        copyOnWrite();
        instance.clearDeletedMessages();
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param value The bytes of the deletedMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addDeletedMessagesBytes(
          ByteString value) {
        copyOnWrite();
        instance.addDeletedMessagesBytes(value);
        return this;
      }

      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final java.util.List<String>
          getPendingMessagesList() {
        return java.util.Collections.unmodifiableList(
            instance.getPendingMessagesList());
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final int getPendingMessagesCount() {
        return instance.getPendingMessagesCount();
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final String getPendingMessages(int index) {
        return instance.getPendingMessages(index);
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final ByteString
          getPendingMessagesBytes(int index) {
        return instance.getPendingMessagesBytes(index);
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param index The index to set the value at.
       * @param value The pendingMessages to set.
       * @return This builder for chaining.
       */
      public final Builder setPendingMessages(
          int index, String value) {
        copyOnWrite();
        instance.setPendingMessages(index, value);
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param value The pendingMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addPendingMessages(
          String value) {
        copyOnWrite();
        instance.addPendingMessages(value);
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param values The pendingMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addAllPendingMessages(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllPendingMessages(values);
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @return This builder for chaining.
       */
      public final Builder clearPendingMessages() {
        copyOnWrite();
        instance.clearPendingMessages();
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param value The bytes of the pendingMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addPendingMessagesBytes(
          ByteString value) {
        copyOnWrite();
        instance.addPendingMessagesBytes(value);
        return this;
      }

    }
    private static final DeleteMessageOutput DEFAULT_INSTANCE;
    static {
      DeleteMessageOutput defaultInstance = new DeleteMessageOutput();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        DeleteMessageOutput.class, defaultInstance);
    }

    public static DeleteMessageOutput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DeleteMessageOutput> PARSER;

    public static Parser<DeleteMessageOutput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DeleteMessageOutputOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string req_id = 1;</code>
     * @return Whether the reqId field is set.
     */
    boolean hasReqId();
    /**
     * <code>optional string req_id = 1;</code>
     * @return The reqId.
     */
    String getReqId();
    /**
     * <code>optional string req_id = 1;</code>
     * @return The bytes for reqId.
     */
    ByteString
        getReqIdBytes();

    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return Whether the frontMessageDeleted field is set.
     */
    boolean hasFrontMessageDeleted();
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return The frontMessageDeleted.
     */
    boolean getFrontMessageDeleted();

    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @return A list containing the deletedMessages.
     */
    java.util.List<String>
        getDeletedMessagesList();
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @return The count of deletedMessages.
     */
    int getDeletedMessagesCount();
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param index The index of the element to return.
     * @return The deletedMessages at the given index.
     */
    String getDeletedMessages(int index);
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the deletedMessages at the given index.
     */
    ByteString
        getDeletedMessagesBytes(int index);

    /**
     * <code>repeated string pending_messages = 4;</code>
     * @return A list containing the pendingMessages.
     */
    java.util.List<String>
        getPendingMessagesList();
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @return The count of pendingMessages.
     */
    int getPendingMessagesCount();
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param index The index of the element to return.
     * @return The pendingMessages at the given index.
     */
    String getPendingMessages(int index);
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the pendingMessages at the given index.
     */
    ByteString
        getPendingMessagesBytes(int index);
  }

    public interface MessagesPageInfoOrBuilder extends MessageLiteOrBuilder {
        int getActualCountLoaded();

        int getBeginIndex();

        boolean hasActualCountLoaded();

        boolean hasBeginIndex();
    }

    public static final class MessagesPageInfo extends GeneratedMessageLite<MessagesPageInfo, MessagesPageInfo.Builder> implements MessagesPageInfoOrBuilder {
        public static final int ACTUAL_COUNT_LOADED_FIELD_NUMBER = 2;
        public static final int BEGIN_INDEX_FIELD_NUMBER = 1;
        private static final MessagesPageInfo DEFAULT_INSTANCE;
        private static volatile Parser<MessagesPageInfo> PARSER = null;
        private int actualCountLoaded_;
        private int bitField0_;
        private int beginIndex_;

        private MessagesPageInfo() {
        }

        @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
        public boolean hasBeginIndex() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
        public int getBeginIndex() {
            return this.beginIndex_;
        }

        private void setBeginIndex(int value) {
            this.bitField0_ |= 1;
            this.beginIndex_ = value;
        }

        private void clearBeginIndex() {
            this.bitField0_ &= -2;
            this.beginIndex_ = 0;
        }

        @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
        public boolean hasActualCountLoaded() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
        public int getActualCountLoaded() {
            return this.actualCountLoaded_;
        }

        private void setActualCountLoaded(int value) {
            this.bitField0_ |= 2;
            this.actualCountLoaded_ = value;
        }

        private void clearActualCountLoaded() {
            this.bitField0_ &= -3;
            this.actualCountLoaded_ = 0;
        }

        public static MessagesPageInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessagesPageInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessagesPageInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessagesPageInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessagesPageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessagesPageInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessagesPageInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessagesPageInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessagesPageInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessagesPageInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessagesPageInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessagesPageInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MessagesPageInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MessagesPageInfo, Builder> implements MessagesPageInfoOrBuilder {
            private Builder() {
                super(MessagesPageInfo.DEFAULT_INSTANCE);
            }

            @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
            public boolean hasBeginIndex() {
                return ((MessagesPageInfo) this.instance).hasBeginIndex();
            }

            @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
            public int getBeginIndex() {
                return ((MessagesPageInfo) this.instance).getBeginIndex();
            }

            public Builder setBeginIndex(int value) {
                copyOnWrite();
                ((MessagesPageInfo) this.instance).setBeginIndex(value);
                return this;
            }

            public Builder clearBeginIndex() {
                copyOnWrite();
                ((MessagesPageInfo) this.instance).clearBeginIndex();
                return this;
            }

            @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
            public boolean hasActualCountLoaded() {
                return ((MessagesPageInfo) this.instance).hasActualCountLoaded();
            }

            @Override // com.belrozo.videobox.ptapp.PhoneProtos.MessagesPageInfoOrBuilder
            public int getActualCountLoaded() {
                return ((MessagesPageInfo) this.instance).getActualCountLoaded();
            }

            public Builder setActualCountLoaded(int value) {
                copyOnWrite();
                ((MessagesPageInfo) this.instance).setActualCountLoaded(value);
                return this;
            }

            public Builder clearActualCountLoaded() {
                copyOnWrite();
                ((MessagesPageInfo) this.instance).clearActualCountLoaded();
                return this;
            }
        }

        @Override // us.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessagesPageInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u1004\0\u0002\u1004\u0001", new Object[]{"bitField0_", "beginIndex_", "actualCountLoaded_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MessagesPageInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessagesPageInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            MessagesPageInfo messagesPageInfo = new MessagesPageInfo();
            DEFAULT_INSTANCE = messagesPageInfo;
            GeneratedMessageLite.registerDefaultInstance(MessagesPageInfo.class, messagesPageInfo);
        }

        public static MessagesPageInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MessagesPageInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CmmCallParkParamOrBuilder extends MessageLiteOrBuilder {
        int getEvent();

        long getBeginTime();

        String getLocNum();

        ByteString getLocNumBytes();

        String getPeerName();

        ByteString getPeerNameBytes();

        String getPeerNumber();

        ByteString getPeerNumberBytes();

        String getPickupName();

        ByteString getPickupNameBytes();

        String getPickupNumber();

        ByteString getPickupNumberBytes();

        int getTimeOut();

        boolean hasBeginTime();

        boolean hasEvent();

        boolean hasLocNum();

        boolean hasPeerName();

        boolean hasPeerNumber();

        boolean hasPickupName();

        boolean hasPickupNumber();

        boolean hasTimeOut();
    }

    public static final class CmmCallParkParam extends GeneratedMessageLite<CmmCallParkParam, CmmCallParkParam.Builder> implements CmmCallParkParamOrBuilder {
        public static final int BEGIN_TIME_FIELD_NUMBER = 4;
        private static final CmmCallParkParam DEFAULT_INSTANCE = new CmmCallParkParam();
        public static final int EVENT_FIELD_NUMBER = 6;
        public static final int LOC_NUM_FIELD_NUMBER = 1;
        public static final int PEER_NAME_FIELD_NUMBER = 2;
        public static final int PEER_NUMBER_FIELD_NUMBER = 3;
        public static final int PICKUP_NAME_FIELD_NUMBER = 7;
        public static final int PICKUP_NUMBER_FIELD_NUMBER = 8;
        private static volatile Parser<CmmCallParkParam> PARSER = null;
        public static final int TIME_OUT_FIELD_NUMBER = 5;
        private int bitField0_;
        private long beginTime_;
        private int event_;
        private String locNum_ = "";
        private String peerName_ = "";
        private String peerNumber_ = "";
        private String pickupName_ = "";
        private String pickupNumber_ = "";
        private int timeOut_;

        static {
            GeneratedMessageLite.registerDefaultInstance(CmmCallParkParam.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CmmCallParkParam, CmmCallParkParam.Builder> implements CmmCallParkParamOrBuilder {
            public Builder clearBeginTime() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearBeginTime();
                return this;
            }

            public long getBeginTime() {
                return ((CmmCallParkParam) this.instance).getBeginTime();
            }

            public int getEvent() {
                return ((CmmCallParkParam) this.instance).getEvent();
            }

            public String getLocNum() {
                return ((CmmCallParkParam) this.instance).getLocNum();
            }

            public ByteString getLocNumBytes() {
                return ((CmmCallParkParam) this.instance).getLocNumBytes();
            }

            public String getPeerName() {
                return ((CmmCallParkParam) this.instance).getPeerName();
            }

            public ByteString getPeerNameBytes() {
                return ((CmmCallParkParam) this.instance).getPeerNameBytes();
            }

            public String getPeerNumber() {
                return ((CmmCallParkParam) this.instance).getPeerNumber();
            }

            public ByteString getPeerNumberBytes() {
                return ((CmmCallParkParam) this.instance).getPeerNumberBytes();
            }

            public String getPickupName() {
                return ((CmmCallParkParam) this.instance).getPickupName();
            }

            public ByteString getPickupNameBytes() {
                return ((CmmCallParkParam) this.instance).getPickupNameBytes();
            }

            public String getPickupNumber() {
                return ((CmmCallParkParam) this.instance).getPickupNumber();
            }

            public ByteString getPickupNumberBytes() {
                return ((CmmCallParkParam) this.instance).getPickupNumberBytes();
            }

            public int getTimeOut() {
                return ((CmmCallParkParam) this.instance).getTimeOut();
            }

            public boolean hasBeginTime() {
                return ((CmmCallParkParam) this.instance).hasBeginTime();
            }

            public boolean hasEvent() {
                return ((CmmCallParkParam) this.instance).hasEvent();
            }

            public boolean hasLocNum() {
                return ((CmmCallParkParam) this.instance).hasLocNum();
            }

            public boolean hasPeerName() {
                return ((CmmCallParkParam) this.instance).hasPeerName();
            }

            public boolean hasPeerNumber() {
                return ((CmmCallParkParam) this.instance).hasPeerNumber();
            }

            public boolean hasPickupName() {
                return ((CmmCallParkParam) this.instance).hasPickupName();
            }

            public boolean hasPickupNumber() {
                return ((CmmCallParkParam) this.instance).hasPickupNumber();
            }

            public boolean hasTimeOut() {
                return ((CmmCallParkParam) this.instance).hasTimeOut();
            }

            private Builder() {
                super(CmmCallParkParam.DEFAULT_INSTANCE);
            }

            public Builder setEvent(int value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setEvent(value);
                return this;
            }

            public Builder clearEvent() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearEvent();
                return this;
            }

            public Builder setLocNum(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setLocNum(value);
                return this;
            }

            public Builder clearLocNum() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearLocNum();
                return this;
            }

            public Builder setLocNumBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setLocNumBytes(value);
                return this;
            }

            public Builder setPeerName(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerName(value);
                return this;
            }

            public Builder clearPeerName() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPeerName();
                return this;
            }

            public Builder setPeerNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerNameBytes(value);
                return this;
            }

            public Builder setPeerNumber(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerNumber(value);
                return this;
            }

            public Builder clearPeerNumber() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPeerNumber();
                return this;
            }

            public Builder setPeerNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerNumberBytes(value);
                return this;
            }

            public Builder setBeginTime(long value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setBeginTime(value);
                return this;
            }

            public Builder setTimeOut(int value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setTimeOut(value);
                return this;
            }

            public Builder clearTimeOut() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearTimeOut();
                return this;
            }

            public Builder setPickupName(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupName(value);
                return this;
            }

            public Builder clearPickupName() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPickupName();
                return this;
            }

            public Builder setPickupNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupNameBytes(value);
                return this;
            }

            public Builder setPickupNumber(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupNumber(value);
                return this;
            }

            public Builder clearPickupNumber() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPickupNumber();
                return this;
            }

            public Builder setPickupNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupNumberBytes(value);
                return this;
            }
        }

        private CmmCallParkParam() {
        }

        public boolean hasLocNum() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getLocNum() {
            return this.locNum_;
        }

        public ByteString getLocNumBytes() {
            return ByteString.copyFromUtf8(this.locNum_);
        }

        private void setLocNum(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.locNum_ = value;
        }

        private void clearLocNum() {
            this.bitField0_ &= -3;
            this.locNum_ = getDefaultInstance().getLocNum();
        }

        private void setLocNumBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.locNum_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        public boolean hasPeerName() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getPeerName() {
            return this.peerName_;
        }

        public ByteString getPeerNameBytes() {
            return ByteString.copyFromUtf8(this.peerName_);
        }

        private void setPeerName(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.peerName_ = value;
        }

        private void clearPeerName() {
            this.bitField0_ &= -5;
            this.peerName_ = getDefaultInstance().getPeerName();
        }

        private void setPeerNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.peerName_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        public boolean hasPeerNumber() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getPeerNumber() {
            return this.peerNumber_;
        }

        public ByteString getPeerNumberBytes() {
            return ByteString.copyFromUtf8(this.peerNumber_);
        }

        private void setPeerNumber(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.peerNumber_ = value;
        }

        private void clearPeerNumber() {
            this.bitField0_ &= -9;
            this.peerNumber_ = getDefaultInstance().getPeerNumber();
        }

        private void setPeerNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.peerNumber_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public boolean hasBeginTime() {
            return (this.bitField0_ & 16) != 0;
        }

        public long getBeginTime() {
            return this.beginTime_;
        }

        private void setBeginTime(long value) {
            this.bitField0_ |= 16;
            this.beginTime_ = value;
        }

        private void clearBeginTime() {
            this.bitField0_ &= -17;
            this.beginTime_ = 0;
        }

        public boolean hasTimeOut() {
            return (this.bitField0_ & 32) != 0;
        }

        public int getTimeOut() {
            return this.timeOut_;
        }

        private void setTimeOut(int value) {
            this.bitField0_ |= 32;
            this.timeOut_ = value;
        }

        private void clearTimeOut() {
            this.bitField0_ &= -33;
            this.timeOut_ = 0;
        }

        public boolean hasPickupName() {
            return (this.bitField0_ & 64) != 0;
        }

        public String getPickupName() {
            return this.pickupName_;
        }

        public ByteString getPickupNameBytes() {
            return ByteString.copyFromUtf8(this.pickupName_);
        }

        private void setPickupName(String value) {
            value.getClass();
            this.bitField0_ |= 64;
            this.pickupName_ = value;
        }

        private void clearPickupName() {
            this.bitField0_ &= -65;
            this.pickupName_ = getDefaultInstance().getPickupName();
        }

        private void setPickupNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.pickupName_ = value.toStringUtf8();
            this.bitField0_ |= 64;
        }

        public boolean hasPickupNumber() {
            return (this.bitField0_ & 128) != 0;
        }

        public String getPickupNumber() {
            return this.pickupNumber_;
        }

        public ByteString getPickupNumberBytes() {
            return ByteString.copyFromUtf8(this.pickupNumber_);
        }

        private void setPickupNumber(String value) {
            value.getClass();
            this.bitField0_ |= 128;
            this.pickupNumber_ = value;
        }

        private void clearPickupNumber() {
            this.bitField0_ &= -129;
            this.pickupNumber_ = getDefaultInstance().getPickupNumber();
        }

        private void setPickupNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.pickupNumber_ = value.toStringUtf8();
            this.bitField0_ |= 128;
        }

        public static CmmCallParkParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmCallParkParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmCallParkParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmCallParkParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmCallParkParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmCallParkParam parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmCallParkParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmCallParkParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmCallParkParam prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new CmmCallParkParam();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"bitField0_", "locNum_", "peerName_", "peerNumber_", "beginTime_", "timeOut_", "event_", "pickupName_", "pickupNumber_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\u0001\u0001\b\b\0\0\0\u0001\u1208\u0001\u0002\u1208\u0002\u0003\u1208\u0003\u0004\u1002\u0004\u0005\u1004\u0005\u0006\u1004\0\u0007\u1208\u0006\b\u1208\u0007", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CmmCallParkParam> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmCallParkParam.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public boolean hasEvent() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getEvent() {
            return this.event_;
        }

        private void setEvent(int value) {
            this.bitField0_ |= 1;
            this.event_ = value;
        }

        private void clearEvent() {
            this.bitField0_ &= -2;
            this.event_ = 0;
        }

        public static CmmCallParkParam getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CmmCallParkParam> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CmmSIPCallEmergencyInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return Whether the emSafetyTeamCallType field is set.
         */
        boolean hasEmSafetyTeamCallType();

        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return The emSafetyTeamCallType.
         */
        int getEmSafetyTeamCallType();

        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return Whether the emCallStatus field is set.
         */
        boolean hasEmCallStatus();

        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return The emCallStatus.
         */
        int getEmCallStatus();

        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return Whether the emAddr field is set.
         */
        boolean hasEmAddr();

        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The emAddr.
         */
        String getEmAddr();

        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The bytes for emAddr.
         */
        ByteString
                getEmAddrBytes();

        /**
         * <code>optional string em_number = 4;</code>
         * @return Whether the emNumber field is set.
         */
        boolean hasEmNumber();

        /**
         * <code>optional string em_number = 4;</code>
         * @return The emNumber.
         */
        String getEmNumber();

        /**
         * <code>optional string em_number = 4;</code>
         * @return The bytes for emNumber.
         */
        ByteString
                getEmNumberBytes();

        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return Whether the emBegintime field is set.
         */
        boolean hasEmBegintime();

        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return The emBegintime.
         */
        long getEmBegintime();

        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return Whether the isOutgoing field is set.
         */
        boolean hasIsOutgoing();

        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return The isOutgoing.
         */
        boolean getIsOutgoing();

        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return Whether the emAddrType field is set.
         */
        boolean hasEmAddrType();

        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return The emAddrType.
         */
        int getEmAddrType();

        /**
         * <code>optional string em_national_number = 8;</code>
         * @return Whether the emNationalNumber field is set.
         */
        boolean hasEmNationalNumber();

        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The emNationalNumber.
         */
        String getEmNationalNumber();

        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The bytes for emNationalNumber.
         */
        ByteString
                getEmNationalNumberBytes();
    }

    /**
     * Protobuf type {@code PhoneProtos.CmmSIPCallEmergencyInfo}
     */
    public static final class CmmSIPCallEmergencyInfo extends
            GeneratedMessageLite<
                    CmmSIPCallEmergencyInfo, CmmSIPCallEmergencyInfo.Builder> implements
            CmmSIPCallEmergencyInfoOrBuilder {
        private CmmSIPCallEmergencyInfo() {
        }

        private int bitField0_;
        public static final int EM_SAFETY_TEAM_CALL_TYPE_FIELD_NUMBER = 1;
        private int emSafetyTeamCallType_;
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return Whether the emSafetyTeamCallType field is set.
         */
        @Override

        public final boolean hasEmSafetyTeamCallType() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return The emSafetyTeamCallType.
         */
        @Override
        public final int getEmSafetyTeamCallType() {
            return emSafetyTeamCallType_;
        }
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @param value The emSafetyTeamCallType to set.
         */
        private void setEmSafetyTeamCallType(int value) {
            bitField0_ |= 0x00000001;
            emSafetyTeamCallType_ = value;
        }
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         */
        private void clearEmSafetyTeamCallType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            emSafetyTeamCallType_ = 0;
        }

        public static final int EM_CALL_STATUS_FIELD_NUMBER = 2;
        private int emCallStatus_;
        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return Whether the emCallStatus field is set.
         */
        @Override

        public final boolean hasEmCallStatus() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return The emCallStatus.
         */
        @Override
        public final int getEmCallStatus() {
            return emCallStatus_;
        }
        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @param value The emCallStatus to set.
         */
        private void setEmCallStatus(int value) {
            bitField0_ |= 0x00000002;
            emCallStatus_ = value;
        }
        /**
         * <code>optional int32 em_call_status = 2;</code>
         */
        private void clearEmCallStatus() {
            bitField0_ = (bitField0_ & ~0x00000002);
            emCallStatus_ = 0;
        }

        public static final int EM_ADDR_FIELD_NUMBER = 3;
        private String emAddr_ = "";
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return Whether the emAddr field is set.
         */
        @Override

        public final boolean hasEmAddr() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The emAddr.
         */
        @Override

        public final String getEmAddr() {
            return emAddr_;
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The bytes for emAddr.
         */
        @Override

        public final ByteString
        getEmAddrBytes() {
            return ByteString.copyFromUtf8(emAddr_);
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @param value The emAddr to set.
         */
        private void setEmAddr(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            emAddr_ = value;
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         */
        private void clearEmAddr() {
            bitField0_ = (bitField0_ & ~0x00000004);
            emAddr_ = getDefaultInstance().getEmAddr();
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @param value The bytes for emAddr to set.
         */
        private void setEmAddrBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            emAddr_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int EM_NUMBER_FIELD_NUMBER = 4;
        private String emNumber_ = "";
        /**
         * <code>optional string em_number = 4;</code>
         * @return Whether the emNumber field is set.
         */
        @Override

        public final boolean hasEmNumber() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @return The emNumber.
         */
        @Override

        public final String getEmNumber() {
            return emNumber_;
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @return The bytes for emNumber.
         */
        @Override

        public final ByteString
        getEmNumberBytes() {
            return ByteString.copyFromUtf8(emNumber_);
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @param value The emNumber to set.
         */
        private void setEmNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            emNumber_ = value;
        }
        /**
         * <code>optional string em_number = 4;</code>
         */
        private void clearEmNumber() {
            bitField0_ = (bitField0_ & ~0x00000008);
            emNumber_ = getDefaultInstance().getEmNumber();
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @param value The bytes for emNumber to set.
         */
        private void setEmNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            emNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int EM_BEGINTIME_FIELD_NUMBER = 5;
        private long emBegintime_;
        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return Whether the emBegintime field is set.
         */
        @Override

        public final boolean hasEmBegintime() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return The emBegintime.
         */
        @Override
        public final long getEmBegintime() {
            return emBegintime_;
        }
        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @param value The emBegintime to set.
         */
        private void setEmBegintime(long value) {
            bitField0_ |= 0x00000010;
            emBegintime_ = value;
        }
        /**
         * <code>optional int64 em_begintime = 5;</code>
         */
        private void clearEmBegintime() {
            bitField0_ = (bitField0_ & ~0x00000010);
            emBegintime_ = 0L;
        }

        public static final int IS_OUTGOING_FIELD_NUMBER = 6;
        private boolean isOutgoing_;
        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return Whether the isOutgoing field is set.
         */
        @Override

        public final boolean hasIsOutgoing() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return The isOutgoing.
         */
        @Override
        public final boolean getIsOutgoing() {
            return isOutgoing_;
        }
        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @param value The isOutgoing to set.
         */
        private void setIsOutgoing(boolean value) {
            bitField0_ |= 0x00000020;
            isOutgoing_ = value;
        }
        /**
         * <code>optional bool is_outgoing = 6;</code>
         */
        private void clearIsOutgoing() {
            bitField0_ = (bitField0_ & ~0x00000020);
            isOutgoing_ = false;
        }

        public static final int EM_ADDR_TYPE_FIELD_NUMBER = 7;
        private int emAddrType_;
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return Whether the emAddrType field is set.
         */
        @Override

        public final boolean hasEmAddrType() {
            return ((bitField0_ & 0x00000040) != 0);
        }
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return The emAddrType.
         */
        @Override
        public final int getEmAddrType() {
            return emAddrType_;
        }
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @param value The emAddrType to set.
         */
        private void setEmAddrType(int value) {
            bitField0_ |= 0x00000040;
            emAddrType_ = value;
        }
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         */
        private void clearEmAddrType() {
            bitField0_ = (bitField0_ & ~0x00000040);
            emAddrType_ = 0;
        }

        public static final int EM_NATIONAL_NUMBER_FIELD_NUMBER = 8;
        private String emNationalNumber_ = "";
        /**
         * <code>optional string em_national_number = 8;</code>
         * @return Whether the emNationalNumber field is set.
         */
        @Override

        public final boolean hasEmNationalNumber() {
            return ((bitField0_ & 0x00000080) != 0);
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The emNationalNumber.
         */
        @Override

        public final String getEmNationalNumber() {
            return emNationalNumber_;
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The bytes for emNationalNumber.
         */
        @Override

        public final ByteString
        getEmNationalNumberBytes() {
            return ByteString.copyFromUtf8(emNationalNumber_);
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @param value The emNationalNumber to set.
         */
        private void setEmNationalNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000080;
            emNationalNumber_ = value;
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         */
        private void clearEmNationalNumber() {
            bitField0_ = (bitField0_ & ~0x00000080);
            emNationalNumber_ = getDefaultInstance().getEmNationalNumber();
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @param value The bytes for emNationalNumber to set.
         */
        private void setEmNationalNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            emNationalNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }

        public static CmmSIPCallEmergencyInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallEmergencyInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPCallEmergencyInfo parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallEmergencyInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmSIPCallEmergencyInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code PhoneProtos.CmmSIPCallEmergencyInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CmmSIPCallEmergencyInfo, Builder> implements
                CmmSIPCallEmergencyInfoOrBuilder {
            // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallEmergencyInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @return Whether the emSafetyTeamCallType field is set.
             */
            @Override
            public final boolean hasEmSafetyTeamCallType() {
                return instance.hasEmSafetyTeamCallType();
            }
            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @return The emSafetyTeamCallType.
             */
            @Override
            public final int getEmSafetyTeamCallType() {
                return instance.getEmSafetyTeamCallType();
            }
            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @param value The emSafetyTeamCallType to set.
             * @return This builder for chaining.
             */
            public final Builder setEmSafetyTeamCallType(int value) {
                copyOnWrite();
                instance.setEmSafetyTeamCallType(value);
                return this;
            }
            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmSafetyTeamCallType() {
                copyOnWrite();
                instance.clearEmSafetyTeamCallType();
                return this;
            }

            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @return Whether the emCallStatus field is set.
             */
            @Override
            public final boolean hasEmCallStatus() {
                return instance.hasEmCallStatus();
            }
            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @return The emCallStatus.
             */
            @Override
            public final int getEmCallStatus() {
                return instance.getEmCallStatus();
            }
            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @param value The emCallStatus to set.
             * @return This builder for chaining.
             */
            public final Builder setEmCallStatus(int value) {
                copyOnWrite();
                instance.setEmCallStatus(value);
                return this;
            }
            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmCallStatus() {
                copyOnWrite();
                instance.clearEmCallStatus();
                return this;
            }

            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return Whether the emAddr field is set.
             */
            @Override
            public final boolean hasEmAddr() {
                return instance.hasEmAddr();
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return The emAddr.
             */
            @Override
            public final String getEmAddr() {
                return instance.getEmAddr();
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return The bytes for emAddr.
             */
            @Override
            public final ByteString
            getEmAddrBytes() {
                return instance.getEmAddrBytes();
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @param value The emAddr to set.
             * @return This builder for chaining.
             */
            public final Builder setEmAddr(
                    String value) {
                copyOnWrite();
                instance.setEmAddr(value);
                return this;
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmAddr() {
                copyOnWrite();
                instance.clearEmAddr();
                return this;
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @param value The bytes for emAddr to set.
             * @return This builder for chaining.
             */
            public final Builder setEmAddrBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEmAddrBytes(value);
                return this;
            }

            /**
             * <code>optional string em_number = 4;</code>
             * @return Whether the emNumber field is set.
             */
            @Override
            public final boolean hasEmNumber() {
                return instance.hasEmNumber();
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @return The emNumber.
             */
            @Override
            public final String getEmNumber() {
                return instance.getEmNumber();
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @return The bytes for emNumber.
             */
            @Override
            public final ByteString
            getEmNumberBytes() {
                return instance.getEmNumberBytes();
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @param value The emNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNumber(
                    String value) {
                copyOnWrite();
                instance.setEmNumber(value);
                return this;
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmNumber() {
                copyOnWrite();
                instance.clearEmNumber();
                return this;
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @param value The bytes for emNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEmNumberBytes(value);
                return this;
            }

            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @return Whether the emBegintime field is set.
             */
            @Override
            public final boolean hasEmBegintime() {
                return instance.hasEmBegintime();
            }
            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @return The emBegintime.
             */
            @Override
            public final long getEmBegintime() {
                return instance.getEmBegintime();
            }
            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @param value The emBegintime to set.
             * @return This builder for chaining.
             */
            public final Builder setEmBegintime(long value) {
                copyOnWrite();
                instance.setEmBegintime(value);
                return this;
            }
            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmBegintime() {
                copyOnWrite();
                instance.clearEmBegintime();
                return this;
            }

            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @return Whether the isOutgoing field is set.
             */
            @Override
            public final boolean hasIsOutgoing() {
                return instance.hasIsOutgoing();
            }
            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @return The isOutgoing.
             */
            @Override
            public final boolean getIsOutgoing() {
                return instance.getIsOutgoing();
            }
            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @param value The isOutgoing to set.
             * @return This builder for chaining.
             */
            public final Builder setIsOutgoing(boolean value) {
                copyOnWrite();
                instance.setIsOutgoing(value);
                return this;
            }
            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @return This builder for chaining.
             */
            public final Builder clearIsOutgoing() {
                copyOnWrite();
                instance.clearIsOutgoing();
                return this;
            }

            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @return Whether the emAddrType field is set.
             */
            @Override
            public final boolean hasEmAddrType() {
                return instance.hasEmAddrType();
            }
            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @return The emAddrType.
             */
            @Override
            public final int getEmAddrType() {
                return instance.getEmAddrType();
            }
            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @param value The emAddrType to set.
             * @return This builder for chaining.
             */
            public final Builder setEmAddrType(int value) {
                copyOnWrite();
                instance.setEmAddrType(value);
                return this;
            }
            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmAddrType() {
                copyOnWrite();
                instance.clearEmAddrType();
                return this;
            }

            /**
             * <code>optional string em_national_number = 8;</code>
             * @return Whether the emNationalNumber field is set.
             */
            @Override
            public final boolean hasEmNationalNumber() {
                return instance.hasEmNationalNumber();
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @return The emNationalNumber.
             */
            @Override
            public final String getEmNationalNumber() {
                return instance.getEmNationalNumber();
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @return The bytes for emNationalNumber.
             */
            @Override
            public final ByteString
            getEmNationalNumberBytes() {
                return instance.getEmNationalNumberBytes();
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @param value The emNationalNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNationalNumber(
                    String value) {
                copyOnWrite();
                instance.setEmNationalNumber(value);
                return this;
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmNationalNumber() {
                copyOnWrite();
                instance.clearEmNationalNumber();
                return this;
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @param value The bytes for emNationalNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNationalNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEmNationalNumberBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CmmSIPCallEmergencyInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "emSafetyTeamCallType_",
                            "emCallStatus_",
                            "emAddr_",
                            "emNumber_",
                            "emBegintime_",
                            "isOutgoing_",
                            "emAddrType_",
                            "emNationalNumber_",
                    };
                    String info =
                            "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u1004\u0000\u0002" +
                                    "\u1004\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1002\u0004\u0006" +
                                    "\u1007\u0005\u0007\u1004\u0006\b\u1208\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CmmSIPCallEmergencyInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPCallEmergencyInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser = new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final CmmSIPCallEmergencyInfo DEFAULT_INSTANCE;
        static {
            CmmSIPCallEmergencyInfo defaultInstance = new CmmSIPCallEmergencyInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CmmSIPCallEmergencyInfo.class, defaultInstance);
        }

        public static CmmSIPCallEmergencyInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CmmSIPCallEmergencyInfo> PARSER;

        public static Parser<CmmSIPCallEmergencyInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class CmmSIPCallRegResultProto extends GeneratedMessageLite<CmmSIPCallRegResultProto, CmmSIPCallRegResultProto.Builder> implements CmmSIPCallRegResultProtoOrBuilder {
        public static final int REG_STATUS_FIELD_NUMBER = 1;
        private static final CmmSIPCallRegResultProto DEFAULT_INSTANCE;
        private static volatile Parser<CmmSIPCallRegResultProto> PARSER = null;
        public static final int RESP_CODE_DETAIL_FIELD_NUMBER = 4;
        public static final int RESP_CODE_FIELD_NUMBER = 2;
        public static final int RESP_DESC_FIELD_NUMBER = 3;
        private int bitField0_;
        private int regStatus_;
        private int respCode_;
        private String respCodeDetail_;
        private String respDesc_;

        public static final class Builder extends GeneratedMessageLite.Builder<CmmSIPCallRegResultProto, Builder> implements CmmSIPCallRegResultProtoOrBuilder {
            private Builder() {
                super(CmmSIPCallRegResultProto.DEFAULT_INSTANCE);
            }

            public boolean hasRegStatus() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRegStatus();
            }

            public int getRegStatus() {
                return ((CmmSIPCallRegResultProto) this.instance).getRegStatus();
            }

            public Builder setRegStatus(int value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRegStatus(value);
                return this;
            }

            public Builder clearRegStatus() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRegStatus();
                return this;
            }

            public boolean hasRespCode() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRespCode();
            }

            public int getRespCode() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespCode();
            }

            public Builder setRespCode(int value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespCode(value);
                return this;
            }

            public Builder clearRespCode() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRespCode();
                return this;
            }

            public boolean hasRespDesc() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRespDesc();
            }

            public String getRespDesc() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespDesc();
            }

            public ByteString getRespDescBytes() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespDescBytes();
            }

            public Builder setRespDesc(String value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespDesc(value);
                return this;
            }

            public Builder clearRespDesc() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRespDesc();
                return this;
            }

            public Builder setRespDescBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespDescBytes(value);
                return this;
            }

            public boolean hasRespCodeDetail() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRespCodeDetail();
            }

            public String getRespCodeDetail() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespCodeDetail();
            }

            public ByteString getRespCodeDetailBytes() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespCodeDetailBytes();
            }

            public Builder setRespCodeDetail(String value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespCodeDetail(value);
                return this;
            }

            public Builder clearRespCodeDetail() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRespCodeDetail();
                return this;
            }

            public Builder setRespCodeDetailBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespCodeDetailBytes(value);
                return this;
            }
        }

        static {
            DEFAULT_INSTANCE = new CmmSIPCallRegResultProto();
            GeneratedMessageLite.registerDefaultInstance(CmmSIPCallRegResultProto.class, DEFAULT_INSTANCE);
        }

        private CmmSIPCallRegResultProto() {
            this.respDesc_ = "";
            this.respCodeDetail_ = "";
        }

        public boolean hasRegStatus() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getRegStatus() {
            return this.regStatus_;
        }

        private void setRegStatus(int value) {
            this.bitField0_ |= 1;
            this.regStatus_ = value;
        }

        private void clearRegStatus() {
            this.bitField0_ &= -2;
            this.regStatus_ = 0;
        }

        public boolean hasRespCode() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getRespCode() {
            return this.respCode_;
        }

        private void setRespCode(int value) {
            this.bitField0_ |= 2;
            this.respCode_ = value;
        }

        private void clearRespCode() {
            this.bitField0_ &= -3;
            this.respCode_ = 0;
        }

        public boolean hasRespDesc() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getRespDesc() {
            return this.respDesc_;
        }

        public ByteString getRespDescBytes() {
            return ByteString.copyFromUtf8(this.respDesc_);
        }

        private void setRespDesc(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.respDesc_ = value;
        }

        private void clearRespDesc() {
            this.bitField0_ &= -5;
            this.respDesc_ = getDefaultInstance().getRespDesc();
        }

        private void setRespDescBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.respDesc_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        public boolean hasRespCodeDetail() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getRespCodeDetail() {
            return this.respCodeDetail_;
        }

        public ByteString getRespCodeDetailBytes() {
            return ByteString.copyFromUtf8(this.respCodeDetail_);
        }

        private void setRespCodeDetail(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.respCodeDetail_ = value;
        }

        private void clearRespCodeDetail() {
            this.bitField0_ &= -9;
            this.respCodeDetail_ = getDefaultInstance().getRespCodeDetail();
        }

        private void setRespCodeDetailBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.respCodeDetail_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallRegResultProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPCallRegResultProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPCallRegResultProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPCallRegResultProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmSIPCallRegResultProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CmmSIPCallRegResultProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\u0001\u0001\u0004\u0004\0\0\0\u0001\u1004\0\u0002\u1004\u0001\u0003\u1208\u0002\u0004\u1208\u0003", new Object[]{"bitField0_", "regStatus_", "respCode_", "respDesc_", "respCodeDetail_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CmmSIPCallRegResultProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPCallRegResultProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CmmSIPCallRegResultProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CmmSIPCallRegResultProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CmmSIPCallRegResultProtoOrBuilder extends MessageLiteOrBuilder {
        int getRegStatus();

        int getRespCode();

        String getRespCodeDetail();

        ByteString getRespCodeDetailBytes();

        String getRespDesc();

        ByteString getRespDescBytes();

        boolean hasRegStatus();

        boolean hasRespCode();

        boolean hasRespCodeDetail();

        boolean hasRespDesc();
    }

    public static final class CmmSIPCallRemoteMonitorInfoProto extends
            GeneratedMessageLite<CmmSIPCallRemoteMonitorInfoProto, CmmSIPCallRemoteMonitorInfoProto.Builder>
            implements CmmSIPCallRemoteMonitorInfoProtoOrBuilder {
        private CmmSIPCallRemoteMonitorInfoProto() {
            callId_ = "";
            supervisorName_ = "";
            supervisorNumber_ = "";
            agentName_ = "";
            agentNumber_ = "";
            customerName_ = "";
            customerNumber_ = "";
        }
        private int bitField0_;
        public static final int CALL_ID_FIELD_NUMBER = 1;
        private String callId_;
        @Override
        public boolean hasCallId() {
            return ((bitField0_ & 1) != 0);
        }
        @Override
        public String getCallId() {
            return callId_;
        }
        @Override
        public ByteString getCallIdBytes() {
            return ByteString.copyFromUtf8(callId_);
        }
        private void setCallId(
                String value) {
            value.getClass();
            bitField0_ |= 1;
            callId_ = value;
        }
        private void clearCallId() {
            bitField0_ = (bitField0_ & ~1);
            callId_ = getDefaultInstance().getCallId();
        }
        private void setCallIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            callId_ = value.toStringUtf8();
            bitField0_ |= 1;
        }
        public static final int MONITOR_TYPE_FIELD_NUMBER = 2;
        private int monitorType_;
        @Override
        public boolean hasMonitorType() {
            return ((bitField0_ & 2) != 0);
        }
        @Override
        public int getMonitorType() {
            return monitorType_;
        }
        private void setMonitorType(int value) {
            bitField0_ |= 2;
            monitorType_ = value;
        }
        private void clearMonitorType() {
            bitField0_ = (bitField0_ & ~2);
            monitorType_ = 0;
        }
        public static final int SUPERVISOR_NAME_FIELD_NUMBER = 3;
        private String supervisorName_;
        @Override
        public boolean hasSupervisorName() {
            return ((bitField0_ & 4) != 0);
        }
        @Override
        public String getSupervisorName() {
            return supervisorName_;
        }
        @Override
        public ByteString
                getSupervisorNameBytes() {
            return ByteString.copyFromUtf8(supervisorName_);
        }
        private void setSupervisorName(
                String value) {
            value.getClass();
            bitField0_ |= 4;
            supervisorName_ = value;
        }
        private void clearSupervisorName() {
            bitField0_ = (bitField0_ & ~4);
            supervisorName_ = getDefaultInstance().getSupervisorName();
        }
        private void setSupervisorNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            supervisorName_ = value.toStringUtf8();
            bitField0_ |= 4;
        }
        public static final int SUPERVISOR_NUMBER_FIELD_NUMBER = 4;
        private String supervisorNumber_;
        @Override
        public boolean hasSupervisorNumber() {
            return ((bitField0_ & 8) != 0);
        }
        @Override
        public String getSupervisorNumber() {
            return supervisorNumber_;
        }
        @Override
        public ByteString
                getSupervisorNumberBytes() {
            return ByteString.copyFromUtf8(supervisorNumber_);
        }
        private void setSupervisorNumber(
                String value) {
            value.getClass();
            bitField0_ |= 8;
            supervisorNumber_ = value;
        }
        private void clearSupervisorNumber() {
            bitField0_ = (bitField0_ & ~8);
            supervisorNumber_ = getDefaultInstance().getSupervisorNumber();
        }
        private void setSupervisorNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            supervisorNumber_ = value.toStringUtf8();
            bitField0_ |= 8;
        }
        public static final int AGENT_NAME_FIELD_NUMBER = 5;
        private String agentName_;
        @Override
        public boolean hasAgentName() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        @Override
        public String getAgentName() {
            return agentName_;
        }
        @Override
        public ByteString
                getAgentNameBytes() {
            return ByteString.copyFromUtf8(agentName_);
        }
        private void setAgentName(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000010;
            agentName_ = value;
        }
        private void clearAgentName() {
            bitField0_ = (bitField0_ & ~0x00000010);
            agentName_ = getDefaultInstance().getAgentName();
        }
        private void setAgentNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            agentName_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }
        public static final int AGENT_NUMBER_FIELD_NUMBER = 6;
        private String agentNumber_;
        @Override
        public boolean hasAgentNumber() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        @Override
        public String getAgentNumber() {
            return agentNumber_;
        }
        @Override
        public ByteString
                getAgentNumberBytes() {
            return ByteString.copyFromUtf8(agentNumber_);
        }
        private void setAgentNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000020;
            agentNumber_ = value;
        }
        private void clearAgentNumber() {
            bitField0_ = (bitField0_ & ~0x00000020);
            agentNumber_ = getDefaultInstance().getAgentNumber();
        }
        private void setAgentNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            agentNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }
        public static final int CUSTOMER_NAME_FIELD_NUMBER = 7;
        private String customerName_;
        @Override
        public boolean hasCustomerName() {
            return ((bitField0_ & 0x00000040) != 0);
        }
        @Override
        public String getCustomerName() {
            return customerName_;
        }
        @Override
        public ByteString
                getCustomerNameBytes() {
            return ByteString.copyFromUtf8(customerName_);
        }
        private void setCustomerName(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000040;
            customerName_ = value;
        }
        private void clearCustomerName() {
            bitField0_ = (bitField0_ & ~0x00000040);
            customerName_ = getDefaultInstance().getCustomerName();
        }
        private void setCustomerNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            customerName_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }
        public static final int CUSTOMER_NUMBER_FIELD_NUMBER = 8;
        private String customerNumber_;
        @Override
        public boolean hasCustomerNumber() {
            return ((bitField0_ & 0x00000080) != 0);
        }
        @Override
        public String getCustomerNumber() {
            return customerNumber_;
        }
        @Override
        public ByteString
                getCustomerNumberBytes() {
            return ByteString.copyFromUtf8(customerNumber_);
        }
        private void setCustomerNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000080;
            customerNumber_ = value;
        }
        private void clearCustomerNumber() {
            bitField0_ = (bitField0_ & ~0x00000080);
            customerNumber_ = getDefaultInstance().getCustomerNumber();
        }
        private void setCustomerNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            customerNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CmmSIPCallRemoteMonitorInfoProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CmmSIPCallRemoteMonitorInfoProto();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "callId_",
                            "monitorType_",
                            "supervisorName_",
                            "supervisorNumber_",
                            "agentName_",
                            "agentNumber_",
                            "customerName_",
                            "customerNumber_",
                    };
                    String info =
                            "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1004\u0001\u0003\u1208"
                                    +
                                    "\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1208\u0006\b\u1208\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CmmSIPCallRemoteMonitorInfoProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPCallRemoteMonitorInfoProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
        private static final CmmSIPCallRemoteMonitorInfoProto DEFAULT_INSTANCE;
        static {
            CmmSIPCallRemoteMonitorInfoProto defaultInstance = new CmmSIPCallRemoteMonitorInfoProto();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CmmSIPCallRemoteMonitorInfoProto.class, defaultInstance);
        }
        public static CmmSIPCallRemoteMonitorInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        private static volatile Parser<CmmSIPCallRemoteMonitorInfoProto> PARSER;
        public static Parser<CmmSIPCallRemoteMonitorInfoProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CmmSIPCallRemoteMonitorInfoProto, Builder>
                implements CmmSIPCallRemoteMonitorInfoProtoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            @Override
            public boolean hasCallId() {
                return instance.hasCallId();
            }
            @Override
            public String getCallId() {
                return instance.getCallId();
            }
            @Override
            public ByteString
                    getCallIdBytes() {
                return instance.getCallIdBytes();
            }
            public Builder setCallId(
                    String value) {
                copyOnWrite();
                instance.setCallId(value);
                return this;
            }
            public Builder clearCallId() {
                copyOnWrite();
                instance.clearCallId();
                return this;
            }
            public Builder setCallIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCallIdBytes(value);
                return this;
            }
            @Override
            public boolean hasMonitorType() {
                return instance.hasMonitorType();
            }
            @Override
            public int getMonitorType() {
                return instance.getMonitorType();
            }
            public Builder setMonitorType(int value) {
                copyOnWrite();
                instance.setMonitorType(value);
                return this;
            }
            public Builder clearMonitorType() {
                copyOnWrite();
                instance.clearMonitorType();
                return this;
            }
            @Override
            public boolean hasSupervisorName() {
                return instance.hasSupervisorName();
            }
            @Override
            public String getSupervisorName() {
                return instance.getSupervisorName();
            }
            @Override
            public ByteString
                    getSupervisorNameBytes() {
                return instance.getSupervisorNameBytes();
            }
            public Builder setSupervisorName(
                    String value) {
                copyOnWrite();
                instance.setSupervisorName(value);
                return this;
            }
            public Builder clearSupervisorName() {
                copyOnWrite();
                instance.clearSupervisorName();
                return this;
            }
            public Builder setSupervisorNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSupervisorNameBytes(value);
                return this;
            }
            @Override
            public boolean hasSupervisorNumber() {
                return instance.hasSupervisorNumber();
            }
            @Override
            public String getSupervisorNumber() {
                return instance.getSupervisorNumber();
            }
            @Override
            public ByteString
                    getSupervisorNumberBytes() {
                return instance.getSupervisorNumberBytes();
            }
            public Builder setSupervisorNumber(
                    String value) {
                copyOnWrite();
                instance.setSupervisorNumber(value);
                return this;
            }
            public Builder clearSupervisorNumber() {
                copyOnWrite();
                instance.clearSupervisorNumber();
                return this;
            }
            public Builder setSupervisorNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSupervisorNumberBytes(value);
                return this;
            }
            @Override
            public boolean hasAgentName() {
                return instance.hasAgentName();
            }
            @Override
            public String getAgentName() {
                return instance.getAgentName();
            }
            @Override
            public ByteString
                    getAgentNameBytes() {
                return instance.getAgentNameBytes();
            }
            public Builder setAgentName(
                    String value) {
                copyOnWrite();
                instance.setAgentName(value);
                return this;
            }
            public Builder clearAgentName() {
                copyOnWrite();
                instance.clearAgentName();
                return this;
            }
            public Builder setAgentNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAgentNameBytes(value);
                return this;
            }
            @Override
            public boolean hasAgentNumber() {
                return instance.hasAgentNumber();
            }
            @Override
            public String getAgentNumber() {
                return instance.getAgentNumber();
            }
            @Override
            public ByteString
                    getAgentNumberBytes() {
                return instance.getAgentNumberBytes();
            }
            public Builder setAgentNumber(
                    String value) {
                copyOnWrite();
                instance.setAgentNumber(value);
                return this;
            }
            public Builder clearAgentNumber() {
                copyOnWrite();
                instance.clearAgentNumber();
                return this;
            }
            public Builder setAgentNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAgentNumberBytes(value);
                return this;
            }
            @Override
            public boolean hasCustomerName() {
                return instance.hasCustomerName();
            }
            @Override
            public String getCustomerName() {
                return instance.getCustomerName();
            }
            @Override
            public ByteString
                    getCustomerNameBytes() {
                return instance.getCustomerNameBytes();
            }
            public Builder setCustomerName(
                    String value) {
                copyOnWrite();
                instance.setCustomerName(value);
                return this;
            }
            public Builder clearCustomerName() {
                copyOnWrite();
                instance.clearCustomerName();
                return this;
            }
            public Builder setCustomerNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCustomerNameBytes(value);
                return this;
            }
            @Override
            public boolean hasCustomerNumber() {
                return instance.hasCustomerNumber();
            }
            @Override
            public String getCustomerNumber() {
                return instance.getCustomerNumber();
            }
            @Override
            public ByteString
                    getCustomerNumberBytes() {
                return instance.getCustomerNumberBytes();
            }
            public Builder setCustomerNumber(
                    String value) {
                copyOnWrite();
                instance.setCustomerNumber(value);
                return this;
            }
            public Builder clearCustomerNumber() {
                copyOnWrite();
                instance.clearCustomerNumber();
                return this;
            }
            public Builder setCustomerNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCustomerNumberBytes(value);
                return this;
            }
        }
    }
    public interface CmmSIPCallRemoteMonitorInfoProtoOrBuilder extends
            MessageLiteOrBuilder {
        boolean hasCallId();
        String getCallId();
        ByteString
                getCallIdBytes();
        boolean hasMonitorType();
        int getMonitorType();
        boolean hasSupervisorName();
        String getSupervisorName();
        ByteString
                getSupervisorNameBytes();
        boolean hasSupervisorNumber();
        String getSupervisorNumber();
        ByteString
                getSupervisorNumberBytes();
        boolean hasAgentName();
        String getAgentName();
        ByteString
                getAgentNameBytes();
        boolean hasAgentNumber();
        String getAgentNumber();
        ByteString
                getAgentNumberBytes();
        boolean hasCustomerName();
        String getCustomerName();
        ByteString
                getCustomerNameBytes();
        boolean hasCustomerNumber();
        String getCustomerNumber();
        ByteString
                getCustomerNumberBytes();
    }
  public  static final class CmmMonitorRequestDataProto extends
      GeneratedMessageLite<
          CmmMonitorRequestDataProto, CmmMonitorRequestDataProto.Builder> implements
      CmmMonitorRequestDataProtoOrBuilder {
    private CmmMonitorRequestDataProto() {
      monitorId_ = "";
    }
    // presence bits: 0x1 = monitorId_, 0x2 = type_
    private int bitField0_;
    public static final int MONITOR_ID_FIELD_NUMBER = 1;
    private String monitorId_;
    @Override
    public final boolean hasMonitorId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public final String getMonitorId() {
      return monitorId_;
    }
    @Override
    public final ByteString
        getMonitorIdBytes() {
      return ByteString.copyFromUtf8(monitorId_);
    }
    private void setMonitorId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      monitorId_ = value;
    }
    private void clearMonitorId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      monitorId_ = getDefaultInstance().getMonitorId();
    }
    private void setMonitorIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      monitorId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    @Override
    public final boolean hasType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public final int getType() {
      return type_;
    }
    private void setType(int value) {
      bitField0_ |= 0x00000002;
      type_ = value;
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      type_ = 0;
    }

    public static CmmMonitorRequestDataProto parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmMonitorRequestDataProto parseDelimitedFrom(
            InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(
    CmmMonitorRequestDataProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmMonitorRequestDataProto, Builder>
          implements
        CmmMonitorRequestDataProtoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public final boolean hasMonitorId() {
        return instance.hasMonitorId();
      }
      @Override
      public final String getMonitorId() {
        return instance.getMonitorId();
      }
      @Override
      public final ByteString
          getMonitorIdBytes() {
        return instance.getMonitorIdBytes();
      }
      public final Builder setMonitorId(
          String value) {
        copyOnWrite();
        instance.setMonitorId(value);
        return this;
      }
      public final Builder clearMonitorId() {
        copyOnWrite();
        instance.clearMonitorId();
        return this;
      }
      public final Builder setMonitorIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMonitorIdBytes(value);
        return this;
      }
      @Override
      public final boolean hasType() {
        return instance.hasType();
      }
      @Override
      public final int getType() {
        return instance.getType();
      }
      public final Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public final Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmMonitorRequestDataProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "bitField0_",
            "monitorId_",
            "type_",
          };
          String info =
              "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000"
              + "\u0002\u1004\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmMonitorRequestDataProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmMonitorRequestDataProto.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<CmmMonitorRequestDataProto>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmMonitorRequestDataProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmMonitorRequestDataProto();
      GeneratedMessageLite.registerDefaultInstance(
        CmmMonitorRequestDataProto.class, DEFAULT_INSTANCE);
    }

    public static CmmMonitorRequestDataProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmMonitorRequestDataProto> PARSER;

    public static Parser<CmmMonitorRequestDataProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmMonitorRequestDataProtoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasType();
    int getType();
  }
  public interface CmmSIPMonitorAgentProtoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string id = 1;</code>
     */
    boolean hasId();

    /**
     * <code>optional string id = 1;</code>
     */
    String getId();

    /**
     * <code>optional string id = 1;</code>
     */
    ByteString
        getIdBytes();

    /**
     * <code>optional string jid = 2;</code>
     */
    boolean hasJid();

    /**
     * <code>optional string jid = 2;</code>
     */
    String getJid();

    /**
     * <code>optional string jid = 2;</code>
     */
    ByteString
        getJidBytes();

    /**
     * <code>optional string name = 3;</code>
     */
    boolean hasName();

    /**
     * <code>optional string name = 3;</code>
     */
    String getName();

    /**
     * <code>optional string name = 3;</code>
     */
    ByteString
        getNameBytes();

    /**
     * <code>optional string extension_number = 4;</code>
     */
    boolean hasExtensionNumber();

    /**
     * <code>optional string extension_number = 4;</code>
     */
    String getExtensionNumber();

    /**
     * <code>optional string extension_number = 4;</code>
     */
    ByteString
        getExtensionNumberBytes();

    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    boolean hasExtensionLevel();

    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    int getExtensionLevel();
  }
  public  static final class CmmSIPMonitorAgentProto extends
      GeneratedMessageLite<
          CmmSIPMonitorAgentProto, CmmSIPMonitorAgentProto.Builder> implements
      CmmSIPMonitorAgentProtoOrBuilder {
    private CmmSIPMonitorAgentProto() {
      id_ = "";
      jid_ = "";
      name_ = "";
      extensionNumber_ = "";
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>optional string id = 1;</code>
     */
    public  boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string id = 1;</code>
     */
    public  String getId() {
      return id_;
    }
    /**
     * <code>optional string id = 1;</code>
     */
    public  ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void setId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void setIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      id_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int JID_FIELD_NUMBER = 2;
    private String jid_;
    /**
     * <code>optional string jid = 2;</code>
     */
    public  boolean hasJid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    public  String getJid() {
      return jid_;
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    public  ByteString
        getJidBytes() {
      return ByteString.copyFromUtf8(jid_);
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    private void setJid(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      jid_ = value;
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    private void clearJid() {
      bitField0_ = (bitField0_ & ~0x00000002);
      jid_ = getDefaultInstance().getJid();
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    private void setJidBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      jid_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int NAME_FIELD_NUMBER = 3;
    private String name_;
    /**
     * <code>optional string name = 3;</code>
     */
    public  boolean hasName() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string name = 3;</code>
     */
    public  String getName() {
      return name_;
    }
    /**
     * <code>optional string name = 3;</code>
     */
    public  ByteString
        getNameBytes() {
      return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>optional string name = 3;</code>
     */
    private void setName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      name_ = value;
    }
    /**
     * <code>optional string name = 3;</code>
     */
    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      name_ = getDefaultInstance().getName();
    }
    /**
     * <code>optional string name = 3;</code>
     */
    private void setNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      name_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int EXTENSION_NUMBER_FIELD_NUMBER = 4;
    private String extensionNumber_;
    /**
     * <code>optional string extension_number = 4;</code>
     */
    public  boolean hasExtensionNumber() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    public  String getExtensionNumber() {
      return extensionNumber_;
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    public  ByteString
        getExtensionNumberBytes() {
      return ByteString.copyFromUtf8(extensionNumber_);
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    private void setExtensionNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      extensionNumber_ = value;
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    private void clearExtensionNumber() {
      bitField0_ = (bitField0_ & ~0x00000008);
      extensionNumber_ = getDefaultInstance().getExtensionNumber();
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    private void setExtensionNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      extensionNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int EXTENSION_LEVEL_FIELD_NUMBER = 5;
    private int extensionLevel_;
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    public  boolean hasExtensionLevel() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    public  int getExtensionLevel() {
      return extensionLevel_;
    }
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    private void setExtensionLevel(int value) {
      bitField0_ |= 0x00000010;
      extensionLevel_ = value;
    }
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    private void clearExtensionLevel() {
      bitField0_ = (bitField0_ & ~0x00000010);
      extensionLevel_ = 0;
    }

    public static CmmSIPMonitorAgentProto parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPMonitorAgentProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPMonitorAgentProto, Builder> implements
        CmmSIPMonitorAgentProtoOrBuilder {
      // Construct using PhoneProtos.CmmSIPMonitorAgentProto.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string id = 1;</code>
       */
      public  boolean hasId() {
        return instance.hasId();
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  String getId() {
        return instance.getId();
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  Builder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  Builder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>optional string jid = 2;</code>
       */
      public  boolean hasJid() {
        return instance.hasJid();
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  String getJid() {
        return instance.getJid();
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  ByteString
          getJidBytes() {
        return instance.getJidBytes();
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  Builder setJid(
          String value) {
        copyOnWrite();
        instance.setJid(value);
        return this;
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  Builder clearJid() {
        copyOnWrite();
        instance.clearJid();
        return this;
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  Builder setJidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setJidBytes(value);
        return this;
      }

      /**
       * <code>optional string name = 3;</code>
       */
      public  boolean hasName() {
        return instance.hasName();
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  String getName() {
        return instance.getName();
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  Builder setNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  boolean hasExtensionNumber() {
        return instance.hasExtensionNumber();
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  String getExtensionNumber() {
        return instance.getExtensionNumber();
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  ByteString
          getExtensionNumberBytes() {
        return instance.getExtensionNumberBytes();
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  Builder setExtensionNumber(
          String value) {
        copyOnWrite();
        instance.setExtensionNumber(value);
        return this;
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  Builder clearExtensionNumber() {
        copyOnWrite();
        instance.clearExtensionNumber();
        return this;
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  Builder setExtensionNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setExtensionNumberBytes(value);
        return this;
      }

      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  boolean hasExtensionLevel() {
        return instance.hasExtensionLevel();
      }
      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  int getExtensionLevel() {
        return instance.getExtensionLevel();
      }
      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  Builder setExtensionLevel(int value) {
        copyOnWrite();
        instance.setExtensionLevel(value);
        return this;
      }
      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  Builder clearExtensionLevel() {
        copyOnWrite();
        instance.clearExtensionLevel();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPMonitorAgentProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "id_",
              "jid_",
              "name_",
              "extensionNumber_",
              "extensionLevel_",
            };
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1004\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPMonitorAgentProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPMonitorAgentProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CmmSIPMonitorAgentProto>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmSIPMonitorAgentProto DEFAULT_INSTANCE;
    static {
      CmmSIPMonitorAgentProto defaultInstance = new CmmSIPMonitorAgentProto();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          CmmSIPMonitorAgentProto.class, defaultInstance);
    }

    public static CmmSIPMonitorAgentProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPMonitorAgentProto> PARSER;

    public static Parser<CmmSIPMonitorAgentProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmSIPMonitorAgentListProtoOrBuilder extends
      MessageLiteOrBuilder {

    List<CmmSIPMonitorAgentProto> 
        getAgentList();
    CmmSIPMonitorAgentProto getAgent(int index);
    int getAgentCount();
  }

  public static final class CmmSIPMonitorAgentListProto extends
      GeneratedMessageLite<
          CmmSIPMonitorAgentListProto, CmmSIPMonitorAgentListProto.Builder> implements
      CmmSIPMonitorAgentListProtoOrBuilder {
    private CmmSIPMonitorAgentListProto() {
      agent_ = emptyProtobufList();
    }
    public static final int AGENT_FIELD_NUMBER = 1;
    private Internal.ProtobufList<CmmSIPMonitorAgentProto> agent_;
    @Override
    public List<CmmSIPMonitorAgentProto> getAgentList() {
      return agent_;
    }
    public List<? extends CmmSIPMonitorAgentProtoOrBuilder> 
        getAgentOrBuilderList() {
      return agent_;
    }
    @Override
    public int getAgentCount() {
      return agent_.size();
    }
    @Override
    public CmmSIPMonitorAgentProto getAgent(int index) {
      return agent_.get(index);
    }
    public CmmSIPMonitorAgentProtoOrBuilder getAgentOrBuilder(
        int index) {
      return agent_.get(index);
    }
    private void ensureAgentIsMutable() {
      Internal.ProtobufList<CmmSIPMonitorAgentProto> tmp = agent_;
      if (!tmp.isModifiable()) {
        agent_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setAgent(
        int index, CmmSIPMonitorAgentProto value) {
      value.getClass();
  ensureAgentIsMutable();
      agent_.set(index, value);
    }
    private void addAgent(CmmSIPMonitorAgentProto value) {
      value.getClass();
  ensureAgentIsMutable();
      agent_.add(value);
    }
    private void addAgent(
        int index, CmmSIPMonitorAgentProto value) {
      value.getClass();
  ensureAgentIsMutable();
      agent_.add(index, value);
    }
    private void addAllAgent(
        Iterable<? extends CmmSIPMonitorAgentProto> values) {
      ensureAgentIsMutable();
      AbstractMessageLite.addAll(
          values, agent_);
    }
    private void clearAgent() {
      agent_ = emptyProtobufList();
    }
    private void removeAgent(int index) {
      ensureAgentIsMutable();
      agent_.remove(index);
    }

    public static CmmSIPMonitorAgentListProto parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentListProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPMonitorAgentListProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPMonitorAgentListProto, Builder> implements
        CmmSIPMonitorAgentListProtoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public List<CmmSIPMonitorAgentProto> getAgentList() {
        return Collections.unmodifiableList(
            ((CmmSIPMonitorAgentListProto) instance).getAgentList());
      }
      @Override
      public int getAgentCount() {
        return instance.getAgentCount();
      }
      @Override
      public CmmSIPMonitorAgentProto getAgent(int index) {
        return instance.getAgent(index);
      }
      public Builder setAgent(
          int index, CmmSIPMonitorAgentProto value) {
        copyOnWrite();
        instance.setAgent(index, value);
        return this;
      }
      public Builder setAgent(
          int index, CmmSIPMonitorAgentProto.Builder builderForValue) {
        copyOnWrite();
        instance.setAgent(index,
            builderForValue.build());
        return this;
      }
      public Builder addAgent(CmmSIPMonitorAgentProto value) {
        copyOnWrite();
        instance.addAgent(value);
        return this;
      }
      public Builder addAgent(
          int index, CmmSIPMonitorAgentProto value) {
        copyOnWrite();
        instance.addAgent(index, value);
        return this;
      }
      public Builder addAgent(
          CmmSIPMonitorAgentProto.Builder builderForValue) {
        copyOnWrite();
        instance.addAgent(builderForValue.build());
        return this;
      }
      public Builder addAgent(
          int index, CmmSIPMonitorAgentProto.Builder builderForValue) {
        copyOnWrite();
        instance.addAgent(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllAgent(
          Iterable<? extends CmmSIPMonitorAgentProto> values) {
        copyOnWrite();
        instance.addAllAgent(values);
        return this;
      }
      public Builder clearAgent() {
        copyOnWrite();
        instance.clearAgent();
        return this;
      }
      public Builder removeAgent(int index) {
        copyOnWrite();
        instance.removeAgent(index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPMonitorAgentListProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "agent_",
              CmmSIPMonitorAgentProto.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPMonitorAgentListProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPMonitorAgentListProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmSIPMonitorAgentListProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmSIPMonitorAgentListProto();
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPMonitorAgentListProto.class, DEFAULT_INSTANCE);
    }

    public static CmmSIPMonitorAgentListProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPMonitorAgentListProto> PARSER;

    public static Parser<CmmSIPMonitorAgentListProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class CmmSIPAgentStatusItemProto extends
      GeneratedMessageLite<
          CmmSIPAgentStatusItemProto, CmmSIPAgentStatusItemProto.Builder> implements
      CmmSIPAgentStatusItemProtoOrBuilder {
    private CmmSIPAgentStatusItemProto() {
      monitorId_ = "";
      agentId_ = "";
      customerName_ = "";
      customerNumber_ = "";
      ownerAgentId_ = "";
      ownerAgentName_ = "";
      ownerAgentNumber_ = "";
    }
    // One presence bit per optional field, in declaration order.
    private int bitField0_;
    public static final int MONITOR_ID_FIELD_NUMBER = 1;
    private String monitorId_;
    @Override
    public boolean hasMonitorId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public String getMonitorId() {
      return monitorId_;
    }
    @Override
    public ByteString
        getMonitorIdBytes() {
      return ByteString.copyFromUtf8(monitorId_);
    }
    private void setMonitorId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      monitorId_ = value;
    }
    private void clearMonitorId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      monitorId_ = getDefaultInstance().getMonitorId();
    }
    private void setMonitorIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      monitorId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int AGENT_ID_FIELD_NUMBER = 3;
    private String agentId_;
    @Override
    public boolean hasAgentId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public String getAgentId() {
      return agentId_;
    }
    @Override
    public ByteString
        getAgentIdBytes() {
      return ByteString.copyFromUtf8(agentId_);
    }
    private void setAgentId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      agentId_ = value;
    }
    private void clearAgentId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      agentId_ = getDefaultInstance().getAgentId();
    }
    private void setAgentIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      agentId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CUSTOMER_NAME_FIELD_NUMBER = 4;
    private String customerName_;
    @Override
    public boolean hasCustomerName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public String getCustomerName() {
      return customerName_;
    }
    @Override
    public ByteString
        getCustomerNameBytes() {
      return ByteString.copyFromUtf8(customerName_);
    }
    private void setCustomerName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      customerName_ = value;
    }
    private void clearCustomerName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      customerName_ = getDefaultInstance().getCustomerName();
    }
    private void setCustomerNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int CUSTOMER_NUMBER_FIELD_NUMBER = 5;
    private String customerNumber_;
    @Override
    public boolean hasCustomerNumber() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public String getCustomerNumber() {
      return customerNumber_;
    }
    @Override
    public ByteString
        getCustomerNumberBytes() {
      return ByteString.copyFromUtf8(customerNumber_);
    }
    private void setCustomerNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      customerNumber_ = value;
    }
    private void clearCustomerNumber() {
      bitField0_ = (bitField0_ & ~0x00000008);
      customerNumber_ = getDefaultInstance().getCustomerNumber();
    }
    private void setCustomerNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int BLF_STATUS_FIELD_NUMBER = 8;
    private int blfStatus_;
    @Override
    public boolean hasBlfStatus() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public int getBlfStatus() {
      return blfStatus_;
    }
    private void setBlfStatus(int value) {
      bitField0_ |= 0x00000010;
      blfStatus_ = value;
    }
    private void clearBlfStatus() {
      bitField0_ = (bitField0_ & ~0x00000010);
      blfStatus_ = 0;
    }

    public static final int CALL_BEGIN_TIME_FIELD_NUMBER = 9;
    private long callBeginTime_;
    @Override
    public boolean hasCallBeginTime() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    @Override
    public long getCallBeginTime() {
      return callBeginTime_;
    }
    private void setCallBeginTime(long value) {
      bitField0_ |= 0x00000020;
      callBeginTime_ = value;
    }
    private void clearCallBeginTime() {
      bitField0_ = (bitField0_ & ~0x00000020);
      callBeginTime_ = 0L;
    }

    public static final int PERMISSION_FIELD_NUMBER = 10;
    private int permission_;
    @Override
    public boolean hasPermission() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    @Override
    public int getPermission() {
      return permission_;
    }
    private void setPermission(int value) {
      bitField0_ |= 0x00000040;
      permission_ = value;
    }
    private void clearPermission() {
      bitField0_ = (bitField0_ & ~0x00000040);
      permission_ = 0;
    }

    public static final int OWNER_AGENT_ID_FIELD_NUMBER = 11;
    private String ownerAgentId_;
    @Override
    public boolean hasOwnerAgentId() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    @Override
    public String getOwnerAgentId() {
      return ownerAgentId_;
    }
    @Override
    public ByteString
        getOwnerAgentIdBytes() {
      return ByteString.copyFromUtf8(ownerAgentId_);
    }
    private void setOwnerAgentId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000080;
      ownerAgentId_ = value;
    }
    private void clearOwnerAgentId() {
      bitField0_ = (bitField0_ & ~0x00000080);
      ownerAgentId_ = getDefaultInstance().getOwnerAgentId();
    }
    private void setOwnerAgentIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ownerAgentId_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }

    public static final int OWNER_AGENT_NAME_FIELD_NUMBER = 12;
    private String ownerAgentName_;
    @Override
    public boolean hasOwnerAgentName() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    @Override
    public String getOwnerAgentName() {
      return ownerAgentName_;
    }
    @Override
    public ByteString
        getOwnerAgentNameBytes() {
      return ByteString.copyFromUtf8(ownerAgentName_);
    }
    private void setOwnerAgentName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000100;
      ownerAgentName_ = value;
    }
    private void clearOwnerAgentName() {
      bitField0_ = (bitField0_ & ~0x00000100);
      ownerAgentName_ = getDefaultInstance().getOwnerAgentName();
    }
    private void setOwnerAgentNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ownerAgentName_ = value.toStringUtf8();
      bitField0_ |= 0x00000100;
    }

    public static final int OWNER_AGENT_NUMBER_FIELD_NUMBER = 13;
    private String ownerAgentNumber_;
    @Override
    public boolean hasOwnerAgentNumber() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    @Override
    public String getOwnerAgentNumber() {
      return ownerAgentNumber_;
    }
    @Override
    public ByteString
        getOwnerAgentNumberBytes() {
      return ByteString.copyFromUtf8(ownerAgentNumber_);
    }
    private void setOwnerAgentNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000200;
      ownerAgentNumber_ = value;
    }
    private void clearOwnerAgentNumber() {
      bitField0_ = (bitField0_ & ~0x00000200);
      ownerAgentNumber_ = getDefaultInstance().getOwnerAgentNumber();
    }
    private void setOwnerAgentNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ownerAgentNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000200;
    }

    public static CmmSIPAgentStatusItemProto parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private static final CmmSIPAgentStatusItemProto DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new CmmSIPAgentStatusItemProto();
      GeneratedMessageLite.registerDefaultInstance(
          CmmSIPAgentStatusItemProto.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<CmmSIPAgentStatusItemProto> PARSER;

        public static CmmSIPAgentStatusItemProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CmmSIPAgentStatusItemProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPAgentStatusItemProto parseDelimitedFrom(InputStream input) throws IOException {
            return (CmmSIPAgentStatusItemProto) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPAgentStatusItemProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CmmSIPAgentStatusItemProto) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPAgentStatusItemProto parseFrom(CodedInputStream input) throws IOException {
            return (CmmSIPAgentStatusItemProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPAgentStatusItemProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CmmSIPAgentStatusItemProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmSIPAgentStatusItemProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CmmSIPAgentStatusItemProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "monitorId_", "agentId_", "customerName_", "customerNumber_", "blfStatus_", "callBeginTime_", "permission_", "ownerAgentId_", "ownerAgentName_", "ownerAgentNumber_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0001\u0001\r\n\u0000\u0000\u0000\u0001\u1208\u0000\u0003\u1208\u0001\u0004\u1208\u0002\u0005\u1208\u0003\b\u1004\u0004\t\u1002\u0005\n\u1004\u0006\u000b\u1208\u0007\f\u1208\b\r\u1208\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CmmSIPAgentStatusItemProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPAgentStatusItemProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                parser = defaultInstanceBasedParser;
                                PARSER = defaultInstanceBasedParser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CmmSIPAgentStatusItemProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CmmSIPAgentStatusItemProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CmmSIPAgentStatusItemProto, Builder> implements CmmSIPAgentStatusItemProtoOrBuilder {
            private Builder() {
                super(CmmSIPAgentStatusItemProto.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasMonitorId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasMonitorId();
            }

            @Override
            public final String getMonitorId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getMonitorId();
            }

            @Override
            public final ByteString getMonitorIdBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getMonitorIdBytes();
            }

            public final Builder setMonitorId(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setMonitorId(value);
                return this;
            }

            public final Builder clearMonitorId() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearMonitorId();
                return this;
            }

            public final Builder setMonitorIdBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setMonitorIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasAgentId();
            }

            @Override
            public final String getAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getAgentId();
            }

            @Override
            public final ByteString getAgentIdBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getAgentIdBytes();
            }

            public final Builder setAgentId(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setAgentId(value);
                return this;
            }

            public final Builder clearAgentId() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearAgentId();
                return this;
            }

            public final Builder setAgentIdBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setAgentIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasCustomerName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasCustomerName();
            }

            @Override
            public final String getCustomerName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerName();
            }

            @Override
            public final ByteString getCustomerNameBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerNameBytes();
            }

            public final Builder setCustomerName(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerName(value);
                return this;
            }

            public final Builder clearCustomerName() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearCustomerName();
                return this;
            }

            public final Builder setCustomerNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasCustomerNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasCustomerNumber();
            }

            @Override
            public final String getCustomerNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerNumber();
            }

            @Override
            public final ByteString getCustomerNumberBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerNumberBytes();
            }

            public final Builder setCustomerNumber(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerNumber(value);
                return this;
            }

            public final Builder clearCustomerNumber() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearCustomerNumber();
                return this;
            }

            public final Builder setCustomerNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerNumberBytes(value);
                return this;
            }

            @Override
            public final boolean hasBlfStatus() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasBlfStatus();
            }

            @Override
            public final int getBlfStatus() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getBlfStatus();
            }

            public final Builder setBlfStatus(int value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setBlfStatus(value);
                return this;
            }

            public final Builder clearBlfStatus() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearBlfStatus();
                return this;
            }

            @Override
            public final boolean hasCallBeginTime() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasCallBeginTime();
            }

            @Override
            public final long getCallBeginTime() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCallBeginTime();
            }

            public final Builder setCallBeginTime(long value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCallBeginTime(value);
                return this;
            }

            public final Builder clearCallBeginTime() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearCallBeginTime();
                return this;
            }

            @Override
            public final boolean hasPermission() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasPermission();
            }

            @Override
            public final int getPermission() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getPermission();
            }

            public final Builder setPermission(int value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setPermission(value);
                return this;
            }

            public final Builder clearPermission() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearPermission();
                return this;
            }

            @Override
            public final boolean hasOwnerAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasOwnerAgentId();
            }

            @Override
            public final String getOwnerAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentId();
            }

            @Override
            public final ByteString getOwnerAgentIdBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentIdBytes();
            }

            public final Builder setOwnerAgentId(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentId(value);
                return this;
            }

            public final Builder clearOwnerAgentId() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearOwnerAgentId();
                return this;
            }

            public final Builder setOwnerAgentIdBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasOwnerAgentName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasOwnerAgentName();
            }

            @Override
            public final String getOwnerAgentName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentName();
            }

            @Override
            public final ByteString getOwnerAgentNameBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentNameBytes();
            }

            public final Builder setOwnerAgentName(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentName(value);
                return this;
            }

            public final Builder clearOwnerAgentName() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearOwnerAgentName();
                return this;
            }

            public final Builder setOwnerAgentNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasOwnerAgentNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasOwnerAgentNumber();
            }

            @Override
            public final String getOwnerAgentNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentNumber();
            }

            @Override
            public final ByteString getOwnerAgentNumberBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentNumberBytes();
            }

            public final Builder setOwnerAgentNumber(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentNumber(value);
                return this;
            }

            public final Builder clearOwnerAgentNumber() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearOwnerAgentNumber();
                return this;
            }

            public final Builder setOwnerAgentNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentNumberBytes(value);
                return this;
            }
        }
  }

  public static final class CmmSIPAgentStatusItemListProto extends
      GeneratedMessageLite<
          CmmSIPAgentStatusItemListProto, CmmSIPAgentStatusItemListProto.Builder> implements
      CmmSIPAgentStatusItemListProtoOrBuilder {
    private CmmSIPAgentStatusItemListProto() {
      item_ = emptyProtobufList();
    }
    public static final int ITEM_FIELD_NUMBER = 1;
    private Internal.ProtobufList<CmmSIPAgentStatusItemProto> item_;
    @Override
    public java.util.List<CmmSIPAgentStatusItemProto> getItemList() {
      return item_;
    }
    public java.util.List<? extends CmmSIPAgentStatusItemProtoOrBuilder>
        getItemOrBuilderList() {
      return item_;
    }
    @Override
    public int getItemCount() {
      return item_.size();
    }
    @Override
    public CmmSIPAgentStatusItemProto getItem(int index) {
      return item_.get(index);
    }
    public CmmSIPAgentStatusItemProtoOrBuilder getItemOrBuilder(
        int index) {
      return item_.get(index);
    }
    private void ensureItemIsMutable() {
      if (!item_.isModifiable()) {
        item_ =
            GeneratedMessageLite.mutableCopy(item_);
       }
    }
    private void setItem(
        int index, CmmSIPAgentStatusItemProto value) {
      value.getClass();
  ensureItemIsMutable();
      item_.set(index, value);
    }
    private void addItem(CmmSIPAgentStatusItemProto value) {
      value.getClass();
  ensureItemIsMutable();
      item_.add(value);
    }
    private void addItem(
        int index, CmmSIPAgentStatusItemProto value) {
      value.getClass();
  ensureItemIsMutable();
      item_.add(index, value);
    }
    private void addAllItem(
        Iterable<? extends CmmSIPAgentStatusItemProto> values) {
      ensureItemIsMutable();
      AbstractMessageLite.addAll(
          values, item_);
    }
    private void clearItem() {
      item_ = emptyProtobufList();
    }
    private void removeItem(int index) {
      ensureItemIsMutable();
      item_.remove(index);
    }

    public static CmmSIPAgentStatusItemListProto parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPAgentStatusItemListProto parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPAgentStatusItemListProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPAgentStatusItemListProto, Builder> implements
        CmmSIPAgentStatusItemListProtoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPAgentStatusItemListProto.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public java.util.List<CmmSIPAgentStatusItemProto> getItemList() {
        return java.util.Collections.unmodifiableList(
            instance.getItemList());
      }
      public int getItemCount() {
        return instance.getItemCount();
      }
      public CmmSIPAgentStatusItemProto getItem(int index) {
        return instance.getItem(index);
      }
      public Builder setItem(
          int index, CmmSIPAgentStatusItemProto value) {
        copyOnWrite();
        instance.setItem(index, value);
        return this;
      }
      public Builder setItem(
          int index, CmmSIPAgentStatusItemProto.Builder builderForValue) {
        copyOnWrite();
        instance.setItem(index, builderForValue.build());
        return this;
      }
      public Builder addItem(CmmSIPAgentStatusItemProto value) {
        copyOnWrite();
        instance.addItem(value);
        return this;
      }
      public Builder addItem(
          int index, CmmSIPAgentStatusItemProto value) {
        copyOnWrite();
        instance.addItem(index, value);
        return this;
      }
      public Builder addItem(
          CmmSIPAgentStatusItemProto.Builder builderForValue) {
        copyOnWrite();
        instance.addItem(builderForValue.build());
        return this;
      }
      public Builder addItem(
          int index, CmmSIPAgentStatusItemProto.Builder builderForValue) {
        copyOnWrite();
        instance.addItem(index, builderForValue.build());
        return this;
      }
      public Builder addAllItem(
          Iterable<? extends CmmSIPAgentStatusItemProto> values) {
        copyOnWrite();
        instance.addAllItem(values);
        return this;
      }
      public Builder clearItem() {
        copyOnWrite();
        instance.clearItem();
        return this;
      }
      public Builder removeItem(int index) {
        copyOnWrite();
        instance.removeItem(index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPAgentStatusItemListProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "item_",
              CmmSIPAgentStatusItemProto.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPAgentStatusItemListProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPAgentStatusItemListProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CmmSIPAgentStatusItemListProto>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final CmmSIPAgentStatusItemListProto DEFAULT_INSTANCE;
    static {
      CmmSIPAgentStatusItemListProto defaultInstance = new CmmSIPAgentStatusItemListProto();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPAgentStatusItemListProto.class, defaultInstance);
    }

    public static CmmSIPAgentStatusItemListProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPAgentStatusItemListProto> PARSER;

    public static Parser<CmmSIPAgentStatusItemListProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmSIPAgentStatusItemListProtoOrBuilder extends
      MessageLiteOrBuilder {

    List<CmmSIPAgentStatusItemProto> 
        getItemList();
    CmmSIPAgentStatusItemProto getItem(int index);
    int getItemCount();
  }
  public interface CmmSIPCallMonitorInfoProtoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasMonitorType();
    int getMonitorType();

    boolean hasPermission();
    int getPermission();

    boolean hasCustomerName();
    String getCustomerName();
    ByteString
        getCustomerNameBytes();

    boolean hasCustomerNumber();
    String getCustomerNumber();
    ByteString
        getCustomerNumberBytes();
  }
  public  static final class CmmSIPCallMonitorInfoProto extends
      GeneratedMessageLite<
          CmmSIPCallMonitorInfoProto, CmmSIPCallMonitorInfoProto.Builder> implements
      CmmSIPCallMonitorInfoProtoOrBuilder {
    private CmmSIPCallMonitorInfoProto() {
      monitorId_ = "";
      customerName_ = "";
      customerNumber_ = "";
    }
    private int bitField0_;
    public static final int MONITOR_ID_FIELD_NUMBER = 1;
    private String monitorId_;
    @Override
    public final boolean hasMonitorId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public final String getMonitorId() {
      return monitorId_;
    }
    @Override
    public final ByteString
        getMonitorIdBytes() {
      return ByteString.copyFromUtf8(monitorId_);
    }
    private void setMonitorId(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      monitorId_ = value;
    }
    private void clearMonitorId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      monitorId_ = getDefaultInstance().getMonitorId();
    }
    private void setMonitorIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      monitorId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int MONITOR_TYPE_FIELD_NUMBER = 2;
    private int monitorType_;
    @Override
    public final boolean hasMonitorType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public final int getMonitorType() {
      return monitorType_;
    }
    private void setMonitorType(int value) {
      bitField0_ |= 0x00000002;
      monitorType_ = value;
    }
    private void clearMonitorType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      monitorType_ = 0;
    }

    public static final int PERMISSION_FIELD_NUMBER = 3;
    private int permission_;
    @Override
    public final boolean hasPermission() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public final int getPermission() {
      return permission_;
    }
    private void setPermission(int value) {
      bitField0_ |= 0x00000004;
      permission_ = value;
    }
    private void clearPermission() {
      bitField0_ = (bitField0_ & ~0x00000004);
      permission_ = 0;
    }

    public static final int CUSTOMER_NAME_FIELD_NUMBER = 4;
    private String customerName_;
    @Override
    public final boolean hasCustomerName() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public final String getCustomerName() {
      return customerName_;
    }
    @Override
    public final ByteString
        getCustomerNameBytes() {
      return ByteString.copyFromUtf8(customerName_);
    }
    private void setCustomerName(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      customerName_ = value;
    }
    private void clearCustomerName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      customerName_ = getDefaultInstance().getCustomerName();
    }
    private void setCustomerNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerName_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int CUSTOMER_NUMBER_FIELD_NUMBER = 5;
    private String customerNumber_;
    @Override
    public final boolean hasCustomerNumber() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public final String getCustomerNumber() {
      return customerNumber_;
    }
    @Override
    public final ByteString
        getCustomerNumberBytes() {
      return ByteString.copyFromUtf8(customerNumber_);
    }
    private void setCustomerNumber(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000010;
      customerNumber_ = value;
    }
    private void clearCustomerNumber() {
      bitField0_ = (bitField0_ & ~0x00000010);
      customerNumber_ = getDefaultInstance().getCustomerNumber();
    }
    private void setCustomerNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallMonitorInfoProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallMonitorInfoProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPCallMonitorInfoProto, Builder> implements
        CmmSIPCallMonitorInfoProtoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public final boolean hasMonitorId() {
        return instance.hasMonitorId();
      }
      @Override
      public final String getMonitorId() {
        return instance.getMonitorId();
      }
      @Override
      public final ByteString
          getMonitorIdBytes() {
        return instance.getMonitorIdBytes();
      }
      public final Builder setMonitorId(
          String value) {
        copyOnWrite();
        instance.setMonitorId(value);
        return this;
      }
      public final Builder clearMonitorId() {
        copyOnWrite();
        instance.clearMonitorId();
        return this;
      }
      public final Builder setMonitorIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMonitorIdBytes(value);
        return this;
      }

      @Override
      public final boolean hasMonitorType() {
        return instance.hasMonitorType();
      }
      @Override
      public final int getMonitorType() {
        return instance.getMonitorType();
      }
      public final Builder setMonitorType(int value) {
        copyOnWrite();
        instance.setMonitorType(value);
        return this;
      }
      public final Builder clearMonitorType() {
        copyOnWrite();
        instance.clearMonitorType();
        return this;
      }

      @Override
      public final boolean hasPermission() {
        return instance.hasPermission();
      }
      @Override
      public final int getPermission() {
        return instance.getPermission();
      }
      public final Builder setPermission(int value) {
        copyOnWrite();
        instance.setPermission(value);
        return this;
      }
      public final Builder clearPermission() {
        copyOnWrite();
        instance.clearPermission();
        return this;
      }

      @Override
      public final boolean hasCustomerName() {
        return instance.hasCustomerName();
      }
      @Override
      public final String getCustomerName() {
        return instance.getCustomerName();
      }
      @Override
      public final ByteString
          getCustomerNameBytes() {
        return instance.getCustomerNameBytes();
      }
      public final Builder setCustomerName(
          String value) {
        copyOnWrite();
        instance.setCustomerName(value);
        return this;
      }
      public final Builder clearCustomerName() {
        copyOnWrite();
        instance.clearCustomerName();
        return this;
      }
      public final Builder setCustomerNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCustomerNameBytes(value);
        return this;
      }

      @Override
      public final boolean hasCustomerNumber() {
        return instance.hasCustomerNumber();
      }
      @Override
      public final String getCustomerNumber() {
        return instance.getCustomerNumber();
      }
      @Override
      public final ByteString
          getCustomerNumberBytes() {
        return instance.getCustomerNumberBytes();
      }
      public final Builder setCustomerNumber(
          String value) {
        copyOnWrite();
        instance.setCustomerNumber(value);
        return this;
      }
      public final Builder clearCustomerNumber() {
        copyOnWrite();
        instance.clearCustomerNumber();
        return this;
      }
      public final Builder setCustomerNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCustomerNumberBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPCallMonitorInfoProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "monitorId_",
              "monitorType_",
              "permission_",
              "customerName_",
              "customerNumber_",
            };
            // Encoded field layout of the message schema
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
                "\u1004\u0001\u0003\u1004\u0002\u0004\u1208\u0003\u0005\u1208\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPCallMonitorInfoProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallMonitorInfoProto.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                      new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmSIPCallMonitorInfoProto DEFAULT_INSTANCE;
    static {
      CmmSIPCallMonitorInfoProto defaultInstance = new CmmSIPCallMonitorInfoProto();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPCallMonitorInfoProto.class, defaultInstance);
    }

    public static CmmSIPCallMonitorInfoProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPCallMonitorInfoProto> PARSER;

    public static Parser<CmmSIPCallMonitorInfoProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PhoneNumberOrBuilder extends
      // @@protoc_insertion_point(interface_extends:PhoneNumber)
      us.google.protobuf.MessageLiteOrBuilder {

    // optional string national_number = 1;
    /**
     * <code>optional string national_number = 1;</code>
     */
    boolean hasNationalNumber();
    /**
     * <code>optional string national_number = 1;</code>
     */
    String getNationalNumber();
    /**
     * <code>optional string national_number = 1;</code>
     */
    us.google.protobuf.ByteString
        getNationalNumberBytes();

    // optional string country_code = 2;
    /**
     * <code>optional string country_code = 2;</code>
     */
    boolean hasCountryCode();
    /**
     * <code>optional string country_code = 2;</code>
     */
    String getCountryCode();
    /**
     * <code>optional string country_code = 2;</code>
     */
    us.google.protobuf.ByteString
        getCountryCodeBytes();

    // optional string extension_number = 3;
    /**
     * <code>optional string extension_number = 3;</code>
     */
    boolean hasExtensionNumber();
    /**
     * <code>optional string extension_number = 3;</code>
     */
    String getExtensionNumber();
    /**
     * <code>optional string extension_number = 3;</code>
     */
    us.google.protobuf.ByteString
        getExtensionNumberBytes();

    // optional string area_code = 4;
    /**
     * <code>optional string area_code = 4;</code>
     */
    boolean hasAreaCode();
    /**
     * <code>optional string area_code = 4;</code>
     */
    String getAreaCode();
    /**
     * <code>optional string area_code = 4;</code>
     */
    us.google.protobuf.ByteString
        getAreaCodeBytes();

    // optional string raw_input = 5;
    /**
     * <code>optional string raw_input = 5;</code>
     */
    boolean hasRawInput();
    /**
     * <code>optional string raw_input = 5;</code>
     */
    String getRawInput();
    /**
     * <code>optional string raw_input = 5;</code>
     */
    us.google.protobuf.ByteString
        getRawInputBytes();
  }
  /**
   * Protobuf type {@code PhoneNumber}
   */
  public  static final class PhoneNumber extends
      us.google.protobuf.GeneratedMessageLite<
          PhoneNumber, PhoneNumber.Builder> implements
      // @@protoc_insertion_point(message_implements:PhoneNumber)
      PhoneNumberOrBuilder {
    private PhoneNumber() {
      nationalNumber_ = "";
      countryCode_ = "";
      extensionNumber_ = "";
      areaCode_ = "";
      rawInput_ = "";
    }
    private int bitField0_;
    public static final int NATIONAL_NUMBER_FIELD_NUMBER = 1;
    private String nationalNumber_;
    /**
     * <code>optional string national_number = 1;</code>
     */
    public boolean hasNationalNumber() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string national_number = 1;</code>
     */
    public String getNationalNumber() {
      return nationalNumber_;
    }
    /**
     * <code>optional string national_number = 1;</code>
     */
    public us.google.protobuf.ByteString
        getNationalNumberBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(nationalNumber_);
    }
    /**
     * <code>optional string national_number = 1;</code>
     */
    private void setNationalNumber(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      nationalNumber_ = value;
    }
    /**
     * <code>optional string national_number = 1;</code>
     */
    private void clearNationalNumber() {
      bitField0_ = (bitField0_ & ~0x00000001);
      nationalNumber_ = getDefaultInstance().getNationalNumber();
    }
    /**
     * <code>optional string national_number = 1;</code>
     */
    private void setNationalNumberBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      nationalNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int COUNTRY_CODE_FIELD_NUMBER = 2;
    private String countryCode_;
    /**
     * <code>optional string country_code = 2;</code>
     */
    public boolean hasCountryCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string country_code = 2;</code>
     */
    public String getCountryCode() {
      return countryCode_;
    }
    /**
     * <code>optional string country_code = 2;</code>
     */
    public us.google.protobuf.ByteString
        getCountryCodeBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(countryCode_);
    }
    /**
     * <code>optional string country_code = 2;</code>
     */
    private void setCountryCode(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      countryCode_ = value;
    }
    /**
     * <code>optional string country_code = 2;</code>
     */
    private void clearCountryCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      countryCode_ = getDefaultInstance().getCountryCode();
    }
    /**
     * <code>optional string country_code = 2;</code>
     */
    private void setCountryCodeBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      countryCode_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int EXTENSION_NUMBER_FIELD_NUMBER = 3;
    private String extensionNumber_;
    /**
     * <code>optional string extension_number = 3;</code>
     */
    public boolean hasExtensionNumber() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string extension_number = 3;</code>
     */
    public String getExtensionNumber() {
      return extensionNumber_;
    }
    /**
     * <code>optional string extension_number = 3;</code>
     */
    public us.google.protobuf.ByteString
        getExtensionNumberBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(extensionNumber_);
    }
    /**
     * <code>optional string extension_number = 3;</code>
     */
    private void setExtensionNumber(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      extensionNumber_ = value;
    }
    /**
     * <code>optional string extension_number = 3;</code>
     */
    private void clearExtensionNumber() {
      bitField0_ = (bitField0_ & ~0x00000004);
      extensionNumber_ = getDefaultInstance().getExtensionNumber();
    }
    /**
     * <code>optional string extension_number = 3;</code>
     */
    private void setExtensionNumberBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      extensionNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int AREA_CODE_FIELD_NUMBER = 4;
    private String areaCode_;
    /**
     * <code>optional string area_code = 4;</code>
     */
    public boolean hasAreaCode() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string area_code = 4;</code>
     */
    public String getAreaCode() {
      return areaCode_;
    }
    /**
     * <code>optional string area_code = 4;</code>
     */
    public us.google.protobuf.ByteString
        getAreaCodeBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(areaCode_);
    }
    /**
     * <code>optional string area_code = 4;</code>
     */
    private void setAreaCode(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      areaCode_ = value;
    }
    /**
     * <code>optional string area_code = 4;</code>
     */
    private void clearAreaCode() {
      bitField0_ = (bitField0_ & ~0x00000008);
      areaCode_ = getDefaultInstance().getAreaCode();
    }
    /**
     * <code>optional string area_code = 4;</code>
     */
    private void setAreaCodeBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      areaCode_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int RAW_INPUT_FIELD_NUMBER = 5;
    private String rawInput_;
    /**
     * <code>optional string raw_input = 5;</code>
     */
    public boolean hasRawInput() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string raw_input = 5;</code>
     */
    public String getRawInput() {
      return rawInput_;
    }
    /**
     * <code>optional string raw_input = 5;</code>
     */
    public us.google.protobuf.ByteString
        getRawInputBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(rawInput_);
    }
    /**
     * <code>optional string raw_input = 5;</code>
     */
    private void setRawInput(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      rawInput_ = value;
    }
    /**
     * <code>optional string raw_input = 5;</code>
     */
    private void clearRawInput() {
      bitField0_ = (bitField0_ & ~0x00000010);
      rawInput_ = getDefaultInstance().getRawInput();
    }
    /**
     * <code>optional string raw_input = 5;</code>
     */
    private void setRawInputBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      rawInput_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static PhoneNumber parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PhoneNumber parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneNumber parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PhoneNumber parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneNumber parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PhoneNumber parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneNumber parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PhoneNumber parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneNumber parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneNumber parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneNumber parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PhoneNumber parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PhoneNumber prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code PhoneNumber}
     */
    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          PhoneNumber, Builder> implements
        // @@protoc_insertion_point(builder_implements:PhoneNumber)
        PhoneNumberOrBuilder {
      // Construct using PhoneProtos.PhoneNumber.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      // optional string national_number = 1;
      /**
       * <code>optional string national_number = 1;</code>
       */
      public boolean hasNationalNumber() {
        return instance.hasNationalNumber();
      }
      /**
       * <code>optional string national_number = 1;</code>
       */
      public String getNationalNumber() {
        return instance.getNationalNumber();
      }
      /**
       * <code>optional string national_number = 1;</code>
       */
      public us.google.protobuf.ByteString
          getNationalNumberBytes() {
        return instance.getNationalNumberBytes();
      }
      /**
       * <code>optional string national_number = 1;</code>
       */
      public Builder setNationalNumber(
          String value) {
        copyOnWrite();
        instance.setNationalNumber(value);
        return this;
      }
      /**
       * <code>optional string national_number = 1;</code>
       */
      public Builder clearNationalNumber() {
        copyOnWrite();
        instance.clearNationalNumber();
        return this;
      }
      /**
       * <code>optional string national_number = 1;</code>
       */
      public Builder setNationalNumberBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNationalNumberBytes(value);
        return this;
      }

      // optional string country_code = 2;
      /**
       * <code>optional string country_code = 2;</code>
       */
      public boolean hasCountryCode() {
        return instance.hasCountryCode();
      }
      /**
       * <code>optional string country_code = 2;</code>
       */
      public String getCountryCode() {
        return instance.getCountryCode();
      }
      /**
       * <code>optional string country_code = 2;</code>
       */
      public us.google.protobuf.ByteString
          getCountryCodeBytes() {
        return instance.getCountryCodeBytes();
      }
      /**
       * <code>optional string country_code = 2;</code>
       */
      public Builder setCountryCode(
          String value) {
        copyOnWrite();
        instance.setCountryCode(value);
        return this;
      }
      /**
       * <code>optional string country_code = 2;</code>
       */
      public Builder clearCountryCode() {
        copyOnWrite();
        instance.clearCountryCode();
        return this;
      }
      /**
       * <code>optional string country_code = 2;</code>
       */
      public Builder setCountryCodeBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCountryCodeBytes(value);
        return this;
      }

      // optional string extension_number = 3;
      /**
       * <code>optional string extension_number = 3;</code>
       */
      public boolean hasExtensionNumber() {
        return instance.hasExtensionNumber();
      }
      /**
       * <code>optional string extension_number = 3;</code>
       */
      public String getExtensionNumber() {
        return instance.getExtensionNumber();
      }
      /**
       * <code>optional string extension_number = 3;</code>
       */
      public us.google.protobuf.ByteString
          getExtensionNumberBytes() {
        return instance.getExtensionNumberBytes();
      }
      /**
       * <code>optional string extension_number = 3;</code>
       */
      public Builder setExtensionNumber(
          String value) {
        copyOnWrite();
        instance.setExtensionNumber(value);
        return this;
      }
      /**
       * <code>optional string extension_number = 3;</code>
       */
      public Builder clearExtensionNumber() {
        copyOnWrite();
        instance.clearExtensionNumber();
        return this;
      }
      /**
       * <code>optional string extension_number = 3;</code>
       */
      public Builder setExtensionNumberBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setExtensionNumberBytes(value);
        return this;
      }

      // optional string area_code = 4;
      /**
       * <code>optional string area_code = 4;</code>
       */
      public boolean hasAreaCode() {
        return instance.hasAreaCode();
      }
      /**
       * <code>optional string area_code = 4;</code>
       */
      public String getAreaCode() {
        return instance.getAreaCode();
      }
      /**
       * <code>optional string area_code = 4;</code>
       */
      public us.google.protobuf.ByteString
          getAreaCodeBytes() {
        return instance.getAreaCodeBytes();
      }
      /**
       * <code>optional string area_code = 4;</code>
       */
      public Builder setAreaCode(
          String value) {
        copyOnWrite();
        instance.setAreaCode(value);
        return this;
      }
      /**
       * <code>optional string area_code = 4;</code>
       */
      public Builder clearAreaCode() {
        copyOnWrite();
        instance.clearAreaCode();
        return this;
      }
      /**
       * <code>optional string area_code = 4;</code>
       */
      public Builder setAreaCodeBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAreaCodeBytes(value);
        return this;
      }

      // optional string raw_input = 5;
      /**
       * <code>optional string raw_input = 5;</code>
       */
      public boolean hasRawInput() {
        return instance.hasRawInput();
      }
      /**
       * <code>optional string raw_input = 5;</code>
       */
      public String getRawInput() {
        return instance.getRawInput();
      }
      /**
       * <code>optional string raw_input = 5;</code>
       */
      public us.google.protobuf.ByteString
          getRawInputBytes() {
        return instance.getRawInputBytes();
      }
      /**
       * <code>optional string raw_input = 5;</code>
       */
      public Builder setRawInput(
          String value) {
        copyOnWrite();
        instance.setRawInput(value);
        return this;
      }
      /**
       * <code>optional string raw_input = 5;</code>
       */
      public Builder clearRawInput() {
        copyOnWrite();
        instance.clearRawInput();
        return this;
      }
      /**
       * <code>optional string raw_input = 5;</code>
       */
      public Builder setRawInputBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRawInputBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:PhoneNumber)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PhoneNumber();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "nationalNumber_",
              "countryCode_",
              "extensionNumber_",
              "areaCode_",
              "rawInput_",
            };
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<PhoneNumber> parser = PARSER;
          if (parser == null) {
            synchronized (PhoneNumber.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PhoneNumber>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:PhoneNumber)
    private static final PhoneNumber DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new PhoneNumber();
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          PhoneNumber.class, DEFAULT_INSTANCE);
    }

    public static PhoneNumber getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<PhoneNumber> PARSER;

    public static us.google.protobuf.Parser<PhoneNumber> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface NetworkInfoListOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    java.util.List<NetworkInfo> 
        getNetworkInfoList();
    NetworkInfo getNetworkInfo(int index);
    int getNetworkInfoCount();
  }
  public static final class NetworkInfoList extends us.google.protobuf.GeneratedMessageLite<
      NetworkInfoList, NetworkInfoList.Builder> implements NetworkInfoListOrBuilder {
    private NetworkInfoList() {
      networkInfo_ = emptyProtobufList();
    }
    public static final int NETWORKINFO_FIELD_NUMBER = 1;
    private us.google.protobuf.Internal.ProtobufList<NetworkInfo> networkInfo_;
    @java.lang.Override
    public java.util.List<NetworkInfo> getNetworkInfoList() {
      return networkInfo_;
    }
    public java.util.List<? extends NetworkInfoOrBuilder> 
        getNetworkInfoOrBuilderList() {
      return networkInfo_;
    }
    @java.lang.Override
    public int getNetworkInfoCount() {
      return networkInfo_.size();
    }
    @java.lang.Override
    public NetworkInfo getNetworkInfo(int index) {
      return networkInfo_.get(index);
    }
    public NetworkInfoOrBuilder getNetworkInfoOrBuilder(
        int index) {
      return networkInfo_.get(index);
    }
    private void ensureNetworkInfoIsMutable() {
      us.google.protobuf.Internal.ProtobufList<NetworkInfo> tmp = networkInfo_;
      if (!tmp.isModifiable()) {
        networkInfo_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setNetworkInfo(
        int index, NetworkInfo value) {
      value.getClass();
  ensureNetworkInfoIsMutable();
      networkInfo_.set(index, value);
    }
    private void addNetworkInfo(NetworkInfo value) {
      value.getClass();
  ensureNetworkInfoIsMutable();
      networkInfo_.add(value);
    }
    private void addNetworkInfo(
        int index, NetworkInfo value) {
      value.getClass();
  ensureNetworkInfoIsMutable();
      networkInfo_.add(index, value);
    }
    private void addAllNetworkInfo(
        Iterable<? extends NetworkInfo> values) {
      ensureNetworkInfoIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, networkInfo_);
    }
    private void clearNetworkInfo() {
      networkInfo_ = emptyProtobufList();
    }
    private void removeNetworkInfo(int index) {
      ensureNetworkInfoIsMutable();
      networkInfo_.remove(index);
    }

    public static NetworkInfoList parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfoList parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfoList parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfoList parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfoList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NetworkInfoList parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NetworkInfoList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          NetworkInfoList, Builder> implements
        NetworkInfoListOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.NetworkInfoList.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<NetworkInfo> getNetworkInfoList() {
        return java.util.Collections.unmodifiableList(
            instance.getNetworkInfoList());
      }
      @java.lang.Override
      public int getNetworkInfoCount() {
        return instance.getNetworkInfoCount();
      }
      @java.lang.Override
      public NetworkInfo getNetworkInfo(int index) {
        return instance.getNetworkInfo(index);
      }
      public Builder setNetworkInfo(
          int index, NetworkInfo value) {
        copyOnWrite();
        instance.setNetworkInfo(index, value);
        return this;
      }
      public Builder setNetworkInfo(
          int index, NetworkInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setNetworkInfo(index,
            builderForValue.build());
        return this;
      }
      public Builder addNetworkInfo(NetworkInfo value) {
        copyOnWrite();
        instance.addNetworkInfo(value);
        return this;
      }
      public Builder addNetworkInfo(
          int index, NetworkInfo value) {
        copyOnWrite();
        instance.addNetworkInfo(index, value);
        return this;
      }
      public Builder addNetworkInfo(
          NetworkInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNetworkInfo(builderForValue.build());
        return this;
      }
      public Builder addNetworkInfo(
          int index, NetworkInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNetworkInfo(index, builderForValue.build());
        return this;
      }
      public Builder addAllNetworkInfo(
          Iterable<? extends NetworkInfo> values) {
        copyOnWrite();
        instance.addAllNetworkInfo(values);
        return this;
      }
      public Builder clearNetworkInfo() {
        copyOnWrite();
        instance.clearNetworkInfo();
        return this;
      }
      public Builder removeNetworkInfo(int index) {
        copyOnWrite();
        instance.removeNetworkInfo(index);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NetworkInfoList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "networkInfo_",
              NetworkInfo.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<NetworkInfoList> parser = PARSER;
          if (parser == null) {
            synchronized (NetworkInfoList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<NetworkInfoList>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final NetworkInfoList DEFAULT_INSTANCE;
    static {
      NetworkInfoList defaultInstance = new NetworkInfoList();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NetworkInfoList.class, defaultInstance);
    }

    public static NetworkInfoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<NetworkInfoList> PARSER;

    public static us.google.protobuf.Parser<NetworkInfoList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface NetworkInfoOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string strIP = 1;</code>
     * @return Whether the strIP field is set.
     */
    boolean hasStrIP();
    /**
     * <code>optional string strIP = 1;</code>
     * @return The strIP.
     */
    java.lang.String getStrIP();
    /**
     * <code>optional string strIP = 1;</code>
     * @return The bytes for strIP.
     */
    us.google.protobuf.ByteString
        getStrIPBytes();

    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return Whether the nNetType field is set.
     */
    boolean hasNNetType();
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return The nNetType.
     */
    int getNNetType();

    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return Whether the strNetworkName field is set.
     */
    boolean hasStrNetworkName();
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The strNetworkName.
     */
    java.lang.String getStrNetworkName();
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The bytes for strNetworkName.
     */
    us.google.protobuf.ByteString
        getStrNetworkNameBytes();
  }
  public static final class NetworkInfo extends
      us.google.protobuf.GeneratedMessageLite<
          NetworkInfo, NetworkInfo.Builder> implements
      NetworkInfoOrBuilder {
    private NetworkInfo() {
      strIP_ = "";
      strNetworkName_ = "";
    }
    private int bitField0_;
    public static final int STRIP_FIELD_NUMBER = 1;
    private java.lang.String strIP_;
    /**
     * <code>optional string strIP = 1;</code>
     * @return Whether the strIP field is set.
     */
    @java.lang.Override
    public boolean hasStrIP() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @return The strIP.
     */
    @java.lang.Override
    public java.lang.String getStrIP() {
      return strIP_;
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @return The bytes for strIP.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getStrIPBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(strIP_);
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @param value The strIP to set.
     */
    private void setStrIP(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      strIP_ = value;
    }
    /**
     * <code>optional string strIP = 1;</code>
     */
    private void clearStrIP() {
      bitField0_ = (bitField0_ & ~0x00000001);
      strIP_ = getDefaultInstance().getStrIP();
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @param value The bytes for strIP to set.
     */
    private void setStrIPBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      strIP_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int NNETTYPE_FIELD_NUMBER = 2;
    private int nNetType_;
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return Whether the nNetType field is set.
     */
    @java.lang.Override
    public boolean hasNNetType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return The nNetType.
     */
    @java.lang.Override
    public int getNNetType() {
      return nNetType_;
    }
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @param value The nNetType to set.
     */
    private void setNNetType(int value) {
      bitField0_ |= 0x00000002;
      nNetType_ = value;
    }
    /**
     * <code>optional int32 nNetType = 2;</code>
     */
    private void clearNNetType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      nNetType_ = 0;
    }

    public static final int STRNETWORKNAME_FIELD_NUMBER = 3;
    private java.lang.String strNetworkName_;
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return Whether the strNetworkName field is set.
     */
    @java.lang.Override
    public boolean hasStrNetworkName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The strNetworkName.
     */
    @java.lang.Override
    public java.lang.String getStrNetworkName() {
      return strNetworkName_;
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The bytes for strNetworkName.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getStrNetworkNameBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(strNetworkName_);
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @param value The strNetworkName to set.
     */
    private void setStrNetworkName(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      strNetworkName_ = value;
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     */
    private void clearStrNetworkName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      strNetworkName_ = getDefaultInstance().getStrNetworkName();
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @param value The bytes for strNetworkName to set.
     */
    private void setStrNetworkNameBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      strNetworkName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static NetworkInfo parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfo parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfo parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfo parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfo parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NetworkInfo parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NetworkInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          NetworkInfo, Builder> implements
        NetworkInfoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.NetworkInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string strIP = 1;</code>
       * @return Whether the strIP field is set.
       */
      @java.lang.Override
      public boolean hasStrIP() {
        return instance.hasStrIP();
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @return The strIP.
       */
      @java.lang.Override
      public java.lang.String getStrIP() {
        return instance.getStrIP();
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @return The bytes for strIP.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getStrIPBytes() {
        return instance.getStrIPBytes();
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @param value The strIP to set.
       * @return This builder for chaining.
       */
      public Builder setStrIP(
          java.lang.String value) {
        copyOnWrite();
        instance.setStrIP(value);
        return this;
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearStrIP() {
        copyOnWrite();
        instance.clearStrIP();
        return this;
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @param value The bytes for strIP to set.
       * @return This builder for chaining.
       */
      public Builder setStrIPBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setStrIPBytes(value);
        return this;
      }

      /**
       * <code>optional int32 nNetType = 2;</code>
       * @return Whether the nNetType field is set.
       */
      @java.lang.Override
      public boolean hasNNetType() {
        return instance.hasNNetType();
      }
      /**
       * <code>optional int32 nNetType = 2;</code>
       * @return The nNetType.
       */
      @java.lang.Override
      public int getNNetType() {
        return instance.getNNetType();
      }
      /**
       * <code>optional int32 nNetType = 2;</code>
       * @param value The nNetType to set.
       * @return This builder for chaining.
       */
      public Builder setNNetType(int value) {
        copyOnWrite();
        instance.setNNetType(value);
        return this;
      }
      /**
       * <code>optional int32 nNetType = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearNNetType() {
        copyOnWrite();
        instance.clearNNetType();
        return this;
      }

      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return Whether the strNetworkName field is set.
       */
      @java.lang.Override
      public boolean hasStrNetworkName() {
        return instance.hasStrNetworkName();
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return The strNetworkName.
       */
      @java.lang.Override
      public java.lang.String getStrNetworkName() {
        return instance.getStrNetworkName();
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return The bytes for strNetworkName.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getStrNetworkNameBytes() {
        return instance.getStrNetworkNameBytes();
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @param value The strNetworkName to set.
       * @return This builder for chaining.
       */
      public Builder setStrNetworkName(
          java.lang.String value) {
        copyOnWrite();
        instance.setStrNetworkName(value);
        return this;
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearStrNetworkName() {
        copyOnWrite();
        instance.clearStrNetworkName();
        return this;
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @param value The bytes for strNetworkName to set.
       * @return This builder for chaining.
       */
      public Builder setStrNetworkNameBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setStrNetworkNameBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NetworkInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "strIP_",
              "nNetType_",
              "strNetworkName_",
            };
            java.lang.String info =
                "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1004\u0001\u0003\u1208\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<NetworkInfo> parser = PARSER;
          if (parser == null) {
            synchronized (NetworkInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<NetworkInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final NetworkInfo DEFAULT_INSTANCE;
    static {
      NetworkInfo defaultInstance = new NetworkInfo();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NetworkInfo.class, defaultInstance);
    }

    public static NetworkInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<NetworkInfo> PARSER;

    public static us.google.protobuf.Parser<NetworkInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class CmmSIPCallNomadicLocation extends
      GeneratedMessageLite<
          CmmSIPCallNomadicLocation, CmmSIPCallNomadicLocation.Builder> implements
      CmmSIPCallNomadicLocationOrBuilder {
    private CmmSIPCallNomadicLocation() {
      bssid_ = "";
      ip_ = "";
      gpsLatitude_ = "";
      gpsLongtitude_ = "";
      addr_ = "";
      emgencyNumber_ = "";
    }
    private int bitField0_;
    public static final int BSSID_FIELD_NUMBER = 1;
    private java.lang.String bssid_;
    /**
     * <code>optional string bssid = 1;</code>
     * @return Whether the bssid field is set.
     */
    public boolean hasBssid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bssid.
     */
    public java.lang.String getBssid() {
      return bssid_;
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bytes for bssid.
     */
    public ByteString
        getBssidBytes() {
      return ByteString.copyFromUtf8(bssid_);
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @param value The bssid to set.
     */
    private void setBssid(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      bssid_ = value;
    }
    /**
     * <code>optional string bssid = 1;</code>
     */
    private void clearBssid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      bssid_ = getDefaultInstance().getBssid();
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @param value The bytes for bssid to set.
     */
    private void setBssidBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      bssid_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int IP_FIELD_NUMBER = 2;
    private java.lang.String ip_;
    /**
     * <code>optional string ip = 2;</code>
     * @return Whether the ip field is set.
     */
    public boolean hasIp() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string ip = 2;</code>
     * @return The ip.
     */
    public java.lang.String getIp() {
      return ip_;
    }
    /**
     * <code>optional string ip = 2;</code>
     * @return The bytes for ip.
     */
    public ByteString
        getIpBytes() {
      return ByteString.copyFromUtf8(ip_);
    }
    /**
     * <code>optional string ip = 2;</code>
     * @param value The ip to set.
     */
    private void setIp(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      ip_ = value;
    }
    /**
     * <code>optional string ip = 2;</code>
     */
    private void clearIp() {
      bitField0_ = (bitField0_ & ~0x00000002);
      ip_ = getDefaultInstance().getIp();
    }
    /**
     * <code>optional string ip = 2;</code>
     * @param value The bytes for ip to set.
     */
    private void setIpBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ip_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int GPS_LATITUDE_FIELD_NUMBER = 3;
    private java.lang.String gpsLatitude_;
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return Whether the gpsLatitude field is set.
     */
    public boolean hasGpsLatitude() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The gpsLatitude.
     */
    public java.lang.String getGpsLatitude() {
      return gpsLatitude_;
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The bytes for gpsLatitude.
     */
    public ByteString
        getGpsLatitudeBytes() {
      return ByteString.copyFromUtf8(gpsLatitude_);
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @param value The gpsLatitude to set.
     */
    private void setGpsLatitude(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      gpsLatitude_ = value;
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     */
    private void clearGpsLatitude() {
      bitField0_ = (bitField0_ & ~0x00000004);
      gpsLatitude_ = getDefaultInstance().getGpsLatitude();
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @param value The bytes for gpsLatitude to set.
     */
    private void setGpsLatitudeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      gpsLatitude_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int GPS_LONGTITUDE_FIELD_NUMBER = 4;
    private java.lang.String gpsLongtitude_;
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return Whether the gpsLongtitude field is set.
     */
    public boolean hasGpsLongtitude() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The gpsLongtitude.
     */
    public java.lang.String getGpsLongtitude() {
      return gpsLongtitude_;
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The bytes for gpsLongtitude.
     */
    public ByteString
        getGpsLongtitudeBytes() {
      return ByteString.copyFromUtf8(gpsLongtitude_);
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @param value The gpsLongtitude to set.
     */
    private void setGpsLongtitude(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      gpsLongtitude_ = value;
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     */
    private void clearGpsLongtitude() {
      bitField0_ = (bitField0_ & ~0x00000008);
      gpsLongtitude_ = getDefaultInstance().getGpsLongtitude();
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @param value The bytes for gpsLongtitude to set.
     */
    private void setGpsLongtitudeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      gpsLongtitude_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int ADDR_FIELD_NUMBER = 5;
    private java.lang.String addr_;
    /**
     * <code>optional string addr = 5;</code>
     * @return Whether the addr field is set.
     */
    public boolean hasAddr() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string addr = 5;</code>
     * @return The addr.
     */
    public java.lang.String getAddr() {
      return addr_;
    }
    /**
     * <code>optional string addr = 5;</code>
     * @return The bytes for addr.
     */
    public ByteString
        getAddrBytes() {
      return ByteString.copyFromUtf8(addr_);
    }
    /**
     * <code>optional string addr = 5;</code>
     * @param value The addr to set.
     */
    private void setAddr(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      addr_ = value;
    }
    /**
     * <code>optional string addr = 5;</code>
     */
    private void clearAddr() {
      bitField0_ = (bitField0_ & ~0x00000010);
      addr_ = getDefaultInstance().getAddr();
    }
    /**
     * <code>optional string addr = 5;</code>
     * @param value The bytes for addr to set.
     */
    private void setAddrBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      addr_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int ADDR_TYPE_FIELD_NUMBER = 6;
    private int addrType_;
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return Whether the addrType field is set.
     */
    public boolean hasAddrType() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return The addrType.
     */
    public int getAddrType() {
      return addrType_;
    }
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @param value The addrType to set.
     */
    private void setAddrType(int value) {
      bitField0_ |= 0x00000020;
      addrType_ = value;
    }
    /**
     * <code>optional int32 addr_type = 6;</code>
     */
    private void clearAddrType() {
      bitField0_ = (bitField0_ & ~0x00000020);
      addrType_ = 0;
    }

    public static final int EMGENCY_NUMBER_FIELD_NUMBER = 7;
    private java.lang.String emgencyNumber_;
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return Whether the emgencyNumber field is set.
     */
    public boolean hasEmgencyNumber() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The emgencyNumber.
     */
    public java.lang.String getEmgencyNumber() {
      return emgencyNumber_;
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The bytes for emgencyNumber.
     */
    public ByteString
        getEmgencyNumberBytes() {
      return ByteString.copyFromUtf8(emgencyNumber_);
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @param value The emgencyNumber to set.
     */
    private void setEmgencyNumber(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      emgencyNumber_ = value;
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     */
    private void clearEmgencyNumber() {
      bitField0_ = (bitField0_ & ~0x00000040);
      emgencyNumber_ = getDefaultInstance().getEmgencyNumber();
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @param value The bytes for emgencyNumber to set.
     */
    private void setEmgencyNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      emgencyNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static CmmSIPCallNomadicLocation parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallNomadicLocation parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallNomadicLocation prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPCallNomadicLocation, Builder> implements
        CmmSIPCallNomadicLocationOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallNomadicLocation.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string bssid = 1;</code>
       * @return Whether the bssid field is set.
       */
      public boolean hasBssid() {
        return instance.hasBssid();
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @return The bssid.
       */
      public java.lang.String getBssid() {
        return instance.getBssid();
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @return The bytes for bssid.
       */
      public ByteString
          getBssidBytes() {
        return instance.getBssidBytes();
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @param value The bssid to set.
       * @return This builder for chaining.
       */
      public Builder setBssid(
          java.lang.String value) {
        copyOnWrite();
        instance.setBssid(value);
        return this;
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearBssid() {
        copyOnWrite();
        instance.clearBssid();
        return this;
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @param value The bytes for bssid to set.
       * @return This builder for chaining.
       */
      public Builder setBssidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBssidBytes(value);
        return this;
      }

      /**
       * <code>optional string ip = 2;</code>
       * @return Whether the ip field is set.
       */
      public boolean hasIp() {
        return instance.hasIp();
      }
      /**
       * <code>optional string ip = 2;</code>
       * @return The ip.
       */
      public java.lang.String getIp() {
        return instance.getIp();
      }
      /**
       * <code>optional string ip = 2;</code>
       * @return The bytes for ip.
       */
      public ByteString
          getIpBytes() {
        return instance.getIpBytes();
      }
      /**
       * <code>optional string ip = 2;</code>
       * @param value The ip to set.
       * @return This builder for chaining.
       */
      public Builder setIp(
          java.lang.String value) {
        copyOnWrite();
        instance.setIp(value);
        return this;
      }
      /**
       * <code>optional string ip = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearIp() {
        copyOnWrite();
        instance.clearIp();
        return this;
      }
      /**
       * <code>optional string ip = 2;</code>
       * @param value The bytes for ip to set.
       * @return This builder for chaining.
       */
      public Builder setIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIpBytes(value);
        return this;
      }

      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return Whether the gpsLatitude field is set.
       */
      public boolean hasGpsLatitude() {
        return instance.hasGpsLatitude();
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return The gpsLatitude.
       */
      public java.lang.String getGpsLatitude() {
        return instance.getGpsLatitude();
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return The bytes for gpsLatitude.
       */
      public ByteString
          getGpsLatitudeBytes() {
        return instance.getGpsLatitudeBytes();
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @param value The gpsLatitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLatitude(
          java.lang.String value) {
        copyOnWrite();
        instance.setGpsLatitude(value);
        return this;
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearGpsLatitude() {
        copyOnWrite();
        instance.clearGpsLatitude();
        return this;
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @param value The bytes for gpsLatitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLatitudeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGpsLatitudeBytes(value);
        return this;
      }

      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return Whether the gpsLongtitude field is set.
       */
      public boolean hasGpsLongtitude() {
        return instance.hasGpsLongtitude();
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return The gpsLongtitude.
       */
      public java.lang.String getGpsLongtitude() {
        return instance.getGpsLongtitude();
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return The bytes for gpsLongtitude.
       */
      public ByteString
          getGpsLongtitudeBytes() {
        return instance.getGpsLongtitudeBytes();
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @param value The gpsLongtitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLongtitude(
          java.lang.String value) {
        copyOnWrite();
        instance.setGpsLongtitude(value);
        return this;
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearGpsLongtitude() {
        copyOnWrite();
        instance.clearGpsLongtitude();
        return this;
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @param value The bytes for gpsLongtitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLongtitudeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGpsLongtitudeBytes(value);
        return this;
      }

      /**
       * <code>optional string addr = 5;</code>
       * @return Whether the addr field is set.
       */
      public boolean hasAddr() {
        return instance.hasAddr();
      }
      /**
       * <code>optional string addr = 5;</code>
       * @return The addr.
       */
      public java.lang.String getAddr() {
        return instance.getAddr();
      }
      /**
       * <code>optional string addr = 5;</code>
       * @return The bytes for addr.
       */
      public ByteString
          getAddrBytes() {
        return instance.getAddrBytes();
      }
      /**
       * <code>optional string addr = 5;</code>
       * @param value The addr to set.
       * @return This builder for chaining.
       */
      public Builder setAddr(
          java.lang.String value) {
        copyOnWrite();
        instance.setAddr(value);
        return this;
      }
      /**
       * <code>optional string addr = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearAddr() {
        copyOnWrite();
        instance.clearAddr();
        return this;
      }
      /**
       * <code>optional string addr = 5;</code>
       * @param value The bytes for addr to set.
       * @return This builder for chaining.
       */
      public Builder setAddrBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAddrBytes(value);
        return this;
      }

      /**
       * <code>optional int32 addr_type = 6;</code>
       * @return Whether the addrType field is set.
       */
      public boolean hasAddrType() {
        return instance.hasAddrType();
      }
      /**
       * <code>optional int32 addr_type = 6;</code>
       * @return The addrType.
       */
      public int getAddrType() {
        return instance.getAddrType();
      }
      /**
       * <code>optional int32 addr_type = 6;</code>
       * @param value The addrType to set.
       * @return This builder for chaining.
       */
      public Builder setAddrType(int value) {
        copyOnWrite();
        instance.setAddrType(value);
        return this;
      }
      /**
       * <code>optional int32 addr_type = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearAddrType() {
        copyOnWrite();
        instance.clearAddrType();
        return this;
      }

      /**
       * <code>optional string emgency_number = 7;</code>
       * @return Whether the emgencyNumber field is set.
       */
      public boolean hasEmgencyNumber() {
        return instance.hasEmgencyNumber();
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @return The emgencyNumber.
       */
      public java.lang.String getEmgencyNumber() {
        return instance.getEmgencyNumber();
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @return The bytes for emgencyNumber.
       */
      public ByteString
          getEmgencyNumberBytes() {
        return instance.getEmgencyNumberBytes();
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @param value The emgencyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setEmgencyNumber(
          java.lang.String value) {
        copyOnWrite();
        instance.setEmgencyNumber(value);
        return this;
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearEmgencyNumber() {
        copyOnWrite();
        instance.clearEmgencyNumber();
        return this;
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @param value The bytes for emgencyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setEmgencyNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setEmgencyNumberBytes(value);
        return this;
      }
    }
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPCallNomadicLocation();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "bssid_",
              "ip_",
              "gpsLatitude_",
              "gpsLongtitude_",
              "addr_",
              "addrType_",
              "emgencyNumber_",
            };
            java.lang.String info =
                "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
                "\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1004\u0005" +
                "\u0007\u1208\u0006";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPCallNomadicLocation> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallNomadicLocation.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CmmSIPCallNomadicLocation>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmSIPCallNomadicLocation DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmSIPCallNomadicLocation();
      GeneratedMessageLite.registerDefaultInstance(
          CmmSIPCallNomadicLocation.class, DEFAULT_INSTANCE);
    }
    public static CmmSIPCallNomadicLocation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPCallNomadicLocation> PARSER;

    public static Parser<CmmSIPCallNomadicLocation> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmSIPCallNomadicLocationOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string bssid = 1;</code>
     * @return Whether the bssid field is set.
     */
    boolean hasBssid();
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bssid.
     */
    java.lang.String getBssid();
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bytes for bssid.
     */
    ByteString
        getBssidBytes();

    /**
     * <code>optional string ip = 2;</code>
     * @return Whether the ip field is set.
     */
    boolean hasIp();
    /**
     * <code>optional string ip = 2;</code>
     * @return The ip.
     */
    java.lang.String getIp();
    /**
     * <code>optional string ip = 2;</code>
     * @return The bytes for ip.
     */
    ByteString
        getIpBytes();

    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return Whether the gpsLatitude field is set.
     */
    boolean hasGpsLatitude();
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The gpsLatitude.
     */
    java.lang.String getGpsLatitude();
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The bytes for gpsLatitude.
     */
    ByteString
        getGpsLatitudeBytes();

    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return Whether the gpsLongtitude field is set.
     */
    boolean hasGpsLongtitude();
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The gpsLongtitude.
     */
    java.lang.String getGpsLongtitude();
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The bytes for gpsLongtitude.
     */
    ByteString
        getGpsLongtitudeBytes();

    /**
     * <code>optional string addr = 5;</code>
     * @return Whether the addr field is set.
     */
    boolean hasAddr();
    /**
     * <code>optional string addr = 5;</code>
     * @return The addr.
     */
    java.lang.String getAddr();
    /**
     * <code>optional string addr = 5;</code>
     * @return The bytes for addr.
     */
    ByteString
        getAddrBytes();

    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return Whether the addrType field is set.
     */
    boolean hasAddrType();
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return The addrType.
     */
    int getAddrType();

    /**
     * <code>optional string emgency_number = 7;</code>
     * @return Whether the emgencyNumber field is set.
     */
    boolean hasEmgencyNumber();
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The emgencyNumber.
     */
    java.lang.String getEmgencyNumber();
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The bytes for emgencyNumber.
     */
    ByteString
        getEmgencyNumberBytes();
  }

  public static final class SipCallerIDProto extends
      GeneratedMessageLite<
          SipCallerIDProto, SipCallerIDProto.Builder> implements
      SipCallerIDProtoOrBuilder {
    private SipCallerIDProto() {
      lineId_ = "";
      lockedSharedNumber_ = "";
      extension_ = "";
      displayNumber_ = "";
      callFromNumber_ = "";
    }
    private int bitField0_;
    public static final int LINE_ID_FIELD_NUMBER = 1;
    private java.lang.String lineId_;
    /**
     * <code>optional string line_id = 1;</code>
     * @return Whether the lineId field is set.
     */
    @java.lang.Override
    public boolean hasLineId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @return The lineId.
     */
    @java.lang.Override
    public java.lang.String getLineId() {
      return lineId_;
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @return The bytes for lineId.
     */
    @java.lang.Override
    public ByteString
        getLineIdBytes() {
      return ByteString.copyFromUtf8(lineId_);
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @param value The lineId to set.
     */
    private void setLineId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      lineId_ = value;
    }
    /**
     * <code>optional string line_id = 1;</code>
     */
    private void clearLineId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      lineId_ = getDefaultInstance().getLineId();
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @param value The bytes for lineId to set.
     */
    private void setLineIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      lineId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int PBX_NUMBER_FIELD_NUMBER = 3;
    private PBXNumber pbxNumber_;
    /**
     * <code>optional .com.belrozo.videobox.ptapp.PBXNumber pbx_number = 3;</code>
     */
    @java.lang.Override
    public boolean hasPbxNumber() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    public static final int LOCKED_SHARED_NUMBER_FIELD_NUMBER = 4;
        /**
         * String fields start as "" so their getters never return null, set or not.
         */
        private java.lang.String lockedSharedNumber_ = "";
    public static final int EXTENSION_FIELD_NUMBER = 5;
        private java.lang.String extension_ = "";
    public static final int DISPLAY_NUMBER_FIELD_NUMBER = 6;
        private java.lang.String displayNumber_ = "";
    public static final int CALL_FROM_NUMBER_FIELD_NUMBER = 7;
        private java.lang.String callFromNumber_ = "";
    public static final int IS_TYPE_BLOCK_FIELD_NUMBER = 8;
    private boolean isTypeBlock_;
    public static final int IS_TYPE_PRIMARY_DID_FIELD_NUMBER = 9;
    private boolean isTypePrimaryDid_;
    public static final int IS_TYPE_PRIMARY_EXTENSION_FIELD_NUMBER = 10;
    private boolean isTypePrimaryExtension_;
    public static final int IS_TYPE_PRIMARY_FIELD_NUMBER = 11;
    private boolean isTypePrimary_;
    public static final int IS_TYPE_SHARED_FIELD_NUMBER = 12;
    private boolean isTypeShared_;
    public static final int IS_MODE_LOCKED_FIELD_NUMBER = 13;
    private boolean isModeLocked_;
    public static final int IS_MODE_DEFAULT_FIELD_NUMBER = 14;
    private boolean isModeDefault_;
    public static final int TYPE_FIELD_NUMBER = 15;
    private int type_;

    private static final SipCallerIDProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SipCallerIDProto();
      GeneratedMessageLite.registerDefaultInstance(
          SipCallerIDProto.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<SipCallerIDProto> PARSER;

        /**
         * Mutable front end over a private message instance. Every setter calls copyOnWrite()
         * first, so a message already returned by build() is never changed by later builder calls.
         */
        public static final
        class Builder extends GeneratedMessageLite.Builder<SipCallerIDProto, Builder> implements
                SipCallerIDProtoOrBuilder {
            /**
             * Private so that builders come only from newBuilder(); each starts from the shared
             * default instance and copies it on its first write.
             */
            private Builder() {
                super(SipCallerIDProto.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasLineId() {
                return this.instance.hasLineId();
            }

            @Override
            public final java.lang.String getLineId() {
                return this.instance.getLineId();
            }

            @Override
            public final ByteString getLineIdBytes() {
                return this.instance.getLineIdBytes();
            }

            public final Builder setLineId(java.lang.String value) {
                // Must come before the write: without it the change could land in an instance that
                // a built message or the default instance still shares.
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLineId(value);
                return this;
            }

            public final Builder clearLineId() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearLineId();
                return this;
            }

            /**
             * Passes the bytes on for UTF-8 checking in the message; if they are not valid UTF-8
             * the call throws and the builder keeps its previous value.
             */
            public final Builder setLineIdBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLineIdBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasPbxNumber() {
                return this.instance.hasPbxNumber();
            }

            @Override
            public final com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber getPbxNumber() {
                return this.instance.getPbxNumber();
            }

            public final Builder setPbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber number) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setPbxNumber(number);
                return this;
            }

            /**
             * Stores a snapshot taken by builder.build(), so later edits to that builder do not
             * reach this message.
             */
            public final Builder setPbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber.Builder builder) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setPbxNumber(builder.build());
                return this;
            }

            /**
             * Folds the given number into any number already set, instead of replacing it as
             * setPbxNumber does.
             */
            public final Builder mergePbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber number) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).mergePbxNumber(number);
                return this;
            }

            public final Builder clearPbxNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearPbxNumber();
                return this;
            }

            @Override
            public final boolean hasLockedSharedNumber() {
                return this.instance.hasLockedSharedNumber();
            }

            @Override
            public final java.lang.String getLockedSharedNumber() {
                return this.instance.getLockedSharedNumber();
            }

            @Override
            public final ByteString getLockedSharedNumberBytes() {
                return this.instance.getLockedSharedNumberBytes();
            }

            public final Builder setLockedSharedNumber(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLockedSharedNumber(value);
                return this;
            }

            public final Builder clearLockedSharedNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearLockedSharedNumber();
                return this;
            }

            public final Builder setLockedSharedNumberBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLockedSharedNumberBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasExtension() {
                return this.instance.hasExtension();
            }

            @Override
            public final java.lang.String getExtension() {
                return this.instance.getExtension();
            }

            @Override
            public final ByteString getExtensionBytes() {
                return this.instance.getExtensionBytes();
            }

            public final Builder setExtension(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setExtension(value);
                return this;
            }

            public final Builder clearExtension() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearExtension();
                return this;
            }

            public final Builder setExtensionBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setExtensionBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasDisplayNumber() {
                return this.instance.hasDisplayNumber();
            }

            @Override
            public final java.lang.String getDisplayNumber() {
                return this.instance.getDisplayNumber();
            }

            @Override
            public final ByteString getDisplayNumberBytes() {
                return this.instance.getDisplayNumberBytes();
            }

            public final Builder setDisplayNumber(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setDisplayNumber(value);
                return this;
            }

            public final Builder clearDisplayNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearDisplayNumber();
                return this;
            }

            public final Builder setDisplayNumberBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setDisplayNumberBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasCallFromNumber() {
                return this.instance.hasCallFromNumber();
            }

            @Override
            public final java.lang.String getCallFromNumber() {
                return this.instance.getCallFromNumber();
            }

            @Override
            public final ByteString getCallFromNumberBytes() {
                return this.instance.getCallFromNumberBytes();
            }

            public final Builder setCallFromNumber(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setCallFromNumber(value);
                return this;
            }

            public final Builder clearCallFromNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearCallFromNumber();
                return this;
            }

            public final Builder setCallFromNumberBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setCallFromNumberBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasIsTypeBlock() {
                return this.instance.hasIsTypeBlock();
            }

            @Override
            public final boolean getIsTypeBlock() {
                return this.instance.getIsTypeBlock();
            }

            /**
             * The has bit is set even when the value is false, so hasIsTypeBlock() becomes true
             * after setIsTypeBlock(false).
             */
            public final Builder setIsTypeBlock(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypeBlock(value);
                return this;
            }

            public final Builder clearIsTypeBlock() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypeBlock();
                return this;
            }

            @Override
            public final boolean hasIsTypePrimaryDid() {
                return this.instance.hasIsTypePrimaryDid();
            }

            @Override
            public final boolean getIsTypePrimaryDid() {
                return this.instance.getIsTypePrimaryDid();
            }

            public final Builder setIsTypePrimaryDid(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypePrimaryDid(value);
                return this;
            }

            public final Builder clearIsTypePrimaryDid() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypePrimaryDid();
                return this;
            }

            @Override
            public final boolean hasIsTypePrimaryExtension() {
                return this.instance.hasIsTypePrimaryExtension();
            }

            @Override
            public final boolean getIsTypePrimaryExtension() {
                return this.instance.getIsTypePrimaryExtension();
            }

            public final Builder setIsTypePrimaryExtension(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypePrimaryExtension(value);
                return this;
            }

            public final Builder clearIsTypePrimaryExtension() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypePrimaryExtension();
                return this;
            }

            @Override
            public final boolean hasIsTypePrimary() {
                return this.instance.hasIsTypePrimary();
            }

            @Override
            public final boolean getIsTypePrimary() {
                return this.instance.getIsTypePrimary();
            }

            public final Builder setIsTypePrimary(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypePrimary(value);
                return this;
            }

            public final Builder clearIsTypePrimary() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypePrimary();
                return this;
            }

            @Override
            public final boolean hasIsTypeShared() {
                return this.instance.hasIsTypeShared();
            }

            @Override
            public final boolean getIsTypeShared() {
                return this.instance.getIsTypeShared();
            }

            public final Builder setIsTypeShared(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypeShared(value);
                return this;
            }

            public final Builder clearIsTypeShared() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypeShared();
                return this;
            }

            @Override
            public final boolean hasIsModeLocked() {
                return this.instance.hasIsModeLocked();
            }

            @Override
            public final boolean getIsModeLocked() {
                return this.instance.getIsModeLocked();
            }

            public final Builder setIsModeLocked(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsModeLocked(value);
                return this;
            }

            public final Builder clearIsModeLocked() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsModeLocked();
                return this;
            }

            @Override
            public final boolean hasIsModeDefault() {
                return this.instance.hasIsModeDefault();
            }

            @Override
            public final boolean getIsModeDefault() {
                return this.instance.getIsModeDefault();
            }

            public final Builder setIsModeDefault(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsModeDefault(value);
                return this;
            }

            public final Builder clearIsModeDefault() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsModeDefault();
                return this;
            }

            @Override
            public final boolean hasType() {
                return this.instance.hasType();
            }

            @Override
            public final int getType() {
                return this.instance.getType();
            }

            /**
             * Stores any int as given; no range check is made here.
             */
            public final Builder setType(int value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setType(value);
                return this;
            }

            public final Builder clearType() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearType();
                return this;
            }
        }

        /**
         * Never returns null. An unset field reads as the default PBXNumber, so use hasPbxNumber()
         * to tell unset apart from set-to-default.
         */
        @Override
        public final com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber getPbxNumber() {
            return this.pbxNumber_ == null ? com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber
                    .getDefaultInstance() : this.pbxNumber_;
        }

        private void setPbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber pbxNumber) {
            // Null guard: getClass() on null throws NullPointerException before any state changes,
            // so the field and its bit stay as they were.
            pbxNumber.getClass();
            this.pbxNumber_ = pbxNumber;
            // Marks the field present; bit 2 is the one hasPbxNumber() is expected to test.
            this.bitField0_ |= 2;
        }

        /**
         * Merge rule: with nothing set, or only the shared default, the argument is stored as it
         * is; otherwise the two are merged field by field, with values set in the argument taking
         * priority.
         */
        private void mergePbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber pbxNumber) {
            pbxNumber.getClass();
            com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber current = this.pbxNumber_;
            // Identity test against the default instance; merging into it would only copy the
            // argument, so it is skipped.
            if (current == null || current == com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber
                    .getDefaultInstance()) {
                this.pbxNumber_ = pbxNumber;
            } else {
                // buildPartial() does not check that the merged result is complete; the merge runs
                // on a fresh builder, so the old pbxNumber_ object is left untouched.
                this.pbxNumber_ = com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber
                        .newBuilder(this.pbxNumber_).mergeFrom(pbxNumber).buildPartial();
            }
            // Set in both branches, so the field counts as present after any merge, even one with
            // an empty argument.
            this.bitField0_ |= 2;
        }

        private void clearPbxNumber() {
            this.pbxNumber_ = null;
            // -3 is ~2 in two's complement, so this clears bit 2 alone and keeps every other
            // presence bit.
            this.bitField0_ &= -3;
        }

        @Override
        public final boolean hasLockedSharedNumber() {
            // Presence comes from bit 4 alone, not from whether the string is empty.
            return ((this.bitField0_ & 4) != 0);
        }

        @Override
        public final java.lang.String getLockedSharedNumber() {
            return this.lockedSharedNumber_;
        }

        @Override
        public final ByteString getLockedSharedNumberBytes() {
            // Encodes a new ByteString from the String on every call; nothing is cached, so
            // repeated calls repeat the work.
            return ByteString.copyFromUtf8(this.lockedSharedNumber_);
        }

        private void setLockedSharedNumber(java.lang.String value) {
            value.getClass();
            // Bit is set before the value; both run only after the null guard has passed, so a
            // null argument leaves both unchanged.
            this.bitField0_ |= 4;
            this.lockedSharedNumber_ = value;
        }

        private void clearLockedSharedNumber() {
            // -5 is ~4: for example 0b11110 & ~0b00100 = 0b11010, so only this field's bit drops.
            this.bitField0_ &= -5;
            // Resets to the default instance's value ("" as initialised above) so a cleared field
            // reads the same as one never set.
            this.lockedSharedNumber_ = getDefaultInstance().getLockedSharedNumber();
        }

        private void setLockedSharedNumberBytes(ByteString byteString) {
            // Throws on invalid UTF-8 before anything is assigned, so the stored string and bit 4
            // stay unchanged on bad input.
            checkByteStringIsUtf8(byteString);
            // Decoded once here; the String, not the bytes, is what is kept and later serialised.
            this.lockedSharedNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public final boolean hasExtension() {
            return ((this.bitField0_ & 8) != 0);
        }

        @Override
        public final java.lang.String getExtension() {
            return this.extension_;
        }

        @Override
        public final ByteString getExtensionBytes() {
            return ByteString.copyFromUtf8(this.extension_);
        }

        private void setExtension(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.extension_ = value;
        }

        private void clearExtension() {
            this.bitField0_ &= -9;
            this.extension_ = getDefaultInstance().getExtension();
        }

        private void setExtensionBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.extension_ = byteString.toStringUtf8();
            this.bitField0_ |= 8;
        }

        @Override
        public final boolean hasDisplayNumber() {
            return ((this.bitField0_ & 16) != 0);
        }

        @Override
        public final java.lang.String getDisplayNumber() {
            return this.displayNumber_;
        }

        @Override
        public final ByteString getDisplayNumberBytes() {
            return ByteString.copyFromUtf8(this.displayNumber_);
        }

        private void setDisplayNumber(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.displayNumber_ = value;
        }

        private void clearDisplayNumber() {
            this.bitField0_ &= -17;
            this.displayNumber_ = getDefaultInstance().getDisplayNumber();
        }

        private void setDisplayNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.displayNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 16;
        }

        @Override
        public final boolean hasCallFromNumber() {
            return ((this.bitField0_ & 32) != 0);
        }

        @Override
        public final java.lang.String getCallFromNumber() {
            return this.callFromNumber_;
        }

        @Override
        public final ByteString getCallFromNumberBytes() {
            return ByteString.copyFromUtf8(this.callFromNumber_);
        }

        private void setCallFromNumber(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.callFromNumber_ = value;
        }

        private void clearCallFromNumber() {
            this.bitField0_ &= -33;
            this.callFromNumber_ = getDefaultInstance().getCallFromNumber();
        }

        private void setCallFromNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.callFromNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 32;
        }

        @Override
        public final boolean hasIsTypeBlock() {
            return ((this.bitField0_ & 64) != 0);
        }

        @Override
        public final boolean getIsTypeBlock() {
            return this.isTypeBlock_;
        }

        private void setIsTypeBlock(boolean value) {
            this.bitField0_ |= 64;
            this.isTypeBlock_ = value;
        }

        private void clearIsTypeBlock() {
            // Clearing also resets the value to false, so getIsTypeBlock() after a clear matches a
            // never-set field.
            this.bitField0_ &= -65;
            this.isTypeBlock_ = false;
        }

        @Override
        public final boolean hasIsTypePrimaryDid() {
            return ((this.bitField0_ & 128) != 0);
        }

        @Override
        public final boolean getIsTypePrimaryDid() {
            return this.isTypePrimaryDid_;
        }

        private void setIsTypePrimaryDid(boolean value) {
            this.bitField0_ |= 128;
            this.isTypePrimaryDid_ = value;
        }

        private void clearIsTypePrimaryDid() {
            this.bitField0_ &= -129;
            this.isTypePrimaryDid_ = false;
        }

        @Override
        public final boolean hasIsTypePrimaryExtension() {
            return ((this.bitField0_ & 256) != 0);
        }

        @Override
        public final boolean getIsTypePrimaryExtension() {
            return this.isTypePrimaryExtension_;
        }

        private void setIsTypePrimaryExtension(boolean value) {
            this.bitField0_ |= 256;
            this.isTypePrimaryExtension_ = value;
        }

        private void clearIsTypePrimaryExtension() {
            this.bitField0_ &= -257;
            this.isTypePrimaryExtension_ = false;
        }

        @Override
        public final boolean hasIsTypePrimary() {
            return ((this.bitField0_ & 512) != 0);
        }

        @Override
        public final boolean getIsTypePrimary() {
            return this.isTypePrimary_;
        }

        private void setIsTypePrimary(boolean value) {
            this.bitField0_ |= 512;
            this.isTypePrimary_ = value;
        }

        private void clearIsTypePrimary() {
            this.bitField0_ &= -513;
            this.isTypePrimary_ = false;
        }

        @Override
        public final boolean hasIsTypeShared() {
            return ((this.bitField0_ & 1024) != 0);
        }

        @Override
        public final boolean getIsTypeShared() {
            return this.isTypeShared_;
        }

        private void setIsTypeShared(boolean value) {
            this.bitField0_ |= 1024;
            this.isTypeShared_ = value;
        }

        private void clearIsTypeShared() {
            this.bitField0_ &= -1025;
            this.isTypeShared_ = false;
        }

        @Override
        public final boolean hasIsModeLocked() {
            return ((this.bitField0_ & 2048) != 0);
        }

        @Override
        public final boolean getIsModeLocked() {
            return this.isModeLocked_;
        }

        private void setIsModeLocked(boolean value) {
            this.bitField0_ |= 2048;
            this.isModeLocked_ = value;
        }

        private void clearIsModeLocked() {
            this.bitField0_ &= -2049;
            this.isModeLocked_ = false;
        }

        @Override
        public final boolean hasIsModeDefault() {
            return ((this.bitField0_ & 4096) != 0);
        }

        @Override
        public final boolean getIsModeDefault() {
            return this.isModeDefault_;
        }

        private void setIsModeDefault(boolean value) {
            this.bitField0_ |= 4096;
            this.isModeDefault_ = value;
        }

        private void clearIsModeDefault() {
            this.bitField0_ &= -4097;
            this.isModeDefault_ = false;
        }

        /**
         * Bit 8192 is the highest presence bit in use here (2^13); any new field's bit must not
         * collide with the ones listed on bitField0_.
         */
        @Override
        public final boolean hasType() {
            return ((this.bitField0_ & 8192) != 0);
        }

        @Override
        public final int getType() {
            return this.type_;
        }

        /**
         * Accepts any int, including negative ones; 0 is also what clearType() restores, so use
         * hasType() to tell 0 from unset.
         */
        private void setType(int type) {
            this.bitField0_ |= 8192;
            this.type_ = type;
        }

        /**
         * -8193 is ~8192, clearing bit 13 only.
         */
        private void clearType() {
            this.bitField0_ &= -8193;
            this.type_ = 0;
        }

        /**
         * All parseFrom overloads decode against DEFAULT_INSTANCE and throw
         * InvalidProtocolBufferException (an IOException for the stream forms) on malformed input;
         * none of them returns null.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteBuffer);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteBuffer, extensionRegistryLite);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteString);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteString, extensionRegistryLite);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    bytes);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                byte[] bytes, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    bytes, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    inputStream);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    inputStream, extensionRegistryLite);
        }

        /**
         * Expects a varint length prefix before the message; returns null, rather than throwing,
         * when the stream is already at its end.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseDelimitedFrom(
                InputStream inputStream) throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    inputStream);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseDelimitedFrom(
                InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    inputStream, extensionRegistryLite);
        }

        /**
         * Leaves the CodedInputStream positioned after the message, so the caller can keep reading
         * from it.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    codedInputStream);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    codedInputStream, extensionRegistryLite);
        }

        /**
         * New builder over the default instance; build() on it unchanged yields a message with no
         * fields present.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder newBuilder() {
            return (com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        /**
         * Builder pre-filled by merging in the given message's fields; later changes to the
         * builder do not affect that message.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder newBuilder(
                com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto sipCallerIDProto) {
            return (com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder) DEFAULT_INSTANCE
                    .createBuilder(sipCallerIDProto);
        }

    public static SipCallerIDProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<SipCallerIDProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SipCallerIDProto();
        }
        case NEW_BUILDER: {
          return new SipCallerIDProto.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names and the encoded schema read by the lite runtime
            Object[] objects = new Object[] {
              "bitField0_",
              "lineId_",
              "pbxNumber_",
              "lockedSharedNumber_",
              "extension_",
              "displayNumber_",
              "callFromNumber_",
              "isTypeBlock_",
              "isTypePrimaryDid_",
              "isTypePrimaryExtension_",
              "isTypePrimary_",
              "isTypeShared_",
              "isModeLocked_",
              "isModeDefault_",
              "type_",
            };
            String info =
                "\u0000\u000e\u0000\u0001\u0001\u000f\u000e\u0000\u0000\u0000\u0001\u1208\u0000\u0003"
                + "\u1009\u0001\u0004\u1208\u0002\u0005\u1208\u0003\u0006\u1208\u0004\u0007\u1208\u0005"
                + "\b\u1007\u0006\t\u1007\u0007\n\u1007\b\u000b\u1007\t\f\u1007\n\r\u1007\u000b\u000e\u1007"
                + "\f\u000f\u1004\r";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SipCallerIDProto> parser = PARSER;
          if (parser == null) {
            synchronized (SipCallerIDProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SipCallerIDProto>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  }
  public interface SipCallerIDProtoListOrBuilder extends
      MessageLiteOrBuilder {

    List<SipCallerIDProto> 
        getCallerIdListList();

    SipCallerIDProto getCallerIdList(int index);

    int getCallerIdListCount();
  }

  public  static final class SipCallerIDProtoList extends
      GeneratedMessageLite<
          SipCallerIDProtoList, SipCallerIDProtoList.Builder> implements
      SipCallerIDProtoListOrBuilder {
    private SipCallerIDProtoList() {
      callerIdList_ = emptyProtobufList();
    }
    public static final int CALLER_ID_LIST_FIELD_NUMBER = 9;
    private Internal.ProtobufList<SipCallerIDProto> callerIdList_;

    @Override
    public final List<SipCallerIDProto> getCallerIdListList() {
      return callerIdList_;
    }

    public final List<? extends SipCallerIDProtoOrBuilder>
        getCallerIdListOrBuilderList() {
      return callerIdList_;
    }

    @Override
    public final int getCallerIdListCount() {
      return callerIdList_.size();
    }

    @Override
    public final SipCallerIDProto getCallerIdList(int index) {
      return callerIdList_.get(index);
    }

    public final SipCallerIDProtoOrBuilder getCallerIdListOrBuilder(
        int index) {
      return callerIdList_.get(index);
    }
    private void ensureCallerIdListIsMutable() {
      Internal.ProtobufList<SipCallerIDProto> tmp = callerIdList_;
      if (!tmp.isModifiable()) {
        callerIdList_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setCallerIdList(
        int index, SipCallerIDProto value) {
      value.getClass();
  ensureCallerIdListIsMutable();
      callerIdList_.set(index, value);
    }

    private void addCallerIdList(SipCallerIDProto value) {
      value.getClass();
  ensureCallerIdListIsMutable();
      callerIdList_.add(value);
    }

    private void addCallerIdList(
        int index, SipCallerIDProto value) {
      value.getClass();
  ensureCallerIdListIsMutable();
      callerIdList_.add(index, value);
    }

    private void addAllCallerIdList(
        Iterable<? extends SipCallerIDProto> values) {
      ensureCallerIdListIsMutable();
      AbstractMessageLite.addAll(
          values, callerIdList_);
    }

    private void clearCallerIdList() {
      callerIdList_ = emptyProtobufList();
    }

    private void removeCallerIdList(int index) {
      ensureCallerIdListIsMutable();
      callerIdList_.remove(index);
    }

    public static SipCallerIDProtoList parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SipCallerIDProtoList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SipCallerIDProtoList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SipCallerIDProtoList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SipCallerIDProtoList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SipCallerIDProtoList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SipCallerIDProtoList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SipCallerIDProtoList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SipCallerIDProtoList prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SipCallerIDProtoList, Builder> implements
        SipCallerIDProtoListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public final List<SipCallerIDProto> getCallerIdListList() {
        return Collections.unmodifiableList(
            instance.getCallerIdListList());
      }

      @Override
      public final int getCallerIdListCount() {
        return instance.getCallerIdListCount();
      }

      @Override
      public final SipCallerIDProto getCallerIdList(int index) {
        return instance.getCallerIdList(index);
      }

      public final Builder setCallerIdList(
          int index, SipCallerIDProto value) {
        copyOnWrite();
        instance.setCallerIdList(index, value);
        return this;
      }

      public final Builder setCallerIdList(
          int index, SipCallerIDProto.Builder builderForValue) {
        copyOnWrite();
        instance.setCallerIdList(index, builderForValue.build());
        return this;
      }

      public final Builder addCallerIdList(SipCallerIDProto value) {
        copyOnWrite();
        instance.addCallerIdList(value);
        return this;
      }

      public final Builder addCallerIdList(
          int index, SipCallerIDProto value) {
        copyOnWrite();
        instance.addCallerIdList(index, value);
        return this;
      }

      public final Builder addCallerIdList(
          SipCallerIDProto.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerIdList(builderForValue.build());
        return this;
      }

      public final Builder addCallerIdList(
          int index, SipCallerIDProto.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerIdList(index, builderForValue.build());
        return this;
      }

      public final Builder addAllCallerIdList(
          Iterable<? extends SipCallerIDProto> values) {
        copyOnWrite();
        instance.addAllCallerIdList(values);
        return this;
      }

      public final Builder clearCallerIdList() {
        copyOnWrite();
        instance.clearCallerIdList();
        return this;
      }

      public final Builder removeCallerIdList(int index) {
        copyOnWrite();
        instance.removeCallerIdList(index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SipCallerIDProtoList();
        }
        case NEW_BUILDER: {
          return new SipCallerIDProtoList.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names and the encoded schema read by the lite runtime
            Object[] objects = new Object[] {
              "callerIdList_",
              SipCallerIDProto.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\t\t\u0001\u0000\u0001\u0000\t\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SipCallerIDProtoList> parser = PARSER;
          if (parser == null) {
            synchronized (SipCallerIDProtoList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SipCallerIDProtoList>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static SipCallerIDProtoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<SipCallerIDProtoList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private static final SipCallerIDProtoList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SipCallerIDProtoList();
      GeneratedMessageLite.registerDefaultInstance(
          SipCallerIDProtoList.class, DEFAULT_INSTANCE);
    }



    private static volatile Parser<SipCallerIDProtoList> PARSER;

  }
  public interface PBXNumberOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string name = 1;</code>
     */
    boolean hasName();
    /**
     * <code>optional string name = 1;</code>
     */
    java.lang.String getName();
    /**
     * <code>optional string name = 1;</code>
     */
    us.google.protobuf.ByteString
        getNameBytes();

    /**
     * <code>optional string number = 2;</code>
     */
    boolean hasNumber();
    /**
     * <code>optional string number = 2;</code>
     */
    java.lang.String getNumber();
    /**
     * <code>optional string number = 2;</code>
     */
    us.google.protobuf.ByteString
        getNumberBytes();

    /**
     * <code>optional int32 status = 3;</code>
     */
    boolean hasStatus();
    /**
     * <code>optional int32 status = 3;</code>
     */
    int getStatus();

    /**
     * <code>optional string numbere164 = 4;</code>
     */
    boolean hasNumbere164();
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    java.lang.String getNumbere164();
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    us.google.protobuf.ByteString
        getNumbere164Bytes();

    /**
     * <code>optional int64 number_policy = 5;</code>
     */
    boolean hasNumberPolicy();
    /**
     * <code>optional int64 number_policy = 5;</code>
     */
    long getNumberPolicy();

    /**
     * <code>optional int32 extension_level = 6;</code>
     */
    boolean hasExtensionLevel();
    /**
     * <code>optional int32 extension_level = 6;</code>
     */
    int getExtensionLevel();
  }
  public  static final class PBXNumber extends
      us.google.protobuf.GeneratedMessageLite<
          PBXNumber, PBXNumber.Builder> implements
      PBXNumberOrBuilder {
    private PBXNumber() {
      name_ = "";
      number_ = "";
      numbere164_ = "";
    }
    private int bitField0_;
    public static final int NAME_FIELD_NUMBER = 1;
    private java.lang.String name_;
    /**
     * <code>optional string name = 1;</code>
     */
    @java.lang.Override
    public boolean hasName() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string name = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getName() {
      return name_;
    }
    /**
     * <code>optional string name = 1;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getNameBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>optional string name = 1;</code>
     */
    private void setName(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      name_ = value;
    }
    /**
     * <code>optional string name = 1;</code>
     */
    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000001);
      name_ = getDefaultInstance().getName();
    }
    /**
     * <code>optional string name = 1;</code>
     */
    private void setNameBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int NUMBER_FIELD_NUMBER = 2;
    private java.lang.String number_;
    /**
     * <code>optional string number = 2;</code>
     */
    @java.lang.Override
    public boolean hasNumber() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string number = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getNumber() {
      return number_;
    }
    /**
     * <code>optional string number = 2;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getNumberBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(number_);
    }
    /**
     * <code>optional string number = 2;</code>
     */
    private void setNumber(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      number_ = value;
    }
    /**
     * <code>optional string number = 2;</code>
     */
    private void clearNumber() {
      bitField0_ = (bitField0_ & ~0x00000002);
      number_ = getDefaultInstance().getNumber();
    }
    /**
     * <code>optional string number = 2;</code>
     */
    private void setNumberBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      number_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int STATUS_FIELD_NUMBER = 3;
    private int status_;
    /**
     * <code>optional int32 status = 3;</code>
     */
    @java.lang.Override
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional int32 status = 3;</code>
     */
    @java.lang.Override
    public int getStatus() {
      return status_;
    }
    /**
     * <code>optional int32 status = 3;</code>
     */
    private void setStatus(int value) {
      bitField0_ |= 0x00000004;
      status_ = value;
    }
    /**
     * <code>optional int32 status = 3;</code>
     */
    private void clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000004);
      status_ = 0;
    }

    public static final int NUMBERE164_FIELD_NUMBER = 4;
    private java.lang.String numbere164_;
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    @java.lang.Override
    public boolean hasNumbere164() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getNumbere164() {
      return numbere164_;
    }
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getNumbere164Bytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(numbere164_);
    }
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    private void setNumbere164(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      numbere164_ = value;
    }
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    private void clearNumbere164() {
      bitField0_ = (bitField0_ & ~0x00000008);
      numbere164_ = getDefaultInstance().getNumbere164();
    }
    /**
     * <code>optional string numbere164 = 4;</code>
     */
    private void setNumbere164Bytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      numbere164_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int NUMBER_POLICY_FIELD_NUMBER = 5;
    private long numberPolicy_;
    /**
     * <code>optional int64 number_policy = 5;</code>
     */
    @java.lang.Override
    public boolean hasNumberPolicy() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional int64 number_policy = 5;</code>
     */
    @java.lang.Override
    public long getNumberPolicy() {
      return numberPolicy_;
    }
    /**
     * <code>optional int64 number_policy = 5;</code>
     */
    private void setNumberPolicy(long value) {
      bitField0_ |= 0x00000010;
      numberPolicy_ = value;
    }
    /**
     * <code>optional int64 number_policy = 5;</code>
     */
    private void clearNumberPolicy() {
      bitField0_ = (bitField0_ & ~0x00000010);
      numberPolicy_ = 0L;
    }

    public static final int EXTENSION_LEVEL_FIELD_NUMBER = 6;
    private int extensionLevel_;
    /**
     * <code>optional int32 extension_level = 6;</code>
     */
    @java.lang.Override
    public boolean hasExtensionLevel() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional int32 extension_level = 6;</code>
     */
    @java.lang.Override
    public int getExtensionLevel() {
      return extensionLevel_;
    }
    /**
     * <code>optional int32 extension_level = 6;</code>
     */
    private void setExtensionLevel(int value) {
      bitField0_ |= 0x00000020;
      extensionLevel_ = value;
    }
    /**
     * <code>optional int32 extension_level = 6;</code>
     */
    private void clearExtensionLevel() {
      bitField0_ = (bitField0_ & ~0x00000020);
      extensionLevel_ = 0;
    }

    public static PBXNumber parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PBXNumber parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PBXNumber parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PBXNumber parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PBXNumber parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PBXNumber parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PBXNumber parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PBXNumber parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PBXNumber parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PBXNumber parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PBXNumber parseFrom(us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PBXNumber parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PBXNumber prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          PBXNumber, Builder> implements
        PBXNumberOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string name = 1;</code>
       */
      @java.lang.Override
      public boolean hasName() {
        return instance.hasName();
      }
      /**
       * <code>optional string name = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getName() {
        return instance.getName();
      }
      /**
       * <code>optional string name = 1;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>optional string name = 1;</code>
       */
      public Builder setName(
          java.lang.String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <code>optional string name = 1;</code>
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <code>optional string name = 1;</code>
       */
      public Builder setNameBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <code>optional string number = 2;</code>
       */
      @java.lang.Override
      public boolean hasNumber() {
        return instance.hasNumber();
      }
      /**
       * <code>optional string number = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getNumber() {
        return instance.getNumber();
      }
      /**
       * <code>optional string number = 2;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getNumberBytes() {
        return instance.getNumberBytes();
      }
      /**
       * <code>optional string number = 2;</code>
       */
      public Builder setNumber(
          java.lang.String value) {
        copyOnWrite();
        instance.setNumber(value);
        return this;
      }
      /**
       * <code>optional string number = 2;</code>
       */
      public Builder clearNumber() {
        copyOnWrite();
        instance.clearNumber();
        return this;
      }
      /**
       * <code>optional string number = 2;</code>
       */
      public Builder setNumberBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNumberBytes(value);
        return this;
      }

      /**
       * <code>optional int32 status = 3;</code>
       */
      @java.lang.Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * <code>optional int32 status = 3;</code>
       */
      @java.lang.Override
      public int getStatus() {
        return instance.getStatus();
      }
      /**
       * <code>optional int32 status = 3;</code>
       */
      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      /**
       * <code>optional int32 status = 3;</code>
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      /**
       * <code>optional string numbere164 = 4;</code>
       */
      @java.lang.Override
      public boolean hasNumbere164() {
        return instance.hasNumbere164();
      }
      /**
       * <code>optional string numbere164 = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getNumbere164() {
        return instance.getNumbere164();
      }
      /**
       * <code>optional string numbere164 = 4;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getNumbere164Bytes() {
        return instance.getNumbere164Bytes();
      }
      /**
       * <code>optional string numbere164 = 4;</code>
       */
      public Builder setNumbere164(
          java.lang.String value) {
        copyOnWrite();
        instance.setNumbere164(value);
        return this;
      }
      /**
       * <code>optional string numbere164 = 4;</code>
       */
      public Builder clearNumbere164() {
        copyOnWrite();
        instance.clearNumbere164();
        return this;
      }
      /**
       * <code>optional string numbere164 = 4;</code>
       */
      public Builder setNumbere164Bytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNumbere164Bytes(value);
        return this;
      }

      /**
       * <code>optional int64 number_policy = 5;</code>
       */
      @java.lang.Override
      public boolean hasNumberPolicy() {
        return instance.hasNumberPolicy();
      }
      /**
       * <code>optional int64 number_policy = 5;</code>
       */
      @java.lang.Override
      public long getNumberPolicy() {
        return instance.getNumberPolicy();
      }
      /**
       * <code>optional int64 number_policy = 5;</code>
       */
      public Builder setNumberPolicy(long value) {
        copyOnWrite();
        instance.setNumberPolicy(value);
        return this;
      }
      /**
       * <code>optional int64 number_policy = 5;</code>
       */
      public Builder clearNumberPolicy() {
        copyOnWrite();
        instance.clearNumberPolicy();
        return this;
      }

      /**
       * <code>optional int32 extension_level = 6;</code>
       */
      @java.lang.Override
      public boolean hasExtensionLevel() {
        return instance.hasExtensionLevel();
      }
      /**
       * <code>optional int32 extension_level = 6;</code>
       */
      @java.lang.Override
      public int getExtensionLevel() {
        return instance.getExtensionLevel();
      }
      /**
       * <code>optional int32 extension_level = 6;</code>
       */
      public Builder setExtensionLevel(int value) {
        copyOnWrite();
        instance.setExtensionLevel(value);
        return this;
      }
      /**
       * <code>optional int32 extension_level = 6;</code>
       */
      public Builder clearExtensionLevel() {
        copyOnWrite();
        instance.clearExtensionLevel();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PBXNumber();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "name_",
              "number_",
              "status_",
              "numbere164_",
              "numberPolicy_",
              "extensionLevel_",
            };
            java.lang.String info =
                "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u1004\u0002\u0004\u1208\u0003\u0005\u1002\u0004\u0006" +
                "\u1004\u0005";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<PBXNumber> parser = PARSER;
          if (parser == null) {
            synchronized (PBXNumber.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new us.google.protobuf.GeneratedMessageLite
                        .DefaultInstanceBasedParser<PBXNumber>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final PBXNumber DEFAULT_INSTANCE;
    static {
      PBXNumber defaultInstance = new PBXNumber();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PBXNumber.class, defaultInstance);
    }

    public static PBXNumber getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<PBXNumber> PARSER;

    public static us.google.protobuf.Parser<PBXNumber> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public static final class CloudPBX extends GeneratedMessageLite<CloudPBX, CloudPBX.Builder> implements CloudPBXOrBuilder {
        private int bitField0_;
        public static final int AREACODE_FIELD_NUMBER = 10;
        public static final int AUTHORIZTIONNAME_FIELD_NUMBER = 24;
        public static final int BACKUPSIPZONE_FIELD_NUMBER = 30;
        public static final int BILLING_PLANS_FIELD_NUMBER = 31;
        public static final int CALLERID_FIELD_NUMBER = 11;
        public static final int CLOUDTYPE_FIELD_NUMBER = 14;
        public static final int COUNTRYCODE_FIELD_NUMBER = 7;
        public static final int COUNTRYNAME_FIELD_NUMBER = 8;
        private static final CloudPBX DEFAULT_INSTANCE;
        public static final int DIRECTNUMBERFORMATTED_FIELD_NUMBER = 3;
        public static final int DIRECTNUMBER_FIELD_NUMBER = 2;
        public static final int DOMAIN_FIELD_NUMBER = 22;
        public static final int EXTENSIONID_FIELD_NUMBER = 19;
        public static final int EXTENSION_FIELD_NUMBER = 6;
        public static final int FEATUREOPTION_FIELD_NUMBER = 13;
        public static final int MAINCOMPANYNUMBERFORMATTED_FIELD_NUMBER = 5;
        public static final int MAINCOMPANYNUMBER_FIELD_NUMBER = 4;
        private static volatile Parser<CloudPBX> PARSER = null;
        public static final int PASSWORD_FIELD_NUMBER = 23;
        public static final int PERSONALADDRLINK_FIELD_NUMBER = 18;
        public static final int PRIMARYLINEID_FIELD_NUMBER = 17;
        public static final int PROTOCOL_FIELD_NUMBER = 27;
        public static final int PROXYSERVER_FIELD_NUMBER = 26;
        public static final int RCSETTINGSLINK_FIELD_NUMBER = 1;
        public static final int REGISTERSERVER_FIELD_NUMBER = 25;
        public static final int REGISTRATIONEXPIRY_FIELD_NUMBER = 28;
        public static final int SHAREDUSERS_FIELD_NUMBER = 15;
        public static final int SIPLINES_FIELD_NUMBER = 16;
        public static final int SIPZONE_FIELD_NUMBER = 29;
        public static final int STATUS_FIELD_NUMBER = 20;
        public static final int USERNAME_FIELD_NUMBER = 21;
        public static final int VOICEMAILLINK_FIELD_NUMBER = 9;
        private String areaCode_ = "";
        private String authoriztionName_ = "";
        private String backupSipZone_ = "";
        private Internal.ProtobufList<String> billingPlans_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<PBXNumber> callerID_ = GeneratedMessageLite.emptyProtobufList();
        private int cloudType_;
        private String countryCode_ = "";
        private String countryName_ = "";
        private Internal.ProtobufList<String> directNumberFormatted_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<String> directNumber_ = GeneratedMessageLite.emptyProtobufList();
        private String domain_ = "";
        private String extensionId_ = "";
        private String extension_ = "";
        private long featureOption_;
        private String mainCompanyNumberFormatted_ = "";
        private String mainCompanyNumber_ = "";
        private String password_ = "";
        private String personalAddrLink_ = "";
        private String primaryLineid_ = "";
        private int protocol_;
        private String proxyServer_ = "";
        private String rcSettingsLink_ = "";
        private String registerServer_ = "";
        private int registrationExpiry_;
        private Internal.ProtobufList<SipCallSLAUserInfo> sharedUsers_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<SipCallSLALineInfo> sipLines_ = GeneratedMessageLite.emptyProtobufList();
        private String sipZone_ = "";
        private int status_;
        private String userName_ = "";
        private String voiceMailLink_ = "";

        static {
            CloudPBX defaultInstance = new CloudPBX();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(CloudPBX.class, defaultInstance);
        }

        private CloudPBX() {
        }

        public boolean hasRcSettingsLink() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getRcSettingsLink() {
            return this.rcSettingsLink_;
        }

        public ByteString getRcSettingsLinkBytes() {
            return ByteString.copyFromUtf8(this.rcSettingsLink_);
        }

        private void setRcSettingsLink(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.rcSettingsLink_ = value;
        }

        private void clearRcSettingsLink() {
            this.bitField0_ &= -2;
            this.rcSettingsLink_ = getDefaultInstance().getRcSettingsLink();
        }

        private void setRcSettingsLinkBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.rcSettingsLink_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        public boolean hasMainCompanyNumber() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getMainCompanyNumber() {
            return this.mainCompanyNumber_;
        }

        public ByteString getMainCompanyNumberBytes() {
            return ByteString.copyFromUtf8(this.mainCompanyNumber_);
        }

        private void setMainCompanyNumber(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.mainCompanyNumber_ = value;
        }

        private void clearMainCompanyNumber() {
            this.bitField0_ &= -3;
            this.mainCompanyNumber_ = getDefaultInstance().getMainCompanyNumber();
        }

        private void setMainCompanyNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.mainCompanyNumber_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        public boolean hasMainCompanyNumberFormatted() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getMainCompanyNumberFormatted() {
            return this.mainCompanyNumberFormatted_;
        }

        public ByteString getMainCompanyNumberFormattedBytes() {
            return ByteString.copyFromUtf8(this.mainCompanyNumberFormatted_);
        }

        private void setMainCompanyNumberFormatted(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.mainCompanyNumberFormatted_ = value;
        }

        private void clearMainCompanyNumberFormatted() {
            this.bitField0_ &= -5;
            this.mainCompanyNumberFormatted_ = getDefaultInstance().getMainCompanyNumberFormatted();
        }

        private void setMainCompanyNumberFormattedBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.mainCompanyNumberFormatted_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        public boolean hasExtension() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getExtension() {
            return this.extension_;
        }

        public ByteString getExtensionBytes() {
            return ByteString.copyFromUtf8(this.extension_);
        }

        private void setExtension(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.extension_ = value;
        }

        private void clearExtension() {
            this.bitField0_ &= -9;
            this.extension_ = getDefaultInstance().getExtension();
        }

        private void setExtensionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.extension_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public boolean hasCountryCode() {
            return (this.bitField0_ & 16) != 0;
        }

        public String getCountryCode() {
            return this.countryCode_;
        }

        public ByteString getCountryCodeBytes() {
            return ByteString.copyFromUtf8(this.countryCode_);
        }

        private void setCountryCode(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.countryCode_ = value;
        }

        private void clearCountryCode() {
            this.bitField0_ &= -17;
            this.countryCode_ = getDefaultInstance().getCountryCode();
        }

        private void setCountryCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.countryCode_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        public boolean hasCountryName() {
            return (this.bitField0_ & 32) != 0;
        }

        public String getCountryName() {
            return this.countryName_;
        }

        public ByteString getCountryNameBytes() {
            return ByteString.copyFromUtf8(this.countryName_);
        }

        private void setCountryName(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.countryName_ = value;
        }

        private void clearCountryName() {
            this.bitField0_ &= -33;
            this.countryName_ = getDefaultInstance().getCountryName();
        }

        private void setCountryNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.countryName_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        public boolean hasVoiceMailLink() {
            return (this.bitField0_ & 64) != 0;
        }

        public String getVoiceMailLink() {
            return this.voiceMailLink_;
        }

        public ByteString getVoiceMailLinkBytes() {
            return ByteString.copyFromUtf8(this.voiceMailLink_);
        }

        private void setVoiceMailLink(String value) {
            value.getClass();
            this.bitField0_ |= 64;
            this.voiceMailLink_ = value;
        }

        private void clearVoiceMailLink() {
            this.bitField0_ &= -65;
            this.voiceMailLink_ = getDefaultInstance().getVoiceMailLink();
        }

        private void setVoiceMailLinkBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.voiceMailLink_ = value.toStringUtf8();
            this.bitField0_ |= 64;
        }

        public boolean hasAreaCode() {
            return (this.bitField0_ & 128) != 0;
        }

        public String getAreaCode() {
            return this.areaCode_;
        }

        public ByteString getAreaCodeBytes() {
            return ByteString.copyFromUtf8(this.areaCode_);
        }

        private void setAreaCode(String value) {
            value.getClass();
            this.bitField0_ |= 128;
            this.areaCode_ = value;
        }

        private void clearAreaCode() {
            this.bitField0_ &= -129;
            this.areaCode_ = getDefaultInstance().getAreaCode();
        }

        private void setAreaCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.areaCode_ = value.toStringUtf8();
            this.bitField0_ |= 128;
        }

        public List<String> getDirectNumberList() {
            return this.directNumber_;
        }

        public int getDirectNumberCount() {
            return this.directNumber_.size();
        }

        public String getDirectNumber(int index) {
            return this.directNumber_.get(index);
        }

        public ByteString getDirectNumberBytes(int index) {
            return ByteString.copyFromUtf8(this.directNumber_.get(index));
        }

        private void ensureDirectNumberIsMutable() {
            Internal.ProtobufList<String> protobufList = this.directNumber_;
            if (!protobufList.isModifiable()) {
                this.directNumber_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setDirectNumber(int index, String value) {
            value.getClass();
            ensureDirectNumberIsMutable();
            this.directNumber_.set(index, value);
        }

        private void addDirectNumber(String value) {
            value.getClass();
            ensureDirectNumberIsMutable();
            this.directNumber_.add(value);
        }

        private void addAllDirectNumber(Iterable<String> iterable) {
            ensureDirectNumberIsMutable();
            // AbstractMessageLite.addAll rejects null elements with a NullPointerException. The
            // ensure call has to come first because addAll writes straight into the field's list.
            AbstractMessageLite.addAll(iterable, this.directNumber_);
        }

        private void clearDirectNumber() {
            // This swaps in the shared empty list instead of emptying the current one in place. A
            // list obtained earlier from a getter keeps its elements, and the next add copies
            // again through the ensure method.
            this.directNumber_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addDirectNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            ensureDirectNumberIsMutable();
            this.directNumber_.add(byteString.toStringUtf8());
        }

        @Override
        public final List<String> getDirectNumberFormattedList() {
            return this.directNumberFormatted_;
        }

        @Override
        public final int getDirectNumberFormattedCount() {
            return this.directNumberFormatted_.size();
        }

        @Override
        public final String getDirectNumberFormatted(int i) {
            return this.directNumberFormatted_.get(i);
        }

        @Override
        public final ByteString getDirectNumberFormattedBytes(int i) {
            // i must be in 0 to count - 1, or the list's get throws IndexOutOfBoundsException. The
            // bytes are re-encoded from the stored String each time.
            return ByteString.copyFromUtf8(this.directNumberFormatted_.get(i));
        }

        /**
         * Copy-on-write: the list is replaced only when it is not modifiable. The first write
         * after construction or a clear allocates a mutable copy, and later writes reuse it.
         */
        private void ensureDirectNumberFormattedIsMutable() {
            Internal.ProtobufList<String> protobufList = this.directNumberFormatted_;
            if (!protobufList.isModifiable()) {
                this.directNumberFormatted_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setDirectNumberFormatted(int i, String str) {
            // getClass() serves as the null check. A null argument throws NullPointerException
            // before the list is touched.
            str.getClass();
            ensureDirectNumberFormattedIsMutable();
            this.directNumberFormatted_.set(i, str);
        }

        private void addDirectNumberFormatted(String str) {
            str.getClass();
            ensureDirectNumberFormattedIsMutable();
            this.directNumberFormatted_.add(str);
        }

        private void addAllDirectNumberFormatted(Iterable<String> iterable) {
            ensureDirectNumberFormattedIsMutable();
            AbstractMessageLite.addAll(iterable, this.directNumberFormatted_);
        }

        private void clearDirectNumberFormatted() {
            this.directNumberFormatted_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * The UTF-8 check runs before the copy step. Invalid bytes therefore leave the list
         * unchanged and do not force a copy.
         */
        private void addDirectNumberFormattedBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            ensureDirectNumberFormattedIsMutable();
            this.directNumberFormatted_.add(byteString.toStringUtf8());
        }

        @Override
        public final boolean hasPersonalAddrLink() {
            if ((this.bitField0_ & 0x100) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getPersonalAddrLink() {
            return this.personalAddrLink_;
        }

        @Override
        public final ByteString getPersonalAddrLinkBytes() {
            // This encodes a new ByteString on every call. Callers that need the bytes repeatedly
            // should keep the result instead of calling again.
            return ByteString.copyFromUtf8(this.personalAddrLink_);
        }

        private void setPersonalAddrLink(String str) {
            // The null check runs before the bit is set. A null argument therefore leaves both the
            // presence bit and the old value unchanged.
            str.getClass();
            // The bit is set before the assignment here, while the Bytes setter assigns first.
            // Both end in the same state once the call succeeds.
            this.bitField0_ |= 0x100;
            this.personalAddrLink_ = str;
        }

        private void clearPersonalAddrLink() {
            this.bitField0_ &= ~0x100;
            // Clearing drops the bit and restores the default instance's value. Afterwards
            // getPersonalAddrLink returns what it returns on a message where the field was never
            // set.
            this.personalAddrLink_ = getDefaultInstance().getPersonalAddrLink();
        }

        private void setPersonalAddrLinkBytes(ByteString byteString) {
            // Bytes that are not valid UTF-8 throw here, before the field or its bit changes. The
            // text is stored decoded as a String, not as the given bytes.
            checkByteStringIsUtf8(byteString);
            this.personalAddrLink_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x100;
        }

        @Override
        public final List<PBXNumber> getCallerIDList() {
            return this.callerID_;
        }

        /**
         * This returns the same list object as getCallerIDList, typed by the read-only interface,
         * with no copy made.
         */
        public final List<? extends PBXNumberOrBuilder> getCallerIDOrBuilderList() {
            return this.callerID_;
        }

        @Override
        public final int getCallerIDCount() {
            return this.callerID_.size();
        }

        @Override
        public final PBXNumber getCallerID(int i) {
            return this.callerID_.get(i);
        }

        public final PBXNumberOrBuilder getCallerIDOrBuilder(int i) {
            return this.callerID_.get(i);
        }

        private void ensureCallerIDIsMutable() {
            Internal.ProtobufList<PBXNumber> protobufList = this.callerID_;
            if (!protobufList.isModifiable()) {
                this.callerID_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        /**
         * set replaces an entry that must already exist at i. It never grows the list, so an index
         * equal to the count throws.
         */
        private void setCallerID(int i, PBXNumber pBXNumber) {
            pBXNumber.getClass();
            ensureCallerIDIsMutable();
            this.callerID_.set(i, pBXNumber);
        }

        private void addCallerID(PBXNumber pBXNumber) {
            pBXNumber.getClass();
            ensureCallerIDIsMutable();
            this.callerID_.add(pBXNumber);
        }

        /**
         * This inserts at i and shifts later entries up by one. i may equal the current count,
         * which appends.
         */
        private void addCallerID(int i, PBXNumber pBXNumber) {
            pBXNumber.getClass();
            ensureCallerIDIsMutable();
            this.callerID_.add(i, pBXNumber);
        }

        private void addAllCallerID(Iterable<? extends PBXNumber> iterable) {
            ensureCallerIDIsMutable();
            AbstractMessageLite.addAll(iterable, this.callerID_);
        }

        /**
         * As with the string lists, the shared empty list is swapped in. A list returned earlier
         * by getCallerIDList keeps its entries.
         */
        private void clearCallerID() {
            this.callerID_ = emptyProtobufList();
        }

        /**
         * Removal shifts later entries down by one. An index held from before the call then points
         * one entry further along.
         */
        private void removeCallerID(int i) {
            ensureCallerIDIsMutable();
            this.callerID_.remove(i);
        }

        @Override
        public final boolean hasExtensionId() {
            if ((this.bitField0_ & 0x200) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getExtensionId() {
            return this.extensionId_;
        }

        @Override
        public final ByteString getExtensionIdBytes() {
            return ByteString.copyFromUtf8(this.extensionId_);
        }

        private void setExtensionId(String str) {
            str.getClass();
            this.bitField0_ |= 0x200;
            this.extensionId_ = str;
        }

        private void clearExtensionId() {
            this.bitField0_ &= ~0x200;
            this.extensionId_ = getDefaultInstance().getExtensionId();
        }

        private void setExtensionIdBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.extensionId_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x200;
        }

        @Override
        public final boolean hasStatus() {
            if ((this.bitField0_ & 0x400) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getStatus() {
            return this.status_;
        }

        /**
         * Any int is stored as given. Setting 0 still marks status present, while clearStatus
         * zeroes it and also drops the bit.
         */
        private void setStatus(int i) {
            this.bitField0_ |= 0x400;
            this.status_ = i;
        }

        private void clearStatus() {
            this.bitField0_ &= ~0x400;
            // Numeric clears write a literal 0. That matches what the field holds on an instance
            // where it was never set.
            this.status_ = 0;
        }

        @Override
        public final boolean hasFeatureOption() {
            if ((this.bitField0_ & 0x800) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final long getFeatureOption() {
            return this.featureOption_;
        }

        /**
         * The long is stored as given; nothing in this class reads or checks its value. Setting 0L
         * still marks the field present.
         */
        private void setFeatureOption(long j) {
            this.bitField0_ |= 0x800;
            this.featureOption_ = j;
        }

        private void clearFeatureOption() {
            this.bitField0_ &= ~0x800;
            this.featureOption_ = 0L;
        }

        @Override
        public final List<String> getBillingPlansList() {
            return this.billingPlans_;
        }

        @Override
        public final int getBillingPlansCount() {
            return this.billingPlans_.size();
        }

        @Override
        public final String getBillingPlans(int i) {
            return this.billingPlans_.get(i);
        }

        @Override
        public final ByteString getBillingPlansBytes(int i) {
            return ByteString.copyFromUtf8(this.billingPlans_.get(i));
        }

        private void ensureBillingPlansIsMutable() {
            Internal.ProtobufList<String> protobufList = this.billingPlans_;
            if (!protobufList.isModifiable()) {
                this.billingPlans_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setBillingPlans(int i, String str) {
            str.getClass();
            ensureBillingPlansIsMutable();
            this.billingPlans_.set(i, str);
        }

        private void addBillingPlans(String str) {
            str.getClass();
            ensureBillingPlansIsMutable();
            this.billingPlans_.add(str);
        }

        private void addAllBillingPlans(Iterable<String> iterable) {
            ensureBillingPlansIsMutable();
            AbstractMessageLite.addAll(iterable, this.billingPlans_);
        }

        private void clearBillingPlans() {
            this.billingPlans_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addBillingPlansBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            ensureBillingPlansIsMutable();
            this.billingPlans_.add(byteString.toStringUtf8());
        }

        @Override
        public final boolean hasUserName() {
            if ((this.bitField0_ & 0x1000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getUserName() {
            return this.userName_;
        }

        @Override
        public final ByteString getUserNameBytes() {
            return ByteString.copyFromUtf8(this.userName_);
        }

        /**
         * The string setters below all follow one pattern: a null check, then their own bit and
         * field. A bit set by one setter is never changed by another.
         */
        private void setUserName(String str) {
            str.getClass();
            this.bitField0_ |= 0x1000;
            this.userName_ = str;
        }

        private void clearUserName() {
            this.bitField0_ &= ~0x1000;
            this.userName_ = getDefaultInstance().getUserName();
        }

        /**
         * The UTF-8 check must stay before the assignment. Swapping them could store text decoded
         * from invalid bytes while the call still throws.
         */
        private void setUserNameBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.userName_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x1000;
        }

        @Override
        public final boolean hasDomain() {
            if ((this.bitField0_ & 0x2000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getDomain() {
            return this.domain_;
        }

        @Override
        public final ByteString getDomainBytes() {
            return ByteString.copyFromUtf8(this.domain_);
        }

        private void setDomain(String str) {
            str.getClass();
            this.bitField0_ |= 0x2000;
            this.domain_ = str;
        }

        private void clearDomain() {
            this.bitField0_ &= ~0x2000;
            this.domain_ = getDefaultInstance().getDomain();
        }

        private void setDomainBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.domain_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x2000;
        }

        @Override
        public final boolean hasPassword() {
            if ((this.bitField0_ & 0x4000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getPassword() {
            return this.password_;
        }

        @Override
        public final ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(this.password_);
        }

        /**
         * The value is kept as a plain String, like every other field. getPasswordBytes re-encodes
         * it on each call.
         */
        private void setPassword(String str) {
            str.getClass();
            this.bitField0_ |= 0x4000;
            this.password_ = str;
        }

        private void clearPassword() {
            this.bitField0_ &= ~0x4000;
            this.password_ = getDefaultInstance().getPassword();
        }

        private void setPasswordBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.password_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x4000;
        }

        @Override
        public final boolean hasAuthoriztionName() {
            if ((this.bitField0_ & 0x8000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getAuthoriztionName() {
            return this.authoriztionName_;
        }

        @Override
        public final ByteString getAuthoriztionNameBytes() {
            return ByteString.copyFromUtf8(this.authoriztionName_);
        }

        private void setAuthoriztionName(String str) {
            str.getClass();
            this.bitField0_ |= 0x8000;
            this.authoriztionName_ = str;
        }

        private void clearAuthoriztionName() {
            this.bitField0_ &= ~0x8000;
            this.authoriztionName_ = getDefaultInstance().getAuthoriztionName();
        }

        private void setAuthoriztionNameBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.authoriztionName_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x8000;
        }

        @Override
        public final boolean hasRegisterServer() {
            if ((this.bitField0_ & 0x10000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getRegisterServer() {
            return this.registerServer_;
        }

        @Override
        public final ByteString getRegisterServerBytes() {
            return ByteString.copyFromUtf8(this.registerServer_);
        }

        private void setRegisterServer(String str) {
            str.getClass();
            this.bitField0_ |= 0x10000;
            this.registerServer_ = str;
        }

        private void clearRegisterServer() {
            this.bitField0_ &= ~0x10000;
            this.registerServer_ = getDefaultInstance().getRegisterServer();
        }

        private void setRegisterServerBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.registerServer_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x10000;
        }

        @Override
        public final boolean hasProxyServer() {
            if ((this.bitField0_ & 0x20000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getProxyServer() {
            return this.proxyServer_;
        }

        @Override
        public final ByteString getProxyServerBytes() {
            return ByteString.copyFromUtf8(this.proxyServer_);
        }

        private void setProxyServer(String str) {
            str.getClass();
            this.bitField0_ |= 0x20000;
            this.proxyServer_ = str;
        }

        private void clearProxyServer() {
            this.bitField0_ &= ~0x20000;
            this.proxyServer_ = getDefaultInstance().getProxyServer();
        }

        private void setProxyServerBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.proxyServer_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x20000;
        }

        @Override
        public final boolean hasProtocol() {
            if ((this.bitField0_ & 0x40000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getProtocol() {
            return this.protocol_;
        }

        private void setProtocol(int i) {
            this.bitField0_ |= 0x40000;
            this.protocol_ = i;
        }

        private void clearProtocol() {
            this.bitField0_ &= ~0x40000;
            this.protocol_ = 0;
        }

        @Override
        public final boolean hasRegistrationExpiry() {
            if ((this.bitField0_ & 0x80000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getRegistrationExpiry() {
            return this.registrationExpiry_;
        }

        /**
         * Any int is accepted, including 0 and negative values. hasRegistrationExpiry reports only
         * whether a set happened, not whether the value is usable.
         */
        private void setRegistrationExpiry(int i) {
            this.bitField0_ |= 0x80000;
            this.registrationExpiry_ = i;
        }

        private void clearRegistrationExpiry() {
            this.bitField0_ &= ~0x80000;
            this.registrationExpiry_ = 0;
        }

        @Override
        public final boolean hasSipZone() {
            if ((this.bitField0_ & 0x100000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getSipZone() {
            return this.sipZone_;
        }

        @Override
        public final ByteString getSipZoneBytes() {
            return ByteString.copyFromUtf8(this.sipZone_);
        }

        private void setSipZone(String str) {
            str.getClass();
            this.bitField0_ |= 0x100000;
            this.sipZone_ = str;
        }

        private void clearSipZone() {
            this.bitField0_ &= ~0x100000;
            this.sipZone_ = getDefaultInstance().getSipZone();
        }

        private void setSipZoneBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.sipZone_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x100000;
        }

        @Override
        public final boolean hasBackupSipZone() {
            if ((this.bitField0_ & 0x200000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getBackupSipZone() {
            return this.backupSipZone_;
        }

        @Override
        public final ByteString getBackupSipZoneBytes() {
            return ByteString.copyFromUtf8(this.backupSipZone_);
        }

        private void setBackupSipZone(String str) {
            str.getClass();
            this.bitField0_ |= 0x200000;
            this.backupSipZone_ = str;
        }

        private void clearBackupSipZone() {
            this.bitField0_ &= ~0x200000;
            this.backupSipZone_ = getDefaultInstance().getBackupSipZone();
        }

        private void setBackupSipZoneBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.backupSipZone_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x200000;
        }

        @Override
        public final boolean hasCloudType() {
            if ((this.bitField0_ & 0x400000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getCloudType() {
            return this.cloudType_;
        }

        private void setCloudType(int i) {
            this.bitField0_ |= 0x400000;
            this.cloudType_ = i;
        }

        private void clearCloudType() {
            this.bitField0_ &= ~0x400000;
            this.cloudType_ = 0;
        }

        @Override
        public final List<SipCallSLAUserInfo> getSharedUsersList() {
            return this.sharedUsers_;
        }

        public final List<? extends SipCallSLAUserInfoOrBuilder> getSharedUsersOrBuilderList() {
            return this.sharedUsers_;
        }

        @Override
        public final int getSharedUsersCount() {
            return this.sharedUsers_.size();
        }

        @Override
        public final SipCallSLAUserInfo getSharedUsers(int i) {
            return this.sharedUsers_.get(i);
        }

        public final SipCallSLAUserInfoOrBuilder getSharedUsersOrBuilder(int i) {
            return this.sharedUsers_.get(i);
        }

        /**
         * Same copy-on-write rule as the other lists. removeSharedUsers calls it too, so removal
         * never runs against the shared empty list.
         */
        private void ensureSharedUsersIsMutable() {
            Internal.ProtobufList<SipCallSLAUserInfo> protobufList = this.sharedUsers_;
            if (!protobufList.isModifiable()) {
                this.sharedUsers_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setSharedUsers(int i, SipCallSLAUserInfo sipCallSLAUserInfo) {
            sipCallSLAUserInfo.getClass();
            ensureSharedUsersIsMutable();
            this.sharedUsers_.set(i, sipCallSLAUserInfo);
        }

        private void addSharedUsers(SipCallSLAUserInfo sipCallSLAUserInfo) {
            sipCallSLAUserInfo.getClass();
            ensureSharedUsersIsMutable();
            this.sharedUsers_.add(sipCallSLAUserInfo);
        }

        private void addSharedUsers(int i, SipCallSLAUserInfo sipCallSLAUserInfo) {
            sipCallSLAUserInfo.getClass();
            ensureSharedUsersIsMutable();
            this.sharedUsers_.add(i, sipCallSLAUserInfo);
        }

        private void addAllSharedUsers(Iterable<? extends SipCallSLAUserInfo> iterable) {
            ensureSharedUsersIsMutable();
            AbstractMessageLite.addAll(iterable, this.sharedUsers_);
        }

        /**
         * The shared empty list replaces the current one. A list obtained earlier from
         * getSharedUsersList keeps its entries.
         */
        private void clearSharedUsers() {
            this.sharedUsers_ = emptyProtobufList();
        }

        private void removeSharedUsers(int i) {
            ensureSharedUsersIsMutable();
            this.sharedUsers_.remove(i);
        }

        @Override
        public final List<SipCallSLALineInfo> getSipLinesList() {
            return this.sipLines_;
        }

        public final List<? extends SipCallSLALineInfoOrBuilder> getSipLinesOrBuilderList() {
            return this.sipLines_;
        }

        @Override
        public final int getSipLinesCount() {
            return this.sipLines_.size();
        }

        @Override
        public final SipCallSLALineInfo getSipLines(int i) {
            return this.sipLines_.get(i);
        }

        public final SipCallSLALineInfoOrBuilder getSipLinesOrBuilder(int i) {
            return this.sipLines_.get(i);
        }

        private void ensureSipLinesIsMutable() {
            Internal.ProtobufList<SipCallSLALineInfo> protobufList = this.sipLines_;
            if (!protobufList.isModifiable()) {
                this.sipLines_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        /**
         * The index must already exist; this replaces an entry and does not append.
         */
        private void setSipLines(int i, SipCallSLALineInfo sipCallSLALineInfo) {
            sipCallSLALineInfo.getClass();
            ensureSipLinesIsMutable();
            this.sipLines_.set(i, sipCallSLALineInfo);
        }

        private void addSipLines(SipCallSLALineInfo sipCallSLALineInfo) {
            sipCallSLALineInfo.getClass();
            ensureSipLinesIsMutable();
            this.sipLines_.add(sipCallSLALineInfo);
        }

        private void addSipLines(int i, SipCallSLALineInfo sipCallSLALineInfo) {
            sipCallSLALineInfo.getClass();
            ensureSipLinesIsMutable();
            this.sipLines_.add(i, sipCallSLALineInfo);
        }

        private void addAllSipLines(Iterable<? extends SipCallSLALineInfo> iterable) {
            ensureSipLinesIsMutable();
            AbstractMessageLite.addAll(iterable, this.sipLines_);
        }

        private void clearSipLines() {
            this.sipLines_ = emptyProtobufList();
        }

        /**
         * Later entries move down by one after removal. The copy step runs first so the shared
         * empty list is never modified.
         */
        private void removeSipLines(int i) {
            ensureSipLinesIsMutable();
            this.sipLines_.remove(i);
        }

        @Override
        public final boolean hasPrimaryLineid() {
            if ((this.bitField0_ & 0x800000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getPrimaryLineid() {
            return this.primaryLineid_;
        }

        @Override
        public final ByteString getPrimaryLineidBytes() {
            return ByteString.copyFromUtf8(this.primaryLineid_);
        }

        /**
         * This follows the same presence pattern. 0x800000 is the highest bit used by the fields
         * in this class.
         */
        private void setPrimaryLineid(String str) {
            str.getClass();
            this.bitField0_ |= 0x800000;
            this.primaryLineid_ = str;
        }
    private void clearPrimaryLineid() {
      // Clearing bit 23 makes presence report primaryLineid as unset. The mask bit and the stored
      // value change together in this method so that presence and content stay consistent.
      bitField0_ = (bitField0_ & ~0x00800000);
      // Falls back to the default instance's value instead of null. A cleared field then reads the
      // same as one on a freshly built message.
      primaryLineid_ = getDefaultInstance().getPrimaryLineid();
    }
    /**
     * @param value The bytes for primaryLineid to set.
     */
    private void setPrimaryLineidBytes(
        ByteString value) {
      // The UTF-8 check runs before any state changes. On invalid bytes it throws
      // IllegalArgumentException, and both the stored string and the presence bit keep their
      // previous values.
      checkByteStringIsUtf8(value);
      // Kept as a decoded String, so later string reads return it without decoding the bytes
      // again.
      primaryLineid_ = value.toStringUtf8();
      // The presence bit is set only after the assignment succeeds. If it were moved above the
      // check, a throwing check would leave the field marked as set while still holding the old
      // value.
      bitField0_ |= 0x00800000;
    }
    /**
     * Every parseFrom overload uses DEFAULT_INSTANCE as the template for the message it produces.
     * Malformed input raises InvalidProtocolBufferException instead of returning a partial
     * message.
     */
    public static CloudPBX parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * The extension registry is only consulted for extension fields found in the data. Passing an
     * empty registry parses regular fields exactly as the overload without one does.
     */
    public static CloudPBX parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CloudPBX parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CloudPBX parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CloudPBX parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CloudPBX parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Consumes the stream up to its end and treats all of it as one message. Streams that carry
     * several messages back to back need parseDelimitedFrom.
     */
    public static CloudPBX parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CloudPBX parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, leaving the stream at the
     * start of the next message. Returns null if the stream is already at end before the prefix.
     */
    public static CloudPBX parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CloudPBX parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from an existing CodedInputStream, so the caller keeps control of its size and
     * recursion limits.
     */
    public static CloudPBX parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CloudPBX parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each call returns an independent builder seeded from the default instance; builders are not
     * shared.
     */
    public static Builder newBuilder() {
      // The cast is needed because createBuilder is declared on the generic base type.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * The builder starts with the prototype's field values. Writing through the builder copies
     * first, so the prototype itself is never changed.
     */
    public static Builder newBuilder(CloudPBX prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Mutable counterpart of CloudPBX. Read methods delegate straight to the current instance.
     * Every write calls copyOnWrite first, so a message already produced by build() keeps its
     * values when the builder is changed afterwards.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CloudPBX, Builder> implements
        CloudPBXOrBuilder {
      /**
       * Private so that builders are only obtained through newBuilder.
       */
      private Builder() {
        // Begins from the shared default instance; the first write replaces it with a private copy
        // rather than altering the shared one.
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the authoriztionName field is set.
       */
      @Override
      public boolean hasAuthoriztionName() {
        // A read needs no copyOnWrite because it leaves the instance unchanged.
        return instance.hasAuthoriztionName();
      }
      /**
       * @return The authoriztionName.
       */
      @Override
      public String getAuthoriztionName() {
        return instance.getAuthoriztionName();
      }
      /**
       * @return The bytes for authoriztionName.
       */
      @Override
      public ByteString
          getAuthoriztionNameBytes() {
        return instance.getAuthoriztionNameBytes();
      }
      /**
       * @param value The authoriztionName to set.
       * @return This builder for chaining.
       */
      public Builder setAuthoriztionName(
          String value) {
        // Must precede the write. Without it the change could reach a message already returned by
        // build() or the shared default instance.
        copyOnWrite();
        instance.setAuthoriztionName(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAuthoriztionName() {
        copyOnWrite();
        instance.clearAuthoriztionName();
        return this;
      }
      /**
       * @param value The bytes for authoriztionName to set.
       * @return This builder for chaining.
       */
      public Builder setAuthoriztionNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAuthoriztionNameBytes(value);
        return this;
      }

      /**
       * @return Whether the rcSettingsLink field is set.
       */
      @Override
      public boolean hasRcSettingsLink() {
        return instance.hasRcSettingsLink();
      }
      /**
       * @return The rcSettingsLink.
       */
      @Override
      public String getRcSettingsLink() {
        return instance.getRcSettingsLink();
      }
      /**
       * @return The bytes for rcSettingsLink.
       */
      @Override
      public ByteString
          getRcSettingsLinkBytes() {
        return instance.getRcSettingsLinkBytes();
      }
      /**
       * @param value The rcSettingsLink to set.
       * @return This builder for chaining.
       */
      public Builder setRcSettingsLink(
          String value) {
        copyOnWrite();
        instance.setRcSettingsLink(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRcSettingsLink() {
        copyOnWrite();
        instance.clearRcSettingsLink();
        return this;
      }
      /**
       * @param value The bytes for rcSettingsLink to set.
       * @return This builder for chaining.
       */
      public Builder setRcSettingsLinkBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRcSettingsLinkBytes(value);
        return this;
      }

      /**
       * @return Whether the mainCompanyNumber field is set.
       */
      @Override
      public boolean hasMainCompanyNumber() {
        return instance.hasMainCompanyNumber();
      }
      /**
       * @return The mainCompanyNumber.
       */
      @Override
      public String getMainCompanyNumber() {
        return instance.getMainCompanyNumber();
      }
      /**
       * @return The bytes for mainCompanyNumber.
       */
      @Override
      public ByteString
          getMainCompanyNumberBytes() {
        return instance.getMainCompanyNumberBytes();
      }
      /**
       * @param value The mainCompanyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumber(
          String value) {
        copyOnWrite();
        instance.setMainCompanyNumber(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMainCompanyNumber() {
        copyOnWrite();
        instance.clearMainCompanyNumber();
        return this;
      }
      /**
       * @param value The bytes for mainCompanyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMainCompanyNumberBytes(value);
        return this;
      }

      /**
       * @return Whether the mainCompanyNumberFormatted field is set.
       */
      @Override
      public boolean hasMainCompanyNumberFormatted() {
        return instance.hasMainCompanyNumberFormatted();
      }
      /**
       * @return The mainCompanyNumberFormatted.
       */
      @Override
      public String getMainCompanyNumberFormatted() {
        return instance.getMainCompanyNumberFormatted();
      }
      /**
       * @return The bytes for mainCompanyNumberFormatted.
       */
      @Override
      public ByteString
          getMainCompanyNumberFormattedBytes() {
        return instance.getMainCompanyNumberFormattedBytes();
      }
      /**
       * @param value The mainCompanyNumberFormatted to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumberFormatted(
          String value) {
        copyOnWrite();
        instance.setMainCompanyNumberFormatted(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMainCompanyNumberFormatted() {
        copyOnWrite();
        instance.clearMainCompanyNumberFormatted();
        return this;
      }
      /**
       * @param value The bytes for mainCompanyNumberFormatted to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumberFormattedBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMainCompanyNumberFormattedBytes(value);
        return this;
      }

      /**
       * @return Whether the extension field is set.
       */
      @Override
      public boolean hasExtension() {
        return instance.hasExtension();
      }
      /**
       * @return The extension.
       */
      @Override
      public String getExtension() {
        return instance.getExtension();
      }
      /**
       * @return The bytes for extension.
       */
      @Override
      public ByteString
          getExtensionBytes() {
        return instance.getExtensionBytes();
      }
      /**
       * @param value The extension to set.
       * @return This builder for chaining.
       */
      public Builder setExtension(
          String value) {
        copyOnWrite();
        instance.setExtension(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearExtension() {
        copyOnWrite();
        instance.clearExtension();
        return this;
      }
      /**
       * @param value The bytes for extension to set.
       * @return This builder for chaining.
       */
      public Builder setExtensionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setExtensionBytes(value);
        return this;
      }

      /**
       * @return Whether the countryCode field is set.
       */
      @Override
      public boolean hasCountryCode() {
        return instance.hasCountryCode();
      }
      /**
       * @return The countryCode.
       */
      @Override
      public String getCountryCode() {
        return instance.getCountryCode();
      }
      /**
       * @return The bytes for countryCode.
       */
      @Override
      public ByteString
          getCountryCodeBytes() {
        return instance.getCountryCodeBytes();
      }
      /**
       * @param value The countryCode to set.
       * @return This builder for chaining.
       */
      public Builder setCountryCode(
          String value) {
        copyOnWrite();
        instance.setCountryCode(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCountryCode() {
        copyOnWrite();
        instance.clearCountryCode();
        return this;
      }
      /**
       * @param value The bytes for countryCode to set.
       * @return This builder for chaining.
       */
      public Builder setCountryCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCountryCodeBytes(value);
        return this;
      }

      /**
       * @return Whether the countryName field is set.
       */
      @Override
      public boolean hasCountryName() {
        return instance.hasCountryName();
      }
      /**
       * @return The countryName.
       */
      @Override
      public String getCountryName() {
        return instance.getCountryName();
      }
      /**
       * @return The bytes for countryName.
       */
      @Override
      public ByteString
          getCountryNameBytes() {
        return instance.getCountryNameBytes();
      }
      /**
       * @param value The countryName to set.
       * @return This builder for chaining.
       */
      public Builder setCountryName(
          String value) {
        copyOnWrite();
        instance.setCountryName(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCountryName() {
        copyOnWrite();
        instance.clearCountryName();
        return this;
      }
      /**
       * @param value The bytes for countryName to set.
       * @return This builder for chaining.
       */
      public Builder setCountryNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCountryNameBytes(value);
        return this;
      }

      /**
       * @return Whether the voiceMailLink field is set.
       */
      @Override
      public boolean hasVoiceMailLink() {
        return instance.hasVoiceMailLink();
      }
      /**
       * @return The voiceMailLink.
       */
      @Override
      public String getVoiceMailLink() {
        return instance.getVoiceMailLink();
      }
      /**
       * @return The bytes for voiceMailLink.
       */
      @Override
      public ByteString
          getVoiceMailLinkBytes() {
        return instance.getVoiceMailLinkBytes();
      }
      /**
       * @param value The voiceMailLink to set.
       * @return This builder for chaining.
       */
      public Builder setVoiceMailLink(
          String value) {
        copyOnWrite();
        instance.setVoiceMailLink(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearVoiceMailLink() {
        copyOnWrite();
        instance.clearVoiceMailLink();
        return this;
      }
      /**
       * @param value The bytes for voiceMailLink to set.
       * @return This builder for chaining.
       */
      public Builder setVoiceMailLinkBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVoiceMailLinkBytes(value);
        return this;
      }

      /**
       * @return Whether the areaCode field is set.
       */
      @Override
      public boolean hasAreaCode() {
        return instance.hasAreaCode();
      }
      /**
       * @return The areaCode.
       */
      @Override
      public String getAreaCode() {
        return instance.getAreaCode();
      }
      /**
       * @return The bytes for areaCode.
       */
      @Override
      public ByteString
          getAreaCodeBytes() {
        return instance.getAreaCodeBytes();
      }
      /**
       * @param value The areaCode to set.
       * @return This builder for chaining.
       */
      public Builder setAreaCode(
          String value) {
        copyOnWrite();
        instance.setAreaCode(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAreaCode() {
        copyOnWrite();
        instance.clearAreaCode();
        return this;
      }
      /**
       * @param value The bytes for areaCode to set.
       * @return This builder for chaining.
       */
      public Builder setAreaCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAreaCodeBytes(value);
        return this;
      }

      /**
       * @return A list containing the directNumber.
       */
      @Override
      public java.util.List<String>
          getDirectNumberList() {
        // The returned view rejects modification; list edits have to go through the builder's add,
        // set and clear methods so that copyOnWrite runs.
        return java.util.Collections.unmodifiableList(
            instance.getDirectNumberList());
      }
      /**
       * @return The count of directNumber.
       */
      @Override
      public int getDirectNumberCount() {
        return instance.getDirectNumberCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The directNumber at the given index.
       */
      @Override
      public String getDirectNumber(int index) {
        return instance.getDirectNumber(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the directNumber at the given index.
       */
      @Override
      public ByteString
          getDirectNumberBytes(int index) {
        return instance.getDirectNumberBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The directNumber to set.
       * @return This builder for chaining.
       */
      public Builder setDirectNumber(
          int index, String value) {
        // The index must lie within the current list. An out-of-range index throws and leaves the
        // list as it was.
        copyOnWrite();
        instance.setDirectNumber(index, value);
        return this;
      }
      /**
       * @param value The directNumber to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumber(
          String value) {
        copyOnWrite();
        instance.addDirectNumber(value);
        return this;
      }
      /**
       * @param values The directNumber to add.
       * @return This builder for chaining.
       */
      public Builder addAllDirectNumber(
          Iterable<String> values) {
        // Appends in iteration order after any existing entries; it does not replace them or
        // remove duplicates.
        copyOnWrite();
        instance.addAllDirectNumber(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDirectNumber() {
        copyOnWrite();
        instance.clearDirectNumber();
        return this;
      }
      /**
       * @param value The bytes of the directNumber to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.addDirectNumberBytes(value);
        return this;
      }

      /**
       * @return A list containing the directNumberFormatted.
       */
      @Override
      public java.util.List<String>
          getDirectNumberFormattedList() {
        return java.util.Collections.unmodifiableList(
            instance.getDirectNumberFormattedList());
      }
      /**
       * @return The count of directNumberFormatted.
       */
      @Override
      public int getDirectNumberFormattedCount() {
        return instance.getDirectNumberFormattedCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The directNumberFormatted at the given index.
       */
      @Override
      public String getDirectNumberFormatted(int index) {
        return instance.getDirectNumberFormatted(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the directNumberFormatted at the given index.
       */
      @Override
      public ByteString
          getDirectNumberFormattedBytes(int index) {
        return instance.getDirectNumberFormattedBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The directNumberFormatted to set.
       * @return This builder for chaining.
       */
      public Builder setDirectNumberFormatted(
          int index, String value) {
        copyOnWrite();
        instance.setDirectNumberFormatted(index, value);
        return this;
      }
      /**
       * @param value The directNumberFormatted to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumberFormatted(
          String value) {
        copyOnWrite();
        instance.addDirectNumberFormatted(value);
        return this;
      }
      /**
       * @param values The directNumberFormatted to add.
       * @return This builder for chaining.
       */
      public Builder addAllDirectNumberFormatted(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllDirectNumberFormatted(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDirectNumberFormatted() {
        copyOnWrite();
        instance.clearDirectNumberFormatted();
        return this;
      }
      /**
       * @param value The bytes of the directNumberFormatted to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumberFormattedBytes(
          ByteString value) {
        copyOnWrite();
        instance.addDirectNumberFormattedBytes(value);
        return this;
      }

      /**
       * @return Whether the personalAddrLink field is set.
       */
      @Override
      public boolean hasPersonalAddrLink() {
        return instance.hasPersonalAddrLink();
      }
      /**
       * @return The personalAddrLink.
       */
      @Override
      public String getPersonalAddrLink() {
        return instance.getPersonalAddrLink();
      }
      /**
       * @return The bytes for personalAddrLink.
       */
      @Override
      public ByteString
          getPersonalAddrLinkBytes() {
        return instance.getPersonalAddrLinkBytes();
      }
      /**
       * @param value The personalAddrLink to set.
       * @return This builder for chaining.
       */
      public Builder setPersonalAddrLink(
          String value) {
        copyOnWrite();
        instance.setPersonalAddrLink(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPersonalAddrLink() {
        copyOnWrite();
        instance.clearPersonalAddrLink();
        return this;
      }
      /**
       * @param value The bytes for personalAddrLink to set.
       * @return This builder for chaining.
       */
      public Builder setPersonalAddrLinkBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPersonalAddrLinkBytes(value);
        return this;
      }

      @Override
      public java.util.List<PBXNumber> getCallerIDList() {
        // Read-only view; element changes must use setCallerID, addCallerID or removeCallerID.
        return java.util.Collections.unmodifiableList(
            instance.getCallerIDList());
      }
      @Override
      public int getCallerIDCount() {
        return instance.getCallerIDCount();
      }
      @Override
      public PBXNumber getCallerID(int index) {
        return instance.getCallerID(index);
      }
      public Builder setCallerID(
          int index, PBXNumber value) {
        copyOnWrite();
        instance.setCallerID(index, value);
        return this;
      }
      /**
       * The nested builder is built once, at this call. Later changes to that builder do not reach
       * the stored element.
       */
      public Builder setCallerID(
          int index, PBXNumber.Builder builderForValue) {
        copyOnWrite();
        instance.setCallerID(index, builderForValue.build());
        return this;
      }
      public Builder addCallerID(PBXNumber value) {
        copyOnWrite();
        instance.addCallerID(value);
        return this;
      }
      /**
       * Inserts at the given position and shifts later elements up by one. For example, adding at
       * index 1 to [a, b] gives [a, new, b].
       */
      public Builder addCallerID(
          int index, PBXNumber value) {
        copyOnWrite();
        instance.addCallerID(index, value);
        return this;
      }
      /**
       * Takes a snapshot of the builder's current state; the builder can be reused afterwards
       * without affecting this element.
       */
      public Builder addCallerID(
          PBXNumber.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerID(builderForValue.build());
        return this;
      }
      public Builder addCallerID(
          int index, PBXNumber.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerID(index, builderForValue.build());
        return this;
      }
      public Builder addAllCallerID(
          Iterable<? extends PBXNumber> values) {
        copyOnWrite();
        instance.addAllCallerID(values);
        return this;
      }
      /**
       * Empties the repeated field entirely. Repeated fields have no presence bit, so an empty
       * list is the cleared state.
       */
      public Builder clearCallerID() {
        copyOnWrite();
        instance.clearCallerID();
        return this;
      }
      /**
       * Removes one element and shifts later ones down. For example, removing index 0 from [a, b,
       * c] leaves [b, c]. An index outside the list throws.
       */
      public Builder removeCallerID(int index) {
        copyOnWrite();
        instance.removeCallerID(index);
        return this;
      }

      /**
       * @return Whether the extensionId field is set.
       */
      @Override
      public boolean hasExtensionId() {
        return instance.hasExtensionId();
      }
      /**
       * @return The extensionId.
       */
      @Override
      public String getExtensionId() {
        return instance.getExtensionId();
      }
      /**
       * @return The bytes for extensionId.
       */
      @Override
      public ByteString
          getExtensionIdBytes() {
        return instance.getExtensionIdBytes();
      }
      /**
       * @param value The extensionId to set.
       * @return This builder for chaining.
       */
      public Builder setExtensionId(
          String value) {
        copyOnWrite();
        instance.setExtensionId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearExtensionId() {
        copyOnWrite();
        instance.clearExtensionId();
        return this;
      }
      /**
       * @param value The bytes for extensionId to set.
       * @return This builder for chaining.
       */
      public Builder setExtensionIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setExtensionIdBytes(value);
        return this;
      }

      /**
       * @return Whether the status field is set.
       */
      @Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * @return The status.
       */
      @Override
      public int getStatus() {
        return instance.getStatus();
      }
      /**
       * @param value The status to set.
       * @return This builder for chaining.
       */
      public Builder setStatus(int value) {
        // Any int is stored as given, including zero and negatives; the presence bit, not the
        // value, tells a set zero from an unset one.
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      /**
       * @return Whether the featureOption field is set.
       */
      @Override
      public boolean hasFeatureOption() {
        return instance.hasFeatureOption();
      }
      /**
       * @return The featureOption.
       */
      @Override
      public long getFeatureOption() {
        return instance.getFeatureOption();
      }
      /**
       * @param value The featureOption to set.
       * @return This builder for chaining.
       */
      public Builder setFeatureOption(long value) {
        // Takes the full 64-bit range; no narrowing to int happens here.
        copyOnWrite();
        instance.setFeatureOption(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFeatureOption() {
        copyOnWrite();
        instance.clearFeatureOption();
        return this;
      }

      /**
       * @return A list containing the billingPlans.
       */
      @Override
      public java.util.List<String>
          getBillingPlansList() {
        return java.util.Collections.unmodifiableList(
            instance.getBillingPlansList());
      }
      /**
       * @return The count of billingPlans.
       */
      @Override
      public int getBillingPlansCount() {
        return instance.getBillingPlansCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The billingPlans at the given index.
       */
      @Override
      public String getBillingPlans(int index) {
        return instance.getBillingPlans(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the billingPlans at the given index.
       */
      @Override
      public ByteString
          getBillingPlansBytes(int index) {
        return instance.getBillingPlansBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The billingPlans to set.
       * @return This builder for chaining.
       */
      public Builder setBillingPlans(
          int index, String value) {
        copyOnWrite();
        instance.setBillingPlans(index, value);
        return this;
      }
      /**
       * @param value The billingPlans to add.
       * @return This builder for chaining.
       */
      public Builder addBillingPlans(
          String value) {
        copyOnWrite();
        instance.addBillingPlans(value);
        return this;
      }
      /**
       * @param values The billingPlans to add.
       * @return This builder for chaining.
       */
      public Builder addAllBillingPlans(
          Iterable<String> values) {
        // Appended after any plans already present; call clearBillingPlans first to replace the
        // list.
        copyOnWrite();
        instance.addAllBillingPlans(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearBillingPlans() {
        copyOnWrite();
        instance.clearBillingPlans();
        return this;
      }
      /**
       * @param value The bytes of the billingPlans to add.
       * @return This builder for chaining.
       */
      public Builder addBillingPlansBytes(
          ByteString value) {
        copyOnWrite();
        instance.addBillingPlansBytes(value);
        return this;
      }

      /**
       * @return Whether the userName field is set.
       */
      @Override
      public boolean hasUserName() {
        return instance.hasUserName();
      }
      /**
       * @return The userName.
       */
      @Override
      public String getUserName() {
        return instance.getUserName();
      }
      /**
       * @return The bytes for userName.
       */
      @Override
      public ByteString
          getUserNameBytes() {
        return instance.getUserNameBytes();
      }
      /**
       * @param value The userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserName(
          String value) {
        copyOnWrite();
        instance.setUserName(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearUserName() {
        copyOnWrite();
        instance.clearUserName();
        return this;
      }
      /**
       * @param value The bytes for userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUserNameBytes(value);
        return this;
      }

      /**
       * @return Whether the domain field is set.
       */
      @Override
      public boolean hasDomain() {
        return instance.hasDomain();
      }
      /**
       * @return The domain.
       */
      @Override
      public String getDomain() {
        return instance.getDomain();
      }
      /**
       * @return The bytes for domain.
       */
      @Override
      public ByteString
          getDomainBytes() {
        return instance.getDomainBytes();
      }
      /**
       * @param value The domain to set.
       * @return This builder for chaining.
       */
      public Builder setDomain(
          String value) {
        copyOnWrite();
        instance.setDomain(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDomain() {
        copyOnWrite();
        instance.clearDomain();
        return this;
      }
      /**
       * @param value The bytes for domain to set.
       * @return This builder for chaining.
       */
      public Builder setDomainBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDomainBytes(value);
        return this;
      }

      /**
       * @return Whether the password field is set.
       */
      @Override
      public boolean hasPassword() {
        return instance.hasPassword();
      }
      /**
       * @return The password.
       */
      @Override
      public String getPassword() {
        return instance.getPassword();
      }
      /**
       * @return The bytes for password.
       */
      @Override
      public ByteString
          getPasswordBytes() {
        return instance.getPasswordBytes();
      }
      /**
       * @param value The password to set.
       * @return This builder for chaining.
       */
      public Builder setPassword(
          String value) {
        copyOnWrite();
        instance.setPassword(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPassword() {
        // Clearing resets the field to its default and marks it unset, matching every other clear
        // method in this builder.
        copyOnWrite();
        instance.clearPassword();
        return this;
      }
      /**
       * @param value The bytes for password to set.
       * @return This builder for chaining.
       */
      public Builder setPasswordBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPasswordBytes(value);
        return this;
      }

      /**
       * @return Whether the registerServer field is set.
       */
      @Override
      public final boolean hasRegisterServer() {
        return instance.hasRegisterServer();
      }
      /**
       * @return The registerServer.
       */
      @Override
      public final String getRegisterServer() {
        return instance.getRegisterServer();
      }
      /**
       * @return The bytes for registerServer.
       */
      @Override
      public final ByteString
          getRegisterServerBytes() {
        return instance.getRegisterServerBytes();
      }
      /**
       * @param value The registerServer to set.
       * @return This builder for chaining.
       */
      public final Builder setRegisterServer(
          String value) {
        copyOnWrite();
        instance.setRegisterServer(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearRegisterServer() {
        copyOnWrite();
        instance.clearRegisterServer();
        return this;
      }
      /**
       * @param value The bytes for registerServer to set.
       * @return This builder for chaining.
       */
      public final Builder setRegisterServerBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRegisterServerBytes(value);
        return this;
      }

      /**
       * @return Whether the proxyServer field is set.
       */
      @Override
      public final boolean hasProxyServer() {
        return instance.hasProxyServer();
      }
      /**
       * @return The proxyServer.
       */
      @Override
      public final String getProxyServer() {
        return instance.getProxyServer();
      }
      /**
       * @return The bytes for proxyServer.
       */
      @Override
      public final ByteString
          getProxyServerBytes() {
        return instance.getProxyServerBytes();
      }
      /**
       * @param value The proxyServer to set.
       * @return This builder for chaining.
       */
      public final Builder setProxyServer(
          String value) {
        copyOnWrite();
        instance.setProxyServer(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearProxyServer() {
        copyOnWrite();
        instance.clearProxyServer();
        return this;
      }
      /**
       * @param value The bytes for proxyServer to set.
       * @return This builder for chaining.
       */
      public final Builder setProxyServerBytes(
          ByteString value) {
        copyOnWrite();
        instance.setProxyServerBytes(value);
        return this;
      }

      /**
       * @return Whether the protocol field is set.
       */
      @Override
      public final boolean hasProtocol() {
        return instance.hasProtocol();
      }
      /**
       * @return The protocol.
       */
      @Override
      public final int getProtocol() {
        return instance.getProtocol();
      }
      /**
       * @param value The protocol to set.
       * @return This builder for chaining.
       */
      public final Builder setProtocol(int value) {
        copyOnWrite();
        instance.setProtocol(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearProtocol() {
        copyOnWrite();
        instance.clearProtocol();
        return this;
      }

      /**
       * @return Whether the registrationExpiry field is set.
       */
      @Override
      public final boolean hasRegistrationExpiry() {
        return instance.hasRegistrationExpiry();
      }
      /**
       * @return The registrationExpiry.
       */
      @Override
      public final int getRegistrationExpiry() {
        return instance.getRegistrationExpiry();
      }
      /**
       * @param value The registrationExpiry to set.
       * @return This builder for chaining.
       */
      public final Builder setRegistrationExpiry(int value) {
        copyOnWrite();
        instance.setRegistrationExpiry(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearRegistrationExpiry() {
        copyOnWrite();
        instance.clearRegistrationExpiry();
        return this;
      }

      /**
       * @return Whether the sipZone field is set.
       */
      @Override
      public final boolean hasSipZone() {
        return instance.hasSipZone();
      }
      /**
       * @return The sipZone.
       */
      @Override
      public final String getSipZone() {
        return instance.getSipZone();
      }
      /**
       * @return The bytes for sipZone.
       */
      @Override
      public final ByteString
          getSipZoneBytes() {
        return instance.getSipZoneBytes();
      }
      /**
       * @param value The sipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setSipZone(
          String value) {
        copyOnWrite();
        instance.setSipZone(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearSipZone() {
        copyOnWrite();
        instance.clearSipZone();
        return this;
      }
      /**
       * @param value The bytes for sipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setSipZoneBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSipZoneBytes(value);
        return this;
      }

      /**
       * @return Whether the backupSipZone field is set.
       */
      @Override
      public final boolean hasBackupSipZone() {
        return instance.hasBackupSipZone();
      }
      /**
       * @return The backupSipZone.
       */
      @Override
      public final String getBackupSipZone() {
        return instance.getBackupSipZone();
      }
      /**
       * @return The bytes for backupSipZone.
       */
      @Override
      public final ByteString
          getBackupSipZoneBytes() {
        return instance.getBackupSipZoneBytes();
      }
      /**
       * @param value The backupSipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setBackupSipZone(
          String value) {
        copyOnWrite();
        instance.setBackupSipZone(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearBackupSipZone() {
        copyOnWrite();
        instance.clearBackupSipZone();
        return this;
      }
      /**
       * @param value The bytes for backupSipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setBackupSipZoneBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBackupSipZoneBytes(value);
        return this;
      }

      /**
       * @return Whether the cloudType field is set.
       */
      @Override
      public final boolean hasCloudType() {
        return instance.hasCloudType();
      }
      /**
       * @return The cloudType.
       */
      @Override
      public final int getCloudType() {
        return instance.getCloudType();
      }
      /**
       * @param value The cloudType to set.
       * @return This builder for chaining.
       */
      public final Builder setCloudType(int value) {
        copyOnWrite();
        instance.setCloudType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearCloudType() {
        copyOnWrite();
        instance.clearCloudType();
        return this;
      }

      @Override
      public final List<SipCallSLAUserInfo> getSharedUsersList() {
        return Collections.unmodifiableList(
            instance.getSharedUsersList());
      }
      @Override
      public final int getSharedUsersCount() {
        return instance.getSharedUsersCount();
      }
      @Override
      public final SipCallSLAUserInfo getSharedUsers(int index) {
        return instance.getSharedUsers(index);
      }
      public final Builder setSharedUsers(
          int index, SipCallSLAUserInfo value) {
        copyOnWrite();
        instance.setSharedUsers(index, value);
        return this;
      }
      public final Builder setSharedUsers(
          int index, SipCallSLAUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSharedUsers(index,
            builderForValue.build());
        return this;
      }
      public final Builder addSharedUsers(SipCallSLAUserInfo value) {
        copyOnWrite();
        instance.addSharedUsers(value);
        return this;
      }
      public final Builder addSharedUsers(
          int index, SipCallSLAUserInfo value) {
        copyOnWrite();
        instance.addSharedUsers(index, value);
        return this;
      }
      public final Builder addSharedUsers(
          SipCallSLAUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSharedUsers(builderForValue.build());
        return this;
      }
      public final Builder addSharedUsers(
          int index, SipCallSLAUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSharedUsers(index,
            builderForValue.build());
        return this;
      }
      public final Builder addAllSharedUsers(
          Iterable<? extends SipCallSLAUserInfo> values) {
        copyOnWrite();
        instance.addAllSharedUsers(values);
        return this;
      }
      public final Builder clearSharedUsers() {
        copyOnWrite();
        instance.clearSharedUsers();
        return this;
      }
      public final Builder removeSharedUsers(int index) {
        copyOnWrite();
        instance.removeSharedUsers(index);
        return this;
      }

      @Override
      public final List<SipCallSLALineInfo> getSipLinesList() {
        return Collections.unmodifiableList(
            instance.getSipLinesList());
      }
      @Override
      public final int getSipLinesCount() {
        return instance.getSipLinesCount();
      }
      @Override
      public final SipCallSLALineInfo getSipLines(int index) {
        return instance.getSipLines(index);
      }
      public final Builder setSipLines(
          int index, SipCallSLALineInfo value) {
        copyOnWrite();
        instance.setSipLines(index, value);
        return this;
      }
      public final Builder setSipLines(
          int index, SipCallSLALineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSipLines(index,
            builderForValue.build());
        return this;
      }
      public final Builder addSipLines(SipCallSLALineInfo value) {
        copyOnWrite();
        instance.addSipLines(value);
        return this;
      }
      public final Builder addSipLines(
          int index, SipCallSLALineInfo value) {
        copyOnWrite();
        instance.addSipLines(index, value);
        return this;
      }
      public final Builder addSipLines(
          SipCallSLALineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSipLines(builderForValue.build());
        return this;
      }
      public final Builder addSipLines(
          int index, SipCallSLALineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSipLines(index,
            builderForValue.build());
        return this;
      }
      public final Builder addAllSipLines(
          Iterable<? extends SipCallSLALineInfo> values) {
        copyOnWrite();
        instance.addAllSipLines(values);
        return this;
      }
      public final Builder clearSipLines() {
        copyOnWrite();
        instance.clearSipLines();
        return this;
      }
      public final Builder removeSipLines(int index) {
        copyOnWrite();
        instance.removeSipLines(index);
        return this;
      }

      /**
       * @return Whether the primaryLineid field is set.
       */
      @Override
      public final boolean hasPrimaryLineid() {
        return instance.hasPrimaryLineid();
      }
      /**
       * @return The primaryLineid.
       */
      @Override
      public final String getPrimaryLineid() {
        return instance.getPrimaryLineid();
      }
      /**
       * @return The bytes for primaryLineid.
       */
      @Override
      public final ByteString
          getPrimaryLineidBytes() {
        return instance.getPrimaryLineidBytes();
      }
      /**
       * @param value The primaryLineid to set.
       * @return This builder for chaining.
       */
      public final Builder setPrimaryLineid(
          String value) {
        copyOnWrite();
        instance.setPrimaryLineid(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearPrimaryLineid() {
        copyOnWrite();
        instance.clearPrimaryLineid();
        return this;
      }
      /**
       * @param value The bytes for primaryLineid to set.
       * @return This builder for chaining.
       */
      public final Builder setPrimaryLineidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPrimaryLineidBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CloudPBX();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names and encoded schema used by the lite runtime.
            Object[] objects = new Object[] {
              "bitField0_",
              "rcSettingsLink_",
              "directNumber_",
              "directNumberFormatted_",
              "mainCompanyNumber_",
              "mainCompanyNumberFormatted_",
              "extension_",
              "countryCode_",
              "countryName_",
              "voiceMailLink_",
              "areaCode_",
              "callerID_",
              PBXNumber.class,
              "featureOption_",
              "cloudType_",
              "sharedUsers_",
              SipCallSLAUserInfo.class,
              "sipLines_",
              SipCallSLALineInfo.class,
              "primaryLineid_",
              "personalAddrLink_",
              "extensionId_",
              "status_",
              "userName_",
              "domain_",
              "password_",
              "authoriztionName_",
              "registerServer_",
              "proxyServer_",
              "protocol_",
              "registrationExpiry_",
              "sipZone_",
              "backupSipZone_",
              "billingPlans_",
            };
            String info =
                "\u0000\u001e\u0000\u0001\u0001\u001f\u001e\u0000\u0006\u0000\u0001\u1208\u0000" +
                "\u0002\u021a\u0003\u021a\u0004\u1208\u0001\u0005\u1208\u0002\u0006\u1208\u0003\u0007" +
                "\u1208\u0004\b\u1208\u0005\t\u1208\u0006\n\u1208\u0007\u000b\u001b\r\u1002" +
                "\u000b\u000e\u1004\u0016\u000f\u001b\u0010\u001b\u0011\u1208\u0017\u0012\u1208" +
                "\b\u0013\u1208\t\u0014\u1004\n\u0015\u1208\f\u0016\u1208\r\u0017\u1208\u000e" +
                "\u0018\u1208\u000f\u0019\u1208\u0010\u001a\u1208\u0011\u001b\u1004\u0012\u001c" +
                "\u1004\u0013\u001d\u1208\u0014\u001e\u1208\u0015\u001f\u021a";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CloudPBX> parser = PARSER;
          if (parser == null) {
            synchronized (CloudPBX.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                      new DefaultInstanceBasedParser<CloudPBX>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static CloudPBX getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<CloudPBX> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    }

    public interface PBXNumberListOrBuilder extends MessageLiteOrBuilder {

        List<PBXNumber> getPbxNumberList();

        PBXNumber getPbxNumber(int index);

        int getPbxNumberCount();
    }

    public static final class PBXNumberList extends GeneratedMessageLite<PBXNumberList, PBXNumberList.Builder> implements PBXNumberListOrBuilder {
        public static final int PBX_NUMBER_FIELD_NUMBER = 4;
        private static final PBXNumberList DEFAULT_INSTANCE;
        private static volatile Parser<PBXNumberList> PARSER = null;
        private Internal.ProtobufList<PBXNumber> pbxNumber_ = GeneratedMessageLite.emptyProtobufList();

        static {
            PBXNumberList defaultInstance = new PBXNumberList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(PBXNumberList.class, defaultInstance);
        }

        private PBXNumberList() {
        }

        public List<PBXNumber> getPbxNumberList() {
            return this.pbxNumber_;
        }

        public List<? extends PBXNumberOrBuilder> getPbxNumberOrBuilderList() {
            return this.pbxNumber_;
        }

        public int getPbxNumberCount() {
            return this.pbxNumber_.size();
        }

        public PBXNumber getPbxNumber(int index) {
            return this.pbxNumber_.get(index);
        }

        public PBXNumberOrBuilder getPbxNumberOrBuilder(int index) {
            return this.pbxNumber_.get(index);
        }

        private void ensurePbxNumberIsMutable() {
            Internal.ProtobufList<PBXNumber> protobufList = this.pbxNumber_;
            if (!protobufList.isModifiable()) {
                this.pbxNumber_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setPbxNumber(int index, PBXNumber value) {
            value.getClass();
            ensurePbxNumberIsMutable();
            this.pbxNumber_.set(index, value);
        }

        private void addPbxNumber(PBXNumber value) {
            value.getClass();
            ensurePbxNumberIsMutable();
            this.pbxNumber_.add(value);
        }

        private void addPbxNumber(int index, PBXNumber value) {
            value.getClass();
            ensurePbxNumberIsMutable();
            this.pbxNumber_.add(index, value);
        }

        private void addAllPbxNumber(Iterable<? extends PBXNumber> values) {
            ensurePbxNumberIsMutable();
            AbstractMessageLite.addAll(values, this.pbxNumber_);
        }

        private void clearPbxNumber() {
            this.pbxNumber_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removePbxNumber(int index) {
            ensurePbxNumberIsMutable();
            this.pbxNumber_.remove(index);
        }

        public static PBXNumberList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PBXNumberList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXNumberList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PBXNumberList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXNumberList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PBXNumberList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXNumberList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PBXNumberList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXNumberList parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PBXNumberList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXNumberList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PBXNumberList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXNumberList.Builder newBuilder() {
            return (PBXNumberList.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static PBXNumberList.Builder newBuilder(PBXNumberList prototype) {
            return (PBXNumberList.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PBXNumberList, PBXNumberList.Builder> implements PBXNumberListOrBuilder {
            private Builder() {
                super(PBXNumberList.DEFAULT_INSTANCE);
            }

            public List<PBXNumber> getPbxNumberList() {
                return Collections.unmodifiableList(((PBXNumberList) this.instance).getPbxNumberList());
            }

            public int getPbxNumberCount() {
                return ((PBXNumberList) this.instance).getPbxNumberCount();
            }

            public PBXNumber getPbxNumber(int index) {
                return ((PBXNumberList) this.instance).getPbxNumber(index);
            }

            public Builder setPbxNumber(int index, PBXNumber value) {
                copyOnWrite();
                ((PBXNumberList) this.instance).setPbxNumber(index, value);
                return this;
            }

            public Builder setPbxNumber(int index, PBXNumber.Builder builderForValue) {
                copyOnWrite();
                ((PBXNumberList) this.instance).setPbxNumber(index, builderForValue.build());
                return this;
            }

            public Builder addPbxNumber(PBXNumber value) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(value);
                return this;
            }

            public Builder addPbxNumber(int index, PBXNumber value) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(index, value);
                return this;
            }

            public Builder addPbxNumber(PBXNumber.Builder builderForValue) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(builderForValue.build());
                return this;
            }

            public Builder addPbxNumber(int index, PBXNumber.Builder builderForValue) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(index, builderForValue.build());
                return this;
            }

            public Builder addAllPbxNumber(Iterable<? extends PBXNumber> values) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addAllPbxNumber(values);
                return this;
            }

            public Builder clearPbxNumber() {
                copyOnWrite();
                ((PBXNumberList) this.instance).clearPbxNumber();
                return this;
            }

            public Builder removePbxNumber(int index) {
                copyOnWrite();
                ((PBXNumberList) this.instance).removePbxNumber(index);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PBXNumberList();
                case NEW_BUILDER:
                    return new PBXNumberList.Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"pbxNumber_", PBXNumber.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0004\u0004\u0001\0\u0001\0\u0004\u001b",
                            objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // lazily create the parser with double-checked locking
                    Parser<PBXNumberList> parser = PARSER;
                    if (parser == null) {
                        synchronized (PBXNumberList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static PBXNumberList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PBXNumberList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

    /**
     * Read-only view of a user entry. Each has method tells whether its field was explicitly set,
     * since the matching getter returns a value either way.
     */
    public interface SipCallSLAUserInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasExtensionId();

        String getExtensionId();

        ByteString getExtensionIdBytes();

        boolean hasDisplayName();

        String getDisplayName();

        ByteString getDisplayNameBytes();

        boolean hasJid();

        String getJid();

        ByteString getJidBytes();

        /**
         * The shared-lines list is returned in stored order. getSharedLines(i) needs i below
         * getSharedLinesCount().
         */
        List<SipCallSLALineInfo> getSharedLinesList();

        SipCallSLALineInfo getSharedLines(int i);

        int getSharedLinesCount();
    }

  public  static  final class SipPhoneIntegration extends
      GeneratedMessageLite<
          SipPhoneIntegration, SipPhoneIntegration.Builder> implements
      SipPhoneIntegrationOrBuilder {
    private SipPhoneIntegration() {
      userName_ = "";
      domain_ = "";
      password_ = "";
      authoriztionName_ = "";
      registerServer_ = "";
      proxyServer_ = "";
      errorString_ = "";
      voiceMail_ = "";
      registerServer2_ = "";
      proxyServer2_ = "";
      registerServer3_ = "";
      proxyServer3_ = "";
      dtmfMethod_ = "";
      activeRegisterServer_ = "";
      activeProxyServer_ = "";
    }
    private int bitField0_;
    public static final int USERNAME_FIELD_NUMBER = 1;
    private String userName_;
    /**
     * @return Whether the userName field is set.
     */
    @Override
    public final boolean hasUserName() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The userName.
     */
    @Override
    public final String getUserName() {
      return userName_;
    }
    /**
     * @return The bytes for userName.
     */
    @Override
    public final ByteString
        getUserNameBytes() {
      return ByteString.copyFromUtf8(userName_);
    }
    /**
     * @param value The userName to set.
     */
    private void setUserName(
        String value) {
      value.getClass();
bitField0_ |= 0x00000001;
      userName_ = value;
    }
    private void clearUserName() {
      bitField0_ = (bitField0_ & ~0x00000001);
      userName_ = getDefaultInstance().getUserName();
    }
    /**
     * @param value The bytes for userName to set.
     */
    private void setUserNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      userName_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int DOMAIN_FIELD_NUMBER = 2;
    private String domain_;
    /**
     * @return Whether the domain field is set.
     */
    @Override
    public final boolean hasDomain() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The domain.
     */
    @Override
    public final String getDomain() {
      return domain_;
    }
    /**
     * @return The bytes for domain.
     */
    @Override
    public final ByteString
        getDomainBytes() {
      return ByteString.copyFromUtf8(domain_);
    }
    /**
     * @param value The domain to set.
     */
    private void setDomain(
        String value) {
      value.getClass();
bitField0_ |= 0x00000002;
      domain_ = value;
    }
    private void clearDomain() {
      bitField0_ = (bitField0_ & ~0x00000002);
      domain_ = getDefaultInstance().getDomain();
    }
    /**
     * @param value The bytes for domain to set.
     */
    private void setDomainBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      domain_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int PASSWORD_FIELD_NUMBER = 3;
    private String password_;
    /**
     * @return Whether the password field is set.
     */
    @Override
    public final boolean hasPassword() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The password.
     */
    @Override
    public final String getPassword() {
      return password_;
    }
    /**
     * @return The bytes for password.
     */
    @Override
    public final ByteString
        getPasswordBytes() {
      return ByteString.copyFromUtf8(password_);
    }
    /**
     * @param value The password to set.
     */
    private void setPassword(
        String value) {
      value.getClass();
bitField0_ |= 0x00000004;
      password_ = value;
    }
    private void clearPassword() {
      bitField0_ = (bitField0_ & ~0x00000004);
      password_ = getDefaultInstance().getPassword();
    }
    /**
     * @param value The bytes for password to set.
     */
    private void setPasswordBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      password_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int AUTHORIZTIONNAME_FIELD_NUMBER = 4;
    private String authoriztionName_;
    /**
     * @return Whether the authoriztionName field is set.
     */
    @Override
    public final boolean hasAuthoriztionName() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * @return The authoriztionName.
     */
    @Override
    public final String getAuthoriztionName() {
      return authoriztionName_;
    }
    /**
     * @return The bytes for authoriztionName.
     */
    @Override
    public final ByteString
        getAuthoriztionNameBytes() {
      return ByteString.copyFromUtf8(authoriztionName_);
    }
    /**
     * @param value The authoriztionName to set.
     */
    private void setAuthoriztionName(
        String value) {
      value.getClass();
bitField0_ |= 0x00000008;
      authoriztionName_ = value;
    }
    private void clearAuthoriztionName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      authoriztionName_ = getDefaultInstance().getAuthoriztionName();
    }
    /**
     * @param value The bytes for authoriztionName to set.
     */
    private void setAuthoriztionNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      authoriztionName_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int REGISTERSERVER_FIELD_NUMBER = 5;
    private String registerServer_;
    /**
     * @return Whether the registerServer field is set.
     */
    @Override
    public final boolean hasRegisterServer() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * @return The registerServer.
     */
    @Override
    public final String getRegisterServer() {
      return registerServer_;
    }
    /**
     * @return The bytes for registerServer.
     */
    @Override
    public final ByteString
        getRegisterServerBytes() {
      return ByteString.copyFromUtf8(registerServer_);
    }
    /**
     * @param value The registerServer to set.
     */
    private void setRegisterServer(
        String value) {
      value.getClass();
bitField0_ |= 0x00000010;
      registerServer_ = value;
    }
    private void clearRegisterServer() {
      bitField0_ = (bitField0_ & ~0x00000010);
      registerServer_ = getDefaultInstance().getRegisterServer();
    }
    /**
     * @param value The bytes for registerServer to set.
     */
    private void setRegisterServerBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      registerServer_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int PROXYSERVER_FIELD_NUMBER = 6;
    private String proxyServer_;
    /**
     * @return Whether the proxyServer field is set.
     */
    @Override
    public final boolean hasProxyServer() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * @return The proxyServer.
     */
    @Override
    public final String getProxyServer() {
      return proxyServer_;
    }
    /**
     * @return The bytes for proxyServer.
     */
    @Override
    public final ByteString
        getProxyServerBytes() {
      return ByteString.copyFromUtf8(proxyServer_);
    }
    /**
     * @param value The proxyServer to set.
     */
    private void setProxyServer(
        String value) {
      value.getClass();
bitField0_ |= 0x00000020;
      proxyServer_ = value;
    }
    private void clearProxyServer() {
      bitField0_ = (bitField0_ & ~0x00000020);
      proxyServer_ = getDefaultInstance().getProxyServer();
    }
    /**
     * @param value The bytes for proxyServer to set.
     */
    private void setProxyServerBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      proxyServer_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int PROTOCOL_FIELD_NUMBER = 10;
    private int protocol_;
    /**
     * @return Whether the protocol field is set.
     */
    @Override
    public final boolean hasProtocol() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * @return The protocol.
     */
    @Override
    public final int getProtocol() {
      return protocol_;
    }
    /**
     * @param value The protocol to set.
     */
    private void setProtocol(int value) {
      bitField0_ |= 0x00000040;
      protocol_ = value;
    }
    private void clearProtocol() {
      bitField0_ = (bitField0_ & ~0x00000040);
      protocol_ = 0;
    }

    public static final int REGISTRATIONEXPIRY_FIELD_NUMBER = 11;
    private int registrationExpiry_;
    /**
     * @return Whether the registrationExpiry field is set.
     */
    @Override
    public final boolean hasRegistrationExpiry() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * @return The registrationExpiry.
     */
    @Override
    public final int getRegistrationExpiry() {
      return registrationExpiry_;
    }
    /**
     * @param value The registrationExpiry to set.
     */
    private void setRegistrationExpiry(int value) {
      bitField0_ |= 0x00000080;
      registrationExpiry_ = value;
    }
    private void clearRegistrationExpiry() {
      bitField0_ = (bitField0_ & ~0x00000080);
      registrationExpiry_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 7;
    private int status_;
    /**
     * @return Whether the status field is set.
     */
    @Override
    public final boolean hasStatus() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * @return The status.
     */
    @Override
    public final int getStatus() {
      return status_;
    }
    /**
     * @param value The status to set.
     */
    private void setStatus(int value) {
      bitField0_ |= 0x00000100;
      status_ = value;
    }

    public static final int ERRORCODE_FIELD_NUMBER = 8;
    private int errorCode_;
    public static final int ERRORSTRING_FIELD_NUMBER = 9;
        private String errorString_ = "";
    public static final int VOICEMAIL_FIELD_NUMBER = 12;
        private String voiceMail_ = "";
    public static final int DTMFPAYLOADTYPE_FIELD_NUMBER = 13;
    private int dtmfPayloadType_;
    public static final int REGISTERSERVER2_FIELD_NUMBER = 18;
        private String registerServer2_ = "";
    public static final int PROXYSERVER2_FIELD_NUMBER = 19;
        private String proxyServer2_ = "";
    public static final int PROTOCOL2_FIELD_NUMBER = 20;
    private int protocol2_;
    public static final int REGISTERSERVER3_FIELD_NUMBER = 21;
        private String registerServer3_ = "";
    public static final int PROXYSERVER3_FIELD_NUMBER = 22;
        private String proxyServer3_ = "";
    public static final int PROTOCOL3_FIELD_NUMBER = 23;
    private int protocol3_;
    public static final int DSCP_FIELD_NUMBER = 24;
    private boolean dscp_;
    public static final int DTMFMETHOD_FIELD_NUMBER = 25;
        private String dtmfMethod_ = "";
    public static final int ACTIVEREGISTERSERVER_FIELD_NUMBER = 15;
        private String activeRegisterServer_ = "";
    public static final int ACTIVEPROXYSERVER_FIELD_NUMBER = 16;
        private String activeProxyServer_ = "";
    public static final int ACTIVEPROTOCOL_FIELD_NUMBER = 17;
    private int activeProtocol_;

    private static final SipPhoneIntegration DEFAULT_INSTANCE;
    private static volatile Parser<SipPhoneIntegration> PARSER;

    static {
      SipPhoneIntegration defaultInstance = new SipPhoneIntegration();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        SipPhoneIntegration.class, defaultInstance);
    }

        @Override
        public final boolean hasErrorCode() {
            // True after setErrorCode(0) even though getErrorCode() then returns the same 0 as an
            // unset field.
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public final int getErrorCode() {
            return this.errorCode_;
        }

        /**
         * Any int is accepted, including negative values and zero, and marks the field present.
         */
        private void setErrorCode(int value) {
            this.bitField0_ |= 512;
            this.errorCode_ = value;
        }

        private void clearErrorCode() {
            // -513 is ~512 in two's complement, so this clears only bit 9 and leaves every other
            // presence bit as it was.
            this.bitField0_ &= -513;
            this.errorCode_ = 0;
        }

        private void clearStatus() {
            // -257 is ~256; status uses bit 8, just below errorCode's 512.
            this.bitField0_ &= -257;
            this.status_ = 0;
        }

        @Override
        public final boolean hasErrorString() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override
        public final String getErrorString() {
            return this.errorString_;
        }

        @Override
        public final ByteString getErrorStringBytes() {
            // Builds a new UTF-8 ByteString on every call, so repeated calls each pay for the
            // encoding.
            return ByteString.copyFromUtf8(this.errorString_);
        }

        private void setErrorString(String value) {
            // A null is rejected before the bit is set, so a failed call leaves both the value and
            // its presence unchanged.
            if (value != null) {
                this.bitField0_ |= 1024;
                this.errorString_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearErrorString() {
            this.bitField0_ &= -1025;
            // Resets to the default instance's value rather than a literal, so a cleared field
            // reads exactly like a field that was never set.
            this.errorString_ = getDefaultInstance().getErrorString();
        }

        private void setErrorStringBytes(ByteString value) {
            // Validation runs first. Invalid UTF-8 throws before the field or its bit changes, so
            // no half-set state is left behind.
            checkByteStringIsUtf8(value);
            this.errorString_ = value.toStringUtf8();
            this.bitField0_ |= 1024;
        }

        @Override
        public final boolean hasVoiceMail() {
            return (this.bitField0_ & 2048) != 0;
        }

        @Override
        public final String getVoiceMail() {
            return this.voiceMail_;
        }

        @Override
        public final ByteString getVoiceMailBytes() {
            return ByteString.copyFromUtf8(this.voiceMail_);
        }

        private void setVoiceMail(String value) {
            if (value != null) {
                this.bitField0_ |= 2048;
                this.voiceMail_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearVoiceMail() {
            this.bitField0_ &= -2049;
            this.voiceMail_ = getDefaultInstance().getVoiceMail();
        }

        private void setVoiceMailBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.voiceMail_ = value.toStringUtf8();
            this.bitField0_ |= 2048;
        }

        @Override
        public final boolean hasDtmfPayloadType() {
            return (this.bitField0_ & 4096) != 0;
        }

        @Override
        public final int getDtmfPayloadType() {
            return this.dtmfPayloadType_;
        }

        private void setDtmfPayloadType(int value) {
            // Same pattern as setErrorCode, using bit 4096. Any int is stored, and zero still
            // counts as present.
            this.bitField0_ |= 4096;
            this.dtmfPayloadType_ = value;
        }

        private void clearDtmfPayloadType() {
            this.bitField0_ &= -4097;
            this.dtmfPayloadType_ = 0;
        }

        @Override
        public final boolean hasRegisterServer2() {
            return (this.bitField0_ & 8192) != 0;
        }

        @Override
        public final String getRegisterServer2() {
            return this.registerServer2_;
        }

        @Override
        public final ByteString getRegisterServer2Bytes() {
            return ByteString.copyFromUtf8(this.registerServer2_);
        }

        private void setRegisterServer2(String value) {
            if (value != null) {
                this.bitField0_ |= 8192;
                this.registerServer2_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearRegisterServer2() {
            this.bitField0_ &= -8193;
            this.registerServer2_ = getDefaultInstance().getRegisterServer2();
        }

        private void setRegisterServer2Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.registerServer2_ = value.toStringUtf8();
            this.bitField0_ |= 8192;
        }

        @Override
        public final boolean hasProxyServer2() {
            return (this.bitField0_ & 16384) != 0;
        }

        @Override
        public final String getProxyServer2() {
            return this.proxyServer2_;
        }

        @Override
        public final ByteString getProxyServer2Bytes() {
            return ByteString.copyFromUtf8(this.proxyServer2_);
        }

        private void setProxyServer2(String value) {
            if (value != null) {
                this.bitField0_ |= 16384;
                this.proxyServer2_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearProxyServer2() {
            this.bitField0_ &= -16385;
            this.proxyServer2_ = getDefaultInstance().getProxyServer2();
        }

        private void setProxyServer2Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.proxyServer2_ = value.toStringUtf8();
            this.bitField0_ |= 16384;
        }

        @Override
        public final boolean hasProtocol2() {
            return (this.bitField0_ & 32768) != 0;
        }

        @Override
        public final int getProtocol2() {
            return this.protocol2_;
        }

        private void setProtocol2(int value) {
            // Each numbered server group has its own three bits: 8192/16384/32768 for the "2"
            // group and 65536/131072/262144 for the "3" group. Clearing one field leaves the
            // others in its group set.
            this.bitField0_ |= 32768;
            this.protocol2_ = value;
        }

        private void clearProtocol2() {
            this.bitField0_ &= -32769;
            this.protocol2_ = 0;
        }

        @Override
        public final boolean hasRegisterServer3() {
            return (this.bitField0_ & 65536) != 0;
        }

        @Override
        public final String getRegisterServer3() {
            return this.registerServer3_;
        }

        @Override
        public final ByteString getRegisterServer3Bytes() {
            return ByteString.copyFromUtf8(this.registerServer3_);
        }

        private void setRegisterServer3(String value) {
            if (value != null) {
                this.bitField0_ |= 65536;
                this.registerServer3_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearRegisterServer3() {
            this.bitField0_ &= -65537;
            this.registerServer3_ = getDefaultInstance().getRegisterServer3();
        }

        private void setRegisterServer3Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.registerServer3_ = value.toStringUtf8();
            this.bitField0_ |= 65536;
        }

        @Override
        public final boolean hasProxyServer3() {
            return (this.bitField0_ & 131072) != 0;
        }

        @Override
        public final String getProxyServer3() {
            return this.proxyServer3_;
        }

        @Override
        public final ByteString getProxyServer3Bytes() {
            return ByteString.copyFromUtf8(this.proxyServer3_);
        }

        private void setProxyServer3(String value) {
            if (value != null) {
                this.bitField0_ |= 131072;
                this.proxyServer3_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearProxyServer3() {
            this.bitField0_ &= -131073;
            this.proxyServer3_ = getDefaultInstance().getProxyServer3();
        }

        private void setProxyServer3Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.proxyServer3_ = value.toStringUtf8();
            this.bitField0_ |= 131072;
        }

        @Override
        public final boolean hasProtocol3() {
            return (this.bitField0_ & 262144) != 0;
        }

        @Override
        public final int getProtocol3() {
            return this.protocol3_;
        }

        private void setProtocol3(int value) {
            this.bitField0_ |= 262144;
            this.protocol3_ = value;
        }

        private void clearProtocol3() {
            this.bitField0_ &= -262145;
            this.protocol3_ = 0;
        }

        @Override
        public final boolean hasDscp() {
            // Separates "explicitly false" from "never set". getDscp() alone returns false in both
            // cases.
            return (this.bitField0_ & 524288) != 0;
        }

        @Override
        public final boolean getDscp() {
            return this.dscp_;
        }

        private void setDscp(boolean value) {
            this.bitField0_ |= 524288;
            this.dscp_ = value;
        }

        private void clearDscp() {
            this.bitField0_ &= -524289;
            // false is the boolean default, so a cleared dscp reads the same as one never set.
            this.dscp_ = false;
        }

        @Override
        public final boolean hasDtmfMethod() {
            return (this.bitField0_ & 1048576) != 0;
        }

        @Override
        public final String getDtmfMethod() {
            return this.dtmfMethod_;
        }

        @Override
        public final ByteString getDtmfMethodBytes() {
            return ByteString.copyFromUtf8(this.dtmfMethod_);
        }

        private void setDtmfMethod(String value) {
            if (value != null) {
                this.bitField0_ |= 1048576;
                this.dtmfMethod_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDtmfMethod() {
            this.bitField0_ &= -1048577;
            this.dtmfMethod_ = getDefaultInstance().getDtmfMethod();
        }

        private void setDtmfMethodBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.dtmfMethod_ = value.toStringUtf8();
            this.bitField0_ |= 1048576;
        }

        @Override
        public final boolean hasActiveRegisterServer() {
            return (this.bitField0_ & 2097152) != 0;
        }

        @Override
        public final String getActiveRegisterServer() {
            return this.activeRegisterServer_;
        }

        @Override
        public final ByteString getActiveRegisterServerBytes() {
            return ByteString.copyFromUtf8(this.activeRegisterServer_);
        }

        private void setActiveRegisterServer(String value) {
            if (value != null) {
                this.bitField0_ |= 2097152;
                this.activeRegisterServer_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearActiveRegisterServer() {
            this.bitField0_ &= -2097153;
            this.activeRegisterServer_ = getDefaultInstance().getActiveRegisterServer();
        }

        private void setActiveRegisterServerBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.activeRegisterServer_ = value.toStringUtf8();
            this.bitField0_ |= 2097152;
        }

        @Override
        public final boolean hasActiveProxyServer() {
            return (this.bitField0_ & 4194304) != 0;
        }

        @Override
        public final String getActiveProxyServer() {
            return this.activeProxyServer_;
        }

        @Override
        public final ByteString getActiveProxyServerBytes() {
            return ByteString.copyFromUtf8(this.activeProxyServer_);
        }

        private void setActiveProxyServer(String value) {
            if (value != null) {
                this.bitField0_ |= 4194304;
                this.activeProxyServer_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearActiveProxyServer() {
            this.bitField0_ &= -4194305;
            this.activeProxyServer_ = getDefaultInstance().getActiveProxyServer();
        }

        private void setActiveProxyServerBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.activeProxyServer_ = value.toStringUtf8();
            this.bitField0_ |= 4194304;
        }

        @Override
        public final boolean hasActiveProtocol() {
            // activeProtocol holds the highest presence bit used here, 8388608 (bit 23).
            return (this.bitField0_ & 8388608) != 0;
        }

        @Override
        public final int getActiveProtocol() {
            return this.activeProtocol_;
        }

        private void setActiveProtocol(int value) {
            this.bitField0_ |= 8388608;
            this.activeProtocol_ = value;
        }

        private void clearActiveProtocol() {
            this.bitField0_ &= -8388609;
            this.activeProtocol_ = 0;
        }

        /**
         * All parseFrom overloads parse into a new message using DEFAULT_INSTANCE as the
         * prototype. Malformed input throws InvalidProtocolBufferException instead of returning a
         * partial message.
         */
        public static SipPhoneIntegration parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipPhoneIntegration parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipPhoneIntegration parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipPhoneIntegration parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message. For several messages on one stream, use
         * parseDelimitedFrom.
         */
        public static SipPhoneIntegration parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipPhoneIntegration parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes, so several messages can
         * share one stream. The library returns null when the stream is already at its end before
         * the prefix.
         */
        public static SipPhoneIntegration parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SipPhoneIntegration parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the caller's CodedInputStream, whose position advances past the parsed
         * message.
         */
        public static SipPhoneIntegration parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipPhoneIntegration parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipPhoneIntegration parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipPhoneIntegration parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the default instance, so every presence bit begins cleared.
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SipPhoneIntegration prototype) {
            // The builder starts with the prototype's field values and presence bits. Later
            // builder changes do not alter the prototype.
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SipPhoneIntegration getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SipPhoneIntegration();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0018\u0000\u0001\u0001\u0019\u0018\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1004\b\b\u1004\t\t\u1208\n\n\u1004\u0006\u000b\u1004\u0007\f\u1208\u000b\r\u1004\f\u000f\u1208\u0015\u0010\u1208\u0016\u0011\u1004\u0017\u0012\u1208\r\u0013\u1208\u000e\u0014\u1004\u000f\u0015\u1208\u0010\u0016\u1208\u0011\u0017\u1004\u0012\u0018\u1007\u0013\u0019\u1208\u0014", new Object[]{"bitField0_", "userName_", "domain_", "password_", "authoriztionName_", "registerServer_", "proxyServer_", "status_", "errorCode_", "errorString_", "protocol_", "registrationExpiry_", "voiceMail_", "dtmfPayloadType_", "activeRegisterServer_", "activeProxyServer_", "activeProtocol_", "registerServer2_", "proxyServer2_", "protocol2_", "registerServer3_", "proxyServer3_", "protocol3_", "dscp_", "dtmfMethod_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Parser<com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<SipPhoneIntegration, Builder> implements SipPhoneIntegrationOrBuilder {
            private Builder() {
                super(com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration.DEFAULT_INSTANCE);
            }

            public boolean hasUserName() {
                return ((SipPhoneIntegration) this.instance).hasUserName();
            }

            public String getUserName() {
                return ((SipPhoneIntegration) this.instance).getUserName();
            }

            public ByteString getUserNameBytes() {
                return ((SipPhoneIntegration) this.instance).getUserNameBytes();
            }

            public Builder setUserName(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setUserName(value);
                return this;
            }

            public Builder clearUserName() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearUserName();
                return this;
            }

            public Builder setUserNameBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setUserNameBytes(value);
                return this;
            }

            public boolean hasDomain() {
                return ((SipPhoneIntegration) this.instance).hasDomain();
            }

            public String getDomain() {
                return ((SipPhoneIntegration) this.instance).getDomain();
            }

            public ByteString getDomainBytes() {
                return ((SipPhoneIntegration) this.instance).getDomainBytes();
            }

            public Builder setDomain(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDomain(value);
                return this;
            }

            public Builder clearDomain() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDomain();
                return this;
            }

            public Builder setDomainBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDomainBytes(value);
                return this;
            }

            public boolean hasPassword() {
                return ((SipPhoneIntegration) this.instance).hasPassword();
            }

            public String getPassword() {
                return ((SipPhoneIntegration) this.instance).getPassword();
            }

            public ByteString getPasswordBytes() {
                return ((SipPhoneIntegration) this.instance).getPasswordBytes();
            }

            public Builder setPassword(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setPassword(value);
                return this;
            }

            public Builder clearPassword() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearPassword();
                return this;
            }

            public Builder setPasswordBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setPasswordBytes(value);
                return this;
            }

            public boolean hasAuthoriztionName() {
                return ((SipPhoneIntegration) this.instance).hasAuthoriztionName();
            }

            public String getAuthoriztionName() {
                return ((SipPhoneIntegration) this.instance).getAuthoriztionName();
            }

            public ByteString getAuthoriztionNameBytes() {
                return ((SipPhoneIntegration) this.instance).getAuthoriztionNameBytes();
            }

            public Builder setAuthoriztionName(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setAuthoriztionName(value);
                return this;
            }

            public Builder clearAuthoriztionName() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearAuthoriztionName();
                return this;
            }

            public Builder setAuthoriztionNameBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setAuthoriztionNameBytes(value);
                return this;
            }

            public boolean hasRegisterServer() {
                return ((SipPhoneIntegration) this.instance).hasRegisterServer();
            }

            public String getRegisterServer() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer();
            }

            public ByteString getRegisterServerBytes() {
                return ((SipPhoneIntegration) this.instance).getRegisterServerBytes();
            }

            public Builder setRegisterServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer(value);
                return this;
            }

            public Builder clearRegisterServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegisterServer();
                return this;
            }

            public Builder setRegisterServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServerBytes(value);
                return this;
            }

            public boolean hasProxyServer() {
                return ((SipPhoneIntegration) this.instance).hasProxyServer();
            }

            public String getProxyServer() {
                return ((SipPhoneIntegration) this.instance).getProxyServer();
            }

            public ByteString getProxyServerBytes() {
                return ((SipPhoneIntegration) this.instance).getProxyServerBytes();
            }

            public Builder setProxyServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer(value);
                return this;
            }

            public Builder clearProxyServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProxyServer();
                return this;
            }

            public Builder setProxyServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServerBytes(value);
                return this;
            }

            public boolean hasProtocol() {
                return ((SipPhoneIntegration) this.instance).hasProtocol();
            }

            public int getProtocol() {
                return ((SipPhoneIntegration) this.instance).getProtocol();
            }

            public Builder setProtocol(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProtocol(value);
                return this;
            }

            public Builder clearProtocol() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProtocol();
                return this;
            }

            public boolean hasRegistrationExpiry() {
                return ((SipPhoneIntegration) this.instance).hasRegistrationExpiry();
            }

            public int getRegistrationExpiry() {
                return ((SipPhoneIntegration) this.instance).getRegistrationExpiry();
            }

            public Builder setRegistrationExpiry(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegistrationExpiry(value);
                return this;
            }

            public Builder clearRegistrationExpiry() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegistrationExpiry();
                return this;
            }

            public boolean hasStatus() {
                return ((SipPhoneIntegration) this.instance).hasStatus();
            }

            public int getStatus() {
                return ((SipPhoneIntegration) this.instance).getStatus();
            }

            public Builder setStatus(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setStatus(value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearStatus();
                return this;
            }

            public boolean hasErrorCode() {
                return ((SipPhoneIntegration) this.instance).hasErrorCode();
            }

            public int getErrorCode() {
                return ((SipPhoneIntegration) this.instance).getErrorCode();
            }

            public Builder setErrorCode(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setErrorCode(value);
                return this;
            }

            public Builder clearErrorCode() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearErrorCode();
                return this;
            }

            public boolean hasErrorString() {
                return ((SipPhoneIntegration) this.instance).hasErrorString();
            }

            public String getErrorString() {
                return ((SipPhoneIntegration) this.instance).getErrorString();
            }

            public ByteString getErrorStringBytes() {
                return ((SipPhoneIntegration) this.instance).getErrorStringBytes();
            }

            public Builder setErrorString(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setErrorString(value);
                return this;
            }

            public Builder clearErrorString() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearErrorString();
                return this;
            }

            public Builder setErrorStringBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setErrorStringBytes(value);
                return this;
            }

            public boolean hasVoiceMail() {
                return ((SipPhoneIntegration) this.instance).hasVoiceMail();
            }

            public String getVoiceMail() {
                return ((SipPhoneIntegration) this.instance).getVoiceMail();
            }

            public ByteString getVoiceMailBytes() {
                return ((SipPhoneIntegration) this.instance).getVoiceMailBytes();
            }

            public Builder setVoiceMail(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setVoiceMail(value);
                return this;
            }

            public Builder clearVoiceMail() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearVoiceMail();
                return this;
            }

            public Builder setVoiceMailBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setVoiceMailBytes(value);
                return this;
            }

            public boolean hasDtmfPayloadType() {
                return ((SipPhoneIntegration) this.instance).hasDtmfPayloadType();
            }

            public int getDtmfPayloadType() {
                return ((SipPhoneIntegration) this.instance).getDtmfPayloadType();
            }

            public Builder setDtmfPayloadType(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDtmfPayloadType(value);
                return this;
            }

            public Builder clearDtmfPayloadType() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDtmfPayloadType();
                return this;
            }

            public boolean hasRegisterServer2() {
                return ((SipPhoneIntegration) this.instance).hasRegisterServer2();
            }

            public String getRegisterServer2() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer2();
            }

            public ByteString getRegisterServer2Bytes() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer2Bytes();
            }

            public Builder setRegisterServer2(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer2(value);
                return this;
            }

            public Builder clearRegisterServer2() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegisterServer2();
                return this;
            }

            public Builder setRegisterServer2Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer2Bytes(value);
                return this;
            }

            public boolean hasProxyServer2() {
                return ((SipPhoneIntegration) this.instance).hasProxyServer2();
            }

            public String getProxyServer2() {
                return ((SipPhoneIntegration) this.instance).getProxyServer2();
            }

            public ByteString getProxyServer2Bytes() {
                return ((SipPhoneIntegration) this.instance).getProxyServer2Bytes();
            }

            public Builder setProxyServer2(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer2(value);
                return this;
            }

            public Builder clearProxyServer2() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProxyServer2();
                return this;
            }

            public Builder setProxyServer2Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer2Bytes(value);
                return this;
            }

            public boolean hasProtocol2() {
                return ((SipPhoneIntegration) this.instance).hasProtocol2();
            }

            public int getProtocol2() {
                return ((SipPhoneIntegration) this.instance).getProtocol2();
            }

            public Builder setProtocol2(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProtocol2(value);
                return this;
            }

            public Builder clearProtocol2() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProtocol2();
                return this;
            }

            public boolean hasRegisterServer3() {
                return ((SipPhoneIntegration) this.instance).hasRegisterServer3();
            }

            public String getRegisterServer3() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer3();
            }

            public ByteString getRegisterServer3Bytes() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer3Bytes();
            }

            public Builder setRegisterServer3(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer3(value);
                return this;
            }

            public Builder clearRegisterServer3() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegisterServer3();
                return this;
            }

            public Builder setRegisterServer3Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer3Bytes(value);
                return this;
            }

            public boolean hasProxyServer3() {
                return ((SipPhoneIntegration) this.instance).hasProxyServer3();
            }

            public String getProxyServer3() {
                return ((SipPhoneIntegration) this.instance).getProxyServer3();
            }

            public ByteString getProxyServer3Bytes() {
                return ((SipPhoneIntegration) this.instance).getProxyServer3Bytes();
            }

            public Builder setProxyServer3(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer3(value);
                return this;
            }

            public Builder clearProxyServer3() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProxyServer3();
                return this;
            }

            public Builder setProxyServer3Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer3Bytes(value);
                return this;
            }

            public boolean hasProtocol3() {
                return ((SipPhoneIntegration) this.instance).hasProtocol3();
            }

            public int getProtocol3() {
                return ((SipPhoneIntegration) this.instance).getProtocol3();
            }

            public Builder setProtocol3(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProtocol3(value);
                return this;
            }

            public Builder clearProtocol3() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProtocol3();
                return this;
            }

            public boolean hasDscp() {
                return ((SipPhoneIntegration) this.instance).hasDscp();
            }

            public boolean getDscp() {
                return ((SipPhoneIntegration) this.instance).getDscp();
            }

            public Builder setDscp(boolean value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDscp(value);
                return this;
            }

            public Builder clearDscp() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDscp();
                return this;
            }

            public boolean hasDtmfMethod() {
                return ((SipPhoneIntegration) this.instance).hasDtmfMethod();
            }

            public String getDtmfMethod() {
                return ((SipPhoneIntegration) this.instance).getDtmfMethod();
            }

            public ByteString getDtmfMethodBytes() {
                return ((SipPhoneIntegration) this.instance).getDtmfMethodBytes();
            }

            public Builder setDtmfMethod(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDtmfMethod(value);
                return this;
            }

            public Builder clearDtmfMethod() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDtmfMethod();
                return this;
            }

            public Builder setDtmfMethodBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDtmfMethodBytes(value);
                return this;
            }

            public boolean hasActiveRegisterServer() {
                return ((SipPhoneIntegration) this.instance).hasActiveRegisterServer();
            }

            public String getActiveRegisterServer() {
                return ((SipPhoneIntegration) this.instance).getActiveRegisterServer();
            }

            public ByteString getActiveRegisterServerBytes() {
                return ((SipPhoneIntegration) this.instance).getActiveRegisterServerBytes();
            }

            public Builder setActiveRegisterServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveRegisterServer(value);
                return this;
            }

            public Builder clearActiveRegisterServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearActiveRegisterServer();
                return this;
            }

            public Builder setActiveRegisterServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveRegisterServerBytes(value);
                return this;
            }

            public boolean hasActiveProxyServer() {
                return ((SipPhoneIntegration) this.instance).hasActiveProxyServer();
            }

            public String getActiveProxyServer() {
                return ((SipPhoneIntegration) this.instance).getActiveProxyServer();
            }

            public ByteString getActiveProxyServerBytes() {
                return ((SipPhoneIntegration) this.instance).getActiveProxyServerBytes();
            }

            public Builder setActiveProxyServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveProxyServer(value);
                return this;
            }

            public Builder clearActiveProxyServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearActiveProxyServer();
                return this;
            }

            public Builder setActiveProxyServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveProxyServerBytes(value);
                return this;
            }

            public boolean hasActiveProtocol() {
                return ((SipPhoneIntegration) this.instance).hasActiveProtocol();
            }

            public int getActiveProtocol() {
                return ((SipPhoneIntegration) this.instance).getActiveProtocol();
            }

            public Builder setActiveProtocol(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveProtocol(value);
                return this;
            }

            public Builder clearActiveProtocol() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearActiveProtocol();
                return this;
            }
        }
  }

  public interface ClientSettingsOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return Whether the bitOptions field is set.
     */
    boolean hasBitOptions();
    /**
     * @return The bitOptions.
     */
    long getBitOptions();

    /**
     * @return Whether the sipPhoneIntegration field is set.
     */
    boolean hasSipPhoneIntegration();
    /**
     * @return The sipPhoneIntegration.
     */
    PhoneProtos.SipPhoneIntegration getSipPhoneIntegration();
  }

  public  static final class ClientSettings extends
      GeneratedMessageLite<
          ClientSettings, ClientSettings.Builder> implements
      ClientSettingsOrBuilder {
    private ClientSettings() {
    }
    private int bitField0_;
    public static final int BITOPTIONS_FIELD_NUMBER = 1;
    private long bitOptions_;
    /**
     * @return Whether the bitOptions field is set.
     */
    @Override
    public final boolean hasBitOptions() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The bitOptions.
     */
    @Override
    public final long getBitOptions() {
      return bitOptions_;
    }
    /**
     * @param value The bitOptions to set.
     */
    private void setBitOptions(long value) {
      bitField0_ |= 0x00000001;
      bitOptions_ = value;
    }

    private void clearBitOptions() {
      bitField0_ = (bitField0_ & ~0x00000001);
      bitOptions_ = 0L;
    }

    public static final int SIPPHONEINTEGRATION_FIELD_NUMBER = 2;
    private PhoneProtos.SipPhoneIntegration sipPhoneIntegration_;
    /**
     * @return Whether the sipPhoneIntegration field is set.
     */
    @Override
    public final boolean hasSipPhoneIntegration() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The sipPhoneIntegration.
     */
    @Override
    public final PhoneProtos.SipPhoneIntegration getSipPhoneIntegration() {
      return sipPhoneIntegration_ == null ? PhoneProtos.SipPhoneIntegration.getDefaultInstance() : sipPhoneIntegration_;
    }
    /**
     * @param value The sipPhoneIntegration to set.
     */
    private void setSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
      value.getClass();
  sipPhoneIntegration_ = value;
      bitField0_ |= 0x00000002;
    }

    private void mergeSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
      value.getClass();
  if (sipPhoneIntegration_ != null &&
          sipPhoneIntegration_ != PhoneProtos.SipPhoneIntegration.getDefaultInstance()) {
        sipPhoneIntegration_ =
          PhoneProtos.SipPhoneIntegration.newBuilder(sipPhoneIntegration_).mergeFrom(value).buildPartial();
      } else {
        sipPhoneIntegration_ = value;
      }
      bitField0_ |= 0x00000002;
    }

    private void clearSipPhoneIntegration() {  sipPhoneIntegration_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static PhoneProtos.ClientSettings parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneProtos.ClientSettings parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PhoneProtos.ClientSettings prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          PhoneProtos.ClientSettings, Builder> implements
        PhoneProtos.ClientSettingsOrBuilder {
      // Construct using PhoneProtos.ClientSettings.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the bitOptions field is set.
       */
      @Override
      public final boolean hasBitOptions() {
        return instance.hasBitOptions();
      }
      /**
       * @return The bitOptions.
       */
      @Override
      public final long getBitOptions() {
        return instance.getBitOptions();
      }
      /**
       * @param value The bitOptions to set.
       * @return This builder for chaining.
       */
      public final Builder setBitOptions(long value) {
        copyOnWrite();
        instance.setBitOptions(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearBitOptions() {
        copyOnWrite();
        instance.clearBitOptions();
        return this;
      }

      /**
       * @return Whether the sipPhoneIntegration field is set.
       */
      @Override
      public final boolean hasSipPhoneIntegration() {
        return instance.hasSipPhoneIntegration();
      }
      /**
       * @return The sipPhoneIntegration.
       */
      @Override
      public final PhoneProtos.SipPhoneIntegration getSipPhoneIntegration() {
        return instance.getSipPhoneIntegration();
      }

      public final Builder setSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
        copyOnWrite();
        instance.setSipPhoneIntegration(value);
        return this;
        }

      public final Builder setSipPhoneIntegration(
          PhoneProtos.SipPhoneIntegration.Builder builderForValue) {
        copyOnWrite();
        instance.setSipPhoneIntegration(builderForValue.build());
        return this;
      }

      public final Builder mergeSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
        copyOnWrite();
        instance.mergeSipPhoneIntegration(value);
        return this;
      }

      public final Builder clearSipPhoneIntegration() {  copyOnWrite();
        instance.clearSipPhoneIntegration();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PhoneProtos.ClientSettings();
        }
        case NEW_BUILDER: {
          return new PhoneProtos.ClientSettings.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "bitOptions_",
              "sipPhoneIntegration_",
            };
            String info =
                "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1002\u0000" +
                "\u0002\u1009\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PhoneProtos.ClientSettings> parser = PARSER;
          if (parser == null) {
            synchronized (PhoneProtos.ClientSettings.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PhoneProtos.ClientSettings>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
    }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final PhoneProtos.ClientSettings DEFAULT_INSTANCE;
    static {
      ClientSettings defaultInstance = new ClientSettings();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ClientSettings.class, defaultInstance);
    }

    public static PhoneProtos.ClientSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ClientSettings> PARSER;

    public static Parser<ClientSettings> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public static final class SipCallSLAUserInfo extends
            GeneratedMessageLite<SipCallSLAUserInfo, SipCallSLAUserInfo.Builder> implements SipCallSLAUserInfoOrBuilder {

        private SipCallSLAUserInfo() {
        }

        private int bitField0_;
        public static final int EXTENSIONID_FIELD_NUMBER = 1;
        private String extensionId_ = "";
        public static final int DISPLAYNAME_FIELD_NUMBER = 2;
        private String displayName_ = "";
        public static final int JID_FIELD_NUMBER = 3;
        private String jid_ = "";
        public static final int SHAREDLINES_FIELD_NUMBER = 4;
        private Internal.ProtobufList<SipCallSLALineInfo> sharedLines_ = emptyProtobufList();

        public final boolean hasExtensionId() {
            return (bitField0_ & 1) != 0;
        }

        public final String getExtensionId() {
            return extensionId_;
        }

        public final ByteString getExtensionIdBytes() {
            return ByteString.copyFromUtf8(extensionId_);
        }

        private void setExtensionId(String value) {
            value.getClass();
            bitField0_ |= 1;
            extensionId_ = value;
        }

        private void clearExtensionId() {
            bitField0_ = (bitField0_ & -2);
            extensionId_ = getDefaultInstance().getExtensionId();
        }

        private void setExtensionIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            extensionId_ = value.toStringUtf8();
            bitField0_ |= 1;
        }

        public final boolean hasDisplayName() {
            return (bitField0_ & 2) != 0;
        }

        public final String getDisplayName() {
            return displayName_;
        }

        public final ByteString getDisplayNameBytes() {
            return ByteString.copyFromUtf8(displayName_);
        }

        private void setDisplayName(String value) {
            value.getClass();
            bitField0_ |= 2;
            displayName_ = value;
        }

        private void clearDisplayName() {
            bitField0_ = (bitField0_ & -3);
            displayName_ = getDefaultInstance().getDisplayName();
        }

        private void setDisplayNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            displayName_ = value.toStringUtf8();
            bitField0_ |= 2;
        }

        public final boolean hasJid() {
            return (bitField0_ & 4) != 0;
        }

        public final String getJid() {
            return jid_;
        }

        public final ByteString getJidBytes() {
            return ByteString.copyFromUtf8(jid_);
        }

        private void setJid(String value) {
            value.getClass();
            bitField0_ |= 4;
            jid_ = value;
        }

        private void clearJid() {
            bitField0_ = (bitField0_ & -5);
            jid_ = getDefaultInstance().getJid();
        }

        private void setJidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            jid_ = value.toStringUtf8();
            bitField0_ |= 4;
        }

        public final List<SipCallSLALineInfo> getSharedLinesList() {
            return sharedLines_;
        }

        public final List<? extends SipCallSLALineInfoOrBuilder> getSharedLinesOrBuilderList() {
            return sharedLines_;
        }

        public final int getSharedLinesCount() {
            return sharedLines_.size();
        }

        public final SipCallSLALineInfo getSharedLines(int index) {
            return sharedLines_.get(index);
        }

        public final SipCallSLALineInfoOrBuilder getSharedLinesOrBuilder(int index) {
            return sharedLines_.get(index);
        }

        private void ensureSharedLinesIsMutable() {
            Internal.ProtobufList<SipCallSLALineInfo> tmp = sharedLines_;
            if (!tmp.isModifiable()) {
                sharedLines_ = mutableCopy(tmp);
            }
        }

        private void setSharedLines(int index, SipCallSLALineInfo value) {
            value.getClass();
            ensureSharedLinesIsMutable();
            sharedLines_.set(index, value);
        }

        private void addSharedLines(SipCallSLALineInfo value) {
            value.getClass();
            ensureSharedLinesIsMutable();
            sharedLines_.add(value);
        }

        private void addSharedLines(int index, SipCallSLALineInfo value) {
            value.getClass();
            ensureSharedLinesIsMutable();
            sharedLines_.add(index, value);
        }

        private void addAllSharedLines(Iterable<? extends SipCallSLALineInfo> values) {
            ensureSharedLinesIsMutable();
            addAll(values, sharedLines_);
        }

        private void clearSharedLines() {
            sharedLines_ = emptyProtobufList();
        }

        private void removeSharedLines(int index) {
            ensureSharedLinesIsMutable();
            sharedLines_.remove(index);
        }

        public static SipCallSLAUserInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

                public static SipCallSLAUserInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

                public static SipCallSLAUserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

                public static SipCallSLAUserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLAUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLAUserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

                public static SipCallSLAUserInfo parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

                public static SipCallSLAUserInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipCallSLAUserInfo parseDelimitedFrom(InputStream input) throws IOException {
            return com.belrozo.videobox.ptapp.PhoneProtos.SipCallSLAUserInfo.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLAUserInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return com.belrozo.videobox.ptapp.PhoneProtos.SipCallSLAUserInfo.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

                public static SipCallSLAUserInfo parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

                public static SipCallSLAUserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

                public static Builder newBuilder(SipCallSLAUserInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SipCallSLAUserInfo, SipCallSLAUserInfo.Builder> implements SipCallSLAUserInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public final boolean hasExtensionId() {
                return instance.hasExtensionId();
            }

            public final String getExtensionId() {
                return instance.getExtensionId();
            }

            public final ByteString getExtensionIdBytes() {
                return instance.getExtensionIdBytes();
            }

            public final Builder setExtensionId(String value) {
                copyOnWrite();
                instance.setExtensionId(value);
                return this;
            }

            public final Builder clearExtensionId() {
                copyOnWrite();
                instance.clearExtensionId();
                return this;
            }

            public final Builder setExtensionIdBytes(ByteString value) {
                copyOnWrite();
                instance.setExtensionIdBytes(value);
                return this;
            }

            public final boolean hasDisplayName() {
                return instance.hasDisplayName();
            }

            public final String getDisplayName() {
                return instance.getDisplayName();
            }

            public final ByteString getDisplayNameBytes() {
                return instance.getDisplayNameBytes();
            }

            public final Builder setDisplayName(String value) {
                copyOnWrite();
                instance.setDisplayName(value);
                return this;
            }

            public final Builder clearDisplayName() {
                copyOnWrite();
                instance.clearDisplayName();
                return this;
            }

            public final Builder setDisplayNameBytes(ByteString value) {
                copyOnWrite();
                instance.setDisplayNameBytes(value);
                return this;
            }

            public final boolean hasJid() {
                return instance.hasJid();
            }

            public final String getJid() {
                return instance.getJid();
            }

            public final ByteString getJidBytes() {
                return instance.getJidBytes();
            }

            public final Builder setJid(String value) {
                copyOnWrite();
                instance.setJid(value);
                return this;
            }

            public final Builder clearJid() {
                copyOnWrite();
                instance.clearJid();
                return this;
            }

            public final Builder setJidBytes(ByteString value) {
                copyOnWrite();
                instance.setJidBytes(value);
                return this;
            }

            public final List<SipCallSLALineInfo> getSharedLinesList() {
                return Collections.unmodifiableList(instance.getSharedLinesList());
            }

            public final int getSharedLinesCount() {
                return instance.getSharedLinesCount();
            }

            public final SipCallSLALineInfo getSharedLines(int index) {
                return instance.getSharedLines(index);
            }

            public final Builder setSharedLines(int index, SipCallSLALineInfo value) {
                copyOnWrite();
                instance.setSharedLines(index, value);
                return this;
            }

            public final Builder setSharedLines(int index, SipCallSLALineInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setSharedLines(index, builderForValue.build());
                return this;
            }

            public final Builder addSharedLines(SipCallSLALineInfo value) {
                copyOnWrite();
                instance.addSharedLines(value);
                return this;
            }

            public final Builder addSharedLines(int index, SipCallSLALineInfo value) {
                copyOnWrite();
                instance.addSharedLines(index, value);
                return this;
            }

            public final Builder addSharedLines(SipCallSLALineInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addSharedLines(builderForValue.build());
                return this;
            }

            public final Builder addSharedLines(int index, SipCallSLALineInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addSharedLines(index, builderForValue.build());
                return this;
            }

            public final Builder addAllSharedLines(Iterable<? extends SipCallSLALineInfo> values) {
                copyOnWrite();
                instance.addAllSharedLines(values);
                return this;
            }

            public final Builder clearSharedLines() {
                copyOnWrite();
                instance.clearSharedLines();
                return this;
            }

            public final Builder removeSharedLines(int index) {
                copyOnWrite();
                instance.removeSharedLines(index);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SipCallSLAUserInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"bitField0_", "extensionId_", "displayName_", "jid_", "sharedLines_", SipCallSLALineInfo.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\u0001\u0001\u0004\u0004\0\u0001\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u001b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SipCallSLAUserInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SipCallSLAUserInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        private static final SipCallSLAUserInfo DEFAULT_INSTANCE;
        private static volatile Parser<SipCallSLAUserInfo> PARSER;

        static {
            SipCallSLAUserInfo sipCallSLAUserInfo = new SipCallSLAUserInfo();
            DEFAULT_INSTANCE = sipCallSLAUserInfo;
            GeneratedMessageLite.registerDefaultInstance(SipCallSLAUserInfo.class, sipCallSLAUserInfo);
        }

        public static SipCallSLAUserInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SipCallSLAUserInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class SipCallSLALineInfo extends
            GeneratedMessageLite<SipCallSLALineInfo, SipCallSLALineInfo.Builder> implements SipCallSLALineInfoOrBuilder {

        private SipCallSLALineInfo() {
        }

        private int bitField0_;
        public static final int COUNTRYCODE_FIELD_NUMBER = 1;
        private String countryCode_ = "";
        public static final int COUNTRYNAME_FIELD_NUMBER = 2;
        private String countryName_ = "";
        public static final int AREACODE_FIELD_NUMBER = 3;
        private String areaCode_ = "";
        public static final int PRIVILLEGES_FIELD_NUMBER = 4;
        private long privilleges_;
        public static final int NUMBER_FIELD_NUMBER = 5;
        private String number_ = "";
        public static final int USERNAME_FIELD_NUMBER = 6;
        private String userName_ = "";
        public static final int DOMAIN_FIELD_NUMBER = 7;
        private String domain_ = "";
        public static final int PASSWORD_FIELD_NUMBER = 8;
        private String password_ = "";
        public static final int AUTHORIZTIONNAME_FIELD_NUMBER = 9;
        private String authoriztionName_ = "";
        public static final int REGISTERSERVER_FIELD_NUMBER = 10;
        private String registerServer_ = "";
        public static final int LINEID_FIELD_NUMBER = 11;
        private String lineId_ = "";
        public static final int PROXYSERVER_FIELD_NUMBER = 12;
        private String proxyServer_ = "";
        public static final int REGISTRATIONEXPIRY_FIELD_NUMBER = 13;
        private int registrationExpiry_;
        private static final SipCallSLALineInfo DEFAULT_INSTANCE;
        private static volatile Parser<SipCallSLALineInfo> PARSER;

        static {
            SipCallSLALineInfo sipCallSLALineInfo = new SipCallSLALineInfo();
            DEFAULT_INSTANCE = sipCallSLALineInfo;
            GeneratedMessageLite.registerDefaultInstance(SipCallSLALineInfo.class, sipCallSLALineInfo);
        }

        public final boolean hasCountryCode() {
            return (bitField0_ & 1) != 0;
        }

        public final String getCountryCode() {
            return countryCode_;
        }

        public final ByteString getCountryCodeBytes() {
            return ByteString.copyFromUtf8(countryCode_);
        }

        private void setCountryCode(String value) {
            value.getClass();
            bitField0_ |= 1;
            countryCode_ = value;
        }

        private void clearCountryCode() {
            bitField0_ = (bitField0_ & -2);
            countryCode_ = getDefaultInstance().getCountryCode();
        }

        private void setCountryCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            countryCode_ = value.toStringUtf8();
            bitField0_ |= 1;
        }

        public final boolean hasCountryName() {
            return (bitField0_ & 2) != 0;
        }

        public final String getCountryName() {
            return countryName_;
        }

        public final ByteString getCountryNameBytes() {
            return ByteString.copyFromUtf8(countryName_);
        }

        private void setCountryName(String value) {
            value.getClass();
            bitField0_ |= 2;
            countryName_ = value;
        }

        private void clearCountryName() {
            bitField0_ = (bitField0_ & -3);
            countryName_ = getDefaultInstance().getCountryName();
        }

        private void setCountryNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            countryName_ = value.toStringUtf8();
            bitField0_ |= 2;
        }

        public final boolean hasAreaCode() {
            return (bitField0_ & 4) != 0;
        }

        public final String getAreaCode() {
            return areaCode_;
        }

        public final ByteString getAreaCodeBytes() {
            return ByteString.copyFromUtf8(areaCode_);
        }

        private void setAreaCode(String value) {
            value.getClass();
            bitField0_ |= 4;
            areaCode_ = value;
        }

        private void clearAreaCode() {
            bitField0_ = (bitField0_ & -5);
            areaCode_ = getDefaultInstance().getAreaCode();
        }

        private void setAreaCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            areaCode_ = value.toStringUtf8();
            bitField0_ |= 4;
        }

        public final boolean hasPrivilleges() {
            return (bitField0_ & 8) != 0;
        }

        public final long getPrivilleges() {
            return privilleges_;
        }

        private void setPrivilleges(long value) {
            bitField0_ |= 8;
            privilleges_ = value;
        }

        private void clearPrivilleges() {
            bitField0_ = (bitField0_ & -9);
            privilleges_ = 0;
        }

        public final boolean hasNumber() {
            return (bitField0_ & 0x10) != 0;
        }

        public final String getNumber() {
            return number_;
        }

        public final ByteString getNumberBytes() {
            return ByteString.copyFromUtf8(number_);
        }

        private void setNumber(String value) {
            value.getClass();
            bitField0_ |= 0x10;
            number_ = value;
        }

        private void clearNumber() {
            bitField0_ = (bitField0_ & -17);
            number_ = getDefaultInstance().getNumber();
        }

        private void setNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            number_ = value.toStringUtf8();
            bitField0_ |= 0x10;
        }

        public final boolean hasUserName() {
            return (bitField0_ & 0x20) != 0;
        }

        public final String getUserName() {
            return userName_;
        }

        public final ByteString getUserNameBytes() {
            return ByteString.copyFromUtf8(userName_);
        }

        private void setUserName(String value) {
            value.getClass();
            bitField0_ |= 0x20;
            userName_ = value;
        }

        private void clearUserName() {
            bitField0_ = (bitField0_ & -33);
            userName_ = getDefaultInstance().getUserName();
        }

        private void setUserNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            userName_ = value.toStringUtf8();
            bitField0_ |= 0x20;
        }

        public static final class Builder
                extends us.google.protobuf.GeneratedMessageLite.Builder<SipCallSLALineInfo, Builder>
                implements SipCallSLALineInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasCountryCode() {
                return instance.hasCountryCode();
            }

            @Override
            public final String getCountryCode() {
                return instance.getCountryCode();
            }

            @Override
            public final ByteString getCountryCodeBytes() {
                return instance.getCountryCodeBytes();
            }

            public final Builder setCountryCode(
                    String value) {
                copyOnWrite();
                instance.setCountryCode(value);
                return this;
            }

            public final Builder clearCountryCode() {
                copyOnWrite();
                instance.clearCountryCode();
                return this;
            }

            public final Builder setCountryCodeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCountryCodeBytes(value);
                return this;
            }

            @Override
            public final boolean hasCountryName() {
                return instance.hasCountryName();
            }

            @Override
            public final String getCountryName() {
                return instance.getCountryName();
            }

            @Override
            public final ByteString getCountryNameBytes() {
                return instance.getCountryNameBytes();
            }

            public final Builder setCountryName(
                    String value) {
                copyOnWrite();
                instance.setCountryName(value);
                return this;
            }

            public final Builder clearCountryName() {
                copyOnWrite();
                instance.clearCountryName();
                return this;
            }

            public final Builder setCountryNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCountryNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasAreaCode() {
                return instance.hasAreaCode();
            }

            @Override
            public final String getAreaCode() {
                return instance.getAreaCode();
            }

            @Override
            public final ByteString getAreaCodeBytes() {
                return instance.getAreaCodeBytes();
            }

            public final Builder setAreaCode(
                    String value) {
                copyOnWrite();
                instance.setAreaCode(value);
                return this;
            }

            public final Builder clearAreaCode() {
                copyOnWrite();
                instance.clearAreaCode();
                return this;
            }

            public final Builder setAreaCodeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAreaCodeBytes(value);
                return this;
            }

            @Override
            public final boolean hasPrivilleges() {
                return instance.hasPrivilleges();
            }

            @Override
            public final long getPrivilleges() {
                return instance.getPrivilleges();
            }

            public final Builder setPrivilleges(long value) {
                copyOnWrite();
                instance.setPrivilleges(value);
                return this;
            }

            public final Builder clearPrivilleges() {
                copyOnWrite();
                instance.clearPrivilleges();
                return this;
            }

            @Override
            public final boolean hasNumber() {
                return instance.hasNumber();
            }

            @Override
            public final String getNumber() {
                return instance.getNumber();
            }

            @Override
            public final ByteString getNumberBytes() {
                return instance.getNumberBytes();
            }

            public final Builder setNumber(
                    String value) {
                copyOnWrite();
                instance.setNumber(value);
                return this;
            }

            public final Builder clearNumber() {
                copyOnWrite();
                instance.clearNumber();
                return this;
            }

            public final Builder setNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNumberBytes(value);
                return this;
            }

            @Override
            public final boolean hasUserName() {
                return instance.hasUserName();
            }

            @Override
            public final String getUserName() {
                return instance.getUserName();
            }

            @Override
            public final ByteString getUserNameBytes() {
                return instance.getUserNameBytes();
            }

            public final Builder setUserName(
                    String value) {
                copyOnWrite();
                instance.setUserName(value);
                return this;
            }

            public final Builder clearUserName() {
                copyOnWrite();
                instance.clearUserName();
                return this;
            }

            public final Builder setUserNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasDomain() {
                return instance.hasDomain();
            }

            @Override
            public final String getDomain() {
                return instance.getDomain();
            }

            @Override
            public final ByteString getDomainBytes() {
                return instance.getDomainBytes();
            }

            public final Builder setDomain(
                    String value) {
                copyOnWrite();
                instance.setDomain(value);
                return this;
            }

            public final Builder clearDomain() {
                copyOnWrite();
                instance.clearDomain();
                return this;
            }

            public final Builder setDomainBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDomainBytes(value);
                return this;
            }

            @Override
            public final boolean hasPassword() {
                return instance.hasPassword();
            }

            @Override
            public final String getPassword() {
                return instance.getPassword();
            }

            @Override
            public final ByteString getPasswordBytes() {
                return instance.getPasswordBytes();
            }

            public final Builder setPassword(
                    String value) {
                copyOnWrite();
                instance.setPassword(value);
                return this;
            }

            public final Builder clearPassword() {
                copyOnWrite();
                instance.clearPassword();
                return this;
            }

            public final Builder setPasswordBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPasswordBytes(value);
                return this;
            }

            @Override
            public final boolean hasAuthoriztionName() {
                return instance.hasAuthoriztionName();
            }

            @Override
            public final String getAuthoriztionName() {
                return instance.getAuthoriztionName();
            }

            @Override
            public final ByteString getAuthoriztionNameBytes() {
                return instance.getAuthoriztionNameBytes();
            }

            public final Builder setAuthoriztionName(
                    String value) {
                copyOnWrite();
                instance.setAuthoriztionName(value);
                return this;
            }

            public final Builder clearAuthoriztionName() {
                copyOnWrite();
                instance.clearAuthoriztionName();
                return this;
            }

            public final Builder setAuthoriztionNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAuthoriztionNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasRegisterServer() {
                return instance.hasRegisterServer();
            }

            @Override
            public final String getRegisterServer() {
                return instance.getRegisterServer();
            }

            @Override
            public final ByteString getRegisterServerBytes() {
                return instance.getRegisterServerBytes();
            }

            public final Builder setRegisterServer(
                    String value) {
                copyOnWrite();
                instance.setRegisterServer(value);
                return this;
            }

            public final Builder clearRegisterServer() {
                copyOnWrite();
                instance.clearRegisterServer();
                return this;
            }

            public final Builder setRegisterServerBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setRegisterServerBytes(value);
                return this;
            }

            @Override
            public final boolean hasLineId() {
                return instance.hasLineId();
            }

            @Override
            public final String getLineId() {
                return instance.getLineId();
            }

            @Override
            public final ByteString getLineIdBytes() {
                return instance.getLineIdBytes();
            }

            public final Builder setLineId(
                    String value) {
                copyOnWrite();
                instance.setLineId(value);
                return this;
            }

            public final Builder clearLineId() {
                copyOnWrite();
                instance.clearLineId();
                return this;
            }

            public final Builder setLineIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLineIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasProxyServer() {
                return instance.hasProxyServer();
            }

            @Override
            public final String getProxyServer() {
                return instance.getProxyServer();
            }

            @Override
            public final ByteString getProxyServerBytes() {
                return instance.getProxyServerBytes();
            }

            public final Builder setProxyServer(
                    String value) {
                copyOnWrite();
                instance.setProxyServer(value);
                return this;
            }

            public final Builder clearProxyServer() {
                copyOnWrite();
                instance.clearProxyServer();
                return this;
            }

            public final Builder setProxyServerBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setProxyServerBytes(value);
                return this;
            }

            @Override
            public final boolean hasRegistrationExpiry() {
                return instance.hasRegistrationExpiry();
            }

            @Override
            public final int getRegistrationExpiry() {
                return instance.getRegistrationExpiry();
            }

            public final Builder setRegistrationExpiry(int value) {
                copyOnWrite();
                instance.setRegistrationExpiry(value);
                return this;
            }

            public final Builder clearRegistrationExpiry() {
                copyOnWrite();
                instance.clearRegistrationExpiry();
                return this;
            }
        }

        @Override
        public final boolean hasDomain() {
            return ((bitField0_ & 0x40) != 0);
        }

        @Override
        public final String getDomain() {
            return domain_;
        }

        @Override
        public final ByteString getDomainBytes() {
            return ByteString.copyFromUtf8(domain_);
        }

        private void setDomain(
                String value) {
            value.getClass();
            bitField0_ |= 0x40;
            domain_ = value;
        }

        private void clearDomain() {
            bitField0_ = (bitField0_ & ~0x40);
            domain_ = getDefaultInstance().getDomain();
        }

        private void setDomainBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            domain_ = value.toStringUtf8();
            bitField0_ |= 0x40;
        }

        @Override
        public final boolean hasPassword() {
            return ((bitField0_ & 0x80) != 0);
        }

        @Override
        public final String getPassword() {
            return password_;
        }

        @Override
        public final ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(password_);
        }

        private void setPassword(
                String value) {
            value.getClass();
            bitField0_ |= 0x80;
            password_ = value;
        }

        private void clearPassword() {
            bitField0_ = (bitField0_ & ~0x80);
            password_ = getDefaultInstance().getPassword();
        }

        private void setPasswordBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            password_ = value.toStringUtf8();
            bitField0_ |= 0x80;
        }

        @Override
        public final boolean hasAuthoriztionName() {
            return ((bitField0_ & 0x100) != 0);
        }

        @Override
        public final String getAuthoriztionName() {
            return authoriztionName_;
        }

        @Override
        public final ByteString getAuthoriztionNameBytes() {
            return ByteString.copyFromUtf8(authoriztionName_);
        }

        private void setAuthoriztionName(
                String value) {
            value.getClass();
            bitField0_ |= 0x100;
            authoriztionName_ = value;
        }

        private void clearAuthoriztionName() {
            bitField0_ = (bitField0_ & ~0x100);
            authoriztionName_ = getDefaultInstance().getAuthoriztionName();
        }

        private void setAuthoriztionNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            authoriztionName_ = value.toStringUtf8();
            bitField0_ |= 0x100;
        }

        @Override
        public final boolean hasRegisterServer() {
            return ((bitField0_ & 0x200) != 0);
        }

        @Override
        public final String getRegisterServer() {
            return registerServer_;
        }

        @Override
        public final ByteString getRegisterServerBytes() {
            return ByteString.copyFromUtf8(registerServer_);
        }

        private void setRegisterServer(
                String value) {
            value.getClass();
            bitField0_ |= 0x200;
            registerServer_ = value;
        }

        private void clearRegisterServer() {
            bitField0_ = (bitField0_ & ~0x200);
            registerServer_ = getDefaultInstance().getRegisterServer();
        }

        private void setRegisterServerBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            registerServer_ = value.toStringUtf8();
            bitField0_ |= 0x200;
        }

        @Override
        public final boolean hasLineId() {
            return ((bitField0_ & 0x400) != 0);
        }

        @Override
        public final String getLineId() {
            return lineId_;
        }

        @Override
        public final ByteString getLineIdBytes() {
            return ByteString.copyFromUtf8(lineId_);
        }

        private void setLineId(
                String value) {
            value.getClass();
            bitField0_ |= 0x400;
            lineId_ = value;
        }

        private void clearLineId() {
            bitField0_ = (bitField0_ & ~0x400);
            lineId_ = getDefaultInstance().getLineId();
        }

        private void setLineIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            lineId_ = value.toStringUtf8();
            bitField0_ |= 0x400;
        }

        @Override
        public final boolean hasProxyServer() {
            return ((bitField0_ & 0x800) != 0);
        }

        @Override
        public final String getProxyServer() {
            return proxyServer_;
        }

        @Override
        public final ByteString getProxyServerBytes() {
            return ByteString.copyFromUtf8(proxyServer_);
        }

        private void setProxyServer(
                String value) {
            value.getClass();
            bitField0_ |= 0x800;
            proxyServer_ = value;
        }

        private void clearProxyServer() {
            bitField0_ = (bitField0_ & ~0x800);
            proxyServer_ = getDefaultInstance().getProxyServer();
        }

        private void setProxyServerBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            proxyServer_ = value.toStringUtf8();
            bitField0_ |= 0x800;
        }

        @Override
        public final boolean hasRegistrationExpiry() {
            return ((bitField0_ & 0x1000) != 0);
        }

        @Override
        public final int getRegistrationExpiry() {
            return registrationExpiry_;
        }

        private void setRegistrationExpiry(int value) {
            bitField0_ |= 0x1000;
            registrationExpiry_ = value;
        }

        private void clearRegistrationExpiry() {
            bitField0_ = (bitField0_ & ~0x1000);
            registrationExpiry_ = 0;
        }

        public static SipCallSLALineInfo parseFrom(java.nio.ByteBuffer data) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLALineInfo parseFrom(java.nio.ByteBuffer data, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.ByteString data) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.ByteString data, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(byte[] data) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLALineInfo parseFrom(byte[] data, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(java.io.InputStream input) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLALineInfo parseFrom(java.io.InputStream input, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipCallSLALineInfo parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLALineInfo parseDelimitedFrom(
                java.io.InputStream input,
                us.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.CodedInputStream input, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SipCallSLALineInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SipCallSLALineInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected final Object dynamicMethod(
                us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SipCallSLALineInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "countryCode_",
                            "countryName_",
                            "areaCode_",
                            "privilleges_",
                            "number_",
                            "userName_",
                            "domain_",
                            "password_",
                            "authoriztionName_",
                            "registerServer_",
                            "lineId_",
                            "proxyServer_",
                            "registrationExpiry_"
                    };
                    String info =
                            "\u0000\r\u0000\u0001\u0001\r\r\u0000\u0000\u0000\u0001\u1208\u0000\u0002"
                                    + "\u1208\u0001\u0003\u1208\u0002\u0004\u1002\u0003\u0005\u1208\u0004\u0006"
                                    + "\u1208\u0005\u0007\u1208\u0006\b\u1208\u0007\t\u1208\b\n\u1208\t"
                                    + "\u000b\u1208\n\f\u1208\u000b\r\u1004\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    us.google.protobuf.Parser<SipCallSLALineInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SipCallSLALineInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SipCallSLALineInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        public static Parser<SipCallSLALineInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

public  static final class CmmSIPCallBlockNumberParam extends
        GeneratedMessageLite<
        CmmSIPCallBlockNumberParam, CmmSIPCallBlockNumberParam.Builder> implements
        CmmSIPCallBlockNumberParamOrBuilder {
    private CmmSIPCallBlockNumberParam() {
        id_ = "";
        phoneNumber_ = "";
        ownerName_ = "";
        reason_ = "";
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * optional string id = 1;
     */
    @Override
    public final boolean hasId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * optional string id = 1;
     */
    @Override
    public final String getId() {
        return id_;
    }
    /**
     * optional string id = 1;
     */
    @Override
    public final ByteString
    getIdBytes() {
        return ByteString.copyFromUtf8(id_);
    }
    /**
     * optional string id = 1;
     */
    private void setId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        id_ = value;
    }
    /**
     * optional string id = 1;
     */
    @SuppressWarnings("unused")
    private void clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = getDefaultInstance().getId();
    }
    /**
     * optional string id = 1;
     */
    private void setIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int T_FIELD_NUMBER = 2;
    private int t_;
    /**
     * optional int32 t = 2;
     */
    @Override
    public final boolean hasT() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * optional int32 t = 2;
     */
    @Override
    public final int getT() {
        return t_;
    }
    /**
     * optional int32 t = 2;
     */
    private void setT(int value) {
        bitField0_ |= 0x00000002;
        t_ = value;
    }
    /**
     * optional int32 t = 2;
     */
    @SuppressWarnings("unused")
    private void clearT() {
        bitField0_ = (bitField0_ & ~0x00000002);
        t_ = 0;
    }

    public static final int PHONE_NUMBER_FIELD_NUMBER = 3;
    private String phoneNumber_;
    /**
     * optional string phoneNumber = 3;
     */
    @Override
    public final boolean hasPhoneNumber() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * optional string phoneNumber = 3;
     */
    @Override
    public final String getPhoneNumber() {
        return phoneNumber_;
    }
    /**
     * optional string phoneNumber = 3;
     */
    @Override
    public final ByteString
    getPhoneNumberBytes() {
        return ByteString.copyFromUtf8(phoneNumber_);
    }
    /**
     * optional string phoneNumber = 3;
     */
    private void setPhoneNumber(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        phoneNumber_ = value;
    }
    /**
     * optional string phoneNumber = 3;
     */
    @SuppressWarnings("unused")
    private void clearPhoneNumber() {
        bitField0_ = (bitField0_ & ~0x00000004);
        phoneNumber_ = getDefaultInstance().getPhoneNumber();
    }
    /**
     * optional string phoneNumber = 3;
     */
    private void setPhoneNumberBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        phoneNumber_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int OWNER_NAME_FIELD_NUMBER = 4;
    private String ownerName_;
    /**
     * optional string ownerName = 4;
     */
    @Override
    public final boolean hasOwnerName() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * optional string ownerName = 4;
     */
    @Override
    public final String getOwnerName() {
        return ownerName_;
    }
    /**
     * optional string ownerName = 4;
     */
    @Override
    public final ByteString
    getOwnerNameBytes() {
        return ByteString.copyFromUtf8(ownerName_);
    }
    /**
     * optional string ownerName = 4;
     */
    private void setOwnerName(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        ownerName_ = value;
    }
    /**
     * optional string ownerName = 4;
     */
    @SuppressWarnings("unused")
    private void clearOwnerName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        ownerName_ = getDefaultInstance().getOwnerName();
    }
    /**
     * optional string ownerName = 4;
     */
    private void setOwnerNameBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        ownerName_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
    }

    public static final int REASON_FIELD_NUMBER = 5;
    private String reason_;
    /**
     * optional string reason = 5;
     */
    @Override
    public final boolean hasReason() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * optional string reason = 5;
     */
    @Override
    public final String getReason() {
        return reason_;
    }
    /**
     * optional string reason = 5;
     */
    @Override
    public final ByteString
    getReasonBytes() {
        return ByteString.copyFromUtf8(reason_);
    }
    /**
     * optional string reason = 5;
     */
    private void setReason(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        reason_ = value;
    }
    /**
     * optional string reason = 5;
     */
    @SuppressWarnings("unused")
    private void clearReason() {
        bitField0_ = (bitField0_ & ~0x00000010);
        reason_ = getDefaultInstance().getReason();
    }
    /**
     * optional string reason = 5;
     */
    private void setReasonBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        reason_ = value.toStringUtf8();
        bitField0_ |= 0x00000010;
    }

    public static CmmSIPCallBlockNumberParam parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParam parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParam parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParam parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParam parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParam parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParam parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParam parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParam parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParam parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CmmSIPCallBlockNumberParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CmmSIPCallBlockNumberParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallBlockNumberParam prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
            CmmSIPCallBlockNumberParam, Builder> implements
            CmmSIPCallBlockNumberParamOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * optional string id = 1;
         */
        @Override
        public final boolean hasId() {
            return instance.hasId();
        }
        /**
         * optional string id = 1;
         */
        @Override
        public final String getId() {
            return instance.getId();
        }
        /**
         * optional string id = 1;
         */
        @Override
        public final ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * optional string id = 1;
         */
        public final Builder setId(
                String value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * optional string id = 1;
         */
        public final Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * optional string id = 1;
         */
        public final Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        /**
         * optional int32 t = 2;
         */
        @Override
        public final boolean hasT() {
            return instance.hasT();
        }
        /**
         * optional int32 t = 2;
         */
        @Override
        public final int getT() {
            return instance.getT();
        }
        /**
         * optional int32 t = 2;
         */
        public final Builder setT(int value) {
            copyOnWrite();
            instance.setT(value);
            return this;
        }
        /**
         * optional int32 t = 2;
         */
        public final Builder clearT() {
            copyOnWrite();
            instance.clearT();
            return this;
        }

        /**
         * optional string phoneNumber = 3;
         */
        @Override
        public final boolean hasPhoneNumber() {
            return instance.hasPhoneNumber();
        }
        /**
         * optional string phoneNumber = 3;
         */
        @Override
        public final String getPhoneNumber() {
            return instance.getPhoneNumber();
        }
        /**
         * optional string phoneNumber = 3;
         */
        @Override
        public final ByteString
        getPhoneNumberBytes() {
            return instance.getPhoneNumberBytes();
        }
        /**
         * optional string phoneNumber = 3;
         */
        public final Builder setPhoneNumber(
                String value) {
            copyOnWrite();
            instance.setPhoneNumber(value);
            return this;
        }
        /**
         * optional string phoneNumber = 3;
         */
        public final Builder clearPhoneNumber() {
            copyOnWrite();
            instance.clearPhoneNumber();
            return this;
        }
        /**
         * optional string phoneNumber = 3;
         */
        public final Builder setPhoneNumberBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPhoneNumberBytes(value);
            return this;
        }

        /**
         * optional string ownerName = 4;
         */
        @Override
        public final boolean hasOwnerName() {
            return instance.hasOwnerName();
        }
        /**
         * optional string ownerName = 4;
         */
        @Override
        public final String getOwnerName() {
            return instance.getOwnerName();
        }
        /**
         * optional string ownerName = 4;
         */
        @Override
        public final ByteString
        getOwnerNameBytes() {
            return instance.getOwnerNameBytes();
        }
        /**
         * optional string ownerName = 4;
         */
        public final Builder setOwnerName(
                String value) {
            copyOnWrite();
            instance.setOwnerName(value);
            return this;
        }
        /**
         * optional string ownerName = 4;
         */
        public final Builder clearOwnerName() {
            copyOnWrite();
            instance.clearOwnerName();
            return this;
        }
        /**
         * optional string ownerName = 4;
         */
        public final Builder setOwnerNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOwnerNameBytes(value);
            return this;
        }

        /**
         * optional string reason = 5;
         */
        @Override
        public final boolean hasReason() {
            return instance.hasReason();
        }
        /**
         * optional string reason = 5;
         */
        @Override
        public final String getReason() {
            return instance.getReason();
        }
        /**
         * optional string reason = 5;
         */
        @Override
        public final ByteString
        getReasonBytes() {
            return instance.getReasonBytes();
        }
        /**
         * optional string reason = 5;
         */
        public final Builder setReason(
                String value) {
            copyOnWrite();
            instance.setReason(value);
            return this;
        }
        /**
         * optional string reason = 5;
         */
        public final Builder clearReason() {
            copyOnWrite();
            instance.clearReason();
            return this;
        }
        /**
         * optional string reason = 5;
         */
        public final Builder setReasonBytes(
                ByteString value) {
            copyOnWrite();
            instance.setReasonBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CmmSIPCallBlockNumberParam();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "id_",
                        "t_",
                        "phoneNumber_",
                        "ownerName_",
                        "reason_",
                };
                String info =
                        "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000" +
                                "\u0002\u1004\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<CmmSIPCallBlockNumberParam> parser = PARSER;
                if (parser == null) {
                    synchronized (CmmSIPCallBlockNumberParam.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<CmmSIPCallBlockNumberParam>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final CmmSIPCallBlockNumberParam DEFAULT_INSTANCE;
    static {
        CmmSIPCallBlockNumberParam defaultInstance = new CmmSIPCallBlockNumberParam();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                CmmSIPCallBlockNumberParam.class, defaultInstance);
    }

    public static CmmSIPCallBlockNumberParam getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPCallBlockNumberParam> PARSER;

    public static Parser<CmmSIPCallBlockNumberParam> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

public interface CmmSIPCallBlockNumberParamOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * optional string id = 1;
     */
    boolean hasId();
    /**
     * optional string id = 1;
     */
    String getId();
    /**
     * optional string id = 1;
     */
    ByteString
    getIdBytes();

    /**
     * optional int32 t = 2;
     */
    boolean hasT();
    /**
     * optional int32 t = 2;
     */
    int getT();

    /**
     * optional string phoneNumber = 3;
     */
    boolean hasPhoneNumber();
    /**
     * optional string phoneNumber = 3;
     */
    String getPhoneNumber();
    /**
     * optional string phoneNumber = 3;
     */
    ByteString
    getPhoneNumberBytes();

    /**
     * optional string ownerName = 4;
     */
    boolean hasOwnerName();
    /**
     * optional string ownerName = 4;
     */
    String getOwnerName();
    /**
     * optional string ownerName = 4;
     */
    ByteString
    getOwnerNameBytes();

    /**
     * optional string reason = 5;
     */
    boolean hasReason();
    /**
     * optional string reason = 5;
     */
    String getReason();
    /**
     * optional string reason = 5;
     */
    ByteString
    getReasonBytes();
}
  public interface CmmSIPCallBlockNumberParamListOrBuilder extends MessageLiteOrBuilder {

    public abstract List<CmmSIPCallBlockNumberParam> 
        getParamsList();
    public abstract CmmSIPCallBlockNumberParam getParams(int index);
    public abstract int getParamsCount();
  }

  public static final class CmmSIPCallBlockNumberParamList extends
      GeneratedMessageLite<
          CmmSIPCallBlockNumberParamList, CmmSIPCallBlockNumberParamList.Builder> implements
      CmmSIPCallBlockNumberParamListOrBuilder {
    private CmmSIPCallBlockNumberParamList() {
      params_ = emptyProtobufList();
    }
    public static final int PARAMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<CmmSIPCallBlockNumberParam> params_;
    @Override
    public final List<CmmSIPCallBlockNumberParam> getParamsList() {
      return params_;
    }
    public final List<? extends CmmSIPCallBlockNumberParamOrBuilder> 
        getParamsOrBuilderList() {
      return params_;
    }
    @Override
    public final int getParamsCount() {
      return params_.size();
    }
    @Override
    public final CmmSIPCallBlockNumberParam getParams(int index) {
      return params_.get(index);
    }
    public final CmmSIPCallBlockNumberParamOrBuilder getParamsOrBuilder(
        int index) {
      return params_.get(index);
    }
    private void ensureParamsIsMutable() {
      Internal.ProtobufList<CmmSIPCallBlockNumberParam> tmp = params_;
      if (!tmp.isModifiable()) {
        params_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setParams(
        int index, CmmSIPCallBlockNumberParam value) {
      value.getClass();
    ensureParamsIsMutable();
      params_.set(index, value);
    }
    private void addParams(CmmSIPCallBlockNumberParam value) {
      value.getClass();
    ensureParamsIsMutable();
      params_.add(value);
    }
    private void addParams(
        int index, CmmSIPCallBlockNumberParam value) {
      value.getClass();
    ensureParamsIsMutable();
      params_.add(index, value);
    }
    private void addAllParams(
        Iterable<? extends CmmSIPCallBlockNumberParam> values) {
      ensureParamsIsMutable();
      AbstractMessageLite.addAll(
          values, params_);
    }
    private void clearParams() {
      params_ = emptyProtobufList();
    }
    private void removeParams(int index) {
      ensureParamsIsMutable();
      params_.remove(index);
    }

    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParamList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallBlockNumberParamList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPCallBlockNumberParamList, Builder> implements
        CmmSIPCallBlockNumberParamListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public final List<CmmSIPCallBlockNumberParam> getParamsList() {
        return Collections.unmodifiableList(
            instance.getParamsList());
      }
      @Override
      public final int getParamsCount() {
        return instance.getParamsCount();
      }
      @Override
      public final CmmSIPCallBlockNumberParam getParams(int index) {
        return instance.getParams(index);
      }
      public final Builder setParams(
          int index, CmmSIPCallBlockNumberParam value) {
        copyOnWrite();
        instance.setParams(index, value);
        return this;
      }
      public final Builder setParams(
          int index, CmmSIPCallBlockNumberParam.Builder builderForValue) {
        copyOnWrite();
        instance.setParams(index, builderForValue.build());
        return this;
      }
      public final Builder addParams(CmmSIPCallBlockNumberParam value) {
        copyOnWrite();
        instance.addParams(value);
        return this;
      }
      public final Builder addParams(
          int index, CmmSIPCallBlockNumberParam value) {
        copyOnWrite();
        instance.addParams(index, value);
        return this;
      }
      public final Builder addParams(
          CmmSIPCallBlockNumberParam.Builder builderForValue) {
        copyOnWrite();
        instance.addParams(builderForValue.build());
        return this;
      }
      public final Builder addParams(
          int index, CmmSIPCallBlockNumberParam.Builder builderForValue) {
        copyOnWrite();
        instance.addParams(index, builderForValue.build());
        return this;
      }
      public final Builder addAllParams(
          Iterable<? extends CmmSIPCallBlockNumberParam> values) {
        copyOnWrite();
        instance.addAllParams(values);
        return this;
      }
      public final Builder clearParams() {
        copyOnWrite();
        instance.clearParams();
        return this;
      }
      public final Builder removeParams(int index) {
        copyOnWrite();
        instance.removeParams(index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPCallBlockNumberParamList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "params_",
              CmmSIPCallBlockNumberParam.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPCallBlockNumberParamList> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallBlockNumberParamList.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new DefaultInstanceBasedParser<CmmSIPCallBlockNumberParamList>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmSIPCallBlockNumberParamList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmSIPCallBlockNumberParamList();
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPCallBlockNumberParamList.class, DEFAULT_INSTANCE);
    }

    public static CmmSIPCallBlockNumberParamList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPCallBlockNumberParamList> PARSER;

    public static Parser<CmmSIPCallBlockNumberParamList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface CmmSIPCallUnblockNumberParamOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string id = 1;</code>
     * @return whether the id field is set.
     */
    boolean hasId();
    /**
     * <code>optional string id = 1;</code>
     * @return The id.
     */
    java.lang.String getId();
    /**
     * <code>optional string id = 1;</code>
     * @return The bytes for id.
     */
    us.google.protobuf.ByteString
        getIdBytes();

    /**
     * <code>optional int32 t = 2;</code>
     * @return whether the t field is set.
     */
    boolean hasT();
    /**
     * <code>optional int32 t = 2;</code>
     * @return The t.
     */
    int getT();

    /**
     * <code>optional string phone_number = 3;</code>
     * @return whether the phoneNumber field is set.
     */
    boolean hasPhoneNumber();
    /**
     * <code>optional string phone_number = 3;</code>
     * @return The phoneNumber.
     */
    java.lang.String getPhoneNumber();
    /**
     * <code>optional string phone_number = 3;</code>
     * @return The bytes for phoneNumber.
     */
    us.google.protobuf.ByteString
        getPhoneNumberBytes();

    /**
     * <code>optional string owner_name = 4;</code>
     * @return whether the ownerName field is set.
     */
    boolean hasOwnerName();
    /**
     * <code>optional string owner_name = 4;</code>
     * @return The ownerName.
     */
    java.lang.String getOwnerName();
    /**
     * <code>optional string owner_name = 4;</code>
     * @return The bytes for ownerName.
     */
    us.google.protobuf.ByteString
        getOwnerNameBytes();
  }
  public static final class CmmSIPCallUnblockNumberParam extends
      us.google.protobuf.GeneratedMessageLite<
          CmmSIPCallUnblockNumberParam, CmmSIPCallUnblockNumberParam.Builder> implements
      CmmSIPCallUnblockNumberParamOrBuilder {
    private CmmSIPCallUnblockNumberParam() {
      id_ = "";
      phoneNumber_ = "";
      ownerName_ = "";
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private java.lang.String id_;
    /**
     * <code>optional string id = 1;</code>
     * @return whether the id field is set.
     */
    @java.lang.Override
    public final boolean hasId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public final java.lang.String getId() {
      return id_;
    }
    /**
     * <code>optional string id = 1;</code>
     * @return The bytes for id.
     */
    @java.lang.Override
    public final us.google.protobuf.ByteString
        getIdBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>optional string id = 1;</code>
     * @param value The id to set.
     */
    private void setId(
        java.lang.String value) {
      value.getClass();
    bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void clearId() {
      bitField0_ &= ~0x00000001;
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>optional string id = 1;</code>
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int T_FIELD_NUMBER = 2;
    private int t_;
    /**
     * <code>optional int32 t = 2;</code>
     * @return whether the t field is set.
     */
    @java.lang.Override
    public final boolean hasT() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 t = 2;</code>
     * @return The t.
     */
    @java.lang.Override
    public final int getT() {
      return t_;
    }
    /**
     * <code>optional int32 t = 2;</code>
     * @param value The t to set.
     */
    private void setT(int value) {
      bitField0_ |= 0x00000002;
      t_ = value;
    }
    /**
     * <code>optional int32 t = 2;</code>
     */
    private void clearT() {
      bitField0_ &= ~0x00000002;
      t_ = 0;
    }

    public static final int PHONE_NUMBER_FIELD_NUMBER = 3;
    private java.lang.String phoneNumber_;
    /**
     * <code>optional string phone_number = 3;</code>
     * @return whether the phoneNumber field is set.
     */
    @java.lang.Override
    public final boolean hasPhoneNumber() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @return The phoneNumber.
     */
    @java.lang.Override
    public final java.lang.String getPhoneNumber() {
      return phoneNumber_;
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @return The bytes for phoneNumber.
     */
    @java.lang.Override
    public final us.google.protobuf.ByteString
        getPhoneNumberBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(phoneNumber_);
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @param value The phoneNumber to set.
     */
    private void setPhoneNumber(
        java.lang.String value) {
      value.getClass();
    bitField0_ |= 0x00000004;
      phoneNumber_ = value;
    }
    /**
     * <code>optional string phone_number = 3;</code>
     */
    private void clearPhoneNumber() {
      bitField0_ &= ~0x00000004;
      phoneNumber_ = getDefaultInstance().getPhoneNumber();
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @param value The bytes for phoneNumber to set.
     */
    private void setPhoneNumberBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      phoneNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int OWNER_NAME_FIELD_NUMBER = 4;
    private java.lang.String ownerName_;
    /**
     * <code>optional string owner_name = 4;</code>
     * @return whether the ownerName field is set.
     */
    @java.lang.Override
    public final boolean hasOwnerName() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string owner_name = 4;</code>
     * @return The ownerName.
     */
    @java.lang.Override
    public final java.lang.String getOwnerName() {
      return ownerName_;
    }
    /**
     * <code>optional string owner_name = 4;</code>
     * @return The bytes for ownerName.
     */
    @java.lang.Override
    public final us.google.protobuf.ByteString
        getOwnerNameBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(ownerName_);
    }
    /**
     * <code>optional string owner_name = 4;</code>
     * @param value The ownerName to set.
     */
    private void setOwnerName(
        java.lang.String value) {
      value.getClass();
    bitField0_ |= 0x00000008;
      ownerName_ = value;
    }
    /**
     * <code>optional string owner_name = 4;</code>
     */
    private void clearOwnerName() {
      bitField0_ &= ~0x00000008;
      ownerName_ = getDefaultInstance().getOwnerName();
    }
    /**
     * <code>optional string owner_name = 4;</code>
     * @param value The bytes for ownerName to set.
     */
    private void setOwnerNameBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ownerName_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static CmmSIPCallUnblockNumberParam parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallUnblockNumberParam parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallUnblockNumberParam parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallUnblockNumberParam parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallUnblockNumberParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          CmmSIPCallUnblockNumberParam, Builder> implements
        CmmSIPCallUnblockNumberParamOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string id = 1;</code>
       * @return whether the id field is set.
       */
      @java.lang.Override
      public final boolean hasId() {
        return instance.hasId();
      }
      /**
       * <code>optional string id = 1;</code>
       * @return The id.
       */
      @java.lang.Override
      public final java.lang.String getId() {
        return instance.getId();
      }
      /**
       * <code>optional string id = 1;</code>
       * @return The bytes for id.
       */
      @java.lang.Override
      public final us.google.protobuf.ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>optional string id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public final Builder setId(
          java.lang.String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>optional string id = 1;</code>
       * @return This builder for chaining.
       */
      public final Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>optional string id = 1;</code>
       * @param value The bytes for id to set.
       * @return This builder for chaining.
       */
      public final Builder setIdBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>optional int32 t = 2;</code>
       * @return whether the t field is set.
       */
      @java.lang.Override
      public final boolean hasT() {
        return instance.hasT();
      }
      /**
       * <code>optional int32 t = 2;</code>
       * @return The t.
       */
      @java.lang.Override
      public final int getT() {
        return instance.getT();
      }
      /**
       * <code>optional int32 t = 2;</code>
       * @param value The t to set.
       * @return This builder for chaining.
       */
      public final Builder setT(int value) {
        copyOnWrite();
        instance.setT(value);
        return this;
      }
      /**
       * <code>optional int32 t = 2;</code>
       * @return This builder for chaining.
       */
      public final Builder clearT() {
        copyOnWrite();
        instance.clearT();
        return this;
      }

      /**
       * <code>optional string phone_number = 3;</code>
       * @return whether the phoneNumber field is set.
       */
      @java.lang.Override
      public final boolean hasPhoneNumber() {
        return instance.hasPhoneNumber();
      }
      /**
       * <code>optional string phone_number = 3;</code>
       * @return The phoneNumber.
       */
      @java.lang.Override
      public final java.lang.String getPhoneNumber() {
        return instance.getPhoneNumber();
      }
      /**
       * <code>optional string phone_number = 3;</code>
       * @return The bytes for phoneNumber.
       */
      @java.lang.Override
      public final us.google.protobuf.ByteString
          getPhoneNumberBytes() {
        return instance.getPhoneNumberBytes();
      }
      /**
       * <code>optional string phone_number = 3;</code>
       * @param value The phoneNumber to set.
       * @return This builder for chaining.
       */
      public final Builder setPhoneNumber(
          java.lang.String value) {
        copyOnWrite();
        instance.setPhoneNumber(value);
        return this;
      }
      /**
       * <code>optional string phone_number = 3;</code>
       * @return This builder for chaining.
       */
      public final Builder clearPhoneNumber() {
        copyOnWrite();
        instance.clearPhoneNumber();
        return this;
      }
      /**
       * <code>optional string phone_number = 3;</code>
       * @param value The bytes for phoneNumber to set.
       * @return This builder for chaining.
       */
      public final Builder setPhoneNumberBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPhoneNumberBytes(value);
        return this;
      }

      /**
       * <code>optional string owner_name = 4;</code>
       * @return whether the ownerName field is set.
       */
      @java.lang.Override
      public final boolean hasOwnerName() {
        return instance.hasOwnerName();
      }
      /**
       * <code>optional string owner_name = 4;</code>
       * @return The ownerName.
       */
      @java.lang.Override
      public final java.lang.String getOwnerName() {
        return instance.getOwnerName();
      }
      /**
       * <code>optional string owner_name = 4;</code>
       * @return The bytes for ownerName.
       */
      @java.lang.Override
      public final us.google.protobuf.ByteString
          getOwnerNameBytes() {
        return instance.getOwnerNameBytes();
      }
      /**
       * <code>optional string owner_name = 4;</code>
       * @param value The ownerName to set.
       * @return This builder for chaining.
       */
      public final Builder setOwnerName(
          java.lang.String value) {
        copyOnWrite();
        instance.setOwnerName(value);
        return this;
      }
      /**
       * <code>optional string owner_name = 4;</code>
       * @return This builder for chaining.
       */
      public final Builder clearOwnerName() {
        copyOnWrite();
        instance.clearOwnerName();
        return this;
      }
      /**
       * <code>optional string owner_name = 4;</code>
       * @param value The bytes for ownerName to set.
       * @return This builder for chaining.
       */
      public final Builder setOwnerNameBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOwnerNameBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "id_",
              "t_",
              "phoneNumber_",
              "ownerName_",
            };
            java.lang.String info =
                "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1004\u0001\u0003\u1208\u0002\u0004\u1208\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam> parser = PARSER;
          if (parser == null) {
            synchronized (com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam DEFAULT_INSTANCE;
    static {
      CmmSIPCallUnblockNumberParam defaultInstance = new CmmSIPCallUnblockNumberParam();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CmmSIPCallUnblockNumberParam.class, defaultInstance);
    }

    public static com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<CmmSIPCallUnblockNumberParam> PARSER;

    public static us.google.protobuf.Parser<CmmSIPCallUnblockNumberParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  	  	
  	public interface CmmSIPCallUnblockNumberParamListOrBuilder extends
	      us.google.protobuf.MessageLiteOrBuilder {

      java.util.List<CmmSIPCallUnblockNumberParam>
	        getParamsList();
      CmmSIPCallUnblockNumberParam getParams(int index);
	    int getParamsCount();
	  }

	  public  static final class CmmSIPCallUnblockNumberParamList extends
	      us.google.protobuf.GeneratedMessageLite<
	          CmmSIPCallUnblockNumberParamList, CmmSIPCallUnblockNumberParamList.Builder> implements
	      CmmSIPCallUnblockNumberParamListOrBuilder {
	    private CmmSIPCallUnblockNumberParamList() {
	    	params_ = emptyProtobufList();
	    }
	    public static final int PARAMS_FIELD_NUMBER = 1;
	    private us.google.protobuf.Internal.ProtobufList<CmmSIPCallUnblockNumberParam> params_;
      @Override
      public java.util.List<CmmSIPCallUnblockNumberParam> getParamsList() {
	      return params_;
	    }
      public java.util.List<? extends CmmSIPCallUnblockNumberParamOrBuilder>
	        getParamsOrBuilderList() {
	      return params_;
	    }
      @Override
      public int getParamsCount() {
	      return params_.size();
	    }
      @Override
      public CmmSIPCallUnblockNumberParam getParams(int index) {
	      return params_.get(index);
	    }
      public CmmSIPCallUnblockNumberParamOrBuilder getParamsOrBuilder(
	        int index) {
	      return params_.get(index);
	    }
	    // Replaces the shared immutable list with a mutable copy before the first change.
	    private void ensureParamsIsMutable() {
	      us.google.protobuf.Internal.ProtobufList<CmmSIPCallUnblockNumberParam> tmp = params_;
	      if (!tmp.isModifiable()) {
	        params_ =
	            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
	      }
	    }
      private void setParams(
	        int index, CmmSIPCallUnblockNumberParam value) {
	      value.getClass();
	  ensureParamsIsMutable();
	      params_.set(index, value);
	    }
      private void addParams(CmmSIPCallUnblockNumberParam value) {
	      value.getClass();
	  ensureParamsIsMutable();
	      params_.add(value);
	    }
      private void addParams(
	        int index, CmmSIPCallUnblockNumberParam value) {
	      value.getClass();
	  ensureParamsIsMutable();
	      params_.add(index, value);
	    }
      private void addAllParams(
	        java.lang.Iterable<? extends CmmSIPCallUnblockNumberParam> values) {
	      ensureParamsIsMutable();
	      us.google.protobuf.AbstractMessageLite.addAll(
	          values, params_);
	    }
      private void clearParams() {
	      params_ = emptyProtobufList();
	    }
      private void removeParams(int index) {
	      ensureParamsIsMutable();
	      params_.remove(index);
	    }
	
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        java.nio.ByteBuffer data)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        java.nio.ByteBuffer data,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.ByteString data)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.ByteString data,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(byte[] data)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        byte[] data,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(java.io.InputStream input)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        java.io.InputStream input,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseDelimitedFrom(java.io.InputStream input)
	        throws java.io.IOException {
	      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseDelimitedFrom(
	        java.io.InputStream input,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.CodedInputStream input)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.CodedInputStream input,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	
	    public static Builder newBuilder() {
	      return (Builder) DEFAULT_INSTANCE.createBuilder();
	    }
	    public static Builder newBuilder(CmmSIPCallUnblockNumberParamList prototype) {
	      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	    }
	
	    public static final class Builder extends
	        us.google.protobuf.GeneratedMessageLite.Builder<
	          CmmSIPCallUnblockNumberParamList, Builder> implements
	        CmmSIPCallUnblockNumberParamListOrBuilder {
	      private Builder() {
	        super(DEFAULT_INSTANCE);
	      }
	
	
        @Override
        public java.util.List<CmmSIPCallUnblockNumberParam> getParamsList() {
	        return java.util.Collections.unmodifiableList(
	            instance.getParamsList());
	      }
        @Override
        public int getParamsCount() {
	        return instance.getParamsCount();
	      }
        @Override
        public CmmSIPCallUnblockNumberParam getParams(int index) {
	        return instance.getParams(index);
	      }
        public Builder setParams(
	          int index, CmmSIPCallUnblockNumberParam value) {
	        copyOnWrite();
	        instance.setParams(index, value);
	        return this;
	      }
        public Builder setParams(
	          int index, CmmSIPCallUnblockNumberParam.Builder builderForValue) {
	        copyOnWrite();
	        instance.setParams(index, builderForValue.build());
	        return this;
	      }
        public Builder addParams(CmmSIPCallUnblockNumberParam value) {
	        copyOnWrite();
	        instance.addParams(value);
	        return this;
	      }
        public Builder addParams(
	          int index, CmmSIPCallUnblockNumberParam value) {
	        copyOnWrite();
	        instance.addParams(index, value);
	        return this;
	      }
        public Builder addParams(
	          CmmSIPCallUnblockNumberParam.Builder builderForValue) {
	        copyOnWrite();
	        instance.addParams(builderForValue.build());
	        return this;
	      }
        public Builder addParams(
	          int index, CmmSIPCallUnblockNumberParam.Builder builderForValue) {
	        copyOnWrite();
	        instance.addParams(index, builderForValue.build());
	        return this;
	      }
        public Builder addAllParams(
	          java.lang.Iterable<? extends CmmSIPCallUnblockNumberParam> values) {
	        copyOnWrite();
	        instance.addAllParams(values);
	        return this;
	      }
        public Builder clearParams() {
	        copyOnWrite();
	        instance.clearParams();
	        return this;
	      }
        public Builder removeParams(int index) {
	        copyOnWrite();
	        instance.removeParams(index);
	        return this;
	      }
	    }
	    @Override
	    protected final Object dynamicMethod(
	        MethodToInvoke method,
	        Object arg0, Object arg1) {
	      switch (method) {
	        case NEW_MUTABLE_INSTANCE: {
	          return new CmmSIPCallUnblockNumberParamList();
	        }
	        case NEW_BUILDER: {
	          return new Builder();
	        }
	        case BUILD_MESSAGE_INFO: {
	            Object[] objects = new Object[] {
	              "params_",
	              CmmSIPCallUnblockNumberParam.class,
	            };
	            String info =
	                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
	            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
	        }
	        case GET_DEFAULT_INSTANCE: {
	          return DEFAULT_INSTANCE;
	        }
	        case GET_PARSER: {
	          Parser<CmmSIPCallUnblockNumberParamList> parser = PARSER;
	          if (parser == null) {
	            synchronized (CmmSIPCallUnblockNumberParamList.class) {
	              parser = PARSER;
	              if (parser == null) {
	                parser =
	                    new DefaultInstanceBasedParser<CmmSIPCallUnblockNumberParamList>(
	                        DEFAULT_INSTANCE);
	                PARSER = parser;
	              }
	            }
	          }
	          return parser;
	      }
	    case GET_MEMOIZED_IS_INITIALIZED: {
	        return (byte) 1;
	    }
	    case SET_MEMOIZED_IS_INITIALIZED: {
	      return null;
	    }
	  }
	  throw new UnsupportedOperationException();
	}
	
	
	    private static final CmmSIPCallUnblockNumberParamList DEFAULT_INSTANCE;
	    static {
	      CmmSIPCallUnblockNumberParamList defaultInstance = new CmmSIPCallUnblockNumberParamList();
	      DEFAULT_INSTANCE = defaultInstance;
	      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
	        CmmSIPCallUnblockNumberParamList.class, defaultInstance);
	    }
	
	    public static CmmSIPCallUnblockNumberParamList getDefaultInstance() {
	      return DEFAULT_INSTANCE;
	    }
	
	    private static volatile Parser<CmmSIPCallUnblockNumberParamList> PARSER;
	
	    public static Parser<CmmSIPCallUnblockNumberParamList> parser() {
	      return DEFAULT_INSTANCE.getParserForType();
	    }
	  }

  public interface CmmCallTransferDataProtoOrBuilder extends MessageLiteOrBuilder {
    boolean hasCallId();

    String getCallId();

    ByteString getCallIdBytes();

    boolean hasPeerUri();

    String getPeerUri();

    ByteString getPeerUriBytes();

    boolean hasPeerName();

    String getPeerName();

    ByteString getPeerNameBytes();

    boolean hasTransferType();

    int getTransferType();

    boolean hasNumberType();

    int getNumberType();
  }

  public static final class CmmCallTransferDataProto extends
      GeneratedMessageLite<
          CmmCallTransferDataProto, CmmCallTransferDataProto.Builder> implements
      CmmCallTransferDataProtoOrBuilder {
    private CmmCallTransferDataProto() {
      callId_ = "";
      peerUri_ = "";
      peerName_ = "";
    }
    private int bitField0_;
    public static final int CALL_ID_FIELD_NUMBER = 1;
    private String callId_;
    /**
     * <code>string call_id = 1;</code>
     * @return Whether the callId field is set.
     */
    @Override
    public final boolean hasCallId() {
          return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>string call_id = 1;</code>
     * @return The callId.
     */
    @Override
    public final String getCallId() {
      return callId_;
    }
    /**
     * <code>string call_id = 1;</code>
     * @return The bytes for callId.
     */
    @Override
    public final ByteString
        getCallIdBytes() {
      return ByteString.copyFromUtf8(callId_);
    }
    /**
     * <code>string call_id = 1;</code>
     * @param value The callId to set.
     */
    private void setCallId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      callId_ = value;
    }
    /**
     * <code>string call_id = 1;</code>
     */
    private void clearCallId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      callId_ = getDefaultInstance().getCallId();
    }
    /**
     * <code>string call_id = 1;</code>
     * @param value The bytes for callId to set.
     */
    private void setCallIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      callId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int PEER_URI_FIELD_NUMBER = 2;
    private String peerUri_;
    /**
     * <code>string peer_uri = 2;</code>
     * @return Whether the peerUri field is set.
     */
    @Override
    public final boolean hasPeerUri() {
          return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>string peer_uri = 2;</code>
     * @return The peerUri.
     */
    @Override
    public final String getPeerUri() {
      return peerUri_;
    }
    /**
     * <code>string peer_uri = 2;</code>
     * @return The bytes for peerUri.
     */
    @Override
    public final ByteString
        getPeerUriBytes() {
      return ByteString.copyFromUtf8(peerUri_);
    }
    /**
     * <code>string peer_uri = 2;</code>
     * @param value The peerUri to set.
     */
    private void setPeerUri(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      peerUri_ = value;
    }
    /**
     * <code>string peer_uri = 2;</code>
     */
    private void clearPeerUri() {
      bitField0_ = (bitField0_ & ~0x00000002);
      peerUri_ = getDefaultInstance().getPeerUri();
    }
    /**
     * <code>string peer_uri = 2;</code>
     * @param value The bytes for peerUri to set.
     */
    private void setPeerUriBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      peerUri_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int PEER_NAME_FIELD_NUMBER = 3;
    private String peerName_;
    /**
     * <code>string peer_name = 3;</code>
     * @return Whether the peerName field is set.
     */
    @Override
    public final boolean hasPeerName() {
          return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>string peer_name = 3;</code>
     * @return The peerName.
     */
    @Override
    public final String getPeerName() {
      return peerName_;
    }
    /**
     * <code>string peer_name = 3;</code>
     * @return The bytes for peerName.
     */
    @Override
    public final ByteString
        getPeerNameBytes() {
      return ByteString.copyFromUtf8(peerName_);
    }
    /**
     * <code>string peer_name = 3;</code>
     * @param value The peerName to set.
     */
    private void setPeerName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      peerName_ = value;
    }
    /**
     * <code>string peer_name = 3;</code>
     */
    private void clearPeerName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      peerName_ = getDefaultInstance().getPeerName();
    }
    /**
     * <code>string peer_name = 3;</code>
     * @param value The bytes for peerName to set.
     */
    private void setPeerNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      peerName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int TRANSFER_TYPE_FIELD_NUMBER = 4;
    private int transferType_;
    /**
     * <code>int32 transfer_type = 4;</code>
     * @return Whether the transferType field is set.
     */
    @Override
    public final boolean hasTransferType() {
          return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>int32 transfer_type = 4;</code>
     * @return The transferType.
     */
    @Override
    public final int getTransferType() {
      return transferType_;
    }
    /**
     * <code>int32 transfer_type = 4;</code>
     * @param value The transferType to set.
     */
    private void setTransferType(int value) {
      bitField0_ |= 0x00000008;
      transferType_ = value;
    }
    /**
     * <code>int32 transfer_type = 4;</code>
     */
    private void clearTransferType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      transferType_ = 0;
    }

    public static final int NUMBER_TYPE_FIELD_NUMBER = 5;
    private int numberType_;
    /**
     * <code>int32 number_type = 5;</code>
     * @return Whether the numberType field is set.
     */
    @Override
    public final boolean hasNumberType() {
          return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>int32 number_type = 5;</code>
     * @return The numberType.
     */
    @Override
    public final int getNumberType() {
      return numberType_;
    }
    /**
     * <code>int32 number_type = 5;</code>
     * @param value The numberType to set.
     */
    private void setNumberType(int value) {
      bitField0_ |= 0x00000010;
      numberType_ = value;
    }
    /**
     * <code>int32 number_type = 5;</code>
     */
    private void clearNumberType() {
      bitField0_ = (bitField0_ & ~0x00000010);
      numberType_ = 0;
    }

    public static CmmCallTransferDataProto parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmCallTransferDataProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmCallTransferDataProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmCallTransferDataProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmCallTransferDataProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmCallTransferDataProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmCallTransferDataProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmCallTransferDataProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmCallTransferDataProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmCallTransferDataProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmCallTransferDataProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmCallTransferDataProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmCallTransferDataProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code CmmCallTransferDataProto}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmCallTransferDataProto, Builder> implements
        CmmCallTransferDataProtoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmCallTransferDataProto.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string call_id = 1;</code>
       * @return Whether the callId field is set.
       */
      @Override
      public final boolean hasCallId() {
        return instance.hasCallId();
      }
      /**
       * <code>string call_id = 1;</code>
       * @return The callId.
       */
      @Override
      public final String getCallId() {
        return instance.getCallId();
      }
      /**
       * <code>string call_id = 1;</code>
       * @return The bytes for callId.
       */
      @Override
      public final ByteString
          getCallIdBytes() {
        return instance.getCallIdBytes();
      }
      /**
       * <code>string call_id = 1;</code>
       * @param value The callId to set.
       * @return This builder for chaining.
       */
      public final Builder setCallId(
          String value) {
        copyOnWrite();
        instance.setCallId(value);
        return this;
      }
      /**
       * <code>string call_id = 1;</code>
       * @return This builder for chaining.
       */
      public final Builder clearCallId() {
        copyOnWrite();
        instance.clearCallId();
        return this;
      }
      /**
       * <code>string call_id = 1;</code>
       * @param value The bytes for callId to set.
       * @return This builder for chaining.
       */
      public final Builder setCallIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCallIdBytes(value);
        return this;
      }

      /**
       * <code>string peer_uri = 2;</code>
       * @return Whether the peerUri field is set.
       */
      @Override
      public final boolean hasPeerUri() {
        return instance.hasPeerUri();
      }
      /**
       * <code>string peer_uri = 2;</code>
       * @return The peerUri.
       */
      @Override
      public final String getPeerUri() {
        return instance.getPeerUri();
      }
      /**
       * <code>string peer_uri = 2;</code>
       * @return The bytes for peerUri.
       */
      @Override
      public final ByteString
          getPeerUriBytes() {
        return instance.getPeerUriBytes();
      }
      /**
       * <code>string peer_uri = 2;</code>
       * @param value The peerUri to set.
       * @return This builder for chaining.
       */
      public final Builder setPeerUri(
          String value) {
        copyOnWrite();
        instance.setPeerUri(value);
        return this;
      }
      /**
       * <code>string peer_uri = 2;</code>
       * @return This builder for chaining.
       */
      public final Builder clearPeerUri() {
        copyOnWrite();
        instance.clearPeerUri();
        return this;
      }
      /**
       * <code>string peer_uri = 2;</code>
       * @param value The bytes for peerUri to set.
       * @return This builder for chaining.
       */
      public final Builder setPeerUriBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPeerUriBytes(value);
        return this;
      }

      /**
       * <code>string peer_name = 3;</code>
       * @return Whether the peerName field is set.
       */
      @Override
      public final boolean hasPeerName() {
        return instance.hasPeerName();
      }
      /**
       * <code>string peer_name = 3;</code>
       * @return The peerName.
       */
      @Override
      public final String getPeerName() {
        return instance.getPeerName();
      }
      /**
       * <code>string peer_name = 3;</code>
       * @return The bytes for peerName.
       */
      @Override
      public final ByteString
          getPeerNameBytes() {
        return instance.getPeerNameBytes();
      }
      /**
       * <code>string peer_name = 3;</code>
       * @param value The peerName to set.
       * @return This builder for chaining.
       */
      public final Builder setPeerName(
          String value) {
        copyOnWrite();
        instance.setPeerName(value);
        return this;
      }
      /**
       * <code>string peer_name = 3;</code>
       * @return This builder for chaining.
       */
      public final Builder clearPeerName() {
        copyOnWrite();
        instance.clearPeerName();
        return this;
      }
      /**
       * <code>string peer_name = 3;</code>
       * @param value The bytes for peerName to set.
       * @return This builder for chaining.
       */
      public final Builder setPeerNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPeerNameBytes(value);
        return this;
      }

      /**
       * <code>int32 transfer_type = 4;</code>
       * @return Whether the transferType field is set.
       */
      @Override
      public final boolean hasTransferType() {
        return instance.hasTransferType();
      }
      /**
       * <code>int32 transfer_type = 4;</code>
       * @return The transferType.
       */
      @Override
      public final int getTransferType() {
        return instance.getTransferType();
      }
      /**
       * <code>int32 transfer_type = 4;</code>
       * @param value The transferType to set.
       * @return This builder for chaining.
       */
      public final Builder setTransferType(int value) {
        copyOnWrite();
        instance.setTransferType(value);
        return this;
      }
      /**
       * <code>int32 transfer_type = 4;</code>
       * @return This builder for chaining.
       */
      public final Builder clearTransferType() {
        copyOnWrite();
        instance.clearTransferType();
        return this;
      }

      /**
       * <code>int32 number_type = 5;</code>
       * @return Whether the numberType field is set.
       */
      @Override
      public final boolean hasNumberType() {
        return instance.hasNumberType();
      }
      /**
       * <code>int32 number_type = 5;</code>
       * @return The numberType.
       */
      @Override
      public final int getNumberType() {
        return instance.getNumberType();
      }
      /**
       * <code>int32 number_type = 5;</code>
       * @param value The numberType to set.
       * @return This builder for chaining.
       */
      public final Builder setNumberType(int value) {
        copyOnWrite();
        instance.setNumberType(value);
        return this;
      }
      /**
       * <code>int32 number_type = 5;</code>
       * @return This builder for chaining.
       */
      public final Builder clearNumberType() {
        copyOnWrite();
        instance.clearNumberType();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmCallTransferDataProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "callId_",
              "peerUri_",
              "peerName_",
              "transferType_",
              "numberType_",
            };
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1004\u0003\u0005\u1004\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmCallTransferDataProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmCallTransferDataProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CmmCallTransferDataProto>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmCallTransferDataProto DEFAULT_INSTANCE;
    static {
      CmmCallTransferDataProto defaultInstance = new CmmCallTransferDataProto();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CmmCallTransferDataProto.class, defaultInstance);
    }

    public static CmmCallTransferDataProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmCallTransferDataProto> PARSER;

    public static Parser<CmmCallTransferDataProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public interface CmmPBXCallQueueConfigOrBuilder extends MessageLiteOrBuilder {
        boolean hasUserCallQueueId();

        String getUserCallQueueId();

        ByteString getUserCallQueueIdBytes();

        boolean hasCallQueueName();

        String getCallQueueName();

        ByteString getCallQueueNameBytes();

        boolean hasEnable();

        boolean getEnable();
    }

    public static final class CmmPBXCallQueueConfig extends GeneratedMessageLite<CmmPBXCallQueueConfig, CmmPBXCallQueueConfig.Builder> implements
            CmmPBXCallQueueConfigOrBuilder {
        private CmmPBXCallQueueConfig() {
        }

        private int bitField0_;
        public static final int USER_CALL_QUEUE_ID_FIELD_NUMBER = 1;
        private String userCallQueueId_ = "";

        public static final int CALL_QUEUE_NAME_FIELD_NUMBER = 2;
        private String callQueueName_ = "";

        public static final int ENABLE_FIELD_NUMBER = 3;
        private boolean enable_;

        public final boolean hasUserCallQueueId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public final String getUserCallQueueId() {
            return userCallQueueId_;
        }

        public final ByteString getUserCallQueueIdBytes() {
            return ByteString.copyFromUtf8(userCallQueueId_);
        }

        private void setUserCallQueueId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            userCallQueueId_ = value;
        }

        private void clearUserCallQueueId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            userCallQueueId_ = getDefaultInstance().getUserCallQueueId();
        }

        private void setUserCallQueueIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            userCallQueueId_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public final boolean hasCallQueueName() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        public final String getCallQueueName() {
            return callQueueName_;
        }

        public final ByteString getCallQueueNameBytes() {
            return ByteString.copyFromUtf8(callQueueName_);
        }

        private void setCallQueueName(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            callQueueName_ = value;
        }

        private void clearCallQueueName() {
            bitField0_ = (bitField0_ & ~0x00000002);
            callQueueName_ = getDefaultInstance().getCallQueueName();
        }

        private void setCallQueueNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            callQueueName_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public final boolean hasEnable() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        public final boolean getEnable() {
            return enable_;
        }

        private void setEnable(boolean value) {
            bitField0_ |= 0x00000004;
            enable_ = value;
        }

        private void clearEnable() {
            bitField0_ = (bitField0_ & ~0x00000004);
            enable_ = false;
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmPBXCallQueueConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmPBXCallQueueConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmPBXCallQueueConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmPBXCallQueueConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmPBXCallQueueConfig prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<CmmPBXCallQueueConfig, Builder>
                implements CmmPBXCallQueueConfigOrBuilder {
            // Construct using PhoneProtos.CmmPBXCallQueueConfig.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public final boolean hasUserCallQueueId() {
                return instance.hasUserCallQueueId();
            }

            public final String getUserCallQueueId() {
                return instance.getUserCallQueueId();
            }

            public final ByteString getUserCallQueueIdBytes() {
                return instance.getUserCallQueueIdBytes();
            }

            public final Builder setUserCallQueueId(
                    String value) {
                copyOnWrite();
                instance.setUserCallQueueId(value);
                return this;
            }

            public final Builder clearUserCallQueueId() {
                copyOnWrite();
                instance.clearUserCallQueueId();
                return this;
            }

            public final Builder setUserCallQueueIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserCallQueueIdBytes(value);
                return this;
            }

            public final boolean hasCallQueueName() {
                return instance.hasCallQueueName();
            }

            public final String getCallQueueName() {
                return instance.getCallQueueName();
            }

            public final ByteString getCallQueueNameBytes() {
                return instance.getCallQueueNameBytes();
            }

            public final Builder setCallQueueName(
                    String value) {
                copyOnWrite();
                instance.setCallQueueName(value);
                return this;
            }

            public final Builder clearCallQueueName() {
                copyOnWrite();
                instance.clearCallQueueName();
                return this;
            }

            public final Builder setCallQueueNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCallQueueNameBytes(value);
                return this;
            }

            public final boolean hasEnable() {
                return instance.hasEnable();
            }

            public final boolean getEnable() {
                return instance.getEnable();
            }

            public final Builder setEnable(boolean value) {
                copyOnWrite();
                instance.setEnable(value);
                return this;
            }

            public final Builder clearEnable() {
                copyOnWrite();
                instance.clearEnable();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CmmPBXCallQueueConfig();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "userCallQueueId_",
                            "callQueueName_",
                            "enable_",};
                    String info =
                            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208" +
                                    "\u0001\u0003\u1007\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CmmPBXCallQueueConfig> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmPBXCallQueueConfig.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        private static final CmmPBXCallQueueConfig DEFAULT_INSTANCE;

        static {
            CmmPBXCallQueueConfig defaultInstance = new CmmPBXCallQueueConfig();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(CmmPBXCallQueueConfig.class, defaultInstance);
        }

        public static CmmPBXCallQueueConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CmmPBXCallQueueConfig> PARSER;

        public static Parser<CmmPBXCallQueueConfig> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  public interface CmmSIPCallWarmTransferInfoProtoOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    boolean hasRelatedCallid();

    java.lang.String getRelatedCallid();

    us.google.protobuf.ByteString
        getRelatedCallidBytes();

    boolean hasIsInitiator();

    boolean getIsInitiator();
  }

  public static final class CmmSIPCallWarmTransferInfoProto extends
      us.google.protobuf.GeneratedMessageLite<
          CmmSIPCallWarmTransferInfoProto, CmmSIPCallWarmTransferInfoProto.Builder> implements
      CmmSIPCallWarmTransferInfoProtoOrBuilder {
    private CmmSIPCallWarmTransferInfoProto() {
      relatedCallid_ = "";
    }
    private int bitField0_;
    public static final int RELATED_CALLID_FIELD_NUMBER = 1;
    private java.lang.String relatedCallid_;

    @java.lang.Override
    public boolean hasRelatedCallid() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @java.lang.Override
    public java.lang.String getRelatedCallid() {
      return relatedCallid_;
    }

    @java.lang.Override
    public us.google.protobuf.ByteString
        getRelatedCallidBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(relatedCallid_);
    }

    private void setRelatedCallid(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      relatedCallid_ = value;
    }

    private void clearRelatedCallid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      relatedCallid_ = getDefaultInstance().getRelatedCallid();
    }

    private void setRelatedCallidBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      relatedCallid_ = value.toStringUtf8();
          bitField0_ |= 0x00000001;
    }

    public static final int IS_INITIATOR_FIELD_NUMBER = 2;
    private boolean isInitiator_;

    @java.lang.Override
    public boolean hasIsInitiator() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @java.lang.Override
    public boolean getIsInitiator() {
      return isInitiator_;
    }

    private void setIsInitiator(boolean value) {
      bitField0_ |= 0x00000002;
      isInitiator_ = value;
    }

    private void clearIsInitiator() {
      bitField0_ = (bitField0_ & ~0x00000002);
      isInitiator_ = false;
    }

    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallWarmTransferInfoProto parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallWarmTransferInfoProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          CmmSIPCallWarmTransferInfoProto, Builder> implements
        CmmSIPCallWarmTransferInfoProtoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasRelatedCallid() {
        return instance.hasRelatedCallid();
      }

      @java.lang.Override
      public java.lang.String getRelatedCallid() {
        return instance.getRelatedCallid();
      }

      @java.lang.Override
      public us.google.protobuf.ByteString
          getRelatedCallidBytes() {
        return instance.getRelatedCallidBytes();
      }

      public Builder setRelatedCallid(
          java.lang.String value) {
        copyOnWrite();
        instance.setRelatedCallid(value);
        return this;
      }

      public Builder clearRelatedCallid() {
        copyOnWrite();
        instance.clearRelatedCallid();
        return this;
      }

      public Builder setRelatedCallidBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRelatedCallidBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasIsInitiator() {
        return instance.hasIsInitiator();
      }

      @java.lang.Override
      public boolean getIsInitiator() {
        return instance.getIsInitiator();
      }

      public Builder setIsInitiator(boolean value) {
        copyOnWrite();
        instance.setIsInitiator(value);
        return this;
      }

      public Builder clearIsInitiator() {
        copyOnWrite();
        instance.clearIsInitiator();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPCallWarmTransferInfoProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "relatedCallid_",
              "isInitiator_",
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1007\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<CmmSIPCallWarmTransferInfoProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallWarmTransferInfoProto.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmSIPCallWarmTransferInfoProto DEFAULT_INSTANCE;
    static {
      CmmSIPCallWarmTransferInfoProto defaultInstance = new CmmSIPCallWarmTransferInfoProto();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CmmSIPCallWarmTransferInfoProto.class, defaultInstance);
    }

    public static CmmSIPCallWarmTransferInfoProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<CmmSIPCallWarmTransferInfoProto> PARSER;

    public static us.google.protobuf.Parser<CmmSIPCallWarmTransferInfoProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmPBXCallQueueConfigListOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> 
        getCallQueueConfigsList();

    com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig getCallQueueConfigs(int index);

    int getCallQueueConfigsCount();
  }

  public static final class CmmPBXCallQueueConfigList extends
      us.google.protobuf.GeneratedMessageLite<
          CmmPBXCallQueueConfigList, CmmPBXCallQueueConfigList.Builder> implements
      CmmPBXCallQueueConfigListOrBuilder {
    private CmmPBXCallQueueConfigList() {
      callQueueConfigs_ = emptyProtobufList();
    }
    public static final int CALLQUEUECONFIGS_FIELD_NUMBER = 1;
    private us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> callQueueConfigs_;

    @java.lang.Override
    public java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigsList() {
      return callQueueConfigs_;
    }

    public java.util.List<? extends com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfigOrBuilder> 
        getCallQueueConfigsOrBuilderList() {
      return callQueueConfigs_;
    }

    @java.lang.Override
    public int getCallQueueConfigsCount() {
      return callQueueConfigs_.size();
    }

    @java.lang.Override
    public com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig getCallQueueConfigs(int index) {
      return callQueueConfigs_.get(index);
    }

    public com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfigOrBuilder getCallQueueConfigsOrBuilder(
        int index) {
      return callQueueConfigs_.get(index);
    }
    private void ensureCallQueueConfigsIsMutable() {
      us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> tmp = callQueueConfigs_;
      if (!tmp.isModifiable()) {
        callQueueConfigs_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setCallQueueConfigs(
        int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
      value.getClass();
  ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.set(index, value);
    }

    private void addCallQueueConfigs(com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
      value.getClass();
  ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.add(value);
    }

    private void addCallQueueConfigs(
        int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
      value.getClass();
  ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.add(index, value);
    }

    private void addAllCallQueueConfigs(
        java.lang.Iterable<? extends com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> values) {
      ensureCallQueueConfigsIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, callQueueConfigs_);
    }

    private void clearCallQueueConfigs() {
      callQueueConfigs_ = emptyProtobufList();
    }

    private void removeCallQueueConfigs(int index) {
      ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.remove(index);
    }

    public static CmmPBXCallQueueConfigList parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmPBXCallQueueConfigList parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmPBXCallQueueConfigList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          CmmPBXCallQueueConfigList, Builder> implements
        CmmPBXCallQueueConfigListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigsList() {
        return java.util.Collections.unmodifiableList(
            instance.getCallQueueConfigsList());
      }

      @java.lang.Override
      public int getCallQueueConfigsCount() {
        return instance.getCallQueueConfigsCount();
      }

      @java.lang.Override
      public com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig getCallQueueConfigs(int index) {
        return instance.getCallQueueConfigs(index);
      }

      public Builder setCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
        copyOnWrite();
        instance.setCallQueueConfigs(index, value);
        return this;
      }

      public Builder setCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.Builder builderForValue) {
        copyOnWrite();
        instance.setCallQueueConfigs(index,
            (com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig) builderForValue.build());
        return this;
      }

      public Builder addCallQueueConfigs(com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
        copyOnWrite();
        instance.addCallQueueConfigs(value);
        return this;
      }

      public Builder addCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
        copyOnWrite();
        instance.addCallQueueConfigs(index, value);
        return this;
      }

      public Builder addCallQueueConfigs(
          com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.Builder builderForValue) {
        copyOnWrite();
        instance.addCallQueueConfigs(
            (com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig) builderForValue.build());
        return this;
      }

      public Builder addCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.Builder builderForValue) {
        copyOnWrite();
        instance.addCallQueueConfigs(index,
            (com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig) builderForValue.build());
        return this;
      }

      public Builder addAllCallQueueConfigs(
          java.lang.Iterable<? extends com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> values) {
        copyOnWrite();
        instance.addAllCallQueueConfigs(values);
        return this;
      }

      public Builder clearCallQueueConfigs() {
        copyOnWrite();
        instance.clearCallQueueConfigs();
        return this;
      }

      public Builder removeCallQueueConfigs(int index) {
        copyOnWrite();
        instance.removeCallQueueConfigs(index);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmPBXCallQueueConfigList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "callQueueConfigs_",
              com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<CmmPBXCallQueueConfigList> parser = PARSER;
          if (parser == null) {
            synchronized (CmmPBXCallQueueConfigList.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final CmmPBXCallQueueConfigList DEFAULT_INSTANCE;
    static {
      CmmPBXCallQueueConfigList defaultInstance = new CmmPBXCallQueueConfigList();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CmmPBXCallQueueConfigList.class, defaultInstance);
    }

    public static CmmPBXCallQueueConfigList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<CmmPBXCallQueueConfigList> PARSER;

    public static us.google.protobuf.Parser<CmmPBXCallQueueConfigList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public static final class SessionDraft extends
            GeneratedMessageLite<SessionDraft, SessionDraft.Builder> implements
            SessionDraftOrBuilder {
        private SessionDraft() {
            text_ = "";
            fileList_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int TEXT_FIELD_NUMBER = 1;
        private String text_;
        /**
         * <code>optional string text = 1;</code>
         *
         * @return Whether the text field is set.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <code>optional string text = 1;</code>
         *
         * @return The text.
         */
        @Override
        public String getText() {
            return text_;
        }


        /**
         * <code>optional string text = 1;</code>
         *
         * @return The bytes for text.
         */
        @Override
        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(text_);
        }

        /**
         * <code>optional string text = 1;</code>
         *
         * @param value The text to set.
         */
        private void setText(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            text_ = value;
        }

        /**
         * <code>optional string text = 1;</code>
         */
        private void clearText() {
            bitField0_ = (bitField0_ & ~0x00000001);
            text_ = getDefaultInstance().getText();
        }

        /**
         * <code>optional string text = 1;</code>
         *
         * @param value The bytes for text to set.
         */
        private void setTextBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            text_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int FILE_LIST_FIELD_NUMBER = 2;
        private Internal.ProtobufList<String> fileList_;
        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @return A list containing the fileList.
         */
        @Override
        public List<String> getFileListList() {
            return fileList_;
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @return The count of fileList.
         */
        @Override
        public int getFileListCount() {
            return fileList_.size();
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param index The index of the element to return.
         * @return The fileList at the given index.
         */
        @Override
        public String getFileList(int index) {
            return fileList_.get(index);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the fileList at the given index.
         */
        @Override
        public ByteString getFileListBytes(int index) {
            return ByteString.copyFromUtf8(fileList_.get(index));
        }

        private void ensureFileListIsMutable() {
            Internal.ProtobufList<String> tmp = fileList_;
            if (!tmp.isModifiable()) {
                fileList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param index The index to set the value at.
         * @param value The fileList to set.
         */
        private void setFileList(
                int index, String value) {
            value.getClass();
            ensureFileListIsMutable();
            fileList_.set(index, value);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param value The fileList to add.
         */
        private void addFileList(
                String value) {
            value.getClass();
            ensureFileListIsMutable();
            fileList_.add(value);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param values The fileList to add.
         */
        private void addAllFileList(
                Iterable<String> values) {
            ensureFileListIsMutable();
            AbstractMessageLite.addAll(
                    values, fileList_);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         */
        private void clearFileList() {
            fileList_ = emptyProtobufList();
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param value The bytes of the fileList to add.
         */
        private void addFileListBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            ensureFileListIsMutable();
            fileList_.add(value.toStringUtf8());
        }

        public static SessionDraft parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SessionDraft parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SessionDraft parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SessionDraft parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SessionDraft parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SessionDraft parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SessionDraft parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SessionDraft parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SessionDraft parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SessionDraft parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SessionDraft parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SessionDraft parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SessionDraft prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SessionDraft, Builder> implements
                SessionDraftOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return Whether the text field is set.
             */
            @Override
            public boolean hasText() {
                return instance.hasText();
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return The text.
             */
            @Override
            public String getText() {
                return instance.getText();
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return The bytes for text.
             */
            @Override
            public ByteString getTextBytes() {
                return instance.getTextBytes();
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @param value The text to set.
             * @return This builder for chaining.
             */
            public Builder setText(
                    String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearText() {
                copyOnWrite();
                instance.clearText();
                return this;
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @param value The bytes for text to set.
             * @return This builder for chaining.
             */
            public Builder setTextBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTextBytes(value);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @return A list containing the fileList.
             */
            @Override
            public List<String>
            getFileListList() {
                return Collections.unmodifiableList(
                        instance.getFileListList());
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @return The count of fileList.
             */
            @Override
            public int getFileListCount() {
                return instance.getFileListCount();
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param index The index of the element to return.
             * @return The fileList at the given index.
             */
            @Override
            public String getFileList(int index) {
                return instance.getFileList(index);
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param index The index of the value to return.
             * @return The bytes of the fileList at the given index.
             */
            @Override
            public ByteString getFileListBytes(int index) {
                return instance.getFileListBytes(index);
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param index The index to set the value at.
             * @param value The fileList to set.
             * @return This builder for chaining.
             */
            public Builder setFileList(
                    int index, String value) {
                copyOnWrite();
                instance.setFileList(index, value);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param value The fileList to add.
             * @return This builder for chaining.
             */
            public Builder addFileList(
                    String value) {
                copyOnWrite();
                instance.addFileList(value);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param values The fileList to add.
             * @return This builder for chaining.
             */
            public Builder addAllFileList(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllFileList(values);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearFileList() {
                copyOnWrite();
                instance.clearFileList();
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param value The bytes of the fileList to add.
             * @return This builder for chaining.
             */
            public Builder addFileListBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addFileListBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SessionDraft();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "text_",
                            "fileList_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1208\u0000" +
                                    "\u0002\u021a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<SessionDraft> parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionDraft.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<SessionDraft>(
                                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final SessionDraft DEFAULT_INSTANCE;

        static {
            SessionDraft defaultInstance = new SessionDraft();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SessionDraft.class, defaultInstance);
        }

        public static SessionDraft getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<SessionDraft> PARSER;

        public static Parser<SessionDraft> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SessionDraftOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasText();

        String getText();

        ByteString
        getTextBytes();

        List<String>
        getFileListList();

        int getFileListCount();

        String getFileList(int index);

        ByteString
        getFileListBytes(int index);
    }

    public interface SipCallSLALineInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasCountryCode();

        String getCountryCode();

        ByteString
        getCountryCodeBytes();

        boolean hasCountryName();

        String getCountryName();

        ByteString
        getCountryNameBytes();

        boolean hasAreaCode();

        String getAreaCode();

        ByteString
        getAreaCodeBytes();

        boolean hasPrivilleges();

        long getPrivilleges();

        boolean hasNumber();

        String getNumber();

        ByteString
        getNumberBytes();

        boolean hasUserName();

        String getUserName();

        ByteString
        getUserNameBytes();

        boolean hasDomain();

        String getDomain();

        ByteString
        getDomainBytes();

        boolean hasPassword();

        String getPassword();

        ByteString
        getPasswordBytes();

        boolean hasAuthoriztionName();

        String getAuthoriztionName();

        ByteString
        getAuthoriztionNameBytes();

        boolean hasRegisterServer();

        String getRegisterServer();

        ByteString
        getRegisterServerBytes();

        boolean hasLineId();

        String getLineId();

        ByteString
        getLineIdBytes();

        boolean hasProxyServer();

        String getProxyServer();

        ByteString
        getProxyServerBytes();

        boolean hasRegistrationExpiry();

        int getRegistrationExpiry();
    }

    public interface SipPhoneIntegrationOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasUserName();

        String getUserName();

        ByteString
        getUserNameBytes();

        boolean hasDomain();

        String getDomain();

        ByteString
        getDomainBytes();

        boolean hasPassword();

        String getPassword();

        ByteString
        getPasswordBytes();

        boolean hasAuthoriztionName();

        String getAuthoriztionName();

        ByteString
        getAuthoriztionNameBytes();

        boolean hasRegisterServer();

        String getRegisterServer();

        ByteString
        getRegisterServerBytes();

        boolean hasProxyServer();

        String getProxyServer();

        ByteString
        getProxyServerBytes();

        boolean hasProtocol();

        int getProtocol();

        boolean hasRegistrationExpiry();

        int getRegistrationExpiry();

        boolean hasStatus();

        int getStatus();

        boolean hasErrorCode();

        int getErrorCode();

        boolean hasErrorString();

        String getErrorString();

        ByteString
        getErrorStringBytes();

        boolean hasVoiceMail();

        String getVoiceMail();

        ByteString
        getVoiceMailBytes();

        boolean hasDtmfPayloadType();

        int getDtmfPayloadType();

        boolean hasRegisterServer2();

        String getRegisterServer2();

        ByteString
        getRegisterServer2Bytes();

        boolean hasProxyServer2();

        String getProxyServer2();

        ByteString
        getProxyServer2Bytes();

        boolean hasProtocol2();

        int getProtocol2();

        boolean hasRegisterServer3();

        String getRegisterServer3();

        ByteString
        getRegisterServer3Bytes();

        boolean hasProxyServer3();

        String getProxyServer3();

        ByteString
        getProxyServer3Bytes();

        boolean hasProtocol3();

        int getProtocol3();

        boolean hasDscp();

        boolean getDscp();

        boolean hasDtmfMethod();

        String getDtmfMethod();

        ByteString
        getDtmfMethodBytes();

        boolean hasActiveRegisterServer();

        String getActiveRegisterServer();

        ByteString
        getActiveRegisterServerBytes();

        boolean hasActiveProxyServer();

        String getActiveProxyServer();

        ByteString
        getActiveProxyServerBytes();

        boolean hasActiveProtocol();

        int getActiveProtocol();
    }

    public interface CloudPBXOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasRcSettingsLink();

        String getRcSettingsLink();

        ByteString
        getRcSettingsLinkBytes();

        boolean hasMainCompanyNumber();

        String getMainCompanyNumber();

        ByteString
        getMainCompanyNumberBytes();

        boolean hasMainCompanyNumberFormatted();

        String getMainCompanyNumberFormatted();

        ByteString
        getMainCompanyNumberFormattedBytes();

        boolean hasExtension();

        String getExtension();

        ByteString
        getExtensionBytes();

        boolean hasCountryCode();

        String getCountryCode();

        ByteString
        getCountryCodeBytes();

        boolean hasCountryName();

        String getCountryName();

        ByteString
        getCountryNameBytes();

        boolean hasVoiceMailLink();

        String getVoiceMailLink();

        ByteString
        getVoiceMailLinkBytes();

        boolean hasAreaCode();

        String getAreaCode();

        ByteString
        getAreaCodeBytes();

        List<String>
        getDirectNumberList();

        int getDirectNumberCount();

        String getDirectNumber(int index);

        ByteString
        getDirectNumberBytes(int index);

        List<String>
        getDirectNumberFormattedList();

        int getDirectNumberFormattedCount();

        String getDirectNumberFormatted(int index);

        ByteString
        getDirectNumberFormattedBytes(int index);

        boolean hasPersonalAddrLink();

        String getPersonalAddrLink();

        ByteString
        getPersonalAddrLinkBytes();

        List<PBXNumber>
        getCallerIDList();

        PBXNumber getCallerID(int index);

        int getCallerIDCount();

        boolean hasExtensionId();

        String getExtensionId();

        ByteString
        getExtensionIdBytes();

        boolean hasStatus();

        int getStatus();

        boolean hasFeatureOption();

        long getFeatureOption();

        List<String>
        getBillingPlansList();

        int getBillingPlansCount();

        String getBillingPlans(int index);

        ByteString
        getBillingPlansBytes(int index);

        boolean hasUserName();

        String getUserName();

        ByteString
        getUserNameBytes();

        boolean hasDomain();

        String getDomain();

        ByteString
        getDomainBytes();

        boolean hasPassword();

        String getPassword();

        ByteString
        getPasswordBytes();

        boolean hasAuthoriztionName();

        String getAuthoriztionName();

        ByteString
        getAuthoriztionNameBytes();

        boolean hasRegisterServer();

        String getRegisterServer();

        ByteString
        getRegisterServerBytes();

        boolean hasProxyServer();

        String getProxyServer();

        ByteString
        getProxyServerBytes();

        boolean hasProtocol();

        int getProtocol();

        boolean hasRegistrationExpiry();

        int getRegistrationExpiry();

        boolean hasSipZone();

        String getSipZone();

        ByteString
        getSipZoneBytes();

        boolean hasBackupSipZone();

        String getBackupSipZone();

        ByteString
        getBackupSipZoneBytes();

        boolean hasCloudType();

        int getCloudType();

        List<SipCallSLAUserInfo>
        getSharedUsersList();

        SipCallSLAUserInfo getSharedUsers(int index);

        int getSharedUsersCount();

        List<SipCallSLALineInfo>
        getSipLinesList();

        SipCallSLALineInfo getSipLines(int index);

        int getSipLinesCount();

        boolean hasPrimaryLineid();

        String getPrimaryLineid();

        ByteString
        getPrimaryLineidBytes();
    }

    public interface SipCallerIDProtoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasLineId();

        String getLineId();

        ByteString
        getLineIdBytes();

        boolean hasPbxNumber();

        PBXNumber getPbxNumber();

        boolean hasLockedSharedNumber();

        String getLockedSharedNumber();

        ByteString
        getLockedSharedNumberBytes();

        boolean hasExtension();

        String getExtension();

        ByteString
        getExtensionBytes();

        boolean hasDisplayNumber();

        String getDisplayNumber();

        ByteString
        getDisplayNumberBytes();

        boolean hasCallFromNumber();

        String getCallFromNumber();

        ByteString
        getCallFromNumberBytes();

        boolean hasIsTypeBlock();

        boolean getIsTypeBlock();

        boolean hasIsTypePrimaryDid();

        boolean getIsTypePrimaryDid();

        boolean hasIsTypePrimaryExtension();

        boolean getIsTypePrimaryExtension();

        boolean hasIsTypePrimary();

        boolean getIsTypePrimary();

        boolean hasIsTypeShared();

        boolean getIsTypeShared();

        boolean hasIsModeLocked();

        boolean getIsModeLocked();

        boolean hasIsModeDefault();

        boolean getIsModeDefault();

        boolean hasType();

        int getType();
    }

  public interface CmmSIPAgentStatusItemProtoOrBuilder extends MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasAgentId();
    String getAgentId();
    ByteString
        getAgentIdBytes();

    boolean hasCustomerName();
    String getCustomerName();
    ByteString
        getCustomerNameBytes();

    boolean hasCustomerNumber();
    String getCustomerNumber();
    ByteString
        getCustomerNumberBytes();

    boolean hasBlfStatus();
    int getBlfStatus();

    boolean hasCallBeginTime();
    long getCallBeginTime();

    boolean hasPermission();
    int getPermission();

    boolean hasOwnerAgentId();
    String getOwnerAgentId();
    ByteString
        getOwnerAgentIdBytes();

    boolean hasOwnerAgentName();
    String getOwnerAgentName();
    ByteString
        getOwnerAgentNameBytes();

    boolean hasOwnerAgentNumber();
    String getOwnerAgentNumber();
    ByteString
        getOwnerAgentNumberBytes();
  }


  // @@protoc_insertion_point(outer_class_scope)
}
