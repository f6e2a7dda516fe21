package com.garsanex.xinjuchuxing.utils;

/**
 * 网络状态变化回调: -1 无网络, 0 移动网络, 1 WIFI
 */
public interface NetEvent {
    void onNetChange(int netMobile);
}
