/*
 * Exposes a native conference context to Java through one stored handle and forwards each query or
 * update to a matching private native method. Every public method first checks the handle. When
 * the handle is zero, the method returns a fixed default (false, 0 or null) or does nothing, and
 * no native call is made. Most results pass straight through to the caller. Four getters instead
 * receive serialized bytes and parse them into protobuf messages, returning null for absent, empty
 * or malformed data, and one getter wraps a returned native user handle in a new CmmUser. The
 * handle is set once in the constructor and is not reassigned anywhere in this class, so an
 * instance stays bound to one native object, or to none if it was built with zero.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import java.util.ArrayList;
import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ParamsList;

/**
 * Java side of the native CmmConfContext object.
 */
public class CmmConfContext implements IConfContext {

    /**
     * Address of the native object, passed as the first argument to every native call. Zero is the
     * "no object" marker, and every public method tests for it before crossing into native code.
     * This class assigns the field only in the constructor, so its value is fixed for the life of
     * the instance.
     */
    private long mNativeHandle;

    /**
     * Stores the handle without checking it. A handle of 0 gives an instance whose getters all
     * return defaults and whose setters do nothing. Nothing native runs here, so construction
     * cannot fail because of a bad handle; any such problem only shows when a method later
     * forwards it.
     */
    public CmmConfContext(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * With no native object this answers false, so a context built with handle 0 never reports the
     * local user as a guest. Every boolean query below follows the same pattern: a zero-handle
     * guard, then a single forward of the handle to the Impl method of the same name.
     */
    public boolean amIGuest() {
        if (mNativeHandle == 0) {
            return false;
        }
        return amIGuestImpl(mNativeHandle);
    }

    /**
     * The add and remove checks both default to false, so with a zero handle neither adding nor
     * removing a VB image or video counts as permitted. Both are forwarded separately, and neither
     * result is derived from the other on this side.
     */
    public boolean canAddVBImageVideo() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canAddVBImageVideoImpl(mNativeHandle);
    }

    public boolean canRemoveVBImageVideo() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canRemoveVBImageVideoImpl(mNativeHandle);
    }

    /**
     * Defaults to false, so a missing native object never offers the upgrade path. The decision
     * itself comes entirely from the native side.
     */
    public boolean canUpgradeThisFreeMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canUpgradeThisFreeMeetingImpl(mNativeHandle);
    }

    @Nullable
    public String get1On1BuddyLocalPic() {
        if (mNativeHandle == 0) {
            return null;
        }
        return get1On1BuddyLocalPicImpl(mNativeHandle);
    }

    @Nullable
    public String get1On1BuddyPhoneNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return get1On1BuddyPhoneNumberImpl(mNativeHandle);
    }

    /**
     * The method name is used as it stands. It forwards to the Impl with the identical spelling,
     * and the JNI binding matches it by that exact name, so renaming one side alone would break
     * the link.
     */
    @Nullable
    public String get1On1BuddyScreeName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return get1On1BuddyScreeNameImpl(mNativeHandle);
    }

    @Nullable
    public String getAccountPrivacyURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAccountPrivacyURLImpl(mNativeHandle);
    }

    /**
     * Returns the ParamsList object that the native side hands back, without copying or inspecting
     * it here. It pairs with setAppContextParams further down: with a zero handle the setter drops
     * its argument and this getter returns null, so nothing is kept on the Java side.
     */
    @Nullable
    public ParamsList getAppContextParams() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAppContextParamsImpl(mNativeHandle);
    }

    /**
     * Integer getters return 0 when there is no native object. A caller cannot tell that default
     * apart from a genuine native result of 0, so code that must know whether the context is live
     * needs another signal.
     */
    public int getBOJoinReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBOJoinReasonImpl(mNativeHandle);
    }

    @Nullable
    public String getChinaMeetingPrivacyUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getChinaMeetingPrivacyUrlImpl(mNativeHandle);
    }

    /**
     * The int comes straight from native code and is not mapped or range-checked here; 0 is also
     * what a zero handle yields.
     */
    public int getConfEncryptionAlg() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConfEncryptionAlgImpl(mNativeHandle);
    }

    /**
     * Returns a long so the full native value fits without narrowing; 0 stands in for "no object"
     * as well as for a native zero.
     */
    public long getConfNumber() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConfNumberImpl(mNativeHandle);
    }

    /**
     * The same long type is taken by getOldMuteMyselfFlag as its confOption argument. A value read
     * here can therefore be passed there without conversion, though nothing in this class links
     * the two calls.
     */
    public long getConfOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConfOptionImpl(mNativeHandle);
    }

    @Nullable
    public String getConfidentialWaterMarker() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getConfidentialWaterMarkerImpl(mNativeHandle);
    }

    @Nullable
    public String getDcNetRegion() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getDcNetRegionImpl(mNativeHandle);
    }

    /**
     * Shares the 0 default of the other int getters. Any meaning of particular values is defined
     * on the native side, not here.
     */
    public int getDcRegionInfoType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDcRegionInfoTypeImpl(mNativeHandle);
    }

    /**
     * The list is returned exactly as the native call builds it. No copy is made here, and the
     * zero-handle case gives null rather than an empty list, so callers must handle both null and
     * empty.
     */
    @Nullable
    public ArrayList<String> getDcRegions() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getDcRegionsImpl(mNativeHandle);
    }

    /**
     * The receive-side and send-side reasons are read by two separate native calls. Both default
     * to 0 with a zero handle.
     */
    public int getDisableRecvVideoReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDisableRecvVideoReasonImpl(mNativeHandle);
    }

    public int getDisableSendVideoReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDisableSendVideoReasonImpl(mNativeHandle);
    }

    @Nullable
    public String getEventDetailLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEventDetailLinkImpl(mNativeHandle);
    }

    /**
     * The count comes straight from native code; with no native object it reads 0.
     */
    public int getGiftMeetingCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getGiftMeetingCountImpl(mNativeHandle);
    }

    /**
     * The zero-handle check runs before clientName is used at all. In that case the argument is
     * ignored and null is returned; otherwise it is forwarded unchanged.
     */
    @Nullable
    public String getImmerseLayoutXmlPath(String clientName) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getImmerseLayoutXmlPathImpl(mNativeHandle, clientName);
    }

    /**
     * CustomizeInfo is built on the native side and handed back as is. The join-confirm,
     * join-disclaimer and start-recording-disclaimer getters all return this type through separate
     * native calls.
     */
    @Nullable
    public CustomizeInfo getJoinMeetingConfirmInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJoinMeetingConfirmInfoImpl(mNativeHandle);
    }

    @Nullable
    public CustomizeInfo getJoinMeetingDisclaimer() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJoinMeetingDisclaimerImpl(mNativeHandle);
    }

    /**
     * The no-argument form of an overloaded pair. The native declarations are overloaded too, and
     * the JNI binding tells them apart by their parameter lists.
     */
    @Nullable
    public String getJoinMeetingUrlForInviteCopy() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJoinMeetingUrlForInviteCopyImpl(mNativeHandle);
    }

    /**
     * The one-argument form forwards string unchanged to the two-argument native overload. With a
     * zero handle the argument is ignored and null is returned.
     */
    @Nullable
    public String getJoinMeetingUrlForInviteCopy(String string) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJoinMeetingUrlForInviteCopyImpl(mNativeHandle, string);
    }

    /**
     * Compare getWillLaunchReason further down. The two are read through different native methods,
     * and both fall back to 0 with a zero handle.
     */
    public int getLaunchReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLaunchReasonImpl(mNativeHandle);
    }

    /**
     * The error description object comes from native code unchanged; null means either no native
     * object or whatever the native call itself returned.
     */
    @Nullable
    public LeaveReasonErrorDesc getLeaveReasonErrorDesc() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLeaveReasonErrorDescImpl(mNativeHandle);
    }

    @Nullable
    public String getLiveStreamViewUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveStreamViewUrlImpl(mNativeHandle);
    }

    /**
     * Three live-URL accessors exist: this no-argument form, an overload taking a channel key, and
     * getLiveUrlByKey. Each forwards to its own native method, so their results are not related on
     * this side.
     */
    @Nullable
    public String getLiveURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveURLImpl(mNativeHandle);
    }

    /**
     * liveChannelKey is passed through untouched to the overloaded native method, which is chosen
     * by its extra String parameter.
     */
    @Nullable
    public String getLiveURL(String liveChannelKey) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveURLImpl(mNativeHandle, liveChannelKey);
    }

    /**
     * This is a separately named native call from the getLiveURL overload, even though both take a
     * single key string.
     */
    @Nullable
    public String getLiveUrlByKey(String channelKey) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveUrlByKeyImpl(mNativeHandle, channelKey);
    }

    /**
     * Title and description are fetched by two independent native calls. A caller assembling the
     * disclaimer needs both, and each may be null.
     */
    @Nullable
    public String getMeetingArchivingDisclaimerDescription() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingArchivingDisclaimerDescriptionImpl(mNativeHandle);
    }

    @Nullable
    public String getMeetingArchivingDisclaimerTitle() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingArchivingDisclaimerTitleImpl(mNativeHandle);
    }

    @Nullable
    public String getMeetingId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingIdImpl(mNativeHandle);
    }

    /**
     * Returns null in three cases: no handle, no bytes (null or length 0), or bytes that fail to
     * parse. For example, a zero-length array returns null here instead of an empty default
     * message. Bytes that are cut off raise InvalidProtocolBufferException, which is caught and
     * also turned into null, so the caller never sees a parse exception.
     */
    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native side hands over serialized protobuf bytes rather than a Java object. Parsing
        // therefore happens on each call, so every call builds a new message instance.
        byte[] data = getMeetingItemImpl(mNativeHandle);
        // An empty array would parse to a message with no fields set. Checking the length first
        // makes "no meeting item" come back as null instead.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Uses the same fetch-bytes-then-parse steps as getMeetingItem, with
     * ConfAppProtos.VanityURLInfoList as the target type. It gives the same null result for no
     * handle, empty data or malformed data.
     */
    @Nullable
    public ConfAppProtos.VanityURLInfoList getMultiVanityURLs() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMultiVanityURLsImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.VanityURLInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getMyEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyEmailImpl(mNativeHandle);
    }

    /**
     * The name-tag object is passed straight through from native code; no wrapping or copying
     * happens here, unlike getMyself.
     */
    @Nullable
    public CmmUserNameTag getMyNameTag() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyNameTagImpl(mNativeHandle);
    }

    /**
     * The role arrives as a plain int with 0 as the zero-handle default. Mapping values to roles
     * is not done in this class.
     */
    public int getMyRole() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMyRoleImpl(mNativeHandle);
    }

    @Nullable
    public String getMyScreenName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyScreenNameImpl(mNativeHandle);
    }

    /**
     * Makes two zero checks: one on this context's handle and one on the user handle the native
     * side returns. Only a non-zero user handle is wrapped. A new CmmUser is created on every
     * call, so two calls return distinct objects even when they hold the same handle, and
     * comparing results with == does not work.
     */
    @Nullable
    public CmmUser getMyself() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native side returns a handle, not an object. Zero is treated as "no current user"
        // and gives null.
        long handle = getMyselfImpl(mNativeHandle);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    @Nullable
    public String getNDIBroadcastPrivacyUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNDIBroadcastPrivacyUrlImpl(mNativeHandle);
    }

    /**
     * confOption is forwarded as is. With a zero handle it is ignored and false is returned.
     */
    public boolean getOldMuteMyselfFlag(long confOption) {
        if (mNativeHandle == 0) {
            return false;
        }
        return getOldMuteMyselfFlagImpl(mNativeHandle, confOption);
    }

    /**
     * Despite the get prefix this returns a boolean, and it defaults to false when there is no
     * native object.
     */
    public boolean getOrginalHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return getOrginalHostImpl(mNativeHandle);
    }

    /**
     * A limit of 0 is what a zero handle returns, so callers treating 0 as a real cap would see no
     * room at all.
     */
    public int getParticipantLimit() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getParticipantLimitImpl(mNativeHandle);
    }

    @Nullable
    public String getPrivacyUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPrivacyUrlImpl(mNativeHandle);
    }

    /**
     * The password string comes straight from the native side, and null is returned with a zero
     * handle.
     */
    @Nullable
    public String getRawMeetingPassword() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRawMeetingPasswordImpl(mNativeHandle);
    }

    @Nullable
    public String getRealNameAuthPrivacyURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRealNameAuthPrivacyURLImpl(mNativeHandle);
    }

    @Nullable
    public String getRecordingManagementURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRecordingManagementURLImpl(mNativeHandle);
    }

    /**
     * Uses the same bytes-to-protobuf steps as getMeetingItem, parsing into
     * ConfAppProtos.RecordingReminderInfo. Null, empty or unparseable data all give null, so a
     * caller cannot distinguish "no reminder" from "bad data".
     */
    @Nullable
    public ConfAppProtos.RecordingReminderInfo getRecordingReminderCustomizeInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getRecordingReminderCustomizeInfoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.RecordingReminderInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The registration account-owner, privacy-policy and terms links are three separate native
     * lookups. Each returns null independently when the handle is zero.
     */
    @Nullable
    public String getRegisterAccountOwnerLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRegisterAccountOwnerLinkImpl(mNativeHandle);
    }

    @Nullable
    public String getRegisterPrivacyPolicyLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRegisterPrivacyPolicyLinkImpl(mNativeHandle);
    }

    @Nullable
    public String getRegisterTermsLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRegisterTermsLinkImpl(mNativeHandle);
    }

    /**
     * Returns the SDKConfContext object that the native call produces. Unlike getMyself, no handle
     * is unwrapped here.
     */
    @Nullable
    public SDKConfContext getSDKConfContext() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSDKConfContextImpl(mNativeHandle);
    }

    /**
     * Reads back what saveCountryCodeToLocal stores through native code. With a zero handle the
     * save is dropped and this returns null, so a save-then-read round trip works only on a live
     * context.
     */
    @Nullable
    public String getSavedCountryCode() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSavedCountryCodeImpl(mNativeHandle);
    }

    /**
     * Four share-file URL getters follow, each with its own native method. All return null with a
     * zero handle.
     */
    @Nullable
    public String getShareBoxFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareBoxFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getShareDropboxFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareDropboxFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getShareGoogleDriveFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareGoogleDriveFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getShareOneDriveFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareOneDriveFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public CustomizeInfo getStartRecordingDisclaimer() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getStartRecordingDisclaimerImpl(mNativeHandle);
    }

    @Nullable
    public String getToSUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getToSUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getUpgradeUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUpgradeUrlImpl(mNativeHandle);
    }

    /**
     * A long option value taken directly from the native side, with 0 when there is no object.
     */
    public long getUserOption2() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUserOption2Impl(mNativeHandle);
    }

    /**
     * Uses the same fetch-and-parse steps as the other protobuf getters, with
     * MeetingInfoProtos.UserPhoneInfoList as the target. Null or zero-length bytes and parse
     * failures all come back as null.
     */
    @Nullable
    public MeetingInfoProtos.UserPhoneInfoList getUserPhoneInfos() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getUserPhoneInfosImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.UserPhoneInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getVanityMeetingID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVanityMeetingIDImpl(mNativeHandle);
    }

    /**
     * Cover type and opacity level are read by separate native calls. Both default to 0, which a
     * caller cannot tell apart from a real zero setting.
     */
    public int getWaterMarkerCoverType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getWaterMarkerCoverTypeImpl(mNativeHandle);
    }

    public int getWaterMarkerOpacityLevel() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getWaterMarkerOpacityLevelImpl(mNativeHandle);
    }

    /**
     * Read separately from getLaunchReason, with the same 0 default when no native object exists.
     */
    public int getWillLaunchReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getWillLaunchReasonImpl(mNativeHandle);
    }

    public boolean hasZoomIM() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasZoomIMImpl(mNativeHandle);
    }

    /**
     * false with a zero handle, so a context without a native object never reports silent mode.
     */
    public boolean inSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return inSilentModeImpl(mNativeHandle);
    }

    /**
     * The three "Changable" checks for answer, upvote and view-all each forward independently and
     * share the false default.
     */
    public boolean isAllowAttendeeAnswerQuestionChangable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowAttendeeAnswerQuestionChangableImpl(mNativeHandle);
    }

    public boolean isAllowAttendeeUpvoteQuestionChangable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowAttendeeUpvoteQuestionChangableImpl(mNativeHandle);
    }

    public boolean isAllowAttendeeViewAllQuestionChangable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowAttendeeViewAllQuestionChangableImpl(mNativeHandle);
    }

    /**
     * Enabled and locked states for participant rename are separate native queries. Both read
     * false with a zero handle.
     */
    public boolean isAllowParticipantRenameEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowParticipantRenameEnabledImpl(mNativeHandle);
    }

    public boolean isAllowParticipantRenameLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowParticipantRenameLockedImpl(mNativeHandle);
    }

    public boolean isAllowUserAddVBItems() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowUserAddVBItemsImpl(mNativeHandle);
    }

    public boolean isAllowUserRejoinAfterRemove() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowUserRejoinAfterRemoveImpl(mNativeHandle);
    }

    public boolean isAllowViewFullTranscriptEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowViewFullTranscriptEnabledImpl(mNativeHandle);
    }

    /**
     * Negatively phrased flag: the false default reads as "annotation not off" when there is no
     * native object.
     */
    public boolean isAnnoationOff() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAnnoationOffImpl(mNativeHandle);
    }

    public boolean isAttendeeAnnotationLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAttendeeAnnotationLockedImpl(mNativeHandle);
    }

    public boolean isAttendeeTollFreeCallOutEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAttendeeTollFreeCallOutEnabledImpl(mNativeHandle);
    }

    public boolean isAudioOnlyMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAudioOnlyMeetingImpl(mNativeHandle);
    }

    public boolean isAudioWatermarkEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAudioWatermarkEnabledImpl(mNativeHandle);
    }

    public boolean isAutoCMRForbidManualStop() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAutoCMRForbidManualStopImpl(mNativeHandle);
    }

    public boolean isAutoShowJoinAudioDialogEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAutoShowJoinAudioDialogEnabledImpl(mNativeHandle);
    }

    /**
     * hostMask is passed unchanged as an int. Four in-meeting checks take this parameter (this
     * one, isDropBoxInMeetingOn, isGoogleDriveInMeeting and isOneDriveInMeetingOn), and each
     * forwards it to its own native method.
     */
    public boolean isBoxInMeetingOn(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isBoxInMeetingOnImpl(mNativeHandle, hostMask);
    }

    public boolean isCMRRecordingOnAnnotationLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCMRRecordingOnAnnotationLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallImpl(mNativeHandle);
    }

    /**
     * Negatively phrased flag. With a zero handle, false means chat is reported as not turned off.
     */
    public boolean isChatOff() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isChatOffImpl(mNativeHandle);
    }

    public boolean isClosedCaptionLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isClosedCaptionLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isClosedCaptionOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isClosedCaptionOnImpl(mNativeHandle);
    }

    public boolean isConfUserLogin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConfUserLoginImpl(mNativeHandle);
    }

    public boolean isDifferentCloudMeetingWithExternalCloud() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDifferentCloudMeetingWithExternalCloudImpl(mNativeHandle);
    }

    public boolean isDirectShareClient() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDirectShareClientImpl(mNativeHandle);
    }

    public boolean isDirectStart() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDirectStartImpl(mNativeHandle);
    }

    public boolean isDisableImmerseMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisableImmerseModeImpl(mNativeHandle);
    }

    public boolean isDisplayWebinarChatSettingEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisplayWebinarChatSettingEnabledImpl(mNativeHandle);
    }

    /**
     * Takes the same hostMask argument and passes it through unchanged; the result is false
     * whenever the handle is zero.
     */
    public boolean isDropBoxInMeetingOn(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDropBoxInMeetingOnImpl(mNativeHandle, hostMask);
    }

    public boolean isE2EEncMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isE2EEncMeetingImpl(mNativeHandle);
    }

    public boolean isEmojiReactionEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEmojiReactionEnabledImpl(mNativeHandle);
    }

    public boolean isEnableMeetingFocusMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableMeetingFocusModeImpl(mNativeHandle);
    }

    public boolean isExternalMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isExternalMeetingImpl(mNativeHandle);
    }

    public boolean isFeedbackEnable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFeedbackEnableImpl(mNativeHandle);
    }

    public boolean isFilterTWEmojiEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFilterTWEmojiEnabledImpl(mNativeHandle);
    }

    public boolean isForceEnableVideoVirtualBkgnd() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isForceEnableVideoVirtualBkgndImpl(mNativeHandle);
    }

    /**
     * Unlike its three siblings this name has no "On" suffix, but it takes the same hostMask and
     * forwards it the same way.
     */
    public boolean isGoogleDriveInMeeting(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGoogleDriveInMeetingImpl(mNativeHandle, hostMask);
    }

    public boolean isGovEnvironment() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGovEnvironmentImpl(mNativeHandle);
    }

    public boolean isHighlightGuestFeatureEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHighlightGuestFeatureEnabledImpl(mNativeHandle);
    }

    public boolean isHostOnlyCMREnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHostOnlyCMREnabledImpl(mNativeHandle);
    }

    /**
     * layoutId is forwarded unchanged. With a zero handle the argument is ignored and the package
     * is reported as not downloaded.
     */
    public boolean isImmersePackageDownloaded(String layoutId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isImmersePackageDownloadedImpl(mNativeHandle, layoutId);
    }

    public boolean isInVideoCompanionMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInVideoCompanionModeImpl(mNativeHandle);
    }

    public boolean isInstantMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInstantMeetingImpl(mNativeHandle);
    }

    public boolean isInternalMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInternalMeetingImpl(mNativeHandle);
    }

    public boolean isJoinWithoutVideoByForceVB() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isJoinWithoutVideoByForceVBImpl(mNativeHandle);
    }

    public boolean isKubiEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isKubiEnabledImpl(mNativeHandle);
    }

    public boolean isLeaveAssignNewHostEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLeaveAssignNewHostEnabledImpl(mNativeHandle);
    }

    public boolean isLiveTranscriptionFeatureOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLiveTranscriptionFeatureOnImpl(mNativeHandle);
    }

    public boolean isLocalRecordingOnAnnotationLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLocalRecordingOnAnnotationLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isLoginUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLoginUserImpl(mNativeHandle);
    }

    public boolean isMMRSupportWaitingRoomMsg() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMMRSupportWaitingRoomMsgImpl(mNativeHandle);
    }

    public boolean isManualTranscriptionFeatureOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isManualTranscriptionFeatureOnImpl(mNativeHandle);
    }

    public boolean isMasterConfSupportPutUserinWaitingListUponEntry() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMasterConfSupportPutUserinWaitingListUponEntryImpl(mNativeHandle);
    }

    public boolean isMasterConfSupportSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMasterConfSupportSilentModeImpl(mNativeHandle);
    }

    public boolean isMeetingArchivingDisclaimerAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingArchivingDisclaimerAvailableImpl(mNativeHandle);
    }

    public boolean isMeetingSupportCameraControl() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingSupportCameraControlImpl(mNativeHandle);
    }

    public boolean isMeetingSupportInvite() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingSupportInviteImpl(mNativeHandle);
    }

    public boolean isMeetingSupportSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingSupportSilentModeImpl(mNativeHandle);
    }

    public boolean isMessageAndFeedbackNotifyEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMessageAndFeedbackNotifyEnabledImpl(mNativeHandle);
    }

    /**
     * The meeting-number and passcode hide flags are read separately. Both default to false, so a
     * zero handle never asks for either to be hidden.
     */
    public boolean isNeedHideMeetingNumber() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNeedHideMeetingNumberImpl(mNativeHandle);
    }

    public boolean isNeedHideMeetingPasscode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNeedHideMeetingPasscodeImpl(mNativeHandle);
    }

    public boolean isNoVideoMeetingUIEnable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNoVideoMeetingUIEnableImpl(mNativeHandle);
    }

    /**
     * Forwards hostMask like the other in-meeting checks and returns false with a zero handle.
     */
    public boolean isOneDriveInMeetingOn(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isOneDriveInMeetingOnImpl(mNativeHandle, hostMask);
    }

    public boolean isPTLogin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPTLoginImpl(mNativeHandle);
    }

    public boolean isPhoneCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPhoneCallImpl(mNativeHandle);
    }

    public boolean isPlayRecordVoiceNoti() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPlayRecordVoiceNotiImpl(mNativeHandle);
    }

    public boolean isPollingLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPollingLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isPracticeSessionFeatureOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPracticeSessionFeatureOnImpl(mNativeHandle);
    }

    /**
     * Negatively phrased flags such as this one and isQANDAOFF read false with a zero handle,
     * meaning the feature is not reported as off.
     */
    public boolean isPrivateChatOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPrivateChatOFFImpl(mNativeHandle);
    }

    public boolean isQANDAOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isQANDAOFFImpl(mNativeHandle);
    }

    public boolean isReportIssueEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isReportIssueEnabledImpl(mNativeHandle);
    }

    /**
     * Two separate screen-share disabled queries exist, this one and the in-meeting variant below.
     * Both report false, meaning not disabled, with a zero handle.
     */
    public boolean isScreenShareDisabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isScreenShareDisabledImpl(mNativeHandle);
    }

    public boolean isScreenShareInMeetingDisabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isScreenShareInMeetingDisabledImpl(mNativeHandle);
    }

    public boolean isShareAnnotationLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareAnnotationLegalNoticeAvailableImpl(mNativeHandle);
    }

    /**
     * Four per-service share OFF flags follow, each a separate native query. With a zero handle
     * each reads false, meaning not off.
     */
    public boolean isShareBoxComOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareBoxComOFFImpl(mNativeHandle);
    }

    public boolean isShareDropBoxOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareDropBoxOFFImpl(mNativeHandle);
    }

    public boolean isShareGoogleDriveOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareGoogleDriveOFFImpl(mNativeHandle);
    }

    public boolean isShareOneDriveOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareOneDriveOFFImpl(mNativeHandle);
    }

    public boolean isShareOnlyMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareOnlyMeetingImpl(mNativeHandle);
    }

    public boolean isShareSettingTypeLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareSettingTypeLockedImpl(mNativeHandle);
    }

    public boolean isShowUserAvatarDisabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShowUserAvatarDisabledImpl(mNativeHandle);
    }

    public boolean isSupportAdvancedPollEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportAdvancedPollEnabledImpl(mNativeHandle);
    }

    public boolean isSupportCallIn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportCallInImpl(mNativeHandle);
    }

    public boolean isSupportConfidentialWaterMarker() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportConfidentialWaterMarkerImpl(mNativeHandle);
    }

    public boolean isSuspendMeetingEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSuspendMeetingEnabledImpl(mNativeHandle);
    }

    public boolean isTWEmojiLibraryEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isTWEmojiLibraryEnabledImpl(mNativeHandle);
    }

    public boolean isUnencryptedDataPromptEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUnencryptedDataPromptEnabledImpl(mNativeHandle);
    }

    public boolean isUseAllEmojis() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUseAllEmojisImpl(mNativeHandle);
    }

    /**
     * false when there is no native object, so video is reported off in that case.
     */
    public boolean isVideoOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVideoOnImpl(mNativeHandle);
    }

    public boolean isVideoVirtualBkgndEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVideoVirtualBkgndEnabledImpl(mNativeHandle);
    }

    public boolean isVideoVirtualBkgndLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVideoVirtualBkgndLockedImpl(mNativeHandle);
    }

    public boolean isViewOnlyMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isViewOnlyMeetingImpl(mNativeHandle);
    }

    public boolean isWBFeatureOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWBFeatureOFFImpl(mNativeHandle);
    }

    public boolean isWebinar() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebinarImpl(mNativeHandle);
    }

    public boolean isWebinarEmojiReactionEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebinarEmojiReactionEnabledImpl(mNativeHandle);
    }

    /**
     * Every need* query that follows defaults to false. With a zero handle no confirmation, prompt
     * or reminder is requested.
     */
    public boolean needConfirmGDPR() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needConfirmGDPRImpl(mNativeHandle);
    }

    public boolean needConfirmVideoPrivacyWhenJoinMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needConfirmVideoPrivacyWhenJoinMeetingImpl(mNativeHandle);
    }

    public boolean needPromptArchiveDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptArchiveDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptBrandingPreview() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptBrandingPreviewImpl(mNativeHandle);
    }

    public boolean needPromptChinaMeetingPrivacy() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptChinaMeetingPrivacyImpl(mNativeHandle);
    }

    public boolean needPromptGuestParticipantLoginWhenJoin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptGuestParticipantLoginWhenJoinImpl(mNativeHandle);
    }

    public boolean needPromptJoinMeetingDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptJoinMeetingDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptJoinWebinarDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptJoinWebinarDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptLiveStreamDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptLiveStreamDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptLoginWhenJoin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptLoginWhenJoinImpl(mNativeHandle);
    }

    public boolean needPromptNDIBroadcastDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptNDIBroadcastDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptOnZoomJoinDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptOnZoomJoinDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptOnZoomSummitPreview() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptOnZoomSummitPreviewImpl(mNativeHandle);
    }

    public boolean needPromptStartRecordingDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptStartRecordingDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptUnmuteAudioPrivacyWhenJoinMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptUnmuteAudioPrivacyWhenJoinMeetingImpl(mNativeHandle);
    }

    public boolean needPromptViewBOActDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptViewBOActDisclaimerImpl(mNativeHandle);
    }

    public boolean needRemindLoginWhenInWaitingRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needRemindLoginWhenInWaitingRoomImpl(mNativeHandle);
    }

    public boolean needShowPresenterNameToWaterMark() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needShowPresenterNameToWaterMarkImpl(mNativeHandle);
    }

    /**
     * Like the other need* checks this defaults to false, so with no native object no confirmation
     * step is signalled.
     */
    public boolean needUserConfirmToJoinOrStartMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needUserConfirmToJoinOrStartMeetingImpl(mNativeHandle);
    }

    /**
     * Negatively phrased. A zero handle gives false, which reads as telephony being supported.
     */
    public boolean notSupportTelephony() {
        if (mNativeHandle == 0) {
            return false;
        }
        return notSupportTelephonyImpl(mNativeHandle);
    }

    /**
     * Negatively phrased like notSupportTelephony. The false default reads as VoIP being
     * supported.
     */
    public boolean notSupportVoIP() {
        if (mNativeHandle == 0) {
            return false;
        }
        return notSupportVoIPImpl(mNativeHandle);
    }

    /**
     * Returns silently with a zero handle, and the country code is then not stored anywhere on the
     * Java side. With a live handle it is forwarded unchanged, and getSavedCountryCode reads it
     * back through native code.
     */
    public void saveCountryCodeToLocal(String countryCode) {
        if (mNativeHandle == 0) {
            return;
        }
        saveCountryCodeToLocalImpl(mNativeHandle, countryCode);
    }

    /**
     * The ParamsList is forwarded as is with a live handle and dropped silently with a zero
     * handle. In that case a later getAppContextParams returns null rather than the value passed
     * here.
     */
    public void setAppContextParams(ParamsList paramsList) {
        if (mNativeHandle == 0) {
            return;
        }
        setAppContextParamsImpl(mNativeHandle, paramsList);
    }

    /**
     * Forwarded separately from isMasterConfSupportPutUserinWaitingListUponEntry. The two answers
     * are not combined here, and both are false with a zero handle.
     */
    public boolean supportPutUserinWaitingListUponEntryFeature() {
        if (mNativeHandle == 0) {
            return false;
        }
        return supportPutUserinWaitingListUponEntryFeatureImpl(mNativeHandle);
    }

    /**
     * Native entry points, all private. They are reachable only through the guarded public
     * wrappers above, which is what ensures that no native method is ever called with a zero
     * handle from this class. Each takes the handle as its first argument.
     */
    private native boolean amIGuestImpl(long nativeHandle);
    private native boolean canAddVBImageVideoImpl(long nativeHandle);
    private native boolean canRemoveVBImageVideoImpl(long nativeHandle);
    private native boolean canUpgradeThisFreeMeetingImpl(long nativeHandle);
    /**
     * Kept with the identical spelling of its public wrapper's target, because JNI resolves native
     * methods by exact name.
     */
    private native String get1On1BuddyLocalPicImpl(long nativeHandle);
    private native String get1On1BuddyPhoneNumberImpl(long nativeHandle);
    private native String get1On1BuddyScreeNameImpl(long nativeHandle);
    private native String getAccountPrivacyURLImpl(long nativeHandle);
    private native ParamsList getAppContextParamsImpl(long nativeHandle);
    private native int getBOJoinReasonImpl(long nativeHandle);
    private native String getChinaMeetingPrivacyUrlImpl(long nativeHandle);
    private native int getConfEncryptionAlgImpl(long nativeHandle);
    private native long getConfNumberImpl(long nativeHandle);
    private native long getConfOptionImpl(long nativeHandle);
    private native String getConfidentialWaterMarkerImpl(long nativeHandle);
    private native String getDcNetRegionImpl(long nativeHandle);
    private native int getDcRegionInfoTypeImpl(long nativeHandle);
    private native ArrayList<String> getDcRegionsImpl(long nativeHandle);
    private native int getDisableRecvVideoReasonImpl(long nativeHandle);
    private native int getDisableSendVideoReasonImpl(long nativeHandle);
    private native String getEventDetailLinkImpl(long nativeHandle);
    private native int getGiftMeetingCountImpl(long nativeHandle);
    /**
     * Second parameter receives the wrapper's clientName unchanged.
     */
    private native String getImmerseLayoutXmlPathImpl(long nativeHandle, String clientName);
    private native CustomizeInfo getJoinMeetingConfirmInfoImpl(long nativeHandle);
    private native CustomizeInfo getJoinMeetingDisclaimerImpl(long nativeHandle);
    /**
     * Overloaded native pair. JNI links each by its full signature, so the one- and two-argument
     * forms map to distinct native functions.
     */
    private native String getJoinMeetingUrlForInviteCopyImpl(long nativeHandle);
    private native String getJoinMeetingUrlForInviteCopyImpl(long nativeHandle, String string);
    private native int getLaunchReasonImpl(long nativeHandle);
    private native LeaveReasonErrorDesc getLeaveReasonErrorDescImpl(long nativeHandle);
    private native String getLiveStreamViewUrlImpl(long nativeHandle);
    /**
     * Another overloaded native pair, distinguished only by the extra String parameter.
     */
    private native String getLiveURLImpl(long nativeHandle);
    private native String getLiveURLImpl(long nativeHandle, String liveChannelKey);
    private native String getLiveUrlByKeyImpl(long nativeHandle, String channelKey);
    private native String getMeetingArchivingDisclaimerDescriptionImpl(long nativeHandle);
    private native String getMeetingArchivingDisclaimerTitleImpl(long nativeHandle);
    private native String getMeetingIdImpl(long nativeHandle);
    /**
     * Returns serialized protobuf bytes that getMeetingItem parses. The same byte-array contract
     * applies to the multi-vanity URL, recording-reminder and user-phone natives.
     */
    private native byte[] getMeetingItemImpl(long nativeHandle);
    private native byte[] getMultiVanityURLsImpl(long nativeHandle);
    private native String getMyEmailImpl(long nativeHandle);
    private native CmmUserNameTag getMyNameTagImpl(long nativeHandle);
    private native int getMyRoleImpl(long nativeHandle);
    private native String getMyScreenNameImpl(long nativeHandle);
    /**
     * Returns a native user handle rather than an object. getMyself treats 0 as "no user" and
     * wraps any other value in a new CmmUser.
     */
    private native long getMyselfImpl(long nativeHandle);
    private native String getNDIBroadcastPrivacyUrlImpl(long nativeHandle);
    /**
     * Receives the caller's confOption unchanged as a long.
     */
    private native boolean getOldMuteMyselfFlagImpl(long nativeHandle, long confOption);
    private native boolean getOrginalHostImpl(long nativeHandle);
    private native int getParticipantLimitImpl(long nativeHandle);
    private native String getPrivacyUrlImpl(long nativeHandle);
    private native String getRawMeetingPasswordImpl(long nativeHandle);
    private native String getRealNameAuthPrivacyURLImpl(long nativeHandle);
    private native String getRecordingManagementURLImpl(long nativeHandle);
    private native byte[] getRecordingReminderCustomizeInfoImpl(long nativeHandle);
    private native String getRegisterAccountOwnerLinkImpl(long nativeHandle);
    private native String getRegisterPrivacyPolicyLinkImpl(long nativeHandle);
    private native String getRegisterTermsLinkImpl(long nativeHandle);
    private native SDKConfContext getSDKConfContextImpl(long nativeHandle);
    private native String getSavedCountryCodeImpl(long nativeHandle);
    private native String getShareBoxFileInASUrlImpl(long nativeHandle);
    private native String getShareDropboxFileInASUrlImpl(long nativeHandle);
    private native String getShareGoogleDriveFileInASUrlImpl(long nativeHandle);
    private native String getShareOneDriveFileInASUrlImpl(long nativeHandle);
    private native CustomizeInfo getStartRecordingDisclaimerImpl(long nativeHandle);
    private native String getToSUrlImpl(long nativeHandle);
    private native String getUpgradeUrlImpl(long nativeHandle);
    private native long getUserOption2Impl(long nativeHandle);
    private native byte[] getUserPhoneInfosImpl(long nativeHandle);
    private native String getVanityMeetingIDImpl(long nativeHandle);
    private native int getWaterMarkerCoverTypeImpl(long nativeHandle);
    private native int getWaterMarkerOpacityLevelImpl(long nativeHandle);
    private native int getWillLaunchReasonImpl(long nativeHandle);
    private native boolean hasZoomIMImpl(long nativeHandle);
    private native boolean inSilentModeImpl(long nativeHandle);
    private native boolean isAllowAttendeeAnswerQuestionChangableImpl(long nativeHandle);
    private native boolean isAllowAttendeeUpvoteQuestionChangableImpl(long nativeHandle);
    private native boolean isAllowAttendeeViewAllQuestionChangableImpl(long nativeHandle);
    private native boolean isAllowParticipantRenameEnabledImpl(long nativeHandle);
    private native boolean isAllowParticipantRenameLockedImpl(long nativeHandle);
    private native boolean isAllowUserAddVBItemsImpl(long nativeHandle);
    private native boolean isAllowUserRejoinAfterRemoveImpl(long nativeHandle);
    private native boolean isAllowViewFullTranscriptEnabledImpl(long nativeHandle);
    private native boolean isAnnoationOffImpl(long nativeHandle);
    private native boolean isAttendeeAnnotationLockedImpl(long nativeHandle);
    private native boolean isAttendeeTollFreeCallOutEnabledImpl(long nativeHandle);
    private native boolean isAudioOnlyMeetingImpl(long nativeHandle);
    private native boolean isAudioWatermarkEnabledImpl(long nativeHandle);
    private native boolean isAutoCMRForbidManualStopImpl(long nativeHandle);
    private native boolean isAutoShowJoinAudioDialogEnabledImpl(long nativeHandle);
    /**
     * The four hostMask natives all take an int mask as their second argument, matching their
     * public wrappers.
     */
    private native boolean isBoxInMeetingOnImpl(long nativeHandle, int hostMask);
    private native boolean isCMRRecordingOnAnnotationLegalNoticeAvailableImpl(long nativeHandle);
    private native boolean isCallImpl(long nativeHandle);
    private native boolean isChatOffImpl(long nativeHandle);
    private native boolean isClosedCaptionLegalNoticeAvailableImpl(long nativeHandle);
    private native boolean isClosedCaptionOnImpl(long nativeHandle);
    private native boolean isConfUserLoginImpl(long nativeHandle);
    private native boolean isDifferentCloudMeetingWithExternalCloudImpl(long nativeHandle);
    private native boolean isDirectShareClientImpl(long nativeHandle);
    private native boolean isDirectStartImpl(long nativeHandle);
    private native boolean isDisableImmerseModeImpl(long nativeHandle);
    private native boolean isDisplayWebinarChatSettingEnabledImpl(long nativeHandle);
    private native boolean isDropBoxInMeetingOnImpl(long nativeHandle, int hostMask);
    private native boolean isE2EEncMeetingImpl(long nativeHandle);
    private native boolean isEmojiReactionEnabledImpl(long nativeHandle);
    private native boolean isEnableMeetingFocusModeImpl(long nativeHandle);
    private native boolean isExternalMeetingImpl(long nativeHandle);
    private native boolean isFeedbackEnableImpl(long nativeHandle);
    private native boolean isFilterTWEmojiEnabledImpl(long nativeHandle);
    private native boolean isForceEnableVideoVirtualBkgndImpl(long nativeHandle);
    private native boolean isGoogleDriveInMeetingImpl(long nativeHandle, int hostMask);
    private native boolean isGovEnvironmentImpl(long nativeHandle);
    private native boolean isHighlightGuestFeatureEnabledImpl(long nativeHandle);
    private native boolean isHostOnlyCMREnabledImpl(long nativeHandle);
    /**
     * layoutId arrives unchanged from isImmersePackageDownloaded.
     */
    private native boolean isImmersePackageDownloadedImpl(long nativeHandle, String layoutId);
    private native boolean isInVideoCompanionModeImpl(long nativeHandle);
    private native boolean isInstantMeetingImpl(long nativeHandle);
    private native boolean isInternalMeetingImpl(long nativeHandle);
    private native boolean isJoinWithoutVideoByForceVBImpl(long nativeHandle);
    private native boolean isKubiEnabledImpl(long nativeHandle);
    private native boolean isLeaveAssignNewHostEnabledImpl(long nativeHandle);
    private native boolean isLiveTranscriptionFeatureOnImpl(long nativeHandle);
    private native boolean isLocalRecordingOnAnnotationLegalNoticeAvailableImpl(long nativeHandle);
    private native boolean isLoginUserImpl(long nativeHandle);
    private native boolean isMMRSupportWaitingRoomMsgImpl(long nativeHandle);
    private native boolean isManualTranscriptionFeatureOnImpl(long nativeHandle);
    private native boolean isMasterConfSupportPutUserinWaitingListUponEntryImpl(long nativeHandle);
    private native boolean isMasterConfSupportSilentModeImpl(long nativeHandle);
    private native boolean isMeetingArchivingDisclaimerAvailableImpl(long nativeHandle);
    private native boolean isMeetingSupportCameraControlImpl(long nativeHandle);
    private native boolean isMeetingSupportInviteImpl(long nativeHandle);
    private native boolean isMeetingSupportSilentModeImpl(long nativeHandle);
    private native boolean isMessageAndFeedbackNotifyEnabledImpl(long nativeHandle);
    private native boolean isNeedHideMeetingNumberImpl(long nativeHandle);
    private native boolean isNeedHideMeetingPasscodeImpl(long nativeHandle);
    private native boolean isNoVideoMeetingUIEnableImpl(long nativeHandle);
    private native boolean isOneDriveInMeetingOnImpl(long nativeHandle, int hostMask);
    private native boolean isPTLoginImpl(long nativeHandle);
    private native boolean isPhoneCallImpl(long nativeHandle);
    private native boolean isPlayRecordVoiceNotiImpl(long nativeHandle);
    private native boolean isPollingLegalNoticeAvailableImpl(long nativeHandle);
    private native boolean isPracticeSessionFeatureOnImpl(long nativeHandle);
    private native boolean isPrivateChatOFFImpl(long nativeHandle);
    private native boolean isQANDAOFFImpl(long nativeHandle);
    private native boolean isReportIssueEnabledImpl(long nativeHandle);
    private native boolean isScreenShareDisabledImpl(long nativeHandle);
    private native boolean isScreenShareInMeetingDisabledImpl(long nativeHandle);
    private native boolean isShareAnnotationLegalNoticeAvailableImpl(long nativeHandle);
    private native boolean isShareBoxComOFFImpl(long nativeHandle);
    private native boolean isShareDropBoxOFFImpl(long nativeHandle);
    private native boolean isShareGoogleDriveOFFImpl(long nativeHandle);
    private native boolean isShareOneDriveOFFImpl(long nativeHandle);
    private native boolean isShareOnlyMeetingImpl(long nativeHandle);
    private native boolean isShareSettingTypeLockedImpl(long nativeHandle);
    private native boolean isShowUserAvatarDisabledImpl(long nativeHandle);
    private native boolean isSupportAdvancedPollEnabledImpl(long nativeHandle);
    private native boolean isSupportCallInImpl(long nativeHandle);
    private native boolean isSupportConfidentialWaterMarkerImpl(long nativeHandle);
    private native boolean isSuspendMeetingEnabledImpl(long nativeHandle);
    private native boolean isTWEmojiLibraryEnabledImpl(long nativeHandle);
    private native boolean isUnencryptedDataPromptEnabledImpl(long nativeHandle);
    private native boolean isUseAllEmojisImpl(long nativeHandle);
    private native boolean isVideoOnImpl(long nativeHandle);
    private native boolean isVideoVirtualBkgndEnabledImpl(long nativeHandle);
    private native boolean isVideoVirtualBkgndLockedImpl(long nativeHandle);
    private native boolean isViewOnlyMeetingImpl(long nativeHandle);
    private native boolean isWBFeatureOFFImpl(long nativeHandle);
    private native boolean isWebinarImpl(long nativeHandle);
    private native boolean isWebinarEmojiReactionEnabledImpl(long nativeHandle);
    private native boolean needConfirmGDPRImpl(long nativeHandle);
    private native boolean needConfirmVideoPrivacyWhenJoinMeetingImpl(long nativeHandle);
    private native boolean needPromptArchiveDisclaimerImpl(long nativeHandle);
    private native boolean needPromptBrandingPreviewImpl(long nativeHandle);
    private native boolean needPromptChinaMeetingPrivacyImpl(long nativeHandle);
    private native boolean needPromptGuestParticipantLoginWhenJoinImpl(long nativeHandle);
    private native boolean needPromptJoinMeetingDisclaimerImpl(long nativeHandle);
    private native boolean needPromptJoinWebinarDisclaimerImpl(long nativeHandle);
    private native boolean needPromptLiveStreamDisclaimerImpl(long nativeHandle);
    private native boolean needPromptLoginWhenJoinImpl(long nativeHandle);
    private native boolean needPromptNDIBroadcastDisclaimerImpl(long nativeHandle);
    private native boolean needPromptOnZoomJoinDisclaimerImpl(long nativeHandle);
    private native boolean needPromptOnZoomSummitPreviewImpl(long nativeHandle);
    private native boolean needPromptStartRecordingDisclaimerImpl(long nativeHandle);
    private native boolean needPromptUnmuteAudioPrivacyWhenJoinMeetingImpl(long nativeHandle);
    private native boolean needPromptViewBOActDisclaimerImpl(long nativeHandle);
    private native boolean needRemindLoginWhenInWaitingRoomImpl(long nativeHandle);
    private native boolean needShowPresenterNameToWaterMarkImpl(long nativeHandle);
    private native boolean needUserConfirmToJoinOrStartMeetingImpl(long nativeHandle);
    private native boolean notSupportTelephonyImpl(long nativeHandle);
    private native boolean notSupportVoIPImpl(long nativeHandle);
    /**
     * The two void natives are reached only when the handle is non-zero; otherwise their wrappers
     * return first.
     */
    private native void saveCountryCodeToLocalImpl(long nativeHandle, String countryCode);
    private native void setAppContextParamsImpl(long nativeHandle, ParamsList paramsList);
    /**
     * Last native declaration. It backs supportPutUserinWaitingListUponEntryFeature and returns
     * its boolean straight through.
     */
    private native boolean supportPutUserinWaitingListUponEntryFeatureImpl(long nativeHandle);
}
