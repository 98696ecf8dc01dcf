/*
 * Image entry with url, type and size whose equals and hashCode both use all four fields, so equal
 * instances match as set or map keys; the two-argument constructor leaves height and width at 0.
 */
package com.ss.android.globalcard.bean;

public class ThreadCellImageBean {

    public String url;
    public int type;
    public int height;
    public int width;

    public ThreadCellImageBean(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public ThreadCellImageBean() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            /*判断是否为自反;*/
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            /*判断是否为空以及所属类;*/
            return false;
        }
        ThreadCellImageBean temp = (ThreadCellImageBean) object;

        // The primitives are compared first, and url is compared last, so two null urls count as
        // equal.
        if (this.type != temp.type) {
            return false;
        }
        if (height != temp.height) {
            return false;
        }
        if (width != temp.width) {
            return false;
        }
        /*字符串使用equals()方法进行比较;*/
        return url != null ? url.equals(temp.url) : temp.url == null;
    }

    /*以下为覆盖的hashCode()方法*/
    @Override
    public int hashCode() {
        // Folds type, url, height and width with multiplier 31, the same fields equals checks;
        // e.g. type 1, null url, height 2, width 3 gives ((1*31+0)*31+2)*31+3 = 29856.
        int result = type;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + height;
        result = 31 * result + width;
        return result;
    }
}
