package com.tencent.mq.common;

import com.tencent.mq.entity.UserInfo;

public class SystemConst {
    /**
     * The user read or created at start.
     */
    public static UserInfo currentUser;
    /**
     * From the server's config; ads show only when it is on.
     */
    public static boolean adIsOpen;
}
