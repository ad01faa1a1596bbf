/*
 * Drives the news list on the second bottom tab against the server: the first page, loading more,
 * a reload, a tap into the web page, and the toasts for an empty page or a failure. Scrolling and
 * pulling are played by calling the list's scroll listener and the frame's handler directly.
 * pullDown is shared with FragmentMineTest.
 */
package com.tencent.mq;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.bmob.v3.BmobServer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.tencent.mq.entity.FangInfo;
import com.vellatec.platform.common.WebActivity;
import com.vellatec.platform.widget.PtrListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FindFragmentTest extends AppTestBase {

    private static void seedNews(int count) {
        for (int i = 1; i <= count; i++) {
            FangInfo news = new FangInfo();
            news.content = "news " + i;
            // Item i gets content "news i" and page example.com/i, so rows and web extras map back
            // to the seed order.
            news.H5Url = "example.com/" + i;
            news.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                }
            });
        }
        idle();
    }

    private MainActivity activity;

    private PtrListView openFindTab() {
        activity = startMain();
        ((android.widget.RadioGroup) activity.findViewById(R.id.main_bottom_btn_layout)).getChildAt(1).performClick();
        idle();
        return activity.findViewById(R.id.lv_common);
    }

    private static String row(ListView list, int position) {
        return ((FangInfo) list.getAdapter().getItem(position)).content;
    }

    /** The user scrolls to the last row and lets the list come to rest. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // Advances the looper clock by 100 ms, running what falls due, before the listener is told
        // that the list came to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /**
     * The user pulls the header down. Robolectric's clock does not run the header's scroll
     * animation, so the refresh that the pull starts is begun as the layout would begin it.
     */
    static void pullDown(PtrFrameLayout ptr) throws Exception {
        // Reads the library's private field by name, so this depends on that name; for PtrListView
        // the field holds the handler set in init.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        idle();
    }

    @Test
    public void newsPagesNewestFirstReloadsAndATapOpensItsPage() throws Exception {
        seedNews(12);
        PtrListView ptr = openFindTab();
        ListView list = ptr.getRefreshableView();
        // Pages hold 10 rows, newest first.
        assertEquals(10, list.getCount());
        assertEquals("news 12", row(list, 0));
        assertEquals("news 3", row(list, 9));

        scrollToEnd(list);
        // Loading more appends the last two, news 2 and news 1, at rows 10 and 11.
        assertEquals(12, list.getCount());
        assertEquals("news 1", row(list, 11));
        pullDown(ptr);
        // A pull reloads from the first page and replaces the rows, so the count drops back to 10.
        assertEquals(10, list.getCount());
        assertEquals("news 12", row(list, 0));

        list.getAdapter().getView(0, null, list).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("example.com/12", web.getStringExtra(WebActivity.URL));
        assertEquals("news 12", web.getStringExtra(WebActivity.TITLE));
    }

    @Test
    public void anEmptyPageOrAFailureKeepsTheRowsAndSaysSo() throws Exception {
        seedNews(10);
        PtrListView ptr = openFindTab();
        ListView list = ptr.getRefreshableView();
        scrollToEnd(list);
        // With exactly 10 saved, the next page is empty: the rows stay and a toast says all data
        // is loaded.
        assertEquals(10, list.getCount());
        assertEquals("数据已经加载完毕了!", ShadowToast.getTextOfLatestToast());

        BmobServer.setOffline(true);
        pullDown(ptr);
        // Offline, the reload fails, the ten rows stay and a failure toast shows.
        assertEquals(10, list.getCount());
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }
}
