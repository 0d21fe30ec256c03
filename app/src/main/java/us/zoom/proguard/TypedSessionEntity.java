/*
 * Answer item that carries a polling title, an optional answer and an optional answer XML string;
 * the shorter constructors pass null for whatever they omit.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.quiz.AnswerItem;

public class TypedSessionEntity extends AnswerItem {

    public TypedSessionEntity(@Nullable String pollingTitle) {
        this(pollingTitle, null, null);
    }

    public TypedSessionEntity(String pollingTitle, @Nullable PollingAnswer fromAnswer) {
        this(pollingTitle, fromAnswer, null);
    }

    public TypedSessionEntity(@Nullable String pollingTitle, @Nullable PollingAnswer fromAnswer, @Nullable String answerXmlString) {
        super(pollingTitle, fromAnswer, answerXmlString);
        // Set after the base constructor runs, so 21 replaces any item type the base assigned.
        itemType = 21;
    }

}
