package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.TimeFormatUtil;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageSystemView;

public class MessageTimeView extends MMMessageSystemView {
    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTimeView(Context context) {
        super(context);
    }

    @Override
    public void setMessageItem(MMMessageItem msg) {
        // Formats with the application context. A null result, or text containing "null", is
        // not shown. The text is set only when the layout provides mTxtMessage.
        String sTime = TimeFormatUtil.formatDateTime(VideoBoxApplication.getGlobalContext(), msg.messageTime, true);
        if(sTime == null || sTime.contains("null")) {
            sTime = "";
        }
        if (messageView != null)
            messageView.setText(sTime);
    }
}
