/*
 * Shows the activity_ev_cj_check layout and nothing else; the view, listener and data hooks
 * required by the base activity are left empty.
 */
package com.calsalia.property.elevetor.activity;

import android.os.Bundle;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;

public class EvCjCheckActivity extends QdBaseActivity {

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_cj_check);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

}
