package com.garsanex.xinjuchuxing.view;

/**
 * 消息类型
 */
public enum MsgSendType {
    /** 控制指令 */
    MSG_CONTROL,
    /** 查询GPS */
    MSG_GPS,
    /** 查询状态 */
    MSG_STATE,
    /** 查询车辆信息 */
    MSG_CAR,
    /** 应答 */
    MSG_NORMAL
}
