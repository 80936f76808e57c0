/*
 * Base for drill-down category pickers. Every category from the project data goes into mAllList,
 * and mList shows only the children of the superiorId passed in, or the top level when none was
 * passed. Tapping a category opens a deeper level when it has children; otherwise the category
 * goes to onLeafClick. Each open level watches the event bus and finishes on the subclass's close
 * event, so every level closes once a final item is picked.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类（逐级展开，数据为该项目的设备设施缓存）：有下级的分类打开下一级，末级分类交给 onLeafClick；选好后各级分类页一起关闭
 */
public abstract class FmClassifyActivity<T> extends FmEquipFacilityListActivity<T> {

    protected List<T> mAllList = new ArrayList<>();
    protected String superiorId;
    protected String groupId;

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                T entity = mList.get(index);
                if (hasChild(categoryId(entity))) {
                    openChild(entity);
                } else {
                    onLeafClick(entity);
                }
            }
        });
    }

    /**
     * Subclasses call this from initView, before any data arrives, because onEquipFacility filters
     * by superiorId.
     */
    protected void readExtras(Intent intent) {
        regionId = intent.getStringExtra("regionId");
        superiorId = intent.getStringExtra("superiorId");
        groupId = intent.getStringExtra("groupId");
    }

    protected abstract List<T> categories(FmEquipFacilityBean bean);

    protected abstract String categoryId(T entity);

    protected abstract String superiorId(T entity);

    protected abstract void openChild(T entity);

    protected abstract void onLeafClick(T entity);

    protected abstract boolean isCloseEvent(EventType type);

    @Override
    protected void onEquipFacility(FmEquipFacilityBean bean) {
        // Empty data returns early, leaving the rows already shown in place.
        if (CollectionUtils.isEmpty(categories(bean))) {
            return;
        }
        mAllList.clear();
        mAllList.addAll(categories(bean));
        mList.clear();
        for (T entity : mAllList) {
            // With superiorId empty, a category is shown if its parent is empty, is "0", or
            // matches no category in the list. With superiorId "A", only categories whose parent
            // is exactly "A" are shown.
            if (TextUtils.isEmpty(superiorId) ? isTopLevel(superiorId(entity)) : superiorId.equals(superiorId(entity))) {
                mList.add(entity);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Scans every category on each tap. An empty category id is treated as having no children.
     */
    private boolean hasChild(String categoryId) {
        for (T entity : mAllList) {
            if (!TextUtils.isEmpty(categoryId) && categoryId.equals(superiorId(entity))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上级为空、为 "0"，或上级不在列表里的分类算第一级
     */
    private boolean isTopLevel(String parentId) {
        // A parent of "X" with no category "X" in mAllList also counts as top level, so categories
        // whose parent is absent from the data still appear at the first level.
        if (TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
            return true;
        }
        for (T entity : mAllList) {
            if (parentId.equals(categoryId(entity))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 选好后各级分类页一起关闭
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }
        if (isCloseEvent(eventAction.getType())) {
            finish();
        }
    }
}
