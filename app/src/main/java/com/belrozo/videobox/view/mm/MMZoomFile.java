package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.FileType;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat file as the chat screens show it: a copy of the core's ZoomFile values plus the
 * download progress and the sessions the file was shared to.
 */
public class MMZoomFile {
    private String mWebID;
    private String mFileName;
    private int mFileType;
    private long mFileSize;
    private String mLocalPath;
    private String mPicturePreviewPath;
    private long mTimeStamp;
    private boolean mIsDeletePending;
    private long mFileIndex;
    private String mSessionId;
    private String mMessageId;
    private String mOwnerJid;
    private String mOwnerName;
    private String mFileIntegrationUrl;
    private boolean mIsRestrictionDownload;
    private int mFileTransferState;
    private int mPreError;
    private boolean mIsPending;
    private String mReqId;
    private int mRatio;
    private int mCompleteSize;
    private int mBitPerSecond;
    @NonNull
    private final List<MMZoomShareAction> mShareAction = new ArrayList<>();
    @NonNull
    private final List<String> mOperatorAbleSessions = new ArrayList<>();
    /** Last time the file was shared into each session, by session id. */
    @NonNull
    private final Map<String, Long> mShareTimes = new HashMap<>();

    /** The file of one message's file slot, read from the file store; null when it holds none. */
    @Nullable
    public static MMZoomFile initWithMessage(String sessionId, String messageId, long fileIndex) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return null;
        }
        ZoomFile zoomFile = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
        if (zoomFile == null) {
            return null;
        }
        MMZoomFile file = initWithZoomFile(zoomFile, fileContentMgr);
        file.mSessionId = sessionId;
        file.mMessageId = messageId;
        file.mFileIndex = fileIndex;
        if (sessionId != null) {
            file.mShareTimes.put(sessionId, file.mTimeStamp);
        }
        return file;
    }

    /** Copies the values of a core file; the file object is released back to the store after. */
    @NonNull
    public static MMZoomFile initWithZoomFile(@NonNull ZoomFile zoomFile, @Nullable MMFileContentMgr fileContentMgr) {
        MMZoomFile file = new MMZoomFile();
        file.mWebID = zoomFile.getWebFileID();
        file.mFileName = zoomFile.getFileName();
        file.mFileType = zoomFile.getFileType();
        file.mFileSize = zoomFile.getFileSize();
        file.mLocalPath = zoomFile.getLocalPath();
        file.mPicturePreviewPath = zoomFile.getPicturePreviewPath();
        Long timeStamp = zoomFile.getTimeStamp();
        file.mTimeStamp = timeStamp == null ? 0 : timeStamp;
        file.mIsDeletePending = zoomFile.isDeletePending();
        if (fileContentMgr != null) {
            fileContentMgr.destroyFileObject(zoomFile);
        }
        return file;
    }

    public String getWebID() {
        return mWebID;
    }

    public String getFileName() {
        return mFileName;
    }

    public int getFileType() {
        return mFileType;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getPicturePreviewPath() {
        return mPicturePreviewPath;
    }

    public void setPicturePreviewPath(String picturePreviewPath) {
        mPicturePreviewPath = picturePreviewPath;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public boolean isDeletePending() {
        return mIsDeletePending;
    }

    public long getFileIndex() {
        return mFileIndex;
    }

    public String getOwnerJid() {
        return mOwnerJid;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getFileIntegrationUrl() {
        return mFileIntegrationUrl;
    }

    public boolean isRestrictionDownload() {
        return mIsRestrictionDownload;
    }

    public int getFileTransferState() {
        return mFileTransferState;
    }

    public int getPreError() {
        return mPreError;
    }

    public boolean isImage() {
        return mFileType == FileType.FileType_Picture || mFileType == FileType.FileType_PNG
                || mFileType == FileType.FileType_GIF;
    }

    public boolean isIntegrationType() {
        return mFileType == FileType.FileType_Integration;
    }

    /** The core's file types (FileType) hold no whiteboard, so no chat file is one. */
    public boolean isWhiteboard() {
        return false;
    }

    /** The file is on this device when the core gave it a local path. */
    public boolean isFileDownloaded() {
        return mLocalPath != null && mLocalPath.length() > 0;
    }

    /** A download is running while a request is pending and the file is not yet here. */
    public boolean isFileDownloading() {
        return mIsPending && !isFileDownloaded();
    }

    public boolean isPending() {
        return mIsPending;
    }

    public void setPending(boolean pending) {
        mIsPending = pending;
    }

    public String getReqId() {
        return mReqId;
    }

    public void setReqId(String reqId) {
        mReqId = reqId;
    }

    public void setRatio(int ratio) {
        mRatio = ratio;
    }

    public int getCompleteSize() {
        return mCompleteSize;
    }

    public void setCompleteSize(int completeSize) {
        mCompleteSize = completeSize;
    }

    public int getBitPerSecond() {
        return mBitPerSecond;
    }

    public void setBitPerSecond(int bitPerSecond) {
        mBitPerSecond = bitPerSecond;
    }

    @NonNull
    public List<MMZoomShareAction> getShareAction() {
        return mShareAction;
    }

    @NonNull
    public List<String> getOperatorAbleSessions() {
        return mOperatorAbleSessions;
    }

    public void addOperatorAbleSession(String sessionId) {
        if (sessionId != null && !mOperatorAbleSessions.contains(sessionId)) {
            mOperatorAbleSessions.add(sessionId);
        }
    }

    /** When the file was last shared into the session; its own time stamp when not known. */
    public long getLastedShareTime(String sessionId) {
        Long time = sessionId == null ? null : mShareTimes.get(sessionId);
        return time == null ? mTimeStamp : time;
    }

    /** The latest share into any session. */
    public long getLastedShareTime() {
        long latest = mTimeStamp;
        for (Long time : mShareTimes.values()) {
            latest = Math.max(latest, time);
        }
        return latest;
    }
}
