package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;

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
    public interface UserPhoneInfoListOrBuilder extends 
            MessageLiteOrBuilder {

        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        java.util.List<UserPhoneInfo> 
            getUserPhoneInfosList();
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        UserPhoneInfo getUserPhoneInfos(int index);
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        int getUserPhoneInfosCount();
    }
    /**
     * Protobuf type {@code UserPhoneInfoList}
     */
    public  static final class UserPhoneInfoList extends
            GeneratedMessageLite<
                    UserPhoneInfoList,
                    UserPhoneInfoList.Builder> 
            implements
            UserPhoneInfoListOrBuilder {
        private UserPhoneInfoList() {
            userPhoneInfos_ = emptyProtobufList();
        }
        public static final int USERPHONEINFOS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<UserPhoneInfo> userPhoneInfos_;
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        @Override
        public java.util.List<UserPhoneInfo> getUserPhoneInfosList() {
            return userPhoneInfos_;
        }
        public java.util.List<? extends UserPhoneInfoOrBuilder> 
                getUserPhoneInfosOrBuilderList() {
            return userPhoneInfos_;
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        @Override
        public int getUserPhoneInfosCount() {
            return userPhoneInfos_.size();
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        @Override
        public UserPhoneInfo getUserPhoneInfos(int index) {
            return userPhoneInfos_.get(index);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        public UserPhoneInfoOrBuilder getUserPhoneInfosOrBuilder(
                int index) {
            return userPhoneInfos_.get(index);
        }
        private void ensureUserPhoneInfosIsMutable() {
            Internal.ProtobufList<UserPhoneInfo> tmp = userPhoneInfos_;
            if (!tmp.isModifiable()) {
                userPhoneInfos_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void setUserPhoneInfos(
                int index, UserPhoneInfo value) {
            value.getClass();
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.set(index, value);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void addUserPhoneInfos(UserPhoneInfo value) {
            value.getClass();
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.add(value);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void addUserPhoneInfos(
                int index, UserPhoneInfo value) {
            value.getClass();
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.add(index, value);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void addAllUserPhoneInfos(
                Iterable<? extends UserPhoneInfo> values) {
            ensureUserPhoneInfosIsMutable();
            AbstractMessageLite.addAll(
                    values, userPhoneInfos_);
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void clearUserPhoneInfos() {
            userPhoneInfos_ = emptyProtobufList();
        }
        /**
         * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
         */
        private void removeUserPhoneInfos(int index) {
            ensureUserPhoneInfosIsMutable();
            userPhoneInfos_.remove(index);
        }

        public static UserPhoneInfoList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfoList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfoList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfoList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfoList parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfoList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfoList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfoList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfoList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserPhoneInfoList.Builder newBuilder() {
            return (UserPhoneInfoList.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static UserPhoneInfoList.Builder newBuilder(UserPhoneInfoList prototype) {
            return (UserPhoneInfoList.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code UserPhoneInfoList}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UserPhoneInfoList, UserPhoneInfoList.Builder> implements
                UserPhoneInfoListOrBuilder {
            // Construct using UserPhoneInfoList.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            @Override
            public java.util.List<UserPhoneInfo> getUserPhoneInfosList() {
                return Collections.unmodifiableList(
                        ((UserPhoneInfoList) instance).getUserPhoneInfosList());
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            @Override
            public int getUserPhoneInfosCount() {
                return ((UserPhoneInfoList) instance).getUserPhoneInfosCount();
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            @Override
            public UserPhoneInfo getUserPhoneInfos(int index) {
                return ((UserPhoneInfoList) instance).getUserPhoneInfos(index);
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder setUserPhoneInfos(
                    int index, UserPhoneInfo value) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).setUserPhoneInfos(index, value);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder setUserPhoneInfos(
                    int index, UserPhoneInfo.Builder builderForValue) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).setUserPhoneInfos(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(UserPhoneInfo value) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(value);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(
                    int index, UserPhoneInfo value) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(index, value);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(
                    UserPhoneInfo.Builder builderForValue) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(builderForValue.build());
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addUserPhoneInfos(
                    int index, UserPhoneInfo.Builder builderForValue) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addUserPhoneInfos(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder addAllUserPhoneInfos(
                    Iterable<? extends UserPhoneInfo> values) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).addAllUserPhoneInfos(values);
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder clearUserPhoneInfos() {
                copyOnWrite();
                ((UserPhoneInfoList) instance).clearUserPhoneInfos();
                return this;
            }
            /**
             * <code>repeated UserPhoneInfo userPhoneInfos = 1;</code>
             */
            public UserPhoneInfoList.Builder removeUserPhoneInfos(int index) {
                copyOnWrite();
                ((UserPhoneInfoList) instance).removeUserPhoneInfos(index);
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
                    return new UserPhoneInfoList();
                }
                case NEW_BUILDER: {
                    return new UserPhoneInfoList.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "userPhoneInfos_",
                            UserPhoneInfo.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<UserPhoneInfoList> parser = PARSER;
                    if (parser == null) {
                        synchronized (UserPhoneInfoList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


        private static final UserPhoneInfoList DEFAULT_INSTANCE;
        static {
            UserPhoneInfoList defaultInstance = new UserPhoneInfoList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    UserPhoneInfoList.class, defaultInstance);
        }

        public static UserPhoneInfoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<UserPhoneInfoList> PARSER;

        public static Parser<UserPhoneInfoList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface UserPhoneInfoOrBuilder extends 
            MessageLiteOrBuilder {

        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return Whether the phoneNumber field is set.
         */
        boolean hasPhoneNumber();
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The phoneNumber.
         */
        String getPhoneNumber();
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The bytes for phoneNumber.
         */
        ByteString
        getPhoneNumberBytes();

        /**
         * <code>optional string countryId = 2;</code>
         * @return Whether the countryId field is set.
         */
        boolean hasCountryId();
        /**
         * <code>optional string countryId = 2;</code>
         * @return The countryId.
         */
        String getCountryId();
        /**
         * <code>optional string countryId = 2;</code>
         * @return The bytes for countryId.
         */
        ByteString
        getCountryIdBytes();

        /**
         * <code>optional string countryCode = 3;</code>
         * @return Whether the countryCode field is set.
         */
        boolean hasCountryCode();
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The countryCode.
         */
        String getCountryCode();
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The bytes for countryCode.
         */
        ByteString
        getCountryCodeBytes();
    }
    /**
     * Protobuf type {@code UserPhoneInfo}
     */
    public  static final class UserPhoneInfo extends
            GeneratedMessageLite<
                    UserPhoneInfo,
                    UserPhoneInfo.Builder> 
            implements
            UserPhoneInfoOrBuilder {
        private UserPhoneInfo() {
            phoneNumber_ = "";
            countryId_ = "";
            countryCode_ = "";
        }
        private int bitField0_;
        public static final int PHONENUMBER_FIELD_NUMBER = 1;
        private String phoneNumber_;
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return Whether the phoneNumber field is set.
         */
        @Override
        public boolean hasPhoneNumber() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The phoneNumber.
         */
        @Override
        public String getPhoneNumber() {
            return phoneNumber_;
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         * @return The bytes for phoneNumber.
         */
        @Override
        public ByteString
        getPhoneNumberBytes() {
            return ByteString.copyFromUtf8(phoneNumber_);
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         */
        private void setPhoneNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            phoneNumber_ = value;
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         */
        private void clearPhoneNumber() {
            bitField0_ = (bitField0_ & ~0x00000001);
            phoneNumber_ = getDefaultInstance().getPhoneNumber();
        }
        /**
         * <code>optional string phoneNumber = 1;</code>
         */
        private void setPhoneNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            phoneNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int COUNTRYID_FIELD_NUMBER = 2;
        private String countryId_;
        /**
         * <code>optional string countryId = 2;</code>
         * @return Whether the countryId field is set.
         */
        @Override
        public boolean hasCountryId() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional string countryId = 2;</code>
         * @return The countryId.
         */
        @Override
        public String getCountryId() {
            return countryId_;
        }
        /**
         * <code>optional string countryId = 2;</code>
         * @return The bytes for countryId.
         */
        @Override
        public ByteString
        getCountryIdBytes() {
            return ByteString.copyFromUtf8(countryId_);
        }
        /**
         * <code>optional string countryId = 2;</code>
         */
        private void setCountryId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            countryId_ = value;
        }
        /**
         * <code>optional string countryId = 2;</code>
         */
        private void clearCountryId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            countryId_ = getDefaultInstance().getCountryId();
        }
        /**
         * <code>optional string countryId = 2;</code>
         */
        private void setCountryIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            countryId_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int COUNTRYCODE_FIELD_NUMBER = 3;
        private String countryCode_;
        /**
         * <code>optional string countryCode = 3;</code>
         * @return Whether the countryCode field is set.
         */
        @Override
        public boolean hasCountryCode() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The countryCode.
         */
        @Override
        public String getCountryCode() {
            return countryCode_;
        }
        /**
         * <code>optional string countryCode = 3;</code>
         * @return The bytes for countryCode.
         */
        @Override
        public ByteString
        getCountryCodeBytes() {
            return ByteString.copyFromUtf8(countryCode_);
        }
        /**
         * <code>optional string countryCode = 3;</code>
         */
        private void setCountryCode(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            countryCode_ = value;
        }
        /**
         * <code>optional string countryCode = 3;</code>
         */
        private void clearCountryCode() {
            bitField0_ = (bitField0_ & ~0x00000004);
            countryCode_ = getDefaultInstance().getCountryCode();
        }
        /**
         * <code>optional string countryCode = 3;</code>
         */
        private void setCountryCodeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            countryCode_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static UserPhoneInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static UserPhoneInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static UserPhoneInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static UserPhoneInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserPhoneInfo.Builder newBuilder() {
            return (UserPhoneInfo.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static UserPhoneInfo.Builder newBuilder(UserPhoneInfo prototype) {
            return (UserPhoneInfo.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code UserPhoneInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UserPhoneInfo, UserPhoneInfo.Builder> implements
                UserPhoneInfoOrBuilder {
            // Construct using UserPhoneInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return Whether the phoneNumber field is set.
             */
            @Override
            public boolean hasPhoneNumber() {
                return ((UserPhoneInfo) instance).hasPhoneNumber();
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return The phoneNumber.
             */
            @Override
            public String getPhoneNumber() {
                return ((UserPhoneInfo) instance).getPhoneNumber();
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return The bytes for phoneNumber.
             */
            @Override
            public ByteString
            getPhoneNumberBytes() {
                return ((UserPhoneInfo) instance).getPhoneNumberBytes();
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @param value The phoneNumber to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setPhoneNumber(
                    String value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setPhoneNumber(value);
                return this;
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder clearPhoneNumber() {
                copyOnWrite();
                ((UserPhoneInfo) instance).clearPhoneNumber();
                return this;
            }
            /**
             * <code>optional string phoneNumber = 1;</code>
             * @param value The bytes for phoneNumber to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setPhoneNumberBytes(
                    ByteString value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setPhoneNumberBytes(value);
                return this;
            }


            /**
             * <code>optional string countryId = 2;</code>
             * @return Whether the countryId field is set.
             */
            @Override
            public boolean hasCountryId() {
                return ((UserPhoneInfo) instance).hasCountryId();
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @return The countryId.
             */
            @Override
            public String getCountryId() {
                return ((UserPhoneInfo) instance).getCountryId();
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @return The bytes for countryId.
             */
            @Override
            public ByteString
            getCountryIdBytes() {
                return ((UserPhoneInfo) instance).getCountryIdBytes();
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @param value The countryId to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryId(
                    String value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryId(value);
                return this;
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder clearCountryId() {
                copyOnWrite();
                ((UserPhoneInfo) instance).clearCountryId();
                return this;
            }
            /**
             * <code>optional string countryId = 2;</code>
             * @param value The bytes for countryId to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryIdBytes(
                    ByteString value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryIdBytes(value);
                return this;
            }


            /**
             * <code>optional string countryCode = 3;</code>
             * @return Whether the countryCode field is set.
             */
            @Override
            public boolean hasCountryCode() {
                return ((UserPhoneInfo) instance).hasCountryCode();
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @return The countryCode.
             */
            @Override
            public String getCountryCode() {
                return ((UserPhoneInfo) instance).getCountryCode();
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @return The bytes for countryCode.
             */
            @Override
            public ByteString
            getCountryCodeBytes() {
                return ((UserPhoneInfo) instance).getCountryCodeBytes();
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @param value The countryCode to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryCode(
                    String value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryCode(value);
                return this;
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder clearCountryCode() {
                copyOnWrite();
                ((UserPhoneInfo) instance).clearCountryCode();
                return this;
            }
            /**
             * <code>optional string countryCode = 3;</code>
             * @param value The bytes for countryCode to set.
             * @return This builder for chaining.
             */
            public UserPhoneInfo.Builder setCountryCodeBytes(
                    ByteString value) {
                copyOnWrite();
                ((UserPhoneInfo) instance).setCountryCodeBytes(value);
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
                    return new UserPhoneInfo();
                }
                case NEW_BUILDER: {
                    return new UserPhoneInfo.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "phoneNumber_",
                            "countryId_",
                            "countryCode_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000" +
                                    "\u0002\u1208\u0001\u0003\u1208\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<UserPhoneInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (UserPhoneInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


        private static final UserPhoneInfo DEFAULT_INSTANCE;
        static {
            UserPhoneInfo defaultInstance = new UserPhoneInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    UserPhoneInfo.class, defaultInstance);
        }

        public static UserPhoneInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<UserPhoneInfo> PARSER;

        public static Parser<UserPhoneInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
