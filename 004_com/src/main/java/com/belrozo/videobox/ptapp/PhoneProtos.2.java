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
}
