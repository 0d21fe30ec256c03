/*
 * Shows SMS sessions in a pinned-section recycler view backed by a PbxSessionAdapter. On
 * construction it registers a messenger listener, installs the adapter with a vertical
 * LinearLayoutManager and fills the list with loadSessions. loadMoreSessions then appends pages of
 * up to 50 sessions each time the caller asks. Messenger events and the public update methods pass
 * ids on to the adapter. refreshSessions redraws all rows and then posts a pass that clears the
 * pinned flag on the rows on screen. Callers must call unregisterListeners when the view is
 * discarded.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.PinnedSectionRecyclerView;

public class PhonePBXMessageSessionRecyclerView extends PinnedSectionRecyclerView {
   private static final String TAG = "PhonePBXMessageSessionRecyclerView";
   /**
    * Page size. The literal 50 used in loadSessions and loadMoreSessions has the same value.
    */
   public static final int MAX_SESSIONS = 50;
   private PbxSessionAdapter adapter;
   /**
    * Posted by scheduleRefresh, so the flag-clearing pass runs on the UI thread after the current
    * work finishes.
    */
   private Runnable refreshRunnable = new Runnable() {
      @Override
      public void run() {
         PhonePBXMessageSessionRecyclerView.this.clearVisibleItemFlags();
      }
   };
   /**
    * Each callback calls super first. Presence and info changes redraw only the row matching the
    * buddy jid, while a connect result reloads every row through refreshSessions.
    */
   private ZoomMessengerUI.SimpleZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void Indicate_BuddyPresenceChanged(String buddyJid) {
         super.Indicate_BuddyPresenceChanged(buddyJid);
         PhonePBXMessageSessionRecyclerView.this.adapter.refreshItem(buddyJid);
      }

      @Override
      public void onIndicateInfoUpdatedWithJID(String buddyJid) {
         super.onIndicateInfoUpdatedWithJID(buddyJid);
         PhonePBXMessageSessionRecyclerView.this.adapter.refreshItem(buddyJid);
      }

      @Override
      public void onConnectReturn(int ret) {
         super.onConnectReturn(ret);
         PhonePBXMessageSessionRecyclerView.this.refreshSessions();
      }

      @Override
      public void Indicate_OnlineBuddies(List<String> buddyJidList) {
         super.Indicate_OnlineBuddies(buddyJidList);
         PhonePBXMessageSessionRecyclerView.this.adapter.updateOnlineBuddies(buddyJidList);
      }
   };

   public PhonePBXMessageSessionRecyclerView(Context context) {
      super(context);
      this.initView();
   }

   public PhonePBXMessageSessionRecyclerView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.initView();
   }

   private void initView() {
      ZoomMessengerUI.getInstance().addListener(this.messengerListener);
      // The adapter must exist before loadSessions runs, because loading writes straight into it.
      BaseRecyclerViewAdapter sessionAdapter = this.adapter = new PbxSessionAdapter(this.getContext());
      this.setAdapter(sessionAdapter);
      LinearLayoutManager messagesListManager = new LinearLayoutManager(this.getContext());
      this.setLayoutManager(messagesListManager);
      this.loadSessions();
   }

   // Clears the flag on every visible item that has it set and redraws that range.
   private void clearVisibleItemFlags() {
      RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
      boolean changed = false;
      // Rows are read from the adapter's data list by position, so an empty list skips the pass.
      int count = this.getCount();
      if (layoutManager instanceof LinearLayoutManager && count > 0) {
         LinearLayoutManager llm = (LinearLayoutManager)layoutManager;
         int startPos = llm.findFirstVisibleItemPosition();
         int i = llm.findLastVisibleItemPosition();
         // findFirst/LastVisibleItemPosition return -1 when nothing is laid out, so those cases
         // are skipped.
         if (startPos != -1 && i != -1 && i >= startPos) {
            List data = this.adapter.getData();
            // Clamps the scan to the data size. For example, with visible positions 3 to 7 and a
            // count of 6, only positions 3 to 5 are read.
            int endI = Math.min(count - 1, i);

            for(int s = startPos; s <= endI; ++s) {
               SmsSessionInfo sessionInfo = (SmsSessionInfo)data.get(s);
               if (sessionInfo.isPinned()) {
                  changed = true;
                  sessionInfo.setPinned(false);
                  sessionInfo.refreshDisplayText();
               }
            }

            if (changed) {
               this.adapter.notifyItemRangeChanged(startPos, i - startPos + 1);
            }

         }
      }
   }

   /**
    * Builds the list in two parts. Sessions from getSessionList come first, but only when a
    * message API is present; then the first 50 sessions by index follow. Ids that yield no
    * SmsSessionInfo are dropped.
    */
   public void loadSessions() {
      SIPMessageManager sipMgr = SIPMessageManager.getInstance();
      List<SmsSessionInfo> sessions = new ArrayList();
      List<String> pinnedSessions = sipMgr.getSessionList();
      if (!ZmCollectionsUtils.isListEmpty(pinnedSessions)) {
         if (SIPMessageManager.getInstance().getMessageApi() != null) {
            Iterator<String> iterator = pinnedSessions.iterator();

            while(iterator.hasNext()) {
               String sessionId = iterator.next();
               SmsSessionInfo sessionInfo = SmsSessionInfo.createFromSessionId(sessionId);
               if (sessionInfo != null) {
                  sessions.add(sessionInfo);
               }
            }
         }
      }

      int countSession = sipMgr.getSessionCount();

      int endPos = Math.min(countSession, 50);
      if (endPos > 0) {
         for(int i = 0; i < endPos; ++i) {
            IPBXMessageSession session = sipMgr.getSessionAt(i);
            // Sessions that are null or have an empty id are left out of the list.
            if (session != null && !TextUtils.isEmpty(session.getId())) {
               sessions.add(SmsSessionInfo.createFromSession(session));
            }
         }
      }

      // If nothing was collected, the adapter keeps its current data rather than being emptied.
      if (sessions.size() > 0) {
         this.adapter.setData(sessions);
      }

   }

   /**
    * Returns true whenever a page was requested, even if every session in it was null. Returns
    * false when the list is empty, when the adapter already holds at least getSessionCount items,
    * or when the last row has a blank id.
    */
   public boolean loadMoreSessions() {
      if (this.adapter.getItemCount() <= 0) {
         return false;
      } else {
         SIPMessageManager sipMgr = SIPMessageManager.getInstance();
         int countSession = sipMgr.getSessionCount();
         if (countSession <= this.adapter.getItemCount()) {
            return false;
         } else {
            SmsSessionInfo lastItem = (SmsSessionInfo)this.adapter.getItem(this.adapter.getItemCount() - 1);
            if (lastItem != null && !ZmStringUtils.isEmptyOrSpace(lastItem.getSessionId())) {
               // The value returned for the last row's id and the page size is used as the
               // starting index of the next page.
               int status = sipMgr.getSessionStatus(lastItem.getSessionId(), 50);
               // For example, with 120 sessions and a start of 50, min(70, 50) gives 50, so
               // indexes 50 to 99 are fetched.
               int newSessionCount = Math.min(countSession - status, 50);
               List<SmsSessionInfo> newSessions = new ArrayList();

               for(int i = status; i < status + newSessionCount; ++i) {
                  IPBXMessageSession session = sipMgr.getSessionAt(i);
                  if (session != null) {
                     newSessions.add(SmsSessionInfo.createFromSession(session));
                  }
               }

               this.adapter.addAll(newSessions);
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Counts every adapter row, including those added from getSessionList.
    */
   public int getCount() {
      return this.adapter.getItemCount();
   }

   public void updateSessionLists(List<String> newSessionIds, List<String> removedSessionIds, List<String> updateSsesionIds) {
      this.adapter.updateSessionLists(newSessionIds, removedSessionIds, updateSsesionIds);
   }

   /**
    * Null or empty ids are ignored here and in the other update methods, so the adapter only ever
    * receives real ids.
    */
   public void removeSession(@Nullable String sessionId) {
      if (!TextUtils.isEmpty(sessionId)) {
         this.adapter.removeSession(sessionId);
      }
   }

   public void addSession(@Nullable String sessionId) {
      if (!TextUtils.isEmpty(sessionId)) {
         this.adapter.addSession(sessionId);
      }
   }

   public void updateSessionStatus(@Nullable String sessionId) {
      if (!TextUtils.isEmpty(sessionId)) {
         this.adapter.updateSessionStatus(sessionId);
      }
   }

   public void updatePresence(@Nullable String sessionId) {
      if (!TextUtils.isEmpty(sessionId)) {
         this.adapter.updatePresence(sessionId);
      }
   }

   public void resetSession(@Nullable String sessionId) {
      if (!TextUtils.isEmpty(sessionId)) {
         this.adapter.resetSession(sessionId);
      }
   }

   public SmsSessionInfo getSessionItem(int nPos) {
      return (SmsSessionInfo)this.adapter.getItem(nPos);
   }

   public void setOnRecyclerViewListener(BaseRecyclerViewAdapter.OnRecyclerViewListener listener) {
      this.adapter.setOnRecyclerViewListener(listener);
   }

   /**
    * The adapter is redrawn first, and the flag-clearing pass then runs after the new rows are
    * laid out.
    */
   public void refreshSessions() {
      this.adapter.refreshAll();
      this.scheduleRefresh();
   }

   public void scheduleRefresh() {
      // Removing the pending runnable first means repeated calls leave just one pass queued.
      this.removeCallbacks(this.refreshRunnable);
      this.post(this.refreshRunnable);
   }

   /**
    * The messenger listener added in initView stays registered with the shared ZoomMessengerUI
    * instance until this runs. Any flag pass still queued is cancelled here as well.
    */
   public void unregisterListeners() {
      this.removeCallbacks(this.refreshRunnable);
      ZoomMessengerUI.getInstance().removeListener(this.messengerListener);
   }
}
