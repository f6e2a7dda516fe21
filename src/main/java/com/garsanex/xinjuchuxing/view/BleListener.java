package com.garsanex.xinjuchuxing.view;

/**
 * BleCommandManager 的发送状态
 */
public interface BleListener {
    /**
     * @param left 还在排队的消息数
     */
    void onMessageSent(CommandMessage message, int left);

    void onBleReady();

    void onBleStopped();
}
