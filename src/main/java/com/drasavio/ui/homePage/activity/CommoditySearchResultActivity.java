/*
 * Runs a product search screen that shows one result page per enabled shopping platform tab, all
 * searching the same keyword. Typing in the search box fetches keyword suggestions into a list. A
 * search starts from the keyboard search action, the cancel view, a tapped suggestion or a login
 * event; each one reads the box, records the keyword in a cached history of at most ten entries
 * and asks every result fragment to search. setupTabs builds the fragments list, the tab names and
 * tabTypeIds together so their indexes line up, and doSearch and the view-style toggle depend on
 * that. setSearchMode shows the cancel view while the user is editing and the view-style toggle
 * otherwise.
 */
package com.drasavio.ui.homePage.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommoditySearchResultActivity;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.ReWardManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.widget.EditTextWithIcon;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.commodity.SearchHistoryBean;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.homePage.CommoditySearchResultFragment;
import com.drasavio.ui.homePage.adapter.KeywordsAdapter;
import com.drasavio.util.IntegralTaskUtils;
import com.drasavio.util.SearchKeysUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjy.moduletencentad.AppUnionAdManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/android/CommoditySearchResultPage")
public class CommoditySearchResultActivity extends BaseCommoditySearchResultActivity {

    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.search_et)
    EditTextWithIcon search_et;
    @BindView(R.id.tv_search_cancel)
    View tv_search_cancel;

    @BindView(R.id.keywords_recyclerView)
    RecyclerView keywords_recyclerView;
    @BindView(R.id.goto_change_viewStyle)
    View goto_change_viewStyle;
    @BindView(R.id.checkbox_change_viewStyle)
    CheckBox checkbox_change_viewStyle;

    /**
     * Holds text that the code puts into the box itself, so afterTextChanged can skip fetching
     * suggestions for it; it is reset to empty after every text change.
     */
    String pendingKeyword = "";
    /**
     * Newest-first search history, loaded from DataCacheUtils and written back after each change.
     */
    List<SearchHistoryBean> searchHistory;
    String keyWord;
    /**
     * Platform type id requested by the intent, not a tab position; setupTabs maps it to a
     * position.
     */
    private int tabIndex;
    /**
     * Platform type ids in the same order as fragments and the tab titles, so index i of each
     * refers to the same tab.
     */
    List<Integer> tabTypeIds;

    @BindView(R.id.search_tab_type)
    SlidingTabLayout search_tab_type;
    @BindView(R.id.search_viewPager)
    ShipViewPager search_viewPager;

    /**
     * Shared by the pager adapter, doSearch and the view-style toggle; setupTabs clears and
     * refills it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Records that the screen was opened from a clipboard copy; runCopyTask clears it once the
     * task succeeds.
     */
    boolean fromClipboardCopy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_search_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The history must exist before the intent keyword is saved below, so a null result from
        // the cache is replaced with an empty list.
        searchHistory = DataCacheUtils.getDataList(mContext, SearchHistoryBean.class);
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        String intent_keyWord = getIntent().getStringExtra("keyWord");
        tabIndex = getIntent().getIntExtra("tab_index", 0);
        fromClipboardCopy = getIntent().getBooleanExtra("is_from_clipboard_copy", false);
        runCopyTask();

        // The keyword is put in the box before setupTabs runs, because doSearch reads the box text
        // and passes it to every fragment. The text watcher is added later, so this text does not
        // fetch suggestions.
        if (!TextUtils.isEmpty(intent_keyWord)) {
            keyWord = intent_keyWord;
            search_et.setText(intent_keyWord);
            search_et.setSelection(intent_keyWord.length());

            if (!TextUtils.isEmpty(intent_keyWord)) {
                saveSearchHistory(intent_keyWord);
            }
        }

        setupTabs();

        search_tab_type.setTextBold(1);
        search_tab_type.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                hideKeyboard();
            }

            @Override
            public void onTabReselect(int position) {
                hideKeyboard();
            }

            public boolean c(int position) {
                return true;
            }
        });

        // Any edit, whether typed or set by code, switches to search mode. Suggestions are fetched
        // only when the new text differs from pendingKeyword.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals(pendingKeyword)) {
                    SearchKeysUtils.getSearchKeys(CommoditySearchResultActivity.this, editable.toString(), new SearchKeysUtils.OnResultListener() {
                        @Override
                        public void onResult(List<String> keywords) {
                            showKeywords(keywords);
                        }
                    });
                }

                pendingKeyword = "";
                setSearchMode(true);

            }
        });


        search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setSearchMode(true);
                }
            }
        });

        // Handles only the keyboard search action but returns true for every action, so this
        // listener consumes all editor actions.
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag_need_show_loading = true;
                    hideKeyboard();
                    doSearch(true);
                    KeyboardUtils.closeKeyboard(mContext);
                    setSearchMode(false);
                }
                return true;
            }
        });

        applyTabStyle();

        // Falls back to a built-in hint when the app config gives no search box words.
        if (search_et != null) {
            AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
            String search_box_words = appcfg.getSearch_box_words();
            if (TextUtils.isEmpty(search_box_words)) {
                search_box_words = "粘贴宝贝标题/输入关键字搜索";
            }
            search_et.setHint(search_box_words);
        }
        WQPluginUtil.invoke();
    }


    /**
     * Builds one result fragment per platform: the first tab, type 1, always exists, and types 3,
     * 4, 9, 12 and 11 are added only when their config flag equals 1. Then it picks the starting
     * tab and runs a search without a loading indicator.
     */
    private void setupTabs() {
        setSearchMode(false);
        search_viewPager.removeAllViewsInLayout();
        fragments.clear();
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        List<String> tabNames = new ArrayList<>();
        tabTypeIds = new ArrayList<>();
        tabNames.add("淘宝");
        tabTypeIds.add(1);
        fragments.add(CommoditySearchResultFragment.newInstance(1, keyWord));

        if (appcfg.getJd_bool() == 1) {
            tabNames.add("京东");
            tabTypeIds.add(3);
            fragments.add(CommoditySearchResultFragment.newInstance(3, keyWord));
        }

        if (appcfg.getPdd_bool() == 1) {
            tabNames.add("拼多多");
            tabTypeIds.add(4);
            fragments.add(CommoditySearchResultFragment.newInstance(4, keyWord));
        }
        if (appcfg.getVip_bool() == 1) {
            tabNames.add("唯品会");
            tabTypeIds.add(9);
            fragments.add(CommoditySearchResultFragment.newInstance(9, keyWord));
        }
        if (appcfg.getSuning_bool() == 1) {
            tabNames.add("苏宁");
            tabTypeIds.add(12);
            fragments.add(CommoditySearchResultFragment.newInstance(12, keyWord));
        }
        if (appcfg.getKaola_bool() == 1) {
            tabNames.add("考拉");
            tabTypeIds.add(11);
            fragments.add(CommoditySearchResultFragment.newInstance(11, keyWord));
        }
        search_viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabNames.toArray(new String[tabNames.size()])));
        search_tab_type.setViewPager(search_viewPager, tabNames.toArray(new String[tabNames.size()]));
        // Turns the requested type id into a tab position and falls back to position 0 when no tab
        // matches. Example: with tab_index 4 and only the flag for type 4 on, tabTypeIds is [1,
        // 4], so position 1 is selected.
        int index = 0;
        for (int i = 0; i < tabTypeIds.size(); i++) {
            if (tabIndex == tabTypeIds.get(i)) {
                index = i;
                break;
            }
        }
        search_tab_type.setCurrentTab(index);
        // Keeps every tab's page alive, so each fragment stays attached and can take the search
        // that doSearch sends to all of them.
        search_viewPager.setOffscreenPageLimit(search_tab_type.getTabCount());

        doSearch(false);
        WQPluginUtil.invoke();
    }



    /**
     * The keyboard is hidden and the suggestions are closed before any of the three actions.
     */
    @OnClick({R.id.search_back, R.id.tv_search_cancel, R.id.goto_change_viewStyle})
    public void onViewClicked(View view) {
        hideKeyboard();
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.tv_search_cancel:
                flag_need_show_loading = true;
                hideKeyboard();
                doSearch(true);
                setSearchMode(false);
                break;
            case R.id.goto_change_viewStyle:
                // The new style is the inverse of the checkbox state, and it is applied to every
                // result fragment so all tabs stay the same.
                boolean is_slide_style = !checkbox_change_viewStyle.isChecked();
                checkbox_change_viewStyle.setChecked(is_slide_style);
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof CommoditySearchResultFragment) {
                        CommoditySearchResultFragment fragment = (CommoditySearchResultFragment) fragments.get(i);
                        fragment.changeViewStyle(is_slide_style);
                    }
                }

                break;
        }
    }

    /**
     * An empty result hides the suggestion list. Otherwise ten empty strings are added to the end
     * of the given list, so the adapter gets the results plus ten entries, and a tap on an empty
     * entry does nothing.
     */
    private void showKeywords(List<String> keywords) {
        if (keywords.size() > 0) {
            for (int i = 0; i < 10; i++) {
                keywords.add("");
            }
            keywords_recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            keywords_recyclerView.setLayoutManager(layoutManager);
            keywords_recyclerView.setAdapter(new KeywordsAdapter(mContext, keywords, new KeywordsAdapter.SearchPopOnclickListener() {
                @Override
                public void onItemClick(String keywords) {
                    hideKeyboard();
                    KeyboardUtils.closeKeyboard(mContext);
                    keywords_recyclerView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(keywords)) {
                        // pendingKeyword is set before setText so that the text change this causes
                        // does not fetch suggestions for the keyword just chosen.
                        pendingKeyword = keywords;
                        search_et.setText(keywords);
                        search_et.setSelection(keywords.length());
                        flag_need_show_loading = true;
                        doSearch(true);
                    }
                }
            }));
            WQPluginUtil.invoke();
        } else {
            keywords_recyclerView.setVisibility(View.GONE);
        }
    }

    private void setSearchMode(boolean search_mode) {
        if (search_mode) {
            tv_search_cancel.setVisibility(View.VISIBLE);
            goto_change_viewStyle.setVisibility(View.GONE);
        } else {
            tv_search_cancel.setVisibility(View.GONE);
            goto_change_viewStyle.setVisibility(View.VISIBLE);
        }
        WQPluginUtil.invoke();
    }

    private void applyTabStyle() {
        int start_color = ColorUtils.parseColor(AppConfigManager.getInstance().getAppcfg().getTemplate_color_start());
        int end_color = ColorUtils.parseColor(AppConfigManager.getInstance().getAppcfg().getTemplate_color_end());
        search_tab_type.setIndicatorColor(start_color);
        search_tab_type.setIndicatorWidth(20);
        search_tab_type.setIndicatorCornerRadius(3);
        WQPluginUtil.invoke();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppUnionAdManager.onActivityDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object obj) {
        if (obj instanceof EventBusBean) {
            switch (((EventBusBean) obj).getType()) {
                // After a login, every tab searches again with the current box text, and the
                // current tab shows a loading indicator.
                case "login":
                    //重新获取数据
                    doSearch(true);
                    break;
            }

        }
    }


    /**
     * Reads the keyword from the box, saves it to history when it is not empty and hides the
     * suggestions. A reward keyword opens the reward page and does not send the search to the
     * fragments. Otherwise every fragment searches, but only the tab being shown gets the loading
     * indicator, and only when need_show_loading is true.
     */
    private void doSearch(boolean need_show_loading) {
        keyWord = search_et.getText().toString();
        if (!TextUtils.isEmpty(keyWord)) {
            saveSearchHistory(keyWord);
        }

        keywords_recyclerView.setVisibility(View.GONE);

        if (ReWardManager.isRewardKeyword(keyWord)) {
            PageManager.openPage(mContext, ReWardManager.rewardPage, "");
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            // The cast assumes every entry in fragments is a CommoditySearchResultFragment, which
            // is what setupTabs puts there.
            CommoditySearchResultFragment fragment = (CommoditySearchResultFragment) fragments.get(i);
            if (fragment != null) {
                fragment.search(keyWord, need_show_loading && search_tab_type.getCurrentTab() == i);
            }
        }
        WQPluginUtil.invoke();
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(search_et);
        search_et.clearFocus();
        // Making llTop focusable gives the layout another view that can hold focus once search_et
        // gives it up.
        llTop.setFocusable(true);
        llTop.setFocusableInTouchMode(true);

        keywords_recyclerView.setVisibility(View.GONE);
        WQPluginUtil.invoke();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the same name in onResume and onPause, so each
        // visit is counted as a matching pair.
        StatisticsManager.onPageStart(mContext, "CommoditySearchResultActivity");

        AppUnionAdManager.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "CommoditySearchResultActivity");
    }

    /**
     * Moves the key to the front and keeps at most ten entries. Example: with ten entries and a
     * new key, the entry at index 9 is removed and the key is put at index 0, so the size stays
     * ten. A key already in the list is removed first, leaving nine entries, so nothing is
     * trimmed.
     */
    private void saveSearchHistory(String key) {
        for (SearchHistoryBean history : searchHistory) {
            if (key.equals(history.getKey())) {
                searchHistory.remove(history);
                // Leaving the loop right after remove keeps the for-each iterator from stepping
                // over a list that has just changed.
                break;
            }
        }
        if (searchHistory.size() >= 10) {
            searchHistory.remove(9);
        }
        SearchHistoryBean historyBean = new SearchHistoryBean();
        historyBean.setKey(key);
        searchHistory.add(0, historyBean);
        DataCacheUtils.saveDataList(mContext, searchHistory);
        WQPluginUtil.invoke();
    }

    /**
     * Runs the clipboard-copy integral task only when the screen was opened from a clipboard copy;
     * a failure keeps the flag as it is.
     */
    private void runCopyTask() {
        if (fromClipboardCopy) {
            IntegralTaskUtils.doTask(mContext, IntegralTaskUtils.TaskEvent.searchCopy, new IntegralTaskUtils.OnTaskResultListener() {
                @Override
                public void onSuccess() {
                    fromClipboardCopy = false;
                }

                @Override
                public void onFailure() {

                }
            });
        }
        WQPluginUtil.invoke();
    }
}
