/*
 * Shows a received code snippet. On each bind the sender's name goes into one text view and the
 * message body into another. The code view is set to a monospace font once, when the layout is
 * inflated. The layout id comes from an overridable method called during construction, so a
 * subclass can swap the layout before any view lookup happens.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

/**
 * The message view to show a code snippet someone sent: the sender's name and the code, in a
 * fixed-width font. The send-side view only switches the layout.
 */
public class MessageCodeSnippetReceiveView extends AbsMessageView {
    private TextView mTxtScreenName;
    private TextView mTxtCode;

    public MessageCodeSnippetReceiveView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MessageCodeSnippetReceiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageCodeSnippetReceiveView(Context context) {
        super(context);
        initView();
    }

    /**
     * Called from the constructor, so an override must return a constant and must not read its own
     * fields.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.zm_message_code_snippet_msg_receive;
    }

    private void initView() {
        inflate(getContext(), getLayoutId(), this);
        mTxtScreenName = findViewById(R.id.txtScreenName);
        mTxtCode = findViewById(R.id.txtCodeSnippet);
        mTxtCode.setTypeface(Typeface.MONOSPACE);
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem item) {
        super.setMessageItem(item);
        // A null item still reaches the base class, but both texts keep whatever the previously
        // bound item set.
        if (item == null) {
            return;
        }
        mTxtScreenName.setText(item.senderName);
        mTxtCode.setText(item.message != null ? item.message : item.text);
    }
}
