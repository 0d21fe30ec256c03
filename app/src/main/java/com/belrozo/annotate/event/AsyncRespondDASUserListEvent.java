package com.belrozo.annotate.event;

import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.List;

/**
 * The cloud whiteboard core's answer to asyncRequestDASUserList: the collaborators and the
 * current account's name.
 */
public class AsyncRespondDASUserListEvent {
    public final int requestID;
    public final int rspCode;
    public final List<AnnotationProtos.AnnoUserInfo> userInfoList;
    public final String accountName;

    public AsyncRespondDASUserListEvent(int requestID, int rspCode, List<AnnotationProtos.AnnoUserInfo> userInfoList, String accountName) {
        this.requestID = requestID;
        this.rspCode = rspCode;
        this.userInfoList = userInfoList;
        this.accountName = accountName;
    }
}
