/*
 * Mutable description of one outgoing message. CommandFactory builds it, BleCommandManager queues
 * it, and CommandFactory.encode turns it into a frame when it is written. For control messages,
 * command and password are hex strings that encode puts in the body; other messages send targetKey
 * as the body.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 发往设备的一条消息; CommandFactory 在发送时把它编码成帧
 */
public class CommandMessage {
    private String command;
    /** 消息ID, 十六进制 */
    private String targetId;
    /** 消息参数, 十六进制 */
    private String targetKey;
    private MsgSendType sendType;
    private String password;
    /**
     * False unless setRetryable is called; only then does BleCommandManager rewrite the message
     * after a failed write.
     */
    private boolean retryable;

    public CommandMessage(String command, String targetId, String targetKey, MsgSendType sendType, String password) {
        this.command = command;
        this.targetId = targetId;
        this.targetKey = targetKey;
        this.sendType = sendType;
        this.password = password;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public MsgSendType getSendType() {
        return sendType;
    }

    public void setSendType(MsgSendType sendType) {
        this.sendType = sendType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }
}
