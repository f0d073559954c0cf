// Stand-in for the image picker's ImageItem (com.lzy.imagepicker, not served): one picked image, by its
// file path, passed between screens as a Serializable extra.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
}
