/*
 * Serializable holder for a list of image paths, sent between screens as the "data" intent extra;
 * the list stays null until it is set.
 */
package com.dralalia.saomiaow.model;

import java.io.Serializable;
import java.util.List;

public class ImageData implements Serializable {

    private List<String> pathList;

    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }
}
