package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import us.google.protobuf.Parser;

public final class MeetingInfoProtos {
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
}
