/*
 * Turns a URI string into a file name for interface c: URIs whose last dot lies beyond index 18
 * keep the 18 characters before that dot plus the dot and everything after it, and all others
 * become o.d of the URI plus a short extension when one exists.
 */
package com.hh.wallpaper.widget;

import android.text.TextUtils;

import com.a.a.a.c;
import com.a.a.o;

public class FileNameGenerator implements c
{

    public FileNameGenerator()
    {
    }

    private String getExtension(String imageUri)
    {
        int dotPos = imageUri.lastIndexOf('.');
        int slashPos = imageUri.lastIndexOf('/');
        String suffix = "";
        if(dotPos != -1 && dotPos > slashPos) {
            // Keeps the suffix only when it has at most four characters: for "a/b.jpg", dotPos is
            // 3 and 3 + 6 = 9 > 7, so the result is "jpg"; a five-character suffix gives "".
            if (dotPos + 2 + 4 > imageUri.length()) {
                suffix = imageUri.substring(dotPos + 1, imageUri.length());
            }
        }
        return suffix;
    }

    @Override
    public String a(String imageUri) {
        String extension = getExtension(imageUri);
        int dotPos = imageUri.lastIndexOf('.');

        String fileName;
        // For a dot at index 30, substring(12) yields the 18 characters before the dot plus the
        // dot and the rest; getExtension's result is not used in this branch.
        if(imageUri.length() > 18 && dotPos > 18){
            fileName = imageUri.substring(dotPos-18);
        }else {
            fileName = o.d(imageUri);
            if (!TextUtils.isEmpty(extension)) {
                fileName = fileName + "." + extension;
            }
        }

        return fileName;
    }

}
