package com.belrozo.videobox.ptapp;

public final class PhoneProtos {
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
}
