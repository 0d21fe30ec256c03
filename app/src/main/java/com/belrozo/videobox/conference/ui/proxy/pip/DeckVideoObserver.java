/*
 * Forwards each non-null deck active-video update to the VideoPipModel stored under
 * ActiveUserModel's name. When that model returns false, it posts a DeckVideoRefreshTask on the
 * owning PipUiProxyA's uiHandler to run 1000 ms later. The task reads this observer's activity
 * field, so both fields are package-visible and final.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.EmojiReactionInfo;

class DeckVideoObserver implements Observer<EmojiReactionInfo> {
    /**
     * This is the activity given at registration, which may be null, not a fresh getActivity()
     * result. Both this observer and DeckVideoRefreshTask use it as the view-model lookup key.
     */
    final ZMActivity activity;
    final PipUiProxyA uiProxy;

    DeckVideoObserver(PipUiProxyA uiProxy, ZMActivity activity) {
        this.uiProxy = uiProxy;
        this.activity = activity;
    }

    @Override
    public void onChanged(EmojiReactionInfo videoStateData) {
        if (videoStateData == null) {
            ZmExceptionDumpUtils.throwNullPointException("CMD_ACTIVE_VIDEO_FOR_DECK");
            return;
        }
        VideoPipModel activeUserModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ActiveUserModel.class.getName());
        if (activeUserModel != null) {
            // Only a false result schedules anything: one refresh, posted once. A true result or a
            // missing model ends here. The later task refreshes the main scene and does not call
            // onUserActiveVideoForDeck again.
            if (!activeUserModel.onUserActiveVideoForDeck(videoStateData)) {
                //refresh the layout again.
                uiProxy.uiHandler.postDelayed(new DeckVideoRefreshTask(this), 1000);
            }
        }
    }
}
