/*
 * Shows a typeahead list above a text input in one of four modes: robot slash commands after '/',
 * contacts after '@', groups after '#', or emojis after ':'. The constructor loads the full
 * candidate list for its mode into allItems. In group mode it also loads a wider search set into
 * groupItems. The owner then calls setFilter on each edit. setFilter uses extractFilter to find
 * the term after the trigger, and applyFilter refills filteredItems in place. The adapter wraps
 * that same list, so it only needs a refresh before the popup is resized and reshown over the
 * anchor. A row tap, or an exact ':name:' emoji match, reports the item and triggerIndex to
 * OnCommandClickListener, resets triggerIndex to -1 and posts the dismiss.
 */
package com.belrozo.videobox.view.mm;

import us.zoom.proguard.GroupNameComparator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMAddrBookItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.videomeetings.R;

/**
 * A ListView based typeahead popup offering slash commands, contacts, groups or emojis.
 */
public class SlashCommandPopup extends PopupWindow {
    private static final String TAG = "MMSlashCommandPopupView";

    /**
     * Marker jid for the synthetic "select everyone" row. getItemViewType compares position 0
     * against it to give that row its own layout.
     */
    public static final String JID_SELECT_EVERYONE = "jid_select_everyone";

    /**
     * Mode values passed to the constructor. extractFilter tests contact and group modes with the
     * literals 2 and 3, and any value other than 2, 3 or 4 behaves as command mode.
     */
    public static final int MODE_COMMAND = 1;
    public static final int MODE_CONTACT = 2;
    public static final int MODE_GROUP = 3;
    public static final int MODE_EMOJI_SEARCH = 4;
    /**
     * Values of CommandItem.type. Only the item prepended by loadRobotCommands gets PRI_LAST_USED,
     * and the adapter picks the last-used layout for any type other than PRI_NORMAL.
     */
    public static final int PRI_NORMAL = 4;
    public static final int PRI_LAST_USED = 5;
    private static final int MAX_VISIBLE_ROWS = 5;
    /**
     * Cap on the members requested from the group search in searchContacts.
     */
    private static final int MAX_MEMBER_RESULTS = 500;
    /**
     * Sentinel that extractFilter returns when the caret is no longer inside a triggered term;
     * setFilter dismisses the popup on it.
     */
    private static final String COMMAND_DELETED = "command_deleted";

    /**
     * Index just after the trigger character in the input, or -1 when no trigger is active.
     * extractFilter sets it, and each selection path resets it to -1 after reporting it. It is
     * package-visible so that ItemClickListener can perform that reset.
     */
    int triggerIndex = -1;
    /**
     * Full list for the current mode, loaded once in the constructor: contacts plus the everyone
     * row, recent rooms, every emoji, or robot commands. It is shown as is whenever the term is
     * empty.
     */
    @NonNull
    private List<Object> allItems = new ArrayList<>();
    /**
     * Rows currently displayed. The adapter holds this exact list object, so every filter method
     * clears and refills it in place instead of replacing it.
     */
    @NonNull
    List<Object> filteredItems = new ArrayList<>();
    /**
     * Group mode only: every qualifying room and broadcast group. It is searched when the '#' term
     * is non-empty, while allItems holds only recent and starred rooms.
     */
    @NonNull
    private List<Object> groupItems = new ArrayList<>();
    private Context context;
    View anchorView;
    OnCommandClickListener listener;
    /**
     * Cap in pixels on the list height. The constructor sets it to 250dp, and updatePopupHeight
     * overwrites it.
     */
    private int maxHeight;
    private int minHeight;
    private int extraOffset;
    private View contentView;
    private ListView listView;
    /**
     * Row height total in pixels from updateListHeight; updatePosition caps it at maxHeight.
     */
    private int contentHeight;
    /**
     * Last applied term, trimmed and lowercased; null until setFilter applies its first term. The
     * row builders read it to highlight matches.
     */
    private String filter;
    private int mode;
    private String sessionId;
    private CommandAdapter adapter;
    /**
     * Popup height in pixels: the anchor's top in window terms, less the status bar height.
     */
    private int anchorTop;
    /**
     * Content-view y at which the list area begins; touches above it close the popup.
     */
    private int dismissY;
    /**
     * When false, searchContacts returns nothing, so contact mode offers only the everyone row.
     */
    private boolean mGroupScoped;
    /**
     * Localized everyone label, used only to test whether the typed term is a prefix of it.
     */
    @Nullable
    private String everyoneLabel;

    /**
     * Receives the chosen row and the triggerIndex in effect when it was chosen. The item is a
     * CommandItem, IMAddrBookItem, group model or CommonEmoji, depending on mode.
     */
    public interface OnCommandClickListener {
        void onCommandSelected(Object item, int triggerIndex);
    }

    @NonNull
    private String extractFilter(String text, int selectionIndex) {
        // If the text shrank below the caret or the saved trigger position, the trigger may have
        // been deleted. These checks also keep the charAt and substring calls below in range.
        if (text.length() < selectionIndex) {
            return COMMAND_DELETED;
        }
        if (text.length() < triggerIndex) {
            return COMMAND_DELETED;
        }
        // 2 and 3 are the values of MODE_CONTACT and MODE_GROUP.
        if (mode == 2) {
            if (selectionIndex - 1 >= 0) {
                char ch = text.charAt(selectionIndex - 1);
                if (ch == '@') {
                    triggerIndex = selectionIndex;
                }
            }

            // This fails when triggerIndex is -1, when the caret moved left of the trigger, or
            // when the character at triggerIndex-1 is no longer '@' after an edit. Each case falls
            // through to COMMAND_DELETED and so dismisses the popup.
            if (triggerIndex - 1 >= 0 && triggerIndex <= selectionIndex) {
                char ch = text.charAt(triggerIndex - 1);
                if (ch == '@') {
                    String filter = text.substring(triggerIndex, selectionIndex);
                    return filter;
                }
            }

            return COMMAND_DELETED;
        } else if (mode == 3) {
            if (selectionIndex - 1 >= 0) {
                char ch = text.charAt(selectionIndex - 1);
                if (ch == '#') {
                    triggerIndex = selectionIndex;
                }
            }

            if (triggerIndex - 1 >= 0 && triggerIndex <= selectionIndex) {
                char ch = text.charAt(triggerIndex - 1);
                if (ch == '#') {
                    String filter = text.substring(triggerIndex, selectionIndex);
                    return filter;
                }
            }

            return COMMAND_DELETED;
        } else if (mode == MODE_EMOJI_SEARCH) {
            // Unlike the other modes, emoji mode sets triggerIndex only when none is active, so a
            // closing ':' does not restart the term. Example: typing ":smile:" sets triggerIndex
            // to 1 at the first colon. At caret 7 the returned term is "smile:", and its trailing
            // colon lets setFilter try an exact match.
            if (triggerIndex < 0 && selectionIndex - 1 >= 0) {
                char ch = text.charAt(selectionIndex - 1);
                if (ch == ':') {
                    triggerIndex = selectionIndex;
                }
            }

            if (triggerIndex - 1 >= 0 && triggerIndex <= selectionIndex) {
                char ch = text.charAt(triggerIndex - 1);
                if (ch == ':') {
                    String filter = text.substring(triggerIndex, selectionIndex);
                    return filter;
                }
            }

            return COMMAND_DELETED;
        } else {
            // Command mode, and any unrecognized mode, uses '/' as the trigger.
            if (selectionIndex - 1 >= 0) {
                char ch = text.charAt(selectionIndex - 1);
                if (ch == '/') {
                    triggerIndex = selectionIndex;
                }
            }

            if (triggerIndex - 1 >= 0 && triggerIndex <= selectionIndex) {
                char ch = text.charAt(triggerIndex - 1);
                if (ch == '/') {
                    String filter = text.substring(triggerIndex, selectionIndex);
                    return filter;
                }
            }

            return COMMAND_DELETED;
        }

    }

    // region implement search(commands or contacts, emoji)

    // region emojis

    /**
     * filter emojis by the given key
     *
     * @param text the search key
     */
    private void filterEmojis(@Nullable String text) {
        // An empty key yields no rows, which makes setFilter dismiss. applyFilter also never calls
        // this method with fewer than two characters.
        if (TextUtils.isEmpty(text)) {
            filteredItems.clear();
            return;
        }

        filteredItems.clear();
        // The parse handler is cast to BaseEmojiParseHandler to reach its key search. The
        // constructor calls the same search with "" to load the full list.
        List<CommonEmoji> rawFilteredEmojis = ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).searchCommonEmojiByKey(text);
        if (!ZmCollectionsUtils.isListEmpty(rawFilteredEmojis)) {
            filteredItems.addAll(rawFilteredEmojis);
        }
    }

    // endregion emojis

    // region commands

    private void filterCommands(@Nullable String filter) {
        // With no commands loaded there is no adapter, and filteredItems is left as it is.
        if (allItems.isEmpty()) {
            return;
        }

        // Just '/' typed: show every command, including the last-used entry.
        if (TextUtils.isEmpty(filter)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            return;
        }

        filteredItems.clear();
        // Prefixes are matched against the term with the slash restored, because setFilter passes
        // only the part after '/'. Example: typing "/weather to" gives filter "weather to" and
        // text "/weather to".
        String text = '/' + filter;
        if (!allItems.isEmpty()) {
            // The raw cast holds only in command mode, where allItems contains CommandItem
            // objects; applyFilter routes only that mode here.
            for (CommandItem c : (List<CommandItem>) (List) allItems) {
                String commandPrefix = c.getRobotPrefix();
                // Items built without an address-book entry have no prefix, so they are never
                // offered once a term is typed.
                if (TextUtils.isEmpty(commandPrefix)) {
                    continue;
                }

                // The text is no longer than the prefix, so the user is still typing the prefix.
                // Commands whose prefix starts with the text are kept, ignoring case. Example:
                // "/wea" keeps prefix "/weather".
                if (text.length() <= commandPrefix.length()) {
                    if (commandPrefix.toLowerCase().startsWith(text.toLowerCase())) {
                        filteredItems.add(c);
                    }

                    continue;
                }

                // The text is longer than the prefix, so it must contain the whole prefix; the
                // rest is matched against the command's own words.
                if (!text.toLowerCase().startsWith(commandPrefix.toLowerCase())) {
                    continue;
                }

                // Example: "/weather to" with prefix "/weather" leaves description "to". An empty
                // description, meaning the prefix followed only by spaces, keeps the command.
                String description = text.substring(commandPrefix.length()).trim();
                if (TextUtils.isEmpty(description)) {
                    filteredItems.add(c);
                    continue;
                }

                // The command text may repeat the prefix, so the prefix is stripped and only the
                // words after it are compared. Example: command "/weather today" becomes "today",
                // which starts with "to" and is kept. A command equal to its prefix becomes "" and
                // is dropped once a description is typed.
                IMProtos.RobotCommand command = c.getCommand();
                if (command != null) {
                    String commandCopy = command.getCommand();
                    if (TextUtils.equals(commandPrefix.trim(), commandCopy.trim())) {
                        commandCopy = "";
                    } else if (commandCopy.startsWith(commandPrefix)) {
                        commandCopy = commandCopy.replace(commandPrefix, "");
                        commandCopy = commandCopy.trim();
                    }

                    if (!TextUtils.isEmpty(commandCopy) && commandCopy.toLowerCase().startsWith(description.toLowerCase())) {
                        filteredItems.add(c);
                    }
                }
            }
        }
    }

    /**
     * extract all commands which can filter
     *
     * @return commands
     */
    @NonNull
    private List<CommandItem> loadRobotCommands() {
        // Builds one CommandItem for each robot command available in this session, sorted, with
        // the last-used command placed first. Every early return yields an empty list, which
        // leaves command mode without an adapter.
        List<CommandItem> commands = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return commands;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return commands;
        }
        List<String> robotBuddies = new ArrayList<>();

        // In a group session the robot jids come from the session. Otherwise they are the members
        // of buddy group type 61.
        if (session.isGroup()) {
            robotBuddies = zoomMessenger.getAllRobotBuddies(sessionId);
        } else {
            ZoomBuddyGroup zoomBuddyGroup = zoomMessenger.getBuddyGroupByType(61);
            if (zoomBuddyGroup != null) {
                int buddyCount = zoomBuddyGroup.getBuddyCount();
                for (int i = 0; i < buddyCount; i++) {
                    ZoomBuddy buddy = zoomBuddyGroup.getBuddyAt(i);
                    if (buddy != null) {
                        String jid = buddy.getJid();
                        if (jid != null) {
                            robotBuddies.add(jid);
                        }
                    }
                }
            }
        }

        // The null check covers the group-session lookup result.
        if (robotBuddies != null) {
            ZoomBuddy myBuddy = zoomMessenger.getMyself();
            if (myBuddy == null) {
                return commands;
            }
            String myJid = myBuddy.getJid();

            // Skips jids that do not resolve, the current user, buddies flagged as rooms,
            // non-robots, and robots with no address-book item or no commands.
            for (int i = 0; i < robotBuddies.size(); i++) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(robotBuddies.get(i));
                if (buddy == null) {
                    ZMLog.e(TAG, "load robot Buddies, robotBuddies.getBudyAt() returns null. index=%d", i);
                    continue;
                }
                if (ZmStringUtils.isSameString(buddy.getJid(), myJid)) {
                    continue;
                }
                if (buddy.isZoomRoom()) {
                    continue;
                }
                if (!buddy.isRobot()) {
                    continue;
                }
                IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
                if (item == null) {
                    continue;
                }
                List<IMProtos.RobotCommand> cmds = item.getRobotCommands();
                if (ZmCollectionsUtils.isListEmpty(cmds)) {
                    continue;
                }

                // A robot with several commands yields several items that share the same owner
                // name and jid. The adapter uses equal owner names on adjacent rows to show one
                // owner header for the whole run.
                for (IMProtos.RobotCommand robotCommand : cmds) {
                    CommandItem commandItem = new CommandItem(item, robotCommand);
                    commands.add(commandItem);
                }
            }
        }

        // Sorting happens before the last-used insert, so that entry stays at index 0.
        if (commands.size() > 1) {
            // Comparator Sorting
            Collections.sort(commands, new CommandNameComparator(ZmLocaleUtils.getLocalDefault()));
        }

        // The last-used command is inserted at index 0 with PRI_LAST_USED even when the same
        // command is already in the sorted list. Its address-book item may be null, which gives an
        // item with no prefix or owner.
        IMProtos.RobotCommand lastUsedRobotCommand = zoomMessenger.getLastUsedRobotCommand();
        if (lastUsedRobotCommand != null && !TextUtils.isEmpty(lastUsedRobotCommand.getCommand())) {
            String lastUsedRobotCommandJid = lastUsedRobotCommand.getJid();
            if (!TextUtils.isEmpty(lastUsedRobotCommandJid)) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(lastUsedRobotCommandJid);
                if (buddy != null) {
                    IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
                    CommandItem commandItem = new CommandItem(item, lastUsedRobotCommand, PRI_LAST_USED);
                    commands.add(0, commandItem);
                }
            }
        }
        return commands;
    }

    /**
     * Row model for command mode: one robot command plus its owner's screen name, jid and command
     * prefix, copied from the address-book item at construction.
     */
    public static class CommandItem {
        /**
         * Stays "" (and jid stays "") when the item is built with a null address-book item;
         * robotPrefix then stays null.
         */
        @Nullable
        private String ownerName = "";

        private String robotPrefix;

        private IMProtos.RobotCommand command;
        /**
         * jid is used to retrieve the zoom buddy to get the avatar
         */
        private String jid = "";
        /**
         * Item type
         */
        private int type = PRI_NORMAL;

        /**
         * Builds a normal-priority item.
         */
        public CommandItem(IMAddrBookItem item, IMProtos.RobotCommand cmd) {
            this(item, cmd, PRI_NORMAL);
        }

        /**
         * type is PRI_NORMAL or PRI_LAST_USED; getItemViewType reads the field directly.
         */
        public CommandItem(@Nullable IMAddrBookItem item, IMProtos.RobotCommand cmd, int type) {
            this.command = cmd;
            this.type = type;
            if (item != null) {
                this.ownerName = item.getScreenName();
                this.jid = item.getJid();
                this.robotPrefix = item.getRobotCmdPrefix();
            }
        }

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        @Nullable
        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(@Nullable String ownerName) {
            this.ownerName = ownerName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public IMProtos.RobotCommand getCommand() {
            return command;
        }

        public void setCommand(IMProtos.RobotCommand command) {
            this.command = command;
        }

        public String getRobotPrefix() {
            return robotPrefix;
        }

        public void setRobotPrefix(String robotPrefix) {
            this.robotPrefix = robotPrefix;
        }
    }
    // endregion commands

    // region Contacts

    /**
     * extract contacts which can filter
     *
     * @param filter which text will filter the data
     * @return contacts
     */
    @NonNull
    private List<IMAddrBookItem> searchContacts(@NonNull String filter) {
        // Returns address-book items for members of the current group that match filter, sorted by
        // name. Only a group-scoped popup with a session id produces results; every other path
        // returns an empty list.
        ArrayList<IMAddrBookItem> datas = new ArrayList<>();

        PTApp ptapp = PTApp.getInstance();
        String phoneNumber = null;
        boolean isPhonePaired = (ptapp.isPhoneNumberRegistered());

        // When a phone number is registered, the address-book cache is loaded if needed and the
        // verified number is read. Members whose phone number equals it are left out below.
        if (isPhonePaired) {
            ABContactsCache contactsCache = ABContactsCache.getInstance();
            if (!contactsCache.isCached()) {
                contactsCache.reloadAllContacts();
            }
            ABContactsHelper abContactsHelper = ptapp.getABContactsHelper();
            if (abContactsHelper != null) {
                phoneNumber = abContactsHelper.getVerifiedPhoneNumber();
            }
        }

        if (context == null) {
            return datas;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return datas;
        }

        // get myself
        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        if (myBuddy == null) {
            return datas;
        }

        if (mGroupScoped && !ZmStringUtils.isEmptyOrNull(sessionId)) {
            ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
            if (zoomGroup == null) {
                return datas;
            }

            String myJid = myBuddy.getJid();

            // The search runs inside the group with filter and is capped at MAX_MEMBER_RESULTS.
            // loadContacts passes "" to get the full member list.
            List<String> groupMembers = zoomGroup.getGroupMembersByFilter(filter, MAX_MEMBER_RESULTS);
            if (groupMembers != null && groupMembers.size() != 0) {
                for (int i = 0; i < groupMembers.size(); i++) {
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(groupMembers.get(i));
                    // Excludes members that do not resolve, the current user, rooms, room devices,
                    // robots and audit robots.
                    if (buddy == null || buddy.getJid() == null) {
                        ZMLog.e(TAG, "load group Buddies, returns null. index=%d", i);
                        continue;
                    }

                    if (ZmStringUtils.isSameString(buddy.getJid(), myJid)) {
                        continue;
                    }
                    if (buddy.isZoomRoom()) {
                        continue;
                    }
                    if (buddy.getIsRoomDevice()) {
                        continue;
                    }
                    if (buddy.isRobot()) {
                        continue;
                    }
                    if (buddy.isAuditRobot()) {
                        continue;
                    }

                    // add contact
                    if (buddy.getAccountStatus() != 1) {
                        // Members with account status 1 are skipped. The rest are taken from the
                        // buddy sync cache, and entries missing there or lacking a jid are
                        // dropped.
                        IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(buddy.getJid());
                        if (item != null && item.getJid() != null) {
                            // Drops the member whose phone number matches the verified number read
                            // above.
                            if (!ZmStringUtils.isEmptyOrNull(phoneNumber) && phoneNumber.equals(item.getBuddyPhoneNumber())) {
                                continue;
                            } else {
                                datas.add(item);
                            }
                        }
                    }
                }
            }
        }

        if (datas.size() == 0) {
            return datas;
        }

        // Sorting uses AddrBookItemComparator under the default locale. Callers add the everyone
        // row afterward, so that row is never sorted.
        if (datas.size() > 1) {
            AddrBookItemComparator nameComparator = new AddrBookItemComparator(ZmLocaleUtils.getLocalDefault());
            // Comparator Sorting
            Collections.sort(datas, nameComparator);
        }

        return datas;
    }

    /**
     * extract all contacts for filter action
     *
     * @return contacts
     */
    @NonNull
    private List<IMAddrBookItem> loadContacts() {
        // An empty term asks the group search for all members, up to MAX_MEMBER_RESULTS.
        return searchContacts("");
    }

    /**
     * add select everyone info at front of list
     * the select everyone item will always be top, so not fits with locale sort
     *
     * @param items contacts
     */
    private void addEveryoneItem(@NonNull List<Object> items) {
        // The row is inserted at index 0 when the current filter is empty or is a prefix of the
        // lowercased label. In the constructor filter is still null, so the row is always
        // added. That keeps allItems non-empty in contact mode, so the adapter always exists
        // there.
        if (ZmStringUtils.isEmptyOrNull(this.filter) || (everyoneLabel != null && everyoneLabel.toLowerCase(ZmLocaleUtils.getLocalDefault()).startsWith(this.filter))) {
            // The JID_SELECT_EVERYONE jid marks this row, and getItemViewType expects it at index
            // 0.
            IMAddrBookItem everyoneItem = new IMAddrBookItem();
            everyoneItem.setJid(JID_SELECT_EVERYONE);
            everyoneItem.setScreenName(context.getString(R.string.zm_lbl_select_everyone));
            items.add(0, everyoneItem);
        }
    }

    /**
     * extract contacts which can filter
     *
     * @param text which text will filter the data
     */
    private void filterContacts(@Nullable String text) {
        // No loaded items means there is no adapter, so filteredItems is left alone.
        if (allItems.isEmpty()) {
            return;
        }
        // Empty term: restore the preloaded list, which already starts with the everyone row.
        if (ZmStringUtils.isEmptyOrNull(text)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            return;
        }

        filteredItems.clear();
        // A typed term runs a fresh group search instead of narrowing allItems, so results can
        // include members not in the preloaded list. The everyone row is then added back only if
        // the term is a prefix of its lowercased label.
        filteredItems.addAll(searchContacts(text));
        addEveryoneItem(filteredItems);
    }
    // endregion Contacts


    // region groups and rooms

    /**
     * extract all groups and rooms for filter action
     * the datas are sorted
     *
     * @return rooms or groups
     */
    @NonNull
    private List<MMZoomGroup> loadRoomGroups() {
        // Collects every room with at least two members and every broadcast group, except the
        // current session, sorted by name. The result becomes groupItems, the search set for '#'.
        ArrayList<MMZoomGroup> datas = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return datas;
        }

        int grpCnt = zoomMessenger.getGroupCount();
        for (int i = 0; i < grpCnt; i++) {
            ZoomGroup group = zoomMessenger.getGroupAt(i);
            if (group == null) {
                continue;
            }
            // Example: a room with one member is left out, while a broadcast group is kept at any
            // size.
            if ((group.isRoom() && group.getBuddyCount() >= 2) || group.isBroadcast()) {
                if (TextUtils.equals(group.getGroupID(), sessionId)) {
                    continue;
                }
                MMZoomGroup zoomGroup = MMZoomGroup.initWithZoomGroup(group);
                datas.add(zoomGroup);
            }
        }

        if (datas.size() > 1) {
            // Comparator Sorting
            Collections.sort(datas, new GroupNameComparator(ZmLocaleUtils.getLocalDefault()));
        }

        return datas;
    }

    /**
     * extract recently opened and starred rooms for filter action
     *
     * @return rooms or groups
     */
    @NonNull
    private List<MMZoomGroup> loadRecentGroups() {
        ArrayList<MMZoomGroup> datas = new ArrayList<>();

        if (context == null) {
            return datas;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return datas;
        }

        // The set merges recently opened and starred session ids, so a session found in both lists
        // is handled once.
        HashSet<String> sessionIds = new HashSet<>();
        List<String> lastOpenedGroupIds = zoomMessenger.lastOpenedSessionGetAll();
        if (!ZmCollectionsUtils.isListEmpty(lastOpenedGroupIds)) {
            sessionIds.addAll(lastOpenedGroupIds);
        }
        List<String> starSessions = zoomMessenger.starSessionGetAll();
        if (!ZmCollectionsUtils.isListEmpty(starSessions)) {
            sessionIds.addAll(starSessions);
        }
        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        String myJid = null;
        if (myBuddy != null) {
            myJid = myBuddy.getJid();
        }

        ArrayList<SessionGroupItem> items = new ArrayList<>();
        // Keeps only group sessions that are not the current session and not the user's own jid,
        // that are rooms with at least two members, and that have a non-empty title.
        for (String sessionId : sessionIds) {
            ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
            if (session != null) {
                if (ZmStringUtils.isEmptyOrNull(session.getSessionId())) {
                    continue;
                }
                if (!session.isGroup()) {
                    continue;
                }

                if (ZmStringUtils.isSameStringForNotAllowNull(session.getSessionId(), this.sessionId)) {
                    // get rid of current selected group
                    continue;
                }

                if (ZmStringUtils.isSameStringForNotAllowNull(session.getSessionId(), myJid)) {
                    // get rid of myself
                    continue;
                }
                ZoomGroup grp = zoomMessenger.getGroupById(session.getSessionId());
                if (grp == null) {
                    continue;
                }

                if ((grp.isRoom() && grp.getBuddyCount() >= 2)) {
                    SessionGroupItem item = SessionGroupItem.fromSession(session, zoomMessenger, this.context);
                    if (item == null || ZmStringUtils.isEmptyOrNull(item.getTitle())) {
                        continue;
                    }

                    items.add(item);
                }
            }
        }

        // SessionGroupItem is used only for ordering with the chat-list comparator. The ordered
        // ids are then mapped to group models, dropping any whose group lookup now fails.
        if (items.size() > 1) {
            Collections.sort(items, new MMChatsListAdapter.SessionComparator());
        }

        for (int i = 0; i < items.size(); i++) {
            SessionGroupItem item = items.get(i);
            if (item == null || ZmStringUtils.isEmptyOrNull(item.getSessionId())) {
                continue;
            }

            ZoomGroup group = zoomMessenger.getGroupById(item.getSessionId());
            if (group == null) {
                continue;
            }

            MMZoomGroup zoomGroup = MMZoomGroup.initWithZoomGroup(group);
            datas.add(zoomGroup);
        }

        return datas;
    }

    /**
     * filter groups by name
     *
     * @param filterT which text will filter the data
     */
    private void filterGroups(@Nullable String filterT) {
        // Returns early only when the search set is empty, leaving filteredItems as it is.
        if (groupItems.isEmpty()) {
            return;
        }

        // Empty term after '#': show the recent and starred rooms from allItems, not the full
        // search set.
        if (TextUtils.isEmpty(filterT)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            return;
        }

        filteredItems.clear();

        // A typed term searches groupItems by substring. setFilter has already lowercased the
        // term, and names are lowercased here. Example: "eng" matches "Mobile Engineering".
        for (Object item : groupItems) {
            if (!(item instanceof MMZoomGroup)) {
                continue;
            }

            MMZoomGroup zoomGroup = (MMZoomGroup) item;
            if (ZmStringUtils.isEmptyOrNull(zoomGroup.getGroupName())) {
                continue;
            }

            if (ZmStringUtils.isEmptyOrNull(filterT)
                    || zoomGroup.getGroupName().toLowerCase(ZmLocaleUtils.getLocalDefault()).contains(filterT)) {
                filteredItems.add(zoomGroup);
            }
        }
    }
    // endregion groups and rooms
    // endregion implement search(commands or contacts, emoji)

    /**
     * SlashCommandPopup constructor
     */
    public SlashCommandPopup(@NonNull Context ctx, View anchor, int mode, String sessionId, boolean groupScoped) {
        // mode selects both the data loaded below and the trigger character. groupScoped must be
        // true, together with a group session id, for contact search to return members.
        context = ctx;
        anchorView = anchor;
        this.mode = mode;
        this.sessionId = sessionId;
        mGroupScoped = groupScoped;

        contentView = View.inflate(context, R.layout.zm_mm_slash_command_popup, null);
        listView = contentView.findViewById(R.id.slash_command_listView);

        this.everyoneLabel = this.context.getString(R.string.zm_lbl_select_everyone);

        setContentView(contentView);

        // Full width and not focusable, so the input keeps focus and the keyboard. Outside touches
        // are not used to close the popup; the content view's touch listener below does that
        // instead.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);

        setAnimationStyle(R.style.zm_popwindow_anim_style);

        // Loads the full candidate list for the mode; later filtering reads only from these lists.
        if (mode == MODE_CONTACT) {
            // extract data source for search,
            allItems.addAll(loadContacts());
            // append add if need
            addEveryoneItem(allItems);
        } else if (mode == MODE_GROUP) {
            // extract data source for search,
            allItems.addAll(loadRecentGroups());
            // Group mode loads recent rooms for the empty term and all qualifying rooms for
            // searching.
            this.groupItems.addAll(loadRoomGroups());
        } else if (mode == MODE_EMOJI_SEARCH) {
            // An empty key returns the full emoji list used in the empty-term state.
            List<CommonEmoji> rawEmojis = ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).searchCommonEmojiByKey("");
            if (!ZmCollectionsUtils.isListEmpty(rawEmojis)) {
                allItems.addAll(rawEmojis);
            }
        } else {
            // suggested commands
            allItems.addAll(loadRobotCommands());
        }

        // The adapter and click listener exist only when something was loaded, and later code
        // checks adapter for null. The adapter receives filteredItems itself, so refilling that
        // list and calling notifyDataSetChanged is enough to refresh the rows.
        if (!allItems.isEmpty() || !groupItems.isEmpty()) {
            filteredItems.addAll(allItems);
            adapter = new CommandAdapter(ctx, filteredItems, mode);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(this));
        }

        // 250dp converted to pixels; updatePosition clamps the list to this height.
        maxHeight = ZmUIUtils.dip2px(context, 250);
        // Sizes the popup before the first setFilter; nothing is shown until showAtAnchor runs.
        updatePosition();

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismissY is where the list area begins, so a touch on the empty band above the
                // list closes the popup and the keyboard. Returning false leaves the event
                // unconsumed.
                if (event.getY() < dismissY) {
                    dismiss();
                    if (context != null && anchorView != null) {
                        ZmKeyboardUtils.closeSoftKeyboard(context, anchorView);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Computes contentHeight for the adapter's rows. More than five rows takes maxHeight directly.
     * Otherwise each row is built through getView with no parent, measured unconstrained, and the
     * heights are summed. Example: three 56px rows give 168px. With no adapter, contentHeight
     * keeps its previous value.
     */
    private void updateListHeight() {
        if (adapter == null || listView == null) {
            return;
        }

        contentHeight = 0;
        int itemCount = adapter.getCount();
        if (itemCount > 5) {
            contentHeight = maxHeight;
        } else {
            for (int i = 0; i < itemCount; i++) {
                View itemView = adapter.getView(i, null, null);
                if (itemView != null) {
                    itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    contentHeight += itemView.getMeasuredHeight();
                }
            }
        }
    }

    /**
     * Routes to the mode's filter; each filter rewrites filteredItems.
     */
    private void applyFilter(@Nullable String filter) {
        if (mode == MODE_CONTACT) {
            filterContacts(filter);
        } else if (mode == MODE_GROUP) {
            filterGroups(filter);
        } else if (mode == MODE_EMOJI_SEARCH) {
            // Emoji search needs at least two characters. A shorter term empties the list, and
            // setFilter then dismisses. Example: ":s" gives term "s", so nothing is shown.
            if (!ZmStringUtils.isEmptyOrNull(filter) && filter.length() > 1) {
                filterEmojis(filter);
            } else {
                filteredItems.clear();
            }
        } else {
            filterCommands(filter);
        }
    }

    /**
     * Without a listener, row taps and exact emoji matches do nothing; ItemClickListener checks
     * for the listener before reporting.
     */
    public void setOnCommandClickListener(OnCommandClickListener listener) {
        this.listener = listener;
    }

    /**
     * According to the searching purpose to extract the term after the trigger word
     */
    public void setFilter(@NonNull String text, int selectionIndex) {
        ZMLog.d(TAG, "setFilter: " + text + ";selectionIndex:" + (selectionIndex - 1 >= 0));
        // Called with the input text and caret after each edit. An empty input closes the popup,
        // while a caret at 0 is ignored and leaves everything as it is.
        if (text.length() == 0) {
            dismiss();
            return;
        }

        if (selectionIndex == 0) {
            return;
        }

        // COMMAND_DELETED means the trigger is gone or the caret has left the term.
        String filterT = extractFilter(text, selectionIndex);
        if (TextUtils.equals(filterT, COMMAND_DELETED)) {
            dismiss();
            return;
        }

        ZMLog.d(TAG, "getRealFilter: " + filterT);
        // Trimming and lowercasing make matching case-insensitive and keep stray spaces from
        // changing results.
        final String realFilter = filterT.trim().toLowerCase(ZmLocaleUtils.getLocalDefault());

        // A null filter counts as "", so a first call with an empty term keeps the constructor's
        // full list untouched. An unchanged term skips refiltering.
        String originFilter = this.filter != null ? this.filter : "";
        if (TextUtils.equals(originFilter, realFilter)) {
            return;
        }

        this.filter = realFilter;
        applyFilter(this.filter);

        // No matches closes the popup. A later call that yields rows reshows it through
        // scheduleLocationUpdate.
        if (filteredItems.isEmpty()) {
            dismiss();
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();

                // Resizes for the new row count first, then posts the reshow so it uses the new
                // height.
                updatePosition();
                scheduleLocationUpdate();
                if (mode == MODE_COMMAND) {
                    // Command mode scrolls to the last row.
                    listView.setSelection(adapter.getCount() - 1);
                } else if (mode == MODE_EMOJI_SEARCH && this.filter.endsWith(String.valueOf(':'))) {
                    // full match case
                    int size = adapter.getCount();
                    // A term ending in ':' is a closed shortcode. The first emoji whose short name
                    // equals ':' plus the term, ignoring case, is chosen as if tapped. Example:
                    // term "smile:" selects ":smile:".
                    for (int i = 0; i < size; i++) {
                        Object data = adapter.getItem(i);
                        if (!(data instanceof CommonEmoji)) {
                            continue;
                        }

                        CommonEmoji emoji = (CommonEmoji) data;
                        String shortName = emoji.getShortName();
                        if (!ZmStringUtils.isEmptyOrNull(shortName) && shortName.equalsIgnoreCase(':' + this.filter)) {
                            if (this.listener != null) {
                                this.listener.onCommandSelected(emoji, triggerIndex);
                                // triggerIndex is reset before dismissing so the next trigger
                                // starts fresh. The dismiss is posted so that it runs after this
                                // call returns.
                                triggerIndex = -1;

                                anchorView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the popup to reach from the top of the window area down to the anchor, and fixes the
     * list height. Example: an anchor top of 1500px with a 60px status bar gives anchorTop 1440.
     * Three rows measuring 168px then give dismissY 1272, so touches above y 1272 in the content
     * view dismiss.
     */
    public void updatePosition() {
        if (listView == null) {
            return;
        }
        if (anchorView == null || context == null) {
            return;
        }

        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        anchorTop = rect.top - ZmStatusBarUtils.getStatusBarHeight(context);

        updateListHeight();

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Lists taller than maxHeight are clamped and scroll; shorter ones wrap their content.
        if (contentHeight >= maxHeight) {
            lp.height = maxHeight;
            contentHeight = maxHeight;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(lp);

        dismissY = anchorTop - contentHeight;

        setHeight(anchorTop);
    }

    /**
     * Alternate sizing: maxHeight becomes the space above the anchor plus extraOffset, and the
     * popup is as tall as its content, kept between minHeight and that maxHeight. It overwrites
     * the maxHeight that updatePosition also reads.
     */
    public void updatePopupHeight() {
        if (anchorView == null || context == null) {
            return;
        }

        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        maxHeight = rect.top - ZmStatusBarUtils.getStatusBarHeight(context) + extraOffset;

        updateListHeight();

        if (contentHeight >= maxHeight) {
            setHeight(maxHeight);
        } else {
            // Example: 168px of content with a minHeight of 200px gives a 200px popup.
            setHeight(Math.max(contentHeight, minHeight));
        }
    }


    /**
     * Posts showAtAnchor to the anchor's queue, so it runs after the current call and uses the
     * height set by updatePosition.
     */
    public void scheduleLocationUpdate() {
        if (anchorView == null || context == null) {
            return;
        }

        anchorView.post(new Runnable() {
            @Override
            public void run() {
                showAtAnchor();
            }
        });
    }

    public void showAtAnchor() {
        // An empty list is never shown.
        if (filteredItems.isEmpty()) {
            return;
        }

        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        // Placing the popup its own height above the anchor's screen y puts its bottom edge on the
        // anchor's top. Example: an anchor at y 1500 and a height of 1440 give yOffset 60.
        int yOffset = anchorLocation[1] - getHeight();


        // A visible popup is moved and resized in place; otherwise it is shown for the first time.
        if (this.isShowing()) {
            update(0, yOffset, getWidth(), getHeight());
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, yOffset);
        }

        // make the reading the start of listview
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context) && listView != null) {
            // Posted so the list has laid out its rows; focus goes to the first visible row after
            // 1000 ms.
            getContentView().post(new Runnable() {
                @Override
                public void run() {
                    ZmAccessibilityUtils.sendAccessibilityFocusEventDelayed(listView.getChildAt(0), 1000);
                }
            });
        }
    }

    /**
     * refresh the contact item with the given jid
     *
     * @param jid the contact's jid
     */
    public void updateContact(String jid) {
        // Refreshes one contact row after its data changes. A fresh item is built from the buddy
        // and replaces the first entry with the same jid in allItems. Only when that succeeds is
        // filteredItems searched too, so a contact that came from a typed-term search but is
        // absent from allItems is not refreshed.
        if (mode != MODE_CONTACT) {
            return;
        }
        if (allItems.isEmpty()) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null) {
            return;
        }

        IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
        if (item == null) {
            return;
        }

        boolean updatedAll = false;
        for (int i = 0; i < allItems.size(); i++) {
            Object item2 = allItems.get(i);
            if (!(item2 instanceof IMAddrBookItem)) {
                continue;
            }

            IMAddrBookItem addrBookItem2 = (IMAddrBookItem) item2;
            if (TextUtils.equals(addrBookItem2.getJid(), item.getJid())) {
                allItems.set(i, item);
                updatedAll = true;
                break;
            }
        }

        if (!updatedAll || adapter == null) {
            return;
        }


        for (int i = 0; i < filteredItems.size(); i++) {
            Object item2 = filteredItems.get(i);
            if (!(item2 instanceof IMAddrBookItem)) {
                continue;
            }

            IMAddrBookItem addrBookItem2 = (IMAddrBookItem) item2;
            if (TextUtils.equals(addrBookItem2.getJid(), item.getJid())) {
                filteredItems.set(i, item);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes a group from the recent list and from the visible rows. groupItems is left
     * unchanged, so a later typed '#' search can still list the group.
     */
    public void removeGroup(String groupId) {
        if (mode != MODE_GROUP) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }

        if (allItems.isEmpty()) {
            return;
        }

        boolean removedAll = false;
        for (int i = 0; i < allItems.size(); i++) {
            Object item = allItems.get(i);
            if (!(item instanceof MMZoomGroup)) {
                continue;
            }

            MMZoomGroup zoomGroup = (MMZoomGroup) item;
            if (ZmStringUtils.isSameString(groupId, zoomGroup.getGroupId())) {
                // Only the first match is removed, and the loop breaks right after the removal, so
                // indexes stay valid.
                allItems.remove(i);
                removedAll = true;
                break;
            }
        }

        if (!removedAll || adapter == null) {
            return;
        }


        for (int i = 0; i < filteredItems.size(); i++) {
            Object item = filteredItems.get(i);
            if (!(item instanceof MMZoomGroup)) {
                continue;
            }

            MMZoomGroup zoomGroup = (MMZoomGroup) item;
            if (ZmStringUtils.isSameString(groupId, zoomGroup.getGroupId())) {
                filteredItems.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds rows for all four modes from one list; the mode passed in picks the row builder and
     * view type. The list is the popup's filteredItems until updateItems replaces it.
     */
    private class CommandAdapter extends BaseAdapter {

        /**
         * Recycling keys for ListView. Group and emoji rows share VIEW_TYPE_GROUP, and
         * getViewTypeCount reports all five.
         */
        private static final int VIEW_TYPE_CONTACT = 0;
        private static final int VIEW_TYPE_EVERYONE = 1;
        private static final int VIEW_TYPE_GROUP = 2;
        private static final int VIEW_TYPE_COMMAND = 3;
        private static final int VIEW_TYPE_LAST_USED = 4;
        private static final int VIEW_TYPE_COUNT = 5;

        /**
         * Set on inflated rows so that a recycled view is reused only when it was built for the
         * same kind of row.
         */
        private static final String TAG_EVERYONE = "everyone_item";
        private static final String TAG_GROUP = "group_item";
        private static final String TAG_EMOJI = "emoji_item";

        private List<Object> items = new ArrayList<>();
        private Context context;
        private int mode;

        public CommandAdapter(Context context, List<Object> items, int mode) {
            this.items = items;
            this.context = context;
            this.mode = mode;
        }

        /**
         * Shows the avatar of the buddy with this jid. The view is left unchanged when the jid is
         * empty or no address-book item can be built.
         */
        private void loadAvatar(@Nullable AvatarView avatarView, String jid) {
            if (avatarView == null || TextUtils.isEmpty(jid)) {
                return;
            }

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(zoomMessenger.getBuddyWithJID(jid));
            if (item == null) {
                return;
            }
            avatarView.show(item.getAvatarParamsBuilder());
        }

        /**
         * update items and refresh
         */
        public void updateItems(List<Object> datas) {
            // After this call the adapter no longer reads filteredItems, so later filter calls
            // stop reaching it.
            this.items = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null, which the row builders treat as nothing to show.
            if (position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position is used.
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            if (position < 0 || position > getCount()) {
                return null;
            }

            // Dispatches on the popup mode, so every row in one list uses the same builder.
            if (mode == MODE_CONTACT) {
                return createContactView(position, convertView, parent);
            } else if (mode == MODE_GROUP) {
                return createGroupView(position, convertView, parent);
            } else if (mode == MODE_EMOJI_SEARCH) {
                return createEmojiView(position, convertView, parent);
            } else {
                return createCommandView(position, convertView, parent);
            }
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // Command mode: PRI_NORMAL rows use the command layout and anything else the last-used
            // layout. Contact mode: only position 0 carrying JID_SELECT_EVERYONE is the everyone
            // row. Group and emoji modes return a single type.
            if (mode == MODE_COMMAND) {
                CommandItem item = (CommandItem) getItem(position);
                if (item != null && item.type == PRI_NORMAL) {
                    return VIEW_TYPE_COMMAND;
                }
                return VIEW_TYPE_LAST_USED;
            } else if (mode == MODE_CONTACT) {
                if (position == 0) {
                    IMAddrBookItem item = (IMAddrBookItem) getItem(position);
                    if (item != null && ZmStringUtils.isSameStringForNotAllowNull(item.getJid(), JID_SELECT_EVERYONE)) {
                        return VIEW_TYPE_EVERYONE;
                    } else {
                        return VIEW_TYPE_CONTACT;
                    }
                } else {
                    return VIEW_TYPE_CONTACT;
                }
            } else { // MODE_GROUP or MODE_EMOJI_SEARCH
                return VIEW_TYPE_GROUP;
            }
        }

        @Nullable
        private View createCommandView(int position, @Nullable View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled view is used as given. ListView supplies one of the same view type, so
            // its layout matches viewType.
            int viewType = getItemViewType(position);
            if (view == null) {
                if (viewType == VIEW_TYPE_COMMAND) {
                    view = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_item, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_last_item, parent, false);
                }
            }


            CommandItem item = (CommandItem) getItem(position);
            if (item == null) {
                return null;
            }

            StringBuilder stringBuilder = new StringBuilder();

            if (viewType == VIEW_TYPE_COMMAND) {
                View itemTopBlank = view.findViewById(R.id.slash_command_item_top_blank);
                AvatarView avatarView = view.findViewById(R.id.slash_command_item_owner_avatar);
                LinearLayout ownerLayout = view.findViewById(R.id.slash_command_item_owner_linear);
                TextView ownerNameTextView = view.findViewById(R.id.slash_command_item_owner);
                TextView profixTextView = view.findViewById(R.id.slash_command_item_command_profix);
                TextView cmdTextView = view.findViewById(R.id.slash_command_item_command);
                TextView decTextView = view.findViewById(R.id.slash_command_item_dec);

                avatarView.setBorderColor(ContextCompat.getColor(SlashCommandPopup.this.context, R.color.zm_mm_slash_popup_avatar_border_color));
                avatarView.setBorderSize(ZmUIUtils.dip2px(SlashCommandPopup.this.context, 0.5f));

                // Owner header rules: the first row always shows it, and other rows show it only
                // when the owner name differs from the row above, with a top gap separating owner
                // runs. Example: rows owned by A, A, B show headers on rows 0 and 2, and row 2
                // gets the gap.
                if (position == 0) {
                    itemTopBlank.setVisibility(View.GONE);
                    ownerLayout.setVisibility(View.VISIBLE);
                    ownerNameTextView.setText(item.getOwnerName());
                    loadAvatar(avatarView, item.getJid());
                    // The accessibility text joins the avatar description, owner name, prefix,
                    // command and description with no separators.
                    stringBuilder.append(avatarView.getContentDescription()).append(ownerNameTextView.getText().toString());
                } else if (position >= 1) {
                    // When row 0 is the last-used entry, it binds through the other branch and
                    // shows no header. Row 1, the first normal command, then gets the
                    // header.
                    if (position == 1 && getItemViewType(0) != VIEW_TYPE_COMMAND) {
                        itemTopBlank.setVisibility(View.GONE);
                        ownerLayout.setVisibility(View.VISIBLE);
                        ownerNameTextView.setText(item.getOwnerName());
                        loadAvatar(avatarView, item.getJid());
                        stringBuilder.append(avatarView.getContentDescription()).append(ownerNameTextView.getText().toString());
                    } else {
                        CommandItem preItem = (CommandItem) getItem(position - 1);
                        if (item.getOwnerName().equals(preItem.getOwnerName())) {
                            ownerLayout.setVisibility(View.GONE);
                            itemTopBlank.setVisibility(View.GONE);
                        } else {
                            ownerLayout.setVisibility(View.VISIBLE);
                            ownerNameTextView.setText(item.getOwnerName());
                            itemTopBlank.setVisibility(View.VISIBLE);
                            loadAvatar(avatarView, item.getJid());
                            stringBuilder.append(avatarView.getContentDescription()).append(ownerNameTextView.getText().toString());
                        }
                    }
                } else {
                    itemTopBlank.setVisibility(View.GONE);
                    ownerLayout.setVisibility(View.GONE);
                }

                profixTextView.setText(item.getRobotPrefix());
                stringBuilder.append(profixTextView.getText().toString());
                // A command with no short description hides the description line.
                if (item.getCommand() != null) {
                    cmdTextView.setText(item.getCommand().getCommand());
                    stringBuilder.append(cmdTextView.getText().toString());
                    if (TextUtils.isEmpty(item.getCommand().getShortDescription())) {
                        decTextView.setVisibility(View.GONE);
                    } else {
                        decTextView.setVisibility(View.VISIBLE);
                        decTextView.setText(item.getCommand().getShortDescription());
                        stringBuilder.append(decTextView.getText().toString());
                    }
                }
            } else {
                // The last-used row shows the prefix and the command with its prefix removed.
                // Example: prefix "/weather" and command "/weather today" show "/weather" and "
                // today". A command equal to its prefix shows an empty second part.
                TextView pofixTv = view.findViewById(R.id.slash_command_item_last_used_profix);
                TextView profixTv = view.findViewById(R.id.slash_command_item_last_used);
                String shortDesc = ZmStringUtils.safeString(item.getRobotPrefix());
                pofixTv.setText(shortDesc);
                stringBuilder.append(shortDesc);
                String longDesc = item.getCommand().getCommand();
                if (TextUtils.equals(shortDesc.trim(), longDesc.trim())) {
                    longDesc = "";
                } else if (longDesc.startsWith(shortDesc)) {
                    longDesc = longDesc.replace(shortDesc, "");
                }
                profixTv.setText(longDesc);
                stringBuilder.append(longDesc);
            }

            // Each row's accessibility text is wrapped in the selected-tab description string.
            view.setContentDescription(context.getString(R.string.zm_description_tab_selected,
                    stringBuilder.toString()));

            return view;
        }

        @Nullable
        private View createGroupView(int position, @Nullable View convertView, ViewGroup parent) {
            // Rooms get a public or private room avatar and other groups a group avatar; the check
            // mark and type line are hidden.
            MMZoomGroup item = (MMZoomGroup) getItem(position);
            if (item == null) {
                return null;
            }

            View view = convertView;
            // load view for group
            if (view == null || !"group_item".equals(view.getTag())) {
                // A new row is inflated when there is nothing to recycle or the recycled view was
                // not tagged as a group row.
                view = View.inflate(context, R.layout.zm_contacts_group_item, null);
                view.setTag(TAG_GROUP);
            }
            AvatarView avatarView = view.findViewById(R.id.avatarView);
            TextView groupTitleView = view.findViewById(R.id.txtGroupName);
            TextView memberCountView = view.findViewById(R.id.txtMemberNo);
            TextView groupTypeView = view.findViewById(R.id.txtGroupdes);
            CheckedTextView selectCheckView = view.findViewById(R.id.check);


            selectCheckView.setVisibility(View.GONE);

            if (item.isRoom()) {
                if (item.isPublic()) {
                    avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_room, null));
                } else {
                    avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_private_room, null));
                }
            } else {
                avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null));
            }

            String groupName = item.getGroupName();
            // The first case-insensitive occurrence of the term is colored and bolded. Example:
            // name "Design Team" and term "team" give start 7 and end 11. With no term or no
            // match, the plain name is shown.
            if (ZmStringUtils.isEmptyOrNull(filter) || TextUtils.isEmpty(groupName)) {
                groupTitleView.setText(groupName);
            } else {
                int start = groupName.toLowerCase().indexOf(filter.toLowerCase());
                int end = start + filter.length();
                if (start < 0 || end > groupName.length()) {
                    groupTitleView.setText(groupName);
                } else {
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(SlashCommandPopup.this.context, R.color.zm_v2_txt_action));
                    StyleSpan b = new StyleSpan(Typeface.BOLD);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(groupName);
                    spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(b, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    groupTitleView.setText(spannableString);
                }
            }
            groupTypeView.setVisibility(View.GONE);

            // The accessibility text prefixes the displayed name with a group label and then wraps
            // it in the selected-tab string.
            String groupAccessibilityName = context.getResources().getString(R.string.zm_accessibility_group_pre_77383, groupTitleView.getText().toString());
            view.setContentDescription(context.getString(R.string.zm_description_tab_selected, groupAccessibilityName));
            return view;
        }

        @Nullable
        private View createContactView(int position, @Nullable View convertView, ViewGroup parent) {
            // The everyone row uses its own layout. Every other contact gets the address-book
            // item's own view, with convertView passed on to it and the signature set as the
            // custom message when present.
            int type = getItemViewType(position);
            if (type == VIEW_TYPE_EVERYONE) {
                return createEveryoneView(position, convertView, parent);
            }

            IMAddrBookItem item = (IMAddrBookItem) getItem(position);
            if (item == null) {
                return null;
            }

            // load view for contact
            IMAddrBookItemView imAddrBookItemView = item.getView(context, convertView, false, false);

            if (imAddrBookItemView != null) {
                if (!TextUtils.isEmpty(item.getSignature())) {
                    imAddrBookItemView.setCustomMessage(item.getSignature());
                }
                imAddrBookItemView.setContentDescription(context.getString(R.string.zm_description_tab_selected,
                        imAddrBookItemView.getDescription()));
            }


            return imAddrBookItemView;
        }

        @NonNull
        private View createEveryoneView(int position, @Nullable View convertView, ViewGroup parent) {
            // A recycled view is reused only if it was tagged as the everyone row. The group-item
            // layout is filled with a fixed label, description and icon, with member count and
            // check mark hidden.
            View view = convertView;
            // load view for the everyone item
            if (view == null || !"everyone_item".equals(view.getTag())) {
                view = View.inflate(context, R.layout.zm_contacts_group_item, null);
                view.setTag(TAG_EVERYONE);
            }
            AvatarView avatarView = view.findViewById(R.id.avatarView);
            TextView groupTitleView = view.findViewById(R.id.txtGroupName);
            TextView groupTypeView = view.findViewById(R.id.txtGroupdes);
            View memberCountView = view.findViewById(R.id.txtMemberNo);
            View selectCheckView = view.findViewById(R.id.check);

            memberCountView.setVisibility(View.GONE);
            selectCheckView.setVisibility(View.GONE);

            avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_at_all, null));
            String groupName = context.getString(R.string.zm_lbl_select_everyone_127953);
            groupTitleView.setText(groupName);

            String describe = context.getString(R.string.zm_mm_msg_at_all_desc_127952);
            groupTypeView.setText(describe);
            groupTypeView.setVisibility(View.VISIBLE);

            String groupAccessibilityName = groupTitleView.getText().toString() + groupTypeView.getText().toString();
            view.setContentDescription(context.getString(R.string.zm_description_tab_selected, groupAccessibilityName));
            return view;
        }

        @Nullable
        private View createEmojiView(int position, @Nullable View convertView, ViewGroup parent) {
            // Shows the emoji output and its short name, highlighting the first occurrence of the
            // term. Unlike group rows, the search here is case-sensitive, against the already
            // lowercased term. Example: short name ":smile:" and term "mi" give start 2 and end 4.
            CommonEmoji item = (CommonEmoji) getItem(position);

            View view = convertView;
            if (view == null || !TAG_EMOJI.equals(view.getTag())) {
                view = View.inflate(context, R.layout.zm_contacts_emoji_item, null);
                view.setTag(TAG_EMOJI);
            }

            ZMTextView emojiTextView = (EmojiTextView) view.findViewById(R.id.emojiTextView);
            TextView shortcutTextView = view.findViewById(R.id.shortcut);

            // A null item, from an out-of-range position, leaves the recycled or fresh view
            // unfilled.
            if (item != null) {
                emojiTextView.setText(item.getOutput());
                emojiTextView.setContentDescription(ZmStringUtils.safeString(item.getShortName()));

                String shortName = item.getShortName();
                if (ZmStringUtils.isEmptyOrNull(shortName)) {
                    shortcutTextView.setText(shortName);
                } else {
                    if (ZmStringUtils.isEmptyOrNull(filter)) {
                        shortcutTextView.setText(shortName);
                    } else {
                        int start = shortName.indexOf(filter);
                        int end = start + filter.length();
                        if (start < 0 || end > shortName.length()) {
                            shortcutTextView.setText(shortName);
                        } else {
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(SlashCommandPopup.this.context, R.color.zm_v2_txt_action));
                            StyleSpan b = new StyleSpan(Typeface.BOLD);
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getShortName());
                            spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(b, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            shortcutTextView.setText(spannableString);
                        }
                    }
                }
            }
            return view;
        }

    }
}
