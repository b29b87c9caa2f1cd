package com.drasavio.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.CommonUtils;
import com.drasavio.R;
import com.drasavio.entity.GoodsDetailCommentListEntity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * The comments of a goods item: who wrote it, the text (a long press copies it), its pictures and a share
 * button. The page hands in its keyword header, which the rows do not use.
 */
public class GoodsDetailCommentAdapter extends BaseQuickAdapter<GoodsDetailCommentListEntity.CommentsBean, BaseViewHolder> {

    public GoodsDetailCommentAdapter(TagFlowLayout keywords) {
        super(R.layout.item_goods_detail_comment, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailCommentListEntity.CommentsBean item) {
        helper.setText(R.id.comment_nick, item.getUserNick()).setText(R.id.comment_info, item.getHotComment())
                .addOnLongClickListener(R.id.comment_info).addOnClickListener(R.id.view_share);
        LinearLayout pics = helper.getView(R.id.comment_pics);
        // Rows are reused, so the previous comment's pictures are removed first.
        pics.removeAllViews();
        // Square 72dp pictures. The right margin is a twelfth of the side: 72dp gives 6dp.
        int size = CommonUtils.dpToPx(mContext, 72);
        // Null images gives a row with no pictures.
        for (int i = 0; item.getImages() != null && i < item.getImages().size(); i++) {
            ImageView pic = new ImageView(mContext);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pic.setBackgroundResource(R.color.background_gray);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 12;
            pics.addView(pic, params);
            ImageLoader.loadImage(mContext, pic, item.getImages().get(i));
        }
    }
}
