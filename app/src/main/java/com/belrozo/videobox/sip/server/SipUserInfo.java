/*
 * Copies a protobuf SIP user into plain fields and an ordered map of line wrappers. The
 * constructor builds the map once and update rebuilds it in place. Lookups then read that map
 * either by line ID or by position, in the order the lines arrived.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * A SIP user with its lines, keyed by line ID.
 */
public class SipUserInfo {
    private String id;
    private String extension;
    private String jid;
    private String userName;
    private int lineCount;
    /**
     * Insertion order follows the proto line list; if two lines share an ID, the later one
     * replaces the value but keeps the first one's position.
     */
    private LinkedHashMap<String, SipLineInfo> lines = new LinkedHashMap<>();

    public SipUserInfo(PTAppProtos.CmmSIPUser user) {
        id = user.getID();
        extension = user.getExtension();
        jid = user.getJid();
        userName = user.getUserName();
        lineCount = user.getLineCount();
        lines.clear();
        List<PTAppProtos.CmmSIPLine> linesList = user.getLinesList();
        if (linesList != null) {
            for (PTAppProtos.CmmSIPLine line : linesList) {
                lines.put(line.getID(), new SipLineInfo(line));
            }
        }
    }

    public void update(@NonNull PTAppProtos.CmmSIPUser user) {
        id = user.getID();
        extension = user.getExtension();
        jid = user.getJid();
        userName = user.getUserName();
        lineCount = user.getLineCount();
        // Clearing first drops lines left from the earlier state, so only the new list remains.
        lines.clear();
        List<PTAppProtos.CmmSIPLine> linesList = user.getLinesList();
        if (linesList != null) {
            for (PTAppProtos.CmmSIPLine line : linesList) {
                lines.put(line.getID(), new SipLineInfo(line));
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

    public int getLineCount() {
        return lineCount;
    }

    @NonNull
    public LinkedHashMap<String, SipLineInfo> getLines() {
        // Returns the live map, so a caller's changes show up in this user.
        return lines;
    }

    @Nullable
    public SipLineInfo getLine(int pos) {
        HashMap<String, SipLineInfo> lines = getLines();
        // Walks entries in insertion order, which takes linear time: with lines A, B, C, pos 1
        // returns B, while pos 3 or -1 returns null.
        if (pos >= 0 && lines.size() > pos) {
            int i = 0;
            for (Map.Entry<String, SipLineInfo> entry : lines.entrySet()) {
                if (i == pos) {
                    return entry.getValue();
                }
                i++;
            }
        }
        return null;
    }

    public boolean hasLine(String lineID) {
        // A null or empty ID returns false without touching the map.
        if (!ZmStringUtils.isEmptyOrNull(lineID)) {
            return getLines().containsKey(lineID);
        }
        return false;
    }
}
