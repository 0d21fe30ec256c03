package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.emoji.CommonEmojiHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.videomeetings.R;

/**
 * The row of quick reactions that the reaction dialog shows under a message: the user's most used
 * emojis, filled up with common ones, and a button that opens the whole emoji panel. A tapped
 * emoji's text goes to the listener; the button asks it to show the panel for the bound message.
 */
public class ReactionEmojiSampleView extends LinearLayout implements View.OnClickListener {

    /** Told of a picked sample emoji and of the request for the whole panel. */
    public interface OnReactionEmojiSampleListener {
        void onReactionItemShown(MMMessageItem messageItem);

        void onTextSelected(CharSequence outputFull);
    }

    private static final int SAMPLE_COUNT = 6;
    /** Thumbs up, heart, tears of joy, open mouth, crying face, party popper. */
    private static final String[] COMMON_SAMPLES = {"\uD83D\uDC4D", "\u2764\uFE0F", "\uD83D\uDE02",
            "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83C\uDF89"};

    @Nullable
    private MMMessageItem messageItem;
    @Nullable
    private OnReactionEmojiSampleListener listener;
    /** The dialog's top margin of the message, which this row sits under. */
    private int windowOffset;

    public ReactionEmojiSampleView(@NonNull Context context) {
        this(context, null);
    }

    public ReactionEmojiSampleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnReactionEmojiSampleListener(@Nullable OnReactionEmojiSampleListener listener) {
        this.listener = listener;
    }

    /** Binds the message the reaction is for (another tag binds none) and lays out the samples. */
    public void bindData(@Nullable Object data) {
        messageItem = data instanceof MMMessageItem ? (MMMessageItem) data : null;
        removeAllViews();
        for (CharSequence sample : getSamples()) {
            TextView view = newCell(sample);
            view.setTag(sample);
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        TextView more = newCell("+");
        more.setId(R.id.btnMore);
        more.setContentDescription(getContext().getString(R.string.zm_reaction_label_more));
        addView(more, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setWindowOffset(int windowOffset) {
        this.windowOffset = windowOffset;
    }

    public int getWindowOffset() {
        return windowOffset;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btnMore) {
            if (messageItem != null) {
                listener.onReactionItemShown(messageItem);
            }
        } else if (v.getTag() instanceof CharSequence) {
            listener.onTextSelected((CharSequence) v.getTag());
        }
    }

    @NonNull
    private TextView newCell(@NonNull CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setPadding(0, 16, 0, 16);
        view.setOnClickListener(this);
        return view;
    }

    /** The most used emojis of the installed package first, then the common reactions. */
    @NonNull
    private List<CharSequence> getSamples() {
        List<CharSequence> samples = new ArrayList<>();
        CommonEmojiHelper helper = CommonEmojiHelper.getInstance();
        List<String> keys = helper.getRecentHandler() == null ? null
                : helper.getRecentHandler().getFrequentUsedEmojiKeys();
        if (keys != null) {
            for (String key : keys) {
                CommonEmoji emoji = helper.getParseHandler().getCommonEmojiByKey(key);
                if (emoji != null && emoji.getOutput() != null && !samples.contains(emoji.getOutput())
                        && samples.size() < SAMPLE_COUNT) {
                    samples.add(emoji.getOutput());
                }
            }
        }
        for (String common : COMMON_SAMPLES) {
            if (samples.size() < SAMPLE_COUNT && !samples.contains(common)) {
                samples.add(common);
            }
        }
        return samples;
    }
}
