/*
 * Checks three things about UserCreateUtil against the in-process BmobServer: the load callback
 * still fires when the server fails, point and VIP purchases are saved to the stored user row, and
 * a head image update is saved only when the URL changes. The server answers each request later on
 * the main looper, so every test calls idle() before it asserts. What startMain() and
 * storedUsers() set up comes from AppTestBase.
 */
package com.tencent.mq;

import android.app.Activity;

import cn.bmob.v3.BmobServer;

import com.tencent.mq.common.OnLoadDataListener;
import com.tencent.mq.common.SystemConst;
import com.tencent.mq.common.UserCreateUtil;
import com.tencent.mq.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserCreateUtilTest extends AppTestBase {

    @Test
    public void aFailingServerStillCallsLoadSuccess() {
        // Offline, every server request ends in a BmobException instead of a stored row.
        BmobServer.setOffline(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] loaded = {0};
        UserCreateUtil.getInstance().createUserIfNotExits(activity, "mi110", "", new OnLoadDataListener() {
            @Override
            public void loadSuccess() {
                loaded[0]++;
            }
        });
        idle();
        // The listener fires exactly once even though the server failed, and no current user is
        // set.
        assertEquals(1, loaded[0]);
        assertNull(SystemConst.currentUser);
    }

    @Test
    public void pointsAndVipAreSavedToTheServer() {
        startMain();
        UserCreateUtil util = UserCreateUtil.getInstance();
        util.buyIntegral(1.0);
        util.buyIntegral(6.9);
        util.buyIntegral(9.9);
        idle();
        // The three purchases map 1.0 to 500, 6.9 to 1000 and 9.9 to 2000 points, for 3500 in all;
        // their money adds up to 1 + 6.9 + 9.9 = 17.8.
        assertEquals(500 + 1000 + 2000, storedUsers().get(0).integral, 0);
        util.updateUserIntegral(20);
        util.spentUserIntegral();
        idle();
        UserInfo stored = storedUsers().get(0);
        // 3500 + 20, less the 50 that spentUserIntegral takes, gives 3470 points.
        assertEquals(3500 + 20 - 50, stored.integral, 0);
        assertEquals(17.8, stored.spentMoney, 0.001);

        util.toBeVip(30);
        idle();
        stored = storedUsers().get(0);
        assertTrue(stored.isVip());
        // Becoming VIP sets the points to 9999 outright instead of adding to them, and adds the 30
        // paid to spentMoney: 17.8 + 30 = 47.8.
        assertEquals(9999, stored.integral, 0);
        assertEquals(47.8, stored.spentMoney, 0.001);
    }

    @Test
    public void updateUserHeadSavesANewUrlAndLeavesTheSameOneAlone() {
        MainActivity activity = startMain();
        final int[] updates = {0};
        UserCreateUtil.OnUpdateHeadListener listener = new UserCreateUtil.OnUpdateHeadListener() {
            @Override
            public void success() {
                updates[0]++;
            }
        };
        UserCreateUtil.getInstance().updateUserHead(activity, "http://example.com/head.png", listener);
        idle();
        assertEquals(1, updates[0]);
        assertEquals("http://example.com/head.png", storedUsers().get(0).headImageUrl);
        UserCreateUtil.getInstance().updateUserHead(activity, "http://example.com/head.png", listener);
        idle();
        // A second update with the same URL does not call success again, so the count stays at 1.
        assertEquals(1, updates[0]);
    }
}
