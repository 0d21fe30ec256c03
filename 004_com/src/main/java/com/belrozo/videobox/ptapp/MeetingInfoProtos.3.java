package com.belrozo.videobox.ptapp;

public final class MeetingInfoProtos {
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

}
