/*
 * Holds a serializable copy of one subscribe request's fields together with its resolved
 * address-book item. fromSubcribeRequest copies every field and then picks one of two paths. With
 * an email but no jid it builds a pending item from the email; otherwise it looks up buddy status,
 * chat permission and the buddy entry. getView binds the item to a reusable row view, and equality
 * rests on request id plus index.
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
import com.belrozo.videobox.buddy.IMUtils;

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

    @Nullable
    public static ZoomSubscribeRequestItem fromSubcribeRequest(@Nullable ZoomSubscribeRequest subscribeRequest,@NonNull ZoomMessenger zoomMessenger) {
        // Returns null for a missing request or one without an id, so callers must check the
        // result.
        if(subscribeRequest == null || subscribeRequest.getRequestID() == null) {
            return null;
        }
        ZoomSubscribeRequestItem subscribeRequestItem = new ZoomSubscribeRequestItem();
        subscribeRequestItem.requestId = subscribeRequest.getRequestID();
        subscribeRequestItem.requestTimeStamp = subscribeRequest.getRequestTimeStamp();
        subscribeRequestItem.requestIndex = subscribeRequest.getRequestIndex();
        subscribeRequestItem.requestMsg = subscribeRequest.getRequestMsg();
        subscribeRequestItem.requestStatus = subscribeRequest.getRequestStatus();
        subscribeRequestItem.requestType = subscribeRequest.getRequestType();
        subscribeRequestItem.jid = subscribeRequest.getJid();
        subscribeRequestItem.email = subscribeRequest.getEmail();
        subscribeRequestItem.extension = subscribeRequest.getExtension();
        // Here extension 1 selects the extended pending form and any other value the local one.
        // The buddy and chat flags stay false on this branch.
        if (ZmStringUtils.isEmptyOrNull(subscribeRequestItem.jid) && !ZmStringUtils.isEmptyOrNull(subscribeRequestItem.email)) {
            if (subscribeRequestItem.extension == 1) {
                subscribeRequestItem.mIMAddrBookItem = IMAddrBookItem.initExtendPendingItemFromEmail(subscribeRequestItem.email);
            } else {
                subscribeRequestItem.mIMAddrBookItem =IMAddrBookItem.initLocalPendingItemFromEmail(subscribeRequestItem.email);
            }

        }else{
            // Reached when jid is non-empty, or when jid and email are both empty. In the latter
            // case the buddy lookup below keys on requestId instead of jid.
            subscribeRequestItem.isMyBuddy = zoomMessenger.isMyFriend(subscribeRequestItem.jid);
            subscribeRequestItem.isCanChat = IMUtils.canChatWithBuddy(subscribeRequestItem.jid);
            subscribeRequestItem.mIMAddrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(TextUtils.isEmpty(subscribeRequestItem.jid) ? subscribeRequestItem.requestId :subscribeRequestItem.jid, true);
        }
        return subscribeRequestItem;
    }

    public IMAddrBookItem getIMAddrBookItem() {
        return this.mIMAddrBookItem;
    }

    public boolean isMyBuddy() {
        return this.isMyBuddy;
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


    /**
     * Reuses the given view when it already has the right type, as with list recycling, otherwise
     * creates a new one. Either way this item is bound to it.
     */
    @Nullable
    public ZoomSubscribeRequestItemView getView(Context context, View view) {
        ZoomSubscribeRequestItemView subscribeRequestItemView = null;
        if(view instanceof ZoomSubscribeRequestItemView) {
            subscribeRequestItemView = (ZoomSubscribeRequestItemView)view;
        }else{
            subscribeRequestItemView = new ZoomSubscribeRequestItemView(context);
        }
        subscribeRequestItemView.setSubscribeRequestItem(this);
        return subscribeRequestItemView;
    }


    @Override
    public boolean equals(Object o) {
        if( o instanceof ZoomSubscribeRequestItem) {
            ZoomSubscribeRequestItem item = (ZoomSubscribeRequestItem)o;
            // Two items with the same request id but different indexes are not equal.
            return ZmStringUtils.isSameString(getRequestId(), item.getRequestId()) && item.getRequestIndex() == getRequestIndex();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For a non-null id this agrees with equals by adding the index to the id's hash. With a
        // null id it adds the index to the object's own hash.
        if(getRequestId() != null) {
            return getRequestId().hashCode() +getRequestIndex();
        }
        return super.hashCode() +getRequestIndex();
    }


}
