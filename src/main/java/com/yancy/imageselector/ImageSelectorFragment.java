package com.yancy.imageselector;

/**
 * The selector's choice: take a new photo or pick from the album.
 */
public class ImageSelectorFragment {

    public enum PhotoType {
        TakePhoto,
        SelectPhoto
    }
}
