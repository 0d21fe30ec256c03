package us.zoom.proguard;

import com.belrozo.videobox.confapp.poll.PollCoreAccess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native poll answer (see PollCore): it keeps whether I chose it, and its count.
 */
@Implements(PollingAnswerDoc.class)
public class ShadowPollingAnswerDoc {

    @Implementation protected String getAnswerIdImpl(long h) { return PollCoreAccess.answerId(h); }
    @Implementation protected String getAnswerTextImpl(long h) { return PollCoreAccess.answerText(h); }
    @Implementation protected int getSelectedCountImpl(long h) { return PollCoreAccess.selectedCount(h); }
    @Implementation protected boolean isCheckedImpl(long h) { return PollCoreAccess.isChecked(h); }
    @Implementation protected void setCheckedImpl(long h, boolean checked) { PollCoreAccess.setChecked(h, checked); }
}
