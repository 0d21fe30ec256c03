/*
 * Assistant-side breakout wrapper: joinBO and leaveBO forward to BOController with the stored
 * handle. Both return false without calling it once releaseHandle has set the handle to 0.
 */
package us.zoom.internal.impl;

import us.zoom.internal.BOController;
import us.zoom.sdk.IBOAssistant;

public class BOAssistantHelper implements IBOAssistant{

    private long boHandle = 0;
    protected BOAssistantHelper(long handle) {
        boHandle = handle;
    }

    protected void releaseHandle() {
        boHandle = 0;
    }

    @java.lang.Override
    public boolean joinBO(String boName) {
        if (boHandle == 0) {
            return false;
        }
        return BOController.getInstance().joinBOById(boName, boHandle);
    }

    @java.lang.Override
    public boolean leaveBO() {
        if (boHandle == 0) {
            return false;
        }
        return BOController.getInstance().leaveBOByID(boHandle);
    }
}
