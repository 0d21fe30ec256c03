package us.zoom.module.api.polling;

import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.IZmBaseService;

/**
 * Zoom polling service interface
 *
 */
public interface IZmPollingService extends IZmBaseService {

    /**
     * If this is used as an Android request code, it must differ from every other request code
     * handled by the same Activity or Fragment.
     */
    int REQUEST_CODE = 1011;

    void ininJni(long pPollingMgr);

    /**
     * show polling UI
     */
    void showPoll();

    /**
     * refresh polling data
     */
    void refreshPoll();

    /**
     * Are you the host of this polling
     *
     * @return Are you the host of this polling
     */
    boolean isHostofPolling();

    /**
     * is polling button visible
     *
     * @return polling button visible
     */
    boolean isPollButtonVisible();

    /**
     * is sharing polling result
     *
     * @return sharing polling result
     */
    boolean isSharingResult();

    /**
     * has active poll
     *
     * @return has active poll
     */
    boolean hasActivePoll();

    /**
     * Get polling status data
     *
     * @return polling status data
     */
    PollingStatusInfo getActivePollStatusInfo();
}
