package com.belrozo.videobox.sip.monitor;

public class SipMonitorInfo {
}
