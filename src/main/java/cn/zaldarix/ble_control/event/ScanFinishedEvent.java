/*
 * Reports whether the target was found when discovery ended, using the receiver's scanFound flag.
 */
package cn.zaldarix.ble_control.event;

/**
 * 扫描结束 事件
 */
public class ScanFinishedEvent {
    private final boolean found;

    public ScanFinishedEvent(boolean found) {
        this.found = found;
    }

    public boolean getFound() {
        return found;
    }
}
