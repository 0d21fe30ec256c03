/*
 * Holds three display strings for a leave error (a title, a description and a link) and renders
 * them either as a readable string or as a JSON object. Being Serializable, it can pass through
 * Java serialization.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONObject;

import us.zoom.androidlib.util.ZMLog;

public class LeaveReasonErrorDesc implements Serializable{
    /**
     * These empty-string defaults never survive construction, because the only constructor
     * overwrites all three fields with its arguments, including null.
     */
    private String errorTitle="";
    private String errorDesc="";
    private String errorDescLink="";

    public LeaveReasonErrorDesc(String title,String desc,String link)
    {
        errorTitle = title;
        errorDesc = desc;
        errorDescLink = link;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorDescLink() {
        return errorDescLink;
    }

    public void setErrorDescLink(String errorDescLink) {
        this.errorDescLink = errorDescLink;
    }

    @Override
    @NonNull
    public String toString() {
        // A null field prints as the text null through StringBuilder.append.
        StringBuilder sb = new StringBuilder();
        sb.append("errorTitle: ").append(errorTitle).append(
            ", errorDesc: ").append(errorDesc).append(
            ", errorLink: ").append(errorDescLink);
        return sb.toString();
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so a null field is left
        // out of the JSON. The catch only logs the error, and the object built so far is still
        // returned.
        try {
            obj.put("errorTitle",errorTitle);
            obj.put("errorDesc", errorDesc);
            obj.put("errorDescLink", errorDescLink);
        } catch (Exception e) {
            ZMLog.e("LeaveReasonErrorDesc", e.toString());
        }
        return obj.toString();
    }
}
