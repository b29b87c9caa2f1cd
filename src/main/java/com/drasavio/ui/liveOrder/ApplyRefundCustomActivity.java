/*
 * Lets a buyer file a new refund request or edit an existing one for a custom-shop order, then
 * submits it to the server. A new request takes its order and goods from the "order_info" extra;
 * edit mode loads them from the server by "order_id". The user picks a service type, then a goods
 * status, then a reason; the reason list is fetched for the chosen status and cached until the
 * status changes. An optional voucher image goes picker (233), then system crop (322), then
 * upload, and the resulting URL is sent with the request on submit.
 */
package com.drasavio.ui.liveOrder;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.drasavio.entity.customShop.CustomOrderRefundDetailsEntity;
import com.drasavio.entity.customShop.OrderInfoBean;
import com.drasavio.entity.liveOrder.OrderRefundReasonListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.adapter.OrderDetailsGoodsListAdapter;
import com.drasavio.widget.ItemButtonLayout;
import com.me.iwf.photopicker.PhotoPicker;
import com.me.iwf.photopicker.PhotoPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyRefundCustomActivity extends BaseActivity {
    /**
     * Intent extra key: true selects edit mode, which reads "order_id" and fills the form from the
     * saved refund instead of from "order_info".
     */
    public static String isEditApply = "is_edit_apply";

    @BindView(R.id.order_choose_service)
    ItemButtonLayout order_choose_service;
    @BindView(R.id.order_goods_recyclerView)
    RecyclerView order_goods_recyclerView;
    @BindView(R.id.order_goods_status_select)
    ItemButtonLayout order_goods_status_select;
    @BindView(R.id.order_refund_money)
    EditText order_refund_money;
    @BindView(R.id.order_refund_reason_select)
    ItemButtonLayout order_refund_reason_select;
    @BindView(R.id.order_refund_type)
    View order_refund_type;
    @BindView(R.id.et_refund_remark)
    EditText et_refund_remark;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_reject_reason)
    View layout_reject_reason;
    @BindView(R.id.order_reject_reason)
    TextView order_reject_reason;
    @BindView(R.id.publish_cover_pic)
    ImageView publish_cover_pic;

    /**
     * Replaced by the list returned from the picker or preview screen, and also appended to by
     * uploadVoucher.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();


    boolean editMode = false;
    /**
     * Set only when the user picks a reason in showReasonDialog; when true, submitRefund refuses
     * to send without an uploaded voucher.
     */
    boolean needVoucher = false;//需要上传凭证

    int defaultSize = 288;
    boolean onlyRefund;
    String orderId;
    OrderInfoBean orderInfo;
    /**
     * 1 means refund without return and 2 means return and refund, matching the ids offered by
     * showServiceTypeDialog.
     */
    int refundType;
    /**
     * Cached reason list for the current goods status; null means it must be fetched before the
     * reason dialog can open.
     */
    List<ReasonBean> reasonList;
    /**
     * Remote URL of the uploaded voucher. While non-empty, tapping the voucher opens a preview
     * with delete instead of the picker.
     */
    String voucherUrl;
    String reasonId;
    String refundMoney;
    /**
     * Id of the chosen goods status ("1" to "3" from showGoodsStatusDialog); it must be set before
     * reasons can be fetched or a request submitted.
     */
    String goodsStatus;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund_custom;
    }


    @Override
    protected void initView() {
        setStatusBar(3);

        // Edit mode takes all form data from loadRefundDetail's response; the new-request branch
        // below works only from intent extras.
        editMode = getIntent().getBooleanExtra(isEditApply, false);
        if (editMode) {
            orderId = getIntent().getStringExtra("order_id");
            titleBar.setTitleWhiteTextStyle(false);
            titleBar.setTitle("修改退款申请");
            titleBar.setFinishActivity(this);
            loadRefundDetail();
        } else {
            titleBar.setTitleWhiteTextStyle(false);
            titleBar.setTitle("申请退款");
            titleBar.setFinishActivity(this);
            // A missing extra counts as refund only, which hides the refund-type row and sets
            // refundType to 1.
            onlyRefund = getIntent().getBooleanExtra("order_only_refund", true);
            if (onlyRefund) {
                order_refund_type.setVisibility(View.GONE);
            } else {
                order_refund_type.setVisibility(View.VISIBLE);
            }
            refundType = onlyRefund ? 1 : 2;


            // If this extra is missing, orderId stays null and the goods list and money field are
            // left unset.
            orderInfo = (OrderInfoBean) getIntent().getSerializableExtra("order_info");
            if (orderInfo != null) {
                orderId = orderInfo.getOrderId();
                showGoodsList(orderInfo.getGoodsList());
                refundMoney = StringUtils.toSafeString(orderInfo.getPayMoney());
                order_refund_money.setText(refundMoney);
                // Places the cursor after the prefilled amount so typing appends to it.
                order_refund_money.setSelection(order_refund_money.getText().toString().length());
            }
            WQPluginUtil.invoke();
        }
    }










    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @OnClick({R.id.order_choose_service, R.id.order_goods_status_select, R.id.order_refund_reason_select, R.id.order_upload_voucher_pic, R.id.goto_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_choose_service:
                showServiceTypeDialog();
                break;
            case R.id.order_goods_status_select:
                showGoodsStatusDialog();
                break;
            case R.id.order_refund_reason_select:
                // Reasons are fetched per goods status, so they cannot be shown until a status is
                // chosen.
                if (TextUtils.isEmpty(goodsStatus)) {
                    ToastUtils.show(mContext, "请先选择货物状态");
                    return;
                }
                showRefundReasons();
                break;
            case R.id.order_upload_voucher_pic:
                // Once a voucher is uploaded, a tap previews it; the preview's delete is handled
                // in onActivityResult under PhotoPreview.REQUEST_CODE.
                if (!TextUtils.isEmpty(voucherUrl)) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(voucherUrl);
                    PhotoPreview.builder().setPhotos(paths).setShowDeleteButton(true).setCurrentItem(0).start(this, PhotoPreview.REQUEST_CODE);
                    return;
                }
                getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        // One photo only; the result comes back to onActivityResult under request
                        // code 233, which then starts the crop.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .start(ApplyRefundCustomActivity.this, 233);
                    }
                });
                break;
            case R.id.goto_submit:
                submitRefund();
                break;
        }
    }


    //编辑
    private void loadRefundDetail() {
        // Fills every form field from the saved refund, so an edit can be resubmitted without
        // choosing again.
        RequestManager.customQueryRefundDetail(orderId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                CustomOrderRefundDetailsEntity entity = (CustomOrderRefundDetailsEntity) baseEntity;
                showGoodsList(entity.getGoods());

                // Status 2 or -1 shows the seller's rejection reason, but only when it is
                // non-empty; every other status hides that row.
                if (entity.getRefund_status() == 2 || entity.getRefund_status() == -1) {//被拒绝
                    if (!TextUtils.isEmpty(entity.getReject_reason())) {
                        order_reject_reason.setText(entity.getReject_reason());
                        layout_reject_reason.setVisibility(View.VISIBLE);
                    } else {
                        layout_reject_reason.setVisibility(View.GONE);
                    }
                } else {
                    layout_reject_reason.setVisibility(View.GONE);
                }
                // An order status of 1 hides the service-type chooser, so the saved refund type
                // cannot be changed there.
                if (entity.getOrder_status() == 1) {
                    order_choose_service.setVisibility(View.GONE);
                } else {
                    order_choose_service.setVisibility(View.VISIBLE);
                }

                if (entity.getRefund_type() == 1) {
                    order_choose_service.setContentText("我要退款（无需退货）");
                } else {
                    order_choose_service.setContentText("退货退款");
                }

                CustomOrderRefundDetailsEntity.RefundBean refund = entity.getRefund();
                // With no refund block, goodsStatus and reasonId stay null, and submitRefund
                // blocks until both are chosen.
                if (refund != null) {
                    refundMoney = StringUtils.toSafeString(refund.getRefund_money());
                    order_refund_money.setText(refundMoney);
                    order_refund_money.setSelection(order_refund_money.getText().toString().length());
                    et_refund_remark.setText(StringUtils.toSafeString(refund.getDescribe()));
                    order_goods_status_select.setContentText(StringUtils.toSafeString(refund.getCargo_desc()));
                    order_refund_reason_select.setContentText(StringUtils.toSafeString(refund.getReason_desc()));
                    // Only the first saved voucher is kept and shown; any others are not carried
                    // into the edit.
                    if (refund.getVouchers() != null && refund.getVouchers().size() > 0) {
                        voucherUrl = refund.getVouchers().get(0);
                        ImageLoader.load(mContext, publish_cover_pic, voucherUrl);
                    }
                    refundType = refund.getType();
                    if (refundType == 1) {
                        order_refund_type.setVisibility(View.GONE);
                    } else {
                        order_refund_type.setVisibility(View.VISIBLE);
                    }
                    // Restoring these ids satisfies submitRefund's checks. needVoucher is not
                    // restored, so it stays false unless a reason is picked again.
                    goodsStatus = refund.getCargo_status();
                    reasonId = refund.getReason_id();
                }

            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    private void showGoodsList(List<CustomOrderDetailsEntity.CustomGoodsBean> goodsBeanList) {
        // A null list becomes an empty one so the adapter always gets a list.
        if (goodsBeanList == null) {
            goodsBeanList = new ArrayList<>();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        order_goods_recyclerView.setLayoutManager(linearLayoutManager);
        // Each call builds a new layout manager and adapter, so a second call fully replaces the
        // list shown.
        OrderDetailsGoodsListAdapter adapter = new OrderDetailsGoodsListAdapter(mContext, goodsBeanList);
        order_goods_recyclerView.setAdapter(adapter);
        WQPluginUtil.invoke();
    }

    private void showRefundReasons() {
        // Reasons are fetched once and cached. A later change of goods status drops the cache, so
        // the list is fetched again for the new status.
        if (reasonList != null) {
            showReasonDialog();
            return;
        }
        showProgressDialog();
        // The list depends on both goodsStatus and orderId; each ReasonsInfo becomes a ReasonBean
        // carrying its voucher flag and default refund money.
        RequestManager.customGetRefundReasonList(goodsStatus, orderId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                OrderRefundReasonListEntity entity = (OrderRefundReasonListEntity) baseEntity;
                dismissProgressDialog();
                List<OrderRefundReasonListEntity.ReasonsInfo> reasons = entity.getList();
                // If the response has no list, nothing is cached and no dialog opens, so the next
                // tap fetches again.
                if (reasons != null) {
                    reasonList = new ArrayList<>();
                    for (int i = 0; i < reasons.size(); i++) {
                        ReasonBean reasonBean = new ReasonBean(reasons.get(i).getId(), reasons.get(i).getName(), reasons.get(i).isNeedVoucher(), reasons.get(i).getRefund_money());
                        reasonList.add(reasonBean);
                    }
                    showReasonDialog();
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(ApplyRefundCustomActivity.this.mContext, msg);
                dismissProgressDialog();
            }
        });
        WQPluginUtil.invoke();
    }

    //退货类型选择
    private void showServiceTypeDialog() {
        List<ReasonBean> reasons = new ArrayList<>();
        // The ids "1" and "2" become refundType through StringUtils.toInt, which gives 0 if an id
        // fails to parse.
        ReasonBean bean_1 = new ReasonBean("1", "我要退款（无需退货）");
        ReasonBean bean_2 = new ReasonBean("2", "退货退款");
        reasons.add(bean_1);
        reasons.add(bean_2);
        DialogManager.getInstance(mContext).showCancelOrderDialog(reasons, "服务类型选择", "请选择货物状态（必选）", true, new DialogManager.OnCancelOrderDialogListener() {
            @Override
            public void onReasonSelected(ReasonBean reasonBean) {
                order_choose_service.setContentText(reasonBean.getValue());
                refundType = StringUtils.toInt(reasonBean.getId(), 0);
            }
        });
        WQPluginUtil.invoke();
    }

    //货物状态选择
    private void showGoodsStatusDialog() {
        List<ReasonBean> reasons = new ArrayList<>();
        ReasonBean bean_1 = new ReasonBean("1", "售中等待卖家发货");
        ReasonBean bean_2 = new ReasonBean("2", "售中等待买家收货");
        ReasonBean bean_3 = new ReasonBean("3", "售中已收货");
        reasons.add(bean_1);
        reasons.add(bean_2);
        reasons.add(bean_3);
        DialogManager.getInstance(mContext).showCancelOrderDialog(reasons, "货物状态选择", "请选择货物状态（必选）", true, new DialogManager.OnCancelOrderDialogListener() {
            @Override
            public void onReasonSelected(ReasonBean reasonBean) {
                order_goods_status_select.setContentText(reasonBean.getValue());
                goodsStatus = reasonBean.getId();
                // Clearing the cache makes the next reason tap fetch reasons for the new status.
                reasonList = null;
            }
        });
        WQPluginUtil.invoke();
    }

    //退款理由选择
    private void showReasonDialog() {
        DialogManager.getInstance(mContext).showCancelOrderDialog(reasonList, "理由选择", "请选择取消订单原因（必选）", true, new DialogManager.OnCancelOrderDialogListener() {
            @Override
            public void onReasonSelected(ReasonBean reasonBean) {
                order_refund_reason_select.setContentText(reasonBean.getValue());
                reasonId = reasonBean.getId();
                // These values come only from the picked reason. A reason with a default amount
                // overwrites whatever the user typed in the money field; a reason without one
                // leaves it alone.
                needVoucher = reasonBean.isNeedVoucher();
                refundMoney = StringUtils.toSafeString(reasonBean.getMoney());
                if (!TextUtils.isEmpty(refundMoney)) {//默认会给定退款金额
                    order_refund_money.setText(refundMoney);
                    order_refund_money.setSelection(order_refund_money.getText().toString().length());
                }
            }
        });
        WQPluginUtil.invoke();
    }


    //提交退款申请
    private void submitRefund() {
        // Checks run in a fixed order: goods status, reason, amount, description of at least two
        // characters after trimming, then the voucher if needVoucher. The first failure shows a
        // toast and stops.
        String describe = et_refund_remark.getText().toString().trim();
        if (TextUtils.isEmpty(goodsStatus)) {
            ToastUtils.show(mContext, "请选择货物状态");
            return;
        }
        if (TextUtils.isEmpty(reasonId)) {
            ToastUtils.show(mContext, "请选择退款原因");
            return;
        }

        // The money is read from the field, not the refundMoney field, so the user's own edits are
        // what get sent.
        String refundMoney = order_refund_money.getText().toString();
        if (TextUtils.isEmpty(refundMoney)) {
            ToastUtils.show(mContext, "请输入退款金额");
            return;
        }

        if (describe.length() < 2) {
            ToastUtils.show(mContext, "请填写退款说明（2-150字）");
            return;
        }
        if (needVoucher) {
            if (TextUtils.isEmpty(voucherUrl)) {
                ToastUtils.show(mContext, "请上传图片");
                return;
            }
        }
        // A null voucherUrl is sent as an empty string when no voucher was attached.
        if (TextUtils.isEmpty(voucherUrl)) {
            voucherUrl = "";
        }


        showProgressDialog();
        RequestManager.customCreateRefund(orderId, refundType, goodsStatus, reasonId, refundMoney, "", describe, voucherUrl, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                dismissProgressDialog();
                ToastUtils.show(ApplyRefundCustomActivity.this.mContext, "申请退款成功");
                // Posts "order_has_change" on the event bus before closing, so any subscribers can
                // respond to the changed order.
                EventBusBean eventBusBean = new EventBusBean("order_has_change");
                EventBusManager.getInstance().post(eventBusBean);

                finish();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.show(ApplyRefundCustomActivity.this.mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }


    //上传凭证
    private void uploadVoucher(String voucherLocalUrl) {
        // Only a successful upload sets voucherUrl; on error the earlier value stays and a toast
        // shows the message.
        selectedPhotos.add(voucherLocalUrl);
        com.commonlib.manager.RequestManager.upload(new File(voucherLocalUrl), "voucher", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                UploadEntity entity = (UploadEntity) baseEntity;
                voucherUrl = entity.getUrl_full();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(ApplyRefundCustomActivity.this.mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * Opens the system crop activity with output going to a fixed cache file. The FileProvider Uris
     * together with the read and write grants let the crop app open and write private files.
     */
    private void startCrop(File file, int maxWidth, int maxHeight) {

        //裁切
        //设置Action为"com.android.camera.action.CROP"即可直接调用系统裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置数据
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        // The crop app writes its result into this app's cache through the same provider.
        Uri cropOutputUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(getCacheDir(), "order_refund_pic_voucher.jpg"));
        intent.setClipData(ClipData.newRawUri("output", cropOutputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", true);

        //HUAWEI、LON机型用放大的比例值设置裁剪比例
        if (Build.MODEL.contains("HUAWEI") || Build.MODEL.contains("LON")) {
            intent.putExtra("aspectX", 9999);
            intent.putExtra("aspectY", 9999 * maxHeight / maxWidth);
        } else {
            intent.putExtra("aspectX", maxWidth);
            intent.putExtra("aspectY", maxHeight);
        }
        //设置裁剪图片的宽高
        intent.putExtra("outputX", maxWidth);
        intent.putExtra("outputY", maxHeight);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        //设置当前不需要返回数据
        intent.putExtra("return-data", false);
        //启动系统裁剪
        startActivityForResult(intent, 322);
        WQPluginUtil.invoke();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_CANCELED is 0, so a cancelled picker, crop or preview changes nothing.
        if (resultCode != 0) {
            switch (requestCode) {
                //相册
                case 233:
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                        // Only the first picked path is cropped, with a 400 by 401 output.
                        startCrop(new File(selectedPhotos.get(0)), 400, 401);
                    }
                    break;
                //裁切
                case 322:
                    // 322 is the crop result. The image is read from the fixed output file, shown,
                    // then uploaded.
                    String localPathCrop = ImageUtils.getImagePath(mContext, new File(getCacheDir(), "order_refund_pic_voucher.jpg").getPath());
                    ImageLoader.load(mContext, publish_cover_pic, localPathCrop);
                    uploadVoucher(localPathCrop);
                    break;
                //预览
                case PhotoPreview.REQUEST_CODE:
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // An empty list back from the preview means the voucher was deleted, so
                    // voucherUrl is cleared and the thumbnail is reloaded.
                    if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                        voucherUrl = "";
                        ImageLoader.load(mContext, publish_cover_pic, voucherUrl);
                    }
                    break;
            }
        }
    }
}
