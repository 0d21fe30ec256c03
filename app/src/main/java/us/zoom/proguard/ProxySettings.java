/*
 * Holds a proxy host, port and description set by the caller, and answers the SDK's proxy
 * credential prompt through PTApp using that host and port. The setters have to run before
 * inputUsernamePassword or cancel; otherwise the host is null and the port 0.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.sdk.ProxySettingHandler;

public class ProxySettings implements ProxySettingHandler {
    private String proxyDescription;
    private String proxyHost;
    private int proxyPort;

    public ProxySettings() {
    }

    @Override
    public String getProxyHost() {
        return this.proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    @Override
    public int getProxyPort() {
        return this.proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    @Override
    public String getProxyDescription() {
        return this.proxyDescription;
    }

    public void setProxyDescription(String description) {
        this.proxyDescription = description;
    }

    @Override
    public void inputUsernamePassword(String username, String password) {
        // The final argument is false here and true in cancel, which also sends empty strings for
        // the username and password.
        PTApp.getInstance().userInputUsernamePasswordForProxy(this.proxyHost, this.proxyPort, username, password, false);
    }

    @Override
    public void cancel() {
        PTApp.getInstance().userInputUsernamePasswordForProxy(this.proxyHost, this.proxyPort, "", "", true);
    }
}
