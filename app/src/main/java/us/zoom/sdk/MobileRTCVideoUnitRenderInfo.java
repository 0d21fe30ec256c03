package us.zoom.sdk;

/**
 * A video unit's place in a MobileRTCVideoView and how it is drawn: border, name, audio-off
 * mark, background colour and aspect mode.
 */
public class MobileRTCVideoUnitRenderInfo extends MobileRTCRenderInfo {
    public boolean is_border_visible;
    public boolean is_show_audio_off;
    public boolean is_username_visible;
    public int backgroud_color;
    public int aspect_mode;

    public MobileRTCVideoUnitRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        super(xPercent, yPercent, widthPercent, heightPercent);
    }
}
