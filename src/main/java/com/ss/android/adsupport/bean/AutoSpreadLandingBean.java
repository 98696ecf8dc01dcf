/*
 * Parcelable holder for three strings (back text, image and open URL) attached to an ad landing
 * page, with value-based equals and hashCode over the same three fields. writeToParcel and the
 * Parcel constructor must keep the same field order: back_text, back_image, back_open_url.
 */
package com.ss.android.adsupport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoSpreadLandingBean implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; createFromParcel goes
     * through the protected Parcel constructor.
     */
    public static final Creator<AutoSpreadLandingBean> CREATOR = new Creator<AutoSpreadLandingBean>() {
        @Override
        public final AutoSpreadLandingBean createFromParcel(Parcel parcel) {
            return new AutoSpreadLandingBean(parcel);
        }

        @Override
        public final AutoSpreadLandingBean[] newArray(int size) {
            return new AutoSpreadLandingBean[size];
        }
    };
    public String back_image;
    public String back_open_url;
    public String back_text;

    public AutoSpreadLandingBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * put values into the wrong fields.
     */
    protected AutoSpreadLandingBean(Parcel parcel) {
        back_text = parcel.readString();
        back_image = parcel.readString();
        back_open_url = parcel.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (!(o instanceof AutoSpreadLandingBean)){
            return false;
        }

        AutoSpreadLandingBean that = (AutoSpreadLandingBean) o;
        if (back_text != null ? !back_text.equals(that.back_text) : that.back_text != null){
            return false;
        }
        if (back_image != null ? !back_image.equals(that.back_image) : that.back_image != null){
            return false;
        }

        // Null-aware comparison: two null URLs are equal, and null never equals a non-null URL.
        return back_open_url != null ? back_open_url.equals(that.back_open_url) : that.back_open_url == null;

    }

    @Override
    public int hashCode() {
        int result = back_text != null ? back_text.hashCode() : 0;
        result = 31 * result + (back_image != null ? back_image.hashCode() : 0);
        result = 31 * result + (back_open_url != null ? back_open_url.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(back_text);
        dest.writeString(back_image);
        dest.writeString(back_open_url);
    }
}
