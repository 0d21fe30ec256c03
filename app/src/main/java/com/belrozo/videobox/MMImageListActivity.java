/*
 * Opens a swipeable pager of image and file viewers for chat messages. Callers hand message items
 * to show or showMessageItems, which filter them down to (session id, XMPP guid) pairs. Those
 * pairs are parcelled into the launch Intent along with the target session, message and file
 * index. In onCreate the activity reads the extras back and looks each message up through the
 * messenger to build one MMContentFileViewerFragment per viewable file. It stores the fragments in
 * the shared list that ImagePagerAdapter serves and scrolls to the page whose arguments match the
 * target.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.ZmIMUtils;
import com.belrozo.videobox.view.mm.MMContentFileViewerFragment;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.videomeetings.R;

/**
 * 展示图片列表的 Activity
 */
public class MMImageListActivity extends ZMActivity {

    /**
     * Intent extra keys: MESSAGE_ITEMS carries a parcelable ArrayList of ImageItem and the other
     * two carry plain strings, while the file index travels under a literal key.
     */
    public static final String MESSAGE_ITEMS = "message_items";
    public static final String SESSION_ID = "session_id";
    public static final String MESSAGE_ID = "message_id";

    /**
     * Page list read directly by ImagePagerAdapter; it starts empty and is filled once in
     * onCreate, so the adapter reports zero pages until then.
     */
    @NonNull
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 供外部调用，展示某个会话的图片列表并定位至指定消息
     *
     * @param context        Context，不可 null
     * @param sessionId      会话 id，不可 null
     * @param currentItem    当前消息 id，用于定位，不可 null
     * @param messageItems   会话的图片记录，不可 null
     */
    public static void show(
            @Nullable Context context,
            @Nullable String sessionId,
            @Nullable String currentItem,
            @Nullable List<MMMessageItem> messageItems) {
        // Delegates with file index 0, so the initial page is the first one whose session, XMPP
        // guid and stored index (read as 0 when absent) match; currentItem is compared against
        // each page's XMPP guid, not its message id.
        showMessageItems(context, sessionId, currentItem, 0, messageItems);
    }

    /**
     * @param context         Context
     * @param sessionId       会话 id，不可 null
     * @param messageId       消息 id，不可 null
     * @param zoomFileIndex   图片文件索引
     * @param messageItems    所有的图片列表
     */
    public static void showMessageItems(@Nullable Context context, @Nullable String sessionId,
                                        @Nullable String messageId, long zoomFileIndex,
                                        @Nullable List<MMMessageItem> messageItems) {
        // Any null argument returns silently without starting the activity; an empty list still
        // launches it and yields no pages.
        if (context == null || sessionId == null
                || messageItems == null || messageId == null) {
            return;
        }
        ArrayList<ImageItem> mmMessageItems = new ArrayList<>();
        for (MMMessageItem messageItem : messageItems) {
            String guid = messageItem.messageXMPPGuid;
            String aSessionId = messageItem.sessionId;
            // An item is kept only with a non-empty guid and session id, not hidden, and
            // image-viewable; when metaType is 5061 it also needs messageType 60 or 59, so
            // metaType 5061 with messageType 17 is dropped.
            if (!ZmStringUtils.isEmptyOrNull(guid) && !ZmStringUtils.isEmptyOrNull(aSessionId)
                    && !messageItem.isHidden && (messageItem.metaType
                    != 5061 || messageItem.messageType == 60
                    || messageItem.messageType == 59) && messageItem.isImageViewable()) {
                // Only the session id and guid are parcelled; the pages are rebuilt from the
                // messenger in onCreate, so the full message item never crosses the Intent.
                mmMessageItems.add(new ImageItem(aSessionId, guid));
            }
        }
        startViewer(context, sessionId, messageId, zoomFileIndex, mmMessageItems);
    }

    /**
     * Public entry point for already-reduced ImageItem pairs; it does no filtering of its own and
     * aborts on any null argument.
     */
    public static void startViewer(@Nullable Context context,
                                   @Nullable String sessionId, @Nullable String messageId,
                                   long zoomFileIndex,
                                   @Nullable ArrayList<ImageItem> mmMessageItems) {
        if (context == null || sessionId == null
                || mmMessageItems == null || messageId == null) {
            return;
        }
        Intent intent = new Intent(context, MMImageListActivity.class);
        intent.putParcelableArrayListExtra(MESSAGE_ITEMS, mmMessageItems);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(MESSAGE_ID, messageId);
        intent.putExtra("zoomFileIndex", zoomFileIndex);
        ActivityStartHelper.startActivityForeground(context, intent);
    }

    /**
     * Returns null when there are no items, no messenger or no current user, which onCreate treats
     * like an empty result; otherwise pages keep the order of the input items.
     */
    @Nullable
    private List<Fragment> createFragments(@Nullable List<ImageItem> messageItems) {
        if (messageItems == null || messageItems.isEmpty()) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return null;
        }
        List<Fragment> fragments = new ArrayList<>();
        String oldSessionId = null;
        ZoomChatSession session = null;
        for (ImageItem item : messageItems) {
            // The session lookup is cached across consecutive items with the same session id, so a
            // list grouped by session costs one getSessionById per group.
            if (!ZmStringUtils.isSameString(oldSessionId, item.getSessionId())) {
                oldSessionId = item.getSessionId();
                session = zoomMessenger.getSessionById(item.getSessionId());
            }
            // Items whose session or message can't be found are skipped and produce no page.
            if (session != null) {
                ZoomMessage msg = session.getMessageByXMPPGuid(item.getMessageXMPPGuid());
                if (msg != null) {
                    List<MMZoomFile> actualZoomFiles = msg.getAllMMZoomFiles();
                    // Messages of type 17 expand into one page per qualifying file; every other
                    // message yields at most one page.
                    if (msg.getMessageType() == 17) {
                        if (ZmCollectionsUtils.isListEmpty(actualZoomFiles)) {
                            continue;
                        }
                        for (MMZoomFile zoomFile : actualZoomFiles) {
                            // Files sent by the current user are always eligible, others' files
                            // only when not download-restricted; after that only file types 1, 5
                            // and 4 produce a page.
                            if (zoomFile != null && (TextUtils.equals(myself.getJid(), msg.getSenderID())
                                    || !zoomFile.isRestrictionDownload())) {
                                int fileType = zoomFile.getFileType();
                                if (fileType == 1 ||
                                        fileType == 5 ||
                                        fileType == 4) {
                                    Bundle args = new Bundle();
                                    args.putString("messageId", msg.getMessageID());
                                    args.putString("sessionId", item.getSessionId());
                                    args.putString("zoomFileWebId", zoomFile.getWebID());
                                    // The per-file index is stored so onCreate can select the
                                    // exact file inside a multi-file message.
                                    args.putLong("zoomFileIndex", zoomFile.getFileIndex());
                                    args.putString("messageXPPId", msg.getMessageXMPPGuid());
                                    MMContentFileViewerFragment fragment = new MMContentFileViewerFragment();
                                    ((ZMDialogFragment) fragment).setArguments(args);
                                    fragments.add(fragment);
                                }
                            }
                        }
                    } else if (TextUtils.equals(myself.getJid(), msg.getSenderID()) ||
                            ZmIMUtils.checkFilesSizeAllowed(item.sessionId,
                                    msg.getMessageID(), msg.getAllFiles())) {
                        // Messages from others reach here only if checkFilesSizeAllowed passes; no
                        // zoomFileIndex is stored, so onCreate reads 0 for these pages.
                        Bundle args = new Bundle();
                        args.putString("messageId", msg.getMessageID());
                        args.putString("sessionId", item.sessionId);

                        if (!ZmCollectionsUtils.isListEmpty(actualZoomFiles)) {
                            // Only the first attached file's web id is passed; a null first entry
                            // leaves the web id unset.
                            MMZoomFile zoomFile = actualZoomFiles.get(0);
                            if (zoomFile != null) {
                                args.putString("zoomFileWebId", zoomFile.getWebID());
                            }
                        }

                        args.putString("messageXPPId", msg.getMessageXMPPGuid());
                        MMContentFileViewerFragment fragment = new MMContentFileViewerFragment();
                        ((ZMDialogFragment) fragment).setArguments(args);
                        fragments.add(fragment);
                    }
                }
            }
        }
        return fragments;
    }

    /**
     * Returns false unconditionally, reporting any fling as not consumed.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmimage_list);
        ViewPager viewPager = findViewById(R.id.mm_image_list_viewPager);
        // The adapter is attached while the fragments field is still empty; pages appear only
        // after notifyDataSetChanged below.
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        List<Fragment> fragments = null;
        String sessionId = null;
        String messageId = null;
        long zoomFileIndex = 0;
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<ImageItem> messageItems = intent.getParcelableArrayListExtra(MESSAGE_ITEMS);
            sessionId = intent.getStringExtra(SESSION_ID);
            messageId = intent.getStringExtra(MESSAGE_ID);
            // Defaults to 0 when absent, the same default used when reading each page's stored
            // index, so a launch without an index matches pages that store none.
            zoomFileIndex = intent.getLongExtra("zoomFileIndex", 0);
            fragments = createFragments(messageItems);
        }
        // Stays 0 when no page matches, so the pager then opens on the first page; a page built
        // from file index 2 of the target message matches only when the launch extra is also 2.
        int position = 0;
        if (!ZmCollectionsUtils.isCollectionEmpty(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    Bundle args = fragments.get(i).getArguments();
                    if (args != null) {
                        String argId = args.getString("sessionId");
                        String argMsgId = args.getString("messageXPPId");
                        long argFileIndex  = args.getLong("zoomFileIndex", 0);
                        // The MESSAGE_ID extra is compared with the stored XMPP guid, and all
                        // three values must agree for a match.
                        if (ZmStringUtils.isSameString(argId, sessionId)
                                && ZmStringUtils.isSameString(argMsgId, messageId)
                                && argFileIndex == zoomFileIndex) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            // The local list shadows the field, hence this.fragments; the adapter must be notified
            // before setCurrentItem so the chosen position exists in the pager.
            this.fragments.addAll(fragments);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Parcelable pair of session id and XMPP guid used to carry the page list through the Intent.
     */
    static class ImageItem implements Parcelable {

        private String sessionId;
        private String messageXMPPGuid;

        public  ImageItem(@Nullable String sessionId, @Nullable String messageXMPPGuid) {
            this.sessionId = sessionId;
            this.messageXMPPGuid = messageXMPPGuid;
        }

        /**
         * Reads fields in the same order writeToParcel writes them; changing one order without the
         * other would swap session id and guid.
         */
        protected ImageItem(Parcel in) {
            sessionId = in.readString();
            messageXMPPGuid = in.readString();
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getMessageXMPPGuid() {
            return messageXMPPGuid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sessionId);
            dest.writeString(messageXMPPGuid);
        }

        /**
         * Parcelable factory that getParcelableArrayListExtra uses to rebuild the items from the
         * Intent.
         */
        public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel in) {
                return new ImageItem(in);
            }

            @Override
            public ImageItem[] newArray(int size) {
                return new ImageItem[size];
            }
        };
    }

    /**
     * Inner (non-static) class so it reads the activity's fragments field directly; page count and
     * content always follow that list.
     */
    class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to size minus 1, as bounded by getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
