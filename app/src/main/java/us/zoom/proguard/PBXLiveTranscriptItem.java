package us.zoom.proguard;

/**
 * A row of a call's live transcript: something said, or a notice about the transcript.
 */
public abstract class PBXLiveTranscriptItem {
}
