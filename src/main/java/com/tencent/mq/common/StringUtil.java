/*
 * Null-safe emptiness checks for strings and lists.
 */
package com.tencent.mq.common;

import java.util.List;

public class StringUtil {

    public static boolean IsNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean IsNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
