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
  public interface CmmSIPCallMonitorInfoProtoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasMonitorType();
    int getMonitorType();

    boolean hasPermission();
    int getPermission();

    boolean hasCustomerName();
    String getCustomerName();
    ByteString
        getCustomerNameBytes();

    boolean hasCustomerNumber();
    String getCustomerNumber();
    ByteString
        getCustomerNumberBytes();
  }
  public  static final class CmmSIPCallMonitorInfoProto extends
      GeneratedMessageLite<
          CmmSIPCallMonitorInfoProto, CmmSIPCallMonitorInfoProto.Builder> implements
      CmmSIPCallMonitorInfoProtoOrBuilder {
    private CmmSIPCallMonitorInfoProto() {
      monitorId_ = "";
      customerName_ = "";
      customerNumber_ = "";
    }
    private int bitField0_;
    public static final int MONITOR_ID_FIELD_NUMBER = 1;
    private String monitorId_;
    @Override
    public final boolean hasMonitorId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public final String getMonitorId() {
      return monitorId_;
    }
    @Override
    public final ByteString
        getMonitorIdBytes() {
      return ByteString.copyFromUtf8(monitorId_);
    }
    private void setMonitorId(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      monitorId_ = value;
    }
    private void clearMonitorId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      monitorId_ = getDefaultInstance().getMonitorId();
    }
    private void setMonitorIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      monitorId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int MONITOR_TYPE_FIELD_NUMBER = 2;
    private int monitorType_;
    @Override
    public final boolean hasMonitorType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public final int getMonitorType() {
      return monitorType_;
    }
    private void setMonitorType(int value) {
      bitField0_ |= 0x00000002;
      monitorType_ = value;
    }
    private void clearMonitorType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      monitorType_ = 0;
    }

    public static final int PERMISSION_FIELD_NUMBER = 3;
    private int permission_;
    @Override
    public final boolean hasPermission() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public final int getPermission() {
      return permission_;
    }
    private void setPermission(int value) {
      bitField0_ |= 0x00000004;
      permission_ = value;
    }
    private void clearPermission() {
      bitField0_ = (bitField0_ & ~0x00000004);
      permission_ = 0;
    }

    public static final int CUSTOMER_NAME_FIELD_NUMBER = 4;
    private String customerName_;
    @Override
    public final boolean hasCustomerName() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public final String getCustomerName() {
      return customerName_;
    }
    @Override
    public final ByteString
        getCustomerNameBytes() {
      return ByteString.copyFromUtf8(customerName_);
    }
    private void setCustomerName(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      customerName_ = value;
    }
    private void clearCustomerName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      customerName_ = getDefaultInstance().getCustomerName();
    }
    private void setCustomerNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerName_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int CUSTOMER_NUMBER_FIELD_NUMBER = 5;
    private String customerNumber_;
    @Override
    public final boolean hasCustomerNumber() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public final String getCustomerNumber() {
      return customerNumber_;
    }
    @Override
    public final ByteString
        getCustomerNumberBytes() {
      return ByteString.copyFromUtf8(customerNumber_);
    }
    private void setCustomerNumber(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000010;
      customerNumber_ = value;
    }
    private void clearCustomerNumber() {
      bitField0_ = (bitField0_ & ~0x00000010);
      customerNumber_ = getDefaultInstance().getCustomerNumber();
    }
    private void setCustomerNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallMonitorInfoProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallMonitorInfoProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallMonitorInfoProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPCallMonitorInfoProto, Builder> implements
        CmmSIPCallMonitorInfoProtoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public final boolean hasMonitorId() {
        return instance.hasMonitorId();
      }
      @Override
      public final String getMonitorId() {
        return instance.getMonitorId();
      }
      @Override
      public final ByteString
          getMonitorIdBytes() {
        return instance.getMonitorIdBytes();
      }
      public final Builder setMonitorId(
          String value) {
        copyOnWrite();
        instance.setMonitorId(value);
        return this;
      }
      public final Builder clearMonitorId() {
        copyOnWrite();
        instance.clearMonitorId();
        return this;
      }
      public final Builder setMonitorIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMonitorIdBytes(value);
        return this;
      }

      @Override
      public final boolean hasMonitorType() {
        return instance.hasMonitorType();
      }
      @Override
      public final int getMonitorType() {
        return instance.getMonitorType();
      }
      public final Builder setMonitorType(int value) {
        copyOnWrite();
        instance.setMonitorType(value);
        return this;
      }
      public final Builder clearMonitorType() {
        copyOnWrite();
        instance.clearMonitorType();
        return this;
      }

      @Override
      public final boolean hasPermission() {
        return instance.hasPermission();
      }
      @Override
      public final int getPermission() {
        return instance.getPermission();
      }
      public final Builder setPermission(int value) {
        copyOnWrite();
        instance.setPermission(value);
        return this;
      }
      public final Builder clearPermission() {
        copyOnWrite();
        instance.clearPermission();
        return this;
      }

      @Override
      public final boolean hasCustomerName() {
        return instance.hasCustomerName();
      }
      @Override
      public final String getCustomerName() {
        return instance.getCustomerName();
      }
      @Override
      public final ByteString
          getCustomerNameBytes() {
        return instance.getCustomerNameBytes();
      }
      public final Builder setCustomerName(
          String value) {
        copyOnWrite();
        instance.setCustomerName(value);
        return this;
      }
      public final Builder clearCustomerName() {
        copyOnWrite();
        instance.clearCustomerName();
        return this;
      }
      public final Builder setCustomerNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCustomerNameBytes(value);
        return this;
      }

      @Override
      public final boolean hasCustomerNumber() {
        return instance.hasCustomerNumber();
      }
      @Override
      public final String getCustomerNumber() {
        return instance.getCustomerNumber();
      }
      @Override
      public final ByteString
          getCustomerNumberBytes() {
        return instance.getCustomerNumberBytes();
      }
      public final Builder setCustomerNumber(
          String value) {
        copyOnWrite();
        instance.setCustomerNumber(value);
        return this;
      }
      public final Builder clearCustomerNumber() {
        copyOnWrite();
        instance.clearCustomerNumber();
        return this;
      }
      public final Builder setCustomerNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCustomerNumberBytes(value);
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
          return new CmmSIPCallMonitorInfoProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "monitorId_",
              "monitorType_",
              "permission_",
              "customerName_",
              "customerNumber_",
            };
            // Encoded field layout of the message schema
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
                "\u1004\u0001\u0003\u1004\u0002\u0004\u1208\u0003\u0005\u1208\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPCallMonitorInfoProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallMonitorInfoProto.class) {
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


    private static final CmmSIPCallMonitorInfoProto DEFAULT_INSTANCE;
    static {
      CmmSIPCallMonitorInfoProto defaultInstance = new CmmSIPCallMonitorInfoProto();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPCallMonitorInfoProto.class, defaultInstance);
    }

    public static CmmSIPCallMonitorInfoProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPCallMonitorInfoProto> PARSER;

    public static Parser<CmmSIPCallMonitorInfoProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
