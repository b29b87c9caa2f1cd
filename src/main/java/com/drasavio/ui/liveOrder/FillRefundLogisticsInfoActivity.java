/*
 * Collects the return-shipment details for a refund and submits them. initView shows the first
 * goods item from the "order_info" extra and keeps the "order_id" extra as refundId. The company
 * row loads companies from the server and stores the picked one in companyId. The voucher row
 * either previews an already uploaded image or, after a photo permission check, picks one photo,
 * crops it through the system crop activity into a fixed cache file, and uploads it to obtain
 * voucherUrl. submitRefundLogistics requires a tracking number and a company, then posts
 * "order_has_change" and finishes on success.
 */
package com.drasavio.ui.liveOrder;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UploadEntity;
import com.commonlib.entity.common.ReasonBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.EventBusManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ImageUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.entity.liveOrder.LogisticsCompanyListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.ItemButtonLayout;
import com.me.iwf.photopicker.PhotoPicker;
import com.me.iwf.photopicker.PhotoPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FillRefundLogisticsInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.order_goods_pic)
    ImageView order_goods_pic;
    @BindView(R.id.order_goods_title)
    TextView order_goods_title;
    @BindView(R.id.order_goods_model)
    TextView order_goods_model;
    @BindView(R.id.order_goods_price)
    TextView order_goods_price;
    @BindView(R.id.order_goods_num)
    TextView order_goods_num;

    /**
     * Only the first entry of its goods list is displayed, by showGoodsInfo.
     */
    AliOrderInfoEntity orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_refund_logistics_info;
    }

    /**
     * refundId comes from the "order_id" extra and is the first argument of alibbReturnGoods.
     */
    String goodsId, refundId;

    int defaultWidth = 288;

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("");
        titleBar.setFinishActivity(this);

        orderInfo = (AliOrderInfoEntity) getIntent().getSerializableExtra("order_info");
        refundId = getIntent().getStringExtra("order_id");
        if (orderInfo != null) {
            showGoodsInfo(orderInfo.getGoods_list());
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @OnClick({R.id.refund_logistics_company, R.id.order_upload_voucher_pic, R.id.goto_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refund_logistics_company:
                loadLogisticsCompanies();
                break;
            case R.id.order_upload_voucher_pic:
                // If an upload has already produced voucherUrl, the image opens in a preview with
                // a delete button, which returns under PhotoPreview.REQUEST_CODE. Otherwise a new
                // pick starts and returns under 233.
                if (!TextUtils.isEmpty(voucherUrl)) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(voucherUrl);
                    PhotoPreview.builder().setPhotos(images).setShowDeleteButton(true).setCurrentItem(0).start(this, PhotoPreview.REQUEST_CODE);
                } else {
                    getPermissionManager().checkPhotoPermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            // Limited to one photo, because onActivityResult crops and uploads
                            // only the first selected path.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setShowGif(true)
                                    .start(FillRefundLogisticsInfoActivity.this, 233);
                        }
                    });

                }
                break;
            case R.id.goto_submit:
                submitRefundLogistics();
                break;
        }
    }

    /**
     * Companies converted to ReasonBean, with the company number as id and the company name as
     * value, so the generic reason dialog can list them.
     */
    List<ReasonBean> logisticsCompanies;

    /**
     * Shows a progress dialog and requests the company list. On success the entries are converted
     * and the selection dialog opens; on failure the server message is toasted. Both paths dismiss
     * the progress dialog.
     */
    private void loadLogisticsCompanies() {
        showProgressDialog();
        if (logisticsCompanies != null) {
            showCompanyDialog();
        }
        RequestManager.alibbGetLogisticCompanyList(new SimpleHttpCallback<LogisticsCompanyListEntity>(mContext) {
            @Override
            public void success(LogisticsCompanyListEntity logisticsCompanyListEntity) {
                super.success(logisticsCompanyListEntity);
                dismissProgressDialog();
                List<LogisticsCompanyListEntity.CompanyInfo> list = logisticsCompanyListEntity.getList();
                // A null list becomes empty, so the dialog still opens with no entries instead of
                // failing on size().
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The list is rebuilt on each successful load rather than appended to, so repeated
                // taps do not duplicate companies.
                logisticsCompanies = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LogisticsCompanyListEntity.CompanyInfo companyInfo = list.get(i);
                    logisticsCompanies.add(new ReasonBean(companyInfo.getCompanyNo(), companyInfo.getCompanyName()));
                }

                showCompanyDialog();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                dismissProgressDialog();
                ToastUtils.show(mContext, message);
            }
        });
        WQPluginUtil.invoke();
    }


    private void showCompanyDialog() {
        // The chosen bean's value is shown on the company row, and its id goes to companyId, which
        // submitRefundLogistics requires to be non-empty.
        DialogManager.getInstance(mContext).showReasonListDialog(logisticsCompanies, "选择物流公司",
                "须选择与您发货的物流公司一致", true, new DialogManager.OnCancelOrderDialogListener() {
                    @Override
                    public void onConfirm(ReasonBean bean) {
                        refund_logistics_company.setContentText(bean.getValue());
                        companyId = bean.getId();
                    }
                });
        WQPluginUtil.invoke();
    }

    @BindView(R.id.refund_logistics_Mo)
    ItemButtonLayout refund_logistics_Mo;
    @BindView(R.id.refund_logistics_company)
    ItemButtonLayout refund_logistics_company;
    @BindView(R.id.refund_logistics_sender_phone)
    ItemButtonLayout refund_logistics_sender_phone;
    @BindView(R.id.refund_logistics_sender_remark)
    ItemButtonLayout refund_logistics_sender_remark;


    /**
     * Starts empty, so submission is refused until a company is chosen in the dialog.
     */
    String companyId = "";
    /**
     * Full URL of the uploaded cropped image. Null or empty means no voucher, and the request then
     * receives an empty string.
     */
    String voucherUrl;

    private void submitRefundLogistics() {
        String logisticNo = refund_logistics_Mo.getContentStr();
        String logisticsPhone = refund_logistics_sender_phone.getContentStr();
        String logisticsRemark = refund_logistics_sender_remark.getContentStr();
        // Normalises a null voucher to "" so the request never receives null for it.
        if (TextUtils.isEmpty(voucherUrl)) {
            voucherUrl = "";
        }

        // Tracking number is checked before company. Each failed check toasts and returns before
        // any request is made.
        if (TextUtils.isEmpty(logisticNo)) {
            ToastUtils.show(mContext, "");
            return;
        }

        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.show(mContext, "请选择物流公司");
            return;
        }

        // The progress dialog is dismissed in both the success and the error callback.
        showProgressDialog();
        RequestManager.alibbReturnGoods(refundId, companyId, logisticNo, logisticsRemark, voucherUrl, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                dismissProgressDialog();
                ToastUtils.show(mContext, "物流信息已提交");
                // Lets event-bus listeners refresh order data before this screen finishes.
                EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                finish();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                ToastUtils.show(mContext, message);
                dismissProgressDialog();
            }
        });

        WQPluginUtil.invoke();
    }

    private void showGoodsInfo(List<OrderGoodsInfoEntity> goodsInfoList) {
        // Only the first goods entry is shown. A null or empty list leaves the layout's
        // placeholders as they are.
        if (goodsInfoList != null && goodsInfoList.size() > 0) {
            OrderGoodsInfoEntity goodsInfo = goodsInfoList.get(0);
            goodsId = goodsInfo.getGoods_id();
            ImageLoader.load(mContext, order_goods_pic, goodsInfo.getGoods_img(), R.drawable.ic_pic_default);
            order_goods_title.setText(StringUtils.safeString(goodsInfo.getGoods_name()));
            order_goods_model.setText(StringUtils.safeString(goodsInfo.getSku_name()));
            String unitPrice = goodsInfo.getUnit_price();
            order_goods_price.setText(String2SpannableStringUtil.formatPrice(unitPrice));
            // The integer count becomes text by concatenation, so a buy count of 3 displays as
            // "3".
            order_goods_num.setText(StringUtils.safeString(goodsInfo.getBuy_num() + ""));
        }
        WQPluginUtil.invoke();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with RESULT_CANCELED are ignored for all three request codes.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 233:  //选图后裁剪
                    // Picker result: the first selected path is cropped to 400 by 400, and
                    // cropImage reports back under 322.
                    photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photoPaths != null && !photoPaths.isEmpty()) {
                        File imgFile = new File(photoPaths.get(0));
                        cropImage(imgFile, 400, 400);
                    }
                    break;
                case 322:
                    // Crop result: the image was written to the fixed cache file named by
                    // order_refund_pic_voucher, so its path is rebuilt here instead of being read
                    // from data. It is then displayed and uploaded.
                    String mAbsolutePath = new File(getCacheDir(), order_refund_pic_voucher).getPath();//裁剪后的图片绝对路径
                    mAbsolutePath = ImageUtils.getImagePath(mContext, mAbsolutePath);
                    ImageLoader.load(mContext, publish_cover_pic, mAbsolutePath);
                    uploadVoucher(mAbsolutePath);
                    break;

                case PhotoPreview.REQUEST_CODE:
                    // Preview result: an empty list clears voucherUrl and reloads the thumbnail
                    // with an empty path, so the next tap on the voucher row starts a new pick.
                    photoPaths = data.getStringArrayListExtra("photos");
                    if (photoPaths == null || photoPaths.isEmpty()) {
                        voucherUrl = "";
                        ImageLoader.load(mContext, publish_cover_pic, voucherUrl);
                    }
                    break;
            }
        }
    }

    /**
     * Replaced by the picker and preview results, and appended to by uploadVoucher.
     */
    ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * voucherUrl changes only in the success callback. Until the upload returns, or after it
     * fails, voucherUrl keeps its previous value.
     */
    private void uploadVoucher(String path) {
        photoPaths.add(path);
        com.commonlib.manager.RequestManager.upload(new File(path), "voucher", new SimpleHttpCallback<UploadEntity>(mContext) {
            @Override
            public void success(UploadEntity uploadEntity) {
                super.success(uploadEntity);
                voucherUrl = uploadEntity.getUrl_full();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                ToastUtils.show(mContext, message);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * One fixed cache file name is used by cropImage for output and by onActivityResult for
     * reading, so each new crop overwrites the previous one.
     */
    private static final String order_refund_pic_voucher = "order_refund_pic_voucher.jpg";
    @BindView(R.id.publish_cover_pic)
    ImageView publish_cover_pic;

    private void cropImage(File aFile, int width, int height) {
        // Sends the source image to the system crop action as a FileProvider content uri under
        // this package's ".fileprovider" authority.
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", aFile);
        // The crop app writes its result into this app's cache through the same provider.
        Uri cropOutputUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(getCacheDir(), order_refund_pic_voucher));
        // Putting the output uri in ClipData makes the read and write grant flags below cover it
        // as well as the data uri.
        intent.setClipData(ClipData.newRawUri("output", cropOutputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);

        if (Build.MODEL.contains("") || Build.MODEL.contains("LON")) {
            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", 9999);
            // Keeps the requested ratio on a large base with integer arithmetic. For 400 by 400
            // this gives 9999 * 400 / 400 = 9999, which is 1:1.
            intent.putExtra("aspectY", 9999 * height / width);

        } else {
            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", width);
            // The ratio equals the requested size, so 400 by 400 gives a square crop frame.
            intent.putExtra("aspectY", height);

        }

        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", width);
        // Final pixel size of the cropped image, separate from the aspect ratio above.
        intent.putExtra("outputY", height);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        // The result is read from the output file, not returned inside the Intent extras.
        intent.putExtra("return-data", false);
        // Request code 322 matches the crop branch in onActivityResult.
        startActivityForResult(intent, 322);
        WQPluginUtil.invoke();
    }


}
