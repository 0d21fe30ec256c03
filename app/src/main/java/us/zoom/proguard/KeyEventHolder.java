/*
 * Wraps one KeyEvent in a public mutable field so it can be passed around and replaced by
 * reference.
 */
package us.zoom.proguard;

import android.view.KeyEvent;

public class KeyEventHolder {
  public KeyEvent event;

  public KeyEventHolder(KeyEvent event) {
    this.event = event;
  }
}
