/*
 * Process-wide holder of one ConfToolbarListener that routes toolbar button clicks to it. Callers
 * set the listener, then pass clicked view ids to dispatchButtonClick, which maps each of six
 * known ids to one listener method.
 */
package us.zoom.proguard;

import us.zoom.videomeetings.R;

/**
 * conf toolbar controller
 */
public class ConfToolbarController {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private volatile static ConfToolbarController instance;
    /**
     * Only one listener is kept; setting a new one replaces the old one, and setting null turns
     * dispatching off.
     */
    private ConfToolbarListener listener;

    public static ConfToolbarController getInstance() {
        if (instance == null) {
            synchronized (ConfToolbarController.class) {
                if (instance == null) {
                    instance = new ConfToolbarController();
                }
            }
        }
        return instance;
    }

    public void setListener(ConfToolbarListener l) {
        listener = l;
    }

    public ConfToolbarListener getListener() {
        return listener;
    }

    /**
     * dispatch button clicking
     */
    public boolean dispatchButtonClick(int btnId) {
        // Returns false when no listener is set or the id is none of the six buttons; otherwise it
        // returns the listener's own answer for that button.
        ConfToolbarListener confToolbarListener = getInstance().getListener();
        if (confToolbarListener == null) {
            return false;
        }
        if (btnId == R.id.btnAudio) {
            return confToolbarListener.onClickAudioButton();
        } else if (btnId == R.id.btnVideo) {
            return confToolbarListener.onClickVideoButton();
        } else if (btnId == R.id.btnLeave) {
            return confToolbarListener.onClickEndButton();
        } else if (btnId == R.id.btnPList) {
            return confToolbarListener.onClickParticipantsButton();
        } else if (btnId == R.id.btnShare) {
            return confToolbarListener.onClickShareButton();
        } else if (btnId == R.id.btnMore) {
            return confToolbarListener.onClickMoreButton();
        } else {
            return false;
        }
    }
}
