/*
 * Builds the connecting-screen data for a one-on-one call from the current conference context, and
 * looks up a caller avatar by phone number in the address-book contacts cache. When the cache has
 * not yet found a contact, a listener stays registered on the shared cache. On the next cache
 * update it republishes the avatar through the SHOW_AVATAR_IN_CALL_CONNECTING live data. The
 * listener must be removed in onCleared or through removeContactsListener.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.ContactsAvatarCache;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.CallConnectInfo;
import us.zoom.videomeetings.R;

public class CallingModel extends BaseConfModel{
    @NonNull
    private ABContactsCache.IABContactsCacheListener contactsCacheListener = new ABContactsCache.IABContactsCacheListener() {
        @Override
        public void onContactsCacheUpdated() {
            ZMLog.d(getLogTag(), "onContactsCacheUpdated");

            ABContactsCache.getInstance().removeListener(this);
            IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getCurrentConfContext();
            if (defaultConfContext == null) {
                return;
            }

            String phoneNumber = defaultConfContext.get1On1BuddyPhoneNumber();
            boolean isPhoneCall = defaultConfContext.isPhoneCall();
            // Lookup runs only for phone calls with a non-empty number; otherwise nothing is
            // posted and the listener stays removed.
            if (!ZmStringUtils.isEmptyOrNull(phoneNumber) && isPhoneCall) {
                String avatarUrl = getAvatarByPhoneNumber(phoneNumber);
                LifecycleLiveData<String> liveData = getLiveData(ZmConfLiveDataType.SHOW_AVATAR_IN_CALL_CONNECTING);
                if (liveData != null) {
                    liveData.setValue(avatarUrl);
                }
            }
        }
    };
    public CallingModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Prefers the buddy's local picture when it is a valid image file, and falls back to a contact
     * photo only for phone calls with a number; returns null when neither applies.
     */
    @Nullable
    private String getAvatarUrl(@NonNull IDefaultConfContext defaultConfContext) {
        String avatarUrl = null;
        String avatarLocalPath = defaultConfContext.get1On1BuddyLocalPic();
        if (BitmapFileUtil.isValidImageFile(avatarLocalPath)) {
            avatarUrl = avatarLocalPath;
        } else {
            String phoneNumber = defaultConfContext.get1On1BuddyPhoneNumber();
            boolean isPhoneCall = defaultConfContext.isPhoneCall();
            if (!ZmStringUtils.isEmptyOrNull(phoneNumber) && isPhoneCall) {
                avatarUrl = getAvatarByPhoneNumber(phoneNumber);
            }
        }

        return avatarUrl;
    }

    /**
     * Returns a string resource id, or -1 when launchReason is 1 and callState is outside 0 to 2;
     * any other launch reason always gives the connecting message. Example: launchReason 1 with
     * callState 1 gives the video calling text, with callState 2 the audio calling text.
     */
    private int getCallStatusText(IDefaultConfContext defaultConfContext, int callState) {
        int statusResId = -1;
        int launchReason = defaultConfContext.getLaunchReason();
        if (launchReason == 1) {
            if (callState == 0 || callState == 2) {
                statusResId = R.string.zm_msg_audio_calling;
            } else if (callState == 1) {
                statusResId = R.string.zm_msg_video_calling;
            }
        } else {
            statusResId = R.string.zm_msg_connecting;
        }
        return statusResId;
    }

    /**
     * Returns null while the cache cannot be loaded or no contact matches, leaving the listener
     * registered so a later update can supply the avatar.
     */
    @Nullable
    private String getAvatarByPhoneNumber(String phoneNumber) {
        String avatarUrl = null;
        ABContactsCache cache = ABContactsCache.getInstance();
        // stays registered until the contact is found or the cache reports an update
        cache.addListener(contactsCacheListener);
        // A synchronous reload is tried once; if the cache is still not loaded, the method gives
        // up for now and relies on the listener.
        if (!cache.isCached()) {
            cache.reloadAllContacts();
            boolean isReloadSuccess = cache.isCached();
            if (!isReloadSuccess) {
                return null;
            }
        }

        ABContactsCache.Contact contact = cache.getFirstContactByPhoneNumber(phoneNumber);
        if (contact != null) {
            // A match ends the wait, so the listener is removed before resolving the photo URI
            // from the contact id.
            cache.removeListener(contactsCacheListener);
            int contactId = contact.contactId;
            avatarUrl = ContactsAvatarCache.getInstance().getPhotoUri(contactId);
        }

        return avatarUrl;
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmCallingModel";
    }

    /**
     * The contacts cache comes from getInstance, so the listener is removed here to stop it from
     * calling into this model after it is cleared.
     */
    @Override
    public void onCleared() {
        ABContactsCache.getInstance().removeListener(contactsCacheListener);
        super.onCleared();
    }

    public boolean isConnectingCall() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getCurrentConfContext();
        if (defaultConfContext == null) {
            return false;
        }

        int callType = InMeetingUtils.getCallType(defaultConfContext);
        // Call types 1 and 3 count as connecting; a missing conference context counts as not
        // connecting.
        if (callType == 1 || callType == 3) {
            return true;
        }

        return false;
    }

    public boolean isCallTypeActive() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getCurrentConfContext();
        if (defaultConfContext == null) {
            return false;
        }

        int callType = InMeetingUtils.getCallType(defaultConfContext);
        // Inactive only for call types 3 and 4 or a missing context; every other type is reported
        // active.
        if (callType == 3 || callType == 4) {
            return false;
        }

        return true;
    }

    @Nullable
    public CallConnectInfo getUiCallConnectInfo() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getCurrentConfContext();
        if (defaultConfContext == null) {
            return null;
        }

        int callType = InMeetingUtils.getCallType(defaultConfContext);
        ZMLog.i(getLogTag(), "getUICallConnectInfo, callType=%d", callType);

        CallConnectInfo uiInfo = new CallConnectInfo();
        // Type 1 uses no background drawable and hides the avatar, types 0 and 2 use the
        // audio-call background and show it, and any other type returns null. Each branch passes
        // callType as the call state, so getCallStatusText never returns -1 here. Calling
        // getAvatarUrl may register the contacts listener as a side effect.
        if (callType == 1) {
            uiInfo.setBgDrawableId(0);
            uiInfo.setScreenName(defaultConfContext.get1On1BuddyScreeName());
            uiInfo.setAvatarPath(getAvatarUrl(defaultConfContext));
            uiInfo.setCallingMessageId(getCallStatusText(defaultConfContext, callType));
            uiInfo.setShowAvatar(false);
        } else if(callType == 0 || callType == 2) {
            uiInfo.setBgDrawableId(R.drawable.zm_audiocall_bg);
            uiInfo.setScreenName(defaultConfContext.get1On1BuddyScreeName());
            uiInfo.setAvatarPath(getAvatarUrl(defaultConfContext));
            uiInfo.setCallingMessageId(getCallStatusText(defaultConfContext, callType));
            uiInfo.setShowAvatar(true);
        } else {
            uiInfo = null;
        }

        return uiInfo;
    }

    /**
     * Lets callers stop pending avatar updates before the model is cleared; removing an
     * unregistered listener is harmless to the flow here.
     */
    public void removeContactsListener() {
        ABContactsCache.getInstance().removeListener(contactsCacheListener);
    }
}
