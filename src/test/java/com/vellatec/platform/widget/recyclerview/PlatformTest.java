/*
 * Drives the shared platform widgets under Robolectric with no app around them: the web and
 * picture screens, the input and loading dialogs, the annotation binding in ViewUtils, the header,
 * item, footer and load-more layout of RecyclerViewAdapterBase, the load-more trigger of
 * PtrRecyclerView, and the folders made by ApplicationCache. Several of these keep static state,
 * namely LDialog.alertDialog, LProgressLoadingDialog.progressDialog and the voice switch, so a
 * test that changes that state either checks it right away or puts it back before it ends.
 */
package com.vellatec.platform.widget.recyclerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatec.platform.R;
import com.vellatec.platform.common.PicturesActivity;
import com.vellatec.platform.common.WebActivity;
import com.vellatec.platform.photopicker.ApplicationCache;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.view.ViewUtils;
import com.vellatec.platform.widget.dailog.LDialog;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * Points the intent at the screen, so callers only add extras; setup() then runs the activity
     * through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void handleHttpHeadKeepsALinkCarriedAsAParameterAndGivesABareHostHttp() {
        assertEquals("http://example.com/go?to=https://other.org/x", WebActivity.handleHttpHead("http://example.com/go?to=https://other.org/x"));
        assertEquals("http://example.com", WebActivity.handleHttpHead("example.com"));
    }

    @Test
    public void webActivityShowsItsTitleAndLoadsItsPage() {
        WebActivity web = open(WebActivity.class, new Intent().putExtra(WebActivity.URL, "example.com/news").putExtra(WebActivity.TITLE, "资讯"));
        assertEquals("资讯", ((TextView) web.findViewById(R.id.title_bar_title)).getText());
        assertEquals("http://example.com/news", shadowOf((android.webkit.WebView) web.findViewById(R.id.commonWebView)).getLastLoadedUrl());
        web.showTip(true, "没有网络");
        assertEquals(View.VISIBLE, web.findViewById(R.id.base_tip_layout).getVisibility());
        assertEquals("没有网络", ((TextView) web.findViewById(R.id.base_tip_tv)).getText());
        web.showTip(false);
        // Hiding the tip makes it INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, web.findViewById(R.id.base_tip_layout).getVisibility());
        web.findViewById(R.id.title_bar_back).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * Counts the click sounds a newly built refresh layout plays during autoRefresh(true), by
     * catching playSoundEffect in an anonymous subclass.
     */
    private static int clicksOfARefresh() {
        final int[] clicks = {0};
        new PtrClassicRefreshLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void playSoundEffect(int soundConstant) {
                clicks[0]++;
            }
        }.autoRefresh(true);
        return clicks[0];
    }

    @Test
    public void aRefreshClicksUnlessTheVoiceIsClosed() {
        WebActivity web = open(WebActivity.class, new Intent().putExtra(WebActivity.URL, ""));
        // The switch is set on the web screen, yet it silences a layout built afterwards, so it is
        // shared state and not part of one layout. It is switched back on at the end so that later
        // tests start with sound.
        assertEquals(1, clicksOfARefresh());
        web.setVoiceSwitch(true);
        assertEquals(0, clicksOfARefresh());
        web.setVoiceSwitch(false);
    }

    @Test
    public void picturesActivityPagesItsPicturesOrClosesWithNone() {
        ArrayList<String> pictures = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        PicturesActivity shown = open(PicturesActivity.class, new Intent().putExtra(PicturesActivity.PICTURES, pictures).putExtra(PicturesActivity.POSITION, 1));
        ViewPager pager = shown.findViewById(R.id.pictures_pager_pictures);
        // Two paths give two pages, and POSITION 1 opens on the second one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // An intent with no pictures closes the screen as soon as it opens.
        assertTrue(open(PicturesActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void theInputDialogHandsTheTextOnOkAndNullOnCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<String> contents = new ArrayList<String>();
        LDialog.OnInputListener listener = new LDialog.OnInputListener() {
            @Override
            public void setDialogContent(String content) {
                contents.add(content);
            }

            @Override
            public void setDissmiss() {
            }
        };
        LDialog.openInPutMessageDialog("昵称", listener, activity);
        // The input dialog shows only the OK button, so the way out tested below goes through
        // openMessageDialog, whose cancel button is visible.
        assertEquals(View.GONE, LDialog.alertDialog.findViewById(R.id.cancleView).getVisibility());
        ((EditText) LDialog.alertDialog.findViewById(R.id.dailog_input_content)).setText("abc");
        // OK passes the typed text to setDialogContent and closes the dialog.
        LDialog.alertDialog.findViewById(R.id.okView).performClick();
        assertFalse(LDialog.alertDialog.isShowing());
        LDialog.openMessageDialog(null, null, "昵称", null, null, true, listener, 0, activity);
        LDialog.alertDialog.findViewById(R.id.cancleView).performClick();
        // OK gave the typed text and cancel gave null, in the order clicked.
        assertEquals(Arrays.asList("abc", null), contents);
    }

    @Test
    public void theLoadingDialogOpensOneAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LProgressLoadingDialog.initProgressLoadingDialog(activity, "加载中");
        Dialog first = LProgressLoadingDialog.progressDialog;
        LProgressLoadingDialog.initProgressLoadingDialog(activity, "再次");
        // While a loading dialog is showing, a second call reuses it and keeps its first message.
        assertSame(first, LProgressLoadingDialog.progressDialog);
        assertEquals("加载中", ((TextView) first.findViewById(R.id.message)).getText());
        LProgressLoadingDialog.closeDialog();
        assertFalse(first.isShowing());
        LProgressLoadingDialog.initProgressLoadingDialog(activity, "再次");
        // Once the first dialog is closed, the next call builds a new one and shows it.
        assertTrue(LProgressLoadingDialog.progressDialog != first && ShadowDialog.getLatestDialog().isShowing());
        activity.finish();
        LProgressLoadingDialog.initProgressLoadingDialog(Robolectric.buildActivity(Activity.class).setup().get(), "新");
        // The earlier dialog was never closed, but its activity has finished, so a call from a new
        // activity builds a fresh dialog that carries the new message.
        assertEquals("新", ((TextView) LProgressLoadingDialog.progressDialog.findViewById(R.id.message)).getText());
        LProgressLoadingDialog.closeDialog();
    }

    /**
     * The annotations sit on a package-private field and a private method, so ViewUtils has to
     * reach members that are not public.
     */
    static class Target {
        @ViewInject(android.R.id.text1)
        TextView text;
        int clicks;

        /**
         * text2 is not in the view tree built below, so this id checks that binding skips a
         * missing view without failing.
         */
        @OnClick({android.R.id.text1, android.R.id.text2})
        private void onClick(View v) {
            clicks++;
        }
    }

    /**
     * Has no members of its own, so binding has to find the annotations on the superclass.
     */
    static class ChildTarget extends Target {
    }

    @Test
    public void viewUtilsBindsFieldsAndClicksAndSkipsAMissingId() {
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setId(android.R.id.text1);
        root.addView(text);
        ChildTarget target = new ChildTarget();
        ViewUtils.inject(target, root);
        assertSame(text, target.text);
        text.performClick();
        // One click reaches the private handler exactly once.
        assertEquals(1, target.clicks);
    }

    /**
     * Builds an adapter over four items in the given mode; its holders are bare TextViews and
     * binding does nothing, because only counts and view types are checked.
     */
    private static RecyclerViewAdapterBase<String> adapter(PtrRecyclerView.Mode mode) {
        RecyclerViewAdapterBase<String> adapter = new RecyclerViewAdapterBase<String>(RuntimeEnvironment.getApplication(), new ArrayList<String>(Arrays.asList("a", "b", "c", "d"))) {
            @Override
            public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        adapter.setMode(mode);
        return adapter;
    }

    @Test
    public void theAdapterOrdersHeadersItemsFootersAndLoadMore() {
        RecyclerViewAdapterBase<String> adapter = adapter(PtrRecyclerView.Mode.BOTH);
        adapter.setHeaderCount(1);
        adapter.setFooterCount(1);
        // With BOTH, 1 header + 4 items + 1 footer + 1 load-more row = 7.
        assertEquals(7, adapter.getItemCount());
        int[] types = new int[7];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        // The view types are 0 for header, 1 for item, 2 for footer and 3 for the load-more row,
        // in that order.
        assertTrue(Arrays.equals(new int[]{0, 1, 1, 1, 1, 2, 3}, types));
        adapter.setMode(PtrRecyclerView.Mode.PULL_FROM_START);
        // PULL_FROM_START has no load-more row, so the count drops to 6.
        assertEquals(6, adapter.getItemCount());
        assertEquals(PtrRecyclerView.Mode.BOTH, PtrRecyclerView.Mode.mapIntToValue(3));
        // 9 matches no mode, so it falls back to PULL_FROM_START.
        assertEquals(PtrRecyclerView.Mode.PULL_FROM_START, PtrRecyclerView.Mode.mapIntToValue(9));
        assertFalse(PtrRecyclerView.Mode.DISABLED.permitsPullToRefresh());
        assertFalse(PtrRecyclerView.Mode.PULL_FROM_END.showHeaderLoadingLayout());
    }

    @Test
    public void ptrRecyclerViewAsksForMoreOnceUntilComPleteRefresh() throws Exception {
        PtrRecyclerView ptr = new PtrRecyclerView(RuntimeEnvironment.getApplication());
        RecyclerViewAdapterBase<String> adapter = adapter(PtrRecyclerView.Mode.PULL_FROM_END);
        adapter.setHasMore(true);
        ptr.setAdapter(adapter);
        // A PULL_FROM_END adapter shows no header loading layout, so the view turns itself off for
        // pull-down.
        assertFalse(ptr.isEnabled());
        ptr.getRefreshableView().setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        final int[] asked = {0, 0};
        ptr.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                asked[1]++;
            }
        });
        ptr.setOnRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
            }

            @Override
            public void onPullUpToRefresh() {
                asked[0]++;
            }
        });
        // setScrollState is private to RecyclerView; calling it through reflection fires the
        // scroll callbacks without any real touch or layout.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        for (int i = 0; i < 2; i++) {
            setScrollState.invoke(ptr.getRefreshableView(), RecyclerView.SCROLL_STATE_DRAGGING);
            setScrollState.invoke(ptr.getRefreshableView(), RecyclerView.SCROLL_STATE_IDLE);
        }
        // Two drag-then-idle rounds ask for more only once, because the first load is still open.
        assertEquals(1, asked[0]);
        // The caller's scroll listener still sees all four state changes, so setting it does not
        // replace the view's own load-more check.
        assertEquals(4, asked[1]);
        ptr.comPleteRefresh();
        setScrollState.invoke(ptr.getRefreshableView(), RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(ptr.getRefreshableView(), RecyclerView.SCROLL_STATE_IDLE);
        // comPleteRefresh ends the open load, so the next idle asks again.
        assertEquals(2, asked[0]);
        for (PtrRecyclerView.Mode mode : PtrRecyclerView.Mode.values()) {
            ptr.setAdapter(adapter(PtrRecyclerView.Mode.DISABLED));
            // Switching from DISABLED each time makes every mode start from the same disabled
            // state.
            ptr.setAdapter(adapter(mode));
            assertEquals(mode.showHeaderLoadingLayout(), ptr.isEnabled());
        }
    }

    @Test
    public void applicationCacheMakesItsFolders() {
        File images = new File(Environment.getExternalStorageDirectory(), "Fang_Cache/PHOTO_IMAGE");
        // Removes the folder if it is empty, so the next assertion shows that initCache made it.
        images.delete();
        ApplicationCache.initCache(RuntimeEnvironment.getApplication());
        assertTrue(images.isDirectory());
        assertEquals(images.getPath(), ApplicationCache.getImageCachePath());
    }
}
