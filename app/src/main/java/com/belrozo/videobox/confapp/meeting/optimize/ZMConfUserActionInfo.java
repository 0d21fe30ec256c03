/*
 * Pairs a user id with an int flag, both set only by the constructor. Instances compare by both
 * values, so they can act as hash keys.
 */
package com.belrozo.videobox.confapp.meeting.optimize;

public class ZMConfUserActionInfo {
    private long userId;
    private int flag;



    public ZMConfUserActionInfo(long userId, int flag) {
        this.userId = userId;
        this.flag = flag;
    }

    public long getUserId() {
        return userId;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this ==  obj) {
            return true;
        }
        // The exact-class check means a subclass instance never compares equal.
        if (obj == null || obj.getClass() != ZMConfUserActionInfo.class) {
            return false;
        }
        ZMConfUserActionInfo info = (ZMConfUserActionInfo) obj;
        if (this.userId == info.userId) {
            return (this.flag == info.flag);
        }

        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 0;
        // Xor folds the id's high and low 32 bits into an int; for userId 5 and flag 2 this gives
        // 5, then 5*31+2 = 157.
        hash = hash * prime + (int)(this.userId ^ (this.userId >>> 32));
        hash = hash * prime + this.flag;

        return hash;
    }
}
