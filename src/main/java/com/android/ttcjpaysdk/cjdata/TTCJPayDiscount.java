/*
 * Carries one cashier discount between screens as a Parcelable and into requests as JSON. A Parcel
 * has no field names, so the Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. CREATOR rebuilds instances from a Parcel. toJsonString writes every
 * field except isChecked, which is kept only in memory and across parcels to track the user's
 * pick.
 */
package com.android.ttcjpaysdk.cjdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One discount that the cashier offers; amounts are in fen. isChecked marks the one the user
 * picked and is not sent.
 */
public final class TTCJPayDiscount implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new DiscountCreator();

    public String merchant_id;
    /**
     * For example, 500 means 5 yuan.
     */
    public int discount_amount;
    public String status;
    public String msg;
    public String uid;
    public String discount_name;
    public String discount_id;
    public String discount_type;
    /**
     * The validity window, in whatever unit the server sends. The value is passed through
     * unchanged and this class never compares it with the clock.
     */
    public long discount_begin_time;
    public long discount_end_time;
    public String discount_rule_desc;
    public String enable_overlap;
    public String discount_abstract;
    public String discount_exts;
    /**
     * These thresholds are in fen, like discount_amount, and are copied to JSON unchanged. This
     * class applies none of them itself.
     */
    public int reached_amount;
    public int min_payed_amount;
    public int max_deduction_amount;
    /**
     * The discount dialog sets this on at most one entry. It crosses a parcel as the int 1 or 0.
     */
    public boolean isChecked;

    public TTCJPayDiscount() {
    }

    /**
     * Reads in writeToParcel's order. A new field has to be added at the same position in both
     * methods, or every later field is read from the wrong bytes.
     */
    TTCJPayDiscount(Parcel in) {
        merchant_id = in.readString();
        discount_amount = in.readInt();
        status = in.readString();
        msg = in.readString();
        uid = in.readString();
        discount_name = in.readString();
        discount_id = in.readString();
        discount_type = in.readString();
        discount_begin_time = in.readLong();
        discount_end_time = in.readLong();
        discount_rule_desc = in.readString();
        enable_overlap = in.readString();
        discount_abstract = in.readString();
        discount_exts = in.readString();
        reached_amount = in.readInt();
        min_payed_amount = in.readInt();
        max_deduction_amount = in.readInt();
        // A boolean travels as an int, and any nonzero value reads back as true.
        isChecked = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // 0, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchant_id);
        dest.writeInt(discount_amount);
        dest.writeString(status);
        dest.writeString(msg);
        dest.writeString(uid);
        dest.writeString(discount_name);
        dest.writeString(discount_id);
        dest.writeString(discount_type);
        dest.writeLong(discount_begin_time);
        dest.writeLong(discount_end_time);
        dest.writeString(discount_rule_desc);
        dest.writeString(enable_overlap);
        dest.writeString(discount_abstract);
        dest.writeString(discount_exts);
        dest.writeInt(reached_amount);
        dest.writeInt(min_payed_amount);
        dest.writeInt(max_deduction_amount);
        dest.writeInt(isChecked ? 1 : 0);
    }

    /**
     * Returns null when a put fails.
     */
    public final String toJsonString() {
        // The keys equal the field names. A null string field drops out of the JSON, because put
        // with a null value removes the key instead of writing null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchant_id", merchant_id);
            jsonObject.put("discount_amount", discount_amount);
            jsonObject.put("status", status);
            jsonObject.put("msg", msg);
            jsonObject.put("uid", uid);
            jsonObject.put("discount_name", discount_name);
            jsonObject.put("discount_id", discount_id);
            jsonObject.put("discount_type", discount_type);
            jsonObject.put("discount_begin_time", discount_begin_time);
            jsonObject.put("discount_end_time", discount_end_time);
            jsonObject.put("discount_rule_desc", discount_rule_desc);
            jsonObject.put("enable_overlap", enable_overlap);
            jsonObject.put("discount_abstract", discount_abstract);
            jsonObject.put("discount_exts", discount_exts);
            jsonObject.put("reached_amount", reached_amount);
            jsonObject.put("min_payed_amount", min_payed_amount);
            jsonObject.put("max_deduction_amount", max_deduction_amount);
            return jsonObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
