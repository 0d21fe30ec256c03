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

public final class MeetingInfoProtos {

  public interface JoinMeetingRegionPolicyOrBuilder extends MessageLiteOrBuilder {
    boolean hasRegionType();

    int getRegionType();

    List<String> getVregionCodesList();

    int getVregionCodesCount();

    String getVregionCodes(int index);

    ByteString getVregionCodesBytes(int index);
  }

  public interface MeetingURLInfoOrBuilder extends MessageLiteOrBuilder {
    boolean hasMeetingNumber();

    String getMeetingNumber();

    ByteString getMeetingNumberBytes();

    boolean hasMeetingPassword();

    String getMeetingPassword();

    ByteString getMeetingPasswordBytes();

    boolean hasPersonalName();

    String getPersonalName();

    ByteString getPersonalNameBytes();
  }

  public static final class MeetingInfoProto extends us.google.protobuf.GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder>
                implements MeetingInfoProtoOrBuilder {
    private static final MeetingInfoProto DEFAULT_INSTANCE;

    public static MeetingInfoProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<MeetingInfoProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class MeetingURLInfo extends us.google.protobuf.GeneratedMessageLite<MeetingURLInfo, MeetingURLInfo.Builder>
                implements MeetingURLInfoOrBuilder {
    public static final int MEETINGNUMBER_FIELD_NUMBER = 1;
    public static final int MEETINGPASSWORD_FIELD_NUMBER = 2;
    public static final int PERSONALNAME_FIELD_NUMBER = 3;
    private int bitField0_;
    private String meetingNumber_ = "";
    private String meetingPassword_ = "";
    private String personalName_ = "";
    private static final MeetingURLInfo DEFAULT_INSTANCE;
    private static volatile Parser<MeetingURLInfo> PARSER;

    static {
      MeetingURLInfo info;
      DEFAULT_INSTANCE = info = new MeetingURLInfo();
      GeneratedMessageLite.registerDefaultInstance(MeetingURLInfo.class, info);
    }

    private MeetingURLInfo() {}

    public final boolean hasMeetingNumber() {
      boolean z = true;
      if ((this.bitField0_ & 1) == 0) {
        z = false;
      }
      return z;
    }

    public final String getMeetingNumber() {
      return this.meetingNumber_;
    }

    public final ByteString getMeetingNumberBytes() {
      return ByteString.copyFromUtf8(this.meetingNumber_);
    }

    private void setMeetingNumber(String value) {
      value.getClass();
      this.bitField0_ |= 1;
      this.meetingNumber_ = value;
    }

    private void clearMeetingNumber() {
      this.bitField0_ &= -2;
      this.meetingNumber_ = getDefaultInstance().getMeetingNumber();
    }

    private void setMeetingNumberBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      this.meetingNumber_ = value.toStringUtf8();
      this.bitField0_ |= 1;
    }

    public final boolean hasMeetingPassword() {
      boolean z = true;
      if ((this.bitField0_ & 2) == 0) {
        z = false;
      }
      return z;
    }

    public final String getMeetingPassword() {
      return this.meetingPassword_;
    }

    public final ByteString getMeetingPasswordBytes() {
      return ByteString.copyFromUtf8(this.meetingPassword_);
    }

    private void setMeetingPassword(String value) {
      value.getClass();
      this.bitField0_ |= 2;
      this.meetingPassword_ = value;
    }

    private void clearMeetingPassword() {
      this.bitField0_ &= -3;
      this.meetingPassword_ = getDefaultInstance().getMeetingPassword();
    }

    private void setMeetingPasswordBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      this.meetingPassword_ = value.toStringUtf8();
      this.bitField0_ |= 2;
    }

    public final boolean hasPersonalName() {
      boolean z = true;
      if ((this.bitField0_ & 4) == 0) {
        z = false;
      }
      return z;
    }

    public final String getPersonalName() {
      return this.personalName_;
    }

    public final ByteString getPersonalNameBytes() {
      return ByteString.copyFromUtf8(this.personalName_);
    }

    private void setPersonalName(String value) {
      value.getClass();
      this.bitField0_ |= 4;
      this.personalName_ = value;
    }

    private void clearPersonalName() {
      this.bitField0_ &= -5;
      this.personalName_ = getDefaultInstance().getPersonalName();
    }

    private void setPersonalNameBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      this.personalName_ = value.toStringUtf8();
      this.bitField0_ |= 4;
    }

    public static MeetingURLInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MeetingURLInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MeetingURLInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MeetingURLInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MeetingURLInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MeetingURLInfo parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MeetingURLInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MeetingURLInfo parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MeetingURLInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MeetingURLInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MeetingURLInfo, Builder> implements MeetingURLInfoOrBuilder {
      private Builder() {
        super(MeetingURLInfo.DEFAULT_INSTANCE);
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final boolean hasMeetingNumber() {
        return this.instance.hasMeetingNumber();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final String getMeetingNumber() {
        return this.instance.getMeetingNumber();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final ByteString getMeetingNumberBytes() {
        return this.instance.getMeetingNumberBytes();
      }

      public final Builder setMeetingNumber(String value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingNumber(value);
        return this;
      }

      public final Builder clearMeetingNumber() {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).clearMeetingNumber();
        return this;
      }

      public final Builder setMeetingNumberBytes(ByteString value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingNumberBytes(value);
        return this;
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final boolean hasMeetingPassword() {
        return this.instance.hasMeetingPassword();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final String getMeetingPassword() {
        return this.instance.getMeetingPassword();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final ByteString getMeetingPasswordBytes() {
        return this.instance.getMeetingPasswordBytes();
      }

      public final Builder setMeetingPassword(String value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingPassword(value);
        return this;
      }

      public final Builder clearMeetingPassword() {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).clearMeetingPassword();
        return this;
      }

      public final Builder setMeetingPasswordBytes(ByteString value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setMeetingPasswordBytes(value);
        return this;
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final boolean hasPersonalName() {
        return this.instance.hasPersonalName();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final String getPersonalName() {
        return this.instance.getPersonalName();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfoOrBuilder
      public final ByteString getPersonalNameBytes() {
        return this.instance.getPersonalNameBytes();
      }

      public final Builder setPersonalName(String value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setPersonalName(value);
        return this;
      }

      public final Builder clearPersonalName() {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).clearPersonalName();
        return this;
      }

      public final Builder setPersonalNameBytes(ByteString value) {
        copyOnWrite();
        ((MeetingURLInfo) this.instance).setPersonalNameBytes(value);
        return this;
      }
    }

    @Override // us.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new MeetingURLInfo();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          Object[] objects = {"bitField0_", "meetingNumber_", "meetingPassword_", "personalName_"};
          return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002", objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser<MeetingURLInfo> parser = PARSER;
          if (parser == null) {
            synchronized (MeetingURLInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static MeetingURLInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<MeetingURLInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class JoinMeetingRegionPolicy extends GeneratedMessageLite<JoinMeetingRegionPolicy, JoinMeetingRegionPolicy.Builder>
                implements JoinMeetingRegionPolicyOrBuilder {
    public static final int REGIONTYPE_FIELD_NUMBER = 1;
    public static final int VREGIONCODES_FIELD_NUMBER = 2;
    private int bitField0_;
    private int regionType_;
    private Internal.ProtobufList<String> vregionCodes_ = GeneratedMessageLite.emptyProtobufList();
    private static final JoinMeetingRegionPolicy DEFAULT_INSTANCE;
    private static volatile Parser<JoinMeetingRegionPolicy> PARSER;

    static {
      JoinMeetingRegionPolicy policy;
      DEFAULT_INSTANCE = policy = new JoinMeetingRegionPolicy();
      GeneratedMessageLite.registerDefaultInstance(JoinMeetingRegionPolicy.class, policy);
    }

    private JoinMeetingRegionPolicy() {}

    public final boolean hasRegionType() {
      boolean z = true;
      if ((this.bitField0_ & 1) == 0) {
        z = false;
      }
      return z;
    }

    public final int getRegionType() {
      return this.regionType_;
    }

    private void setRegionType(int value) {
      this.bitField0_ |= 1;
      this.regionType_ = value;
    }

    private void clearRegionType() {
      this.bitField0_ &= -2;
      this.regionType_ = 0;
    }

    public final List<String> getVregionCodesList() {
      return this.vregionCodes_;
    }

    public final int getVregionCodesCount() {
      return this.vregionCodes_.size();
    }

    public final String getVregionCodes(int index) {
      return this.vregionCodes_.get(index);
    }

    public final ByteString getVregionCodesBytes(int index) {
      return ByteString.copyFromUtf8(this.vregionCodes_.get(index));
    }

    private void ensureVregionCodesIsMutable() {
      Internal.ProtobufList<String> tmp = this.vregionCodes_;
      if (!tmp.isModifiable()) {
        this.vregionCodes_ = GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    private void setVregionCodes(int index, String value) {
      value.getClass();
      ensureVregionCodesIsMutable();
      this.vregionCodes_.set(index, value);
    }

    private void addVregionCodes(String value) {
      value.getClass();
      ensureVregionCodesIsMutable();
      this.vregionCodes_.add(value);
    }

    private void addAllVregionCodes(Iterable<String> values) {
      ensureVregionCodesIsMutable();
      AbstractMessageLite.addAll(values, this.vregionCodes_);
    }

    private void clearVregionCodes() {
      this.vregionCodes_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVregionCodesBytes(ByteString value) {
      checkByteStringIsUtf8(value);
      ensureVregionCodesIsMutable();
      this.vregionCodes_.add(value.toStringUtf8());
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinMeetingRegionPolicy parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinMeetingRegionPolicy parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinMeetingRegionPolicy parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinMeetingRegionPolicy parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JoinMeetingRegionPolicy parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinMeetingRegionPolicy parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(JoinMeetingRegionPolicy prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<JoinMeetingRegionPolicy, Builder> implements JoinMeetingRegionPolicyOrBuilder {
      private Builder() {
        super(JoinMeetingRegionPolicy.DEFAULT_INSTANCE);
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final boolean hasRegionType() {
        return this.instance.hasRegionType();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final int getRegionType() {
        return this.instance.getRegionType();
      }

      public final Builder setRegionType(int value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).setRegionType(value);
        return this;
      }

      public final Builder clearRegionType() {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).clearRegionType();
        return this;
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final List<String> getVregionCodesList() {
        return Collections.unmodifiableList(((JoinMeetingRegionPolicy) this.instance).getVregionCodesList());
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final int getVregionCodesCount() {
        return this.instance.getVregionCodesCount();
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final String getVregionCodes(int index) {
        return this.instance.getVregionCodes(index);
      }

      @Override // com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionPolicyOrBuilder
      public final ByteString getVregionCodesBytes(int index) {
        return this.instance.getVregionCodesBytes(index);
      }

      public final Builder setVregionCodes(int index, String value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).setVregionCodes(index, value);
        return this;
      }

      public final Builder addVregionCodes(String value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).addVregionCodes(value);
        return this;
      }

      public final Builder addAllVregionCodes(Iterable<String> values) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).addAllVregionCodes(values);
        return this;
      }

      public final Builder clearVregionCodes() {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).clearVregionCodes();
        return this;
      }

      public final Builder addVregionCodesBytes(ByteString value) {
        copyOnWrite();
        ((JoinMeetingRegionPolicy) this.instance).addVregionCodesBytes(value);
        return this;
      }
    }

    @Override // us.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new JoinMeetingRegionPolicy();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          Object[] objects = {"bitField0_", "regionType_", "vregionCodes_"};
          return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1004\u0000\u0002\u021a", objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser<JoinMeetingRegionPolicy> parser = PARSER;
          if (parser == null) {
            synchronized (JoinMeetingRegionPolicy.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static JoinMeetingRegionPolicy getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<JoinMeetingRegionPolicy> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
