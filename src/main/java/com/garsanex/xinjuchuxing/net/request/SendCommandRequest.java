/*
 * Describes one vehicle command: the car's sn, an operation code and optional command text, tied
 * to a user, an order and a track id, with an isBluetooth flag. The first two constructors differ
 * in whether time and status are filled; the third adds the use type ("A" short rent, "B" long
 * rent). Getters and setters cover every field except those three, which can only be set at
 * construction.
 */
package com.garsanex.xinjuchuxing.net.request;

public class SendCommandRequest {
    private String time;
    private int status;
    private String userId;
    private String sn;
    private String code;
    private String command;
    private String orderNo;
    /**
     * The constructor passes this int through without limiting it to any set of values.
     */
    private int isBluetooth;
    private int trackId;
    private String useType;

    /**
     * time	Y	时间（调试用）
     status	Y	状态（调试用，暂没使用）
     userId	Y	用户编号：当不通过蓝牙时传用户编号
     sn	Y	车辆SN号
     code	Y	操作类型（ul:解锁,lk:锁车，fc:寻车，cs：重设密码）
     command	N	操作命令（指令内容）
     orderNo	N	订单编号（订单有产生时传订单编号）
     isBluetooth	Y	是否通过蓝牙(0：不做发送操作，1蓝牙操作非0传蓝牙地址)
     trackId	Y	轨迹id(提交订单成功后回传)
     */
    public SendCommandRequest(String time, int status, String userId, String sn, String code, String command, String orderNo, int isBluetooth, int trackId) {
        // Every argument is copied straight into the field of the same name, and nothing is
        // validated.
        this.time = time;
        this.status = status;
        this.userId = userId;
        this.sn = sn;
        this.code = code;
        this.command = command;
        this.orderNo = orderNo;
        this.isBluetooth = isBluetooth;
        this.trackId = trackId;
    }

    public String getCode() {
        return code;
    }

    public String getCommand() {
        return command;
    }

    public int getIsBluetooth() {
        return isBluetooth;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSn() {
        return sn;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setIsBluetooth(int isBluetooth) {
        this.isBluetooth = isBluetooth;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This constructor leaves time null and status 0. No setter exists for either field, so a
     * request built this way keeps those defaults for good.
     */
    public SendCommandRequest(String userId, String sn, String code, String command, String orderNo, int isBluetooth, int trackId) {
        this.userId = userId;
        this.sn = sn;
        this.code = code;
        this.command = command;
        this.orderNo = orderNo;
        this.isBluetooth = isBluetooth;
        this.trackId = trackId;
    }

    public SendCommandRequest(String userId, String sn, String code, String command, String orderNo, int isBluetooth, int trackId, String useType) {
        this(userId, sn, code, command, orderNo, isBluetooth, trackId);
        this.useType = useType;
    }
}
