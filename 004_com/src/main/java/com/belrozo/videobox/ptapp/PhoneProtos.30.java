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

  public interface ClientSettingsOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return Whether the bitOptions field is set.
     */
    boolean hasBitOptions();
    /**
     * @return The bitOptions.
     */
    long getBitOptions();

    /**
     * @return Whether the sipPhoneIntegration field is set.
     */
    boolean hasSipPhoneIntegration();
    /**
     * @return The sipPhoneIntegration.
     */
    PhoneProtos.SipPhoneIntegration getSipPhoneIntegration();
  }

  public  static final class ClientSettings extends
      GeneratedMessageLite<
          ClientSettings, ClientSettings.Builder> implements
      ClientSettingsOrBuilder {
    private ClientSettings() {
    }
    private int bitField0_;
    public static final int BITOPTIONS_FIELD_NUMBER = 1;
    private long bitOptions_;
    /**
     * @return Whether the bitOptions field is set.
     */
    @Override
    public final boolean hasBitOptions() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The bitOptions.
     */
    @Override
    public final long getBitOptions() {
      return bitOptions_;
    }
    /**
     * @param value The bitOptions to set.
     */
    private void setBitOptions(long value) {
      bitField0_ |= 0x00000001;
      bitOptions_ = value;
    }

    private void clearBitOptions() {
      bitField0_ = (bitField0_ & ~0x00000001);
      bitOptions_ = 0L;
    }

    public static final int SIPPHONEINTEGRATION_FIELD_NUMBER = 2;
    private PhoneProtos.SipPhoneIntegration sipPhoneIntegration_;
    /**
     * @return Whether the sipPhoneIntegration field is set.
     */
    @Override
    public final boolean hasSipPhoneIntegration() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The sipPhoneIntegration.
     */
    @Override
    public final PhoneProtos.SipPhoneIntegration getSipPhoneIntegration() {
      return sipPhoneIntegration_ == null ? PhoneProtos.SipPhoneIntegration.getDefaultInstance() : sipPhoneIntegration_;
    }
    /**
     * @param value The sipPhoneIntegration to set.
     */
    private void setSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
      value.getClass();
  sipPhoneIntegration_ = value;
      bitField0_ |= 0x00000002;
    }

    private void mergeSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
      value.getClass();
  if (sipPhoneIntegration_ != null &&
          sipPhoneIntegration_ != PhoneProtos.SipPhoneIntegration.getDefaultInstance()) {
        sipPhoneIntegration_ =
          PhoneProtos.SipPhoneIntegration.newBuilder(sipPhoneIntegration_).mergeFrom(value).buildPartial();
      } else {
        sipPhoneIntegration_ = value;
      }
      bitField0_ |= 0x00000002;
    }

    private void clearSipPhoneIntegration() {  sipPhoneIntegration_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static PhoneProtos.ClientSettings parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneProtos.ClientSettings parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneProtos.ClientSettings parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PhoneProtos.ClientSettings prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          PhoneProtos.ClientSettings, Builder> implements
        PhoneProtos.ClientSettingsOrBuilder {
      // Construct using PhoneProtos.ClientSettings.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the bitOptions field is set.
       */
      @Override
      public final boolean hasBitOptions() {
        return instance.hasBitOptions();
      }
      /**
       * @return The bitOptions.
       */
      @Override
      public final long getBitOptions() {
        return instance.getBitOptions();
      }
      /**
       * @param value The bitOptions to set.
       * @return This builder for chaining.
       */
      public final Builder setBitOptions(long value) {
        copyOnWrite();
        instance.setBitOptions(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearBitOptions() {
        copyOnWrite();
        instance.clearBitOptions();
        return this;
      }

      /**
       * @return Whether the sipPhoneIntegration field is set.
       */
      @Override
      public final boolean hasSipPhoneIntegration() {
        return instance.hasSipPhoneIntegration();
      }
      /**
       * @return The sipPhoneIntegration.
       */
      @Override
      public final PhoneProtos.SipPhoneIntegration getSipPhoneIntegration() {
        return instance.getSipPhoneIntegration();
      }

      public final Builder setSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
        copyOnWrite();
        instance.setSipPhoneIntegration(value);
        return this;
        }

      public final Builder setSipPhoneIntegration(
          PhoneProtos.SipPhoneIntegration.Builder builderForValue) {
        copyOnWrite();
        instance.setSipPhoneIntegration(builderForValue.build());
        return this;
      }

      public final Builder mergeSipPhoneIntegration(PhoneProtos.SipPhoneIntegration value) {
        copyOnWrite();
        instance.mergeSipPhoneIntegration(value);
        return this;
      }

      public final Builder clearSipPhoneIntegration() {  copyOnWrite();
        instance.clearSipPhoneIntegration();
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
          return new PhoneProtos.ClientSettings();
        }
        case NEW_BUILDER: {
          return new PhoneProtos.ClientSettings.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "bitOptions_",
              "sipPhoneIntegration_",
            };
            String info =
                "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1002\u0000" +
                "\u0002\u1009\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PhoneProtos.ClientSettings> parser = PARSER;
          if (parser == null) {
            synchronized (PhoneProtos.ClientSettings.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PhoneProtos.ClientSettings>(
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
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final PhoneProtos.ClientSettings DEFAULT_INSTANCE;
    static {
      ClientSettings defaultInstance = new ClientSettings();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ClientSettings.class, defaultInstance);
    }

    public static PhoneProtos.ClientSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ClientSettings> PARSER;

    public static Parser<ClientSettings> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
