package com.pelrovo.im.sdk.eim.multitype;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * IM 消息列表的多类型适配器（MultiType）
 */
public class IMTypeAdapter extends MultiTypeAdapter {
}
