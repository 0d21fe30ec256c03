package com.belrozo.videobox.ptapp;

import us.google.protobuf.Parser;

public  final class PhoneProtos {
  	  	
  	public interface CmmSIPCallUnblockNumberParamListOrBuilder extends
	      us.google.protobuf.MessageLiteOrBuilder {

      java.util.List<CmmSIPCallUnblockNumberParam>
	        getParamsList();
      CmmSIPCallUnblockNumberParam getParams(int index);
	    int getParamsCount();
	  }
  	
  	public interface CmmSIPCallUnblockNumberParamOrBuilder extends
	      us.google.protobuf.MessageLiteOrBuilder {

	    boolean hasId();
	    String getId();
	    us.google.protobuf.ByteString
	        getIdBytes();
	
	    boolean hasT();
	    int getT();
	
	    boolean hasPhoneNumber();
	    String getPhoneNumber();
	    us.google.protobuf.ByteString
	        getPhoneNumberBytes();
	
	    boolean hasOwnerName();
	    String getOwnerName();
	    us.google.protobuf.ByteString
	        getOwnerNameBytes();
	  }

	  public  static final class CmmSIPCallUnblockNumberParamList extends
	      us.google.protobuf.GeneratedMessageLite<
	          CmmSIPCallUnblockNumberParamList, CmmSIPCallUnblockNumberParamList.Builder> implements
	      CmmSIPCallUnblockNumberParamListOrBuilder {
	    private CmmSIPCallUnblockNumberParamList() {
	    	params_ = emptyProtobufList();
	    }
	    public static final int PARAMS_FIELD_NUMBER = 1;
	    private us.google.protobuf.Internal.ProtobufList<CmmSIPCallUnblockNumberParam> params_;
      @Override
      public java.util.List<CmmSIPCallUnblockNumberParam> getParamsList() {
	      return params_;
	    }
      public java.util.List<? extends CmmSIPCallUnblockNumberParamOrBuilder>
	        getParamsOrBuilderList() {
	      return params_;
	    }
      @Override
      public int getParamsCount() {
	      return params_.size();
	    }
      @Override
      public CmmSIPCallUnblockNumberParam getParams(int index) {
	      return params_.get(index);
	    }
      public CmmSIPCallUnblockNumberParamOrBuilder getParamsOrBuilder(
	        int index) {
	      return params_.get(index);
	    }
	    // Replaces the shared immutable list with a mutable copy before the first change.
	    private void ensureParamsIsMutable() {
	      us.google.protobuf.Internal.ProtobufList<CmmSIPCallUnblockNumberParam> tmp = params_;
	      if (!tmp.isModifiable()) {
	        params_ =
	            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
	      }
	    }
      private void setParams(
	        int index, CmmSIPCallUnblockNumberParam value) {
	      value.getClass();
	  ensureParamsIsMutable();
	      params_.set(index, value);
	    }
      private void addParams(CmmSIPCallUnblockNumberParam value) {
	      value.getClass();
	  ensureParamsIsMutable();
	      params_.add(value);
	    }
      private void addParams(
	        int index, CmmSIPCallUnblockNumberParam value) {
	      value.getClass();
	  ensureParamsIsMutable();
	      params_.add(index, value);
	    }
      private void addAllParams(
	        java.lang.Iterable<? extends CmmSIPCallUnblockNumberParam> values) {
	      ensureParamsIsMutable();
	      us.google.protobuf.AbstractMessageLite.addAll(
	          values, params_);
	    }
      private void clearParams() {
	      params_ = emptyProtobufList();
	    }
      private void removeParams(int index) {
	      ensureParamsIsMutable();
	      params_.remove(index);
	    }
	
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        java.nio.ByteBuffer data)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        java.nio.ByteBuffer data,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.ByteString data)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.ByteString data,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(byte[] data)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        byte[] data,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws us.google.protobuf.InvalidProtocolBufferException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, data, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(java.io.InputStream input)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        java.io.InputStream input,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseDelimitedFrom(java.io.InputStream input)
	        throws java.io.IOException {
	      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseDelimitedFrom(
	        java.io.InputStream input,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.CodedInputStream input)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input);
	    }
	    public static CmmSIPCallUnblockNumberParamList parseFrom(
	        us.google.protobuf.CodedInputStream input,
	        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return us.google.protobuf.GeneratedMessageLite.parseFrom(
	          DEFAULT_INSTANCE, input, extensionRegistry);
	    }
	
	    public static Builder newBuilder() {
	      return (Builder) DEFAULT_INSTANCE.createBuilder();
	    }
	    public static Builder newBuilder(CmmSIPCallUnblockNumberParamList prototype) {
	      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	    }
	
	    public static final class Builder extends
	        us.google.protobuf.GeneratedMessageLite.Builder<
	          CmmSIPCallUnblockNumberParamList, Builder> implements
	        CmmSIPCallUnblockNumberParamListOrBuilder {
	      private Builder() {
	        super(DEFAULT_INSTANCE);
	      }
	
	
        @Override
        public java.util.List<CmmSIPCallUnblockNumberParam> getParamsList() {
	        return java.util.Collections.unmodifiableList(
	            instance.getParamsList());
	      }
        @Override
        public int getParamsCount() {
	        return instance.getParamsCount();
	      }
        @Override
        public CmmSIPCallUnblockNumberParam getParams(int index) {
	        return instance.getParams(index);
	      }
        public Builder setParams(
	          int index, CmmSIPCallUnblockNumberParam value) {
	        copyOnWrite();
	        instance.setParams(index, value);
	        return this;
	      }
        public Builder setParams(
	          int index, CmmSIPCallUnblockNumberParam.Builder builderForValue) {
	        copyOnWrite();
	        instance.setParams(index, builderForValue.build());
	        return this;
	      }
        public Builder addParams(CmmSIPCallUnblockNumberParam value) {
	        copyOnWrite();
	        instance.addParams(value);
	        return this;
	      }
        public Builder addParams(
	          int index, CmmSIPCallUnblockNumberParam value) {
	        copyOnWrite();
	        instance.addParams(index, value);
	        return this;
	      }
        public Builder addParams(
	          CmmSIPCallUnblockNumberParam.Builder builderForValue) {
	        copyOnWrite();
	        instance.addParams(builderForValue.build());
	        return this;
	      }
        public Builder addParams(
	          int index, CmmSIPCallUnblockNumberParam.Builder builderForValue) {
	        copyOnWrite();
	        instance.addParams(index, builderForValue.build());
	        return this;
	      }
        public Builder addAllParams(
	          java.lang.Iterable<? extends CmmSIPCallUnblockNumberParam> values) {
	        copyOnWrite();
	        instance.addAllParams(values);
	        return this;
	      }
        public Builder clearParams() {
	        copyOnWrite();
	        instance.clearParams();
	        return this;
	      }
        public Builder removeParams(int index) {
	        copyOnWrite();
	        instance.removeParams(index);
	        return this;
	      }
	    }
	    @Override
	    protected final Object dynamicMethod(
	        MethodToInvoke method,
	        Object arg0, Object arg1) {
	      switch (method) {
	        case NEW_MUTABLE_INSTANCE: {
	          return new CmmSIPCallUnblockNumberParamList();
	        }
	        case NEW_BUILDER: {
	          return new Builder();
	        }
	        case BUILD_MESSAGE_INFO: {
	            Object[] objects = new Object[] {
	              "params_",
	              CmmSIPCallUnblockNumberParam.class,
	            };
	            String info =
	                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
	            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
	        }
	        case GET_DEFAULT_INSTANCE: {
	          return DEFAULT_INSTANCE;
	        }
	        case GET_PARSER: {
	          Parser<CmmSIPCallUnblockNumberParamList> parser = PARSER;
	          if (parser == null) {
	            synchronized (CmmSIPCallUnblockNumberParamList.class) {
	              parser = PARSER;
	              if (parser == null) {
	                parser =
	                    new DefaultInstanceBasedParser<CmmSIPCallUnblockNumberParamList>(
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
	
	
	    private static final CmmSIPCallUnblockNumberParamList DEFAULT_INSTANCE;
	    static {
	      CmmSIPCallUnblockNumberParamList defaultInstance = new CmmSIPCallUnblockNumberParamList();
	      DEFAULT_INSTANCE = defaultInstance;
	      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
	        CmmSIPCallUnblockNumberParamList.class, defaultInstance);
	    }
	
	    public static CmmSIPCallUnblockNumberParamList getDefaultInstance() {
	      return DEFAULT_INSTANCE;
	    }
	
	    private static volatile Parser<CmmSIPCallUnblockNumberParamList> PARSER;
	
	    public static Parser<CmmSIPCallUnblockNumberParamList> parser() {
	      return DEFAULT_INSTANCE.getParserForType();
	    }
	  }

	  
}
