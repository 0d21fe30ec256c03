package us.zoom.internal;

import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.sdk.MeetingInfo;
import com.belrozo.videobox.sdk.RendererUnit;
import com.belrozo.videobox.sdk.UnitFactory;

/**
 * The SDK's unit factory: the invitation that a host app's invite menu item receives. The SDK
 * draws no renderer units of its own in the meeting scene.
 */
public class SdkUnitFactory implements UnitFactory {
    private static final SdkUnitFactory instance = new SdkUnitFactory();

    public static SdkUnitFactory getInstance() {
        return instance;
    }

    @Override
    public RendererUnit createUnitForRenderer(boolean share, long shareId, RendererUnitInfo unitInfo) {
        return null;
    }

    /**
     * The invite menu passes the invitation's topic, text, URL, meeting id, password and raw
     * password, in that order.
     */
    @Override
    public MeetingInfo createUnitInfo(final String topic, final String content, final String meetingUrl,
                                      final long meetingId, final String password, final String rawPassword) {
        return new MeetingInfo() {
            @Override
            public String getTopic() {
                return topic;
            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public String getMeetingUrl() {
                return meetingUrl;
            }

            @Override
            public long getMeetingId() {
                return meetingId;
            }

            @Override
            public String getMeetingPassword() {
                return password;
            }

            @Override
            public String getMeetingRawPassword() {
                return rawPassword;
            }
        };
    }
}
