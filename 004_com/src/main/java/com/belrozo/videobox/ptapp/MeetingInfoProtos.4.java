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

    public interface AvailableDialinCountryOrBuilder extends MessageLiteOrBuilder {
        String getAllCountries(int p0);

        ByteString getAllCountriesBytes(int p0);

        int getAllCountriesCount();

        List<String> getAllCountriesList();

        boolean getEnableShowIncludeTollfree();

        String getHash();

        ByteString getHashBytes();

        boolean getIncludedTollfree();

        String getSelectedCountries(int p0);

        ByteString getSelectedCountriesBytes(int p0);

        int getSelectedCountriesCount();

        List<String> getSelectedCountriesList();

        boolean hasEnableShowIncludeTollfree();

        boolean hasHash();

        boolean hasIncludedTollfree();
    }

    public static final class AvailableDialinCountry extends GeneratedMessageLite<AvailableDialinCountry, AvailableDialinCountry.Builder> implements AvailableDialinCountryOrBuilder {
        private static final AvailableDialinCountry DEFAULT_INSTANCE;
        public static final int HASH_FIELD_NUMBER = 1;
        public static final int INCLUDEDTOLLFREE_FIELD_NUMBER = 2;
        private static volatile Parser<AvailableDialinCountry> PARSER = null;
        public static final int SELECTEDCOUNTRIES_FIELD_NUMBER = 3;
        public static final int ALLCOUNTRIES_FIELD_NUMBER = 4;
        public static final int ENABLESHOWINCLUDETOLLFREE_FIELD_NUMBER = 5;
        private int bitField0_;
        private boolean includedTollfree_;
        private boolean enableShowIncludeTollfree_;
        private String hash_ = "";
        private Internal.ProtobufList<String> selectedCountries_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<String> allCountries_ = GeneratedMessageLite.emptyProtobufList();

        private AvailableDialinCountry() {
        }

        @Override
        public final boolean hasHash() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public final String getHash() {
            return this.hash_;
        }

        @Override
        public final ByteString getHashBytes() {
            return ByteString.copyFromUtf8(this.hash_);
        }

        private void setHash(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.hash_ = value;
        }

        private void clearHash() {
            this.bitField0_ &= -2;
            this.hash_ = getDefaultInstance().getHash();
        }

        private void setHashBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.hash_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public final boolean hasIncludedTollfree() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public final boolean getIncludedTollfree() {
            return this.includedTollfree_;
        }

        private void setIncludedTollfree(boolean value) {
            this.bitField0_ |= 2;
            this.includedTollfree_ = value;
        }

        private void clearIncludedTollfree() {
            this.bitField0_ &= -3;
            this.includedTollfree_ = false;
        }

        @Override
        public final List<String> getSelectedCountriesList() {
            return this.selectedCountries_;
        }

        @Override
        public final int getSelectedCountriesCount() {
            return this.selectedCountries_.size();
        }

        @Override
        public final String getSelectedCountries(int index) {
            return this.selectedCountries_.get(index);
        }

        @Override
        public final ByteString getSelectedCountriesBytes(int index) {
            return ByteString.copyFromUtf8(this.selectedCountries_.get(index));
        }

        private void ensureSelectedCountriesIsMutable() {
            Internal.ProtobufList<String> tmp = this.selectedCountries_;
            if (!tmp.isModifiable()) {
                this.selectedCountries_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setSelectedCountries(int index, String value) {
            value.getClass();
            ensureSelectedCountriesIsMutable();
            this.selectedCountries_.set(index, value);
        }

        private void addSelectedCountries(String value) {
            value.getClass();
            ensureSelectedCountriesIsMutable();
            this.selectedCountries_.add(value);
        }

        private void addAllSelectedCountries(Iterable<String> values) {
            ensureSelectedCountriesIsMutable();
            AbstractMessageLite.addAll(values, this.selectedCountries_);
        }

        private void clearSelectedCountries() {
            this.selectedCountries_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addSelectedCountriesBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ensureSelectedCountriesIsMutable();
            this.selectedCountries_.add(value.toStringUtf8());
        }

        @Override
        public final List<String> getAllCountriesList() {
            return this.allCountries_;
        }

        @Override
        public final int getAllCountriesCount() {
            return this.allCountries_.size();
        }

        @Override
        public final String getAllCountries(int index) {
            return this.allCountries_.get(index);
        }

        @Override
        public final ByteString getAllCountriesBytes(int index) {
            return ByteString.copyFromUtf8(this.allCountries_.get(index));
        }

        private void ensureAllCountriesIsMutable() {
            Internal.ProtobufList<String> tmp = this.allCountries_;
            if (!tmp.isModifiable()) {
                this.allCountries_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setAllCountries(int index, String value) {
            value.getClass();
            ensureAllCountriesIsMutable();
            this.allCountries_.set(index, value);
        }

        private void addAllCountries(String value) {
            value.getClass();
            ensureAllCountriesIsMutable();
            this.allCountries_.add(value);
        }

        private void addAllAllCountries(Iterable<String> values) {
            ensureAllCountriesIsMutable();
            AbstractMessageLite.addAll(values, this.allCountries_);
        }

        private void clearAllCountries() {
            this.allCountries_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addAllCountriesBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ensureAllCountriesIsMutable();
            this.allCountries_.add(value.toStringUtf8());
        }

        @Override
        public final boolean hasEnableShowIncludeTollfree() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public final boolean getEnableShowIncludeTollfree() {
            return this.enableShowIncludeTollfree_;
        }

        private void setEnableShowIncludeTollfree(boolean value) {
            this.bitField0_ |= 4;
            this.enableShowIncludeTollfree_ = value;
        }

        private void clearEnableShowIncludeTollfree() {
            this.bitField0_ &= -5;
            this.enableShowIncludeTollfree_ = false;
        }

        public static AvailableDialinCountry parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AvailableDialinCountry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AvailableDialinCountry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AvailableDialinCountry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AvailableDialinCountry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AvailableDialinCountry parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AvailableDialinCountry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AvailableDialinCountry parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AvailableDialinCountry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AvailableDialinCountry.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static AvailableDialinCountry.Builder newBuilder(AvailableDialinCountry prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AvailableDialinCountry, AvailableDialinCountry.Builder> implements AvailableDialinCountryOrBuilder {
            private Builder() {
                super(AvailableDialinCountry.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasHash() {
                return ((AvailableDialinCountry) this.instance).hasHash();
            }

            @Override
            public final String getHash() {
                return ((AvailableDialinCountry) this.instance).getHash();
            }

            @Override
            public final ByteString getHashBytes() {
                return ((AvailableDialinCountry) this.instance).getHashBytes();
            }

            public final AvailableDialinCountry.Builder setHash(String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setHash(value);
                return this;
            }

            public final AvailableDialinCountry.Builder clearHash() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearHash();
                return this;
            }

            public final AvailableDialinCountry.Builder setHashBytes(ByteString value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setHashBytes(value);
                return this;
            }

            @Override
            public final boolean hasIncludedTollfree() {
                return ((AvailableDialinCountry) this.instance).hasIncludedTollfree();
            }

            @Override
            public final boolean getIncludedTollfree() {
                return ((AvailableDialinCountry) this.instance).getIncludedTollfree();
            }

            public final AvailableDialinCountry.Builder setIncludedTollfree(boolean value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setIncludedTollfree(value);
                return this;
            }

            public final AvailableDialinCountry.Builder clearIncludedTollfree() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearIncludedTollfree();
                return this;
            }

            @Override
            public final List<String> getSelectedCountriesList() {
                return Collections.unmodifiableList(((AvailableDialinCountry) this.instance).getSelectedCountriesList());
            }

            @Override
            public final int getSelectedCountriesCount() {
                return ((AvailableDialinCountry) this.instance).getSelectedCountriesCount();
            }

            @Override
            public final String getSelectedCountries(int index) {
                return ((AvailableDialinCountry) this.instance).getSelectedCountries(index);
            }

            @Override
            public final ByteString getSelectedCountriesBytes(int index) {
                return ((AvailableDialinCountry) this.instance).getSelectedCountriesBytes(index);
            }

            public final AvailableDialinCountry.Builder setSelectedCountries(int index, String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setSelectedCountries(index, value);
                return this;
            }

            public final AvailableDialinCountry.Builder addSelectedCountries(String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addSelectedCountries(value);
                return this;
            }

            public final AvailableDialinCountry.Builder addAllSelectedCountries(Iterable<String> values) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllSelectedCountries(values);
                return this;
            }

            public final AvailableDialinCountry.Builder clearSelectedCountries() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearSelectedCountries();
                return this;
            }

            public final AvailableDialinCountry.Builder addSelectedCountriesBytes(ByteString value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addSelectedCountriesBytes(value);
                return this;
            }

            @Override
            public final List<String> getAllCountriesList() {
                return Collections.unmodifiableList(((AvailableDialinCountry) this.instance).getAllCountriesList());
            }

            @Override
            public final int getAllCountriesCount() {
                return ((AvailableDialinCountry) this.instance).getAllCountriesCount();
            }

            @Override
            public final String getAllCountries(int index) {
                return ((AvailableDialinCountry) this.instance).getAllCountries(index);
            }

            @Override
            public final ByteString getAllCountriesBytes(int index) {
                return ((AvailableDialinCountry) this.instance).getAllCountriesBytes(index);
            }

            public final AvailableDialinCountry.Builder setAllCountries(int index, String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setAllCountries(index, value);
                return this;
            }

            public final AvailableDialinCountry.Builder addAllCountries(String value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllCountries(value);
                return this;
            }

            public final AvailableDialinCountry.Builder addAllAllCountries(Iterable<String> values) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllAllCountries(values);
                return this;
            }

            public final AvailableDialinCountry.Builder clearAllCountries() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearAllCountries();
                return this;
            }

            public final AvailableDialinCountry.Builder addAllCountriesBytes(ByteString value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).addAllCountriesBytes(value);
                return this;
            }

            @Override
            public final boolean hasEnableShowIncludeTollfree() {
                return ((AvailableDialinCountry) this.instance).hasEnableShowIncludeTollfree();
            }

            @Override
            public final boolean getEnableShowIncludeTollfree() {
                return ((AvailableDialinCountry) this.instance).getEnableShowIncludeTollfree();
            }

            public final AvailableDialinCountry.Builder setEnableShowIncludeTollfree(boolean value) {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).setEnableShowIncludeTollfree(value);
                return this;
            }

            public final AvailableDialinCountry.Builder clearEnableShowIncludeTollfree() {
                copyOnWrite();
                ((AvailableDialinCountry) this.instance).clearEnableShowIncludeTollfree();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AvailableDialinCountry();
                case NEW_BUILDER:
                    return new AvailableDialinCountry.Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "hash_", "includedTollfree_", "selectedCountries_", "allCountries_", "enableShowIncludeTollfree_"};
                    String info = "\0\u0005\0\u0001\u0001\u0005\u0005\0\u0002\0\u0001\u1208\0\u0002\u1007\u0001\u0003\u021a\u0004\u021a\u0005\u1007\u0002";
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AvailableDialinCountry> parser = PARSER;
                    if (parser == null) {
                        synchronized (AvailableDialinCountry.class) {
                            parser = PARSER;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<AvailableDialinCountry> defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = defaultInstanceBasedParser;
                                PARSER = defaultInstanceBasedParser;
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

        public static AvailableDialinCountry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AvailableDialinCountry> parser() {
            Parser<AvailableDialinCountry> parserForType = DEFAULT_INSTANCE.getParserForType();
            return parserForType;
        }

        static {
            AvailableDialinCountry availableDialinCountry = new AvailableDialinCountry();
            DEFAULT_INSTANCE = availableDialinCountry;
            GeneratedMessageLite.registerDefaultInstance(AvailableDialinCountry.class, availableDialinCountry);
        }
    }
}
