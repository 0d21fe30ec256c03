/*
 * Turns the platform's close-system-dialogs broadcast into a home-key callback. After register,
 * each such broadcast whose "reason" extra is "homekey" calls onHomeKeyPressed on the listener;
 * other reasons, a missing extra or a null listener are ignored. register and unregister act on
 * this same receiver instance, so each register needs a matching unregister on the same context.
 */
package com.belrozo.videobox.view.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class HomeKeyReceiver extends BroadcastReceiver {

    final String reasonExtraKey = "reason";
    final String homeKeyReason = "homekey";

    @Nullable
    private HomeKeyListener listener = null;

    public HomeKeyReceiver(@Nullable HomeKeyListener listener){
        this.listener = listener;
    }

    void register(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(this, intentFilter);
    }

    void unregister(@NonNull Context context){
        // The platform throws IllegalArgumentException here if this receiver is not currently
        // registered on the context.
        context.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context context, @Nullable Intent intent) {
        if(intent == null) return;

        if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())){
            String reason = intent.getStringExtra(reasonExtraKey);
            // The null check comes first because the extra may be absent, which would make equals
            // throw.
            if(reason != null && reason.equals(homeKeyReason)
                    && listener != null){
                listener.onHomeKeyPressed();
            }

        }
    }

    public interface HomeKeyListener{
        void onHomeKeyPressed();
    }
}
