/*
 * Mutable view of one SIP user built from a CmmSIPUser message, copying its ID, extension, JID,
 * user name, line count and lines. The constructor and update fill every field the same way, so an
 * instance can be refreshed in place when a new message arrives.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

public final class SipUserInfo {
    private String id;
    private String extension;
    private String jid;
    private String userName;

    /**
     * Keyed by line ID in the order getLinesList returns; a repeated ID replaces the earlier
     * SipLine but keeps its first position.
     */
    private LinkedHashMap<String, SipLine> lines = new LinkedHashMap<>();

    private int lineCount;

    public SipUserInfo(@NonNull PTAppProtos.CmmSIPUser userInfo) {
        this.id = userInfo.getID();
        this.extension = userInfo.getExtension();
        this.jid = userInfo.getJid();
        this.userName = userInfo.getUserName();
        this.lineCount = userInfo.getLineCount();

        lines.clear();
        List<PTAppProtos.CmmSIPLine> itemList = userInfo.getLinesList();
        if (itemList != null) {
            for (PTAppProtos.CmmSIPLine item : itemList) {
                this.lines.put(item.getID(), new SipLine(item));
            }
        }
    }

    /**
     * Clears the lines before refilling them, so lines missing from the new message are dropped
     * rather than kept.
     */
    public void update(@NonNull PTAppProtos.CmmSIPUser userInfo) {

        this.id = userInfo.getID();
        this.extension = userInfo.getExtension();
        this.jid = userInfo.getJid();
        this.userName = userInfo.getUserName();
        this.lineCount = userInfo.getLineCount();

        lines.clear();
        List<PTAppProtos.CmmSIPLine> itemList = userInfo.getLinesList();
        if (itemList != null) {
            for (PTAppProtos.CmmSIPLine item : itemList) {
                this.lines.put(item.getID(), new SipLine(item));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getExtension() {
        return extension;
    }

    public String getUserName() {
        return userName;
    }

    public String getJid() {
        return jid;
    }

    private int getLineCount() {
        return lineCount;
    }

    /**
     * Returns the live map, so changes made by a caller alter this object's lines.
     */
    @NonNull
    public LinkedHashMap<String, SipLine> getLines() {
        return lines;
    }

    @Nullable
    private static SipLine getEmptyLine() {
        return null;
    }

    /**
     * A null or empty ID returns false without touching the map.
     */
    public boolean hasLine(String lineId) {
        if (!ZmStringUtils.isEmptyOrNull(lineId)) {
            return lines.containsKey(lineId);
        } else {
            return false;
        }
    }


}
