/*
 * Holds a list of AuthorListBean users; equality and hash depend on that list alone. Two beans
 * therefore match when their lists are equal element by element under AuthorListBean.equals, or
 * when both lists are null.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class AuthorEntranceCardContentBean {
    public List<AuthorListBean> users;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthorEntranceCardContentBean that = (AuthorEntranceCardContentBean) o;

        return users != null ? users.equals(that.users) : that.users == null;
    }

    @Override
    public int hashCode() {
        return users != null ? users.hashCode() : 0;
    }
}
