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

    public static final class WebFileIndex extends GeneratedMessageLite<WebFileIndex, Builder> implements WebFileIndexOrBuilder {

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
}
