/*
 * Keeps all of FmGroupActivity's behaviour and only swaps the event type posted on selection.
 */
package com.calsalia.fm.activity;

import com.selvevio.plugin.common.library.event.EventType;

/**
 * 主数据录入的分组选择：与 FmGroupActivity 相同（extras regionId、type），选中后发 FM_MASTER_GROUP_CALLBACK
 */
public class FmMasterDataGroupActivity extends FmGroupActivity {

    @Override
    protected EventType getSelectEventType() {
        return EventType.FM_MASTER_GROUP_CALLBACK;
    }
}
