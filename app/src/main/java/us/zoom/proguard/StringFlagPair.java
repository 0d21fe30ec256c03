/*
 * Pairs an optional text with a flag that says whether it is enabled; neither value changes after
 * construction.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class StringFlagPair {
  @Nullable
  private String text;
  private boolean enabled;

  public StringFlagPair(@Nullable String text, boolean enabled) {
    this.text = text;
    this.enabled = enabled;
  }

  @Nullable
  public String getText() {
    return text;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
