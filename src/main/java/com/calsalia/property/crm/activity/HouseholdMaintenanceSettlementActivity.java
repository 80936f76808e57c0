/*
 * Shows a picture that Glide loads from the string passed as the "qrEncoded" extra, and on the
 * jump button posts HOUSEHOLD_SUCCESS and closes.
 */
package com.calsalia.property.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calsalia.property.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

public class HouseholdMaintenanceSettlementActivity extends QdBaseActivity {

    private static final String QRENCODED = "qrEncoded";
    private String mQrEncoded;

    /**
     * Starts this screen from any Context with the string stored under QRENCODED; onQdCreate reads
     * it back before initView uses it.
     */
    public static void getInstance(Context context, String qrEncoded) {
        Intent intent = new Intent(context, HouseholdMaintenanceSettlementActivity.class);
        intent.putExtra(QRENCODED, qrEncoded);
        context.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_household_maintenance_settlement);
        mQrEncoded = getIntent().getStringExtra(QRENCODED);
    }

    @Override
    protected void initView() {
        initTitleView("入户维修结算");
        ImageView imageView = (ImageView) findViewById(R.id.iv_qrCode);
        // With an empty or missing string the image view is left as the layout defines it.
        if (!TextUtils.isEmpty(mQrEncoded)) {
            Glide.with(mContext).load(mQrEncoded).into(imageView);
        }
        findViewById(R.id.tv_jump_job_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain, non-sticky post, so only subscribers registered at this moment receive
                // it; JobChargeActivity finishes on this event in its onEventBusListener.
                EventAction action = new EventAction(EventType.HOUSEHOLD_SUCCESS);
                EventBusManager.getInstance().post(action);
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }
}
