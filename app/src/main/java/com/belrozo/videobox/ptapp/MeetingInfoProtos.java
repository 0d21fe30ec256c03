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

  public interface CountryCodesOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    List<CountryCode> 
        getCountryCodesList();

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    CountryCode getCountryCodes(int index);

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    int getCountryCodesCount();
  }

  public static final class CountryCodes extends
      GeneratedMessageLite<CountryCodes, CountryCodes.Builder> implements
      CountryCodesOrBuilder {
    private CountryCodes() {
      countryCodes_ = emptyProtobufList();
    }

    public static final int COUNTRYCODES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<CountryCode> countryCodes_;

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    public List<CountryCode> getCountryCodesList() {
      return countryCodes_;
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    public List<? extends CountryCodeOrBuilder> getCountryCodesOrBuilderList() {
      return countryCodes_;
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    public int getCountryCodesCount() {
      return countryCodes_.size();
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    public CountryCode getCountryCodes(int index) {
      return countryCodes_.get(index);
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    public CountryCodeOrBuilder getCountryCodesOrBuilder(
        int index) {
      return countryCodes_.get(index);
    }

    private void ensureCountryCodesIsMutable() {
      Internal.ProtobufList<CountryCode> tmp = countryCodes_;
      if (!tmp.isModifiable()) {
        countryCodes_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    private void setCountryCodes(
        int index, CountryCode value) {
      value.getClass();
  ensureCountryCodesIsMutable();
      countryCodes_.set(index, value);
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    private void addCountryCodes(CountryCode value) {
      value.getClass();
  ensureCountryCodesIsMutable();
      countryCodes_.add(value);
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    private void addCountryCodes(
        int index, CountryCode value) {
      value.getClass();
  ensureCountryCodesIsMutable();
      countryCodes_.add(index, value);
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    private void addAllCountryCodes(
        Iterable<? extends CountryCode> values) {
      ensureCountryCodesIsMutable();
      AbstractMessageLite.addAll(
          values, countryCodes_);
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    private void clearCountryCodes() {
      countryCodes_ = emptyProtobufList();
    }

    /**
     * <code>repeated CountryCode countryCodes = 1;</code>
     */
    private void removeCountryCodes(int index) {
      ensureCountryCodesIsMutable();
      countryCodes_.remove(index);
    }

    public static CountryCodes parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CountryCodes parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountryCodes parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CountryCodes parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountryCodes parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CountryCodes parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountryCodes parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CountryCodes parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CountryCodes parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CountryCodes parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CountryCodes parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CountryCodes parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CountryCodes prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CountryCodes, Builder> implements
        CountryCodesOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCodes.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public List<CountryCode> getCountryCodesList() {
        return Collections.unmodifiableList(
            instance.getCountryCodesList());
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public int getCountryCodesCount() {
        return instance.getCountryCodesCount();
      }/**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public CountryCode getCountryCodes(int index) {
        return instance.getCountryCodes(index);
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder setCountryCodes(
          int index, CountryCode value) {
        copyOnWrite();
        instance.setCountryCodes(index, value);
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder setCountryCodes(
          int index, CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.setCountryCodes(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder addCountryCodes(CountryCode value) {
        copyOnWrite();
        instance.addCountryCodes(value);
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder addCountryCodes(
          int index, CountryCode value) {
        copyOnWrite();
        instance.addCountryCodes(index, value);
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder addCountryCodes(
          CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.addCountryCodes(builderForValue.build());
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder addCountryCodes(
          int index, CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.addCountryCodes(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder addAllCountryCodes(
          Iterable<? extends CountryCode> values) {
        copyOnWrite();
        instance.addAllCountryCodes(values);
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder clearCountryCodes() {
        copyOnWrite();
        instance.clearCountryCodes();
        return this;
      }
      /**
       * <code>repeated CountryCode countryCodes = 1;</code>
       */
      public Builder removeCountryCodes(int index) {
        copyOnWrite();
        instance.removeCountryCodes(index);
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CountryCodes();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "countryCodes_",
              CountryCode.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CountryCodes> parser = PARSER;
          if (parser == null) {
            synchronized (CountryCodes.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<CountryCodes>(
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


    private static final CountryCodes DEFAULT_INSTANCE;
    static {
      CountryCodes defaultInstance = new CountryCodes();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CountryCodes.class, defaultInstance);
    }

    public static CountryCodes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CountryCodes> PARSER;

    public static Parser<CountryCodes> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TSPCallInInfoOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>optional string key = 1;</code>
     */
    boolean hasKey();

    /**
     * <code>optional string key = 1;</code>
     */
    String getKey();

    /**
     * <code>optional string key = 1;</code>
     */
    ByteString
        getKeyBytes();

    /**
     * <code>optional string value = 2;</code>
     */
    boolean hasValue();

    /**
     * <code>optional string value = 2;</code>
     */
    String getValue();

    /**
     * <code>optional string value = 2;</code>
     */
    ByteString
        getValueBytes();
  }

  public static final class TSPCallInInfo extends
      GeneratedMessageLite<TSPCallInInfo, TSPCallInInfo.Builder> implements
      TSPCallInInfoOrBuilder {
    private TSPCallInInfo() {
      key_ = "";
      value_ = "";
    }

    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;

    /**
     * <code>optional string key = 1;</code>
     */
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional string key = 1;</code>
     */
    public String getKey() {
      return key_;
    }

    /**
     * <code>optional string key = 1;</code>
     */
    public ByteString
        getKeyBytes() {
      return ByteString.copyFromUtf8(key_);
    }

    /**
     * <code>optional string key = 1;</code>
     */
    private void setKey(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      key_ = value;
    }

    /**
     * <code>optional string key = 1;</code>
     */
    private void clearKey() {
      bitField0_ = (bitField0_ & ~0x00000001);
      key_ = getDefaultInstance().getKey();
    }

    /**
     * <code>optional string key = 1;</code>
     */
    private void setKeyBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      key_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_;

    /**
     * <code>optional string value = 2;</code>
     */
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <code>optional string value = 2;</code>
     */
    public String getValue() {
      return value_;
    }

    /**
     * <code>optional string value = 2;</code>
     */
    public ByteString
        getValueBytes() {
      return ByteString.copyFromUtf8(value_);
    }

    /**
     * <code>optional string value = 2;</code>
     */
    private void setValue(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      value_ = value;
    }

    /**
     * <code>optional string value = 2;</code>
     */
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      value_ = getDefaultInstance().getValue();
    }

    /**
     * <code>optional string value = 2;</code>
     */
    private void setValueBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      value_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static TSPCallInInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TSPCallInInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TSPCallInInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TSPCallInInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TSPCallInInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TSPCallInInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TSPCallInInfo parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TSPCallInInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TSPCallInInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TSPCallInInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TSPCallInInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TSPCallInInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TSPCallInInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TSPCallInInfo, Builder> implements
        TSPCallInInfoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.MeetingInfoProtos.TSPCallInInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string key = 1;</code>
       */
      public boolean hasKey() {
        return instance.hasKey();
      }
      /**
       * <code>optional string key = 1;</code>
       */
      public String getKey() {
        return instance.getKey();
      }
      /**
       * <code>optional string key = 1;</code>
       */
      public ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      /**
       * <code>optional string key = 1;</code>
       */
      public Builder setKey(
          String value) {
        copyOnWrite();
        instance.setKey(value);
        return this;
      }
      /**
       * <code>optional string key = 1;</code>
       */
      public Builder clearKey() {
        copyOnWrite();
        instance.clearKey();
        return this;
      }
      /**
       * <code>optional string key = 1;</code>
       */
      public Builder setKeyBytes(
          ByteString value) {
        copyOnWrite();
        instance.setKeyBytes(value);
        return this;
      }

      /**
       * <code>optional string value = 2;</code>
       */
      public boolean hasValue() {
        return instance.hasValue();
      }
      /**
       * <code>optional string value = 2;</code>
       */
      public String getValue() {
        return instance.getValue();
      }
      /**
       * <code>optional string value = 2;</code>
       */
      public ByteString
          getValueBytes() {
        return instance.getValueBytes();
      }
      /**
       * <code>optional string value = 2;</code>
       */
      public Builder setValue(
          String value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      /**
       * <code>optional string value = 2;</code>
       */
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
      /**
       * <code>optional string value = 2;</code>
       */
      public Builder setValueBytes(
          ByteString value) {
        copyOnWrite();
        instance.setValueBytes(value);
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TSPCallInInfo();
        }

        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "key_",
              "value_",
            };
            String info =
                "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<TSPCallInInfo> parser = PARSER;
          if (parser == null) {
            synchronized (TSPCallInInfo.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<TSPCallInInfo>(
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


    private static final TSPCallInInfo DEFAULT_INSTANCE;
    static {
      TSPCallInInfo defaultInstance = new TSPCallInInfo();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        TSPCallInInfo.class, defaultInstance);
    }

    public static TSPCallInInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TSPCallInInfo> PARSER;

    public static Parser<TSPCallInInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface AlterHostOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string hostID = 1;</code>
     * @return Whether the hostID field is set.
     */
    boolean hasHostID();
    /**
     * <code>optional string hostID = 1;</code>
     * @return The hostID.
     */
    java.lang.String getHostID();
    /**
     * <code>optional string hostID = 1;</code>
     * @return The bytes for hostID.
     */
    us.google.protobuf.ByteString
        getHostIDBytes();

    /**
     * <code>optional string email = 2;</code>
     * @return Whether the email field is set.
     */
    boolean hasEmail();
    /**
     * <code>optional string email = 2;</code>
     * @return The email.
     */
    java.lang.String getEmail();
    /**
     * <code>optional string email = 2;</code>
     * @return The bytes for email.
     */
    us.google.protobuf.ByteString
        getEmailBytes();

    /**
     * <code>optional string firstName = 3;</code>
     * @return Whether the firstName field is set.
     */
    boolean hasFirstName();
    /**
     * <code>optional string firstName = 3;</code>
     * @return The firstName.
     */
    java.lang.String getFirstName();
    /**
     * <code>optional string firstName = 3;</code>
     * @return The bytes for firstName.
     */
    us.google.protobuf.ByteString
        getFirstNameBytes();

    /**
     * <code>optional string lastName = 4;</code>
     * @return Whether the lastName field is set.
     */
    boolean hasLastName();
    /**
     * <code>optional string lastName = 4;</code>
     * @return The lastName.
     */
    java.lang.String getLastName();
    /**
     * <code>optional string lastName = 4;</code>
     * @return The bytes for lastName.
     */
    us.google.protobuf.ByteString
        getLastNameBytes();

    /**
     * <code>optional string picUrl = 5;</code>
     * @return Whether the picUrl field is set.
     */
    boolean hasPicUrl();
    /**
     * <code>optional string picUrl = 5;</code>
     * @return The picUrl.
     */
    java.lang.String getPicUrl();
    /**
     * <code>optional string picUrl = 5;</code>
     * @return The bytes for picUrl.
     */
    us.google.protobuf.ByteString
        getPicUrlBytes();

    /**
     * <code>optional int64 pmi = 6;</code>
     * @return Whether the pmi field is set.
     */
    boolean hasPmi();
    /**
     * <code>optional int64 pmi = 6;</code>
     * @return The pmi.
     */
    long getPmi();

    /**
     * <code>optional bool disablePmi = 7;</code>
     * @return Whether the disablePmi field is set.
     */
    boolean hasDisablePmi();
    /**
     * <code>optional bool disablePmi = 7;</code>
     * @return The disablePmi.
     */
    boolean getDisablePmi();
  }
  public  static final class AlterHost extends
      us.google.protobuf.GeneratedMessageLite<
          AlterHost, AlterHost.Builder> implements
      AlterHostOrBuilder {
    private AlterHost() {
      hostID_ = "";
      email_ = "";
      firstName_ = "";
      lastName_ = "";
      picUrl_ = "";
    }
    private int bitField0_;
    public static final int HOSTID_FIELD_NUMBER = 1;
    private java.lang.String hostID_;
    /**
     * <code>optional string hostID = 1;</code>
     * @return Whether the hostID field is set.
     */
    @java.lang.Override
    public boolean hasHostID() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string hostID = 1;</code>
     * @return The hostID.
     */
    @java.lang.Override
    public java.lang.String getHostID() {
      return hostID_;
    }
    /**
     * <code>optional string hostID = 1;</code>
     * @return The bytes for hostID.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getHostIDBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(hostID_);
    }
    /**
     * <code>optional string hostID = 1;</code>
     * @param value The hostID to set.
     */
    private void setHostID(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      hostID_ = value;
    }
    /**
     * <code>optional string hostID = 1;</code>
     */
    private void clearHostID() {
      bitField0_ = (bitField0_ & ~0x00000001);
      hostID_ = getDefaultInstance().getHostID();
    }
    /**
     * <code>optional string hostID = 1;</code>
     * @param value The bytes for hostID to set.
     */
    private void setHostIDBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      hostID_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int EMAIL_FIELD_NUMBER = 2;
    private java.lang.String email_;
    /**
     * <code>optional string email = 2;</code>
     * @return Whether the email field is set.
     */
    @java.lang.Override
    public boolean hasEmail() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string email = 2;</code>
     * @return The email.
     */
    @java.lang.Override
    public java.lang.String getEmail() {
      return email_;
    }
    /**
     * <code>optional string email = 2;</code>
     * @return The bytes for email.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getEmailBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(email_);
    }
    /**
     * <code>optional string email = 2;</code>
     * @param value The email to set.
     */
    private void setEmail(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      email_ = value;
    }
    /**
     * <code>optional string email = 2;</code>
     */
    private void clearEmail() {
      bitField0_ = (bitField0_ & ~0x00000002);
      email_ = getDefaultInstance().getEmail();
    }
    /**
     * <code>optional string email = 2;</code>
     * @param value The bytes for email to set.
     */
    private void setEmailBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      email_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int FIRSTNAME_FIELD_NUMBER = 3;
    private java.lang.String firstName_;
    /**
     * <code>optional string firstName = 3;</code>
     * @return Whether the firstName field is set.
     */
    @java.lang.Override
    public boolean hasFirstName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string firstName = 3;</code>
     * @return The firstName.
     */
    @java.lang.Override
    public java.lang.String getFirstName() {
      return firstName_;
    }
    /**
     * <code>optional string firstName = 3;</code>
     * @return The bytes for firstName.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getFirstNameBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(firstName_);
    }
    /**
     * <code>optional string firstName = 3;</code>
     * @param value The firstName to set.
     */
    private void setFirstName(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      firstName_ = value;
    }
    /**
     * <code>optional string firstName = 3;</code>
     */
    private void clearFirstName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      firstName_ = getDefaultInstance().getFirstName();
    }
    /**
     * <code>optional string firstName = 3;</code>
     * @param value The bytes for firstName to set.
     */
    private void setFirstNameBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      firstName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int LASTNAME_FIELD_NUMBER = 4;
    private java.lang.String lastName_;
    /**
     * <code>optional string lastName = 4;</code>
     * @return Whether the lastName field is set.
     */
    @java.lang.Override
    public boolean hasLastName() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string lastName = 4;</code>
     * @return The lastName.
     */
    @java.lang.Override
    public java.lang.String getLastName() {
      return lastName_;
    }
    /**
     * <code>optional string lastName = 4;</code>
     * @return The bytes for lastName.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getLastNameBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(lastName_);
    }
    /**
     * <code>optional string lastName = 4;</code>
     * @param value The lastName to set.
     */
    private void setLastName(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      lastName_ = value;
    }
    /**
     * <code>optional string lastName = 4;</code>
     */
    private void clearLastName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      lastName_ = getDefaultInstance().getLastName();
    }
    /**
     * <code>optional string lastName = 4;</code>
     * @param value The bytes for lastName to set.
     */
    private void setLastNameBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      lastName_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int PICURL_FIELD_NUMBER = 5;
    private java.lang.String picUrl_;
    /**
     * <code>optional string picUrl = 5;</code>
     * @return Whether the picUrl field is set.
     */
    @java.lang.Override
    public boolean hasPicUrl() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string picUrl = 5;</code>
     * @return The picUrl.
     */
    @java.lang.Override
    public java.lang.String getPicUrl() {
      return picUrl_;
    }
    /**
     * <code>optional string picUrl = 5;</code>
     * @return The bytes for picUrl.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getPicUrlBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(picUrl_);
    }
    /**
     * <code>optional string picUrl = 5;</code>
     * @param value The picUrl to set.
     */
    private void setPicUrl(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      picUrl_ = value;
    }
    /**
     * <code>optional string picUrl = 5;</code>
     */
    private void clearPicUrl() {
      bitField0_ = (bitField0_ & ~0x00000010);
      picUrl_ = getDefaultInstance().getPicUrl();
    }
    /**
     * <code>optional string picUrl = 5;</code>
     * @param value The bytes for picUrl to set.
     */
    private void setPicUrlBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      picUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int PMI_FIELD_NUMBER = 6;
    private long pmi_;
    /**
     * <code>optional int64 pmi = 6;</code>
     * @return Whether the pmi field is set.
     */
    @java.lang.Override
    public boolean hasPmi() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional int64 pmi = 6;</code>
     * @return The pmi.
     */
    @java.lang.Override
    public long getPmi() {
      return pmi_;
    }
    /**
     * <code>optional int64 pmi = 6;</code>
     * @param value The pmi to set.
     */
    private void setPmi(long value) {
      bitField0_ |= 0x00000020;
      pmi_ = value;
    }
    /**
     * <code>optional int64 pmi = 6;</code>
     */
    private void clearPmi() {
      bitField0_ = (bitField0_ & ~0x00000020);
      pmi_ = 0L;
    }

    public static final int DISABLEPMI_FIELD_NUMBER = 7;
    private boolean disablePmi_;
    /**
     * <code>optional bool disablePmi = 7;</code>
     * @return Whether the disablePmi field is set.
     */
    @java.lang.Override
    public boolean hasDisablePmi() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional bool disablePmi = 7;</code>
     * @return The disablePmi.
     */
    @java.lang.Override
    public boolean getDisablePmi() {
      return disablePmi_;
    }
    /**
     * <code>optional bool disablePmi = 7;</code>
     * @param value The disablePmi to set.
     */
    private void setDisablePmi(boolean value) {
      bitField0_ |= 0x00000040;
      disablePmi_ = value;
    }
    /**
     * <code>optional bool disablePmi = 7;</code>
     */
    private void clearDisablePmi() {
      bitField0_ = (bitField0_ & ~0x00000040);
      disablePmi_ = false;
    }

    public static AlterHost parseFrom(
            java.nio.ByteBuffer data)
            throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static AlterHost parseFrom(
            java.nio.ByteBuffer data,
            us.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlterHost parseFrom(
            us.google.protobuf.ByteString data)
            throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static AlterHost parseFrom(
            us.google.protobuf.ByteString data,
            us.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlterHost parseFrom(byte[] data)
            throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static AlterHost parseFrom(
            byte[] data,
            us.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlterHost parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static AlterHost parseFrom(
            java.io.InputStream input,
            us.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AlterHost parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AlterHost parseDelimitedFrom(
            java.io.InputStream input,
            us.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AlterHost parseFrom(
            us.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static AlterHost parseFrom(
            us.google.protobuf.CodedInputStream input,
            us.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AlterHost prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            us.google.protobuf.GeneratedMessageLite.Builder<
                    AlterHost, Builder> implements
            AlterHostOrBuilder {
      // Construct using MeetingInfoProtos.AlterHost.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string hostID = 1;</code>
       * @return Whether the hostID field is set.
       */
      @java.lang.Override
      public boolean hasHostID() {
        return instance.hasHostID();
      }
      /**
       * <code>optional string hostID = 1;</code>
       * @return The hostID.
       */
      @java.lang.Override
      public java.lang.String getHostID() {
        return instance.getHostID();
      }
      /**
       * <code>optional string hostID = 1;</code>
       * @return The bytes for hostID.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getHostIDBytes() {
        return instance.getHostIDBytes();
      }
      /**
       * <code>optional string hostID = 1;</code>
       * @param value The hostID to set.
       * @return This builder for chaining.
       */
      public Builder setHostID(
          java.lang.String value) {
        copyOnWrite();
        instance.setHostID(value);
        return this;
      }
      /**
       * <code>optional string hostID = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearHostID() {
        copyOnWrite();
        instance.clearHostID();
        return this;
      }
      /**
       * <code>optional string hostID = 1;</code>
       * @param value The bytes for hostID to set.
       * @return This builder for chaining.
       */
      public Builder setHostIDBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHostIDBytes(value);
        return this;
      }

      /**
       * <code>optional string email = 2;</code>
       * @return Whether the email field is set.
       */
      @java.lang.Override
      public boolean hasEmail() {
        return instance.hasEmail();
      }
      /**
       * <code>optional string email = 2;</code>
       * @return The email.
       */
      @java.lang.Override
      public java.lang.String getEmail() {
        return instance.getEmail();
      }
      /**
       * <code>optional string email = 2;</code>
       * @return The bytes for email.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getEmailBytes() {
        return instance.getEmailBytes();
      }
      /**
       * <code>optional string email = 2;</code>
       * @param value The email to set.
       * @return This builder for chaining.
       */
      public Builder setEmail(
          java.lang.String value) {
        copyOnWrite();
        instance.setEmail(value);
        return this;
      }
      /**
       * <code>optional string email = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearEmail() {
        copyOnWrite();
        instance.clearEmail();
        return this;
      }
      /**
       * <code>optional string email = 2;</code>
       * @param value The bytes for email to set.
       * @return This builder for chaining.
       */
      public Builder setEmailBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setEmailBytes(value);
        return this;
      }

      /**
       * <code>optional string firstName = 3;</code>
       * @return Whether the firstName field is set.
       */
      @java.lang.Override
      public boolean hasFirstName() {
        return instance.hasFirstName();
      }
      /**
       * <code>optional string firstName = 3;</code>
       * @return The firstName.
       */
      @java.lang.Override
      public java.lang.String getFirstName() {
        return instance.getFirstName();
      }
      /**
       * <code>optional string firstName = 3;</code>
       * @return The bytes for firstName.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getFirstNameBytes() {
        return instance.getFirstNameBytes();
      }
      /**
       * <code>optional string firstName = 3;</code>
       * @param value The firstName to set.
       * @return This builder for chaining.
       */
      public Builder setFirstName(
          java.lang.String value) {
        copyOnWrite();
        instance.setFirstName(value);
        return this;
      }
      /**
       * <code>optional string firstName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearFirstName() {
        copyOnWrite();
        instance.clearFirstName();
        return this;
      }
      /**
       * <code>optional string firstName = 3;</code>
       * @param value The bytes for firstName to set.
       * @return This builder for chaining.
       */
      public Builder setFirstNameBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFirstNameBytes(value);
        return this;
      }

      /**
       * <code>optional string lastName = 4;</code>
       * @return Whether the lastName field is set.
       */
      @java.lang.Override
      public boolean hasLastName() {
        return instance.hasLastName();
      }
      /**
       * <code>optional string lastName = 4;</code>
       * @return The lastName.
       */
      @java.lang.Override
      public java.lang.String getLastName() {
        return instance.getLastName();
      }
      /**
       * <code>optional string lastName = 4;</code>
       * @return The bytes for lastName.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getLastNameBytes() {
        return instance.getLastNameBytes();
      }
      /**
       * <code>optional string lastName = 4;</code>
       * @param value The lastName to set.
       * @return This builder for chaining.
       */
      public Builder setLastName(
          java.lang.String value) {
        copyOnWrite();
        instance.setLastName(value);
        return this;
      }
      /**
       * <code>optional string lastName = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearLastName() {
        copyOnWrite();
        instance.clearLastName();
        return this;
      }
      /**
       * <code>optional string lastName = 4;</code>
       * @param value The bytes for lastName to set.
       * @return This builder for chaining.
       */
      public Builder setLastNameBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLastNameBytes(value);
        return this;
      }

      /**
       * <code>optional string picUrl = 5;</code>
       * @return Whether the picUrl field is set.
       */
      @java.lang.Override
      public boolean hasPicUrl() {
        return instance.hasPicUrl();
      }
      /**
       * <code>optional string picUrl = 5;</code>
       * @return The picUrl.
       */
      @java.lang.Override
      public java.lang.String getPicUrl() {
        return instance.getPicUrl();
      }
      /**
       * <code>optional string picUrl = 5;</code>
       * @return The bytes for picUrl.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getPicUrlBytes() {
        return instance.getPicUrlBytes();
      }
      /**
       * <code>optional string picUrl = 5;</code>
       * @param value The picUrl to set.
       * @return This builder for chaining.
       */
      public Builder setPicUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setPicUrl(value);
        return this;
      }
      /**
       * <code>optional string picUrl = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearPicUrl() {
        copyOnWrite();
        instance.clearPicUrl();
        return this;
      }
      /**
       * <code>optional string picUrl = 5;</code>
       * @param value The bytes for picUrl to set.
       * @return This builder for chaining.
       */
      public Builder setPicUrlBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPicUrlBytes(value);
        return this;
      }

      /**
       * <code>optional int64 pmi = 6;</code>
       * @return Whether the pmi field is set.
       */
      @java.lang.Override
      public boolean hasPmi() {
        return instance.hasPmi();
      }
      /**
       * <code>optional int64 pmi = 6;</code>
       * @return The pmi.
       */
      @java.lang.Override
      public long getPmi() {
        return instance.getPmi();
      }
      /**
       * <code>optional int64 pmi = 6;</code>
       * @param value The pmi to set.
       * @return This builder for chaining.
       */
      public Builder setPmi(long value) {
        copyOnWrite();
        instance.setPmi(value);
        return this;
      }
      /**
       * <code>optional int64 pmi = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearPmi() {
        copyOnWrite();
        instance.clearPmi();
        return this;
      }

      /**
       * <code>optional bool disablePmi = 7;</code>
       * @return Whether the disablePmi field is set.
       */
      @java.lang.Override
      public boolean hasDisablePmi() {
        return instance.hasDisablePmi();
      }
      /**
       * <code>optional bool disablePmi = 7;</code>
       * @return The disablePmi.
       */
      @java.lang.Override
      public boolean getDisablePmi() {
        return instance.getDisablePmi();
      }
      /**
       * <code>optional bool disablePmi = 7;</code>
       * @param value The disablePmi to set.
       * @return This builder for chaining.
       */
      public Builder setDisablePmi(boolean value) {
        copyOnWrite();
        instance.setDisablePmi(value);
        return this;
      }
      /**
       * <code>optional bool disablePmi = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearDisablePmi() {
        copyOnWrite();
        instance.clearDisablePmi();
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
          return new AlterHost();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "hostID_",
              "email_",
              "firstName_",
              "lastName_",
              "picUrl_",
              "pmi_",
              "disablePmi_",
            };
            java.lang.String info =
                "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
                "\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1002\u0005" +
                "\u0007\u1007\u0006";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<AlterHost> parser = PARSER;
          if (parser == null) {
            synchronized (AlterHost.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<AlterHost>(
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


    private static final AlterHost DEFAULT_INSTANCE;
    static {
      AlterHost defaultInstance = new AlterHost();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        AlterHost.class, defaultInstance);
    }

    public static AlterHost getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<AlterHost> PARSER;

    public static us.google.protobuf.Parser<AlterHost> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public interface AvailableDialinCountryOrBuilder extends MessageLiteOrBuilder {
        String getAllCountries(int p0);

        ByteString getAllCountriesBytes(int p0);

        int getAllCountriesCount();

        List<String> getAllCountriesList();

        boolean getEnableShowIncludeTollfree();

        String getHash();

        ByteString getHashBytes();

        boolean getIncludedTollfree();

        String getSelectedCountries(int p0);

        ByteString getSelectedCountriesBytes(int p0);

        int getSelectedCountriesCount();

        List<String> getSelectedCountriesList();

        boolean hasEnableShowIncludeTollfree();

        boolean hasHash();

        boolean hasIncludedTollfree();
    }

    public static final class AvailableDialinCountry extends GeneratedMessageLite<AvailableDialinCountry, AvailableDialinCountry.Builder> implements AvailableDialinCountryOrBuilder {
        private static final AvailableDialinCountry DEFAULT_INSTANCE;
        public static final int HASH_FIELD_NUMBER = 1;
        public static final int INCLUDEDTOLLFREE_FIELD_NUMBER = 2;
        private static volatile Parser<AvailableDialinCountry> PARSER = null;
        public static final int SELECTEDCOUNTRIES_FIELD_NUMBER = 3;
        public static final int ALLCOUNTRIES_FIELD_NUMBER = 4;
        public static final int ENABLESHOWINCLUDETOLLFREE_FIELD_NUMBER = 5;
        private int bitField0_;
        private boolean includedTollfree_;
        private boolean enableShowIncludeTollfree_;
        private String hash_ = "";
        private Internal.ProtobufList<String> selectedCountries_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<String> allCountries_ = GeneratedMessageLite.emptyProtobufList();

        private AvailableDialinCountry() {
        }

        @Override
        public final boolean hasHash() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public final String getHash() {
            return this.hash_;
        }

        @Override
        public final ByteString getHashBytes() {
            return ByteString.copyFromUtf8(this.hash_);
        }

        private void setHash(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.hash_ = value;
        }

        private void clearHash() {
            this.bitField0_ &= -2;
            this.hash_ = getDefaultInstance().getHash();
        }

        private void setHashBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.hash_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public final boolean hasIncludedTollfree() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public final boolean getIncludedTollfree() {
            return this.includedTollfree_;
        }

        private void setIncludedTollfree(boolean value) {
            this.bitField0_ |= 2;
            this.includedTollfree_ = value;
        }

        private void clearIncludedTollfree() {
            this.bitField0_ &= -3;
            this.includedTollfree_ = false;
        }

        @Override
        public final List<String> getSelectedCountriesList() {
            return this.selectedCountries_;
        }

        @Override
        public final int getSelectedCountriesCount() {
            return this.selectedCountries_.size();
        }

        @Override
        public final String getSelectedCountries(int index) {
            return this.selectedCountries_.get(index);
        }

        @Override
        public final ByteString getSelectedCountriesBytes(int index) {
            return ByteString.copyFromUtf8(this.selectedCountries_.get(index));
        }

        private void ensureSelectedCountriesIsMutable() {
            Internal.ProtobufList<String> tmp = this.selectedCountries_;
            if (!tmp.isModifiable()) {
                this.selectedCountries_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setSelectedCountries(int index, String value) {
            value.getClass();
            ensureSelectedCountriesIsMutable();
            this.selectedCountries_.set(index, value);
        }

        private void addSelectedCountries(String value) {
            value.getClass();
            ensureSelectedCountriesIsMutable();
            this.selectedCountries_.add(value);
        }

        private void addAllSelectedCountries(Iterable<String> values) {
            ensureSelectedCountriesIsMutable();
            AbstractMessageLite.addAll(values, this.selectedCountries_);
        }

        private void clearSelectedCountries() {
            this.selectedCountries_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addSelectedCountriesBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ensureSelectedCountriesIsMutable();
            this.selectedCountries_.add(value.toStringUtf8());
        }

        @Override
        public final List<String> getAllCountriesList() {
            return this.allCountries_;
        }

        @Override
        public final int getAllCountriesCount() {
            return this.allCountries_.size();
        }

        @Override
        public final String getAllCountries(int index) {
            return this.allCountries_.get(index);
        }

        @Override
        public final ByteString getAllCountriesBytes(int index) {
            return ByteString.copyFromUtf8(this.allCountries_.get(index));
        }

        private void ensureAllCountriesIsMutable() {
            Internal.ProtobufList<String> tmp = this.allCountries_;
            if (!tmp.isModifiable()) {
                this.allCountries_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setAllCountries(int index, String value) {
            value.getClass();
            ensureAllCountriesIsMutable();
            this.allCountries_.set(index, value);
        }

        private void addAllCountries(String value) {
            value.getClass();
            ensureAllCountriesIsMutable();
            this.allCountries_.add(value);
        }

        private void addAllAllCountries(Iterable<String> values) {
            ensureAllCountriesIsMutable();
            AbstractMessageLite.addAll(values, this.allCountries_);
        }

        private void clearAllCountries() {
            this.allCountries_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addAllCountriesBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ensureAllCountriesIsMutable();
            this.allCountries_.add(value.toStringUtf8());
        }

        @Override
        public final boolean hasEnableShowIncludeTollfree() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public final boolean getEnableShowIncludeTollfree() {
            return this.enableShowIncludeTollfree_;
        }

        private void setEnableShowIncludeTollfree(boolean value) {
            this.bitField0_ |= 4;
            this.enableShowIncludeTollfree_ = value;
        }

        private void clearEnableShowIncludeTollfree() {
            this.bitField0_ &= -5;
            this.enableShowIncludeTollfree_ = false;
        }

        public static AvailableDialinCountry parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AvailableDialinCountry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AvailableDialinCountry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AvailableDialinCountry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AvailableDialinCountry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AvailableDialinCountry parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AvailableDialinCountry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AvailableDialinCountry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AvailableDialinCountry.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static AvailableDialinCountry.Builder newBuilder(AvailableDialinCountry prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AvailableDialinCountry, AvailableDialinCountry.Builder> implements AvailableDialinCountryOrBuilder {
            private Builder() {
                super(AvailableDialinCountry.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasHash() {
                return ((AvailableDialinCountry) this.instance).hasHash();
            }

            @Override
            public final String getHash() {
                return ((AvailableDialinCountry) this.instance).getHash();
            }

            @Override
            public final ByteString getHashBytes() {
                return ((AvailableDialinCountry) this.instance).getHashBytes();
            }

            public final AvailableDialinCountry.Builder setHash(String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setHash(value);
                return this;
            }

            public final AvailableDialinCountry.Builder clearHash() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearHash();
                return this;
            }

            public final AvailableDialinCountry.Builder setHashBytes(ByteString value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setHashBytes(value);
                return this;
            }

            @Override
            public final boolean hasIncludedTollfree() {
                return ((AvailableDialinCountry) this.instance).hasIncludedTollfree();
            }

            @Override
            public final boolean getIncludedTollfree() {
                return ((AvailableDialinCountry) this.instance).getIncludedTollfree();
            }

            public final AvailableDialinCountry.Builder setIncludedTollfree(boolean value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setIncludedTollfree(value);
                return this;
            }

            public final AvailableDialinCountry.Builder clearIncludedTollfree() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearIncludedTollfree();
                return this;
            }

            @Override
            public final List<String> getSelectedCountriesList() {
                return Collections.unmodifiableList(((AvailableDialinCountry) this.instance).getSelectedCountriesList());
            }

            @Override
            public final int getSelectedCountriesCount() {
                return ((AvailableDialinCountry) this.instance).getSelectedCountriesCount();
            }

            @Override
            public final String getSelectedCountries(int index) {
                return ((AvailableDialinCountry) this.instance).getSelectedCountries(index);
            }

            @Override
            public final ByteString getSelectedCountriesBytes(int index) {
                return ((AvailableDialinCountry) this.instance).getSelectedCountriesBytes(index);
            }

            public final AvailableDialinCountry.Builder setSelectedCountries(int index, String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setSelectedCountries(index, value);
                return this;
            }

            public final AvailableDialinCountry.Builder addSelectedCountries(String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addSelectedCountries(value);
                return this;
            }

            public final AvailableDialinCountry.Builder addAllSelectedCountries(Iterable<String> values) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllSelectedCountries(values);
                return this;
            }

            public final AvailableDialinCountry.Builder clearSelectedCountries() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearSelectedCountries();
                return this;
            }

            public final AvailableDialinCountry.Builder addSelectedCountriesBytes(ByteString value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addSelectedCountriesBytes(value);
                return this;
            }

            @Override
            public final List<String> getAllCountriesList() {
                return Collections.unmodifiableList(((AvailableDialinCountry) this.instance).getAllCountriesList());
            }

            @Override
            public final int getAllCountriesCount() {
                return ((AvailableDialinCountry) this.instance).getAllCountriesCount();
            }

            @Override
            public final String getAllCountries(int index) {
                return ((AvailableDialinCountry) this.instance).getAllCountries(index);
            }

            @Override
            public final ByteString getAllCountriesBytes(int index) {
                return ((AvailableDialinCountry) this.instance).getAllCountriesBytes(index);
            }

            public final AvailableDialinCountry.Builder setAllCountries(int index, String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setAllCountries(index, value);
                return this;
            }

            public final AvailableDialinCountry.Builder addAllCountries(String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllCountries(value);
                return this;
            }

            public final AvailableDialinCountry.Builder addAllAllCountries(Iterable<String> values) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllAllCountries(values);
                return this;
            }

            public final AvailableDialinCountry.Builder clearAllCountries() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearAllCountries();
                return this;
            }

            public final AvailableDialinCountry.Builder addAllCountriesBytes(ByteString value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllCountriesBytes(value);
                return this;
            }

            @Override
            public final boolean hasEnableShowIncludeTollfree() {
                return ((AvailableDialinCountry) this.instance).hasEnableShowIncludeTollfree();
            }

            @Override
            public final boolean getEnableShowIncludeTollfree() {
                return ((AvailableDialinCountry) this.instance).getEnableShowIncludeTollfree();
            }

            public final AvailableDialinCountry.Builder setEnableShowIncludeTollfree(boolean value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setEnableShowIncludeTollfree(value);
                return this;
            }

            public final AvailableDialinCountry.Builder clearEnableShowIncludeTollfree() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearEnableShowIncludeTollfree();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AvailableDialinCountry();
                case NEW_BUILDER:
                    return new AvailableDialinCountry.Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "hash_", "includedTollfree_", "selectedCountries_", "allCountries_", "enableShowIncludeTollfree_"};
                    String info = "\0\u0005\0\u0001\u0001\u0005\u0005\0\u0002\0\u0001\u1208\0\u0002\u1007\u0001\u0003\u021a\u0004\u021a\u0005\u1007\u0002";
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AvailableDialinCountry> parser = PARSER;
                    if (parser == null) {
                        synchronized (AvailableDialinCountry.class) {
                            parser = PARSER;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<AvailableDialinCountry> defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = defaultInstanceBasedParser;
                                PARSER = defaultInstanceBasedParser;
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

        public static AvailableDialinCountry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AvailableDialinCountry> parser() {
            Parser<AvailableDialinCountry> parserForType = DEFAULT_INSTANCE.getParserForType();
            return parserForType;
        }

        static {
            AvailableDialinCountry availableDialinCountry = new AvailableDialinCountry();
            DEFAULT_INSTANCE = availableDialinCountry;
            GeneratedMessageLite.registerDefaultInstance(AvailableDialinCountry.class, availableDialinCountry);
        }
    }

	public static final class AuthProto extends
	GeneratedMessageLite<AuthProto, AuthProto.Builder> implements
	AuthProtoOrBuilder {
		private AuthProto() {
			authId_ = "";
			authName_ = "";
			authDomain_ = "";
		}
		private int bitField0_;
		public static final int AUTHID_FIELD_NUMBER = 1;
		private java.lang.String authId_;
		/**
		 * <code>optional string authId = 1;</code>
		 */
		public final boolean hasAuthId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		public final java.lang.String getAuthId() {
			return authId_;
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		public final ByteString
		getAuthIdBytes() {
			return ByteString.copyFromUtf8(authId_);
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		private void setAuthId(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000001;
			authId_ = value;
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		private void clearAuthId() {
			bitField0_ = (bitField0_ & ~0x00000001);
			authId_ = getDefaultInstance().getAuthId();
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		private void setAuthIdBytes(
				ByteString value) {
			checkByteStringIsUtf8(value);
			authId_ = value.toStringUtf8();
			bitField0_ |= 0x00000001;
		}

		public static final int AUTHNAME_FIELD_NUMBER = 2;
		private java.lang.String authName_;
		/**
		 * <code>optional string authName = 2;</code>
		 */
		public final boolean hasAuthName() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		public final java.lang.String getAuthName() {
			return authName_;
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		public final ByteString
		getAuthNameBytes() {
			return ByteString.copyFromUtf8(authName_);
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		private void setAuthName(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000002;
			authName_ = value;
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		private void clearAuthName() {
			bitField0_ = (bitField0_ & ~0x00000002);
			authName_ = getDefaultInstance().getAuthName();
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		private void setAuthNameBytes(
				ByteString value) {
			checkByteStringIsUtf8(value);
			authName_ = value.toStringUtf8();
			bitField0_ |= 0x00000002;
		}

		public static final int AUTHTYPE_FIELD_NUMBER = 3;
		private int authType_;
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		public final boolean hasAuthType() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		public final int getAuthType() {
			return authType_;
		}
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		private void setAuthType(int value) {
			bitField0_ |= 0x00000004;
			authType_ = value;
		}
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		private void clearAuthType() {
			bitField0_ = (bitField0_ & ~0x00000004);
			authType_ = 0;
		}

		public static final int AUTHDOMAIN_FIELD_NUMBER = 4;
		private java.lang.String authDomain_;
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		public final boolean hasAuthDomain() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		public final java.lang.String getAuthDomain() {
			return authDomain_;
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		public final ByteString
		getAuthDomainBytes() {
			return ByteString.copyFromUtf8(authDomain_);
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		private void setAuthDomain(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000008;
			authDomain_ = value;
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		private void clearAuthDomain() {
			bitField0_ = (bitField0_ & ~0x00000008);
			authDomain_ = getDefaultInstance().getAuthDomain();
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		private void setAuthDomainBytes(
				ByteString value) {
			checkByteStringIsUtf8(value);
			authDomain_ = value.toStringUtf8();
			bitField0_ |= 0x00000008;
		}

		public static AuthProto parseFrom(
				ByteBuffer data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AuthProto parseFrom(
				ByteBuffer data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AuthProto parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AuthProto parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AuthProto parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AuthProto parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AuthProto parseFrom(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static AuthProto parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static AuthProto parseDelimitedFrom(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static AuthProto parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static AuthProto parseFrom(
				CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static AuthProto parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}
		public static Builder newBuilder(AuthProto prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static final class Builder extends
		GeneratedMessageLite.Builder<
		AuthProto, Builder> implements
		AuthProtoOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}


			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final boolean hasAuthId() {
				return instance.hasAuthId();
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final java.lang.String getAuthId() {
				return instance.getAuthId();
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final ByteString
			getAuthIdBytes() {
				return instance.getAuthIdBytes();
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final Builder setAuthId(
					java.lang.String value) {
				copyOnWrite();
				instance.setAuthId(value);
				return this;
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final Builder clearAuthId() {
				copyOnWrite();
				instance.clearAuthId();
				return this;
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final Builder setAuthIdBytes(
					ByteString value) {
				copyOnWrite();
				instance.setAuthIdBytes(value);
				return this;
			}

			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final boolean hasAuthName() {
				return instance.hasAuthName();
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final java.lang.String getAuthName() {
				return instance.getAuthName();
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final ByteString
			getAuthNameBytes() {
				return instance.getAuthNameBytes();
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final Builder setAuthName(
					java.lang.String value) {
				copyOnWrite();
				instance.setAuthName(value);
				return this;
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final Builder clearAuthName() {
				copyOnWrite();
				instance.clearAuthName();
				return this;
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final Builder setAuthNameBytes(
					ByteString value) {
				copyOnWrite();
				instance.setAuthNameBytes(value);
				return this;
			}

			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final boolean hasAuthType() {
				return instance.hasAuthType();
			}
			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final int getAuthType() {
				return instance.getAuthType();
			}
			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final Builder setAuthType(int value) {
				copyOnWrite();
				instance.setAuthType(value);
				return this;
			}
			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final Builder clearAuthType() {
				copyOnWrite();
				instance.clearAuthType();
				return this;
			}

			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final boolean hasAuthDomain() {
				return instance.hasAuthDomain();
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final java.lang.String getAuthDomain() {
				return instance.getAuthDomain();
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final ByteString
			getAuthDomainBytes() {
				return instance.getAuthDomainBytes();
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final Builder setAuthDomain(
					java.lang.String value) {
				copyOnWrite();
				instance.setAuthDomain(value);
				return this;
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final Builder clearAuthDomain() {
				copyOnWrite();
				instance.clearAuthDomain();
				return this;
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final Builder setAuthDomainBytes(
					ByteString value) {
				copyOnWrite();
				instance.setAuthDomainBytes(value);
				return this;
			}
		}

		@Override
		protected final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new AuthProto();
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case BUILD_MESSAGE_INFO: {
				Object[] objects = new Object[] {
						"bitField0_",
						"authId_",
						"authName_",
						"authType_",
						"authDomain_",
				};
				String info =
						"\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
								"\u1208\u0001\u0003\u1004\u0002\u0004\u1208\u0003";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<AuthProto> parser = PARSER;
				if (parser == null) {
					synchronized (AuthProto.class) {
						parser = PARSER;
						if (parser == null) {
							PARSER =
									parser =
									new DefaultInstanceBasedParser<AuthProto>(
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

		private static final AuthProto DEFAULT_INSTANCE;
		static {
			AuthProto defaultInstance = new AuthProto();
			DEFAULT_INSTANCE = defaultInstance;
			GeneratedMessageLite.registerDefaultInstance(
					AuthProto.class, defaultInstance);
		}

		public static AuthProto getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		private static volatile Parser<AuthProto> PARSER;

		public static Parser<AuthProto> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	public interface AuthProtoOrBuilder extends
	MessageLiteOrBuilder {

		/**
		 * <code>optional string authId = 1;</code>
		 */
		boolean hasAuthId();
		/**
		 * <code>optional string authId = 1;</code>
		 */
		java.lang.String getAuthId();
		/**
		 * <code>optional string authId = 1;</code>
		 */
		ByteString
		getAuthIdBytes();

		/**
		 * <code>optional string authName = 2;</code>
		 */
		boolean hasAuthName();
		/**
		 * <code>optional string authName = 2;</code>
		 */
		java.lang.String getAuthName();
		/**
		 * <code>optional string authName = 2;</code>
		 */
		ByteString
		getAuthNameBytes();

		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		boolean hasAuthType();
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		int getAuthType();

		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		boolean hasAuthDomain();
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		java.lang.String getAuthDomain();
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		ByteString
		getAuthDomainBytes();
	}
    public interface UserPhoneInfoListOrBuilder extends 
            MessageLiteOrBuilder {

        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        java.util.List<UserPhoneInfo> 
            getUserPhoneInfosList();
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        UserPhoneInfo getUserPhoneInfos(int index);
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        int getUserPhoneInfosCount();
    }
    /**
     * Protobuf type {@code UserPhoneInfoList}
     */
    public  static final class UserPhoneInfoList extends
            GeneratedMessageLite<
                    UserPhoneInfoList,
                    UserPhoneInfoList.Builder> 
            implements
            UserPhoneInfoListOrBuilder {
        private UserPhoneInfoList() {
            userPhoneInfos_ = emptyProtobufList();
        }
        public static final int USERPHONEINFOS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<UserPhoneInfo> userPhoneInfos_;
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        @Override
        public java.util.List<UserPhoneInfo> getUserPhoneInfosList() {
            return userPhoneInfos_;
        }
        public java.util.List<? extends UserPhoneInfoOrBuilder> 
                getUserPhoneInfosOrBuilderList() {
            return userPhoneInfos_;
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        @Override
        public int getUserPhoneInfosCount() {
            return userPhoneInfos_.size();
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        @Override
        public UserPhoneInfo getUserPhoneInfos(int index) {
            return userPhoneInfos_.get(index);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        public UserPhoneInfoOrBuilder getUserPhoneInfosOrBuilder(
                int index) {
            return userPhoneInfos_.get(index);
        }
        private void ensureUserPhoneInfosIsMutable() {
            Internal.ProtobufList<UserPhoneInfo> tmp = userPhoneInfos_;
            if (!tmp.isModifiable()) {
                userPhoneInfos_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void setUserPhoneInfos(
                int index, UserPhoneInfo value) {
            value.getClass();
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.set(index, value);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void addUserPhoneInfos(UserPhoneInfo value) {
            value.getClass();
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.add(value);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void addUserPhoneInfos(
                int index, UserPhoneInfo value) {
            value.getClass();
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.add(index, value);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void addAllUserPhoneInfos(
                Iterable<? extends UserPhoneInfo> values) {
            ensureUserPhoneInfosIsMutable();
            AbstractMessageLite.addAll(
                    values, userPhoneInfos_);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void clearUserPhoneInfos() {
            userPhoneInfos_ = emptyProtobufList();
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void removeUserPhoneInfos(int index) {
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.remove(index);
        }

        public static UserPhoneInfoList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfoList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfoList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfoList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfoList parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfoList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfoList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfoList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserPhoneInfoList.Builder newBuilder() {
            return (UserPhoneInfoList.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static UserPhoneInfoList.Builder newBuilder(UserPhoneInfoList prototype) {
            return (UserPhoneInfoList.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code UserPhoneInfoList}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UserPhoneInfoList, UserPhoneInfoList.Builder> implements
                UserPhoneInfoListOrBuilder {
            // Construct using UserPhoneInfoList.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            @Override
            public java.util.List<UserPhoneInfo> getUserPhoneInfosList() {
                return Collections.unmodifiableList(
                        ((UserPhoneInfoList) instance).getUserPhoneInfosList());
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            @Override
            public int getUserPhoneInfosCount() {
                return ((UserPhoneInfoList) instance).getUserPhoneInfosCount();
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            @Override
            public UserPhoneInfo getUserPhoneInfos(int index) {
                return ((UserPhoneInfoList) instance).getUserPhoneInfos(index);
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder setUserPhoneInfos(
                    int index, UserPhoneInfo value) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).setUserPhoneInfos(index, value);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder setUserPhoneInfos(
                    int index, UserPhoneInfo.Builder builderForValue) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).setUserPhoneInfos(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(UserPhoneInfo value) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(value);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(
                    int index, UserPhoneInfo value) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(index, value);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(
                    UserPhoneInfo.Builder builderForValue) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(builderForValue.build());
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(
                    int index, UserPhoneInfo.Builder builderForValue) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addAllUserPhoneInfos(
                    Iterable<? extends UserPhoneInfo> values) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addAllUserPhoneInfos(values);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder clearUserPhoneInfos() {
                copyOnWrite();
                ((UserPhoneInfoList) instance).clearUserPhoneInfos();
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder removeUserPhoneInfos(int index) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).removeUserPhoneInfos(index);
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
                    return new UserPhoneInfoList();
                }
                case NEW_BUILDER: {
                    return new UserPhoneInfoList.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "userPhoneInfos_",
                            UserPhoneInfo.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<UserPhoneInfoList> parser = PARSER;
                    if (parser == null) {
                        synchronized (UserPhoneInfoList.class) {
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


        private static final UserPhoneInfoList DEFAULT_INSTANCE;
        static {
            UserPhoneInfoList defaultInstance = new UserPhoneInfoList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    UserPhoneInfoList.class, defaultInstance);
        }

        public static UserPhoneInfoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<UserPhoneInfoList> PARSER;

        public static Parser<UserPhoneInfoList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface UserPhoneInfoOrBuilder extends 
            MessageLiteOrBuilder {

        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return Whether the phoneNumber field is set.
         */
        boolean hasPhoneNumber();
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The phoneNumber.
         */
        String getPhoneNumber();
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The bytes for phoneNumber.
         */
        ByteString
        getPhoneNumberBytes();

        /**
         * <code>optional string countryId = 2;</code>
         * @return Whether the countryId field is set.
         */
        boolean hasCountryId();
        /**
         * <code>optional string countryId = 2;</code>
         * @return The countryId.
         */
        String getCountryId();
        /**
         * <code>optional string countryId = 2;</code>
         * @return The bytes for countryId.
         */
        ByteString
        getCountryIdBytes();

        /**
         * <code>optional string countryCode = 3;</code>
         * @return Whether the countryCode field is set.
         */
        boolean hasCountryCode();
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The countryCode.
         */
        String getCountryCode();
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The bytes for countryCode.
         */
        ByteString
        getCountryCodeBytes();
    }
    /**
     * Protobuf type {@code UserPhoneInfo}
     */
    public  static final class UserPhoneInfo extends
            GeneratedMessageLite<
                    UserPhoneInfo,
                    UserPhoneInfo.Builder> 
            implements
            UserPhoneInfoOrBuilder {
        private UserPhoneInfo() {
            phoneNumber_ = "";
            countryId_ = "";
            countryCode_ = "";
        }
        private int bitField0_;
        public static final int PHONENUMBER_FIELD_NUMBER = 1;
        private String phoneNumber_;
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return Whether the phoneNumber field is set.
         */
        @Override
        public boolean hasPhoneNumber() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The phoneNumber.
         */
        @Override
        public String getPhoneNumber() {
            return phoneNumber_;
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The bytes for phoneNumber.
         */
        @Override
        public ByteString
        getPhoneNumberBytes() {
            return ByteString.copyFromUtf8(phoneNumber_);
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         */
        private void setPhoneNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            phoneNumber_ = value;
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         */
        private void clearPhoneNumber() {
            bitField0_ = (bitField0_ & ~0x00000001);
            phoneNumber_ = getDefaultInstance().getPhoneNumber();
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         */
        private void setPhoneNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            phoneNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int COUNTRYID_FIELD_NUMBER = 2;
        private String countryId_;
        /**
         * <code>optional string countryId = 2;</code>
         * @return Whether the countryId field is set.
         */
        @Override
        public boolean hasCountryId() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional string countryId = 2;</code>
         * @return The countryId.
         */
        @Override
        public String getCountryId() {
            return countryId_;
        }
        /**
         * <code>optional string countryId = 2;</code>
         * @return The bytes for countryId.
         */
        @Override
        public ByteString
        getCountryIdBytes() {
            return ByteString.copyFromUtf8(countryId_);
        }
        /**
         * <code>optional string countryId = 2;</code>
         */
        private void setCountryId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            countryId_ = value;
        }
        /**
         * <code>optional string countryId = 2;</code>
         */
        private void clearCountryId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            countryId_ = getDefaultInstance().getCountryId();
        }
        /**
         * <code>optional string countryId = 2;</code>
         */
        private void setCountryIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            countryId_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int COUNTRYCODE_FIELD_NUMBER = 3;
        private String countryCode_;
        /**
         * <code>optional string countryCode = 3;</code>
         * @return Whether the countryCode field is set.
         */
        @Override
        public boolean hasCountryCode() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The countryCode.
         */
        @Override
        public String getCountryCode() {
            return countryCode_;
        }
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The bytes for countryCode.
         */
        @Override
        public ByteString
        getCountryCodeBytes() {
            return ByteString.copyFromUtf8(countryCode_);
        }
        /**
         * <code>optional string countryCode = 3;</code>
         */
        private void setCountryCode(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            countryCode_ = value;
        }
        /**
         * <code>optional string countryCode = 3;</code>
         */
        private void clearCountryCode() {
            bitField0_ = (bitField0_ & ~0x00000004);
            countryCode_ = getDefaultInstance().getCountryCode();
        }
        /**
         * <code>optional string countryCode = 3;</code>
         */
        private void setCountryCodeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            countryCode_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static UserPhoneInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserPhoneInfo.Builder newBuilder() {
            return (UserPhoneInfo.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static UserPhoneInfo.Builder newBuilder(UserPhoneInfo prototype) {
            return (UserPhoneInfo.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code UserPhoneInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UserPhoneInfo, UserPhoneInfo.Builder> implements
                UserPhoneInfoOrBuilder {
            // Construct using UserPhoneInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return Whether the phoneNumber field is set.
             */
            @Override
            public boolean hasPhoneNumber() {
                return ((UserPhoneInfo) instance).hasPhoneNumber();
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return The phoneNumber.
             */
            @Override
            public String getPhoneNumber() {
                return ((UserPhoneInfo) instance).getPhoneNumber();
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return The bytes for phoneNumber.
             */
            @Override
            public ByteString
            getPhoneNumberBytes() {
                return ((UserPhoneInfo) instance).getPhoneNumberBytes();
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @param value The phoneNumber to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setPhoneNumber(
                    String value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setPhoneNumber(value);
                return this;
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder clearPhoneNumber() {
                copyOnWrite();
                ((UserPhoneInfo) instance).clearPhoneNumber();
                return this;
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @param value The bytes for phoneNumber to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setPhoneNumberBytes(
                    ByteString value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setPhoneNumberBytes(value);
                return this;
            }


            /**
             * <code>optional string countryId = 2;</code>
             * @return Whether the countryId field is set.
             */
            @Override
            public boolean hasCountryId() {
                return ((UserPhoneInfo) instance).hasCountryId();
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @return The countryId.
             */
            @Override
            public String getCountryId() {
                return ((UserPhoneInfo) instance).getCountryId();
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @return The bytes for countryId.
             */
            @Override
            public ByteString
            getCountryIdBytes() {
                return ((UserPhoneInfo) instance).getCountryIdBytes();
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @param value The countryId to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryId(
                    String value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryId(value);
                return this;
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder clearCountryId() {
                copyOnWrite();
                ((UserPhoneInfo) instance).clearCountryId();
                return this;
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @param value The bytes for countryId to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryIdBytes(
                    ByteString value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryIdBytes(value);
                return this;
            }


            /**
             * <code>optional string countryCode = 3;</code>
             * @return Whether the countryCode field is set.
             */
            @Override
            public boolean hasCountryCode() {
                return ((UserPhoneInfo) instance).hasCountryCode();
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @return The countryCode.
             */
            @Override
            public String getCountryCode() {
                return ((UserPhoneInfo) instance).getCountryCode();
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @return The bytes for countryCode.
             */
            @Override
            public ByteString
            getCountryCodeBytes() {
                return ((UserPhoneInfo) instance).getCountryCodeBytes();
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @param value The countryCode to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryCode(
                    String value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryCode(value);
                return this;
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder clearCountryCode() {
                copyOnWrite();
                ((UserPhoneInfo) instance).clearCountryCode();
                return this;
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @param value The bytes for countryCode to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryCodeBytes(
                    ByteString value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryCodeBytes(value);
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
                    return new UserPhoneInfo();
                }
                case NEW_BUILDER: {
                    return new UserPhoneInfo.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "phoneNumber_",
                            "countryId_",
                            "countryCode_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000" +
                                    "\u0002\u1208\u0001\u0003\u1208\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<UserPhoneInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (UserPhoneInfo.class) {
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


        private static final UserPhoneInfo DEFAULT_INSTANCE;
        static {
            UserPhoneInfo defaultInstance = new UserPhoneInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    UserPhoneInfo.class, defaultInstance);
        }

        public static UserPhoneInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<UserPhoneInfo> PARSER;

        public static Parser<UserPhoneInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * Protobuf interface {@code JoinMeetingTokenProto}
   */
  public interface JoinMeetingTokenProtoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string jmak = 1;</code>
     *
     * @return Whether the jmak field is set.
     */
    boolean hasJmak();
    /**
     * <code>optional string jmak = 1;</code>
     *
     * @return The jmak.
     */
    String getJmak();
    /**
     * <code>optional string jmak = 1;</code>
     *
     * @return The bytes for jmak.
     */
    ByteString
        getJmakBytes();

    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @return Whether the hostToken field is set.
     */
    boolean hasHostToken();
    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @return The hostToken.
     */
    String getHostToken();
    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @return The bytes for hostToken.
     */
    ByteString
        getHostTokenBytes();

    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @return Whether the hostZak field is set.
     */
    boolean hasHostZak();
    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @return The hostZak.
     */
    String getHostZak();
    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @return The bytes for hostZak.
     */
    ByteString
        getHostZakBytes();

    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @return Whether the zoomControlOptions field is set.
     */
    boolean hasZoomControlOptions();
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @return The zoomControlOptions.
     */
    String getZoomControlOptions();
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @return The bytes for zoomControlOptions.
     */
    ByteString
        getZoomControlOptionsBytes();

    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @return Whether the attendeeDisplayName field is set.
     */
    boolean hasAttendeeDisplayName();
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @return The attendeeDisplayName.
     */
    String getAttendeeDisplayName();
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @return The bytes for attendeeDisplayName.
     */
    ByteString
        getAttendeeDisplayNameBytes();

    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @return Whether the eventDirectMeetingUrl field is set.
     */
    boolean hasEventDirectMeetingUrl();
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @return The eventDirectMeetingUrl.
     */
    String getEventDirectMeetingUrl();
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @return The bytes for eventDirectMeetingUrl.
     */
    ByteString
        getEventDirectMeetingUrlBytes();
  }
  /**
   * Protobuf type {@code JoinMeetingTokenProto}
   */
  public  static final class JoinMeetingTokenProto extends
      GeneratedMessageLite<
          JoinMeetingTokenProto, JoinMeetingTokenProto.Builder> implements
      JoinMeetingTokenProtoOrBuilder {
    private JoinMeetingTokenProto() {
      jmak_ = "";
      hostToken_ = "";
      hostZak_ = "";
      zoomControlOptions_ = "";
      attendeeDisplayName_ = "";
      eventDirectMeetingUrl_ = "";
    }
    private int bitField0_;
    public static final int JMAK_FIELD_NUMBER = 1;
    private String jmak_;
    /**
     * <code>optional string jmak = 1;</code>
     *
     * @return Whether the jmak field is set.
     */
    @Override
    public boolean hasJmak() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string jmak = 1;</code>
     *
     * @return The jmak.
     */
    @Override
    public String getJmak() {
      return jmak_;
    }
    /**
     * <code>optional string jmak = 1;</code>
     *
     * @return The bytes for jmak.
     */
    @Override
    public ByteString
        getJmakBytes() {
      return ByteString.copyFromUtf8(jmak_);
    }
    /**
     * <code>optional string jmak = 1;</code>
     *
     * @param value The jmak to set.
     */
    private void setJmak(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      jmak_ = value;
    }
    /**
     * <code>optional string jmak = 1;</code>
     */
    private void clearJmak() {
      bitField0_ = (bitField0_ & ~0x00000001);
      jmak_ = getDefaultInstance().getJmak();
    }
    /**
     * <code>optional string jmak = 1;</code>
     *
     * @param value The bytes for jmak to set.
     */
    private void setJmakBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      jmak_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int HOSTTOKEN_FIELD_NUMBER = 2;
    private String hostToken_;
    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @return Whether the hostToken field is set.
     */
    @Override
    public boolean hasHostToken() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @return The hostToken.
     */
    @Override
    public String getHostToken() {
      return hostToken_;
    }
    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @return The bytes for hostToken.
     */
    @Override
    public ByteString
        getHostTokenBytes() {
      return ByteString.copyFromUtf8(hostToken_);
    }
    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @param value The hostToken to set.
     */
    private void setHostToken(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      hostToken_ = value;
    }
    /**
     * <code>optional string hostToken = 2;</code>
     */
    private void clearHostToken() {
      bitField0_ = (bitField0_ & ~0x00000002);
      hostToken_ = getDefaultInstance().getHostToken();
    }
    /**
     * <code>optional string hostToken = 2;</code>
     *
     * @param value The bytes for hostToken to set.
     */
    private void setHostTokenBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      hostToken_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int HOSTZAK_FIELD_NUMBER = 3;
    private String hostZak_;
    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @return Whether the hostZak field is set.
     */
    @Override
    public boolean hasHostZak() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @return The hostZak.
     */
    @Override
    public String getHostZak() {
      return hostZak_;
    }
    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @return The bytes for hostZak.
     */
    @Override
    public ByteString
        getHostZakBytes() {
      return ByteString.copyFromUtf8(hostZak_);
    }
    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @param value The hostZak to set.
     */
    private void setHostZak(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      hostZak_ = value;
    }
    /**
     * <code>optional string hostZak = 3;</code>
     */
    private void clearHostZak() {
      bitField0_ = (bitField0_ & ~0x00000004);
      hostZak_ = getDefaultInstance().getHostZak();
    }
    /**
     * <code>optional string hostZak = 3;</code>
     *
     * @param value The bytes for hostZak to set.
     */
    private void setHostZakBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      hostZak_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int ZOOMCONTROLOPTIONS_FIELD_NUMBER = 4;
    private String zoomControlOptions_;
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @return Whether the zoomControlOptions field is set.
     */
    @Override
    public boolean hasZoomControlOptions() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @return The zoomControlOptions.
     */
    @Override
    public String getZoomControlOptions() {
      return zoomControlOptions_;
    }
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @return The bytes for zoomControlOptions.
     */
    @Override
    public ByteString
        getZoomControlOptionsBytes() {
      return ByteString.copyFromUtf8(zoomControlOptions_);
    }
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @param value The zoomControlOptions to set.
     */
    private void setZoomControlOptions(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      zoomControlOptions_ = value;
    }
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     */
    private void clearZoomControlOptions() {
      bitField0_ = (bitField0_ & ~0x00000008);
      zoomControlOptions_ = getDefaultInstance().getZoomControlOptions();
    }
    /**
     * <code>optional string zoomControlOptions = 4;</code>
     *
     * @param value The bytes for zoomControlOptions to set.
     */
    private void setZoomControlOptionsBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      zoomControlOptions_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int ATTENDEEDISPLAYNAME_FIELD_NUMBER = 5;
    private String attendeeDisplayName_;
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @return Whether the attendeeDisplayName field is set.
     */
    @Override
    public boolean hasAttendeeDisplayName() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @return The attendeeDisplayName.
     */
    @Override
    public String getAttendeeDisplayName() {
      return attendeeDisplayName_;
    }
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @return The bytes for attendeeDisplayName.
     */
    @Override
    public ByteString
        getAttendeeDisplayNameBytes() {
      return ByteString.copyFromUtf8(attendeeDisplayName_);
    }
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @param value The attendeeDisplayName to set.
     */
    private void setAttendeeDisplayName(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000010;
      attendeeDisplayName_ = value;
    }
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     */
    private void clearAttendeeDisplayName() {
      bitField0_ = (bitField0_ & ~0x00000010);
      attendeeDisplayName_ = getDefaultInstance().getAttendeeDisplayName();
    }
    /**
     * <code>optional string attendeeDisplayName = 5;</code>
     *
     * @param value The bytes for attendeeDisplayName to set.
     */
    private void setAttendeeDisplayNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      attendeeDisplayName_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int EVENTDIRECTMEETINGURL_FIELD_NUMBER = 6;
    private String eventDirectMeetingUrl_;
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @return Whether the eventDirectMeetingUrl field is set.
     */
    @Override
    public boolean hasEventDirectMeetingUrl() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @return The eventDirectMeetingUrl.
     */
    @Override
    public String getEventDirectMeetingUrl() {
      return eventDirectMeetingUrl_;
    }
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @return The bytes for eventDirectMeetingUrl.
     */
    @Override
    public ByteString
        getEventDirectMeetingUrlBytes() {
      return ByteString.copyFromUtf8(eventDirectMeetingUrl_);
    }
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @param value The eventDirectMeetingUrl to set.
     */
    private void setEventDirectMeetingUrl(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000020;
      eventDirectMeetingUrl_ = value;
    }
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     */
    private void clearEventDirectMeetingUrl() {
      bitField0_ = (bitField0_ & ~0x00000020);
      eventDirectMeetingUrl_ = getDefaultInstance().getEventDirectMeetingUrl();
    }
    /**
     * <code>optional string eventDirectMeetingUrl = 6;</code>
     *
     * @param value The bytes for eventDirectMeetingUrl to set.
     */
    private void setEventDirectMeetingUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      eventDirectMeetingUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static JoinMeetingTokenProto parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static JoinMeetingTokenProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static JoinMeetingTokenProto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static JoinMeetingTokenProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static JoinMeetingTokenProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static JoinMeetingTokenProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static JoinMeetingTokenProto parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingTokenProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static JoinMeetingTokenProto parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingTokenProto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static JoinMeetingTokenProto parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingTokenProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(JoinMeetingTokenProto prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code JoinMeetingTokenProto}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
                JoinMeetingTokenProto, Builder> implements
            JoinMeetingTokenProtoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingTokenProto.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional string jmak = 1;</code>
       *
       * @return Whether the jmak field is set.
       */
      @Override
      public boolean hasJmak() {
        return instance.hasJmak();
      }
      /**
       * <code>optional string jmak = 1;</code>
       *
       * @return The jmak.
       */
      @Override
      public String getJmak() {
        return instance.getJmak();
      }
      /**
       * <code>optional string jmak = 1;</code>
       *
       * @return The bytes for jmak.
       */
      @Override
      public ByteString
          getJmakBytes() {
        return instance.getJmakBytes();
      }
      /**
       * <code>optional string jmak = 1;</code>
       *
       * @param value The jmak to set.
       * @return This builder for chaining.
       */
      public Builder setJmak(
          String value) {
        copyOnWrite();
        instance.setJmak(value);
        return this;
      }
      /**
       * <code>optional string jmak = 1;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearJmak() {
        copyOnWrite();
        instance.clearJmak();
        return this;
      }
      /**
       * <code>optional string jmak = 1;</code>
       *
       * @param value The bytes for jmak to set.
       * @return This builder for chaining.
       */
      public Builder setJmakBytes(
          ByteString value) {
        copyOnWrite();
        instance.setJmakBytes(value);
        return this;
      }

      /**
       * <code>optional string hostToken = 2;</code>
       *
       * @return Whether the hostToken field is set.
       */
      @Override
      public boolean hasHostToken() {
        return instance.hasHostToken();
      }
      /**
       * <code>optional string hostToken = 2;</code>
       *
       * @return The hostToken.
       */
      @Override
      public String getHostToken() {
        return instance.getHostToken();
      }
      /**
       * <code>optional string hostToken = 2;</code>
       *
       * @return The bytes for hostToken.
       */
      @Override
      public ByteString
          getHostTokenBytes() {
        return instance.getHostTokenBytes();
      }
      /**
       * <code>optional string hostToken = 2;</code>
       *
       * @param value The hostToken to set.
       * @return This builder for chaining.
       */
      public Builder setHostToken(
          String value) {
        copyOnWrite();
        instance.setHostToken(value);
        return this;
      }
      /**
       * <code>optional string hostToken = 2;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearHostToken() {
        copyOnWrite();
        instance.clearHostToken();
        return this;
      }
      /**
       * <code>optional string hostToken = 2;</code>
       *
       * @param value The bytes for hostToken to set.
       * @return This builder for chaining.
       */
      public Builder setHostTokenBytes(
          ByteString value) {
        copyOnWrite();
        instance.setHostTokenBytes(value);
        return this;
      }

      /**
       * <code>optional string hostZak = 3;</code>
       *
       * @return Whether the hostZak field is set.
       */
      @Override
      public boolean hasHostZak() {
        return instance.hasHostZak();
      }
      /**
       * <code>optional string hostZak = 3;</code>
       *
       * @return The hostZak.
       */
      @Override
      public String getHostZak() {
        return instance.getHostZak();
      }
      /**
       * <code>optional string hostZak = 3;</code>
       *
       * @return The bytes for hostZak.
       */
      @Override
      public ByteString
          getHostZakBytes() {
        return instance.getHostZakBytes();
      }
      /**
       * <code>optional string hostZak = 3;</code>
       *
       * @param value The hostZak to set.
       * @return This builder for chaining.
       */
      public Builder setHostZak(
          String value) {
        copyOnWrite();
        instance.setHostZak(value);
        return this;
      }
      /**
       * <code>optional string hostZak = 3;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearHostZak() {
        copyOnWrite();
        instance.clearHostZak();
        return this;
      }
      /**
       * <code>optional string hostZak = 3;</code>
       *
       * @param value The bytes for hostZak to set.
       * @return This builder for chaining.
       */
      public Builder setHostZakBytes(
          ByteString value) {
        copyOnWrite();
        instance.setHostZakBytes(value);
        return this;
      }

      /**
       * <code>optional string zoomControlOptions = 4;</code>
       *
       * @return Whether the zoomControlOptions field is set.
       */
      @Override
      public boolean hasZoomControlOptions() {
        return instance.hasZoomControlOptions();
      }
      /**
       * <code>optional string zoomControlOptions = 4;</code>
       *
       * @return The zoomControlOptions.
       */
      @Override
      public String getZoomControlOptions() {
        return instance.getZoomControlOptions();
      }
      /**
       * <code>optional string zoomControlOptions = 4;</code>
       *
       * @return The bytes for zoomControlOptions.
       */
      @Override
      public ByteString
          getZoomControlOptionsBytes() {
        return instance.getZoomControlOptionsBytes();
      }
      /**
       * <code>optional string zoomControlOptions = 4;</code>
       *
       * @param value The zoomControlOptions to set.
       * @return This builder for chaining.
       */
      public Builder setZoomControlOptions(
          String value) {
        copyOnWrite();
        instance.setZoomControlOptions(value);
        return this;
      }
      /**
       * <code>optional string zoomControlOptions = 4;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearZoomControlOptions() {
        copyOnWrite();
        instance.clearZoomControlOptions();
        return this;
      }
      /**
       * <code>optional string zoomControlOptions = 4;</code>
       *
       * @param value The bytes for zoomControlOptions to set.
       * @return This builder for chaining.
       */
      public Builder setZoomControlOptionsBytes(
          ByteString value) {
        copyOnWrite();
        instance.setZoomControlOptionsBytes(value);
        return this;
      }

      /**
       * <code>optional string attendeeDisplayName = 5;</code>
       *
       * @return Whether the attendeeDisplayName field is set.
       */
      @Override
      public boolean hasAttendeeDisplayName() {
        return instance.hasAttendeeDisplayName();
      }
      /**
       * <code>optional string attendeeDisplayName = 5;</code>
       *
       * @return The attendeeDisplayName.
       */
      @Override
      public String getAttendeeDisplayName() {
        return instance.getAttendeeDisplayName();
      }
      /**
       * <code>optional string attendeeDisplayName = 5;</code>
       *
       * @return The bytes for attendeeDisplayName.
       */
      @Override
      public ByteString
          getAttendeeDisplayNameBytes() {
        return instance.getAttendeeDisplayNameBytes();
      }
      /**
       * <code>optional string attendeeDisplayName = 5;</code>
       *
       * @param value The attendeeDisplayName to set.
       * @return This builder for chaining.
       */
      public Builder setAttendeeDisplayName(
          String value) {
        copyOnWrite();
        instance.setAttendeeDisplayName(value);
        return this;
      }
      /**
       * <code>optional string attendeeDisplayName = 5;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearAttendeeDisplayName() {
        copyOnWrite();
        instance.clearAttendeeDisplayName();
        return this;
      }
      /**
       * <code>optional string attendeeDisplayName = 5;</code>
       *
       * @param value The bytes for attendeeDisplayName to set.
       * @return This builder for chaining.
       */
      public Builder setAttendeeDisplayNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAttendeeDisplayNameBytes(value);
        return this;
      }

      /**
       * <code>optional string eventDirectMeetingUrl = 6;</code>
       *
       * @return Whether the eventDirectMeetingUrl field is set.
       */
      @Override
      public boolean hasEventDirectMeetingUrl() {
        return instance.hasEventDirectMeetingUrl();
      }
      /**
       * <code>optional string eventDirectMeetingUrl = 6;</code>
       *
       * @return The eventDirectMeetingUrl.
       */
      @Override
      public String getEventDirectMeetingUrl() {
        return instance.getEventDirectMeetingUrl();
      }
      /**
       * <code>optional string eventDirectMeetingUrl = 6;</code>
       *
       * @return The bytes for eventDirectMeetingUrl.
       */
      @Override
      public ByteString
          getEventDirectMeetingUrlBytes() {
        return instance.getEventDirectMeetingUrlBytes();
      }
      /**
       * <code>optional string eventDirectMeetingUrl = 6;</code>
       *
       * @param value The eventDirectMeetingUrl to set.
       * @return This builder for chaining.
       */
      public Builder setEventDirectMeetingUrl(
          String value) {
        copyOnWrite();
        instance.setEventDirectMeetingUrl(value);
        return this;
      }
      /**
       * <code>optional string eventDirectMeetingUrl = 6;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearEventDirectMeetingUrl() {
        copyOnWrite();
        instance.clearEventDirectMeetingUrl();
        return this;
      }
      /**
       * <code>optional string eventDirectMeetingUrl = 6;</code>
       *
       * @param value The bytes for eventDirectMeetingUrl to set.
       * @return This builder for chaining.
       */
      public Builder setEventDirectMeetingUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setEventDirectMeetingUrlBytes(value);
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
          return new JoinMeetingTokenProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "jmak_",
            "hostToken_",
            "hostZak_",
            "zoomControlOptions_",
            "attendeeDisplayName_",
            "eventDirectMeetingUrl_",
          };
          String info =
              "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1208\u0000" +
                      "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208" +
                      "\u0005";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<JoinMeetingTokenProto> parser = PARSER;
          if (parser == null) {
            synchronized (JoinMeetingTokenProto.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new DefaultInstanceBasedParser<JoinMeetingTokenProto>(DEFAULT_INSTANCE);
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

    private static final JoinMeetingTokenProto DEFAULT_INSTANCE;
    static {
      JoinMeetingTokenProto defaultInstance = new JoinMeetingTokenProto();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        JoinMeetingTokenProto.class, defaultInstance);
    }

    public static JoinMeetingTokenProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<JoinMeetingTokenProto> PARSER;

    public static Parser<JoinMeetingTokenProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface TrackingInfoOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the trackingId field is set.
     */
    boolean hasTrackingId();
    /**
     * @return The trackingId.
     */
    String getTrackingId();
    /**
     * @return The bytes for trackingId.
     */
    us.google.protobuf.ByteString
        getTrackingIdBytes();

    /**
     * @return Whether the trackingField field is set.
     */
    boolean hasTrackingField();
    /**
     * @return The trackingField.
     */
    String getTrackingField();
    /**
     * @return The bytes for trackingField.
     */
    us.google.protobuf.ByteString
        getTrackingFieldBytes();

    /**
     * @return Whether the trackingValue field is set.
     */
    boolean hasTrackingValue();
    /**
     * @return The trackingValue.
     */
    String getTrackingValue();
    /**
     * @return The bytes for trackingValue.
     */
    us.google.protobuf.ByteString
        getTrackingValueBytes();

    /**
     * @return Whether the mtValue field is set.
     */
    boolean hasMtValue();
    /**
     * @return The mtValue.
     */
    String getMtValue();
    /**
     * @return The bytes for mtValue.
     */
    us.google.protobuf.ByteString
        getMtValueBytes();

    /**
     * @return Whether the required field is set.
     */
    boolean hasRequired();
    /**
     * @return The required.
     */
    boolean getRequired();
  }
  public  static final class TrackingInfo extends
      us.google.protobuf.GeneratedMessageLite<
          TrackingInfo, TrackingInfo.Builder> implements
      TrackingInfoOrBuilder {
    private TrackingInfo() {
      trackingId_ = "";
      trackingField_ = "";
      trackingValue_ = "";
      mtValue_ = "";
    }
    private int bitField0_;
    public static final int TRACKINGID_FIELD_NUMBER = 1;
    private String trackingId_;
    /**
     * @return Whether the trackingId field is set.
     */
    @Override
    public boolean hasTrackingId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The trackingId.
     */
    @Override
    public String getTrackingId() {
      return trackingId_;
    }
    /**
     * @return The bytes for trackingId.
     */
    @Override
    public us.google.protobuf.ByteString
        getTrackingIdBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(trackingId_);
    }
    /**
     * @param value The trackingId to set.
     */
    private void setTrackingId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      trackingId_ = value;
    }
    private void clearTrackingId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      trackingId_ = getDefaultInstance().getTrackingId();
    }
    /**
     * @param value The bytes for trackingId to set.
     */
    private void setTrackingIdBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      trackingId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int TRACKINGFIELD_FIELD_NUMBER = 2;
    private String trackingField_;
    /**
     * @return Whether the trackingField field is set.
     */
    @Override
    public boolean hasTrackingField() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The trackingField.
     */
    @Override
    public String getTrackingField() {
      return trackingField_;
    }
    /**
     * @return The bytes for trackingField.
     */
    @Override
    public us.google.protobuf.ByteString
        getTrackingFieldBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(trackingField_);
    }
    /**
     * @param value The trackingField to set.
     */
    private void setTrackingField(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      trackingField_ = value;
    }
    private void clearTrackingField() {
      bitField0_ = (bitField0_ & ~0x00000002);
      trackingField_ = getDefaultInstance().getTrackingField();
    }
    /**
     * @param value The bytes for trackingField to set.
     */
    private void setTrackingFieldBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      trackingField_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int TRACKINGVALUE_FIELD_NUMBER = 3;
    private String trackingValue_;
    /**
     * @return Whether the trackingValue field is set.
     */
    @Override
    public boolean hasTrackingValue() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The trackingValue.
     */
    @Override
    public String getTrackingValue() {
      return trackingValue_;
    }
    /**
     * @return The bytes for trackingValue.
     */
    @Override
    public us.google.protobuf.ByteString
        getTrackingValueBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(trackingValue_);
    }
    /**
     * @param value The trackingValue to set.
     */
    private void setTrackingValue(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      trackingValue_ = value;
    }
    private void clearTrackingValue() {
      bitField0_ = (bitField0_ & ~0x00000004);
      trackingValue_ = getDefaultInstance().getTrackingValue();
    }
    /**
     * @param value The bytes for trackingValue to set.
     */
    private void setTrackingValueBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      trackingValue_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int MTVALUE_FIELD_NUMBER = 4;
    private String mtValue_;
    /**
     * @return Whether the mtValue field is set.
     */
    @Override
    public boolean hasMtValue() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * @return The mtValue.
     */
    @Override
    public String getMtValue() {
      return mtValue_;
    }
    /**
     * @return The bytes for mtValue.
     */
    @Override
    public us.google.protobuf.ByteString
        getMtValueBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(mtValue_);
    }
    /**
     * @param value The mtValue to set.
     */
    private void setMtValue(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      mtValue_ = value;
    }
    private void clearMtValue() {
      bitField0_ = (bitField0_ & ~0x00000008);
      mtValue_ = getDefaultInstance().getMtValue();
    }
    /**
     * @param value The bytes for mtValue to set.
     */
    private void setMtValueBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      mtValue_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int REQUIRED_FIELD_NUMBER = 5;
    private boolean required_;
    /**
     * @return Whether the required field is set.
     */
    @Override
    public boolean hasRequired() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * @return The required.
     */
    @Override
    public boolean getRequired() {
      return required_;
    }
    /**
     * @param value The required to set.
     */
    private void setRequired(boolean value) {
      bitField0_ |= 0x00000010;
      required_ = value;
    }
    private void clearRequired() {
      bitField0_ = (bitField0_ & ~0x00000010);
      required_ = false;
    }

    public static TrackingInfo parseFrom(
        ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TrackingInfo parseFrom(
        ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TrackingInfo parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TrackingInfo parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TrackingInfo parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TrackingInfo parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TrackingInfo parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TrackingInfo parseFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TrackingInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TrackingInfo parseDelimitedFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TrackingInfo parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TrackingInfo parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TrackingInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          TrackingInfo, Builder> implements
        TrackingInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the trackingId field is set.
       */
      @Override
      public boolean hasTrackingId() {
        return instance.hasTrackingId();
      }
      /**
       * @return The trackingId.
       */
      @Override
      public String getTrackingId() {
        return instance.getTrackingId();
      }
      /**
       * @return The bytes for trackingId.
       */
      @Override
      public us.google.protobuf.ByteString
          getTrackingIdBytes() {
        return instance.getTrackingIdBytes();
      }
      /**
       * @param value The trackingId to set.
       * @return This builder for chaining.
       */
      public Builder setTrackingId(
          String value) {
        copyOnWrite();
        instance.setTrackingId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTrackingId() {
        copyOnWrite();
        instance.clearTrackingId();
        return this;
      }
      /**
       * @param value The bytes for trackingId to set.
       * @return This builder for chaining.
       */
      public Builder setTrackingIdBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTrackingIdBytes(value);
        return this;
      }

      /**
       * @return Whether the trackingField field is set.
       */
      @Override
      public boolean hasTrackingField() {
        return instance.hasTrackingField();
      }
      /**
       * @return The trackingField.
       */
      @Override
      public String getTrackingField() {
        return instance.getTrackingField();
      }
      /**
       * @return The bytes for trackingField.
       */
      @Override
      public us.google.protobuf.ByteString
          getTrackingFieldBytes() {
        return instance.getTrackingFieldBytes();
      }
      /**
       * @param value The trackingField to set.
       * @return This builder for chaining.
       */
      public Builder setTrackingField(
          String value) {
        copyOnWrite();
        instance.setTrackingField(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTrackingField() {
        copyOnWrite();
        instance.clearTrackingField();
        return this;
      }
      /**
       * @param value The bytes for trackingField to set.
       * @return This builder for chaining.
       */
      public Builder setTrackingFieldBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTrackingFieldBytes(value);
        return this;
      }

      /**
       * @return Whether the trackingValue field is set.
       */
      @Override
      public boolean hasTrackingValue() {
        return instance.hasTrackingValue();
      }
      /**
       * @return The trackingValue.
       */
      @Override
      public String getTrackingValue() {
        return instance.getTrackingValue();
      }
      /**
       * @return The bytes for trackingValue.
       */
      @Override
      public us.google.protobuf.ByteString
          getTrackingValueBytes() {
        return instance.getTrackingValueBytes();
      }
      /**
       * @param value The trackingValue to set.
       * @return This builder for chaining.
       */
      public Builder setTrackingValue(
          String value) {
        copyOnWrite();
        instance.setTrackingValue(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTrackingValue() {
        copyOnWrite();
        instance.clearTrackingValue();
        return this;
      }
      /**
       * @param value The bytes for trackingValue to set.
       * @return This builder for chaining.
       */
      public Builder setTrackingValueBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTrackingValueBytes(value);
        return this;
      }

      /**
       * @return Whether the mtValue field is set.
       */
      @Override
      public boolean hasMtValue() {
        return instance.hasMtValue();
      }
      /**
       * @return The mtValue.
       */
      @Override
      public String getMtValue() {
        return instance.getMtValue();
      }
      /**
       * @return The bytes for mtValue.
       */
      @Override
      public us.google.protobuf.ByteString
          getMtValueBytes() {
        return instance.getMtValueBytes();
      }
      /**
       * @param value The mtValue to set.
       * @return This builder for chaining.
       */
      public Builder setMtValue(
          String value) {
        copyOnWrite();
        instance.setMtValue(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMtValue() {
        copyOnWrite();
        instance.clearMtValue();
        return this;
      }
      /**
       * @param value The bytes for mtValue to set.
       * @return This builder for chaining.
       */
      public Builder setMtValueBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMtValueBytes(value);
        return this;
      }

      /**
       * @return Whether the required field is set.
       */
      @Override
      public boolean hasRequired() {
        return instance.hasRequired();
      }
      /**
       * @return The required.
       */
      @Override
      public boolean getRequired() {
        return instance.getRequired();
      }
      /**
       * @param value The required to set.
       * @return This builder for chaining.
       */
      public Builder setRequired(boolean value) {
        copyOnWrite();
        instance.setRequired(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRequired() {
        copyOnWrite();
        instance.clearRequired();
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
          return new TrackingInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "trackingId_",
              "trackingField_",
              "trackingValue_",
              "mtValue_",
              "required_",
            };
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1007\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (TrackingInfo.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

    private static final TrackingInfo DEFAULT_INSTANCE;
    static {
      TrackingInfo defaultInstance = new TrackingInfo();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        TrackingInfo.class, defaultInstance);
    }

    public static TrackingInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TrackingInfo> PARSER;

    public static Parser<TrackingInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  
  public interface MeetingTemplateOrBuilder extends MessageLiteOrBuilder {
    boolean hasTemplateId();
    String getTemplateId();
    ByteString getTemplateIdBytes();
    
    boolean hasTemplateType();
    int getTemplateType();
    
    boolean hasTemplateName();
    String getTemplateName();
    ByteString getTemplateNameBytes();
  }
  
  public static final class MeetingTemplate extends GeneratedMessageLite<MeetingTemplate, MeetingTemplate.Builder> implements MeetingTemplateOrBuilder {
    private int bitField0_;
    public static final int TEMPLATEID_FIELD_NUMBER = 1;
    private String templateId_;
    public static final int TEMPLATETYPE_FIELD_NUMBER = 2;
    private int templateType_;
    public static final int TEMPLATENAME_FIELD_NUMBER = 3;
    private String templateName_;
    private static final MeetingTemplate DEFAULT_INSTANCE;
    private static volatile Parser<MeetingTemplate> PARSER;
    static {
      MeetingTemplate defaultInstance = new MeetingTemplate();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        MeetingTemplate.class, defaultInstance);
    }
    private MeetingTemplate() {
      templateId_ = "";
      templateName_ = "";
    }
    public final boolean hasTemplateId() {
      return (bitField0_ & 0x00000001) != 0;
    }
    public final String getTemplateId() {
      return templateId_;
    }
    public final ByteString getTemplateIdBytes() {
      return ByteString.copyFromUtf8(templateId_);
    }
    private void setTemplateId(String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      templateId_ = value;
    }
    private void clearTemplateId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      templateId_ = getDefaultInstance().getTemplateId();
    }
    private void setTemplateIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      templateId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    public final boolean hasTemplateType() {
      return (bitField0_ & 0x00000002) != 0;
    }
    public final int getTemplateType() {
      return templateType_;
    }
    private void setTemplateType(int value) {
      bitField0_ |= 0x00000002;
      templateType_ = value;
    }
    private void clearTemplateType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      templateType_ = 0;
    }
    public final boolean hasTemplateName() {
      return (bitField0_ & 0x00000004) != 0;
    }
    public final String getTemplateName() {
      return templateName_;
    }
    public final ByteString getTemplateNameBytes() {
      return ByteString.copyFromUtf8(templateName_);
    }
    private void setTemplateName(String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      templateName_ = value;
    }
    private void clearTemplateName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      templateName_ = getDefaultInstance().getTemplateName();
    }
    private void setTemplateNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      templateName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    public static MeetingTemplate parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MeetingTemplate parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MeetingTemplate parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MeetingTemplate parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MeetingTemplate parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MeetingTemplate parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MeetingTemplate parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MeetingTemplate parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MeetingTemplate prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0,
        Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MeetingTemplate();
       }
      case NEW_BUILDER: {
        return new Builder();
       }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "bitField0_",
            "templateId_",
            "templateType_",
            "templateName_",
          };
          // Encoded field layout read by the lite runtime
          String info =
            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1004\u0001\u0003" +
            "\u1208\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
       }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
       }
      case GET_PARSER: {
        Parser<MeetingTemplate> parser = PARSER;
        if (parser == null) {
          synchronized (MeetingTemplate.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
       }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      }
      throw new UnsupportedOperationException();
    }
    public static MeetingTemplate getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<MeetingTemplate> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<MeetingTemplate, Builder> implements MeetingTemplateOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public final boolean hasTemplateId() {
        return instance.hasTemplateId();
      }
      public final String getTemplateId() {
        return instance.getTemplateId();
      }
      public final ByteString getTemplateIdBytes() {
        return instance.getTemplateIdBytes();
      }
      public final Builder setTemplateId(
          String value) {
        copyOnWrite();
        instance.setTemplateId(value);
        return this;
      }
      public final Builder clearTemplateId() {
        copyOnWrite();
        instance.clearTemplateId();
        return this;
      }
      public final Builder setTemplateIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTemplateIdBytes(value);
        return this;
      }
      public final boolean hasTemplateType() {
        return instance.hasTemplateType();
      }
      public final int getTemplateType() {
        return instance.getTemplateType();
      }
      public final Builder setTemplateType(int value) {
        copyOnWrite();
        instance.setTemplateType(value);
        return this;
      }
      public final Builder clearTemplateType() {
        copyOnWrite();
        instance.clearTemplateType();
        return this;
      }
      public final boolean hasTemplateName() {
        return instance.hasTemplateName();
      }
      public final String getTemplateName() {
        return instance.getTemplateName();
      }
      public final ByteString getTemplateNameBytes() {
        return instance.getTemplateNameBytes();
      }
      public final Builder setTemplateName(
          String value) {
        copyOnWrite();
        instance.setTemplateName(value);
        return this;
      }
      public final Builder clearTemplateName() {
        copyOnWrite();
        instance.clearTemplateName();
        return this;
      }
      public final Builder setTemplateNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTemplateNameBytes(value);
        return this;
      }
    }
  }
  
  public interface arrMeetingTemplatesOrBuilder extends MessageLiteOrBuilder {
    List<MeetingTemplate> getMeetingTemplateList();
    MeetingTemplate getMeetingTemplate(int index);
    int getMeetingTemplateCount();
  }
  
  public static final class arrMeetingTemplates extends GeneratedMessageLite<arrMeetingTemplates, arrMeetingTemplates.Builder> implements arrMeetingTemplatesOrBuilder {
    public static final int MEETINGTEMPLATE_FIELD_NUMBER = 1;
    private Internal.ProtobufList<MeetingTemplate> meetingTemplate_ = emptyProtobufList();
    private static final arrMeetingTemplates DEFAULT_INSTANCE;
    private static volatile Parser<arrMeetingTemplates> PARSER;
    static {
      arrMeetingTemplates defaultInstance = new arrMeetingTemplates();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        arrMeetingTemplates.class, defaultInstance);
    }
    private arrMeetingTemplates() {
    }
    public final List<MeetingTemplate> getMeetingTemplateList() {
      return meetingTemplate_;
    }
    public final List<? extends MeetingTemplateOrBuilder> getMeetingTemplateOrBuilderList() {
      return meetingTemplate_;
    }
    public final int getMeetingTemplateCount() {
      return meetingTemplate_.size();
    }
    public final MeetingTemplate getMeetingTemplate(int index) {
      return meetingTemplate_.get(index);
    }
    public final MeetingTemplateOrBuilder getMeetingTemplateOrBuilder(
        int index) {
      return meetingTemplate_.get(index);
    }
    private void ensureMeetingTemplateIsMutable() {
      Internal.ProtobufList<MeetingTemplate> tmp = meetingTemplate_;
      if (!tmp.isModifiable()) {
        meetingTemplate_ = GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setMeetingTemplate(
        int index, MeetingTemplate value) {
      value.getClass();
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.set(index, value);
    }
    private void addMeetingTemplate(MeetingTemplate value) {
      value.getClass();
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.add(value);
    }
    private void addMeetingTemplate(
        int index, MeetingTemplate value) {
      value.getClass();
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.add(index, value);
    }
    private void addAllMeetingTemplate(
        Iterable<? extends MeetingTemplate> values) {
      ensureMeetingTemplateIsMutable();
      AbstractMessageLite.addAll(values, meetingTemplate_);
    }
    private void clearMeetingTemplate() {
      meetingTemplate_ = emptyProtobufList();
    }
    private void removeMeetingTemplate(int index) {
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.remove(index);
    }
    public static arrMeetingTemplates parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static arrMeetingTemplates parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static arrMeetingTemplates parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static arrMeetingTemplates parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static arrMeetingTemplates parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static arrMeetingTemplates parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static arrMeetingTemplates parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static arrMeetingTemplates parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(arrMeetingTemplates prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0,
        Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new arrMeetingTemplates();
       }
      case NEW_BUILDER: {
        return new Builder();
       }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "meetingTemplate_",
            MeetingTemplate.class,
          };
          // Encoded field layout read by the lite runtime
          String info =
            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001B"; return newMessageInfo(DEFAULT_INSTANCE, info, objects);
       }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
       }
      case GET_PARSER: {
        Parser<arrMeetingTemplates> parser = PARSER;
        if (parser == null) {
          synchronized (arrMeetingTemplates.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
       }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      }
      throw new UnsupportedOperationException();
    }
    public static arrMeetingTemplates getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<arrMeetingTemplates> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<arrMeetingTemplates, Builder> implements arrMeetingTemplatesOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public final List<MeetingTemplate> getMeetingTemplateList() {
        return Collections.unmodifiableList(
            instance.getMeetingTemplateList());
      }
      public final int getMeetingTemplateCount() {
        return instance.getMeetingTemplateCount();
      }
      public final MeetingTemplate getMeetingTemplate(int index) {
        return instance.getMeetingTemplate(index);
      }
      public final Builder setMeetingTemplate(
          int index, MeetingTemplate value) {
        copyOnWrite();
        instance.setMeetingTemplate(index, value);
        return this;
      }
      public final Builder setMeetingTemplate(
          int index, MeetingTemplate.Builder builderForValue) {
        copyOnWrite();
        instance.setMeetingTemplate(index, builderForValue.build());
        return this;
      }
      public final Builder addMeetingTemplate(MeetingTemplate value) {
        copyOnWrite();
        instance.addMeetingTemplate(value);
        return this;
      }
      public final Builder addMeetingTemplate(
          int index, MeetingTemplate value) {
        copyOnWrite();
        instance.addMeetingTemplate(index, value);
        return this;
      }
      public final Builder addMeetingTemplate(
          MeetingTemplate.Builder builderForValue) {
        copyOnWrite();
        instance.addMeetingTemplate(builderForValue.build());
        return this;
      }
      public final Builder addMeetingTemplate(
          int index, MeetingTemplate.Builder builderForValue) {
        copyOnWrite();
        instance.addMeetingTemplate(index, builderForValue.build());
        return this;
      }
      public final Builder addAllMeetingTemplate(
          Iterable<? extends MeetingTemplate> values) {
        copyOnWrite();
        instance.addAllMeetingTemplate(values);
        return this;
      }
      public final Builder clearMeetingTemplate() {
        copyOnWrite();
        instance.clearMeetingTemplate();
        return this;
      }
      public final Builder removeMeetingTemplate(int index) {
        copyOnWrite();
        instance.removeMeetingTemplate(index);
        return this;
      }
    }
  }
  
  public interface MeetingInfoProtoOrBuilder extends MessageLiteOrBuilder {
    boolean hasId();
    String getId();
    ByteString getIdBytes();
    boolean hasMeetingNumber();
    long getMeetingNumber();
    boolean hasTopic();
    String getTopic();
    ByteString getTopicBytes();
    boolean hasPassword();
    String getPassword();
    ByteString getPasswordBytes();
    boolean hasStartTime();
    long getStartTime();
    boolean hasDuration();
    int getDuration();
    boolean hasType();
    int getTypeValue();
    MeetingInfoProto.MeetingType getType();
    boolean hasInviteEmailContent();
    String getInviteEmailContent();
    ByteString getInviteEmailContentBytes();
    boolean hasMeetingStatus();
    int getMeetingStatus();
    boolean hasCanJoinBeforeHost();
    boolean getCanJoinBeforeHost();
    boolean hasRepeatType();
    int getRepeatType();
    boolean hasRepeatEndTime();
    long getRepeatEndTime();
    boolean hasJoinMeetingUrl();
    String getJoinMeetingUrl();
    ByteString getJoinMeetingUrlBytes();
    boolean hasMeetingHostName();
    String getMeetingHostName();
    ByteString getMeetingHostNameBytes();
    boolean hasCallinNumber();
    String getCallinNumber();
    ByteString getCallinNumberBytes();
    boolean hasPSTNEnabled();
    boolean getPSTNEnabled();
    boolean hasH323Gateway();
    String getH323Gateway();
    ByteString getH323GatewayBytes();
    boolean hasIsAudioOnlyMeeting();
    boolean getIsAudioOnlyMeeting();
    boolean hasIsShareOnlyMeeting();
    boolean getIsShareOnlyMeeting();
    boolean hasIsWebinar();
    boolean getIsWebinar();
    boolean hasAssistantId();
    String getAssistantId();
    ByteString getAssistantIdBytes();
    boolean hasExtendMeetingType();
    int getExtendMeetingType();
    boolean hasMeetingHostID();
    String getMeetingHostID();
    ByteString getMeetingHostIDBytes();
    boolean hasInviteEmailSubject();
    String getInviteEmailSubject();
    ByteString getInviteEmailSubjectBytes();
    boolean hasPSTNNeedConfirm1();
    boolean getPSTNNeedConfirm1();
    boolean hasInviteEmailContentWithTime();
    String getInviteEmailContentWithTime();
    ByteString getInviteEmailContentWithTimeBytes();
    boolean hasWebinarRegUrl();
    String getWebinarRegUrl();
    ByteString getWebinarRegUrlBytes();
    boolean hasHostVideoOff();
    boolean getHostVideoOff();
    boolean hasAttendeeVideoOff();
    boolean getAttendeeVideoOff();
    boolean hasVoipOff();
    boolean getVoipOff();
    boolean hasTelephonyOff();
    boolean getTelephonyOff();
    boolean hasSupportCallOutType();
    int getSupportCallOutType();
    boolean hasIsH323Enabled();
    boolean getIsH323Enabled();
    List<CountryCode> getCalloutCountryCodesList();
    int getCalloutCountryCodesCount();
    CountryCode getCalloutCountryCodes(int index);
    List<CountryCode> getCallinCountryCodesList();
    int getCallinCountryCodesCount();
    CountryCode getCallinCountryCodes(int index);
    boolean hasOtherTeleConfInfo();
    String getOtherTeleConfInfo();
    ByteString getOtherTeleConfInfoBytes();
    boolean hasIsSelfTelephonyOn();
    boolean getIsSelfTelephonyOn();
    boolean hasUsePmiAsMeetingID();
    boolean getUsePmiAsMeetingID();
    boolean hasOriginalMeetingNumber();
    long getOriginalMeetingNumber();
    boolean hasIsCnMeeting();
    boolean getIsCnMeeting();
    boolean hasTimeZoneId();
    String getTimeZoneId();
    ByteString getTimeZoneIdBytes();
    boolean hasDefaultcallInCountry();
    String getDefaultcallInCountry();
    ByteString getDefaultcallInCountryBytes();
    boolean hasIsTurnOnExternalAuth();
    boolean getIsTurnOnExternalAuth();
    boolean hasIsOnlySignJoin();
    boolean getIsOnlySignJoin();
    boolean hasAuthProto();
    AuthProto getAuthProto();
    boolean hasProgressingMeetingCount();
    int getProgressingMeetingCount();
    boolean hasMeetingWaitStatus();
    int getMeetingWaitStatus();
    List<TSPCallInInfo> getTspCallinInfoList();
    int getTspCallinInfoCount();
    TSPCallInInfo getTspCallinInfo(int index);
    List<AlterHost> getAlterHostList();
    int getAlterHostCount();
    AlterHost getAlterHost(int index);
    boolean hasAvailableDialinCountry();
    AvailableDialinCountry getAvailableDialinCountry();
    boolean hasGoogleCalendarUrl();
    String getGoogleCalendarUrl();
    ByteString getGoogleCalendarUrlBytes();
    boolean hasIsEnableMeetingToPublic();
    boolean getIsEnableMeetingToPublic();
    boolean hasIsEnableAutoRecordingLocal();
    boolean getIsEnableAutoRecordingLocal();
    boolean hasIsEnableAutoRecordingCloud();
    boolean getIsEnableAutoRecordingCloud();
    boolean hasIsEnableAutoRecordingMtgLevelFirst();
    boolean getIsEnableAutoRecordingMtgLevelFirst();
    boolean hasIsEnableAudioWatermark();
    boolean getIsEnableAudioWatermark();
    boolean hasIsWebRecurrenceMeeting();
    boolean getIsWebRecurrenceMeeting();
    boolean hasDailinString();
    String getDailinString();
    ByteString getDailinStringBytes();
    boolean hasIsEnableLanguageInterpretation();
    boolean getIsEnableLanguageInterpretation();
    boolean hasIsEnableWaitingRoom();
    boolean getIsEnableWaitingRoom();
    boolean hasIsSupportWaitingRoom();
    boolean getIsSupportWaitingRoom();
    boolean hasJbhPriorTime();
    int getJbhPriorTime();
    boolean hasJoinMeetingUrlForInvite();
    String getJoinMeetingUrlForInvite();
    ByteString getJoinMeetingUrlForInviteBytes();
    boolean hasPstnOnlyUseTelephone();
    boolean getPstnOnlyUseTelephone();
    boolean hasPstnUseOwnPhoneNumber();
    boolean getPstnUseOwnPhoneNumber();
    boolean hasPstnPhoneNumberNotMatchCallout();
    boolean getPstnPhoneNumberNotMatchCallout();
    boolean hasPstnHideInviteByPhone();
    boolean getPstnHideInviteByPhone();
    List<String> getAdditionalDCRegionsList();
    int getAdditionalDCRegionsCount();
    String getAdditionalDCRegions(int index);
    ByteString getAdditionalDCRegionsBytes(int index);
    boolean hasIsEnableRegionCustomization();
    boolean getIsEnableRegionCustomization();
    boolean hasIsEnableUnmuteAll();
    boolean getIsEnableUnmuteAll();
    boolean hasIsSupportInvite();
    boolean getIsSupportInvite();
    boolean hasJoinMeetingTokenProto();
    JoinMeetingTokenProto getJoinMeetingTokenProto();
    boolean hasIsEventDirectMeeting();
    boolean getIsEventDirectMeeting();
    boolean hasIsE2EeEnabled();
    boolean getIsE2EeEnabled();
    List<TrackingInfo> getArrTrackingFieldsList();
    int getArrTrackingFieldsCount();
    TrackingInfo getArrTrackingFields(int index);
    boolean hasIsEnableAllowDenyJoinMeetingRegion();
    boolean getIsEnableAllowDenyJoinMeetingRegion();
    boolean hasJoinMeetingRegionPolicy();
    JoinMeetingRegionPolicy getJoinMeetingRegionPolicy();
    boolean hasMeetingTemplate();
    MeetingTemplate getMeetingTemplate();

    java.util.List<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> 
        getEnhancedCallinCountryCodesList();
    com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode getEnhancedCallinCountryCodes(int index);
    int getEnhancedCallinCountryCodesCount();

    boolean hasSpecialDomains();
    java.lang.String getSpecialDomains();
    us.google.protobuf.ByteString
        getSpecialDomainsBytes();
  }

  public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder {
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_ = "";
    public static final int MEETINGNUMBER_FIELD_NUMBER = 2;
    private long meetingNumber_;
    public static final int TOPIC_FIELD_NUMBER = 3;
    private String topic_ = "";
    public static final int PASSWORD_FIELD_NUMBER = 4;
    private String password_ = "";
    public static final int STARTTIME_FIELD_NUMBER = 5;
    private long startTime_;
    public static final int DURATION_FIELD_NUMBER = 6;
    private int duration_;
    public static final int TYPE_FIELD_NUMBER = 7;
    private int type_;
    public static final int INVITEEMAILCONTENT_FIELD_NUMBER = 8;
    private String inviteEmailContent_ = "";
    public static final int MEETINGSTATUS_FIELD_NUMBER = 9;
    private int meetingStatus_;
    public static final int CANJOINBEFOREHOST_FIELD_NUMBER = 10;
    private boolean canJoinBeforeHost_;
    public static final int REPEATTYPE_FIELD_NUMBER = 11;
    private int repeatType_;
    public static final int REPEATENDTIME_FIELD_NUMBER = 12;
    private long repeatEndTime_;
    public static final int JOINMEETINGURL_FIELD_NUMBER = 13;
    private String joinMeetingUrl_ = "";
    public static final int MEETINGHOSTNAME_FIELD_NUMBER = 14;
    private String meetingHostName_ = "";
    public static final int CALLINNUMBER_FIELD_NUMBER = 15;
    private String callinNumber_ = "";
    public static final int PSTNENABLED_FIELD_NUMBER = 16;
    private boolean pSTNEnabled_;
    public static final int H323GATEWAY_FIELD_NUMBER = 17;
    private String h323Gateway_ = "";
        /**
         * These constants are the field numbers on the wire. Changing one makes previously encoded
         * data decode into a different field or be dropped as unknown.
         */
        public static final int ADDITIONALDCREGIONS_FIELD_NUMBER = 69;
        public static final int ALTERHOST_FIELD_NUMBER = 50;
        public static final int ARRTRACKINGFIELDS_FIELD_NUMBER = 76;
        public static final int ASSISTANTID_FIELD_NUMBER = 21;
        public static final int ATTENDEEVIDEOOFF_FIELD_NUMBER = 30;
        public static final int AUTHPROTO_FIELD_NUMBER = 46;
        public static final int AVAILABLEDIALINCOUNTRY_FIELD_NUMBER = 51;
        public static final int CALLINCOUNTRYCODES_FIELD_NUMBER = 36;
        public static final int CALLOUTCOUNTRYCODES_FIELD_NUMBER = 35;
        public static final int DAILINSTRING_FIELD_NUMBER = 59;
        public static final int DEFAULTCALLINCOUNTRY_FIELD_NUMBER = 43;
        public static final int EXTENDMEETINGTYPE_FIELD_NUMBER = 22;
        public static final int GOOGLECALENDARURL_FIELD_NUMBER = 52;
        public static final int HOSTVIDEOOFF_FIELD_NUMBER = 29;
        public static final int INVITEEMAILCONTENTWITHTIME_FIELD_NUMBER = 27;
        public static final int INVITEEMAILSUBJECT_FIELD_NUMBER = 25;
        public static final int ISAUDIOONLYMEETING_FIELD_NUMBER = 18;
        public static final int ISCNMEETING_FIELD_NUMBER = 41;
        public static final int ISENABLEALLOWDENYJOINMEETINGREGION_FIELD_NUMBER = 77;
        public static final int ISENABLEAUDIOWATERMARK_FIELD_NUMBER = 57;
        public static final int ISENABLEAUTORECORDINGCLOUD_FIELD_NUMBER = 55;
        public static final int ISENABLEAUTORECORDINGLOCAL_FIELD_NUMBER = 54;
        public static final int ISENABLEAUTORECORDINGMTGLEVELFIRST_FIELD_NUMBER = 56;
        public static final int ISENABLELANGUAGEINTERPRETATION_FIELD_NUMBER = 60;
        public static final int ISENABLEMEETINGTOPUBLIC_FIELD_NUMBER = 53;
        public static final int ISENABLEREGIONCUSTOMIZATION_FIELD_NUMBER = 70;
        public static final int ISENABLEUNMUTEALL_FIELD_NUMBER = 71;
        public static final int ISENABLEWAITINGROOM_FIELD_NUMBER = 61;
        public static final int ISE2EEENABLED_FIELD_NUMBER = 75;
        public static final int ISEVENTDIRECTMEETING_FIELD_NUMBER = 74;
        public static final int ISH323ENABLED_FIELD_NUMBER = 34;
        public static final int ISONLYSIGNJOIN_FIELD_NUMBER = 45;
        public static final int ISSELFTELEPHONYON_FIELD_NUMBER = 38;
        public static final int ISSHAREONLYMEETING_FIELD_NUMBER = 19;
        public static final int ISSUPPORTINVITE_FIELD_NUMBER = 72;
        public static final int ISSUPPORTWAITINGROOM_FIELD_NUMBER = 62;
        public static final int ISTURNONEXTERNALAUTH_FIELD_NUMBER = 44;
        public static final int ISWEBINAR_FIELD_NUMBER = 20;
        public static final int ISWEBRECURRENCEMEETING_FIELD_NUMBER = 58;
        public static final int JBHPRIORTIME_FIELD_NUMBER = 63;
        public static final int JOINMEETINGREGIONPOLICY_FIELD_NUMBER = 78;
        public static final int JOINMEETINGTOKENPROTO_FIELD_NUMBER = 73;
        public static final int JOINMEETINGURLFORINVITE_FIELD_NUMBER = 64;
        public static final int MEETINGHOSTID_FIELD_NUMBER = 23;
        public static final int MEETINGTEMPLATE_FIELD_NUMBER = 79;
        public static final int MEETINGWAITSTATUS_FIELD_NUMBER = 48;
        public static final int ORIGINALMEETINGNUMBER_FIELD_NUMBER = 40;
        public static final int OTHERTELECONFINFO_FIELD_NUMBER = 37;
        public static final int PROGRESSINGMEETINGCOUNT_FIELD_NUMBER = 47;
        public static final int PSTNHIDEINVITEBYPHONE_FIELD_NUMBER = 68;
        public static final int PSTNNEEDCONFIRM1_FIELD_NUMBER = 26;
        public static final int PSTNONLYUSETELEPHONE_FIELD_NUMBER = 65;
        public static final int PSTNPHONENUMBERNOTMATCHCALLOUT_FIELD_NUMBER = 67;
        public static final int PSTNUSEOWNPHONENUMBER_FIELD_NUMBER = 66;
        public static final int SUPPORTCALLOUTTYPE_FIELD_NUMBER = 33;
        public static final int TELEPHONYOFF_FIELD_NUMBER = 32;
        public static final int TIMEZONEID_FIELD_NUMBER = 42;
        public static final int TSPCALLININFO_FIELD_NUMBER = 49;
        public static final int USEPMIASMEETINGID_FIELD_NUMBER = 39;
        public static final int VOIPOFF_FIELD_NUMBER = 31;
        public static final int WEBINARREGURL_FIELD_NUMBER = 28;
        private static final MeetingInfoProto DEFAULT_INSTANCE;
        /**
         * Created lazily. Being volatile, a parser assigned on one thread is visible to readers on
         * other threads.
         */
        private static volatile Parser<MeetingInfoProto> PARSER;
        private boolean isAudioOnlyMeeting_;
        private boolean isShareOnlyMeeting_;
        private boolean isWebinar_;
        private boolean hostVideoOff_;
        private boolean attendeeVideoOff_;
        private boolean voipOff_;
        private boolean telephonyOff_;
        private boolean isH323Enabled_;
        private boolean isSelfTelephonyOn_;
        private boolean usePmiAsMeetingID_;
        private boolean isCnMeeting_;
        private boolean isTurnOnExternalAuth_ = false;
        private boolean isOnlySignJoin_ = false;
        private boolean pSTNNeedConfirm1_;
        private AvailableDialinCountry availableDialinCountry_;
        private boolean isEnableMeetingToPublic_ = false;
        private boolean isEnableAutoRecordingLocal_ = false;
        private boolean isEnableAutoRecordingCloud_ = false;
        private boolean isEnableAutoRecordingMtgLevelFirst_ = false;
        private boolean isEnableAudioWatermark_ = false;
        private boolean isWebRecurrenceMeeting_ = false;
        private boolean isEnableLanguageInterpretation_ = false;
        private boolean isEnableWaitingRoom_ = false;
        private boolean isSupportWaitingRoom_ = false;
        /**
         * Reads 0 both when unset and when set to 0; only hasJbhPriorTime tells them apart.
         */
        private int jbhPriorTime_ = 0;
        private boolean pstnOnlyUseTelephone_ = false;
        private boolean pstnUseOwnPhoneNumber_ = false;
        private boolean pstnPhoneNumberNotMatchCallout_ = false;
        private boolean pstnHideInviteByPhone_ = false;
        private boolean isEnableRegionCustomization_;
        private boolean isEnableUnmuteAll_;
        private boolean isSupportInvite_;
        private JoinMeetingTokenProto joinMeetingTokenProto_;
        private boolean isEventDirectMeeting_;
        private boolean isE2EeEnabled_;
        private boolean isEnableAllowDenyJoinMeetingRegion_;
        private JoinMeetingRegionPolicy joinMeetingRegionPolicy_;
        private MeetingTemplate meetingTemplate_;
        private long originalMeetingNumber_;
        private String assistantId_ = "";
        private int extendMeetingType_;
        private String meetingHostID_ = "";
        private String inviteEmailSubject_ = "";
        private String inviteEmailContentWithTime_ = "";
        private String webinarRegUrl_ = "";
        private String dailinString_ = "";
        private String joinMeetingUrlForInvite_ = "";
        private AuthProto authProto_;
        /**
         * Plain int with default 0; presence lives in bit 0x00000800, not in the value.
         */
        private int progressingMeetingCount_ = 0;
        private int meetingWaitStatus_ = 0;
        private int supportCallOutType_;
        /**
         * Every list field starts as the library's shared empty list and must be given its own
         * mutable list before anything is added.
         */
        private Internal.ProtobufList<CountryCode> calloutCountryCodes_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<CountryCode> callinCountryCodes_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<TSPCallInInfo> tspCallinInfo_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<AlterHost> alterHost_ = GeneratedMessageLite.emptyProtobufList();
        private String otherTeleConfInfo_ = "";
        private String timeZoneId_ = "";
        private String defaultcallInCountry_ = "";
        private String googleCalendarUrl_ = "";
        private Internal.ProtobufList<String> additionalDCRegions_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<TrackingInfo> arrTrackingFields_ = GeneratedMessageLite.emptyProtobufList();

        static {
            MeetingInfoProto proto;
            // Built once with every field at its initial value. The clear methods for string
            // fields copy their values from this instance, so it must keep its defaults.
            DEFAULT_INSTANCE = proto = new MeetingInfoProto();
            // Registering the instance lets GeneratedMessageLite locate the default for this class
            // when it parses or builds.
            GeneratedMessageLite.registerDefaultInstance(MeetingInfoProto.class, proto);
        }

        public enum MeetingType implements Internal.EnumLite {
            PRESCHEDULE(0),
            INSTANT(1),
            SCHEDULE(2),
            REPEAT(3),
            UNRECOGNIZED(-1);
            
            public static final int INSTANT_VALUE = 1;
            public static final int PRESCHEDULE_VALUE = 0;
            public static final int REPEAT_VALUE = 3;
            public static final int SCHEDULE_VALUE = 2;
            private static final Internal.EnumLiteMap<MeetingType> internalValueMap = new Internal.EnumLiteMap<MeetingType>() {
                @Override
                public final MeetingType findValueByNumber(int number) {
                    return MeetingType.forNumber(number);
                }
            };
            private final int value;

            private static final class MeetingTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new MeetingTypeVerifier();

                private MeetingTypeVerifier() {
                }

                @Override
                public final boolean isInRange(int number) {
                    return MeetingType.forNumber(number) != null;
                }
            }

            @Override
            public final int getNumber() {
                // UNRECOGNIZED holds -1 only as a placeholder and has no wire number. Asking for
                // its number is an error rather than a silent -1.
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            /**
             * Same result as forNumber, including null for unknown numbers.
             */
            @Deprecated
            public static MeetingType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Returns null for every number except 0..3, including -1, so it never yields
             * UNRECOGNIZED. Callers that need a non-null result map null themselves, as getType
             * does.
             */
            public static MeetingType forNumber(int value) {
                if (value == 0) {
                    return PRESCHEDULE;
                }
                if (value == 1) {
                    return INSTANT;
                }
                if (value == 2) {
                    return SCHEDULE;
                }
                if (value != 3) {
                    return null;
                }
                return REPEAT;
            }

            public static Internal.EnumLiteMap<MeetingType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return MeetingTypeVerifier.INSTANCE;
            }

            MeetingType(int value) {
                this.value = value;
            }
        }

        private MeetingInfoProto() {
        }

        @Override
        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getId() {
            return this.id_;
        }

        @Override
        public ByteString getIdBytes() {
            return ByteString.copyFromUtf8(this.id_);
        }

        private void setId(String str) {
            // Throws NullPointerException on a null argument before the presence bit is set, so a
            // rejected null leaves the message unchanged.
            str.getClass();
            this.bitField0_ |= 1;
            this.id_ = str;
        }

        @SuppressWarnings("unused")
        private void clearId() {
            // -2 is the complement of bit 1, so only the id bit is cleared. Every clear method
            // uses the same pattern, e.g. -5 is ~4 and -65537 is ~65536.
            this.bitField0_ &= -2;
            // Resets to the default instance's value ("") and drops the presence bit, so hasId()
            // is false afterwards.
            this.id_ = getDefaultInstance().getId();
        }

        private void setIdBytes(ByteString byteString) {
            // An invalid UTF-8 sequence throws here before id_ is assigned or the bit is set, so a
            // failed call changes nothing.
            checkByteStringIsUtf8(byteString);
            this.id_ = byteString.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public boolean hasMeetingNumber() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public long getMeetingNumber() {
            return this.meetingNumber_;
        }

        /**
         * Stores any long with no range check. Negative values are kept as given.
         */
        private void setMeetingNumber(long j2) {
            this.bitField0_ |= 2;
            this.meetingNumber_ = j2;
        }

        private void clearMeetingNumber() {
            this.bitField0_ &= -3;
            // Numeric fields are cleared by writing 0 directly. This matches what a never-set
            // field returns.
            this.meetingNumber_ = 0;
        }

        @Override
        public boolean hasTopic() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getTopic() {
            return this.topic_;
        }

        @Override
        public ByteString getTopicBytes() {
            return ByteString.copyFromUtf8(this.topic_);
        }

        private void setTopic(String str) {
            str.getClass();
            this.bitField0_ |= 4;
            this.topic_ = str;
        }

        @SuppressWarnings("unused")
        private void clearTopic() {
            this.bitField0_ &= -5;
            this.topic_ = getDefaultInstance().getTopic();
        }

        private void setTopicBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.topic_ = byteString.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public boolean hasPassword() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public String getPassword() {
            return this.password_;
        }

        @Override
        public ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(this.password_);
        }

        private void setPassword(String str) {
            str.getClass();
            this.bitField0_ |= 8;
            this.password_ = str;
        }

        @SuppressWarnings("unused")
        private void clearPassword() {
            this.bitField0_ &= -9;
            this.password_ = getDefaultInstance().getPassword();
        }

        private void setPasswordBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.password_ = byteString.toStringUtf8();
            this.bitField0_ |= 8;
        }

        @Override
        public boolean hasStartTime() {
            // Only the bit tells an explicit 0 start time from an unset one.
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public long getStartTime() {
            return this.startTime_;
        }

        private void setStartTime(long j2) {
            this.bitField0_ |= 16;
            this.startTime_ = j2;
        }

        private void clearStartTime() {
            this.bitField0_ &= -17;
            this.startTime_ = 0;
        }

        @Override
        public boolean hasDuration() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public int getDuration() {
            return this.duration_;
        }

        /**
         * Stores any int with no range check, including negatives.
         */
        private void setDuration(int value) {
            this.bitField0_ |= 32;
            this.duration_ = value;
        }

        private void clearDuration() {
            this.bitField0_ &= -33;
            this.duration_ = 0;
        }

        @Override
        public boolean hasType() {
            // An explicit PRESCHEDULE (0) is distinguishable from an unset type only through this
            // bit. getTypeValue returns 0 in both cases.
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public int getTypeValue() {
            return this.type_;
        }

        // Numbers without a matching constant map to UNRECOGNIZED.
        @Override
        public MeetingType getType() {
            MeetingType forNumber = MeetingType.forNumber(this.type_);
            return forNumber == null ? MeetingType.UNRECOGNIZED : forNumber;
        }

        /**
         * Accepts any int, including numbers outside 0..3. getTypeValue then returns the raw
         * number while getType reports UNRECOGNIZED.
         */
        private void setTypeValue(int value) {
            this.bitField0_ |= 64;
            this.type_ = value;
        }

        /**
         * A setter that receives UNRECOGNIZED throws from getNumber() before the bit is set. Use
         * setTypeValue to store a raw number with no matching constant.
         */
        private void setType(MeetingType meetingType) {
            this.type_ = meetingType.getNumber();
            this.bitField0_ |= 64;
        }

        /**
         * Cleared to 0, so getType() reports PRESCHEDULE afterwards, not UNRECOGNIZED.
         */
        private void clearType() {
            this.bitField0_ &= -65;
            this.type_ = 0;
        }

        @Override
        public boolean hasInviteEmailContent() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public String getInviteEmailContent() {
            return this.inviteEmailContent_;
        }

        @Override
        public ByteString getInviteEmailContentBytes() {
            return ByteString.copyFromUtf8(this.inviteEmailContent_);
        }

        private void setInviteEmailContent(String str) {
            str.getClass();
            this.bitField0_ |= 128;
            this.inviteEmailContent_ = str;
        }

        @SuppressWarnings("unused")
        private void clearInviteEmailContent() {
            this.bitField0_ &= -129;
            this.inviteEmailContent_ = getDefaultInstance().getInviteEmailContent();
        }

        private void setInviteEmailContentBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.inviteEmailContent_ = byteString.toStringUtf8();
            this.bitField0_ |= 128;
        }

        @Override
        public boolean hasMeetingStatus() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public int getMeetingStatus() {
            // Returned as a plain int and not mapped through any enum, so every value passes
            // through unchanged.
            return this.meetingStatus_;
        }

        private void setMeetingStatus(int value) {
            this.bitField0_ |= 256;
            this.meetingStatus_ = value;
        }

        private void clearMeetingStatus() {
            this.bitField0_ &= -257;
            this.meetingStatus_ = 0;
        }

        @Override
        public boolean hasCanJoinBeforeHost() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public boolean getCanJoinBeforeHost() {
            return this.canJoinBeforeHost_;
        }

        /**
         * Writing false still sets the presence bit. has() then returns true while the getter
         * returns false.
         */
        private void setCanJoinBeforeHost(boolean value) {
            this.bitField0_ |= 512;
            this.canJoinBeforeHost_ = value;
        }

        private void clearCanJoinBeforeHost() {
            this.bitField0_ &= -513;
            // The bit and the value are both reset, so the field looks the same as one that was
            // never set.
            this.canJoinBeforeHost_ = false;
        }

        @Override
        public boolean hasRepeatType() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override
        public int getRepeatType() {
            return this.repeatType_;
        }

        /**
         * Plain int with no enum check, so any number is accepted.
         */
        private void setRepeatType(int value) {
            this.bitField0_ |= 1024;
            this.repeatType_ = value;
        }

        private void clearRepeatType() {
            this.bitField0_ &= -1025;
            this.repeatType_ = 0;
        }

        @Override
        public boolean hasRepeatEndTime() {
            return (this.bitField0_ & 2048) != 0;
        }

        @Override
        public long getRepeatEndTime() {
            return this.repeatEndTime_;
        }

        private void setRepeatEndTime(long j2) {
            // Stored as given. Its relation to startTime_ is not checked here.
            this.bitField0_ |= 2048;
            this.repeatEndTime_ = j2;
        }

        private void clearRepeatEndTime() {
            this.bitField0_ &= -2049;
            this.repeatEndTime_ = 0;
        }

        @Override
        public boolean hasJoinMeetingUrl() {
            return (this.bitField0_ & 4096) != 0;
        }

        @Override
        public String getJoinMeetingUrl() {
            return this.joinMeetingUrl_;
        }

        @Override
        public ByteString getJoinMeetingUrlBytes() {
            return ByteString.copyFromUtf8(this.joinMeetingUrl_);
        }

        private void setJoinMeetingUrl(String str) {
            str.getClass();
            this.bitField0_ |= 4096;
            this.joinMeetingUrl_ = str;
        }

        @SuppressWarnings("unused")
        private void clearJoinMeetingUrl() {
            this.bitField0_ &= -4097;
            this.joinMeetingUrl_ = getDefaultInstance().getJoinMeetingUrl();
        }

        private void setJoinMeetingUrlBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            // The string is assigned before the bit is set. Because the UTF-8 check throws first,
            // the bit is never set without a new value.
            this.joinMeetingUrl_ = byteString.toStringUtf8();
            this.bitField0_ |= 4096;
        }

        @Override
        public boolean hasMeetingHostName() {
            return (this.bitField0_ & 8192) != 0;
        }

        @Override
        public String getMeetingHostName() {
            return this.meetingHostName_;
        }

        @Override
        public ByteString getMeetingHostNameBytes() {
            return ByteString.copyFromUtf8(this.meetingHostName_);
        }

        private void setMeetingHostName(String str) {
            str.getClass();
            this.bitField0_ |= 8192;
            this.meetingHostName_ = str;
        }

        @SuppressWarnings("unused")
        private void clearMeetingHostName() {
            this.bitField0_ &= -8193;
            this.meetingHostName_ = getDefaultInstance().getMeetingHostName();
        }

        private void setMeetingHostNameBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.meetingHostName_ = byteString.toStringUtf8();
            this.bitField0_ |= 8192;
        }

        @Override
        public boolean hasCallinNumber() {
            return (this.bitField0_ & 16384) != 0;
        }

        @Override
        public String getCallinNumber() {
            return this.callinNumber_;
        }

        @Override
        public ByteString getCallinNumberBytes() {
            return ByteString.copyFromUtf8(this.callinNumber_);
        }

        private void setCallinNumber(String str) {
            str.getClass();
            this.bitField0_ |= 16384;
            this.callinNumber_ = str;
        }

        @SuppressWarnings("unused")
        private void clearCallinNumber() {
            this.bitField0_ &= -16385;
            this.callinNumber_ = getDefaultInstance().getCallinNumber();
        }

        private void setCallinNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.callinNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 16384;
        }

        @Override
        public boolean hasPSTNEnabled() {
            return (this.bitField0_ & 32768) != 0;
        }

        @Override
        public boolean getPSTNEnabled() {
            return this.pSTNEnabled_;
        }

        /**
         * Same presence rule as the other booleans: setting false marks the field present.
         */
        private void setPSTNEnabled(boolean value) {
            this.bitField0_ |= 32768;
            this.pSTNEnabled_ = value;
        }

        private void clearPSTNEnabled() {
            this.bitField0_ &= -32769;
            // Back to false and not present.
            this.pSTNEnabled_ = false;
        }

        @Override
        public boolean hasH323Gateway() {
            return (this.bitField0_ & 65536) != 0;
        }

        @Override
        public String getH323Gateway() {
            return this.h323Gateway_;
        }

        @Override
        public ByteString getH323GatewayBytes() {
            return ByteString.copyFromUtf8(this.h323Gateway_);
        }

        private void setH323Gateway(String str) {
            // Null is rejected here as in the other string setters.
            str.getClass();
            this.bitField0_ |= 65536;
            this.h323Gateway_ = str;
        }

        @SuppressWarnings("unused")
        private void clearH323Gateway() {
            this.bitField0_ &= -65537;
            // Empty string taken from the default instance. The presence bit is cleared first, so
            // hasH323Gateway() is false after this returns.
            this.h323Gateway_ = getDefaultInstance().getH323Gateway();
        }

        /**
         * The UTF-8 check runs before the assignment. Malformed bytes therefore leave the value
         * and its presence bit unchanged.
         */
        private void setH323GatewayBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.h323Gateway_ = value.toStringUtf8();
            this.bitField0_ |= 65536;
        }

        @Override
        public final boolean hasIsAudioOnlyMeeting() {
            // 131072 is 1 << 17, the presence bit for isAudioOnlyMeeting.
            return (this.bitField0_ & 131072) != 0;
        }

        @Override
        public final boolean getIsAudioOnlyMeeting() {
            return this.isAudioOnlyMeeting_;
        }

        private void setIsAudioOnlyMeeting(boolean value) {
            this.bitField0_ |= 131072;
            this.isAudioOnlyMeeting_ = value;
        }

        private void clearIsAudioOnlyMeeting() {
            // -131073 is ~131072. It clears only bit 17, so hasIsAudioOnlyMeeting returns false
            // afterwards and every other field's bit is kept.
            this.bitField0_ &= -131073;
            this.isAudioOnlyMeeting_ = false;
        }

        @Override
        public final boolean hasIsShareOnlyMeeting() {
            return (this.bitField0_ & 262144) != 0;
        }

        @Override
        public final boolean getIsShareOnlyMeeting() {
            return this.isShareOnlyMeeting_;
        }

        private void setIsShareOnlyMeeting(boolean value) {
            this.bitField0_ |= 262144;
            this.isShareOnlyMeeting_ = value;
        }

        private void clearIsShareOnlyMeeting() {
            this.bitField0_ &= -262145;
            this.isShareOnlyMeeting_ = false;
        }

        @Override
        public final boolean hasIsWebinar() {
            return (this.bitField0_ & 524288) != 0;
        }

        @Override
        public final boolean getIsWebinar() {
            return this.isWebinar_;
        }

        private void setIsWebinar(boolean value) {
            this.bitField0_ |= 524288;
            this.isWebinar_ = value;
        }

        private void clearIsWebinar() {
            this.bitField0_ &= -524289;
            this.isWebinar_ = false;
        }

        @Override
        public final boolean hasAssistantId() {
            return (this.bitField0_ & 1048576) != 0;
        }

        @Override
        public final java.lang.String getAssistantId() {
            return this.assistantId_;
        }

        @Override
        public final ByteString getAssistantIdBytes() {
            // Encodes a new ByteString on every call. Callers that reuse the bytes should keep the
            // result.
            return ByteString.copyFromUtf8(this.assistantId_);
        }

        private void setAssistantId(java.lang.String value) {
            // value.getClass() throws NullPointerException for null before the bit is set. A null
            // never reaches the field and never marks it present.
            value.getClass();
            this.bitField0_ |= 1048576;
            this.assistantId_ = value;
        }

        private void clearAssistantId() {
            this.bitField0_ &= -1048577;
            // Resets to the default instance's value rather than a literal, so a cleared field
            // compares equal to an unset one.
            this.assistantId_ = getDefaultInstance().getAssistantId();
        }

        private void setAssistantIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.assistantId_ = value.toStringUtf8();
            this.bitField0_ |= 1048576;
        }

        @Override
        public final boolean hasExtendMeetingType() {
            return (this.bitField0_ & 2097152) != 0;
        }

        @Override
        public final int getExtendMeetingType() {
            // Returns 0 when the field was never set. Only hasExtendMeetingType separates that
            // from an explicit 0.
            return this.extendMeetingType_;
        }

        private void setExtendMeetingType(int value) {
            this.bitField0_ |= 2097152;
            this.extendMeetingType_ = value;
        }

        private void clearExtendMeetingType() {
            this.bitField0_ &= -2097153;
            this.extendMeetingType_ = 0;
        }

        @Override
        public final boolean hasMeetingHostID() {
            return (this.bitField0_ & 4194304) != 0;
        }

        @Override
        public final java.lang.String getMeetingHostID() {
            return this.meetingHostID_;
        }

        @Override
        public final ByteString getMeetingHostIDBytes() {
            return ByteString.copyFromUtf8(this.meetingHostID_);
        }

        private void setMeetingHostID(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 4194304;
            this.meetingHostID_ = value;
        }

        private void clearMeetingHostID() {
            this.bitField0_ &= -4194305;
            this.meetingHostID_ = getDefaultInstance().getMeetingHostID();
        }

        private void setMeetingHostIDBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.meetingHostID_ = value.toStringUtf8();
            this.bitField0_ |= 4194304;
        }

        @Override
        public final boolean hasInviteEmailSubject() {
            return (this.bitField0_ & 8388608) != 0;
        }

        @Override
        public final java.lang.String getInviteEmailSubject() {
            return this.inviteEmailSubject_;
        }

        @Override
        public final ByteString getInviteEmailSubjectBytes() {
            return ByteString.copyFromUtf8(this.inviteEmailSubject_);
        }

        private void setInviteEmailSubject(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 8388608;
            this.inviteEmailSubject_ = value;
        }

        private void clearInviteEmailSubject() {
            this.bitField0_ &= -8388609;
            this.inviteEmailSubject_ = getDefaultInstance().getInviteEmailSubject();
        }

        private void setInviteEmailSubjectBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.inviteEmailSubject_ = value.toStringUtf8();
            this.bitField0_ |= 8388608;
        }

        @Override
        public final boolean hasPSTNNeedConfirm1() {
            // 16777216 is 1 << 24.
            return (this.bitField0_ & 16777216) != 0;
        }

        @Override
        public final boolean getPSTNNeedConfirm1() {
            return this.pSTNNeedConfirm1_;
        }

        private void setPSTNNeedConfirm1(boolean value) {
            this.bitField0_ |= 16777216;
            this.pSTNNeedConfirm1_ = value;
        }

        private void clearPSTNNeedConfirm1() {
            this.bitField0_ &= -16777217;
            this.pSTNNeedConfirm1_ = false;
        }

        @Override
        public final boolean hasInviteEmailContentWithTime() {
            return (this.bitField0_ & 33554432) != 0;
        }

        @Override
        public final java.lang.String getInviteEmailContentWithTime() {
            return this.inviteEmailContentWithTime_;
        }

        @Override
        public final ByteString getInviteEmailContentWithTimeBytes() {
            return ByteString.copyFromUtf8(this.inviteEmailContentWithTime_);
        }

        private void setInviteEmailContentWithTime(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 33554432;
            this.inviteEmailContentWithTime_ = value;
        }

        private void clearInviteEmailContentWithTime() {
            this.bitField0_ &= -33554433;
            this.inviteEmailContentWithTime_ = getDefaultInstance().getInviteEmailContentWithTime();
        }

        private void setInviteEmailContentWithTimeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.inviteEmailContentWithTime_ = value.toStringUtf8();
            this.bitField0_ |= 33554432;
        }

        @Override
        public final boolean hasWebinarRegUrl() {
            return (this.bitField0_ & 67108864) != 0;
        }

        @Override
        public final java.lang.String getWebinarRegUrl() {
            return this.webinarRegUrl_;
        }

        @Override
        public final ByteString getWebinarRegUrlBytes() {
            return ByteString.copyFromUtf8(this.webinarRegUrl_);
        }

        private void setWebinarRegUrl(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 67108864;
            this.webinarRegUrl_ = value;
        }

        private void clearWebinarRegUrl() {
            this.bitField0_ &= -67108865;
            this.webinarRegUrl_ = getDefaultInstance().getWebinarRegUrl();
        }

        private void setWebinarRegUrlBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.webinarRegUrl_ = value.toStringUtf8();
            this.bitField0_ |= 67108864;
        }

        @Override
        public final boolean hasHostVideoOff() {
            return (this.bitField0_ & 134217728) != 0;
        }

        @Override
        public final boolean getHostVideoOff() {
            return this.hostVideoOff_;
        }

        private void setHostVideoOff(boolean value) {
            this.bitField0_ |= 134217728;
            this.hostVideoOff_ = value;
        }

        private void clearHostVideoOff() {
            this.bitField0_ &= -134217729;
            this.hostVideoOff_ = false;
        }

        @Override
        public final boolean hasAttendeeVideoOff() {
            return (this.bitField0_ & 268435456) != 0;
        }

        @Override
        public final boolean getAttendeeVideoOff() {
            return this.attendeeVideoOff_;
        }

        private void setAttendeeVideoOff(boolean value) {
            this.bitField0_ |= 268435456;
            this.attendeeVideoOff_ = value;
        }

        private void clearAttendeeVideoOff() {
            this.bitField0_ &= -268435457;
            this.attendeeVideoOff_ = false;
        }

        @Override
        public final boolean hasVoipOff() {
            return (this.bitField0_ & 536870912) != 0;
        }

        @Override
        public final boolean getVoipOff() {
            return this.voipOff_;
        }

        private void setVoipOff(boolean value) {
            this.bitField0_ |= 536870912;
            this.voipOff_ = value;
        }

        private void clearVoipOff() {
            this.bitField0_ &= -536870913;
            this.voipOff_ = false;
        }

        @Override
        public final boolean hasTelephonyOff() {
            return (this.bitField0_ & 1073741824) != 0;
        }

        @Override
        public final boolean getTelephonyOff() {
            return this.telephonyOff_;
        }

        private void setTelephonyOff(boolean value) {
            this.bitField0_ |= 1073741824;
            this.telephonyOff_ = value;
        }

        private void clearTelephonyOff() {
            this.bitField0_ &= -1073741825;
            this.telephonyOff_ = false;
        }

        @Override
        public final boolean hasSupportCallOutType() {
            // -2147483648 is 1 << 31, the sign bit. The test is != 0 because a set bit makes
            // bitField0_ negative, so a > 0 check would fail.
            return (this.bitField0_ & -2147483648) != 0;
        }

        @Override
        public final int getSupportCallOutType() {
            return this.supportCallOutType_;
        }

        private void setSupportCallOutType(int value) {
            this.bitField0_ |= -2147483648;
            this.supportCallOutType_ = value;
        }

        private void clearSupportCallOutType() {
            // Integer.MAX_VALUE is ~(1 << 31). The AND clears only the sign bit for
            // supportCallOutType and keeps bits 0 through 30.
            this.bitField0_ &= Integer.MAX_VALUE;
            this.supportCallOutType_ = 0;
        }

        @Override
        public final boolean hasIsH323Enabled() {
            // Presence for isH323Enabled moves to bitField1_ bit 0, since bitField0_ has no bits
            // left.
            return (this.bitField1_ & 1) != 0;
        }

        @Override
        public final boolean getIsH323Enabled() {
            return this.isH323Enabled_;
        }

        private void setIsH323Enabled(boolean value) {
            this.bitField1_ |= 1;
            this.isH323Enabled_ = value;
        }

        private void clearIsH323Enabled() {
            // -2 is ~1 and clears only bit 0 of bitField1_.
            this.bitField1_ &= -2;
            this.isH323Enabled_ = false;
        }

        @Override
        public final List<CountryCode> getCalloutCountryCodesList() {
            // Returns the backing list itself, not a copy. It may be the shared unmodifiable list,
            // so callers must not change it.
            return this.calloutCountryCodes_;
        }

        public final List<? extends CountryCodeOrBuilder> getCalloutCountryCodesOrBuilderList() {
            return this.calloutCountryCodes_;
        }

        @Override
        public final int getCalloutCountryCodesCount() {
            return this.calloutCountryCodes_.size();
        }

        @Override
        public final CountryCode getCalloutCountryCodes(int index) {
            return this.calloutCountryCodes_.get(index);
        }

        public final CountryCodeOrBuilder getCalloutCountryCodesOrBuilder(int index) {
            return this.calloutCountryCodes_.get(index);
        }

        /**
         * Copy on write. The list is copied only when it is unmodifiable, and every mutator of
         * calloutCountryCodes_ calls this before writing.
         */
        private void ensureCalloutCountryCodesIsMutable() {
            Internal.ProtobufList<CountryCode> tmp = this.calloutCountryCodes_;
            if (!tmp.isModifiable()) {
                this.calloutCountryCodes_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * The index must be within the current size, or the list throws IndexOutOfBoundsException.
         */
        private void setCalloutCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.set(index, value);
        }

        private void addCalloutCountryCodes(CountryCode value) {
            value.getClass();
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.add(value);
        }

        /**
         * Inserts at index and shifts the later entries up. The index may equal the size, which
         * appends.
         */
        private void addCalloutCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.add(index, value);
        }

        /**
         * No null check happens here before the copy. Element handling is left to
         * AbstractMessageLite.addAll.
         */
        private void addAllCalloutCountryCodes(Iterable<? extends CountryCode> values) {
            ensureCalloutCountryCodesIsMutable();
            AbstractMessageLite.addAll(values, this.calloutCountryCodes_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place. A list handed out earlier
         * is left as it was, and the next write copies again.
         */
        private void clearCalloutCountryCodes() {
            this.calloutCountryCodes_ = emptyProtobufList();
        }

        /**
         * Removing shifts the later entries down by one, so indexes held by callers move.
         */
        private void removeCalloutCountryCodes(int index) {
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.remove(index);
        }

        @Override
        public final List<CountryCode> getCallinCountryCodesList() {
            return this.callinCountryCodes_;
        }

        public final List<? extends CountryCodeOrBuilder> getCallinCountryCodesOrBuilderList() {
            return this.callinCountryCodes_;
        }

        @Override
        public final int getCallinCountryCodesCount() {
            return this.callinCountryCodes_.size();
        }

        @Override
        public final CountryCode getCallinCountryCodes(int index) {
            return this.callinCountryCodes_.get(index);
        }

        public final CountryCodeOrBuilder getCallinCountryCodesOrBuilder(int index) {
            return this.callinCountryCodes_.get(index);
        }

        /**
         * Same copy-on-write rule as for the callout list. Every callin mutator must call this
         * first.
         */
        private void ensureCallinCountryCodesIsMutable() {
            Internal.ProtobufList<CountryCode> tmp = this.callinCountryCodes_;
            if (!tmp.isModifiable()) {
                this.callinCountryCodes_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setCallinCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.set(index, value);
        }

        private void addCallinCountryCodes(CountryCode value) {
            value.getClass();
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.add(value);
        }

        private void addCallinCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.add(index, value);
        }

        private void addAllCallinCountryCodes(Iterable<? extends CountryCode> values) {
            ensureCallinCountryCodesIsMutable();
            AbstractMessageLite.addAll(values, this.callinCountryCodes_);
        }

        /**
         * Replaces the list rather than emptying it, matching clearCalloutCountryCodes.
         */
        private void clearCallinCountryCodes() {
            this.callinCountryCodes_ = emptyProtobufList();
        }

        private void removeCallinCountryCodes(int index) {
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.remove(index);
        }

        @Override
        public final boolean hasOtherTeleConfInfo() {
            // Bit 1 of bitField1_.
            return (this.bitField1_ & 2) != 0;
        }

        @Override
        public final java.lang.String getOtherTeleConfInfo() {
            return this.otherTeleConfInfo_;
        }

        @Override
        public final ByteString getOtherTeleConfInfoBytes() {
            return ByteString.copyFromUtf8(this.otherTeleConfInfo_);
        }

        private void setOtherTeleConfInfo(java.lang.String value) {
            value.getClass();
            this.bitField1_ |= 2;
            this.otherTeleConfInfo_ = value;
        }

        private void clearOtherTeleConfInfo() {
            this.bitField1_ &= -3;
            this.otherTeleConfInfo_ = getDefaultInstance().getOtherTeleConfInfo();
        }

        /**
         * Malformed UTF-8 is rejected before otherTeleConfInfo_ or bit 1 changes.
         */
        private void setOtherTeleConfInfoBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.otherTeleConfInfo_ = value.toStringUtf8();
            this.bitField1_ |= 2;
        }

        @Override
        public final boolean hasIsSelfTelephonyOn() {
            return (this.bitField1_ & 4) != 0;
        }

        @Override
        public final boolean getIsSelfTelephonyOn() {
            return this.isSelfTelephonyOn_;
        }

        private void setIsSelfTelephonyOn(boolean value) {
            this.bitField1_ |= 4;
            this.isSelfTelephonyOn_ = value;
        }

        private void clearIsSelfTelephonyOn() {
            this.bitField1_ &= -5;
            this.isSelfTelephonyOn_ = false;
        }

        @Override
        public final boolean hasUsePmiAsMeetingID() {
            return (this.bitField1_ & 8) != 0;
        }

        @Override
        public final boolean getUsePmiAsMeetingID() {
            return this.usePmiAsMeetingID_;
        }

        private void setUsePmiAsMeetingID(boolean value) {
            this.bitField1_ |= 8;
            this.usePmiAsMeetingID_ = value;
        }

        private void clearUsePmiAsMeetingID() {
            this.bitField1_ &= -9;
            this.usePmiAsMeetingID_ = false;
        }

        @Override
        public final boolean hasOriginalMeetingNumber() {
            // 16 is 1 << 4, the presence bit for originalMeetingNumber.
            return (this.bitField1_ & 16) != 0;
        }

        @Override
        public final long getOriginalMeetingNumber() {
            // Returns 0 when absent. Use hasOriginalMeetingNumber to tell that from a stored 0.
            return this.originalMeetingNumber_;
        }

        private void setOriginalMeetingNumber(long value) {
            this.bitField1_ |= 16;
            this.originalMeetingNumber_ = value;
        }

        private void clearOriginalMeetingNumber() {
            this.bitField1_ &= -17;
            this.originalMeetingNumber_ = 0;
        }

        @Override
        public final boolean hasIsCnMeeting() {
            return (this.bitField1_ & 32) != 0;
        }

        @Override
        public final boolean getIsCnMeeting() {
            return this.isCnMeeting_;
        }

        private void setIsCnMeeting(boolean value) {
            this.bitField1_ |= 32;
            this.isCnMeeting_ = value;
        }

        private void clearIsCnMeeting() {
            this.bitField1_ &= -33;
            this.isCnMeeting_ = false;
        }

        @Override
        public final boolean hasTimeZoneId() {
            return (this.bitField1_ & 64) != 0;
        }

        @Override
        public final java.lang.String getTimeZoneId() {
            return this.timeZoneId_;
        }

        @Override
        public final ByteString getTimeZoneIdBytes() {
            return ByteString.copyFromUtf8(this.timeZoneId_);
        }

        private void setTimeZoneId(java.lang.String value) {
            value.getClass();
            this.bitField1_ |= 64;
            this.timeZoneId_ = value;
        }

        private void clearTimeZoneId() {
            // -65 is ~64 and clears only the timeZoneId bit.
            this.bitField1_ &= -65;
            this.timeZoneId_ = getDefaultInstance().getTimeZoneId();
        }

        private void setTimeZoneIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.timeZoneId_ = value.toStringUtf8();
            this.bitField1_ |= 64;
        }

        @Override
        public final boolean hasDefaultcallInCountry() {
            // 128 is 1 << 7 of bitField1_.
            return (this.bitField1_ & 128) != 0;
        }

        @Override
        public final java.lang.String getDefaultcallInCountry() {
            return this.defaultcallInCountry_;
        }

        @Override
        public final ByteString getDefaultcallInCountryBytes() {
            return ByteString.copyFromUtf8(this.defaultcallInCountry_);
        }

        private void setDefaultcallInCountry(java.lang.String value) {
            value.getClass();
            this.bitField1_ |= 128;
            this.defaultcallInCountry_ = value;
        }

        private void clearDefaultcallInCountry() {
            this.bitField1_ &= -129;
            this.defaultcallInCountry_ = getDefaultInstance().getDefaultcallInCountry();
        }

        private void setDefaultcallInCountryBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.defaultcallInCountry_ = value.toStringUtf8();
            this.bitField1_ |= 128;
        }

        @Override
        public final boolean hasIsTurnOnExternalAuth() {
            // 256 is 1 << 8 of bitField1_. This method reads only that bit.
            return (this.bitField1_ & 256) != 0;
        }

        @Override
        public final boolean getIsTurnOnExternalAuth() {
            return isTurnOnExternalAuth_;
        }

        private void setIsTurnOnExternalAuth(boolean value) {
            bitField1_ |= 0x00000100;
            isTurnOnExternalAuth_ = value;
        }

        private void clearIsTurnOnExternalAuth() {
            bitField1_ = (bitField1_ & ~0x00000100);
            isTurnOnExternalAuth_ = false;
        }

        @Override
        public final boolean hasIsOnlySignJoin() {
            return ((bitField1_ & 0x00000200) != 0);
        }

        @Override
        public final boolean getIsOnlySignJoin() {
            return isOnlySignJoin_;
        }

        private void setIsOnlySignJoin(boolean value) {
            bitField1_ |= 0x00000200;
            isOnlySignJoin_ = value;
        }

        private void clearIsOnlySignJoin() {
            bitField1_ = (bitField1_ & ~0x00000200);
            isOnlySignJoin_ = false;
        }

        @Override
        public final boolean hasAuthProto() {
            return ((bitField1_ & 0x00000400) != 0);
        }

        @Override
        public final AuthProto getAuthProto() {
            // Never returns null. An unset field reads as the shared default instance, so only
            // hasAuthProto tells whether a value was stored.
            return authProto_ == null ? AuthProto.getDefaultInstance() : authProto_;
        }

        private void setAuthProto(AuthProto value) {
            // getClass() throws NullPointerException on null before any field or bit changes, so a
            // null never leaves the presence bit set.
            value.getClass();
            authProto_ = value;
            bitField1_ |= 0x00000400;
        }

        private void mergeAuthProto(AuthProto value) {
            value.getClass();
            // Merging into a null or default sub-message just takes the incoming value; there is
            // nothing to combine. Otherwise a builder copy of the current value absorbs the fields
            // set in value, following standard protobuf merge rules. buildPartial skips the
            // initialization check.
            if (authProto_ != null &&
                    authProto_ != AuthProto
                            .getDefaultInstance()) {
                authProto_ =
                        AuthProto.newBuilder(authProto_).mergeFrom(value)
                                .buildPartial();
            } else {
                authProto_ = value;
            }
            bitField1_ |= 0x00000400;
        }

        private void clearAuthProto() {
            // Nulling the reference, not storing the default instance, is what lets the getter
            // fall back to the default.
            authProto_ = null;
            bitField1_ = (bitField1_ & ~0x00000400);
        }

        @Override
        public final boolean hasProgressingMeetingCount() {
            return ((bitField1_ & 0x00000800) != 0);
        }

        @Override
        public final int getProgressingMeetingCount() {
            return progressingMeetingCount_;
        }

        private void setProgressingMeetingCount(int value) {
            bitField1_ |= 0x00000800;
            progressingMeetingCount_ = value;
        }

        private void clearProgressingMeetingCount() {
            bitField1_ = (bitField1_ & ~0x00000800);
            progressingMeetingCount_ = 0;
        }

        @Override
        public final boolean hasMeetingWaitStatus() {
            return ((bitField1_ & 0x00001000) != 0);
        }

        @Override
        public final int getMeetingWaitStatus() {
            return meetingWaitStatus_;
        }

        private void setMeetingWaitStatus(int value) {
            bitField1_ |= 0x00001000;
            meetingWaitStatus_ = value;
        }

        private void clearMeetingWaitStatus() {
            bitField1_ = (bitField1_ & ~0x00001000);
            meetingWaitStatus_ = 0;
        }

        @Override
        public final List<TSPCallInInfo> getTspCallinInfoList() {
            return tspCallinInfo_;
        }
        /**
         * This returns the backing list itself, not a copy. Callers should treat it as read-only;
         * writing to it while it is unmodifiable throws UnsupportedOperationException.
         */
        public final List<? extends TSPCallInInfoOrBuilder>
        getTspCallinInfoOrBuilderList() {
            return tspCallinInfo_;
        }
        @Override
        public final int getTspCallinInfoCount() {
            return tspCallinInfo_.size();
        }
        @Override
        public final TSPCallInInfo getTspCallinInfo(int index) {
            // Throws IndexOutOfBoundsException unless 0 <= index < getTspCallinInfoCount().
            return tspCallinInfo_.get(index);
        }
        public final TSPCallInInfoOrBuilder getTspCallinInfoOrBuilder(
                int index) {
            return tspCallinInfo_.get(index);
        }
        /**
         * Lists start as the shared immutable empty list and can become unmodifiable later. They
         * are copied on the first write so the change never reaches other holders of the same list
         * instance.
         */
        private void ensureTspCallinInfoIsMutable() {
            Internal.ProtobufList<TSPCallInInfo> tmp = tspCallinInfo_;
            if (!tmp.isModifiable()) {
                tspCallinInfo_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setTspCallinInfo(
                int index, TSPCallInInfo value) {
            value.getClass();
            ensureTspCallinInfoIsMutable();
            // set only replaces an existing slot, so index must be below the current size. The
            // add(index, value) overload also accepts index == size.
            tspCallinInfo_.set(index, value);
        }
        private void addTspCallinInfo(TSPCallInInfo value) {
            value.getClass();
            ensureTspCallinInfoIsMutable();
            tspCallinInfo_.add(value);
        }
        private void addTspCallinInfo(
                int index, TSPCallInInfo value) {
            value.getClass();
            ensureTspCallinInfoIsMutable();
            tspCallinInfo_.add(index, value);
        }
        private void addAllTspCallinInfo(
                Iterable<? extends TSPCallInInfo> values) {
            ensureTspCallinInfoIsMutable();
            // The target is made mutable before the bulk add, because addAll writes straight into
            // it. The library rejects null elements.
            AbstractMessageLite.addAll(
                    values, tspCallinInfo_);
        }
        private void clearTspCallinInfo() {
            // This swaps in the shared empty list instead of clearing in place, because the
            // current list may be unmodifiable or shared. Repeated fields have no presence bit; an
            // empty list is the unset state.
            tspCallinInfo_ = emptyProtobufList();
        }
        private void removeTspCallinInfo(int index) {
            ensureTspCallinInfoIsMutable();
            tspCallinInfo_.remove(index);
        }

        @Override
        public final List<AlterHost> getAlterHostList() {
            return alterHost_;
        }
        public final List<? extends AlterHostOrBuilder>
        getAlterHostOrBuilderList() {
            return alterHost_;
        }
        @Override
        public final int getAlterHostCount() {
            return alterHost_.size();
        }
        @Override
        public final AlterHost getAlterHost(int index) {
            return alterHost_.get(index);
        }
        public final AlterHostOrBuilder getAlterHostOrBuilder(
                int index) {
            return alterHost_.get(index);
        }
        /**
         * Same copy-on-first-write rule as the TSP call-in list, applied to the alternative hosts.
         */
        private void ensureAlterHostIsMutable() {
            Internal.ProtobufList<AlterHost> tmp = alterHost_;
            if (!tmp.isModifiable()) {
                alterHost_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setAlterHost(
                int index, AlterHost value) {
            value.getClass();
            ensureAlterHostIsMutable();
            alterHost_.set(index, value);
        }
        private void addAlterHost(AlterHost value) {
            value.getClass();
            ensureAlterHostIsMutable();
            alterHost_.add(value);
        }
        private void addAlterHost(
                int index, AlterHost value) {
            value.getClass();
            ensureAlterHostIsMutable();
            alterHost_.add(index, value);
        }
        private void addAllAlterHost(
                Iterable<? extends AlterHost> values) {
            ensureAlterHostIsMutable();
            AbstractMessageLite.addAll(
                    values, alterHost_);
        }
        private void clearAlterHost() {
            // Resetting to the shared empty list marks the repeated field as empty; no bit is
            // involved.
            alterHost_ = emptyProtobufList();
        }
        private void removeAlterHost(int index) {
            ensureAlterHostIsMutable();
            alterHost_.remove(index);
        }

        @Override
        public final boolean hasAvailableDialinCountry() {
            return ((bitField1_ & 0x00002000) != 0);
        }

        @Override
        public final AvailableDialinCountry getAvailableDialinCountry() {
            // An unset field reads as the default instance, never null; check
            // hasAvailableDialinCountry for presence.
            return availableDialinCountry_ == null ? AvailableDialinCountry.getDefaultInstance() : availableDialinCountry_;
        }

        private void setAvailableDialinCountry(AvailableDialinCountry value) {
            value.getClass();
            availableDialinCountry_ = value;
            bitField1_ |= 0x00002000;
        }

        /**
         * Same merge rule as mergeAuthProto: replace when the current value is null or default,
         * otherwise merge field by field.
         */
        private void mergeAvailableDialinCountry(AvailableDialinCountry value) {
            value.getClass();
            if (availableDialinCountry_ != null &&
                    availableDialinCountry_ != AvailableDialinCountry
                            .getDefaultInstance()) {
                availableDialinCountry_ =
                        AvailableDialinCountry.newBuilder(availableDialinCountry_).mergeFrom(value)
                                .buildPartial();
            } else {
                availableDialinCountry_ = value;
            }
            bitField1_ |= 0x00002000;
        }

        private void clearAvailableDialinCountry() {
            availableDialinCountry_ = null;
            bitField1_ = (bitField1_ & ~0x00002000);
        }

        @Override
        public final boolean hasGoogleCalendarUrl() {
            return ((bitField1_ & 0x00004000) != 0);
        }
        @Override
        public final String getGoogleCalendarUrl() {
            return googleCalendarUrl_;
        }
        @Override
        public final ByteString
        getGoogleCalendarUrlBytes() {
            // Encodes a new ByteString on every call, with no caching. A non-ASCII character takes
            // two or more bytes, so the byte length can exceed String.length().
            return ByteString.copyFromUtf8(googleCalendarUrl_);
        }
        private void setGoogleCalendarUrl(
                String value) {
            // The null check comes before the bit is set, so a failed call changes nothing.
            value.getClass();
            bitField1_ |= 0x00004000;
            googleCalendarUrl_ = value;
        }
        private void clearGoogleCalendarUrl() {
            bitField1_ = (bitField1_ & ~0x00004000);
            // Clearing restores the default instance's value and drops the bit, so has* returns
            // false afterwards.
            googleCalendarUrl_ = getDefaultInstance()
                    .getGoogleCalendarUrl();
        }
        private void setGoogleCalendarUrlBytes(
                ByteString value) {
            // Invalid UTF-8 throws before the assignment, so both the field and its bit keep their
            // previous state.
            checkByteStringIsUtf8(value);
            googleCalendarUrl_ = value.toStringUtf8();
            bitField1_ |= 0x00004000;
        }

        @Override
        public final boolean hasIsEnableMeetingToPublic() {
            return ((bitField1_ & 0x00008000) != 0);
        }

        @Override
        public final boolean getIsEnableMeetingToPublic() {
            return isEnableMeetingToPublic_;
        }

        private void setIsEnableMeetingToPublic(boolean value) {
            bitField1_ |= 0x00008000;
            isEnableMeetingToPublic_ = value;
        }

        private void clearIsEnableMeetingToPublic() {
            bitField1_ = (bitField1_ & ~0x00008000);
            isEnableMeetingToPublic_ = false;
        }

        @Override
        public final boolean hasIsEnableAutoRecordingLocal() {
            return ((bitField1_ & 0x00010000) != 0);
        }

        @Override
        public final boolean getIsEnableAutoRecordingLocal() {
            return isEnableAutoRecordingLocal_;
        }

        private void setIsEnableAutoRecordingLocal(boolean value) {
            bitField1_ |= 0x00010000;
            isEnableAutoRecordingLocal_ = value;
        }

        private void clearIsEnableAutoRecordingLocal() {
            bitField1_ = (bitField1_ & ~0x00010000);
            isEnableAutoRecordingLocal_ = false;
        }

        @Override
        public final boolean hasIsEnableAutoRecordingCloud() {
            return ((bitField1_ & 0x00020000) != 0);
        }

        @Override
        public final boolean getIsEnableAutoRecordingCloud() {
            return isEnableAutoRecordingCloud_;
        }

        private void setIsEnableAutoRecordingCloud(boolean value) {
            bitField1_ |= 0x00020000;
            isEnableAutoRecordingCloud_ = value;
        }

        private void clearIsEnableAutoRecordingCloud() {
            bitField1_ = (bitField1_ & ~0x00020000);
            isEnableAutoRecordingCloud_ = false;
        }

        @Override
        public final boolean hasIsEnableAutoRecordingMtgLevelFirst() {
            return ((bitField1_ & 0x00040000) != 0);
        }

        @Override
        public final boolean getIsEnableAutoRecordingMtgLevelFirst() {
            return isEnableAutoRecordingMtgLevelFirst_;
        }

        private void setIsEnableAutoRecordingMtgLevelFirst(boolean value) {
            bitField1_ |= 0x00040000;
            isEnableAutoRecordingMtgLevelFirst_ = value;
        }

        private void clearIsEnableAutoRecordingMtgLevelFirst() {
            bitField1_ = (bitField1_ & ~0x00040000);
            isEnableAutoRecordingMtgLevelFirst_ = false;
        }

        @Override
        public final boolean hasIsEnableAudioWatermark() {
            return ((bitField1_ & 0x00080000) != 0);
        }

        @Override
        public final boolean getIsEnableAudioWatermark() {
            return isEnableAudioWatermark_;
        }

        private void setIsEnableAudioWatermark(boolean value) {
            bitField1_ |= 0x00080000;
            isEnableAudioWatermark_ = value;
        }

        private void clearIsEnableAudioWatermark() {
            bitField1_ = (bitField1_ & ~0x00080000);
            isEnableAudioWatermark_ = false;
        }

        @Override
        public final boolean hasIsWebRecurrenceMeeting() {
            return ((bitField1_ & 0x00100000) != 0);
        }

        @Override
        public final boolean getIsWebRecurrenceMeeting() {
            return isWebRecurrenceMeeting_;
        }

        private void setIsWebRecurrenceMeeting(boolean value) {
            bitField1_ |= 0x00100000;
            isWebRecurrenceMeeting_ = value;
        }

        private void clearIsWebRecurrenceMeeting() {
            bitField1_ = (bitField1_ & ~0x00100000);
            isWebRecurrenceMeeting_ = false;
        }

        @Override
        public final boolean hasDailinString() {
            return ((bitField1_ & 0x00200000) != 0);
        }
        @Override
        public final String getDailinString() {
            return dailinString_;
        }
        @Override
        public final ByteString
        getDailinStringBytes() {
            return ByteString.copyFromUtf8(dailinString_);
        }
        private void setDailinString(
                String value) {
            value.getClass();
            bitField1_ |= 0x00200000;
            dailinString_ = value;
        }
        /**
         * Like the other string clears, this restores the default instance's value rather than
         * null, so getters never return null.
         */
        private void clearDailinString() {
            bitField1_ = (bitField1_ & ~0x00200000);
            dailinString_ = getDefaultInstance()
                    .getDailinString();
        }
        private void setDailinStringBytes(
                ByteString value) {
            // Rejects malformed UTF-8 before storing the decoded string.
            checkByteStringIsUtf8(value);
            dailinString_ = value.toStringUtf8();
            bitField1_ |= 0x00200000;
        }

        @Override
        public final boolean hasIsEnableLanguageInterpretation() {
            return ((bitField1_ & 0x00400000) != 0);
        }

        @Override
        public final boolean getIsEnableLanguageInterpretation() {
            return isEnableLanguageInterpretation_;
        }

        private void setIsEnableLanguageInterpretation(boolean value) {
            bitField1_ |= 0x00400000;
            isEnableLanguageInterpretation_ = value;
        }

        private void clearIsEnableLanguageInterpretation() {
            bitField1_ = (bitField1_ & ~0x00400000);
            isEnableLanguageInterpretation_ = false;
        }

        @Override
        public final boolean hasIsEnableWaitingRoom() {
            return ((bitField1_ & 0x00800000) != 0);
        }

        @Override
        public final boolean getIsEnableWaitingRoom() {
            return isEnableWaitingRoom_;
        }

        private void setIsEnableWaitingRoom(boolean value) {
            bitField1_ |= 0x00800000;
            isEnableWaitingRoom_ = value;
        }

        private void clearIsEnableWaitingRoom() {
            bitField1_ = (bitField1_ & ~0x00800000);
            isEnableWaitingRoom_ = false;
        }

        @Override
        public final boolean hasIsSupportWaitingRoom() {
            return ((bitField1_ & 0x01000000) != 0);
        }

        @Override
        public final boolean getIsSupportWaitingRoom() {
            return isSupportWaitingRoom_;
        }

        private void setIsSupportWaitingRoom(boolean value) {
            bitField1_ |= 0x01000000;
            isSupportWaitingRoom_ = value;
        }

        private void clearIsSupportWaitingRoom() {
            bitField1_ = (bitField1_ & ~0x01000000);
            isSupportWaitingRoom_ = false;
        }

        @Override
        public final boolean hasJbhPriorTime() {
            return ((bitField1_ & 0x02000000) != 0);
        }

        @Override
        public final int getJbhPriorTime() {
            return jbhPriorTime_;
        }

        private void setJbhPriorTime(int value) {
            bitField1_ |= 0x02000000;
            jbhPriorTime_ = value;
        }

        private void clearJbhPriorTime() {
            bitField1_ = (bitField1_ & ~0x02000000);
            jbhPriorTime_ = 0;
        }

        @Override
        public final boolean hasJoinMeetingUrlForInvite() {
            return ((bitField1_ & 0x04000000) != 0);
        }

        @Override
        public final String getJoinMeetingUrlForInvite() {
            return joinMeetingUrlForInvite_;
        }

        @Override
        public final ByteString
        getJoinMeetingUrlForInviteBytes() {
            return ByteString.copyFromUtf8(joinMeetingUrlForInvite_);
        }

        private void setJoinMeetingUrlForInvite(
                String value) {
            value.getClass();
            bitField1_ |= 0x04000000;
            joinMeetingUrlForInvite_ = value;
        }
        private void clearJoinMeetingUrlForInvite() {
            bitField1_ = (bitField1_ & ~0x04000000);
            joinMeetingUrlForInvite_ = getDefaultInstance()
                    .getJoinMeetingUrlForInvite();
        }
        private void setJoinMeetingUrlForInviteBytes(
                ByteString value) {
            // Validation runs before decoding and before the bit is set.
            checkByteStringIsUtf8(value);
            joinMeetingUrlForInvite_ = value.toStringUtf8();
            bitField1_ |= 0x04000000;
        }

        @Override
        public final boolean hasPstnOnlyUseTelephone() {
            return ((bitField1_ & 0x08000000) != 0);
        }

        @Override
        public final boolean getPstnOnlyUseTelephone() {
            return pstnOnlyUseTelephone_;
        }

        private void setPstnOnlyUseTelephone(boolean value) {
            bitField1_ |= 0x08000000;
            pstnOnlyUseTelephone_ = value;
        }

        private void clearPstnOnlyUseTelephone() {
            bitField1_ = (bitField1_ & ~0x08000000);
            pstnOnlyUseTelephone_ = false;
        }

        @Override
        public final boolean hasPstnUseOwnPhoneNumber() {
            return ((bitField1_ & 0x10000000) != 0);
        }

        @Override
        public final boolean getPstnUseOwnPhoneNumber() {
            return pstnUseOwnPhoneNumber_;
        }

        private void setPstnUseOwnPhoneNumber(boolean value) {
            bitField1_ |= 0x10000000;
            pstnUseOwnPhoneNumber_ = value;
        }

        private void clearPstnUseOwnPhoneNumber() {
            bitField1_ = (bitField1_ & ~0x10000000);
            pstnUseOwnPhoneNumber_ = false;
        }

        @Override
        public final boolean hasPstnPhoneNumberNotMatchCallout() {
            return ((bitField1_ & 0x20000000) != 0);
        }

        @Override
        public final boolean getPstnPhoneNumberNotMatchCallout() {
            return pstnPhoneNumberNotMatchCallout_;
        }

        private void setPstnPhoneNumberNotMatchCallout(boolean value) {
            bitField1_ |= 0x20000000;
            pstnPhoneNumberNotMatchCallout_ = value;
        }

        private void clearPstnPhoneNumberNotMatchCallout() {
            bitField1_ = (bitField1_ & ~0x20000000);
            pstnPhoneNumberNotMatchCallout_ = false;
        }

        @Override
        public final boolean hasPstnHideInviteByPhone() {
            return ((bitField1_ & 0x40000000) != 0);
        }

        @Override
        public final boolean getPstnHideInviteByPhone() {
            return pstnHideInviteByPhone_;
        }
        /**
         * The Builder wraps a message instance. Getters read it directly, and every mutator calls
         * copyOnWrite first, so a message already handed out by build() is not changed by later
         * builder calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MeetingInfoProto, Builder> implements MeetingInfoProtoOrBuilder
        {
            private Builder() {
                super(MeetingInfoProto.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasId() {
                return ((MeetingInfoProto) this.instance).hasId();
            }

            @Override
            public final String getId() {
                return ((MeetingInfoProto) this.instance).getId();
            }

            @Override
            public final ByteString getIdBytes() {
                return ((MeetingInfoProto) this.instance).getIdBytes();
            }

            public final Builder setId(String str) {
                // Must come before the write. Without it, the change would land in an instance
                // that may already be shared with a built message.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setId(str);
                return this;
            }

            public final Builder clearId() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearId();
                return this;
            }

            public final Builder setIdBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIdBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasMeetingNumber() {
                return ((MeetingInfoProto) this.instance).hasMeetingNumber();
            }

            @Override
            public final long getMeetingNumber() {
                return ((MeetingInfoProto) this.instance).getMeetingNumber();
            }

            public final Builder setMeetingNumber(long meetingNumber) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingNumber(meetingNumber);
                return this;
            }

            public final Builder clearMeetingNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingNumber();
                return this;
            }

            @Override
            public final boolean hasTopic() {
                return ((MeetingInfoProto) this.instance).hasTopic();
            }

            @Override
            public final String getTopic() {
                return ((MeetingInfoProto) this.instance).getTopic();
            }

            @Override
            public final ByteString getTopicBytes() {
                return ((MeetingInfoProto) this.instance).getTopicBytes();
            }

            public final Builder setTopic(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTopic(str);
                return this;
            }

            public final Builder clearTopic() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTopic();
                return this;
            }

            public final Builder setTopicBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTopicBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasPassword() {
                return ((MeetingInfoProto) this.instance).hasPassword();
            }

            @Override
            public final String getPassword() {
                return ((MeetingInfoProto) this.instance).getPassword();
            }

            @Override
            public final ByteString getPasswordBytes() {
                return ((MeetingInfoProto) this.instance).getPasswordBytes();
            }

            public final Builder setPassword(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPassword(str);
                return this;
            }

            public final Builder clearPassword() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPassword();
                return this;
            }

            public final Builder setPasswordBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPasswordBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasStartTime() {
                return ((MeetingInfoProto) this.instance).hasStartTime();
            }

            @Override
            public final long getStartTime() {
                return ((MeetingInfoProto) this.instance).getStartTime();
            }

            public final Builder setStartTime(long startTime) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setStartTime(startTime);
                return this;
            }

            public final Builder clearStartTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearStartTime();
                return this;
            }

            @Override
            public final boolean hasDuration() {
                return ((MeetingInfoProto) this.instance).hasDuration();
            }

            @Override
            public final int getDuration() {
                return ((MeetingInfoProto) this.instance).getDuration();
            }

            /**
             * The duration is stored as given; this method does no range check.
             */
            public final Builder setDuration(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDuration(i);
                return this;
            }

            public final Builder clearDuration() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearDuration();
                return this;
            }

            @Override
            public final boolean hasType() {
                return ((MeetingInfoProto) this.instance).hasType();
            }

            @Override
            public final int getTypeValue() {
                return ((MeetingInfoProto) this.instance).getTypeValue();
            }

            /**
             * Stores the raw enum number, so values unknown to MeetingType can still be kept and
             * written back.
             */
            public final Builder setTypeValue(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTypeValue(i);
                return this;
            }

            @Override
            public final MeetingType getType() {
                return ((MeetingInfoProto) this.instance).getType();
            }

            public final Builder setType(MeetingType meetingType) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setType(meetingType);
                return this;
            }

            public final Builder clearType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearType();
                return this;
            }

            @Override
            public final boolean hasInviteEmailContent() {
                return ((MeetingInfoProto) this.instance).hasInviteEmailContent();
            }

            @Override
            public final String getInviteEmailContent() {
                return ((MeetingInfoProto) this.instance).getInviteEmailContent();
            }

            @Override
            public final ByteString getInviteEmailContentBytes() {
                return ((MeetingInfoProto) this.instance).getInviteEmailContentBytes();
            }

            public final Builder setInviteEmailContent(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContent(str);
                return this;
            }

            public final Builder clearInviteEmailContent() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearInviteEmailContent();
                return this;
            }

            public final Builder setInviteEmailContentBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContentBytes(byteString);
                return this;
            }

            /**
             * Presence is tracked apart from the value, so this is the only way to tell an unset
             * field from one explicitly set to 0.
             */
            @Override
            public boolean hasMeetingStatus() {
                // Reads skip copyOnWrite because they do not change the instance. A read right
                // after build() sees exactly what the built message holds.
                return this.instance.hasMeetingStatus();
            }

            @Override
            public int getMeetingStatus() {
                return this.instance.getMeetingStatus();
            }

            public MeetingInfoProto.Builder setMeetingStatus(int value) {
                // copyOnWrite must run before the write. If build() has already handed out the
                // current instance, this swaps in a private copy first, so the built message keeps
                // its old value. Moving or dropping this call would let later setter calls leak
                // into messages that were already returned. Every mutator below relies on the same
                // order.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingStatus(value);
                return this;
            }

            /**
             * After clearing, hasMeetingStatus() is false and getMeetingStatus() falls back to the
             * field default, not the last value set.
             */
            public MeetingInfoProto.Builder clearMeetingStatus() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingStatus();
                return this;
            }

            /**
             * For a boolean field, presence is the only way to tell an explicit false from a value
             * that was never set.
             */
            @Override
            public boolean hasCanJoinBeforeHost() {
                return this.instance.hasCanJoinBeforeHost();
            }

            @Override
            public boolean getCanJoinBeforeHost() {
                return this.instance.getCanJoinBeforeHost();
            }

            public MeetingInfoProto.Builder setCanJoinBeforeHost(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCanJoinBeforeHost(value);
                return this;
            }

            public MeetingInfoProto.Builder clearCanJoinBeforeHost() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCanJoinBeforeHost();
                return this;
            }

            @Override
            public boolean hasRepeatType() {
                return this.instance.hasRepeatType();
            }

            @Override
            public int getRepeatType() {
                return this.instance.getRepeatType();
            }

            public MeetingInfoProto.Builder setRepeatType(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setRepeatType(value);
                return this;
            }

            public MeetingInfoProto.Builder clearRepeatType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearRepeatType();
                return this;
            }

            @Override
            public boolean hasRepeatEndTime() {
                return this.instance.hasRepeatEndTime();
            }

            @Override
            public long getRepeatEndTime() {
                return this.instance.getRepeatEndTime();
            }

            /**
             * The value is stored as given; nothing here range-checks it, so any long, including a
             * negative one, is accepted.
             */
            public MeetingInfoProto.Builder setRepeatEndTime(long value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setRepeatEndTime(value);
                return this;
            }

            public MeetingInfoProto.Builder clearRepeatEndTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearRepeatEndTime();
                return this;
            }

            @Override
            public boolean hasJoinMeetingUrl() {
                return this.instance.hasJoinMeetingUrl();
            }

            @Override
            public String getJoinMeetingUrl() {
                // Same field as getJoinMeetingUrlBytes(); both views reflect the last value
                // written by either setter.
                return this.instance.getJoinMeetingUrl();
            }

            @Override
            public ByteString getJoinMeetingUrlBytes() {
                return this.instance.getJoinMeetingUrlBytes();
            }

            /**
             * setJoinMeetingUrl and setJoinMeetingUrlBytes write the same field, so whichever is
             * called last wins. The Bytes form avoids re-encoding when UTF-8 bytes are already at
             * hand.
             */
            public MeetingInfoProto.Builder setJoinMeetingUrl(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrl(value);
                return this;
            }

            /**
             * Clears the field behind both the String and the ByteString accessors;
             * hasJoinMeetingUrl() is false afterwards.
             */
            public MeetingInfoProto.Builder clearJoinMeetingUrl() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingUrl();
                return this;
            }

            public MeetingInfoProto.Builder setJoinMeetingUrlBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasMeetingHostName() {
                return this.instance.hasMeetingHostName();
            }

            @Override
            public String getMeetingHostName() {
                return this.instance.getMeetingHostName();
            }

            @Override
            public ByteString getMeetingHostNameBytes() {
                return this.instance.getMeetingHostNameBytes();
            }

            /**
             * Shares its field with setMeetingHostNameBytes; the later of the two calls decides
             * the stored value.
             */
            public MeetingInfoProto.Builder setMeetingHostName(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostName(value);
                return this;
            }

            public MeetingInfoProto.Builder clearMeetingHostName() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingHostName();
                return this;
            }

            public MeetingInfoProto.Builder setMeetingHostNameBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostNameBytes(value);
                return this;
            }

            @Override
            public boolean hasCallinNumber() {
                return this.instance.hasCallinNumber();
            }

            @Override
            public String getCallinNumber() {
                return this.instance.getCallinNumber();
            }

            @Override
            public ByteString getCallinNumberBytes() {
                return this.instance.getCallinNumberBytes();
            }

            /**
             * Shares its field with setCallinNumberBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setCallinNumber(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinNumber(value);
                return this;
            }

            public MeetingInfoProto.Builder clearCallinNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCallinNumber();
                return this;
            }

            public MeetingInfoProto.Builder setCallinNumberBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinNumberBytes(value);
                return this;
            }

            @Override
            public boolean hasPSTNEnabled() {
                return this.instance.hasPSTNEnabled();
            }

            @Override
            public boolean getPSTNEnabled() {
                return this.instance.getPSTNEnabled();
            }

            public MeetingInfoProto.Builder setPSTNEnabled(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPSTNEnabled(value);
                return this;
            }

            public MeetingInfoProto.Builder clearPSTNEnabled() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPSTNEnabled();
                return this;
            }

            @Override
            public boolean hasH323Gateway() {
                return this.instance.hasH323Gateway();
            }

            @Override
            public String getH323Gateway() {
                return this.instance.getH323Gateway();
            }

            @Override
            public ByteString getH323GatewayBytes() {
                return this.instance.getH323GatewayBytes();
            }

            /**
             * Shares its field with setH323GatewayBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setH323Gateway(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setH323Gateway(value);
                return this;
            }

            public MeetingInfoProto.Builder clearH323Gateway() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearH323Gateway();
                return this;
            }

            public MeetingInfoProto.Builder setH323GatewayBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setH323GatewayBytes(value);
                return this;
            }

            @Override
            public boolean hasIsAudioOnlyMeeting() {
                return this.instance.hasIsAudioOnlyMeeting();
            }

            @Override
            public boolean getIsAudioOnlyMeeting() {
                return this.instance.getIsAudioOnlyMeeting();
            }

            public MeetingInfoProto.Builder setIsAudioOnlyMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsAudioOnlyMeeting(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsAudioOnlyMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsAudioOnlyMeeting();
                return this;
            }

            @Override
            public boolean hasIsShareOnlyMeeting() {
                return this.instance.hasIsShareOnlyMeeting();
            }

            @Override
            public boolean getIsShareOnlyMeeting() {
                return this.instance.getIsShareOnlyMeeting();
            }

            public MeetingInfoProto.Builder setIsShareOnlyMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsShareOnlyMeeting(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsShareOnlyMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsShareOnlyMeeting();
                return this;
            }

            @Override
            public boolean hasIsWebinar() {
                return this.instance.hasIsWebinar();
            }

            @Override
            public boolean getIsWebinar() {
                return this.instance.getIsWebinar();
            }

            public MeetingInfoProto.Builder setIsWebinar(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsWebinar(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsWebinar() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsWebinar();
                return this;
            }

            @Override
            public boolean hasAssistantId() {
                return this.instance.hasAssistantId();
            }

            @Override
            public String getAssistantId() {
                return this.instance.getAssistantId();
            }

            @Override
            public ByteString getAssistantIdBytes() {
                return this.instance.getAssistantIdBytes();
            }

            /**
             * Shares its field with setAssistantIdBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setAssistantId(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAssistantId(value);
                return this;
            }

            public MeetingInfoProto.Builder clearAssistantId() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAssistantId();
                return this;
            }

            public MeetingInfoProto.Builder setAssistantIdBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAssistantIdBytes(value);
                return this;
            }

            @Override
            public boolean hasExtendMeetingType() {
                return this.instance.hasExtendMeetingType();
            }

            @Override
            public int getExtendMeetingType() {
                return this.instance.getExtendMeetingType();
            }

            public MeetingInfoProto.Builder setExtendMeetingType(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setExtendMeetingType(value);
                return this;
            }

            public MeetingInfoProto.Builder clearExtendMeetingType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearExtendMeetingType();
                return this;
            }

            @Override
            public boolean hasMeetingHostID() {
                return this.instance.hasMeetingHostID();
            }

            @Override
            public String getMeetingHostID() {
                return this.instance.getMeetingHostID();
            }

            @Override
            public ByteString getMeetingHostIDBytes() {
                return this.instance.getMeetingHostIDBytes();
            }

            /**
             * Shares its field with setMeetingHostIDBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setMeetingHostID(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostID(value);
                return this;
            }

            public MeetingInfoProto.Builder clearMeetingHostID() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingHostID();
                return this;
            }

            public MeetingInfoProto.Builder setMeetingHostIDBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostIDBytes(value);
                return this;
            }

            @Override
            public boolean hasInviteEmailSubject() {
                return this.instance.hasInviteEmailSubject();
            }

            @Override
            public String getInviteEmailSubject() {
                return this.instance.getInviteEmailSubject();
            }

            @Override
            public ByteString getInviteEmailSubjectBytes() {
                return this.instance.getInviteEmailSubjectBytes();
            }

            /**
             * Shares its field with setInviteEmailSubjectBytes; the later of the two calls decides
             * the stored value.
             */
            public MeetingInfoProto.Builder setInviteEmailSubject(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailSubject(value);
                return this;
            }

            public MeetingInfoProto.Builder clearInviteEmailSubject() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearInviteEmailSubject();
                return this;
            }

            public MeetingInfoProto.Builder setInviteEmailSubjectBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailSubjectBytes(value);
                return this;
            }

            @Override
            public boolean hasPSTNNeedConfirm1() {
                return this.instance.hasPSTNNeedConfirm1();
            }

            @Override
            public boolean getPSTNNeedConfirm1() {
                return this.instance.getPSTNNeedConfirm1();
            }

            public MeetingInfoProto.Builder setPSTNNeedConfirm1(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPSTNNeedConfirm1(value);
                return this;
            }

            public MeetingInfoProto.Builder clearPSTNNeedConfirm1() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPSTNNeedConfirm1();
                return this;
            }

            @Override
            public boolean hasInviteEmailContentWithTime() {
                return this.instance.hasInviteEmailContentWithTime();
            }

            @Override
            public String getInviteEmailContentWithTime() {
                return this.instance.getInviteEmailContentWithTime();
            }

            @Override
            public ByteString getInviteEmailContentWithTimeBytes() {
                return this.instance.getInviteEmailContentWithTimeBytes();
            }

            /**
             * Shares its field with setInviteEmailContentWithTimeBytes; the later of the two calls
             * decides the stored value.
             */
            public MeetingInfoProto.Builder setInviteEmailContentWithTime(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContentWithTime(value);
                return this;
            }

            public MeetingInfoProto.Builder clearInviteEmailContentWithTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearInviteEmailContentWithTime();
                return this;
            }

            public MeetingInfoProto.Builder setInviteEmailContentWithTimeBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContentWithTimeBytes(value);
                return this;
            }

            @Override
            public boolean hasWebinarRegUrl() {
                return this.instance.hasWebinarRegUrl();
            }

            @Override
            public String getWebinarRegUrl() {
                return this.instance.getWebinarRegUrl();
            }

            @Override
            public ByteString getWebinarRegUrlBytes() {
                return this.instance.getWebinarRegUrlBytes();
            }

            /**
             * Shares its field with setWebinarRegUrlBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setWebinarRegUrl(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setWebinarRegUrl(value);
                return this;
            }

            public MeetingInfoProto.Builder clearWebinarRegUrl() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearWebinarRegUrl();
                return this;
            }

            public MeetingInfoProto.Builder setWebinarRegUrlBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setWebinarRegUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasHostVideoOff() {
                return this.instance.hasHostVideoOff();
            }

            @Override
            public boolean getHostVideoOff() {
                return this.instance.getHostVideoOff();
            }

            public MeetingInfoProto.Builder setHostVideoOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setHostVideoOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearHostVideoOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearHostVideoOff();
                return this;
            }

            @Override
            public boolean hasAttendeeVideoOff() {
                return this.instance.hasAttendeeVideoOff();
            }

            @Override
            public boolean getAttendeeVideoOff() {
                return this.instance.getAttendeeVideoOff();
            }

            public MeetingInfoProto.Builder setAttendeeVideoOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAttendeeVideoOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearAttendeeVideoOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAttendeeVideoOff();
                return this;
            }

            @Override
            public boolean hasVoipOff() {
                return this.instance.hasVoipOff();
            }

            @Override
            public boolean getVoipOff() {
                return this.instance.getVoipOff();
            }

            public MeetingInfoProto.Builder setVoipOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setVoipOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearVoipOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearVoipOff();
                return this;
            }

            @Override
            public boolean hasTelephonyOff() {
                return this.instance.hasTelephonyOff();
            }

            @Override
            public boolean getTelephonyOff() {
                return this.instance.getTelephonyOff();
            }

            public MeetingInfoProto.Builder setTelephonyOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTelephonyOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearTelephonyOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTelephonyOff();
                return this;
            }

            @Override
            public boolean hasSupportCallOutType() {
                return this.instance.hasSupportCallOutType();
            }

            @Override
            public int getSupportCallOutType() {
                return this.instance.getSupportCallOutType();
            }

            public MeetingInfoProto.Builder setSupportCallOutType(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setSupportCallOutType(value);
                return this;
            }

            public MeetingInfoProto.Builder clearSupportCallOutType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearSupportCallOutType();
                return this;
            }

            @Override
            public boolean hasIsH323Enabled() {
                return this.instance.hasIsH323Enabled();
            }

            @Override
            public boolean getIsH323Enabled() {
                return this.instance.getIsH323Enabled();
            }

            public MeetingInfoProto.Builder setIsH323Enabled(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsH323Enabled(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsH323Enabled() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsH323Enabled();
                return this;
            }

            @Override
            public List<CountryCode> getCalloutCountryCodesList() {
                // The list is wrapped read-only so a caller cannot change it without going through
                // copyOnWrite. Any change through this view throws UnsupportedOperationException;
                // use the set, add and remove methods on this Builder instead.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getCalloutCountryCodesList());
            }

            @Override
            public int getCalloutCountryCodesCount() {
                return this.instance.getCalloutCountryCodesCount();
            }

            @Override
            public CountryCode getCalloutCountryCodes(int index) {
                // index is a position in the same list that getCalloutCountryCodesList() returns,
                // counted from 0.
                return this.instance.getCalloutCountryCodes(index);
            }

            /**
             * Replaces the element at index in place, so the list length is unchanged.
             */
            public MeetingInfoProto.Builder setCalloutCountryCodes(int index, CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCalloutCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder setCalloutCountryCodes(int index, CountryCode.Builder builderForValue) {
                // builderForValue is built at this call, so the list stores a snapshot. Later
                // changes to builderForValue do not reach this list.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCalloutCountryCodes(index, builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(CountryCode value) {
                // Appends at the end. This method does no duplicate check of its own, so adding an
                // equal entry twice gives two entries.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(value);
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(int index, CountryCode value) {
                // Inserts rather than replaces, shifting later elements up by one. For example,
                // inserting X at 1 into [A, B, C] gives [A, X, B, C].
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(CountryCode.Builder builderForValue) {
                // The builder is built at the time of the call; later edits to builderForValue are
                // not seen by this list.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(int index, CountryCode.Builder builderForValue) {
                // Same insert-and-shift rule as the CountryCode overload, applied to a snapshot of
                // builderForValue taken now.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(index, builderForValue.build());
                return this;
            }

            /**
             * Appends every element of values in iteration order. One copyOnWrite covers the whole
             * batch, so a message built earlier sees none of these additions.
             */
            public MeetingInfoProto.Builder addAllCalloutCountryCodes(Iterable<? extends CountryCode> values) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllCalloutCountryCodes(values);
                return this;
            }

            /**
             * Empties the whole list; getCalloutCountryCodesCount() returns 0 afterwards.
             */
            public MeetingInfoProto.Builder clearCalloutCountryCodes() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCalloutCountryCodes();
                return this;
            }

            /**
             * Removes the element at index and shifts later ones down by one. For example,
             * removing 0 from [A, B] leaves [B], so any index held for B is now off by one.
             */
            public MeetingInfoProto.Builder removeCalloutCountryCodes(int index) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeCalloutCountryCodes(index);
                return this;
            }

            @Override
            public List<CountryCode> getCallinCountryCodesList() {
                // Read-only for the same reason as the callout list; change it only through this
                // Builder's mutators.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getCallinCountryCodesList());
            }

            @Override
            public int getCallinCountryCodesCount() {
                return this.instance.getCallinCountryCodesCount();
            }

            @Override
            public CountryCode getCallinCountryCodes(int index) {
                return this.instance.getCallinCountryCodes(index);
            }

            /**
             * Replaces in place; the callin list keeps its length.
             */
            public MeetingInfoProto.Builder setCallinCountryCodes(int index, CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder setCallinCountryCodes(int index, CountryCode.Builder builderForValue) {
                // Stores a snapshot of builderForValue taken at this call.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinCountryCodes(index, builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCallinCountryCodes(CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(value);
                return this;
            }

            /**
             * Inserts and shifts later elements up by one, as with the callout list.
             */
            public MeetingInfoProto.Builder addCallinCountryCodes(int index, CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder addCallinCountryCodes(CountryCode.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCallinCountryCodes(int index, CountryCode.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(index, builderForValue.build());
                return this;
            }

            /**
             * Appends in iteration order under a single copyOnWrite, so earlier built messages are
             * unaffected.
             */
            public MeetingInfoProto.Builder addAllCallinCountryCodes(Iterable<? extends CountryCode> values) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllCallinCountryCodes(values);
                return this;
            }

            /**
             * Empties the callin list only; the callout list is left as it is.
             */
            public MeetingInfoProto.Builder clearCallinCountryCodes() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCallinCountryCodes();
                return this;
            }

            /**
             * Removing an entry shifts later country codes down by one place. Loops that remove
             * several entries should walk from the highest index down.
             */
            public final Builder removeCallinCountryCodes(int index) {
                // copyOnWrite must run before every change. Once build() has handed out
                // this.instance, the builder still points at that same object, so writing to it
                // without a fresh copy would alter a message that other code already holds. Every
                // mutator below follows the same order, copy first and then write, for that
                // reason.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeCallinCountryCodes(index);
                return this;
            }

            @Override
            public final boolean hasOtherTeleConfInfo() {
                return ((MeetingInfoProto) this.instance).hasOtherTeleConfInfo();
            }

            @Override
            public final String getOtherTeleConfInfo() {
                return ((MeetingInfoProto) this.instance).getOtherTeleConfInfo();
            }

            @Override
            public final ByteString getOtherTeleConfInfoBytes() {
                return ((MeetingInfoProto) this.instance).getOtherTeleConfInfoBytes();
            }

            public final Builder setOtherTeleConfInfo(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setOtherTeleConfInfo(value);
                return this;
            }

            public final Builder clearOtherTeleConfInfo() {
                // After clearing, hasOtherTeleConfInfo returns false and the getter falls back to
                // the field default. Every clear method for a singular field works the same way.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearOtherTeleConfInfo();
                return this;
            }

            /**
             * Stores the raw bytes as given. getOtherTeleConfInfo later reads them back as UTF-8
             * text.
             */
            public final Builder setOtherTeleConfInfoBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setOtherTeleConfInfoBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsSelfTelephonyOn() {
                return ((MeetingInfoProto) this.instance).hasIsSelfTelephonyOn();
            }

            @Override
            public final boolean getIsSelfTelephonyOn() {
                return ((MeetingInfoProto) this.instance).getIsSelfTelephonyOn();
            }

            public final Builder setIsSelfTelephonyOn(boolean value) {
                // Setting false still marks the field as present, so hasIsSelfTelephonyOn returns
                // true afterwards. Use clearIsSelfTelephonyOn to make it unset again. The same
                // holds for every boolean setter here.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsSelfTelephonyOn(value);
                return this;
            }

            public final Builder clearIsSelfTelephonyOn() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsSelfTelephonyOn();
                return this;
            }

            @Override
            public final boolean hasUsePmiAsMeetingID() {
                return ((MeetingInfoProto) this.instance).hasUsePmiAsMeetingID();
            }

            @Override
            public final boolean getUsePmiAsMeetingID() {
                return ((MeetingInfoProto) this.instance).getUsePmiAsMeetingID();
            }

            public final Builder setUsePmiAsMeetingID(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setUsePmiAsMeetingID(value);
                return this;
            }

            public final Builder clearUsePmiAsMeetingID() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearUsePmiAsMeetingID();
                return this;
            }

            @Override
            public final boolean hasOriginalMeetingNumber() {
                return ((MeetingInfoProto) this.instance).hasOriginalMeetingNumber();
            }

            @Override
            public final long getOriginalMeetingNumber() {
                return ((MeetingInfoProto) this.instance).getOriginalMeetingNumber();
            }

            public final Builder setOriginalMeetingNumber(long value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setOriginalMeetingNumber(value);
                return this;
            }

            public final Builder clearOriginalMeetingNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearOriginalMeetingNumber();
                return this;
            }

            @Override
            public final boolean hasIsCnMeeting() {
                return ((MeetingInfoProto) this.instance).hasIsCnMeeting();
            }

            @Override
            public final boolean getIsCnMeeting() {
                return ((MeetingInfoProto) this.instance).getIsCnMeeting();
            }

            public final Builder setIsCnMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsCnMeeting(value);
                return this;
            }

            public final Builder clearIsCnMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsCnMeeting();
                return this;
            }

            @Override
            public final boolean hasTimeZoneId() {
                return ((MeetingInfoProto) this.instance).hasTimeZoneId();
            }

            @Override
            public final String getTimeZoneId() {
                return ((MeetingInfoProto) this.instance).getTimeZoneId();
            }

            @Override
            public final ByteString getTimeZoneIdBytes() {
                return ((MeetingInfoProto) this.instance).getTimeZoneIdBytes();
            }

            public final Builder setTimeZoneId(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTimeZoneId(value);
                return this;
            }

            public final Builder clearTimeZoneId() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTimeZoneId();
                return this;
            }

            public final Builder setTimeZoneIdBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTimeZoneIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasDefaultcallInCountry() {
                return ((MeetingInfoProto) this.instance).hasDefaultcallInCountry();
            }

            @Override
            public final String getDefaultcallInCountry() {
                return ((MeetingInfoProto) this.instance).getDefaultcallInCountry();
            }

            @Override
            public final ByteString getDefaultcallInCountryBytes() {
                return ((MeetingInfoProto) this.instance).getDefaultcallInCountryBytes();
            }

            public final Builder setDefaultcallInCountry(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDefaultcallInCountry(value);
                return this;
            }

            public final Builder clearDefaultcallInCountry() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearDefaultcallInCountry();
                return this;
            }

            public final Builder setDefaultcallInCountryBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDefaultcallInCountryBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsTurnOnExternalAuth() {
                return ((MeetingInfoProto) this.instance).hasIsTurnOnExternalAuth();
            }

            @Override
            public final boolean getIsTurnOnExternalAuth() {
                return ((MeetingInfoProto) this.instance).getIsTurnOnExternalAuth();
            }

            public final Builder setIsTurnOnExternalAuth(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsTurnOnExternalAuth(value);
                return this;
            }

            public final Builder clearIsTurnOnExternalAuth() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsTurnOnExternalAuth();
                return this;
            }

            @Override
            public final boolean hasIsOnlySignJoin() {
                return ((MeetingInfoProto) this.instance).hasIsOnlySignJoin();
            }

            @Override
            public final boolean getIsOnlySignJoin() {
                return ((MeetingInfoProto) this.instance).getIsOnlySignJoin();
            }

            public final Builder setIsOnlySignJoin(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsOnlySignJoin(value);
                return this;
            }

            public final Builder clearIsOnlySignJoin() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsOnlySignJoin();
                return this;
            }

            @Override
            public final boolean hasAuthProto() {
                return ((MeetingInfoProto) this.instance).hasAuthProto();
            }

            /**
             * A protobuf getter for a message field still returns a message when the field is
             * unset. Check hasAuthProto rather than testing the result against null.
             */
            @Override
            public final AuthProto getAuthProto() {
                return ((MeetingInfoProto) this.instance).getAuthProto();
            }

            public final Builder setAuthProto(AuthProto value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAuthProto(value);
                return this;
            }

            public final Builder setAuthProto(AuthProto.Builder builderForValue) {
                // The passed builder is built here, once. Later changes made to that builder are
                // not seen by this message, so call this method again to pick them up.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAuthProto(builderForValue.build());
                return this;
            }

            public final Builder mergeAuthProto(AuthProto value) {
                // Unlike setAuthProto, this combines value with any AuthProto already present
                // instead of replacing it. Fields set earlier therefore survive unless value sets
                // them too.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeAuthProto(value);
                return this;
            }

            public final Builder clearAuthProto() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAuthProto();
                return this;
            }

            @Override
            public final boolean hasProgressingMeetingCount() {
                return ((MeetingInfoProto) this.instance).hasProgressingMeetingCount();
            }

            @Override
            public final int getProgressingMeetingCount() {
                return ((MeetingInfoProto) this.instance).getProgressingMeetingCount();
            }

            public final Builder setProgressingMeetingCount(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setProgressingMeetingCount(value);
                return this;
            }

            public final Builder clearProgressingMeetingCount() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearProgressingMeetingCount();
                return this;
            }

            @Override
            public final boolean hasMeetingWaitStatus() {
                return ((MeetingInfoProto) this.instance).hasMeetingWaitStatus();
            }

            @Override
            public final int getMeetingWaitStatus() {
                return ((MeetingInfoProto) this.instance).getMeetingWaitStatus();
            }

            public final Builder setMeetingWaitStatus(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingWaitStatus(value);
                return this;
            }

            public final Builder clearMeetingWaitStatus() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingWaitStatus();
                return this;
            }

            @Override
            public final List<TSPCallInInfo> getTspCallinInfoList() {
                // The list is wrapped read-only because it is the builder's live backing list.
                // Adding to it directly would skip copyOnWrite and could change a message that was
                // already built, so all edits must go through the add, set and remove methods.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getTspCallinInfoList());
            }

            @Override
            public final int getTspCallinInfoCount() {
                return ((MeetingInfoProto) this.instance).getTspCallinInfoCount();
            }

            @Override
            public final TSPCallInInfo getTspCallinInfo(int index) {
                return ((MeetingInfoProto) this.instance).getTspCallinInfo(index);
            }

            /**
             * index must name an existing element. This call replaces that element in place, and
             * the list length stays the same.
             */
            public final Builder setTspCallinInfo(int index, TSPCallInInfo value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTspCallinInfo(index, value);
                return this;
            }

            public final Builder setTspCallinInfo(int index, TSPCallInInfo.Builder builderForValue) {
                // As with setAuthProto, the stored element is a snapshot of builderForValue taken
                // at call time. Changing the builder afterwards does not touch the list.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTspCallinInfo(index, builderForValue.build());
                return this;
            }

            public final Builder addTspCallinInfo(TSPCallInInfo value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(value);
                return this;
            }

            /**
             * Inserts before the element now at index, shifting it and every later one up by one
             * place. For example, inserting at 1 into [a, b, c] gives [a, value, b, c].
             */
            public final Builder addTspCallinInfo(int index, TSPCallInInfo value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(index, value);
                return this;
            }

            public final Builder addTspCallinInfo(TSPCallInInfo.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(builderForValue.build());
                return this;
            }

            public final Builder addTspCallinInfo(int index, TSPCallInInfo.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(index, builderForValue.build());
                return this;
            }

            public final Builder addAllTspCallinInfo(Iterable<? extends TSPCallInInfo> values) {
                // Appends every element in iteration order after the existing ones. Nothing
                // already in the list is replaced, and an empty iterable leaves the list
                // unchanged.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllTspCallinInfo(values);
                return this;
            }

            public final Builder clearTspCallinInfo() {
                // Empties the whole list, unlike removeTspCallinInfo, which drops a single entry.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTspCallinInfo();
                return this;
            }

            public final Builder removeTspCallinInfo(int index) {
                // Later entries shift down by one place. Removing index 0 from [a, b, c] leaves
                // [b, c], so an index saved before the call now names the following entry.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeTspCallinInfo(index);
                return this;
            }

            @Override
            public final List<AlterHost> getAlterHostList() {
                // This list is read-only for the same reason as the call-in list: a direct edit
                // would bypass copyOnWrite.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getAlterHostList());
            }

            @Override
            public final int getAlterHostCount() {
                return ((MeetingInfoProto) this.instance).getAlterHostCount();
            }

            @Override
            public final AlterHost getAlterHost(int index) {
                return ((MeetingInfoProto) this.instance).getAlterHost(index);
            }

            public final Builder setAlterHost(int index, AlterHost value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAlterHost(index, value);
                return this;
            }

            public final Builder setAlterHost(int index, AlterHost.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAlterHost(index, builderForValue.build());
                return this;
            }

            public final Builder addAlterHost(AlterHost value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(value);
                return this;
            }

            /**
             * Insert semantics match addTspCallinInfo(int, TSPCallInInfo): later entries move up
             * one place.
             */
            public final Builder addAlterHost(int index, AlterHost value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(index, value);
                return this;
            }

            public final Builder addAlterHost(AlterHost.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(builderForValue.build());
                return this;
            }

            public final Builder addAlterHost(int index, AlterHost.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(index, builderForValue.build());
                return this;
            }

            public final Builder addAllAlterHost(Iterable<? extends AlterHost> values) {
                // Appends in iteration order, the same way as addAllTspCallinInfo, and keeps any
                // hosts already present.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllAlterHost(values);
                return this;
            }

            public final Builder clearAlterHost() {
                // Empties the host list completely; use removeAlterHost to drop a single entry.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAlterHost();
                return this;
            }

            public final Builder removeAlterHost(int index) {
                // Later hosts shift down by one place, in the same way as removeTspCallinInfo.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeAlterHost(index);
                return this;
            }

            @Override
            public final boolean hasAvailableDialinCountry() {
                return ((MeetingInfoProto) this.instance).hasAvailableDialinCountry();
            }

            @Override
            public final AvailableDialinCountry getAvailableDialinCountry() {
                return ((MeetingInfoProto) this.instance).getAvailableDialinCountry();
            }

            public final Builder setAvailableDialinCountry(AvailableDialinCountry value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAvailableDialinCountry(value);
                return this;
            }

            public final Builder setAvailableDialinCountry(AvailableDialinCountry.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAvailableDialinCountry(builderForValue.build());
                return this;
            }

            public final Builder mergeAvailableDialinCountry(AvailableDialinCountry value) {
                // This combines value with any existing value rather than replacing it. Use
                // setAvailableDialinCountry to overwrite it completely.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeAvailableDialinCountry(value);
                return this;
            }

            public final Builder clearAvailableDialinCountry() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAvailableDialinCountry();
                return this;
            }

            @Override
            public final boolean hasGoogleCalendarUrl() {
                return ((MeetingInfoProto) this.instance).hasGoogleCalendarUrl();
            }

            @Override
            public final String getGoogleCalendarUrl() {
                return ((MeetingInfoProto) this.instance).getGoogleCalendarUrl();
            }

            @Override
            public final ByteString getGoogleCalendarUrlBytes() {
                return ((MeetingInfoProto) this.instance).getGoogleCalendarUrlBytes();
            }

            public final Builder setGoogleCalendarUrl(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setGoogleCalendarUrl(value);
                return this;
            }

            public final Builder clearGoogleCalendarUrl() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearGoogleCalendarUrl();
                return this;
            }

            public final Builder setGoogleCalendarUrlBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setGoogleCalendarUrlBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsEnableMeetingToPublic() {
                return ((MeetingInfoProto) this.instance).hasIsEnableMeetingToPublic();
            }

            @Override
            public final boolean getIsEnableMeetingToPublic() {
                return ((MeetingInfoProto) this.instance).getIsEnableMeetingToPublic();
            }

            public final Builder setIsEnableMeetingToPublic(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableMeetingToPublic(value);
                return this;
            }

            public final Builder clearIsEnableMeetingToPublic() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableMeetingToPublic();
                return this;
            }

            @Override
            public final boolean hasIsEnableAutoRecordingLocal() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAutoRecordingLocal();
            }

            @Override
            public final boolean getIsEnableAutoRecordingLocal() {
                return ((MeetingInfoProto) this.instance).getIsEnableAutoRecordingLocal();
            }

            public final Builder setIsEnableAutoRecordingLocal(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAutoRecordingLocal(value);
                return this;
            }

            public final Builder clearIsEnableAutoRecordingLocal() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAutoRecordingLocal();
                return this;
            }

            @Override
            public final boolean hasIsEnableAutoRecordingCloud() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAutoRecordingCloud();
            }

            @Override
            public final boolean getIsEnableAutoRecordingCloud() {
                return ((MeetingInfoProto) this.instance).getIsEnableAutoRecordingCloud();
            }

            public final Builder setIsEnableAutoRecordingCloud(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAutoRecordingCloud(value);
                return this;
            }

            public final Builder clearIsEnableAutoRecordingCloud() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAutoRecordingCloud();
                return this;
            }

            @Override
            public final boolean hasIsEnableAutoRecordingMtgLevelFirst() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAutoRecordingMtgLevelFirst();
            }

            @Override
            public final boolean getIsEnableAutoRecordingMtgLevelFirst() {
                return ((MeetingInfoProto) this.instance).getIsEnableAutoRecordingMtgLevelFirst();
            }

            public final Builder setIsEnableAutoRecordingMtgLevelFirst(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAutoRecordingMtgLevelFirst(value);
                return this;
            }

            public final Builder clearIsEnableAutoRecordingMtgLevelFirst() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAutoRecordingMtgLevelFirst();
                return this;
            }

            @Override
            public final boolean hasIsEnableAudioWatermark() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAudioWatermark();
            }

            @Override
            public final boolean getIsEnableAudioWatermark() {
                return ((MeetingInfoProto) this.instance).getIsEnableAudioWatermark();
            }

            public final Builder setIsEnableAudioWatermark(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAudioWatermark(value);
                return this;
            }

            public final Builder clearIsEnableAudioWatermark() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAudioWatermark();
                return this;
            }

            @Override
            public final boolean hasIsWebRecurrenceMeeting() {
                return ((MeetingInfoProto) this.instance).hasIsWebRecurrenceMeeting();
            }

            @Override
            public final boolean getIsWebRecurrenceMeeting() {
                return ((MeetingInfoProto) this.instance).getIsWebRecurrenceMeeting();
            }

            public final Builder setIsWebRecurrenceMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsWebRecurrenceMeeting(value);
                return this;
            }

            public final Builder clearIsWebRecurrenceMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsWebRecurrenceMeeting();
                return this;
            }

            @Override
            public final boolean hasDailinString() {
                return ((MeetingInfoProto) this.instance).hasDailinString();
            }

            @Override
            public final String getDailinString() {
                return ((MeetingInfoProto) this.instance).getDailinString();
            }

            @Override
            public final ByteString getDailinStringBytes() {
                return ((MeetingInfoProto) this.instance).getDailinStringBytes();
            }

            public final Builder setDailinString(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDailinString(value);
                return this;
            }

            public final Builder clearDailinString() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearDailinString();
                return this;
            }

            public final Builder setDailinStringBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDailinStringBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsEnableLanguageInterpretation() {
                return ((MeetingInfoProto) this.instance).hasIsEnableLanguageInterpretation();
            }

            @Override
            public final boolean getIsEnableLanguageInterpretation() {
                return ((MeetingInfoProto) this.instance).getIsEnableLanguageInterpretation();
            }

            public final Builder setIsEnableLanguageInterpretation(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableLanguageInterpretation(value);
                return this;
            }

            public final Builder clearIsEnableLanguageInterpretation() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableLanguageInterpretation();
                return this;
            }

            @Override
            public final boolean hasIsEnableWaitingRoom() {
                return ((MeetingInfoProto) this.instance).hasIsEnableWaitingRoom();
            }

            @Override
            public final boolean getIsEnableWaitingRoom() {
                return ((MeetingInfoProto) this.instance).getIsEnableWaitingRoom();
            }

            public final Builder setIsEnableWaitingRoom(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableWaitingRoom(value);
                return this;
            }

            public final Builder clearIsEnableWaitingRoom() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableWaitingRoom();
                return this;
            }

            @Override
            public final boolean hasIsSupportWaitingRoom() {
                return ((MeetingInfoProto) this.instance).hasIsSupportWaitingRoom();
            }

            @Override
            public final boolean getIsSupportWaitingRoom() {
                return ((MeetingInfoProto) this.instance).getIsSupportWaitingRoom();
            }

            public final Builder setIsSupportWaitingRoom(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsSupportWaitingRoom(value);
                return this;
            }

            public final Builder clearIsSupportWaitingRoom() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsSupportWaitingRoom();
                return this;
            }

            @Override
            public final boolean hasJbhPriorTime() {
                return ((MeetingInfoProto) this.instance).hasJbhPriorTime();
            }

            @Override
            public final int getJbhPriorTime() {
                return ((MeetingInfoProto) this.instance).getJbhPriorTime();
            }

            public final Builder setJbhPriorTime(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJbhPriorTime(i);
                return this;
            }

            public final Builder clearJbhPriorTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJbhPriorTime();
                return this;
            }

            @Override
            public final boolean hasJoinMeetingUrlForInvite() {
                return ((MeetingInfoProto) this.instance).hasJoinMeetingUrlForInvite();
            }

            @Override
            public final String getJoinMeetingUrlForInvite() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingUrlForInvite();
            }

            @Override
            public final ByteString getJoinMeetingUrlForInviteBytes() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingUrlForInviteBytes();
            }

            public final Builder setJoinMeetingUrlForInvite(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrlForInvite(str);
                return this;
            }

            public final Builder clearJoinMeetingUrlForInvite() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingUrlForInvite();
                return this;
            }

            public final Builder setJoinMeetingUrlForInviteBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrlForInviteBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasPstnOnlyUseTelephone() {
                return ((MeetingInfoProto) this.instance).hasPstnOnlyUseTelephone();
            }

            @Override
            public final boolean getPstnOnlyUseTelephone() {
                return ((MeetingInfoProto) this.instance).getPstnOnlyUseTelephone();
            }

            public final Builder setPstnOnlyUseTelephone(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnOnlyUseTelephone(value);
                return this;
            }

            public final Builder clearPstnOnlyUseTelephone() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnOnlyUseTelephone();
                return this;
            }

            @Override
            public final boolean hasPstnUseOwnPhoneNumber() {
                return ((MeetingInfoProto) this.instance).hasPstnUseOwnPhoneNumber();
            }

            @Override
            public final boolean getPstnUseOwnPhoneNumber() {
                return ((MeetingInfoProto) this.instance).getPstnUseOwnPhoneNumber();
            }

            public final Builder setPstnUseOwnPhoneNumber(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnUseOwnPhoneNumber(value);
                return this;
            }

            public final Builder clearPstnUseOwnPhoneNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnUseOwnPhoneNumber();
                return this;
            }

            @Override
            public final boolean hasPstnPhoneNumberNotMatchCallout() {
                return ((MeetingInfoProto) this.instance).hasPstnPhoneNumberNotMatchCallout();
            }

            @Override
            public final boolean getPstnPhoneNumberNotMatchCallout() {
                return ((MeetingInfoProto) this.instance).getPstnPhoneNumberNotMatchCallout();
            }

            public final Builder setPstnPhoneNumberNotMatchCallout(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnPhoneNumberNotMatchCallout(value);
                return this;
            }

            public final Builder clearPstnPhoneNumberNotMatchCallout() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnPhoneNumberNotMatchCallout();
                return this;
            }

            @Override
            public final boolean hasPstnHideInviteByPhone() {
                return ((MeetingInfoProto) this.instance).hasPstnHideInviteByPhone();
            }

            @Override
            public final boolean getPstnHideInviteByPhone() {
                return ((MeetingInfoProto) this.instance).getPstnHideInviteByPhone();
            }

            public final Builder setPstnHideInviteByPhone(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnHideInviteByPhone(value);
                return this;
            }

            public final Builder clearPstnHideInviteByPhone() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnHideInviteByPhone();
                return this;
            }

            @Override
            public final List<String> getAdditionalDCRegionsList() {
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getAdditionalDCRegionsList());
            }

            @Override
            public final int getAdditionalDCRegionsCount() {
                return ((MeetingInfoProto) this.instance).getAdditionalDCRegionsCount();
            }

            @Override
            public final String getAdditionalDCRegions(int i) {
                return ((MeetingInfoProto) this.instance).getAdditionalDCRegions(i);
            }

            @Override
            public final ByteString getAdditionalDCRegionsBytes(int i) {
                return ((MeetingInfoProto) this.instance).getAdditionalDCRegionsBytes(i);
            }

            public final Builder setAdditionalDCRegions(int i, String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAdditionalDCRegions(i, str);
                return this;
            }

            public final Builder addAdditionalDCRegions(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAdditionalDCRegions(str);
                return this;
            }

            public final Builder addAllAdditionalDCRegions(Iterable<String> iterable) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllAdditionalDCRegions(iterable);
                return this;
            }

            public final Builder clearAdditionalDCRegions() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAdditionalDCRegions();
                return this;
            }

            public final Builder addAdditionalDCRegionsBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAdditionalDCRegionsBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasIsEnableRegionCustomization() {
                return ((MeetingInfoProto) this.instance).hasIsEnableRegionCustomization();
            }

            @Override
            public final boolean getIsEnableRegionCustomization() {
                return ((MeetingInfoProto) this.instance).getIsEnableRegionCustomization();
            }

            public final Builder setIsEnableRegionCustomization(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableRegionCustomization(value);
                return this;
            }

            public final Builder clearIsEnableRegionCustomization() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableRegionCustomization();
                return this;
            }

            @Override
            public final boolean hasIsEnableUnmuteAll() {
                return ((MeetingInfoProto) this.instance).hasIsEnableUnmuteAll();
            }

            @Override
            public final boolean getIsEnableUnmuteAll() {
                return ((MeetingInfoProto) this.instance).getIsEnableUnmuteAll();
            }

            public final Builder setIsEnableUnmuteAll(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableUnmuteAll(value);
                return this;
            }

            public final Builder clearIsEnableUnmuteAll() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableUnmuteAll();
                return this;
            }

            @Override
            public final boolean hasIsSupportInvite() {
                return ((MeetingInfoProto) this.instance).hasIsSupportInvite();
            }

            @Override
            public final boolean getIsSupportInvite() {
                return ((MeetingInfoProto) this.instance).getIsSupportInvite();
            }

            public final Builder setIsSupportInvite(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsSupportInvite(value);
                return this;
            }

            public final Builder clearIsSupportInvite() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsSupportInvite();
                return this;
            }

            @Override
            public final boolean hasJoinMeetingTokenProto() {
                return ((MeetingInfoProto) this.instance).hasJoinMeetingTokenProto();
            }

            @Override
            public final JoinMeetingTokenProto getJoinMeetingTokenProto() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingTokenProto();
            }

            public final Builder setJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingTokenProto(joinMeetingTokenProto);
                return this;
            }

            public final Builder setJoinMeetingTokenProto(JoinMeetingTokenProto.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingTokenProto(builder.build());
                return this;
            }

            public final Builder mergeJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeJoinMeetingTokenProto(joinMeetingTokenProto);
                return this;
            }

            public final Builder clearJoinMeetingTokenProto() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingTokenProto();
                return this;
            }

            @Override
            public final boolean hasIsEventDirectMeeting() {
                return ((MeetingInfoProto) this.instance).hasIsEventDirectMeeting();
            }

            @Override
            public final boolean getIsEventDirectMeeting() {
                return ((MeetingInfoProto) this.instance).getIsEventDirectMeeting();
            }

            public final Builder setIsEventDirectMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEventDirectMeeting(value);
                return this;
            }

            public final Builder clearIsEventDirectMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEventDirectMeeting();
                return this;
            }

            @Override
            public final boolean hasIsE2EeEnabled() {
                return ((MeetingInfoProto) this.instance).hasIsE2EeEnabled();
            }

            @Override
            public final boolean getIsE2EeEnabled() {
                return ((MeetingInfoProto) this.instance).getIsE2EeEnabled();
            }

            public final Builder setIsE2EeEnabled(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsE2EeEnabled(value);
                return this;
            }

            public final Builder clearIsE2EeEnabled() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsE2EeEnabled();
                return this;
            }

            @Override
            public final List<TrackingInfo> getArrTrackingFieldsList() {
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getArrTrackingFieldsList());
            }

            @Override
            public final int getArrTrackingFieldsCount() {
                return ((MeetingInfoProto) this.instance).getArrTrackingFieldsCount();
            }

            @Override
            public final TrackingInfo getArrTrackingFields(int i) {
                return ((MeetingInfoProto) this.instance).getArrTrackingFields(i);
            }

            public final Builder setArrTrackingFields(int i, TrackingInfo trackingInfo) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setArrTrackingFields(i, trackingInfo);
                return this;
            }

            public final Builder setArrTrackingFields(int i, TrackingInfo.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setArrTrackingFields(i, builder.build());
                return this;
            }

            public final Builder addArrTrackingFields(TrackingInfo trackingInfo) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(trackingInfo);
                return this;
            }

            public final Builder addArrTrackingFields(int i, TrackingInfo trackingInfo) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(i, trackingInfo);
                return this;
            }

            public final Builder addArrTrackingFields(TrackingInfo.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(builder.build());
                return this;
            }

            public final Builder addArrTrackingFields(int i, TrackingInfo.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(i, builder.build());
                return this;
            }

            public final Builder addAllArrTrackingFields(Iterable<? extends TrackingInfo> iterable) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllArrTrackingFields(iterable);
                return this;
            }

            public final Builder clearArrTrackingFields() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearArrTrackingFields();
                return this;
            }

            public final Builder removeArrTrackingFields(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeArrTrackingFields(i);
                return this;
            }

            @Override
            public final boolean hasIsEnableAllowDenyJoinMeetingRegion() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAllowDenyJoinMeetingRegion();
            }

            @Override
            public final boolean getIsEnableAllowDenyJoinMeetingRegion() {
                return ((MeetingInfoProto) this.instance).getIsEnableAllowDenyJoinMeetingRegion();
            }

            public final Builder setIsEnableAllowDenyJoinMeetingRegion(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAllowDenyJoinMeetingRegion(value);
                return this;
            }

            public final Builder clearIsEnableAllowDenyJoinMeetingRegion() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAllowDenyJoinMeetingRegion();
                return this;
            }

            @Override
            public final boolean hasJoinMeetingRegionPolicy() {
                return ((MeetingInfoProto) this.instance).hasJoinMeetingRegionPolicy();
            }

            @Override
            public final JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingRegionPolicy();
            }

            public final Builder setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingRegionPolicy(joinMeetingRegionPolicy);
                return this;
            }

            public final Builder setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingRegionPolicy(builder.build());
                return this;
            }

            public final Builder mergeJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeJoinMeetingRegionPolicy(joinMeetingRegionPolicy);
                return this;
            }

            public final Builder clearJoinMeetingRegionPolicy() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingRegionPolicy();
                return this;
            }

            @Override
            public final boolean hasMeetingTemplate() {
                return ((MeetingInfoProto) this.instance).hasMeetingTemplate();
            }

            @Override
            public final MeetingTemplate getMeetingTemplate() {
                return ((MeetingInfoProto) this.instance).getMeetingTemplate();
            }

            public final Builder setMeetingTemplate(MeetingTemplate meetingTemplate) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingTemplate(meetingTemplate);
                return this;
            }

            public final Builder setMeetingTemplate(MeetingTemplate.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingTemplate(builder.build());
                return this;
            }

            public final Builder mergeMeetingTemplate(MeetingTemplate meetingTemplate) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeMeetingTemplate(meetingTemplate);
                return this;
            }

            public final Builder clearMeetingTemplate() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingTemplate();
                return this;
            }

      @java.lang.Override
      public java.util.List<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> getEnhancedCallinCountryCodesList() {
        return java.util.Collections.unmodifiableList(
            instance.getEnhancedCallinCountryCodesList());
      }
      @java.lang.Override
      public int getEnhancedCallinCountryCodesCount() {
        return instance.getEnhancedCallinCountryCodesCount();
      }      @java.lang.Override
      public com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode getEnhancedCallinCountryCodes(int index) {
        return instance.getEnhancedCallinCountryCodes(index);
      }
      public Builder setEnhancedCallinCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
        copyOnWrite();
        instance.setEnhancedCallinCountryCodes(index, value);
        return this;
      }
      public Builder setEnhancedCallinCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.setEnhancedCallinCountryCodes(index,
            builderForValue.build());
        return this;
      }
      public Builder addEnhancedCallinCountryCodes(com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
        copyOnWrite();
        instance.addEnhancedCallinCountryCodes(value);
        return this;
      }
      public Builder addEnhancedCallinCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
        copyOnWrite();
        instance.addEnhancedCallinCountryCodes(index, value);
        return this;
      }
      public Builder addEnhancedCallinCountryCodes(
          com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.addEnhancedCallinCountryCodes(builderForValue.build());
        return this;
      }
      public Builder addEnhancedCallinCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.addEnhancedCallinCountryCodes(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllEnhancedCallinCountryCodes(
          java.lang.Iterable<? extends com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> values) {
        copyOnWrite();
        instance.addAllEnhancedCallinCountryCodes(values);
        return this;
      }
      public Builder clearEnhancedCallinCountryCodes() {
        copyOnWrite();
        instance.clearEnhancedCallinCountryCodes();
        return this;
      }
      public Builder removeEnhancedCallinCountryCodes(int index) {
        copyOnWrite();
        instance.removeEnhancedCallinCountryCodes(index);
        return this;
      }

      @java.lang.Override
      public boolean hasSpecialDomains() {
        return instance.hasSpecialDomains();
      }
      @java.lang.Override
      public java.lang.String getSpecialDomains() {
        return instance.getSpecialDomains();
      }
      @java.lang.Override
      public us.google.protobuf.ByteString
          getSpecialDomainsBytes() {
        return instance.getSpecialDomainsBytes();
      }
      public Builder setSpecialDomains(
          java.lang.String value) {
        copyOnWrite();
        instance.setSpecialDomains(value);
        return this;
      }
      public Builder clearSpecialDomains() {
        copyOnWrite();
        instance.clearSpecialDomains();
        return this;
      }
      public Builder setSpecialDomainsBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSpecialDomainsBytes(value);
        return this;
      }
        }
        private void setPstnHideInviteByPhone(boolean value) {
            // Bit 30 of bitField1_ (1073741824 = 1 << 30) records presence of
            // pstnHideInviteByPhone_, separately from its value, so hasPstnHideInviteByPhone can
            // be true while the value is false.
            this.bitField1_ |= 1073741824;
            this.pstnHideInviteByPhone_ = value;
        }
        private void clearPstnHideInviteByPhone() {
            // -1073741825 is ~(1 << 30): it drops only bit 30 and keeps every other presence bit.
            // The value is reset to false so a cleared field reads the same as one never set.
            this.bitField1_ &= -1073741825;
            this.pstnHideInviteByPhone_ = false;
        }
        @Override
        public final List<String> getAdditionalDCRegionsList() {
            // Returns the field's own list, not a copy.
            return this.additionalDCRegions_;
        }

        @Override
        public final int getAdditionalDCRegionsCount() {
            return this.additionalDCRegions_.size();
        }

        @Override
        public final String getAdditionalDCRegions(int index) {
            return this.additionalDCRegions_.get(index);
        }

        @Override
        public final ByteString getAdditionalDCRegionsBytes(int index) {
            // Builds a new ByteString from the stored String on every call, so repeated calls
            // re-encode the element.
            return ByteString.copyFromUtf8(this.additionalDCRegions_.get(index));
        }

        /**
         * Lists start as the shared empty list from emptyProtobufList(), which is not modifiable.
         * The first write swaps in a mutable copy, so the shared instance is never changed.
         */
        private void ensureAdditionalDCRegionsIsMutable() {
            Internal.ProtobufList<String> regions = this.additionalDCRegions_;
            if (!regions.isModifiable()) {
                this.additionalDCRegions_ = GeneratedMessageLite.mutableCopy(regions);
            }
        }

        private void setAdditionalDCRegions(int index, String region) {
            // Throws NullPointerException before the list is copied or changed, so a null region
            // leaves the message as it was.
            region.getClass();
            ensureAdditionalDCRegionsIsMutable();
            // Index must be within 0 to size - 1, otherwise the list throws
            // IndexOutOfBoundsException.
            this.additionalDCRegions_.set(index, region);
        }

        private void addAdditionalDCRegions(String region) {
            region.getClass();
            ensureAdditionalDCRegionsIsMutable();
            this.additionalDCRegions_.add(region);
        }

        private void addAllAdditionalDCRegions(Iterable<String> iterable) {
            ensureAdditionalDCRegionsIsMutable();
            AbstractMessageLite.addAll(iterable, this.additionalDCRegions_);
        }

        private void clearAdditionalDCRegions() {
            // Replacing the list instead of clearing it in place avoids a write to a list that may
            // be unmodifiable. The next add copies it again.
            this.additionalDCRegions_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addAdditionalDCRegionsBytes(ByteString byteString) {
            // Invalid UTF-8 is rejected with an exception before anything is stored. Only the
            // decoded String is kept, not the bytes.
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.ensureAdditionalDCRegionsIsMutable();
            this.additionalDCRegions_.add(byteString.toStringUtf8());
        }
        @Override
        public final boolean hasIsEnableRegionCustomization() {
            // Bit 31 of bitField1_ is the sign bit, so Integer.MIN_VALUE is the mask. Comparing
            // against zero rather than testing for a positive result is what makes this work.
            if ((this.bitField1_ & Integer.MIN_VALUE) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final boolean getIsEnableRegionCustomization() {
            return this.isEnableRegionCustomization_;
        }

        private void setIsEnableRegionCustomization(boolean value) {
            // OR with Integer.MIN_VALUE sets bit 31 only and leaves bits 0 to 30, which belong to
            // other fields, untouched.
            this.bitField1_ = Integer.MIN_VALUE | this.bitField1_;
            this.isEnableRegionCustomization_ = value;
        }

        private void clearIsEnableRegionCustomization() {
            // AND with Integer.MAX_VALUE clears bit 31 only. For example, 0x80000001 becomes
            // 0x00000001.
            this.bitField1_ = Integer.MAX_VALUE & this.bitField1_;
            this.isEnableRegionCustomization_ = false;
        }

        @Override
        public final boolean hasIsEnableUnmuteAll() {
            // bitField2_ continues the presence bits once bitField1_ is full. Bit 0 is
            // isEnableUnmuteAll, and the following bits go up to 0x80 for meetingTemplate.
            if ((this.bitField2_ & 1) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final boolean getIsEnableUnmuteAll() {
            return this.isEnableUnmuteAll_;
        }

        private void setIsEnableUnmuteAll(boolean value) {
            this.bitField2_ = 1 | this.bitField2_;
            this.isEnableUnmuteAll_ = value;
        }
        private void clearIsEnableUnmuteAll() {
            // 0xFFFFFFFE is ~1, so only the unmute-all presence bit is cleared. Each clear mask in
            // this class is the complement of its own set mask.
            this.bitField2_ = 0xFFFFFFFE & this.bitField2_;
            this.isEnableUnmuteAll_ = false;
        }
        @Override
        public final boolean hasIsSupportInvite() {
            if ((this.bitField2_ & 2) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final boolean getIsSupportInvite() {
            return this.isSupportInvite_;
        }
        private void setIsSupportInvite(boolean value) {
            this.bitField2_ = 2 | this.bitField2_;
            this.isSupportInvite_ = value;
        }
        private void clearIsSupportInvite() {
            this.bitField2_ = 0xFFFFFFFD & this.bitField2_;
            this.isSupportInvite_ = false;
        }
        @Override
        public final boolean hasJoinMeetingTokenProto() {
            if ((this.bitField2_ & 4) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final JoinMeetingTokenProto getJoinMeetingTokenProto() {
            // A message field that was never set is null internally. Callers get the default
            // instance instead, so this getter never returns null; use hasJoinMeetingTokenProto to
            // tell unset from empty.
            if (this.joinMeetingTokenProto_ == null) {
                return JoinMeetingTokenProto.getDefaultInstance();
            }
            return this.joinMeetingTokenProto_;
        }
        private void setJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
            // Null check comes first, so a null argument throws without touching the field or the
            // presence bit.
            joinMeetingTokenProto.getClass();
            this.joinMeetingTokenProto_ = joinMeetingTokenProto;
            this.bitField2_ = 4 | this.bitField2_;
        }
        private void mergeJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
            joinMeetingTokenProto.getClass();
            // If nothing, or only the default instance, is held, the argument is stored as is.
            // Otherwise the two are merged field by field through a builder. buildPartial does not
            // check required fields, so a partial merge result is kept.
            this.joinMeetingTokenProto_ = this.joinMeetingTokenProto_ == null || this.joinMeetingTokenProto_ == JoinMeetingTokenProto.getDefaultInstance() ? joinMeetingTokenProto : (JoinMeetingTokenProto)((JoinMeetingTokenProto.Builder)JoinMeetingTokenProto.newBuilder(this.joinMeetingTokenProto_).mergeFrom(joinMeetingTokenProto)).buildPartial();
            // The presence bit is set in both branches, so after any merge
            // hasJoinMeetingTokenProto is true, even if the merged message is empty.
            this.bitField2_ = 4 | this.bitField2_;
        }
        private void clearJoinMeetingTokenProto() {
            // The field goes back to null, not the default instance. This lets the getter and
            // merge treat it as unset again.
            this.joinMeetingTokenProto_ = null;
            // 0xFFFFFFFB is ~4. For example, with bitField2_ = 0x05 (unmute-all and join token
            // present), clearing gives 0x01.
            this.bitField2_ = 0xFFFFFFFB & this.bitField2_;
        }
        @Override
        public final boolean hasIsEventDirectMeeting() {
            if ((this.bitField2_ & 8) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final boolean getIsEventDirectMeeting() {
            return this.isEventDirectMeeting_;
        }
        private void setIsEventDirectMeeting(boolean value) {
            this.bitField2_ = 8 | this.bitField2_;
            this.isEventDirectMeeting_ = value;
        }
        private void clearIsEventDirectMeeting() {
            this.bitField2_ = 0xFFFFFFF7 & this.bitField2_;
            this.isEventDirectMeeting_ = false;
        }
        @Override
        public final boolean hasIsE2EeEnabled() {
            if ((this.bitField2_ & 0x10) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final boolean getIsE2EeEnabled() {
            return this.isE2EeEnabled_;
        }
        private void setIsE2EeEnabled(boolean value) {
            this.bitField2_ = 0x10 | this.bitField2_;
            this.isE2EeEnabled_ = value;
        }
        private void clearIsE2EeEnabled() {
            this.bitField2_ = 0xFFFFFFEF & this.bitField2_;
            this.isE2EeEnabled_ = false;
        }
        @Override
        public final List<TrackingInfo> getArrTrackingFieldsList() {
            return this.arrTrackingFields_;
        }

        public final List<? extends TrackingInfoOrBuilder> getArrTrackingFieldsOrBuilderList() {
            return this.arrTrackingFields_;
        }

        @Override
        public final int getArrTrackingFieldsCount() {
            return this.arrTrackingFields_.size();
        }

        @Override
        public final TrackingInfo getArrTrackingFields(int index) {
            return this.arrTrackingFields_.get(index);
        }

        public final TrackingInfoOrBuilder getArrTrackingFieldsOrBuilder(int index) {
            return this.arrTrackingFields_.get(index);
        }

        private void ensureArrTrackingFieldsIsMutable() {
            // Same copy-on-first-write rule as the region list: the shared empty list is never
            // modified.
            Internal.ProtobufList<TrackingInfo> trackingFields = this.arrTrackingFields_;
            if (!trackingFields.isModifiable()) {
                this.arrTrackingFields_ = GeneratedMessageLite.mutableCopy(trackingFields);
            }
        }

        /**
         * Replaces the entry at index; the list size does not change.
         */
        private void setArrTrackingFields(int index, TrackingInfo trackingInfo) {
            trackingInfo.getClass();
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.set(index, trackingInfo);
        }

        private void addArrTrackingFields(TrackingInfo trackingInfo) {
            trackingInfo.getClass();
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.add(trackingInfo);
        }

        /**
         * Inserts at index and shifts later entries up. Index may equal size to append; anything
         * larger throws IndexOutOfBoundsException.
         */
        private void addArrTrackingFields(int index, TrackingInfo trackingInfo) {
            trackingInfo.getClass();
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.add(index, trackingInfo);
        }

        private void addAllArrTrackingFields(Iterable<? extends TrackingInfo> iterable) {
            this.ensureArrTrackingFieldsIsMutable();
            AbstractMessageLite.addAll(iterable, this.arrTrackingFields_);
        }

        private void clearArrTrackingFields() {
            this.arrTrackingFields_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Removing from an empty list, or with an index out of range, throws
         * IndexOutOfBoundsException. The list is made mutable before the check happens inside
         * remove.
         */
        private void removeArrTrackingFields(int index) {
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.remove(index);
        }

        @Override
        public final boolean hasIsEnableAllowDenyJoinMeetingRegion() {
            if ((bitField2_ & 0x20) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final boolean getIsEnableAllowDenyJoinMeetingRegion() {
            return this.isEnableAllowDenyJoinMeetingRegion_;
        }

        private void setIsEnableAllowDenyJoinMeetingRegion(boolean value) {
            this.bitField2_ = 0x20 | this.bitField2_;
            this.isEnableAllowDenyJoinMeetingRegion_ = value;
        }
        private void clearIsEnableAllowDenyJoinMeetingRegion() {
            this.bitField2_ = 0xFFFFFFDF & this.bitField2_;
            this.isEnableAllowDenyJoinMeetingRegion_ = false;
        }

        @Override
        public final boolean hasJoinMeetingRegionPolicy() {
            if ((this.bitField2_ & 0x40) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() {
            if (this.joinMeetingRegionPolicy_ == null) {
                return JoinMeetingRegionPolicy.getDefaultInstance();
            }
            return this.joinMeetingRegionPolicy_;
        }

        private void setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
            joinMeetingRegionPolicy.getClass();
            this.joinMeetingRegionPolicy_ = joinMeetingRegionPolicy;
            this.bitField2_ = 0x40 | this.bitField2_;
        }

        private void mergeJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
            joinMeetingRegionPolicy.getClass();
            // Same merge rule as joinMeetingTokenProto: adopt the argument when unset or default,
            // otherwise merge into a copy of the current value.
            this.joinMeetingRegionPolicy_ = this.joinMeetingRegionPolicy_ == null || this.joinMeetingRegionPolicy_ == JoinMeetingRegionPolicy.getDefaultInstance() ? joinMeetingRegionPolicy : (JoinMeetingRegionPolicy)((JoinMeetingRegionPolicy.Builder)JoinMeetingRegionPolicy.newBuilder(this.joinMeetingRegionPolicy_).mergeFrom(joinMeetingRegionPolicy)).buildPartial();
            this.bitField2_ = 0x40 | this.bitField2_;
        }
        private void clearJoinMeetingRegionPolicy() {
            this.joinMeetingRegionPolicy_ = null;
            // 0xFFFFFFBF is ~0x40, which clears only the region-policy presence bit.
            this.bitField2_ = 0xFFFFFFBF & this.bitField2_;
        }

        @Override
        public final boolean hasMeetingTemplate() {
            if ((this.bitField2_ & 0x80) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final MeetingTemplate getMeetingTemplate() {
            if (this.meetingTemplate_ == null) {
                return MeetingTemplate.getDefaultInstance();
            }
            return this.meetingTemplate_;
        }
        private void setMeetingTemplate(MeetingTemplate meetingTemplate) {
            meetingTemplate.getClass();
            this.meetingTemplate_ = meetingTemplate;
            this.bitField2_ = 0x80 | this.bitField2_;
        }
        private void mergeMeetingTemplate(MeetingTemplate meetingTemplate) {
            meetingTemplate.getClass();
            // Same merge rule: adopt the argument when unset or default, otherwise merge into a
            // copy of the current template.
            this.meetingTemplate_ = this.meetingTemplate_ == null || this.meetingTemplate_ == MeetingTemplate.getDefaultInstance() ? meetingTemplate : (MeetingTemplate)((MeetingTemplate.Builder)MeetingTemplate.newBuilder(this.meetingTemplate_).mergeFrom(meetingTemplate)).buildPartial();
            this.bitField2_ = 0x80 | this.bitField2_;
        }
        private void clearMeetingTemplate() {
            this.meetingTemplate_ = null;
            // 0xFFFFFF7F is ~0x80, which clears only the meeting-template presence bit.
            this.bitField2_ = 0xFFFFFF7F & this.bitField2_;
        }

        /**
         * All parseFrom overloads decode one whole message from the input, using DEFAULT_INSTANCE
         * as the prototype. Malformed bytes raise InvalidProtocolBufferException.
         */
        public static MeetingInfoProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }
        public static MeetingInfoProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }
        public static MeetingInfoProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }
        public static MeetingInfoProto parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }
        public static MeetingInfoProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes. This allows several
         * messages to be read in sequence from one stream. Returns null if the stream is already
         * at its end.
         */
        public static MeetingInfoProto parseDelimitedFrom(InputStream inputStream) throws IOException {
            return MeetingInfoProto.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }
        public static MeetingInfoProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return MeetingInfoProto.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }
        public static MeetingInfoProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
        public static Builder newBuilder() {
            // The builder starts from the default instance, so every field is unset.
            return (Builder)DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(MeetingInfoProto meetingInfoProto) {
            // The builder starts from the given message's field values. Later builder changes do
            // not alter that message, because each mutation copies first.
            return (Builder)DEFAULT_INSTANCE.createBuilder(meetingInfoProto);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MeetingInfoProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objArr = {"bitField0_", "bitField1_", "bitField2_", "id_", "meetingNumber_", "topic_", "password_", "startTime_", "duration_", "type_", "inviteEmailContent_", "meetingStatus_", "canJoinBeforeHost_", "repeatType_", "repeatEndTime_", "joinMeetingUrl_", "meetingHostName_", "callinNumber_", "pSTNEnabled_", "h323Gateway_", "isAudioOnlyMeeting_", "isShareOnlyMeeting_", "isWebinar_", "assistantId_", "extendMeetingType_", "meetingHostID_", "inviteEmailSubject_", "pSTNNeedConfirm1_", "inviteEmailContentWithTime_", "webinarRegUrl_", "hostVideoOff_", "attendeeVideoOff_", "voipOff_", "telephonyOff_", "supportCallOutType_", "isH323Enabled_", "calloutCountryCodes_", CountryCode.class, "callinCountryCodes_", CountryCode.class, "otherTeleConfInfo_", "isSelfTelephonyOn_", "usePmiAsMeetingID_", "originalMeetingNumber_", "isCnMeeting_", "timeZoneId_", "defaultcallInCountry_", "isTurnOnExternalAuth_", "isOnlySignJoin_", "authProto_", "progressingMeetingCount_", "meetingWaitStatus_", "tspCallinInfo_", TSPCallInInfo.class, "alterHost_", AlterHost.class, "availableDialinCountry_", "googleCalendarUrl_", "isEnableMeetingToPublic_", "isEnableAutoRecordingLocal_", "isEnableAutoRecordingCloud_", "isEnableAutoRecordingMtgLevelFirst_", "isEnableAudioWatermark_", "isWebRecurrenceMeeting_", "dailinString_", "isEnableLanguageInterpretation_", "isEnableWaitingRoom_", "isSupportWaitingRoom_", "jbhPriorTime_", "joinMeetingUrlForInvite_", "pstnOnlyUseTelephone_", "pstnUseOwnPhoneNumber_", "pstnPhoneNumberNotMatchCallout_", "pstnHideInviteByPhone_", "additionalDCRegions_", "isEnableRegionCustomization_", "isEnableUnmuteAll_", "isSupportInvite_", "joinMeetingTokenProto_", "isEventDirectMeeting_", "isE2EeEnabled_", "arrTrackingFields_", TrackingInfo.class, "isEnableAllowDenyJoinMeetingRegion_", "joinMeetingRegionPolicy_", "meetingTemplate_", "enhancedCallinCountryCodes_", CountryCode.class, "specialDomains_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000P\u0000\u0003\u0001QP\u0000\u0007\u0000\u0001\u1208\u0000\u0002\u1002\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1002\u0004\u0006\u1004\u0005\u0007\u100c\u0006\b\u1208\u0007\t\u1004\b\n\u1007\t\u000b\u1004\n\f\u1002\u000b\r\u1208\f\u000e\u1208\r\u000f\u1208\u000e\u0010\u1007\u000f\u0011\u1208\u0010\u0012\u1007\u0011\u0013\u1007\u0012\u0014\u1007\u0013\u0015\u1208\u0014\u0016\u1004\u0015\u0017\u1208\u0016\u0019\u1208\u0017\u001a\u1007\u0018\u001b\u1208\u0019\u001c\u1208\u001a\u001d\u1007\u001b\u001e\u1007\u001c\u001f\u1007\u001d \u1007\u001e!\u1004\u001f\"\u1007 #\u001b$\u001b%\u1208!&\u1007\"'\u1007#(\u1002$)\u1007%*\u1208&+\u1208',\u1007(-\u1007).\u1009*/\u1004+0\u1004,1\u001b2\u001b3\u1009-4\u1208.5\u1007/6\u100707\u100718\u100729\u10073:\u10074;\u12085<\u10076=\u10077>\u10078?\u10049@\u1208:A\u1007;B\u1007<C\u1007=D\u1007>E\u021aF\u1007?G\u1007@H\u1007AI\u1009BJ\u1007CK\u1007DL\u001bM\u1007EN\u1009FO\u1009GP\u001bQ\u1208H", objArr);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MeetingInfoProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (MeetingInfoProto.class) {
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

    public static MeetingInfoProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<MeetingInfoProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final int ENHANCEDCALLINCOUNTRYCODES_FIELD_NUMBER = 80;
    private us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> enhancedCallinCountryCodes_ = emptyProtobufList();

    @java.lang.Override
    public java.util.List<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> getEnhancedCallinCountryCodesList() {
      return enhancedCallinCountryCodes_;
    }
    public java.util.List<? extends com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCodeOrBuilder> 
        getEnhancedCallinCountryCodesOrBuilderList() {
      return enhancedCallinCountryCodes_;
    }
    @java.lang.Override
    public int getEnhancedCallinCountryCodesCount() {
      return enhancedCallinCountryCodes_.size();
    }
    @java.lang.Override
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode getEnhancedCallinCountryCodes(int index) {
      return enhancedCallinCountryCodes_.get(index);
    }
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCodeOrBuilder getEnhancedCallinCountryCodesOrBuilder(
        int index) {
      return enhancedCallinCountryCodes_.get(index);
    }
    private void ensureEnhancedCallinCountryCodesIsMutable() {
      us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> tmp = enhancedCallinCountryCodes_;
      if (!tmp.isModifiable()) {
        enhancedCallinCountryCodes_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setEnhancedCallinCountryCodes(
        int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
      value.getClass();
  ensureEnhancedCallinCountryCodesIsMutable();
      enhancedCallinCountryCodes_.set(index, value);
    }
    private void addEnhancedCallinCountryCodes(com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
      value.getClass();
  ensureEnhancedCallinCountryCodesIsMutable();
      enhancedCallinCountryCodes_.add(value);
    }
    private void addEnhancedCallinCountryCodes(
        int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
      value.getClass();
  ensureEnhancedCallinCountryCodesIsMutable();
      enhancedCallinCountryCodes_.add(index, value);
    }
    private void addAllEnhancedCallinCountryCodes(
        java.lang.Iterable<? extends com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> values) {
      ensureEnhancedCallinCountryCodesIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, enhancedCallinCountryCodes_);
    }
    private void clearEnhancedCallinCountryCodes() {
      enhancedCallinCountryCodes_ = emptyProtobufList();
    }
    private void removeEnhancedCallinCountryCodes(int index) {
      ensureEnhancedCallinCountryCodesIsMutable();
      enhancedCallinCountryCodes_.remove(index);
    }

    public static final int SPECIALDOMAINS_FIELD_NUMBER = 81;
    private java.lang.String specialDomains_ = "";

    @java.lang.Override
    public boolean hasSpecialDomains() {
      return ((bitField2_ & 0x00000100) != 0);
    }
    @java.lang.Override
    public java.lang.String getSpecialDomains() {
      return specialDomains_;
    }
    @java.lang.Override
    public us.google.protobuf.ByteString
        getSpecialDomainsBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(specialDomains_);
    }
    private void setSpecialDomains(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  bitField2_ |= 0x00000100;
      specialDomains_ = value;
    }
    private void clearSpecialDomains() {
      bitField2_ = (bitField2_ & ~0x00000100);
      specialDomains_ = getDefaultInstance().getSpecialDomains();
    }
    private void setSpecialDomainsBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      specialDomains_ = value.toStringUtf8();
      bitField2_ |= 0x00000100;
    }
  }

  public interface JoinMeetingRegionPolicyOrBuilder extends MessageLiteOrBuilder {
    boolean hasRegionType();

    int getRegionType();

    List<String> getVregionCodesList();

    int getVregionCodesCount();

    String getVregionCodes(int index);

    ByteString getVregionCodesBytes(int index);
  }

  public interface MeetingURLInfoOrBuilder extends MessageLiteOrBuilder {
    boolean hasMeetingNumber();

    String getMeetingNumber();

    ByteString getMeetingNumberBytes();

    boolean hasMeetingPassword();

    String getMeetingPassword();

    ByteString getMeetingPasswordBytes();

    boolean hasPersonalName();

    String getPersonalName();

    ByteString getPersonalNameBytes();
  }

  public static final class MeetingURLInfo extends us.google.protobuf.GeneratedMessageLite<MeetingURLInfo, MeetingURLInfo.Builder>
                implements MeetingURLInfoOrBuilder {
    public static final int MEETINGNUMBER_FIELD_NUMBER = 1;
    public static final int MEETINGPASSWORD_FIELD_NUMBER = 2;
    public static final int PERSONALNAME_FIELD_NUMBER = 3;
    private int bitField0_;
    private String meetingNumber_ = "";
    private String meetingPassword_ = "";
    private String personalName_ = "";
    private static final MeetingURLInfo DEFAULT_INSTANCE;
    private static volatile Parser<MeetingURLInfo> PARSER;

    static {
      MeetingURLInfo info;
      DEFAULT_INSTANCE = info = new MeetingURLInfo();
      GeneratedMessageLite.registerDefaultInstance(MeetingURLInfo.class, info);
    }

    private MeetingURLInfo() {}

    public final boolean hasMeetingNumber() {
      boolean present = true;
      if ((this.bitField0_ & 1) == 0) {
        present = false;
      }
      return present;
    }

    public final String getMeetingNumber() {
      return this.meetingNumber_;
    }

    public final ByteString getMeetingNumberBytes() {
      return ByteString.copyFromUtf8(this.meetingNumber_);
    }

    private void setMeetingNumber(String value) {
      value.getClass();
      this.bitField0_ |= 1;
      this.meetingNumber_ = value;
    }

    private void clearMeetingNumber() {
      this.bitField0_ &= -2;
      this.meetingNumber_ = getDefaultInstance().getMeetingNumber();
    }

    private void setMeetingNumberBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      this.meetingNumber_ = value.toStringUtf8();
      this.bitField0_ |= 1;
    }

    public final boolean hasMeetingPassword() {
      boolean present = true;
      if ((this.bitField0_ & 2) == 0) {
        present = false;
      }
      return present;
    }

    public final String getMeetingPassword() {
      return this.meetingPassword_;
    }

    public final ByteString getMeetingPasswordBytes() {
      return ByteString.copyFromUtf8(this.meetingPassword_);
    }

    private void setMeetingPassword(String value) {
      value.getClass();
      this.bitField0_ |= 2;
      this.meetingPassword_ = value;
    }

    private void clearMeetingPassword() {
      this.bitField0_ &= -3;
      this.meetingPassword_ = getDefaultInstance().getMeetingPassword();
    }

    private void setMeetingPasswordBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      this.meetingPassword_ = value.toStringUtf8();
      this.bitField0_ |= 2;
    }

    public final boolean hasPersonalName() {
      boolean present = true;
      if ((this.bitField0_ & 4) == 0) {
        present = false;
      }
      return present;
    }

    public final String getPersonalName() {
      return this.personalName_;
    }

    public final ByteString getPersonalNameBytes() {
      return ByteString.copyFromUtf8(this.personalName_);
    }

    private void setPersonalName(String value) {
      value.getClass();
      this.bitField0_ |= 4;
      this.personalName_ = value;
    }

    private void clearPersonalName() {
      this.bitField0_ &= -5;
      this.personalName_ = getDefaultInstance().getPersonalName();
    }

    private void setPersonalNameBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      this.personalName_ = value.toStringUtf8();
      this.bitField0_ |= 4;
    }

    public static MeetingURLInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MeetingURLInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MeetingURLInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MeetingURLInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MeetingURLInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MeetingURLInfo parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MeetingURLInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MeetingURLInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MeetingURLInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MeetingURLInfo, Builder> implements MeetingURLInfoOrBuilder {
      private Builder() {
        super(MeetingURLInfo.DEFAULT_INSTANCE);
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final boolean hasMeetingNumber() {
        return this.instance.hasMeetingNumber();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final String getMeetingNumber() {
        return this.instance.getMeetingNumber();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final ByteString getMeetingNumberBytes() {
        return this.instance.getMeetingNumberBytes();
      }

      public final Builder setMeetingNumber(String value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingNumber(value);
        return this;
      }

      public final Builder clearMeetingNumber() {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).clearMeetingNumber();
        return this;
      }

      public final Builder setMeetingNumberBytes(ByteString value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingNumberBytes(value);
        return this;
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final boolean hasMeetingPassword() {
        return this.instance.hasMeetingPassword();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final String getMeetingPassword() {
        return this.instance.getMeetingPassword();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final ByteString getMeetingPasswordBytes() {
        return this.instance.getMeetingPasswordBytes();
      }

      public final Builder setMeetingPassword(String value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingPassword(value);
        return this;
      }

      public final Builder clearMeetingPassword() {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).clearMeetingPassword();
        return this;
      }

      public final Builder setMeetingPasswordBytes(ByteString value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingPasswordBytes(value);
        return this;
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final boolean hasPersonalName() {
        return this.instance.hasPersonalName();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final String getPersonalName() {
        return this.instance.getPersonalName();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final ByteString getPersonalNameBytes() {
        return this.instance.getPersonalNameBytes();
      }

      public final Builder setPersonalName(String value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setPersonalName(value);
        return this;
      }

      public final Builder clearPersonalName() {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).clearPersonalName();
        return this;
      }

      public final Builder setPersonalNameBytes(ByteString value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setPersonalNameBytes(value);
        return this;
      }
    }

    @Override // us.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new MeetingURLInfo();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          Object[] objects = {"bitField0_", "meetingNumber_", "meetingPassword_", "personalName_"};
          return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002", objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser<MeetingURLInfo> parser = PARSER;
          if (parser == null) {
            synchronized (MeetingURLInfo.class) {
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

    public static MeetingURLInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<MeetingURLInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class JoinMeetingRegionPolicy extends GeneratedMessageLite<JoinMeetingRegionPolicy, JoinMeetingRegionPolicy.Builder>
                implements JoinMeetingRegionPolicyOrBuilder {
    public static final int REGIONTYPE_FIELD_NUMBER = 1;
    public static final int VREGIONCODES_FIELD_NUMBER = 2;
    private int bitField0_;
    private int regionType_;
    private Internal.ProtobufList<String> vregionCodes_ = GeneratedMessageLite.emptyProtobufList();
    private static final JoinMeetingRegionPolicy DEFAULT_INSTANCE;
    private static volatile Parser<JoinMeetingRegionPolicy> PARSER;

    static {
      JoinMeetingRegionPolicy policy;
      DEFAULT_INSTANCE = policy = new JoinMeetingRegionPolicy();
      GeneratedMessageLite.registerDefaultInstance(JoinMeetingRegionPolicy.class, policy);
    }

    private JoinMeetingRegionPolicy() {}

    public final boolean hasRegionType() {
      boolean present = true;
      if ((this.bitField0_ & 1) == 0) {
        present = false;
      }
      return present;
    }

    public final int getRegionType() {
      return this.regionType_;
    }

    private void setRegionType(int value) {
      this.bitField0_ |= 1;
      this.regionType_ = value;
    }

    private void clearRegionType() {
      this.bitField0_ &= -2;
      this.regionType_ = 0;
    }

    public final List<String> getVregionCodesList() {
      return this.vregionCodes_;
    }

    public final int getVregionCodesCount() {
      return this.vregionCodes_.size();
    }

    public final String getVregionCodes(int index) {
      return this.vregionCodes_.get(index);
    }

    public final ByteString getVregionCodesBytes(int index) {
      return ByteString.copyFromUtf8(this.vregionCodes_.get(index));
    }

    private void ensureVregionCodesIsMutable() {
      Internal.ProtobufList<String> tmp = this.vregionCodes_;
      if (!tmp.isModifiable()) {
        this.vregionCodes_ = GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    private void setVregionCodes(int index, String value) {
      value.getClass();
      ensureVregionCodesIsMutable();
      this.vregionCodes_.set(index, value);
    }

    private void addVregionCodes(String value) {
      value.getClass();
      ensureVregionCodesIsMutable();
      this.vregionCodes_.add(value);
    }

    private void addAllVregionCodes(Iterable<String> values) {
      ensureVregionCodesIsMutable();
      AbstractMessageLite.addAll(values, this.vregionCodes_);
    }

    private void clearVregionCodes() {
      this.vregionCodes_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVregionCodesBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      ensureVregionCodesIsMutable();
      this.vregionCodes_.add(value.toStringUtf8());
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinMeetingRegionPolicy parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinMeetingRegionPolicy parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinMeetingRegionPolicy parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinMeetingRegionPolicy parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(JoinMeetingRegionPolicy prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<JoinMeetingRegionPolicy, Builder> implements JoinMeetingRegionPolicyOrBuilder {
      private Builder() {
        super(JoinMeetingRegionPolicy.DEFAULT_INSTANCE);
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final boolean hasRegionType() {
        return this.instance.hasRegionType();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final int getRegionType() {
        return this.instance.getRegionType();
      }

      public final Builder setRegionType(int value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).setRegionType(value);
        return this;
      }

      public final Builder clearRegionType() {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).clearRegionType();
        return this;
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final List<String> getVregionCodesList() {
        return Collections.unmodifiableList(((JoinMeetingRegionPolicy) this.instance).getVregionCodesList());
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final int getVregionCodesCount() {
        return this.instance.getVregionCodesCount();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final String getVregionCodes(int index) {
        return this.instance.getVregionCodes(index);
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final ByteString getVregionCodesBytes(int index) {
        return this.instance.getVregionCodesBytes(index);
      }

      public final Builder setVregionCodes(int index, String value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).setVregionCodes(index, value);
        return this;
      }

      public final Builder addVregionCodes(String value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).addVregionCodes(value);
        return this;
      }

      public final Builder addAllVregionCodes(Iterable<String> values) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).addAllVregionCodes(values);
        return this;
      }

      public final Builder clearVregionCodes() {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).clearVregionCodes();
        return this;
      }

      public final Builder addVregionCodesBytes(ByteString value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).addVregionCodesBytes(value);
        return this;
      }
    }

    @Override // us.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new JoinMeetingRegionPolicy();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          Object[] objects = {"bitField0_", "regionType_", "vregionCodes_"};
          return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1004\u0000\u0002\u021a", objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser<JoinMeetingRegionPolicy> parser = PARSER;
          if (parser == null) {
            synchronized (JoinMeetingRegionPolicy.class) {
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

    public static JoinMeetingRegionPolicy getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<JoinMeetingRegionPolicy> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class JoinMeetingRegionSetting extends
          GeneratedMessageLite<
                  JoinMeetingRegionSetting, JoinMeetingRegionSetting.Builder> implements
          JoinMeetingRegionSettingOrBuilder {
    private JoinMeetingRegionSetting() {
      totalRegionCodesHash_ = "";
      defaultRegionCode_ = "";
      vtotalRegionCodes_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int TOTALREGIONCODESHASH_FIELD_NUMBER = 1;
    private String totalRegionCodesHash_;
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return Whether the totalRegionCodesHash field is set.
     */
    @Override
	public boolean hasTotalRegionCodesHash() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The totalRegionCodesHash.
     */
    @Override
	public String getTotalRegionCodesHash() {
      return totalRegionCodesHash_;
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The bytes for totalRegionCodesHash.
     */
    @Override
	public ByteString
        getTotalRegionCodesHashBytes() {
      return ByteString.copyFromUtf8(totalRegionCodesHash_);
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @param value The totalRegionCodesHash to set.
     */
    private void setTotalRegionCodesHash(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      totalRegionCodesHash_ = value;
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     */
    private void clearTotalRegionCodesHash() {
      bitField0_ = (bitField0_ & ~0x00000001);
      totalRegionCodesHash_ = getDefaultInstance().getTotalRegionCodesHash();
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @param value The bytes for totalRegionCodesHash to set.
     */
    private void setTotalRegionCodesHashBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      totalRegionCodesHash_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int DEFAULTREGIONCODE_FIELD_NUMBER = 2;
    private String defaultRegionCode_;
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return Whether the defaultRegionCode field is set.
     */
    @Override
	public boolean hasDefaultRegionCode() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The defaultRegionCode.
     */
    @Override
	public String getDefaultRegionCode() {
      return defaultRegionCode_;
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The bytes for defaultRegionCode.
     */
    @Override
	public ByteString
        getDefaultRegionCodeBytes() {
      return ByteString.copyFromUtf8(defaultRegionCode_);
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @param value The defaultRegionCode to set.
     */
    private void setDefaultRegionCode(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      defaultRegionCode_ = value;
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     */
    private void clearDefaultRegionCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      defaultRegionCode_ = getDefaultInstance().getDefaultRegionCode();
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @param value The bytes for defaultRegionCode to set.
     */
    private void setDefaultRegionCodeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      defaultRegionCode_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int VTOTALREGIONCODES_FIELD_NUMBER = 3;
    private Internal.ProtobufList<String> vtotalRegionCodes_;
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return A list containing the vtotalRegionCodes.
     */
    @Override
	public java.util.List<String> getVtotalRegionCodesList() {
      return vtotalRegionCodes_;
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return The count of vtotalRegionCodes.
     */
    @Override
	public int getVtotalRegionCodesCount() {
      return vtotalRegionCodes_.size();
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the element to return.
     * @return The vtotalRegionCodes at the given index.
     */
    @Override
	public String getVtotalRegionCodes(int index) {
      return vtotalRegionCodes_.get(index);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the element to return.
     * @return The vtotalRegionCodes at the given index.
     */
    @Override
	public ByteString
        getVtotalRegionCodesBytes(int index) {
      return ByteString.copyFromUtf8(
          vtotalRegionCodes_.get(index));
    }
    private void ensureVtotalRegionCodesIsMutable() {
      Internal.ProtobufList<String> tmp = vtotalRegionCodes_;
      if (!tmp.isModifiable()) {
        vtotalRegionCodes_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index to set the value at.
     * @param value The vtotalRegionCodes to set.
     */
    private void setVtotalRegionCodes(
        int index, String value) {
      value.getClass();
  ensureVtotalRegionCodesIsMutable();
      vtotalRegionCodes_.set(index, value);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param value The vtotalRegionCodes to add.
     */
    private void addVtotalRegionCodes(
        String value) {
      value.getClass();
  ensureVtotalRegionCodesIsMutable();
      vtotalRegionCodes_.add(value);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param values The vtotalRegionCodes to add.
     */
    private void addAllVtotalRegionCodes(
        Iterable<String> values) {
      ensureVtotalRegionCodesIsMutable();
      AbstractMessageLite.addAll(
          values, vtotalRegionCodes_);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     */
    private void clearVtotalRegionCodes() {
      vtotalRegionCodes_ = emptyProtobufList();
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param value The bytes of the vtotalRegionCodes to add.
     */
    private void addVtotalRegionCodesBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ensureVtotalRegionCodesIsMutable();
      vtotalRegionCodes_.add(value.toStringUtf8());
    }

    public static final int SELETEDREGIONPOLICY_FIELD_NUMBER = 4;
    private JoinMeetingRegionPolicy seletedRegionPolicy_;
    @Override
	public boolean hasSeletedRegionPolicy() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
	public JoinMeetingRegionPolicy getSeletedRegionPolicy() {
      return seletedRegionPolicy_ == null ? JoinMeetingRegionPolicy.getDefaultInstance() : seletedRegionPolicy_;
    }
    private void setSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
      value.getClass();
  seletedRegionPolicy_ = value;
      bitField0_ |= 0x00000004;
      }
    private void mergeSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
      value.getClass();
  if (seletedRegionPolicy_ != null &&
          seletedRegionPolicy_ != JoinMeetingRegionPolicy.getDefaultInstance()) {
        seletedRegionPolicy_ =
          JoinMeetingRegionPolicy.newBuilder(seletedRegionPolicy_).mergeFrom(value).buildPartial();
      } else {
        seletedRegionPolicy_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    private void clearSeletedRegionPolicy() {  seletedRegionPolicy_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static JoinMeetingRegionSetting parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
    }
   public static JoinMeetingRegionSetting parseFrom(
            ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
    }
   public static JoinMeetingRegionSetting parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
    }
   public static JoinMeetingRegionSetting parseFrom(
            ByteString data,
        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
    }
   public static JoinMeetingRegionSetting parseFrom(
            byte[] data,
        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseFrom(InputStream input)
            throws IOException {
      return parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingRegionSetting parseFrom(InputStream input,ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingRegionSetting parseDelimitedFrom(
        InputStream input,ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseFrom(
        CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingRegionSetting parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(JoinMeetingRegionSetting prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    JoinMeetingRegionSetting, Builder> implements
            JoinMeetingRegionSettingOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return Whether the totalRegionCodesHash field is set.
       */
      @Override
	public boolean hasTotalRegionCodesHash() {
        return instance.hasTotalRegionCodesHash();
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return The totalRegionCodesHash.
       */
      @Override
	public String getTotalRegionCodesHash() {
        return instance.getTotalRegionCodesHash();
      }

      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return The bytes for totalRegionCodesHash.
       */
      @Override
	public ByteString
          getTotalRegionCodesHashBytes() {
        return instance.getTotalRegionCodesHashBytes();
      }

      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @param value The totalRegionCodesHash to set.
       * @return This builder for chaining.
       */
      public Builder setTotalRegionCodesHash(
          String value) {
        copyOnWrite();
        instance.setTotalRegionCodesHash(value);
        return this;
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTotalRegionCodesHash() {
        copyOnWrite();
        instance.clearTotalRegionCodesHash();
        return this;
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @param value The bytes for totalRegionCodesHash to set.
       * @return This builder for chaining.
       */
      public Builder setTotalRegionCodesHashBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTotalRegionCodesHashBytes(value);
        return this;
      }

      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return Whether the defaultRegionCode field is set.
       */
      @Override
	public boolean hasDefaultRegionCode() {
        return instance.hasDefaultRegionCode();
      }
      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return The defaultRegionCode.
       */
      @Override
	public String getDefaultRegionCode() {
        return instance.getDefaultRegionCode();
      }

      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return The bytes for defaultRegionCode.
       */
      @Override
	public ByteString
          getDefaultRegionCodeBytes() {
        return instance.getDefaultRegionCodeBytes();
      }

      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @param value The defaultRegionCode to set.
       * @return This builder for chaining.
       */
      public Builder setDefaultRegionCode(
          String value) {
        copyOnWrite();
        instance.setDefaultRegionCode(value);
        return this;
      }
      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearDefaultRegionCode() {
        copyOnWrite();
        instance.clearDefaultRegionCode();
        return this;
      }
      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @param value The bytes for defaultRegionCode to set.
       * @return This builder for chaining.
       */
      public Builder setDefaultRegionCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDefaultRegionCodeBytes(value);
        return this;
      }

      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @return A list containing the vtotalRegionCodes.
       */
      @Override
	public java.util.List<String>
          getVtotalRegionCodesList() {
        return java.util.Collections.unmodifiableList(
            instance.getVtotalRegionCodesList());
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @return The count of vtotalRegionCodes.
       */
      @Override
	public int getVtotalRegionCodesCount() {
        return instance.getVtotalRegionCodesCount();
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param index The index of the element to return.
       * @return The vtotalRegionCodes at the given index.
       */
      @Override
	public String getVtotalRegionCodes(int index) {
        return instance.getVtotalRegionCodes(index);
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param index The index of the value to return.
       * @return The bytes of the vtotalRegionCodes at the given index.
       */
      @Override
	public ByteString
          getVtotalRegionCodesBytes(int index) {
        return instance.getVtotalRegionCodesBytes(index);
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param index The index to set the value at.
       * @param value The vtotalRegionCodes to set.
       * @return This builder for chaining.
       */
      public Builder setVtotalRegionCodes(
          int index, String value) {
        copyOnWrite();
        instance.setVtotalRegionCodes(index, value);
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param value The vtotalRegionCodes to add.
       * @return This builder for chaining.
       */
      public Builder addVtotalRegionCodes(
          String value) {
        copyOnWrite();
        instance.addVtotalRegionCodes(value);
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param values The vtotalRegionCodes to add.
       * @return This builder for chaining.
       */
      public Builder addAllVtotalRegionCodes(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllVtotalRegionCodes(values);
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearVtotalRegionCodes() {
        copyOnWrite();
        instance.clearVtotalRegionCodes();
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param value The bytes of the vtotalRegionCodes to add.
       * @return This builder for chaining.
       */
      public Builder addVtotalRegionCodesBytes(
          ByteString value) {
        copyOnWrite();
        instance.addVtotalRegionCodesBytes(value);
        return this;
      }

      @Override
	public boolean hasSeletedRegionPolicy() {
        return instance.hasSeletedRegionPolicy();
      }
      @Override
	public JoinMeetingRegionPolicy getSeletedRegionPolicy() {
        return instance.getSeletedRegionPolicy();
      }
      public Builder setSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
        copyOnWrite();
        instance.setSeletedRegionPolicy(value);
        return this;
        }
      public Builder setSeletedRegionPolicy(
            JoinMeetingRegionPolicy.Builder builderForValue) {
        copyOnWrite();
        instance.setSeletedRegionPolicy(builderForValue.build());
        return this;
      }
      public Builder mergeSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
        copyOnWrite();
        instance.mergeSeletedRegionPolicy(value);
        return this;
      }
      public Builder clearSeletedRegionPolicy() {  copyOnWrite();
        instance.clearSeletedRegionPolicy();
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
          return new JoinMeetingRegionSetting();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "totalRegionCodesHash_",
              "defaultRegionCode_",
              "vtotalRegionCodes_",
              "seletedRegionPolicy_",
            };
            String info =
                "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u1208\u0000\u0002" +
                "\u1208\u0001\u0003\u021a\u0004\u1009\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<JoinMeetingRegionSetting> parser = PARSER;
          if (parser == null) {
            synchronized (JoinMeetingRegionSetting.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<JoinMeetingRegionSetting>(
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


    private static final JoinMeetingRegionSetting DEFAULT_INSTANCE;
    static {
      JoinMeetingRegionSetting defaultInstance = new JoinMeetingRegionSetting();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        JoinMeetingRegionSetting.class, defaultInstance);
    }

    public static JoinMeetingRegionSetting getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<JoinMeetingRegionSetting> PARSER;

    public static Parser<JoinMeetingRegionSetting> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface JoinMeetingRegionSettingOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return Whether the totalRegionCodesHash field is set.
     */
    boolean hasTotalRegionCodesHash();
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The totalRegionCodesHash.
     */
    String getTotalRegionCodesHash();
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The bytes for totalRegionCodesHash.
     */
    ByteString
        getTotalRegionCodesHashBytes();

    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return Whether the defaultRegionCode field is set.
     */
    boolean hasDefaultRegionCode();
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The defaultRegionCode.
     */
    String getDefaultRegionCode();
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The bytes for defaultRegionCode.
     */
    ByteString
        getDefaultRegionCodeBytes();

    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return A list containing the vtotalRegionCodes.
     */
    java.util.List<String>
        getVtotalRegionCodesList();
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return The count of vtotalRegionCodes.
     */
    int getVtotalRegionCodesCount();
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the element to return.
     * @return The vtotalRegionCodes at the given index.
     */
    String getVtotalRegionCodes(int index);
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the vtotalRegionCodes at the given index.
     */
    ByteString
        getVtotalRegionCodesBytes(int index);

    boolean hasSeletedRegionPolicy();
    JoinMeetingRegionPolicy getSeletedRegionPolicy();
  }
  public interface RealNameAuthCountryCodesOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    java.util.List<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> 
        getRealNameAuthCountryCodesList();
    com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode getRealNameAuthCountryCodes(int index);
    int getRealNameAuthCountryCodesCount();
  }
  public  static final class RealNameAuthCountryCodes extends
      us.google.protobuf.GeneratedMessageLite<
          RealNameAuthCountryCodes, RealNameAuthCountryCodes.Builder> implements
      RealNameAuthCountryCodesOrBuilder {
    private RealNameAuthCountryCodes() {
      realNameAuthCountryCodes_ = emptyProtobufList();
    }
    public static final int REALNAMEAUTHCOUNTRYCODES_FIELD_NUMBER = 1;
    private us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> realNameAuthCountryCodes_;
    @java.lang.Override
    public java.util.List<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> getRealNameAuthCountryCodesList() {
      return realNameAuthCountryCodes_;
    }
    public java.util.List<? extends com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCodeOrBuilder> 
        getRealNameAuthCountryCodesOrBuilderList() {
      return realNameAuthCountryCodes_;
    }
    @java.lang.Override
    public int getRealNameAuthCountryCodesCount() {
      return realNameAuthCountryCodes_.size();
    }
    @java.lang.Override
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode getRealNameAuthCountryCodes(int index) {
      return realNameAuthCountryCodes_.get(index);
    }
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCodeOrBuilder getRealNameAuthCountryCodesOrBuilder(
        int index) {
      return realNameAuthCountryCodes_.get(index);
    }
    private void ensureRealNameAuthCountryCodesIsMutable() {
      us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> tmp = realNameAuthCountryCodes_;
      if (!tmp.isModifiable()) {
        realNameAuthCountryCodes_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setRealNameAuthCountryCodes(
        int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
      value.getClass();
  ensureRealNameAuthCountryCodesIsMutable();
      realNameAuthCountryCodes_.set(index, value);
    }
    private void addRealNameAuthCountryCodes(com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
      value.getClass();
  ensureRealNameAuthCountryCodesIsMutable();
      realNameAuthCountryCodes_.add(value);
    }
    private void addRealNameAuthCountryCodes(
        int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
      value.getClass();
  ensureRealNameAuthCountryCodesIsMutable();
      realNameAuthCountryCodes_.add(index, value);
    }
    private void addAllRealNameAuthCountryCodes(
        java.lang.Iterable<? extends com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> values) {
      ensureRealNameAuthCountryCodesIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, realNameAuthCountryCodes_);
    }
    private void clearRealNameAuthCountryCodes() {
      realNameAuthCountryCodes_ = emptyProtobufList();
    }
    private void removeRealNameAuthCountryCodes(int index) {
      ensureRealNameAuthCountryCodesIsMutable();
      realNameAuthCountryCodes_.remove(index);
    }

    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes, Builder> implements
        com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodesOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> getRealNameAuthCountryCodesList() {
        return java.util.Collections.unmodifiableList(
            instance.getRealNameAuthCountryCodesList());
      }
      @java.lang.Override
      public int getRealNameAuthCountryCodesCount() {
        return instance.getRealNameAuthCountryCodesCount();
      }      @java.lang.Override
      public com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode getRealNameAuthCountryCodes(int index) {
        return instance.getRealNameAuthCountryCodes(index);
      }
      public Builder setRealNameAuthCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
        copyOnWrite();
        instance.setRealNameAuthCountryCodes(index, value);
        return this;
      }
      public Builder setRealNameAuthCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.setRealNameAuthCountryCodes(index,
            builderForValue.build());
        return this;
      }
      public Builder addRealNameAuthCountryCodes(com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
        copyOnWrite();
        instance.addRealNameAuthCountryCodes(value);
        return this;
      }
      public Builder addRealNameAuthCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode value) {
        copyOnWrite();
        instance.addRealNameAuthCountryCodes(index, value);
        return this;
      }
      public Builder addRealNameAuthCountryCodes(
          com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.addRealNameAuthCountryCodes(builderForValue.build());
        return this;
      }
      public Builder addRealNameAuthCountryCodes(
          int index, com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode.Builder builderForValue) {
        copyOnWrite();
        instance.addRealNameAuthCountryCodes(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllRealNameAuthCountryCodes(
          java.lang.Iterable<? extends com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode> values) {
        copyOnWrite();
        instance.addAllRealNameAuthCountryCodes(values);
        return this;
      }
      public Builder clearRealNameAuthCountryCodes() {
        copyOnWrite();
        instance.clearRealNameAuthCountryCodes();
        return this;
      }
      public Builder removeRealNameAuthCountryCodes(int index) {
        copyOnWrite();
        instance.removeRealNameAuthCountryCodes(index);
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
          return new com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "realNameAuthCountryCodes_",
              com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode.class,
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes> parser = PARSER;
          if (parser == null) {
            synchronized (com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes>(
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


    private static final com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes DEFAULT_INSTANCE;
    static {
      RealNameAuthCountryCodes defaultInstance = new RealNameAuthCountryCodes();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        RealNameAuthCountryCodes.class, defaultInstance);
    }

    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.RealNameAuthCountryCodes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<RealNameAuthCountryCodes> PARSER;

    public static us.google.protobuf.Parser<RealNameAuthCountryCodes> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TransferMeetingItemOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>optional string meetingNumber = 1;</code>
     */
    boolean hasMeetingNumber();

    /**
     * <code>optional string meetingNumber = 1;</code>
     */
    String getMeetingNumber();

    /**
     * <code>optional string topic = 2;</code>
     */
    boolean hasTopic();

    /**
     * <code>optional string topic = 2;</code>
     */
    String getTopic();

    /**
     * <code>optional string deviceName = 3;</code>
     */
    boolean hasDeviceName();

    /**
     * <code>optional string deviceName = 3;</code>
     */
    String getDeviceName();

    /**
     * <code>optional string deviceId = 4;</code>
     */
    boolean hasDeviceId();

    /**
     * <code>optional string deviceId = 4;</code>
     */
    String getDeviceId();
  }

  public static final class TransferMeetingItem extends
      GeneratedMessageLite<TransferMeetingItem, TransferMeetingItem.Builder> implements
      TransferMeetingItemOrBuilder {
    private TransferMeetingItem() {
      meetingNumber_ = "";
      topic_ = "";
      deviceName_ = "";
      deviceId_ = "";
    }

    private int bitField0_;
    public static final int MEETINGNUMBER_FIELD_NUMBER = 1;
    private String meetingNumber_;

    /**
     * <code>optional string meetingNumber = 1;</code>
     */
    public boolean hasMeetingNumber() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional string meetingNumber = 1;</code>
     */
    public String getMeetingNumber() {
      return meetingNumber_;
    }

    /**
     * <code>optional string meetingNumber = 1;</code>
     */
    private void setMeetingNumber(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      meetingNumber_ = value;
    }

    public static final int TOPIC_FIELD_NUMBER = 2;
    private String topic_;

    /**
     * <code>optional string topic = 2;</code>
     */
    public boolean hasTopic() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <code>optional string topic = 2;</code>
     */
    public String getTopic() {
      return topic_;
    }

    /**
     * <code>optional string topic = 2;</code>
     */
    private void setTopic(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      topic_ = value;
    }

    public static final int DEVICENAME_FIELD_NUMBER = 3;
    private String deviceName_;

    /**
     * <code>optional string deviceName = 3;</code>
     */
    public boolean hasDeviceName() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * <code>optional string deviceName = 3;</code>
     */
    public String getDeviceName() {
      return deviceName_;
    }

    /**
     * <code>optional string deviceName = 3;</code>
     */
    private void setDeviceName(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      deviceName_ = value;
    }

    public static final int DEVICEID_FIELD_NUMBER = 4;
    private String deviceId_;

    /**
     * <code>optional string deviceId = 4;</code>
     */
    public boolean hasDeviceId() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * <code>optional string deviceId = 4;</code>
     */
    public String getDeviceId() {
      return deviceId_;
    }

    /**
     * <code>optional string deviceId = 4;</code>
     */
    private void setDeviceId(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      deviceId_ = value;
    }

    public static TransferMeetingItem parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TransferMeetingItem prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TransferMeetingItem, Builder> implements
        TransferMeetingItemOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.MeetingInfoProtos.TransferMeetingItem.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional string meetingNumber = 1;</code>
       */
      public boolean hasMeetingNumber() {
        return instance.hasMeetingNumber();
      }
      /**
       * <code>optional string meetingNumber = 1;</code>
       */
      public String getMeetingNumber() {
        return instance.getMeetingNumber();
      }
      /**
       * <code>optional string meetingNumber = 1;</code>
       */
      public Builder setMeetingNumber(
          String value) {
        copyOnWrite();
        instance.setMeetingNumber(value);
        return this;
      }

      /**
       * <code>optional string topic = 2;</code>
       */
      public boolean hasTopic() {
        return instance.hasTopic();
      }
      /**
       * <code>optional string topic = 2;</code>
       */
      public String getTopic() {
        return instance.getTopic();
      }
      /**
       * <code>optional string topic = 2;</code>
       */
      public Builder setTopic(
          String value) {
        copyOnWrite();
        instance.setTopic(value);
        return this;
      }

      /**
       * <code>optional string deviceName = 3;</code>
       */
      public boolean hasDeviceName() {
        return instance.hasDeviceName();
      }
      /**
       * <code>optional string deviceName = 3;</code>
       */
      public String getDeviceName() {
        return instance.getDeviceName();
      }
      /**
       * <code>optional string deviceName = 3;</code>
       */
      public Builder setDeviceName(
          String value) {
        copyOnWrite();
        instance.setDeviceName(value);
        return this;
      }

      /**
       * <code>optional string deviceId = 4;</code>
       */
      public boolean hasDeviceId() {
        return instance.hasDeviceId();
      }
      /**
       * <code>optional string deviceId = 4;</code>
       */
      public String getDeviceId() {
        return instance.getDeviceId();
      }
      /**
       * <code>optional string deviceId = 4;</code>
       */
      public Builder setDeviceId(
          String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TransferMeetingItem();
        }

        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "meetingNumber_",
              "topic_",
              "deviceName_",
              "deviceId_",
            };
            String info =
                "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<TransferMeetingItem> parser = PARSER;
          if (parser == null) {
            synchronized (TransferMeetingItem.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<TransferMeetingItem>(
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


    private static final TransferMeetingItem DEFAULT_INSTANCE;
    static {
      TransferMeetingItem defaultInstance = new TransferMeetingItem();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        TransferMeetingItem.class, defaultInstance);
    }

    public static TransferMeetingItem getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TransferMeetingItem> PARSER;

    public static Parser<TransferMeetingItem> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface arrTransferMeetingOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated .TransferMeetingItem transferMeetings = 1;</code>
     */
    List<TransferMeetingItem>
        getTransferMeetingsList();

    TransferMeetingItem getTransferMeetings(int index);

    int getTransferMeetingsCount();
  }
  public  static final class arrTransferMeeting extends
      us.google.protobuf.GeneratedMessageLite<
          arrTransferMeeting, arrTransferMeeting.Builder> implements
      arrTransferMeetingOrBuilder {
    private arrTransferMeeting() {
      transferMeetings_ = emptyProtobufList();
    }

    public static final int TRANSFERMEETINGS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<TransferMeetingItem> transferMeetings_;

    /**
     * <code>repeated .TransferMeetingItem transferMeetings = 1;</code>
     */
    public List<TransferMeetingItem> getTransferMeetingsList() {
      return transferMeetings_;
    }

    public int getTransferMeetingsCount() {
      return transferMeetings_.size();
    }

    public TransferMeetingItem getTransferMeetings(int index) {
      return transferMeetings_.get(index);
    }

    private void ensureTransferMeetingsIsMutable() {
      Internal.ProtobufList<TransferMeetingItem> tmp = transferMeetings_;
      if (!tmp.isModifiable()) {
        transferMeetings_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void addTransferMeetings(TransferMeetingItem value) {
      value.getClass();
  ensureTransferMeetingsIsMutable();
      transferMeetings_.add(value);
    }

    private void addAllTransferMeetings(
        Iterable<? extends TransferMeetingItem> values) {
      ensureTransferMeetingsIsMutable();
      AbstractMessageLite.addAll(
          values, transferMeetings_);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting, Builder> implements
        com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeetingOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public List<TransferMeetingItem> getTransferMeetingsList() {
        return Collections.unmodifiableList(
            instance.getTransferMeetingsList());
      }
      public int getTransferMeetingsCount() {
        return instance.getTransferMeetingsCount();
      }
      public TransferMeetingItem getTransferMeetings(int index) {
        return instance.getTransferMeetings(index);
      }
      public Builder addTransferMeetings(TransferMeetingItem value) {
        copyOnWrite();
        instance.addTransferMeetings(value);
        return this;
      }
      public Builder addAllTransferMeetings(
          Iterable<? extends TransferMeetingItem> values) {
        copyOnWrite();
        instance.addAllTransferMeetings(values);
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
          return new com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "transferMeetings_",
              TransferMeetingItem.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting> parser = PARSER;
          if (parser == null) {
            synchronized (com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting>(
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


    private static final com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting DEFAULT_INSTANCE;
    static {
      arrTransferMeeting defaultInstance = new arrTransferMeeting();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        arrTransferMeeting.class, defaultInstance);
    }

    public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrTransferMeeting getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<arrTransferMeeting> PARSER;

    public static us.google.protobuf.Parser<arrTransferMeeting> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }



  static {
  }
}
