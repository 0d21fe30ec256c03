package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ZmPollingMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the polling manager's poll documents into what the polling screens list.
 */
public class QuestionTextFormatter {

    private QuestionTextFormatter() {
    }

    /**
     * The meeting's poll documents in the manager's order, one row each; documents without an id
     * are left out. A poll is a quiz when its type is 3; its menu is offered unless it is running
     * (state 1).
     */
    @NonNull
    public static List<ViewEventData> getPollingDocs() {
        List<ViewEventData> docs = new ArrayList<>();
        ZmPollingMgr mgr = ZmPollingMgr.getInstance();
        int count = mgr.getPollingCount();
        for (int i = 0; i < count; i++) {
            PollingDoc doc = mgr.getPollingAtIdx(i);
            if (doc == null) {
                continue;
            }
            String id = doc.getPollingId();
            if (id == null || id.isEmpty()) {
                continue;
            }
            docs.add(new ViewEventData(id, doc.getPollingName(), doc.getPollingType() == 3,
                    doc.getPollingState() != 1));
        }
        return docs;
    }
}
