/*
 * Holds one menu entry's state as plain fields with getters and setters, and answers the
 * IZMMenuItem calls that ZMMenuAdapter uses to draw a row. The constructors build on one another,
 * each setting a few fields and leaving the rest at their defaults: action 0, icon resource -1,
 * icon shown, enabled, not selected and text colour 0. The icon path, the multi-label flag and the
 * attached data are only stored and returned. Nothing here tells a menu when a setter changes a
 * field.
 */
package us.zoom.androidlib.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import us.zoom.androidlib.R;

/**
 * One entry of a menu or action sheet: an action id, a label (and an optional second line), an icon
 * given as a drawable, a resource or a path, whether it can be chosen, a text colour and any data the
 * menu's owner attaches. The ICON_ and menu constants are the drawables menus show for their actions.
 */
public class ZMSimpleMenuItem implements IZMMenuItem {

    /**
     * Each constant is a drawable resource id from the library's R class. Compare values against
     * the constant, not against a number stored elsewhere.
     */
    public static final int ACTION_MORE_BACK_STAGE = R.drawable.zm_menu_action_more_back_stage;
    public static final int ACTION_MORE_CUSTOM_LIVE_STREAM = R.drawable.zm_menu_action_more_custom_live_stream;
    public static final int ACTION_MORE_LIVE_STREAM_FACEBOOK = R.drawable.zm_menu_action_more_live_stream_facebook;
    public static final int ACTION_MORE_LIVE_STREAM_OPTIONS = R.drawable.zm_menu_action_more_live_stream_options;
    public static final int ACTION_MORE_LIVE_STREAM_WORKPLACE = R.drawable.zm_menu_action_more_live_stream_workplace;
    public static final int ACTION_MORE_LIVE_STREAM_YOUTOBE = R.drawable.zm_menu_action_more_live_stream_youtobe;
    public static final int ACTION_MORE_POLLING = R.drawable.zm_menu_action_more_polling;
    public static final int ACTION_PLIST_INVITE_TYPE_ADDR_BOOK = R.drawable.zm_menu_action_plist_invite_type_addr_book;
    public static final int ACTION_PLIST_INVITE_TYPE_BY_PHONE = R.drawable.zm_menu_action_plist_invite_type_by_phone;
    public static final int ACTION_PLIST_INVITE_TYPE_COPY_LINK = R.drawable.zm_menu_action_plist_invite_type_copy_link;
    public static final int ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM = R.drawable.zm_menu_action_plist_invite_type_room_system;
    public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_PHONE = R.drawable.zm_menu_action_plist_invite_type_zoom_phone;
    public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS = R.drawable.zm_menu_action_plist_invite_type_zoom_rooms;
    public static final int ICON_ADD_COMMENTS_MESSAGE = R.drawable.zm_menu_icon_add_comments_message;
    public static final int ICON_BOOKMARK = R.drawable.zm_menu_icon_bookmark;
    public static final int ICON_COPY = R.drawable.zm_menu_icon_copy;
    public static final int ICON_EDIT = R.drawable.zm_menu_icon_edit;
    public static final int ICON_JOIN_MEETING = R.drawable.zm_menu_icon_join_meeting;
    public static final int ICON_MORE_CHAT = R.drawable.zm_menu_icon_more_chat;
    public static final int ICON_MORE_CLAIM_HOST_ROLE = R.drawable.zm_menu_icon_more_claim_host_role;
    public static final int ICON_MORE_DISABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_disable_live_transcript;
    public static final int ICON_MORE_DISABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_disable_original_sound;
    public static final int ICON_MORE_DISCONNECT_AUDIO = R.drawable.zm_menu_icon_more_disconnect_audio;
    public static final int ICON_MORE_ENABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_enable_live_transcript;
    public static final int ICON_MORE_ENABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_enable_original_sound;
    public static final int ICON_MORE_END_ALL_BO = R.drawable.zm_menu_icon_more_end_all_bo;
    public static final int ICON_MORE_FOCUS_MODE = R.drawable.zm_menu_icon_more_focus_mode;
    public static final int ICON_MORE_LANGUAGE_INTERPRETATION = R.drawable.zm_menu_icon_more_language_interpretation;
    public static final int ICON_MORE_LOGIN_AS_HOST = R.drawable.zm_menu_icon_more_login_as_host;
    public static final int ICON_MORE_LOWER_HANDS = R.drawable.zm_menu_icon_more_lower_hands;
    public static final int ICON_MORE_MEETING_SETTINGS = R.drawable.zm_menu_icon_more_meeting_settings;
    public static final int ICON_MORE_MINIMIZE_MEETING = R.drawable.zm_menu_icon_more_minimize_meeting;
    public static final int ICON_MORE_RAISE_HANDS = R.drawable.zm_menu_icon_more_raise_hands;
    public static final int ICON_MORE_REACTIONS = R.drawable.zm_menu_icon_more_reactions;
    public static final int ICON_MORE_SECURITY = R.drawable.zm_menu_icon_more_security;
    public static final int ICON_MORE_SRAT_RECORD = R.drawable.zm_menu_icon_more_srat_record;
    public static final int ICON_MORE_STOP_FOCUS_MODE = R.drawable.zm_menu_icon_more_stop_focus_mode;
    public static final int ICON_MORE_VB = R.drawable.zm_menu_icon_more_vb;
    public static final int ICON_MORE_VIEW_FULL_TRANSCRIPT = R.drawable.zm_menu_icon_more_view_full_transcript;
    public static final int ICON_PHONE = R.drawable.zm_menu_icon_phone;
    public static final int ICON_PIN = R.drawable.zm_menu_icon_pin;
    public static final int ICON_PLIST_ASK_ALL_UNMUTE = R.drawable.zm_menu_icon_plist_ask_all_unmute;
    public static final int ICON_QUOTE = R.drawable.zm_menu_icon_quote;
    public static final int ICON_READ = R.drawable.zm_menu_icon_read;
    public static final int ICON_REMOVE_BOOKMARK = R.drawable.zm_menu_icon_remove_bookmark;
    public static final int ICON_SAVE_EMOJI = R.drawable.zm_menu_icon_save_emoji;
    public static final int ICON_SAVE_IMAGE = R.drawable.zm_menu_icon_save_image;
    public static final int ICON_SHARE = R.drawable.zm_menu_icon_share;
    public static final int ICON_SHARE_BOOKMARK = R.drawable.zm_menu_icon_share_bookmark;
    public static final int ICON_SHARE_BOX = R.drawable.zm_menu_icon_share_box;
    public static final int ICON_SHARE_CAMERA = R.drawable.zm_menu_icon_share_camera;
    public static final int ICON_SHARE_DOCMENT = R.drawable.zm_menu_icon_share_docment;
    public static final int ICON_SHARE_GOOGLE_DRIVE = R.drawable.zm_menu_icon_share_google_drive;
    public static final int ICON_SHARE_ONEDRIVE = R.drawable.zm_menu_icon_share_onedrive;
    public static final int ICON_SHARE_ONEDRIVE_LIGHT = R.drawable.zm_menu_icon_share_onedrive_light;
    public static final int ICON_SHARE_PHOTO = R.drawable.zm_menu_icon_share_photo;
    public static final int ICON_SHARE_SCREEN = R.drawable.zm_menu_icon_share_screen;
    public static final int ICON_SHARE_WEB_URL = R.drawable.zm_menu_icon_share_web_url;
    public static final int ICON_SHARE_WHITEBOARD = R.drawable.zm_menu_icon_share_whiteboard;
    public static final int ICON_STAR = R.drawable.zm_menu_icon_star;
    public static final int ICON_UNPIN = R.drawable.zm_menu_icon_unpin;
    public static final int ICON_UNREAD = R.drawable.zm_menu_icon_unread;
    public static final int ICON_UNSTAR = R.drawable.zm_menu_icon_unstar;

    /**
     * The caller's action id, read back through getAction; 0 unless a constructor or setAction
     * gives one.
     */
    private int mAction;
    @Nullable
    private String mLabel;
    @Nullable
    private String mSubLabel;
    @Nullable
    private Drawable mIcon;
    /**
     * -1 means no resource icon. ZMMenuAdapter shows a resource icon only for ids above 0.
     */
    @DrawableRes
    private int mIconRes = -1;
    /**
     * Only stored and returned; no method here loads an icon from it.
     */
    @Nullable
    private String mIconPath;
    private boolean mDisable;
    private boolean mSelected;
    /**
     * True by default, so an item that has an icon shows it unless this is turned off.
     */
    private boolean mShowIcon = true;
    private boolean mMultiLabelStyle;
    /**
     * An ARGB colour. 0 means no custom colour, and ZMMenuAdapter then keeps the theme's label
     * colours.
     */
    @ColorInt
    private int mTextColor;
    /**
     * Any object the caller attaches; this class never reads it.
     */
    @Nullable
    private Object mData;

    /**
     * An empty item with no label and action 0. It is enabled, and it shows an icon once one is
     * set.
     */
    public ZMSimpleMenuItem() {
    }

    public ZMSimpleMenuItem(int action) {
        mAction = action;
    }

    public ZMSimpleMenuItem(int action, @Nullable String label) {
        mAction = action;
        mLabel = label;
    }

    /**
     * Leaves the action at 0 and sets no icon.
     */
    public ZMSimpleMenuItem(@Nullable String label, @Nullable Object data) {
        mLabel = label;
        mData = data;
    }

    /**
     * A text colour of 0 gives the default colour, the same as not passing one.
     */
    public ZMSimpleMenuItem(int action, @Nullable String label, @ColorInt int textColor) {
        this(action, label);
        mTextColor = textColor;
    }

    /**
     * enabled is stored inverted as the disabled flag; for example, enabled false makes isDisable
     * return true.
     */
    public ZMSimpleMenuItem(int action, @Nullable String label, @Nullable Drawable icon, boolean enabled) {
        this(action, label);
        mIcon = icon;
        mDisable = !enabled;
    }

    /**
     * In this constructor and the ones that follow, enabled comes before the icon argument, unlike
     * the drawable form above.
     */
    public ZMSimpleMenuItem(int action, @Nullable String label, boolean enabled, @DrawableRes int iconRes) {
        this(action, label);
        mDisable = !enabled;
        mIconRes = iconRes;
    }

    public ZMSimpleMenuItem(int action, @Nullable String label, boolean enabled, @DrawableRes int iconRes,
                            @Nullable Object data) {
        // Each longer constructor delegates to a shorter one and then sets only the fields it
        // adds.
        this(action, label, enabled, iconRes);
        mData = data;
    }

    public ZMSimpleMenuItem(int action, @Nullable String label, boolean enabled, @DrawableRes int iconRes,
                            @Nullable Object data, @ColorInt int textColor) {
        this(action, label, enabled, iconRes, data);
        mTextColor = textColor;
    }

    /**
     * The drawable-icon form. The icon resource stays -1, so only the drawable can be shown.
     */
    public ZMSimpleMenuItem(int action, @Nullable String label, boolean enabled, @Nullable Drawable icon,
                            @Nullable Object data, @ColorInt int textColor) {
        this(action, label, icon, enabled);
        mData = data;
        mTextColor = textColor;
    }

    @Override
    public int getAction() {
        return mAction;
    }

    /**
     * A change made after the item is in an adapter shows only when the adapter redraws, for
     * example after notifyDataSetChanged.
     */
    public void setAction(int action) {
        mAction = action;
    }

    @Nullable
    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setLabel(@Nullable String label) {
        mLabel = label;
    }

    @Nullable
    @Override
    public String getSubLabel() {
        return mSubLabel;
    }

    public void setSubLabel(@Nullable String subLabel) {
        mSubLabel = subLabel;
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(@Nullable Drawable icon) {
        mIcon = icon;
    }

    @DrawableRes
    @Override
    public int getIconRes() {
        return mIconRes;
    }

    /**
     * A value above 0 is shown by ZMMenuAdapter; 0 or -1 hides the resource icon unless a drawable
     * is set.
     */
    public void setIconRes(@DrawableRes int iconRes) {
        mIconRes = iconRes;
    }

    @Nullable
    public String getIconPath() {
        return mIconPath;
    }

    public void setIconPath(@Nullable String iconPath) {
        mIconPath = iconPath;
    }

    @Override
    public boolean isDisable() {
        return mDisable;
    }

    /**
     * True greys the row in ZMMenuAdapter and makes it take no clicks.
     */
    public void setDisable(boolean disable) {
        mDisable = disable;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * The check mark appears only in an adapter created with showSelected.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isShowIcon() {
        return mShowIcon;
    }

    /**
     * False hides the icon even when a drawable or resource is set.
     */
    public void setShowIcon(boolean showIcon) {
        mShowIcon = showIcon;
    }

    /**
     * Only stored and returned here; ZMMenuAdapter does not read it.
     */
    public boolean isMultiLabelStyle() {
        return mMultiLabelStyle;
    }

    public void setMultiLabelStyle(boolean multiLabelStyle) {
        mMultiLabelStyle = multiLabelStyle;
    }

    @ColorInt
    @Override
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * 0 returns the label to its default colour.
     */
    public void setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
    }

    @Nullable
    public Object getData() {
        return mData;
    }

    public void setData(@Nullable Object data) {
        mData = data;
    }

    @Override
    public String toString() {
        // Never returns null. A missing label gives an empty string, so views that display
        // toString, such as an ArrayAdapter, show a blank row instead of the word null.
        return mLabel == null ? "" : mLabel;
    }
}
