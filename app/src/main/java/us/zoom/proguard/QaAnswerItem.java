/*
 * A Q&A list row for an answer to a question: a BaseQaItem whose item type is set to 3, and which
 * carries its own type value that takes part in equality.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.model.BaseQaItem;

public class QaAnswerItem extends BaseQaItem {

    private int type = 0;

    public QaAnswerItem(String sessionId, ZoomQAQuestion question, int type) {
        super(sessionId, question);
        this.itemType = 3;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Rows are equal only when the base item's fields and type both match. hashCode folds type
        // into the base hash in the same way, so equal rows hash alike.
        if (!super.equals(o)) {
            return false;
        }

        QaAnswerItem that = (QaAnswerItem) o;

        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + type;
        return result;
    }
}
