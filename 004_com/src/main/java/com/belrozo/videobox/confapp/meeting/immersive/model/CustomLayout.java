/*
 * Top-level layout description holding name, version, parser version and its CustomTemplate list;
 * isCompatible accepts it only when the parser version falls inside the supported range.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

public class CustomLayout extends CustomDataModel {

  private static final String TAG = "CustomLayout";

  @NonNull
  private String mName = "";
  @NonNull
  private String mVersion = "";
  @NonNull
  private String mParserVersion = "";

  /**
   * Templates live in their own list, separate from the inherited children.
   */
  @NonNull
  private ArrayList<CustomTemplate> mTemplates = new ArrayList<>();

  private static final String MAX_SUPPORTED_PARSION_VERSION = "1.0";
  private static final String MIN_SUPPORTED_PARSION_VERSION = "1.0";
  /**
   * Weight of the major part when a dotted version is folded into one number.
   */
  private static final int VERSION_COMPARE_SHIFT = 1000;

  public CustomLayout() {
    super();
  }

  @NonNull
  public String getName() {
    return mName;
  }

  public void setName(@NonNull String name) {
    mName = name;
  }

  @NonNull
  public String getVersion() {
    return mVersion;
  }

  public void setVersion(@NonNull String version) {
    mVersion = version;
  }

  @NonNull
  public String getParserVersion() {
    return mParserVersion;
  }

  public void setParserVersion(@NonNull String parserVersion) {
    mParserVersion = parserVersion;
  }

  @NonNull
  public ArrayList<CustomTemplate> getTemplates() {
    return mTemplates;
  }

  public void setTemplates(@NonNull ArrayList<CustomTemplate> templates) {
    mTemplates = templates;
  }

  public void addTemplate(@NonNull CustomTemplate template) {
    mTemplates.add(template);
  }

  public boolean isCompatible() {
    try {
      // Each version folds to major * 1000 + minor: "1.0" gives 1000, so only 1000 fits the
      // current range. "1.2" gives 1002 and is rejected, while "1.0.3" still gives 1000 because
      // parts after the second are ignored. A version without a dot, such as "1", fails on index
      // 1, as does a non-numeric part, and both land in the catch as incompatible.
      long parserVersion = Integer.valueOf(mParserVersion.split("\\.")[0]).intValue() * VERSION_COMPARE_SHIFT + Integer.valueOf(mParserVersion.split("\\.")[1]).intValue();
      long maxSupportedVersion = Integer.valueOf(MAX_SUPPORTED_PARSION_VERSION.split("\\.")[0]).intValue() * VERSION_COMPARE_SHIFT + Integer.valueOf(MAX_SUPPORTED_PARSION_VERSION.split("\\.")[1]).intValue();
      long minSupportedVersion = Integer.valueOf(MIN_SUPPORTED_PARSION_VERSION.split("\\.")[0]).intValue() * VERSION_COMPARE_SHIFT + Integer.valueOf(MIN_SUPPORTED_PARSION_VERSION.split("\\.")[1]).intValue();
      if (parserVersion < minSupportedVersion || parserVersion > maxSupportedVersion) {
        return false;
      }
    } catch (Exception e) {
      ZMLog.d(TAG, "isCompatible: check version failed", new Object[0]);
      return false;
    }
    return true;
  }
}
