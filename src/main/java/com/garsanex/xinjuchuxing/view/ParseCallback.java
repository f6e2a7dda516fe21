package com.garsanex.xinjuchuxing.view;

/**
 * BlePacketParser 的解析结果
 */
public interface ParseCallback {
    /**
     * 设备状态帧 (0x6001) 正常, 需要应答
     */
    void onStatus(int status);

    /**
     * @param commandBleDbBean 解析出的记录, type 1 GPS, 2 状态, 3 车辆信息, 4 控制回执
     * @param plainText        控制回执对应的指令 code, 其他类型为空
     * @param settingStatus    控制结果, 0 成功; 其他类型为 -1
     */
    void onResult(CommandBleDbBean commandBleDbBean, String plainText, int settingStatus);

    /**
     * @param type 设备状态, 2 总线忙
     * @param tag  帧流水号
     */
    void onError(int type, int tag);
}
