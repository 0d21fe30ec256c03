package com.belrozo.videobox.events;

/**
 * A switch of the search screens, posted on the default EventBus: type 5 shows (value true) or
 * hides the centred tips of the contact search.
 */
public class SearchSwitchEvent {
    public static final int TYPE_SHOW_TIPS = 5;

    public final int type;
    public final boolean value;

    public SearchSwitchEvent(int type, boolean value) {
        this.type = type;
        this.value = value;
    }
}
