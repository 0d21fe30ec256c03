package com.belrozo.videobox.ptapp;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.MessageLiteOrBuilder;

/**
 * Holder for phone message types. Each message keeps its fields directly and exposes read access
 * through an OrBuilder interface.
 */
public final class PhoneProtos {

    /**
     * Read-only view of a user entry. Each has method tells whether its field was explicitly set,
     * since the matching getter returns a value either way.
     */
    public interface SipCallSLAUserInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasExtensionId();

        String getExtensionId();

        ByteString getExtensionIdBytes();

        boolean hasDisplayName();

        String getDisplayName();

        ByteString getDisplayNameBytes();

        boolean hasJid();

        String getJid();

        ByteString getJidBytes();

        /**
         * The shared-lines list is returned in stored order. getSharedLines(i) needs i below
         * getSharedLinesCount().
         */
        List<SipCallSLALineInfo> getSharedLinesList();

        SipCallSLALineInfo getSharedLines(int i);

        int getSharedLinesCount();
    }

    /**
     * Read-only view of a number entry. Each string field has a Bytes twin giving the same text
     * encoded as UTF-8. Numeric getters return a value even when the matching has method is false.
     */
    public interface PBXNumberOrBuilder extends MessageLiteOrBuilder {
        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasNumber();

        String getNumber();

        ByteString getNumberBytes();

        boolean hasStatus();

        int getStatus();

        boolean hasNumbere164();

        String getNumbere164();

        ByteString getNumbere164Bytes();

        boolean hasNumberPolicy();

        /**
         * This is a long where the other numeric fields are int, so callers must not narrow it to
         * int without checking the range.
         */
        long getNumberPolicy();

        boolean hasExtensionLevel();

        int getExtensionLevel();
    }

    /**
     * Every mutator in this class is private. From outside, an instance can only be read through
     * the public getters and the interface it implements.
     */
    public static final class CloudPBX extends GeneratedMessageLite<CloudPBX, CloudPBX.Builder> implements CloudPBXOrBuilder {
        /**
         * Each optional single-valued field has one presence bit. In the fields here,
         * personalAddrLink takes 0x100 and each later field doubles it, up to 0x800000 for
         * primaryLineid. A has method reads only its own bit. So a field set to "" or 0 still
         * reports present, and an unset field still returns its default. Giving two fields the
         * same mask would make them report presence together.
         */
        private int bitField0_;
        /**
         * Repeated fields start as the shared empty list, which cannot be modified. Every mutator
         * must call its ensure method first, or the write fails against that shared instance.
         */
        private Internal.ProtobufList<String> directNumber_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<String> directNumberFormatted_ = GeneratedMessageLite.emptyProtobufList();
        private String personalAddrLink_ = "";
        private Internal.ProtobufList<PBXNumber> callerID_ = emptyProtobufList();
        private String extensionId_ = "";
        private int status_;
        private long featureOption_;
        private Internal.ProtobufList<String> billingPlans_ = GeneratedMessageLite.emptyProtobufList();
        private String userName_ = "";
        private String domain_ = "";
        private String password_ = "";
        private String authoriztionName_ = "";
        private String registerServer_ = "";
        private String proxyServer_ = "";
        private int protocol_;
        private int registrationExpiry_;
        private String sipZone_ = "";
        private String backupSipZone_ = "";
        private int cloudType_;
        private Internal.ProtobufList<SipCallSLAUserInfo> sharedUsers_ = emptyProtobufList();
        private Internal.ProtobufList<SipCallSLALineInfo> sipLines_ = emptyProtobufList();
        private String primaryLineid_ = "";

        private void addAllDirectNumber(Iterable<String> iterable) {
            ensureDirectNumberIsMutable();
            // AbstractMessageLite.addAll rejects null elements with a NullPointerException. The
            // ensure call has to come first because addAll writes straight into the field's list.
            AbstractMessageLite.addAll(iterable, this.directNumber_);
        }

        private void clearDirectNumber() {
            // This swaps in the shared empty list instead of emptying the current one in place. A
            // list obtained earlier from a getter keeps its elements, and the next add copies
            // again through the ensure method.
            this.directNumber_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addDirectNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            ensureDirectNumberIsMutable();
            this.directNumber_.add(byteString.toStringUtf8());
        }

        @Override
        public final List<String> getDirectNumberFormattedList() {
            return this.directNumberFormatted_;
        }

        @Override
        public final int getDirectNumberFormattedCount() {
            return this.directNumberFormatted_.size();
        }

        @Override
        public final String getDirectNumberFormatted(int i) {
            return this.directNumberFormatted_.get(i);
        }

        @Override
        public final ByteString getDirectNumberFormattedBytes(int i) {
            // i must be in 0 to count - 1, or the list's get throws IndexOutOfBoundsException. The
            // bytes are re-encoded from the stored String each time.
            return ByteString.copyFromUtf8(this.directNumberFormatted_.get(i));
        }

        /**
         * Copy-on-write: the list is replaced only when it is not modifiable. The first write
         * after construction or a clear allocates a mutable copy, and later writes reuse it.
         */
        private void ensureDirectNumberFormattedIsMutable() {
            Internal.ProtobufList<String> protobufList = this.directNumberFormatted_;
            if (!protobufList.isModifiable()) {
                this.directNumberFormatted_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setDirectNumberFormatted(int i, String str) {
            // getClass() serves as the null check. A null argument throws NullPointerException
            // before the list is touched.
            str.getClass();
            ensureDirectNumberFormattedIsMutable();
            this.directNumberFormatted_.set(i, str);
        }

        private void addDirectNumberFormatted(String str) {
            str.getClass();
            ensureDirectNumberFormattedIsMutable();
            this.directNumberFormatted_.add(str);
        }

        private void addAllDirectNumberFormatted(Iterable<String> iterable) {
            ensureDirectNumberFormattedIsMutable();
            AbstractMessageLite.addAll(iterable, this.directNumberFormatted_);
        }

        private void clearDirectNumberFormatted() {
            this.directNumberFormatted_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * The UTF-8 check runs before the copy step. Invalid bytes therefore leave the list
         * unchanged and do not force a copy.
         */
        private void addDirectNumberFormattedBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            ensureDirectNumberFormattedIsMutable();
            this.directNumberFormatted_.add(byteString.toStringUtf8());
        }

        @Override
        public final boolean hasPersonalAddrLink() {
            if ((this.bitField0_ & 0x100) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getPersonalAddrLink() {
            return this.personalAddrLink_;
        }

        @Override
        public final ByteString getPersonalAddrLinkBytes() {
            // This encodes a new ByteString on every call. Callers that need the bytes repeatedly
            // should keep the result instead of calling again.
            return ByteString.copyFromUtf8(this.personalAddrLink_);
        }

        private void setPersonalAddrLink(String str) {
            // The null check runs before the bit is set. A null argument therefore leaves both the
            // presence bit and the old value unchanged.
            str.getClass();
            // The bit is set before the assignment here, while the Bytes setter assigns first.
            // Both end in the same state once the call succeeds.
            this.bitField0_ |= 0x100;
            this.personalAddrLink_ = str;
        }

        private void clearPersonalAddrLink() {
            this.bitField0_ &= ~0x100;
            // Clearing drops the bit and restores the default instance's value. Afterwards
            // getPersonalAddrLink returns what it returns on a message where the field was never
            // set.
            this.personalAddrLink_ = getDefaultInstance().getPersonalAddrLink();
        }

        private void setPersonalAddrLinkBytes(ByteString byteString) {
            // Bytes that are not valid UTF-8 throw here, before the field or its bit changes. The
            // text is stored decoded as a String, not as the given bytes.
            checkByteStringIsUtf8(byteString);
            this.personalAddrLink_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x100;
        }

        @Override
        public final List<PBXNumber> getCallerIDList() {
            return this.callerID_;
        }

        /**
         * This returns the same list object as getCallerIDList, typed by the read-only interface,
         * with no copy made.
         */
        public final List<? extends PBXNumberOrBuilder> getCallerIDOrBuilderList() {
            return this.callerID_;
        }

        @Override
        public final int getCallerIDCount() {
            return this.callerID_.size();
        }

        @Override
        public final PBXNumber getCallerID(int i) {
            return this.callerID_.get(i);
        }

        public final PBXNumberOrBuilder getCallerIDOrBuilder(int i) {
            return this.callerID_.get(i);
        }

        private void ensureCallerIDIsMutable() {
            Internal.ProtobufList<PBXNumber> protobufList = this.callerID_;
            if (!protobufList.isModifiable()) {
                this.callerID_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        /**
         * set replaces an entry that must already exist at i. It never grows the list, so an index
         * equal to the count throws.
         */
        private void setCallerID(int i, PBXNumber pBXNumber) {
            pBXNumber.getClass();
            ensureCallerIDIsMutable();
            this.callerID_.set(i, pBXNumber);
        }

        private void addCallerID(PBXNumber pBXNumber) {
            pBXNumber.getClass();
            ensureCallerIDIsMutable();
            this.callerID_.add(pBXNumber);
        }

        /**
         * This inserts at i and shifts later entries up by one. i may equal the current count,
         * which appends.
         */
        private void addCallerID(int i, PBXNumber pBXNumber) {
            pBXNumber.getClass();
            ensureCallerIDIsMutable();
            this.callerID_.add(i, pBXNumber);
        }

        private void addAllCallerID(Iterable<? extends PBXNumber> iterable) {
            ensureCallerIDIsMutable();
            AbstractMessageLite.addAll(iterable, this.callerID_);
        }

        /**
         * As with the string lists, the shared empty list is swapped in. A list returned earlier
         * by getCallerIDList keeps its entries.
         */
        private void clearCallerID() {
            this.callerID_ = emptyProtobufList();
        }

        /**
         * Removal shifts later entries down by one. An index held from before the call then points
         * one entry further along.
         */
        private void removeCallerID(int i) {
            ensureCallerIDIsMutable();
            this.callerID_.remove(i);
        }

        @Override
        public final boolean hasExtensionId() {
            if ((this.bitField0_ & 0x200) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getExtensionId() {
            return this.extensionId_;
        }

        @Override
        public final ByteString getExtensionIdBytes() {
            return ByteString.copyFromUtf8(this.extensionId_);
        }

        private void setExtensionId(String str) {
            str.getClass();
            this.bitField0_ |= 0x200;
            this.extensionId_ = str;
        }

        private void clearExtensionId() {
            this.bitField0_ &= ~0x200;
            this.extensionId_ = getDefaultInstance().getExtensionId();
        }

        private void setExtensionIdBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.extensionId_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x200;
        }

        @Override
        public final boolean hasStatus() {
            if ((this.bitField0_ & 0x400) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getStatus() {
            return this.status_;
        }

        /**
         * Any int is stored as given. Setting 0 still marks status present, while clearStatus
         * zeroes it and also drops the bit.
         */
        private void setStatus(int i) {
            this.bitField0_ |= 0x400;
            this.status_ = i;
        }

        private void clearStatus() {
            this.bitField0_ &= ~0x400;
            // Numeric clears write a literal 0. That matches what the field holds on an instance
            // where it was never set.
            this.status_ = 0;
        }

        @Override
        public final boolean hasFeatureOption() {
            if ((this.bitField0_ & 0x800) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final long getFeatureOption() {
            return this.featureOption_;
        }

        /**
         * The long is stored as given; nothing in this class reads or checks its value. Setting 0L
         * still marks the field present.
         */
        private void setFeatureOption(long j) {
            this.bitField0_ |= 0x800;
            this.featureOption_ = j;
        }

        private void clearFeatureOption() {
            this.bitField0_ &= ~0x800;
            this.featureOption_ = 0L;
        }

        @Override
        public final List<String> getBillingPlansList() {
            return this.billingPlans_;
        }

        @Override
        public final int getBillingPlansCount() {
            return this.billingPlans_.size();
        }

        @Override
        public final String getBillingPlans(int i) {
            return this.billingPlans_.get(i);
        }

        @Override
        public final ByteString getBillingPlansBytes(int i) {
            return ByteString.copyFromUtf8(this.billingPlans_.get(i));
        }

        private void ensureBillingPlansIsMutable() {
            Internal.ProtobufList<String> protobufList = this.billingPlans_;
            if (!protobufList.isModifiable()) {
                this.billingPlans_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setBillingPlans(int i, String str) {
            str.getClass();
            ensureBillingPlansIsMutable();
            this.billingPlans_.set(i, str);
        }

        private void addBillingPlans(String str) {
            str.getClass();
            ensureBillingPlansIsMutable();
            this.billingPlans_.add(str);
        }

        private void addAllBillingPlans(Iterable<String> iterable) {
            ensureBillingPlansIsMutable();
            AbstractMessageLite.addAll(iterable, this.billingPlans_);
        }

        private void clearBillingPlans() {
            this.billingPlans_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addBillingPlansBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            ensureBillingPlansIsMutable();
            this.billingPlans_.add(byteString.toStringUtf8());
        }

        @Override
        public final boolean hasUserName() {
            if ((this.bitField0_ & 0x1000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getUserName() {
            return this.userName_;
        }

        @Override
        public final ByteString getUserNameBytes() {
            return ByteString.copyFromUtf8(this.userName_);
        }

        /**
         * The string setters below all follow one pattern: a null check, then their own bit and
         * field. A bit set by one setter is never changed by another.
         */
        private void setUserName(String str) {
            str.getClass();
            this.bitField0_ |= 0x1000;
            this.userName_ = str;
        }

        private void clearUserName() {
            this.bitField0_ &= ~0x1000;
            this.userName_ = getDefaultInstance().getUserName();
        }

        /**
         * The UTF-8 check must stay before the assignment. Swapping them could store text decoded
         * from invalid bytes while the call still throws.
         */
        private void setUserNameBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.userName_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x1000;
        }

        @Override
        public final boolean hasDomain() {
            if ((this.bitField0_ & 0x2000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getDomain() {
            return this.domain_;
        }

        @Override
        public final ByteString getDomainBytes() {
            return ByteString.copyFromUtf8(this.domain_);
        }

        private void setDomain(String str) {
            str.getClass();
            this.bitField0_ |= 0x2000;
            this.domain_ = str;
        }

        private void clearDomain() {
            this.bitField0_ &= ~0x2000;
            this.domain_ = getDefaultInstance().getDomain();
        }

        private void setDomainBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.domain_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x2000;
        }

        @Override
        public final boolean hasPassword() {
            if ((this.bitField0_ & 0x4000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getPassword() {
            return this.password_;
        }

        @Override
        public final ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(this.password_);
        }

        /**
         * The value is kept as a plain String, like every other field. getPasswordBytes re-encodes
         * it on each call.
         */
        private void setPassword(String str) {
            str.getClass();
            this.bitField0_ |= 0x4000;
            this.password_ = str;
        }

        private void clearPassword() {
            this.bitField0_ &= ~0x4000;
            this.password_ = getDefaultInstance().getPassword();
        }

        private void setPasswordBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.password_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x4000;
        }

        @Override
        public final boolean hasAuthoriztionName() {
            if ((this.bitField0_ & 0x8000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getAuthoriztionName() {
            return this.authoriztionName_;
        }

        @Override
        public final ByteString getAuthoriztionNameBytes() {
            return ByteString.copyFromUtf8(this.authoriztionName_);
        }

        private void setAuthoriztionName(String str) {
            str.getClass();
            this.bitField0_ |= 0x8000;
            this.authoriztionName_ = str;
        }

        private void clearAuthoriztionName() {
            this.bitField0_ &= ~0x8000;
            this.authoriztionName_ = getDefaultInstance().getAuthoriztionName();
        }

        private void setAuthoriztionNameBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.authoriztionName_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x8000;
        }

        @Override
        public final boolean hasRegisterServer() {
            if ((this.bitField0_ & 0x10000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getRegisterServer() {
            return this.registerServer_;
        }

        @Override
        public final ByteString getRegisterServerBytes() {
            return ByteString.copyFromUtf8(this.registerServer_);
        }

        private void setRegisterServer(String str) {
            str.getClass();
            this.bitField0_ |= 0x10000;
            this.registerServer_ = str;
        }

        private void clearRegisterServer() {
            this.bitField0_ &= ~0x10000;
            this.registerServer_ = getDefaultInstance().getRegisterServer();
        }

        private void setRegisterServerBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.registerServer_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x10000;
        }

        @Override
        public final boolean hasProxyServer() {
            if ((this.bitField0_ & 0x20000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getProxyServer() {
            return this.proxyServer_;
        }

        @Override
        public final ByteString getProxyServerBytes() {
            return ByteString.copyFromUtf8(this.proxyServer_);
        }

        private void setProxyServer(String str) {
            str.getClass();
            this.bitField0_ |= 0x20000;
            this.proxyServer_ = str;
        }

        private void clearProxyServer() {
            this.bitField0_ &= ~0x20000;
            this.proxyServer_ = getDefaultInstance().getProxyServer();
        }

        private void setProxyServerBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.proxyServer_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x20000;
        }

        @Override
        public final boolean hasProtocol() {
            if ((this.bitField0_ & 0x40000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getProtocol() {
            return this.protocol_;
        }

        private void setProtocol(int i) {
            this.bitField0_ |= 0x40000;
            this.protocol_ = i;
        }

        private void clearProtocol() {
            this.bitField0_ &= ~0x40000;
            this.protocol_ = 0;
        }

        @Override
        public final boolean hasRegistrationExpiry() {
            if ((this.bitField0_ & 0x80000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getRegistrationExpiry() {
            return this.registrationExpiry_;
        }

        /**
         * Any int is accepted, including 0 and negative values. hasRegistrationExpiry reports only
         * whether a set happened, not whether the value is usable.
         */
        private void setRegistrationExpiry(int i) {
            this.bitField0_ |= 0x80000;
            this.registrationExpiry_ = i;
        }

        private void clearRegistrationExpiry() {
            this.bitField0_ &= ~0x80000;
            this.registrationExpiry_ = 0;
        }

        @Override
        public final boolean hasSipZone() {
            if ((this.bitField0_ & 0x100000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getSipZone() {
            return this.sipZone_;
        }

        @Override
        public final ByteString getSipZoneBytes() {
            return ByteString.copyFromUtf8(this.sipZone_);
        }

        private void setSipZone(String str) {
            str.getClass();
            this.bitField0_ |= 0x100000;
            this.sipZone_ = str;
        }

        private void clearSipZone() {
            this.bitField0_ &= ~0x100000;
            this.sipZone_ = getDefaultInstance().getSipZone();
        }

        private void setSipZoneBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.sipZone_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x100000;
        }

        @Override
        public final boolean hasBackupSipZone() {
            if ((this.bitField0_ & 0x200000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getBackupSipZone() {
            return this.backupSipZone_;
        }

        @Override
        public final ByteString getBackupSipZoneBytes() {
            return ByteString.copyFromUtf8(this.backupSipZone_);
        }

        private void setBackupSipZone(String str) {
            str.getClass();
            this.bitField0_ |= 0x200000;
            this.backupSipZone_ = str;
        }

        private void clearBackupSipZone() {
            this.bitField0_ &= ~0x200000;
            this.backupSipZone_ = getDefaultInstance().getBackupSipZone();
        }

        private void setBackupSipZoneBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.backupSipZone_ = byteString.toStringUtf8();
            this.bitField0_ |= 0x200000;
        }

        @Override
        public final boolean hasCloudType() {
            if ((this.bitField0_ & 0x400000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final int getCloudType() {
            return this.cloudType_;
        }

        private void setCloudType(int i) {
            this.bitField0_ |= 0x400000;
            this.cloudType_ = i;
        }

        private void clearCloudType() {
            this.bitField0_ &= ~0x400000;
            this.cloudType_ = 0;
        }

        @Override
        public final List<SipCallSLAUserInfo> getSharedUsersList() {
            return this.sharedUsers_;
        }

        public final List<? extends SipCallSLAUserInfoOrBuilder> getSharedUsersOrBuilderList() {
            return this.sharedUsers_;
        }

        @Override
        public final int getSharedUsersCount() {
            return this.sharedUsers_.size();
        }

        @Override
        public final SipCallSLAUserInfo getSharedUsers(int i) {
            return this.sharedUsers_.get(i);
        }

        public final SipCallSLAUserInfoOrBuilder getSharedUsersOrBuilder(int i) {
            return this.sharedUsers_.get(i);
        }

        /**
         * Same copy-on-write rule as the other lists. removeSharedUsers calls it too, so removal
         * never runs against the shared empty list.
         */
        private void ensureSharedUsersIsMutable() {
            Internal.ProtobufList<SipCallSLAUserInfo> protobufList = this.sharedUsers_;
            if (!protobufList.isModifiable()) {
                this.sharedUsers_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setSharedUsers(int i, SipCallSLAUserInfo sipCallSLAUserInfo) {
            sipCallSLAUserInfo.getClass();
            ensureSharedUsersIsMutable();
            this.sharedUsers_.set(i, sipCallSLAUserInfo);
        }

        private void addSharedUsers(SipCallSLAUserInfo sipCallSLAUserInfo) {
            sipCallSLAUserInfo.getClass();
            ensureSharedUsersIsMutable();
            this.sharedUsers_.add(sipCallSLAUserInfo);
        }

        private void addSharedUsers(int i, SipCallSLAUserInfo sipCallSLAUserInfo) {
            sipCallSLAUserInfo.getClass();
            ensureSharedUsersIsMutable();
            this.sharedUsers_.add(i, sipCallSLAUserInfo);
        }

        private void addAllSharedUsers(Iterable<? extends SipCallSLAUserInfo> iterable) {
            ensureSharedUsersIsMutable();
            AbstractMessageLite.addAll(iterable, this.sharedUsers_);
        }

        /**
         * The shared empty list replaces the current one. A list obtained earlier from
         * getSharedUsersList keeps its entries.
         */
        private void clearSharedUsers() {
            this.sharedUsers_ = emptyProtobufList();
        }

        private void removeSharedUsers(int i) {
            ensureSharedUsersIsMutable();
            this.sharedUsers_.remove(i);
        }

        @Override
        public final List<SipCallSLALineInfo> getSipLinesList() {
            return this.sipLines_;
        }

        public final List<? extends SipCallSLALineInfoOrBuilder> getSipLinesOrBuilderList() {
            return this.sipLines_;
        }

        @Override
        public final int getSipLinesCount() {
            return this.sipLines_.size();
        }

        @Override
        public final SipCallSLALineInfo getSipLines(int i) {
            return this.sipLines_.get(i);
        }

        public final SipCallSLALineInfoOrBuilder getSipLinesOrBuilder(int i) {
            return this.sipLines_.get(i);
        }

        private void ensureSipLinesIsMutable() {
            Internal.ProtobufList<SipCallSLALineInfo> protobufList = this.sipLines_;
            if (!protobufList.isModifiable()) {
                this.sipLines_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        /**
         * The index must already exist; this replaces an entry and does not append.
         */
        private void setSipLines(int i, SipCallSLALineInfo sipCallSLALineInfo) {
            sipCallSLALineInfo.getClass();
            ensureSipLinesIsMutable();
            this.sipLines_.set(i, sipCallSLALineInfo);
        }

        private void addSipLines(SipCallSLALineInfo sipCallSLALineInfo) {
            sipCallSLALineInfo.getClass();
            ensureSipLinesIsMutable();
            this.sipLines_.add(sipCallSLALineInfo);
        }

        private void addSipLines(int i, SipCallSLALineInfo sipCallSLALineInfo) {
            sipCallSLALineInfo.getClass();
            ensureSipLinesIsMutable();
            this.sipLines_.add(i, sipCallSLALineInfo);
        }

        private void addAllSipLines(Iterable<? extends SipCallSLALineInfo> iterable) {
            ensureSipLinesIsMutable();
            AbstractMessageLite.addAll(iterable, this.sipLines_);
        }

        private void clearSipLines() {
            this.sipLines_ = emptyProtobufList();
        }

        /**
         * Later entries move down by one after removal. The copy step runs first so the shared
         * empty list is never modified.
         */
        private void removeSipLines(int i) {
            ensureSipLinesIsMutable();
            this.sipLines_.remove(i);
        }

        @Override
        public final boolean hasPrimaryLineid() {
            if ((this.bitField0_ & 0x800000) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final String getPrimaryLineid() {
            return this.primaryLineid_;
        }

        @Override
        public final ByteString getPrimaryLineidBytes() {
            return ByteString.copyFromUtf8(this.primaryLineid_);
        }

        /**
         * This follows the same presence pattern. 0x800000 is the highest bit used by the fields
         * in this class.
         */
        private void setPrimaryLineid(String str) {
            str.getClass();
            this.bitField0_ |= 0x800000;
            this.primaryLineid_ = str;
        }
    }
}
