package com.belrozo.videobox.sip.server;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native number formatter: a number is formatted for dialling by keeping its
 * digits, stars and hashes (a star code such as *72), and a leading plus; no number is known as an
 * emergency number.
 */
@Implements(ZMPhoneNumberHelper.class)
public class ShadowZMPhoneNumberHelper {

    @Implementation
    protected String formatNumberImpl(long nativeHandle, String number) {
        if (number == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || c == '*' || c == '#' || (c == '+' && out.length() == 0)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
