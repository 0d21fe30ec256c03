/*
 * Callback interface through which a file-sharing UI reports user actions to its owner, each call
 * carrying the session id it concerns.
 */
package com.belrozo.videobox.view.mm;

import java.util.List;

public interface FileShareListener {

    void onFilesSelected(String sessionId, List<String> paths);

    void onOpenFile(String sessionId);

    void onCancelShare(String sessionId);

    void onRetry(String sessionId);

    void onShareAction(String sessionId, MMZoomShareAction shareAction, boolean isInShare, boolean isZoomShare);

    void onDismiss(String sessionId);
}
