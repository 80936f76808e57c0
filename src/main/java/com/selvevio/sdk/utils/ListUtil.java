/*
 * Deep-copies a list by serializing it to bytes and reading it back, so the list and all its
 * elements must be Serializable; if that fails, it falls back to a shallow ArrayList copy.
 */
package com.selvevio.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);

            // The read-back elements are new objects, independent of src. A null src is written
            // and read back as null.
            return (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the caller gets a shallow copy, so no element is lost.
        return new ArrayList<E>(src);
    }
}
