/*
 * Declares what a buddy data source must answer. Lookups by a nullable string key either return a
 * ZoomBuddy or a boxed Boolean flag. Avatar, name, presence and status are requested instead, and
 * their results arrive later through a ResultCallback.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public interface BuddyDataProvider {
  @Nullable
  ZoomBuddy getBuddyByJid(@Nullable String paramString);
  
  /**
   * The flags return a boxed Boolean, so an implementation may answer null, and callers must check
   * before unboxing.
   */
  Boolean isBuddyListReady();
  
  Boolean isBlocked(@Nullable String paramString);
  
  Boolean isFavorite(@Nullable String paramString);
  
  Boolean isBuddyOnline(@Nullable String paramString);
  
  Boolean isPendingRequest(@Nullable String paramString);
  
  Boolean isSelf(@Nullable String paramString);
  
  void requestBuddyAvatar(@Nullable String paramString, @Nullable ResultCallback<String> paramResultCallback);
  
  void requestBuddyName(@Nullable String paramString, ResultCallback<String> paramResultCallback);
  
  void requestBuddyPresence(@Nullable String paramString1, @Nullable String paramString2, @Nullable Long paramLong, @Nullable ResultCallback<BuddyDetail> paramResultCallback);
  
  void requestBuddyStatus(@Nullable String paramString1, @Nullable String paramString2, @Nullable Long paramLong, ResultCallback<Boolean> paramResultCallback);
  
  void removeBuddy(@Nullable String paramString);
}
