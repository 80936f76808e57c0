/*
 * Routes a message's text on tap: if the validator accepts the text view as a mobile number, a
 * dialog is built from the text; otherwise the text opens in the web-view activity.
 */
package com.pelrovo.im.sdk.eim.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelrovo.im.sdk.eim.activity.im.IMWebVActivity;
import com.pelrovo.im.sdk.eim.util.IMCommonUtils;
import com.pelrovo.im.sdk.eim.util.IMValidateUtil;

public class MsgTypeHelper {
    public static void dispatchContentType(Context mContext, TextView myMsg){
        if (IMValidateUtil.isMobileNumber(myMsg)){//手机号
            IMCommonUtils.createDialog(mContext,myMsg.getText().toString());
        }else {
            IMWebVActivity.jumpIMWebVActivity(mContext,myMsg.getText().toString());
        }
    }

}
