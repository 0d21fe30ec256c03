/*
 * Answer fields come from QACore's item for the handle.
 */
package com.belrozo.videobox.confapp.qa;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native answer (see QACore).
 */
@Implements(ZoomQAAnswer.class)
public class ShadowZoomQAAnswer extends ShadowZoomQABasicItem {

    @Implementation
    protected String getQuestionIDImpl(long h) {
        QACore.Item a = item(h);
        return a == null ? null : a.questionId;
    }

    @Implementation
    protected boolean isPrivateImpl(long h) {
        QACore.Item a = item(h);
        return a != null && a.isPrivate;
    }
}
