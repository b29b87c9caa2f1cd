package com.commonlib.entity;

/**
 * An agent's upgrade of a fan.
 */
public class AgentUpEntity extends BaseEntity {
}
