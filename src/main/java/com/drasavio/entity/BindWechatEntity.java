package com.drasavio.entity;

import com.commonlib.entity.UserEntity;

/**
 * The answer to binding a WeChat account: the user, now bound (one caller stores it as the logged-in user).
 */
public class BindWechatEntity extends UserEntity {
}
