/*
 * Integer codes telling whether a file-and-text message option is unknown, changeable or fixed.
 */
package com.belrozo.videobox.ptapp.mm;

public interface FileAndTextMsgOption {

	public static final int FileAndTextMsgOption_Unkown = 0;
	public static final int FileAndTextMsgOption_Enabled = 1;//可以设置/修改
	public static final int FileAndTextMsgOption_Disable = 2; //不可以修改/设置
	
}
