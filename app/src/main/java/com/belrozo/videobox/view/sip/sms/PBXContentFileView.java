/*
 * Shows one file attached to a phone-system message as a list row with a thumbnail or type icon,
 * the file name, and a line giving sender, time and size. While the file is transferring, that
 * line is swapped for a progress bar, a cancel button and a transferred-of-total text. Every
 * constructor runs initViews, which inflates the layout through an overridable hook and caches the
 * child views. setMMZoomFile then fills those views from a SipFileItem. The sender name comes from
 * the SIPMessageManager singleton, found by the file's session id and message id.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.FileDrawable;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.view.ZMGifView;

import java.text.SimpleDateFormat;
import java.util.Date;

import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PBXContentFileView extends LinearLayout {
    private ZMGifView fileLogoView;
    private TextView fileNameView;
    private TextView fileOwnerView;
    private TextView translateSpeedView;
    private View cancelButton;
    private View translatePanel;
    private ProgressBar progressBar;

    public PBXContentFileView(Context context) {
        super(context);
        initViews();
    }

    public PBXContentFileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PBXContentFileView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * inflateLayout has to run before the findViewById calls, because the children only exist once
     * the layout is inflated. An overriding layout without imgFileLogo would make the setRadius
     * call below fail on a null view.
     */
    private void initViews() {
        inflateLayout();
        fileLogoView = (ZMGifView) findViewById(R.id.imgFileLogo);
        fileNameView = (TextView) findViewById(R.id.txtFileName);
        fileOwnerView = (TextView) findViewById(R.id.txtFileOwner);
        translateSpeedView = (TextView) findViewById(R.id.txtTranslateSpeed);
        cancelButton = findViewById(R.id.btnCancel);
        translatePanel = findViewById(R.id.panelTranslate);
        progressBar = (ProgressBar) findViewById(R.id.progressBarPending);
        // The 8dp corner radius is converted to pixels for the screen density.
        fileLogoView.setRadius(ZmUIUtils.dip2px(getContext(), 8.0F));
    }

    /**
     * A dateDiff of 0 uses the today format with only the time, such as 3:05 PM. Any other value
     * also adds a month-day part, such as Mar 4. Both formatters use the default locale and are
     * built fresh on each call.
     */
    private String formatMessageTime(long ts) {
        int dateDiff = ZmTimeUtils.dateDiff(ts, System.currentTimeMillis());
        Date date = new Date(ts);
        String timeStr = new SimpleDateFormat("h:mm a", ZmLocaleUtils.getLocalDefault()).format(date);
        if (dateDiff == 0) {
            return getContext().getString(R.string.zm_lbl_content_time_today_format, timeStr);
        }
        String dateStr = new SimpleDateFormat("MMM d", ZmLocaleUtils.getLocalDefault()).format(date);
        return getContext().getString(R.string.zm_lbl_content_time_other_day_format, dateStr, timeStr);
    }

    /**
     * Inflate the ui layout, subclass can override it.
     */
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_pbx_content_file_item, this);
    }

    /**
     * A null file returns at once, so the row keeps whatever it showed before.
     */
    public void setMMZoomFile(@Nullable final SipFileItem file) {
        if (file == null) {
            return;
        }
        final Context context = getContext();
        // For this type, the thumbnail comes from the local file if that is a valid image, then
        // from the preview path, and otherwise falls back to the icon chosen from the file name.
        if (PtUtils.isSupportedAudioType(file.getType())) {
            if (BitmapFileUtil.isValidImageFile(file.getLocalPath())) {
                FileDrawable src1 = new FileDrawable(file.getLocalPath());
                int width1 = fileLogoView.getWidth();
                // getWidth is 0 before the view has been laid out, so 40dp is used instead. At
                // density 2.0 that is 80px, which caps the decoded area at 6400 pixels.
                if (width1 == 0) {
                    width1 = ZmUIUtils.dip2px(getContext(), 40.0F);
                }
                // limit the decoded image to the area of the logo view
                src1.setMaxArea(width1 * width1);
                fileLogoView.setImageDrawable(src1);
            } else if (BitmapFileUtil.isValidImageFile(file.getPreview())) {
                FileDrawable src1 = new FileDrawable(file.getPreview());
                int width1 = fileLogoView.getWidth();
                if (width1 == 0) {
                    width1 = ZmUIUtils.dip2px(getContext(), 40.0F);
                }
                src1.setMaxArea(width1 * width1);
                fileLogoView.setImageDrawable(src1);
            } else {
                fileLogoView.setImageResource(ZmMimeTypeUtils.getIconForFile(file.getFileName()));
            }
        } else {
            fileLogoView.setImageResource(ZmMimeTypeUtils.getIconForFile(file.getFileName()));
        }
        fileNameView.setText(file.getFileName());
        String timeStamp = formatMessageTime(file.getTimestamp());

        // The owner stays empty if the session or the message cannot be found.
        String ownerName = "";
        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(file.getSessionId());
        if (session != null) {
            IPBXMessage message = session.getMessageById(file.getMessageId());
            if (message != null) {
                MessageHeader header = MessageHeader.fromMessage(message);
                ownerName = header.getFromName();
            }
        }
        String fileSize = ZmFileUtils.toFileSizeString(getContext(), file.getSize());
        // A non-empty name is cut with an ellipsis to fit 100dp. An empty name leaves the text
        // starting with a comma, as in ",time,size".
        CharSequence ownerNamEllipsized = ZmStringUtils.isEmptyOrNull(ownerName) ? "" : TextUtils.ellipsize(ownerName, fileOwnerView.getPaint(), ZmUIUtils.dip2px(getContext(), 100.0F), TextUtils.TruncateAt.END);
        fileOwnerView.setText(ownerNamEllipsized + "," + timeStamp + "," + fileSize);

        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

            }
        };
        cancelButton.setOnClickListener(buttonClickListener);

        // Rows can be refilled with other files, so both branches set the visibility of all four
        // views rather than relying on the layout defaults.
        if (file.isTransferring()) {
            progressBar.setVisibility(VISIBLE);
            // The percentage is transferred times 100 divided by the size as a float, then
            // truncated by the int cast. For example, 512 of 2048 bytes gives 25.
            progressBar.setProgress((int) (file.getTransferredSize() * 100 / (file.getSize() * 1.0f)));
            cancelButton.setVisibility(VISIBLE);
            translatePanel.setVisibility(VISIBLE);
            fileOwnerView.setVisibility(GONE);

            String transferredString = ZmFileUtils.toFileSizeString(context, file.getTransferredSize());
            String totalString = ZmFileUtils.toFileSizeString(context, file.getSize());
            String speedString = ZmFileUtils.toFileSizeString(context, 0L);
            // The transferred, total and speed strings are passed as the three arguments of the
            // zm_lbl_translate_speed resource.
            speedString = context.getString(R.string.zm_lbl_translate_speed, transferredString, totalString, speedString);
            translateSpeedView.setText(speedString);
        } else {
            progressBar.setVisibility(GONE);
            cancelButton.setVisibility(GONE);
            translatePanel.setVisibility(GONE);
            fileOwnerView.setVisibility(VISIBLE);
        }
    }
}
