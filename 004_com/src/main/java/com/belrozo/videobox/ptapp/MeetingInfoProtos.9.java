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
  
  public interface MeetingTemplateOrBuilder extends MessageLiteOrBuilder {
    boolean hasTemplateId();
    String getTemplateId();
    ByteString getTemplateIdBytes();
    
    boolean hasTemplateType();
    int getTemplateType();
    
    boolean hasTemplateName();
    String getTemplateName();
    ByteString getTemplateNameBytes();
  }
  
  public static final class MeetingTemplate extends GeneratedMessageLite<MeetingTemplate, MeetingTemplate.Builder> implements MeetingTemplateOrBuilder {
    private int bitField0_;
    public static final int TEMPLATEID_FIELD_NUMBER = 1;
    private String templateId_;
    public static final int TEMPLATETYPE_FIELD_NUMBER = 2;
    private int templateType_;
    public static final int TEMPLATENAME_FIELD_NUMBER = 3;
    private String templateName_;
    private static final MeetingTemplate DEFAULT_INSTANCE;
    private static volatile Parser<MeetingTemplate> PARSER;
    static {
      MeetingTemplate defaultInstance = new MeetingTemplate();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        MeetingTemplate.class, defaultInstance);
    }
    private MeetingTemplate() {
      templateId_ = "";
      templateName_ = "";
    }
    public final boolean hasTemplateId() {
      return (bitField0_ & 0x00000001) != 0;
    }
    public final String getTemplateId() {
      return templateId_;
    }
    public final ByteString getTemplateIdBytes() {
      return ByteString.copyFromUtf8(templateId_);
    }
    private void setTemplateId(String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      templateId_ = value;
    }
    private void clearTemplateId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      templateId_ = getDefaultInstance().getTemplateId();
    }
    private void setTemplateIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      templateId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    public final boolean hasTemplateType() {
      return (bitField0_ & 0x00000002) != 0;
    }
    public final int getTemplateType() {
      return templateType_;
    }
    private void setTemplateType(int value) {
      bitField0_ |= 0x00000002;
      templateType_ = value;
    }
    private void clearTemplateType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      templateType_ = 0;
    }
    public final boolean hasTemplateName() {
      return (bitField0_ & 0x00000004) != 0;
    }
    public final String getTemplateName() {
      return templateName_;
    }
    public final ByteString getTemplateNameBytes() {
      return ByteString.copyFromUtf8(templateName_);
    }
    private void setTemplateName(String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      templateName_ = value;
    }
    private void clearTemplateName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      templateName_ = getDefaultInstance().getTemplateName();
    }
    private void setTemplateNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      templateName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    public static MeetingTemplate parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MeetingTemplate parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MeetingTemplate parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MeetingTemplate parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MeetingTemplate parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MeetingTemplate parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MeetingTemplate parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MeetingTemplate parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MeetingTemplate parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MeetingTemplate prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0,
        Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MeetingTemplate();
       }
      case NEW_BUILDER: {
        return new Builder();
       }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "bitField0_",
            "templateId_",
            "templateType_",
            "templateName_",
          };
          // Encoded field layout read by the lite runtime
          String info =
            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1004\u0001\u0003" +
            "\u1208\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
       }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
       }
      case GET_PARSER: {
        Parser<MeetingTemplate> parser = PARSER;
        if (parser == null) {
          synchronized (MeetingTemplate.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
       }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      }
      throw new UnsupportedOperationException();
    }
    public static MeetingTemplate getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<MeetingTemplate> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<MeetingTemplate, Builder> implements MeetingTemplateOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public final boolean hasTemplateId() {
        return instance.hasTemplateId();
      }
      public final String getTemplateId() {
        return instance.getTemplateId();
      }
      public final ByteString getTemplateIdBytes() {
        return instance.getTemplateIdBytes();
      }
      public final Builder setTemplateId(
          String value) {
        copyOnWrite();
        instance.setTemplateId(value);
        return this;
      }
      public final Builder clearTemplateId() {
        copyOnWrite();
        instance.clearTemplateId();
        return this;
      }
      public final Builder setTemplateIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTemplateIdBytes(value);
        return this;
      }
      public final boolean hasTemplateType() {
        return instance.hasTemplateType();
      }
      public final int getTemplateType() {
        return instance.getTemplateType();
      }
      public final Builder setTemplateType(int value) {
        copyOnWrite();
        instance.setTemplateType(value);
        return this;
      }
      public final Builder clearTemplateType() {
        copyOnWrite();
        instance.clearTemplateType();
        return this;
      }
      public final boolean hasTemplateName() {
        return instance.hasTemplateName();
      }
      public final String getTemplateName() {
        return instance.getTemplateName();
      }
      public final ByteString getTemplateNameBytes() {
        return instance.getTemplateNameBytes();
      }
      public final Builder setTemplateName(
          String value) {
        copyOnWrite();
        instance.setTemplateName(value);
        return this;
      }
      public final Builder clearTemplateName() {
        copyOnWrite();
        instance.clearTemplateName();
        return this;
      }
      public final Builder setTemplateNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTemplateNameBytes(value);
        return this;
      }
    }
  }
  
  public interface arrMeetingTemplatesOrBuilder extends MessageLiteOrBuilder {
    List<MeetingTemplate> getMeetingTemplateList();
    MeetingTemplate getMeetingTemplate(int index);
    int getMeetingTemplateCount();
  }
  
  public static final class arrMeetingTemplates extends GeneratedMessageLite<arrMeetingTemplates, arrMeetingTemplates.Builder> implements arrMeetingTemplatesOrBuilder {
    public static final int MEETINGTEMPLATE_FIELD_NUMBER = 1;
    private Internal.ProtobufList<MeetingTemplate> meetingTemplate_ = emptyProtobufList();
    private static final arrMeetingTemplates DEFAULT_INSTANCE;
    private static volatile Parser<arrMeetingTemplates> PARSER;
    static {
      arrMeetingTemplates defaultInstance = new arrMeetingTemplates();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        arrMeetingTemplates.class, defaultInstance);
    }
    private arrMeetingTemplates() {
    }
    public final List<MeetingTemplate> getMeetingTemplateList() {
      return meetingTemplate_;
    }
    public final List<? extends MeetingTemplateOrBuilder> getMeetingTemplateOrBuilderList() {
      return meetingTemplate_;
    }
    public final int getMeetingTemplateCount() {
      return meetingTemplate_.size();
    }
    public final MeetingTemplate getMeetingTemplate(int index) {
      return meetingTemplate_.get(index);
    }
    public final MeetingTemplateOrBuilder getMeetingTemplateOrBuilder(
        int index) {
      return meetingTemplate_.get(index);
    }
    private void ensureMeetingTemplateIsMutable() {
      Internal.ProtobufList<MeetingTemplate> tmp = meetingTemplate_;
      if (!tmp.isModifiable()) {
        meetingTemplate_ = GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setMeetingTemplate(
        int index, MeetingTemplate value) {
      value.getClass();
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.set(index, value);
    }
    private void addMeetingTemplate(MeetingTemplate value) {
      value.getClass();
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.add(value);
    }
    private void addMeetingTemplate(
        int index, MeetingTemplate value) {
      value.getClass();
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.add(index, value);
    }
    private void addAllMeetingTemplate(
        Iterable<? extends MeetingTemplate> values) {
      ensureMeetingTemplateIsMutable();
      AbstractMessageLite.addAll(values, meetingTemplate_);
    }
    private void clearMeetingTemplate() {
      meetingTemplate_ = emptyProtobufList();
    }
    private void removeMeetingTemplate(int index) {
      ensureMeetingTemplateIsMutable();
      meetingTemplate_.remove(index);
    }
    public static arrMeetingTemplates parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static arrMeetingTemplates parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static arrMeetingTemplates parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static arrMeetingTemplates parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static arrMeetingTemplates parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static arrMeetingTemplates parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static arrMeetingTemplates parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static arrMeetingTemplates parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static arrMeetingTemplates parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(arrMeetingTemplates prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0,
        Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new arrMeetingTemplates();
       }
      case NEW_BUILDER: {
        return new Builder();
       }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "meetingTemplate_",
            MeetingTemplate.class,
          };
          // Encoded field layout read by the lite runtime
          String info =
            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001B"; return newMessageInfo(DEFAULT_INSTANCE, info, objects);
       }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
       }
      case GET_PARSER: {
        Parser<arrMeetingTemplates> parser = PARSER;
        if (parser == null) {
          synchronized (arrMeetingTemplates.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
       }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      }
      throw new UnsupportedOperationException();
    }
    public static arrMeetingTemplates getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<arrMeetingTemplates> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<arrMeetingTemplates, Builder> implements arrMeetingTemplatesOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public final List<MeetingTemplate> getMeetingTemplateList() {
        return Collections.unmodifiableList(
            instance.getMeetingTemplateList());
      }
      public final int getMeetingTemplateCount() {
        return instance.getMeetingTemplateCount();
      }
      public final MeetingTemplate getMeetingTemplate(int index) {
        return instance.getMeetingTemplate(index);
      }
      public final Builder setMeetingTemplate(
          int index, MeetingTemplate value) {
        copyOnWrite();
        instance.setMeetingTemplate(index, value);
        return this;
      }
      public final Builder setMeetingTemplate(
          int index, MeetingTemplate.Builder builderForValue) {
        copyOnWrite();
        instance.setMeetingTemplate(index, builderForValue.build());
        return this;
      }
      public final Builder addMeetingTemplate(MeetingTemplate value) {
        copyOnWrite();
        instance.addMeetingTemplate(value);
        return this;
      }
      public final Builder addMeetingTemplate(
          int index, MeetingTemplate value) {
        copyOnWrite();
        instance.addMeetingTemplate(index, value);
        return this;
      }
      public final Builder addMeetingTemplate(
          MeetingTemplate.Builder builderForValue) {
        copyOnWrite();
        instance.addMeetingTemplate(builderForValue.build());
        return this;
      }
      public final Builder addMeetingTemplate(
          int index, MeetingTemplate.Builder builderForValue) {
        copyOnWrite();
        instance.addMeetingTemplate(index, builderForValue.build());
        return this;
      }
      public final Builder addAllMeetingTemplate(
          Iterable<? extends MeetingTemplate> values) {
        copyOnWrite();
        instance.addAllMeetingTemplate(values);
        return this;
      }
      public final Builder clearMeetingTemplate() {
        copyOnWrite();
        instance.clearMeetingTemplate();
        return this;
      }
      public final Builder removeMeetingTemplate(int index) {
        copyOnWrite();
        instance.removeMeetingTemplate(index);
        return this;
      }
    }
  }
  
  public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder {
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_ = "";
    public static final int MEETINGNUMBER_FIELD_NUMBER = 2;
    private long meetingNumber_;
    public static final int TOPIC_FIELD_NUMBER = 3;
    private String topic_ = "";
    public static final int PASSWORD_FIELD_NUMBER = 4;
    private String password_ = "";
    public static final int STARTTIME_FIELD_NUMBER = 5;
    private long startTime_;
    public static final int DURATION_FIELD_NUMBER = 6;
    private int duration_;
    public static final int TYPE_FIELD_NUMBER = 7;
    private int type_;
    public static final int INVITEEMAILCONTENT_FIELD_NUMBER = 8;
    private String inviteEmailContent_ = "";
    public static final int MEETINGSTATUS_FIELD_NUMBER = 9;
    private int meetingStatus_;
    public static final int CANJOINBEFOREHOST_FIELD_NUMBER = 10;
    private boolean canJoinBeforeHost_;
    public static final int REPEATTYPE_FIELD_NUMBER = 11;
    private int repeatType_;
    public static final int REPEATENDTIME_FIELD_NUMBER = 12;
    private long repeatEndTime_;
    public static final int JOINMEETINGURL_FIELD_NUMBER = 13;
    private String joinMeetingUrl_ = "";
    public static final int MEETINGHOSTNAME_FIELD_NUMBER = 14;
    private String meetingHostName_ = "";
    public static final int CALLINNUMBER_FIELD_NUMBER = 15;
    private String callinNumber_ = "";
    public static final int PSTNENABLED_FIELD_NUMBER = 16;
    private boolean pSTNEnabled_;
    public static final int H323GATEWAY_FIELD_NUMBER = 17;
    private String h323Gateway_ = "";
  }
}
