/*
 * Turns a SIP caller ID proto into the label and sublabel shown for a caller ID choice. The
 * constructor only stores the proto; init must run before getLabel and getSubLabel return values
 * set from it, since it fills the inherited label fields from the proto and the context's strings.
 */
package com.belrozo.videobox.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.zoom.videomeetings.R;

public final class SipCallerIdItem
  extends CallerIdItem
{
  @Nullable
  private PhoneProtos.SipCallerIDProto sipCallerId;
  
  public SipCallerIdItem(@NonNull PhoneProtos.SipCallerIDProto sipCallerId)
  {
    this.sipCallerId = sipCallerId;
  }
  
  @Override
  public final void init(@NonNull Context context)
  {
    if (this.sipCallerId == null) {
      return;
    }
    PhoneProtos.PBXNumber pbxNumber = this.sipCallerId.getPbxNumber();
    // Without a PBX number the label is left as it was and only the sublabel is set.
    if (pbxNumber != null) {
      if (this.sipCallerId.getIsTypePrimaryExtension()) {
        this.label = context.getString(R.string.zm_sip_lable_my_extension_148083);
      } else {
        this.label = pbxNumber.getName();
      }
    }
    // Primary numbers show the bare display number; any other is put into the shared caller ID
    // string.
    if (this.sipCallerId.getIsTypePrimary()) {
      this.subLabel = this.sipCallerId.getDisplayNumber();
    } else {
      this.subLabel = context.getString(R.string.zm_pbx_caller_id_shared_104244, new Object[] { this.sipCallerId.getDisplayNumber() });
    }
  }
  
  @Override
  public final String getLabel()
  {
    return this.label;
  }
  
  @Override
  public final String getSubLabel()
  {
    return this.subLabel;
  }
  
  @Nullable
  public final PhoneProtos.SipCallerIDProto getSipCallerId()
  {
    return this.sipCallerId;
  }
}
