package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * The answer to binding the Alipay account or to a withdrawal: the server's code and message only.
 */
public class BindZFBEntity extends BaseEntity {
}
