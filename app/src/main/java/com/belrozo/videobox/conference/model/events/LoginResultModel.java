package com.belrozo.videobox.conference.model.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app side's sign-in result as the meeting's screens take it: whether it succeeded, and the
 * domain and the name signed in with, shown as the title and the text of the tip.
 */
public class LoginResultModel {

    private final boolean success;
    @Nullable
    private final String title;
    @Nullable
    private final String message;

    public LoginResultModel(boolean success, @Nullable String title, @Nullable String message) {
        this.success = success;
        this.title = title;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "LoginResultModel{success=" + success + ", title=" + title + ", message=" + message + "}";
    }
}
