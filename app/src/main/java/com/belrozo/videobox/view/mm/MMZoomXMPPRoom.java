package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/**
 * A channel found in the public channel search, handed between screens in a bundle.
 */
public class MMZoomXMPPRoom implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mJid;
    private String mName;

    public String getJid() {
        return mJid;
    }

    public void setJid(String jid) {
        mJid = jid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
