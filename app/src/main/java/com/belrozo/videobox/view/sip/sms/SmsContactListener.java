/*
 * Callback that receives one chosen PBX message contact, which the annotation marks as never null.
 */
package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTAppProtos.PBXMessageContact;

/**
 * contact selection
 */
public interface SmsContactListener {
    void onContactSelected(@NonNull PBXMessageContact contact);
}
