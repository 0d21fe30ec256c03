/*
 * Holds nine public String fields of certificate details; there are no methods, so fields are read
 * and written directly.
 */
package com.belrozo.videobox.ptapp;

/**
 * Java side of the native ZoomCertItem object.
 */
public class ZoomCertItem {

    public String dns_name_;
    public String expires_on_;
    public String finger_print_;
    public String issed_on_;
    public String issued_by_organization_;
    public String issued_to_common_name_;
    public String issued_to_organization_;
    public String issuer_;
    public String serial_number_;
}
