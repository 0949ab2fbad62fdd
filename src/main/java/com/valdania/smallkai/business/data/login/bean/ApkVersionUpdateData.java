/*
 * Holds name, value and icon strings, carried as a BaseResponse network reply.
 */
package com.valdania.smallkai.business.data.login.bean;

import com.valdania.smallkai.tool.net.BaseResponse;

/**
 * 更新数据
 */

public class ApkVersionUpdateData extends BaseResponse {
    public String name;
    public String value;
    public String icon;
}
