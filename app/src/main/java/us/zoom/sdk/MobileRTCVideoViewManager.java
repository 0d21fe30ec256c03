package us.zoom.sdk;

/**
 * Manages four kinds of video units: preview, active, attendee (one per id) and share. Only the
 * add methods report success. Update and remove return nothing. The four translate methods convert
 * single coordinates between this view and the shared content, with X and Y handled separately.
 */
public interface MobileRTCVideoViewManager {

    /**
     * Add a new preview video unit.
     * @param renderInfo
     */
    public boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);

    /**
     * Update a preview video unit.
     * @param renderInfo
     */
    public void updatePreviewVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);

    /**
     * Remove preview video unit.
     */
    public void removePreviewVideoUnit();

    /**
     * Add a new active video unit.
     * @param renderInfo
     */
    public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);

    /**
     * update active video unit.
     * @param renderInfo
     */
    public void updateActiveVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);

    /**
     * Remove active video unit.
     */
    public void removeActiveVideoUnit();

    /**
     * add a new attendee video unit.
     * @param id
     * @param renderInfo
     */
    public boolean addAttendeeVideoUnit(long id,
                                        MobileRTCVideoUnitRenderInfo renderInfo);

    /**
     * Update an attendee video unit.
     * @param id
     * @param renderInfo
     */
    public void updateAttendeeVideoUnit(long id,
                                        MobileRTCVideoUnitRenderInfo renderInfo);

    /**
     * Remove an attendee video unit.
     * @param id
     */
    public void removeAttendeeVideoUnit(long id);

    /**
     * Remove all the attendee video units.
     */
    public void removeAllAttendeeVideoUnit();

    /**
     * add a new share video unit.
     * @param id
     * @param renderInfo
     */
    public boolean addShareVideoUnit(long id, MobileRTCRenderInfo renderInfo);

    /**
     * Update a share vido unit.
     * @param renderInfo
     */
    public void updateShareVideoUnit(MobileRTCRenderInfo renderInfo);

    /**
     * Remove a share video unit.
     */
    public void removeShareVideoUnit();

    /**
     * Remove all the video units.
     */
    public void removeAllVideoUnits();

    /**
     * translate x coordinate from view to share content.
     * @param viewX
     * @return
     */
    public float viewToShareContentX(float viewX);

    /**
     * translate y coordinate from view to share content.
     * @param viewY
     * @return
     */
    public float viewToShareContentY(float viewY);

    /**
     * translate x coordinate from share content to view.
     * @param shareContentX
     * @return
     */
    public float shareContentToViewX(float shareContentX);

    /**
     * translate y coordinate from share content to view.
     * @param shareContentY
     * @return
     */
    public float shareContentToViewY(float shareContentY);

    /**
     * The sink hears when subscribing a user's video fails.
     */
    public void addListener(ICustomizedVideoSink videoSink);

    public void removeListener(ICustomizedVideoSink videoSink);

}
