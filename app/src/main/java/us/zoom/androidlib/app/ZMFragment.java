package us.zoom.androidlib.app;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.util.EventTaskManager;

/**
 * The base of the program's plain fragments (screens and panes). Finishing one pops it when it was
 * pushed on its manager's back stack, and otherwise finishes its activity. Its EventTaskManager runs
 * queued actions while it is resumed.
 */
public class ZMFragment extends Fragment implements us.zoom.androidlib.util.IUIElement {

    @NonNull
    private final EventTaskManager mTaskMgr = new EventTaskManager();

    @Override
    public void onStart() {
        super.onStart();
        mTaskMgr.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mTaskMgr.onResume(this);
    }

    @Override
    public void onPause() {
        mTaskMgr.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        mTaskMgr.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mTaskMgr.onUIDestroy(this);
        mTaskMgr.destroy();
        super.onDestroy();
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return mTaskMgr;
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return mTaskMgr;
    }

    /** The fragment's view (null before onCreateView and after onDestroyView). */
    @Nullable
    public android.view.View getContentView() {
        return getView();
    }

    /** 1: the manager this fragment was added to; 2: the manager of its own children. */
    @Nullable
    public FragmentManager getFragmentManagerByType(int type) {
        if (!isAdded()) {
            return null;
        }
        switch (type) {
            case ZMDialogFragment.FRAGMENT_MANAGER_PARENT:
                return getParentFragmentManager();
            case ZMDialogFragment.FRAGMENT_MANAGER_CHILD:
                return getChildFragmentManager();
            default:
                return null;
        }
    }

    /** Closes this screen: pops it from its manager's back stack, or finishes the activity. */
    public void dismiss() {
        finishFragment(true);
    }

    public void finishFragment(boolean animate) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
            if (!animate) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    public void finishFragment(int resultCode) {
        finishFragment(resultCode, null);
    }

    /** Sets the activity's result and finishes it. */
    public void finishFragment(int resultCode, @Nullable Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }
}
