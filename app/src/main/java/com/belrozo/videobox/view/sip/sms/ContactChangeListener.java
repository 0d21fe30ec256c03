/*
 * Callback told when a contact is selected or deselected.
 */
package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.NonNull;

public interface ContactChangeListener {
   void onContactChanged(@NonNull PBXMessageContact contact, boolean selected);
}
