/*
 * Callback interface that InMeetingInterpretationController.setEvent registers. User ids arrive
 * here as int, while the controller's own methods take long user ids.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * Events of the meeting's interpretation.
 */
public interface IMeetingInterpretationControllerEvent {
    void onInterpretationStart();

    void onInterpretationStop();

    void onInterpreterListChanged();

    void onInterpreterRoleChanged(int userID, boolean isInterpreter);

    void onInterpreterLanguageChanged(int lanID1, int lanID2);

    /**
     * Delivers the whole list, in the same IInterpretationLanguage type that the controller's
     * getAvailableLanguageList returns.
     */
    void onAvailableLanguageListUpdated(List<IInterpretationLanguage> availableLanguageList);

    void onInterpreterActiveLanguageChanged(int userID, int activeLanID);
}
