/*
 * Narrows MultiType's ClassLinker so index must return a binder class derived from
 * IMItemViewBinder for the same item type.
 */
package com.pelrovo.im.sdk.eim.multitype;

import android.support.annotation.NonNull;

import me.drakeet.multitype.ClassLinker;

/**
 * 按消息内容选择绑定器（MultiType）
 */
public interface IMClassLinker<T> extends ClassLinker<T> {
    @NonNull
    @Override
    Class<? extends IMItemViewBinder<T, ?>> index(int position, @NonNull T t);
}
