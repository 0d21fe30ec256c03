/*
 * Runs the floating text box used to type a text annotation. Touch input drags the box inside the
 * annotation window, and the color, bold, italic and size controls restyle it and save each choice
 * under a whiteboard key or an annotate key, depending on whether a whiteboard is being shared.
 * Screen coordinates are converted to unzoomed document coordinates as the box moves. When editing
 * ends, the text, style and geometry are packed into an AnnotateTextData and handed to the
 * annotation window. The expected order is setEditModel, then onBeginEditing, then onEndEditing,
 * either directly or through checkTextVisible.
 */
package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class AnnoTextBox implements View.OnClickListener {
    private static final String TAG = "Annotate_textMgr";
    private final View mView;
    private final AnnoViewMgr mAnnotateViewMgr;
    /**
     * Shared helper instance; it is fetched once and kept even when the root view is null.
     */
    @NonNull
    private final AnnoHelper mAnnoHelper = AnnoHelper.getInstance();

    /**
     * Color, style and size controls; they are shown and hidden together with the edit box.
     */
    private View mTextToolbars;

    private EditText mEditText;

    private TextView mRedBtn;
    private TextView mGreenBtn;
    private TextView mBlueBtn;
    private TextView mYellowBtn;
    private TextView mBlackBtn;

    private TextView mBoldBtn;
    private TextView mItalicBtn;

    private SeekBar mTextSizeSeekBar;

    /**
     * Reused for every insert; it stays null when the root view is null, so onEndEditing then
     * hides the box without sending anything.
     */
    private AnnotateTextData mTextData;

    /**
     * Gate for showing the box; setTextViewVisible(true) shows nothing unless this was set to true
     * first.
     */
    private boolean mbEditModel;
    /**
     * Raw screen position of the previous touch event, used as the origin for each drag delta.
     */
    private int mEditTextLastPosX;
    private int mEditTextLastPosY;
    /**
     * Box position in unzoomed document coordinates, kept up to date by moveEditText and read by
     * onEndEditing.
     */
    private int mEditTextCurPosX;
    private int mEditTextCurPosY;
    /**
     * Height reserved for the bottom toolbar, subtracted from vertical limits.
     */
    private final int mToolbarHeight;

    /**
     * The view and manager may be null; every later method guards the fields it needs, so a null
     * view leaves the object inert.
     */
    public AnnoTextBox(@Nullable View view, @Nullable AnnoViewMgr annotateViewMgr, int toolbarHeight) {
        this.mView = view;
        this.mAnnotateViewMgr = annotateViewMgr;
        this.mToolbarHeight = toolbarHeight;

        initTextBox();
    }

    /**
     * Looks up the child views, hides the box and toolbar, and wires the listeners. If there is no
     * edit text, none of the buttons get listeners. The saved style is applied only when an
     * annotation session exists.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTextBox() {
        if (this.mView == null) {
            return;
        }
        mTextData = new AnnotateTextData();
        this.mTextToolbars = this.mView.findViewById(R.id.drawingTexttools);
        if (this.mTextToolbars != null) {
            this.mTextToolbars.setVisibility(View.GONE);
        }
        this.mEditText = (EditText) this.mView.findViewById(R.id.editText);
        if (this.mEditText == null) {
            return;
        }
        this.mEditText.setVisibility(View.GONE);
        // Returning false from the listener lets the EditText still handle the touch itself, for
        // cursor placement and focus, while it is also being dragged.
        this.mEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                AnnoTextBox.this.onEditTextTouch(v, event);
                return false;
            }
        });
        this.mRedBtn = (TextView) this.mView.findViewById(R.id.id_anno_text_red);
        if (mRedBtn != null) {
            mRedBtn.setOnClickListener(this);
        }

        this.mGreenBtn = (TextView) this.mView.findViewById(R.id.id_anno_text_green);
        if (this.mGreenBtn != null) {
            this.mGreenBtn.setOnClickListener(this);
        }

        this.mBlueBtn = (TextView) this.mView.findViewById(R.id.id_anno_text_blue);
        if (this.mBlueBtn != null) {
            this.mBlueBtn.setOnClickListener(this);
        }

        this.mYellowBtn = (TextView) this.mView.findViewById(R.id.id_anno_text_yellow);
        if (this.mYellowBtn != null) {
            this.mYellowBtn.setOnClickListener(this);
        }

        this.mBlackBtn = (TextView) this.mView.findViewById(R.id.id_anno_text_black);
        if (this.mBlackBtn != null) {
            this.mBlackBtn.setOnClickListener(this);
        }
        mBoldBtn = (TextView) this.mView.findViewById(R.id.id_anno_text_bold);
        if (mBoldBtn != null) {
            mBoldBtn.setOnClickListener(this);
        }
        mItalicBtn = (TextView) this.mView.findViewById(R.id.id_anno_text_italic);
        if (mItalicBtn != null) {
            mItalicBtn.setOnClickListener(this);
        }
        mTextSizeSeekBar = (SeekBar) this.mView.findViewById(R.id.id_anno_text_font_size_seekbar);
        if (mTextSizeSeekBar != null) {
            mTextSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Each progress change resizes the box and saves the size at once, including
                    // changes made by setProgress in initEditText.
                    setTextFontSize(progress);

                }
            });
        }
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "moveEditText annotationSession is null");
            return;
        }
        // Starts with blue (index 4) selected; initEditText then overrides this with any saved
        // color.
        updateTextColor(mBlueBtn, annotationSession.getColorByIndex(4));
        initEditText();
    }

    /**
     * Maps the EditText gravity to the annotation alignment enum, whose ordinal is sent with the
     * text.
     */
    @NonNull
    private AnnoDrawingView.AnnoParagraphAlignment getTextAlignmentAndroid2Anno(int gravity) {
        AnnoDrawingView.AnnoParagraphAlignment alignment = AnnoDrawingView.AnnoParagraphAlignment.ANNO_PARAGRAPH_ALIGNMENT_LEFT;
        // Only an exact match counts. A combined value, such as START with a vertical flag, falls
        // through to left alignment.
        switch (gravity) {
            case Gravity.CENTER:
                alignment = AnnoDrawingView.AnnoParagraphAlignment.ANNO_PARAGRAPH_ALIGNMENT_CENTER;
                break;
            case Gravity.END:
                alignment = AnnoDrawingView.AnnoParagraphAlignment.ANNO_PARAGRAPH_ALIGNMENT_RIGHT;
                break;
        }
        return alignment;
    }

    /**
     * Applies the color to the box, clears the selection on all five swatches, selects the given
     * one and saves the color. A null view returns early, so nothing is applied or saved.
     */
    private void updateTextColor(@Nullable View view, int color) {
        if (view == null) {
            return;
        }
        if (this.mEditText != null) {
            this.mEditText.setTextColor(color);
        }

        if (this.mBlackBtn != null) {
            this.mBlackBtn.setSelected(false);
        }

        if (this.mRedBtn != null) {
            this.mRedBtn.setSelected(false);
        }

        if (this.mYellowBtn != null) {
            this.mYellowBtn.setSelected(false);
        }

        if (this.mGreenBtn != null) {
            this.mGreenBtn.setSelected(false);
        }

        if (this.mBlueBtn != null) {
            this.mBlueBtn.setSelected(false);
        }
        view.setSelected(true);
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "updateTextColor annotationSession is null");
            return;
        }
        // Whiteboard and annotate modes keep separate saved colors; initEditText reads the same
        // keys back.
        PreferenceUtil.saveIntValue(
                annotationSession.isSharingWhiteboard() ? "whiteboard_text_color" :
                        "annotate_text_color", color);
    }

    /**
     * Drags the box by the change in raw screen position between events, clamped to the annotation
     * window rectangle.
     */
    private void onEditTextTouch(@NonNull View view, @NonNull MotionEvent event) {
        if (this.mView == null) {
            return;
        }
        View v = view;
        ViewParent parent = v.getParent();
        parent.requestDisallowInterceptTouchEvent(true);// 请求父控件不要拦截其事件;

        int windowWidth = this.mView.getWidth();
        int windowHeight = this.mView.getHeight();

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int dx = 0;
        int dy = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only records the starting point; nothing moves until the first MOVE.
                mEditTextLastPosX = (int) event.getRawX();
                mEditTextLastPosY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:


                // Raw coordinates are used because the view itself moves under the finger, which
                // makes view-relative coordinates unstable.
                dx = rawX - this.mEditTextLastPosX;
                dy = rawY - this.mEditTextLastPosY;

                left = v.getLeft() + dx;
                bottom = v.getBottom() + dy;
                right = v.getRight() + dx;
                top = v.getTop() + dy;

                AnnotationSession annoSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
                if (annoSession == null) {
                    AnnoUtil.log(TAG, "ACTION_MOVE annotationSession is null");
                    return;
                }
                // Each edge is clamped and the opposite edge is rebuilt from the view size, so the
                // box keeps its width and height. For example, with a window left of 20, a view
                // left of 25 and dx of -10, left becomes 15, is clamped to 20, and right becomes
                // 20 plus the width.
                AnnoWindowInfo destRect = annoSession.getAnnoWindowInfo();

                // 解决左平移不停止的问题
                if (left < destRect.left) {
                    left = destRect.left;
                    right = left + v.getWidth();
                }

                // 解决上平移不停止的问题
                if (top < destRect.top) {
                    top = destRect.top;
                    bottom = top + v.getHeight();
                }

                // 解决右平移不停止的问题
                if (right > (windowWidth - destRect.left - annoSession.mVideoGalleryWidth)) {
                    // The right limit also excludes the video gallery strip, measured from the
                    // window width.
                    right = windowWidth - destRect.left - annoSession.mVideoGalleryWidth;
                    left = right - v.getWidth();
                }

                // 解决下平移不停止的问题
                float bottomLemilt;
                // The presenter's bottom toolbar covers the lower part of the window, so its
                // height is taken off the bottom limit only in that case.
                if (annoSession.isPresenter()) {
                    bottomLemilt = windowHeight - destRect.top - mToolbarHeight;
                } else {
                    bottomLemilt = windowHeight - destRect.top;
                }
                if (bottom > bottomLemilt) {
                    bottom = (int) bottomLemilt;
                    top = bottom - v.getHeight();
                }

                // Only left and top are applied; moveEditText also updates the document position
                // used later by onEndEditing.
                moveEditText(left, top);

                // The origin is updated after every move, so the next delta is measured from here
                // rather than from DOWN.
                this.mEditTextLastPosX = (int) event.getRawX();
                this.mEditTextLastPosY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    /**
     * Resets the box to empty, normal text and then re-applies the saved bold, italic, size and
     * color for the current mode. It stops early without changing anything if the bold, italic,
     * seek bar or edit text views are missing.
     */
    private void initEditText() {
        if (this.mBoldBtn == null || mItalicBtn == null || this.mEditText == null
                || this.mTextSizeSeekBar == null) {
            return;
        }
        mBoldBtn.setVisibility(View.VISIBLE);
        mItalicBtn.setVisibility(View.VISIBLE);

        mEditText.setText("");
        // The typeface must be NORMAL here because setTextBold and setTextItalic toggle from the
        // current face; starting from NORMAL makes each toggle turn its style on.
        mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "initEditText annotationSession is null");
            return;
        }

        boolean isBold = PreferenceUtil.readBooleanValue(
                annotationSession.isSharingWhiteboard() ? "whiteboard_text_bold" :
                        "annotate_text_bold", false);
        if (isBold) {
            // False means restoring the saved style does not write the preference back.
            setTextBold(false);
        }

        boolean isItalic = PreferenceUtil.readBooleanValue(
                annotationSession.isSharingWhiteboard() ? "whiteboard_text_italic" :
                        "annotate_text_italic", false);
        if (isItalic) {
            setTextItalic(false);
        }

        // 48 px is the base size that matches seek bar progress 0; setTextFontSize and
        // onEndEditing add the same 48.
        int defaultFontSize = 48;
        String key = annotationSession.isSharingWhiteboard() ? "whiteboard_text_size" :
                "annotate_text_size";
        if (PreferenceUtil.containsKey(key)) {
            defaultFontSize = PreferenceUtil.readIntValue(key, annotationSession.mVideoGalleryHeight);
        }
        // Progress is the saved, unzoomed size above the 48 px base, so the value that
        // setTextFontSize saves back and onEndEditing sends is never the zoomed size.
        int mTextViewProgress = defaultFontSize - 48;
        // Viewers see the document scaled, so only the displayed size is multiplied. For example,
        // a saved 60 with a zoom factor of 1.5 gives progress 12 and a 90 px box.
        if (!annotationSession.isPresenter()) {
            AnnoWindowInfo destRect = annotationSession.getAnnoWindowInfo();
            float zoomFactor = destRect.zoomFactor;
            defaultFontSize *= zoomFactor;
        }
        // The text size is set explicitly afterward because setProgress does not call the listener
        // when the progress value is unchanged.
        this.mTextSizeSeekBar.setProgress(mTextViewProgress);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);


        // Blue (index 4) is the default when no color has been saved for this mode.
        int colorRGB = annotationSession.getColorByIndex(4);
        colorRGB = PreferenceUtil.readIntValue(
                annotationSession.isSharingWhiteboard() ? "whiteboard_text_color" :
                        "annotate_text_color", colorRGB);

        View colorView;

        // The saved color is matched against the five palette entries to choose which swatch to
        // select; an unmatched value still applies its color but selects blue.
        if (colorRGB == annotationSession.getColorByIndex(0)) {
            colorView = this.mBlackBtn;

        } else if (colorRGB == annotationSession.getColorByIndex(1)) {
            colorView = this.mRedBtn;

        } else if (colorRGB == annotationSession.getColorByIndex(2)) {
            colorView = this.mYellowBtn;

        } else if (colorRGB == annotationSession.getColorByIndex(3)) {
            colorView = this.mGreenBtn;

        } else if (colorRGB == annotationSession.getColorByIndex(4)) {
            colorView = this.mBlueBtn;

        } else {
            colorView = this.mBlueBtn;
        }
        updateTextColor(colorView, colorRGB);
    }

    /**
     * Positions the box by its layout margins and records the unzoomed document
     * position used when editing ends.
     */
    private void moveEditText(int left, int top) {
        if (this.mEditText == null) {
            return;
        }

        // Assumes the box sits in a parent whose layout params carry margins; the margins are the
        // box's on-screen position.
        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) mEditText.getLayoutParams();
        lParams.leftMargin = left;
        lParams.topMargin = top;
        this.mEditText.setLayoutParams(lParams);

        // calculate left and top coordinates and save it, it will used by AnnotationSession::editTextDidEndEditing.
        AnnotationSession annoSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annoSession == null) {
            AnnoUtil.log(TAG, "moveEditText annotationSession is null");
            return;
        }

        AnnoWindowInfo destRect = annoSession.getAnnoWindowInfo();
        float zoomFactor = destRect.zoomFactor;

        // Screen to document: remove the window origin and scroll offset, then undo the zoom. For
        // example, left 220, window left 20, offsetX 0 and zoom 2 give document x 100.
        int editTextCurPosX = left - destRect.left - destRect.offsetX;
        int editTextCurPosY = top - destRect.top - destRect.offsetY;

        this.mEditTextCurPosX = (int) (editTextCurPosX / zoomFactor);
        this.mEditTextCurPosY = (int) (editTextCurPosY / zoomFactor);
    }

    /**
     * Shows the box and toolbar only when the flag is true and edit mode is on, but it raises or
     * hides the keyboard based on the flag alone.
     */
    private void setTextViewVisible(boolean visible) {
        if (this.mTextToolbars == null || this.mEditText == null) {
            return;
        }
        this.mTextToolbars.setVisibility(visible && mbEditModel ? View.VISIBLE : View.GONE);
        this.mEditText.setVisibility(visible && mbEditModel ? View.VISIBLE : View.GONE);

        InputMethodManager imm = (InputMethodManager) this.mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (visible) {
                this.mEditText.requestFocus();
                // Focus is requested first, so the soft keyboard opened by the toggle targets the
                // box.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
            }
        }

        // updateMargin checks the toolbar's visibility, so it has to run after the visibility
        // above has been set.
        if (SdkModeHelper.isSDKMode()) {
            updateMargin();
        }
    }

    /**
     * Toggles bold while keeping italic. The four cases cover each combination of the current
     * face, and the new bold state drives the saved preference and the button icon.
     */
    private void setTextBold(boolean needSave) {
        if (this.mEditText == null || this.mBoldBtn == null || this.mView == null) {
            return;
        }
        Typeface textFace = this.mEditText.getTypeface();
        boolean isBold;
        if (!textFace.isBold() && textFace.isItalic()) {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            isBold = true;
        } else if (textFace.isBold() && textFace.isItalic()) {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            isBold = false;
        } else if (textFace.isBold()) {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            isBold = false;
        } else {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            isBold = true;
        }

        // False is used when restoring saved state; if the session is missing while saving, the
        // method returns before the icon is updated.
        if (needSave) {
            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "moveEditText annotationSession is null");
                return;
            }
            PreferenceUtil.saveBooleanValue(
                    annotationSession.isSharingWhiteboard() ? "whiteboard_text_bold" :
                            "annotate_text_bold", isBold);
        }

        // The button icon reflects the new state as pressed or default.
        Resources resources = this.mView.getContext().getResources();
        Drawable icon;
        if (isBold) {
            icon = resources.getDrawable(R.drawable.zm_anno_text_bold_pressed);
        } else {
            icon = resources.getDrawable(R.drawable.zm_anno_text_bold_default);
        }
        this.mBoldBtn.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Mirror of setTextBold for italic: toggles italic while keeping bold, optionally saves, then
     * swaps the icon.
     */
    private void setTextItalic(boolean needSave) {
        if (this.mEditText == null || this.mItalicBtn == null || this.mView == null) {
            return;
        }
        Typeface textFace = this.mEditText.getTypeface();
        boolean isItalic;
        if (textFace.isBold() && !textFace.isItalic()) {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            isItalic = true;
        } else if (textFace.isBold() && textFace.isItalic()) {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            isItalic = false;
        } else if (textFace.isItalic()) {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            isItalic = false;
        } else {
            this.mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            isItalic = true;
        }

        if (needSave) {
            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "setTextItalic annotationSession is null");
                return;
            }
            PreferenceUtil.saveBooleanValue(
                    annotationSession.isSharingWhiteboard() ? "whiteboard_text_italic" :
                            "annotate_text_italic", isItalic);
        }

        Resources resources = this.mView.getContext().getResources();
        Drawable icon;
        if (isItalic) {
            icon = resources.getDrawable(R.drawable.zm_anno_text_italic_pressed);
        } else {
            icon = resources.getDrawable(R.drawable.zm_anno_text_italic_default);
        }
        this.mItalicBtn.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Converts seek bar progress to a pixel size, applies it (zoomed for viewers), and saves the
     * unzoomed size for the current mode.
     */
    private void setTextFontSize(int progress) {
        if (this.mEditText == null) {
            return;
        }
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "setTextFontSize annotationSession is null");
            return;
        }
        // For example, progress 12 gives 60 px saved; a viewer at zoom 1.5 sees 90 px.
        int textFontSize = progress + 48;
        this.mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, annotationSession.isPresenter() ? textFontSize : textFontSize * annotationSession.getAnnoWindowInfo().zoomFactor);
        PreferenceUtil.saveIntValue(annotationSession.isSharingWhiteboard() ? "whiteboard_text_size" :
                "annotate_text_size", textFontSize);
    }

    /**
     * Pulls the requested position back so the box fits on the display, then converts the margins,
     * which are relative to the annotation window, to screen position.
     */
    private void checkEditTextPosition(int leftMargin, int topMargin) {
        if (this.mView == null || this.mEditText == null) {
            return;
        }

        int displayW = ZmUIUtils.getDisplayWidth(this.mView.getContext());
        // If the space from leftMargin to the display's right edge is smaller than the box,
        // leftMargin is moved left. For example, a display of 1080, a box of 300 plus 20 padding
        // and a leftMargin of 900 give 180, which is less than 320, so leftMargin becomes 760.
        int etWidth = mEditText.getWidth() + mEditText.getPaddingLeft();
        if (displayW - leftMargin < etWidth) {
            leftMargin = displayW - etWidth;
        }

        int statusBarHeight = 0;
        // The status bar height comes from the platform dimension resource and stays 0 when the
        // resource is not found.
        int resourceId = this.mView.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.mView.getResources().getDimensionPixelSize(resourceId);
        }

        // The usable height excludes the toolbar, and the status bar is subtracted as well in the
        // comparison below.
        int displayH = ZmUIUtils.getDisplayHeight(this.mView.getContext()) - this.mToolbarHeight;
        // This reuses the width variable for the box height, with the top padding counted twice.
        etWidth = mEditText.getHeight() + mEditText.getPaddingTop() * 2;
        if (displayH - topMargin - statusBarHeight < etWidth) {
            topMargin = displayH - etWidth - statusBarHeight;
        }
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "checkEditTextPosition annotationSession is null");
            return;
        }
        AnnoWindowInfo destRect = annotationSession.getAnnoWindowInfo();
        // The window origin is added back because moveEditText takes screen-space left and top
        // values.
        moveEditText(leftMargin + destRect.left, topMargin + destRect.top);
    }

    /**
     * Only stores the flag; it takes effect the next time setTextViewVisible runs.
     */
    public void setEditModel(boolean isEditModel) {
        mbEditModel = isEditModel;
    }

    /**
     * Ends editing only if the box is currently showing, so calling it when idle sends nothing.
     */
    public void checkTextVisible() {
        if (this.mEditText == null || this.mTextToolbars == null) {
            return;
        }
        if (this.mEditText.getVisibility() == View.VISIBLE) {
            onEndEditing();
            this.mTextToolbars.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters: show the box, reset and restore its style, then position it using its
     * current measured size.
     */
    public void onBeginEditing(int leftMargin, int topMargin) {
        setTextViewVisible(true);
        initEditText();
        checkEditTextPosition(leftMargin, topMargin);
    }

    /**
     * Hides the box and sends its text and style to the annotation window. Positions and sizes are
     * converted back to unzoomed document units.
     */
    public void onEndEditing() {
        if (this.mEditText == null || this.mAnnotateViewMgr == null || this.mTextSizeSeekBar == null) {
            return;
        }
        setTextViewVisible(false);
        String text = this.mEditText.getText().toString();
        // mTextData is null only when the root view was null at construction.
        if (mTextData == null) {
            return;
        }
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onEndEditing annotationSession is null");
            return;
        }
        if (text.isEmpty()) {
            // Empty text still notifies the window, with a one-element zero array, so the edit
            // session is closed there.
            annotationSession.getAnnoWindow().editTextDidEndEditing(new short[1], mTextData);
            return;
        }

        // convert string to text array
        char[] charArray = text.toCharArray();
        // Each char is one UTF-16 code unit, so a surrogate pair becomes two shorts and the length
        // counts code units.
        short[] data = new short[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            data[i] = (short) charArray[i];
        }

        int colorRGB = this.mEditText.getCurrentTextColor();

        // Extracts the RGB channels from the packed ARGB text color; alpha is dropped and forced
        // to opaque.
        int r = (colorRGB >> 16) & 0xFF;
        int g = (colorRGB >> 8) & 0xFF;
        int b = colorRGB & 0xFF;

        // The channels are passed in reverse order, so red ends up in the low byte. For example,
        // 0xFF112233 becomes 0xFF332211.
        int color = Color.argb(0xFF, b, g, r);

        mTextData.setPadding(this.mEditText.getPaddingLeft());

        // Half the padding is added to move from the box edge toward the text origin.
        int posX = mEditTextCurPosX + mTextData.getPadding() / 2;
        mTextData.setPosX(posX);

        int posY = mEditTextCurPosY + mTextData.getPadding() / 2;
        mTextData.setPosY(posY);

        float zoomFactor = annotationSession.getAnnoWindowInfo().zoomFactor;

        // The box size on screen is zoomed, so it is divided back to document units, matching the
        // stored position.
        mTextData.setWidth((int) (this.mEditText.getWidth() / zoomFactor));
        mTextData.setHeight((int) (this.mEditText.getHeight() / zoomFactor));

        mTextData.setTextWidth((int) this.mEditText.getPaint().measureText(text));
        mTextData.setTextHeight(this.mEditText.getLineHeight() * this.mEditText.getLineCount());
        mTextData.setTextAlignment(getTextAlignmentAndroid2Anno(this.mEditText.getGravity()).ordinal());
        // Progress plus 48 is the unzoomed size, even when a viewer sees the box scaled.
        mTextData.setTextSize(this.mTextSizeSeekBar.getProgress() + 48);
        mTextData.setTextLength(text.length());
        mTextData.setBold(this.mEditText.getTypeface().isBold());
        mTextData.setItalic(this.mEditText.getTypeface().isItalic());
        mTextData.setLineCount(this.mEditText.getLineCount());
        mTextData.setFontColor(color);

        setTextViewVisible(false);

        // notify annoDcoument send textinsertmsg.
        annotationSession.getAnnoWindow().editTextDidEndEditing(data, mTextData);
    }

    /**
     * Routes swatch clicks to updateTextColor with their palette index and style clicks to the
     * saving toggles; nothing is done when there is no session.
     */
    @Override
    public void onClick(View view) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onClick annotationSession is null");
            return;
        }
        if (view == this.mBlackBtn) {
            updateTextColor(this.mBlackBtn, annotationSession.getColorByIndex(0));

        } else if (view == this.mRedBtn) {
            updateTextColor(this.mRedBtn, annotationSession.getColorByIndex(1));

        } else if (view == this.mYellowBtn) {
            updateTextColor(this.mYellowBtn, annotationSession.getColorByIndex(2));

        } else if (view == this.mGreenBtn) {
            updateTextColor(this.mGreenBtn, annotationSession.getColorByIndex(3));

        } else if (view == this.mBlueBtn) {
            updateTextColor(this.mBlueBtn, annotationSession.getColorByIndex(4));

        } else if (view == this.mBoldBtn) {
            setTextBold(true);

        } else if (view == this.mItalicBtn) {
            setTextItalic(true);
        }
        // This also marks the bold and italic buttons as selected, and any other view that has
        // this listener.
        view.setSelected(true);
    }

    /**
     * In SDK mode, adjusts the italic button's right margin for orientation while the toolbar is
     * showing: 12dp in portrait, 164dp in landscape.
     */
    public void updateMargin() {
        if (SdkModeHelper.isSDKMode() && mTextToolbars != null && mTextToolbars.getVisibility() == View.VISIBLE &&
                mItalicBtn != null) {
            // Set rightMargin for switch landscape OR portrait.
            try {
                // The cast requires the button to sit in a ConstraintLayout; any exception,
                // including a failed cast, leaves the margin unchanged.
                ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) mItalicBtn.getLayoutParams();
                int orientation = mItalicBtn.getResources().getConfiguration().orientation;
                int value = ZmUIUtils.dip2px(mItalicBtn.getContext(), 12);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    value = ZmUIUtils.dip2px(mItalicBtn.getContext(), 164);
                }
                lParams.rightMargin = value;
                mItalicBtn.setLayoutParams(lParams);
            } catch (Exception ex) {

                // noop

            }
        }
    }
}
