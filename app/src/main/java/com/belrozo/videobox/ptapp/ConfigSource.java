/*
 * Bit flags for where a configuration value came from; each is a distinct power of two so several
 * can be combined in one int, and None is zero.
 */
package com.belrozo.videobox.ptapp;

public interface ConfigSource {
	int ConfigSource_None                   = 0;
	int ConfigSource_App_Recommend          = (1 << 0);
	int ConfigSource_IT_RecommendMSI        = (1 << 1);
	int ConfigSource_IT_Recommend           = (1 << 2);
	int ConfigSource_Web_Recommend          = (1 << 3);
	int ConfigSource_User_Manual            = (1 << 4);
	int ConfigSource_IT_MandatoryMSI        = (1 << 5);
	int ConfigSource_IT_Mandatory           = (1 << 6);
	int ConfigSource_CloudMDM               = (1 << 7);
	int ConfigSource_Web_Mandatory          = (1 << 8);
	/**
	 * Max has the same value, 256, as Web_Mandatory.
	 */
	int ConfigSource_Max                    = (1 << 8);
}
