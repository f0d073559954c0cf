/*
 * One saved AR record: owner, id, timestamps, atlas, JSON and image URLs with local paths, a name
 * and its ARData.
 */
package com.cysavan.mediaengine.vslam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ARItem implements Serializable, Comparable<ARItem> {

    public String userId;
    public int id;
    public long createTime = 0;
    public long updateTime = 0;
    public String atlasUrl;
    public String atlasLocalPath;
    public String jsonUrl;
    public String jsonLocalPath;
    public List<String> imgLocalPathList = new ArrayList<>();
    public List<String> imgUrlList = new ArrayList<>();
    public String name;
    public ARData arData = new ARData();

    /**
     * Sorts by id descending: ids 3 and 5 give 5 - 3 = 2, so 3 comes after 5.
     */
    @Override
    public int compareTo(ARItem arItem) {
        return arItem.id - id;
    }
}
