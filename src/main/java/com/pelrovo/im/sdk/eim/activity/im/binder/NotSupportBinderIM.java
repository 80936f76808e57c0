/*
 * Row binder that inflates one fixed layout and binds nothing from the message, so every row it
 * shows looks the same whatever the message holds.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;

public class NotSupportBinderIM extends IMItemViewBinder<IM_RoomMsg, NotSupportBinderIM.NotSupportHolder> {

    @Override
    protected NotSupportHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new NotSupportHolder(inflater.inflate(R.layout.im_item_not_support_chat_info, parent, false));
    }

    /**
     * There is nothing to bind, because the inflated layout is static.
     */
    @Override
    protected void onBindViewHolder(NotSupportHolder holder, IM_RoomMsg item) {

    }

    /**
     * Keeps no view references, since nothing in the row changes between binds.
     */
    static class NotSupportHolder extends RecyclerView.ViewHolder {

        public NotSupportHolder(View itemView) {
            super(itemView);
        }
    }

}
