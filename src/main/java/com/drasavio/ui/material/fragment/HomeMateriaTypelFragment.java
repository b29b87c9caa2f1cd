/*
 * Lists the materials of one type, page by page, through a RecyclerViewHelper that is created when
 * the tab is first shown. initView copies the kind and id from the arguments into fields. getData
 * sends those fields with the helper's page and page size to materialList. Each row registers its
 * copy button and its picture as child clicks, and onItemChildClick handles both. The copy button
 * puts the text on the clipboard; the picture opens the player only when the item has a video.
 */
package com.drasavio.ui.material.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.base.BasePageFragment;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.entity.material.MaterialCfgEntity;
import com.drasavio.entity.material.MaterialListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.material.VideoPlayActivity;

/**
 * The materials of one material type or subcategory, paged (loaded the first time the tab is shown):
 * each with its text, which its button copies, and its picture; the picture of a material with a video
 * opens the video in {@link VideoPlayActivity}.
 */
public class HomeMateriaTypelFragment extends BasePageFragment {

    /**
     * Both fields are read from the arguments in initView and sent with every page request;
     * getData needs them set before the first page.
     */
    private int hasgoods;
    private String catId;

    /**
     * The list of the type's kind (hasgoods) and of the type or subcategory id. The robot, refresh,
     * in-total and colour arguments change nothing in the list.
     */
    public static HomeMateriaTypelFragment newInstance(int hasgoods, String id, boolean fromRobot, boolean refreshTotal, boolean inTotal, MaterialCfgEntity.CfgBean cfg) {
        HomeMateriaTypelFragment fragment = new HomeMateriaTypelFragment();
        Bundle args = new Bundle();
        args.putInt("HASGOODS", hasgoods);
        args.putString("CAT_ID", id);
        // Only the kind and the id are stored, so recreating the fragment restores just these two.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_material_type;
    }

    @Override
    protected void initView(View view) {
        hasgoods = getArguments().getInt("HASGOODS");
        catId = getArguments().getString("CAT_ID");
    }

    @Override
    protected void lazyInitData() {
        new RecyclerViewHelper<MaterialListEntity.MaterialBean>(getView()) {
            @Override
            protected BaseQuickAdapter createAdapter() {
                return new BaseQuickAdapter<MaterialListEntity.MaterialBean, BaseViewHolder>(R.layout.item_material) {
                    @Override
                    protected void convert(BaseViewHolder helper, MaterialListEntity.MaterialBean item) {
                        // setGone shows the play mark only when the video URL is non-empty, and
                        // hides it completely otherwise.
                        helper.setText(R.id.tv_content, item.getContent())
                                .setGone(R.id.tv_play, !TextUtils.isEmpty(item.getVideo()))
                                .addOnClickListener(R.id.tv_copy, R.id.iv_pic);
                        ImageLoader.loadWithPlaceholder(mContext, helper.getView(R.id.iv_pic), item.getImage(), R.drawable.ic_pic_default);
                    }
                };
            }

            @Override
            protected void getData() {
                RequestManager.materialList(hasgoods, catId, getCurrentPage(), getPageSize(), new SimpleHttpCallback<MaterialListEntity>(mContext) {
                    @Override
                    public void success(MaterialListEntity entity) {
                        onLoadSuccess(entity.getList());
                    }

                    @Override
                    public void error(int code, String msg) {
                        onLoadError(code, msg);
                    }
                });
            }

            @Override
            protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter draws from.
                MaterialListEntity.MaterialBean item = dataList.get(position);
                // The copy button is checked first, so every other child click handled here comes
                // from the picture.
                if (view.getId() == R.id.tv_copy) {
                    ClipBoardUtil.copy(mContext, item.getContent());
                    // The toast says the copy succeeded.
                    ToastUtils.show(mContext, "复制成功");
                } else if (!TextUtils.isEmpty(item.getVideo())) {
                    // The player gets both the video URL and the picture to use as its cover.
                    startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("video_url", item.getVideo())
                            .putExtra("video_cove_url", item.getImage()));
                }
            }
        };
    }
}
