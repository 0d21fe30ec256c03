/*
 * Callback that claims tags and receives download requests for a message's files.
 */
package com.belrozo.videobox.view.sip.sms;

import java.util.List;

public interface SmsSessionCallback {
    boolean canHandle(String tag);

    void onDownloadRequested(String messageId, List<String> fileIds);
}
