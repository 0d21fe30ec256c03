/*
 * Turns a JSON string into a MessageQuoteInfo using Gson's JsonParser. It returns null for empty
 * input, for a top-level value that is not an object, or when parsing throws; in the last case the
 * exception message is logged under TAG and not rethrown.
 */
package us.zoom.proguard;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.belrozo.videobox.tempbean.MessageQuoteInfo;

import us.zoom.androidlib.util.ZMLog;

public class MessageTemplateParser {
    private static final String TAG = "MessageTemplateParse";

    @Nullable
    public static MessageQuoteInfo parse2(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        MessageQuoteInfo ret = null;
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonEl = parser.parse(json);
            // Arrays, primitives and JSON null stop here, so MessageQuoteInfo.parse is only given
            // an object.
            if (!jsonEl.isJsonObject()) {
                return null;
            }
            ret = MessageQuoteInfo.parse(jsonEl.getAsJsonObject());
        } catch (Exception e) {
            // A failure inside MessageQuoteInfo.parse also ends here and leaves ret null, so
            // callers cannot tell malformed JSON apart from a rejected object.
            ZMLog.e(TAG, e.getMessage());
        }
        return ret;
    }

}
