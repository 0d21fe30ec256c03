/*
 * Contract between a shared-line page and its host: lifecycle calls, state queries, row visibility
 * and selection callbacks, and key-update notifications carrying one, two or three keys.
 */
package com.belrozo.videobox.view.sip;

import android.view.View;

import androidx.annotation.NonNull;

public interface SharedLineFragmentView {
    void destroyView();

    void onItemVisibility(@NonNull SipCallRecordItem item, View convertView, boolean isVisibilityToUser);

    boolean getUserVisibleHint();

    void pause();

    void start();

    void onRefresh();

    boolean isActive();

    void onPairUpdate(String old, String newKey);

    void onTripleUpdate(String oldFirst, String oldSecond, String newKey);

    void onSingleUpdate(String updateKey);

    boolean isReady();

    void onItemSelected(SipCallRecordItem item);

}
