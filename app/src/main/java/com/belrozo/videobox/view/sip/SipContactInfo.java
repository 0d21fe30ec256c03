/*
 * Holds one contact's number, display name and integer type for the SIP screens. The constructor
 * normalizes the number through the phone formatter, while the setters store values unchanged.
 */
package com.belrozo.videobox.view.sip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

public class SipContactInfo {
  private String number;
  private String displayName;
  private int type;

  public SipContactInfo(@NonNull String number, String name, int type) {
    // Keep the number as given when it passes the check, otherwise store the formatted form
    if (PhoneNumberFormatter.isAlreadyFormatted(number)) {
      this.number = number;
    } else {
      this.number = PhoneNumberFormatter.formatNumber(number);
    }
    this.displayName = name;
    this.type = type;
  }

  @NonNull
  public String getNumber() {
    return number;
  }

  /**
   * Stores the value verbatim and skips the formatting check the constructor applies, so a number
   * set here may differ in form from one passed to the constructor.
   */
  public void setNumber(String number) {
    this.number = number;
  }

  @Nullable
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
