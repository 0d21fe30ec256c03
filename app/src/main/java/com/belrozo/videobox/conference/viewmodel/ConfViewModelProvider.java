/*
 * Keeps a list of the live conference view models, oldest first, which onViewModelCreated and
 * onViewModelCleared fill and empty, and fans each conference status event out over a copy of that
 * list. A lookup from a context first walks to its FragmentActivity, then either goes through that
 * activity's ViewModelStore or falls back to the newest non-PiP view model in the list. Callbacks
 * registered here fire once, on the next clearing, and are then dropped. The meeting-in-progress
 * flag, set from outside, decides whether they are told true or false.
 */
package com.belrozo.videobox.conference.viewmodel;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BooleanCallback;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfStatusListener;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.proguard.UserEventInfo;

/**
 * Hands out the view model of each meeting screen and its models, and passes the conference
 * events on to every live view model. A meeting screen (ConfActivity, the foldable and the PiP
 * screens) owns its view model; any other activity (dialogs, sub screens) reaches the view model
 * of the main meeting screen.
 */
public class ConfViewModelProvider implements ConfStatusListener {

    /**
     * Created lazily under the class lock by getInstance and never reset.
     */
    @Nullable
    private static ConfViewModelProvider instance;

    /**
     * Live view models in creation order; getMainViewModel scans from the end so the newest one
     * wins.
     */
    @NonNull
    private final List<ZmBaseConfViewModel> viewModels = new ArrayList<>();
    /**
     * One-shot listeners: each is called on the next onViewModelCleared and then removed.
     */
    @NonNull
    private final List<BooleanCallback> callbacks = new ArrayList<>();
    /**
     * Forced back to false once the last view model is cleared.
     */
    private boolean meetingInProgress;

    @NonNull
    public static synchronized ConfViewModelProvider getInstance() {
        if (instance == null) {
            instance = new ConfViewModelProvider();
        }
        return instance;
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until a
     * FragmentActivity turns up; null, or a chain that holds no FragmentActivity, gives null.
     */
    @Nullable
    private static FragmentActivity toActivity(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The view model of the given meeting screen, created with it; for any other activity the
     * view model of the main meeting screen, or null when there is none.
     */
    @Nullable
    public ZmBaseConfViewModel getViewModel(@Nullable Context context) {
        FragmentActivity activity = toActivity(context);
        if (activity == null) {
            return null;
        }
        // Meeting screens get their own store entry keyed by class: the PiP screen gets
        // ZmConfPipViewModel and the others the base class. NewInstanceFactory builds it through a
        // public no-argument constructor, so the class must have one.
        if (activity instanceof ZmBaseConfPermissionActivity) {
            Class<? extends ZmBaseConfViewModel> cls =
                    activity instanceof ZmConfPipActivity ? ZmConfPipViewModel.class : ZmBaseConfViewModel.class;
            return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(cls);
        }
        // Any other activity borrows the newest non-PiP view model, which is null while the list
        // holds none.
        return getMainViewModel();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BaseConfModel> T getViewModel(@Nullable Context context, @NonNull String modelName) {
        // Null when no view model is found; otherwise the view model's model for that name, typed
        // by the caller's T without a check here.
        ZmBaseConfViewModel viewModel = getViewModel(context);
        return viewModel == null ? null : viewModel.<T>getModel(modelName);
    }

    /**
     * getBaseViewModel and getMainConfViewModel below also just call getViewModel(context), so for
     * the PiP screen even getMainConfViewModel returns that screen's own ZmConfPipViewModel.
     */
    @Nullable
    public ZmBaseConfViewModel getConfViewModel(@Nullable Context context) {
        return getViewModel(context);
    }

    /**
     * getModel, get and getConfModel below forward to getViewModel(context, modelName) in the same
     * way.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BaseConfModel> T getConfViewModel(@Nullable Context context, @NonNull String modelName) {
        return (T) getViewModel(context, modelName);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BaseConfModel> T getModel(@Nullable Context context, @NonNull String modelName) {
        return (T) getViewModel(context, modelName);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BaseConfModel> T get(@Nullable Context context, @NonNull String modelName) {
        return (T) getViewModel(context, modelName);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BaseConfModel> T getConfModel(@Nullable Context context, @NonNull String modelName) {
        return (T) getViewModel(context, modelName);
    }

    @Nullable
    public ZmBaseConfViewModel getBaseViewModel(@Nullable Context context) {
        return getViewModel(context);
    }

    @Nullable
    public ZmBaseConfViewModel getMainConfViewModel(@Nullable Context context) {
        return getViewModel(context);
    }

    @Nullable
    private ZmBaseConfViewModel getMainViewModel() {
        // With [main A, pip P, main B] the result is B; with only [P] it is null.
        for (int i = viewModels.size() - 1; i >= 0; i--) {
            ZmBaseConfViewModel viewModel = viewModels.get(i);
            if (!(viewModel instanceof ZmConfPipViewModel)) {
                return viewModel;
            }
        }
        return null;
    }

    public void setMeetingInProgress(boolean inProgress) {
        meetingInProgress = inProgress;
    }

    /** Callbacks are told when a view model goes: true when the meeting is over and its live data is released. */
    public void registerCallback(@NonNull BooleanCallback callback) {
        // Registering the same callback twice keeps one entry, so it is told only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void addCallback(@NonNull BooleanCallback callback) {
        registerCallback(callback);
    }

    void onViewModelCreated(@NonNull ZmBaseConfViewModel viewModel) {
        viewModels.add(viewModel);
    }

    void onViewModelCleared(@NonNull ZmBaseConfViewModel viewModel) {
        viewModels.remove(viewModel);
        // Callbacks are copied and cleared before any is called, so a callback that registers
        // again from onResult is kept for the next clearing and is not called now.
        List<BooleanCallback> toNotify = new ArrayList<>(callbacks);
        callbacks.clear();
        // With the meeting in progress and two view models, clearing one leaves one, so callbacks
        // get false; clearing the last gives true. With the flag false, every clearing reports
        // true.
        boolean released = !meetingInProgress || viewModels.isEmpty();
        for (BooleanCallback callback : toNotify) {
            callback.onResult(released);
        }
        // A screen created after this starts as if no meeting were in progress until
        // setMeetingInProgress is called again.
        if (viewModels.isEmpty()) {
            meetingInProgress = false;
        }
    }

    @NonNull
    private List<ZmBaseConfViewModel> liveViewModels() {
        return new ArrayList<>(viewModels);
    }

    /** Native messages go to the screens' contexts (ConfContextManager); the view models take the UI commands. */
    @Override
    public <T> boolean handleCommand(@NonNull NativeConfMsg<T> message) {
        // Always reports the message as unhandled here.
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int instType, int status, long userId, int reason) {
        // Every view model is asked, even after one has handled the event; the result is true if
        // any of them did.
        boolean handled = false;
        for (ZmBaseConfViewModel viewModel : liveViewModels()) {
            if (viewModel.onUserStatusChanged(instType, status, userId, reason)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status, @NonNull List<Long> userIds) {
        boolean handled = false;
        for (ZmBaseConfViewModel viewModel : liveViewModels()) {
            if (viewModel.onUsersStatusChanged(instType, isLargeGroup, status, userIds)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events) {
        boolean handled = false;
        for (ZmBaseConfViewModel viewModel : liveViewModels()) {
            if (viewModel.onUserEvents(instType, isLargeGroup, eventType, events)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onChatMessagesReceived(int instType, boolean isLargeGroup, @NonNull List<ChatMessageInfo> messages) {
        boolean handled = false;
        for (ZmBaseConfViewModel viewModel : liveViewModels()) {
            if (viewModel.onChatMessagesReceived(instType, isLargeGroup, messages)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean hasPendingWork() {
        return false;
    }

    @Override
    public <T> boolean handleRequest(@NonNull ConfUICommand<T> command) {
        // UI commands follow the same rule: all view models see them, and the result is true if
        // any one handles them.
        boolean handled = false;
        for (ZmBaseConfViewModel viewModel : liveViewModels()) {
            if (viewModel.handleUICommand(command)) {
                handled = true;
            }
        }
        return handled;
    }
}
