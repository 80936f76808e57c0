/* Stand-in for Umeng push (com.umeng.umsdk:push, vendor, not served): the result of registering the device. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
