/*
 * A mutable fan record that is Parcelable: the no-arg constructor plus setters build it from data,
 * while the protected Parcel constructor and CREATOR rebuild it after it has been passed between
 * components. writeToParcel and the Parcel constructor must handle the twelve fields in the same
 * order, ten strings then two ints, because a Parcel carries values by position, with no field
 * names.
 */
package com.drasavio.entity.mine.fans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fan of the team: who it is, how to reach them, their level, orders and own fans; handed to the fan's
 * detail page.
 */
public class FansItem implements Parcelable {

    private String id;
    private String avatar;
    private String nickname;
    private String createtime;
    private String logintime;
    private String mobile;
    private String wechat_id;
    private String invite_code;
    private String level_icon;
    private String type;
    /**
     * order_num and num are ints, so an unset one reads 0; they are the only fields parcelled with
     * writeInt and readInt.
     */
    private int order_num;
    private int num;

    /**
     * Needed alongside the Parcel constructor, since declaring that one removes Java's implicit
     * default constructor; callers use this one to create an empty item.
     */
    public FansItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, avatar, nickname, createtime,
     * logintime, mobile, wechat_id, invite_code, level_icon, type, then order_num and num. A new
     * field must go at the same position in both methods, or every later value shifts; for
     * example, a string inserted after mobile only here would take the wechat_id value.
     */
    protected FansItem(Parcel in) {
        id = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        createtime = in.readString();
        logintime = in.readString();
        mobile = in.readString();
        wechat_id = in.readString();
        invite_code = in.readString();
        level_icon = in.readString();
        type = in.readString();
        order_num = in.readInt();
        num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(createtime);
        dest.writeString(logintime);
        dest.writeString(mobile);
        dest.writeString(wechat_id);
        dest.writeString(invite_code);
        dest.writeString(level_icon);
        dest.writeString(type);
        dest.writeInt(order_num);
        dest.writeInt(num);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are among the parcelled fields.
        return 0;
    }

    public static final Creator<FansItem> CREATOR = new Creator<FansItem>() {
        @Override
        public FansItem createFromParcel(Parcel in) {
            return new FansItem(in);
        }

        @Override
        public FansItem[] newArray(int size) {
            return new FansItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
