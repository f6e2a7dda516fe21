package com.garsanex.xinjuchuxing.view;

import java.util.concurrent.LinkedBlockingDeque;

import cn.zaldarix.ble_control.util.ByteUtils;

/**
 * 生成发往设备的消息, 并把消息编码成帧.
 * 帧格式 (多字节大端): 7E 10 | 长度(2) | 流水号(2) | 消息ID(2) | 消息体 | 校验和(2);
 * 长度 = 流水号到校验和的字节数, 校验和 = DataUtil.checksum(流水号..消息体).
 * 应用发出的消息ID = 设备回复的消息ID | 0x8000:
 * 控制 0x8295 (回执 0x0295: 指令(1) 结果(1) 时间(4)), GPS 0x8283 (回复 0x0283),
 * 状态 0x8A07 (回复 0x0A07), 车辆信息 0x8299 (回复 0x0299), 状态应答 0xE001 (应答设备的 0x6001).
 */
public class CommandFactory {
    private static final String ID_CONTROL = "8295";
    private static final String ID_GPS = "8283";
    private static final String ID_STATE = "8A07";
    private static final String ID_CAR = "8299";
    private static final String ID_RESPONSE = "E001";
    private static volatile CommandFactory instance;
    private int seq = 0;

    private CommandFactory() {
    }

    public static CommandFactory getInstance() {
        if (instance == null) {
            synchronized (CommandFactory.class) {
                if (instance == null) {
                    instance = new CommandFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 控制指令; 同时在 frames 里登记一条等待回执的 ReportBean
     *
     * @param command  ControlCmd 的 code
     * @param password 设备密码 (十六进制)
     */
    public CommandMessage createControl(String command, String password, LinkedBlockingDeque<ReportBean> frames) {
        frames.offer(new ReportBean(command));
        return new CommandMessage(command, ID_CONTROL, "", MsgSendType.MSG_CONTROL, password);
    }

    public CommandMessage createGps() {
        return new CommandMessage("", ID_GPS, "", MsgSendType.MSG_GPS, "");
    }

    public CommandMessage createState() {
        return new CommandMessage("", ID_STATE, "", MsgSendType.MSG_STATE, "");
    }

    public CommandMessage createCar() {
        return new CommandMessage("", ID_CAR, "", MsgSendType.MSG_CAR, "");
    }

    /**
     * 应答设备的状态帧, 消息体为收到的状态
     */
    public CommandMessage createResponse(int status) {
        return new CommandMessage("", ID_RESPONSE, ByteUtils.bytesToHex(new byte[]{(byte) status}), MsgSendType.MSG_NORMAL, "");
    }

    /**
     * 编码成帧, 每帧一个新流水号. 控制指令的消息体: 指令(1) | 手机时间(4, 秒) | 密码; 其他消息的消息体为 targetKey.
     */
    public synchronized byte[] encode(CommandMessage message) {
        byte[] body;
        if (message.getSendType() == MsgSendType.MSG_CONTROL) {
            body = DataUtil.concat(new byte[][]{ByteUtils.hexToBytes(message.getCommand()),
                    ByteUtils.intToBytes((int) (System.currentTimeMillis() / 1000)),
                    ByteUtils.hexToBytes(message.getPassword())});
        } else {
            body = ByteUtils.hexToBytes(message.getTargetKey());
        }
        seq = (seq + 1) & 0xFFFF;
        int id = Integer.parseInt(message.getTargetId(), 16);
        byte[] frame = new byte[body.length + 10];
        int length = frame.length - 4;
        frame[0] = 0x7E;
        frame[1] = 0x10;
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) length;
        frame[4] = (byte) (seq >> 8);
        frame[5] = (byte) seq;
        frame[6] = (byte) (id >> 8);
        frame[7] = (byte) id;
        System.arraycopy(body, 0, frame, 8, body.length);
        byte[] check = DataUtil.toBytes((short) DataUtil.checksum(frame, 4, frame.length - 2));
        frame[frame.length - 2] = check[0];
        frame[frame.length - 1] = check[1];
        return frame;
    }
}
