/*
 * Callback pair: one for text changes, with a filtered flag, and one for a selected string.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public interface StringChangeListener {

  void onTextChanged(@NonNull String text, boolean filtered);

  void onTextSelected(@NonNull final String text);
}
