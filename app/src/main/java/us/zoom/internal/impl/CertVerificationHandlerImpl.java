/*
 * Wraps one VerifyCertEvent so the SDK user can inspect the certificate and answer it. Each getter
 * reads the event's cert_item_ through a local copy and returns an empty string when the event or
 * item is null. trust and cancel pass the same event to PTApp's VTLSConfirmAcceptCertItem, with
 * both flags true or both false.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.ptapp.ZoomCertItem;

import us.zoom.sdk.SSLCertVerificationHandler;

public class CertVerificationHandlerImpl implements SSLCertVerificationHandler {

    
	/**
	 * Set once by the constructor and may be null, which the getters tolerate.
	 */
	private VerifyCertEvent certEvent;
	
	public CertVerificationHandlerImpl(VerifyCertEvent certEvent){
		this.certEvent = certEvent;
	}

	@Override
	public String getCertIssuedTo() {
		VerifyCertEvent event = certEvent;
		ZoomCertItem certItem;
		if(event != null && (certItem = event.cert_item_) != null)
			return certItem.dns_name_;
		return "";
	}

	@Override
	public String getCertIssuedBy() {
		VerifyCertEvent event = certEvent;
		ZoomCertItem certItem;
		if(event != null && (certItem = event.cert_item_) != null)
			return certItem.issuer_;
		return "";
	}

	@Override
	public String getCertSerialNum() {
		VerifyCertEvent event = certEvent;
		ZoomCertItem certItem;
		if(event != null && (certItem = event.cert_item_) != null)
			return certItem.serial_number_;
		return "";
	}

	@Override
	public String getCertFingerprint() {
		VerifyCertEvent event = certEvent;
		ZoomCertItem certItem;
		if(event != null && (certItem = event.cert_item_) != null)
			return certItem.finger_print_;
		return "";
	}

	@Override
	public void trust() {
		PTApp.getInstance().VTLSConfirmAcceptCertItem(certEvent, true, true);
	}

	@Override
	public void cancel() {
		PTApp.getInstance().VTLSConfirmAcceptCertItem(certEvent, false, false);
	}

}
