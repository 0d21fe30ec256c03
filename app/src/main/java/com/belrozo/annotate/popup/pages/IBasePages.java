package com.belrozo.annotate.popup.pages;

/**
 * What shows the whiteboard's page list: PagesDialog on phones, PagesPopup beside the toolbar.
 */
public interface IBasePages {
}
