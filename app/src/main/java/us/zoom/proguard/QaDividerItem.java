/*
 * Q&A list row built from an account string and a question, both handed unchanged to the base
 * item.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.model.BaseQaItem;

public class QaDividerItem extends BaseQaItem {
    /**
     * Question item whose itemType is always 5.
     */
    public QaDividerItem(String account, ZoomQAQuestion question) {
        super(account, question);
        // Set after super() so it wins over any base value.
        this.itemType = 5;
    }
}
