package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A list of a conversation's files (the files and the images tab): merges each page of files the
 * core sends, and shows whether more are loading.
 */
public interface SipFilesAdapter {
    void updateData(@Nullable List<SipFileItem> items);

    void setLoading(boolean loading);
}
