package com.belrozo.videobox.ptapp;

public final class PhoneProtos {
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


}
