// Stand-in for the Baidu Yingyan track SDK's EntityListResponse (not served): the answer of an entity list
// query; here always with no entities.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class EntityListResponse extends BaseResponse {

    private final List<EntityInfo> entities;

    public EntityListResponse() {
        super(0, "成功");
        this.entities = new ArrayList<>();
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }
}
