/*
 * Declares main-thread callbacks for conference status changes and for looking up ConfLiveData by
 * type. Each lookup takes a non-null enum from one category: dialog, join confirm, share,
 * annotation or scene. Each may return null, so callers must check the result before observing it.
 * The status arrives as a plain int.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import us.zoom.core.lifecycle.ConfLiveData;

public interface ConfLiveDataListener {
  @androidx.annotation.MainThread
  void onConfStatusChanged(int status);

  /**
   * A null return means the implementation has no live data for that dialog type; the same rule
   * holds for each getter below.
   */
  @androidx.annotation.Nullable
  @androidx.annotation.MainThread
  ConfLiveData getConfDialogLiveData(
      @androidx.annotation.NonNull ZmConfDialogLiveDataType zmConfDialogLiveDataType);

  @androidx.annotation.Nullable
  @androidx.annotation.MainThread
  ConfLiveData getJoinConfirmLiveData(
      @androidx.annotation.NonNull ZmJoinConfirmMLiveDataType zmJoinConfirmMLiveDataType);

  @androidx.annotation.Nullable
  @androidx.annotation.MainThread
  ConfLiveData getShareLiveData(
      @androidx.annotation.NonNull ZmShareLiveDataType zmShareLiveDataType);

  @androidx.annotation.Nullable
  @androidx.annotation.MainThread
  ConfLiveData getAnnotationLiveData(
      @androidx.annotation.NonNull ZmAnnotationLiveDataType zmAnnotationLiveDataType);

  @androidx.annotation.Nullable
  @androidx.annotation.MainThread
  ConfLiveData getSceneLiveData(
      @androidx.annotation.NonNull ZmSceneLiveDataType zmSceneLiveDataType);
}
