package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * Whether an encrypted call may be taken into a meeting without asking first: the user can turn
 * the question off, which is kept in the preferences.
 */
public class PbxE2EEHelper {

    public static final String KEY_START_MEETING_WITHOUT_PROMPT = "pbx_e2ee_start_meeting_without_prompt";

    public static boolean canStartMeetingDirectly() {
        return PreferenceUtil.readBooleanValue(KEY_START_MEETING_WITHOUT_PROMPT, false);
    }
}
