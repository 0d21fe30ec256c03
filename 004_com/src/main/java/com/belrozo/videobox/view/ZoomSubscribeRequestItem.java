/*
 * Holds a serializable snapshot of a subscribe request for list display. fromSubcribeRequest
 * copies the request's fields and resolves an address-book item: a pending item built from the
 * email when there is no jid, otherwise a buddy lookup along with the friend and chat flags.
 * getView binds the item to a reusable row view, and equality and hashing depend only on the
 * request id and index.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.utils.chat.ChatAbilityHelper;

import java.io.Serializable;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ZoomSubscribeRequestItem implements Serializable {

    private String requestId;
    private long requestTimeStamp;
    private int requestIndex;
    private String requestMsg;
    private int requestStatus;
    private int requestType;
    private String jid;
    private String email;
    private int extension;
    private IMAddrBookItem mIMAddrBookItem;
    private boolean isMyBuddy;
    private boolean isCanChat;


    /**
     * Returns null when the request or its id is null, so callers must handle a missing item.
     */
    @Nullable
    public static ZoomSubscribeRequestItem fromSubcribeRequest(@Nullable ZoomSubscribeRequest request, @NonNull ZoomMessenger zoomMessenger) {
        if (request == null || request.getRequestID() == null) {
            return null;
        }

        ZoomSubscribeRequestItem item = new ZoomSubscribeRequestItem();
        item.requestId = request.getRequestID();
        item.requestTimeStamp = request.getRequestTimeStamp();
        item.requestIndex = request.getRequestIndex();
        item.requestMsg = request.getRequestMsg();
        item.requestStatus = request.getRequestStatus();
        item.requestType = request.getRequestType();
        item.jid = request.getJid();
        item.email = request.getEmail();
        item.extension = request.getExtension();
        // With no jid but an email present, the item is a pending entry; an extension of 1 picks
        // the extended variant. isMyBuddy and isCanChat stay false on this path.
        if (ZmStringUtils.isEmptyOrNull(item.jid) && !ZmStringUtils.isEmptyOrNull(item.email)) {
            if (item.extension == 1) {
                item.mIMAddrBookItem = IMAddrBookItem.initExtendPendingItemFromEmail(item.email);
            } else {
                item.mIMAddrBookItem = IMAddrBookItem.initLocalPendingItemFromEmail(item.email);
            }
        } else {
            item.isMyBuddy = zoomMessenger.isMyFriend(item.jid);
            item.isCanChat = ChatAbilityHelper.canChat(item.jid);
            // The requestId replaces the jid only when the jid is empty, which on this path
            // happens only when the email is empty as well.
            item.mIMAddrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(TextUtils.isEmpty(item.jid) ? item.requestId : item.jid, true);
        }
        return item;
    }

    public IMAddrBookItem getIMAddrBookItem() {
        return mIMAddrBookItem;
    }

    public boolean isMyBuddy() {
        return isMyBuddy;
    }

    public boolean isCanChat() {
        return isCanChat;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }


    public int getRequestIndex() {
        return requestIndex;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getJid() {
        return jid;
    }

    public String getEmail() {
        return email;
    }

    public int getExtension() {
        return extension;
    }

    @Nullable
    public ZoomSubscribeRequestItemView getView(final Context context, View convertView) {
        ZoomSubscribeRequestItemView itemView = null;
        if (convertView instanceof ZoomSubscribeRequestItemView) {
            itemView = (ZoomSubscribeRequestItemView) convertView;
        } else {
            itemView = new ZoomSubscribeRequestItemView(context);
        }
        itemView.setSubscribeRequestItem(this);
        return itemView;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ZoomSubscribeRequestItem) {
            ZoomSubscribeRequestItem messageItem = (ZoomSubscribeRequestItem) other;
            return ZmStringUtils.isSameString(this.getRequestId(), ((ZoomSubscribeRequestItem) other).getRequestId())
                    && messageItem.getRequestIndex() == this.getRequestIndex();

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: id "abc" with index 2 hashes to "abc".hashCode() + 2.
        if (this.getRequestId() != null) {
            return this.getRequestId().hashCode() + this.getRequestIndex();
        }
        return super.hashCode() + this.getRequestIndex();
    }
 }
