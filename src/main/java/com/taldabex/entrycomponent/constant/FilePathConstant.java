/*
 * Relative folder names for offline files, with the order folder nested inside the im folder.
 */
package com.taldabex.entrycomponent.constant;

public class FilePathConstant {
    public static final String OFFLINE_DIR_IM = "im";
    public static final String OFFLINE_DIR_IM_ORDRE = "im/order";
}
