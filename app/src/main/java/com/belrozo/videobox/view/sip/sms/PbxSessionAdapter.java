package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;

import java.util.List;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

/**
 * The rows of the SMS session list: who the conversation is with, its last message and when it
 * came. Rows keep the order they were given in; a session new to the list goes on top. Sessions
 * are found by id and read again from the message core when they change.
 */
public class PbxSessionAdapter extends BaseRecyclerViewAdapter<SmsSessionInfo> {

    public PbxSessionAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_pbx_sms_session_item, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> mListener != null && mListener.onItemLongClick(v, holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SmsSessionInfo item = getItem(position);
        if (item == null) {
            return;
        }
        String name = item.getDisplayText();
        if (TextUtils.isEmpty(name)) {
            name = item.getDisplayName();
        }
        ((TextView) holder.itemView.findViewById(R.id.txtSessionName)).setText(name);
        MessageHeader lastMessage = item.getLastMessage();
        ((TextView) holder.itemView.findViewById(R.id.txtLastMessage))
                .setText(lastMessage == null ? "" : lastMessage.getMessageText());
        long time = item.getEffectiveTimestamp();
        ((TextView) holder.itemView.findViewById(R.id.txtTime))
                .setText(time > 0 ? DateUtils.getRelativeTimeSpanString(time) : "");
    }

    /** The row of the session, or -1. */
    private int indexOf(@Nullable String sessionId) {
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).getSessionId(), sessionId)) {
                return i;
            }
        }
        return -1;
    }

    /** Rows with this buddy among the contacts get their names anew (a name or presence changed). */
    public void refreshItem(@Nullable String buddyJid) {
        if (TextUtils.isEmpty(buddyJid)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            SmsSessionInfo item = mData.get(i);
            List<PTAppProtos.PBXMessageContact> contacts = item.getContacts();
            if (contacts == null) {
                continue;
            }
            for (PTAppProtos.PBXMessageContact contact : contacts) {
                if (contact != null && buddyJid.equals(contact.getJid())) {
                    item.refreshDisplayText();
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void updateOnlineBuddies(@Nullable List<String> buddyJids) {
        if (buddyJids == null) {
            return;
        }
        for (String jid : buddyJids) {
            refreshItem(jid);
        }
    }

    public void updateSessionLists(@Nullable List<String> newSessionIds, @Nullable List<String> removedSessionIds,
                                   @Nullable List<String> updatedSessionIds) {
        if (removedSessionIds != null) {
            for (String id : removedSessionIds) {
                removeSession(id);
            }
        }
        if (newSessionIds != null) {
            for (String id : newSessionIds) {
                addSession(id);
            }
        }
        if (updatedSessionIds != null) {
            for (String id : updatedSessionIds) {
                updateSessionStatus(id);
            }
        }
    }

    public void removeSession(@Nullable String sessionId) {
        int index = indexOf(sessionId);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** A session already listed is only read again. */
    public void addSession(@Nullable String sessionId) {
        if (indexOf(sessionId) >= 0) {
            updateSessionStatus(sessionId);
            return;
        }
        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (session == null) {
            return;
        }
        mData.add(0, SmsSessionInfo.createFromSession(session));
        notifyItemInserted(0);
    }

    /** Reads the listed session again from the core, in place. */
    public void updateSessionStatus(@Nullable String sessionId) {
        int index = indexOf(sessionId);
        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (index < 0 || session == null) {
            return;
        }
        mData.get(index).updateFromSession(session);
        notifyItemChanged(index);
    }

    public void updatePresence(@Nullable String sessionId) {
        int index = indexOf(sessionId);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** Drops what the row held (its messages were cleared) and builds it anew from the core. */
    public void resetSession(@Nullable String sessionId) {
        int index = indexOf(sessionId);
        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (index < 0 || session == null) {
            return;
        }
        mData.set(index, SmsSessionInfo.createFromSession(session));
        notifyItemChanged(index);
    }

    /** Every row read again from the core; sessions the core no longer has stay as they were. */
    public void refreshAll() {
        for (SmsSessionInfo item : mData) {
            IPBXMessageSession session = SIPMessageManager.getInstance().getSession(item.getSessionId());
            if (session != null) {
                item.updateFromSession(session);
            }
        }
        notifyDataSetChanged();
    }
}
