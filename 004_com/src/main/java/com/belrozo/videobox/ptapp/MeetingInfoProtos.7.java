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
}
