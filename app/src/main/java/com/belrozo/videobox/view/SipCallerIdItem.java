/*
 * Turns a SIP caller ID proto into the label, sub-label and tag text of a LabelItem row. The
 * constructor only stores the proto, and the text fields are filled in by init with strings from
 * the given Context. getLabel and getSubLabel therefore reflect the caller ID only after init has
 * run.
 */
package com.belrozo.videobox.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PhoneProtos;

import us.zoom.videomeetings.R;

public class SipCallerIdItem extends LabelItem {

    /**
     * init checks this for null and leaves label, subLabel and tags untouched when it is null.
     */
    @Nullable
    private PhoneProtos.SipCallerIDProto callerId;

    public SipCallerIdItem(@NonNull PhoneProtos.SipCallerIDProto callerId) {
        this.callerId = callerId;
    }

    @Override
    public void init(@NonNull Context ctx) {
        if (this.callerId != null) {
            // Hidden caller id
            if (this.callerId.getIsTypeBlock()) {
                // A blocked (hidden) caller ID shows fixed strings and ignores the name and
                // number. Only the default flag can set tags here; otherwise tags keeps whatever
                // value it already had.
                this.label = ctx.getString(R.string.zm_sip_hide_my_caller_id_64644);
                this.subLabel = ctx.getString(R.string.zm_sip_hide_my_caller_id_may_not_work_155207);
                if (this.callerId.getIsDefaultNumber()) {
                    this.tags = ctx.getString(R.string.zm_sip_caller_id_tag_default_241111);
                }
            } else {
                // My Extension or the number's name
                if (this.callerId.getIsTypePrimaryExtension()) {
                    this.label = ctx.getString(R.string.zm_sip_lable_my_extension_148083);
                } else {
                    // Any other caller ID that is not the primary extension is labelled with its
                    // own name, and its formatted display number becomes the sub-label.
                    this.label = this.callerId.getName();
                }
                this.subLabel = PhoneNumberFormatter.format(this.callerId.getDisplayNumber());

                // Tags, joined by a dot separator
                final StringBuilder builder = new StringBuilder();
                // Tags are appended in a fixed order: default, shared, one direction tag, then
                // toll-free.
                if (this.callerId.getIsDefaultNumber()) {
                    builder.append(ctx.getString(R.string.zm_sip_caller_id_tag_default_241111));
                }
                if (this.callerId.getIsTypeShared()) {
                    // The spaced dot separator goes only before a tag that follows another, so
                    // there is never a leading separator. For example, default plus toll-free
                    // gives the default tag, the separator, then the toll-free tag.
                    if (builder.length() > 0) {
                        builder.append(" ")
                                .append(ctx.getString(R.string.zm_sip_call_separator_dot_131441))
                                .append(" ");
                    }
                    builder.append(ctx.getString(R.string.zm_sip_caller_id_tag_shared_241111));
                }
                // A direction tag appears only when exactly one capability is set. Having both
                // capabilities, or neither, adds nothing.
                if (this.callerId.getHasIncomingCapability() && !this.callerId.getHasOutgoingCapability()) {
                    if (builder.length() > 0) {
                        builder.append(" ")
                                .append(ctx.getString(R.string.zm_sip_call_separator_dot_131441))
                                .append(" ");
                    }
                    builder.append(ctx.getString(R.string.zm_sip_caller_id_tag_incoming_only_241111));
                } else if (!this.callerId.getHasIncomingCapability() && this.callerId.getHasOutgoingCapability()) {
                    if (builder.length() > 0) {
                        builder.append(" ")
                                .append(ctx.getString(R.string.zm_sip_call_separator_dot_131441))
                                .append(" ");
                    }
                    builder.append(ctx.getString(R.string.zm_sip_caller_id_tag_outgoing_only_241111));
                }
                if (this.callerId.getIsTollFree()) {
                    if (builder.length() > 0) {
                        builder.append(" ")
                                .append(ctx.getString(R.string.zm_sip_call_separator_dot_131441))
                                .append(" ");
                    }
                    builder.append(ctx.getString(R.string.zm_sip_caller_id_tag_toll_free_241111));
                }
                // This is an empty string when no flag matched.
                this.tags = builder.toString();
            }
        }
    }

    @Override
    public String getLabel() {
        // Reads the inherited field that init sets, so call init first.
        return this.label;
    }

    @Override
    public String getSubLabel() {
        return this.subLabel;
    }

    /**
     * @return the callerId
     */
    @Nullable
    public PhoneProtos.SipCallerIDProto getCallerId() {
        return callerId;
    }
}
