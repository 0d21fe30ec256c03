package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Each callback hands over a handler for the pending proxy setting or SSL certificate check.
 */
public interface NetworkConnectionListener extends IListener {

	/**
	 * Callback event when proxy setting notify.
	 * @param handler the instance of the handler.@see ProxySettingHandler
	 */
	public void onProxySettingNotification(ProxySettingHandler handler);

	/**
	 * Callback event when SSL certificate verify notify.
	 * @param handler the instance of the handler.@see SSLCertVerificationHandler
	 */
	public void onSSLCertVerifyNotification(SSLCertVerificationHandler handler);
}
