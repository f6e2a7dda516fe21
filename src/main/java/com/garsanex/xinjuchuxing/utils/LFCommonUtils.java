/*
 * Converts between a space-separated action sequence string and a list of its parts, in both
 * directions.
 */
package com.garsanex.xinjuchuxing.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//工具类
public class LFCommonUtils {
    /**
     * 获取状态数组
     */
    public static List<String> getActionList(String str) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(str)) {
            // Null or empty input yields an empty, mutable list; double spaces yield empty
            // entries.
            list.addAll(Arrays.asList(str.split(" ")));
        }
        return list;
    }

    /**
     * 状态序列拼成字符串
     */
    public static String getActionSequence(List<String> actionList) {
        StringBuilder sequenceStr = new StringBuilder();
        if (actionList != null) {
            for (String actionStr : actionList) {
                // Each entry is followed by a space, so [a, b] gives "a b ", and getActionList
                // drops the trailing empty part when reading it back; a null list gives "".
                sequenceStr.append(actionStr).append(" ");
            }
        }
        return sequenceStr.toString();
    }

}
