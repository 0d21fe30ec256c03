/*
 * Shows a swipeable pager of image pages for one chat session. The static starters keep the XMPP
 * id of each message item that passes a state and type check, and pack those ids into an Intent
 * together with the session id, the opened message id and a file index. onCreate reads the Intent
 * back and resolves each id through the session held by PTApp's messenger. It keeps non-deleted
 * messages of a few types and builds one MMImagePageFragment per message, or one per qualifying
 * file for type 17, then opens the pager on the page that matches the opened message and file
 * index. The fragments list is shared with the inner adapter, which serves pages straight from it.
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
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.view.mm.MMImagePageFragment;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MMImageListActivity extends ZMActivity {
  public static final String EXTRA_MESSAGE_ID = "message_id";
  public static final String EXTRA_MESSAGE_IDS = "message_ids";
  public static final String EXTRA_SESSION_ID = "session_id";
  @Nullable
  private String sessionId;
  @Nullable
  private String messageId;
  /**
   * Selects which file page to open inside a multi-file message; 0 unless the Intent supplies
   * another value.
   */
  private long zoomFileIndex;
  @NonNull
  private List<String> messageIds = new ArrayList<>();
  private ViewPager viewPager;
  private ImagePagerAdapter pagerAdapter;
  @NonNull
  private List<Fragment> fragments = new ArrayList<>();

  /**
   * Opens the pager at file index 0. A null argument means no activity is started, and the id list
   * keeps the order of messageItems.
   */
  public static void startFromMessageItems(@Nullable Context context, @Nullable String sessionId, @Nullable String messageId, @Nullable List<MMMessageItem> messageItems) {
    if (context == null || sessionId == null || messageId == null || messageItems == null) {
      return;
    }

    ArrayList<String> messageItemArrayList = new ArrayList<>();
    for (MMMessageItem messageItem : messageItems) {
      // items in state 5061 are skipped unless their type is 59 or 60
      if (messageItem.messageState == 5061 && messageItem.messageType != 60 && messageItem.messageType != 59) {
        continue;
      }
      messageItemArrayList.add(messageItem.messageXMPPId);
    }

    startWithMessageIds(context, sessionId, messageId, 0, messageItemArrayList);
  }

  /**
   * Same filtering as startFromMessageItems, but the caller picks which file of the opened message
   * to show first.
   */
  public static void startFromMessageItemsAt(@Nullable Context context, @Nullable String sessionId, @Nullable String messageId, long zoomFileIndex, @Nullable List<MMMessageItem> messageItems) {
    if (context == null || sessionId == null || messageItems == null || messageId == null) {
      return;
    }

    ArrayList<String> messageItemArrayList = new ArrayList<>();
    for (MMMessageItem messageItem : messageItems) {
      // items in state 5061 are skipped unless their type is 59 or 60
      if (messageItem.messageState == 5061 && messageItem.messageType != 60 && messageItem.messageType != 59) {
        continue;
      }
      messageItemArrayList.add(messageItem.messageXMPPId);
    }

    startWithMessageIds(context, sessionId, messageId, zoomFileIndex, messageItemArrayList);
  }

  /**
   * The "zoomFileIndex" extra key must match the one onCreate reads, or the index falls back to 0.
   */
  private static void startWithMessageIds(@Nullable Context context, @Nullable String sessionId, @Nullable String messageId, long zoomFileIndex, @Nullable ArrayList<String> messageIds) {
    if (context == null || sessionId == null || messageId == null) {
      return;
    }
    Intent intent = new Intent(context, MMImageListActivity.class);
    intent.putStringArrayListExtra(EXTRA_MESSAGE_IDS, messageIds);
    intent.putExtra(EXTRA_SESSION_ID, sessionId);
    intent.putExtra(EXTRA_MESSAGE_ID, messageId);
    intent.putExtra("zoomFileIndex", zoomFileIndex);
    ActivityLauncher.startActivity(context, intent);
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mmimage_list);
    viewPager = findViewById(R.id.mm_image_list_viewPager);
    pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    Intent intent = getIntent();
    // With no Intent, sessionId stays null, filterValidMessages returns null and the pager stays
    // empty.
    if (null != intent) {
      ArrayList<String> messageIdList = intent.getStringArrayListExtra(EXTRA_MESSAGE_IDS);
      if (null != messageIdList) {
        messageIds.addAll(messageIdList);
      }
      sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
      messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
      zoomFileIndex = intent.getLongExtra("zoomFileIndex", 0);
    }
    // For example, ids [a, b, c] where b is missing from the session give two messages, and so two
    // pages if neither is type 17.
    final List<ZoomMessage> zoomMessages = filterValidMessages(sessionId, messageIds);
    List<Fragment> fragments = createFragments(zoomMessages);
    // Stays 0 when no page matches, so the first page is shown.
    int index = 0;
    if (!ZmCollectionsUtils.isCollectionEmpty(fragments)) {
      for (int i = 0; i < fragments.size(); i++) {
        Fragment fm = fragments.get(i);
        if (null == fm) {
          continue;
        }
        Bundle bundle = fm.getArguments();
        if (null == bundle) {
          continue;
        }
        String messageXPPId = bundle.getString("messageXPPId");
        // Only type 17 pages store a file index, so other pages read 0 here and match only a
        // requested index of 0.
        long fragmentZoomFileIndex = bundle.getLong("zoomFileIndex", 0);
        // For example, messageId "m2" with zoomFileIndex 3 over pages [m1, m2 file 0, m2 file 3]
        // selects index 2.
        if (ZmStringUtils.isSameString(messageXPPId, messageId) && fragmentZoomFileIndex == zoomFileIndex) {
          index = i;
          break;
        }
      }
      // The field must be filled and the adapter notified before setCurrentItem, or the pager
      // would still report zero pages and could not move to index.
      this.fragments.addAll(fragments);
      pagerAdapter.notifyDataSetChanged();
      viewPager.setCurrentItem(index);
    }
  }

  @Nullable
  private static List<ZoomMessage> filterValidMessages(@Nullable String sessionId, @Nullable List<String> messageIds) {
    if (sessionId == null || messageIds == null) {
      return null;
    }
    List<ZoomMessage> messages = new ArrayList<>();
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return messages;
    }
    ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
    if (session == null) {
      return messages;
    }
    for (String messageId : messageIds) {
      if (ZmStringUtils.isEmptyOrNull(messageId)) {
        continue;
      }
      // Ids the session cannot resolve are dropped silently, so the page count can be lower than
      // the number of ids.
      ZoomMessage zoomMessage = session.getMessageByXMPPGuid(messageId);
      if (zoomMessage == null) {
        continue;
      }
      if (zoomMessage.IsDeletedThread()) {
        continue;
      }
      // only message types that can be shown as images
      int messageType = zoomMessage.getMessageType();
      if (messageType != 1
          && messageType != 5
          && messageType != 12
          && messageType != 6
          && messageType != 17) {
        continue;
      }
      messages.add(zoomMessage);
    }
    return messages;
  }
  @Nullable
  private List<Fragment> createFragments(@Nullable List<ZoomMessage> zoomMessages) {
    if (zoomMessages == null || zoomMessages.isEmpty()) {
      return null;
    }
    List<Fragment> fragments = new ArrayList<>();
    for (ZoomMessage message : zoomMessages) {
      // type 17 messages carry several files, one page per image file
      if (message.getMessageType() == 17) {
        List<MMZoomFile> zoomFiles = message.getAllMMZoomFiles();
        if (ZmCollectionsUtils.isListEmpty(zoomFiles)) {
          continue;
        }
        for (MMZoomFile zoomFile : zoomFiles) {
          if (null == zoomFile) {
            continue;
          }

          int zoomFileType = zoomFile.getFileType();
          // Files of any other type get no page, so a type 17 message with no such files
          // contributes nothing.
          if (zoomFileType != 1
              && zoomFileType != 5
              && zoomFileType != 4) {
            continue;
          }

          Fragment fragment = new MMImagePageFragment();
          Bundle bundle = new Bundle();
          bundle.putString("messageId",message.getMessageID());
          bundle.putString("sessionId", sessionId);
          bundle.putString("zoomFileWebId",zoomFile.getWebID());
          // Stored so that onCreate can match this page against the requested file index.
          bundle.putLong("zoomFileIndex", zoomFile.getFileIndex());
          bundle.putString("messageXPPId", message.getMessageXMPPGuid());
          fragment.setArguments(bundle);
          fragments.add(fragment);
        }
        // Skips the single whole-message page below, so a multi-file message appears only as its
        // per-file pages.
        continue;
      }
      // Non-multi-file messages get one page with no file web id or file index in their arguments.
      MMImagePageFragment fragment = new MMImagePageFragment();
      Bundle bundle = new Bundle();
      bundle.putString("messageId",message.getMessageID());
      bundle.putString("sessionId", sessionId);
      bundle.putString("messageXPPId", message.getMessageXMPPGuid());
      fragment.setArguments(bundle);
      fragments.add(fragment);
    }
    return fragments;
  }
  /**
   * Reads the outer fragments list directly, so size changes take effect only after
   * notifyDataSetChanged.
   */
  final class ImagePagerAdapter extends FragmentPagerAdapter {
    public ImagePagerAdapter(FragmentManager fm) {
      super(fm);
    }
    @NonNull
    @Override
    public final Fragment getItem(int position) {
      return fragments.get(position);
    }
    @Override
    public final int getCount() {
      return fragments.size();
    }
  }
}
