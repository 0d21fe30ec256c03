/*
 * Turns a SIP caller ID proto into list-row text for LabelItem. init fills label, subLabel and
 * tags from the proto's flags, and getLabel and getSubLabel return the stored values. Because
 * getLabel and getSubLabel read what init stored, init must run before them or they return
 * whatever was set earlier.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.view.LabelItem;

import us.zoom.videomeetings.R;

public class SipCallerIdItem extends LabelItem {
  @Nullable
  private PhoneProtos.SipCallerIDProto sipCallerId;
  
  public SipCallerIdItem(@NonNull PhoneProtos.SipCallerIDProto sipCallerId) {
    this.sipCallerId = sipCallerId;
  }
  
  @Override
  public void init(@NonNull Context context) {
    // If sipCallerId is null, init leaves label, subLabel and tags untouched.
    if (this.sipCallerId != null)
      if (this.sipCallerId.getIsTypeBlock()) {
        this.label = context.getString(R.string.zm_sip_hide_my_caller_id_64644);
        this.subLabel = context.getString(R.string.zm_sip_hide_my_caller_id_may_not_work_155207);
        if (this.sipCallerId.getIsDefaultNumber())
          this.tags = context.getString(R.string.zm_sip_caller_id_tag_default_241111); 
      } else {
        StringBuilder stringBuilder;
        // The primary extension gets a fixed label; every other entry shows its proto name.
        if (this.sipCallerId.getIsTypePrimaryExtension()) {
          this.label = context.getString(R.string.zm_sip_lable_my_extension_148083);
        } else {
          this.label = this.sipCallerId.getName();
        } 
        // The sublabel is the display number after PhoneNumberFormatter.formatNumber.
        this.subLabel = PhoneNumberFormatter.formatNumber(this.sipCallerId.getDisplayNumber());
        // Tags are joined with a separator string that has a space on each side, added only when
        // text already precedes it. For example, a default, shared, toll-free entry yields the
        // default tag, separator, shared tag, separator, toll-free tag.
        stringBuilder = new StringBuilder();
        if (this.sipCallerId.getIsDefaultNumber())
          stringBuilder.append(context.getString(R.string.zm_sip_caller_id_tag_default_241111)); 
        if (this.sipCallerId.getIsTypeShared()) {
          if (stringBuilder.length() > 0)
            stringBuilder.append(" ").append(context.getString(R.string.zm_sip_call_separator_dot_131441)).append(" "); 
          stringBuilder.append(context.getString(R.string.zm_sip_caller_id_tag_shared_241111));
        } 
        // At most one direction tag is added: incoming-only or outgoing-only. An entry with both
        // capabilities, or neither, gets no direction tag.
        if (this.sipCallerId.getHasIncomingCapability() && !this.sipCallerId.getHasOutgoingCapability()) {
          if (stringBuilder.length() > 0)
            stringBuilder.append(" ").append(context.getString(R.string.zm_sip_call_separator_dot_131441)).append(" "); 
          stringBuilder.append(context.getString(R.string.zm_sip_caller_id_tag_incoming_only_241111));
        } else if (!this.sipCallerId.getHasIncomingCapability() && this.sipCallerId.getHasOutgoingCapability()) {
          if (stringBuilder.length() > 0)
            stringBuilder.append(" ").append(context.getString(R.string.zm_sip_call_separator_dot_131441)).append(" "); 
          stringBuilder.append(context.getString(R.string.zm_sip_caller_id_tag_outgoing_only_241111));
        } 
        if (this.sipCallerId.getIsTollFree()) {
          if (stringBuilder.length() > 0)
            stringBuilder.append(" ").append(context.getString(R.string.zm_sip_call_separator_dot_131441)).append(" "); 
          stringBuilder.append(context.getString(R.string.zm_sip_caller_id_tag_toll_free_241111));
        } 
        // An entry with none of these flags ends with tags set to an empty string, not null.
        this.tags = stringBuilder.toString();
      }  
  }
  
  @Override
  public String getLabel() {
    return this.label;
  }
  
  @Override
  public String getSubLabel() {
    return this.subLabel;
  }
  
  @Nullable
  public PhoneProtos.SipCallerIDProto getSipCallerId() {
    return this.sipCallerId;
  }
}
