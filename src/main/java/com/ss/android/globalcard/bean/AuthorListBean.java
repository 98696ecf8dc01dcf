/*
 * Author entry with identity, profile, follow and verification fields, plus equals and hashCode
 * that both cover all fourteen fields. Using the same field set in both methods keeps the rule
 * that equal beans have equal hashes, so a field added later has to go into both.
 */
package com.ss.android.globalcard.bean;

public class AuthorListBean {

    public String user_id;
    public String media_id;
    public String name;
    public String description;
    public String verified_content;
    public String avatar_url; //用户头像
    public boolean follow; //用户是否关注
    public String user_auth_info; // 用户认证信息
    public int user_verified;
    public String schema;
    public String flag;
    public long last_update_time; //更新时间
    public int subscribers_count;

    public String decoration_icon;

    /**
     * Primitive fields are compared first as a cheap early exit. Each String is then checked
     * null-safely: two nulls count as equal, and null against non-null counts as unequal. The
     * getClass check means an instance of a subclass never equals an AuthorListBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthorListBean that = (AuthorListBean) o;

        if (this.follow != that.follow) return false;
        if (this.user_verified != that.user_verified) return false;
        if (this.last_update_time != that.last_update_time) return false;
        if (this.subscribers_count != that.subscribers_count) return false;
        if (user_id != null ? !user_id.equals(that.user_id) : that.user_id != null) return false;
        if (media_id != null ? !media_id.equals(that.media_id) : that.media_id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (verified_content != null ? !verified_content.equals(that.verified_content) : that.verified_content != null)
            return false;
        if (avatar_url != null ? !avatar_url.equals(that.avatar_url) : that.avatar_url != null) return false;
        if (user_auth_info != null ? !user_auth_info.equals(that.user_auth_info) : that.user_auth_info != null)
            return false;
        if (schema != null ? !schema.equals(that.schema) : that.schema != null) return false;
        if (flag != null ? !flag.equals(that.flag) : that.flag != null) return false;
        return decoration_icon != null ? decoration_icon.equals(that.decoration_icon) : that.decoration_icon == null;

    }

    /**
     * Folds each field into result with the multiply-by-31 step; a null String adds 0 and follow
     * adds 1 or 0. If every field is null, false or zero, each step adds 0 and the hash is 0.
     */
    @Override
    public int hashCode() {
        int result = user_id != null ? user_id.hashCode() : 0;
        result = 31 * result + (media_id != null ? media_id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (verified_content != null ? verified_content.hashCode() : 0);
        result = 31 * result + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = 31 * result + (follow ? 1 : 0);
        result = 31 * result + (user_auth_info != null ? user_auth_info.hashCode() : 0);
        result = 31 * result + user_verified;
        result = 31 * result + (schema != null ? schema.hashCode() : 0);
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        // XORs the upper 32 bits of the long into the lower ones before the int cast. For example,
        // last_update_time = 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
        result = 31 * result + (int) (last_update_time ^ (last_update_time >>> 32));
        result = 31 * result + subscribers_count;
        result = 31 * result + (decoration_icon != null ? decoration_icon.hashCode() : 0);
        return result;
    }
}
