package com.belrozo.videobox.ptapp;

public final class PhoneProtos {
  public interface NetworkInfoListOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    java.util.List<NetworkInfo> 
        getNetworkInfoList();
    NetworkInfo getNetworkInfo(int index);
    int getNetworkInfoCount();
  }
  public static final class NetworkInfoList extends us.google.protobuf.GeneratedMessageLite<
      NetworkInfoList, NetworkInfoList.Builder> implements NetworkInfoListOrBuilder {
    private NetworkInfoList() {
      networkInfo_ = emptyProtobufList();
    }
    public static final int NETWORKINFO_FIELD_NUMBER = 1;
    private us.google.protobuf.Internal.ProtobufList<NetworkInfo> networkInfo_;
    @java.lang.Override
    public java.util.List<NetworkInfo> getNetworkInfoList() {
      return networkInfo_;
    }
    public java.util.List<? extends NetworkInfoOrBuilder> 
        getNetworkInfoOrBuilderList() {
      return networkInfo_;
    }
    @java.lang.Override
    public int getNetworkInfoCount() {
      return networkInfo_.size();
    }
    @java.lang.Override
    public NetworkInfo getNetworkInfo(int index) {
      return networkInfo_.get(index);
    }
    public NetworkInfoOrBuilder getNetworkInfoOrBuilder(
        int index) {
      return networkInfo_.get(index);
    }
    private void ensureNetworkInfoIsMutable() {
      us.google.protobuf.Internal.ProtobufList<NetworkInfo> tmp = networkInfo_;
      if (!tmp.isModifiable()) {
        networkInfo_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setNetworkInfo(
        int index, NetworkInfo value) {
      value.getClass();
  ensureNetworkInfoIsMutable();
      networkInfo_.set(index, value);
    }
    private void addNetworkInfo(NetworkInfo value) {
      value.getClass();
  ensureNetworkInfoIsMutable();
      networkInfo_.add(value);
    }
    private void addNetworkInfo(
        int index, NetworkInfo value) {
      value.getClass();
  ensureNetworkInfoIsMutable();
      networkInfo_.add(index, value);
    }
    private void addAllNetworkInfo(
        Iterable<? extends NetworkInfo> values) {
      ensureNetworkInfoIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, networkInfo_);
    }
    private void clearNetworkInfo() {
      networkInfo_ = emptyProtobufList();
    }
    private void removeNetworkInfo(int index) {
      ensureNetworkInfoIsMutable();
      networkInfo_.remove(index);
    }

    public static NetworkInfoList parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfoList parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfoList parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfoList parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfoList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NetworkInfoList parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfoList parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NetworkInfoList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          NetworkInfoList, Builder> implements
        NetworkInfoListOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.NetworkInfoList.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<NetworkInfo> getNetworkInfoList() {
        return java.util.Collections.unmodifiableList(
            instance.getNetworkInfoList());
      }
      @java.lang.Override
      public int getNetworkInfoCount() {
        return instance.getNetworkInfoCount();
      }
      @java.lang.Override
      public NetworkInfo getNetworkInfo(int index) {
        return instance.getNetworkInfo(index);
      }
      public Builder setNetworkInfo(
          int index, NetworkInfo value) {
        copyOnWrite();
        instance.setNetworkInfo(index, value);
        return this;
      }
      public Builder setNetworkInfo(
          int index, NetworkInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setNetworkInfo(index,
            builderForValue.build());
        return this;
      }
      public Builder addNetworkInfo(NetworkInfo value) {
        copyOnWrite();
        instance.addNetworkInfo(value);
        return this;
      }
      public Builder addNetworkInfo(
          int index, NetworkInfo value) {
        copyOnWrite();
        instance.addNetworkInfo(index, value);
        return this;
      }
      public Builder addNetworkInfo(
          NetworkInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNetworkInfo(builderForValue.build());
        return this;
      }
      public Builder addNetworkInfo(
          int index, NetworkInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addNetworkInfo(index, builderForValue.build());
        return this;
      }
      public Builder addAllNetworkInfo(
          Iterable<? extends NetworkInfo> values) {
        copyOnWrite();
        instance.addAllNetworkInfo(values);
        return this;
      }
      public Builder clearNetworkInfo() {
        copyOnWrite();
        instance.clearNetworkInfo();
        return this;
      }
      public Builder removeNetworkInfo(int index) {
        copyOnWrite();
        instance.removeNetworkInfo(index);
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
          return new NetworkInfoList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "networkInfo_",
              NetworkInfo.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<NetworkInfoList> parser = PARSER;
          if (parser == null) {
            synchronized (NetworkInfoList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<NetworkInfoList>(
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


    private static final NetworkInfoList DEFAULT_INSTANCE;
    static {
      NetworkInfoList defaultInstance = new NetworkInfoList();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NetworkInfoList.class, defaultInstance);
    }

    public static NetworkInfoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<NetworkInfoList> PARSER;

    public static us.google.protobuf.Parser<NetworkInfoList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface NetworkInfoOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string strIP = 1;</code>
     * @return Whether the strIP field is set.
     */
    boolean hasStrIP();
    /**
     * <code>optional string strIP = 1;</code>
     * @return The strIP.
     */
    java.lang.String getStrIP();
    /**
     * <code>optional string strIP = 1;</code>
     * @return The bytes for strIP.
     */
    us.google.protobuf.ByteString
        getStrIPBytes();

    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return Whether the nNetType field is set.
     */
    boolean hasNNetType();
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return The nNetType.
     */
    int getNNetType();

    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return Whether the strNetworkName field is set.
     */
    boolean hasStrNetworkName();
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The strNetworkName.
     */
    java.lang.String getStrNetworkName();
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The bytes for strNetworkName.
     */
    us.google.protobuf.ByteString
        getStrNetworkNameBytes();
  }
  public static final class NetworkInfo extends
      us.google.protobuf.GeneratedMessageLite<
          NetworkInfo, NetworkInfo.Builder> implements
      NetworkInfoOrBuilder {
    private NetworkInfo() {
      strIP_ = "";
      strNetworkName_ = "";
    }
    private int bitField0_;
    public static final int STRIP_FIELD_NUMBER = 1;
    private java.lang.String strIP_;
    /**
     * <code>optional string strIP = 1;</code>
     * @return Whether the strIP field is set.
     */
    @java.lang.Override
    public boolean hasStrIP() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @return The strIP.
     */
    @java.lang.Override
    public java.lang.String getStrIP() {
      return strIP_;
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @return The bytes for strIP.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getStrIPBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(strIP_);
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @param value The strIP to set.
     */
    private void setStrIP(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      strIP_ = value;
    }
    /**
     * <code>optional string strIP = 1;</code>
     */
    private void clearStrIP() {
      bitField0_ = (bitField0_ & ~0x00000001);
      strIP_ = getDefaultInstance().getStrIP();
    }
    /**
     * <code>optional string strIP = 1;</code>
     * @param value The bytes for strIP to set.
     */
    private void setStrIPBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      strIP_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int NNETTYPE_FIELD_NUMBER = 2;
    private int nNetType_;
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return Whether the nNetType field is set.
     */
    @java.lang.Override
    public boolean hasNNetType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @return The nNetType.
     */
    @java.lang.Override
    public int getNNetType() {
      return nNetType_;
    }
    /**
     * <code>optional int32 nNetType = 2;</code>
     * @param value The nNetType to set.
     */
    private void setNNetType(int value) {
      bitField0_ |= 0x00000002;
      nNetType_ = value;
    }
    /**
     * <code>optional int32 nNetType = 2;</code>
     */
    private void clearNNetType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      nNetType_ = 0;
    }

    public static final int STRNETWORKNAME_FIELD_NUMBER = 3;
    private java.lang.String strNetworkName_;
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return Whether the strNetworkName field is set.
     */
    @java.lang.Override
    public boolean hasStrNetworkName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The strNetworkName.
     */
    @java.lang.Override
    public java.lang.String getStrNetworkName() {
      return strNetworkName_;
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @return The bytes for strNetworkName.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getStrNetworkNameBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(strNetworkName_);
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @param value The strNetworkName to set.
     */
    private void setStrNetworkName(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      strNetworkName_ = value;
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     */
    private void clearStrNetworkName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      strNetworkName_ = getDefaultInstance().getStrNetworkName();
    }
    /**
     * <code>optional string strNetworkName = 3;</code>
     * @param value The bytes for strNetworkName to set.
     */
    private void setStrNetworkNameBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      strNetworkName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static NetworkInfo parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfo parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfo parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkInfo parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfo parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NetworkInfo parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkInfo parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NetworkInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          NetworkInfo, Builder> implements
        NetworkInfoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.NetworkInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string strIP = 1;</code>
       * @return Whether the strIP field is set.
       */
      @java.lang.Override
      public boolean hasStrIP() {
        return instance.hasStrIP();
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @return The strIP.
       */
      @java.lang.Override
      public java.lang.String getStrIP() {
        return instance.getStrIP();
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @return The bytes for strIP.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getStrIPBytes() {
        return instance.getStrIPBytes();
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @param value The strIP to set.
       * @return This builder for chaining.
       */
      public Builder setStrIP(
          java.lang.String value) {
        copyOnWrite();
        instance.setStrIP(value);
        return this;
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearStrIP() {
        copyOnWrite();
        instance.clearStrIP();
        return this;
      }
      /**
       * <code>optional string strIP = 1;</code>
       * @param value The bytes for strIP to set.
       * @return This builder for chaining.
       */
      public Builder setStrIPBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setStrIPBytes(value);
        return this;
      }

      /**
       * <code>optional int32 nNetType = 2;</code>
       * @return Whether the nNetType field is set.
       */
      @java.lang.Override
      public boolean hasNNetType() {
        return instance.hasNNetType();
      }
      /**
       * <code>optional int32 nNetType = 2;</code>
       * @return The nNetType.
       */
      @java.lang.Override
      public int getNNetType() {
        return instance.getNNetType();
      }
      /**
       * <code>optional int32 nNetType = 2;</code>
       * @param value The nNetType to set.
       * @return This builder for chaining.
       */
      public Builder setNNetType(int value) {
        copyOnWrite();
        instance.setNNetType(value);
        return this;
      }
      /**
       * <code>optional int32 nNetType = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearNNetType() {
        copyOnWrite();
        instance.clearNNetType();
        return this;
      }

      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return Whether the strNetworkName field is set.
       */
      @java.lang.Override
      public boolean hasStrNetworkName() {
        return instance.hasStrNetworkName();
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return The strNetworkName.
       */
      @java.lang.Override
      public java.lang.String getStrNetworkName() {
        return instance.getStrNetworkName();
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return The bytes for strNetworkName.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getStrNetworkNameBytes() {
        return instance.getStrNetworkNameBytes();
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @param value The strNetworkName to set.
       * @return This builder for chaining.
       */
      public Builder setStrNetworkName(
          java.lang.String value) {
        copyOnWrite();
        instance.setStrNetworkName(value);
        return this;
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearStrNetworkName() {
        copyOnWrite();
        instance.clearStrNetworkName();
        return this;
      }
      /**
       * <code>optional string strNetworkName = 3;</code>
       * @param value The bytes for strNetworkName to set.
       * @return This builder for chaining.
       */
      public Builder setStrNetworkNameBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setStrNetworkNameBytes(value);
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
          return new NetworkInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "strIP_",
              "nNetType_",
              "strNetworkName_",
            };
            java.lang.String info =
                "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1004\u0001\u0003\u1208\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<NetworkInfo> parser = PARSER;
          if (parser == null) {
            synchronized (NetworkInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<NetworkInfo>(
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


    private static final NetworkInfo DEFAULT_INSTANCE;
    static {
      NetworkInfo defaultInstance = new NetworkInfo();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NetworkInfo.class, defaultInstance);
    }

    public static NetworkInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<NetworkInfo> PARSER;

    public static us.google.protobuf.Parser<NetworkInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
