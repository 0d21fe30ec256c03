/*
 * Keeps one instance, built on the first getInstance call; the method is synchronized so
 * concurrent first calls cannot create two, and the private constructor, which passes 4 to
 * ZmConfInst, blocks creation elsewhere.
 */
package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The greenroom meeting instance (type 4).
 */
public class ZmGRConfInst extends ZmConfInst {

    @Nullable
    private static ZmGRConfInst instance;

    private ZmGRConfInst() {
        super(4);
    }

    @NonNull
    public static synchronized ZmGRConfInst getInstance() {
        if (instance == null) {
            instance = new ZmGRConfInst();
        }
        return instance;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmGRConfInst";
    }
}
