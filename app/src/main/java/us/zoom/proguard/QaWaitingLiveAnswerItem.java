/*
 * Q&A list item built from a date string and a question; it sets itemType to 8 after the base
 * constructor runs, overriding any value set there.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.model.BaseQaItem;

public class QaWaitingLiveAnswerItem extends BaseQaItem {

    public QaWaitingLiveAnswerItem(String dateString, ZoomQAQuestion zoomQUestion) {
        super(dateString, zoomQUestion);
        this.itemType = 8;
    }
}
