package com.belrozo.videobox.sip;

public class NumberMatchedBuddyItem {
}
