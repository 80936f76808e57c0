/*
 * Carries the image selector's options from the caller to the selector screen. A caller creates a
 * Builder with the loader, changes defaults through its chained setters, and calls build. The
 * private constructor then copies every Builder field into a final field. The path list is the one
 * member handed on by reference: the list given to pathList(), or else the Builder's own empty
 * list, is the same instance the selector later clears and refills, so the caller reads the
 * results from it. Only the photo type can still change after build.
 */
package com.yancy.imageselector;

import java.util.ArrayList;

/**
 * 图片选择配置: single or multi select (up to mutiSelectMaxSize), camera or album, the request
 * code of the result; the chosen paths are written into pathList.
 */
public class ImageConfig {

    private final ImageLoader loader;
    private final boolean mutiSelect;
    /**
     * Limit on how many pictures may be picked; the selector uses it only when mutiSelect is true
     * and asks for exactly one otherwise.
     */
    private final int maxSize;
    private final boolean crop;
    private final boolean showCamera;
    private final int requestCode;
    private final String filePath;
    /**
     * The four colour fields stay 0 unless the matching Builder setter is called; nothing here
     * checks or converts them.
     */
    private final int steepToolBarColor;
    private final int titleBgColor;
    private final int titleSubmitTextColor;
    private final int titleTextColor;
    private final ArrayList<String> pathList;
    /**
     * The only non-final field: it defaults to picking from the album and can be set after build
     * to switch the selector to the camera.
     */
    private ImageSelectorFragment.PhotoType photoType = ImageSelectorFragment.PhotoType.SelectPhoto;

    private ImageConfig(Builder builder) {
        loader = builder.loader;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        crop = builder.crop;
        showCamera = builder.showCamera;
        requestCode = builder.requestCode;
        filePath = builder.filePath;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        pathList = builder.pathList;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public ImageSelectorFragment.PhotoType getPhotoType() {
        return photoType;
    }

    public void setPhotoType(ImageSelectorFragment.PhotoType photoType) {
        this.photoType = photoType;
    }

    public static class Builder {
        private final ImageLoader loader;
        /**
         * Defaults when no setter is called: multi-select on with a limit of 9, request code 1002,
         * crop and camera off.
         */
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private boolean crop;
        private boolean showCamera;
        private int requestCode = 1002;
        private String filePath = "/ImageSelector/Pictures";
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;
        private ArrayList<String> pathList = new ArrayList<>();

        /**
         * The loader is the only required argument; it is stored as given, with no null check.
         */
        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder mutiSelect() {
            this.mutiSelect = true;
            return this;
        }

        public Builder singleSelect() {
            this.mutiSelect = false;
            return this;
        }

        /**
         * No range check: a limit of 0 or below is kept and passed on unchanged.
         */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder crop() {
            this.crop = true;
            return this;
        }

        public Builder showCamera() {
            this.showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder pathList(ArrayList<String> pathList) {
            // A null list is ignored, so the list set before stays in use (at first the Builder's
            // own empty one).
            if (pathList != null) {
                this.pathList = pathList;
            }
            return this;
        }

        public Builder steepToolBarColor(int color) {
            this.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            this.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        /**
         * Each call makes a new config, but every config built from one Builder shares its
         * pathList instance, so results written through one are seen through the others.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
