package com.drasavio.ui.customPage;

/**
 * The module types of the config's page modules: the module's name in the config ({@link #getModuleType()}) and the
 * view type of its rows in a module list ({@link #getType()}). Types without a name are rows the pages add
 * themselves (margins, goods, ads).
 */
public enum ModuleTypeEnum {
    /**
     * View types run 1 to 17 with no repeats, since rows are told apart by this number; a new type
     * needs an unused one.
     */
    FOCUS("focus", 1),
    FREE_FOCUS("free_focus", 2),
    PIC("pic", 3),
    EYE_SLIDE("eye_slide", 4),
    EYE("eye", 5),
    DOU_QUAN("douquan", 6),
    CUSTOM_LINK("custom_link", 7),
    HTML("html", 8),
    SHOP_HOME("shop_home", 9),
    GOODS("goods", 10),
    /**
     * An empty name matches no module in the config, so these types only appear for rows the pages
     * add themselves.
     */
    GOODS_GRID("", 11),
    MARGIN("", 12),
    GOODS_TOP("", 13),
    TENCENT_AD("", 14),
    SHOP_HOME1("", 15),
    TOOLS("tools", 16),
    EMPTY_BOTTOM("", 17);

    private final String moduleType;
    private final int viewType;

    ModuleTypeEnum(String moduleType, int viewType) {
        this.moduleType = moduleType;
        this.viewType = viewType;
    }

    /** The module's name in the config. */
    public String getModuleType() {
        return moduleType;
    }

    /** The view type of the module's rows. */
    public int getType() {
        return viewType;
    }

}
