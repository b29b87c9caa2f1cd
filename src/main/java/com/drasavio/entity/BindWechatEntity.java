package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * The answer to binding a WeChat account.
 */
public class BindWechatEntity extends BaseEntity {
}
