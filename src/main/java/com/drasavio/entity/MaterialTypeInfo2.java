package com.drasavio.entity;

import java.io.Serializable;

/**
 * A subcategory of a material type (a tab of its own beside the type's "all" tab).
 */
public class MaterialTypeInfo2 implements Serializable {

    /**
     * Serializable, so a subcategory can be put in an Intent or Bundle extra as it is.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
