package com.belrozo.videobox.sdk;

/**
 * The action of a host app's item in the invite menu.
 */
public interface InviteAction extends ItemAction {
}
