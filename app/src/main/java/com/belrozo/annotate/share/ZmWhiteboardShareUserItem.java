/*
 * Holds one whiteboard share participant copied from an AnnoUserInfo proto, with name, id, avatar
 * URL, index and a mutable role, and resolves a displayable avatar path on demand. convertList
 * builds these items from a proto list. getShowAvatarPath checks the annotation manager and the
 * global avatar cache, and it may start an asynchronous download. Equality and hashing use only
 * index, name and id.
 */
package com.belrozo.annotate.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 用户相关信息
 *
 * 内聚用户角色、用户头像等信息的读取
 */
public class ZmWhiteboardShareUserItem implements Serializable {

    private static final long serialVersionUID = -5999351344149179272L;

    private static final String TAG = "ZmWhiteboardShareUserItem";

    @Nullable
    private final String userName;
    @Nullable
    private final String userId;
    @Nullable
    private final String url;
    private final long userIndex;
    /**
     * Role is the only mutable field, and it is excluded from equals and hashCode, so changing it
     * through setRole does not change where an item sits in a hash-based collection.
     */
    private int role;

    public ZmWhiteboardShareUserItem(@NonNull AnnotationProtos.AnnoUserInfo userInfo) {
        this.userName = userInfo.getName();
        this.userId = userInfo.getId();
        this.url = userInfo.getAvatar();
        this.role = userInfo.getRole();
        this.userIndex = userInfo.getIndex();
    }

    @NonNull
    public static List<ZmWhiteboardShareUserItem> convertList(@Nullable List<AnnotationProtos.AnnoUserInfo> srcList) {
        List<ZmWhiteboardShareUserItem> resultList = new ArrayList<>();
        if (srcList == null) {
            return resultList;
        }

        for (AnnotationProtos.AnnoUserInfo userInfo : srcList) {
            ZmWhiteboardShareUserItem item = new ZmWhiteboardShareUserItem(userInfo);
            resultList.add(item);
        }
        return resultList;
    }

    public long getUserIndex() {
        return userIndex;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * 获取用户头像信息
     * 包括主动检测头像是否下载并触发下载的流程
     */
    @NonNull
    public String getShowAvatarPath() {
        // Each early return yields an empty string, meaning there is no avatar to show: the id or
        // URL is missing, there is no annotation manager, or avatars are switched off in the UI
        // controller.
        if (ZmStringUtils.isEmptyOrNull(userId) || ZmStringUtils.isEmptyOrNull(url)) {
            return "";
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return "";
        }
        if (!annotationMgr.getAnnoUIControllerMgr().isProfileAvatarVisible()) {
            return "";
        }
        ZmAnnotateGlobalInst avatarMgr = ZmAnnotateGlobalInst.getInstance();
        String path = avatarMgr.getAvatarPath(userId);
        // A null cache path means the avatar is not available yet. The download is requested only
        // when startRequestAvatar returns true, and this call still returns an empty string, so
        // callers must ask again later to get the path.
        if (path == null) {
            ZMLog.d(TAG, "getShowAvatarPath asyncRequestUserAvatar =" + this);
            if (avatarMgr.startRequestAvatar(userId)) {
                annotationMgr.getAnnoUIControllerMgr().asyncRequestUserAvatar(0, userId, url);
            }
        }
        return path == null ? "" : path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmWhiteboardShareUserItem that = (ZmWhiteboardShareUserItem) o;
        // Identity is userIndex plus name and id; url and role are left out, matching hashCode.
        return userIndex == that.userIndex && Objects.equals(userName, that.userName) && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userName, userId, userIndex);
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmWhiteboardShareUserItem{" +
                "userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", role=" + role +
                ", url=" + url +
                ", userIndex=" + userIndex +
                '}';
    }
}
