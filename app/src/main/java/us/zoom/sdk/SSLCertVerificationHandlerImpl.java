/*
 * Wraps one certificate verification event from PTApp, exposes fields of its certificate item, and
 * sends the user's decision back.
 */
package us.zoom.sdk;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;

class SSLCertVerificationHandlerImpl implements SSLCertVerificationHandler {
	private VerifyCertEvent mVerifyCertEvent;
	
	public SSLCertVerificationHandlerImpl(VerifyCertEvent verifyCertEvent) {
		mVerifyCertEvent = verifyCertEvent;
	}
	
	@Override
	public String getCertIssuedTo() {
		// Each getter returns an empty string when the event or its certificate item is missing.
		if (mVerifyCertEvent != null && mVerifyCertEvent.cert_item_ != null) {
			return mVerifyCertEvent.cert_item_.dns_name_;
		}
		return "";
	}

	@Override
	public String getCertIssuedBy() {
		if (mVerifyCertEvent != null && mVerifyCertEvent.cert_item_ != null) {
			return mVerifyCertEvent.cert_item_.issuer_;
		}
		return "";
	}

	@Override
	public String getCertSerialNum() {
		if (mVerifyCertEvent != null && mVerifyCertEvent.cert_item_ != null) {
			return mVerifyCertEvent.cert_item_.serial_number_;
		}
		return "";
	}

	@Override
	public String getCertFingerprint() {
		if (mVerifyCertEvent != null && mVerifyCertEvent.cert_item_ != null) {
			return mVerifyCertEvent.cert_item_.finger_print_;
		}
		return "";
	}

	@Override
	public void trust() {
		// Hands the stored event back to PTApp with both flags true; cancel sends the same event
		// with both flags false.
		PTApp.getInstance().VTLSConfirmAcceptCertItem(mVerifyCertEvent, true, true);		
	}

	@Override
	public void cancel() {
		PTApp.getInstance().VTLSConfirmAcceptCertItem(mVerifyCertEvent, false, false);				
	}
}
