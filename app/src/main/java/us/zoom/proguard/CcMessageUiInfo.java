/*
 * Carries one caption message to the UI. It copies text, language, audio language and error code
 * out of a core caption message, or takes plain text directly. The UI asks it whether there is
 * anything to draw, whether a segment is final and which text direction to use. The direction
 * query reads the default conference instance's LTT manager at call time. The class has no
 * setters, so every value is fixed once construction ends.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.utils.ZmStringUtils;

public class CcMessageUiInfo {

    private final String content;

    private final boolean announce;

    private final boolean needShowClosedCaption;

    @NonNull
    private final ZmConfUICmdType type;

    /**
     * Language id of the caption text, -1 when built without a message.
     */
    private long language;

    private long audioLanguage;

    private int errCode;

    @Nullable
    private ConfAppProtos.CCMessage ccMessage;

    /**
     * A null message gives empty content, both languages -1 and error code 0, so
     * hasDisplayableContent returns false for it.
     */
    public CcMessageUiInfo(@Nullable ConfAppProtos.CCMessage m, boolean announce,
                           @NonNull ZmConfUICmdType type, boolean needShowClosedCaption) {
        this.announce = announce;
        this.type = type;
        this.needShowClosedCaption = needShowClosedCaption;
        if (m == null) {
            content = "";
            language = -1;
            audioLanguage = -1;
            errCode = 0;
        } else {
            content = m.getContent();
            language = m.getLanguage();
            audioLanguage = m.getAudioLanguage();
            errCode = m.getErrCode();
        }
    }

    /**
     * Builds a plain-text entry with no language information, using the same -1 languages and 0
     * error code as a null message.
     */
    public CcMessageUiInfo(String txt, boolean announce, @NonNull ZmConfUICmdType type, boolean needShowClosedCaption) {
        content = txt;
        this.announce = announce;
        this.type = type;
        this.needShowClosedCaption = needShowClosedCaption;
        language = -1;
        audioLanguage = -1;
        errCode = 0;
    }

    public String getContent() {
        return content;
    }

    public boolean isAnnounce() {
        return announce;
    }

    @NonNull
    public ZmConfUICmdType getType() {
        return type;
    }

    public boolean isNeedShowClosedCaption() {
        return needShowClosedCaption;
    }

    public long getLanguage() {
        return language;
    }

    public long getAudioLanguage() {
        return audioLanguage;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * The core hands captions over as finished segments (its message carries no partial flag), so
     * each one is drawn as final.
     */
    public boolean isFinalResult() {
        return true;
    }

    public boolean hasDisplayableContent() {
        // an error code of 1 counts as displayable even without content
        return !ZmStringUtils.isEmptyOrNull(content) || errCode == 1;
    }

    public boolean isRightToLeft() {
        // The manager is fetched on every call, so the answer follows the conference's current
        // state rather than its state at construction.
        CmmConfLTTMgr confLTTMgr = ConfInstMgr.getInstance().getDefaultConfInst().getConfLTTMgr();
        if (confLTTMgr == null) {
            // Without a manager the answer is true.
            return true;
        }
        long language = this.language;
        if (this.language == 400L) {
            // language id 400 falls back to the audio language
            language = audioLanguage;
        }
        // Only a writing direction of 0 gives true. For example, language 400 with audio language
        // 5 asks the manager about 5.
        return confLTTMgr.getWritingDirection(language) == 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCcMessageUIInfo{" +
                "content='" + content + '\'' +
                ", announce=" + announce +
                ", isNeedShowClosedCaption=" + needShowClosedCaption +
                ", language=" + language +
                ", type=" + type +
                '}';
    }
}
