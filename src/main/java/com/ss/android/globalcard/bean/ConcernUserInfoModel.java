/*
 * Serializable model of related-user info with public fields and a matching getter and setter for
 * each. equals and hashCode cover four of the six fields: user_related_desc, fans_schema,
 * user_avatar_list and desc. user_related_amount and fans_schema_290 take no part, so two models
 * that differ only in those compare equal and share a hash.
 */
package com.ss.android.globalcard.bean;

import java.io.Serializable;
import java.util.List;

public class ConcernUserInfoModel implements Serializable{

    //关联用户数量
    public int user_related_amount;
    //关联用户描述
    public String user_related_desc;
    //关联用户展示样式
    public String fans_schema_290;

    public String fans_schema;

    /**
     * Elements are typed as Object, so Gson fills them with its generic maps, lists, strings,
     * numbers or booleans rather than a bean type. Java serialization also requires each element
     * to be serializable.
     */
    public List<Object> user_avatar_list;

    public String desc;

    public int getUser_related_amount() {
        return user_related_amount;
    }

    public void setUser_related_amount(int user_related_amount) {
        this.user_related_amount = user_related_amount;
    }

    public String getUser_related_desc() {
        return user_related_desc;
    }

    public void setUser_related_desc(String user_related_desc) {
        this.user_related_desc = user_related_desc;
    }

    public String getFans_schema_290() {
        return fans_schema_290;
    }

    public void setFans_schema_290(String fans_schema_290) {
        this.fans_schema_290 = fans_schema_290;
    }

    public String getFans_schema() {
        return fans_schema;
    }

    public void setFans_schema(String fans_schema) {
        this.fans_schema = fans_schema;
    }

    public List<Object> getUser_avatar_list() {
        return user_avatar_list;
    }

    public void setUser_avatar_list(List<Object> user_avatar_list) {
        this.user_avatar_list = user_avatar_list;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Compares the same four fields that hashCode uses, each null-safely; the list comparison goes
     * element by element, as List.equals does.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConcernUserInfoModel that = (ConcernUserInfoModel) o;

        if (user_related_desc != null ? !user_related_desc.equals(that.user_related_desc) : that.user_related_desc != null)
            return false;
        if (fans_schema != null ? !fans_schema.equals(that.fans_schema) : that.fans_schema != null) return false;
        if (user_avatar_list != null ? !user_avatar_list.equals(that.user_avatar_list) : that.user_avatar_list != null)
            return false;
        return desc != null ? desc.equals(that.desc) : that.desc == null;

    }

    /**
     * Combines the four fields with the multiply-by-31 scheme. If all four are null the result is
     * 0, whatever user_related_amount holds.
     */
    @Override
    public int hashCode() {
        int result = user_related_desc != null ? user_related_desc.hashCode() : 0;
        result = 31 * result + (fans_schema != null ? fans_schema.hashCode() : 0);
        result = 31 * result + (user_avatar_list != null ? user_avatar_list.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        return result;
    }
}
