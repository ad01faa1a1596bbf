/*
 * Hosts the app's three bottom tabs, each backed by one fragment in fragmentsList, and routes file
 * picks and the back key. The constructor fills the parallel title, icon and colour arrays.
 * addViewIntoContent inflates the layout and calls UserCreateUtil, then initWidget builds the
 * fragment list before createButtomTabItems creates one RadioButton per title. Each button's id is
 * its index, and onCheckedChanged uses the checked id directly as an index into fragmentsList, so
 * the list order and the array order must match. onFileSelected turns a request code plus a picked
 * path into the next screen's Intent.
 */
package com.tencent.mq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.mq.base.ABaseActivity;
import com.tencent.mq.base.ABaseFragment;
import com.tencent.mq.common.OnLoadDataListener;
import com.tencent.mq.common.PageJumpUtils;
import com.tencent.mq.common.UserCreateUtil;
import com.tencent.mq.fragment.FindFragemnt;
import com.tencent.mq.fragment.FragmentMine;
import com.tencent.mq.fragment.HomeFragemnt;
import com.vellatec.platform.utils.AppManager;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LDialog;

import java.util.ArrayList;

/**
 *  @pName: com.tencent.mq
 *  @pDescribe：首页
 */
public class MainActivity extends ABaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.main_content_layout)
    private FrameLayout main_content_layout;
    @ViewInject(R.id.main_bottom_btn_layout)
    private RadioGroup main_bottom_btn_layout;

    private HomeFragemnt homeFragemnt;
    private FindFragemnt findFragemnt;
    private FragmentMine fragmentMine;
    private MyVideoView vv_play;
    private int windowWidth, windowHeight;

    // 当前选中的底部Tab的Position
    private int mParentCurrentPosition = 0;
    /**
     * Index i holds the fragment for the tab whose RadioButton id is i; initFragment fills it
     * once.
     */
    private ArrayList<ABaseFragment> fragmentsList = new ArrayList<ABaseFragment>();

    /**
     * 底部显示Tab标题
     */
    private final String[] mTxtTitles;
    /**
     * 底部显示Tab图标
     */
    private final int[] mTxtDrawable;
    /**
     * 底部显示Tab颜色
     */
    private final int[] mTxtColors;

    /**
     * All three arrays are indexed by tab position and hold three entries; adding a tab means
     * extending each array and adding a fragment in initFragment.
     */
    public MainActivity() {
        mTxtTitles = new String[]{"水印", "发现", "我的"};
        mTxtDrawable = new int[]{R.drawable.bottom_tab_sign_selector, R.drawable.bottom_tab_find_selector, R.drawable.bottom_tab_user_selector};
        mTxtColors = new int[]{R.drawable.bule_grey_txt_selector, R.drawable.bule_grey_txt_selector, R.drawable.bule_grey_txt_selector};
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_main);
        initHeaderView();
        // The listener's loadSuccess is empty, so nothing here waits for or reacts to the user
        // being created.
        UserCreateUtil.getInstance().createUserIfNotExits(mActivity, "mi110", "", new OnLoadDataListener() {
            @Override
            public void loadSuccess() {
            }
        });
        enableBack();
        initWidget();
    }

    protected void initWidget() {
        // Fragments must exist before the tabs are built, because selecting the first tab reads
        // fragmentsList.
        initFragment();
        createButtomTabItems();
    }

    private void initFragment() {
        homeFragemnt = new HomeFragemnt();
        findFragemnt = new FindFragemnt();
        fragmentMine = new FragmentMine();
        fragmentsList.add(homeFragemnt);
        fragmentsList.add(findFragemnt);
        fragmentsList.add(fragmentMine);
    }

    /**
     * 方法描述：创建底部Tab
     */
    @SuppressLint("InflateParams")
    private void createButtomTabItems() {
        // Set before any button is added, so the selection made when the first, already-checked
        // button joins the group reaches onCheckedChanged.
        main_bottom_btn_layout.setOnCheckedChangeListener(this);
        main_bottom_btn_layout.setVisibility(View.VISIBLE);
        int tabCount = mTxtTitles.length;
        RadioButton child;
        RadioGroup.LayoutParams params;
        LayoutInflater mInflater = getLayoutInflater();
        for (int i = 0; i < tabCount; i++) {
            child = (RadioButton) mInflater.inflate(R.layout.base_layout_buttom_radiobutton, null);
            // Width 0 with weight 1 and height MATCH_PARENT makes every tab take an equal share of
            // the bar's width.
            params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1);
            child.setLayoutParams(params);
            // The id doubles as the index into fragmentsList in onCheckedChanged: tab 0 gets id 0
            // and tab 2 gets id 2.
            child.setId(i);// 设置ID
            child.setText(mTxtTitles[i]);
            // Length checks keep the icon and colour lookups in range if those arrays hold fewer
            // entries than mTxtTitles; a tab without an entry keeps the inflated look.
            if (mTxtDrawable != null && mTxtDrawable.length > i) {
                child.setCompoundDrawablesWithIntrinsicBounds(0, mTxtDrawable[i], 0, 0);
            }
            if (mTxtColors != null && mTxtColors.length > i) {
                try {
                    // Each entry is a selector resource parsed as XML into a ColorStateList, so
                    // the text colour follows the checked state; a parse failure is swallowed and
                    // the button keeps its inflated colour.
                    XmlResourceParser xrp = getResources().getXml(mTxtColors[i]);
                    ColorStateList colors = ColorStateList.createFromXml(getResources(), xrp);
                    if (colors != null) {
                        child.setTextColor(colors);
                    }
                } catch (Exception e) {
                }
            }
            if (i == 0) {
                // Clicking before addView leaves this button checked on its own, and the group
                // picks it up as the checked child when it is added, which selects the first tab
                // at startup.
                child.performClick();
            }
            main_bottom_btn_layout.addView(child);
        }
    }

    /**
     * 方法描述：按ID设置底部Tab选择
     */
    private void setCurrentBottomTab(int position) {
        // Clicking the matching child checks it and triggers onCheckedChanged; a position outside
        // 0..childCount-1 matches no child and does nothing.
        int tabCount = main_bottom_btn_layout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            RadioButton radio = (RadioButton) main_bottom_btn_layout.getChildAt(i);
            if (i == position) {
                radio.performClick();
                break;
            }
        }
    }

    /**
     * 方法描述：切换底部Tab时显示对应的Fragment，隐藏其余Fragment
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 记录当前选中的Tab位置
        mParentCurrentPosition = checkedId;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added to the content frame on its first selection; later switches only
        // hide and show it, so it keeps its state.
        if (!fragmentsList.get(mParentCurrentPosition).isAdded()) {
            fragmentTransaction.add(main_content_layout.getId(), fragmentsList.get(mParentCurrentPosition));
        }
        // Hiding every other fragment leaves just the selected one visible in the shared frame.
        for (int i = 0; i < fragmentsList.size(); i++) {
            if (i != mParentCurrentPosition) fragmentTransaction.hide(fragmentsList.get(i));
        }
        fragmentTransaction.show(fragmentsList.get(mParentCurrentPosition)).commit();
    }

    /**
     * 方法描述：keyCode返回键值，event按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and skips the default handling, so the activity closes
        // only through the dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方法描述：退出程序对话框
     */
    private void showExitDialog() {
        LDialog.openMessageDialog("等我归来", "留下陪你", "温馨提示", "短暂的离开是为了更好的相遇，期待你的归来!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okView closes the dialog and finishes this activity through AppManager;
                // cancleView only closes the dialog, and any other id is ignored.
                switch (v.getId()) {
                    case R.id.okView:
                        LDialog.closeLDialog();
                        AppManager.getAppManager().finishActivity(mActivity);
                        break;

                    case R.id.cancleView:
                        LDialog.closeLDialog();
                        break;
                }
            }
        }, mActivity);
    }

    @Override
    public void onFileSelected(int requestCode, String path) {
        // 10087 opens CutVideoActivity in simple-cut mode, and 10088 opens EditVideoActivity.
        // 10089 opens VideoPlayActivity and 10067 opens ImageFinishActivity, both with "only_look"
        // true. 10066 hands the path to PageJumpUtils.ZoomCrop, and any other code is ignored.
        if (requestCode == 10087) {
            Intent mIntent = new Intent(mActivity, CutVideoActivity.class);
            mIntent.putExtra("is_simple_cut", true);
            mIntent.putExtra("video_path", path);
            startActivity(mIntent);
        } else if (requestCode == 10088) {
            Intent mIntent = new Intent(mActivity, EditVideoActivity.class);
            mIntent.putExtra("video_path", path);
            startActivity(mIntent);
        } else if (requestCode == 10089) {
            Intent mIntent = new Intent(mActivity, VideoPlayActivity.class);
            mIntent.putExtra("video_path", path);
            mIntent.putExtra("only_look", true);
            startActivity(mIntent);
        } else if (requestCode == 10066) {
            PageJumpUtils.ZoomCrop(mActivity, path);
        } else if (requestCode == 10067) {
            Intent mIntent = new Intent(mActivity, ImageFinishActivity.class);
            mIntent.putExtra("image_path", path);
            mIntent.putExtra("only_look", true);
            startActivity(mIntent);
        }
    }
}
