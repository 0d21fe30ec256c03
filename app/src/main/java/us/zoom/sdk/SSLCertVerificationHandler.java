package us.zoom.sdk;

/**
 * Answers a server certificate that needs the user's trust.
 */
public interface SSLCertVerificationHandler {
    String getCertIssuedTo();

    String getCertIssuedBy();

    String getCertSerialNum();

    String getCertFingerprint();

    void trust();

    void cancel();
}
