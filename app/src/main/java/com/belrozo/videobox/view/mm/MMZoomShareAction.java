package com.belrozo.videobox.view.mm;

/**
 * One share of a chat file: the session (contact or group id) it was shared to.
 */
public class MMZoomShareAction {
    private String mSharee;

    public MMZoomShareAction(String sharee) {
        mSharee = sharee;
    }

    public String getSharee() {
        return mSharee;
    }
}
