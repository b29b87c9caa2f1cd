/*
 * Shows three full-screen guide images in a ViewPager on a first start; tapping the last page
 * records that the guide was seen and moves on. createPages builds all the page views up front
 * from drawable ids and attaches the finishing click listener only to the last page.
 * ViewPagerAdatper then adds and removes those same prebuilt views as the pager scrolls.
 * finishGuidance stores "version_code" 20, the value AdActivity checks to skip this screen, and
 * then either signs the stored user in or opens the home page.
 */
package com.drasavio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.PageManager;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends BaseActivity {

    @BindView(R.id.vp_introduce)
    ViewPager vpIntroduce;
    int reservedValue = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidance;
    }

    @Override
    protected boolean isShowClip() {
        return false;
    }

    @Override
    protected void initView() {
        setStatusBar(3);


        List<Integer> imageList = new ArrayList<>();

        imageList.add(R.mipmap.guidance_01);
        imageList.add(R.mipmap.guidance_02);
        imageList.add(R.mipmap.guidance_03);
        List<View> pages = createPages(mContext, imageList);
        vpIntroduce.setAdapter(new ViewPagerAdatper(pages));

        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    /**
     * 完成引导页，进入主页
     */
    private void finishGuidance() {
        // Stored before navigating, so even an interrupted hand-off is counted as a finished guide
        // on the next start.
        SPManager.getInstance().putInt("version_code", 20);

        // A logged-in user is sent home through UserManager's login flow with the saved user;
        // otherwise the home page opens and this screen closes.
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().loginAndGoHome(this, UserManager.getInstance().getUser());
        } else {
            PageManager.openHomePage(mContext);
            finish();
        }

        WQPluginUtil.a();
    }


    public List<View> createPages(Context context, List<Integer> imageList) {

        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < imageList.size(); i++) {
            View pageView = createPage(context, imageList.get(i));
            // Only the last page finishes the guide; with three images, only index 2 gets the
            // listener, and swiping is the only way past the earlier pages.
            if ((i + 1) == imageList.size()) {
                pageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishGuidance();
                    }
                });
            }
            pages.add(pageView);
        }
        return pages;

    }

    /**
     * 创建一页
     */
    private View createPage(Context context, int imageId) {
        // Inflated without a parent, so the root's layout params from the XML are dropped and the
        // pager supplies its own when it adds the page.
        View pageView = LayoutInflater.from(context).inflate(R.layout.item_introduce, null);
        ImageView imgView = (ImageView) pageView.findViewById(R.id.iv_item_introduce);
        imgView.setImageResource(imageId);
        return pageView;
    }


    /**
     * Pages are built once and reused, so each page view serves as its own key. instantiateItem
     * adds the view and returns it, and isViewFromObject compares by identity.
     */
    public class ViewPagerAdatper extends PagerAdapter {
        private List<View> pages;

        public ViewPagerAdatper(List<View> views) {
            this.pages = views;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the same prebuilt view lets it be added again when the user scrolls back to
            // that position.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onActivityResume(mContext, "GuidanceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "GuidanceActivity");
    }

}
