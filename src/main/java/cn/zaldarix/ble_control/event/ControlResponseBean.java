/*
 * Holds a control result, a success flag and a message, with plain getters and setters and a
 * two-argument constructor that sets both.
 */
package cn.zaldarix.ble_control.event;

/**
 * 控制返回信息实体类
 */
public class ControlResponseBean {
    
    /** 返回状态 */
    private boolean status;
    
    /** 消息说明 */
    private String message;
    
    /**
     * Leaves status false and message null until the setters are called.
     */
    public ControlResponseBean() {
    }
    
    public void setStatus(boolean status) {
        this.status = status;
    }
    
    public boolean getStatus() {
        return status;
    }
    
    @Override
    public String toString() {
        // The message is printed under the label msg.
        return "ControlResponseBean{" + "status=" + status + ", msg='" + message + '\'' + '}';
    }
    
    /**
     * 带参数的构造器
     *
     * @param status 返回状态
     * @param message 消息说明
     */
    public ControlResponseBean(boolean status, String message) {
        this.status = status;
        this.message = message;
    }
    
    /**
     * 获取消息信息
     *
     * @return 消息信息
     */
    public String getMessage() {
        return message;
    }
    
    /**
     * 设置消息信息
     *
     * @param message 消息信息
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
