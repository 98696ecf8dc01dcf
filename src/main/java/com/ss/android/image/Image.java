/*
 * A Parcelable and Serializable description of an image: remote url, alternative url_list,
 * local_uri, size and one of the TYPE_ constants. Only TYPE_GIF is tested, by isGif.
 * gif_image_info is not written to the parcel, so it is null after unparceling.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.image.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class Image implements Parcelable, Serializable {
    public static final Creator<Image> CREATOR = new ImageCreator();
    public static final int TYPE_BMP = 3;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_JPEG = 1;
    public static final int TYPE_PNG = 4;
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -840134817432261960L;
    public ImageInfo gif_image_info;
    public int height;
    public String local_uri;
    public String url;
    public List<UrlItem> url_list;
    public String uri;
    public int width;
    public int type;

    /**
     * One candidate URL, which parcels as a single string.
     */
    public static class UrlItem implements Parcelable, Serializable {
        public static final Creator<UrlItem> CREATOR = new UrlItemCreator();
        private static final long serialVersionUID = -5280086768898673942L;
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        public UrlItem() {
        }

        protected UrlItem(Parcel in) {
            this.url = in.readString();
        }
    }

    public Image() {
    }

    /**
     * For local images. Only local_uri and type are set; the remote fields are null and the size
     * is 0.
     */
    public Image(String local_uri, int type) {
        this.url = null;
        this.local_uri = local_uri;
        this.uri = null;
        this.url_list = null;
        this.height = 0;
        this.width = 0;
        this.type = type;
    }

    public boolean isGif() {
        return this.type == TYPE_GIF;
    }

    /**
     * An image counts as local when local_uri is non-empty, whatever url holds.
     */
    public boolean isLocal() {
        return !TextUtils.isEmpty(this.local_uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.local_uri);
        // A null url_list is recorded as such, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.url_list);
        dest.writeString(this.uri);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.type);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both.
     */
    protected Image(Parcel in) {
        this.url = in.readString();
        this.local_uri = in.readString();
        this.url_list = in.createTypedArrayList(UrlItem.CREATOR);
        this.uri = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        this.type = in.readInt();
    }
}
