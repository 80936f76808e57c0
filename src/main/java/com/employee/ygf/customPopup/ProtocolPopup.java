/*
 * Shows the user agreement and privacy policy prompt, reusing the confirm dialog base but with its
 * own layout, text and button handling. The body is assembled from colored text spans, two of
 * which open bundled HTML pages in the in-app browser. Outside touches and the back key cannot
 * close the popup, so the user must press one of the two buttons.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.span.SpanSetting;
import com.employee.ygf.nModle.projectUtils.span.SpanTextUtils;
import com.employee.ygf.web.BrowserActivity;
import com.frame.photo.gallery.widget.RoundButton;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户协议与隐私政策弹窗
 */

public class ProtocolPopup extends CenterPopup {

    private OnConfirmListener mOnConfirmListener;
    private OnCancelListener mOnCancelListener;
    /**
     * Kept for resolving colors and for launching the browser from span clicks.
     */
    private final Context mContext;

    public ProtocolPopup(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Stores the listeners in this class's own fields, so the base class's listener fields stay
     * null; the button handlers set below read these fields instead.
     */
    @Override
    public BasePopupView setListener(OnCancelListener cancelListener, OnConfirmListener confirmListener) {
        this.mOnConfirmListener = confirmListener;
        this.mOnCancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isDismissOnTouchOutside= false;
        popupInfo.isDismissOnBackPressed = false;
        TextView tvContent = findViewById(R.id.tv_content);
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        List<SpanSetting> settingList = new ArrayList<>();
        settingList.add(new SpanSetting().setCharSequence("请您务必认真阅读、充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：为了向你提供资料上传、内容录入等服务,我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。\n你可阅读").setColor(ContextCompat.getColor(mContext, R.color.T001631)));
        // Each link passes the bundled page path and a title to the browser screen through the
        // router.
        settingList.add(new SpanSetting().setCharSequence("《用户协议》").setColor(ContextCompat.getColor(mContext, R.color.T004DA1)).setOnClickSpan((setting, position) -> {
            EasyRouter.of(mContext)
                    .with("BrowserActivity_url", "file:///android_asset/www/userOther.html")
                    .with("BrowserActivity_title", "用户协议")
                    .target(BrowserActivity.class)
                    .start();
        }));
        settingList.add(new SpanSetting().setCharSequence("和").setColor(ContextCompat.getColor(mContext, R.color.T001631)));
        settingList.add(new SpanSetting().setCharSequence("《隐私政策》").setColor(ContextCompat.getColor(mContext, R.color.T004DA1)).setOnClickSpan((setting, position) -> {
            EasyRouter.of(mContext)
                    .with("BrowserActivity_url", "file:///android_asset/www/userAgreement.html")
                    .with("BrowserActivity_title", "隐私政策")
                    .target(BrowserActivity.class)
                    .start();
        }));
        settingList.add(new SpanSetting().setCharSequence("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。").setColor(ContextCompat.getColor(mContext, R.color.c_383532)));
        SpanTextUtils.setText(tvContent, settingList);

        // These listeners replace the ones the base set on the same buttons. Here the popup closes
        // first and the callback runs afterward.
        RoundButton rbLeft = findViewById(R.id.rb_left);
        rbLeft.setOnClickListener(v -> {
            dismiss();
            if (mOnCancelListener != null){
                mOnCancelListener.onCancel();
            }
        });
        RoundButton rbRight = findViewById(R.id.rb_right);
        rbRight.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmListener != null){
                mOnConfirmListener.onConfirm();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain the base ids rb_left and rb_right as well as tv_content, because
        // both onCreate methods look them up.
        return R.layout.popup_agreement_protocol;
    }
}
