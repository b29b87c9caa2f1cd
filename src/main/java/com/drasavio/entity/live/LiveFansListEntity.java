package com.drasavio.entity.live;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the user's fans or of the anchors the user follows; extend holds the list's counts.
 */
public class LiveFansListEntity extends BaseEntity {

    private List<FansInfoBean> list;
    /**
     * Typed Object because its shape is not fixed here; check its runtime type before reading
     * counts from it.
     */
    private Object extend;

    public List<FansInfoBean> getList() {
        return list;
    }

    public Object getExtend() {
        return extend;
    }

    /**
     * One fan or followed anchor.
     */
    public static class FansInfoBean {
        private String nickname;
        private String avatar;
        private String createtime;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
