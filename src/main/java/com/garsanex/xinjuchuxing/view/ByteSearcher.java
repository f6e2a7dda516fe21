/*
 * Finds the first occurrence of a byte pattern by comparing it at each start position.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 在字节数组中查找子序列
 */
public class ByteSearcher {

    /**
     * @return 第一次出现的位置, 没有时 -1
     */
    public static int indexOf(byte[] data, byte[] pattern) {
        // An empty pattern matches at 0; a pattern longer than data gives -1 without comparing.
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
