package com.selvevio.plugin.common.library.utils.photoedit;

/**
 * An item placed on the picture that can be selected (text or sticker pens).
 */
public interface GraffitiSelectableItem {

    float getX();

    float getY();
}
