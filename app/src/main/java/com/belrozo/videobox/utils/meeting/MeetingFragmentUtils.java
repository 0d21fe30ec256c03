package com.belrozo.videobox.utils.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseJbhTimeFragment;
import com.belrozo.videobox.fragment.tablet.schedule.ApproveOrBlockRegionsDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.AudioOptionDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.DataRegionsDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.E2eOptionDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.JbhTimeDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletChooseUserTypeFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectTemplateFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectTimeZoneFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectTrackFieldFragment;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.MMSelectContactsDialogFragment;

/**
 * Opens the tablet schedule option dialogs (fragment/tablet/schedule) inside the page that asks
 * for them, and hands their results back. Each dialog gets a route bundle naming the page to answer
 * (route_target_classname) and the request code (route_request_code); when it closes it posts a
 * copy of its arguments with its result to the page's route key, and the page passes that to
 * handleCloseFromDialog, which delivers it to the page itself through onActivityResult (request code,
 * RESULT_OK, the result as extras), the way the phone's option screens answer, or to an option
 * dialog in the page's child manager (a picker it opened) through onFragmentResult.
 */
public class MeetingFragmentUtils {

    public static final String ROUTE_TARGET_CLASSNAME_KEY = "route_target_classname";
    public static final String ROUTE_REQUEST_CODE_KEY = "route_request_code";
    public static final String ROUTE_CLASSNAME_KEY = "route_classname";
    public static final String ARGS_RETURNABLE = "fragment_route_args_returnable";

    /** Request codes of the option pages; the phone's pickers answer with the same ones. */
    public static final int REQUEST_DIALIN_COUNTRIES = 1;
    public static final int REQUEST_MEETING_AUTH = 2001;
    public static final int REQUEST_DATA_REGIONS = 2002;
    public static final int REQUEST_APPROVE_OR_BLOCK_REGIONS = 2003;
    public static final int REQUEST_AUDIO_OPTION = 2004;
    public static final int REQUEST_SELECT_CONTACTS = 2005;
    public static final int REQUEST_TIME_ZONE = 2006;
    public static final int REQUEST_DOMAIN_LIST = 2007;
    public static final int REQUEST_JBH_TIME = 2008;
    public static final int REQUEST_E2E = 2009;
    public static final int REQUEST_TRACKING_FIELD = 2010;
    public static final int REQUEST_TEMPLATE = 2012;

    /** Argument keys the option pages read. */
    public static final String ARG_USER_ID = "ARG_USER_ID";
    public static final String ARG_SELECT_DATA_REGIONS_ITEM = "ARG_SELECT_DATA_REGIONS_ITEM";
    public static final String ARG_REGIONS_ITEM = "ARG_REGIONS_ITEM";
    public static final String ARG_AUDIO_OPTION_ITEM = "ARG_AUDIO_OPTION_ITEM";
    public static final String ARG_SELECT_E2E_TYPE = "ARG_SELECT_E2E_TYPE";
    public static final String ARG_SELECT_TRACK_FIELD_ITEM = "ARG_SELECT_TRACK_FIELD_ITEM";
    public static final String ARG_SELECT_TEMPLATE_ITEM = "ARG_SELECT_TEMPLATE_ITEM";
    public static final String EXTRA_MEETING_AUTH_ID = "extra_meeting_auth_id";
    public static final String EXTRA_DELETED_METHOD_AUTH_ID = "extra_deleted_method_auth_id";
    public static final String EXTRA_MEETING_AUTH_LIST = "extra_meeting_auth_list";
    public static final String ARG_AUTH_USER_ID = "arg_user_id";

    private MeetingFragmentUtils() {
    }

    /** Names the fragment (by its tag) that the opened page answers, and the request code it answers with. */
    @NonNull
    public static Bundle buildRouteBundle(@NonNull Bundle bundle, @Nullable String targetClassName, int requestCode,
                                          boolean returnable) {
        bundle.putString(ROUTE_TARGET_CLASSNAME_KEY, targetClassName);
        bundle.putInt(ROUTE_REQUEST_CODE_KEY, requestCode);
        bundle.putBoolean(ARGS_RETURNABLE, returnable);
        return bundle;
    }

    /** The same route arguments, for a page opened beside the one that answers (the option dialogs' pickers). */
    @NonNull
    public static Bundle putTargetArgs(@NonNull Bundle bundle, @Nullable String targetClassName, int requestCode,
                                       boolean returnable) {
        return buildRouteBundle(bundle, targetClassName, requestCode, returnable);
    }

    /**
     * A page closed with a result: hands it to the fragment the route names, which is the host itself
     * (hostTag) or a dialog in the host's child manager (a picker opened by an option dialog).
     */
    public static void handleCloseFromDialog(@NonNull Fragment host, @NonNull Bundle result, @NonNull String hostTag) {
        String targetClassName = result.getString(ROUTE_TARGET_CLASSNAME_KEY);
        if (ZmStringUtils.isEmptyOrNull(targetClassName) || !host.isAdded()) {
            return;
        }
        Fragment target = hostTag.equals(targetClassName) ? host
                : host.getChildFragmentManager().findFragmentByTag(targetClassName);
        if (target == null || !target.isAdded()) {
            return;
        }
        if (target != host && target instanceof ZMDialogFragment) {
            // An option dialog takes its picker's answer as a fragment result.
            ((ZMDialogFragment) target).onFragmentResult(result);
            return;
        }
        Intent data = new Intent();
        data.putExtras(result);
        target.onActivityResult(result.getInt(ROUTE_REQUEST_CODE_KEY), Activity.RESULT_OK, data);
    }

    /** The PMI edit page's name for handleCloseFromDialog. */
    public static void handleRouteClose(@NonNull Fragment host, @NonNull Bundle result, @NonNull String hostTag) {
        handleCloseFromDialog(host, result, hostTag);
    }

    @NonNull
    private static Bundle routeArgs(@NonNull String targetTag, int requestCode) {
        return buildRouteBundle(new Bundle(), targetTag, requestCode, true);
    }

    /** The time zone list, the schedule form's page after its start time. */
    public static void openNextPage(@NonNull String targetTag, @Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        TabletSelectTimeZoneFragment.show(fm, routeArgs(targetTag, REQUEST_TIME_ZONE));
    }

    /** Opens the page the bundle names in route_classname (the join-before-host or time zone page) with its arguments. */
    public static void showWithBundle(@NonNull String targetTag, @Nullable FragmentManager fm, @NonNull Bundle bundle) {
        if (fm == null) {
            return;
        }
        String className = bundle.getString(ROUTE_CLASSNAME_KEY);
        Bundle args = new Bundle(bundle);
        if (JbhTimeDialogFragment.getFragmentTag().equals(className)
                || BaseJbhTimeFragment.class.getName().equals(className)) {
            JbhTimeDialogFragment.show(fm, buildRouteBundle(args, targetTag, REQUEST_JBH_TIME, true));
        } else if (TabletSelectTimeZoneFragment.getClassName().equals(className)) {
            TabletSelectTimeZoneFragment.show(fm, buildRouteBundle(args, targetTag, REQUEST_TIME_ZONE, true));
        }
    }

    public static void showContactSelector(@NonNull String targetTag, @Nullable FragmentManager fm,
                                           @NonNull MMSelectContactsActivity.SelectContactsParamter paramter) {
        if (fm == null) {
            return;
        }
        MMSelectContactsDialogFragment.showSelectContacts(fm, paramter, null, targetTag, REQUEST_SELECT_CONTACTS);
    }

    /** The PMI edit page's name for showContactSelector. */
    public static void showSelectContacts(@NonNull String targetTag, @Nullable FragmentManager fm,
                                          @NonNull MMSelectContactsActivity.SelectContactsParamter paramter) {
        showContactSelector(targetTag, fm, paramter);
    }

    public static void showTrackingField(@NonNull String targetTag, @Nullable FragmentManager fm,
                                         @NonNull TrackingFieldInfo trackingFieldInfo) {
        if (fm == null) {
            return;
        }
        Bundle args = routeArgs(targetTag, REQUEST_TRACKING_FIELD);
        args.putParcelable(ARG_SELECT_TRACK_FIELD_ITEM, trackingFieldInfo);
        TabletSelectTrackFieldFragment.show(fm, args);
    }

    public static void showDataRegions(@NonNull String targetTag, @Nullable FragmentManager fm,
                                       @NonNull DataRegionsParcelItem item, @Nullable String userId) {
        if (fm == null) {
            return;
        }
        Bundle args = routeArgs(targetTag, REQUEST_DATA_REGIONS);
        args.putParcelable(ARG_SELECT_DATA_REGIONS_ITEM, item);
        args.putString(ARG_USER_ID, userId);
        DataRegionsDialogFragment.show(fm, args);
    }

    public static void showApproveOrBlockRegions(@NonNull String targetTag, @Nullable FragmentManager fm,
                                                 @NonNull ApproveOrBlockRegionsOptionParcelItem item,
                                                 @Nullable String userId) {
        if (fm == null) {
            return;
        }
        Bundle args = routeArgs(targetTag, REQUEST_APPROVE_OR_BLOCK_REGIONS);
        args.putParcelable(ARG_REGIONS_ITEM, item);
        args.putString(ARG_USER_ID, userId);
        ApproveOrBlockRegionsDialogFragment.show(fm, args);
    }

    public static void showAudioOption(@NonNull String targetTag, @Nullable FragmentManager fm,
                                       @NonNull AudioOptionParcelItem item, @Nullable String userId) {
        if (fm == null) {
            return;
        }
        Bundle args = routeArgs(targetTag, REQUEST_AUDIO_OPTION);
        args.putParcelable(ARG_AUDIO_OPTION_ITEM, item);
        args.putString(ARG_USER_ID, userId);
        AudioOptionDialogFragment.show(fm, args);
    }

    public static void showE2eOption(@NonNull String targetTag, @Nullable FragmentManager fm, boolean checked,
                                     @Nullable String userId) {
        if (fm == null) {
            return;
        }
        Bundle args = routeArgs(targetTag, REQUEST_E2E);
        args.putBoolean(ARG_SELECT_E2E_TYPE, checked);
        args.putString(ARG_USER_ID, userId);
        E2eOptionDialogFragment.show(fm, args);
    }

    /** The PMI edit page's on/off option: its end-to-end encryption choice. */
    public static void showFlagOption(@NonNull String targetTag, @Nullable FragmentManager fm, boolean checked,
                                      @Nullable String userId) {
        showE2eOption(targetTag, fm, checked, userId);
    }

    /** Who may join: the sign-in method chooser, with the chosen method, the removed one and those on offer. */
    public static void showMeetingAuth(@NonNull String targetTag, @Nullable FragmentManager fm, @Nullable String authId,
                                       @Nullable String deletedMethodAuthId,
                                       @Nullable ArrayList<LoginMeetingAuthItem> authList, @Nullable String userId) {
        if (fm == null) {
            return;
        }
        Bundle args = routeArgs(targetTag, REQUEST_MEETING_AUTH);
        args.putString(EXTRA_MEETING_AUTH_ID, authId);
        args.putString(EXTRA_DELETED_METHOD_AUTH_ID, deletedMethodAuthId);
        args.putParcelableArrayList(EXTRA_MEETING_AUTH_LIST, authList);
        args.putString(ARG_AUTH_USER_ID, userId);
        TabletChooseUserTypeFragment.show(fm, args);
    }

    public static void showTemplate(@NonNull String targetTag, @Nullable FragmentManager fm,
                                    @Nullable TemplateItem defaultTemplate, @Nullable String userId) {
        if (fm == null) {
            return;
        }
        Bundle args = routeArgs(targetTag, REQUEST_TEMPLATE);
        args.putParcelable(ARG_SELECT_TEMPLATE_ITEM, defaultTemplate);
        args.putString(ARG_USER_ID, userId);
        TabletSelectTemplateFragment.show(fm, args);
    }

    /**
     * Brings the upcoming list up to date in place: with fromCore, each meeting is read again from the
     * core by its number and replaced when it changed (an occurrence of a recurring meeting keeps its
     * own start); meetings that have ended leave the list. True when the list changed.
     */
    public static boolean updateUpcomingMeetingItems(@NonNull List<ScheduledMeetingItem> items, boolean fromCore) {
        boolean changed = false;
        MeetingHelper helper = fromCore ? PTApp.getInstance().getMeetingHelper() : null;
        long now = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            ScheduledMeetingItem item = items.get(i);
            if (helper == null || item == null) {
                continue;
            }
            MeetingInfoProtos.MeetingInfoProto info = helper.getMeetingItemByNumber(item.getMeetingNo());
            if (info == null) {
                continue;
            }
            ScheduledMeetingItem fresh = ScheduledMeetingItem.fromMeetingInfo(info);
            if (item.getRealStartTime() != item.getStartTime()) {
                fresh.setmIsRecCopy(true);
                fresh.setmRecCopyStartTime(item.getRealStartTime());
            }
            if (!sameMeeting(item, fresh)) {
                items.set(i, fresh);
                changed = true;
            }
        }
        Iterator<ScheduledMeetingItem> it = items.iterator();
        while (it.hasNext()) {
            ScheduledMeetingItem item = it.next();
            if (item != null && !item.isRecurring()
                    && item.getRealStartTime() + item.getDuration() * 60_000L <= now) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    private static boolean sameMeeting(@NonNull ScheduledMeetingItem a, @NonNull ScheduledMeetingItem b) {
        return a.getRealStartTime() == b.getRealStartTime() && a.getDuration() == b.getDuration()
                && a.getRepeatType() == b.getRepeatType()
                && ZmStringUtils.isSameString(a.getTopic(), b.getTopic())
                && ZmStringUtils.isSameString(a.getPassword(), b.getPassword());
    }

    /**
     * A room can't be used for the meeting: no room is paired, or the meeting (when given) is
     * end-to-end encrypted or not one of ours.
     */
    public static boolean isZRDisabled(@Nullable ScheduledMeetingItem item) {
        if (!ZmZRMgr.getInstance().hasPairedZRInfo()) {
            return true;
        }
        return item != null && (item.ismIsEnableE2eeMeeting() || !item.ismIsZoomMeeting());
    }
}
