/*
 * Receives the context and push message when a notification is clicked.
 */
package com.taldabex.entrycomponent.inter;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface CusUmengClickCallBack {
    void onClick(Context context, UMessage msg);
}
