/*
 * The base-class hooks and the click handler here all have empty bodies, so this screen sets no
 * layout, loads nothing and ignores clicks.
 */
package com.taldabex.paylevyfee.activity;

import android.os.Bundle;
import android.view.View;

import com.selvevio.plugin.common.library.base.QdBaseActivity;

/**
 * 账单筛选页面
 */
public class LevyFessConditionFilterActivity extends QdBaseActivity implements View.OnClickListener{

    @Override
    protected void onQdCreate(Bundle bundle) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
