/*
 * Builds ImageConfig objects for the image selector library, each using FrescoOpenLoader for
 * thumbnails plus the same title-bar colours, the save folder "/ImageSelector/Pictures" and the
 * camera entry. The three factories differ in selection mode and request code: multi-select with
 * fixed code 1000, single-select with a caller-supplied code, and single-select with cropping and
 * code 1000. The request code is what identifies the selector's returned result to the caller, and
 * pathList supplies the images already chosen so the selector opens with them marked.
 */
package com.employee.ygf.nModle.projectUtils;

import android.content.Context;

import com.employee.ygf.R;
import com.yancy.imageselector.ImageConfig;

import java.util.ArrayList;

/**
 * @description: 参数配置
 */

public class ImageSelectorConfig {
    /**
     * Multi-select variant with fixed request code 1000; unlike the single-select variant, the
     * status bar here uses R.color.blue rather than the title-bar colour.
     */
    public static ImageConfig ImageConfigSetting(Context context, ArrayList pathList) {


        ImageConfig imageConfig
                = new ImageConfig.Builder(
                new FrescoOpenLoader())

                // 状态栏颜色
                .steepToolBarColor(context.getResources().getColor(R.color.blue))

                // 标题的背景颜色
                .titleBgColor(context.getResources().getColor(R.color.pic_selector_title_bar))

                // 标题"确定"的颜色
                .titleSubmitTextColor(context.getResources().getColor(R.color.pic_selector_yellow))  //设置确定默认颜色

                // 标题的文字颜色
                .titleTextColor(context.getResources().getColor(R.color.pic_selector_yellow))  //设置标题颜色

                // 开启多选
                .mutiSelect()

                // 已选择的图片路径
                .pathList(pathList)

                // 图片存放路径
                .filePath("/ImageSelector/Pictures")
                // 开启拍照功能
                .showCamera()

                //返回码
                .requestCode(1000)
                .build();

        return imageConfig;
    }

    /**
     * 单选图片选择配置
     *
     * @param pathList    已选择的图片
     * @param requestCode 返回码
     */
    public static ImageConfig ImageConfigSetting(Context context, ArrayList<String> pathList, int requestCode, Boolean isSiNgle) {
        // The builder is held in a variable so that singleSelect can be applied before build; in
        // this variant the status bar shares the title-bar colour and the request code comes from
        // the caller.
        ImageConfig.Builder builder = new ImageConfig.Builder(
                //自定一个加载器
                new FrescoOpenLoader())

                // 状态栏颜色
                .steepToolBarColor(context.getResources().getColor(R.color.pic_selector_title_bar))

                // 标题的背景颜色
                .titleBgColor(context.getResources().getColor(R.color.pic_selector_title_bar))  //设置标题背景

                // 标题"确定"的颜色
                .titleSubmitTextColor(context.getResources().getColor(R.color.pic_selector_yellow))  //设置确定默认颜色

                // 标题的文字颜色
                .titleTextColor(context.getResources().getColor(R.color.pic_selector_yellow))  //设置标题颜色

                // 已选择的图片路径
                .pathList(pathList)

                // 图片存放路径
                .filePath("/ImageSelector/Pictures")

                // 开启拍照功能
                .showCamera()

                //返回码
                .requestCode(requestCode);

        // Puts the selector into single-pick mode; without this call the config keeps whatever
        // selection mode the builder starts with.
        builder.singleSelect();

        return builder.build();
    }


    /**
     * 单选并裁剪的图片选择配置
     *
     * @param pathList 已选择的图片
     */
    public static ImageConfig ImageConfigSetting1(Context context, ArrayList pathList) {


        // Single-pick with cropping: singleSelect, crop and a maximum of one image together limit
        // the result to a single picture that the selector then crops; it shares request code 1000
        // with the multi-select variant.
        ImageConfig imageConfig = new ImageConfig.Builder(
                // 自定义的加载器
                new FrescoOpenLoader())


                // 状态栏颜色
                .steepToolBarColor(context.getResources().getColor(R.color.blue))

                // 标题的背景颜色
                .titleBgColor(context.getResources().getColor(R.color.pic_selector_title_bar))  //设置标题背景

                // 标题"确定"的颜色
                .titleSubmitTextColor(context.getResources().getColor(R.color.pic_selector_yellow))  //设置确定默认颜色

                // 标题的文字颜色
                .titleTextColor(context.getResources().getColor(R.color.pic_selector_yellow))  //设置标题颜色


                .singleSelect()        //单选模式
                // 开启裁剪
                .crop()
                // 最大选择数量
                .mutiSelectMaxSize(1)
                // 已选择的图片路径
                .pathList(pathList)

                // 图片存放路径
                .filePath("/ImageSelector/Pictures")
                // 开启拍照功能
                .showCamera()

                //返回码
                .requestCode(1000)
                .build();

        return imageConfig;
    }
}
