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
  public  static final class CmmMonitorRequestDataProto extends
      GeneratedMessageLite<
          CmmMonitorRequestDataProto, CmmMonitorRequestDataProto.Builder> implements
      CmmMonitorRequestDataProtoOrBuilder {
    private CmmMonitorRequestDataProto() {
      monitorId_ = "";
    }
    // presence bits: 0x1 = monitorId_, 0x2 = type_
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
      if (value == null) {
    throw new NullPointerException();
  }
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

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    @Override
    public final boolean hasType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public final int getType() {
      return type_;
    }
    private void setType(int value) {
      bitField0_ |= 0x00000002;
      type_ = value;
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      type_ = 0;
    }

    public static CmmMonitorRequestDataProto parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmMonitorRequestDataProto parseDelimitedFrom(
            InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmMonitorRequestDataProto parseFrom(CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmMonitorRequestDataProto parseFrom(
            CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
      return GeneratedMessageLite.parseFrom(
               DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(
    CmmMonitorRequestDataProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmMonitorRequestDataProto, Builder>
          implements
        CmmMonitorRequestDataProtoOrBuilder {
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
      public final boolean hasType() {
        return instance.hasType();
      }
      @Override
      public final int getType() {
        return instance.getType();
      }
      public final Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public final Builder clearType() {
        copyOnWrite();
        instance.clearType();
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
          return new CmmMonitorRequestDataProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "bitField0_",
            "monitorId_",
            "type_",
          };
          String info =
              "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000"
              + "\u0002\u1004\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmMonitorRequestDataProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmMonitorRequestDataProto.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<CmmMonitorRequestDataProto>(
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


    private static final CmmMonitorRequestDataProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmMonitorRequestDataProto();
      GeneratedMessageLite.registerDefaultInstance(
        CmmMonitorRequestDataProto.class, DEFAULT_INSTANCE);
    }

    public static CmmMonitorRequestDataProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmMonitorRequestDataProto> PARSER;

    public static Parser<CmmMonitorRequestDataProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmMonitorRequestDataProtoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasType();
    int getType();
  }
}
