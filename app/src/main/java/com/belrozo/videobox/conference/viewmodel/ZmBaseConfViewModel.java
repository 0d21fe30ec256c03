/*
 * Holds one meeting screen's conference models and the live data they post to, and hands each
 * conference event to every model. The constructor fills an insertion-ordered map through
 * createModels and only then registers with ConfViewModelProvider. Lifecycle events, PiP state
 * saving and each event callback walk a snapshot of that map in registration order. LiveDataAccess
 * routes each live data key to one of two stores and creates entries on first use. onCleared tears
 * down in a fixed order: models, then the map, then the provider registration, then the stores.
 */
package com.belrozo.videobox.conference.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.BOLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AppSignalConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioTypeConfModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CallingModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.ChatConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CommonConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfIntentModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSessionHandler;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfirmViewModel;
import com.belrozo.videobox.conference.viewmodel.model.DashboardConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ImmersiveModel;
import com.belrozo.videobox.conference.viewmodel.model.KubiViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.RecordStatusModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeHandler;
import com.belrozo.videobox.conference.viewmodel.model.LiveTranscriptConfModel;
import com.belrozo.videobox.conference.viewmodel.model.PollingConfModel;
import com.belrozo.videobox.conference.viewmodel.model.PresentConfModel;
import com.belrozo.videobox.conference.viewmodel.model.QAConfModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.UserConfModel;
import com.belrozo.videobox.conference.viewmodel.model.WaitRoomConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ZmStatusUIModel;
import com.belrozo.videobox.conference.viewmodel.model.ZmThirdCallConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.DriveModeViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryPagingViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.core.lifecycle.viewmodel.ZmBaseViewModel;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfLiveDataHolder;
import us.zoom.proguard.ConfLiveDataProvider;
import us.zoom.proguard.ConfMutableLiveDataStore;
import us.zoom.proguard.ConfSingleMutableLiveDataImpl;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.UserEventInfo;

/**
 * The view model of one meeting screen. It owns the screen's conference models, keyed by the
 * class name the callers ask for, and the live data store they all post to. Conference events
 * reach it through ConfViewModelProvider and are handed to each model in turn.
 */
public class ZmBaseConfViewModel extends ZmBaseViewModel implements LifecycleEventObserver {

    private static final String TAG = "ZmBaseConfViewModel";

    /**
     * Keyed by class name. LinkedHashMap keeps registration order, which is the order in which
     * every model sees lifecycle and conference events. Putting an existing name replaces the
     * model but keeps the original position.
     */
    @NonNull
    private final LinkedHashMap<String, BaseConfModel> models = new LinkedHashMap<>();
    /**
     * Main live data store: conference, leave, breakout, UI command, user command and conference
     * command entries, plus whichever share, scene and dialog entries the single store does not
     * make.
     */
    @NonNull
    private final ConfMutableLiveDataStore store = new ConfMutableLiveDataStore();
    /**
     * Second store. It is asked first for share and dialog keys, and it is the only store for
     * join-confirm keys, annotation keys and the SWITCH_SCENCE scene key.
     */
    @NonNull
    private final ConfSingleMutableLiveDataImpl singleStore = new ConfSingleMutableLiveDataImpl();
    /**
     * One accessor instance, returned by every alias getter below, so all callers reach the same
     * two stores.
     */
    @NonNull
    private final LiveDataAccess liveData = new LiveDataAccess();

    public ZmBaseConfViewModel() {
        // createModels runs from this constructor, before any subclass field initializer has run,
        // so an override must not read fields of its own class. This class's map is already usable
        // because its own initializers run before the constructor body.
        createModels();
        // Registration comes only after the models exist, so anything the provider delivers finds
        // them in place; onCleared undoes it.
        ConfViewModelProvider.getInstance().onViewModelCreated(this);
    }

    @NonNull
    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * The models of the main meeting screen. Sub classes register their own set instead.
     */
    protected void createModels() {
        // The order of these calls is dispatch order: ConfViewModel sees every event first and
        // ConfSilentModeHandler sees it last.
        putModel(ConfViewModel.class.getName(), new ConfViewModel(this));
        putModel(ConfStateModel.class.getName(), new ConfStateModel(this));
        putModel(ConfIntentModel.class.getName(), new ConfIntentModel(this));
        putModel(ConfirmViewModel.class.getName(), new ConfirmViewModel(this));
        putModel(SceneConfModel.class.getName(), new ConfSessionHandler(this));
        putModel(ShareSessionModel.class.getName(), new ShareSessionModel(this));
        putModel(AudioConfModel.class.getName(), new AudioConfModel(this));
        putModel(AudioTypeConfModel.class.getName(), new AudioTypeConfModel(this));
        putModel(UserConfModel.class.getName(), new UserConfModel(this));
        putModel(ActiveUserModel.class.getName(), new ActiveUserModel(this));
        putModel(CommonConfModel.class.getName(), new CommonConfModel(this));
        putModel(ChatConfModel.class.getName(), new ChatConfModel(this));
        putModel(QAConfModel.class.getName(), new QAConfModel(this));
        putModel(PollingConfModel.class.getName(), new PollingConfModel(this));
        putModel(CameraPermissionModel.class.getName(), new CameraPermissionModel(this));
        putModel(CallingModel.class.getName(), new CallingModel(this));
        putModel(KubiViewModel.class.getName(), new KubiViewModel(this));
        putModel(PresentConfModel.class.getName(), new PresentConfModel(this));
        putModel(LiveTranscriptConfModel.class.getName(), new LiveTranscriptConfModel(this));
        putModel(WaitRoomConfModel.class.getName(), new WaitRoomConfModel(this));
        putModel(ZmThirdCallConfModel.class.getName(), new ZmThirdCallConfModel(this));
        putModel(ZmStatusUIModel.class.getName(), new ZmStatusUIModel(this));
        putModel(AppSignalConfModel.class.getName(), new AppSignalConfModel(this));
        putModel(ImmersiveModel.class.getName(), new ImmersiveModel(this));
        putModel(DashboardConfModel.class.getName(), new DashboardConfModel(this));
        putModel(SceneViewModel.class.getName(), new SceneViewModel(this));
        putModel(SpeakerViewModel.class.getName(), new SpeakerViewModel(this));
        putModel(GalleryViewModel.class.getName(), new GalleryViewModel(this));
        putModel(GalleryPagingViewModel.class.getName(), new GalleryPagingViewModel(this));
        putModel(DriveModeViewModel.class.getName(), new DriveModeViewModel(this));
        putModel(LeaveTipViewModel.class.getName(), new LeaveTipViewModel(this));
        putModel(RecordStatusModel.class.getName(), new RecordStatusModel(this));
        putModel(ConfSilentModeHandler.class.getName(), new ConfSilentModeHandler(this));
    }

    /**
     * A second put under the same name replaces the first model, which then gets no further events
     * or lifecycle calls from this view model.
     */
    protected void putModel(@NonNull String name, @NonNull BaseConfModel model) {
        models.put(name, model);
    }

    /** The model registered under the class name the callers ask for. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BaseConfModel> T getModel(@NonNull String name) {
        // Returns null for a name that was never registered. The cast is unchecked, so if T does
        // not match the stored model, the ClassCastException surfaces at the caller's assignment,
        // not here.
        return (T) models.get(name);
    }

    @Nullable
    public <T extends BaseConfModel> T getConfModel(@NonNull String name) {
        // Same lookup under another name.
        return getModel(name);
    }

    /** The models' state for the PiP window, which restores it in initArgs. */
    @NonNull
    public android.os.Bundle getPipBundle() {
        // Every model writes into this one bundle, so each must use keys the others do not.
        // ZmConfPipViewModel.initArgs later hands the same bundle to its own models'
        // restoreMembers.
        android.os.Bundle bundle = new android.os.Bundle();
        for (BaseConfModel model : getModels()) {
            model.saveMembers(bundle);
        }
        return bundle;
    }

    @NonNull
    protected List<BaseConfModel> getModels() {
        // Returns a snapshot, so a putModel or clear made while a loop over it runs does not throw
        // ConcurrentModificationException in that loop.
        return new ArrayList<>(models.values());
    }

    /**
     * The live data of this screen under each name its callers use. Entries are made on first
     * use, so an observer and the model that posts later meet at the same entry.
     */
    public class LiveDataAccess implements ConfLiveDataHolder, ConfLiveDataProvider {

        /**
         * The get and getConf forms create the entry on demand. findLiveData only looks and
         * returns null for a key nobody has asked for yet. After removeLiveData, a later get makes
         * a new entry, so observers of the removed one hear nothing further.
         */
        @Override
        @NonNull
        public LifecycleLiveData getLiveData(@NonNull ZmConfLiveDataType type) { return store.getOrCreateLiveData(type); }
        @NonNull
        public LifecycleLiveData getConfLiveData(@NonNull ZmConfLiveDataType type) { return store.getOrCreateLiveData(type); }
        @Nullable
        public LifecycleLiveData findLiveData(@NonNull ZmConfLiveDataType type) { return store.getLiveData(type); }
        @Nullable
        public LifecycleLiveData removeLiveData(@NonNull ZmConfLiveDataType type) { return store.removeLiveData(type); }

        /**
         * Both leave lookups reach the same entry for a given type.
         */
        @Override
        @NonNull
        public LifecycleLiveData getLeaveLiveData(@NonNull LeaveLiveDataType type) { return store.getOrCreateLeaveLiveData(type); }
        @NonNull
        public LifecycleLiveData getLiveData(@NonNull LeaveLiveDataType type) { return store.getOrCreateLeaveLiveData(type); }

        @Override
        @NonNull
        public LifecycleLiveData getBOLiveData(@NonNull BOLiveDataType type) { return store.getOrCreateBOLiveData(type); }

        /**
         * Five names for one UI command lookup; for a given type, all of them reach the same
         * entry.
         */
        @Override
        @NonNull
        public LifecycleLiveData getUICmdLiveData(@NonNull ZmConfUICmdType type) { return store.getOrCreateUICmdLiveData(type); }
        @NonNull
        public LifecycleLiveData getUiCmdLiveData(@NonNull ZmConfUICmdType type) { return store.getOrCreateUICmdLiveData(type); }
        @NonNull
        public LifecycleLiveData getConfUICmdLiveData(@NonNull ZmConfUICmdType type) { return store.getOrCreateUICmdLiveData(type); }
        @NonNull
        public LifecycleLiveData getCmdLiveData(@NonNull ZmConfUICmdType type) { return store.getOrCreateUICmdLiveData(type); }
        @NonNull
        public LifecycleLiveData getLiveData(@NonNull ZmConfUICmdType type) { return store.getOrCreateUICmdLiveData(type); }

        /** User commands (host changed, co-host assigned ...) by their id. */
        @Override
        @NonNull
        public LifecycleLiveData getLiveDataById(int id) { return store.getOrCreateUserCmdLiveData(id); }
        /**
         * Same entry as getLiveDataById for a given id.
         */
        @NonNull
        public LifecycleLiveData getUserCmdLiveData(int id) { return store.getOrCreateUserCmdLiveData(id); }

        /** Conference commands by their code. */
        @Override
        @NonNull
        public LifecycleLiveData getLiveDataByCode(int code) { return store.getOrCreateConfCmdLiveData(code); }
        /**
         * Both reach the entry getLiveDataByCode makes. getCmdLiveData(int) differs from
         * getCmdLiveData(ZmConfUICmdType) only by argument type, so an int argument picks the
         * conference command lookup.
         */
        @NonNull
        public LifecycleLiveData getConfCmdLiveData(int code) { return store.getOrCreateConfCmdLiveData(code); }
        @NonNull
        public LifecycleLiveData getCmdLiveData(int code) { return store.getOrCreateConfCmdLiveData(code); }

        @Override
        @NonNull
        public LifecycleLiveData getShareLiveData(@NonNull ZmShareLiveDataType type) {
            // Each entry lives in the store that makes its type: the single store makes most share, scene and dialog entries.
            LifecycleLiveData single = singleStore.getOrCreateShareLiveData(type);
            // A null from the single store means it does not make that type, and the main store
            // creates the entry instead.
            return single != null ? single : store.getOrCreateShareLiveData(type);
        }

        @Override
        @NonNull
        public LifecycleLiveData getSceneLiveData(@NonNull ZmSceneLiveDataType type) {
            // Only SWITCH_SCENCE goes to the single store; the other four scene keys, such as
            // ON_SCENE_CHANGED, live in the main store.
            return type == ZmSceneLiveDataType.SWITCH_SCENCE ? singleStore.getOrCreateSceneLiveData(type) : store.getOrCreateSceneLiveData(type);
        }

        @Override
        @NonNull
        public LifecycleLiveData getDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
            // Same fallback as share: the single store first, and the main store when that returns
            // null.
            LifecycleLiveData single = singleStore.getOrCreateDialogLiveData(type);
            return single != null ? single : store.getOrCreateConfDialogLiveData(type);
        }
        @NonNull
        public LifecycleLiveData getConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type) { return getDialogLiveData(type); }
        @NonNull
        public LifecycleLiveData getLiveData(@NonNull ZmConfDialogLiveDataType type) { return getDialogLiveData(type); }

        @Override
        @NonNull
        public LifecycleLiveData getJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type) { return singleStore.getOrCreateJoinConfirmLiveData(type); }

        @Override
        @NonNull
        public LifecycleLiveData getAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type) { return singleStore.getOrCreateAnnotationLiveData(type); }
    }

    /**
     * Every alias below returns the same LiveDataAccess instance.
     */
    @NonNull
    public LiveDataAccess getLiveDataStore() { return liveData; }
    @NonNull
    public LiveDataAccess getLiveDataMgr() { return liveData; }
    @NonNull
    public LiveDataAccess getLiveDataViewModel() { return liveData; }
    @NonNull
    public LiveDataAccess getMutableLiveDataViewModel() { return liveData; }
    @NonNull
    public LiveDataAccess getLiveDataRegistry() { return liveData; }
    @NonNull
    public LiveDataAccess getLiveDataManager() { return liveData; }
    @NonNull
    public LiveDataAccess getConfLiveDataMgr() { return liveData; }
    @NonNull
    public LiveDataAccess getDialogLiveDataHolder() { return liveData; }
    @NonNull
    public LiveDataAccess getLiveDataRepository() { return liveData; }
    @NonNull
    public LiveDataAccess getLiveDataHolder() { return liveData; }
    @NonNull
    public LiveDataAccess getConfLiveDataHolder() { return liveData; }
    @NonNull
    public LiveDataAccess getUICmdLiveDataMgr() { return liveData; }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // ON_CREATE and ON_DESTROY reach every model in registration order; other lifecycle events
        // are ignored.
        if (event == Lifecycle.Event.ON_CREATE) {
            for (BaseConfModel model : getModels()) {
                model.onCreated();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            for (BaseConfModel model : getModels()) {
                model.onDestroyed();
            }
            // Removing itself means the destroyed owner's lifecycle no longer holds this view
            // model. A new owner must add it again for the models to get ON_CREATE.
            source.getLifecycle().removeObserver(this);
        }
    }

    @Override
    protected void onCleared() {
        // Teardown order: models get onCleared while the map still holds them. The map is then
        // emptied, so later lookups return null and later events reach no model and return false.
        // Finally the provider drops this view model and both stores release their entries.
        super.onCleared();
        for (BaseConfModel model : getModels()) {
            model.onCleared();
        }
        models.clear();
        ConfViewModelProvider.getInstance().onViewModelCleared(this);
        store.clearAll();
        singleStore.onCleared();
    }

    // Conference events, handed to every model; true when any of them handled it.

    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command) {
        // There is no early exit, so every model sees the command even after one returns true. If
        // three models return false, true, false, the third is still called and the result is
        // true; with no models the result is false.
        boolean handled = false;
        for (BaseConfModel model : getModels()) {
            // The payload is pulled from the command once per model and passed alongside it.
            if (model.handleUICommand(command, command.getData())) {
                handled = true;
            }
        }
        return handled;
    }

    public boolean onUserStatusChanged(int instType, int status, long userId, int reason) {
        boolean handled = false;
        // Same fan-out: all models are asked and their results are ORed.
        for (BaseConfModel model : getModels()) {
            if (model.onUserStatusChanged(instType, status, userId, reason)) {
                handled = true;
            }
        }
        return handled;
    }

    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status, @NonNull List<Long> userIds) {
        boolean handled = false;
        // The same list instance goes to each model in turn, so a model that changes it changes
        // what later models see.
        for (BaseConfModel model : getModels()) {
            if (model.onUsersStatusChanged(instType, isLargeGroup, status, userIds)) {
                handled = true;
            }
        }
        return handled;
    }

    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events) {
        boolean handled = false;
        // Same fan-out as above, with the one events list shared by all models.
        for (BaseConfModel model : getModels()) {
            if (model.onUserEvents(instType, isLargeGroup, eventType, events)) {
                handled = true;
            }
        }
        return handled;
    }

    public boolean onChatMessagesReceived(int instType, boolean isLargeGroup, @NonNull List<ChatMessageInfo> messages) {
        boolean handled = false;
        // Same fan-out as above, with the one messages list shared by all models.
        for (BaseConfModel model : getModels()) {
            if (model.onChatMessagesReceived(instType, isLargeGroup, messages)) {
                handled = true;
            }
        }
        return handled;
    }
}
