/*
 * Registers the annoter module service under a route and reacts to a single permission result.
 * When request code 1031 returns a grant for external storage writes, it asks ZmAnnotateGlobalInst
 * to save page snapshots to the album; init and message handling do nothing.
 */
package com.belrozo.annotate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.api.annoter.IZmAnnoterService;

@ZmRoute(path = "/whiteboard/AnnoterService", group = "annoter", name = "IZmAnnoterService")
public class ZmAnnoterServiceImpl implements IZmAnnoterService {

    @NonNull
    private static final String TAG ="ZmAnnoterServiceImpl";

    public ZmAnnoterServiceImpl() {
    }

    @Override
    public void init(@NonNull Context context) {
    }

    @NonNull
    @Override
    public String getModuleName() {
        // The module name comes from the ZmModules enum constant's string form.
        return ZmModules.MODULE_ANNOTER.toString();
    }

    @Override
    public <T> void onMessageReceived(@NonNull BridgeMessage<T> message) {
    }

    @Override
    public void handleRequestPermission(int rqcode, final String permission, int result) {
        ZMLog.d(TAG, "handleRequestPermission() called with: requestCode = [" + rqcode + "], permission = [" + permission + "], grantResult = [" + result + "]");
        // Results for any other request code are only logged.
        if (rqcode != 1031) {
            return;
        }
        // Both a matching permission and a granted result are required. A denial or another
        // permission leaves the snapshots unsaved.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && result == PackageManager.PERMISSION_GRANTED) {
            ZmAnnotateGlobalInst.getInstance().savePageSnapShotsToAlbum();
        }
    }

}
