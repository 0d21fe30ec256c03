package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Why the meeting screen must leave: the error or leave code, and whether the leave dialog shows
 * that code. Posted through LeaveLiveDataType.LEAVE_WITH_ERROR_CODE.
 */
public class ConfLeaveError {

    private int code = -1;
    private boolean errorCodeShown;

    public ConfLeaveError() {
    }

    public ConfLeaveError(int code, boolean errorCodeShown) {
        this.code = code;
        this.errorCodeShown = errorCodeShown;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isErrorCodeShown() {
        return errorCodeShown;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfLeaveError{code=" + code + ", errorCodeShown=" + errorCodeShown + '}';
    }
}
