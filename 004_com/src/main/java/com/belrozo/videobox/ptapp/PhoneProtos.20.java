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

  public static final class CmmSIPCallNomadicLocation extends
      GeneratedMessageLite<
          CmmSIPCallNomadicLocation, CmmSIPCallNomadicLocation.Builder> implements
      CmmSIPCallNomadicLocationOrBuilder {
    private CmmSIPCallNomadicLocation() {
      bssid_ = "";
      ip_ = "";
      gpsLatitude_ = "";
      gpsLongtitude_ = "";
      addr_ = "";
      emgencyNumber_ = "";
    }
    private int bitField0_;
    public static final int BSSID_FIELD_NUMBER = 1;
    private java.lang.String bssid_;
    /**
     * <code>optional string bssid = 1;</code>
     * @return Whether the bssid field is set.
     */
    public boolean hasBssid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bssid.
     */
    public java.lang.String getBssid() {
      return bssid_;
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bytes for bssid.
     */
    public ByteString
        getBssidBytes() {
      return ByteString.copyFromUtf8(bssid_);
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @param value The bssid to set.
     */
    private void setBssid(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      bssid_ = value;
    }
    /**
     * <code>optional string bssid = 1;</code>
     */
    private void clearBssid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      bssid_ = getDefaultInstance().getBssid();
    }
    /**
     * <code>optional string bssid = 1;</code>
     * @param value The bytes for bssid to set.
     */
    private void setBssidBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      bssid_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int IP_FIELD_NUMBER = 2;
    private java.lang.String ip_;
    /**
     * <code>optional string ip = 2;</code>
     * @return Whether the ip field is set.
     */
    public boolean hasIp() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string ip = 2;</code>
     * @return The ip.
     */
    public java.lang.String getIp() {
      return ip_;
    }
    /**
     * <code>optional string ip = 2;</code>
     * @return The bytes for ip.
     */
    public ByteString
        getIpBytes() {
      return ByteString.copyFromUtf8(ip_);
    }
    /**
     * <code>optional string ip = 2;</code>
     * @param value The ip to set.
     */
    private void setIp(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      ip_ = value;
    }
    /**
     * <code>optional string ip = 2;</code>
     */
    private void clearIp() {
      bitField0_ = (bitField0_ & ~0x00000002);
      ip_ = getDefaultInstance().getIp();
    }
    /**
     * <code>optional string ip = 2;</code>
     * @param value The bytes for ip to set.
     */
    private void setIpBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ip_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int GPS_LATITUDE_FIELD_NUMBER = 3;
    private java.lang.String gpsLatitude_;
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return Whether the gpsLatitude field is set.
     */
    public boolean hasGpsLatitude() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The gpsLatitude.
     */
    public java.lang.String getGpsLatitude() {
      return gpsLatitude_;
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The bytes for gpsLatitude.
     */
    public ByteString
        getGpsLatitudeBytes() {
      return ByteString.copyFromUtf8(gpsLatitude_);
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @param value The gpsLatitude to set.
     */
    private void setGpsLatitude(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      gpsLatitude_ = value;
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     */
    private void clearGpsLatitude() {
      bitField0_ = (bitField0_ & ~0x00000004);
      gpsLatitude_ = getDefaultInstance().getGpsLatitude();
    }
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @param value The bytes for gpsLatitude to set.
     */
    private void setGpsLatitudeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      gpsLatitude_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int GPS_LONGTITUDE_FIELD_NUMBER = 4;
    private java.lang.String gpsLongtitude_;
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return Whether the gpsLongtitude field is set.
     */
    public boolean hasGpsLongtitude() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The gpsLongtitude.
     */
    public java.lang.String getGpsLongtitude() {
      return gpsLongtitude_;
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The bytes for gpsLongtitude.
     */
    public ByteString
        getGpsLongtitudeBytes() {
      return ByteString.copyFromUtf8(gpsLongtitude_);
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @param value The gpsLongtitude to set.
     */
    private void setGpsLongtitude(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      gpsLongtitude_ = value;
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     */
    private void clearGpsLongtitude() {
      bitField0_ = (bitField0_ & ~0x00000008);
      gpsLongtitude_ = getDefaultInstance().getGpsLongtitude();
    }
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @param value The bytes for gpsLongtitude to set.
     */
    private void setGpsLongtitudeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      gpsLongtitude_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int ADDR_FIELD_NUMBER = 5;
    private java.lang.String addr_;
    /**
     * <code>optional string addr = 5;</code>
     * @return Whether the addr field is set.
     */
    public boolean hasAddr() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string addr = 5;</code>
     * @return The addr.
     */
    public java.lang.String getAddr() {
      return addr_;
    }
    /**
     * <code>optional string addr = 5;</code>
     * @return The bytes for addr.
     */
    public ByteString
        getAddrBytes() {
      return ByteString.copyFromUtf8(addr_);
    }
    /**
     * <code>optional string addr = 5;</code>
     * @param value The addr to set.
     */
    private void setAddr(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      addr_ = value;
    }
    /**
     * <code>optional string addr = 5;</code>
     */
    private void clearAddr() {
      bitField0_ = (bitField0_ & ~0x00000010);
      addr_ = getDefaultInstance().getAddr();
    }
    /**
     * <code>optional string addr = 5;</code>
     * @param value The bytes for addr to set.
     */
    private void setAddrBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      addr_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int ADDR_TYPE_FIELD_NUMBER = 6;
    private int addrType_;
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return Whether the addrType field is set.
     */
    public boolean hasAddrType() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return The addrType.
     */
    public int getAddrType() {
      return addrType_;
    }
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @param value The addrType to set.
     */
    private void setAddrType(int value) {
      bitField0_ |= 0x00000020;
      addrType_ = value;
    }
    /**
     * <code>optional int32 addr_type = 6;</code>
     */
    private void clearAddrType() {
      bitField0_ = (bitField0_ & ~0x00000020);
      addrType_ = 0;
    }

    public static final int EMGENCY_NUMBER_FIELD_NUMBER = 7;
    private java.lang.String emgencyNumber_;
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return Whether the emgencyNumber field is set.
     */
    public boolean hasEmgencyNumber() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The emgencyNumber.
     */
    public java.lang.String getEmgencyNumber() {
      return emgencyNumber_;
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The bytes for emgencyNumber.
     */
    public ByteString
        getEmgencyNumberBytes() {
      return ByteString.copyFromUtf8(emgencyNumber_);
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @param value The emgencyNumber to set.
     */
    private void setEmgencyNumber(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      emgencyNumber_ = value;
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     */
    private void clearEmgencyNumber() {
      bitField0_ = (bitField0_ & ~0x00000040);
      emgencyNumber_ = getDefaultInstance().getEmgencyNumber();
    }
    /**
     * <code>optional string emgency_number = 7;</code>
     * @param value The bytes for emgencyNumber to set.
     */
    private void setEmgencyNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      emgencyNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static CmmSIPCallNomadicLocation parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallNomadicLocation parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallNomadicLocation parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallNomadicLocation prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPCallNomadicLocation, Builder> implements
        CmmSIPCallNomadicLocationOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallNomadicLocation.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string bssid = 1;</code>
       * @return Whether the bssid field is set.
       */
      public boolean hasBssid() {
        return instance.hasBssid();
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @return The bssid.
       */
      public java.lang.String getBssid() {
        return instance.getBssid();
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @return The bytes for bssid.
       */
      public ByteString
          getBssidBytes() {
        return instance.getBssidBytes();
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @param value The bssid to set.
       * @return This builder for chaining.
       */
      public Builder setBssid(
          java.lang.String value) {
        copyOnWrite();
        instance.setBssid(value);
        return this;
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearBssid() {
        copyOnWrite();
        instance.clearBssid();
        return this;
      }
      /**
       * <code>optional string bssid = 1;</code>
       * @param value The bytes for bssid to set.
       * @return This builder for chaining.
       */
      public Builder setBssidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBssidBytes(value);
        return this;
      }

      /**
       * <code>optional string ip = 2;</code>
       * @return Whether the ip field is set.
       */
      public boolean hasIp() {
        return instance.hasIp();
      }
      /**
       * <code>optional string ip = 2;</code>
       * @return The ip.
       */
      public java.lang.String getIp() {
        return instance.getIp();
      }
      /**
       * <code>optional string ip = 2;</code>
       * @return The bytes for ip.
       */
      public ByteString
          getIpBytes() {
        return instance.getIpBytes();
      }
      /**
       * <code>optional string ip = 2;</code>
       * @param value The ip to set.
       * @return This builder for chaining.
       */
      public Builder setIp(
          java.lang.String value) {
        copyOnWrite();
        instance.setIp(value);
        return this;
      }
      /**
       * <code>optional string ip = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearIp() {
        copyOnWrite();
        instance.clearIp();
        return this;
      }
      /**
       * <code>optional string ip = 2;</code>
       * @param value The bytes for ip to set.
       * @return This builder for chaining.
       */
      public Builder setIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIpBytes(value);
        return this;
      }

      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return Whether the gpsLatitude field is set.
       */
      public boolean hasGpsLatitude() {
        return instance.hasGpsLatitude();
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return The gpsLatitude.
       */
      public java.lang.String getGpsLatitude() {
        return instance.getGpsLatitude();
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return The bytes for gpsLatitude.
       */
      public ByteString
          getGpsLatitudeBytes() {
        return instance.getGpsLatitudeBytes();
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @param value The gpsLatitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLatitude(
          java.lang.String value) {
        copyOnWrite();
        instance.setGpsLatitude(value);
        return this;
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearGpsLatitude() {
        copyOnWrite();
        instance.clearGpsLatitude();
        return this;
      }
      /**
       * <code>optional string gps_latitude = 3;</code>
       * @param value The bytes for gpsLatitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLatitudeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGpsLatitudeBytes(value);
        return this;
      }

      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return Whether the gpsLongtitude field is set.
       */
      public boolean hasGpsLongtitude() {
        return instance.hasGpsLongtitude();
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return The gpsLongtitude.
       */
      public java.lang.String getGpsLongtitude() {
        return instance.getGpsLongtitude();
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return The bytes for gpsLongtitude.
       */
      public ByteString
          getGpsLongtitudeBytes() {
        return instance.getGpsLongtitudeBytes();
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @param value The gpsLongtitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLongtitude(
          java.lang.String value) {
        copyOnWrite();
        instance.setGpsLongtitude(value);
        return this;
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearGpsLongtitude() {
        copyOnWrite();
        instance.clearGpsLongtitude();
        return this;
      }
      /**
       * <code>optional string gps_longtitude = 4;</code>
       * @param value The bytes for gpsLongtitude to set.
       * @return This builder for chaining.
       */
      public Builder setGpsLongtitudeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGpsLongtitudeBytes(value);
        return this;
      }

      /**
       * <code>optional string addr = 5;</code>
       * @return Whether the addr field is set.
       */
      public boolean hasAddr() {
        return instance.hasAddr();
      }
      /**
       * <code>optional string addr = 5;</code>
       * @return The addr.
       */
      public java.lang.String getAddr() {
        return instance.getAddr();
      }
      /**
       * <code>optional string addr = 5;</code>
       * @return The bytes for addr.
       */
      public ByteString
          getAddrBytes() {
        return instance.getAddrBytes();
      }
      /**
       * <code>optional string addr = 5;</code>
       * @param value The addr to set.
       * @return This builder for chaining.
       */
      public Builder setAddr(
          java.lang.String value) {
        copyOnWrite();
        instance.setAddr(value);
        return this;
      }
      /**
       * <code>optional string addr = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearAddr() {
        copyOnWrite();
        instance.clearAddr();
        return this;
      }
      /**
       * <code>optional string addr = 5;</code>
       * @param value The bytes for addr to set.
       * @return This builder for chaining.
       */
      public Builder setAddrBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAddrBytes(value);
        return this;
      }

      /**
       * <code>optional int32 addr_type = 6;</code>
       * @return Whether the addrType field is set.
       */
      public boolean hasAddrType() {
        return instance.hasAddrType();
      }
      /**
       * <code>optional int32 addr_type = 6;</code>
       * @return The addrType.
       */
      public int getAddrType() {
        return instance.getAddrType();
      }
      /**
       * <code>optional int32 addr_type = 6;</code>
       * @param value The addrType to set.
       * @return This builder for chaining.
       */
      public Builder setAddrType(int value) {
        copyOnWrite();
        instance.setAddrType(value);
        return this;
      }
      /**
       * <code>optional int32 addr_type = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearAddrType() {
        copyOnWrite();
        instance.clearAddrType();
        return this;
      }

      /**
       * <code>optional string emgency_number = 7;</code>
       * @return Whether the emgencyNumber field is set.
       */
      public boolean hasEmgencyNumber() {
        return instance.hasEmgencyNumber();
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @return The emgencyNumber.
       */
      public java.lang.String getEmgencyNumber() {
        return instance.getEmgencyNumber();
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @return The bytes for emgencyNumber.
       */
      public ByteString
          getEmgencyNumberBytes() {
        return instance.getEmgencyNumberBytes();
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @param value The emgencyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setEmgencyNumber(
          java.lang.String value) {
        copyOnWrite();
        instance.setEmgencyNumber(value);
        return this;
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearEmgencyNumber() {
        copyOnWrite();
        instance.clearEmgencyNumber();
        return this;
      }
      /**
       * <code>optional string emgency_number = 7;</code>
       * @param value The bytes for emgencyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setEmgencyNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setEmgencyNumberBytes(value);
        return this;
      }
    }
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPCallNomadicLocation();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "bssid_",
              "ip_",
              "gpsLatitude_",
              "gpsLongtitude_",
              "addr_",
              "addrType_",
              "emgencyNumber_",
            };
            java.lang.String info =
                "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
                "\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1004\u0005" +
                "\u0007\u1208\u0006";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPCallNomadicLocation> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallNomadicLocation.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CmmSIPCallNomadicLocation>(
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


    private static final CmmSIPCallNomadicLocation DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmSIPCallNomadicLocation();
      GeneratedMessageLite.registerDefaultInstance(
          CmmSIPCallNomadicLocation.class, DEFAULT_INSTANCE);
    }
    public static CmmSIPCallNomadicLocation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPCallNomadicLocation> PARSER;

    public static Parser<CmmSIPCallNomadicLocation> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmSIPCallNomadicLocationOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string bssid = 1;</code>
     * @return Whether the bssid field is set.
     */
    boolean hasBssid();
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bssid.
     */
    java.lang.String getBssid();
    /**
     * <code>optional string bssid = 1;</code>
     * @return The bytes for bssid.
     */
    ByteString
        getBssidBytes();

    /**
     * <code>optional string ip = 2;</code>
     * @return Whether the ip field is set.
     */
    boolean hasIp();
    /**
     * <code>optional string ip = 2;</code>
     * @return The ip.
     */
    java.lang.String getIp();
    /**
     * <code>optional string ip = 2;</code>
     * @return The bytes for ip.
     */
    ByteString
        getIpBytes();

    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return Whether the gpsLatitude field is set.
     */
    boolean hasGpsLatitude();
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The gpsLatitude.
     */
    java.lang.String getGpsLatitude();
    /**
     * <code>optional string gps_latitude = 3;</code>
     * @return The bytes for gpsLatitude.
     */
    ByteString
        getGpsLatitudeBytes();

    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return Whether the gpsLongtitude field is set.
     */
    boolean hasGpsLongtitude();
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The gpsLongtitude.
     */
    java.lang.String getGpsLongtitude();
    /**
     * <code>optional string gps_longtitude = 4;</code>
     * @return The bytes for gpsLongtitude.
     */
    ByteString
        getGpsLongtitudeBytes();

    /**
     * <code>optional string addr = 5;</code>
     * @return Whether the addr field is set.
     */
    boolean hasAddr();
    /**
     * <code>optional string addr = 5;</code>
     * @return The addr.
     */
    java.lang.String getAddr();
    /**
     * <code>optional string addr = 5;</code>
     * @return The bytes for addr.
     */
    ByteString
        getAddrBytes();

    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return Whether the addrType field is set.
     */
    boolean hasAddrType();
    /**
     * <code>optional int32 addr_type = 6;</code>
     * @return The addrType.
     */
    int getAddrType();

    /**
     * <code>optional string emgency_number = 7;</code>
     * @return Whether the emgencyNumber field is set.
     */
    boolean hasEmgencyNumber();
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The emgencyNumber.
     */
    java.lang.String getEmgencyNumber();
    /**
     * <code>optional string emgency_number = 7;</code>
     * @return The bytes for emgencyNumber.
     */
    ByteString
        getEmgencyNumberBytes();
  }

  public static final class SipCallerIDProto extends
      GeneratedMessageLite<
          SipCallerIDProto, SipCallerIDProto.Builder> implements
      SipCallerIDProtoOrBuilder {
    private SipCallerIDProto() {
      lineId_ = "";
      lockedSharedNumber_ = "";
      extension_ = "";
      displayNumber_ = "";
      callFromNumber_ = "";
    }
    private int bitField0_;
    public static final int LINE_ID_FIELD_NUMBER = 1;
    private java.lang.String lineId_;
    /**
     * <code>optional string line_id = 1;</code>
     * @return Whether the lineId field is set.
     */
    @java.lang.Override
    public boolean hasLineId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @return The lineId.
     */
    @java.lang.Override
    public java.lang.String getLineId() {
      return lineId_;
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @return The bytes for lineId.
     */
    @java.lang.Override
    public ByteString
        getLineIdBytes() {
      return ByteString.copyFromUtf8(lineId_);
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @param value The lineId to set.
     */
    private void setLineId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      lineId_ = value;
    }
    /**
     * <code>optional string line_id = 1;</code>
     */
    private void clearLineId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      lineId_ = getDefaultInstance().getLineId();
    }
    /**
     * <code>optional string line_id = 1;</code>
     * @param value The bytes for lineId to set.
     */
    private void setLineIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      lineId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int PBX_NUMBER_FIELD_NUMBER = 3;
    private PBXNumber pbxNumber_;
    /**
     * <code>optional .com.belrozo.videobox.ptapp.PBXNumber pbx_number = 3;</code>
     */
    @java.lang.Override
    public boolean hasPbxNumber() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    public static final int LOCKED_SHARED_NUMBER_FIELD_NUMBER = 4;
    private java.lang.String lockedSharedNumber_;
    public static final int EXTENSION_FIELD_NUMBER = 5;
    private java.lang.String extension_;
    public static final int DISPLAY_NUMBER_FIELD_NUMBER = 6;
    private java.lang.String displayNumber_;
    public static final int CALL_FROM_NUMBER_FIELD_NUMBER = 7;
    private java.lang.String callFromNumber_;
    public static final int IS_TYPE_BLOCK_FIELD_NUMBER = 8;
    private boolean isTypeBlock_;
    public static final int IS_TYPE_PRIMARY_DID_FIELD_NUMBER = 9;
    private boolean isTypePrimaryDid_;
    public static final int IS_TYPE_PRIMARY_EXTENSION_FIELD_NUMBER = 10;
    private boolean isTypePrimaryExtension_;
    public static final int IS_TYPE_PRIMARY_FIELD_NUMBER = 11;
    private boolean isTypePrimary_;
    public static final int IS_TYPE_SHARED_FIELD_NUMBER = 12;
    private boolean isTypeShared_;
    public static final int IS_MODE_LOCKED_FIELD_NUMBER = 13;
    private boolean isModeLocked_;
    public static final int IS_MODE_DEFAULT_FIELD_NUMBER = 14;
    private boolean isModeDefault_;
    public static final int TYPE_FIELD_NUMBER = 15;
    private int type_;

    private static final SipCallerIDProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SipCallerIDProto();
      GeneratedMessageLite.registerDefaultInstance(
          SipCallerIDProto.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<SipCallerIDProto> PARSER;
  }
}
