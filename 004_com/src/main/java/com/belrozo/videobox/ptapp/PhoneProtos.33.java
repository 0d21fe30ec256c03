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
}
