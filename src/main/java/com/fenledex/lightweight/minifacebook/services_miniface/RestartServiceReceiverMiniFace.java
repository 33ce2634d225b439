package com.fenledex.lightweight.minifacebook.services_miniface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestartServiceReceiverMiniFace extends BroadcastReceiver {
    private static final String TAG = "RestartServiceReceiverMiniFace";

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context.getApplicationContext(), BroadcastServiceMiniFace.class));


    }
}
