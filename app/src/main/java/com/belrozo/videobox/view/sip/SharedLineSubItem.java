package com.belrozo.videobox.view.sip;

/**
 * A row under a shared line user (one of that user's calls); the last of them draws the divider
 * below the group.
 */
public abstract class SharedLineSubItem extends AbstractSharedLineItem {

    public abstract void setShowBottomDivider(boolean showBottomDivider);
}
