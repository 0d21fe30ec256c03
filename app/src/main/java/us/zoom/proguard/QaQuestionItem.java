/*
 * Wraps a named Q&A question in the shared base item and tags it with item type 6.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.model.BaseQaItem;

public class QaQuestionItem extends BaseQaItem {

    public QaQuestionItem(String name, ZoomQAQuestion question) {
        super(name, question);
        itemType = 6;
    }
}
