/*
 * Shows a chat session's images and files as swipeable viewer pages, opened on a chosen message
 * and file. The static starters filter message items, then pack the message ids, session id,
 * anchor message id and file index into an Intent. onCreate reads those extras and calls
 * loadMessages to turn the ids into messages. It then calls createFragments to turn each message
 * into one or more viewer pages, and picks the page that matches the anchor. ImagePagerAdapter
 * serves pages from the shared fragments list, which onCreate fills once and then reports with
 * notifyDataSetChanged.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.view.mm.MMContentFileViewerFragment;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MMImageListActivity extends ZMActivity {
    public static final String EXTRA_MESSAGE_IDS = "message_ids";
    public static final String EXTRA_SESSION_ID = "session_id";
    public static final String EXTRA_MESSAGE_ID = "message_id";
    private ViewPager viewPager;
    @NonNull
    private List<Fragment> fragments = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    @NonNull
    private List<String> messageIds = new ArrayList<>();
    @Nullable
    private String sessionId;
    @Nullable
    private String messageId;
    /**
     * File index of the page to open first, read from the intent. It is 0 when the extra is
     * absent.
     */
    private long zoomFileIndex;

    /**
     * Returns without launching if any argument is null, and opens at file index 0. The anchor
     * messageId is not checked against the filtered ids, so if its item was dropped, the pager
     * opens at page 0.
     */
    public static void start(@Nullable Context context, @Nullable String sessionId, @Nullable String messageId, @Nullable List<MMMessageItem> msgItems) {
        if (context == null || sessionId == null || msgItems == null || messageId == null) return;
        ArrayList<String> messageIds = new ArrayList<>();
        for (MMMessageItem item : msgItems) {
            // items of type 5061 are only taken in states 59 and 60
            if (item.messageType != 5061 || item.messageState == 60 || item.messageState == 59) {
                messageIds.add(item.messageXMPPId);
            }
        }
        startWithMessageIds(context, sessionId, messageId, 0L, messageIds);
    }

    /**
     * Applies the same filter as start but passes on the caller's file index, so a message with
     * several files can open on one of them.
     */
    public static void startAtIndex(@Nullable Context context, @Nullable String sessionId, @Nullable String messageId, long zoomFileIndex, @Nullable List<MMMessageItem> msgItems) {
        if (context == null || sessionId == null || msgItems == null || messageId == null) return;
        ArrayList<String> messageIds = new ArrayList<>();
        for (MMMessageItem item : msgItems) {
            // items of type 5061 are only taken in states 59 and 60
            if (item.messageType != 5061 || item.messageState == 60 || item.messageState == 59) {
                messageIds.add(item.messageXMPPId);
            }
        }
        startWithMessageIds(context, sessionId, messageId, zoomFileIndex, messageIds);
    }

    /**
     * The order of the ids becomes the page order, because loadMessages and createFragments both
     * walk the list in sequence.
     */
    public static void startWithMessageIds(@Nullable Context context, @Nullable String sessionId, @Nullable String messageId, long zoomFileIndex, @Nullable ArrayList<String> messageIds) {
        if (context == null || sessionId == null || messageIds == null || messageId == null) return;
        Intent intent = new Intent(context, MMImageListActivity.class);
        intent.putStringArrayListExtra(EXTRA_MESSAGE_IDS, messageIds);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        // The file index uses a literal key rather than a constant, so onCreate must read the same
        // literal.
        intent.putExtra("zoomFileIndex", zoomFileIndex);
        ActivityStartHelper.startActivity(context, intent);
    }

    /**
     * Returns null only for a null argument; a missing messenger or session gives an empty list.
     * Blank ids, ids not found, messages whose thread is deleted, and types outside the five
     * listed are dropped. A repeated id gives a repeated message.
     */
    @Nullable
    private List<ZoomMessage> loadMessages(@Nullable String sessionId, @Nullable List<String> messageIds) {
        if (sessionId == null || messageIds == null) return null;
        List<ZoomMessage> msgs = new ArrayList<ZoomMessage>();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null) {
            ZoomChatSession chatSession = messenger.getSessionById(sessionId);
            if (chatSession != null) {
                for (String guid : messageIds) {
                    if (ZmStringUtils.isEmptyOrNull(guid)) continue;
                    ZoomMessage zoomMsg = chatSession.getMessageByXMPPGuid(guid);
                    if (zoomMsg != null && !zoomMsg.IsDeletedThread()) {
                        int msgType = zoomMsg.getMessageType();
                        if (msgType == 1 || msgType == 5 || msgType == 12 || msgType == 6 || msgType == 17) {
                            msgs.add(zoomMsg);
                        }
                    }
                }
            }
        }
        return msgs;
    }

    /**
     * A type 17 message becomes one page per file of type 1, 5 or 4, and each page carries that
     * file's web id and index. For example, files of types 1, 2 and 5 give two pages, and no files
     * give none. Any other message becomes one page without a file index. This reads the sessionId
     * field, so it must run after onCreate has copied the extras.
     */
    @Nullable
    private List<Fragment> createFragments(@Nullable List<ZoomMessage> msgs) {
        if (msgs == null || msgs.isEmpty()) return null;
        List<Fragment> fs = new ArrayList<>();
        for (ZoomMessage msg : msgs) {
            if (msg.getMessageType() == 17) {
                List<MMZoomFile> mmZoomFiles = msg.getAllMMZoomFiles();
                if (ZmCollectionsUtils.isListEmpty(mmZoomFiles)) continue;
                for (MMZoomFile mmZoomFile : mmZoomFiles) {
                    if (mmZoomFile == null) continue;
                    int type = mmZoomFile.getFileType();
                    if (type == 1 || type == 5 || type == 4) {
                        Bundle args = new Bundle();
                        args.putString("messageId", msg.getMessageID());
                        args.putString("sessionId", sessionId);
                        args.putString("zoomFileWebId", mmZoomFile.getWebID());
                        args.putLong("zoomFileIndex", mmZoomFile.getFileIndex());
                        args.putString("messageXPPId", msg.getMessageXMPPGuid());
                        MMContentFileViewerFragment fragment = new MMContentFileViewerFragment();
                        fragment.setArguments(args);
                        fs.add(fragment);
                    }
                }
            } else {
                Bundle args = new Bundle();
                args.putString("messageId", msg.getMessageID());
                args.putString("sessionId", sessionId);
                args.putString("messageXPPId", msg.getMessageXMPPGuid());
                MMContentFileViewerFragment fragment = new MMContentFileViewerFragment();
                fragment.setArguments(args);
                fs.add(fragment);
            }
        }
        return fs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmimage_list);

        viewPager = findViewById(R.id.mm_image_list_viewPager);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        // The adapter is attached while it has zero pages, and pages are added only after the
        // start position is known.
        viewPager.setAdapter(pagerAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_MESSAGE_IDS);
            if (ids != null) {
                // The ids are copied into the field's existing list, so messageIds never becomes
                // null even when the extra is missing.
                messageIds.addAll(ids);
            }
            sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
            messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
            zoomFileIndex = intent.getLongExtra("zoomFileIndex", 0);
        }

        // Must follow the extras reads above, since both calls depend on sessionId.
        List<ZoomMessage> msgs = loadMessages(sessionId, messageIds);
        List<Fragment> fs = createFragments(msgs);
        if (ZmCollectionsUtils.isCollectionEmpty(fs)) {
            // With nothing to show, the activity stays open with an empty pager.
            return;
        }
        // start at the page of the requested message and file index
        int startPos = 0;
        for (int i = 0; i < fs.size(); i++) {
            if (fs.get(i) == null) continue;
            Bundle bundle = fs.get(i).getArguments();
            if (bundle == null) continue;
            String xppId = bundle.getString("messageXPPId");
            // The local variable shadows the field, hence this.zoomFileIndex below. Pages from
            // messages that are not type 17 store no index and read 0, so with a requested index
            // of 0 they match on id alone. For example, anchor X with index 2 skips X's pages at
            // indexes 0 and 1 and stops at 2. If nothing matches, startPos stays 0.
            long zoomFileIndex = bundle.getLong("zoomFileIndex", 0L);
            if (ZmStringUtils.isSameString(xppId, messageId) && (zoomFileIndex == this.zoomFileIndex)) {
                startPos = i;
                break;
            }
        }

        fragments.addAll(fs);
        // Must come before setCurrentItem so the pager knows the new page count; otherwise the
        // position may be clamped against zero pages.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(startPos);
    }


    /**
     * Serves pages straight from the activity's fragments list by position. Any change to that
     * list needs another notifyDataSetChanged.
     */
    class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


}
