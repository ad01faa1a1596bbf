/*
 * Drives MainActivity through its start, its three bottom tabs, the back key's exit dialog and the
 * six home-tab entries, checking the intents it starts through ShadowActivity. Picker results are
 * handed back with receiveResult, and content uris resolve through AppTestBase.MediaProvider.
 */
package com.tencent.mq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mq.base.ABaseFragment;
import com.tencent.mq.common.SystemConst;
import com.tencent.mq.common.ZoomCropImageActivity;
import com.tencent.mq.fragment.FindFragemnt;
import com.tencent.mq.fragment.FragmentMine;
import com.tencent.mq.fragment.HomeFragemnt;
import com.vellatec.platform.widget.dailog.LDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Returns the class of the one visible ABaseFragment, or null if none shows; it fails if two
     * are visible, and other fragments are ignored.
     */
    private static Class<?> shownFragment(MainActivity activity) {
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ABaseFragment && !fragment.isHidden()) {
                assertNull("only one fragment shows", shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void startShowsTheHomeTabAndCreatesTheUserThenCountsHim() {
        MainActivity activity = startMain();
        RadioGroup tabs = activity.findViewById(R.id.main_bottom_btn_layout);
        assertEquals("水印", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("我的", ((TextView) tabs.getChildAt(2)).getText());
        assertEquals(HomeFragemnt.class, shownFragment(activity));
        // The first start saves one user with a use count of 0.
        assertEquals(1, storedUsers().size());
        assertEquals(0, storedUsers().get(0).getUseCounts());
        String objectId = SystemConst.currentUser.getObjectId();

        // A second start without a reset keeps SystemConst.currentUser. It must reuse the same
        // server row, with the same objectId, and raise its count to 1 instead of adding a user.
        startMain();
        assertEquals(objectId, SystemConst.currentUser.getObjectId());
        assertEquals(1, storedUsers().size());
        assertEquals(1, storedUsers().get(0).getUseCounts());
    }

    @Test
    public void aTabClickShowsOnlyItsFragment() {
        MainActivity activity = startMain();
        RadioGroup tabs = activity.findViewById(R.id.main_bottom_btn_layout);
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(FindFragemnt.class, shownFragment(activity));
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(FragmentMine.class, shownFragment(activity));
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(HomeFragemnt.class, shownFragment(activity));
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsStayOrLeave() {
        MainActivity activity = startMain();
        // True means the key is consumed, so back only opens the dialog and does not finish the
        // activity on its own.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        TextView cancel = LDialog.alertDialog.findViewById(R.id.cancleView);
        assertEquals("留下陪你", cancel.getText());
        cancel.performClick();
        // Cancel dismisses the dialog and leaves the activity running; the second back shows the
        // dialog again for the OK path.
        assertFalse(LDialog.alertDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TextView ok = LDialog.alertDialog.findViewById(R.id.okView);
        assertEquals("等我归来", ok.getText());
        ok.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHomeTabsPickAFileThatOpensItsScreenWithItsExtras() {
        MainActivity activity = startMain();
        ShadowActivity shadow = shadowOf(activity);
        // Tab 0 opens the camera screen at once, with no picker.
        activity.findViewById(R.id.home_tab_0).performClick();
        assertEquals(ShotNowActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Video tabs must browse the external video collection and image tabs the external image
        // collection, read from the picker's data uri.
        Uri video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Uri image = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Each row holds the tab id, the collection to pick from, the screen opened with the pick,
        // the extra carrying the path, and the boolean extra expected true, or null when none is.
        Object[][] cases = {
                {R.id.home_tab_1, video, EditVideoActivity.class, "video_path", null},
                {R.id.home_tab_2, video, CutVideoActivity.class, "video_path", "is_simple_cut"},
                {R.id.home_tab_3, video, VideoPlayActivity.class, "video_path", "only_look"},
                {R.id.home_tab_4, image, ZoomCropImageActivity.class, "image_path", null},
                {R.id.home_tab_5, image, ImageFinishActivity.class, "image_path", "only_look"}};
        for (Object[] c : cases) {
            activity.findViewById((Integer) c[0]).performClick();
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, picker.getAction());
            assertEquals(c[1], picker.getData());
            // A file: uri comes back, so its path /sdcard/picked is passed on unchanged.
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/picked")));
            Intent opened = shadow.getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), opened.getComponent().getClassName());
            assertEquals("/sdcard/picked", opened.getStringExtra((String) c[3]));
            // When c[4] is null, is_simple_cut is read instead and must be false, so for example
            // the editor row must not be flagged as a simple cut.
            assertEquals(c[4] != null, opened.getBooleanExtra(c[4] == null ? "is_simple_cut" : (String) c[4], false));
        }
        activity.onFileSelected(12345, "/sdcard/picked");
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void aPickedContentUriGivesItsFileAndACancelGivesNothing() {
        MainActivity activity = startMain();
        ShadowActivity shadow = shadowOf(activity);
        Uri picked = MediaProvider.register(new File("/sdcard/DCIM/a.jpg"));
        activity.findViewById(R.id.home_tab_5).performClick();
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // The picker shows up on the plain started-activity queue too; reading it here leaves that
        // queue empty for the checks after each result.
        assertEquals(picker, shadow.getNextStartedActivity());
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A cancelled pick, with no data intent, opens nothing.
        assertNull(shadow.getNextStartedActivity());

        activity.findViewById(R.id.home_tab_5).performClick();
        picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // A content uri from MediaProvider must be resolved back to its file path before the
        // screen opens.
        assertEquals("/sdcard/DCIM/a.jpg", shadow.getNextStartedActivity().getStringExtra("image_path"));
    }
}
