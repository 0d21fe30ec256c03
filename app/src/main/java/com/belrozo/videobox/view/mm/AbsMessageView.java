/*
 * Base class for chat-row views. It holds the bound message item and one nullable slot for each
 * kind of click listener, which the list fills through the setters so that subclasses can report
 * taps. Every bind and update entry point except setMessageItemOnly routes to setMessageItem and
 * ignores its boolean. A subclass that overrides setMessageItem to draw the row is therefore
 * reached from all of them except that one. The hooks onViewCreated, adjustAvatarMargin and
 * alignContentLeft are empty here, for subclasses to fill.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The view of one row of a chat list. It shows a MMMessageItem and hands the user's clicks on to
 * the listeners the list set; each kind of message is a subclass.
 */
public abstract class AbsMessageView extends LinearLayout {

    /** Clicks every row may report: the reply counter and a pending contact's row. */
    public interface MessageClickListener {
        void onMoreReplyClick(MMMessageItem item);

        void onClickPendingContact(MMMessageItem item);

        /**
         * A chip under the message: a reaction (labelType 0, with its reaction), add reaction (1),
         * add reply (2) or more actions (3).
         */
        void onClickReactionLabel(View view, MMMessageItem item, @Nullable ReactionInfo reaction, int labelType);

        /** A long press on a reaction, to see who reacted. */
        boolean onLongClickReactionLabel(View view, MMMessageItem item, ReactionInfo reaction);
    }

    /**
     * Extends MessageClickListener, so one object passed to setOnClickMessageListener also
     * receives the reply, pending-contact and reaction callbacks.
     */
    public interface OnClickMessageListener extends MessageClickListener {
        void onClickMessage(MMMessageItem item);

        /**
         * Receives the tapped file together with the message item it belongs to.
         */
        void onClickFile(MMMessageItem item, MMZoomFile file);
    }

    /**
     * onShowLinkContextMenu has two overloads: one takes only the address, the other also takes
     * the row view and its item.
     */
    public interface OnShowContextMenuListener {
        boolean onShowContextMenu(View view, MMMessageItem item);

        void onShowFileContextMenu(MMMessageItem item, MMZoomFile file);

        boolean onShowLinkContextMenu(String url);

        boolean onShowLinkContextMenu(View view, MMMessageItem item, String url);
    }

    /**
     * Each single-method listener below reports one kind of tap with the data that tap concerns:
     * the item, a meeting number, a phone number, a preview or the button view.
     */
    public interface OnClickStatusImageListener {
        void onClickStatusImage(MMMessageItem item);
    }

    public interface OnClickAvatarListener {
        void onClickAvatar(MMMessageItem item);
    }

    public interface OnLongClickAvatarListener {
        boolean onLongClickAvatar(MMMessageItem item);
    }

    public interface OnClickMeetingNOListener {
        void onClickMeetingNO(String meetingNumber);
    }

    public interface OnClickPhoneNumberListener {
        void onClickPhoneNumber(String phoneNumber);
    }

    public interface OnClickLinkPreviewListener {
        void onClickLinkPreview(LinkPreviewInfo preview);

        /**
         * This overload receives the message item alongside the preview, unlike the one that takes
         * only a LinkPreviewInfo.
         */
        void onClickLinkPreview(MMMessageItem item, MessageLinkPreview preview);
    }

    public interface OnClickGiphyBtnListener {
        void onClickGiphyBtn(MMMessageItem item, View button);
    }

    /**
     * onStarClick defaults to onClickStar, so an implementer writes only onClickStar. Overriding
     * onStarClick as well would make the two names behave differently.
     */
    public interface OnClickStarListener {
        void onClickStar(MMMessageItem item);

        /** The same click under the name some rows use. */
        default void onStarClick(MMMessageItem item) {
            onClickStar(item);
        }
    }

    /**
     * Both defaults funnel into onClickMoreOptions(MMMessageItem). The no-argument form passes
     * null, so that one method must accept a null item.
     */
    public interface OnClickMoreOptionsListener {
        void onClickMoreOptions(MMMessageItem item);

        /** The rows that know no item report the click without one. */
        default void onClickMoreOptions() {
            onClickMoreOptions(null);
        }

        /** The same click under the name some rows use. */
        default void onMoreOptionsClick(MMMessageItem item) {
            onClickMoreOptions(item);
        }
    }

    /** Handed on to template sections; the sections report their own clicks. */
    public interface OnClickTemplateListener {
    }

    /**
     * Like OnClickTemplateListener, this declares no methods; the row only stores what it is given
     * and can hand it on.
     */
    public interface OnClickActionMoreListener {
    }

    public interface OnClickTemplateActionMoreListener {
    }

    public interface OnClickActionListener {
    }

    public interface OnClickAddonListener {
    }

    public interface OnClickCancelListenter {
    }

    /**
     * Protected so that subclasses read the bound item directly. It is null until an item is
     * bound, or after null is bound.
     */
    @Nullable
    protected MMMessageItem mMessageItem;

    /**
     * Each listener starts null and changes only through its setter, so a row must check for null
     * before calling one.
     */
    @Nullable
    private OnShowContextMenuListener mOnShowContextMenuListener;
    @Nullable
    private OnClickMessageListener mOnClickMessageListener;
    @Nullable
    private OnClickStatusImageListener mOnClickStatusImageListener;
    @Nullable
    private OnClickAvatarListener mOnClickAvatarListener;
    @Nullable
    private OnLongClickAvatarListener mOnLongClickAvatarListener;
    @Nullable
    private OnClickMeetingNOListener mOnClickMeetingNOListener;
    @Nullable
    private OnClickPhoneNumberListener mOnClickPhoneNumberListener;
    @Nullable
    private OnClickLinkPreviewListener mOnClickLinkPreviewListener;
    @Nullable
    private OnClickGiphyBtnListener mOnClickGiphyBtnListener;
    @Nullable
    private OnClickStarListener mOnClickStarListener;
    @Nullable
    private OnClickMoreOptionsListener mOnClickMoreOptionsListener;
    /**
     * Typed as MessageClickListener and kept apart from mOnClickMessageListener, even though that
     * type also carries the reaction callbacks.
     */
    @Nullable
    private MessageClickListener mOnClickReactionLabelListener;
    @Nullable
    private OnClickTemplateListener mOnClickTemplateListener;
    @Nullable
    private OnClickActionMoreListener mOnClickActionMoreListener;
    @Nullable
    private OnClickTemplateActionMoreListener mOnClickTemplateActionMoreListener;
    @Nullable
    private OnClickActionListener mOnClickActionListener;
    @Nullable
    private OnClickAddonListener mOnClickAddonListener;
    @Nullable
    private OnClickCancelListenter mOnClickCancelListenter;

    public AbsMessageView(Context context) {
        super(context);
    }

    public AbsMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three constructors mirror LinearLayout's, so a row can be built in code or inflated from
     * XML, with or without a default style attribute.
     */
    public AbsMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the item. */
    public void setMessageItem(@Nullable MMMessageItem item) {
        // Subclasses override this to draw the item. An override that skips super leaves
        // mMessageItem and getMessageItem at the previous item.
        mMessageItem = item;
    }

    @Nullable
    public MMMessageItem getMessageItem() {
        return mMessageItem;
    }

    /** The other ways rows are bound all show the item. */
    public void setMessageItem(@Nullable MMMessageItem item, boolean flag) {
        // The flag is ignored at this level; only the item is passed on.
        setMessageItem(item);
    }

    public void bindItem(@Nullable MMMessageItem item, boolean flag) {
        setMessageItem(item);
    }

    public void bindMessage(@Nullable MMMessageItem item, boolean flag) {
        setMessageItem(item);
    }

    public void bindMessageItem(@Nullable MMMessageItem item, boolean flag) {
        setMessageItem(item);
    }

    public void bindItemWithState(@Nullable MMMessageItem item, boolean flag) {
        setMessageItem(item);
    }

    public void updateItemState(@Nullable MMMessageItem item, boolean needRefresh) {
        // needRefresh is not read here; the item is always stored through setMessageItem.
        setMessageItem(item);
    }

    public void updateMessageItem(@Nullable MMMessageItem item) {
        setMessageItem(item);
    }

    public void setMessageItemOnly(@Nullable MMMessageItem item) {
        // Writes the field directly instead of calling setMessageItem, so an overriding subclass's
        // drawing code does not run for this call.
        mMessageItem = item;
    }

    public void setMessageItemInternal(@Nullable MMMessageItem item) {
        setMessageItem(item);
    }

    public void setMessageItemCompact(@Nullable MMMessageItem item) {
        setMessageItem(item);
    }

    /** Called once the list made the view, before the first item is bound. */
    public void onViewCreated() {
    }

    /**
     * Empty hook; only subclasses that need to adjust their avatar or content alignment override
     * it.
     */
    public void adjustAvatarMargin() {
    }

    public void alignContentLeft() {
    }

    /** Where the message shows on screen, for placing its context menu. */
    @NonNull
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        // Fills location with the view's top-left corner in screen pixels. A row at (100, 400)
        // that is 300 by 80 yields Rect(100, 400, 400, 480).
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    @Nullable
    public OnShowContextMenuListener getOnShowContextMenuListener() {
        return mOnShowContextMenuListener;
    }

    public void setOnShowContextMenuListener(@Nullable OnShowContextMenuListener listener) {
        mOnShowContextMenuListener = listener;
    }

    @Nullable
    public OnClickMessageListener getOnClickMessageListener() {
        return mOnClickMessageListener;
    }

    public void setOnClickMessageListener(@Nullable OnClickMessageListener listener) {
        mOnClickMessageListener = listener;
    }

    @Nullable
    public OnClickStatusImageListener getOnClickStatusImageListener() {
        return mOnClickStatusImageListener;
    }

    public void setOnClickStatusImageListener(@Nullable OnClickStatusImageListener listener) {
        mOnClickStatusImageListener = listener;
    }

    @Nullable
    public OnClickAvatarListener getOnClickAvatarListener() {
        return mOnClickAvatarListener;
    }

    public void setOnClickAvatarListener(@Nullable OnClickAvatarListener listener) {
        mOnClickAvatarListener = listener;
    }

    @Nullable
    public OnLongClickAvatarListener getOnLongClickAvatarListener() {
        return mOnLongClickAvatarListener;
    }

    public void setOnLongClickAvatarListener(@Nullable OnLongClickAvatarListener listener) {
        mOnLongClickAvatarListener = listener;
    }

    @Nullable
    public OnClickMeetingNOListener getOnClickMeetingNOListener() {
        return mOnClickMeetingNOListener;
    }

    public void setOnClickMeetingNOListener(@Nullable OnClickMeetingNOListener listener) {
        mOnClickMeetingNOListener = listener;
    }

    @Nullable
    public OnClickPhoneNumberListener getOnClickPhoneNumberListener() {
        return mOnClickPhoneNumberListener;
    }

    public void setOnClickPhoneNumberListener(@Nullable OnClickPhoneNumberListener listener) {
        mOnClickPhoneNumberListener = listener;
    }

    @Nullable
    public OnClickLinkPreviewListener getOnClickLinkPreviewListener() {
        return mOnClickLinkPreviewListener;
    }

    public void setOnClickLinkPreviewListener(@Nullable OnClickLinkPreviewListener listener) {
        mOnClickLinkPreviewListener = listener;
    }

    @Nullable
    public OnClickGiphyBtnListener getmOnClickGiphyBtnListener() {
        return mOnClickGiphyBtnListener;
    }

    public void setmOnClickGiphyBtnListener(@Nullable OnClickGiphyBtnListener listener) {
        mOnClickGiphyBtnListener = listener;
    }

    @Nullable
    public OnClickStarListener getOnClickStarListener() {
        return mOnClickStarListener;
    }

    public void setOnClickStarListener(@Nullable OnClickStarListener listener) {
        mOnClickStarListener = listener;
    }

    @Nullable
    public OnClickMoreOptionsListener getOnClickMoreOptionsListener() {
        return mOnClickMoreOptionsListener;
    }

    public void setOnClickMoreOptionsListener(@Nullable OnClickMoreOptionsListener listener) {
        mOnClickMoreOptionsListener = listener;
    }

    @Nullable
    public MessageClickListener getOnClickReactionLabelListener() {
        return mOnClickReactionLabelListener;
    }

    public void setOnClickReactionLabelListener(@Nullable MessageClickListener listener) {
        mOnClickReactionLabelListener = listener;
    }

    @Nullable
    public OnClickTemplateListener getmOnClickTemplateListener() {
        return mOnClickTemplateListener;
    }

    public void setmOnClickTemplateListener(@Nullable OnClickTemplateListener listener) {
        mOnClickTemplateListener = listener;
    }

    @Nullable
    public OnClickActionMoreListener getmOnClickActionMoreListener() {
        return mOnClickActionMoreListener;
    }

    public void setmOnClickActionMoreListener(@Nullable OnClickActionMoreListener listener) {
        mOnClickActionMoreListener = listener;
    }

    @Nullable
    public OnClickTemplateActionMoreListener getmOnClickTemplateActionMoreListener() {
        return mOnClickTemplateActionMoreListener;
    }

    public void setmOnClickTemplateActionMoreListener(@Nullable OnClickTemplateActionMoreListener listener) {
        mOnClickTemplateActionMoreListener = listener;
    }

    public void setmOnClickActionListener(@Nullable OnClickActionListener listener) {
        mOnClickActionListener = listener;
    }

    public void setOnClickAddonListener(@Nullable OnClickAddonListener listener) {
        mOnClickAddonListener = listener;
    }

    public void setOnClickCancelListenter(@Nullable OnClickCancelListenter listener) {
        mOnClickCancelListenter = listener;
    }
}
