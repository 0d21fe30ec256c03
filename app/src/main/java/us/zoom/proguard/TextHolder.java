/*
 * Mutable holder for one string value, read and replaced through its getter and setter.
 */
package us.zoom.proguard;

public class TextHolder {
  private String value;

  public TextHolder(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
