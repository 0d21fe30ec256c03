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
 * Outer holder for the phone-related protobuf-lite message types; it is final and has no members
 * of its own besides the nested types.
 */
public final class PhoneProtos {

    /**
     * Lite message for one caller ID entry. Each optional field records its presence as one bit in
     * bitField0_, so a field set to "", false or 0 is still told apart from an unset one through
     * its has method.
     */
    public static final class SipCallerIDProto extends
            GeneratedMessageLite<SipCallerIDProto, com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder> implements
            SipCallerIDProtoOrBuilder {

        /**
         * Mutable front end over a private message instance. Every setter calls copyOnWrite()
         * first, so a message already returned by build() is never changed by later builder calls.
         */
        public static final
        class Builder extends GeneratedMessageLite.Builder<SipCallerIDProto, Builder> implements
                SipCallerIDProtoOrBuilder {
            /**
             * Private so that builders come only from newBuilder(); each starts from the shared
             * default instance and copies it on its first write.
             */
            private Builder() {
                super(SipCallerIDProto.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasLineId() {
                return this.instance.hasLineId();
            }

            @Override
            public final java.lang.String getLineId() {
                return this.instance.getLineId();
            }

            @Override
            public final ByteString getLineIdBytes() {
                return this.instance.getLineIdBytes();
            }

            public final Builder setLineId(java.lang.String value) {
                // Must come before the write: without it the change could land in an instance that
                // a built message or the default instance still shares.
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLineId(value);
                return this;
            }

            public final Builder clearLineId() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearLineId();
                return this;
            }

            /**
             * Passes the bytes on for UTF-8 checking in the message; if they are not valid UTF-8
             * the call throws and the builder keeps its previous value.
             */
            public final Builder setLineIdBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLineIdBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasPbxNumber() {
                return this.instance.hasPbxNumber();
            }

            @Override
            public final com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber getPbxNumber() {
                return this.instance.getPbxNumber();
            }

            public final Builder setPbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber number) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setPbxNumber(number);
                return this;
            }

            /**
             * Stores a snapshot taken by builder.build(), so later edits to that builder do not
             * reach this message.
             */
            public final Builder setPbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber.Builder builder) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setPbxNumber(builder.build());
                return this;
            }

            /**
             * Folds the given number into any number already set, instead of replacing it as
             * setPbxNumber does.
             */
            public final Builder mergePbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber number) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).mergePbxNumber(number);
                return this;
            }

            public final Builder clearPbxNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearPbxNumber();
                return this;
            }

            @Override
            public final boolean hasLockedSharedNumber() {
                return this.instance.hasLockedSharedNumber();
            }

            @Override
            public final java.lang.String getLockedSharedNumber() {
                return this.instance.getLockedSharedNumber();
            }

            @Override
            public final ByteString getLockedSharedNumberBytes() {
                return this.instance.getLockedSharedNumberBytes();
            }

            public final Builder setLockedSharedNumber(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLockedSharedNumber(value);
                return this;
            }

            public final Builder clearLockedSharedNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearLockedSharedNumber();
                return this;
            }

            public final Builder setLockedSharedNumberBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setLockedSharedNumberBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasExtension() {
                return this.instance.hasExtension();
            }

            @Override
            public final java.lang.String getExtension() {
                return this.instance.getExtension();
            }

            @Override
            public final ByteString getExtensionBytes() {
                return this.instance.getExtensionBytes();
            }

            public final Builder setExtension(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setExtension(value);
                return this;
            }

            public final Builder clearExtension() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearExtension();
                return this;
            }

            public final Builder setExtensionBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setExtensionBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasDisplayNumber() {
                return this.instance.hasDisplayNumber();
            }

            @Override
            public final java.lang.String getDisplayNumber() {
                return this.instance.getDisplayNumber();
            }

            @Override
            public final ByteString getDisplayNumberBytes() {
                return this.instance.getDisplayNumberBytes();
            }

            public final Builder setDisplayNumber(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setDisplayNumber(value);
                return this;
            }

            public final Builder clearDisplayNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearDisplayNumber();
                return this;
            }

            public final Builder setDisplayNumberBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setDisplayNumberBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasCallFromNumber() {
                return this.instance.hasCallFromNumber();
            }

            @Override
            public final java.lang.String getCallFromNumber() {
                return this.instance.getCallFromNumber();
            }

            @Override
            public final ByteString getCallFromNumberBytes() {
                return this.instance.getCallFromNumberBytes();
            }

            public final Builder setCallFromNumber(java.lang.String value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setCallFromNumber(value);
                return this;
            }

            public final Builder clearCallFromNumber() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearCallFromNumber();
                return this;
            }

            public final Builder setCallFromNumberBytes(ByteString byteString) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setCallFromNumberBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasIsTypeBlock() {
                return this.instance.hasIsTypeBlock();
            }

            @Override
            public final boolean getIsTypeBlock() {
                return this.instance.getIsTypeBlock();
            }

            /**
             * The has bit is set even when the value is false, so hasIsTypeBlock() becomes true
             * after setIsTypeBlock(false).
             */
            public final Builder setIsTypeBlock(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypeBlock(value);
                return this;
            }

            public final Builder clearIsTypeBlock() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypeBlock();
                return this;
            }

            @Override
            public final boolean hasIsTypePrimaryDid() {
                return this.instance.hasIsTypePrimaryDid();
            }

            @Override
            public final boolean getIsTypePrimaryDid() {
                return this.instance.getIsTypePrimaryDid();
            }

            public final Builder setIsTypePrimaryDid(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypePrimaryDid(value);
                return this;
            }

            public final Builder clearIsTypePrimaryDid() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypePrimaryDid();
                return this;
            }

            @Override
            public final boolean hasIsTypePrimaryExtension() {
                return this.instance.hasIsTypePrimaryExtension();
            }

            @Override
            public final boolean getIsTypePrimaryExtension() {
                return this.instance.getIsTypePrimaryExtension();
            }

            public final Builder setIsTypePrimaryExtension(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypePrimaryExtension(value);
                return this;
            }

            public final Builder clearIsTypePrimaryExtension() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypePrimaryExtension();
                return this;
            }

            @Override
            public final boolean hasIsTypePrimary() {
                return this.instance.hasIsTypePrimary();
            }

            @Override
            public final boolean getIsTypePrimary() {
                return this.instance.getIsTypePrimary();
            }

            public final Builder setIsTypePrimary(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypePrimary(value);
                return this;
            }

            public final Builder clearIsTypePrimary() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypePrimary();
                return this;
            }

            @Override
            public final boolean hasIsTypeShared() {
                return this.instance.hasIsTypeShared();
            }

            @Override
            public final boolean getIsTypeShared() {
                return this.instance.getIsTypeShared();
            }

            public final Builder setIsTypeShared(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsTypeShared(value);
                return this;
            }

            public final Builder clearIsTypeShared() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsTypeShared();
                return this;
            }

            @Override
            public final boolean hasIsModeLocked() {
                return this.instance.hasIsModeLocked();
            }

            @Override
            public final boolean getIsModeLocked() {
                return this.instance.getIsModeLocked();
            }

            public final Builder setIsModeLocked(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsModeLocked(value);
                return this;
            }

            public final Builder clearIsModeLocked() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsModeLocked();
                return this;
            }

            @Override
            public final boolean hasIsModeDefault() {
                return this.instance.hasIsModeDefault();
            }

            @Override
            public final boolean getIsModeDefault() {
                return this.instance.getIsModeDefault();
            }

            public final Builder setIsModeDefault(boolean value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setIsModeDefault(value);
                return this;
            }

            public final Builder clearIsModeDefault() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearIsModeDefault();
                return this;
            }

            @Override
            public final boolean hasType() {
                return this.instance.hasType();
            }

            @Override
            public final int getType() {
                return this.instance.getType();
            }

            /**
             * Stores any int as given; no range check is made here.
             */
            public final Builder setType(int value) {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).setType(value);
                return this;
            }

            public final Builder clearType() {
                copyOnWrite();
                ((SipCallerIDProto) this.instance).clearType();
                return this;
            }
        }

        /**
         * Presence bits for the fields below: 2 pbxNumber, 4 lockedSharedNumber, 8 extension, 16
         * displayNumber, 32 callFromNumber, 64 isTypeBlock, 128 isTypePrimaryDid, 256
         * isTypePrimaryExtension, 512 isTypePrimary, 1024 isTypeShared, 2048 isModeLocked, 4096
         * isModeDefault, 8192 type.
         */
        private int bitField0_;
        /**
         * Null while unset; getPbxNumber() hides this by returning the default instance, so
         * callers never get null.
         */
        private com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber pbxNumber_;
        /**
         * String fields start as "" so their getters never return null, set or not.
         */
        private java.lang.String lockedSharedNumber_ = "";
        private java.lang.String extension_ = "";
        private java.lang.String displayNumber_ = "";
        private java.lang.String callFromNumber_ = "";
        private boolean isTypeBlock_;
        private boolean isTypePrimaryDid_;
        private boolean isTypePrimaryExtension_;
        private boolean isTypePrimary_;
        private boolean isTypeShared_;
        private boolean isModeLocked_;
        private boolean isModeDefault_;
        private int type_;
        /**
         * Shared immutable prototype used by newBuilder() and every parseFrom overload; it must
         * never be changed in place.
         */
        private static final SipCallerIDProto DEFAULT_INSTANCE;

        /**
         * Never returns null. An unset field reads as the default PBXNumber, so use hasPbxNumber()
         * to tell unset apart from set-to-default.
         */
        @Override
        public final com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber getPbxNumber() {
            return this.pbxNumber_ == null ? com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber
                    .getDefaultInstance() : this.pbxNumber_;
        }

        private void setPbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber pbxNumber) {
            // Null guard: getClass() on null throws NullPointerException before any state changes,
            // so the field and its bit stay as they were.
            pbxNumber.getClass();
            this.pbxNumber_ = pbxNumber;
            // Marks the field present; bit 2 is the one hasPbxNumber() is expected to test.
            this.bitField0_ |= 2;
        }

        /**
         * Merge rule: with nothing set, or only the shared default, the argument is stored as it
         * is; otherwise the two are merged field by field, with values set in the argument taking
         * priority.
         */
        private void mergePbxNumber(com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber pbxNumber) {
            pbxNumber.getClass();
            com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber current = this.pbxNumber_;
            // Identity test against the default instance; merging into it would only copy the
            // argument, so it is skipped.
            if (current == null || current == com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber
                    .getDefaultInstance()) {
                this.pbxNumber_ = pbxNumber;
            } else {
                // buildPartial() does not check that the merged result is complete; the merge runs
                // on a fresh builder, so the old pbxNumber_ object is left untouched.
                this.pbxNumber_ = com.belrozo.videobox.ptapp.PhoneProtos.PBXNumber
                        .newBuilder(this.pbxNumber_).mergeFrom(pbxNumber).buildPartial();
            }
            // Set in both branches, so the field counts as present after any merge, even one with
            // an empty argument.
            this.bitField0_ |= 2;
        }

        private void clearPbxNumber() {
            this.pbxNumber_ = null;
            // -3 is ~2 in two's complement, so this clears bit 2 alone and keeps every other
            // presence bit.
            this.bitField0_ &= -3;
        }

        @Override
        public final boolean hasLockedSharedNumber() {
            // Presence comes from bit 4 alone, not from whether the string is empty.
            return ((this.bitField0_ & 4) != 0);
        }

        @Override
        public final java.lang.String getLockedSharedNumber() {
            return this.lockedSharedNumber_;
        }

        @Override
        public final ByteString getLockedSharedNumberBytes() {
            // Encodes a new ByteString from the String on every call; nothing is cached, so
            // repeated calls repeat the work.
            return ByteString.copyFromUtf8(this.lockedSharedNumber_);
        }

        private void setLockedSharedNumber(java.lang.String value) {
            value.getClass();
            // Bit is set before the value; both run only after the null guard has passed, so a
            // null argument leaves both unchanged.
            this.bitField0_ |= 4;
            this.lockedSharedNumber_ = value;
        }

        private void clearLockedSharedNumber() {
            // -5 is ~4: for example 0b11110 & ~0b00100 = 0b11010, so only this field's bit drops.
            this.bitField0_ &= -5;
            // Resets to the default instance's value ("" as initialised above) so a cleared field
            // reads the same as one never set.
            this.lockedSharedNumber_ = getDefaultInstance().getLockedSharedNumber();
        }

        private void setLockedSharedNumberBytes(ByteString byteString) {
            // Throws on invalid UTF-8 before anything is assigned, so the stored string and bit 4
            // stay unchanged on bad input.
            checkByteStringIsUtf8(byteString);
            // Decoded once here; the String, not the bytes, is what is kept and later serialised.
            this.lockedSharedNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public final boolean hasExtension() {
            return ((this.bitField0_ & 8) != 0);
        }

        @Override
        public final java.lang.String getExtension() {
            return this.extension_;
        }

        @Override
        public final ByteString getExtensionBytes() {
            return ByteString.copyFromUtf8(this.extension_);
        }

        private void setExtension(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.extension_ = value;
        }

        private void clearExtension() {
            this.bitField0_ &= -9;
            this.extension_ = getDefaultInstance().getExtension();
        }

        private void setExtensionBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.extension_ = byteString.toStringUtf8();
            this.bitField0_ |= 8;
        }

        @Override
        public final boolean hasDisplayNumber() {
            return ((this.bitField0_ & 16) != 0);
        }

        @Override
        public final java.lang.String getDisplayNumber() {
            return this.displayNumber_;
        }

        @Override
        public final ByteString getDisplayNumberBytes() {
            return ByteString.copyFromUtf8(this.displayNumber_);
        }

        private void setDisplayNumber(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.displayNumber_ = value;
        }

        private void clearDisplayNumber() {
            this.bitField0_ &= -17;
            this.displayNumber_ = getDefaultInstance().getDisplayNumber();
        }

        private void setDisplayNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.displayNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 16;
        }

        @Override
        public final boolean hasCallFromNumber() {
            return ((this.bitField0_ & 32) != 0);
        }

        @Override
        public final java.lang.String getCallFromNumber() {
            return this.callFromNumber_;
        }

        @Override
        public final ByteString getCallFromNumberBytes() {
            return ByteString.copyFromUtf8(this.callFromNumber_);
        }

        private void setCallFromNumber(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.callFromNumber_ = value;
        }

        private void clearCallFromNumber() {
            this.bitField0_ &= -33;
            this.callFromNumber_ = getDefaultInstance().getCallFromNumber();
        }

        private void setCallFromNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.callFromNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 32;
        }

        @Override
        public final boolean hasIsTypeBlock() {
            return ((this.bitField0_ & 64) != 0);
        }

        @Override
        public final boolean getIsTypeBlock() {
            return this.isTypeBlock_;
        }

        private void setIsTypeBlock(boolean value) {
            this.bitField0_ |= 64;
            this.isTypeBlock_ = value;
        }

        private void clearIsTypeBlock() {
            // Clearing also resets the value to false, so getIsTypeBlock() after a clear matches a
            // never-set field.
            this.bitField0_ &= -65;
            this.isTypeBlock_ = false;
        }

        @Override
        public final boolean hasIsTypePrimaryDid() {
            return ((this.bitField0_ & 128) != 0);
        }

        @Override
        public final boolean getIsTypePrimaryDid() {
            return this.isTypePrimaryDid_;
        }

        private void setIsTypePrimaryDid(boolean value) {
            this.bitField0_ |= 128;
            this.isTypePrimaryDid_ = value;
        }

        private void clearIsTypePrimaryDid() {
            this.bitField0_ &= -129;
            this.isTypePrimaryDid_ = false;
        }

        @Override
        public final boolean hasIsTypePrimaryExtension() {
            return ((this.bitField0_ & 256) != 0);
        }

        @Override
        public final boolean getIsTypePrimaryExtension() {
            return this.isTypePrimaryExtension_;
        }

        private void setIsTypePrimaryExtension(boolean value) {
            this.bitField0_ |= 256;
            this.isTypePrimaryExtension_ = value;
        }

        private void clearIsTypePrimaryExtension() {
            this.bitField0_ &= -257;
            this.isTypePrimaryExtension_ = false;
        }

        @Override
        public final boolean hasIsTypePrimary() {
            return ((this.bitField0_ & 512) != 0);
        }

        @Override
        public final boolean getIsTypePrimary() {
            return this.isTypePrimary_;
        }

        private void setIsTypePrimary(boolean value) {
            this.bitField0_ |= 512;
            this.isTypePrimary_ = value;
        }

        private void clearIsTypePrimary() {
            this.bitField0_ &= -513;
            this.isTypePrimary_ = false;
        }

        @Override
        public final boolean hasIsTypeShared() {
            return ((this.bitField0_ & 1024) != 0);
        }

        @Override
        public final boolean getIsTypeShared() {
            return this.isTypeShared_;
        }

        private void setIsTypeShared(boolean value) {
            this.bitField0_ |= 1024;
            this.isTypeShared_ = value;
        }

        private void clearIsTypeShared() {
            this.bitField0_ &= -1025;
            this.isTypeShared_ = false;
        }

        @Override
        public final boolean hasIsModeLocked() {
            return ((this.bitField0_ & 2048) != 0);
        }

        @Override
        public final boolean getIsModeLocked() {
            return this.isModeLocked_;
        }

        private void setIsModeLocked(boolean value) {
            this.bitField0_ |= 2048;
            this.isModeLocked_ = value;
        }

        private void clearIsModeLocked() {
            this.bitField0_ &= -2049;
            this.isModeLocked_ = false;
        }

        @Override
        public final boolean hasIsModeDefault() {
            return ((this.bitField0_ & 4096) != 0);
        }

        @Override
        public final boolean getIsModeDefault() {
            return this.isModeDefault_;
        }

        private void setIsModeDefault(boolean value) {
            this.bitField0_ |= 4096;
            this.isModeDefault_ = value;
        }

        private void clearIsModeDefault() {
            this.bitField0_ &= -4097;
            this.isModeDefault_ = false;
        }

        /**
         * Bit 8192 is the highest presence bit in use here (2^13); any new field's bit must not
         * collide with the ones listed on bitField0_.
         */
        @Override
        public final boolean hasType() {
            return ((this.bitField0_ & 8192) != 0);
        }

        @Override
        public final int getType() {
            return this.type_;
        }

        /**
         * Accepts any int, including negative ones; 0 is also what clearType() restores, so use
         * hasType() to tell 0 from unset.
         */
        private void setType(int type) {
            this.bitField0_ |= 8192;
            this.type_ = type;
        }

        /**
         * -8193 is ~8192, clearing bit 13 only.
         */
        private void clearType() {
            this.bitField0_ &= -8193;
            this.type_ = 0;
        }

        /**
         * All parseFrom overloads decode against DEFAULT_INSTANCE and throw
         * InvalidProtocolBufferException (an IOException for the stream forms) on malformed input;
         * none of them returns null.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteBuffer);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteBuffer, extensionRegistryLite);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteString);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    byteString, extensionRegistryLite);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    bytes);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                byte[] bytes, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    bytes, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    inputStream);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    inputStream, extensionRegistryLite);
        }

        /**
         * Expects a varint length prefix before the message; returns null, rather than throwing,
         * when the stream is already at its end.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseDelimitedFrom(
                InputStream inputStream) throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    inputStream);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseDelimitedFrom(
                InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    inputStream, extensionRegistryLite);
        }

        /**
         * Leaves the CodedInputStream positioned after the message, so the caller can keep reading
         * from it.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    codedInputStream);
        }

        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto parseFrom(
                CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    codedInputStream, extensionRegistryLite);
        }

        /**
         * New builder over the default instance; build() on it unchanged yields a message with no
         * fields present.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder newBuilder() {
            return (com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        /**
         * Builder pre-filled by merging in the given message's fields; later changes to the
         * builder do not affect that message.
         */
        public static com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder newBuilder(
                com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto sipCallerIDProto) {
            return (com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.Builder) DEFAULT_INSTANCE
                    .createBuilder(sipCallerIDProto);
        }
    }

}
