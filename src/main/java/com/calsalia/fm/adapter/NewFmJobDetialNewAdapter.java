/*
 * Supplies a fixed list of fragment pages to BaseViewPagerFragmentAdapter and passes null for the
 * titles.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 工单详情页的分页：工单信息、工单跟进（标签标题由页面自行设置）
 */
public class NewFmJobDetialNewAdapter extends BaseViewPagerFragmentAdapter {

    public NewFmJobDetialNewAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
