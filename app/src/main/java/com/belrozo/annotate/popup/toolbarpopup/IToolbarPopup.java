package com.belrozo.annotate.popup.toolbarpopup;

/**
 * Marks the whiteboard popups that belong to the toolbar, so that ZmAnnotationMgr's
 * dismissAndRemoveToolbarPopup closes these and leaves the other popups open.
 */
public interface IToolbarPopup {
}
