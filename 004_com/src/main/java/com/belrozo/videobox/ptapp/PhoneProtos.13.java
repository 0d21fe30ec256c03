package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class PhoneProtos {
  public interface CmmSIPMonitorAgentProtoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string id = 1;</code>
     */
    boolean hasId();

    /**
     * <code>optional string id = 1;</code>
     */
    String getId();

    /**
     * <code>optional string id = 1;</code>
     */
    ByteString
        getIdBytes();

    /**
     * <code>optional string jid = 2;</code>
     */
    boolean hasJid();

    /**
     * <code>optional string jid = 2;</code>
     */
    String getJid();

    /**
     * <code>optional string jid = 2;</code>
     */
    ByteString
        getJidBytes();

    /**
     * <code>optional string name = 3;</code>
     */
    boolean hasName();

    /**
     * <code>optional string name = 3;</code>
     */
    String getName();

    /**
     * <code>optional string name = 3;</code>
     */
    ByteString
        getNameBytes();

    /**
     * <code>optional string extension_number = 4;</code>
     */
    boolean hasExtensionNumber();

    /**
     * <code>optional string extension_number = 4;</code>
     */
    String getExtensionNumber();

    /**
     * <code>optional string extension_number = 4;</code>
     */
    ByteString
        getExtensionNumberBytes();

    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    boolean hasExtensionLevel();

    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    int getExtensionLevel();
  }
  public  static final class CmmSIPMonitorAgentProto extends
      GeneratedMessageLite<
          CmmSIPMonitorAgentProto, CmmSIPMonitorAgentProto.Builder> implements
      CmmSIPMonitorAgentProtoOrBuilder {
    private CmmSIPMonitorAgentProto() {
      id_ = "";
      jid_ = "";
      name_ = "";
      extensionNumber_ = "";
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>optional string id = 1;</code>
     */
    public  boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string id = 1;</code>
     */
    public  String getId() {
      return id_;
    }
    /**
     * <code>optional string id = 1;</code>
     */
    public  ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void setId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void setIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      id_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int JID_FIELD_NUMBER = 2;
    private String jid_;
    /**
     * <code>optional string jid = 2;</code>
     */
    public  boolean hasJid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    public  String getJid() {
      return jid_;
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    public  ByteString
        getJidBytes() {
      return ByteString.copyFromUtf8(jid_);
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    private void setJid(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      jid_ = value;
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    private void clearJid() {
      bitField0_ = (bitField0_ & ~0x00000002);
      jid_ = getDefaultInstance().getJid();
    }
    /**
     * <code>optional string jid = 2;</code>
     */
    private void setJidBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      jid_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int NAME_FIELD_NUMBER = 3;
    private String name_;
    /**
     * <code>optional string name = 3;</code>
     */
    public  boolean hasName() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string name = 3;</code>
     */
    public  String getName() {
      return name_;
    }
    /**
     * <code>optional string name = 3;</code>
     */
    public  ByteString
        getNameBytes() {
      return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>optional string name = 3;</code>
     */
    private void setName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      name_ = value;
    }
    /**
     * <code>optional string name = 3;</code>
     */
    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      name_ = getDefaultInstance().getName();
    }
    /**
     * <code>optional string name = 3;</code>
     */
    private void setNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      name_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int EXTENSION_NUMBER_FIELD_NUMBER = 4;
    private String extensionNumber_;
    /**
     * <code>optional string extension_number = 4;</code>
     */
    public  boolean hasExtensionNumber() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    public  String getExtensionNumber() {
      return extensionNumber_;
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    public  ByteString
        getExtensionNumberBytes() {
      return ByteString.copyFromUtf8(extensionNumber_);
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    private void setExtensionNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      extensionNumber_ = value;
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    private void clearExtensionNumber() {
      bitField0_ = (bitField0_ & ~0x00000008);
      extensionNumber_ = getDefaultInstance().getExtensionNumber();
    }
    /**
     * <code>optional string extension_number = 4;</code>
     */
    private void setExtensionNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);

      extensionNumber_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int EXTENSION_LEVEL_FIELD_NUMBER = 5;
    private int extensionLevel_;
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    public  boolean hasExtensionLevel() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    public  int getExtensionLevel() {
      return extensionLevel_;
    }
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    private void setExtensionLevel(int value) {
      bitField0_ |= 0x00000010;
      extensionLevel_ = value;
    }
    /**
     * <code>optional int32 extension_level = 5;</code>
     */
    private void clearExtensionLevel() {
      bitField0_ = (bitField0_ & ~0x00000010);
      extensionLevel_ = 0;
    }

    public static CmmSIPMonitorAgentProto parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CmmSIPMonitorAgentProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CmmSIPMonitorAgentProto prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CmmSIPMonitorAgentProto, Builder> implements
        CmmSIPMonitorAgentProtoOrBuilder {
      // Construct using PhoneProtos.CmmSIPMonitorAgentProto.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string id = 1;</code>
       */
      public  boolean hasId() {
        return instance.hasId();
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  String getId() {
        return instance.getId();
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  Builder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>optional string id = 1;</code>
       */
      public  Builder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>optional string jid = 2;</code>
       */
      public  boolean hasJid() {
        return instance.hasJid();
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  String getJid() {
        return instance.getJid();
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  ByteString
          getJidBytes() {
        return instance.getJidBytes();
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  Builder setJid(
          String value) {
        copyOnWrite();
        instance.setJid(value);
        return this;
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  Builder clearJid() {
        copyOnWrite();
        instance.clearJid();
        return this;
      }
      /**
       * <code>optional string jid = 2;</code>
       */
      public  Builder setJidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setJidBytes(value);
        return this;
      }

      /**
       * <code>optional string name = 3;</code>
       */
      public  boolean hasName() {
        return instance.hasName();
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  String getName() {
        return instance.getName();
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <code>optional string name = 3;</code>
       */
      public  Builder setNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  boolean hasExtensionNumber() {
        return instance.hasExtensionNumber();
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  String getExtensionNumber() {
        return instance.getExtensionNumber();
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  ByteString
          getExtensionNumberBytes() {
        return instance.getExtensionNumberBytes();
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  Builder setExtensionNumber(
          String value) {
        copyOnWrite();
        instance.setExtensionNumber(value);
        return this;
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  Builder clearExtensionNumber() {
        copyOnWrite();
        instance.clearExtensionNumber();
        return this;
      }
      /**
       * <code>optional string extension_number = 4;</code>
       */
      public  Builder setExtensionNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setExtensionNumberBytes(value);
        return this;
      }

      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  boolean hasExtensionLevel() {
        return instance.hasExtensionLevel();
      }
      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  int getExtensionLevel() {
        return instance.getExtensionLevel();
      }
      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  Builder setExtensionLevel(int value) {
        copyOnWrite();
        instance.setExtensionLevel(value);
        return this;
      }
      /**
       * <code>optional int32 extension_level = 5;</code>
       */
      public  Builder clearExtensionLevel() {
        copyOnWrite();
        instance.clearExtensionLevel();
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
          return new CmmSIPMonitorAgentProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "id_",
              "jid_",
              "name_",
              "extensionNumber_",
              "extensionLevel_",
            };
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1004\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CmmSIPMonitorAgentProto> parser = PARSER;
          if (parser == null) {
            synchronized (CmmSIPMonitorAgentProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CmmSIPMonitorAgentProto>(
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


    private static final CmmSIPMonitorAgentProto DEFAULT_INSTANCE;
    static {
      CmmSIPMonitorAgentProto defaultInstance = new CmmSIPMonitorAgentProto();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          CmmSIPMonitorAgentProto.class, defaultInstance);
    }

    public static CmmSIPMonitorAgentProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CmmSIPMonitorAgentProto> PARSER;

    public static Parser<CmmSIPMonitorAgentProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
