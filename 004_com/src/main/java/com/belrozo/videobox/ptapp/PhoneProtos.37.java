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
}
