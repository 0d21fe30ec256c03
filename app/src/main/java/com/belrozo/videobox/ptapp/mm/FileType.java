/*
 * Integer file-type codes. FileType_JPG shares the value 1 with FileType_Picture, so a switch over
 * these values cannot list both as separate cases.
 */
package com.belrozo.videobox.ptapp.mm;

public interface FileType {
	
	public static final int FileType_None = 0;
	public static final int FileType_Picture = 1;
	public static final int FileType_Audio = 2;
	public static final int FileType_Video = 3;
	
	public static final int FileType_JPG = 1;
	public static final int FileType_PNG = 4;
	public static final int FileType_GIF = 5;
	public static final int FileType_CodeSnippet = 6;
	public static final int FileType_Integration = 7;
	public static final int FileType_OtherFile = 100;
	

}
