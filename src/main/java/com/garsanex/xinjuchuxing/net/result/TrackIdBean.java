/*
 * Holds the track id the server returns for a recorded location.
 */
package com.garsanex.xinjuchuxing.net.result;

/**
 * 上传位置信息后服务器返回的轨迹 id
 */
public class TrackIdBean {

    private int trackId;

    public int getTrackId() {
        return trackId;
    }
}
