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
}
