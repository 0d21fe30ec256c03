package us.zoom.module.api.meeting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import us.zoom.module.data.model.LoadImageInfo;
import us.zoom.proguard.IZmBaseService;

/**
 * Zoom meeting service interface
 *
 */
public interface IZmMeetingService extends IZmBaseService {
    /**
     * ACTION_TYPE_* values are the type argument of update(). 1-3, 256 and 260-263 are taken, so
     * new values must avoid all of them.
     */
    int ACTION_TYPE_RELAUNCH = 1;
    int ACTION_TYPE_DOWNLOAD_RESULT = 2;
    int ACTION_TYPE_CHECK_RESULT_BY_BROWSER = 3;
    int ACTION_TYPE_CHECK = 256;

    /**
     * These four sit at 260-263, kept apart from ACTION_TYPE_CHECK (256).
     */
    int ACTION_TYPE_QUESTION_RANDOM_ORDER = 260;
    int ACTION_TYPE_SHOW_ONE_QUESTION = 261;
    int ACTION_TYPE_ALLOW_PANELISTS_PARTICIPATE = 262;
    int ACTION_TYPE_ALLOW_SHOW_ANSWER_TO_ALL = 263;

    /**
     * These are the three values update() accepts. OTHER is -1, so any test written as value != 0
     * treats it like YES, and one written as value > 0 treats it like NO.
     */
    int UPDATE_VALUE_NO = 0;
    int UPDATE_VALUE_YES = 1;
    int UPDATE_VALUE_OTHER = -1;

    /**
     * Display a webpage
     *
     * @param mainActivity     The activity that called this method
     * @param url      web page url
     * @param title    web page title
     */
    void showWebPage(@NonNull Object  mainActivity, @NonNull String url, @NonNull String title);

    /**
     * Load image
     *
     * @param info Parameters for loading pictures
     */
    void loadImage(@NonNull LoadImageInfo info);

    /**
     * Display image
     *
     * @param imageView     The control to load the image
     * @param path          Specify the image path, file path or URL
     * @param defaultIcon   Default Icon
     * @param target        Image load target
     */
    void displayImage(@Nullable ImageView imageView, @Nullable String path,
                      int defaultIcon, @Nullable Object target);
    /**
     * update data
     *
     * @param type  action type
     * @param value value , 0, 1, -1
     */
    void update(int type, int value);

    /**
     * Is the meeting a webinar
     *
     * @return return true if it's Webinar
     */
    boolean isWebinar();

    /**
     * get allowed panelist poll count
     */
    int getAllowPollPanelistCount();

    /**
     * Get the count of view only user in webinar meeting.
     */
    int getViewOnlyUserCount();

    /**
     * Does panelist is allowed to vote
     *
     * @return true if panelist is allowed to vote
     */
    boolean isAllowPanelistVote();

    /**
     * Does question display in random order
     *
     * @return true if question display in random order
     */
    boolean isDisplayInRandom();

    /**
     * Does show one question only once is enabled
     *
     * @return true if show one question only once is enabled
     */
    boolean isShowOneQuestionOnceEnable();

    /**
     * Does show answer to everyone is enabled
     *
     * @return true if show answer to everyone is enabled
     */
    boolean isShowAnswerToAllEnable();

    /**
     * Is poll legal notice flag available,
     *
     * @return the legal notice flag
     */
    boolean isPollingLegalNoticeAvailable();

    /**
     * Whether the current meeting is in silent mode
     *
     * @return If the current meeting is in silent mode, return true. Otherwise, return false.
     */
    boolean isInSilentMode();

    /**
     * Is support advanced poll enabled
     *
     * @return true if support advanced poll enabled, otherwise returns false
     */
    boolean isSupportAdavancedPollEnabled();

    /**
     * Is in the main meeting UI
     *
     * @return true if in main meeting UI, otherwise returns false
     */
    boolean isInMainMeetingUI();

    /**
     * In breakout room, is moderator
     */
    boolean isBOModerator();

    boolean isHost();

    boolean isHostCohost();

    boolean canControlWaitingRoom();

    boolean isBOWaitUserAdded(List<String> oldBoList, List<String> newBoList);

    void showWaitingRoomNotification();

    boolean isWaitingNFNeedShow();

    boolean isDisplayAsHostCoHost();

    /**
     * Looks up a screen name by user ID, while getHostScreenName takes no argument.
     */
    String getMasterScreenName(long userId);

    String getHostScreenName();

    boolean needPromptStopShareWhenSwitchRoom();

    /**
     * Takes three lists of BO meeting IDs: the earlier list, the later list, and the IDs about to
     * be removed. Keep the argument order, because all three have the same type and the compiler
     * cannot catch a swap.
     */
    boolean isBOWaitUserCountChanged(List<String> oldBOMeetingIDList, List<String> newBOMeetingIDList, List<String> willRemoveBOMeetingIDList);

    boolean requestWhiteboardPermission(View anchorView, String name, int maxCount);

    boolean needPromptViewBOActDisclaimer();

    /**
     * Needs a FragmentManager from the caller, so it must be called where one is available.
     */
    void showBOActDisclaimerDialog(@NonNull FragmentManager manager);

    String getJoinBOBid();
}
