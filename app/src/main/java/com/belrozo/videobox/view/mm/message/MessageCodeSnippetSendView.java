/*
 * Sent-side code-snippet view that keeps all of MessageCodeSnippetReceiveView's behaviour and only
 * returns a different layout resource.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import us.zoom.videomeetings.R;

/**
 * The message view to show code snippet.
 */
public class MessageCodeSnippetSendView extends MessageCodeSnippetReceiveView{

    public MessageCodeSnippetSendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageCodeSnippetSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCodeSnippetSendView(Context context) {
        super(context);
    }

    /**
     * This is the only override; all three constructors just delegate to the parent.
     */
    @Override
    protected int getLayoutId(){
        return R.layout.zm_message_code_snippet_msg_send;
    }
}
