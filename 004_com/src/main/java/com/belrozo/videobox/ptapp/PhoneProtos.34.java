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
  public interface CmmSIPCallBlockNumberParamListOrBuilder extends MessageLiteOrBuilder {

    public abstract List<CmmSIPCallBlockNumberParam> 
        getParamsList();
    public abstract CmmSIPCallBlockNumberParam getParams(int index);
    public abstract int getParamsCount();
  }

  public interface CmmSIPCallBlockNumberParamOrBuilder extends MessageLiteOrBuilder {

    public abstract boolean hasId();
    public abstract String getId();
    public abstract ByteString getIdBytes();

    public abstract boolean hasT();
    public abstract int getT();

    public abstract boolean hasPhoneNumber();
    public abstract String getPhoneNumber();
    public abstract ByteString getPhoneNumberBytes();

    public abstract boolean hasOwnerName();
    public abstract String getOwnerName();
    public abstract ByteString getOwnerNameBytes();

    public abstract boolean hasReason();
    public abstract String getReason();
    public abstract ByteString getReasonBytes();
  }

  public static final class CmmSIPCallBlockNumberParamList extends
      GeneratedMessageLite<
          CmmSIPCallBlockNumberParamList, CmmSIPCallBlockNumberParamList.Builder> implements
      CmmSIPCallBlockNumberParamListOrBuilder {
    private CmmSIPCallBlockNumberParamList() {
      params_ = emptyProtobufList();
    }
    public static final int PARAMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<CmmSIPCallBlockNumberParam> params_;
    @Override
    public final List<CmmSIPCallBlockNumberParam> getParamsList() {
      return params_;
    }
    public final List<? extends CmmSIPCallBlockNumberParamOrBuilder> 
        getParamsOrBuilderList() {
      return params_;
    }
    @Override
    public final int getParamsCount() {
      return params_.size();
    }
    @Override
    public final CmmSIPCallBlockNumberParam getParams(int index) {
      return params_.get(index);
    }
    public final CmmSIPCallBlockNumberParamOrBuilder getParamsOrBuilder(
        int index) {
      return params_.get(index);
    }
    private void ensureParamsIsMutable() {
      Internal.ProtobufList<CmmSIPCallBlockNumberParam> tmp = params_;
      if (!tmp.isModifiable()) {
        params_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setParams(
        int index, CmmSIPCallBlockNumberParam value) {
      value.getClass();
    ensureParamsIsMutable();
      params_.set(index, value);
    }
    private void addParams(CmmSIPCallBlockNumberParam value) {
      value.getClass();
    ensureParamsIsMutable();
      params_.add(value);
    }
    private void addParams(
        int index, CmmSIPCallBlockNumberParam value) {
      value.getClass();
    ensureParamsIsMutable();
      params_.add(index, value);
    }
    private void addAllParams(
        Iterable<? extends CmmSIPCallBlockNumberParam> values) {
      ensureParamsIsMutable();
      AbstractMessageLite.addAll(
          values, params_);
    }
    private void clearParams() {
      params_ = emptyProtobufList();
    }
    private void removeParams(int index) {
      ensureParamsIsMutable();
      params_.remove(index);
    }

    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParamList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPCallBlockNumberParamList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPCallBlockNumberParamList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPCallBlockNumberParamList, Builder> implements
        CmmSIPCallBlockNumberParamListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public final List<CmmSIPCallBlockNumberParam> getParamsList() {
        return Collections.unmodifiableList(
            instance.getParamsList());
      }
      @Override
      public final int getParamsCount() {
        return instance.getParamsCount();
      }
      @Override
      public final CmmSIPCallBlockNumberParam getParams(int index) {
        return instance.getParams(index);
      }
      public final Builder setParams(
          int index, CmmSIPCallBlockNumberParam value) {
        copyOnWrite();
        instance.setParams(index, value);
        return this;
      }
      public final Builder setParams(
          int index, CmmSIPCallBlockNumberParam.Builder builderForValue) {
        copyOnWrite();
        instance.setParams(index, builderForValue.build());
        return this;
      }
      public final Builder addParams(CmmSIPCallBlockNumberParam value) {
        copyOnWrite();
        instance.addParams(value);
        return this;
      }
      public final Builder addParams(
          int index, CmmSIPCallBlockNumberParam value) {
        copyOnWrite();
        instance.addParams(index, value);
        return this;
      }
      public final Builder addParams(
          CmmSIPCallBlockNumberParam.Builder builderForValue) {
        copyOnWrite();
        instance.addParams(builderForValue.build());
        return this;
      }
      public final Builder addParams(
          int index, CmmSIPCallBlockNumberParam.Builder builderForValue) {
        copyOnWrite();
        instance.addParams(index, builderForValue.build());
        return this;
      }
      public final Builder addAllParams(
          Iterable<? extends CmmSIPCallBlockNumberParam> values) {
        copyOnWrite();
        instance.addAllParams(values);
        return this;
      }
      public final Builder clearParams() {
        copyOnWrite();
        instance.clearParams();
        return this;
      }
      public final Builder removeParams(int index) {
        copyOnWrite();
        instance.removeParams(index);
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
          return new CmmSIPCallBlockNumberParamList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "params_",
              CmmSIPCallBlockNumberParam.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPCallBlockNumberParamList> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPCallBlockNumberParamList.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new DefaultInstanceBasedParser<CmmSIPCallBlockNumberParamList>(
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


    private static final CmmSIPCallBlockNumberParamList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmSIPCallBlockNumberParamList();
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPCallBlockNumberParamList.class, DEFAULT_INSTANCE);
    }

    public static CmmSIPCallBlockNumberParamList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPCallBlockNumberParamList> PARSER;

    public static Parser<CmmSIPCallBlockNumberParamList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
