/* Stand-in for PictureSelector v2 (not served): the system picker. */
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
