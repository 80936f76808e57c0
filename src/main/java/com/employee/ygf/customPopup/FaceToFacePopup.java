/*
 * Shows a centered payment popup with the total amount and an image loaded from the given address.
 * It can only be closed through its close button, because touching outside is disabled.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.lxj.xpopup.core.CenterPopupView;

public class FaceToFacePopup extends CenterPopupView {
    private String totalPrice;
    private String h5Url;

    public FaceToFacePopup(Context itemView) {
        super(itemView);
    }

    public FaceToFacePopup setTotalPrice(String price){
        totalPrice = price;
        return this;
    }

    public FaceToFacePopup setH5Url(String url){
        h5Url = url;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isDismissOnTouchOutside= false;
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView tv_f2f_money = findViewById(R.id.tv_f2f_money);
        ImageView iv_f2f_qrcode = findViewById(R.id.iv_f2f_qrcode);
        Glide.with( iv_f2f_qrcode.getContext()).load(h5Url).into(iv_f2f_qrcode);
        // The text is built as-is, so a price of 12.5 shows 共需支付：12.5元. Both setters must be
        // called before the popup is created.
        tv_f2f_money.setText("共需支付："+totalPrice+"元");
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_face_to_face;
    }
}
