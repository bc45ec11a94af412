package com.dalreno.made.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreno.made.utils.RxBus;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the custom push messages (JPushInterface.ACTION_MESSAGE_RECEIVED) and posts their text
 * on RxBus, where the screens handle PUSH_USERAUDIT and PUSH_NEWPOSTS.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                RxBus.getInstance().post(message);
            }
        }
    }
}
