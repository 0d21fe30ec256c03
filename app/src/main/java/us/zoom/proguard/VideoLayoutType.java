/*
 * Integer constants for video layouts: gallery, speaker or share, numbered zero to two.
 */
package us.zoom.proguard;

public interface VideoLayoutType {
     int LAYOUT_GALLERY = 0;
     int LAYOUT_SPEAKER = 1;
     int LAYOUT_SHARE = 2;
}
