package com.selvevio.plugin.common.library.user;

import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * 各模块共用的用户信息: the organ ids the quality and patrol logins store, and the host user id.
 */
public class CommonUserUtils {

    private static final String SP_KEY_QM_ORGAN_ID = "qmOrganId";
    private static final String SP_KEY_SC_ORGAN_ID = "scOrganId";

    private CommonUserUtils() {
    }

    public static String getQmOrganId() {
        return DefaultSpUtils.getInstance().getString(SP_KEY_QM_ORGAN_ID);
    }

    public static String getScOrganId() {
        return DefaultSpUtils.getInstance().getString(SP_KEY_SC_ORGAN_ID);
    }

    /**
     * The id of the user logged in to the host app, "" when nobody is.
     */
    public static String getQdUserId() {
        String id = UserInfoUtils.getInstance().getId();
        return id == null ? "" : id;
    }
}
