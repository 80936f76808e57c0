package com.pelrovo.im.sdk.eim.multitype;

import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * IM 消息条目的绑定器（MultiType）
 */
public abstract class IMItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
}
