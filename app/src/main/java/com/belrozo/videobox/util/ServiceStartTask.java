/*
 * A foreground task that, when run, starts a service by explicit Intent if the device is on the
 * Android O foreground-service whitelist, and otherwise only updates the conference notification
 * through ServiceHelper.updateNotification. The action, extras and service class are fixed at
 * construction. isValidActivity accepts any activity, and isOtherProcessSupported returns false.
 */
package com.belrozo.videobox.util;

import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmServiceUtils;

final class ServiceStartTask extends ForegroundTask
{
  final String action;
  final Bundle extras;
  final Class serviceClass;
  
  /**
   * The constructor is private, so only code in this class can create instances.
   */
  private ServiceStartTask(String taskName, String action, Bundle extras, Class serviceClass)
  {
    super(taskName);
    this.action = action;
    this.extras = extras;
    this.serviceClass = serviceClass;
  }
  
  @Override
  public final boolean isValidActivity(String activityName)
  {
    return true;
  }
  
  public final boolean isOtherProcessSupported()
  {
    return false;
  }
  
  public final void run(ZMActivity activity)
  {
    if (ZmDeviceWhitelistUtils.isInAndroidOFrontServiceWhiteList())
    {
      VideoBoxApplication app = VideoBoxApplication.getInstance();
      if (app != null)
      {
        Intent intent = new Intent();
        if (this.action != null)
        {
          intent.setAction(this.action);
        }
        if (this.extras != null)
        {
          intent.putExtras(this.extras);
        }
        intent.setClassName(app.getPackageName(), this.serviceClass.getName());
        ZmServiceUtils.startService(app, intent, false, app.isMultiProcess());
      }
      // Returns here so that a whitelisted device starts the service without also updating the
      // notification.
      return;
    }
    ServiceHelper.updateNotification(this.action);
  }
}
