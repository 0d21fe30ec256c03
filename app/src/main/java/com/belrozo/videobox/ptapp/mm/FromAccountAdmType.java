package com.belrozo.videobox.ptapp.mm;

/** for group message */
public interface FromAccountAdmType {

    /**
     *   text message with invite/accept/remove buddy.
     * */
    public static final int FromAccountAdmType_None = 0;
    public static final int FromAccountAdmType_ChannelAction = 1; //join ,leave
    public static final int FromAccountAdmType_RandomAssignAdmin = 2;
    /**
     * The codes jump from 2 to 5. No 3 or 4 is defined here.
     */
    public static final int FromAccountAdmType_DeactiveAndActive = 5;

}
