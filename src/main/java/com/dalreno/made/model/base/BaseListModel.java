/*
 * Response wrapper whose body is a list; getList returns it and getSize counts a null body as zero
 * items.
 */
package com.dalreno.made.model.base;

import java.io.Serializable;
import java.util.List;

/**
 * Description：服务器返回实体数据<Model>基类
 */

public class BaseListModel<T> extends BaseModel implements Serializable {

    private List<T> body;

    public List<T> getList() {
        return body;
    }

    public int getSize() {
        return body == null ? 0 : body.size();
    }

}
