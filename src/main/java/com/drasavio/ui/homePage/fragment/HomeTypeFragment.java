/*
 * Assembles the page as one recycler list whose header is a vertical LinearLayout of config
 * modules and whose items are goods. loadData walks AppConfigManager's index list, adds a view for
 * each module type it knows, remembers the first goods page, then loads page 1 of those goods into
 * the RecyclerViewHelper; later pages come through the helper's getData. The helper and header are
 * made once in initView and reused, so loadData must run after initView.
 */
package com.drasavio.ui.homePage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.newHomePage.BaseHomeTypeFragment;
import com.drasavio.ui.newHomePage.HomeGoodsAdapter;
import com.drasavio.ui.newHomePage.HomePageSubFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic home page's first tab: the config's modules above the goods of its first goods page, which
 * load more as the list scrolls. Pulling the list down reloads the config (through the home page) and
 * rebuilds the page.
 */
public class HomeTypeFragment extends BaseHomeTypeFragment {

    private LinearLayout modules;
    private RecyclerViewHelper<CommodityInfoBean> helper;
    /**
     * Page id of the goods under the modules; 0 means the config names no goods page and the list
     * stays empty.
     */
    private int goodsPage;

    public static HomeTypeFragment newInstance(int type) {
        HomeTypeFragment fragment = new HomeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        modules = new LinearLayout(context);
        modules.setOrientation(LinearLayout.VERTICAL);
        helper = new RecyclerViewHelper<CommodityInfoBean>(view) {
            @Override
            protected View getHeaderView() {
                return modules;
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new HomeGoodsAdapter(dataList);
            }

            @Override
            protected void getData() {
                // A page-1 request while getController() returns a value is a pull-down, so it
                // posts the refresh event instead of fetching goods here; any other page fetches
                // the next goods of goodsPage.
                if (getCurrentPage() == 1 && getController() != null) {
                    EventBus.getDefault().post(new EventBusBean("EVENT_HOME_CONTROL_REFRESH"));
                } else {
                    HomePageSubFragment.loadGoods(context, goodsPage, this);
                }
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                CommodityInfoBean goods = dataList.get(position);
                PageManager.openCommodityDetails(context, goods.getCommodityId(), goods);
            }

            @Override
            protected boolean isAutoLoad() {
                // Keeps the helper from loading by itself, so the first page is fetched only by
                // loadData once the modules are known.
                return false;
            }
        };
    }

    /** Builds the modules in the config's order; the first goods page found is the list's. */
    @Override
    protected void loadData() {
        // Clearing first keeps a rebuild from stacking a second copy of every module, and
        // goodsPage restarts so a new config can pick another page.
        modules.removeAllViews();
        goodsPage = 0;
        for (AppConfigEntity.Index module : AppConfigManager.getInstance().getIndexList()) {
            // A module without extend data gets an empty list, so the adders and the sector check
            // never see null.
            List<RouteInfoBean> entries = module.getExtend_data() == null ? new ArrayList<>() : module.getExtend_data();
            int extendType = StringUtils.toInt(module.getExtend_type(), 0);
            int margin = module.getMargin();
            int side = module.getSide_margin();
            switch (StringUtils.nullToEmpty(module.getModule_type())) {
                case "header":
                    addHeader(entries);
                    break;
                case "focus":
                    addFocus(entries, modules);
                    break;
                case "free_focus":
                    addFreeFocus(modules, margin, side, entries);
                    break;
                case "pic":
                    addPic(modules, margin, side, entries, extendType);
                    break;
                case "eye":
                    addEye(modules, margin, side, module.getModule_extends(), entries, extendType);
                    break;
                case "eye_slide":
                    addEyeSlide(modules, margin, side, module.getModule_extends(), entries);
                    break;
                case "home_broadcast":
                    addBroadcast(modules, margin, side);
                    break;
                case "douquan":
                    addDouquan(modules, margin, side);
                    break;
                case "custom_link":
                    addCustomLink(modules, margin, module.getModule_extends());
                    break;
                case "goods":
                    // Keeps the first goods page found: goods modules of extend type 3 and then 7
                    // leave goodsPage at 3.
                    goodsPage = goodsPage > 0 ? goodsPage : extendType;
                    break;
                case "sector_category":
                    // A sector category counts only when nothing earlier set the page and it has
                    // entries; its first entry's page is used, so config [sector_category with
                    // page "5", goods with extend type 3] gives 5.
                    goodsPage = goodsPage > 0 || entries.isEmpty() ? goodsPage : StringUtils.toInt(entries.get(0).getPage(), 0);
                    break;
                default:
                    break;
            }
        }
        // Marks the load below as the first page.
        helper.setCurrentPage(1);
        if (goodsPage > 0) {
            HomePageSubFragment.loadGoods(context, goodsPage, helper);
        } else {
            // Without a goods page the helper still gets a finished, empty load, so only the
            // modules show.
            helper.onLoadSuccess(new ArrayList<>());
        }
    }
}
