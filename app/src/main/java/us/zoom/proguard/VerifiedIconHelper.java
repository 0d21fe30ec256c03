/*
 * Display helpers for callers: a status check over two int codes, and a routine that puts a
 * verified badge at a TextView's end and extends its spoken description.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

public class VerifiedIconHelper {
  public static boolean isNormalStatus(@Nullable String account, int sipStatus, int pstnStatus) {
    // False when pstnStatus is 2 or 3; otherwise true only when sipStatus is 0.
    return pstnStatus == 3 || pstnStatus == 2 ? false : sipStatus == 0;
  }
  
  public static void setVerifiedIcon(@Nullable Context context, @Nullable TextView name, @DimenRes int width) {
    if (context == null || name == null)
      return; 
    Resources resources = context.getResources();
    Drawable verifiedIcon = resources.getDrawable(R.drawable.zm_ic_sip_verified);
    Drawable boundedIcon = verifiedIcon;
    int i = resources.getDimensionPixelSize(width);
    // Bounds are set before attaching because setCompoundDrawablesRelative uses the drawable's
    // existing bounds. width names a dimen resource, which gives a square icon.
    boundedIcon.setBounds(0, 0, i, i);
    name.setCompoundDrawablesRelative((Drawable)null, (Drawable)null, verifiedIcon, (Drawable)null);
    name.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.zm_dimen_smallest));
    name.setContentDescription(name.getText().toString() + " " + resources.getString(R.string.zm_phone_caller_verified_261041));
  }
}
