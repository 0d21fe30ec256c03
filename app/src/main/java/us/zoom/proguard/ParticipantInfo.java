/*
 * Read-only participant view: id, creation time, selection and enabled flags.
 */
package us.zoom.proguard;

public interface ParticipantInfo {
    String ANONYMOUS_SUFFIX = "+anonymous";

    String getId();

    long getCreateTime();

    boolean isSelected();

    boolean isEnabled();
}
