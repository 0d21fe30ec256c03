package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

/**
 * A message of a kind this version can't show: a line saying so, in the bubble and text colour
 * of the sending or receiving side (the subclass's layout and background).
 */
public abstract class MessageUnSupportView extends AbsMessageView {
    private TextView mTxtMessage;

    public MessageUnSupportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageUnSupportView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflateLayout();
        mTxtMessage = findViewById(R.id.txtMessage);
    }

    /** Inflates the side's layout, holding the txtMessage text view, into this view. */
    protected abstract void inflateLayout();

    protected abstract Drawable getMesageBackgroudDrawable();

    @ColorInt
    protected int getTextColor() {
        return ContextCompat.getColor(getContext(), R.color.zm_v2_txt_primary);
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem item) {
        super.setMessageItem(item);
        if (item == null) {
            return;
        }
        mTxtMessage.setText(R.string.zm_mm_msg_unsupported_message);
        mTxtMessage.setTextColor(getTextColor());
        mTxtMessage.setBackground(getMesageBackgroudDrawable());
    }
}
