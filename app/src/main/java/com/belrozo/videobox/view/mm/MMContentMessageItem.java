package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/**
 * A message found in the content search, and the anchor that opens a chat at it.
 */
public class MMContentMessageItem {

    /**
     * Where to open a chat: the session, the message (by guid and time), and, for a comment, its
     * thread. It travels between screens in a bundle.
     */
    public static class MMContentMessageAnchorInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String sessionId;
        private String msgGuid;
        private long sendTime;
        private long serverTime;
        private String thrId;
        private long thrSvr;
        private boolean comment;
        private boolean fromPin;
        private int mType;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsgGuid() {
            return msgGuid;
        }

        public void setMsgGuid(String msgGuid) {
            this.msgGuid = msgGuid;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public String getThrId() {
            return thrId;
        }

        public void setThrId(String thrId) {
            this.thrId = thrId;
        }

        public long getThrSvr() {
            return thrSvr;
        }

        public void setThrSvr(long thrSvr) {
            this.thrSvr = thrSvr;
        }

        public boolean isComment() {
            return comment;
        }

        public void setComment(boolean comment) {
            this.comment = comment;
        }

        public boolean isFromPin() {
            return fromPin;
        }

        public void setFromPin(boolean fromPin) {
            this.fromPin = fromPin;
        }

        public int getmType() {
            return mType;
        }

        public void setmType(int type) {
            this.mType = type;
        }
    }
}
