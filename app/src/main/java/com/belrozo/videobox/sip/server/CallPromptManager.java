package com.belrozo.videobox.sip.server;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The prompt (a dialog) shown about a call, by call id, so that it can be closed when the call
 * goes away.
 */
public class CallPromptManager {

    @Nullable
    private static CallPromptManager instance;

    @NonNull
    private final Map<String, Dialog> prompts = new HashMap<>();

    @NonNull
    public static synchronized CallPromptManager getInstance() {
        if (instance == null) {
            instance = new CallPromptManager();
        }
        return instance;
    }

    public boolean hasPrompt(@Nullable String callId) {
        Dialog prompt = callId == null ? null : prompts.get(callId);
        return prompt != null && prompt.isShowing();
    }

    public void dismissPrompt(@Nullable String callId) {
        Dialog prompt = callId == null ? null : prompts.remove(callId);
        if (prompt != null && prompt.isShowing()) {
            prompt.dismiss();
        }
    }
}
