package com.commonlib.entity;

/**
 * The settings of the alliance accounts page.
 */
public class AllianceAccountConfigEntity extends BaseEntity {
}
