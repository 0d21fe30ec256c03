/*
 * Integer codes 0 through 7 name an action to launch, such as a call, dial, chat or file share,
 * with 0 meaning none.
 */
package com.belrozo.videobox.ptapp;

public interface ZoomAction {
    int ZoomAction_None = 0;
    int ZoomAction_Launch_DS = 1;
    int ZoomAction_Launch_Call = 2;
    int ZoomAction_Launch_Dial = 3;
    int ZoomAction_Launch_File_Save_In_Chat = 4;
    int ZoomAction_Launch_File_Share_In_Chat = 5;
    int ZoomAction_Launch_Chat = 6;
    int ZoomAction_Launch_File_Share_In_Meeting = 7;
}
