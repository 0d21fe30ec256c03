package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Outer holder for the generated phone messages; it is final and only groups the nested message
 * types.
 */
public final class PhoneProtos {
  /**
   * Immutable message type; changes go through its Builder, which copies the underlying instance
   * before writing to it.
   */
  public static final class CloudPBX extends
      GeneratedMessageLite<
          CloudPBX, CloudPBX.Builder> implements
      CloudPBXOrBuilder {
    /**
     * Presence mask for singular fields: each bit records whether one field was set explicitly.
     * The bit 0x00800000 (bit 23) belongs to primaryLineid.
     */
    private int bitField0_;
    /**
     * Starts as the empty string rather than null, so reading the field on a new or cleared
     * message never yields null.
     */
    private String primaryLineid_ = "";
    private void clearPrimaryLineid() {
      // Clearing bit 23 makes presence report primaryLineid as unset. The mask bit and the stored
      // value change together in this method so that presence and content stay consistent.
      bitField0_ = (bitField0_ & ~0x00800000);
      // Falls back to the default instance's value instead of null. A cleared field then reads the
      // same as one on a freshly built message.
      primaryLineid_ = getDefaultInstance().getPrimaryLineid();
    }
    /**
     * @param value The bytes for primaryLineid to set.
     */
    private void setPrimaryLineidBytes(
        ByteString value) {
      // The UTF-8 check runs before any state changes. On invalid bytes it throws
      // IllegalArgumentException, and both the stored string and the presence bit keep their
      // previous values.
      checkByteStringIsUtf8(value);
      // Kept as a decoded String, so later string reads return it without decoding the bytes
      // again.
      primaryLineid_ = value.toStringUtf8();
      // The presence bit is set only after the assignment succeeds. If it were moved above the
      // check, a throwing check would leave the field marked as set while still holding the old
      // value.
      bitField0_ |= 0x00800000;
    }
    /**
     * Every parseFrom overload uses DEFAULT_INSTANCE as the template for the message it produces.
     * Malformed input raises InvalidProtocolBufferException instead of returning a partial
     * message.
     */
    public static CloudPBX parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * The extension registry is only consulted for extension fields found in the data. Passing an
     * empty registry parses regular fields exactly as the overload without one does.
     */
    public static CloudPBX parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CloudPBX parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CloudPBX parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CloudPBX parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CloudPBX parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Consumes the stream up to its end and treats all of it as one message. Streams that carry
     * several messages back to back need parseDelimitedFrom.
     */
    public static CloudPBX parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CloudPBX parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, leaving the stream at the
     * start of the next message. Returns null if the stream is already at end before the prefix.
     */
    public static CloudPBX parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CloudPBX parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from an existing CodedInputStream, so the caller keeps control of its size and
     * recursion limits.
     */
    public static CloudPBX parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CloudPBX parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each call returns an independent builder seeded from the default instance; builders are not
     * shared.
     */
    public static Builder newBuilder() {
      // The cast is needed because createBuilder is declared on the generic base type.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * The builder starts with the prototype's field values. Writing through the builder copies
     * first, so the prototype itself is never changed.
     */
    public static Builder newBuilder(CloudPBX prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Mutable counterpart of CloudPBX. Read methods delegate straight to the current instance.
     * Every write calls copyOnWrite first, so a message already produced by build() keeps its
     * values when the builder is changed afterwards.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CloudPBX, Builder> implements
        CloudPBXOrBuilder {
      /**
       * Private so that builders are only obtained through newBuilder.
       */
      private Builder() {
        // Begins from the shared default instance; the first write replaces it with a private copy
        // rather than altering the shared one.
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the authoriztionName field is set.
       */
      @Override
      public boolean hasAuthoriztionName() {
        // A read needs no copyOnWrite because it leaves the instance unchanged.
        return instance.hasAuthoriztionName();
      }
      /**
       * @return The authoriztionName.
       */
      @Override
      public String getAuthoriztionName() {
        return instance.getAuthoriztionName();
      }
      /**
       * @return The bytes for authoriztionName.
       */
      @Override
      public ByteString
          getAuthoriztionNameBytes() {
        return instance.getAuthoriztionNameBytes();
      }
      /**
       * @param value The authoriztionName to set.
       * @return This builder for chaining.
       */
      public Builder setAuthoriztionName(
          String value) {
        // Must precede the write. Without it the change could reach a message already returned by
        // build() or the shared default instance.
        copyOnWrite();
        instance.setAuthoriztionName(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAuthoriztionName() {
        copyOnWrite();
        instance.clearAuthoriztionName();
        return this;
      }
      /**
       * @param value The bytes for authoriztionName to set.
       * @return This builder for chaining.
       */
      public Builder setAuthoriztionNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAuthoriztionNameBytes(value);
        return this;
      }

      /**
       * @return Whether the rcSettingsLink field is set.
       */
      @Override
      public boolean hasRcSettingsLink() {
        return instance.hasRcSettingsLink();
      }
      /**
       * @return The rcSettingsLink.
       */
      @Override
      public String getRcSettingsLink() {
        return instance.getRcSettingsLink();
      }
      /**
       * @return The bytes for rcSettingsLink.
       */
      @Override
      public ByteString
          getRcSettingsLinkBytes() {
        return instance.getRcSettingsLinkBytes();
      }
      /**
       * @param value The rcSettingsLink to set.
       * @return This builder for chaining.
       */
      public Builder setRcSettingsLink(
          String value) {
        copyOnWrite();
        instance.setRcSettingsLink(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRcSettingsLink() {
        copyOnWrite();
        instance.clearRcSettingsLink();
        return this;
      }
      /**
       * @param value The bytes for rcSettingsLink to set.
       * @return This builder for chaining.
       */
      public Builder setRcSettingsLinkBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRcSettingsLinkBytes(value);
        return this;
      }

      /**
       * @return Whether the mainCompanyNumber field is set.
       */
      @Override
      public boolean hasMainCompanyNumber() {
        return instance.hasMainCompanyNumber();
      }
      /**
       * @return The mainCompanyNumber.
       */
      @Override
      public String getMainCompanyNumber() {
        return instance.getMainCompanyNumber();
      }
      /**
       * @return The bytes for mainCompanyNumber.
       */
      @Override
      public ByteString
          getMainCompanyNumberBytes() {
        return instance.getMainCompanyNumberBytes();
      }
      /**
       * @param value The mainCompanyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumber(
          String value) {
        copyOnWrite();
        instance.setMainCompanyNumber(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMainCompanyNumber() {
        copyOnWrite();
        instance.clearMainCompanyNumber();
        return this;
      }
      /**
       * @param value The bytes for mainCompanyNumber to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMainCompanyNumberBytes(value);
        return this;
      }

      /**
       * @return Whether the mainCompanyNumberFormatted field is set.
       */
      @Override
      public boolean hasMainCompanyNumberFormatted() {
        return instance.hasMainCompanyNumberFormatted();
      }
      /**
       * @return The mainCompanyNumberFormatted.
       */
      @Override
      public String getMainCompanyNumberFormatted() {
        return instance.getMainCompanyNumberFormatted();
      }
      /**
       * @return The bytes for mainCompanyNumberFormatted.
       */
      @Override
      public ByteString
          getMainCompanyNumberFormattedBytes() {
        return instance.getMainCompanyNumberFormattedBytes();
      }
      /**
       * @param value The mainCompanyNumberFormatted to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumberFormatted(
          String value) {
        copyOnWrite();
        instance.setMainCompanyNumberFormatted(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMainCompanyNumberFormatted() {
        copyOnWrite();
        instance.clearMainCompanyNumberFormatted();
        return this;
      }
      /**
       * @param value The bytes for mainCompanyNumberFormatted to set.
       * @return This builder for chaining.
       */
      public Builder setMainCompanyNumberFormattedBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMainCompanyNumberFormattedBytes(value);
        return this;
      }

      /**
       * @return Whether the extension field is set.
       */
      @Override
      public boolean hasExtension() {
        return instance.hasExtension();
      }
      /**
       * @return The extension.
       */
      @Override
      public String getExtension() {
        return instance.getExtension();
      }
      /**
       * @return The bytes for extension.
       */
      @Override
      public ByteString
          getExtensionBytes() {
        return instance.getExtensionBytes();
      }
      /**
       * @param value The extension to set.
       * @return This builder for chaining.
       */
      public Builder setExtension(
          String value) {
        copyOnWrite();
        instance.setExtension(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearExtension() {
        copyOnWrite();
        instance.clearExtension();
        return this;
      }
      /**
       * @param value The bytes for extension to set.
       * @return This builder for chaining.
       */
      public Builder setExtensionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setExtensionBytes(value);
        return this;
      }

      /**
       * @return Whether the countryCode field is set.
       */
      @Override
      public boolean hasCountryCode() {
        return instance.hasCountryCode();
      }
      /**
       * @return The countryCode.
       */
      @Override
      public String getCountryCode() {
        return instance.getCountryCode();
      }
      /**
       * @return The bytes for countryCode.
       */
      @Override
      public ByteString
          getCountryCodeBytes() {
        return instance.getCountryCodeBytes();
      }
      /**
       * @param value The countryCode to set.
       * @return This builder for chaining.
       */
      public Builder setCountryCode(
          String value) {
        copyOnWrite();
        instance.setCountryCode(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCountryCode() {
        copyOnWrite();
        instance.clearCountryCode();
        return this;
      }
      /**
       * @param value The bytes for countryCode to set.
       * @return This builder for chaining.
       */
      public Builder setCountryCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCountryCodeBytes(value);
        return this;
      }

      /**
       * @return Whether the countryName field is set.
       */
      @Override
      public boolean hasCountryName() {
        return instance.hasCountryName();
      }
      /**
       * @return The countryName.
       */
      @Override
      public String getCountryName() {
        return instance.getCountryName();
      }
      /**
       * @return The bytes for countryName.
       */
      @Override
      public ByteString
          getCountryNameBytes() {
        return instance.getCountryNameBytes();
      }
      /**
       * @param value The countryName to set.
       * @return This builder for chaining.
       */
      public Builder setCountryName(
          String value) {
        copyOnWrite();
        instance.setCountryName(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCountryName() {
        copyOnWrite();
        instance.clearCountryName();
        return this;
      }
      /**
       * @param value The bytes for countryName to set.
       * @return This builder for chaining.
       */
      public Builder setCountryNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCountryNameBytes(value);
        return this;
      }

      /**
       * @return Whether the voiceMailLink field is set.
       */
      @Override
      public boolean hasVoiceMailLink() {
        return instance.hasVoiceMailLink();
      }
      /**
       * @return The voiceMailLink.
       */
      @Override
      public String getVoiceMailLink() {
        return instance.getVoiceMailLink();
      }
      /**
       * @return The bytes for voiceMailLink.
       */
      @Override
      public ByteString
          getVoiceMailLinkBytes() {
        return instance.getVoiceMailLinkBytes();
      }
      /**
       * @param value The voiceMailLink to set.
       * @return This builder for chaining.
       */
      public Builder setVoiceMailLink(
          String value) {
        copyOnWrite();
        instance.setVoiceMailLink(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearVoiceMailLink() {
        copyOnWrite();
        instance.clearVoiceMailLink();
        return this;
      }
      /**
       * @param value The bytes for voiceMailLink to set.
       * @return This builder for chaining.
       */
      public Builder setVoiceMailLinkBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVoiceMailLinkBytes(value);
        return this;
      }

      /**
       * @return Whether the areaCode field is set.
       */
      @Override
      public boolean hasAreaCode() {
        return instance.hasAreaCode();
      }
      /**
       * @return The areaCode.
       */
      @Override
      public String getAreaCode() {
        return instance.getAreaCode();
      }
      /**
       * @return The bytes for areaCode.
       */
      @Override
      public ByteString
          getAreaCodeBytes() {
        return instance.getAreaCodeBytes();
      }
      /**
       * @param value The areaCode to set.
       * @return This builder for chaining.
       */
      public Builder setAreaCode(
          String value) {
        copyOnWrite();
        instance.setAreaCode(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAreaCode() {
        copyOnWrite();
        instance.clearAreaCode();
        return this;
      }
      /**
       * @param value The bytes for areaCode to set.
       * @return This builder for chaining.
       */
      public Builder setAreaCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAreaCodeBytes(value);
        return this;
      }

      /**
       * @return A list containing the directNumber.
       */
      @Override
      public java.util.List<String>
          getDirectNumberList() {
        // The returned view rejects modification; list edits have to go through the builder's add,
        // set and clear methods so that copyOnWrite runs.
        return java.util.Collections.unmodifiableList(
            instance.getDirectNumberList());
      }
      /**
       * @return The count of directNumber.
       */
      @Override
      public int getDirectNumberCount() {
        return instance.getDirectNumberCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The directNumber at the given index.
       */
      @Override
      public String getDirectNumber(int index) {
        return instance.getDirectNumber(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the directNumber at the given index.
       */
      @Override
      public ByteString
          getDirectNumberBytes(int index) {
        return instance.getDirectNumberBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The directNumber to set.
       * @return This builder for chaining.
       */
      public Builder setDirectNumber(
          int index, String value) {
        // The index must lie within the current list. An out-of-range index throws and leaves the
        // list as it was.
        copyOnWrite();
        instance.setDirectNumber(index, value);
        return this;
      }
      /**
       * @param value The directNumber to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumber(
          String value) {
        copyOnWrite();
        instance.addDirectNumber(value);
        return this;
      }
      /**
       * @param values The directNumber to add.
       * @return This builder for chaining.
       */
      public Builder addAllDirectNumber(
          Iterable<String> values) {
        // Appends in iteration order after any existing entries; it does not replace them or
        // remove duplicates.
        copyOnWrite();
        instance.addAllDirectNumber(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDirectNumber() {
        copyOnWrite();
        instance.clearDirectNumber();
        return this;
      }
      /**
       * @param value The bytes of the directNumber to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.addDirectNumberBytes(value);
        return this;
      }

      /**
       * @return A list containing the directNumberFormatted.
       */
      @Override
      public java.util.List<String>
          getDirectNumberFormattedList() {
        return java.util.Collections.unmodifiableList(
            instance.getDirectNumberFormattedList());
      }
      /**
       * @return The count of directNumberFormatted.
       */
      @Override
      public int getDirectNumberFormattedCount() {
        return instance.getDirectNumberFormattedCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The directNumberFormatted at the given index.
       */
      @Override
      public String getDirectNumberFormatted(int index) {
        return instance.getDirectNumberFormatted(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the directNumberFormatted at the given index.
       */
      @Override
      public ByteString
          getDirectNumberFormattedBytes(int index) {
        return instance.getDirectNumberFormattedBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The directNumberFormatted to set.
       * @return This builder for chaining.
       */
      public Builder setDirectNumberFormatted(
          int index, String value) {
        copyOnWrite();
        instance.setDirectNumberFormatted(index, value);
        return this;
      }
      /**
       * @param value The directNumberFormatted to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumberFormatted(
          String value) {
        copyOnWrite();
        instance.addDirectNumberFormatted(value);
        return this;
      }
      /**
       * @param values The directNumberFormatted to add.
       * @return This builder for chaining.
       */
      public Builder addAllDirectNumberFormatted(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllDirectNumberFormatted(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDirectNumberFormatted() {
        copyOnWrite();
        instance.clearDirectNumberFormatted();
        return this;
      }
      /**
       * @param value The bytes of the directNumberFormatted to add.
       * @return This builder for chaining.
       */
      public Builder addDirectNumberFormattedBytes(
          ByteString value) {
        copyOnWrite();
        instance.addDirectNumberFormattedBytes(value);
        return this;
      }

      /**
       * @return Whether the personalAddrLink field is set.
       */
      @Override
      public boolean hasPersonalAddrLink() {
        return instance.hasPersonalAddrLink();
      }
      /**
       * @return The personalAddrLink.
       */
      @Override
      public String getPersonalAddrLink() {
        return instance.getPersonalAddrLink();
      }
      /**
       * @return The bytes for personalAddrLink.
       */
      @Override
      public ByteString
          getPersonalAddrLinkBytes() {
        return instance.getPersonalAddrLinkBytes();
      }
      /**
       * @param value The personalAddrLink to set.
       * @return This builder for chaining.
       */
      public Builder setPersonalAddrLink(
          String value) {
        copyOnWrite();
        instance.setPersonalAddrLink(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPersonalAddrLink() {
        copyOnWrite();
        instance.clearPersonalAddrLink();
        return this;
      }
      /**
       * @param value The bytes for personalAddrLink to set.
       * @return This builder for chaining.
       */
      public Builder setPersonalAddrLinkBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPersonalAddrLinkBytes(value);
        return this;
      }

      @Override
      public java.util.List<PBXNumber> getCallerIDList() {
        // Read-only view; element changes must use setCallerID, addCallerID or removeCallerID.
        return java.util.Collections.unmodifiableList(
            instance.getCallerIDList());
      }
      @Override
      public int getCallerIDCount() {
        return instance.getCallerIDCount();
      }
      @Override
      public PBXNumber getCallerID(int index) {
        return instance.getCallerID(index);
      }
      public Builder setCallerID(
          int index, PBXNumber value) {
        copyOnWrite();
        instance.setCallerID(index, value);
        return this;
      }
      /**
       * The nested builder is built once, at this call. Later changes to that builder do not reach
       * the stored element.
       */
      public Builder setCallerID(
          int index, PBXNumber.Builder builderForValue) {
        copyOnWrite();
        instance.setCallerID(index, builderForValue.build());
        return this;
      }
      public Builder addCallerID(PBXNumber value) {
        copyOnWrite();
        instance.addCallerID(value);
        return this;
      }
      /**
       * Inserts at the given position and shifts later elements up by one. For example, adding at
       * index 1 to [a, b] gives [a, new, b].
       */
      public Builder addCallerID(
          int index, PBXNumber value) {
        copyOnWrite();
        instance.addCallerID(index, value);
        return this;
      }
      /**
       * Takes a snapshot of the builder's current state; the builder can be reused afterwards
       * without affecting this element.
       */
      public Builder addCallerID(
          PBXNumber.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerID(builderForValue.build());
        return this;
      }
      public Builder addCallerID(
          int index, PBXNumber.Builder builderForValue) {
        copyOnWrite();
        instance.addCallerID(index, builderForValue.build());
        return this;
      }
      public Builder addAllCallerID(
          Iterable<? extends PBXNumber> values) {
        copyOnWrite();
        instance.addAllCallerID(values);
        return this;
      }
      /**
       * Empties the repeated field entirely. Repeated fields have no presence bit, so an empty
       * list is the cleared state.
       */
      public Builder clearCallerID() {
        copyOnWrite();
        instance.clearCallerID();
        return this;
      }
      /**
       * Removes one element and shifts later ones down. For example, removing index 0 from [a, b,
       * c] leaves [b, c]. An index outside the list throws.
       */
      public Builder removeCallerID(int index) {
        copyOnWrite();
        instance.removeCallerID(index);
        return this;
      }

      /**
       * @return Whether the extensionId field is set.
       */
      @Override
      public boolean hasExtensionId() {
        return instance.hasExtensionId();
      }
      /**
       * @return The extensionId.
       */
      @Override
      public String getExtensionId() {
        return instance.getExtensionId();
      }
      /**
       * @return The bytes for extensionId.
       */
      @Override
      public ByteString
          getExtensionIdBytes() {
        return instance.getExtensionIdBytes();
      }
      /**
       * @param value The extensionId to set.
       * @return This builder for chaining.
       */
      public Builder setExtensionId(
          String value) {
        copyOnWrite();
        instance.setExtensionId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearExtensionId() {
        copyOnWrite();
        instance.clearExtensionId();
        return this;
      }
      /**
       * @param value The bytes for extensionId to set.
       * @return This builder for chaining.
       */
      public Builder setExtensionIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setExtensionIdBytes(value);
        return this;
      }

      /**
       * @return Whether the status field is set.
       */
      @Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * @return The status.
       */
      @Override
      public int getStatus() {
        return instance.getStatus();
      }
      /**
       * @param value The status to set.
       * @return This builder for chaining.
       */
      public Builder setStatus(int value) {
        // Any int is stored as given, including zero and negatives; the presence bit, not the
        // value, tells a set zero from an unset one.
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      /**
       * @return Whether the featureOption field is set.
       */
      @Override
      public boolean hasFeatureOption() {
        return instance.hasFeatureOption();
      }
      /**
       * @return The featureOption.
       */
      @Override
      public long getFeatureOption() {
        return instance.getFeatureOption();
      }
      /**
       * @param value The featureOption to set.
       * @return This builder for chaining.
       */
      public Builder setFeatureOption(long value) {
        // Takes the full 64-bit range; no narrowing to int happens here.
        copyOnWrite();
        instance.setFeatureOption(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFeatureOption() {
        copyOnWrite();
        instance.clearFeatureOption();
        return this;
      }

      /**
       * @return A list containing the billingPlans.
       */
      @Override
      public java.util.List<String>
          getBillingPlansList() {
        return java.util.Collections.unmodifiableList(
            instance.getBillingPlansList());
      }
      /**
       * @return The count of billingPlans.
       */
      @Override
      public int getBillingPlansCount() {
        return instance.getBillingPlansCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The billingPlans at the given index.
       */
      @Override
      public String getBillingPlans(int index) {
        return instance.getBillingPlans(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the billingPlans at the given index.
       */
      @Override
      public ByteString
          getBillingPlansBytes(int index) {
        return instance.getBillingPlansBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The billingPlans to set.
       * @return This builder for chaining.
       */
      public Builder setBillingPlans(
          int index, String value) {
        copyOnWrite();
        instance.setBillingPlans(index, value);
        return this;
      }
      /**
       * @param value The billingPlans to add.
       * @return This builder for chaining.
       */
      public Builder addBillingPlans(
          String value) {
        copyOnWrite();
        instance.addBillingPlans(value);
        return this;
      }
      /**
       * @param values The billingPlans to add.
       * @return This builder for chaining.
       */
      public Builder addAllBillingPlans(
          Iterable<String> values) {
        // Appended after any plans already present; call clearBillingPlans first to replace the
        // list.
        copyOnWrite();
        instance.addAllBillingPlans(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearBillingPlans() {
        copyOnWrite();
        instance.clearBillingPlans();
        return this;
      }
      /**
       * @param value The bytes of the billingPlans to add.
       * @return This builder for chaining.
       */
      public Builder addBillingPlansBytes(
          ByteString value) {
        copyOnWrite();
        instance.addBillingPlansBytes(value);
        return this;
      }

      /**
       * @return Whether the userName field is set.
       */
      @Override
      public boolean hasUserName() {
        return instance.hasUserName();
      }
      /**
       * @return The userName.
       */
      @Override
      public String getUserName() {
        return instance.getUserName();
      }
      /**
       * @return The bytes for userName.
       */
      @Override
      public ByteString
          getUserNameBytes() {
        return instance.getUserNameBytes();
      }
      /**
       * @param value The userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserName(
          String value) {
        copyOnWrite();
        instance.setUserName(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearUserName() {
        copyOnWrite();
        instance.clearUserName();
        return this;
      }
      /**
       * @param value The bytes for userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUserNameBytes(value);
        return this;
      }

      /**
       * @return Whether the domain field is set.
       */
      @Override
      public boolean hasDomain() {
        return instance.hasDomain();
      }
      /**
       * @return The domain.
       */
      @Override
      public String getDomain() {
        return instance.getDomain();
      }
      /**
       * @return The bytes for domain.
       */
      @Override
      public ByteString
          getDomainBytes() {
        return instance.getDomainBytes();
      }
      /**
       * @param value The domain to set.
       * @return This builder for chaining.
       */
      public Builder setDomain(
          String value) {
        copyOnWrite();
        instance.setDomain(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDomain() {
        copyOnWrite();
        instance.clearDomain();
        return this;
      }
      /**
       * @param value The bytes for domain to set.
       * @return This builder for chaining.
       */
      public Builder setDomainBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDomainBytes(value);
        return this;
      }

      /**
       * @return Whether the password field is set.
       */
      @Override
      public boolean hasPassword() {
        return instance.hasPassword();
      }
      /**
       * @return The password.
       */
      @Override
      public String getPassword() {
        return instance.getPassword();
      }
      /**
       * @return The bytes for password.
       */
      @Override
      public ByteString
          getPasswordBytes() {
        return instance.getPasswordBytes();
      }
      /**
       * @param value The password to set.
       * @return This builder for chaining.
       */
      public Builder setPassword(
          String value) {
        copyOnWrite();
        instance.setPassword(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPassword() {
        // Clearing resets the field to its default and marks it unset, matching every other clear
        // method in this builder.
        copyOnWrite();
        instance.clearPassword();
        return this;
      }
      /**
       * @param value The bytes for password to set.
       * @return This builder for chaining.
       */
      public Builder setPasswordBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPasswordBytes(value);
        return this;
      }
    }

    /**
     * Shared immutable template behind every parseFrom, newBuilder and clear call. It must never
     * be mutated, since all builders start from it.
     */
    private static final CloudPBX DEFAULT_INSTANCE;
  }
}
