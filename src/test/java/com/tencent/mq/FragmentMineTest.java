/*
 * Checks the third bottom tab, the user's page: its fields for a new user, a pull refresh that
 * picks up changes made to SystemConst.currentUser, the points row tied to the ad switch, and the
 * nickname dialog. Names are checked both on screen and on the server, through storedUsers.
 */
package com.tencent.mq;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mq.common.SystemConst;
import com.vellatec.platform.widget.dailog.LDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class FragmentMineTest extends AppTestBase {

    private static MainActivity openMineTab() {
        MainActivity activity = startMain();
        ((RadioGroup) activity.findViewById(R.id.main_bottom_btn_layout)).getChildAt(2).performClick();
        idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndRefreshesOnAPull() throws Exception {
        MainActivity activity = openMineTab();
        assertEquals(SystemConst.currentUser.getName(), text(activity, R.id.mine_user_name));
        // A user just created by the start has no logins or shares yet and the ordinary level, and
        // the points row stays hidden while ads are off.
        assertEquals("0", text(activity, R.id.mine_login_count));
        assertEquals("0", text(activity, R.id.mine_share_count));
        assertEquals("普通用户", text(activity, R.id.mine_user_level));
        assertEquals(View.GONE, activity.findViewById(R.id.mine_integral_layout).getVisibility());

        // Changed only in memory, so the pull must redraw from currentUser; 12.9 shows as 12, so
        // the points are truncated, not rounded.
        SystemConst.currentUser.setVip(true);
        SystemConst.currentUser.integral = 12.9f;
        FindFragmentTest.pullDown((PtrFrameLayout) activity.findViewById(R.id.me_ptr_layout));
        assertEquals("VIP会员", text(activity, R.id.mine_user_level));
        assertEquals("12", text(activity, R.id.mine_integral));
    }

    @Test
    public void thePointsShowWhenAdsAreOn() {
        SystemConst.adIsOpen = true;
        assertEquals(View.VISIBLE, openMineTab().findViewById(R.id.mine_integral_layout).getVisibility());
    }

    @Test
    public void theNicknameDialogKeepsAnEmptyNameRefusesALongOneAndSavesTheRest() {
        MainActivity activity = openMineTab();
        String name = SystemConst.currentUser.getName();
        // An empty entry leaves the name as it was.
        enterNickname(activity, "");
        assertEquals(name, text(activity, R.id.mine_user_name));

        // 31 characters, one past the limit of 30: the entry is refused with a toast, and the
        // server keeps the old name.
        enterNickname(activity, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("昵称不能超过30个字", ShadowToast.getTextOfLatestToast());
        assertEquals(name, storedUsers().get(0).getName());

        enterNickname(activity, "新的名字");
        assertEquals("新的名字", text(activity, R.id.mine_user_name));
        assertEquals("新的名字", storedUsers().get(0).getName());

        // With no current user, a tap on the nickname opens no dialog: the static alertDialog is
        // still the one shown before.
        SystemConst.currentUser = null;
        Object shown = LDialog.alertDialog;
        activity.findViewById(R.id.tv_mine_nickname).performClick();
        assertSame(shown, LDialog.alertDialog);
    }

    private static void enterNickname(MainActivity activity, String nickname) {
        activity.findViewById(R.id.tv_mine_nickname).performClick();
        ((EditText) LDialog.alertDialog.findViewById(R.id.dailog_input_content)).setText(nickname);
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        // Lets the save reach the server before the caller reads storedUsers.
        idle();
    }
}
