/*
 * Parcelable value for one dialog entry: a text resource, an icon resource, an item type and
 * whether the icon is a vector drawable. Bundles and intents carry lists of it through CREATOR and
 * writeToParcel, and createItem wraps it in a DialogModelItem for the recycler adapter.
 */
package com.ss.android.auto.sharedialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class DialogModel extends SimpleModel implements Parcelable {
    public static final Creator<DialogModel> CREATOR = new DialogModelCreator();
    public int mIconId;
    public int mItemType;
    public int mTextId;
    public boolean isSvgIcon;

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing one order without
     * the other scrambles restored models. Any nonzero byte counts as true.
     */
    protected DialogModel(Parcel in) {
        this.mTextId = in.readInt();
        this.mIconId = in.readInt();
        this.mItemType = in.readInt();
        this.isSvgIcon = in.readByte() != (byte) 0;
    }

    /**
     * Defaults to a non-vector icon.
     */
    public DialogModel(final int textId, final int iconId, final int itemType) {
        this(textId, iconId, itemType, false);
    }

    public DialogModel(final int textId, final int iconId, final int itemType, final boolean isSvgIcon) {
        this.mTextId = textId;
        this.mIconId = iconId;
        this.mItemType = itemType;
        this.isSvgIcon = isSvgIcon;
    }

    public SimpleItem createItem(final boolean isLast) {
        return new DialogModelItem(this, isLast);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.mTextId);
        dest.writeInt(this.mIconId);
        dest.writeInt(this.mItemType);
        dest.writeByte(this.isSvgIcon ? (byte) 1 : (byte) 0);
    }

    public String toString() {
        return "DialogModel{" + "mTextId=" + mTextId + ", mIconId=" + mIconId + ", mItemType=" + mItemType + ", isSvgIcon = " + isSvgIcon + '}';
    }
}
