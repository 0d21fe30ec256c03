package us.zoom.internal.jni.helper;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.qa.QACore;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.internal.event.SDKQAUIEventHandler;

/**
 * Stand-in for the native SDK Q&A calls: they work on the Q&A of the meeting the core is in (see
 * QACore), the one the meeting screen reads, and the core tells the SDK's Q&A sink what it added.
 * Results are the codes ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, no text,
 * no such question).
 */
@Implements(ZoomMeetingSDKQAHelper.class)
public class ShadowZoomMeetingSDKQAHelper {

    /** Q&A is there while the core is in a meeting. */
    @Implementation
    protected int isQAEnabledImpl(boolean[] enable) {
        enable[0] = QACore.component() != null;
        return enable[0] ? 0 : 2;
    }

    @Implementation
    protected int addQuestionImpl(String question, boolean anonymous) {
        ZoomQAComponent qa = QACore.component();
        String id = qa == null ? null : qa.addQuestion(question, null, anonymous);
        if (id == null) {
            return 2;
        }
        new Handler(Looper.getMainLooper()).post(() -> SDKQAUIEventHandler.getInstance().onAddQuestion(id, true));
        return 0;
    }

    @Implementation
    protected int getIZoomQAQuestionPointerImpl(String questionId, long[] question) {
        ZoomQAComponent qa = QACore.component();
        return handle(qa == null ? null : qa.getQuestionByID(questionId), question);
    }

    @Implementation
    protected int getConfmgrAllQustionCountImpl(long[] count) {
        ZoomQAComponent qa = QACore.component();
        count[0] = qa == null ? 0 : qa.getQuestionCount();
        return qa == null ? 2 : 0;
    }

    @Implementation
    protected int getConfmgrQuestionAtImpl(long index, long[] question) {
        ZoomQAComponent qa = QACore.component();
        return handle(qa == null ? null : qa.getQuestionAt((int) index), question);
    }

    private static int handle(ZoomQAQuestion question, long[] out) {
        out[0] = question == null ? 0 : (long) ReflectionHelpers.getField(question, "mNativeHandle");
        return out[0] == 0 ? 2 : 0;
    }
}
