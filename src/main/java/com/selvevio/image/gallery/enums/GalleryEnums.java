/*
 * Groups the constants shared by the gallery, camera and crop screens: Intent extra keys, mode
 * numbers, request codes for activity results and permissions, and crop shapes. Each valued enum
 * exposes its raw value through a getter, and senders and receivers must use the same getter to
 * match.
 */
package com.selvevio.image.gallery.enums;

/**
 * 相册/相机/裁剪用到的 Intent 参数、模式与请求码
 */
public class GalleryEnums {

    /**
     * GalleryActivity reads IMAGE_TOTAL and IMAGE_CHECKED through getValue().
     */
    public enum IntentParamKeys {
        TITLE_BACKGROUD("title_backgroud"),
        IMAGE_TOTAL("image_total"),
        IMAGE_CHECKED("image_checked"),
        MODE("mode"),
        CROP_MODE("crop_mode");

        private final String value;

        IntentParamKeys(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Plain int codes, 1 to 4, read through getMode().
     */
    public enum GalleryMode {
        DIALOG(1),
        CAMERA(2),
        GALLERY(3),
        CROP(4);

        private final int mode;

        GalleryMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    public enum IntentCropParams {
        /**
         * CameraActivity returns the saved photo's absolute path under this key.
         */
        IMAGE_PATH("image_path");

        private final String params;

        IntentCropParams(String params) {
            this.params = params;
        }

        public String getParams() {
            return params;
        }
    }

    /**
     * Codes 1001 and 1002, separate from the 2001 and 2002 of Permission.
     */
    public enum IntentRequestCode {
        REQUEST_CODE_CAMERA(1001),
        REQUEST_CODE_GALLERY(1002);

        private final int code;

        IntentRequestCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Permission {
        CAMERA_PERMISSION(2001),
        READ_STORAGE_PERMISSION(2002);

        private final int code;

        Permission(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Carries no value of its own; only the name or ordinal tells the shapes apart.
     */
    public enum CropMode {
        SQUARE,
        CIRCLE
    }
}
