package com.belrozo.videobox.crashreport;

/**
 * One crash or freeze record as CrashReportManager groups them: the process and module that
 * failed, and how many times that pair was saved. The core reads the list's fields through
 * AndroidDeviceUtils.getCrashFreezeInfo.
 */
public class CrashFreezeInfo {
    private final String procName;
    private final String modName;
    private final int count;

    public CrashFreezeInfo(String procName, String modName, int count) {
        this.procName = procName;
        this.modName = modName;
        this.count = count;
    }
}
