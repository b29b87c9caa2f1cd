/*
 * Lets an anchor pick goods from two or three GoodsSelectTypeFragment tabs and add them to a live
 * room. initView builds the tabs from intent extras: official goods (type 1) always come first,
 * shop goods (type 3) appear only when user_is_shop is set, and collected goods (type 4) always
 * appear. The public updateSelectedGoods stores a selection list under its type, recounts all
 * three lists and enables the add button only when the total is above zero. submitGoods merges the
 * lists into a JSON array of goods_id and type and posts it. On success it sends an event bus
 * message and finishes; searchGoods reloads only the official tab.
 */
package com.drasavio.ui.live;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.commonlib.act.BaseLiveGoodsSelectActivity;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.live.LiveGoodsTypeListEntity;
import com.commonlib.manager.EventBusManager;
import com.commonlib.manager.RequestManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.EditTextWithIcon;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.live.fragment.GoodsSelectTypeFragment;
import com.flyco.tablayout.ScaleSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加商品页
 */
@Route(path = "/android/LiveGoodsSelectPage")
public class LiveGoodsSelectActivity extends BaseLiveGoodsSelectActivity {
    @BindView(R.id.search_et)
    EditTextWithIcon search_et;
    @BindView(R.id.goods_more_choose_layout)
    View goods_more_choose_layout;
    @BindView(R.id.goods_more_choose_num_tv)
    TextView goods_more_choose_num_tv;
    @BindView(R.id.goods_more_choose_sure_add)
    RoundGradientTextView2 goods_more_choose_sure_add;

    @BindView(R.id.status_bar_bg)
    View statusbarBg;
    int barHeight = 288;
    @BindView(R.id.tabLayout)
    ScaleSlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ShipViewPager viewPager;
    String[] tabTitles;
    /**
     * Holds the tab pages in display order; the tabTitles array built alongside must match it
     * index by index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept as fields so the search can reach the official tab. shopFragment stays null unless the
     * user is a shop anchor.
     */
    GoodsSelectTypeFragment selectFragment, collectFragment, shopFragment;
    /**
     * Read from the page_function extra, defaulting to 0. It is passed to every fragment, and a
     * value of 1 shows the bottom bar of selected goods.
     */
    int pageFunction;
    boolean userIsShop;
    /**
     * Holds one selection list per fragment type (1, 4 and 3). Each stays null until
     * updateSelectedGoods first reports that type, and a null list counts as zero.
     */
    private List<LiveGoodsTypeListEntity.GoodsInfoBean> selectGoods, collectGoods, shopGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_goods_select;
    }

    @Override
    protected void initView() {
        setStatusBar(4);
        statusbarBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);


        //获取页面功能
        pageFunction = getIntent().getIntExtra("page_function", 0);

        //是否为店播
        userIsShop = getIntent().getBooleanExtra("user_is_shop", false);

        selectFragment = new GoodsSelectTypeFragment(1, pageFunction);
        collectFragment = new GoodsSelectTypeFragment(4, pageFunction);



        // The official goods (selectFragment, which the search reloads) are tab 0; shop anchors then
        // get their shop goods, and everyone the collected goods.
        fragments.add(selectFragment);
        // The titles array is chosen in the same branch as the fragments, so their count and order
        // stay aligned for the pager adapter.
        if (userIsShop) {
            shopFragment = new GoodsSelectTypeFragment(3, pageFunction);

            tabTitles = new String[]{"官方商品", "选择商品", "收藏商品"};
            fragments.add(shopFragment);
            fragments.add(collectFragment);
        } else {
            tabTitles = new String[]{"官方商品", "收藏商品"};
            fragments.add(collectFragment);
        }
        //viewpager
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.a(viewPager, tabTitles);
        // Keeps every tab's fragment alive off screen, so switching tabs does not destroy and
        // recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());


        //页面功能类型（是否显示底部已添加的商品条目）
        goods_more_choose_layout.setVisibility(pageFunction == 1 ? View.VISIBLE : View.GONE);
        //未选中商品，无法去添加
        goods_more_choose_sure_add.setClickable(false);
        goods_more_choose_sure_add.setGradientColor(getResources().getColor(R.color.live_bg_goods_select_color));

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {


        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only editor action 3 starts a search, yet true is returned for every action, so
                // the editor's default handling is always consumed.
                if (actionId == 3) {
                    searchGoods();
                }
                return true;
            }
        });


        WQPluginUtil.invoke();
    }

    @OnClick({R.id.bar_back,R.id.bar_action, R.id.goods_more_choose_sure_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_back://返回
                finish();
                break;
            case R.id.bar_action://搜索
                searchGoods();
                break;
            case R.id.goods_more_choose_sure_add:
                submitGoods();
                break;

        }
    }


    //选中的商品通知
    public void updateSelectedGoods(int type, List<LiveGoodsTypeListEntity.GoodsInfoBean> goodslist) {
        // A null list is treated as clearing that type's selection.
        if (goodslist == null) {
            goodslist = new ArrayList<>();
        }
        // A type other than 1, 4 or 3 stores nothing but still triggers the recount below.
        if (type == 1) {
            this.selectGoods = goodslist;
        } else if (type == 4) {
            this.collectGoods = goodslist;
        } else if (type == 3) {
            this.shopGoods = goodslist;
        }

        // Example: 2 official, 0 shop and 3 collected picks give addTotal 5. The label then shows
        // 5, and the button becomes clickable with the gradient.
        int addTotal = 0;
        if (selectGoods != null) {
            addTotal += selectGoods.size();
        }
        if (collectGoods != null) {
            addTotal += collectGoods.size();
        }
        if (shopGoods != null) {
            addTotal += shopGoods.size();
        }
        goods_more_choose_num_tv.setText(String.format("已选择的商品（%s）", addTotal));

        // The button's clickability and color follow the total on every call, which undoes the
        // disabled state set in initView once anything is chosen.
        if (addTotal == 0) {
            //未选中商品，无法去添加
            goods_more_choose_sure_add.setClickable(false);
            goods_more_choose_sure_add.setGradientColor(getResources().getColor(R.color.live_bg_goods_select_color));
        } else {
            goods_more_choose_sure_add.setClickable(true);
            goods_more_choose_sure_add.setGradientColors(getResources().getColor(R.color.live_bg_color_gradient_start), getResources().getColor(R.color.live_bg_color_gradient_end));
        }

        WQPluginUtil.invoke();
    }

    private void submitGoods() {
        // Merges the lists in official, shop, collected order, the same order as the tabs for shop
        // anchors. Goods that appear in more than one list are not merged into one.
        List<LiveGoodsTypeListEntity.GoodsInfoBean> selectedGoods = new ArrayList<>();
        if (selectGoods != null) {
            selectedGoods.addAll(selectGoods);
        }
        if (shopGoods != null) {
            selectedGoods.addAll(shopGoods);
        }
        if (collectGoods != null) {
            selectedGoods.addAll(collectGoods);
        }


        JSONArray array = new JSONArray();
        for (int i = 0; i < selectedGoods.size(); i++) {
            JSONObject object = new JSONObject();
            // Each entry carries only the goods id and its live_goods_type.
            object.put("goods_id", selectedGoods.get(i).getId());
            object.put("type", selectedGoods.get(i).getLive_goods_type());

            array.add(object);
        }

        RequestManager.liveRoomAddGoods(array.toJSONString(), new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity bottom) {

                super.success(bottom);
                ToastUtils.show(mContext, "添加成功");

                // Listeners on the event bus get this message before the page closes.
                EventBusManager.getInstance().post(new EventBusBean("live_room_add_goods_success"));

                finish();//关闭页面
            }

            @Override
            public void error(int errorType, String msg) {
                super.error(errorType, msg);
                // On failure the page stays open and shows the server message, so the user can try
                // again.
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * Searches the official goods (only their request sends the keyword) and shows their tab, tab 0.
     */
    private void searchGoods() {

        // The trimmed text is passed on even when it is empty.
        String keyword = search_et.getText().toString().trim();

        if (selectFragment != null) {
            selectFragment.search(keyword);
            // Switching to tab 0 shows the results, because the official tab is always added
            // first.
            tabLayout.setCurrentTab(0);
        }

        KeyboardUtils.hideSoftInput(mContext);

        WQPluginUtil.invoke();
    }

}
