package com.belrozo.videobox.sip.server;

public class SipCallHistoryBean {
}
