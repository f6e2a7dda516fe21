/*
 * Turns a stream of BLE notification chunks into protocol frames, each starting with the marker
 * 0x7e 0x10, and passes each valid new frame's command to a ParseCallback. One singleton instance
 * keeps state across calls: the last input chunk, an incomplete tail waiting for the next chunk,
 * the last accepted sequence number, and a deque of ReportBean items that callers fill through
 * getFrames. A frame is accepted only if its checksum matches and its sequence number is newer
 * than the last one; it is then dispatched by command code. reset clears all this state.
 */
package com.garsanex.xinjuchuxing.view;

import com.google.gson.Gson;

import cn.zaldarix.ble_control.util.ByteUtils;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;

public class BlePacketParser {
    private static volatile BlePacketParser instance;
    //回传列表
    private LinkedBlockingDeque<ReportBean> frames = new LinkedBlockingDeque<ReportBean>();
    private LinkedBlockingDeque<byte[]> pendingBytes = new LinkedBlockingDeque<byte[]>();


    private int lastSeq = -1;//上一个数据包流水号

    private BlePacketParser() {
    }

    public static BlePacketParser getInstance() {
        if (instance == null) {
            synchronized (BlePacketParser.class) {
                if (instance == null) {
                    instance = new BlePacketParser();
                }
            }
        }
        return instance;
    }

    private byte[] lastData = new byte[0];

    /**
     * Throws RuntimeException on a null callback; a null chunk, or a chunk equal to the previous
     * one, is ignored.
     */
    public synchronized void parse(byte[] bytes, ParseCallback callback) {
        if (callback == null) {
            throw new RuntimeException("");
        }
        if (bytes == null) {
            return;
        }
        if (Arrays.equals(lastData, bytes)) {
            return;
        }
        lastData = bytes;
        if (!pendingBytes.isEmpty()) {
            // Only one saved tail is prepended; the pending deque holds at most one entry between
            // calls.
            bytes = DataUtil.concat(new byte[][]{pendingBytes.poll(), bytes});
        }
        int endIndex, sum = bytes.length;
        LinkedBlockingDeque<Integer> list = new LinkedBlockingDeque<>();
        // 记录每个分隔符在完整数据中的位置
        byte[] remaining = bytes;
        // Collects every marker offset relative to the whole buffer. For example, a 30-byte buffer
        // with markers at 0, 12 and 25 yields frames [0,12) and [12,25), and a tail from 25 to 30.
        while ((endIndex = ByteSearcher.indexOf(remaining, new byte[]{0x7e, 0x10})) != -1) {
            int bytesLength = remaining.length;
            int preLength = sum - bytesLength;
            list.offer(endIndex + preLength);
            remaining = Arrays.copyOfRange(remaining, endIndex + 2, bytesLength);
        }
        int preEndIndex = 0;
        // Bytes before the first marker are never parsed as a frame.
        if (!list.isEmpty()) {
            preEndIndex = list.poll();
            int start = preEndIndex;
            int length;
            while (!list.isEmpty()) {
                length = list.poll();
                if (list.isEmpty()) {
                    preEndIndex = length;
                }
                final byte[] bb = Arrays.copyOfRange(bytes, start, length);
                int len = bb.length;
                if (isChecksumValid(bb) && len > 5) {
                    int seq = DataUtil.readInt(new byte[]{bb[4], bb[5]});
                    // Takes a newer sequence number, or one that is more than 0x7fff below the
                    // last, as a wrap. For example, last 65530 and seq 3 give a difference of
                    // 65527, so the frame is accepted.
                    if (lastSeq < seq || lastSeq - seq > 0x7fff) {
                        lastSeq = seq;
                        handleFrame(bb, callback);
                    }
                }
                start = length;
            }
        }
        final byte[] tail = Arrays.copyOfRange(bytes, preEndIndex, sum);
        int size = tail.length;
        // A lone byte may be the first half of a marker, so it is kept. A longer tail that does
        // not start with the marker is dropped.
        if (size == 1) {
            pendingBytes.offer(tail);
        } else if (tail[0] == 0x7e && tail[1] == 0x10) {
            if (size > 3) {
                // The expected frame size is the length field in bytes 2 and 3 plus 4; for
                // example, a field of 10 gives 14 bytes. A shorter tail is kept and completed on
                // the next call.
                int packLen = DataUtil.readInt(new byte[]{0x00, 0x00, tail[2], tail[3]}, 0) + 2 + 2;
                if (size >= packLen) {
                    final byte[] bb = Arrays.copyOfRange(tail, 0, packLen);
                    int len = bb.length;
                    if (isChecksumValid(bb) && len > 5) {
                        int seq = DataUtil.readInt(new byte[]{bb[4], bb[5]});
                        if (lastSeq < seq || lastSeq - seq > 0x7fff) {
                            lastSeq = seq;
                            handleFrame(bb, callback);
                        }
                    }
                } else {
                    pendingBytes.offer(tail);
                }
            } else {
                pendingBytes.offer(tail);
            }
        }
    }

    private void handleFrame(final byte[] bb, ParseCallback callback) {
        String hex = ByteUtils.bytesToHex(bb);
        int len = bb.length;
        // The command code is at bytes 6 and 7, so frames of 8 bytes or fewer are not dispatched.
        if (len > 7) {
            int cmd = DataUtil.readInt(new byte[]{bb[6], bb[7]});
            dispatchCommand(cmd, bb, len, hex, lastSeq, callback);
        }
    }

    public void reset() {
        clearFrames();
        clearPending();
        lastSeq = -1;
    }

    private void clearPending() {
        if (!pendingBytes.isEmpty()) {
            pendingBytes.clear();
        }
    }

    public LinkedBlockingDeque<ReportBean> getFrames() {
        return frames;
    }

    /**
     * The checksum covers the bytes from index 4 up to the last two, and the result is compared
     * with those final two bytes. Frames of 6 bytes or fewer fail.
     */
    private boolean isChecksumValid(byte[] bytes) {
        if (bytes.length > 4) {
            byte[] protocol = Arrays.copyOfRange(bytes, 4, bytes.length);
            int size = protocol.length;
            if (size > 2) {
                byte[] check = new byte[2];
                check[0] = protocol[size - 2];
                check[1] = protocol[size - 1];
                protocol = Arrays.copyOfRange(protocol, 0, size - 2);
                int lastIndex = protocol.length;
                int sum = DataUtil.checksum(protocol, 0, lastIndex);
                return Arrays.equals(check, DataUtil.toBytes((short) sum));
            }
        }
        return false;
    }

    private void dispatchCommand(int cmd, final byte[] bytes, int len, String hex, int tag, ParseCallback callback) {
        final CommandBleDbBean db = new CommandBleDbBean();
        db.setTime(System.currentTimeMillis());
        // A report is sent only when exactly one ReportBean is waiting; it takes the byte at len -
        // 7 as its strength and is sent as JSON with type 4. The deque is cleared either way.
        if (cmd == 0x0295) {
            if (len > 5) {
                if (frames.size() == 1) {
                    if (frames.peek() != null) {
                        ReportBean report = frames.poll();
                        int rssi1 = DataUtil.toUnsigned(bytes[len - 7]);
                        report.setTime(String.valueOf(System.currentTimeMillis()));
                        report.setStrength(String.valueOf(rssi1));
                        Gson gson = new Gson();
                        saveCommand(db, gson.toJson(report), tag, 4, report.getCode(), rssi1, callback);
                    }
                }
                frames.clear();
            }
        } else if (cmd == 0x0283) {
            saveCommand(db, hex, tag, 1, "", -1, callback);
        } else if (cmd == 0x0A07) {
            saveCommand(db, hex, tag, 2, "", -1, callback);
        } else if (cmd == 0x0299) {
            saveCommand(db, hex, tag, 3, "", -1, callback);
        } else if (cmd == 0x6001) {
            // Status frames are reported directly and are not stored as commands.
            handleStatus(bytes, tag, len, callback);
        }
    }

    private void saveCommand(CommandBleDbBean db, String hex, int tag, int type, String code, int rssi, ParseCallback callback) {
        db.setType(type);
        db.setContent(hex);
        callback.onResult(db, code, rssi);
    }


    private void handleStatus(byte[] bytes, int tag, int len, ParseCallback callback) {
        if (len > 10) {
            // Status 0 goes to onStatus, and status 2 goes to onError with the frame's sequence
            // number; other values are ignored.
            int status = DataUtil.toUnsigned(bytes[10]);
            if (status == 0) {
                callback.onStatus(status);
            } else if (status == 2) {
                callback.onError(status, tag);
            }
        }
    }

    public void clearFrames() {
        if (!frames.isEmpty()) {
            frames.clear();
        }
    }

}
