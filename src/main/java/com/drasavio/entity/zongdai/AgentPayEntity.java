package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * A payment an agent started.
 */
public class AgentPayEntity extends BaseEntity {
}
