package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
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
  public interface SipCallerIDProtoListOrBuilder extends
      MessageLiteOrBuilder {

    List<SipCallerIDProto> 
        getCallerIdListList();

    SipCallerIDProto getCallerIdList(int index);

    int getCallerIdListCount();
  }

  public  static final class SipCallerIDProto extends
      GeneratedMessageLite<
          SipCallerIDProto, SipCallerIDProto.Builder> implements
      SipCallerIDProtoOrBuilder {

    public static SipCallerIDProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<SipCallerIDProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SipCallerIDProto();
        }
        case NEW_BUILDER: {
          return new SipCallerIDProto.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names and the encoded schema read by the lite runtime
            Object[] objects = new Object[] {
              "bitField0_",
              "lineId_",
              "pbxNumber_",
              "lockedSharedNumber_",
              "extension_",
              "displayNumber_",
              "callFromNumber_",
              "isTypeBlock_",
              "isTypePrimaryDid_",
              "isTypePrimaryExtension_",
              "isTypePrimary_",
              "isTypeShared_",
              "isModeLocked_",
              "isModeDefault_",
              "type_",
            };
            String info =
                "\u0000\u000e\u0000\u0001\u0001\u000f\u000e\u0000\u0000\u0000\u0001\u1208\u0000\u0003"
                + "\u1009\u0001\u0004\u1208\u0002\u0005\u1208\u0003\u0006\u1208\u0004\u0007\u1208\u0005"
                + "\b\u1007\u0006\t\u1007\u0007\n\u1007\b\u000b\u1007\t\f\u1007\n\r\u1007\u000b\u000e\u1007"
                + "\f\u000f\u1004\r";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SipCallerIDProto> parser = PARSER;
          if (parser == null) {
            synchronized (SipCallerIDProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SipCallerIDProto>(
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


    private static final SipCallerIDProto DEFAULT_INSTANCE;

    private static volatile Parser<SipCallerIDProto> PARSER;

  }

  public  static final class SipCallerIDProtoList extends
      GeneratedMessageLite<
          SipCallerIDProtoList, SipCallerIDProtoList.Builder> implements
      SipCallerIDProtoListOrBuilder {
    private SipCallerIDProtoList() {
      callerIdList_ = emptyProtobufList();
    }
    public static final int CALLER_ID_LIST_FIELD_NUMBER = 9;
    private Internal.ProtobufList<SipCallerIDProto> callerIdList_;

    @Override
    public final List<SipCallerIDProto> getCallerIdListList() {
      return callerIdList_;
    }

    public final List<? extends SipCallerIDProtoOrBuilder>
        getCallerIdListOrBuilderList() {
      return callerIdList_;
    }

    @Override
    public final int getCallerIdListCount() {
      return callerIdList_.size();
    }

    @Override
    public final SipCallerIDProto getCallerIdList(int index) {
      return callerIdList_.get(index);
    }

    public final SipCallerIDProtoOrBuilder getCallerIdListOrBuilder(
        int index) {
      return callerIdList_.get(index);
    }
    private void ensureCallerIdListIsMutable() {
      Internal.ProtobufList<SipCallerIDProto> tmp = callerIdList_;
      if (!tmp.isModifiable()) {
        callerIdList_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setCallerIdList(
        int index, SipCallerIDProto value) {
      value.getClass();
  ensureCallerIdListIsMutable();
      callerIdList_.set(index, value);
    }

    private void addCallerIdList(SipCallerIDProto value) {
      value.getClass();
  ensureCallerIdListIsMutable();
      callerIdList_.add(value);
    }

    private void addCallerIdList(
        int index, SipCallerIDProto value) {
      value.getClass();
  ensureCallerIdListIsMutable();
      callerIdList_.add(index, value);
    }

    private void addAllCallerIdList(
        Iterable<? extends SipCallerIDProto> values) {
      ensureCallerIdListIsMutable();
      AbstractMessageLite.addAll(
          values, callerIdList_);
    }

    private void clearCallerIdList() {
      callerIdList_ = emptyProtobufList();
    }

    private void removeCallerIdList(int index) {
      ensureCallerIdListIsMutable();
      callerIdList_.remove(index);
    }

    public static SipCallerIDProtoList parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SipCallerIDProtoList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SipCallerIDProtoList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SipCallerIDProtoList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SipCallerIDProtoList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SipCallerIDProtoList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SipCallerIDProtoList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SipCallerIDProtoList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SipCallerIDProtoList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SipCallerIDProtoList prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SipCallerIDProtoList, Builder> implements
        SipCallerIDProtoListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public final List<SipCallerIDProto> getCallerIdListList() {
        return Collections.unmodifiableList(
            instance.getCallerIdListList());
      }

      @Override
      public final int getCallerIdListCount() {
        return instance.getCallerIdListCount();
      }

      @Override
      public final SipCallerIDProto getCallerIdList(int index) {
        return instance.getCallerIdList(index);
      }

      public final Builder setCallerIdList(
          int index, SipCallerIDProto value) {
        copyOnWrite();
        instance.setCallerIdList(index, value);
        return this;
      }

      public final Builder setCallerIdList(
          int index, SipCallerIDProto.Builder builderForValue) {
        copyOnWrite();
        instance.setCallerIdList(index, builderForValue.build());
        return this;
      }

      public final Builder addCallerIdList(SipCallerIDProto value) {
        copyOnWrite();
        instance.addCallerIdList(value);
        return this;
      }

      public final Builder addCallerIdList(
          int index, SipCallerIDProto value) {
        copyOnWrite();
        instance.addCallerIdList(index, value);
        return this;
      }

      public final Builder addCallerIdList(
          SipCallerIDProto.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerIdList(builderForValue.build());
        return this;
      }

      public final Builder addCallerIdList(
          int index, SipCallerIDProto.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerIdList(index, builderForValue.build());
        return this;
      }

      public final Builder addAllCallerIdList(
          Iterable<? extends SipCallerIDProto> values) {
        copyOnWrite();
        instance.addAllCallerIdList(values);
        return this;
      }

      public final Builder clearCallerIdList() {
        copyOnWrite();
        instance.clearCallerIdList();
        return this;
      }

      public final Builder removeCallerIdList(int index) {
        copyOnWrite();
        instance.removeCallerIdList(index);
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
          return new SipCallerIDProtoList();
        }
        case NEW_BUILDER: {
          return new SipCallerIDProtoList.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names and the encoded schema read by the lite runtime
            Object[] objects = new Object[] {
              "callerIdList_",
              SipCallerIDProto.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\t\t\u0001\u0000\u0001\u0000\t\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SipCallerIDProtoList> parser = PARSER;
          if (parser == null) {
            synchronized (SipCallerIDProtoList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SipCallerIDProtoList>(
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


    public static SipCallerIDProtoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<SipCallerIDProtoList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private static final SipCallerIDProtoList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SipCallerIDProtoList();
      GeneratedMessageLite.registerDefaultInstance(
          SipCallerIDProtoList.class, DEFAULT_INSTANCE);
    }



    private static volatile Parser<SipCallerIDProtoList> PARSER;

  }
}
