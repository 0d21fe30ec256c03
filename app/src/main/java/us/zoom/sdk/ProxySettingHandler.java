package us.zoom.sdk;

/**
 * Answers a proxy that asks for a user name and password.
 */
public interface ProxySettingHandler {
    String getProxyHost();

    int getProxyPort();

    String getProxyDescription();

    void inputUsernamePassword(String userName, String password);

    void cancel();
}
