package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * The answer to finding an order by its number: the server's message tells the result.
 */
public class FindOrderEntity extends BaseEntity {
}
