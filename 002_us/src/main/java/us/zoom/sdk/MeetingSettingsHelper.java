package us.zoom.sdk;

/**
 * Settings for meeting video, camera and toolbar behaviour. Each getter reads back what its setter
 * stored. The kubi, toolbar, share-screen tile and host leave button flags default to false until
 * set. The antibanding getter returns null when no value was ever set. The ANTIBANDING_ constants
 * are plain strings, and setPreferredCameraAntibanding takes any String, so nothing here limits
 * stored values to those four. The switch threshold and gallery capacity take any int, and nothing
 * in this interface limits them.
 */
public interface MeetingSettingsHelper {

    /**
     * enable or disable kubi device. default enabled = false
     *
     * @param enabled
     *            true to support kubi device
     */
    void setKubiDeviceEnabled(boolean enabled);

    /**
     * check if support for kubi device.
     *
     * @return true is support kubi device, otherwise false
     */
    boolean isKubiDeviceEnabled();

    /**
     * the antibanding choice for camera
     *
     * @param antibanding one of the ANTIBANDING_ values.
     */
    void setPreferredCameraAntibanding(String antibanding);

    /**
     * antibanding: auto
     */
    static final String ANTIBANDING_AUTO = "auto";

    /**
     * antibanding: off
     */
    static final String ANTIBANDING_OFF = "off";

    /**
     * antibanding: 50hz
     */
    static final String ANTIBANDING_50HZ = "50hz";

    /**
     * antibanding: 60hz
     */
    static final String ANTIBANDING_60HZ = "60hz";

    /**
     * get antibanding value
     *
     * @return one of the ANTIBANDING_ values, or null if not set.
     */
    String getPreferredCameraAntibanding();

    /**
     * check if hide the attendees whose video is turned off
     * @return true then hide,
     *         false then not hide.
     */
    boolean isHideNoVideoUsersEnabled();

    /**
     * enable or disable to hide the attendees whose video is turned off
     *
     * @param enabled true to hide attendees whose video is turned off
     */
    void setHideNoVideoUsersEnabled(boolean enabled);

    /**
     * check if auto switch between speaker and galleryview according to number of attendees in current meeting.
     * @return true then enable it, otherwise false.
     */
    boolean isSwitchVideoLayoutAccordingToUserCountEnabled();

    /**
     * Enable/disable to auto switch between speaker and galleryview according to number of attendees in current meeting.
     *
     * @param enabled true to enable, otherwise disable
     */
    void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled);

    /**
     * Get the threshold for the number of attendees to switch
     * @return Returns the number of participants
     */
    int getSwitchVideoLayoutUserCountThreshold();

    /**
     * Set the threshold for the number of attendees to switch
     * @param value The number of attendees to switch the video layout
     */
    void setSwitchVideoLayoutUserCountThreshold(int value);

    /**
     * Set the GalleryView capacity.
     *
     * @param capacity the capacity
     */
    void setGalleryViewCapacity(int capacity);

    /**
     * Get the GalleryView capacity.
     *
     * @return the capacity.
     */
    int getGalleryViewCapacity();

    /**
     * check whether the MeetingToolbar is always shown.
     */
    boolean isAlwaysShowMeetingToolbarEnabled();

    /**
     * enable or disable to always show the MeetingToolbar
     *
     * @param enabled  true to always show the MeetingToolbar
     */
    void setAlwaysShowMeetingToolbarEnabled(boolean enabled);

    /**
     * check if hide video tile on share screen
     * @return true then hide,
     *         false then not hide.
     */
    boolean isNoVideoTileOnShareScreenEnabled();

    /**
     * enable or disable to hide video tile on share screen.
     *
     * @param enabled true to hide video tile on share screen
     */
    void setNoVideoTileOnShareScreenEnabled(boolean enabled);

    /**
     * check if hide the leave meeting button for host
     *
     * @return true then hide,
     *         false then not hide.
     */
    boolean isNoLeaveMeetingButtonForHostEnabled();

    /**
     * enable or disable to hide the leave meeting button for host
     *
     * @param enabled true to hide the leave meeting button for host
     */
    void setNoLeaveMeetingButtonForHostEnabled(boolean enabled);
}
