/*
 * Holds caller details that are set one field at a time through setters, and turns the numeric
 * type into the text shown for the caller. getDisplayText reads only the type and the number, plus
 * a voicemail total fetched from the shared call history manager.
 */
package com.belrozo.videobox.sip.server;

import android.content.Context;

import us.zoom.videomeetings.R;

public class SipCallerInfo {
    private String name;
    private String number;
    private int type;
    private boolean owner;
    private boolean contact;
    private boolean blockedContact;
    private boolean visible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isContact() {
        return contact;
    }

    public void setContact(boolean contact) {
        this.contact = contact;
    }

    public boolean isBlockedContact() {
        return blockedContact;
    }

    public void setBlockedContact(boolean blockedContact) {
        this.blockedContact = blockedContact;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getDisplayText(Context context) {
        // The type alone chooses the text; any value other than the two special ones falls through
        // to the bare number, so a type of 0 shows getNumber() as is.
        int callerId = getType();
        // 10000: recently deleted folder, -1: the user's own entry
        if (callerId == 10000) {
            // The resource is formatted with the singleton manager's current new voicemail total,
            // so this text follows that count at call time.
            return context.getString(R.string.zm_pbx_call_history_filter_recently_deleted_232709,
                    PBXCallHistoryManager.getInstance().getNewVoiceMailTotal());
        } else if (callerId == -1) {
            return context.getResources().getString(R.string.zm_pbx_you_100064, getNumber());
        } else {
            return getNumber();
        }
    }
}
