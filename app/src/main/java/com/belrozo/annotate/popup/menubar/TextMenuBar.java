/*
 * Runs the text tool's menu bar. A size label opens a one-column popup of five preset sizes, and
 * picking one writes its pixel value into the config saver's text-size LiveData. An observer on
 * that LiveData sends each new value back to the label and, while the popup is open, to its
 * highlighted row, so both track the stored size whatever changed it. Color choices are handed to
 * the base class through the color list, span count and text-color LiveData overrides.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuTextSizePopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class TextMenuBar extends CommonTextMenuBar implements View.OnClickListener {

    /**
     * Pixel size used when no text size is stored yet, and the base that the size table scales
     * from.
     */
    public static final int DEFAULT_TEXT_SIZE_PX = 44;
    public static final int DEFAULT_COLOR = 0xFF252A30;

    @Nullable
    private Observer<Integer> mSizeObserver;
    @Nullable
    private MenuTextSizePopup mTextSizePopop;
    @Nullable
    private TextView mTvSize;

    /**
     * Each row pairs a pixel size with the number shown to the user. The pixels equal the label
     * times 44/16 under integer division, for example 44 * 9 / 4 = 99 for label 36, so the rows
     * run 33, 44, 66, 99, 132.
     */
    @NonNull
    private static final int[][] mTextSizes = {
            new int[]{DEFAULT_TEXT_SIZE_PX * 3 / 4, 12},
            new int[]{DEFAULT_TEXT_SIZE_PX, 16},
            new int[]{DEFAULT_TEXT_SIZE_PX * 3 / 2, 24},
            new int[]{DEFAULT_TEXT_SIZE_PX * 9 / 4, 36},
            new int[]{DEFAULT_TEXT_SIZE_PX * 3, 48}
    };

    public TextMenuBar(Context context, @NonNull NoteConfigSaver configSaver) {
        super(context, configSaver);
        init(context);
    }

    private void init(Context context) {
        mTvSize = getContentView().findViewById(R.id.tvSize);
        if (mTvSize != null) {
            mTvSize.setOnClickListener(this);
        }
    }

    /**
     * Maps a stored pixel value back to its label by scanning the table. A value that is not in
     * it, such as 50, leaves both the label and the popup selection unchanged.
     */
    private void setTextSize(int size) {
        List<MenuTextSizePopup.SizePopupModel> list = getSizeList();
        MenuTextSizePopup.SizePopupModel model = null;
        for (MenuTextSizePopup.SizePopupModel m : list) {
            if (m.getValue() == size) {
                model = m;
                break;
            }
        }
        if (model != null) {
            if (mTvSize != null) {
                mTvSize.setText(String.valueOf(model.getShow()));
            }
            // The popup is only re-highlighted while it is on screen; each time it is shown,
            // showTextSizePopup syncs it again from the LiveData.
            if (mTextSizePopop != null && mTextSizePopop.isShowing()) {
                mTextSizePopop.setSelectedValue(model.getValue());
            }
        }
    }

    /**
     * Builds new models on every call, so setTextSize matches rows by value, not by instance.
     */
    @NonNull
    private List<MenuTextSizePopup.SizePopupModel> getSizeList() {
        List<MenuTextSizePopup.SizePopupModel> list = new ArrayList<>();
        for (final int[] size : mTextSizes) {
            list.add(new MenuTextSizePopup.SizePopupModel(size[0], String.valueOf(size[1])));
        }
        return list;
    }

    private void showTextSizePopup(@NonNull Context context, @NonNull View anchor) {
        // The popup and its listener are made once and reused. The listener only writes the
        // LiveData, and the observer from initObserver then updates the label and the selection.
        if (mTextSizePopop == null) {
            mTextSizePopop = new MenuTextSizePopup(context);
            mTextSizePopop.setData(getSizeList());
            mTextSizePopop.setListener(new MenuTextSizePopup.OnPopupFuncSelectedListener() {
                @Override
                public void onPopupFuncSelect(Integer value, String show) {
                    configSaver.mTextSizeLiveData.setValue(value);
                }
            });
        }
        // An unset size is treated as the 44 px default so that one row is still highlighted.
        Integer currentValue = configSaver.mTextSizeLiveData.getValue();
        if (currentValue == null) {
            currentValue = DEFAULT_TEXT_SIZE_PX;
        }
        mTextSizePopop.setSelectedValue(currentValue);
        // 计算popup的top y值
        int popUpOffsetY = anchor.getTop();
        PopupShowUtils.showBottomPopup(mTextSizePopop, context, anchor, popUpOffsetY, showLocX, showLocY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_text_menu;
    }

    @Override
    public void initObserver() {
        super.initObserver();

        // The same observer instance is kept so that removeAllObserver detaches exactly what was
        // attached.
        if (mSizeObserver == null) {
            mSizeObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer s) {
                    setTextSize(s);
                }
            };
        }

        // observeForever ignores lifecycles, so the observer stays registered until
        // removeAllObserver runs. A value the LiveData already holds is delivered at once, which
        // sets the first label.
        configSaver.mTextSizeLiveData.observeForever(mSizeObserver);
    }

    @Override
    public void removeAllObserver() {
        super.removeAllObserver();

        if (mSizeObserver != null) {
            configSaver.mTextSizeLiveData.removeObserver(mSizeObserver);
        }
    }

    @Override
    protected int getDefaultColor() {
        return DEFAULT_COLOR;
    }

    @Override
    public void onClick(@Nullable View v) {
        super.onClick(v);
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        if (v == mTvSize) {
            showTextSizePopup(context, mTvSize);
        }
    }

    @NonNull
    @Override
    protected List<CommonPopupModel> getColorLists() {
        List<CommonPopupModel> list = new ArrayList<>();
        // Each color row gives three ints, passed in order to the model constructor.
        for (int[] colors : CommonSimpleMenuBar.sColorList) {
            list.add(new CommonPopupModel(colors[0], colors[1], colors[2]));
        }
        return list;
    }

    @Override
    protected int getColorPopupSpanCount() {
        return 4;
    }

    @NonNull
    @Override
    protected MutableLiveData<Integer> getColorLiveData() {
        return configSaver.mTextColorLiveData;
    }
}
