/*
 * A subclass supplies the colour choices, the grid width, the LiveData that holds the picked
 * colour, and a fallback colour. A click on the colour button opens a lazily built popup. The
 * popup marks the current colour, and a pick writes its value into the LiveData. While
 * initObserver is in effect, every LiveData change tints the button, so the popup and the button
 * share that LiveData as their only state.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.List;

import us.zoom.videomeetings.R;

/**
 * A menu bar with a colour button: it opens a grid of colours, and the colour picked goes to the
 * subclass's LiveData, which the button shows. initObserver starts following that LiveData and
 * removeAllObserver stops it.
 */
public abstract class CommonSimpleMenuBar extends BaseMenuBar implements View.OnClickListener {

    /** Each row is one colour choice: its swatch, its spoken name and its ARGB value. */
    @NonNull
    public static final int[][] sColorList = {
            new int[]{R.drawable.zm_h2_color_black, R.string.zm_whiteboard_color_black_h2, Color.argb(255, 51, 51, 51)},
            new int[]{R.drawable.zm_h2_color_red, R.string.zm_whiteboard_color_red_h2, Color.argb(255, 255, 25, 25)},
            new int[]{R.drawable.zm_h2_color_green, R.string.zm_whiteboard_color_green_h2, Color.argb(255, 61, 204, 61)},
            new int[]{R.drawable.zm_h2_color_blue, R.string.zm_whiteboard_color_blue_h2, Color.argb(255, 0, 170, 255)},
            new int[]{R.drawable.zm_h2_color_yellow, R.string.zm_whiteboard_color_yellow_h2, Color.argb(255, 255, 204, 0)},
            new int[]{R.drawable.zm_h2_color_gray, R.string.zm_whiteboard_color_gray_h2, Color.argb(255, 204, 204, 204)}
    };

    /**
     * Kept for subclasses; this class only stores it.
     */
    @NonNull
    protected final NoteConfigSaver configSaver;
    /**
     * Null when the layout has no ivColor; then the button gets no click listener and the observer
     * tints nothing.
     */
    @Nullable
    private final ImageView mIvColor;
    /**
     * Built on the first click and then reused, so getColorLists, getColorPopupSpanCount and the
     * pick listener are set only once.
     */
    @Nullable
    private MenuListPopup mColorPopup;
    /**
     * One instance is kept so that removeAllObserver can remove exactly what initObserver
     * registered.
     */
    @Nullable
    private Observer<Integer> mColorObserver;

    public CommonSimpleMenuBar(Context context, @NonNull NoteConfigSaver configSaver) {
        super(context);
        this.configSaver = configSaver;
        mIvColor = getContentView().findViewById(R.id.ivColor);
        if (mIvColor != null) {
            mIvColor.setOnClickListener(this);
        }
    }

    @NonNull
    protected abstract List<CommonPopupModel> getColorLists();

    protected abstract int getColorPopupSpanCount();

    @NonNull
    protected abstract MutableLiveData<Integer> getColorLiveData();

    /** The colour shown while none is picked. */
    protected abstract int getDefaultColor();

    /**
     * An unset LiveData yields getDefaultColor, so the popup always has a value to mark.
     */
    private int getCurrentColor() {
        Integer color = getColorLiveData().getValue();
        return color == null ? getDefaultColor() : color;
    }

    /**
     * observeForever is not tied to a lifecycle, so each call must be balanced by
     * removeAllObserver or the bar stays registered. If the LiveData already holds a value, the
     * button is tinted with it at once.
     */
    public void initObserver() {
        if (mColorObserver == null) {
            mColorObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer color) {
                    if (mIvColor != null) {
                        mIvColor.setColorFilter(color == null ? getDefaultColor() : color);
                    }
                }
            };
        }
        // LiveData requires this call on the main thread.
        getColorLiveData().observeForever(mColorObserver);
    }

    /**
     * The observer object is kept after removal, so a later initObserver registers the same
     * instance again.
     */
    public void removeAllObserver() {
        if (mColorObserver != null) {
            getColorLiveData().removeObserver(mColorObserver);
        }
    }

    private void showColorPopup(@NonNull Context context, @NonNull View anchor) {
        if (mColorPopup == null) {
            mColorPopup = new MenuListPopup(context, getColorPopupSpanCount());
            mColorPopup.setData(getColorLists());
            mColorPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
                @Override
                public void onPopupFuncSelect(int value, int resId) {
                    // setValue runs on the main thread and notifies the observer, which retints
                    // the button with the picked value.
                    getColorLiveData().setValue(value);
                }
            });
        }
        // Refreshed on every show, because the colour may have changed since the popup was built.
        mColorPopup.setSelectedValue(getCurrentColor());
        PopupShowUtils.showBottomPopup(mColorPopup, context, anchor, anchor.getTop(), showLocX, showLocY);
    }

    @Override
    public void onClick(@Nullable View v) {
        // Only the colour button opens the popup; other views and views without a context are
        // ignored.
        if (v != null && v == mIvColor && v.getContext() != null) {
            showColorPopup(v.getContext(), v);
        }
    }
}
