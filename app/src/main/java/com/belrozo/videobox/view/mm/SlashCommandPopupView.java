/*
 * Shows a popup above a chat input that suggests completions after a trigger character: robot
 * commands after '/', group members plus an everyone entry after '@', or groups after '#'. The
 * constructor fixes one mode, loads the full candidate list into allItems once, and copies it into
 * filteredItems, which the adapter reads directly. As the user types, updateFilter extracts the
 * text between the trigger and the cursor, applyFilter rebuilds filteredItems for the mode, and
 * updatePopupLayout sizes the list before scheduleShow posts showAtAnchor on the anchor view. A
 * row tap hands the item and the trigger offset to the listener, then dismisses the popup.
 */
package com.belrozo.videobox.view.mm;

import us.zoom.proguard.GroupNameComparator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMAddrBookItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class SlashCommandPopupView extends PopupWindow {
    private static final String LOG_TAG = "MMSlashCommandPopupView";
    /**
     * Returned by extractFilter when the character just before triggerPosition is no longer the
     * trigger, for example after the trigger was deleted; updateFilter dismisses the popup when it
     * sees this value.
     */
    private static final String NO_MATCH_MARKER = "command_deleted";

    // 模式常量
    public static final int MODE_SLASH_COMMAND = 1;
    /**
     * extractFilter, setupAdapter and applyFilter treat any mode value other than MODE_MENTION and
     * MODE_HASHTAG as slash-command mode, so those branches always end in the '/' handling.
     */
    public static final int MODE_MENTION = 2;
    public static final int MODE_HASHTAG = 3;

    // 类型常量
    public static final int ITEM_TYPE_COMMAND = 4;
    /**
     * Stored in SlashCommandItem.type; the adapter renders every row whose type is not
     * ITEM_TYPE_COMMAND with the last-used layout, and loadRobotCommands assigns
     * ITEM_TYPE_LAST_USED only to the entry it inserts at index 0.
     */
    public static final int ITEM_TYPE_LAST_USED = 5;

    // 特殊标识
    public static final String EVERYONE_JID = "jid_select_everyone";

    // 常量
    private static final int MAX_GROUP_MEMBERS = 500;
    /**
     * Row count above which measureListHeight stops building rows and simply uses maxListHeight;
     * five rows or fewer are measured one by one.
     */
    private static final int MAX_VISIBLE_ITEMS = 5;

    private Context context;
    /**
     * One of the MODE_ constants, fixed at construction; it decides the element type held by
     * allItems, filteredItems and the adapter: SlashCommandItem in slash mode, IMAddrBookItem in
     * mention mode, MMZoomGroup in hashtag mode.
     */
    private int commandType;
    private String sessionId;
    /**
     * searchBuddies returns members only when this is true and sessionId is not empty; otherwise
     * mention mode lists just the everyone entry.
     */
    private boolean includeGroupMembers;
    // 回调
    private OnCommandClickListener listener;

    // UI组件
    private View contentView;
    private ListView listView;
    private View anchorView;

    // 数据
    @NonNull
    private List<Object> allItems = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so every filter clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    @NonNull
    private List<Object> filteredItems = new ArrayList<>();
    /**
     * Filled only in hashtag mode, with every eligible group from loadGroups; filterGroups
     * searches this list for a query, while an empty query restores the recent groups held in
     * allItems.
     */
    @NonNull
    private List<Object> groups = new ArrayList<>();

    // 适配器
    private SlashCommandAdapter adapter;

    // 过滤相关
    private String filterText;
    /**
     * Offset just past the most recent trigger character; extractFilter moves it to the cursor
     * when the character before the cursor is the trigger. It stays 0 until then and is passed to
     * the listener on a row tap.
     */
    private int triggerPosition;

    // 布局相关
    private int maxListHeight;
    /**
     * Summed row height from measureListHeight; updatePopupLayout clamps it to maxListHeight when
     * the rows exceed the cap.
     */
    private int listHeight;
    private int minHeight;
    /**
     * Top of the anchor's visible rectangle minus the status bar height; updatePopupLayout uses it
     * as the window height, so the window covers the space between the status bar and the anchor.
     */
    private int anchorTop;
    /**
     * Touch y values above this dismiss the popup. It equals anchorTop minus listHeight, the part
     * of the window above its bottom listHeight pixels; for example anchorTop 900 and listHeight
     * 240 give 660.
     */
    private int dismissY;
    private int extraOffset;

    // 文本
    @Nullable
    private String everyoneLabel;

    // 接口定义
    public interface OnCommandClickListener {
        /**
         * Receives the tapped element from filteredItems, whose class depends on the mode,
         * together with the offset just past the trigger character.
         */
        void onCommandClick(Object item, int triggerPosition);
    }

    /**
     * Pairs one robot command with its owner's screen name, jid and command prefix, copied from an
     * address-book item; with a null item the name and jid stay empty and the prefix stays null.
     */
    public static final class SlashCommandItem {
        private IMProtos.RobotCommand command;
        @Nullable
        private String screenName = "";
        private String jid = "";
        private int type = ITEM_TYPE_COMMAND;
        private String prefix;

        public SlashCommandItem(IMAddrBookItem imAddrBookItem, IMProtos.RobotCommand command) {
            this(imAddrBookItem, command, ITEM_TYPE_COMMAND);
        }

        public SlashCommandItem(@Nullable IMAddrBookItem imAddrBookItem, IMProtos.RobotCommand command, int type) {
            this.command = command;
            this.type = type;
            if (imAddrBookItem != null) {
                screenName = imAddrBookItem.getScreenName();
                jid = imAddrBookItem.getJid();
                prefix = imAddrBookItem.getRobotCmdPrefix();
            }
        }

        public String getJid() {
            return jid;
        }

        private void setJid(String jid) {
            this.jid = jid;
        }

        @Nullable
        public String getScreenName() {
            return screenName;
        }

        private void setScreenName(@Nullable String screenName) {
            this.screenName = screenName;
        }

        public int getType() {
            return type;
        }

        private void setType(int type) {
            this.type = type;
        }

        public IMProtos.RobotCommand getCommand() {
            return command;
        }

        private void setCommand(IMProtos.RobotCommand command) {
            this.command = command;
        }

        public String getPrefix() {
            return prefix;
        }

        private void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }

    /**
     * The call order matters: setupAdapter needs listView from createContentView, and
     * updateMeasurements sets maxListHeight before updatePopupLayout measures the rows. Nothing is
     * shown here; showing waits for updateFilter or a call to scheduleShow.
     */
    public SlashCommandPopupView(@NonNull Context context, View anchorView, int type, String sessionId, boolean sessionIsGroup) {
        this.context = context;
        this.anchorView = anchorView;
        this.commandType = type;
        this.sessionId = sessionId;
        this.includeGroupMembers = sessionIsGroup;

        createContentView();
        initializeComponents();
        setupAdapter();
        setupListeners();
        updateMeasurements();
    }

    public void setOnCommandClickListener(OnCommandClickListener listener) {
        this.listener = listener;
    }

    /**
     * Expects the whole input text and the cursor offset. Empty text dismisses and cursor 0 is
     * ignored; otherwise the part after the trigger is trimmed and lower-cased. Example: typing
     * "hi /" with cursor 4 records the trigger at 4, then "hi /we" with cursor 6 yields the query
     * "we".
     */
    public void updateFilter(@NonNull String filterText, int cursorPosition) {
        ZMLog.d(LOG_TAG, "setFilter: " + filterText + ";selectionIndex:" + (cursorPosition - 1 >= 0));
        if (filterText.length() == 0) {
            dismiss();
            return;
        }
        if (cursorPosition == 0) {
            return;
        }
        String realFilter = extractFilter(filterText, cursorPosition);
        if (TextUtils.equals(realFilter, NO_MATCH_MARKER)) {
            dismiss();
            return;
        }
        ZMLog.d(LOG_TAG, "getRealFilter: " + realFilter);
        // Lower-casing once here lets the mention and hashtag filters compare the query against
        // lower-cased names without normalising it again.
        realFilter = realFilter.trim().toLowerCase(ZmLocaleUtils.getLocalDefault());
        String currentFilter = this.filterText;
        if (currentFilter == null) {
            currentFilter = "";
        }
        // An unchanged query returns early. On the first call the stored filter is null and counts
        // as empty, so a bare trigger with nothing after it returns here without rebuilding or
        // showing.
        if (TextUtils.equals(currentFilter, realFilter)) {
            return;
        }
        this.filterText = realFilter;
        applyFilter(this.filterText);
        // With no matches the popup is dismissed instead of being shown empty; otherwise the
        // adapter is refreshed and the height recomputed before showing.
        if (filteredItems.isEmpty()) {
            dismiss();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
            updatePopupLayout();
            scheduleShow();
            // Slash mode selects the last row, so the list opens scrolled to its bottom end.
            if (commandType == MODE_SLASH_COMMAND) {
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    /**
     * If the character just before the cursor is the trigger, triggerPosition moves to the cursor.
     * The text from triggerPosition to the cursor is then returned only while the character before
     * triggerPosition is still the trigger; otherwise NO_MATCH_MARKER comes back. When the text is
     * shorter than the cursor or the stored offset, the result is empty. The three branches differ
     * only in the trigger character.
     */
    @NonNull
    private String extractFilter(String text, int cursorPosition) {
        if (text.length() >= cursorPosition && text.length() >= triggerPosition) {
            char triggerChar;
            if (commandType == MODE_MENTION) {
                triggerChar = '@';
                if (cursorPosition - 1 >= 0 && text.charAt(cursorPosition - 1) == triggerChar) {
                    triggerPosition = cursorPosition;
                }
                // triggerPosition <= cursorPosition keeps substring valid when the cursor moved
                // back before the trigger; with the trigger offset at 5 and the cursor at 3 the
                // test fails and NO_MATCH_MARKER is returned.
                if (triggerPosition - 1 >= 0 && triggerPosition <= cursorPosition && text.charAt(triggerPosition - 1) == triggerChar) {
                    return text.substring(triggerPosition, cursorPosition);
                }
                return NO_MATCH_MARKER;
            } else if (commandType == MODE_HASHTAG) {
                triggerChar = '#';
                if (cursorPosition - 1 >= 0 && text.charAt(cursorPosition - 1) == triggerChar) {
                    triggerPosition = cursorPosition;
                }
                if (triggerPosition - 1 >= 0 && triggerPosition <= cursorPosition && text.charAt(triggerPosition - 1) == triggerChar) {
                    return text.substring(triggerPosition, cursorPosition);
                }
                return NO_MATCH_MARKER;
            } else {
                triggerChar = '/';
                if (cursorPosition - 1 >= 0 && text.charAt(cursorPosition - 1) == triggerChar) {
                    triggerPosition = cursorPosition;
                }
                if (triggerPosition - 1 >= 0 && triggerPosition <= cursorPosition && text.charAt(triggerPosition - 1) == triggerChar) {
                    return text.substring(triggerPosition, cursorPosition);
                }
                return NO_MATCH_MARKER;
            }
        }
        // Reached when the text shrank below the cursor or the stored trigger offset; updateFilter
        // then handles it as an empty query.
        return "";
    }

    private void createContentView() {
        contentView = View.inflate(context, R.layout.zm_mm_slash_command_popup, null);
        listView = contentView.findViewById(R.id.slash_command_listView);
    }

    /**
     * The window is full width, not focusable, so the text input keeps focus and the soft
     * keyboard, and it does not react to outside touches.
     */
    private void initializeComponents() {
        everyoneLabel = context.getString(R.string.zm_lbl_select_everyone);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);
        setAnimationStyle(R.style.zm_popwindow_anim_style);
    }

    /**
     * Loads the mode's full candidate list once. The adapter and click listener exist only when
     * something was loaded, which is why later code checks adapter for null; in hashtag mode an
     * empty recent list still gets an adapter when the all-groups list has entries.
     */
    private void setupAdapter() {
        if (commandType == MODE_MENTION) {
            allItems.addAll(searchBuddies(""));
            addEveryoneItem(allItems);
        } else if (commandType == MODE_HASHTAG) {
            allItems.addAll(loadRecentGroups());
            groups.addAll(loadGroups());
        } else {
            allItems.addAll(loadRobotCommands());
        }

        if (!allItems.isEmpty() || !groups.isEmpty()) {
            filteredItems.addAll(allItems);
            adapter = new SlashCommandAdapter(context, filteredItems, commandType);
            listView.setAdapter(adapter);

            // The position indexes filteredItems, the same list the adapter shows. Dismissal is
            // posted so it runs after the click dispatch finishes, and a tap does nothing when no
            // listener is set.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (listener != null) {
                    listener.onCommandClick(filteredItems.get(position), triggerPosition);
                    anchorView.post(this::dismiss);
                }
            });
        }
    }

    /**
     * maxListHeight starts at 250 dp converted to pixels, which caps the list during the first
     * layout pass.
     */
    private void updateMeasurements() {
        maxListHeight = ZmUIUtils.dip2px(context, 250.0f);
        updatePopupLayout();
    }

    private void setupListeners() {
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch above the bottom listHeight pixels of the window dismisses the popup and
                // closes the soft keyboard; returning false leaves the touch to the views below,
                // including the list.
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

    private void applyFilter(@Nullable String string) {
        if (commandType == MODE_MENTION) {
            filterMentionItems(string);
        } else if (commandType == MODE_HASHTAG) {
            filterGroups(string);
        } else {
            filterCommands(string);
        }
    }

    // 统一的 mention 过滤方法
    private void filterMentionItems(@Nullable String string) {
        // An empty query restores the cached full list. Otherwise the group members are searched
        // again with the query and the everyone entry is added back only if its label matches;
        // addEveryoneItem reads this.filterText, which updateFilter sets before calling
        // applyFilter.
        if (allItems.isEmpty()) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(string)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
        } else {
            filteredItems.clear();
            filteredItems.addAll(searchBuddies(string));
            addEveryoneItem(filteredItems);
        }
    }


    /**
     * Leaves filteredItems untouched when no groups were loaded. An empty query shows the recent
     * groups from allItems; otherwise each group in groups whose lower-cased name contains the
     * query is kept, in the order of groups. Example: the query "dev" keeps "Mobile Dev" and
     * "devops".
     */
    private void filterGroups(@Nullable String filterText) {
        if (groups.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(filterText)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            return;
        }

        filteredItems.clear();
        Iterator it = groups.iterator();

        // The inner loop skips elements that are not MMZoomGroup; the outer loop ends the method
        // once the iterator runs out.
        while (true) {
            Object item;
            while (true) {
                if (!it.hasNext()) {
                    return;
                }

                item = it.next();
                if (item instanceof MMZoomGroup) {
                    break;
                }
            }

            MMZoomGroup group = (MMZoomGroup) item;
            // Groups without a name never match; the empty-query case has already returned above.
            boolean matches =
                    !ZmStringUtils.isEmptyOrNull(group.getGroupName()) &&
                            (ZmStringUtils.isEmptyOrNull(filterText) ||
                                    group.getGroupName().toLowerCase(ZmLocaleUtils.getLocalDefault()).contains(filterText));

            if (matches) {
                filteredItems.add(group);
            }
        }
    }

    /**
     * The query gets a '/' prepended and is matched against each command's prefix. A query no
     * longer than the prefix keeps items whose prefix starts with it; a longer query that starts
     * with the prefix compares its remainder with the start of the command text after the prefix
     * is removed. Items without a prefix never match.
     */
    private void filterCommands(@Nullable String string) {
        if (allItems.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(string)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
        } else {
            filteredItems.clear();
            string = "/" + string;
            Iterator<Object> it;
            if (!allItems.isEmpty()) {
                for (it = allItems.iterator(); it.hasNext(); ) {
                    SlashCommandItem item = (SlashCommandItem) it.next();
                    String prefix = item.getPrefix();
                    if (!TextUtils.isEmpty(prefix)) {
                        String filter;
                        // Example with prefix "/weather": the query "we" becomes "/we", which is
                        // shorter, so the prefix check keeps the item; "weather to" becomes
                        // "/weather to", the remainder "to" is matched against "today" from the
                        // command "/weather today".
                        if (string.length() > prefix.length()) {
                            if (string.toLowerCase().startsWith(prefix.toLowerCase())) {
                                filter = string.substring(prefix.length()).trim();
                                String command;
                                // A query that is just the prefix, possibly with trailing spaces,
                                // keeps every command under that prefix.
                                if (TextUtils.isEmpty(filter)) {
                                    filteredItems.add(item);
                                } else {
                                    IMProtos.RobotCommand rcommand = item.getCommand();

                                    if (rcommand != null) {
                                        String commandStr = rcommand.getCommand();
                                        // A command equal to its prefix becomes empty, and an
                                        // empty command never matches a non-empty remainder;
                                        // String.replace removes every occurrence of the prefix,
                                        // not only the leading one.
                                        if (TextUtils.equals(prefix.trim(), commandStr.trim())) {
                                            command = "";
                                        } else if (commandStr.startsWith(prefix)) {
                                            command = commandStr.replace(prefix, "").trim();
                                        } else {
                                            command = commandStr;
                                        }

                                        if (!TextUtils.isEmpty(command) && command.toLowerCase().startsWith(filter.toLowerCase())) {
                                            filteredItems.add(item);
                                        }
                                    }
                                }
                            }
                        } else if (prefix.toLowerCase().startsWith(string.toLowerCase())) {
                            filteredItems.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one item for each command of each robot in the session: a group session's robots come
     * from getAllRobotBuddies, a one-to-one chat takes the jids of buddy group type 61. Yourself,
     * rooms and non-robots are skipped, the list is sorted with SlashCommandComparator, and the
     * last-used command is inserted at index 0 when its owner still resolves.
     */
    @NonNull
    private List<SlashCommandItem> loadRobotCommands() {
        List<SlashCommandItem> robotCommands = new ArrayList<>();

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return robotCommands;
        }

        ZoomChatSession sessionItem = zoomMessenger.getSessionById(sessionId);
        if (sessionItem == null) {
            return robotCommands;
        }

        List<String> myRobotbuddies = new ArrayList<>();
        if (sessionItem.isGroup()) {
            myRobotbuddies = zoomMessenger.getAllRobotBuddies(sessionId);
        } else {
            ZoomBuddyGroup myBuddies = zoomMessenger.getBuddyGroupByType(61);
            if (myBuddies != null) {
                for (int i = 0; i < myBuddies.getBuddyCount(); i++) {
                    ZoomBuddy buddyItem = myBuddies.getBuddyAt(i);
                    if (buddyItem == null) {
                        continue;
                    }
                    String jid = buddyItem.getJid();
                    if (jid != null) {
                        myRobotbuddies.add(jid);
                    }
                }
            }
        }

        // getAllRobotBuddies can give null, in which case the loop is skipped and only the
        // last-used command can still be added.
        if (myRobotbuddies != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself == null) {
                return robotCommands;
            }
            String myJid = myself.getJid();
            for (int i = 0; i < myRobotbuddies.size(); i++) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(myRobotbuddies.get(i));
                if (buddy == null) {
                    ZMLog.e(LOG_TAG, "load robot Buddies, robotBuddies.getBudyAt() returns null. index=%d", i);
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

                IMAddrBookItem abItem = IMAddrBookItem.fromZoomBuddy(buddy);
                if (abItem == null) {
                    continue;
                }
                List<IMProtos.RobotCommand> commands = abItem.getRobotCommands();
                if (ZmCollectionsUtils.isListEmpty(commands)) {
                    continue;
                }
                for (IMProtos.RobotCommand command : commands) {
                    robotCommands.add(new SlashCommandItem(abItem, command));
                }
            }
        }

        // 排序
        if (robotCommands.size() > 1) {
            // Sorting happens before the last-used entry is inserted, so that entry stays first;
            // it may repeat a regular entry for the same command.
            Collections.sort(robotCommands, new SlashCommandComparator(ZmLocaleUtils.getLocalDefault()));
        }

        // 添加最近使用的命令
        IMProtos.RobotCommand lastUsedRobotCommand = zoomMessenger.getLastUsedRobotCommand();
        if (lastUsedRobotCommand != null) {
            String command = lastUsedRobotCommand.getCommand();
            if (!TextUtils.isEmpty(command)) {
                String sjid = lastUsedRobotCommand.getJid();
                if (!TextUtils.isEmpty(sjid)) {
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sjid);
                    if (buddy != null) {
                        robotCommands.add(0, new SlashCommandItem(
                            IMAddrBookItem.fromZoomBuddy(buddy),
                            lastUsedRobotCommand,
                                ITEM_TYPE_LAST_USED
                        ));
                    }
                }
            }
        }

        return robotCommands;
    }

    @NonNull
    private List<IMAddrBookItem> loadAllContacts() {
        return searchBuddies("");
    }

    /**
     * Returns members of the current group session matching the keyword, at most MAX_GROUP_MEMBERS
     * from getGroupMembersByFilter, sorted with AddrBookItemComparator. It drops yourself, rooms,
     * room devices, robots, buddies with account status 1, members with no synced address-book
     * item, and anyone whose phone number equals your verified number. Outside a group session or
     * when a lookup fails, the result is empty.
     */
    @NonNull
    private List<IMAddrBookItem> searchBuddies(@NonNull String keyword) {
        List<IMAddrBookItem> contacts = new ArrayList<>();
        String phoneNumber = null;

        boolean phoneNumberRegistered = PTApp.getInstance().isPhoneNumberRegistered();
        // With a registered phone number, the address-book cache is loaded first if needed and
        // your verified number is read, so the member whose number matches it can be skipped
        // below.
        if (phoneNumberRegistered) {
            ABContactsCache instance = ABContactsCache.getInstance();
            if (!instance.isCached()) {
                instance.reloadAllContacts();
            }

            ABContactsHelper abContactsHelper = PTApp.getInstance().getABContactsHelper();
            if (abContactsHelper != null) {
                phoneNumber = abContactsHelper.getVerifiedPhoneNumber();
            }
        }
        if (context == null) {
            return contacts;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return contacts;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return contacts;
        }

        if (includeGroupMembers && !ZmStringUtils.isEmptyOrNull(sessionId)) {
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group == null) {
                return contacts;
            }

            String MyJid = myself.getJid();
            List<String> buddies = group.getGroupMembersByFilter(keyword, MAX_GROUP_MEMBERS);
            if (buddies == null || buddies.size() == 0) {
                return contacts;
            }

            for (int i = 0; i < buddies.size(); i++) {
                ZoomBuddy buddy = null;
                String jid = buddies.get(i);
                buddy = zoomMessenger.getBuddyWithJID(jid);

                if (buddy == null || buddy.getJid() == null) {
                    ZMLog.e(LOG_TAG, "load group Buddies, returns null. index=%d", i);
                    continue;
                }

                if (ZmStringUtils.isSameString(buddy.getJid(), MyJid)) {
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

                if (buddy.getAccountStatus() == 1) {
                    continue;
                }

                IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(buddy.getJid());
                if (item != null && item.getJid() != null) {
                    // 过滤自己的验证手机号
                    if (!ZmStringUtils.isEmptyOrNull(phoneNumber) && phoneNumber.equals(item.getBuddyPhoneNumber())) {
                        continue;
                    }
                    contacts.add(item);
                }
            }
        }

        if (contacts.size() == 0) {
            return contacts;
        }

        if (contacts.size() > 1) {
            Collections.sort(contacts, new AddrBookItemComparator(ZmLocaleUtils.getLocalDefault()));
        }

        return contacts;
    }

    // 为contacts列表添加everyone项
    private void addEveryoneItem(@NonNull List<Object> contacts) {
        // Reads the stored filterText, not the list argument: with a query, the entry is added
        // only when the lower-cased label starts with it, so "ev" keeps a label of "Everyone". The
        // entry goes at index 0, the only row where the adapter checks for EVERYONE_JID.
        if (!ZmStringUtils.isEmptyOrNull(filterText)) {
            if (everyoneLabel == null ||
                    !everyoneLabel.toLowerCase(ZmLocaleUtils.getLocalDefault()).startsWith(filterText)) {
                return;
            }
        }

        IMAddrBookItem item = new IMAddrBookItem();
        item.setJid(EVERYONE_JID);
        item.setScreenName(context.getString(R.string.zm_lbl_select_everyone));
        contacts.add(0, item);
    }

    /**
     * Collects each group that is a room with at least two buddies, or is a broadcast, other than
     * the current session, sorted with GroupNameComparator; filterGroups searches this list.
     */
    @NonNull
    private List<MMZoomGroup> loadGroups() {
        List<MMZoomGroup> group_groups = new ArrayList<>();

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return group_groups;
        }

        for (int i = 0; i < zoomMessenger.getGroupCount(); i++) {
            ZoomGroup group = zoomMessenger.getGroupAt(i);
            if (group == null || !((group.isRoom() && group.getBuddyCount() >= 2) || group.isBroadcast())) {
                continue;
            }

            if (TextUtils.equals(group.getGroupID(), sessionId)) {
                continue;
            }

            group_groups.add(MMZoomGroup.initWithZoomGroup(group));
        }

        if (group_groups.size() > 1) {
            Collections.sort(group_groups, new GroupNameComparator(ZmLocaleUtils.getLocalDefault()));
        }

        return group_groups;
    }

    /**
     * Merges last-opened and starred session ids in a HashSet so a session in both appears once.
     * It keeps group sessions other than the current one and your own jid whose group is a room
     * with two or more buddies and whose RecentSessionItem has a title, sorts them with
     * RecentSessionList.ItemComparator, and maps them to MMZoomGroup in that order.
     */
    @NonNull
    private List<MMZoomGroup> loadRecentGroups() {
        List<MMZoomGroup> recentGroups = new ArrayList<>();

        if (context == null) {
            return recentGroups;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return recentGroups;
        }

        HashSet<String> sessionIds = new HashSet<>();
        List<String> lastOpenSessionIds = zoomMessenger.lastOpenedSessionGetAll();
        if (!ZmCollectionsUtils.isListEmpty(lastOpenSessionIds)) {
            sessionIds.addAll(lastOpenSessionIds);
        }

        List<String> starSessionIds = zoomMessenger.starSessionGetAll();
        if (!ZmCollectionsUtils.isListEmpty(starSessionIds)) {
            sessionIds.addAll(starSessionIds);
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        String myJid = (myself != null ? myself.getJid() : null);

        List<RecentSessionItem> items = new ArrayList<>();

        for (String sessionId : sessionIds) {
            ZoomChatSession sessionItem = zoomMessenger.getSessionById(sessionId);
            if (sessionItem == null) {
                continue;
            }

            if (ZmStringUtils.isEmptyOrNull(sessionItem.getSessionId()) || !sessionItem.isGroup() || ZmStringUtils.isSameStringForNotAllowNull(sessionItem.getSessionId(), this.sessionId) || ZmStringUtils.isSameStringForNotAllowNull(sessionItem.getSessionId(), myJid)) {
                continue;
            }

            ZoomGroup group = zoomMessenger.getGroupById(sessionItem.getSessionId());
            // Unlike loadGroups, a broadcast group is kept here only if it is also a room with two
            // or more buddies.
            if (group != null && (group.isRoom() && (group.getBuddyCount() >= 2))) {
                RecentSessionItem recentItem = RecentSessionItem.fromSession(sessionItem, zoomMessenger, context);
                if (recentItem != null && (!ZmStringUtils.isEmptyOrNull(recentItem.getTitle()))) {
                    items.add(recentItem);
                }
            }
        }

        if (items.size() > 1) {
            Collections.sort(items, new RecentSessionList.ItemComparator());
        }

        for (int i = 0; i < items.size(); i++) {
            RecentSessionItem item = (RecentSessionItem) items.get(i);
            if (item == null || (ZmStringUtils.isEmptyOrNull(item.getSessionId()))) {
                continue;
            }

            ZoomGroup group = zoomMessenger.getGroupById(item.getSessionId());
            if (group != null) {
                recentGroups.add(MMZoomGroup.initWithZoomGroup(group));
            }
        }

        return recentGroups;
    }

    private void adjustPopupHeight() {
        if (anchorView == null || context == null) {
            return;
        }

        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);
        maxListHeight = anchorRect.top - ZmStatusBarUtils.getStatusBarHeight(context) + extraOffset;

        measureListHeight();

        if (listHeight >= maxListHeight) {
            setHeight(maxListHeight);
        } else {
            setHeight(Math.max(listHeight, minHeight));
        }
    }

    /**
     * With more than five rows the list takes maxListHeight without measuring. Otherwise each row
     * is built fresh and measured unconstrained, and the heights are summed; three rows of 48 px
     * give 144.
     */
    private void measureListHeight() {
        if (adapter == null || listView == null) {
            return;
        }

        int totalHeight = 0;
        int count = adapter.getCount();

        if (count > MAX_VISIBLE_ITEMS) {
            listHeight = maxListHeight;
            return;
        }

        for (int i = 0; i < count; i++) {
            View itemView = adapter.getView(i, null, null);
            if (itemView != null) {
                itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalHeight += itemView.getMeasuredHeight();
            }
        }

        listHeight = totalHeight;
    }

    /**
     * Posting defers showAtAnchor to the anchor's message queue, so it runs after the current
     * layout work and uses the height updatePopupLayout just set.
     */
    public void scheduleShow() {
        if (anchorView == null || this.context == null) {
            return;
        }

        anchorView.post(this::showAtAnchor);
    }

    /**
     * Places the window so its bottom edge meets the anchor's top on screen: y is the anchor's
     * screen top minus the window height, so an anchor at 1200 with height 900 gives 300. A window
     * already showing is moved with update instead of being shown again.
     */
    public void showAtAnchor() {
        if (filteredItems.isEmpty()) {
            return;
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int y = location[1] - getHeight();

        if (isShowing()) {
            update(0, y, getWidth(), getHeight());
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y);
        }

        // With spoken feedback on, accessibility focus moves to the first visible row after a 1000
        // ms delay, posted so the list has laid out its children.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context) && listView != null) {
            getContentView().post(() -> {
                ZmAccessibilityUtils.sendAccessibilityFocusEventDelayed(listView.getChildAt(0), 1000);
            });
        }
    }

    /**
     * Measures the rows, caps the list at maxListHeight, sets the window height to the space
     * between status bar and anchor, and sets dismissY to where the list begins inside it.
     * Example: anchor top 960, status bar 60, three 48 px rows: anchorTop 900, listHeight 144,
     * dismissY 756, window height 900.
     */
    public void updatePopupLayout() {
        if (listView == null) {
            return;
        }

        if (anchorView == null || context == null) {
            return;
        }

        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);
        int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);
        anchorTop = anchorRect.top - statusBarHeight;

        measureListHeight();

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Over the cap the list gets a fixed height and listHeight is clamped too, so dismissY
        // matches the list's real top; below it the list wraps its content.
        if (listHeight >= maxListHeight) {
            params.height = maxListHeight;
            listHeight = maxListHeight;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(params);

        dismissY = anchorTop - listHeight;
        setHeight(anchorTop);
    }

    /**
     * In mention mode, replaces the first address-book item with this jid in allItems and, if
     * found there, the first one in filteredItems, then redraws. Nothing changes unless the jid is
     * already in allItems.
     */
    public void updateBuddy(String id) {
        if (commandType != MODE_MENTION) {
            return;
        }
        if (allItems.isEmpty()) {
            return;
        }

        ZoomMessenger instance = PTApp.getInstance().getZoomMessenger();
        if (instance == null) {
            return;
        }

        ZoomBuddy buddy = instance.getBuddyWithJID(id);
        if (buddy == null) {
            return;
        }

        IMAddrBookItem update = IMAddrBookItem.fromZoomBuddy(buddy);
        if (update == null) {
            return;
        }

        boolean foundInAllItems = false;
        for (int i = 0; i < allItems.size(); i++) {
            Object item = allItems.get(i);
            if (item instanceof IMAddrBookItem &&
                    TextUtils.equals(((IMAddrBookItem) item).getJid(), update.getJid())) {
                allItems.set(i, update);
                foundInAllItems = true;
                break;
            }
        }

        // The redraw happens only when the adapter exists, which setupAdapter guarantees once
        // allItems has entries.
        if (foundInAllItems && adapter != null) {
            for (int i = 0; i < filteredItems.size(); i++) {
                Object item = filteredItems.get(i);
                if (item instanceof IMAddrBookItem &&
                        TextUtils.equals(((IMAddrBookItem) item).getJid(), update.getJid())) {
                    filteredItems.set(i, update);
                    break;
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * In hashtag mode, removes the first group with this id from the recent list and, if found
     * there, from the visible list, then redraws. The all-groups list used by filterGroups is left
     * as it is.
     */
    public void removeGroup(String mGroupId) {
        if (commandType != MODE_HASHTAG) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(mGroupId)) {
            return;
        }

        if (allItems.isEmpty()) {
            return;
        }

        boolean foundInAllItems = false;
        for (int i = 0; i < allItems.size(); i++) {
            Object item = allItems.get(i);
            if (item instanceof MMZoomGroup &&
                    ZmStringUtils.isSameString(mGroupId, ((MMZoomGroup) item).getGroupId())) {
                allItems.remove(i);
                foundInAllItems = true;
                break;
            }
        }

        if (foundInAllItems && adapter != null) {
            for (int i = 0; i < filteredItems.size(); i++) {
                Object item = filteredItems.get(i);
                if (item instanceof MMZoomGroup &&
                        ZmStringUtils.isSameString(mGroupId, ((MMZoomGroup) item).getGroupId())) {
                    filteredItems.remove(i);
                    break;
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    // 适配器实现
    private final class SlashCommandAdapter extends BaseAdapter {
        /**
         * View type ids returned by getItemViewType; getCommandView uses them to choose the
         * command or last-used layout, and mention rows use the everyone id only at position 0.
         */
        private static final int VIEW_TYPE_CONTACT = 0;
        private static final int VIEW_TYPE_EVERYONE = 1;
        private static final int VIEW_TYPE_PLAIN = 2;
        private static final int VIEW_TYPE_COMMAND = 3;
        private static final int VIEW_TYPE_LAST_COMMAND = 4;
        private static final int VIEW_TYPE_GROUP = 5;

        /**
         * Tags record which kind of row a recycled group-item view was bound as, so a convertView
         * of a different kind is inflated again instead of reused.
         */
        private static final String EVERYONE_TAG = "everyone_item";
        private static final String GROUP_TAG = "group_item";

        private List<Object> items = new ArrayList<>();
        private Context context;
        private int mode;

        /**
         * Keeps the popup's filteredItems by reference; the popup edits that list and then calls
         * notifyDataSetChanged.
         */
        public SlashCommandAdapter(Context context, List<Object> items, int mode) {
            this.items = items;
            this.context = context;
            this.mode = mode;
        }

        private void setItems(List<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        @Nullable
        public Object getItem(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Slash mode maps a missing item or any type other than ITEM_TYPE_COMMAND to the last-used
         * layout; mention mode checks only row 0 for the everyone entry; hashtag mode uses one
         * plain type.
         */
        @Override
        public int getItemViewType(int position) {
            if (mode == MODE_SLASH_COMMAND) {
                SlashCommandItem item = (SlashCommandItem) getItem(position);
                return item == null || item.type != ITEM_TYPE_COMMAND
                        ? VIEW_TYPE_LAST_COMMAND
                        : VIEW_TYPE_COMMAND;
            }

            if (mode == MODE_MENTION) {
                if (position == 0) {
                    IMAddrBookItem item = (IMAddrBookItem) getItem(position);
                    return (item != null && ZmStringUtils.isSameStringForNotAllowNull(item.getJid(), EVERYONE_JID))
                            ? VIEW_TYPE_EVERYONE
                            : VIEW_TYPE_CONTACT;
                }
                return VIEW_TYPE_CONTACT;
            }

            return VIEW_TYPE_PLAIN;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            if (position < 0 || position > getCount()) {
                return null;
            }

            if (mode == MODE_MENTION) {
                return getContactOrEveryoneView(position, convertView);
            }

            if (mode == MODE_HASHTAG) {
                return getGroupView(position, convertView);
            }

            return getCommandView(position, convertView, parent);
        }

        /**
         * Contact rows are built by IMAddrBookItem.getView with the recycled view; a non-empty
         * signature becomes the custom message, and the row's description is wrapped in the
         * selected-tab string for accessibility.
         */
        @Nullable
        private View getContactOrEveryoneView(int position, @Nullable View convertView) {
            int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_EVERYONE) {
                return getEveryoneView(convertView);
            }

            IMAddrBookItem item = (IMAddrBookItem) getItem(position);
            if (item == null) {
                return null;
            }

            IMAddrBookItemView view = item.getView(context, convertView, false, false);
            if (view != null) {
                if (!TextUtils.isEmpty(item.getSignature())) {
                    view.setCustomMessage(item.getSignature());
                }

                String tab = context.getString(
                        R.string.zm_description_tab_selected,
                        view.getDescription()
                );
                view.setContentDescription(tab);
            }

            return view;
        }

        /**
         * Reuses the group-item layout with member count and checkbox hidden, showing an at-all
         * avatar with the everyone title and description; the accessibility text joins title and
         * description.
         */
        @NonNull
        private View getEveryoneView(@Nullable View convertView) {
            if (convertView == null || !EVERYONE_TAG.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_group_item, null);
                convertView.setTag(EVERYONE_TAG);
            }

            AvatarView avatarView = convertView.findViewById(R.id.avatarView);
            TextView txtGroupName = convertView.findViewById(R.id.txtGroupName);
            TextView txtGroupDes = convertView.findViewById(R.id.txtGroupdes);
            View txtMemberNo = convertView.findViewById(R.id.txtMemberNo);
            View check = convertView.findViewById(R.id.check);

            txtMemberNo.setVisibility(View.GONE);
            check.setVisibility(View.GONE);

            AvatarView.AvatarParams params = new AvatarView.AvatarParams().setResource(R.drawable.zm_ic_avatar_at_all, null);
            avatarView.show(params);

            txtGroupName.setText(context.getString(R.string.zm_lbl_select_everyone_127953));
            txtGroupDes.setText(context.getString(R.string.zm_mm_msg_at_all_desc_127952));
            txtGroupDes.setVisibility(View.VISIBLE);

            String tab = context.getString(
                    R.string.zm_description_tab_selected,
                    txtGroupName.getText().toString() + txtGroupDes.getText().toString()
            );
            convertView.setContentDescription(tab);

            return convertView;
        }

        /**
         * Uses the same group-item layout as the everyone row under its own tag, showing the group
         * avatar and name with the description hidden; the accessibility text is the
         * group-prefixed name inside the selected-tab string.
         */
        @Nullable
        private View getGroupView(int position, @Nullable View convertView) {
            MMZoomGroup item = (MMZoomGroup) getItem(position);
            if (item == null) {
                return null;
            }

            if (convertView == null || !GROUP_TAG.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_group_item, null);
                convertView.setTag(GROUP_TAG);
            }

            AvatarView avatarView = convertView.findViewById(R.id.avatarView);
            TextView txtGroupName = convertView.findViewById(R.id.txtGroupName);
            convertView.findViewById(R.id.txtMemberNo);
            TextView txtGroupDes = convertView.findViewById(R.id.txtGroupdes);
            CheckedTextView check = convertView.findViewById(R.id.check);

            check.setVisibility(View.GONE);

            AvatarView.AvatarParams params = new AvatarView.AvatarParams().setResource(R.drawable.zm_ic_avatar_group, null);
            avatarView.show(params);

            txtGroupName.setText(item.getGroupName());
            txtGroupDes.setVisibility(View.GONE);

            String gp = context
                    .getResources()
                    .getString(
                            R.string.zm_accessibility_group_pre_77383,
                            txtGroupName.getText().toString()
                    );
            String tab = context.getString(R.string.zm_description_tab_selected, gp);
            convertView.setContentDescription(tab);

            return convertView;
        }

        /**
         * A new view uses the command or last-used layout according to the view type; a recycled
         * view is taken as is, since ListView only passes a convertView of the same type. Command
         * rows show an owner header with avatar and name only where the owner differs from the row
         * above.
         */
        @Nullable
        private View getCommandView(int position, @Nullable View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            if (convertView == null) {
                if (viewType == VIEW_TYPE_COMMAND) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.zm_mm_slash_command_item, parent, false);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.zm_mm_slash_command_last_item, parent, false);
                }
            }

            SlashCommandItem item = (SlashCommandItem) getItem(position);
            if (item == null) {
                return null;
            }

            StringBuilder tab = new StringBuilder();
            if (viewType == VIEW_TYPE_COMMAND) {
                View topBlank = convertView.findViewById(R.id.slash_command_item_top_blank);
                AvatarView avatarView = convertView.findViewById(R.id.slash_command_item_owner_avatar);
                LinearLayout ownerLayout = convertView.findViewById(R.id.slash_command_item_owner_linear);
                TextView txtOwner = convertView.findViewById(R.id.slash_command_item_owner);
                TextView txtPrefix = convertView.findViewById(R.id.slash_command_item_command_profix);
                TextView txtCommand = convertView.findViewById(R.id.slash_command_item_command);
                TextView txtDesc = convertView.findViewById(R.id.slash_command_item_dec);

                // Border colour and width are applied on each bind through the popup's context, so
                // a recycled row always ends up with the same border.
                avatarView.setBorderColor(
                        ContextCompat.getColor(
                                getPopupView().context,
                                R.color.zm_mm_slash_popup_avatar_border_color
                        )
                );
                avatarView.setBorderSize(
                        ZmUIUtils.dip2px(
                                getPopupView().context,
                                0.5f
                        )
                );

                // Row 0 always shows the owner header, without the top gap.
                if (position == 0) {
                    topBlank.setVisibility(View.GONE);
                    ownerLayout.setVisibility(View.VISIBLE);
                    txtOwner.setText(item.getScreenName());
                    bindAvatar(avatarView, item.getJid());
                    tab.append(avatarView.getContentDescription())
                            .append(txtOwner.getText().toString());
                } else if (position > 0) {
                    // When row 0 is the last-used command, it binds through the other layout and
                    // has no owner header, so the first regular command at row 1 gets the
                    // header.
                    if (position == 1 && getItemViewType(0) != VIEW_TYPE_COMMAND) {
                        topBlank.setVisibility(View.GONE);
                        ownerLayout.setVisibility(View.VISIBLE);
                        txtOwner.setText(item.getScreenName());
                        bindAvatar(avatarView, item.getJid());
                        tab.append(avatarView.getContentDescription())
                                .append(txtOwner.getText().toString());
                    } else {
                        // The same screen name as the previous row hides header and gap so the
                        // commands read as one block; a new name adds a gap and a header. Example:
                        // owners A, A, B show headers on rows 0 and 2 only.
                        SlashCommandItem previousItem = (SlashCommandItem) getItem(position - 1);
                        if (item.getScreenName().equals(previousItem.getScreenName())) {
                            ownerLayout.setVisibility(View.GONE);
                            topBlank.setVisibility(View.GONE);
                        } else {
                            ownerLayout.setVisibility(View.VISIBLE);
                            txtOwner.setText(item.getScreenName());
                            topBlank.setVisibility(View.VISIBLE);
                            bindAvatar(avatarView, item.getJid());
                            tab.append(avatarView.getContentDescription())
                                    .append(txtOwner.getText().toString());
                        }
                    }
                } else {
                    topBlank.setVisibility(View.GONE);
                    ownerLayout.setVisibility(View.GONE);
                }
                // Prefix, command and any short description are appended to the accessibility text
                // in display order; a command without a short description hides the description
                // line.
                txtPrefix.setText(item.getPrefix());
                tab.append(txtPrefix.getText().toString());
                if (item.getCommand() != null) {
                    txtCommand.setText(item.getCommand().getCommand());
                    tab.append(txtCommand.getText().toString());
                    if (TextUtils.isEmpty(item.getCommand().getShortDescription())) {
                        txtDesc.setVisibility(View.GONE);
                    } else {
                        txtDesc.setVisibility(View.VISIBLE);
                        txtDesc.setText(item.getCommand().getShortDescription());
                        tab.append(txtDesc.getText().toString());
                    }
                }
            } else {
                // The last-used row shows the prefix and then the command with the prefix removed,
                // so "/weather today" under "/weather" shows " today"; a command equal to its
                // prefix shows nothing after it.
                TextView txtPrefix = convertView.findViewById(R.id.slash_command_item_last_used_profix);
                TextView txtCommand = convertView.findViewById(R.id.slash_command_item_last_used);
                String prefix = ZmStringUtils.safeString(item.getPrefix());
                txtPrefix.setText(prefix);
                tab.append(prefix);
                String command = item.getCommand().getCommand();

                if (TextUtils.equals(prefix.trim(), command.trim())) {
                    command = "";
                } else if (command.startsWith(prefix)) {
                    command = command.replace(prefix, "");
                }
                txtCommand.setText(command);
                tab.append(command);
            }

            // Each command row, regular or last-used, gets its collected text wrapped in the
            // selected-tab string as its content description.
            String description = context.getString(
                    R.string.zm_description_tab_selected,
                    tab.toString()
            );
            convertView.setContentDescription(description);

            return convertView;
        }

        private SlashCommandPopupView getPopupView() {
            return SlashCommandPopupView.this;
        }

        /**
         * Takes the owner's jid, since callers pass getJid(). Without a messenger or an
         * address-book item the view is left unchanged.
         */
        private static void bindAvatar(@Nullable AvatarView avatarView, String szImageFile) {
            if (avatarView == null || TextUtils.isEmpty(szImageFile)) {
                return;
            }
            ZoomMessenger mZoomMessenger;
            mZoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (mZoomMessenger != null) {
                ZoomBuddy buddy = mZoomMessenger.getBuddyWithJID(szImageFile);
                IMAddrBookItem bookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                if (bookItem != null) {
                    avatarView.show(bookItem.getAvatarParamsBuilder());
                }
            }
        }
    }
}
