package com.belrozo.videobox.ptapp;

public final class PhoneProtos {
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


  // @@protoc_insertion_point(outer_class_scope)
}
