package com.belrozo.videobox.ptapp;

import java.io.IOException;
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

  public static final class CmmSIPAgentStatusItemListProto extends
      GeneratedMessageLite<
          CmmSIPAgentStatusItemListProto, CmmSIPAgentStatusItemListProto.Builder> implements
      CmmSIPAgentStatusItemListProtoOrBuilder {
    private CmmSIPAgentStatusItemListProto() {
      item_ = emptyProtobufList();
    }
    public static final int ITEM_FIELD_NUMBER = 1;
    private Internal.ProtobufList<CmmSIPAgentStatusItemProto> item_;
    @Override
    public java.util.List<CmmSIPAgentStatusItemProto> getItemList() {
      return item_;
    }
    public java.util.List<? extends CmmSIPAgentStatusItemProtoOrBuilder>
        getItemOrBuilderList() {
      return item_;
    }
    @Override
    public int getItemCount() {
      return item_.size();
    }
    @Override
    public CmmSIPAgentStatusItemProto getItem(int index) {
      return item_.get(index);
    }
    public CmmSIPAgentStatusItemProtoOrBuilder getItemOrBuilder(
        int index) {
      return item_.get(index);
    }
    private void ensureItemIsMutable() {
      if (!item_.isModifiable()) {
        item_ =
            GeneratedMessageLite.mutableCopy(item_);
       }
    }
    private void setItem(
        int index, CmmSIPAgentStatusItemProto value) {
      value.getClass();
  ensureItemIsMutable();
      item_.set(index, value);
    }
    private void addItem(CmmSIPAgentStatusItemProto value) {
      value.getClass();
  ensureItemIsMutable();
      item_.add(value);
    }
    private void addItem(
        int index, CmmSIPAgentStatusItemProto value) {
      value.getClass();
  ensureItemIsMutable();
      item_.add(index, value);
    }
    private void addAllItem(
        Iterable<? extends CmmSIPAgentStatusItemProto> values) {
      ensureItemIsMutable();
      AbstractMessageLite.addAll(
          values, item_);
    }
    private void clearItem() {
      item_ = emptyProtobufList();
    }
    private void removeItem(int index) {
      ensureItemIsMutable();
      item_.remove(index);
    }

    public static CmmSIPAgentStatusItemListProto parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPAgentStatusItemListProto parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static CmmSIPAgentStatusItemListProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPAgentStatusItemListProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPAgentStatusItemListProto, Builder> implements
        CmmSIPAgentStatusItemListProtoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPAgentStatusItemListProto.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public java.util.List<CmmSIPAgentStatusItemProto> getItemList() {
        return java.util.Collections.unmodifiableList(
            instance.getItemList());
      }
      public int getItemCount() {
        return instance.getItemCount();
      }
      public CmmSIPAgentStatusItemProto getItem(int index) {
        return instance.getItem(index);
      }
      public Builder setItem(
          int index, CmmSIPAgentStatusItemProto value) {
        copyOnWrite();
        instance.setItem(index, value);
        return this;
      }
      public Builder setItem(
          int index, CmmSIPAgentStatusItemProto.Builder builderForValue) {
        copyOnWrite();
        instance.setItem(index, builderForValue.build());
        return this;
      }
      public Builder addItem(CmmSIPAgentStatusItemProto value) {
        copyOnWrite();
        instance.addItem(value);
        return this;
      }
      public Builder addItem(
          int index, CmmSIPAgentStatusItemProto value) {
        copyOnWrite();
        instance.addItem(index, value);
        return this;
      }
      public Builder addItem(
          CmmSIPAgentStatusItemProto.Builder builderForValue) {
        copyOnWrite();
        instance.addItem(builderForValue.build());
        return this;
      }
      public Builder addItem(
          int index, CmmSIPAgentStatusItemProto.Builder builderForValue) {
        copyOnWrite();
        instance.addItem(index, builderForValue.build());
        return this;
      }
      public Builder addAllItem(
          Iterable<? extends CmmSIPAgentStatusItemProto> values) {
        copyOnWrite();
        instance.addAllItem(values);
        return this;
      }
      public Builder clearItem() {
        copyOnWrite();
        instance.clearItem();
        return this;
      }
      public Builder removeItem(int index) {
        copyOnWrite();
        instance.removeItem(index);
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
          return new CmmSIPAgentStatusItemListProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "item_",
              CmmSIPAgentStatusItemProto.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPAgentStatusItemListProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPAgentStatusItemListProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CmmSIPAgentStatusItemListProto>(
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

    private static final CmmSIPAgentStatusItemListProto DEFAULT_INSTANCE;
    static {
      CmmSIPAgentStatusItemListProto defaultInstance = new CmmSIPAgentStatusItemListProto();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPAgentStatusItemListProto.class, defaultInstance);
    }

    public static CmmSIPAgentStatusItemListProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPAgentStatusItemListProto> PARSER;

    public static Parser<CmmSIPAgentStatusItemListProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CmmSIPAgentStatusItemListProtoOrBuilder extends
      MessageLiteOrBuilder {

    List<CmmSIPAgentStatusItemProto> 
        getItemList();
    CmmSIPAgentStatusItemProto getItem(int index);
    int getItemCount();
  }
}
