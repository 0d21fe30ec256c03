package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A closed caption line of the meeting; the screens show its text.
 */
public class ClosedCaptionMessage {

    @Nullable
    private final String mContent;

    public ClosedCaptionMessage(@Nullable String content, @Nullable String speaker, long time) {
        mContent = content;
    }

    @Nullable
    public String getContent() {
        return mContent;
    }
}
