package com.belrozo.videobox.ptapp;

/**
 * 
 * email is not allowed because of the reason
 * 
 */
public interface EmailNotAllowedReason {
	/**
	 * Sequential codes, not bit flags like ConfigSource.
	 */
	int EmailNotAllowedReason_None                   = 0;
	int EmailNotAllowedReason_WebRateLimit           = 1;
}
