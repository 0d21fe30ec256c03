/*
 * Holds four child proxies and ties them to the conference activity. Each attachActivity stores
 * the activity, rebuilds the children and attaches every one of them; detach detaches and drops
 * them before the base class releases its own state.
 */
package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.proxy.pip.PipStateUIProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.PipShareUIProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.PipUiProxyBase;
import com.belrozo.videobox.conference.ui.proxy.pip.PipUiProxyA;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class MainUiProxy extends BaseConfUiProxy {

    private List<BaseConfUiProxy> proxies = new ArrayList<>();

    public MainUiProxy() {
    }

    /**
     * Detaches any children from an earlier attach before making new ones, so a repeated attach
     * replaces the old set instead of adding to it.
     */
    private void initProxies() {

        for (BaseConfUiProxy proxy: this.proxies) {
            proxy.detach();
        }
        this.proxies.clear();

        this.proxies.add(new PipUiProxyA());
        this.proxies.add(new PipUiProxyBase());
        this.proxies.add(new PipShareUIProxy());
        this.proxies.add(new PipStateUIProxy());

    }

    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);

        initProxies();

        for (BaseConfUiProxy proxy: this.proxies) {
            proxy.attachActivity(activity);
        }

        // The view model is looked up only so that its absence is reported; no subscription is
        // made here, and the children are already attached by this point.
        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }
    }

    @Override
    public void detach() {
        for (BaseConfUiProxy proxy: this.proxies) {
            proxy.detach();
        }
        this.proxies.clear();

        super.detach();
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfMainUIProxy";
    }
}
