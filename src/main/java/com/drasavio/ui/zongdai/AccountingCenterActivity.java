/*
 * Shows a two-tab settlement overview, each tab backed by an AccountingCenterFragment, plus a year
 * and month picker overlay. initView builds the tabs and then fills the two wheels. The wheel
 * listeners record the selected indices in fields, and pressing confirm turns those indices into a
 * year-month string that is passed to the fragment of the currently visible tab. Only that tab's
 * fragment receives the new month.
 */
package com.drasavio.ui.zongdai;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.dialog.ArrayWheelAdapter;
import com.commonlib.widget.ShipViewPager;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.PageManager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/android/AccountingCenterPage")
public class AccountingCenterActivity extends BaseActivity {
    /**
     * The index order must match the tab order set in initView, because confirm looks up the
     * fragment by the current tab index.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    List<Integer> years = new ArrayList<>();
    List<Integer> months = new ArrayList<>();
    /**
     * Indices into years and months, updated by the wheel listeners and read only on confirm.
     */
    private int selectedYearIndex;
    private int selectedMonthIndex;

    @BindView(R.id.ll_filter_dialog)
    LinearLayout llFilterDialog;
    @BindView(R.id.wheel_view_1)
    WheelView wheelView1;
    @BindView(R.id.wheel_view_2)
    WheelView wheelView2;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ShipViewPager viewPager;

    int topOffset = 288;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_accounting_center;
    }

    @Override
    protected void initView() {
        setStatusBar(1);

        List<String> title = new ArrayList<>();
        // Cleared so that a repeated initView does not append a second set of fragments to the
        // list.
        fragments.clear();

        title.add("自有联盟");
        // Each fragment is created with its tab position as the argument: 0 for the first tab and
        // 1 for the second.
        fragments.add(AccountingCenterFragment.newInstance(0));

        title.add("官方联盟");
        fragments.add(AccountingCenterFragment.newInstance(1));
        String[] stringArray = new String[title.size()];
        for (int i = 0; i < title.size(); i++) {
            stringArray[i] = title.get(i);
        }
        tabLayout.setViewPager(viewPager, stringArray, this, fragments);
        initWheelData();
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    @OnClick({R.id.bar_back, R.id.iv_rule, R.id.iv_filter, R.id.ll_filter_dialog, R.id.ll_cancel, R.id.ll_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.iv_rule:
                PageManager.openHelperPage(mContext, "说明", "", 1);
                break;
            case R.id.iv_filter:
                llFilterDialog.setVisibility(View.VISIBLE);
                break;
            // Tapping the overlay container itself closes it the same way as cancel, without
            // applying the selection.
            case R.id.ll_filter_dialog:
            case R.id.ll_cancel:
                llFilterDialog.setVisibility(View.GONE);
                break;
            case R.id.ll_confirm:
                llFilterDialog.setVisibility(View.GONE);
                AccountingCenterFragment fragment = (AccountingCenterFragment) fragments.get(tabLayout.getCurrentTab());
                int y = years.get(selectedYearIndex);
                int m = months.get(selectedMonthIndex);
                // Months below 10 get a leading zero, so year Y with m = 3 gives "Y-03" and m = 11
                // gives "Y-11".
                String month = m < 10 ? y + "-0" + m : y + "-" + m;
                fragment.setKeyword(month);
                break;
        }
    }

    private void initWheelData() {
        years.clear();
        months.clear();
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it also serves as the index into months, where index 0
        // holds 1.
        int currentMonth = c.get(Calendar.MONTH);
        // Years run from 2018 up to and including the current year. With current year Y the list
        // has Y - 2017 entries and the newest is at index Y - 2018. If the current year is not
        // after 2018, the list stays empty.
        if (currentYear > 2018) {
            for (int i = 0; i <= currentYear - 2018; i++) {
                years.add(i + 2018);
            }
        }
        for (int i = 0; i < 12; i++) {
            months.add(i + 1);
        }
        styleWheel(wheelView1);
        styleWheel(wheelView2);

        // The year wheel starts on the last entry, which is the current year.
        selectedYearIndex = years.size() - 1;
        wheelView1.setCurrentItem(selectedYearIndex);
        wheelView1.setAdapter(new ArrayWheelAdapter(years) {
            @Override
            public Object getItem(int index) {
                // Only the displayed label gets the suffix; the selected index still maps to the
                // plain integer used on confirm.
                return years.get(index) + "年";
            }
        });
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedYearIndex = index;
            }
        });

        // The field is set here as well as on the wheel so that confirm uses the current month
        // even if the user never scrolls, because the field otherwise changes only in the
        // listener.
        selectedMonthIndex = currentMonth;
        wheelView2.setCurrentItem(currentMonth);
        wheelView2.setAdapter(new ArrayWheelAdapter(months) {
            @Override
            public Object getItem(int index) {
                return months.get(index) + "月";
            }
        });
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedMonthIndex = index;
            }
        });
        WQPluginUtil.a();
    }

    /**
     * Applies the same appearance to both wheels and is called before their adapters are set.
     */
    private void styleWheel(WheelView wheelView) {
        //设置分割线的颜色
        wheelView.setDividerColor(Color.parseColor("#EEEEEE"));
        //true为循环滚动，false不是循环滚动
        wheelView.setCyclic(false);
        //设置每行之间的间距
        wheelView.setLineSpacingMultiplier(3.0f);
        // The text size is set without a comment, unlike the neighbouring settings, and applies to
        // both the centre and outer text.
        wheelView.setTextSize(14);
        //设置字体外的颜色
        wheelView.setTextColorOut(Color.parseColor("#999999"));
        //设置是否使用文本渐变效果
        wheelView.setAlphaGradient(true);
        //设置初始化时显示的item个数
        wheelView.setItemsVisibleCount(7);
        //设置选中item字体的颜色
        wheelView.setTextColorCenter(Color.parseColor("#222222"));
        WQPluginUtil.a();
    }
}
