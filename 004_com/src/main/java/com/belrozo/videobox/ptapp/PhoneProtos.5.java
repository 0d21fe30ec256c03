package com.belrozo.videobox.ptapp;

public final class PhoneProtos {

  public interface DeleteMessageParamInputOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string localSid = 1;</code>
     * @return Whether the localSid field is set.
     */
    boolean hasLocalSid();
    /**
     * <code>optional string localSid = 1;</code>
     * @return The localSid.
     */
    java.lang.String getLocalSid();
    /**
     * <code>optional string localSid = 1;</code>
     * @return The bytes for localSid.
     */
    us.google.protobuf.ByteString
        getLocalSidBytes();

    /**
     * <code>optional string sessionId = 2;</code>
     * @return Whether the sessionId field is set.
     */
    boolean hasSessionId();
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The sessionId.
     */
    java.lang.String getSessionId();
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The bytes for sessionId.
     */
    us.google.protobuf.ByteString
        getSessionIdBytes();

    /**
     * <code>repeated string messageIds = 3;</code>
     * @return A list containing the messageIds.
     */
    java.util.List<java.lang.String>
        getMessageIdsList();
    /**
     * <code>repeated string messageIds = 3;</code>
     * @return The count of messageIds.
     */
    int getMessageIdsCount();
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the element to return.
     * @return The messageIds at the given index.
     */
    java.lang.String getMessageIds(int index);
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the messageIds at the given index.
     */
    us.google.protobuf.ByteString
        getMessageIdsBytes(int index);
  }

  public static final class DeleteMessageParamInput extends
      us.google.protobuf.GeneratedMessageLite<
          DeleteMessageParamInput, DeleteMessageParamInput.Builder> implements
      DeleteMessageParamInputOrBuilder {
    private DeleteMessageParamInput() {
      localSid_ = "";
      sessionId_ = "";
      messageIds_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int LOCAL_SID_FIELD_NUMBER = 1;
    private java.lang.String localSid_;
    /**
     * <code>optional string localSid = 1;</code>
     * @return Whether the localSid field is set.
     */
    @java.lang.Override
    public boolean hasLocalSid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @return The localSid.
     */
    @java.lang.Override
    public java.lang.String getLocalSid() {
      return localSid_;
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @return The bytes for localSid.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getLocalSidBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(localSid_);
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @param value The localSid to set.
     */
    private void setLocalSid(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      localSid_ = value;
    }
    /**
     * <code>optional string localSid = 1;</code>
     */
    private void clearLocalSid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      localSid_ = getDefaultInstance().getLocalSid();
    }
    /**
     * <code>optional string localSid = 1;</code>
     * @param value The bytes for localSid to set.
     */
    private void setLocalSidBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      localSid_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 2;
    private java.lang.String sessionId_;
    /**
     * <code>optional string sessionId = 2;</code>
     * @return Whether the sessionId field is set.
     */
    @java.lang.Override
    public boolean hasSessionId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The sessionId.
     */
    @java.lang.Override
    public java.lang.String getSessionId() {
      return sessionId_;
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @return The bytes for sessionId.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getSessionIdBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(sessionId_);
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @param value The sessionId to set.
     */
    private void setSessionId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      sessionId_ = value;
    }
    /**
     * <code>optional string sessionId = 2;</code>
     */
    private void clearSessionId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      sessionId_ = getDefaultInstance().getSessionId();
    }
    /**
     * <code>optional string sessionId = 2;</code>
     * @param value The bytes for sessionId to set.
     */
    private void setSessionIdBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      sessionId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int MESSAGE_IDS_FIELD_NUMBER = 3;
    private us.google.protobuf.Internal.ProtobufList<java.lang.String> messageIds_;
    /**
     * <code>repeated string messageIds = 3;</code>
     * @return A list containing the messageIds.
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getMessageIdsList() {
      return messageIds_;
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @return The count of messageIds.
     */
    @java.lang.Override
    public int getMessageIdsCount() {
      return messageIds_.size();
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the element to return.
     * @return The messageIds at the given index.
     */
    @java.lang.Override
    public java.lang.String getMessageIds(int index) {
      return messageIds_.get(index);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the messageIds at the given index.
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getMessageIdsBytes(int index) {
      return us.google.protobuf.ByteString.copyFromUtf8(
          messageIds_.get(index));
    }
    private void ensureMessageIdsIsMutable() {
      us.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = messageIds_;
      if (!tmp.isModifiable()) {
        messageIds_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param index The index to set the value at.
     * @param value The messageIds to set.
     */
    private void setMessageIds(
        int index, java.lang.String value) {
      value.getClass();
  ensureMessageIdsIsMutable();
      messageIds_.set(index, value);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param value The messageIds to add.
     */
    private void addMessageIds(
        java.lang.String value) {
      value.getClass();
  ensureMessageIdsIsMutable();
      messageIds_.add(value);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param values The messageIds to add.
     */
    private void addAllMessageIds(
        java.lang.Iterable<java.lang.String> values) {
      ensureMessageIdsIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, messageIds_);
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     */
    private void clearMessageIds() {
      messageIds_ = emptyProtobufList();
    }
    /**
     * <code>repeated string messageIds = 3;</code>
     * @param value The bytes of the messageIds to add.
     */
    private void addMessageIdsBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ensureMessageIdsIsMutable();
      messageIds_.add(value.toStringUtf8());
    }

    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseDelimitedFrom(
        java.io.InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput, Builder> implements
        com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInputOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string localSid = 1;</code>
       * @return Whether the localSid field is set.
       */
      @java.lang.Override
      public boolean hasLocalSid() {
        return instance.hasLocalSid();
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @return The localSid.
       */
      @java.lang.Override
      public java.lang.String getLocalSid() {
        return instance.getLocalSid();
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @return The bytes for localSid.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getLocalSidBytes() {
        return instance.getLocalSidBytes();
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @param value The localSid to set.
       * @return This builder for chaining.
       */
      public Builder setLocalSid(
          java.lang.String value) {
        copyOnWrite();
        instance.setLocalSid(value);
        return this;
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearLocalSid() {
        copyOnWrite();
        instance.clearLocalSid();
        return this;
      }
      /**
       * <code>optional string localSid = 1;</code>
       * @param value The bytes for localSid to set.
       * @return This builder for chaining.
       */
      public Builder setLocalSidBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLocalSidBytes(value);
        return this;
      }

      /**
       * <code>optional string sessionId = 2;</code>
       * @return Whether the sessionId field is set.
       */
      @java.lang.Override
      public boolean hasSessionId() {
        return instance.hasSessionId();
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @return The sessionId.
       */
      @java.lang.Override
      public java.lang.String getSessionId() {
        return instance.getSessionId();
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @return The bytes for sessionId.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getSessionIdBytes() {
        return instance.getSessionIdBytes();
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @param value The sessionId to set.
       * @return This builder for chaining.
       */
      public Builder setSessionId(
          java.lang.String value) {
        copyOnWrite();
        instance.setSessionId(value);
        return this;
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSessionId() {
        copyOnWrite();
        instance.clearSessionId();
        return this;
      }
      /**
       * <code>optional string sessionId = 2;</code>
       * @param value The bytes for sessionId to set.
       * @return This builder for chaining.
       */
      public Builder setSessionIdBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSessionIdBytes(value);
        return this;
      }

      /**
       * <code>repeated string messageIds = 3;</code>
       * @return A list containing the messageIds.
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getMessageIdsList() {
        return java.util.Collections.unmodifiableList(
            instance.getMessageIdsList());
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @return The count of messageIds.
       */
      @java.lang.Override
      public int getMessageIdsCount() {
        return instance.getMessageIdsCount();
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param index The index of the element to return.
       * @return The messageIds at the given index.
       */
      @java.lang.Override
      public java.lang.String getMessageIds(int index) {
        return instance.getMessageIds(index);
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param index The index of the value to return.
       * @return The bytes of the messageIds at the given index.
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getMessageIdsBytes(int index) {
        return instance.getMessageIdsBytes(index);
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param index The index to set the value at.
       * @param value The messageIds to set.
       * @return This builder for chaining.
       */
      public Builder setMessageIds(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setMessageIds(index, value);
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param value The messageIds to add.
       * @return This builder for chaining.
       */
      public Builder addMessageIds(
          java.lang.String value) {
        copyOnWrite();
        instance.addMessageIds(value);
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param values The messageIds to add.
       * @return This builder for chaining.
       */
      public Builder addAllMessageIds(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllMessageIds(values);
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearMessageIds() {
        copyOnWrite();
        instance.clearMessageIds();
        return this;
      }
      /**
       * <code>repeated string messageIds = 3;</code>
       * @param value The bytes of the messageIds to add.
       * @return This builder for chaining.
       */
      public Builder addMessageIdsBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addMessageIdsBytes(value);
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
          return new com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "localSid_",
              "sessionId_",
              "messageIds_",
            };
            java.lang.String info =
                "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u021a";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput> parser = PARSER;
          if (parser == null) {
            synchronized (com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput>(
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


    private static final com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DeleteMessageParamInput();
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          DeleteMessageParamInput.class, DEFAULT_INSTANCE);
    }
    public static com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<DeleteMessageParamInput> PARSER;

    public static us.google.protobuf.Parser<com.belrozo.videobox.ptapp.PhoneProtos.DeleteMessageParamInput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
