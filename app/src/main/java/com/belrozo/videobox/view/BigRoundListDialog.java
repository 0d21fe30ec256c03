/*
 * Shows a list in a rounded dialog. The title, subtitle, adapter, listener and close-button text
 * are stored by setters and applied to the views in onCreate, so most setters must run before the
 * dialog is first shown; only setCloseButtonText also updates a button that already exists. Item
 * clicks, the close button and cancellation are reported to a BigRoundListListener. In onCreate
 * the window width is set to 90% of the display width, and after the first layout the height is
 * capped at maxHeight.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.IZMListItem;
import us.zoom.videomeetings.R;

public class BigRoundListDialog extends Dialog {

    @Nullable
    private CharSequence title;
    private CharSequence subtitle;
    private ZMListAdapter<? extends IZMListItem> adapter;
    private BigRoundListListener listener;

    private boolean dismissOnItemClick = true;

    private String closeButtonText;
    private TextView titleView;
    private TextView subtitleView;
    private TextView closeButton;
    private ListView listView;
    private View contentView;
    /**
     * The 500 initial value is always replaced in the constructor. setMaxHeight can override it,
     * but only a call made before the first global layout pass has any effect.
     */
    private int maxHeight = 500;
    private static final double MAX_DIALOG_HEIGHT_WEIGHT = 0.9d;
    private static final double MAX_DIALOG_WIDTH_WEIGHT = 0.9d;

    public BigRoundListDialog(@NonNull Context context) {
        super(context, R.style.ZMDialog_Material_RoundRect_BigCorners);
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // For example, a 2000-pixel-high display gives a maxHeight of 1800.
        maxHeight  = (int)(dm.heightPixels * MAX_DIALOG_HEIGHT_WEIGHT);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        super.setTitle(title);
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because requestFeature
        // fails once content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zm_big_round_list_dialog);
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        closeButton = findViewById(R.id.btn_close);
        // Text passed to setCloseButtonText before onCreate is applied here, since the button did
        // not exist when the setter ran.
        if (closeButtonText != null) {
            closeButton.setText(closeButtonText);
            closeButton.setContentDescription(closeButtonText);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        listView = findViewById(R.id.listview);
        // The listener is told about the click before any dismissal. The dialog closes itself only
        // when dismissOnItemClick is true.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                if (dismissOnItemClick) {
                    dismiss();
                }
            }
        });

        // Cancelling reports onCancelled, while the close button reports onClosed through close().
        // A dismissal after an item click reports neither.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });

        titleView.setText(title);

        // A null subtitle hides the row; an empty string still shows it.
        if (subtitle == null) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            // The content description is built by splitting the subtitle into single characters
            // and joining them with commas through ZmStringUtils.digitJoin.
            subtitleView.setContentDescription(ZmStringUtils.digitJoin(subtitle.toString().split(""), ","));
            subtitleView.setVisibility(View.VISIBLE);
        }

        // Without an adapter the list stays empty. setAdapter after onCreate only stores the field
        // and never reaches the ListView.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        adjustWindowSize();
    }

    private void adjustWindowSize() {

        final Window window = getWindow();
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide display gives a 972-pixel window.
        params.width = (int)(dm.widthPixels * MAX_DIALOG_WIDTH_WEIGHT);
        window.setAttributes(params);

        limitWindowHeight();
    }

    /**
     * Waits for the first global layout so the decor view has a measured height. It then shrinks
     * the window to maxHeight only when the content is taller; shorter content keeps its natural
     * height.
     */
    private void limitWindowHeight() {

        final Window window = getWindow();
        if (window == null) {
            return;
        }

        final View decorView = getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int desiredHeight = decorView.getMeasuredHeight();
                WindowManager.LayoutParams lp = window.getAttributes();
                if (desiredHeight > maxHeight) {
                    lp.height = maxHeight;
                    window.setAttributes(lp);
                }
                // Removing the listener makes this a one-time check, so the layout that
                // setAttributes triggers does not run it again.
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    public void setAdapter(ZMListAdapter<? extends IZMListItem> adapter) {
        this.adapter = adapter;
    }

    @Nullable
    public ZMListAdapter<? extends IZMListItem> getAdapter() {
        return adapter;
    }

    public void setListener(BigRoundListListener listener) {
        this.listener = listener;
    }

    public void setDismissOnItemClick(boolean dismissOnItemClick) {
        this.dismissOnItemClick = dismissOnItemClick;
    }

    public void setCloseButtonText(String closeText) {
        this.closeButtonText = closeText;

        if (closeButton != null) {
            closeButton.setText(closeText);
            closeButton.setContentDescription(closeText);
        }
    }

    public void setMaxHeight(int height) {
        this.maxHeight = height;
    }

    /**
     * contentView is assigned only in onCreate, so this call needs the dialog to have been
     * created.
     */
    public void invalidateContent() {
        contentView.postInvalidate();
    }
    /**
     * Reports onClosed before dismissing. dismiss() does not fire the cancel listener, so a close
     * is never also reported as a cancel.
     */
    public void close() {
        if (listener != null) {
            listener.onClosed();
        }
        dismiss();
    }

    public interface BigRoundListListener {
        public void onItemSelected(int index);
        public void onCancelled();
        public void onClosed();
    }
}
