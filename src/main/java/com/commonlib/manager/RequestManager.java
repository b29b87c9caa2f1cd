package com.commonlib.manager;

import android.util.Base64;

import com.commonlib.entity.AppVersionEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CheckBeianEntity;
import com.commonlib.entity.TBSearchImgEntity;
import com.commonlib.entity.UploadEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.live.LiveGoodsTypeListEntity;
import com.commonlib.model.net.NetManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The server calls of the common library, one line each over {@link NetManager}.
 */
public class RequestManager {

    /** Whether the user still needs the Taobao filing; type 1 is Taobao. */
    public static void checkBeian(String type, SimpleHttpCallback<CheckBeianEntity> callback) {
        // After the callback, NetManager.post takes alternating key and value strings; "type" is
        // the key and type its value.
        NetManager.post("checkBeian", CheckBeianEntity.class, callback, "type", type);
    }

    /** The Taobao picture search page's settings. */
    public static void tbSearchImgCfg(SimpleHttpCallback<TBSearchImgEntity> callback) {
        NetManager.post("tbSearchImgCfg", TBSearchImgEntity.class, callback);
    }

    /** The Taobao picture search page's address for the logged-in user. */
    public static void tbSearchImgUrl(SimpleHttpCallback<TBSearchImgEntity> callback) {
        NetManager.post("tbSearchImgUrl", TBSearchImgEntity.class, callback);
    }

    /** A page of the official goods a video (isVideo 1) or a live room (isLive 1) can sell. */
    public static void liveOfficialGoodsList(String keyword, int isVideo, int isLive, int page, int size, SimpleHttpCallback<LiveGoodsTypeListEntity> callback) {
        // Numbers go to the server as strings: page 2 and size 20 are sent as "2" and "20".
        NetManager.post("liveOfficialGoodsList", LiveGoodsTypeListEntity.class, callback, "keyword", keyword, "is_video", String.valueOf(isVideo), "is_live", String.valueOf(isLive), "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of the goods the user collected for selling live. */
    public static void liveCollectGoodsList(int page, int size, SimpleHttpCallback<LiveGoodsTypeListEntity> callback) {
        NetManager.post("liveCollectGoodsList", LiveGoodsTypeListEntity.class, callback, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** Puts goods into the user's live room; goods: a JSON array of {goods_id, type}. */
    public static void liveRoomAddGoods(String goods, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("liveRoomAddGoods", BaseEntity.class, callback, "goods", goods);
    }

    /** Stores a picture for its use (type: "avatar", "voucher"); the file goes Base64-encoded. */
    public static void upload(File file, String type, SimpleHttpCallback<UploadEntity> callback) {
        // The whole file is read into memory and grows by a third when encoded, so a 3 MB picture
        // goes as about 4 MB of text. An unreadable file is still sent, with its name and an empty
        // "file".
        NetManager.post("upload", UploadEntity.class, callback, "type", type, "name", file.getName(), "file", base64(file));
    }

    /** The logged-in user's profile. */
    public static void userInfo(SimpleHttpCallback<UserEntity.UserInfo> callback) {
        NetManager.post("userInfo", UserEntity.UserInfo.class, callback);
    }

    /** The app's latest version for this platform. */
    public static void appVersion(SimpleHttpCallback<AppVersionEntity> callback) {
        NetManager.post("appVersion", AppVersionEntity.class, callback, "platform", "android");
    }

    /** The file's bytes in Base64, "" when it cannot be read. */
    private static String base64(File file) {
        try {
            // NO_WRAP keeps the Base64 text on one line. java.nio.file.Files is only present on
            // Android 8.0 (API 26) and later.
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
