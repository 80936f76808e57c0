/*
 * Supplies a fixed list of fragment pages to BaseViewPagerFragmentAdapter and passes null for the
 * titles.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 扫码计划工单列表的分页：每个状态一页（标签标题由页面自行设置）
 */
public class FmScanPlanOrderTabAdapter extends BaseViewPagerFragmentAdapter {

    public FmScanPlanOrderTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
