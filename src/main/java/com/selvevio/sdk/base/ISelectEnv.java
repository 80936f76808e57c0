/*
 * Callback that hands over a selected environment as an index, a boolean flag and a string.
 */
package com.selvevio.sdk.base;

/**
 * 环境选择回调
 */
@Deprecated
public interface ISelectEnv {
    void selectEnv(int index, boolean financeEvn, String h5Env);
}
