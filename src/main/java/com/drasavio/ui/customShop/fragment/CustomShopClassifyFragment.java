/*
 * Shows a two-level category directory. Only a pageType of 1 shows the back arrow and loads
 * categories; any other value leaves the directory unfilled. loadClassifyData fetches a
 * CustomShopCategory. showCategories pairs each top category with the child list at the same
 * index, builds SortBean groups, and flattens them into a SortItem list of headers (itemType 0)
 * each followed by its children (itemType 1). Both lists go to DirectoryListView, and tapping a
 * right-hand item opens that category's goods list.
 */
package com.drasavio.ui.customShop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.directoryListView.DirectoryListView;
import com.commonlib.widget.directoryListView.bean.SortBean;
import com.commonlib.widget.directoryListView.bean.SortItem;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CustomShopCategory;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class CustomShopClassifyFragment extends BasePageFragment {
    @BindView(R.id.home_classify_view) DirectoryListView home_classify_view;

    @BindView(R.id.ivBack) ImageView ivBack;

    /**
     * Read from arguments in onCreate, and 0 when there are none. Only 1 turns on the back button
     * and loading.
     */
    private int pageType;

    int scrollThreshold = 288;


    public static CustomShopClassifyFragment newInstance(int pageType) {
        CustomShopClassifyFragment fragment = new CustomShopClassifyFragment();
        Bundle args = new Bundle();
        args.putInt("param1",pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("param1");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_shop_classify;
    }

    @Override
    protected void initView(View mainView) {

        if (pageType==1) {
            ivBack.setVisibility(View.VISIBLE);
        }else{
            ivBack.setVisibility(View.GONE);
        }

        // Finishes the host activity. The null check covers a fragment that is no longer attached.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });

        if (pageType==1) {
            loadClassifyData();
        }
        WQPluginUtil.invoke();
    }

    private void loadClassifyData(){
        // The response is parsed as CustomShopCategory and rendered by showCategories.
        RequestManager.collegeArticleList(new SimpleHttpCallback<CustomShopCategory>(context) {

            @Override
            public void success(CustomShopCategory categoryEntity) {
                super.success(categoryEntity);
                showCategories(categoryEntity);
            }

            @Override
            public void error(int code, String msg) {
                // Error code 0 is rendered with a fresh, unfilled CustomShopCategory instead of
                // going through the default error handling. Every other code goes to the
                // superclass.
                if (code==0) {
                    showCategories(new CustomShopCategory());
                } else {
                    super.error(code, msg);
                }
            }
        });
        WQPluginUtil.invoke();
    }


    // ✅ 数据分类
    private void showCategories(CustomShopCategory data) {
        List<SortBean> sortBeanList = new ArrayList<>();
        List<SortItem> sortItemList = new ArrayList<>();

        // The two lists are parallel: getList().get(i) holds the children of getCategory().get(i).
        List<CustomShopCategory.CategoryBean> categes = data.getCategory();
        List<ArrayList<CustomShopCategory.CategoryBean>> classifyChildren = data.getList();

        for (int num1 = 0; num1 < categes.size(); num1++) {
            CustomShopCategory.CategoryBean bean = categes.get(num1);
            List<CustomShopCategory.CategoryBean> child = null;
            // A null child list, a list shorter than the categories, or a null entry all give a
            // group with no children. For example, 3 categories with 2 child lists leave the third
            // group empty.
            if (classifyChildren == null) {
                child = new ArrayList<>();
            } else {
                if (num1 < classifyChildren.size()) {
                    child = classifyChildren.get(num1);
                }
                if (child == null) {
                    child = new ArrayList<>();
                }
            }
            SortBean sortBean = new SortBean();
            sortBean.id = bean.getId();
            sortBean.name = bean.getTitle();

            List<SortBean.ListBean> list = new ArrayList<>();
            for (int j = 0; j < child.size(); j++) {
                SortBean.ListBean item = new SortBean.ListBean();
                item.id = child.get(j).getId();
                item.name = child.get(j).getTitle();
                item.image = child.get(j).getImage();
                list.add(item);
            }
            sortBean.list = list;
            sortBeanList.add(sortBean);
        }

        // For example, group A with children a1 and a2, followed by an empty group B, gives
        // [A(groupIndex 0), a1, a2, B(groupIndex 1)]. Only header items get groupIndex.
        for (int num = 0; num < sortBeanList.size(); num++) {
            SortItem sortItem = new SortItem();
            sortItem.itemType = 0;
            sortItem.id = sortBeanList.get(num).id;
            sortItem.name = sortBeanList.get(num).name;
            sortItem.groupIndex = num;
            sortItemList.add(sortItem);

            for (int j = 0; j < sortBeanList.get(num).list.size(); j++) {
                SortItem item = new SortItem();
                item.itemType = 1;
                item.id = sortBeanList.get(num).list.get(j).id;
                item.name = sortBeanList.get(num).list.get(j).name;
                item.image = sortBeanList.get(num).list.get(j).image;
                sortItemList.add(item);
            }
        }

        // The tapped item's name and id are passed on to open the goods list for that category.
        home_classify_view.setData(sortBeanList, sortItemList, new DirectoryListView.OnRightItemListener() {

            @Override
            public void onItemClick(SortItem item, int position) {
                //跳转 分类页面
                PageManager.openCategoryGoodsList( context,item.name,item.id);
            }
        });
        WQPluginUtil.invoke();
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

}
