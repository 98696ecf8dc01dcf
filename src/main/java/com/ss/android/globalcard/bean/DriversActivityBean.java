/*
 * Activity entry with a title, head_pic, open_url and an int act_id; equals and hashCode both use
 * all four fields.
 */
package com.ss.android.globalcard.bean;

public class DriversActivityBean {
    public String title;
    public String head_pic;
    public String open_url;
    public int act_id;

    /**
     * act_id is checked first as the cheapest test, then the Strings are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DriversActivityBean that = (DriversActivityBean) o;

        if (this.act_id != that.act_id) return false;
        if (head_pic != null ? !head_pic.equals(that.head_pic) : that.head_pic != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return open_url != null ? open_url.equals(that.open_url) : that.open_url == null;

    }

    @Override
    public int hashCode() {
        int result = head_pic != null ? head_pic.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        // act_id enters as its raw int value. For example, with all Strings null and act_id 3 the
        // hash is 3.
        result = 31 * result + act_id;
        return result;
    }
}
