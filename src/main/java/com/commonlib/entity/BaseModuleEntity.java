package com.commonlib.entity;

/**
 * One module of a custom page.
 */
public class BaseModuleEntity {
}
