package com.belrozo.videobox.ptapp;

import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class PhoneProtos {
  public static final class DeleteMessageOutput extends
      GeneratedMessageLite<
          DeleteMessageOutput, DeleteMessageOutput.Builder> implements
      DeleteMessageOutputOrBuilder {
    private DeleteMessageOutput() {
      reqId_ = "";
      deletedMessages_ = emptyProtobufList();
      pendingMessages_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int REQ_ID_FIELD_NUMBER = 1;
    private String reqId_;
    /**
     * <code>optional string req_id = 1;</code>
     * @return Whether the reqId field is set.
     */
    @Override
    public final boolean hasReqId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @return The reqId.
     */
    @Override
    public final String getReqId() {
      return reqId_;
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @return The bytes for reqId.
     */
    @Override
    public final ByteString
        getReqIdBytes() {
      return ByteString.copyFromUtf8(reqId_);
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @param value The reqId to set.
     */
    private void setReqId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      reqId_ = value;
    }
    /**
     * <code>optional string req_id = 1;</code>
     */
    private void clearReqId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      reqId_ = getDefaultInstance().getReqId();
    }
    /**
     * <code>optional string req_id = 1;</code>
     * @param value The bytes for reqId to set.
     */
    private void setReqIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      reqId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int FRONT_MESSAGE_DELETED_FIELD_NUMBER = 2;
    private boolean frontMessageDeleted_;
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return Whether the frontMessageDeleted field is set.
     */
    @Override
    public final boolean hasFrontMessageDeleted() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return The frontMessageDeleted.
     */
    @Override
    public final boolean getFrontMessageDeleted() {
      return frontMessageDeleted_;
    }
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @param value The frontMessageDeleted to set.
     */
    private void setFrontMessageDeleted(boolean value) {
      bitField0_ |= 0x00000002;
      frontMessageDeleted_ = value;
    }
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     */
    private void clearFrontMessageDeleted() {
      bitField0_ = (bitField0_ & ~0x00000002);
      frontMessageDeleted_ = false;
    }

    public static final int DELETED_MESSAGES_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String>
      deletedMessages_ = emptyProtobufList();
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final List<String> getDeletedMessagesList() {
      return deletedMessages_;
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final int getDeletedMessagesCount() {
      return deletedMessages_.size();
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final String getDeletedMessages(int index) {
      return deletedMessages_.get(index);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    @Override
    public final ByteString
        getDeletedMessagesBytes(int index) {
      return ByteString.copyFromUtf8(deletedMessages_.get(index));
    }
    private void ensureDeletedMessagesIsMutable() {
      Internal.ProtobufList<String> tmp = deletedMessages_;
      if (!tmp.isModifiable()) {
        deletedMessages_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param index The index to set the value at.
     * @param value The deletedMessages to set.
     */
    private void setDeletedMessages(
        int index, String value) {
      value.getClass();
  ensureDeletedMessagesIsMutable();
      deletedMessages_.set(index, value);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param value The deletedMessages to add.
     */
    private void addDeletedMessages(
        String value) {
      value.getClass();
  ensureDeletedMessagesIsMutable();
      deletedMessages_.add(value);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param values The deletedMessages to add.
     */
    private void addAllDeletedMessages(
        Iterable<String> values) {
      ensureDeletedMessagesIsMutable();
      AbstractMessageLite.addAll(
          values, deletedMessages_);
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     */
    private void clearDeletedMessages() {
      deletedMessages_ = emptyProtobufList();
    }
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param value The bytes of the deletedMessages to add.
     */
    private void addDeletedMessagesBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ensureDeletedMessagesIsMutable();
      deletedMessages_.add(value.toStringUtf8());
    }

    public static final int PENDING_MESSAGES_FIELD_NUMBER = 4;
  private Internal.ProtobufList<String>
      pendingMessages_ = emptyProtobufList();
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final List<String> getPendingMessagesList() {
      return pendingMessages_;
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final int getPendingMessagesCount() {
      return pendingMessages_.size();
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final String getPendingMessages(int index) {
      return pendingMessages_.get(index);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    @Override
    public final ByteString
        getPendingMessagesBytes(int index) {
      return ByteString.copyFromUtf8(pendingMessages_.get(index));
    }
    private void ensurePendingMessagesIsMutable() {
      Internal.ProtobufList<String> tmp = pendingMessages_;
      if (!tmp.isModifiable()) {
        pendingMessages_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param index The index to set the value at.
     * @param value The pendingMessages to set.
     */
    private void setPendingMessages(
        int index, String value) {
      value.getClass();
  ensurePendingMessagesIsMutable();
      pendingMessages_.set(index, value);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param value The pendingMessages to add.
     */
    private void addPendingMessages(
        String value) {
      value.getClass();
  ensurePendingMessagesIsMutable();
      pendingMessages_.add(value);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param values The pendingMessages to add.
     */
    private void addAllPendingMessages(
        Iterable<String> values) {
      ensurePendingMessagesIsMutable();
      AbstractMessageLite.addAll(
          values, pendingMessages_);
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     */
    private void clearPendingMessages() {
      pendingMessages_ = emptyProtobufList();
    }
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param value The bytes of the pendingMessages to add.
     */
    private void addPendingMessagesBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ensurePendingMessagesIsMutable();
      pendingMessages_.add(value.toStringUtf8());
    }

  public static DeleteMessageOutput parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DeleteMessageOutput parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DeleteMessageOutput parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DeleteMessageOutput parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DeleteMessageOutput parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeleteMessageOutput parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DeleteMessageOutput parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeleteMessageOutput parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DeleteMessageOutput parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DeleteMessageOutput prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

   @Override
    protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeleteMessageOutput();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "reqId_",
            "frontMessageDeleted_",
            "deletedMessages_",
            "pendingMessages_",
          };
          String info =
              "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0002\u0000\u0001\u1208\u0000\u0002" +
              "\u1007\u0001\u0003\u021a\u0004\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DeleteMessageOutput> parser = PARSER;
        if (parser == null) {
          synchronized (DeleteMessageOutput.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new DefaultInstanceBasedParser<DeleteMessageOutput>(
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


    public static final class Builder extends
        GeneratedMessageLite.Builder<
          DeleteMessageOutput, DeleteMessageOutput.Builder> implements
        DeleteMessageOutputOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string req_id = 1;</code>
       * @return Whether the reqId field is set.
       */
      @Override
      public final boolean hasReqId() {
        return instance.hasReqId();
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @return The reqId.
       */
      @Override
      public final String getReqId() {
        return instance.getReqId();
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @return The bytes for reqId.
       */
      @Override
      public final ByteString
          getReqIdBytes() {
        return instance.getReqIdBytes();
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @param value The reqId to set.
       * @return This builder for chaining.
       */
      public final Builder setReqId(
          String value) {
        copyOnWrite();
        instance.setReqId(value);
        return this;
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @return This builder for chaining.
       */
      public final Builder clearReqId() {
        copyOnWrite();
        instance.clearReqId();
        return this;
      }
      /**
       * <code>optional string req_id = 1;</code>
       * @param value The bytes for reqId to set.
       * @return This builder for chaining.
       */
      public final Builder setReqIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setReqIdBytes(value);
        return this;
      }

      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @return Whether the frontMessageDeleted field is set.
       */
      @Override
      public final boolean hasFrontMessageDeleted() {
        return instance.hasFrontMessageDeleted();
      }
      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @return The frontMessageDeleted.
       */
      @Override
      public final boolean getFrontMessageDeleted() {
        return instance.getFrontMessageDeleted();
      }
      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @param value The frontMessageDeleted to set.
       * @return This builder for chaining.
       */
      public final Builder setFrontMessageDeleted(boolean value) {
        copyOnWrite();
        instance.setFrontMessageDeleted(value);
        return this;
      }
      /**
       * <code>optional bool front_message_deleted = 2;</code>
       * @return This builder for chaining.
       */
      public final Builder clearFrontMessageDeleted() {
        copyOnWrite();
        instance.clearFrontMessageDeleted();
        return this;
      }

      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final java.util.List<String>
          getDeletedMessagesList() {
        return java.util.Collections.unmodifiableList(
            instance.getDeletedMessagesList());
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final int getDeletedMessagesCount() {
        return instance.getDeletedMessagesCount();
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final String getDeletedMessages(int index) {
        return instance.getDeletedMessages(index);
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       */
      @Override
      public final ByteString
          getDeletedMessagesBytes(int index) {
        return instance.getDeletedMessagesBytes(index);
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param index The index to set the value at.
       * @param value The deletedMessages to set.
       * @return This builder for chaining.
       */
      public final Builder setDeletedMessages(
          int index, String value) {
        copyOnWrite();
        instance.setDeletedMessages(index, value);
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param value The deletedMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addDeletedMessages(
          String value) {
        copyOnWrite();
        instance.addDeletedMessages(value);
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param values The deletedMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addAllDeletedMessages(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllDeletedMessages(values);
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @return This builder for chaining.
       */
      public final Builder clearDeletedMessages() {
        copyOnWrite();
        instance.clearDeletedMessages();
        return this;
      }
      /**
       * <code>repeated string deleted_messages = 3;</code>
       * @param value The bytes of the deletedMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addDeletedMessagesBytes(
          ByteString value) {
        copyOnWrite();
        instance.addDeletedMessagesBytes(value);
        return this;
      }

      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final java.util.List<String>
          getPendingMessagesList() {
        return java.util.Collections.unmodifiableList(
            instance.getPendingMessagesList());
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final int getPendingMessagesCount() {
        return instance.getPendingMessagesCount();
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final String getPendingMessages(int index) {
        return instance.getPendingMessages(index);
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       */
      @Override
      public final ByteString
          getPendingMessagesBytes(int index) {
        return instance.getPendingMessagesBytes(index);
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param index The index to set the value at.
       * @param value The pendingMessages to set.
       * @return This builder for chaining.
       */
      public final Builder setPendingMessages(
          int index, String value) {
        copyOnWrite();
        instance.setPendingMessages(index, value);
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param value The pendingMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addPendingMessages(
          String value) {
        copyOnWrite();
        instance.addPendingMessages(value);
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param values The pendingMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addAllPendingMessages(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllPendingMessages(values);
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @return This builder for chaining.
       */
      public final Builder clearPendingMessages() {
        copyOnWrite();
        instance.clearPendingMessages();
        return this;
      }
      /**
       * <code>repeated string pending_messages = 4;</code>
       * @param value The bytes of the pendingMessages to add.
       * @return This builder for chaining.
       */
      public final Builder addPendingMessagesBytes(
          ByteString value) {
        copyOnWrite();
        instance.addPendingMessagesBytes(value);
        return this;
      }

    }
    private static final DeleteMessageOutput DEFAULT_INSTANCE;
    static {
      DeleteMessageOutput defaultInstance = new DeleteMessageOutput();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        DeleteMessageOutput.class, defaultInstance);
    }

    public static DeleteMessageOutput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DeleteMessageOutput> PARSER;

    public static Parser<DeleteMessageOutput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DeleteMessageOutputOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string req_id = 1;</code>
     * @return Whether the reqId field is set.
     */
    boolean hasReqId();
    /**
     * <code>optional string req_id = 1;</code>
     * @return The reqId.
     */
    String getReqId();
    /**
     * <code>optional string req_id = 1;</code>
     * @return The bytes for reqId.
     */
    ByteString
        getReqIdBytes();

    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return Whether the frontMessageDeleted field is set.
     */
    boolean hasFrontMessageDeleted();
    /**
     * <code>optional bool front_message_deleted = 2;</code>
     * @return The frontMessageDeleted.
     */
    boolean getFrontMessageDeleted();

    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @return A list containing the deletedMessages.
     */
    java.util.List<String>
        getDeletedMessagesList();
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @return The count of deletedMessages.
     */
    int getDeletedMessagesCount();
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param index The index of the element to return.
     * @return The deletedMessages at the given index.
     */
    String getDeletedMessages(int index);
    /**
     * <code>repeated string deleted_messages = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the deletedMessages at the given index.
     */
    ByteString
        getDeletedMessagesBytes(int index);

    /**
     * <code>repeated string pending_messages = 4;</code>
     * @return A list containing the pendingMessages.
     */
    java.util.List<String>
        getPendingMessagesList();
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @return The count of pendingMessages.
     */
    int getPendingMessagesCount();
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param index The index of the element to return.
     * @return The pendingMessages at the given index.
     */
    String getPendingMessages(int index);
    /**
     * <code>repeated string pending_messages = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the pendingMessages at the given index.
     */
    ByteString
        getPendingMessagesBytes(int index);
  }

}
