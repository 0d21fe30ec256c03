package us.zoom.internal.helper;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.proguard.UrlOpener;

/**
 * The body of a disclaimer dialog: its message and, below it, a link that opens in the browser.
 */
public class LinkTextViewHelper {
    /**
     * With isHtml the message's own links work; the link line is left out when linkText is empty.
     */
    public static View createLinkView(final Activity activity, CharSequence message, final String linkText,
                                      final String linkUrl, boolean isHtml) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);

        TextView messageView = new TextView(activity);
        if (isHtml && message != null && !(message instanceof android.text.Spanned)) {
            messageView.setText(Html.fromHtml(message.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            messageView.setText(message);
        }
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(messageView);

        if (!TextUtils.isEmpty(linkText)) {
            TextView linkView = new TextView(activity);
            linkView.setText(linkText);
            linkView.setTextColor(0xFF2D8CFF);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlOpener.openUrl(activity, linkUrl, linkText);
                }
            });
            layout.addView(linkView);
        }
        return layout;
    }
}
