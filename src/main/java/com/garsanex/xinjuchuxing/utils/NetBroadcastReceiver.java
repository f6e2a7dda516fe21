/*
 * Turns connectivity broadcasts into one network-state number for a NetEvent listener. onReceive
 * acts only on the connectivity action, and only once setNetEvent has supplied a listener.
 * getNetWorkState then classifies the active network.
 */
package com.garsanex.xinjuchuxing.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听网络变化, 把网络状态 (-1 无网络, 0 移动网络, 1 WIFI) 交给 NetEvent
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    private NetEvent netEvent;

    public void setNetEvent(NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with other actions, or that arrive before any listener is set, are dropped.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netEvent != null) {
            netEvent.onNetChange(getNetWorkState(context));
        }
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager, no active network, or one that is not connected all give
        // NETWORK_NONE. Any connected type other than Wi-Fi is reported as mobile.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
