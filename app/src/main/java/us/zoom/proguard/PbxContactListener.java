/*
 * Callback taking a changed PBX message contact plus an isCallHistory flag.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.sip.sms.PBXMessageContact;

public interface PbxContactListener {
  void onContactChanged(@NonNull PBXMessageContact contact, boolean isCallHistory);
}
