package us.zoom.androidlib.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The base of the program's dialogs and of the screens a SimpleActivity shows. Shown as a dialog,
 * finishing it dismisses it and hands the result to its target fragment; shown as the content of an
 * activity, finishing it sets the activity's result and finishes the activity. Its EventTaskManager
 * runs queued actions while it is resumed.
 */
public class ZMDialogFragment extends DialogFragment implements us.zoom.androidlib.util.IUIElement {

    private static final String TAG = "ZMDialogFragment";
    public static final String PARAMS = "dialog_fragment_parameters";

    /** Fragment manager kinds for getFragmentManagerByType. */
    public static final int FRAGMENT_MANAGER_PARENT = 1;
    public static final int FRAGMENT_MANAGER_CHILD = 2;

    @NonNull
    private final EventTaskManager mTaskMgr = new EventTaskManager();

    /** What a dialog was shown for; a dialog of the same tag and equal parameters is not shown twice. */
    public static class ZMDialogParam implements Parcelable {
        public int intParam;
        public long longParam;
        @Nullable
        public String strParam;

        public ZMDialogParam(int intParam) {
            this(intParam, 0L, null);
        }

        public ZMDialogParam(int intParam, long longParam) {
            this(intParam, longParam, null);
        }

        public ZMDialogParam(int intParam, long longParam, @Nullable String strParam) {
            this.intParam = intParam;
            this.longParam = longParam;
            this.strParam = strParam;
        }

        protected ZMDialogParam(@NonNull Parcel in) {
            intParam = in.readInt();
            longParam = in.readLong();
            strParam = in.readString();
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (!(o instanceof ZMDialogParam)) {
                return false;
            }
            ZMDialogParam p = (ZMDialogParam) o;
            return intParam == p.intParam && longParam == p.longParam && ZmStringUtils.isSameString(strParam, p.strParam);
        }

        @Override
        public int hashCode() {
            return (31 * intParam + (int) (longParam ^ (longParam >>> 32))) * 31
                    + (strParam == null ? 0 : strParam.hashCode());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(intParam);
            dest.writeLong(longParam);
            dest.writeString(strParam);
        }

        public static final Creator<ZMDialogParam> CREATOR = new Creator<ZMDialogParam>() {
            @Override
            public ZMDialogParam createFromParcel(Parcel in) {
                return new ZMDialogParam(in);
            }

            @Override
            public ZMDialogParam[] newArray(int size) {
                return new ZMDialogParam[size];
            }
        };
    }

    /** A view-less fragment that outlives its activity's recreation, with the task queue it holds. */
    public static class RetainedFragment extends Fragment {
        @NonNull
        public final EventTaskManager mTaskMgr = new EventTaskManager();

        public RetainedFragment() {
            setRetainInstance(true);
        }
    }

    /**
     * Whether a dialog of this tag may be shown now: not when the manager is missing or has saved its
     * state, nor when one with the tag is already there for the same parameters. The parameters are
     * a Bundle (compared with the shown one's arguments) or any value kept under PARAMS (compared with
     * equals). One that is there for other parameters is dismissed, and the new one may be shown.
     */
    public static boolean shouldShow(@Nullable FragmentManager fm, @Nullable String tag, @Nullable Object param) {
        if (fm == null || fm.isStateSaved() || fm.isDestroyed()) {
            return false;
        }
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing == null || existing.isRemoving()) {
            return true;
        }
        if (param == null || (param instanceof Bundle && ((Bundle) param).isEmpty())) {
            return false;
        }
        Bundle args = existing.getArguments();
        boolean same = param instanceof Bundle ? sameBundle((Bundle) param, args)
                : args != null && param.equals(args.get(PARAMS));
        if (same) {
            return false;
        }
        if (existing instanceof DialogFragment) {
            ((DialogFragment) existing).dismissAllowingStateLoss();
        } else {
            fm.beginTransaction().remove(existing).commitAllowingStateLoss();
        }
        return true;
    }

    private static boolean sameBundle(@NonNull Bundle a, @Nullable Bundle b) {
        if (b == null) {
            return a.isEmpty();
        }
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            Object x = a.get(key);
            Object y = b.get(key);
            if (x == null ? y != null : !x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    /** Dismisses the dialog of the tag; false when there was none. */
    public static boolean dismiss(@Nullable FragmentManager fm, @Nullable String tag) {
        if (fm == null) {
            return false;
        }
        Fragment f = fm.findFragmentByTag(tag);
        if (!(f instanceof DialogFragment)) {
            return false;
        }
        ((DialogFragment) f).dismissAllowingStateLoss();
        return true;
    }

    public ZMDialogFragment() {
    }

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

    /** A plain dialog, for when the arguments a dialog needs are missing and it must close at once. */
    @NonNull
    public Dialog createEmptyDialog() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setCancelable(true);
        return dialog;
    }

    /** 1: the manager this fragment was added to; 2: the manager of its own children. */
    @Nullable
    public FragmentManager getFragmentManagerByType(int type) {
        if (!isAdded()) {
            return null;
        }
        switch (type) {
            case FRAGMENT_MANAGER_PARENT:
                return getParentFragmentManager();
            case FRAGMENT_MANAGER_CHILD:
                return getChildFragmentManager();
            default:
                return null;
        }
    }

    /** Whether the app holds the permission: PERMISSION_GRANTED or PERMISSION_DENIED (also when not attached). */
    public int checkSelfPermission(@NonNull String permission) {
        Context context = getContext();
        if (context == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with the request code. */
    @SuppressWarnings("deprecation")
    public void zm_requestPermissions(@NonNull String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** Takes a result handed back by a screen this one opened (tablet panes); subclasses that expect one override it. */
    public void onFragmentResult(@Nullable Bundle result) {
    }

    /** Dismisses once the click or event being handled has returned (on the main thread's next turn). */
    public void postDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismiss();
                }
            }
        });
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void finishFragment(boolean animate) {
        if (getShowsDialog()) {
            dismissSafely();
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

    /** Finishes with a result: to the target fragment when shown as a dialog, else to the activity's caller. */
    public void finishFragment(int resultCode, @Nullable Intent data) {
        if (getShowsDialog()) {
            Fragment target = getTargetFragment();
            if (target != null) {
                target.onActivityResult(getTargetRequestCode(), resultCode, data);
            }
            dismissSafely();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    private void dismissSafely() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            ZMLog.e(TAG, e, "dismiss failed");
        }
    }
}
