package us.zoom.proguard;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.model.BaseQaItem;

public class QAQuestionItem extends BaseQaItem {

    private int tabType;

    /**
     * itemType is forced to 7 for every question item; tabType cannot change after construction.
     */
    public QAQuestionItem(String id, ZoomQAQuestion question, int tabType) {
        super(id, question);
        itemType = 7;
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }


}
