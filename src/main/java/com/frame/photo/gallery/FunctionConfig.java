/*
 * Options for a single pick or camera call, made through Builder. FunctionConfig reads straight
 * from the builder it was built from rather than copying values, so the getters always reflect
 * that builder's current state. The getters cover max size, the crop flags, the crop size and the
 * filter list.
 */
package com.frame.photo.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * What a pick or camera call may do: how many photos, crop and edit options, and paths to leave
 * out of the choice.
 */
public class FunctionConfig {

    /**
     * Shared with the builder, not copied: setters called on the builder after build() show
     * through the getters.
     */
    private final Builder builder;

    private FunctionConfig(Builder builder) {
        this.builder = builder;
    }

    public int getMaxSize() {
        return builder.maxSize;
    }

    public boolean isEnableCrop() {
        return builder.enableCrop;
    }

    public boolean isCropSquare() {
        return builder.cropSquare;
    }

    public int getCropWidth() {
        return builder.cropWidth;
    }

    public int getCropHeight() {
        return builder.cropHeight;
    }

    /**
     * Returns the builder's own list, so a caller can change the filter in place.
     */
    public List<String> getFilterList() {
        return builder.filterList;
    }

    public static class Builder {
        /**
         * Defaults to one photo.
         */
        private int maxSize = 1;
        private boolean enableEdit;
        private boolean enablePreview;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean forceCrop;
        private boolean cropSquare;
        /**
         * A value of -1 for crop width or height means no size was set.
         */
        private int cropWidth = -1;
        private int cropHeight = -1;
        private List<String> filterList = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setCropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder setCropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public Builder setFilter(List<String> filterList) {
            if (filterList != null) {
                // Copies the list, so later edits to the caller's list leave the filter alone;
                // null keeps the current list, which starts out empty.
                this.filterList = new ArrayList<>(filterList);
            }
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
