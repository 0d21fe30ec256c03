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

  public interface CmmSIPMonitorAgentListProtoOrBuilder extends
      MessageLiteOrBuilder {

    List<CmmSIPMonitorAgentProto> 
        getAgentList();
    CmmSIPMonitorAgentProto getAgent(int index);
    int getAgentCount();
  }

  public interface CmmSIPMonitorAgentProtoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasId();
    String getId();
    ByteString
        getIdBytes();

    boolean hasJid();
    String getJid();
    ByteString
        getJidBytes();

    boolean hasName();
    String getName();
    ByteString
        getNameBytes();

    boolean hasExtensionNumber();
    String getExtensionNumber();
    ByteString
        getExtensionNumberBytes();

    boolean hasExtensionLevel();
    int getExtensionLevel();
  }

  public static final class CmmSIPMonitorAgentListProto extends
      GeneratedMessageLite<
          CmmSIPMonitorAgentListProto, CmmSIPMonitorAgentListProto.Builder> implements
      CmmSIPMonitorAgentListProtoOrBuilder {
    private CmmSIPMonitorAgentListProto() {
      agent_ = emptyProtobufList();
    }
    public static final int AGENT_FIELD_NUMBER = 1;
    private Internal.ProtobufList<CmmSIPMonitorAgentProto> agent_;
    @Override
    public List<CmmSIPMonitorAgentProto> getAgentList() {
      return agent_;
    }
    public List<? extends CmmSIPMonitorAgentProtoOrBuilder> 
        getAgentOrBuilderList() {
      return agent_;
    }
    @Override
    public int getAgentCount() {
      return agent_.size();
    }
    @Override
    public CmmSIPMonitorAgentProto getAgent(int index) {
      return agent_.get(index);
    }
    public CmmSIPMonitorAgentProtoOrBuilder getAgentOrBuilder(
        int index) {
      return agent_.get(index);
    }
    private void ensureAgentIsMutable() {
      Internal.ProtobufList<CmmSIPMonitorAgentProto> tmp = agent_;
      if (!tmp.isModifiable()) {
        agent_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setAgent(
        int index, CmmSIPMonitorAgentProto value) {
      value.getClass();
  ensureAgentIsMutable();
      agent_.set(index, value);
    }
    private void addAgent(CmmSIPMonitorAgentProto value) {
      value.getClass();
  ensureAgentIsMutable();
      agent_.add(value);
    }
    private void addAgent(
        int index, CmmSIPMonitorAgentProto value) {
      value.getClass();
  ensureAgentIsMutable();
      agent_.add(index, value);
    }
    private void addAllAgent(
        Iterable<? extends CmmSIPMonitorAgentProto> values) {
      ensureAgentIsMutable();
      AbstractMessageLite.addAll(
          values, agent_);
    }
    private void clearAgent() {
      agent_ = emptyProtobufList();
    }
    private void removeAgent(int index) {
      ensureAgentIsMutable();
      agent_.remove(index);
    }

    public static CmmSIPMonitorAgentListProto parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentListProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentListProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPMonitorAgentListProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPMonitorAgentListProto, Builder> implements
        CmmSIPMonitorAgentListProtoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public List<CmmSIPMonitorAgentProto> getAgentList() {
        return Collections.unmodifiableList(
            ((CmmSIPMonitorAgentListProto) instance).getAgentList());
      }
      @Override
      public int getAgentCount() {
        return instance.getAgentCount();
      }
      @Override
      public CmmSIPMonitorAgentProto getAgent(int index) {
        return instance.getAgent(index);
      }
      public Builder setAgent(
          int index, CmmSIPMonitorAgentProto value) {
        copyOnWrite();
        instance.setAgent(index, value);
        return this;
      }
      public Builder setAgent(
          int index, CmmSIPMonitorAgentProto.Builder builderForValue) {
        copyOnWrite();
        instance.setAgent(index,
            builderForValue.build());
        return this;
      }
      public Builder addAgent(CmmSIPMonitorAgentProto value) {
        copyOnWrite();
        instance.addAgent(value);
        return this;
      }
      public Builder addAgent(
          int index, CmmSIPMonitorAgentProto value) {
        copyOnWrite();
        instance.addAgent(index, value);
        return this;
      }
      public Builder addAgent(
          CmmSIPMonitorAgentProto.Builder builderForValue) {
        copyOnWrite();
        instance.addAgent(builderForValue.build());
        return this;
      }
      public Builder addAgent(
          int index, CmmSIPMonitorAgentProto.Builder builderForValue) {
        copyOnWrite();
        instance.addAgent(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllAgent(
          Iterable<? extends CmmSIPMonitorAgentProto> values) {
        copyOnWrite();
        instance.addAllAgent(values);
        return this;
      }
      public Builder clearAgent() {
        copyOnWrite();
        instance.clearAgent();
        return this;
      }
      public Builder removeAgent(int index) {
        copyOnWrite();
        instance.removeAgent(index);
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
          return new CmmSIPMonitorAgentListProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "agent_",
              CmmSIPMonitorAgentProto.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPMonitorAgentListProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPMonitorAgentListProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<>(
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


    private static final CmmSIPMonitorAgentListProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CmmSIPMonitorAgentListProto();
      GeneratedMessageLite.registerDefaultInstance(
        CmmSIPMonitorAgentListProto.class, DEFAULT_INSTANCE);
    }

    public static CmmSIPMonitorAgentListProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPMonitorAgentListProto> PARSER;

    public static Parser<CmmSIPMonitorAgentListProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class CmmSIPAgentStatusItemProto extends
      GeneratedMessageLite<
          CmmSIPAgentStatusItemProto, CmmSIPAgentStatusItemProto.Builder> implements
      CmmSIPAgentStatusItemProtoOrBuilder {
    private CmmSIPAgentStatusItemProto() {
      monitorId_ = "";
      agentId_ = "";
      customerName_ = "";
      customerNumber_ = "";
      ownerAgentId_ = "";
      ownerAgentName_ = "";
      ownerAgentNumber_ = "";
    }
    // One presence bit per optional field, in declaration order.
    private int bitField0_;
    public static final int MONITOR_ID_FIELD_NUMBER = 1;
    private String monitorId_;
    @Override
    public boolean hasMonitorId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public String getMonitorId() {
      return monitorId_;
    }
    @Override
    public ByteString
        getMonitorIdBytes() {
      return ByteString.copyFromUtf8(monitorId_);
    }
    private void setMonitorId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      monitorId_ = value;
    }
    private void clearMonitorId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      monitorId_ = getDefaultInstance().getMonitorId();
    }
    private void setMonitorIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      monitorId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int AGENT_ID_FIELD_NUMBER = 3;
    private String agentId_;
    @Override
    public boolean hasAgentId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public String getAgentId() {
      return agentId_;
    }
    @Override
    public ByteString
        getAgentIdBytes() {
      return ByteString.copyFromUtf8(agentId_);
    }
    private void setAgentId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      agentId_ = value;
    }
    private void clearAgentId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      agentId_ = getDefaultInstance().getAgentId();
    }
    private void setAgentIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      agentId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CUSTOMER_NAME_FIELD_NUMBER = 4;
    private String customerName_;
    @Override
    public boolean hasCustomerName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public String getCustomerName() {
      return customerName_;
    }
    @Override
    public ByteString
        getCustomerNameBytes() {
      return ByteString.copyFromUtf8(customerName_);
    }
    private void setCustomerName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      customerName_ = value;
    }
    private void clearCustomerName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      customerName_ = getDefaultInstance().getCustomerName();
    }
    private void setCustomerNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int CUSTOMER_NUMBER_FIELD_NUMBER = 5;
    private String customerNumber_;
    @Override
    public boolean hasCustomerNumber() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public String getCustomerNumber() {
      return customerNumber_;
    }
    @Override
    public ByteString
        getCustomerNumberBytes() {
      return ByteString.copyFromUtf8(customerNumber_);
    }
    private void setCustomerNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      customerNumber_ = value;
    }
    private void clearCustomerNumber() {
      bitField0_ = (bitField0_ & ~0x00000008);
      customerNumber_ = getDefaultInstance().getCustomerNumber();
    }
    private void setCustomerNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      customerNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int BLF_STATUS_FIELD_NUMBER = 8;
    private int blfStatus_;
    @Override
    public boolean hasBlfStatus() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public int getBlfStatus() {
      return blfStatus_;
    }
    private void setBlfStatus(int value) {
      bitField0_ |= 0x00000010;
      blfStatus_ = value;
    }
    private void clearBlfStatus() {
      bitField0_ = (bitField0_ & ~0x00000010);
      blfStatus_ = 0;
    }

    public static final int CALL_BEGIN_TIME_FIELD_NUMBER = 9;
    private long callBeginTime_;
    @Override
    public boolean hasCallBeginTime() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    @Override
    public long getCallBeginTime() {
      return callBeginTime_;
    }
    private void setCallBeginTime(long value) {
      bitField0_ |= 0x00000020;
      callBeginTime_ = value;
    }
    private void clearCallBeginTime() {
      bitField0_ = (bitField0_ & ~0x00000020);
      callBeginTime_ = 0L;
    }

    public static final int PERMISSION_FIELD_NUMBER = 10;
    private int permission_;
    @Override
    public boolean hasPermission() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    @Override
    public int getPermission() {
      return permission_;
    }
    private void setPermission(int value) {
      bitField0_ |= 0x00000040;
      permission_ = value;
    }
    private void clearPermission() {
      bitField0_ = (bitField0_ & ~0x00000040);
      permission_ = 0;
    }

    public static final int OWNER_AGENT_ID_FIELD_NUMBER = 11;
    private String ownerAgentId_;
    @Override
    public boolean hasOwnerAgentId() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    @Override
    public String getOwnerAgentId() {
      return ownerAgentId_;
    }
    @Override
    public ByteString
        getOwnerAgentIdBytes() {
      return ByteString.copyFromUtf8(ownerAgentId_);
    }
    private void setOwnerAgentId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000080;
      ownerAgentId_ = value;
    }
    private void clearOwnerAgentId() {
      bitField0_ = (bitField0_ & ~0x00000080);
      ownerAgentId_ = getDefaultInstance().getOwnerAgentId();
    }
    private void setOwnerAgentIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ownerAgentId_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }

    public static final int OWNER_AGENT_NAME_FIELD_NUMBER = 12;
    private String ownerAgentName_;
    @Override
    public boolean hasOwnerAgentName() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    @Override
    public String getOwnerAgentName() {
      return ownerAgentName_;
    }
    @Override
    public ByteString
        getOwnerAgentNameBytes() {
      return ByteString.copyFromUtf8(ownerAgentName_);
    }
    private void setOwnerAgentName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000100;
      ownerAgentName_ = value;
    }
    private void clearOwnerAgentName() {
      bitField0_ = (bitField0_ & ~0x00000100);
      ownerAgentName_ = getDefaultInstance().getOwnerAgentName();
    }
    private void setOwnerAgentNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ownerAgentName_ = value.toStringUtf8();
      bitField0_ |= 0x00000100;
    }

    public static final int OWNER_AGENT_NUMBER_FIELD_NUMBER = 13;
    private String ownerAgentNumber_;
    @Override
    public boolean hasOwnerAgentNumber() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    @Override
    public String getOwnerAgentNumber() {
      return ownerAgentNumber_;
    }
    @Override
    public ByteString
        getOwnerAgentNumberBytes() {
      return ByteString.copyFromUtf8(ownerAgentNumber_);
    }
    private void setOwnerAgentNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000200;
      ownerAgentNumber_ = value;
    }
    private void clearOwnerAgentNumber() {
      bitField0_ = (bitField0_ & ~0x00000200);
      ownerAgentNumber_ = getDefaultInstance().getOwnerAgentNumber();
    }
    private void setOwnerAgentNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ownerAgentNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000200;
    }

    public static CmmSIPAgentStatusItemProto parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPAgentStatusItemProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private static final CmmSIPAgentStatusItemProto DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new CmmSIPAgentStatusItemProto();
      GeneratedMessageLite.registerDefaultInstance(
          CmmSIPAgentStatusItemProto.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<CmmSIPAgentStatusItemProto> PARSER;
  }

}
