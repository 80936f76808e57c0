/*
 * Downscales an image file and writes it as a JPEG, returning the output path or null.
 * compressImage first reads only the bounds, then derives a target box from the file size so the
 * result aims at a size of 200 in FileSizeUtil's unit. It fits the image into that box keeping its
 * aspect, picks a sample factor, decodes at that factor and compresses at quality 90. The output
 * goes to filename, or to a timestamped file under external storage when filename is empty.
 */
package com.yancy.imageselector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressUtils {

    private String filename = "";

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String compressImage(String filePath){


        BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a bounds-only decode: no pixels are loaded and the returned bitmap is null, but
        // outWidth and outHeight are filled in.
        options.inJustDecodeBounds = true;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        double fileSize = FileSizeUtil.getFileOrFilesSize(filePath, 2);

        // 按目标文件大小推算最大宽高
        float maxHeight = (float) getMaxHeight(200, actualWidth, actualHeight, fileSize) ;
        // Both limits scale the width by the square root of 200 over the file size, because pixel
        // count grows with area. For example, width 4000, height 3000 and size 800 give a height
        // bound of 3000×2000/4000 = 1500, and getMaxWidth, dividing by 0.9 of the size, gives
        // about 2108.
        float maxWidth = (float) getMaxWidth(200, actualWidth, fileSize);

        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // options still carries the original bounds, which calculateInSampleSize compares with the
        // fitted size computed above.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            // If decoding runs out of memory, scaledBitmap keeps the null from the bounds pass and
            // the method returns null.
            scaledBitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (scaledBitmap == null) {
            return null;
        }

        // The generated name is kept in the field, so later calls on the same instance write to
        // the same path unless setFilename changes it.
        if (TextUtils.isEmpty(filename)){
            filename = getFilename();
        }
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(filename);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filename;
    }

    private double getMaxWidth(double mfilesize, double bitWidth, double bitfileSize ){
        double newbW = 0;
        double newtfileSize = 0.9*bitfileSize;
        newbW = (Math.pow(bitWidth, 2) * (mfilesize / newtfileSize));
        return Math.sqrt(newbW);
    }

    private double getMaxHeight(double mfilesize, double bitWidth, double bitHeight, double bitfileSize ){
        double newbW = 0;
        double newbH = 0;

        newbW = (Math.pow(bitWidth, 2) * (mfilesize / bitfileSize));
        newbW = Math.sqrt(newbW);
        newbH = (bitHeight * newbW) / bitWidth;
        return newbH;
    }



    /**
     * Starts from the smaller rounded ratio of actual to requested side, then raises the factor
     * until the decoded pixel count is at most twice the requested area. For example, 4000×3000 to
     * 2000×1500 gives 2, and 12,000,000 / 4 = 3,000,000 is under 6,000,000, so 2 is kept.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        float size = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio >= widthRatio ? widthRatio : heightRatio;
        }

        size = (width * height);
        float requierdSize = reqWidth * reqHeight * 2;

        while (size / (inSampleSize * inSampleSize) > requierdSize) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    private String getFilename() {
        // Files go under MyFolder/Images in external storage, named by the current time in
        // milliseconds.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }



}
