package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Root of a parsed layout. It keeps name and version strings and a list of templates.
 */
public class CustomLayout extends CustomDataModel {
    private static final String TAG = "CustomLayout";

    @NonNull
    private String mName = "";

    @NonNull
    private String mVersion = "";

    @NonNull
    private String mParserVersion = "";

    @NonNull
    private String mParserFollowVersion = "";

    /**
     * Separate from mChildren: addTemplate neither adds to the child list nor sets the template's
     * parent. Tree walks and the iterator reach templates only if they are also added as children.
     */
    @NonNull
    private ArrayList<CustomTemplate> mTemplates = new ArrayList<>();

    @NonNull
    public String getName() {
        return mName;
    }

    public void setName(@NonNull String mName) {
        this.mName = mName;
    }

    @NonNull
    public String getVersion() {
        return mVersion;
    }

    public void setVersion(@NonNull String mVersion) {
        this.mVersion = mVersion;
    }

    @NonNull
    public String getParserVersion() {
        return mParserVersion;
    }

    public void setParserVersion(@NonNull String mParserVersion) {
        this.mParserVersion = mParserVersion;
    }

    @NonNull
    public String getParserFollowVersion() {
        return mParserFollowVersion;
    }

    public void setParserFollowVersion(@NonNull String mParserFollowVersion) {
        this.mParserFollowVersion = mParserFollowVersion;
    }

    @NonNull
    public ArrayList<CustomTemplate> getTemplates() {
        return mTemplates;
    }

    public void setTemplates(@NonNull ArrayList<CustomTemplate> mTemplates) {
        this.mTemplates = mTemplates;
    }

    public void addTemplate(@NonNull CustomTemplate template) {
        mTemplates.add(template);
    }

}
