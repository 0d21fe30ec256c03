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

  public interface CountryCodeOrBuilder extends MessageLiteOrBuilder {

    boolean hasId();

    String getId();

    ByteString getIdBytes();

    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasCode();

    String getCode();

    ByteString getCodeBytes();

    boolean hasNumber();

    String getNumber();

    ByteString getNumberBytes();

    boolean hasDisplaynumber();

    String getDisplaynumber();

    ByteString getDisplaynumberBytes();

    boolean hasCalltype();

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

}
