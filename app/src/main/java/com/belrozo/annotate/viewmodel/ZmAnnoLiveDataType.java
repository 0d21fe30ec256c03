/*
 * Names, as enum constants, the kinds of annotation update that can be posted. Declaration order
 * fixes each constant's ordinal() and its place in values(), so inserting a constant shifts those
 * after it.
 */
package com.belrozo.annotate.viewmodel;

/**
 * Keys of the annotation live data kept by ZmAnnoLiveDataImpl: the first group belongs to the old
 * whiteboard, the AnnoNew* group to the new (cloud) whiteboard.
 */
public enum ZmAnnoLiveDataType {
    AnnoColorPicked,
    AnnoRepaint,
    AnnoBeginEdit,
    AnnoDismissAllTip,
    AnnoTextBoxEndEditing,

    /**
     * The second group begins here. AnnoNewTextBoxEndEditing is its own key, separate from the
     * first group's AnnoTextBoxEndEditing.
     */
    AnnoNewCreateNote,
    AnnoNewCreateTextbox,
    AnnoNewTextBoxEndEditing,
    AnnoNewShowHideTitleMenu,
    AnnoNewUpdateTitle,
    AnnoNewLoadBegin,
    AnnoNewLoadEnd,
    AnnoNewHideAllMenuBar,
    AnnoNewShowHideToolMenu,
    AnnoNewUpdateCurrentPage,
    AnnoNewUpdatePageList,
    AnnoNewUpdateCurrentTool,
    AnnoNewUpdatePenWidth,
    AnnoNewUpdateCurrentToolWidth,
    AnnoNewUpdateColor,
    AnnoNewUpdateUndoRedoStatus,
    AnnoNewShowHideScale,
    AnnoNewUpdateScaleFactor,
    /**
     * Six ShowMenu keys follow, one per menu: Scribble, Shape, Line, Multi, Text and Note.
     */
    AnnoNewShowMenuScribble,
    AnnoNewShowMenuShape,
    AnnoNewShowMenuLine,
    AnnoNewShowMenuMulti,
    AnnoNewShowMenuText,
    AnnoNewShowMenuNote,
    AnnoNewCurrentUserUpdate,
    AnnoNewOnResponseUserAvatar,
    AnnoNewOnResponseSharing,
    AnnoNewOnResponseDASUserList,
    AnnoNewOnResponseChangeDASUserRole,
    AnnoNewOnResponseSharingLink,
    AnnoNewOnResponseUserRemove,
    AnnoNewFinishTextNoteEdit,
    AnnoNewUserDataListChanged,
    AnnoNewContactListChanged,
    AnnoNewDcsAvatarChanged,
    AnnoNewSetProfileAvatarVisible
}
