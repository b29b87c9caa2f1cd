/*
 * Collects return-shipment details for one order and submits them. The goods list comes from the
 * "order_info" extra. The logistics company is picked from a list that is fetched once and then
 * cached. An optional voucher photo is picked, cropped to 400x400 by the system crop activity into
 * a cache file, and uploaded, and the returned URL is kept in voucherUrl. On submit the code
 * checks the shipment number and companyId, sends everything with the order id, posts an
 * "order_has_change" event and closes. Clicks, request callbacks and activity results all share
 * state through the fields companyId, voucherUrl, logisticsCompanies and selectedPhotos.
 */
package com.drasavio.ui.liveOrder;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.CustomOrderDetailsEntity;
import com.drasavio.entity.customShop.OrderInfoBean;
import com.drasavio.entity.liveOrder.LogisticsCompanyListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.adapter.OrderDetailsGoodsListAdapter;
import com.drasavio.widget.ItemButtonLayout;
import com.me.iwf.photopicker.PhotoPicker;
import com.me.iwf.photopicker.PhotoPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写退款物流信息
 */
public class FillRefundLogisticsInfoCustomActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.order_goods_recyclerView)
    RecyclerView order_goods_recyclerView;
    /**
     * Tapping this row opens the company picker. Its content text shows the chosen company name,
     * while companyId holds that company's id.
     */
    @BindView(R.id.refund_logistics_company)
    ItemButtonLayout refund_logistics_company;
    /**
     * Holds the shipment number, which submitReturnLogistics requires before sending.
     */
    @BindView(R.id.refund_logistics_Mo)
    ItemButtonLayout refund_logistics_Mo;
    @BindView(R.id.refund_logistics_sender_phone)
    ItemButtonLayout refund_logistics_sender_phone;
    /**
     * Despite the field name, its text is sent as the sender name argument of customReturnGoods.
     */
    @BindView(R.id.refund_logistics_sender_remark)
    ItemButtonLayout refund_logistics_sender_remark;
    /**
     * Shows the cropped voucher image. It is reloaded with the cleared voucherUrl when the photo
     * is deleted in preview.
     */
    @BindView(R.id.publish_cover_pic)
    ImageView publish_cover_pic;

    String orderId;
    /**
     * Holds the uploaded voucher URL, set only when an upload succeeds. If it is non-empty,
     * tapping the upload area opens a preview instead of the picker. Submit sends it as an empty
     * string when no voucher exists.
     */
    String voucherUrl;
    OrderInfoBean orderInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_refund_logistics_info;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("填写物流信息");
        titleBar.setFinishActivity(this);

        orderId = StringUtils.safeString(getIntent().getStringExtra("order_id"));
        // orderInfo stays null when the extra is absent, and then no goods list is set up.
        orderInfo = (OrderInfoBean) getIntent().getSerializableExtra("order_info");

        if (orderInfo != null) {
            showGoodsList(orderInfo.getGoodsList());
        }

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @OnClick({R.id.order_upload_voucher_pic,R.id.refund_logistics_company,R.id.goto_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_upload_voucher_pic:
                // An existing voucher opens a one-photo preview with a delete button, and its
                // result returns under PhotoPreview.REQUEST_CODE. Otherwise, once storage
                // permission is granted, a single-photo picker opens under request 233. While an
                // upload is still pending, voucherUrl is empty, so a tap opens the picker again.
                if (!TextUtils.isEmpty(voucherUrl)) {
                    ArrayList<String> pics = new ArrayList<>();
                    pics.add(voucherUrl);
                    PhotoPreview.builder()
                            .setPhotos(pics)
                            .setShowDeleteButton(true)
                            .setCurrentItem(0)
                            .start(this, PhotoPreview.REQUEST_CODE);
                } else {
                    getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onPermissionGranted() {
                            PhotoPicker.builder().setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setShowGif(true)
                                    .start(FillRefundLogisticsInfoCustomActivity.this, 233);
                        }
                    });
                }
                break;
            case R.id.refund_logistics_company:
                loadLogisticsCompanies();
                break;
            case R.id.goto_submit:
                submitReturnLogistics();
                break;
        }
    }

    /**
     * 获取物流公司列表
     */
    private void loadLogisticsCompanies() {
        // 已加载过则直接显示
        if (this.logisticsCompanies != null) {
            showCompanyPicker();
            return;
        }
        // The first tap fetches the list. A successful load caches it in logisticsCompanies, so
        // later taps skip the request. A failed load leaves the field null, so the next tap
        // retries.
        showProgressDialog();
        RequestManager.alibbGetLogisticCompanyList(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleCompanyList((LogisticsCompanyListEntity) entity);
            }
            // A null list from the server becomes an empty one, so the picker still opens. Each
            // CompanyInfo maps to a ReasonBean whose id is the company number and whose value is
            // the company name.
            public void handleCompanyList(LogisticsCompanyListEntity entity) {
                super.success(entity);
                FillRefundLogisticsInfoCustomActivity.this.dismissProgressDialog();
                List<LogisticsCompanyListEntity.CompanyInfo> infos = entity.getList();
                if (infos == null) {
                    infos = new ArrayList<>();
                }
                logisticsCompanies = new ArrayList<>();
                for (int i = 0; i < infos.size(); i++) {
                    LogisticsCompanyListEntity.CompanyInfo info = infos.get(i);
                    logisticsCompanies.add(new ReasonBean(info.getCompanyNo(), info.getCompanyName()));
                }
                showCompanyPicker();

            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                // On failure the progress dialog is closed and the server message is shown, and
                // the picker is not opened.
                FillRefundLogisticsInfoCustomActivity.this.dismissProgressDialog();
                ToastUtils.show(FillRefundLogisticsInfoCustomActivity.this.mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Stays null until the first successful load.
     */
    List<ReasonBean> logisticsCompanies;
    /**
     * Empty until a company is chosen in the picker, and submit refuses to send while it is empty.
     */
    String companyId = "";

    /**
     * 显示选择物流公司列表
     */
    private void showCompanyPicker() {
        DialogManager.getInstance(mContext).showCancelOrderDialog(logisticsCompanies, "选择物流公司", "须选择与您发货的物流公司一致", true
                , new DialogManager.OnCancelOrderDialogListener() {
                    @Override
                    public void onReasonSelected(ReasonBean bean) {
                        // The name goes to the visible row and the id is what gets submitted.
                        refund_logistics_company.setContentText(bean.getValue());
                        companyId = bean.getId();
                    }
                });
        WQPluginUtil.invoke();
    }

    /**
     * 提交物流信息
     */
    private void submitReturnLogistics() {
        String shipCode = refund_logistics_Mo.getContentStr();
        String senderTel = refund_logistics_sender_phone.getContentStr();
        String senderName = refund_logistics_sender_remark.getContentStr();
        // Turns a null voucherUrl into an empty string, so a voucher is optional.
        if (TextUtils.isEmpty(voucherUrl)) {
            voucherUrl = "";
        }
        // The shipment number is checked first, then the company. The sender phone and name are
        // sent without checks and may be empty.
        if (TextUtils.isEmpty(shipCode)) {
            ToastUtils.show(mContext, "请填写物流单号");
            return;
        }
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.show(mContext, "请选择物流公司");
            return;
        }
        showProgressDialog();
        // Success posts "order_has_change" so other screens can refresh, then finishes. Failure
        // keeps the screen open with the entered values.
        RequestManager.customReturnGoods(orderId, companyId, shipCode, senderTel, senderName, voucherUrl, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
                FillRefundLogisticsInfoCustomActivity.this.dismissProgressDialog();
                ToastUtils.show(FillRefundLogisticsInfoCustomActivity.this.mContext, "物流信息已提交");
                EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                finish();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(FillRefundLogisticsInfoCustomActivity.this.mContext, msg);
                FillRefundLogisticsInfoCustomActivity.this.dismissProgressDialog();
            }
        });
        WQPluginUtil.invoke();
    }


    private void showGoodsList(List<CustomOrderDetailsEntity.CustomGoodsBean> orderGoods) {
        // A null list shows an empty vertical list instead of failing in the adapter.
        if (orderGoods == null) {
            orderGoods = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        order_goods_recyclerView.setLayoutManager(layoutManager);
        OrderDetailsGoodsListAdapter orderDetailsGoodsListAdapter = new OrderDetailsGoodsListAdapter(mContext, orderGoods);
        order_goods_recyclerView.setAdapter(orderDetailsGoodsListAdapter);
        WQPluginUtil.invoke();
    }

    ArrayList<String> selectedPhotos=new ArrayList<>();

    /**
     * 上传凭证
     */
    private void uploadVoucher(String path) {
        // Records the cropped path. onActivityResult later replaces this list with the picker or
        // preview results.
        selectedPhotos.add(path);

        final File file = new File(path);
        // Uploads with the "voucher" tag and no progress dialog. On success, getUrl_full becomes
        // voucherUrl, the value submit sends. On error, voucherUrl keeps its previous value.
        com.commonlib.manager.RequestManager.upload(file, "voucher", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                handleUploadResult((UploadEntity) baseEntity);
            }

            public void handleUploadResult(UploadEntity baseEntity) {
                super.success(baseEntity);
                voucherUrl = baseEntity.getUrl_full();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                ToastUtils.show(FillRefundLogisticsInfoCustomActivity.this.mContext, message);
            }
        });
        WQPluginUtil.invoke();
    }

    int imageSize = 288;

    /**
     * 裁剪图片
     */
    private void cropImage(File originImageFile, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");                     // 打开系统自带的裁剪图片的intent
        // Both URIs use the authority formed from the package name plus ".fileprovider", so that
        // provider must cover the source file and the cache directory.
        Uri originFileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", originImageFile);
        // The crop app writes its result into this app's cache through the same provider.
        Uri cropOutputUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(getCacheDir(), "order_refund_pic_voucher.jpg"));
        // The ClipData carrying the output URI, together with these flags, lets the crop app read
        // the source and write the output.
        intent.setClipData(ClipData.newRawUri("output", cropOutputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(originFileUri, "image/*");
        intent.putExtra("crop", true);

        // 调用图片裁剪
        if (Build.MODEL.contains("HUAWEI") || Build.MODEL.contains("LON")) {
            // On models whose name contains these strings, aspectX is fixed at 9999 and aspectY
            // keeps the ratio by integer math. For 400x400 that gives 9999 * 400 / 400 = 9999.
            intent.putExtra("aspectX", 9999);
            intent.putExtra("aspectY", 9999 * height / width);
        } else {
            intent.putExtra("aspectX", width);
            intent.putExtra("aspectY", height);
        }

        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);

        // The crop result is written to the cache file behind cropOutputUri instead of being
        // returned in the Intent, so case 322 reads that same file.
        intent.putExtra("output", cropOutputUri);
        intent.putExtra("return-data", false);
        // Its result returns to onActivityResult under request 322.
        startActivityForResult(intent, 322);
        WQPluginUtil.invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED. Cancelling the picker, the crop or the preview therefore
        // changes no state.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 233:
                // Only the first selected photo is used, and it is cropped to 400x400 before
                // upload.
                this.selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (this.selectedPhotos != null && !this.selectedPhotos.isEmpty()) {
                    File originPicFile = new File(this.selectedPhotos.get(0));
                    cropImage(originPicFile, 400, 400);
                }
                break;
            case 322:
                // Request 322 comes only from cropImage. The image shown and uploaded is always
                // the cache file that cropOutputUri names, whatever data the crop app returned.
                String cropImagePath = ImageUtils.getImagePath(mContext, new File(getCacheDir(), "order_refund_pic_voucher.jpg").getPath());
                // The view shows the local crop immediately, while voucherUrl is set only once the
                // upload succeeds.
                ImageLoader.loadImage(mContext, publish_cover_pic, cropImagePath);
                uploadVoucher(cropImagePath);
                break;
            case PhotoPreview.REQUEST_CODE:
                // The preview returns the photos left after deletion. An empty or null list means
                // the voucher was deleted.
                this.selectedPhotos = data.getStringArrayListExtra("photos");

                if ((this.selectedPhotos == null) || (this.selectedPhotos.isEmpty())) {
                    // Clearing voucherUrl drops the voucher from the next submit and makes the
                    // next tap open the picker again.
                    voucherUrl = "";
                    ImageLoader.loadImage(mContext, publish_cover_pic, voucherUrl);
                }
                break;
        }
    }


}
