/*
 * Single method that checks a text and returns a String result or null.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public interface StringValidator {
  @Nullable
  String validate(String text);
}
