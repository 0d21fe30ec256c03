/*
 * Snapshot of a SIP user built from a protobuf message: scalar fields plus an insertion-ordered
 * map of lines keyed by line id. updateFrom refreshes the same object from a newer message.
 * getLineAt and hasLine query the line map, and isMyself compares this user's jid with the
 * messenger's own buddy.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.SipLineInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.utils.ZmStringUtils;

public class SipUser {
    private String id;
    private String extension;
    private String jid;
    private String userName;
    private int lineCount;
    /**
     * Keyed by line id in message order. A repeated id keeps its first position but holds the info
     * of the last line with that id.
     */
    private LinkedHashMap<String, SipLineInfo> lines = new LinkedHashMap();
    private int extensionLevel;

    public SipUser(PTAppProtos.CmmSIPUser user) {
        this.id = user.getID();
        this.extension = user.getExtension();
        this.jid = user.getJid();
        this.userName = user.getUserName();
        this.lineCount = user.getLineCount();
        this.lines.clear();
        List<PTAppProtos.CmmSIPLine> list = user.getLinesList();
        // A null line list leaves the map empty.
        if (list != null) {
            for (PTAppProtos.CmmSIPLine line : list) {
                this.lines.put(line.getID(), new SipLineInfo(line));
            }
        }
        this.extensionLevel = user.getExtensionLevel();
    }

    /**
     * Overwrites every field and rebuilds the line map in place. Anyone holding the map from
     * getLines sees it cleared and refilled with new SipLineInfo objects.
     */
    public void updateFrom(@NonNull PTAppProtos.CmmSIPUser user) {
        this.id = user.getID();
        this.extension = user.getExtension();
        this.jid = user.getJid();
        this.userName = user.getUserName();
        this.lineCount = user.getLineCount();
        this.lines.clear();
        List<PTAppProtos.CmmSIPLine> list = user.getLinesList();
        if (list != null) {
            for (PTAppProtos.CmmSIPLine line : list) {
                this.lines.put(line.getID(), new SipLineInfo(line));
            }
        }
        this.extensionLevel = user.getExtensionLevel();
    }

    public String getId() {
        return this.id;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getJid() {
        return this.jid;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public int getExtensionLevel() {
        return this.extensionLevel;
    }

    @NonNull
    public LinkedHashMap<String, SipLineInfo> getLines() {
        // Returns the live map, not a copy, so edits by callers change this user's lines.
        return this.lines;
    }

    /**
     * Walks entries in insertion order, counting from 0. Returns null when index is negative or
     * not less than the number of lines.
     */
    @Nullable
    public SipLineInfo getLineAt(int index) {
        LinkedHashMap<String, SipLineInfo> allLines = this.getLines();
        // The search is linear because LinkedHashMap has no access by position. Example: with
        // three lines, index 2 is found on the third step of the loop.
        if (index >= 0 && allLines.size() > index) {
            int position = 0;
            for (Map.Entry entry : allLines.entrySet()) {
                if (position++ != index) continue;
                return (SipLineInfo)entry.getValue();
            }
        }
        return null;
    }

    public boolean hasLine(String lineId) {
        // A null or empty id returns false without looking in the map.
        if (!ZmStringUtils.isEmptyOrNull(lineId)) {
            return this.getLines().containsKey(lineId);
        }
        return false;
    }

    public boolean isExtensionLevelSeven() {
        return this.extensionLevel == 7;
    }

    /**
     * Returns the same field as getExtensionLevel.
     */
    public int getLevel() {
        return this.extensionLevel;
    }

    public boolean isMyself() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Returns false whenever the messenger or its own buddy is unavailable.
        if (zoomMessenger == null) return false;
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) return false;
        return ZmStringUtils.isSameStringForNotAllowNull(myself.getJid(), this.jid);
    }
}
