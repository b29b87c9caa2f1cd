package com.commonlib.entity.live;

import com.commonlib.entity.BaseEntity;

/**
 * A live room.
 */
public class LiveRoomInfoEntity extends BaseEntity {
}
