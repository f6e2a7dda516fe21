/*
 * Describes one charging pile record with codes, status flags, audit users and times, each behind
 * a getter and setter pair that stores values without checking them. Fields start at Java
 * defaults, so ints and longs read 0 and references read null until set.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ChargeStakeBean {

    /**
     * createTime and updateTime are longs; nothing here converts or orders them, so updateTime is
     * not kept at or after createTime.
     */
    private long createTime;
    private String createUser;
    private String eleoutput;
    private int eletype;
    private int id;
    /**
     * isDelete is only stored; no method here hides or skips a record because of its value, so
     * callers must do any filtering themselves.
     */
    private int isDelete;
    private String pilecode;
    private String stationcode;
    private int status;
    private long updateTime;
    private String  updateUser;
    /**
     * voloutput is typed Object while eleoutput is a String, so its value must be checked and cast
     * before use, and may be null.
     */
    private Object  voloutput;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getEleoutput() {
        return eleoutput;
    }

    public void setEleoutput(String eleoutput) {
        this.eleoutput = eleoutput;
    }

    public int getEletype() {
        return eletype;
    }

    public void setEletype(int eletype) {
        this.eletype = eletype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getPilecode() {
        return pilecode;
    }

    public void setPilecode(String pilecode) {
        this.pilecode = pilecode;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Object getVoloutput() {
        return voloutput;
    }

    public void setVoloutput(Object voloutput) {
        this.voloutput = voloutput;
    }
}
