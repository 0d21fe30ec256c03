/*
 * Writes a login result into a Parcel, rewinds it to position 0 and rebuilds the result through
 * CREATOR. The test checks that a null URL action comes back as null beside the other fields.
 */
package com.belrozo.videobox.broadcast.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResultParcelTest {
    @Test
    public void loginResultCrossesAParcelWithItsFields() {
        Parcel parcel = Parcel.obtain();
        new LoginResultParcel(true, null, "Ann Lee").writeToParcel(parcel, 0);
        // Without this rewind, reading would start after the data just written.
        parcel.setDataPosition(0);

        LoginResultParcel read = LoginResultParcel.CREATOR.createFromParcel(parcel);

        assertTrue(read.isLoginSuccess());
        assertNull(read.getUrlAction());
        assertEquals("Ann Lee", read.getScreenName());
        parcel.recycle();
    }
}
