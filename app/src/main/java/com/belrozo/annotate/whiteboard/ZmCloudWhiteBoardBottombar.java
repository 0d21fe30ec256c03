/*
 * A bottom toolbar for the whiteboard with zoom-out, zoom-in and percentage controls. On
 * construction it inflates its layout, looks up the annotation view model from the host activity,
 * makes itself the click handler for all three controls and shows "100%". While attached to a
 * window it observes two live data types: one toggles its visibility, the other rewrites the
 * percentage label. Detaching drops those observers. Each click first posts a
 * finish-text-note-edit value, then forwards zoom out, zoom in or reset to the annotation UI
 * controller.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.videomeetings.R;

public class ZmCloudWhiteBoardBottombar extends ConstraintLayout implements View.OnClickListener {

  /**
   * Holds the observers added in reigisterViewModel; they are removed in onDetachedFromWindow.
   */
  @NonNull
  private final ZmAnnoLiveDataMgr mLiveDataImpl;
  @Nullable
  private TextView tvPercentage;

  /**
   * Stays null unless the host activity is a ZMActivity, and then reigisterViewModel adds no
   * observers.
   */
  @Nullable
  protected ZmAnnoViewModel mViewModel = null;

  public ZmCloudWhiteBoardBottombar(@NonNull Context context) {
    this(context, null);
  }

  public ZmCloudWhiteBoardBottombar(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ZmCloudWhiteBoardBottombar(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  /**
   * The shorter constructors all chain here, so initView runs once whichever constructor inflates
   * the view.
   */
  public ZmCloudWhiteBoardBottombar(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mLiveDataImpl = new ZmAnnoLiveDataMgr();
    initView(context);
  }

  private void initView(@Nullable Context context) {
    // With no context nothing is inflated, tvPercentage stays null, and updateScale does nothing.
    if (context == null) {
      return;
    }
    inflate(context, R.layout.zm_whiteboard_bottombar, this);
    setBackground(
        ContextCompat.getDrawable(context, R.drawable.zm_whiteboard_common_toolbar_bg));
    initViewModel();
    final View zoomOut = findViewById(R.id.zoomout);
    if (zoomOut != null) {
      zoomOut.setOnClickListener(this);
    }
    final View zoomIn = findViewById(R.id.zoomin);
    if (zoomIn != null) {
      zoomIn.setOnClickListener(this);
    }
    tvPercentage = (TextView) findViewById(R.id.percentage);
    if (tvPercentage != null) {
      tvPercentage.setOnClickListener(this);
    }
    // Sets the starting label, so 100 is shown as "100%" until a scale factor update arrives.
    updateScale(100);
  }

  private void initViewModel() {
    FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
    if (activity instanceof ZMActivity) {
      mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
    }
  }

  private void reigisterViewModel() {
    FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
    if (activity == null) {
      return;
    }
    if (mViewModel == null) {
      return;
    }
    // Maps each live data type to the observer that handles its values; null values are ignored by
    // both observers.
    HashMap observers = new HashMap<>();
    observers.put(ZmAnnoLiveDataType.AnnoNewShowHideScale, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean show) {
        if (show == null) {
          return;
        }
        onShowHideScaleMenu(show);
      }
    });
    observers.put(ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer scaleFactor) {
        if (scaleFactor == null) {
          return;
        }
        onUpdateScaleFactor(scaleFactor);
      }
    });
    // Runs on every attach and pairs with unInitLiveDatas in onDetachedFromWindow.
    mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observers);
  }

  private void onShowHideScaleMenu(boolean show) {
    Context context = getContext();
    if (context == null) {
      return;
    }
    // The bar is shown only on tablets; on a phone it stays GONE even when show is true.
    if (show && AnnoUtil.isTablet(context)) {
      setVisibility(View.VISIBLE);
    } else {
      setVisibility(View.GONE);
    }
  }

  private void onUpdateScaleFactor(int scaleFactor) {
    updateScale(scaleFactor);
  }

  private void updateScale(int scaleFactor) {
    if (tvPercentage != null) {
      // The "%%" prints a literal percent sign, so a factor of 150 becomes "150%".
      tvPercentage.setText(String.format("%s%%", scaleFactor));
    }
  }

  /**
   * Reads the view model through AnnoUtil instead of mViewModel, so it does not depend on
   * initViewModel having found a ZMActivity.
   */
  private void toFinishEdit() {
    ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
    if (viewModel == null) {
      return;
    }
    LifecycleLiveData<Pair<Boolean, Boolean>> liveData = viewModel.getAnnoNewFinishTextNoteEdit();
    if (liveData == null) {
      return;
    }
    liveData.setValue(new Pair<>(true, true));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    reigisterViewModel();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mLiveDataImpl.unInitLiveDatas();
  }

  @Override
  public void onClick(@Nullable View view) {
    if (view == null) {
      return;
    }
    ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
    int id = view.getId();
    // Each branch finishes text-note editing before changing the scale. The label is not set here;
    // it changes only when the view model reports a new scale factor.
    if (id == R.id.zoomout) {
      toFinishEdit();
      if (annotationMgr != null) {
        annotationMgr.getAnnoUIControllerMgr().zoomOut();
      }
    } else if (id == R.id.zoomin) {
      toFinishEdit();
      if (annotationMgr != null) {
        annotationMgr.getAnnoUIControllerMgr().zoomIn();
      }
    } else if (id == R.id.percentage) {
      toFinishEdit();
      if (annotationMgr != null) {
        annotationMgr.getAnnoUIControllerMgr().resetScale();
      }
    }
  }
}
