package com.selvevio.plugin.common.library.utils;

/**
 * Remembers which module is in front (1 crm, 2 elevator, 3 new fm, 5 quality ...), set by each
 * module's entry screen and read by the upload manager.
 */
public class EnumModuleUtils {

    private static volatile EnumModuleUtils instance;
    private int moduleValue;

    private EnumModuleUtils() {
    }

    public static EnumModuleUtils getInstance() {
        if (instance == null) {
            synchronized (EnumModuleUtils.class) {
                if (instance == null) {
                    instance = new EnumModuleUtils();
                }
            }
        }
        return instance;
    }

    public void setModuleValue(int moduleValue) {
        this.moduleValue = moduleValue;
    }

    public int getModuleValue() {
        return moduleValue;
    }
}
