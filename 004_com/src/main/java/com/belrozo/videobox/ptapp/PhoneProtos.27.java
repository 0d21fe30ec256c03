package com.belrozo.videobox.ptapp;
import java.util.Collections;
import java.util.List;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Parser;

public final class PhoneProtos {
  public  static final class CloudPBX extends
      GeneratedMessageLite<
          CloudPBX, CloudPBX.Builder> implements
      CloudPBXOrBuilder {
    private static final CloudPBX DEFAULT_INSTANCE;

    private static volatile Parser<CloudPBX> PARSER;

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            CloudPBX, Builder> implements
        CloudPBXOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * @return Whether the registerServer field is set.
       */
      @Override
      public final boolean hasRegisterServer() {
        return instance.hasRegisterServer();
      }
      /**
       * @return The registerServer.
       */
      @Override
      public final String getRegisterServer() {
        return instance.getRegisterServer();
      }
      /**
       * @return The bytes for registerServer.
       */
      @Override
      public final ByteString
          getRegisterServerBytes() {
        return instance.getRegisterServerBytes();
      }
      /**
       * @param value The registerServer to set.
       * @return This builder for chaining.
       */
      public final Builder setRegisterServer(
          String value) {
        copyOnWrite();
        instance.setRegisterServer(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearRegisterServer() {
        copyOnWrite();
        instance.clearRegisterServer();
        return this;
      }
      /**
       * @param value The bytes for registerServer to set.
       * @return This builder for chaining.
       */
      public final Builder setRegisterServerBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRegisterServerBytes(value);
        return this;
      }

      /**
       * @return Whether the proxyServer field is set.
       */
      @Override
      public final boolean hasProxyServer() {
        return instance.hasProxyServer();
      }
      /**
       * @return The proxyServer.
       */
      @Override
      public final String getProxyServer() {
        return instance.getProxyServer();
      }
      /**
       * @return The bytes for proxyServer.
       */
      @Override
      public final ByteString
          getProxyServerBytes() {
        return instance.getProxyServerBytes();
      }
      /**
       * @param value The proxyServer to set.
       * @return This builder for chaining.
       */
      public final Builder setProxyServer(
          String value) {
        copyOnWrite();
        instance.setProxyServer(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearProxyServer() {
        copyOnWrite();
        instance.clearProxyServer();
        return this;
      }
      /**
       * @param value The bytes for proxyServer to set.
       * @return This builder for chaining.
       */
      public final Builder setProxyServerBytes(
          ByteString value) {
        copyOnWrite();
        instance.setProxyServerBytes(value);
        return this;
      }

      /**
       * @return Whether the protocol field is set.
       */
      @Override
      public final boolean hasProtocol() {
        return instance.hasProtocol();
      }
      /**
       * @return The protocol.
       */
      @Override
      public final int getProtocol() {
        return instance.getProtocol();
      }
      /**
       * @param value The protocol to set.
       * @return This builder for chaining.
       */
      public final Builder setProtocol(int value) {
        copyOnWrite();
        instance.setProtocol(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearProtocol() {
        copyOnWrite();
        instance.clearProtocol();
        return this;
      }

      /**
       * @return Whether the registrationExpiry field is set.
       */
      @Override
      public final boolean hasRegistrationExpiry() {
        return instance.hasRegistrationExpiry();
      }
      /**
       * @return The registrationExpiry.
       */
      @Override
      public final int getRegistrationExpiry() {
        return instance.getRegistrationExpiry();
      }
      /**
       * @param value The registrationExpiry to set.
       * @return This builder for chaining.
       */
      public final Builder setRegistrationExpiry(int value) {
        copyOnWrite();
        instance.setRegistrationExpiry(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearRegistrationExpiry() {
        copyOnWrite();
        instance.clearRegistrationExpiry();
        return this;
      }

      /**
       * @return Whether the sipZone field is set.
       */
      @Override
      public final boolean hasSipZone() {
        return instance.hasSipZone();
      }
      /**
       * @return The sipZone.
       */
      @Override
      public final String getSipZone() {
        return instance.getSipZone();
      }
      /**
       * @return The bytes for sipZone.
       */
      @Override
      public final ByteString
          getSipZoneBytes() {
        return instance.getSipZoneBytes();
      }
      /**
       * @param value The sipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setSipZone(
          String value) {
        copyOnWrite();
        instance.setSipZone(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearSipZone() {
        copyOnWrite();
        instance.clearSipZone();
        return this;
      }
      /**
       * @param value The bytes for sipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setSipZoneBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSipZoneBytes(value);
        return this;
      }

      /**
       * @return Whether the backupSipZone field is set.
       */
      @Override
      public final boolean hasBackupSipZone() {
        return instance.hasBackupSipZone();
      }
      /**
       * @return The backupSipZone.
       */
      @Override
      public final String getBackupSipZone() {
        return instance.getBackupSipZone();
      }
      /**
       * @return The bytes for backupSipZone.
       */
      @Override
      public final ByteString
          getBackupSipZoneBytes() {
        return instance.getBackupSipZoneBytes();
      }
      /**
       * @param value The backupSipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setBackupSipZone(
          String value) {
        copyOnWrite();
        instance.setBackupSipZone(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearBackupSipZone() {
        copyOnWrite();
        instance.clearBackupSipZone();
        return this;
      }
      /**
       * @param value The bytes for backupSipZone to set.
       * @return This builder for chaining.
       */
      public final Builder setBackupSipZoneBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBackupSipZoneBytes(value);
        return this;
      }

      /**
       * @return Whether the cloudType field is set.
       */
      @Override
      public final boolean hasCloudType() {
        return instance.hasCloudType();
      }
      /**
       * @return The cloudType.
       */
      @Override
      public final int getCloudType() {
        return instance.getCloudType();
      }
      /**
       * @param value The cloudType to set.
       * @return This builder for chaining.
       */
      public final Builder setCloudType(int value) {
        copyOnWrite();
        instance.setCloudType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearCloudType() {
        copyOnWrite();
        instance.clearCloudType();
        return this;
      }

      @Override
      public final List<SipCallSLAUserInfo> getSharedUsersList() {
        return Collections.unmodifiableList(
            instance.getSharedUsersList());
      }
      @Override
      public final int getSharedUsersCount() {
        return instance.getSharedUsersCount();
      }
      @Override
      public final SipCallSLAUserInfo getSharedUsers(int index) {
        return instance.getSharedUsers(index);
      }
      public final Builder setSharedUsers(
          int index, SipCallSLAUserInfo value) {
        copyOnWrite();
        instance.setSharedUsers(index, value);
        return this;
      }
      public final Builder setSharedUsers(
          int index, SipCallSLAUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSharedUsers(index,
            builderForValue.build());
        return this;
      }
      public final Builder addSharedUsers(SipCallSLAUserInfo value) {
        copyOnWrite();
        instance.addSharedUsers(value);
        return this;
      }
      public final Builder addSharedUsers(
          int index, SipCallSLAUserInfo value) {
        copyOnWrite();
        instance.addSharedUsers(index, value);
        return this;
      }
      public final Builder addSharedUsers(
          SipCallSLAUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSharedUsers(builderForValue.build());
        return this;
      }
      public final Builder addSharedUsers(
          int index, SipCallSLAUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSharedUsers(index,
            builderForValue.build());
        return this;
      }
      public final Builder addAllSharedUsers(
          Iterable<? extends SipCallSLAUserInfo> values) {
        copyOnWrite();
        instance.addAllSharedUsers(values);
        return this;
      }
      public final Builder clearSharedUsers() {
        copyOnWrite();
        instance.clearSharedUsers();
        return this;
      }
      public final Builder removeSharedUsers(int index) {
        copyOnWrite();
        instance.removeSharedUsers(index);
        return this;
      }

      @Override
      public final List<SipCallSLALineInfo> getSipLinesList() {
        return Collections.unmodifiableList(
            instance.getSipLinesList());
      }
      @Override
      public final int getSipLinesCount() {
        return instance.getSipLinesCount();
      }
      @Override
      public final SipCallSLALineInfo getSipLines(int index) {
        return instance.getSipLines(index);
      }
      public final Builder setSipLines(
          int index, SipCallSLALineInfo value) {
        copyOnWrite();
        instance.setSipLines(index, value);
        return this;
      }
      public final Builder setSipLines(
          int index, SipCallSLALineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSipLines(index,
            builderForValue.build());
        return this;
      }
      public final Builder addSipLines(SipCallSLALineInfo value) {
        copyOnWrite();
        instance.addSipLines(value);
        return this;
      }
      public final Builder addSipLines(
          int index, SipCallSLALineInfo value) {
        copyOnWrite();
        instance.addSipLines(index, value);
        return this;
      }
      public final Builder addSipLines(
          SipCallSLALineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSipLines(builderForValue.build());
        return this;
      }
      public final Builder addSipLines(
          int index, SipCallSLALineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSipLines(index,
            builderForValue.build());
        return this;
      }
      public final Builder addAllSipLines(
          Iterable<? extends SipCallSLALineInfo> values) {
        copyOnWrite();
        instance.addAllSipLines(values);
        return this;
      }
      public final Builder clearSipLines() {
        copyOnWrite();
        instance.clearSipLines();
        return this;
      }
      public final Builder removeSipLines(int index) {
        copyOnWrite();
        instance.removeSipLines(index);
        return this;
      }

      /**
       * @return Whether the primaryLineid field is set.
       */
      @Override
      public final boolean hasPrimaryLineid() {
        return instance.hasPrimaryLineid();
      }
      /**
       * @return The primaryLineid.
       */
      @Override
      public final String getPrimaryLineid() {
        return instance.getPrimaryLineid();
      }
      /**
       * @return The bytes for primaryLineid.
       */
      @Override
      public final ByteString
          getPrimaryLineidBytes() {
        return instance.getPrimaryLineidBytes();
      }
      /**
       * @param value The primaryLineid to set.
       * @return This builder for chaining.
       */
      public final Builder setPrimaryLineid(
          String value) {
        copyOnWrite();
        instance.setPrimaryLineid(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final Builder clearPrimaryLineid() {
        copyOnWrite();
        instance.clearPrimaryLineid();
        return this;
      }
      /**
       * @param value The bytes for primaryLineid to set.
       * @return This builder for chaining.
       */
      public final Builder setPrimaryLineidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPrimaryLineidBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CloudPBX();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names and encoded schema used by the lite runtime.
            Object[] objects = new Object[] {
              "bitField0_",
              "rcSettingsLink_",
              "directNumber_",
              "directNumberFormatted_",
              "mainCompanyNumber_",
              "mainCompanyNumberFormatted_",
              "extension_",
              "countryCode_",
              "countryName_",
              "voiceMailLink_",
              "areaCode_",
              "callerID_",
              PBXNumber.class,
              "featureOption_",
              "cloudType_",
              "sharedUsers_",
              SipCallSLAUserInfo.class,
              "sipLines_",
              SipCallSLALineInfo.class,
              "primaryLineid_",
              "personalAddrLink_",
              "extensionId_",
              "status_",
              "userName_",
              "domain_",
              "password_",
              "authoriztionName_",
              "registerServer_",
              "proxyServer_",
              "protocol_",
              "registrationExpiry_",
              "sipZone_",
              "backupSipZone_",
              "billingPlans_",
            };
            String info =
                "\u0000\u001e\u0000\u0001\u0001\u001f\u001e\u0000\u0006\u0000\u0001\u1208\u0000" +
                "\u0002\u021a\u0003\u021a\u0004\u1208\u0001\u0005\u1208\u0002\u0006\u1208\u0003\u0007" +
                "\u1208\u0004\b\u1208\u0005\t\u1208\u0006\n\u1208\u0007\u000b\u001b\r\u1002" +
                "\u000b\u000e\u1004\u0016\u000f\u001b\u0010\u001b\u0011\u1208\u0017\u0012\u1208" +
                "\b\u0013\u1208\t\u0014\u1004\n\u0015\u1208\f\u0016\u1208\r\u0017\u1208\u000e" +
                "\u0018\u1208\u000f\u0019\u1208\u0010\u001a\u1208\u0011\u001b\u1004\u0012\u001c" +
                "\u1004\u0013\u001d\u1208\u0014\u001e\u1208\u0015\u001f\u021a";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CloudPBX> parser = PARSER;
          if (parser == null) {
            synchronized (CloudPBX.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                      new DefaultInstanceBasedParser<CloudPBX>(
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

    public static CloudPBX getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<CloudPBX> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public  static  final class SipPhoneIntegration extends
      GeneratedMessageLite<
          SipPhoneIntegration, SipPhoneIntegration.Builder> implements
      SipPhoneIntegrationOrBuilder {
    private SipPhoneIntegration() {
      userName_ = "";
      domain_ = "";
      password_ = "";
      authoriztionName_ = "";
      registerServer_ = "";
      proxyServer_ = "";
      errorString_ = "";
      voiceMail_ = "";
      registerServer2_ = "";
      proxyServer2_ = "";
      registerServer3_ = "";
      proxyServer3_ = "";
      dtmfMethod_ = "";
      activeRegisterServer_ = "";
      activeProxyServer_ = "";
    }
    private int bitField0_;
    public static final int USERNAME_FIELD_NUMBER = 1;
    private String userName_;
    /**
     * @return Whether the userName field is set.
     */
    @Override
    public final boolean hasUserName() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The userName.
     */
    @Override
    public final String getUserName() {
      return userName_;
    }
    /**
     * @return The bytes for userName.
     */
    @Override
    public final ByteString
        getUserNameBytes() {
      return ByteString.copyFromUtf8(userName_);
    }
    /**
     * @param value The userName to set.
     */
    private void setUserName(
        String value) {
      value.getClass();
bitField0_ |= 0x00000001;
      userName_ = value;
    }
    private void clearUserName() {
      bitField0_ = (bitField0_ & ~0x00000001);
      userName_ = getDefaultInstance().getUserName();
    }
    /**
     * @param value The bytes for userName to set.
     */
    private void setUserNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      userName_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int DOMAIN_FIELD_NUMBER = 2;
    private String domain_;
    /**
     * @return Whether the domain field is set.
     */
    @Override
    public final boolean hasDomain() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The domain.
     */
    @Override
    public final String getDomain() {
      return domain_;
    }
    /**
     * @return The bytes for domain.
     */
    @Override
    public final ByteString
        getDomainBytes() {
      return ByteString.copyFromUtf8(domain_);
    }
    /**
     * @param value The domain to set.
     */
    private void setDomain(
        String value) {
      value.getClass();
bitField0_ |= 0x00000002;
      domain_ = value;
    }
    private void clearDomain() {
      bitField0_ = (bitField0_ & ~0x00000002);
      domain_ = getDefaultInstance().getDomain();
    }
    /**
     * @param value The bytes for domain to set.
     */
    private void setDomainBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      domain_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int PASSWORD_FIELD_NUMBER = 3;
    private String password_;
    /**
     * @return Whether the password field is set.
     */
    @Override
    public final boolean hasPassword() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The password.
     */
    @Override
    public final String getPassword() {
      return password_;
    }
    /**
     * @return The bytes for password.
     */
    @Override
    public final ByteString
        getPasswordBytes() {
      return ByteString.copyFromUtf8(password_);
    }
    /**
     * @param value The password to set.
     */
    private void setPassword(
        String value) {
      value.getClass();
bitField0_ |= 0x00000004;
      password_ = value;
    }
    private void clearPassword() {
      bitField0_ = (bitField0_ & ~0x00000004);
      password_ = getDefaultInstance().getPassword();
    }
    /**
     * @param value The bytes for password to set.
     */
    private void setPasswordBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      password_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int AUTHORIZTIONNAME_FIELD_NUMBER = 4;
    private String authoriztionName_;
    /**
     * @return Whether the authoriztionName field is set.
     */
    @Override
    public final boolean hasAuthoriztionName() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * @return The authoriztionName.
     */
    @Override
    public final String getAuthoriztionName() {
      return authoriztionName_;
    }
    /**
     * @return The bytes for authoriztionName.
     */
    @Override
    public final ByteString
        getAuthoriztionNameBytes() {
      return ByteString.copyFromUtf8(authoriztionName_);
    }
    /**
     * @param value The authoriztionName to set.
     */
    private void setAuthoriztionName(
        String value) {
      value.getClass();
bitField0_ |= 0x00000008;
      authoriztionName_ = value;
    }
    private void clearAuthoriztionName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      authoriztionName_ = getDefaultInstance().getAuthoriztionName();
    }
    /**
     * @param value The bytes for authoriztionName to set.
     */
    private void setAuthoriztionNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      authoriztionName_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int REGISTERSERVER_FIELD_NUMBER = 5;
    private String registerServer_;
    /**
     * @return Whether the registerServer field is set.
     */
    @Override
    public final boolean hasRegisterServer() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * @return The registerServer.
     */
    @Override
    public final String getRegisterServer() {
      return registerServer_;
    }
    /**
     * @return The bytes for registerServer.
     */
    @Override
    public final ByteString
        getRegisterServerBytes() {
      return ByteString.copyFromUtf8(registerServer_);
    }
    /**
     * @param value The registerServer to set.
     */
    private void setRegisterServer(
        String value) {
      value.getClass();
bitField0_ |= 0x00000010;
      registerServer_ = value;
    }
    private void clearRegisterServer() {
      bitField0_ = (bitField0_ & ~0x00000010);
      registerServer_ = getDefaultInstance().getRegisterServer();
    }
    /**
     * @param value The bytes for registerServer to set.
     */
    private void setRegisterServerBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      registerServer_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int PROXYSERVER_FIELD_NUMBER = 6;
    private String proxyServer_;
    /**
     * @return Whether the proxyServer field is set.
     */
    @Override
    public final boolean hasProxyServer() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * @return The proxyServer.
     */
    @Override
    public final String getProxyServer() {
      return proxyServer_;
    }
    /**
     * @return The bytes for proxyServer.
     */
    @Override
    public final ByteString
        getProxyServerBytes() {
      return ByteString.copyFromUtf8(proxyServer_);
    }
    /**
     * @param value The proxyServer to set.
     */
    private void setProxyServer(
        String value) {
      value.getClass();
bitField0_ |= 0x00000020;
      proxyServer_ = value;
    }
    private void clearProxyServer() {
      bitField0_ = (bitField0_ & ~0x00000020);
      proxyServer_ = getDefaultInstance().getProxyServer();
    }
    /**
     * @param value The bytes for proxyServer to set.
     */
    private void setProxyServerBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      proxyServer_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int PROTOCOL_FIELD_NUMBER = 10;
    private int protocol_;
    /**
     * @return Whether the protocol field is set.
     */
    @Override
    public final boolean hasProtocol() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * @return The protocol.
     */
    @Override
    public final int getProtocol() {
      return protocol_;
    }
    /**
     * @param value The protocol to set.
     */
    private void setProtocol(int value) {
      bitField0_ |= 0x00000040;
      protocol_ = value;
    }
    private void clearProtocol() {
      bitField0_ = (bitField0_ & ~0x00000040);
      protocol_ = 0;
    }

    public static final int REGISTRATIONEXPIRY_FIELD_NUMBER = 11;
    private int registrationExpiry_;
    /**
     * @return Whether the registrationExpiry field is set.
     */
    @Override
    public final boolean hasRegistrationExpiry() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * @return The registrationExpiry.
     */
    @Override
    public final int getRegistrationExpiry() {
      return registrationExpiry_;
    }
    /**
     * @param value The registrationExpiry to set.
     */
    private void setRegistrationExpiry(int value) {
      bitField0_ |= 0x00000080;
      registrationExpiry_ = value;
    }
    private void clearRegistrationExpiry() {
      bitField0_ = (bitField0_ & ~0x00000080);
      registrationExpiry_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 7;
    private int status_;
    /**
     * @return Whether the status field is set.
     */
    @Override
    public final boolean hasStatus() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * @return The status.
     */
    @Override
    public final int getStatus() {
      return status_;
    }
    /**
     * @param value The status to set.
     */
    private void setStatus(int value) {
      bitField0_ |= 0x00000100;
      status_ = value;
    }

    public static final int ERRORCODE_FIELD_NUMBER = 8;
    private int errorCode_;
    public static final int ERRORSTRING_FIELD_NUMBER = 9;
    private String errorString_;
    public static final int VOICEMAIL_FIELD_NUMBER = 12;
    private String voiceMail_;
    public static final int DTMFPAYLOADTYPE_FIELD_NUMBER = 13;
    private int dtmfPayloadType_;
    public static final int REGISTERSERVER2_FIELD_NUMBER = 18;
    private String registerServer2_;
    public static final int PROXYSERVER2_FIELD_NUMBER = 19;
    private String proxyServer2_;
    public static final int PROTOCOL2_FIELD_NUMBER = 20;
    private int protocol2_;
    public static final int REGISTERSERVER3_FIELD_NUMBER = 21;
    private String registerServer3_;
    public static final int PROXYSERVER3_FIELD_NUMBER = 22;
    private String proxyServer3_;
    public static final int PROTOCOL3_FIELD_NUMBER = 23;
    private int protocol3_;
    public static final int DSCP_FIELD_NUMBER = 24;
    private boolean dscp_;
    public static final int DTMFMETHOD_FIELD_NUMBER = 25;
    private String dtmfMethod_;
    public static final int ACTIVEREGISTERSERVER_FIELD_NUMBER = 15;
    private String activeRegisterServer_;
    public static final int ACTIVEPROXYSERVER_FIELD_NUMBER = 16;
    private String activeProxyServer_;
    public static final int ACTIVEPROTOCOL_FIELD_NUMBER = 17;
    private int activeProtocol_;

    private static final SipPhoneIntegration DEFAULT_INSTANCE;
    private static volatile Parser<SipPhoneIntegration> PARSER;

    static {
      SipPhoneIntegration defaultInstance = new SipPhoneIntegration();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        SipPhoneIntegration.class, defaultInstance);
    }
  }
}
