/*
 * Renders a template message's attachment list. setData hides the whole view for a null or empty
 * list; otherwise it clears the inner group, adds one row per attachment and shows a pluralized
 * count. Supported attachments become file rows with an extension-based icon, a name, an optional
 * description, an optional size and an optional preview image loaded with Glide. Unsupported ones
 * become a row showing only their text. Each file row opens the attachment's URL when tapped, and
 * every row after the first gets an 8 dp top gap.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.richtext.ContentBlock;
import com.belrozo.videobox.richtext.TemplateAttachment;
import com.belrozo.videobox.richtext.TemplateContent;
import com.belrozo.videobox.richtext.TemplateDescription;
import com.belrozo.videobox.richtext.TemplateTextInfo;
import com.belrozo.videobox.textstyle.TextStyle;
import com.belrozo.videobox.util.GlideImageUtil;

import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmImageUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class MMMessageTemplateAttachmentsView extends LinearLayout {

    private TextView attachmentsSize;
    private LinearLayout attachmentsGroup;

    public MMMessageTemplateAttachmentsView(Context context) {
        super(context);
        initView(context);
    }

    public MMMessageTemplateAttachmentsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMMessageTemplateAttachmentsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MMMessageTemplateAttachmentsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The layout must supply attachments_group and attachments_size; rows are added to the group,
     * not to this view.
     */
    private void initView(Context context) {
        inflate(context, R.layout.zm_mm_message_template_attachments, this);
        attachmentsGroup = (LinearLayout) findViewById(R.id.attachments_group);
        attachmentsSize = (TextView) findViewById(R.id.attachments_size);
    }

    private void addUnsupportedItem(@Nullable ContentBlock template) {
        if (template == null) {
            return;
        }
        if (template.isSupported()) {//必须是未支持的item才显示
            return;
        }
        // The row is inflated against this view only to get layout params, then attached to the
        // group.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_message_template_unsupport, this, false);
        TextView textView = (TextView) itemView.findViewById(R.id.unsupport);
        if (textView != null) {
            textView.setText(template.getText());
        }
        attachmentsGroup.addView(itemView);
    }

    private void addAttachmentItem(@Nullable TemplateAttachment attachment) {
        // Also returns when the group was not found in the layout.
        if (attachment == null || attachmentsGroup == null) {
            return;
        }
        View itemView;
        // An empty image URL picks the plain file row. Otherwise the row with an image area is
        // used and the image is requested.
        if (TextUtils.isEmpty(attachment.getImageUrl())) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_message_template_attachments_item, this, false);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_message_template_attachments_img_item, this, false);
            ImageView imageView = itemView.findViewById(R.id.attachments_img);
            View imageContent = itemView.findViewById(R.id.attachments_img_content);
            // When images may not be loaded here, the image row is kept but no request is made.
            if (ZmImageUtils.canLoadImage(getContext())) {

                RequestOptions options = new RequestOptions();
                // fitCenter scales the bitmap to fit without cropping, and dontAnimate skips the
                // fade-in. DATA caches the downloaded source bytes on disk rather than decoded
                // results.
                options.fitCenter().dontAnimate();
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                // SIZE_ORIGINAL makes Glide decode at the image's own size rather than the view's
                // size.
                GlideImageUtil.getRequestManager(getContext()).setDefaultRequestOptions(options).asBitmap().override(Target.SIZE_ORIGINAL).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The image view and its framed background appear only once a bitmap
                        // arrives. Returning false still lets Glide put the bitmap into the view.
                        imageView.setVisibility(VISIBLE);
                        imageContent.setBackgroundResource(R.drawable.zm_msg_template_attachments_img_bg);
                        return false;
                    }
                }).load(attachment.getImageUrl()).into(imageView);
            }
        }
        TextView attachmentsFileName = (TextView) itemView.findViewById(R.id.attachments_file_name);
        TextView fileSubTextView = (TextView) itemView.findViewById(R.id.attachments_file_sub);
        ImageView folderImageVIew = (ImageView) itemView.findViewById(R.id.img);
        TextView fileDescription = (TextView) itemView.findViewById(R.id.attachments_file_description);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                ZmUIUtils.openURL(v.getContext(), attachment.getUrl());
            }
        });

        String fileType = attachment.getExt();
        TemplateContent templateContent = attachment.getContent();
        // Without content, the name and description views keep what the layout defines, and the
        // icon still uses the raw extension.
        if (templateContent != null) {
            TemplateTextInfo title = templateContent.getTitle();
            if (title != null) {
                TextStyle style = title.getStyle();
                if (style != null) {
                    style.applyTo(attachmentsFileName);
                }
                // A null title becomes empty text, so the builder never receives null.
                String text = title.getText() == null ? "" : title.getText();
                StringBuilder stringBuilder = new StringBuilder(text);
                // With no extension given, one is taken from the title after its last dot, with no
                // leading dot and without changing the shown name. For example, "report.final.pdf"
                // splits into three parts and gives "pdf". A title without a dot leaves fileType
                // unchanged.
                if (TextUtils.isEmpty(fileType)) {
                    if (!TextUtils.isEmpty(title.getText())) {
                        // The dot is escaped because split takes a regular expression, where a
                        // bare dot matches every character.
                        String[] s = title.getText().split("\\.");
                        if (s.length > 1) {
                            fileType = s[s.length - 1];
                        }
                    }
                } else {
                    // A given extension is lowercased, gets a leading dot and is appended to the
                    // name. Title "Report" with extension "PDF" is shown as "Report.pdf", and
                    // ".Doc" becomes ".doc" without a second dot.
                    fileType = fileType.toLowerCase(Locale.US);
                    if (fileType.charAt(0) != '.') {
                        fileType = "." + fileType;
                    }
                    stringBuilder.append(fileType);
                }
                attachmentsFileName.setText(stringBuilder.toString());
            }
            TemplateDescription description = templateContent.getDescription();
            if (description != null && !TextUtils.isEmpty(description.getText())) {
                fileDescription.setVisibility(View.VISIBLE);
                TextStyle style = description.getStyle();
                if (style != null) {
                    style.applyTo(fileDescription);
                }
                fileDescription.setText(description.getText());
            } else {
                fileDescription.setVisibility(View.GONE);
            }
        }
        // The icon comes from whichever form fileType ended in: dotted from the extension, bare
        // from the title, or as returned by getExt.
        folderImageVIew.setImageResource(ZmMimeTypeUtils.getIconByExt(fileType));

        long fileSize = attachment.getSize();
        // A negative size hides the size line, while zero is still shown.
        if (fileSize >= 0) {
            fileSubTextView.setVisibility(View.VISIBLE);
            String sizeText = ZmFileUtils.toTemplateFileSizeString(getContext(), fileSize);
            fileSubTextView.setText(sizeText);
        } else {
            fileSubTextView.setVisibility(View.GONE);
        }
        // The child count includes unsupported rows already in the group, so only the very first
        // row of either kind lacks the top margin.
        if (attachmentsGroup.getChildCount() > 0) {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = ZmUIUtils.dip2px(getContext(), 8);
            itemView.setLayoutParams(layoutParams);
        }
        attachmentsGroup.addView(itemView);
    }

    public void setData(@Nullable List<TemplateAttachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        if (attachmentsGroup != null) {
            // Clearing first makes a repeated setData call replace the rows rather than append to
            // them.
            attachmentsGroup.removeAllViews();
        }
        for (TemplateAttachment item : attachments) {
            if (item.isSupported()) {//受支持的
                addAttachmentItem(item);
            } else {
                addUnsupportedItem(item);
            }
        }
        // The count uses the full list size, supported and unsupported alike.
        attachmentsSize.setText(getResources().getQuantityString(R.plurals.zm_mm_template_attachments_68416, attachments.size(), attachments.size()));
    }

}
