/*
 * Response fields shared by every reply: numeric code, message text, success flag.
 */
package com.dalreno.made.model.base;

import java.io.Serializable;

/**
 * Description：服务器返回实体数据基类
 */

public class BaseModel implements Serializable {

    public int code;

    public String msg;

    public boolean status;

}
