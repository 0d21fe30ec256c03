/*
 * Defers showing the login dialog until a suitable activity is available. isValidActivity accepts
 * only the welcome, login and SMS login activities, and run opens the login dialog on the given
 * activity's support fragment manager.
 */
package us.zoom.proguard;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.login.LoginDialogHelper;
import com.belrozo.videobox.login.ZmSmsLoginActivity;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;

public class LoginForegroundTask extends ForegroundTask {
  public LoginForegroundTask(String id) {
    super(id);
  }
  
  @Override
  public boolean isValidActivity(String activityName) {
    // Matches exact fully qualified class names, so a subclass of one of these activities is not
    // accepted.
    return (WelcomeActivity.class.getName().equals(activityName) || LoginActivity.class
      .getName().equals(activityName) || ZmSmsLoginActivity.class
      .getName().equals(activityName));
  }
  
  public boolean isOtherProcessSupported() {
    return false;
  }
  
  public boolean isMultipleInstancesAllowed() {
    return false;
  }
  
  public void run(ZMActivity activity) {
    LoginDialogHelper.show(activity.getSupportFragmentManager());
  }
}
