/*
 * Shows a form for one order that submits a written remark plus an optional voucher image, either
 * as a platform request or as refund proof, chosen by the INTENT_TYPE extra. Tapping the image
 * area previews the current voucher if one is set. Otherwise, once the photo permission is
 * granted, it opens a one-photo picker; the picked photo is cropped to 400×401 into a cache file,
 * shown, and uploaded, and the upload's full URL is kept in voucherUrl. The submit button sends
 * the remark and voucherUrl for INTENT_ORDER_ID, then sets a result code and finishes on success.
 */
package com.drasavio.ui.liveOrder.newRefund;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UploadEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.PermissionManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ImageUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.RequestManager;
import com.me.iwf.photopicker.PhotoPicker;
import com.me.iwf.photopicker.PhotoPreview;

import java.io.File;
import java.util.ArrayList;

public class NewApplyPlatformActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.et_platform_remark)
    EditText etPlatformRemark;
    @BindView(R.id.order_upload_voucher_pic)
    ImageView orderUploadVoucherPic;
    @BindView(R.id.goto_submit)
    RoundGradientTextView2 gotoSubmit;
    /**
     * Set only when an upload succeeds and cleared when the preview comes back with no photos;
     * while it is null, submits send an empty string.
     */
    String voucherUrl;
    private String orderId;
    private int intentType;
    /**
     * Reassigned from each picker or preview result, so it holds the paths returned by the last of
     * them.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    int defaultCode = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_apply_platform;
    }

    @Override
    protected void initView() {
        // A missing INTENT_TYPE extra gives 0, the platform-request mode; any other value selects
        // refund proof, and the same value picks the title.
        intentType = getIntent().getIntExtra("INTENT_TYPE", 0);
        orderId = getIntent().getStringExtra("INTENT_ORDER_ID");
        mytitlebar.setTitle(intentType == 0 ? "申请平台介入" : "填写证明资料");
        mytitlebar.setFinishActivity(this);
        gotoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intentType == 0) {
                    // A missing order id is sent as an empty string.
                    submitPlatformApply(StringUtils.nullToEmpty(orderId));
                } else {
                    submitRefundProof(StringUtils.nullToEmpty(orderId));
                }
            }
        });
        orderUploadVoucherPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a voucher URL set, the tap opens a preview that can delete it. Otherwise it
                // asks for the photo permission and then opens the picker for one photo with
                // request code 233.
                if (!TextUtils.isEmpty(voucherUrl)) {
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(voucherUrl);
                    PhotoPreview.builder().setPhotos(pathList).setShowDeleteButton(true).setCurrentItem(0).start(NewApplyPlatformActivity.this, PhotoPreview.REQUEST_CODE);
                } else {
                    getPermissionManager().requestPhotoPermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).start(NewApplyPlatformActivity.this, 233);
                        }
                    });
                }
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }

    private void submitPlatformApply(String oederNo) {
        // Both submit paths need at least 2 characters in the remark; shorter input only shows a
        // toast and sends nothing.
        if (etPlatformRemark.getText().length() < 2) {
            ToastUtils.show(mContext, "请填写说明（2-150字）");
            return;
        }
        RequestManager.applyPlatform(oederNo, etPlatformRemark.getText().toString(), StringUtils.nullToEmpty(voucherUrl), new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                // The platform request returns RESULT_OK and the proof path returns 10001, so the
                // caller can tell the two outcomes apart by result code.
                setResult(RESULT_OK);
                ToastUtils.show(mContext, "平台已介入");
                finish();
            }
            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    private void submitRefundProof(String oederNo) {
        if (etPlatformRemark.getText().length() < 2) {
            ToastUtils.show(mContext, "请填写说明（2-150字）");
            return;
        }
        RequestManager.refundProve(oederNo, etPlatformRemark.getText().toString(), StringUtils.nullToEmpty(voucherUrl), new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                ToastUtils.show(mContext, "提交成功");
                setResult(10001);
                finish();
            }
            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    private void uploadVoucher(String imgPath) {
        // The path is added before the upload starts, whatever the upload's outcome.
        selectedPhotos.add(imgPath);
        com.commonlib.manager.RequestManager.upload(new File(imgPath), "voucher", new SimpleHttpCallback(mContext) {

            @Override
            public void success(BaseEntity bEntity) {
                UploadEntity entity = (UploadEntity) bEntity;
                handleUpload(entity);
            }

            public void handleUpload(UploadEntity entity) {
                super.success(entity);
                // Only the full URL from the upload response is kept; it is the value the submit
                // calls send.
                voucherUrl = entity.getUrl_full();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Sends the image to a system crop activity, which writes its result to a fixed cache file;
     * control returns to onActivityResult with request code 322.
     */
    private void cropVoucherImage(File file, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        // The crop app writes its result into this app's cache through the same provider.
        Uri voucherUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(getCacheDir(), "order_platform_pic_voucher.jpg"));
        // Putting the output URI in ClipData lets the grant flags below cover it as well as the
        // input URI, so the crop app may write through it.
        intent.setClipData(ClipData.newRawUri("output", voucherUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);  //Uri临时读写权限
        intent.setDataAndType(contentUri, "image/*");//设置Uri及类型
        intent.putExtra("crop", true);

        // When Build.MODEL contains either checked substring, the aspect uses a fixed X of 9999
        // and scales Y by height/width in integer math; for 400×401 this gives 9999 * 401 / 400 =
        // 10023.
        if (Build.MODEL.contains("HUAWEI") || Build.MODEL.contains("LON")) {

            intent.putExtra("aspectX", 9999);//X方向上的比例
            intent.putExtra("aspectY", 9999 * height / width);//Y方向上的比例
        } else {
            intent.putExtra("aspectX", width);//X方向上的比例
            intent.putExtra("aspectY", height);//Y方向上的比例
        }

        intent.putExtra("outputX", width);//裁剪区的宽
        intent.putExtra("outputY", height);//裁剪区的高
        intent.putExtra("output", voucherUri);//输出地址
        // The cropped image is read back from the output file, not from the result intent.
        intent.putExtra("return-data", false);//若为false则表示不返回数据
        startActivityForResult(intent, 322);
        WQPluginUtil.invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 233 sends the first picked photo to the crop step
        // at 400×401. The preview result clears the voucher when every photo was deleted. Request
        // 322 reads the cropped cache file, shows it and uploads it.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 233) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                    //拍照或者从相册获取图片后，进行裁剪操作
                    cropVoucherImage(new File(selectedPhotos.get(0)), 400, 401);
                }
            } else if (requestCode == PhotoPreview.REQUEST_CODE) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                    // With voucherUrl cleared, the next tap opens the picker instead of the
                    // preview, and submits send an empty voucher.
                    voucherUrl = "";
                    ImageLoader.load(mContext, orderUploadVoucherPic, voucherUrl);
                }
            } else if (requestCode == 322) {
                //裁剪之后的数据以及回调处理
                String cropPath = ImageUtils.getImagePath(mContext, new File(getCacheDir(), "order_platform_pic_voucher.jpg").getPath());
                //加载图片
                ImageLoader.load(mContext, orderUploadVoucherPic, cropPath);
                //上传图片
                uploadVoucher(cropPath);
            }
        }
    }

}
