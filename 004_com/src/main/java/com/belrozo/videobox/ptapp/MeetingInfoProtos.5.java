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

public final class MeetingInfoProtos {

	public static final class AuthProto extends
	GeneratedMessageLite<AuthProto, AuthProto.Builder> implements
	AuthProtoOrBuilder {
		private AuthProto() {
			authId_ = "";
			authName_ = "";
			authDomain_ = "";
		}
		private int bitField0_;
		public static final int AUTHID_FIELD_NUMBER = 1;
		private java.lang.String authId_;
		/**
		 * <code>optional string authId = 1;</code>
		 */
		public final boolean hasAuthId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		public final java.lang.String getAuthId() {
			return authId_;
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		public final ByteString
		getAuthIdBytes() {
			return ByteString.copyFromUtf8(authId_);
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		private void setAuthId(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000001;
			authId_ = value;
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		private void clearAuthId() {
			bitField0_ = (bitField0_ & ~0x00000001);
			authId_ = getDefaultInstance().getAuthId();
		}
		/**
		 * <code>optional string authId = 1;</code>
		 */
		private void setAuthIdBytes(
				ByteString value) {
			checkByteStringIsUtf8(value);
			authId_ = value.toStringUtf8();
			bitField0_ |= 0x00000001;
		}

		public static final int AUTHNAME_FIELD_NUMBER = 2;
		private java.lang.String authName_;
		/**
		 * <code>optional string authName = 2;</code>
		 */
		public final boolean hasAuthName() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		public final java.lang.String getAuthName() {
			return authName_;
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		public final ByteString
		getAuthNameBytes() {
			return ByteString.copyFromUtf8(authName_);
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		private void setAuthName(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000002;
			authName_ = value;
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		private void clearAuthName() {
			bitField0_ = (bitField0_ & ~0x00000002);
			authName_ = getDefaultInstance().getAuthName();
		}
		/**
		 * <code>optional string authName = 2;</code>
		 */
		private void setAuthNameBytes(
				ByteString value) {
			checkByteStringIsUtf8(value);
			authName_ = value.toStringUtf8();
			bitField0_ |= 0x00000002;
		}

		public static final int AUTHTYPE_FIELD_NUMBER = 3;
		private int authType_;
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		public final boolean hasAuthType() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		public final int getAuthType() {
			return authType_;
		}
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		private void setAuthType(int value) {
			bitField0_ |= 0x00000004;
			authType_ = value;
		}
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		private void clearAuthType() {
			bitField0_ = (bitField0_ & ~0x00000004);
			authType_ = 0;
		}

		public static final int AUTHDOMAIN_FIELD_NUMBER = 4;
		private java.lang.String authDomain_;
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		public final boolean hasAuthDomain() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		public final java.lang.String getAuthDomain() {
			return authDomain_;
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		public final ByteString
		getAuthDomainBytes() {
			return ByteString.copyFromUtf8(authDomain_);
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		private void setAuthDomain(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000008;
			authDomain_ = value;
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		private void clearAuthDomain() {
			bitField0_ = (bitField0_ & ~0x00000008);
			authDomain_ = getDefaultInstance().getAuthDomain();
		}
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		private void setAuthDomainBytes(
				ByteString value) {
			checkByteStringIsUtf8(value);
			authDomain_ = value.toStringUtf8();
			bitField0_ |= 0x00000008;
		}

		public static AuthProto parseFrom(
				ByteBuffer data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AuthProto parseFrom(
				ByteBuffer data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AuthProto parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AuthProto parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AuthProto parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AuthProto parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AuthProto parseFrom(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static AuthProto parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static AuthProto parseDelimitedFrom(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static AuthProto parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static AuthProto parseFrom(
				CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static AuthProto parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}
		public static Builder newBuilder(AuthProto prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static final class Builder extends
		GeneratedMessageLite.Builder<
		AuthProto, Builder> implements
		AuthProtoOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}


			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final boolean hasAuthId() {
				return instance.hasAuthId();
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final java.lang.String getAuthId() {
				return instance.getAuthId();
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final ByteString
			getAuthIdBytes() {
				return instance.getAuthIdBytes();
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final Builder setAuthId(
					java.lang.String value) {
				copyOnWrite();
				instance.setAuthId(value);
				return this;
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final Builder clearAuthId() {
				copyOnWrite();
				instance.clearAuthId();
				return this;
			}
			/**
			 * <code>optional string authId = 1;</code>
			 */
			public final Builder setAuthIdBytes(
					ByteString value) {
				copyOnWrite();
				instance.setAuthIdBytes(value);
				return this;
			}

			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final boolean hasAuthName() {
				return instance.hasAuthName();
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final java.lang.String getAuthName() {
				return instance.getAuthName();
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final ByteString
			getAuthNameBytes() {
				return instance.getAuthNameBytes();
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final Builder setAuthName(
					java.lang.String value) {
				copyOnWrite();
				instance.setAuthName(value);
				return this;
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final Builder clearAuthName() {
				copyOnWrite();
				instance.clearAuthName();
				return this;
			}
			/**
			 * <code>optional string authName = 2;</code>
			 */
			public final Builder setAuthNameBytes(
					ByteString value) {
				copyOnWrite();
				instance.setAuthNameBytes(value);
				return this;
			}

			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final boolean hasAuthType() {
				return instance.hasAuthType();
			}
			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final int getAuthType() {
				return instance.getAuthType();
			}
			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final Builder setAuthType(int value) {
				copyOnWrite();
				instance.setAuthType(value);
				return this;
			}
			/**
			 * <code>optional int32 authType = 3;</code>
			 */
			public final Builder clearAuthType() {
				copyOnWrite();
				instance.clearAuthType();
				return this;
			}

			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final boolean hasAuthDomain() {
				return instance.hasAuthDomain();
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final java.lang.String getAuthDomain() {
				return instance.getAuthDomain();
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final ByteString
			getAuthDomainBytes() {
				return instance.getAuthDomainBytes();
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final Builder setAuthDomain(
					java.lang.String value) {
				copyOnWrite();
				instance.setAuthDomain(value);
				return this;
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final Builder clearAuthDomain() {
				copyOnWrite();
				instance.clearAuthDomain();
				return this;
			}
			/**
			 * <code>optional string authDomain = 4;</code>
			 */
			public final Builder setAuthDomainBytes(
					ByteString value) {
				copyOnWrite();
				instance.setAuthDomainBytes(value);
				return this;
			}
		}

		@Override
		protected final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new AuthProto();
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case BUILD_MESSAGE_INFO: {
				Object[] objects = new Object[] {
						"bitField0_",
						"authId_",
						"authName_",
						"authType_",
						"authDomain_",
				};
				String info =
						"\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
								"\u1208\u0001\u0003\u1004\u0002\u0004\u1208\u0003";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<AuthProto> parser = PARSER;
				if (parser == null) {
					synchronized (AuthProto.class) {
						parser = PARSER;
						if (parser == null) {
							PARSER =
									parser =
									new DefaultInstanceBasedParser<AuthProto>(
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

		private static final AuthProto DEFAULT_INSTANCE;
		static {
			AuthProto defaultInstance = new AuthProto();
			DEFAULT_INSTANCE = defaultInstance;
			GeneratedMessageLite.registerDefaultInstance(
					AuthProto.class, defaultInstance);
		}

		public static AuthProto getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		private static volatile Parser<AuthProto> PARSER;

		public static Parser<AuthProto> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	public interface AuthProtoOrBuilder extends
	MessageLiteOrBuilder {

		/**
		 * <code>optional string authId = 1;</code>
		 */
		boolean hasAuthId();
		/**
		 * <code>optional string authId = 1;</code>
		 */
		java.lang.String getAuthId();
		/**
		 * <code>optional string authId = 1;</code>
		 */
		ByteString
		getAuthIdBytes();

		/**
		 * <code>optional string authName = 2;</code>
		 */
		boolean hasAuthName();
		/**
		 * <code>optional string authName = 2;</code>
		 */
		java.lang.String getAuthName();
		/**
		 * <code>optional string authName = 2;</code>
		 */
		ByteString
		getAuthNameBytes();

		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		boolean hasAuthType();
		/**
		 * <code>optional int32 authType = 3;</code>
		 */
		int getAuthType();

		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		boolean hasAuthDomain();
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		java.lang.String getAuthDomain();
		/**
		 * <code>optional string authDomain = 4;</code>
		 */
		ByteString
		getAuthDomainBytes();
	}

}
