package us.zoom.module.api.annoter;

import us.zoom.proguard.IZmBaseService;

/** The annotation module's service: it takes the permission answers its requests asked for. */
public interface IZmAnnoterService extends IZmBaseService {

    void handleRequestPermission(int requestCode, String permission, int grantResult);
}
