package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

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

  public static final class JoinMeetingRegionSetting extends
          GeneratedMessageLite<
                  JoinMeetingRegionSetting, JoinMeetingRegionSetting.Builder> implements
          JoinMeetingRegionSettingOrBuilder {
    private JoinMeetingRegionSetting() {
      totalRegionCodesHash_ = "";
      defaultRegionCode_ = "";
      vtotalRegionCodes_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int TOTALREGIONCODESHASH_FIELD_NUMBER = 1;
    private String totalRegionCodesHash_;
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return Whether the totalRegionCodesHash field is set.
     */
    @Override
	public boolean hasTotalRegionCodesHash() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The totalRegionCodesHash.
     */
    @Override
	public String getTotalRegionCodesHash() {
      return totalRegionCodesHash_;
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The bytes for totalRegionCodesHash.
     */
    @Override
	public ByteString
        getTotalRegionCodesHashBytes() {
      return ByteString.copyFromUtf8(totalRegionCodesHash_);
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @param value The totalRegionCodesHash to set.
     */
    private void setTotalRegionCodesHash(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      totalRegionCodesHash_ = value;
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     */
    private void clearTotalRegionCodesHash() {
      bitField0_ = (bitField0_ & ~0x00000001);
      totalRegionCodesHash_ = getDefaultInstance().getTotalRegionCodesHash();
    }
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @param value The bytes for totalRegionCodesHash to set.
     */
    private void setTotalRegionCodesHashBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      totalRegionCodesHash_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int DEFAULTREGIONCODE_FIELD_NUMBER = 2;
    private String defaultRegionCode_;
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return Whether the defaultRegionCode field is set.
     */
    @Override
	public boolean hasDefaultRegionCode() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The defaultRegionCode.
     */
    @Override
	public String getDefaultRegionCode() {
      return defaultRegionCode_;
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The bytes for defaultRegionCode.
     */
    @Override
	public ByteString
        getDefaultRegionCodeBytes() {
      return ByteString.copyFromUtf8(defaultRegionCode_);
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @param value The defaultRegionCode to set.
     */
    private void setDefaultRegionCode(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      defaultRegionCode_ = value;
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     */
    private void clearDefaultRegionCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      defaultRegionCode_ = getDefaultInstance().getDefaultRegionCode();
    }
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @param value The bytes for defaultRegionCode to set.
     */
    private void setDefaultRegionCodeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      defaultRegionCode_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int VTOTALREGIONCODES_FIELD_NUMBER = 3;
    private Internal.ProtobufList<String> vtotalRegionCodes_;
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return A list containing the vtotalRegionCodes.
     */
    @Override
	public java.util.List<String> getVtotalRegionCodesList() {
      return vtotalRegionCodes_;
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return The count of vtotalRegionCodes.
     */
    @Override
	public int getVtotalRegionCodesCount() {
      return vtotalRegionCodes_.size();
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the element to return.
     * @return The vtotalRegionCodes at the given index.
     */
    @Override
	public String getVtotalRegionCodes(int index) {
      return vtotalRegionCodes_.get(index);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the element to return.
     * @return The vtotalRegionCodes at the given index.
     */
    @Override
	public ByteString
        getVtotalRegionCodesBytes(int index) {
      return ByteString.copyFromUtf8(
          vtotalRegionCodes_.get(index));
    }
    private void ensureVtotalRegionCodesIsMutable() {
      Internal.ProtobufList<String> tmp = vtotalRegionCodes_;
      if (!tmp.isModifiable()) {
        vtotalRegionCodes_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index to set the value at.
     * @param value The vtotalRegionCodes to set.
     */
    private void setVtotalRegionCodes(
        int index, String value) {
      value.getClass();
  ensureVtotalRegionCodesIsMutable();
      vtotalRegionCodes_.set(index, value);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param value The vtotalRegionCodes to add.
     */
    private void addVtotalRegionCodes(
        String value) {
      value.getClass();
  ensureVtotalRegionCodesIsMutable();
      vtotalRegionCodes_.add(value);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param values The vtotalRegionCodes to add.
     */
    private void addAllVtotalRegionCodes(
        Iterable<String> values) {
      ensureVtotalRegionCodesIsMutable();
      AbstractMessageLite.addAll(
          values, vtotalRegionCodes_);
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     */
    private void clearVtotalRegionCodes() {
      vtotalRegionCodes_ = emptyProtobufList();
    }
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param value The bytes of the vtotalRegionCodes to add.
     */
    private void addVtotalRegionCodesBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ensureVtotalRegionCodesIsMutable();
      vtotalRegionCodes_.add(value.toStringUtf8());
    }

    public static final int SELETEDREGIONPOLICY_FIELD_NUMBER = 4;
    private JoinMeetingRegionPolicy seletedRegionPolicy_;
    @Override
	public boolean hasSeletedRegionPolicy() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
	public JoinMeetingRegionPolicy getSeletedRegionPolicy() {
      return seletedRegionPolicy_ == null ? JoinMeetingRegionPolicy.getDefaultInstance() : seletedRegionPolicy_;
    }
    private void setSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
      value.getClass();
  seletedRegionPolicy_ = value;
      bitField0_ |= 0x00000004;
      }
    private void mergeSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
      value.getClass();
  if (seletedRegionPolicy_ != null &&
          seletedRegionPolicy_ != JoinMeetingRegionPolicy.getDefaultInstance()) {
        seletedRegionPolicy_ =
          JoinMeetingRegionPolicy.newBuilder(seletedRegionPolicy_).mergeFrom(value).buildPartial();
      } else {
        seletedRegionPolicy_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    private void clearSeletedRegionPolicy() {  seletedRegionPolicy_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static JoinMeetingRegionSetting parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
    }
   public static JoinMeetingRegionSetting parseFrom(
            ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
    }
   public static JoinMeetingRegionSetting parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
    }
   public static JoinMeetingRegionSetting parseFrom(
            ByteString data,
        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
    }
   public static JoinMeetingRegionSetting parseFrom(
            byte[] data,
        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseFrom(InputStream input)
            throws IOException {
      return parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingRegionSetting parseFrom(InputStream input,ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingRegionSetting parseDelimitedFrom(
        InputStream input,ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static JoinMeetingRegionSetting parseFrom(
        CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
    }
    public static JoinMeetingRegionSetting parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(JoinMeetingRegionSetting prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    JoinMeetingRegionSetting, Builder> implements
            JoinMeetingRegionSettingOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return Whether the totalRegionCodesHash field is set.
       */
      @Override
	public boolean hasTotalRegionCodesHash() {
        return instance.hasTotalRegionCodesHash();
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return The totalRegionCodesHash.
       */
      @Override
	public String getTotalRegionCodesHash() {
        return instance.getTotalRegionCodesHash();
      }

      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return The bytes for totalRegionCodesHash.
       */
      @Override
	public ByteString
          getTotalRegionCodesHashBytes() {
        return instance.getTotalRegionCodesHashBytes();
      }

      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @param value The totalRegionCodesHash to set.
       * @return This builder for chaining.
       */
      public Builder setTotalRegionCodesHash(
          String value) {
        copyOnWrite();
        instance.setTotalRegionCodesHash(value);
        return this;
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTotalRegionCodesHash() {
        copyOnWrite();
        instance.clearTotalRegionCodesHash();
        return this;
      }
      /**
       * <code>optional string totalRegionCodesHash = 1;</code>
       * @param value The bytes for totalRegionCodesHash to set.
       * @return This builder for chaining.
       */
      public Builder setTotalRegionCodesHashBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTotalRegionCodesHashBytes(value);
        return this;
      }

      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return Whether the defaultRegionCode field is set.
       */
      @Override
	public boolean hasDefaultRegionCode() {
        return instance.hasDefaultRegionCode();
      }
      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return The defaultRegionCode.
       */
      @Override
	public String getDefaultRegionCode() {
        return instance.getDefaultRegionCode();
      }

      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return The bytes for defaultRegionCode.
       */
      @Override
	public ByteString
          getDefaultRegionCodeBytes() {
        return instance.getDefaultRegionCodeBytes();
      }

      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @param value The defaultRegionCode to set.
       * @return This builder for chaining.
       */
      public Builder setDefaultRegionCode(
          String value) {
        copyOnWrite();
        instance.setDefaultRegionCode(value);
        return this;
      }
      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearDefaultRegionCode() {
        copyOnWrite();
        instance.clearDefaultRegionCode();
        return this;
      }
      /**
       * <code>optional string defaultRegionCode = 2;</code>
       * @param value The bytes for defaultRegionCode to set.
       * @return This builder for chaining.
       */
      public Builder setDefaultRegionCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDefaultRegionCodeBytes(value);
        return this;
      }

      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @return A list containing the vtotalRegionCodes.
       */
      @Override
	public java.util.List<String>
          getVtotalRegionCodesList() {
        return java.util.Collections.unmodifiableList(
            instance.getVtotalRegionCodesList());
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @return The count of vtotalRegionCodes.
       */
      @Override
	public int getVtotalRegionCodesCount() {
        return instance.getVtotalRegionCodesCount();
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param index The index of the element to return.
       * @return The vtotalRegionCodes at the given index.
       */
      @Override
	public String getVtotalRegionCodes(int index) {
        return instance.getVtotalRegionCodes(index);
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param index The index of the value to return.
       * @return The bytes of the vtotalRegionCodes at the given index.
       */
      @Override
	public ByteString
          getVtotalRegionCodesBytes(int index) {
        return instance.getVtotalRegionCodesBytes(index);
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param index The index to set the value at.
       * @param value The vtotalRegionCodes to set.
       * @return This builder for chaining.
       */
      public Builder setVtotalRegionCodes(
          int index, String value) {
        copyOnWrite();
        instance.setVtotalRegionCodes(index, value);
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param value The vtotalRegionCodes to add.
       * @return This builder for chaining.
       */
      public Builder addVtotalRegionCodes(
          String value) {
        copyOnWrite();
        instance.addVtotalRegionCodes(value);
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param values The vtotalRegionCodes to add.
       * @return This builder for chaining.
       */
      public Builder addAllVtotalRegionCodes(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllVtotalRegionCodes(values);
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearVtotalRegionCodes() {
        copyOnWrite();
        instance.clearVtotalRegionCodes();
        return this;
      }
      /**
       * <code>repeated string vtotalRegionCodes = 3;</code>
       * @param value The bytes of the vtotalRegionCodes to add.
       * @return This builder for chaining.
       */
      public Builder addVtotalRegionCodesBytes(
          ByteString value) {
        copyOnWrite();
        instance.addVtotalRegionCodesBytes(value);
        return this;
      }

      @Override
	public boolean hasSeletedRegionPolicy() {
        return instance.hasSeletedRegionPolicy();
      }
      @Override
	public JoinMeetingRegionPolicy getSeletedRegionPolicy() {
        return instance.getSeletedRegionPolicy();
      }
      public Builder setSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
        copyOnWrite();
        instance.setSeletedRegionPolicy(value);
        return this;
        }
      public Builder setSeletedRegionPolicy(
            JoinMeetingRegionPolicy.Builder builderForValue) {
        copyOnWrite();
        instance.setSeletedRegionPolicy(builderForValue.build());
        return this;
      }
      public Builder mergeSeletedRegionPolicy(JoinMeetingRegionPolicy value) {
        copyOnWrite();
        instance.mergeSeletedRegionPolicy(value);
        return this;
      }
      public Builder clearSeletedRegionPolicy() {  copyOnWrite();
        instance.clearSeletedRegionPolicy();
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
          return new JoinMeetingRegionSetting();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "totalRegionCodesHash_",
              "defaultRegionCode_",
              "vtotalRegionCodes_",
              "seletedRegionPolicy_",
            };
            String info =
                "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u1208\u0000\u0002" +
                "\u1208\u0001\u0003\u021a\u0004\u1009\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<JoinMeetingRegionSetting> parser = PARSER;
          if (parser == null) {
            synchronized (JoinMeetingRegionSetting.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<JoinMeetingRegionSetting>(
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


    private static final JoinMeetingRegionSetting DEFAULT_INSTANCE;
    static {
      JoinMeetingRegionSetting defaultInstance = new JoinMeetingRegionSetting();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        JoinMeetingRegionSetting.class, defaultInstance);
    }

    public static JoinMeetingRegionSetting getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<JoinMeetingRegionSetting> PARSER;

    public static Parser<JoinMeetingRegionSetting> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface MeetingURLInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return Whether the meetingNumber field is set.
     */
    boolean hasMeetingNumber();
    /**
     * @return The meetingNumber.
     */
    String getMeetingNumber();
    /**
     * @return The bytes for meetingNumber.
     */
    ByteString
        getMeetingNumberBytes();

    /**
     * @return Whether the meetingPassword field is set.
     */
    boolean hasMeetingPassword();
    /**
     * @return The meetingPassword.
     */
    String getMeetingPassword();
    /**
     * @return The bytes for meetingPassword.
     */
    ByteString
        getMeetingPasswordBytes();

    /**
     * @return Whether the personalName field is set.
     */
    boolean hasPersonalName();
    /**
     * @return The personalName.
     */
    String getPersonalName();
    /**
     * @return The bytes for personalName.
     */
    ByteString
        getPersonalNameBytes();
  }
  public interface JoinMeetingRegionPolicyOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return Whether the regionType field is set.
     */
    boolean hasRegionType();
    /**
     * @return The regionType.
     */
    int getRegionType();

    /**
     * @return A list containing the vregionCodes.
     */
    java.util.List<String>
        getVregionCodesList();
    /**
     * @return The count of vregionCodes.
     */
    int getVregionCodesCount();
    /**
     * @param index The index of the element to return.
     * @return The vregionCodes at the given index.
     */
    String getVregionCodes(int index);
    /**
     * @param index The index of the element to return.
     * @return The vregionCodes at the given index.
     */
    ByteString
        getVregionCodesBytes(int index);
  }
  public interface JoinMeetingRegionSettingOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return Whether the totalRegionCodesHash field is set.
     */
    boolean hasTotalRegionCodesHash();
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The totalRegionCodesHash.
     */
    String getTotalRegionCodesHash();
    /**
     * <code>optional string totalRegionCodesHash = 1;</code>
     * @return The bytes for totalRegionCodesHash.
     */
    ByteString
        getTotalRegionCodesHashBytes();

    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return Whether the defaultRegionCode field is set.
     */
    boolean hasDefaultRegionCode();
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The defaultRegionCode.
     */
    String getDefaultRegionCode();
    /**
     * <code>optional string defaultRegionCode = 2;</code>
     * @return The bytes for defaultRegionCode.
     */
    ByteString
        getDefaultRegionCodeBytes();

    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return A list containing the vtotalRegionCodes.
     */
    java.util.List<String>
        getVtotalRegionCodesList();
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @return The count of vtotalRegionCodes.
     */
    int getVtotalRegionCodesCount();
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the element to return.
     * @return The vtotalRegionCodes at the given index.
     */
    String getVtotalRegionCodes(int index);
    /**
     * <code>repeated string vtotalRegionCodes = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the vtotalRegionCodes at the given index.
     */
    ByteString
        getVtotalRegionCodesBytes(int index);

    boolean hasSeletedRegionPolicy();
    JoinMeetingRegionPolicy getSeletedRegionPolicy();
  }
}
