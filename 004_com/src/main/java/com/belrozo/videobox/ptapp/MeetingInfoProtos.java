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

public final class MeetingInfoProtos {

  private MeetingInfoProtos() {
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class CountryCode extends
      GeneratedMessageLite<
          CountryCode, CountryCode.Builder> implements
      CountryCodeOrBuilder {
    private CountryCode() {
      id_ = "";
      name_ = "";
      code_ = "";
      number_ = "";
      displaynumber_ = "";
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>optional string id = 1;</code>
     * @return Whether the id field is set.
     */
    @Override
    public final boolean hasId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string id = 1;</code>
     * @return The id.
     */
    @Override
    public final String getId() {
      return id_;
    }
    /**
     * <code>optional string id = 1;</code>
     * @return The bytes for id.
     */
    @Override
    public final ByteString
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
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>optional string name = 2;</code>
     * @return Whether the name field is set.
     */
    @Override
    public final boolean hasName() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string name = 2;</code>
     * @return The name.
     */
    @Override
    public final String getName() {
      return name_;
    }
    /**
     * <code>optional string name = 2;</code>
     * @return The bytes for name.
     */
    @Override
    public final ByteString
        getNameBytes() {
      return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>optional string name = 2;</code>
     */
    private void setName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      name_ = value;
    }
    /**
     * <code>optional string name = 2;</code>
     */
    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      name_ = getDefaultInstance().getName();
    }
    /**
     * <code>optional string name = 2;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CODE_FIELD_NUMBER = 3;
    private String code_;
    /**
     * <code>optional string code = 3;</code>
     * @return Whether the code field is set.
     */
    @Override
    public final boolean hasCode() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string code = 3;</code>
     * @return The code.
     */
    @Override
    public final String getCode() {
      return code_;
    }
    /**
     * <code>optional string code = 3;</code>
     * @return The bytes for code.
     */
    @Override
    public final ByteString
        getCodeBytes() {
      return ByteString.copyFromUtf8(code_);
    }
    /**
     * <code>optional string code = 3;</code>
     */
    private void setCode(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      code_ = value;
    }
    /**
     * <code>optional string code = 3;</code>
     */
    private void clearCode() {
      bitField0_ = (bitField0_ & ~0x00000004);
      code_ = getDefaultInstance().getCode();
    }
    /**
     * <code>optional string code = 3;</code>
     * @param value The bytes for code to set.
     */
    private void setCodeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      code_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int NUMBER_FIELD_NUMBER = 4;
    private String number_;
    /**
     * <code>optional string number = 4;</code>
     * @return Whether the number field is set.
     */
    @Override
    public final boolean hasNumber() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string number = 4;</code>
     * @return The number.
     */
    @Override
    public final String getNumber() {
      return number_;
    }
    /**
     * <code>optional string number = 4;</code>
     * @return The bytes for number.
     */
    @Override
    public final ByteString
        getNumberBytes() {
      return ByteString.copyFromUtf8(number_);
    }
    /**
     * <code>optional string number = 4;</code>
     */
    private void setNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      number_ = value;
    }
    /**
     * <code>optional string number = 4;</code>
     */
    private void clearNumber() {
      bitField0_ = (bitField0_ & ~0x00000008);
      number_ = getDefaultInstance().getNumber();
    }
    /**
     * <code>optional string number = 4;</code>
     * @param value The bytes for number to set.
     */
    private void setNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      number_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int DISPLAYNUMBER_FIELD_NUMBER = 5;
    private String displaynumber_;
    /**
     * <code>optional string displaynumber = 5;</code>
     * @return Whether the displaynumber field is set.
     */
    @Override
    public final boolean hasDisplaynumber() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string displaynumber = 5;</code>
     * @return The displaynumber.
     */
    @Override
    public final String getDisplaynumber() {
      return displaynumber_;
    }
    /**
     * <code>optional string displaynumber = 5;</code>
     * @return The bytes for displaynumber.
     */
    @Override
    public final ByteString
        getDisplaynumberBytes() {
      return ByteString.copyFromUtf8(displaynumber_);
    }
    /**
     * <code>optional string displaynumber = 5;</code>
     */
    private void setDisplaynumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      displaynumber_ = value;
    }
    /**
     * <code>optional string displaynumber = 5;</code>
     */
    private void clearDisplaynumber() {
      bitField0_ = (bitField0_ & ~0x00000010);
      displaynumber_ = getDefaultInstance().getDisplaynumber();
    }
    /**
     * <code>optional string displaynumber = 5;</code>
     * @param value The bytes for displaynumber to set.
     */
    private void setDisplaynumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      displaynumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int CALLTYPE_FIELD_NUMBER = 6;
    private int calltype_;
    /**
     * <code>optional int32 calltype = 6;</code>
     * @return Whether the calltype field is set.
     */
    @Override
    public final boolean hasCalltype() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional int32 calltype = 6;</code>
     * @return The calltype.
     */
    @Override
    public final int getCalltype() {
      return calltype_;
    }
    /**
     * <code>optional int32 calltype = 6;</code>
     */
    private void setCalltype(int value) {
      bitField0_ |= 0x00000020;
      calltype_ = value;
    }
    /**
     * <code>optional int32 calltype = 6;</code>
     */
    private void clearCalltype() {
      bitField0_ = (bitField0_ & ~0x00000020);
      calltype_ = 0;
    }

    public static CountryCode parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CountryCode parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountryCode parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CountryCode parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountryCode parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CountryCode parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountryCode parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CountryCode parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CountryCode parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CountryCode parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CountryCode parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CountryCode parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CountryCode prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CountryCode, Builder> implements
        CountryCodeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional string id = 1;</code>
       * @return Whether the id field is set.
       */
      @Override
      public final boolean hasId() {
        return instance.hasId();
      }
      /**
       * <code>optional string id = 1;</code>
       * @return The id.
       */
      @Override
      public final String getId() {
        return instance.getId();
      }
      /**
       * <code>optional string id = 1;</code>
       * @return The bytes for id.
       */
      @Override
      public final ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>optional string id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public final Builder setId(
          String value) {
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
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>optional string name = 2;</code>
       * @return Whether the name field is set.
       */
      @Override
      public final boolean hasName() {
        return instance.hasName();
      }
      /**
       * <code>optional string name = 2;</code>
       * @return The name.
       */
      @Override
      public final String getName() {
        return instance.getName();
      }
      /**
       * <code>optional string name = 2;</code>
       * @return The bytes for name.
       */
      @Override
      public final ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>optional string name = 2;</code>
       * @param value The name to set.
       * @return This builder for chaining.
       */
      public final Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <code>optional string name = 2;</code>
       * @return This builder for chaining.
       */
      public final Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <code>optional string name = 2;</code>
       * @param value The bytes for name to set.
       * @return This builder for chaining.
       */
      public final Builder setNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <code>optional string code = 3;</code>
       * @return Whether the code field is set.
       */
      @Override
      public final boolean hasCode() {
        return instance.hasCode();
      }
      /**
       * <code>optional string code = 3;</code>
       * @return The code.
       */
      @Override
      public final String getCode() {
        return instance.getCode();
      }
      /**
       * <code>optional string code = 3;</code>
       * @return The bytes for code.
       */
      @Override
      public final ByteString
          getCodeBytes() {
        return instance.getCodeBytes();
      }
      /**
       * <code>optional string code = 3;</code>
       * @param value The code to set.
       * @return This builder for chaining.
       */
      public final Builder setCode(
          String value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * <code>optional string code = 3;</code>
       * @return This builder for chaining.
       */
      public final Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }
      /**
       * <code>optional string code = 3;</code>
       * @param value The bytes for code to set.
       * @return This builder for chaining.
       */
      public final Builder setCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCodeBytes(value);
        return this;
      }

      /**
       * <code>optional string number = 4;</code>
       * @return Whether the number field is set.
       */
      @Override
      public final boolean hasNumber() {
        return instance.hasNumber();
      }
      /**
       * <code>optional string number = 4;</code>
       * @return The number.
       */
      @Override
      public final String getNumber() {
        return instance.getNumber();
      }
      /**
       * <code>optional string number = 4;</code>
       * @return The bytes for number.
       */
      @Override
      public final ByteString
          getNumberBytes() {
        return instance.getNumberBytes();
      }
      /**
       * <code>optional string number = 4;</code>
       * @param value The number to set.
       * @return This builder for chaining.
       */
      public final Builder setNumber(
          String value) {
        copyOnWrite();
        instance.setNumber(value);
        return this;
      }
      /**
       * <code>optional string number = 4;</code>
       * @return This builder for chaining.
       */
      public final Builder clearNumber() {
        copyOnWrite();
        instance.clearNumber();
        return this;
      }
      /**
       * <code>optional string number = 4;</code>
       * @param value The bytes for number to set.
       * @return This builder for chaining.
       */
      public final Builder setNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNumberBytes(value);
        return this;
      }

      /**
       * <code>optional string displaynumber = 5;</code>
       * @return Whether the displaynumber field is set.
       */
      @Override
      public final boolean hasDisplaynumber() {
        return instance.hasDisplaynumber();
      }
      /**
       * <code>optional string displaynumber = 5;</code>
       * @return The displaynumber.
       */
      @Override
      public final String getDisplaynumber() {
        return instance.getDisplaynumber();
      }
      /**
       * <code>optional string displaynumber = 5;</code>
       * @return The bytes for displaynumber.
       */
      @Override
      public final ByteString
          getDisplaynumberBytes() {
        return instance.getDisplaynumberBytes();
      }
      /**
       * <code>optional string displaynumber = 5;</code>
       * @param value The displaynumber to set.
       * @return This builder for chaining.
       */
      public final Builder setDisplaynumber(
          String value) {
        copyOnWrite();
        instance.setDisplaynumber(value);
        return this;
      }
      /**
       * <code>optional string displaynumber = 5;</code>
       * @return This builder for chaining.
       */
      public final Builder clearDisplaynumber() {
        copyOnWrite();
        instance.clearDisplaynumber();
        return this;
      }
      /**
       * <code>optional string displaynumber = 5;</code>
       * @param value The bytes for displaynumber to set.
       * @return This builder for chaining.
       */
      public final Builder setDisplaynumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDisplaynumberBytes(value);
        return this;
      }

      /**
       * <code>optional int32 calltype = 6;</code>
       * @return Whether the calltype field is set.
       */
      @Override
      public final boolean hasCalltype() {
        return instance.hasCalltype();
      }
      /**
       * <code>optional int32 calltype = 6;</code>
       * @return The calltype.
       */
      @Override
      public final int getCalltype() {
        return instance.getCalltype();
      }
      /**
       * <code>optional int32 calltype = 6;</code>
       * @param value The calltype to set.
       * @return This builder for chaining.
       */
      public final Builder setCalltype(int value) {
        copyOnWrite();
        instance.setCalltype(value);
        return this;
      }
      /**
       * <code>optional int32 calltype = 6;</code>
       * @return This builder for chaining.
       */
      public final Builder clearCalltype() {
        copyOnWrite();
        instance.clearCalltype();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CountryCode();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "bitField0_",
            "id_",
            "name_",
            "code_",
            "number_",
            "displaynumber_",
            "calltype_",
          };
          String info =
              "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1208\u0000" +
              "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006" +
              "\u1004\u0005";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CountryCode> parser = PARSER;
          if (parser == null) {
            synchronized (CountryCode.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<CountryCode>(DEFAULT_INSTANCE);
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


    private static final CountryCode DEFAULT_INSTANCE;
    static {
      CountryCode defaultInstance = new CountryCode();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CountryCode.class, defaultInstance);
    }

    public static CountryCode getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CountryCode> PARSER;

    public static Parser<CountryCode> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CountryCodeOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string id = 1;</code>
     * @return Whether the id field is set.
     */
    boolean hasId();
    /**
     * <code>optional string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>optional string id = 1;</code>
     * @return The bytes for id.
     */
    ByteString
        getIdBytes();

    /**
     * <code>optional string name = 2;</code>
     * @return Whether the name field is set.
     */
    boolean hasName();
    /**
     * <code>optional string name = 2;</code>
     * @return The name.
     */
    String getName();
    /**
     * <code>optional string name = 2;</code>
     * @return The bytes for name.
     */
    ByteString
        getNameBytes();

    /**
     * <code>optional string code = 3;</code>
     * @return Whether the code field is set.
     */
    boolean hasCode();
    /**
     * <code>optional string code = 3;</code>
     * @return The code.
     */
    String getCode();
    /**
     * <code>optional string code = 3;</code>
     * @return The bytes for code.
     */
    ByteString
        getCodeBytes();

    /**
     * <code>optional string number = 4;</code>
     * @return Whether the number field is set.
     */
    boolean hasNumber();
    /**
     * <code>optional string number = 4;</code>
     * @return The number.
     */
    String getNumber();
    /**
     * <code>optional string number = 4;</code>
     * @return The bytes for number.
     */
    ByteString
        getNumberBytes();

    /**
     * <code>optional string displaynumber = 5;</code>
     * @return Whether the displaynumber field is set.
     */
    boolean hasDisplaynumber();
    /**
     * <code>optional string displaynumber = 5;</code>
     * @return The displaynumber.
     */
    String getDisplaynumber();
    /**
     * <code>optional string displaynumber = 5;</code>
     * @return The bytes for displaynumber.
     */
    ByteString
        getDisplaynumberBytes();

    /**
     * <code>optional int32 calltype = 6;</code>
     * @return Whether the calltype field is set.
     */
    boolean hasCalltype();
    /**
     * <code>optional int32 calltype = 6;</code>
     * @return The calltype.
     */
    int getCalltype();
  }
}
