package com.belrozo.videobox.ptapp;

public final class PhoneProtos {

  public interface CmmSIPCallWarmTransferInfoProtoOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    boolean hasRelatedCallid();

    java.lang.String getRelatedCallid();

    us.google.protobuf.ByteString
        getRelatedCallidBytes();

    boolean hasIsInitiator();

    boolean getIsInitiator();
  }

  public static final class CmmSIPCallWarmTransferInfoProto extends
      us.google.protobuf.GeneratedMessageLite<
          CmmSIPCallWarmTransferInfoProto, CmmSIPCallWarmTransferInfoProto.Builder> implements
      CmmSIPCallWarmTransferInfoProtoOrBuilder {
    private CmmSIPCallWarmTransferInfoProto() {
      relatedCallid_ = "";
    }
    private int bitField0_;
    public static final int RELATED_CALLID_FIELD_NUMBER = 1;
    private java.lang.String relatedCallid_;

    @java.lang.Override
    public boolean hasRelatedCallid() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @java.lang.Override
    public java.lang.String getRelatedCallid() {
      return relatedCallid_;
    }

    @java.lang.Override
    public us.google.protobuf.ByteString
        getRelatedCallidBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(relatedCallid_);
    }

    private void setRelatedCallid(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      relatedCallid_ = value;
    }

    private void clearRelatedCallid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      relatedCallid_ = getDefaultInstance().getRelatedCallid();
    }

    private void setRelatedCallidBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      relatedCallid_ = value.toStringUtf8();
          bitField0_ |= 0x00000001;
    }

    public static final int IS_INITIATOR_FIELD_NUMBER = 2;
    private boolean isInitiator_;

    @java.lang.Override
    public boolean hasIsInitiator() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @java.lang.Override
    public boolean getIsInitiator() {
      return isInitiator_;
    }

    private void setIsInitiator(boolean value) {
      bitField0_ |= 0x00000002;
      isInitiator_ = value;
    }

    private void clearIsInitiator() {
      bitField0_ = (bitField0_ & ~0x00000002);
      isInitiator_ = false;
    }

    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallWarmTransferInfoProto parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallWarmTransferInfoProto parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallWarmTransferInfoProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          CmmSIPCallWarmTransferInfoProto, Builder> implements
        CmmSIPCallWarmTransferInfoProtoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasRelatedCallid() {
        return instance.hasRelatedCallid();
      }

      @java.lang.Override
      public java.lang.String getRelatedCallid() {
        return instance.getRelatedCallid();
      }

      @java.lang.Override
      public us.google.protobuf.ByteString
          getRelatedCallidBytes() {
        return instance.getRelatedCallidBytes();
      }

      public Builder setRelatedCallid(
          java.lang.String value) {
        copyOnWrite();
        instance.setRelatedCallid(value);
        return this;
      }

      public Builder clearRelatedCallid() {
        copyOnWrite();
        instance.clearRelatedCallid();
        return this;
      }

      public Builder setRelatedCallidBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRelatedCallidBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasIsInitiator() {
        return instance.hasIsInitiator();
      }

      @java.lang.Override
      public boolean getIsInitiator() {
        return instance.getIsInitiator();
      }

      public Builder setIsInitiator(boolean value) {
        copyOnWrite();
        instance.setIsInitiator(value);
        return this;
      }

      public Builder clearIsInitiator() {
        copyOnWrite();
        instance.clearIsInitiator();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmSIPCallWarmTransferInfoProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "relatedCallid_",
              "isInitiator_",
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1007\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<CmmSIPCallWarmTransferInfoProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallWarmTransferInfoProto.class) {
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


    private static final CmmSIPCallWarmTransferInfoProto DEFAULT_INSTANCE;
    static {
      CmmSIPCallWarmTransferInfoProto defaultInstance = new CmmSIPCallWarmTransferInfoProto();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CmmSIPCallWarmTransferInfoProto.class, defaultInstance);
    }

    public static CmmSIPCallWarmTransferInfoProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<CmmSIPCallWarmTransferInfoProto> PARSER;

    public static us.google.protobuf.Parser<CmmSIPCallWarmTransferInfoProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmPBXCallQueueConfigListOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> 
        getCallQueueConfigsList();

    com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig getCallQueueConfigs(int index);

    int getCallQueueConfigsCount();
  }

  public static final class CmmPBXCallQueueConfigList extends
      us.google.protobuf.GeneratedMessageLite<
          CmmPBXCallQueueConfigList, CmmPBXCallQueueConfigList.Builder> implements
      CmmPBXCallQueueConfigListOrBuilder {
    private CmmPBXCallQueueConfigList() {
      callQueueConfigs_ = emptyProtobufList();
    }
    public static final int CALLQUEUECONFIGS_FIELD_NUMBER = 1;
    private us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> callQueueConfigs_;

    @java.lang.Override
    public java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigsList() {
      return callQueueConfigs_;
    }

    public java.util.List<? extends com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfigOrBuilder> 
        getCallQueueConfigsOrBuilderList() {
      return callQueueConfigs_;
    }

    @java.lang.Override
    public int getCallQueueConfigsCount() {
      return callQueueConfigs_.size();
    }

    @java.lang.Override
    public com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig getCallQueueConfigs(int index) {
      return callQueueConfigs_.get(index);
    }

    public com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfigOrBuilder getCallQueueConfigsOrBuilder(
        int index) {
      return callQueueConfigs_.get(index);
    }
    private void ensureCallQueueConfigsIsMutable() {
      us.google.protobuf.Internal.ProtobufList<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> tmp = callQueueConfigs_;
      if (!tmp.isModifiable()) {
        callQueueConfigs_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setCallQueueConfigs(
        int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
      value.getClass();
  ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.set(index, value);
    }

    private void addCallQueueConfigs(com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
      value.getClass();
  ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.add(value);
    }

    private void addCallQueueConfigs(
        int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
      value.getClass();
  ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.add(index, value);
    }

    private void addAllCallQueueConfigs(
        java.lang.Iterable<? extends com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> values) {
      ensureCallQueueConfigsIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, callQueueConfigs_);
    }

    private void clearCallQueueConfigs() {
      callQueueConfigs_ = emptyProtobufList();
    }

    private void removeCallQueueConfigs(int index) {
      ensureCallQueueConfigsIsMutable();
      callQueueConfigs_.remove(index);
    }

    public static CmmPBXCallQueueConfigList parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmPBXCallQueueConfigList parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmPBXCallQueueConfigList parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmPBXCallQueueConfigList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          CmmPBXCallQueueConfigList, Builder> implements
        CmmPBXCallQueueConfigListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigsList() {
        return java.util.Collections.unmodifiableList(
            instance.getCallQueueConfigsList());
      }

      @java.lang.Override
      public int getCallQueueConfigsCount() {
        return instance.getCallQueueConfigsCount();
      }

      @java.lang.Override
      public com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig getCallQueueConfigs(int index) {
        return instance.getCallQueueConfigs(index);
      }

      public Builder setCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
        copyOnWrite();
        instance.setCallQueueConfigs(index, value);
        return this;
      }

      public Builder setCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.Builder builderForValue) {
        copyOnWrite();
        instance.setCallQueueConfigs(index,
            (com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig) builderForValue.build());
        return this;
      }

      public Builder addCallQueueConfigs(com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
        copyOnWrite();
        instance.addCallQueueConfigs(value);
        return this;
      }

      public Builder addCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig value) {
        copyOnWrite();
        instance.addCallQueueConfigs(index, value);
        return this;
      }

      public Builder addCallQueueConfigs(
          com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.Builder builderForValue) {
        copyOnWrite();
        instance.addCallQueueConfigs(
            (com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig) builderForValue.build());
        return this;
      }

      public Builder addCallQueueConfigs(
          int index, com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.Builder builderForValue) {
        copyOnWrite();
        instance.addCallQueueConfigs(index,
            (com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig) builderForValue.build());
        return this;
      }

      public Builder addAllCallQueueConfigs(
          java.lang.Iterable<? extends com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> values) {
        copyOnWrite();
        instance.addAllCallQueueConfigs(values);
        return this;
      }

      public Builder clearCallQueueConfigs() {
        copyOnWrite();
        instance.clearCallQueueConfigs();
        return this;
      }

      public Builder removeCallQueueConfigs(int index) {
        copyOnWrite();
        instance.removeCallQueueConfigs(index);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CmmPBXCallQueueConfigList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "callQueueConfigs_",
              com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<CmmPBXCallQueueConfigList> parser = PARSER;
          if (parser == null) {
            synchronized (CmmPBXCallQueueConfigList.class) {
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


    private static final CmmPBXCallQueueConfigList DEFAULT_INSTANCE;
    static {
      CmmPBXCallQueueConfigList defaultInstance = new CmmPBXCallQueueConfigList();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CmmPBXCallQueueConfigList.class, defaultInstance);
    }

    public static CmmPBXCallQueueConfigList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<CmmPBXCallQueueConfigList> PARSER;

    public static us.google.protobuf.Parser<CmmPBXCallQueueConfigList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmPBXCallQueueConfigOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    boolean hasUserCallQueueId();

    java.lang.String getUserCallQueueId();

    us.google.protobuf.ByteString
        getUserCallQueueIdBytes();

    boolean hasCallQueueName();

    java.lang.String getCallQueueName();

    us.google.protobuf.ByteString
        getCallQueueNameBytes();

    boolean hasEnable();

    boolean getEnable();
  }
}
