package us.zoom.internal.impl;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.sdk.ProxySettingHandler;

/**
 * Holds the proxy host, port and description for an authentication prompt, and replies to PTApp
 * with credentials or a cancellation for that host and port.
 */
public class ProxySettingHandlerImpl implements ProxySettingHandler {
    private String proxyHost;
    private int proxyPort;
    private String proxyDescription;

    @Override
    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    @Override
    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    @Override
    public String getProxyDescription() {
        return proxyDescription;
    }

    public void setProxyDescription(String proxyDescription) {
        this.proxyDescription = proxyDescription;
    }

    @Override
    public void inputUsernamePassword(String userName, String password) {
        // The setters must run before this, since host and port are read from the fields at call
        // time.
        PTApp.getInstance().userInputUsernamePasswordForProxy(proxyHost, proxyPort, userName, password, false);
    }

    @Override
    public void cancel() {
        // Cancelling sends empty credentials with the final flag set to true.
        PTApp.getInstance().userInputUsernamePasswordForProxy(proxyHost, proxyPort, "", "", true);
    }
}
