package com.drasavio.ui.material.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.drasavio.R;
import com.drasavio.entity.material.MaterialCollegeArticleListEntity;

/**
 * The business college's articles: picture, title and date.
 */
public class HomeCollegeNewAdaper extends BaseQuickAdapter<MaterialCollegeArticleListEntity.CollegeArticleBean, BaseViewHolder> {

    /** The articles of the college type (its id; "" all), drawn alike for every type. */
    public HomeCollegeNewAdaper(String typeId) {
        // The type id is not kept, so every instance lists articles the same way.
        super(R.layout.item_college_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialCollegeArticleListEntity.CollegeArticleBean item) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_time, item.getCreatetime());
        // Title and date are set as they come; the picture gets the default placeholder.
        ImageLoader.loadWithPlaceholder(mContext, helper.getView(R.id.iv_pic), item.getImage(), R.drawable.ic_pic_default);
    }
}
