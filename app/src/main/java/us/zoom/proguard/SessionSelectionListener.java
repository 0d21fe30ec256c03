/*
 * Callbacks a session list raises, each naming the session by its id string, plus share action
 * states and the ids of added users.
 */
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMZoomShareAction;

import java.util.List;

public interface SessionSelectionListener {
    void onItemSelected(String sessionId);

    void onItemRemoved(String sessionId);

    void onItemClicked(String sessionId);

    void onShareAction(String sessionId, MMZoomShareAction action, boolean enabled, boolean selected);

    void onItemLongClick(String sessionId);

    void notifyUsersAdded(String sessionId, List<String> userIds);
}
