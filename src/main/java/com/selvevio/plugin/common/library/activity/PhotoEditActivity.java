package com.selvevio.plugin.common.library.activity;

/**
 * 图片涂鸦编辑: the quality module's name for the graffiti editor (PhotoRewriteEditActivity);
 * startActivityForResult opens that screen.
 */
public class PhotoEditActivity extends PhotoRewriteEditActivity {
}
