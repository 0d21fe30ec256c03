/*
 * Keeps the meeting's closed-caption and live-transcription state, and relays interpretation
 * events to UI live data. handleUICommand routes caption commands by type. Plain strings and
 * CcMessage content go through dispatchCcMessage, while transcription and multi-language messages
 * are unpacked to their CCMessage first. All of them end in onRealtimeCcMessage, which appends to
 * the transcript, updates the shown caption when captions are enabled and publishes the info.
 * Transcription requests are queued in requestList and a dialog is requested. The interpretation
 * listener is registered in onCreated and removed in onCleared, and each of its callbacks ends by
 * asking the UI to refresh interpretation.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.InterpretationSinkUI;
import com.belrozo.videobox.conference.model.data.CcMessage;
import com.belrozo.videobox.conference.model.data.LiveTranscriptMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.CcMessageUiInfo;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.LiveTranscriptRequest;
import us.zoom.proguard.SpeakingLanguageInfo;

public class LiveTranscriptConfModel extends BaseConfModel {

    private static final String LOG_TAG = "ZmLiveTranscriptConfMod";

    /**
     * Grows by one entry per LIVE_TRANSCRIPTION_REQUEST command. Nothing in this class removes
     * entries, and getRequestList returns this same list.
     */
    @NonNull
    private List<LiveTranscriptRequest> requestList = new ArrayList<>();

    /**
     * Text of the last caption that passed isNeedShowClosedCaption; it keeps its earlier value
     * while captions are hidden. setCcText can overwrite it from outside.
     */
    @Nullable
    private String ccText;

    /**
     * UI info of the last caption shown, updated together with ccText in onRealtimeCcMessage.
     */
    @Nullable
    private CcMessageUiInfo ccMessageInfo;

    /** Every caption line of this meeting so far, oldest first: the full transcript. */
    @NonNull
    private final List<String> transcript = new ArrayList<>();

    public LiveTranscriptConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Only status command 165 is consumed here. It sets the live data under code 165 to true and
     * returns true, so handleUICommand reports the command as handled; any other status returns
     * false.
     */
    private boolean onConfStatusChanged(@NonNull ConfStatusInfo conf) {
        ZMLog.i(getModelName(), "onConfStatusChanged2, result=%s", conf.toString());
        if (conf.getCmd() == 165) {
            LifecycleLiveData<Boolean> dispay2LaterButtonStatusLiveData =
                    getLiveDataByCode(165);
            if (dispay2LaterButtonStatusLiveData != null) {
                dispay2LaterButtonStatusLiveData.setValue(true);
            }
            return true;
        }
        return false;
    }

    /**
     * 接收UI指令
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        // Commands the base class handles never reach the branches below.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        final ZmConfUICmdType cmdType = cmd.getCmdInfo().getType();
        ZMLog.d(getModelName(), "handleUICommand type=%s", cmdType.name());

        // Each branch below returns true once its type matches, even when data has an unexpected
        // type and nothing is done. The status-changed branch instead returns
        // onConfStatusChanged's result, or falls through to false for data of the wrong type.
        if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                return onConfStatusChanged((ConfStatusInfo) data);
            }
        } else if (cmdType == ZmConfUICmdType.LIVE_TRANSCRIPTION_REQUEST) {
            if (data instanceof LiveTranscriptRequest) {
                ZMLog.i(getModelName(), "sinkLiveTranscriptionRequestDialog, ZmLiveTranscriptionRequestEvent=%s", data.toString());
                // The request is queued before the dialog is requested, so the new entry is
                // already in getRequestList when the dialog signal goes out.
                requestList.add((LiveTranscriptRequest) data);
                LifecycleLiveData<Boolean> liveData =
                        getDialogLiveData(ZmConfDialogLiveDataType.SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG);
                if (liveData != null) {
                    liveData.postValue(true);
                }
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED) {
            if (data instanceof LiveTranscriptMessage) {
                onCcLiveTranscriptionMessage((LiveTranscriptMessage) data);
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_SPEAKING_LANGUAGE_INCORRECT) {
            if (data instanceof SpeakingLanguageInfo) {
                notifySpeakingLanguageIncorrect((SpeakingLanguageInfo) data);
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED) {
            if (data instanceof LiveTranscriptMessage) {
                onCcMultipleLanguageMessage((LiveTranscriptMessage) data);
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED) {
            if (data instanceof String) {
                dispatchCcMessage(cmdType, (String) data, true);
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.CC_MESSAGE_RECEIVED) {
            if(data instanceof CcMessage) {
                // Only the message content is passed on; the CcMessage object itself is not kept.
                dispatchCcMessage(cmdType, ((CcMessage) data).getContent(), true);
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED) {
            ZMLog.d(getModelName(), "handleUICommand: CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED");
            // Only the value 1 triggers the code-165 live data. This branch has no return true, so
            // the command still ends in the final return false.
            if (data instanceof Integer && (Integer) data == 1) {
                LifecycleLiveData<Boolean> liveData = getLiveDataByCode(165);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            }
        }

        return false;
    }

    @Override
    protected @NonNull String getModelName() {
        return "ZmLiveTranscriptConfModel";
    }

    @Override
    public void onCreated() {
        super.onCreated();
        InterpretationSinkUI.getInstance().addListener(interpretationListener);
    }

    @Override
    public void onCleared() {
        InterpretationSinkUI.getInstance().removeListener(interpretationListener);
        super.onCleared();
    }

    public @NonNull List<LiveTranscriptRequest> getRequestList() {
        return requestList;
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions.
     */
    public @NonNull List<String> getTranscript() {
        return transcript;
    }

    public @Nullable String getCcText() {
        return ccText;
    }

    public @Nullable CcMessageUiInfo getCcMessageInfo() {
        return ccMessageInfo;
    }

    public void setCcText(@Nullable String ccText) {
        this.ccText = ccText;
    }

    /**
     * All three conditions must hold: the stored "closed_caption_enabled" preference (true when
     * unset), InMeetingUtils.isClosedCaptionEnabled(), and no caption suppression in the scene
     * manager. A missing viewModel or SceneConfModel gives false.
     */
    private boolean isNeedShowClosedCaption() {
        boolean closedCaptionEnabled = PreferenceUtil.readBooleanValue("closed_caption_enabled", true);

        if (!closedCaptionEnabled) {
            return false;
        }
        if (viewModel == null) {
            return false;
        }
        SceneConfModel sceneConfModel =
                (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            // If this dump call returns, the method still answers false.
            ZmExceptionDumpUtils.throwNullPointException("isNeedShowClosedCaption");
            return false;
        }

        return InMeetingUtils.isClosedCaptionEnabled() && !sceneConfModel.getSceneManager().isCaptionSuppressed();
    }

    /**
     * Kept in a field so onCleared removes the same instance that onCreated added.
     */
    @NonNull
    private InterpretationSinkUI.IInterpretationSinkUIListener interpretationListener =
            new InterpretationSinkUI.IInterpretationSinkUIListener() {
                @Override
                public void OnInterpretationStart() {
                    ZMLog.i(getModelName(), "OnInterpretationStart");
                    // On start the flag is set before the refresh is requested. On stop the
                    // refresh is requested first and the flag is cleared afterwards.
                    LifecycleLiveData<Boolean> liveDataInterpretationStarted = getLiveData(ZmConfLiveDataType.ON_INTERPRETATION_STARTED);
                    if (liveDataInterpretationStarted != null) {
                        liveDataInterpretationStarted.setValue(true);
                    }
                    refreshInterpretation();
                }

                @Override
                public void OnInterpreterListChanged() {
                    ZMLog.i(getModelName(), "OnInterpreterListChanged");
                    refreshInterpretation();
                }

                @Override
                public void OnInterpretationStop() {
                    ZMLog.i(getModelName(), "OnInterpretationStop");
                    refreshInterpretation();
                    LifecycleLiveData<Boolean> liveDataInterpretationStarted = getLiveData(ZmConfLiveDataType.ON_INTERPRETATION_STARTED);
                    if (liveDataInterpretationStarted != null) {
                        liveDataInterpretationStarted.setValue(false);
                    }
                }

                @Override
                public void OnInterpreterInfoChanged(long userId, int status) {
                    ZMLog.i(getModelName(), "OnInterpreterInfoChanged");
                    refreshInterpretation();
                }

                @Override
                public void OnParticipantActiveLanChanged(long userId) {
                    ZMLog.i(getModelName(), "OnParticipantActiveLanChanged");
                    refreshInterpretation();
                }

                @Override
                public void OnParticipantActiveLanInvalid() {
                    ZMLog.i(getModelName(), "OnParticipantActiveLanInvalid");
                    InterpretationMgr interpretationMgr =
                            ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
                    if (interpretationMgr != null) {
                        // Sets the participant active language to -1 before refreshing. A null
                        // InterpretationMgr skips only that call; the refresh below still runs.
                        interpretationMgr.setParticipantActiveLan(-1);
                    }
                    refreshInterpretation();
                }

                @Override
                public void OnInterpreterListenLanChanged(int index) {
                    ZMLog.i(getModelName(), "OnInterpreterListenLanChanged, listenLan=" + index);
                    refreshInterpretation();
                }
            };

    /**
     * The posted value is always true, so it carries no data; each post is itself the refresh
     * signal.
     */
    public void refreshInterpretation() {
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.REFRESH_INTERPRETATION);
        if (liveData != null) {
            liveData.postValue(true);
        }
    }

    public void notifySpeakingLanguageIncorrect(@NonNull SpeakingLanguageInfo vo) {
        LifecycleLiveData<SpeakingLanguageInfo> liveData
                = getLiveData(ZmConfLiveDataType.SPEAKING_LANGUAGE_INCORRECT);
        if (liveData != null) {
            liveData.setValue(vo);
        }
    }

    /**
     * Only message types 1 and 2 are forwarded; other types, and a null CCMessage, are dropped.
     * needCheckInMeeting is false here, unlike the realtime and CcMessage paths in
     * handleUICommand.
     */
    public void onCcLiveTranscriptionMessage(@NonNull LiveTranscriptMessage ccMessageInfo) {
        if (ccMessageInfo.getType() == 1 || ccMessageInfo.getType() == 2) {
            ConfAppProtos.CCMessage currentCcMessage = ccMessageInfo.getCcMessage();
            if (currentCcMessage != null) {
                dispatchCcMessage(ZmConfUICmdType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED,
                        currentCcMessage.getContent(), false);
            }
        }
    }

    /**
     * Unlike the single-language path, this filters on isValid() rather than on a type, and builds
     * CcMessageUiInfo from the whole CCMessage instead of its content string.
     */
    public void onCcMultipleLanguageMessage(@NonNull LiveTranscriptMessage ccMessageInfo) {
        if (ccMessageInfo.isValid()) {
            ConfAppProtos.CCMessage currentCcMessage = ccMessageInfo.getCcMessage();
            if (currentCcMessage != null) {
                onRealtimeCcMessage(new CcMessageUiInfo(currentCcMessage, false, ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED,isNeedShowClosedCaption()));
            }
        }
    }

    public void dispatchCcMessage(@NonNull ZmConfUICmdType cmdType,
            String content,
            boolean needCheckInMeeting) {
        // isNeedShowClosedCaption() is evaluated once per message, here, and passed inside the
        // info to onRealtimeCcMessage.
        onRealtimeCcMessage(new CcMessageUiInfo(content, needCheckInMeeting, cmdType, isNeedShowClosedCaption()));
    }

    public void onRealtimeCcMessage(@NonNull CcMessageUiInfo info) {
        ZMLog.i(getModelName(), "onRealtimeClosedCaptionMessageReceived, ccMessageUIInfo=%s", info.toString());
        // Empty or null content is not appended to the transcript, but it still replaces ccText
        // when captions are shown and still reaches observers. For example, content "" with
        // captions on sets ccText to "".
        if (!ZmStringUtils.isEmptyOrNull(info.getContent())) {
            transcript.add(info.getContent());
        }

        // Hidden captions still reach the transcript and the live data; only ccText and
        // ccMessageInfo stay unchanged.
        if (info.isNeedShowClosedCaption()) {
            this.ccText = info.getContent();
            this.ccMessageInfo = info;
        }

        LifecycleLiveData<CcMessageUiInfo> liveData =
                getLiveData(ZmConfLiveDataType.CLOSED_CAPTION_MESSAGE_RECEIVED);
        if (liveData != null) {
            liveData.setValue(info);
        }
    }
}
