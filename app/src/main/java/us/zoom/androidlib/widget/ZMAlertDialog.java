/*
 * Extends the platform AlertDialog with a Builder that records every setting and applies it in
 * create. create passes the title, message, content, buttons and listeners to the AlertDialog
 * setters. The dialog keeps the Builder, and onCreate uses it on views that exist only once the
 * layout is built: link handling and custom setup of the message, the title's size, colour and
 * line count, and stacked buttons. When auto-dismiss is off, show then replaces the buttons' click
 * handling so that clicks reach the caller's listeners without closing the dialog. List content
 * becomes a ListView whose clicks call the item listener and close the dialog, except in a
 * single-choice list.
 */
package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The program's alert dialog: a title, a message or a custom view or a list, and up to three buttons.
 * A button click calls its listener and then closes the dialog, unless the builder turned that off
 * (setEnableAutoClickBtnDismiss(false)); then only the listener decides.
 */
public class ZMAlertDialog extends AlertDialog {

    /** Lets the caller fill the message's text view itself (for text with links). */
    public interface OnCustomConfigMsgListener {
        void onConfigMessage(@NonNull TextView configTextView);
    }

    /**
     * Platform button ids in the order of the Builder's arrays: index 0 positive, 1 negative, 2
     * neutral.
     */
    private static final int[] BUTTONS = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};

    /**
     * The Builder itself is held, not a copy; onCreate and show read it.
     */
    @NonNull
    private final Builder mParams;

    /**
     * A theme of 0 lets the platform pick its default alert dialog theme.
     */
    protected ZMAlertDialog(@NonNull Context context, int theme, @NonNull Builder params) {
        super(context, theme);
        mParams = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the AlertDialog layout, and the views looked up below exist only
        // after it.
        super.onCreate(savedInstanceState);
        TextView message = findViewById(android.R.id.message);
        if (message != null) {
            if (mParams.mMovementMethod) {
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (mParams.mConfigMsgListener != null) {
                // Runs after the link setting, so the callback can change the message view
                // further.
                mParams.mConfigMsgListener.onConfigMessage(message);
            }
        }
        TextView title = findTitleView();
        if (title != null) {
            // The default of 0, or any value below it, keeps the theme's title size.
            if (mParams.mTitleFontSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mParams.mTitleFontSize);
            }
            // An Integer, so an unset colour (null) can be told apart from any colour value.
            if (mParams.mTitleTxtColor != null) {
                title.setTextColor(mParams.mTitleTxtColor);
            }
            if (mParams.mSmallTitleMultiline) {
                title.setSingleLine(false);
                title.setMaxLines(Integer.MAX_VALUE);
            }
        }
        if (mParams.mVerticalOptionStyle) {
            // Switches the positive button's parent layout to vertical, which stacks the buttons
            // it holds; without a positive button nothing changes.
            Button positive = getButton(BUTTON_POSITIVE);
            if (positive != null && positive.getParent() instanceof LinearLayout) {
                ((LinearLayout) positive.getParent()).setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    @Override
    public void show() {
        // The buttons exist only once the dialog has been shown, so their handlers can be replaced
        // only after super.show().
        super.show();
        // With auto-dismiss on, the platform's handling stays: the listener runs, then the dialog
        // closes.
        if (mParams.mAutoClickBtnDismiss) {
            return;
        }
        for (final int which : BUTTONS) {
            Button button = getButton(which);
            // which is the platform id, and listenerOf maps it back to the Builder's array index.
            final OnClickListener listener = mParams.listenerOf(which);
            if (button == null) {
                continue;
            }
            // Replaces the platform handler, so the dialog no longer closes by itself; closing is
            // left to the listener.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(ZMAlertDialog.this, which);
                    }
                }
            });
        }
    }

    public void updateTitle(@Nullable CharSequence title) {
        setTitle(title);
    }

    @Nullable
    private TextView findTitleView() {
        // Looks up the platform's title id by name. 0 means no such id exists, and then the title
        // gets no styling.
        int id = getContext().getResources().getIdentifier("alertTitle", "id", "android");
        View v = id == 0 ? null : findViewById(id);
        return v instanceof TextView ? (TextView) v : null;
    }

    /**
     * Collects the dialog settings; create turns them into a ZMAlertDialog that keeps this Builder
     * for onCreate and show.
     */
    public static class Builder {
        @NonNull
        private final Context mContext;
        private int mTheme;
        @Nullable
        private CharSequence mTitle;
        @Nullable
        private View mTitleView;
        @Nullable
        private CharSequence mMessage;
        @Nullable
        private View mView;
        /**
         * Both arrays are indexed like BUTTONS; a null text leaves that button out.
         */
        private final CharSequence[] mButtonTexts = new CharSequence[3];
        private final OnClickListener[] mButtonListeners = new OnClickListener[3];
        private boolean mCancelable = true;
        private boolean mViewNoPadding;
        /**
         * On by default, so a button click closes the dialog after its listener has run.
         */
        private boolean mAutoClickBtnDismiss = true;
        private boolean mVerticalOptionStyle;
        private boolean mMovementMethod;
        private boolean mSmallTitleMultiline;
        private float mTitleFontSize;
        @Nullable
        private Integer mTitleTxtColor;
        @Nullable
        private ListAdapter mAdapter;
        @Nullable
        private OnClickListener mItemListener;
        /**
         * -2 marks a plain list. -1 or above marks a single-choice list, where -1 checks nothing.
         */
        private int mCheckedItem = -2;
        @Nullable
        private OnCustomConfigMsgListener mConfigMsgListener;
        @Nullable
        private OnDismissListener mOnDismissListener;
        @Nullable
        private OnCancelListener mOnCancelListener;
        @Nullable
        private OnKeyListener mOnKeyListener;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        @NonNull
        public Context getContext() {
            return mContext;
        }

        public Builder setTheme(int theme) {
            mTheme = theme;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            // Resolved at once with getText, so a styled string resource keeps its spans.
            return setTitle(mContext.getText(titleId));
        }

        public Builder setTitle(@Nullable CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleView(@Nullable View titleView) {
            mTitleView = titleView;
            return this;
        }

        /**
         * Size in sp; 0 or below leaves the title size unchanged.
         */
        public Builder setTitleFontSize(float sp) {
            mTitleFontSize = sp;
            return this;
        }

        public Builder setTitleTxtColor(int color) {
            mTitleTxtColor = color;
            return this;
        }

        public Builder setSmallTitleMutlilineStyle(boolean multiline) {
            mSmallTitleMultiline = multiline;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setMessage(@Nullable CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * True makes links in the message clickable through LinkMovementMethod, applied in
         * onCreate.
         */
        public Builder setMovementMethod(boolean linksClickable) {
            mMovementMethod = linksClickable;
            return this;
        }

        public Builder setConfigMsgInCallback(@Nullable OnCustomConfigMsgListener listener) {
            mConfigMsgListener = listener;
            // The dialog has a message view only when a message is set, so a single space is put
            // in when none was given, for the callback to fill the view. A later setMessage
            // replaces that space.
            if (listener != null && mMessage == null) {
                mMessage = " ";
            }
            return this;
        }

        public Builder setView(@Nullable View view) {
            mView = view;
            return this;
        }

        /** The view, flush with the dialog's edges when noPadding is set. */
        public Builder setView(@Nullable View view, boolean noPadding) {
            mView = view;
            mViewNoPadding = noPadding;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, @Nullable OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(@Nullable CharSequence text, @Nullable OnClickListener listener) {
            // Index 0 matches BUTTON_POSITIVE in BUTTONS.
            return setButton(0, text, listener);
        }

        public Builder setNegativeButton(@StringRes int textId, @Nullable OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(@Nullable CharSequence text, @Nullable OnClickListener listener) {
            return setButton(1, text, listener);
        }

        public Builder setNeutralButton(@StringRes int textId, @Nullable OnClickListener listener) {
            return setNeutralButton(mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(@Nullable CharSequence text, @Nullable OnClickListener listener) {
            return setButton(2, text, listener);
        }

        private Builder setButton(int index, @Nullable CharSequence text, @Nullable OnClickListener listener) {
            mButtonTexts[index] = text;
            mButtonListeners[index] = listener;
            return this;
        }

        /**
         * Example: listenerOf(BUTTON_NEGATIVE) finds the id at index 1 and returns
         * mButtonListeners[1]; an unknown id gives null.
         */
        @Nullable
        OnClickListener listenerOf(int which) {
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == which) {
                    return mButtonListeners[i];
                }
            }
            return null;
        }

        /** Stacks the buttons one above the other. */
        public Builder setVerticalOptionStyle(boolean vertical) {
            mVerticalOptionStyle = vertical;
            return this;
        }

        /** With false, a button click only calls its listener and leaves the dialog open. */
        public Builder setEnableAutoClickBtnDismiss(boolean autoDismiss) {
            mAutoClickBtnDismiss = autoDismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** A list of items; a click calls the listener with the item's position and closes the dialog. */
        public Builder setAdapter(@Nullable ListAdapter adapter, @Nullable OnClickListener listener) {
            mAdapter = adapter;
            mItemListener = listener;
            // Resets to plain-list mode, so whichever of this and setSingleChoiceItems is called
            // last decides the list kind.
            mCheckedItem = -2;
            return this;
        }

        /** A list of choices with the checked one marked (-1 for none). */
        public Builder setSingleChoiceItems(@NonNull CharSequence[] items, int checkedItem,
                                           @Nullable OnClickListener listener) {
            // The platform's single-choice row layout shows a marker for the checked state.
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, items);
            mItemListener = listener;
            mCheckedItem = checkedItem;
            return this;
        }

        public Builder setOnDismissListener(@Nullable OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(@Nullable OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public Builder setOnKeyListener(@Nullable OnKeyListener listener) {
            mOnKeyListener = listener;
            return this;
        }

        @NonNull
        public ZMAlertDialog create() {
            final ZMAlertDialog dialog = new ZMAlertDialog(mContext, mTheme, this);
            // A custom title view wins over title text.
            if (mTitleView != null) {
                dialog.setCustomTitle(mTitleView);
            } else if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // Only one content kind is used, a list before a custom view; the message is set
            // separately.
            if (mAdapter != null) {
                dialog.setView(createListView(dialog));
            } else if (mView != null && mViewNoPadding) {
                // Zero spacing on all four sides for the noPadding case.
                dialog.setView(mView, 0, 0, 0, 0);
            } else if (mView != null) {
                dialog.setView(mView);
            }
            for (int i = 0; i < BUTTONS.length; i++) {
                if (mButtonTexts[i] != null) {
                    // Listeners go to the platform here; when auto-dismiss is off, show later
                    // replaces the click handling but calls the same listeners.
                    dialog.setButton(BUTTONS[i], mButtonTexts[i], mButtonListeners[i]);
                }
            }
            dialog.setCancelable(mCancelable);
            // Touches outside the dialog cancel it only when back can.
            dialog.setCanceledOnTouchOutside(mCancelable);
            if (mOnDismissListener != null) {
                dialog.setOnDismissListener(mOnDismissListener);
            }
            if (mOnCancelListener != null) {
                dialog.setOnCancelListener(mOnCancelListener);
            }
            if (mOnKeyListener != null) {
                dialog.setOnKeyListener(mOnKeyListener);
            }
            return dialog;
        }

        @NonNull
        private ListView createListView(@NonNull final ZMAlertDialog dialog) {
            ListView list = new ListView(mContext);
            list.setAdapter(mAdapter);
            // True only when setSingleChoiceItems was the last list call.
            final boolean singleChoice = mCheckedItem != -2;
            if (singleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (mCheckedItem >= 0) {
                    // A checked item of -1 leaves every row unchecked.
                    list.setItemChecked(mCheckedItem, true);
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mItemListener != null) {
                        mItemListener.onClick(dialog, position);
                    }
                    // A single-choice list stays open after a pick, so the caller's listener
                    // decides when to close it; a plain list closes after its listener.
                    if (!singleChoice) {
                        dialog.dismiss();
                    }
                }
            });
            return list;
        }

        @NonNull
        public ZMAlertDialog show() {
            // Builds and shows in one call; show() applies the button handling when auto-dismiss
            // is off.
            ZMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
