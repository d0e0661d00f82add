/*
 * Handles JPush broadcasts and acts only on custom messages: it reads orderId from the JSON extras
 * and posts two EventBus events. Any other broadcast action is ignored.
 */
package com.dorredex.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorredex.driver.util.MessageEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush custom messages: a new order the platform pushes (extras {"orderId": n}) plays the order sound (29726) and
 * is offered to the order list screen (29714).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Logger.d("JPush message:" + intent.getStringExtra(JPushInterface.EXTRA_MESSAGE) + " extras:" + extras);
        try {
            Bundle bundle = new Bundle();
            // orderId is read before either post, so extras that are not JSON or lack orderId post
            // nothing and only log an error.
            bundle.putInt("ID", new JSONObject(extras).getInt("orderId"));
            // The sound event goes first, then the order event carrying the bundle under key "ID".
            EventBus.getDefault().post(new MessageEvent(29726, 1));
            EventBus.getDefault().post(new MessageEvent(29714, bundle));
        } catch (JSONException | NullPointerException e) {
            Logger.e("JPush message without an order: " + extras);
        }
    }
}
