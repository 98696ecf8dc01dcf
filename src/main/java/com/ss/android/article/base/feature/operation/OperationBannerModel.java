/*
 * Serializable banner entry with id, schema, image url and login flag, parsed by Gson inside
 * OperationModel.
 */
package com.ss.android.article.base.feature.operation;

import java.io.Serializable;

public class OperationBannerModel implements Serializable {
    public String id;
    public String schema;
    /**
     * 图片链接
     */
    public String image_url;
    /**
     * 是否需要登录
     */
    public boolean login_required;
}
