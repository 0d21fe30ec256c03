package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.textstyle.MessageTemplate;

/**
 * The preview of a link in a message: the page's title, description and site, and the local
 * paths of its image and icon once downloaded.
 */
public class LinkPreviewInfo {
    private final String mTitle;
    private final String mDescription;
    private final String mSiteName;
    private final String mImagePath;
    private final String mFaviconPath;
    /** The card the link unfurls into, or null for a plain preview. */
    @Nullable
    private final MessageTemplate mTemplate;

    public LinkPreviewInfo(String title, String description, String siteName, String imagePath,
            String faviconPath, @Nullable MessageTemplate template) {
        mTitle = title;
        mDescription = description;
        mSiteName = siteName;
        mImagePath = imagePath;
        mFaviconPath = faviconPath;
        mTemplate = template;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSiteName() {
        return mSiteName;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getFaviconPath() {
        return mFaviconPath;
    }

    @Nullable
    public MessageTemplate getTemplate() {
        return mTemplate;
    }
}
