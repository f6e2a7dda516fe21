/*
 * Queues messages for the connected device and writes them one at a time through BleConnector,
 * encoding each with CommandFactory when it is written. sendNext takes replies first; commands go
 * out only when no earlier command still awaits its receipt. The fields writing and waiting act as
 * the two gates. Write results, finishSend, resetSending and the connector's ready and stopped
 * calls clear them and call sendNext again. While the connector is not connected nothing is
 * written, and queued messages wait for onBleReady.
 */
package com.garsanex.xinjuchuxing.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 通过 BleConnector 逐条发送消息: 一次只写一条; 指令写出后等设备回执 (finishSend/resetSending) 再发下一条指令,
 * 应答不等回执且优先发送. 可重试的消息写失败时重写.
 */
public class BleCommandManager {
    /**
     * Counts rewrites after the first attempt, so a retryable message is written at most four
     * times (tries 0 to 3).
     */
    private static final int MAX_RETRY = 3;
    private static volatile BleCommandManager instance;
    /**
     * Write results are posted here, so writing and waiting are changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    //应答
    private final LinkedBlockingDeque<CommandMessage> responses = new LinkedBlockingDeque<>();
    //指令
    private final LinkedBlockingDeque<CommandMessage> commands = new LinkedBlockingDeque<>();
    private BleListener listener;
    //正在写的消息
    private CommandMessage writing;
    //等待回执的指令
    private CommandMessage waiting;

    private BleCommandManager() {
    }

    public static BleCommandManager getInstance() {
        if (instance == null) {
            synchronized (BleCommandManager.class) {
                if (instance == null) {
                    instance = new BleCommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册发送状态的监听, 它的 Context 供连接使用
     */
    public <T extends Context & BleListener> void register(T host) {
        listener = host;
        BleConnector.getInstance().init(host);
    }

    public void send(CommandMessage message) {
        send(message, false);
    }

    /**
     * @param waitResult 写出后等设备回执再发下一条指令
     */
    public void send(CommandMessage message, boolean waitResult) {
        if (waitResult) {
            commands.offer(message);
        } else {
            responses.offer(message);
        }
        sendNext();
    }

    /**
     * 收到回执, 指令完成
     */
    public void finishSend() {
        waiting = null;
        sendNext();
    }

    /**
     * 设备没有执行 (如总线忙), 清掉发送状态
     */
    public void resetSending() {
        // Unlike finishSend, this also clears writing, so a write whose result never arrives no
        // longer blocks the queue.
        writing = null;
        waiting = null;
        sendNext();
    }

    /**
     * 丢弃所有未发完的消息
     */
    public void cancel() {
        // Also drops posted write results; a late result would be ignored anyway, because writing
        // is now null.
        handler.removeCallbacksAndMessages(null);
        responses.clear();
        commands.clear();
        writing = null;
        waiting = null;
    }

    void onBleReady() {
        if (listener != null) {
            listener.onBleReady();
        }
        sendNext();
    }

    void onBleStopped() {
        // The queues are kept, so messages queued before a loss go out after the next onBleReady.
        writing = null;
        waiting = null;
        if (listener != null) {
            listener.onBleStopped();
        }
    }

    private void sendNext() {
        // A write in progress or a missing connection stops here; the message stays queued until
        // the next trigger calls sendNext.
        if (writing != null || !BleConnector.getInstance().isConnected()) {
            return;
        }
        CommandMessage message = responses.poll();
        // A command becomes waiting as soon as it is taken, so later commands stay queued until
        // its receipt or failure clears waiting.
        if (message == null && waiting == null) {
            message = commands.poll();
            waiting = message;
        }
        if (message != null) {
            writing = message;
            write(message, 0);
        }
    }

    // 写结果在 BleGattConnector 遍历回调时到达, 后续处理放到下一轮消息里
    private void write(final CommandMessage message, final int tries) {
        BleConnector.getInstance().write(CommandFactory.getInstance().encode(message), new WriteCallback() {
            @Override
            public void onSuccess(byte[] value) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results for a message no longer being written, after cancel,
                        // resetSending or onBleStopped, are dropped.
                        if (message != writing) {
                            return;
                        }
                        writing = null;
                        if (listener != null) {
                            listener.onMessageSent(message, responses.size() + commands.size());
                        }
                        sendNext();
                    }
                });
            }

            @Override
            public void onFailure(BleException exception) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message != writing) {
                            return;
                        }
                        // The retry keeps writing set, so nothing else goes out in between; with
                        // MAX_RETRY 3 the failure at tries 3 gives up.
                        if (message.isRetryable() && tries < MAX_RETRY) {
                            write(message, tries + 1);
                            return;
                        }
                        writing = null;
                        // A command that finally failed is no longer awaited, so the next command
                        // can go.
                        if (message == waiting) {
                            waiting = null;
                        }
                        sendNext();
                    }
                });
            }
        });
    }
}
