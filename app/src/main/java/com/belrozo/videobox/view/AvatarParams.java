/*
 * Mutable holder for the values used to draw an avatar: a display name, a text colour, a size, a
 * corner radius and an image URL. The constructor and setters store each value without any check,
 * so null strings and any int values are kept unchanged and returned by the matching getters.
 */
package com.belrozo.videobox.view;

public class AvatarParams {
  private String displayName;
  private int textColor;
  private int size;
  private int cornerRadius;
  private String imageUrl;

  public AvatarParams(String displayName, int textColor, int size, int cornerRadius, String imageUrl) {
    this.displayName = displayName;
    this.textColor = textColor;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.imageUrl = imageUrl;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

}
