/*
 * Response wrapper whose body is a single object of type T, read through getObject.
 */
package com.dalreno.made.model.base;

import java.io.Serializable;

/**
 * Description：服务器返回对象实体基类
 */

public class BaseObjectModel<T> extends BaseModel implements Serializable {

    public T body;

    public T getObject() {
        return body;
    }
}
