package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class PhoneProtos {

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


    public interface MessageUploadFileOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return Whether the localFilePath field is set.
         */
        boolean hasLocalFilePath();
        /**
         * @return The localFilePath.
         */
        String getLocalFilePath();
        /**
         * @return The bytes for localFilePath.
         */
        ByteString
                getLocalFilePathBytes();

        /**
         * @return Whether the fileType field is set.
         */
        boolean hasFileType();
        /**
         * @return The fileType.
         */
        int getFileType();

        /**
         * @return Whether the lenInSeconds field is set.
         */
        boolean hasLenInSeconds();
        /**
         * @return The lenInSeconds.
         */
        int getLenInSeconds();
    }
}
