/*
 * Holds one activity result as a fixed triple: there is no setter, so the getters return exactly
 * the values passed at construction.
 */
package us.zoom.proguard;

import android.content.Intent;

import androidx.annotation.Nullable;

public class ActivityResultHolder {
    private int resultCode;
    private int requestCode;
    @Nullable
    private Intent data;

    /**
     * Takes the result code before the request code, which is the reverse of onActivityResult's
     * parameter order.
     */
    public ActivityResultHolder(int resultCode, int requestCode, @Nullable Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    @Nullable
    public Intent getData() {
        return this.data;
    }
}
