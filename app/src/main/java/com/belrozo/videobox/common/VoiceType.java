/*
 * Integer codes that choose which sound or voice prompt to play, from test, ringing, chat and DTMF
 * tones to PBX call-state and keypad tones; the codes are distinct and run from 0 to 28 without
 * gaps.
 */
package com.belrozo.videobox.common;

public interface VoiceType {
    public final static int TYPE_TEST = 0;
    public final static int TYPE_RING = 1;
    public final static int TYPE_RING_BAKUP = 2;
    public final static int TYPE_TUNE = 3;
    public final static int TYPE_DING = 4;
    public final static int TYPE_CHAT = 5;
    public final static int TYPE_LEAVE = 6;
    public final static int TYPE_DTMF = 7;

    //pstn
    public final static int TYPE_PSTN = 8;
    public final static int TYPE_RAISE_HAND_CHIME = 9;
    public final static int TYPE_CHAT_CHIME = 10;
    public final static int TYPE_PBX_CLEAR = 11;
    public final static int TYPE_PBX_INCOMING_RINGING = 12;
    public final static int TYPE_PBX_OUTBOUD_RINGING = 13;
    /**
     * The PBX keypad digits are consecutive, so digit d maps to 14 + d; for example, digit 5 gives
     * 14 + 5 = 19, which is TYPE_PBX_DTMF_5.
     */
    public final static int TYPE_PBX_DTMF_0 = 14;
    public final static int TYPE_PBX_DTMF_1 = 15;
    public final static int TYPE_PBX_DTMF_2 = 16;
    public final static int TYPE_PBX_DTMF_3 = 17;
    public final static int TYPE_PBX_DTMF_4 = 18;
    public final static int TYPE_PBX_DTMF_5 = 19;
    public final static int TYPE_PBX_DTMF_6 = 20;
    public final static int TYPE_PBX_DTMF_7 = 21;
    public final static int TYPE_PBX_DTMF_8 = 22;
    public final static int TYPE_PBX_DTMF_9 = 23;
    /**
     * Star and hash follow the digits at 24 and 25, so the 14 + d rule does not reach them.
     */
    public final static int TYPE_PBX_DTMF_STAR= 24;
    public final static int TYPE_PBX_DTMF_HASHTAG= 25;
    public final static int TYPE_PBX_REMOTE_MERGE_IN= 26;
    public final static int TYPE_PBX_REMOTE_MERGE_OUT= 27;
    public final static int TYPE_PBX_OOS= 28;
}
