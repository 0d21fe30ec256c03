package com.belrozo.videobox.view.mm;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SlashCommandPopup popup;

    ItemClickListener(SlashCommandPopup popup) {
        this.popup = popup;
    }

    /**
     * On items click.
     *
     * @param parent   the parent
     * @param view     the view
     * @param position the position
     * @param id       the id
     */
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Nothing happens without a listener, not even dismissal. Dismissal is posted to the
        // anchor, so it runs after the listener has handled the click.
        if (this.popup.listener != null) {
            this.popup.listener.onCommandSelected(
                    this.popup.filteredItems.get(position), this.popup.triggerIndex);
            this.popup.triggerIndex = -1;
            this.popup.anchorView.post(new DismissRunnable(this));
        }
    }
}
