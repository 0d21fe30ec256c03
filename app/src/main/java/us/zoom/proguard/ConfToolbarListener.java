package us.zoom.proguard;

/**
 * Takes the clicks on the meeting toolbar's buttons before the meeting handles them; true means
 * the click was handled here.
 */
public interface ConfToolbarListener {
    boolean onClickAudioButton();

    boolean onClickVideoButton();

    boolean onClickEndButton();

    boolean onClickParticipantsButton();

    boolean onClickShareButton();

    boolean onClickMoreButton();
}
