/*
 * Creates a live broadcast. The user types a title of at most 20 characters and picks a cover
 * image, which is cropped, shown and uploaded to obtain coverUrl. The user then either starts now
 * or schedules a time chosen in a picker. Both publish buttons require camera permission and then
 * record-audio permission, in that order, and publishLive refuses to send anything without a title
 * and an uploaded cover. On load the server's live status is checked, and an interrupted broadcast
 * can be restored or discarded. The cover flow runs through onActivityResult: picker (233), then
 * crop (322) into a fixed cache file, then processing and upload; returning from preview with the
 * image deleted clears the cover.
 */
package com.drasavio.ui.live;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UploadEntity;
import com.commonlib.entity.live.LiveRoomInfoEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DateUtils;
import com.commonlib.util.ImageUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.live.LiveStatusEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.me.iwf.photopicker.PhotoPicker;
import com.me.iwf.photopicker.PhotoPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PublishLiveActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.title_zishu)
    TextView title_zishu;
    @BindView(R.id.publish_cover_pic)
    ImageView publish_cover_pic;

    /**
     * Full URL returned by the cover upload. It is null or empty until an upload succeeds, and it
     * decides whether clicking the cover previews it or opens the picker.
     */
    String coverUrl;

    /**
     * Local image paths. Picker and preview results replace the list; uploadCover appends the
     * processed path.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    int itemHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_live;
    }

    @Override
    protected void initView() {
        setStatusBar(4);

        titleBar.setTitleWhiteTextStyle(true);
        titleBar.setTitle("创建直播");
        titleBar.setFinishActivity(this);

        etTitle.addTextChangedListener(titleWatcher);
        // Set once here because the watcher only updates the counter after the text changes.
        title_zishu.setText("0/20");

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        checkLiveStatus();
        WQPluginUtil.invoke();
    }

    @OnClick({R.id.bt_publish, R.id.bt_publish_forward, R.id.publish_cover_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_publish:
                // Record-audio is checked only after camera is granted; publishLive(0) means start
                // immediately.
                getPermissionManager().checkCameraPermission(new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        getPermissionManager().checkRecordAudioPermission(new PermissionManager.PermissionResultListener() {
                            @Override
                            public void onGranted() {
                                publishLive(0);
                            }
                        });
                    }
                });
                break;
            case R.id.bt_publish_forward:
                getPermissionManager().checkCameraPermission(new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        getPermissionManager().checkRecordAudioPermission(new PermissionManager.PermissionResultListener() {
                            @Override
                            public void onGranted() {
                                // The picker opens at the current time. The chosen date's epoch
                                // millis become startTime, and only after the confirm dialog is it
                                // passed to publishLive, where any nonzero value selects the
                                // scheduled path.
                                TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        final long startTime = date.getTime();
                                        String dateStr = DateUtils.formatDateTime(startTime);
                                        String content = String.format("确定预约在%s开播吗?", dateStr);
                                        DialogManager.getInstance(mContext).showConfirmDialog("预约直播", content, "取消", "确认", new DialogManager.OnClickListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                publishLive(startTime);
                                            }
                                        });

                                    }
                                }).build();
                                pvTime.setDate(Calendar.getInstance());
                                pvTime.show();
                            }
                        });
                    }
                });
                break;
            case R.id.publish_cover_pic:
                //点击封面图
                if (!TextUtils.isEmpty(coverUrl)) {
                    final ArrayList<String> photos = new ArrayList<>();
                    if (!TextUtils.isEmpty(coverUrl)) {
                        photos.add(coverUrl);
                    }
                    PhotoPreview.builder().setPhotos(photos).setShowDeleteButton(true).setCurrentItem(0).start(PublishLiveActivity.this, PhotoPreview.REQUEST_CODE);

                } else {
                    getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            getPermissionManager().checkCameraPermission(new PermissionManager.PermissionResultListener() {
                                @Override
                                public void onGranted() {
                                    PhotoPicker.builder()
                                            .setPhotoCount(1)
                                            .setShowCamera(true)
                                            .setShowGif(true)
                                            .start(PublishLiveActivity.this, 233);
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    private void checkLiveStatus() {
        RequestManager.liveGetLiveStatus(new SimpleHttpCallback(mContext) {
            @Override
            public void success(final BaseEntity baseEntity) {
                super.success(baseEntity);
                LiveStatusEntity entity = (LiveStatusEntity) baseEntity;
                int status = entity.getStatus();
                int unusual_stop = entity.getUnusual_stop();
                // The restore dialog appears only when status and unusual_stop are both 1. Cancel
                // discards the interrupted broadcast on the server, and confirm restores it. Any
                // other combination, or a request error, shows nothing.
                if (status == 1 && unusual_stop == 1) {
                    DialogManager.getInstance(mContext).showConfirmDialog("直播意外中断了", "是否恢复上次直播？", "取消", "恢复直播", new DialogManager.OnClickListener() {
                        @Override
                        public void onCancel() {//取消
                            cancelRestoreLive();
                        }

                        @Override
                        public void onConfirm() {//开始上次直播
                            restoreLive();
                        }
                    });
                }
            }

            @Override
            public void error(int i, String s) {
                super.error(i, s);
            }
        });
        WQPluginUtil.invoke();
    }

    private void restoreLive() {
        showProgressDialog();
        RequestManager.liveRestoreLive(new SimpleHttpCallback(mContext) {
            @Override
            public void success(final BaseEntity baseEntity) {
                super.success(baseEntity);
                LiveRoomInfoEntity entity = (LiveRoomInfoEntity) baseEntity;
                dismissProgressDialog();
                // The room is opened with true for a restored broadcast (a new start passes
                // false). finish() stops back navigation from returning to this form.
                PageManager.openLiveRoom(mContext, entity, true);
                finish();
            }

            @Override
            public void error(int i, String s) {
                super.error(i, s);
                dismissProgressDialog();
                ToastUtils.show(mContext, s);
            }
        });
        WQPluginUtil.invoke();
    }

    private void cancelRestoreLive() {
        showProgressDialog();
        // Only the progress dialog is closed on success; the user stays on this screen to create a
        // new broadcast.
        RequestManager.liveUnRestoreLive(new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(final BaseEntity baseEntity) {
                super.success(baseEntity);
                dismissProgressDialog();
            }

            @Override
            public void error(int i, String s) {
                super.error(i, s);
                dismissProgressDialog();
                ToastUtils.show(mContext, s);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * timestamp 0 means start now; any other value is the scheduled start in epoch millis.
     * Validation runs before showProgressDialog, so an early return never leaves the dialog
     * showing.
     */
    private void publishLive(long timestamp) {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(mContext, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.show(mContext, "请先上传封面图");
            return;
        }
        showProgressDialog();
        if (timestamp == 0) {
            // Starting now opens the room with false and closes this screen.
            RequestManager.liveStartLive(coverUrl, title, new SimpleHttpCallback(mContext) {
                @Override
                public void success(final BaseEntity baseEntity) {
                    super.success(baseEntity);
                    LiveRoomInfoEntity entity = (LiveRoomInfoEntity) baseEntity;
                    dismissProgressDialog();
                    PageManager.openLiveRoom(mContext, entity, false);
                    finish();
                }

                @Override
                public void error(int i, String s) {
                    super.error(i, s);
                    dismissProgressDialog();
                    ToastUtils.show(mContext, s);
                }
            });

        } else {
            // A scheduled broadcast only shows a success toast; the screen stays open and no room
            // is opened.
            RequestManager.liveFixedLive(timestamp, coverUrl, title, new SimpleHttpCallback(mContext) {
                @Override
                public void success(final BaseEntity baseEntity) {
                    super.success(baseEntity);
                    LiveRoomInfoEntity entity = (LiveRoomInfoEntity) baseEntity;
                    dismissProgressDialog();
                    ToastUtils.show(mContext, "预约成功");
                }

                @Override
                public void error(int i, String s) {
                    super.error(i, s);
                    dismissProgressDialog();
                    ToastUtils.show(mContext, s);
                }
            });
        }
        WQPluginUtil.invoke();
    }

    private void uploadCover(String imageUrl) {
        // 开始上传图片任务
        selectedPhotos.add(imageUrl);
        // The image is already displayed from its local path before this upload. coverUrl is set
        // only on success, so publishLive rejects publishing until then, and a failure resets the
        // preview to the placeholder.
        com.commonlib.manager.RequestManager.upload(new File(imageUrl), "avatar", new SimpleHttpCallback(mContext) {
            @Override
            public void success(final BaseEntity baseEntity) {
                super.success(baseEntity);
                UploadEntity entity = (UploadEntity) baseEntity;
                coverUrl = entity.getUrl_full();
            }

            @Override
            public void error(int i, String s) {
                super.error(i, s);
                ToastUtils.show(mContext, s);
                ImageLoader.loadWithPlaceholder(mContext, publish_cover_pic, "", R.drawable.ic_pic_default);
            }
        });
        WQPluginUtil.invoke();
    }

    private void cropCoverImage(File file, int outputX, int outputY) {
        // Uses the system crop intent action; whichever app handles it performs the crop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared in the manifest for these URIs to resolve.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        // The crop app writes its result into this app's cache through the same provider.
        Uri cacheUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(getCacheDir(), "cache_publish_live_pic.jpg"));
        // Putting the output URI in ClipData makes the read and write grant flags below cover it
        // as well as the data URI.
        intent.setClipData(ClipData.newRawUri("output", cacheUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);// 可裁剪

        // On models whose name contains these substrings, the aspect ratio is expressed against a
        // base of 9999. For 340x500 this gives aspectY = 500 * 9999 / 340 = 14704 by integer
        // division, which is the same ratio of about 1:1.47.
        if (Build.MODEL.contains("HUAWEI") || Build.MODEL.contains("LON")) {
            intent.putExtra("aspectX", 9999);
            intent.putExtra("aspectY", (outputY * 9999 / outputX));
        } else {
            // Otherwise the output size itself is used as the aspect ratio.
            intent.putExtra("aspectX", outputX);
            intent.putExtra("aspectY", outputY);
        }

        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // Crop result is written to the fixed cache file behind cacheUri (every crop overwrites the
        // previous one) rather than returned in the intent, since return-data is false.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cacheUri);
        intent.putExtra("return-data", false);
        // Request code 322 is handled in onActivityResult, which reads the cache file written
        // through cacheUri.
        startActivityForResult(intent, 322);
        WQPluginUtil.invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker, crop or preview leaves the cover
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                    // Only the first picked image is cropped, to a 340x500 output.
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                        cropCoverImage(new File(selectedPhotos.get(0)), 340, 500);
                    }
                    break;
                case 322:
                    // processImage takes the fixed crop file, and the path it returns is used both
                    // for display and for the upload.
                    String path = ImageUtils.processImage(mContext, new File(getCacheDir(), "cache_publish_live_pic.jpg").getPath());
                    ImageLoader.loadWithPlaceholder(mContext, publish_cover_pic, path, R.drawable.ic_pic_default);
                    uploadCover(path);
                    break;
                case PhotoPreview.REQUEST_CODE:
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // The preview returns an empty or missing list when the user deleted the
                    // cover, which clears coverUrl and the image. A non-empty list keeps the
                    // current cover.
                    if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                        coverUrl = "";
                        ImageLoader.load(mContext, publish_cover_pic, coverUrl);
                    }
                    break;

            }
        }
    }

    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the UTF-16 characters in the whole title after each edit.
            int curLength = s.toString().length();
            final int DESC_MAX_COUNT = 20;
            // Text over 20 characters is cut to the first 20, and the cursor is moved to the end.
            // That setText runs this method again with length 20, so pasting 25 characters ends
            // with the counter at "20/20".
            if (curLength > DESC_MAX_COUNT) {
                ToastUtils.show(mContext, "您输入的文字已达上限");
                etTitle.setText(s.subSequence(0, DESC_MAX_COUNT));
                etTitle.setSelection(etTitle.getText().length());
            }
            int length;
            // Clamps the counter so it never shows more than the limit.
            if (curLength > DESC_MAX_COUNT) {
                length = DESC_MAX_COUNT;
            } else {
                length = curLength;
            }
            title_zishu.setText(length + "/" + DESC_MAX_COUNT);

        }
    };
}
