/*
 * Parcelable holder for a list of series beans. Each bean is a set of string fields, among them
 * series id, name, cover image, prices, a URL and a concern id, that Gson fills from snake_case
 * keys. SeriesBean writes seven strings in a fixed order that its Parcel constructor reads back.
 * The outer class writes the list as a typed list, which createTypedArrayList rebuilds with
 * SeriesBean.CREATOR. ConcernHomeHeadResponse carries one of these in its parcel.
 */
package com.ss.android.auto.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesCompareEntity implements Parcelable {
    /**
     * Null until set; writeTypedList and createTypedArrayList also carry a null list, so it stays
     * null after a round trip.
     */
    private List<SeriesBean> seriesBeanList;

    protected SeriesCompareEntity(Parcel in) {
        seriesBeanList = in.createTypedArrayList(SeriesBean.CREATOR);
    }

    public List<SeriesBean> getSeriesBeanList() {
        return seriesBeanList;
    }

    public void setSeriesBeanList(List<SeriesBean> seriesBeanList) {
        this.seriesBeanList = seriesBeanList;
    }

    /**
     * Field names differ from the JSON keys, so each carries SerializedName; for example the url
     * key lands in pkUrl and cover_image in coverImg.
     */
    public static class SeriesBean implements Parcelable {
        @SerializedName("series_id")
        private String seriesId;
        @SerializedName("cover_image")
        private String coverImg;
        @SerializedName("series_name")
        private String seriesName;
        @SerializedName("price")
        private String price;
        @SerializedName("dealer_price")
        private String dealerPrice;
        @SerializedName("url")
        private String pkUrl;

        @SerializedName("concern_id")
        private String concernId;

        /**
         * Reads seriesId, concernId, coverImg, seriesName, price, pkUrl, dealerPrice, which
         * differs from the declaration order but matches writeToParcel; the two must change
         * together.
         */
        protected SeriesBean(Parcel in) {
            seriesId = in.readString();
            concernId = in.readString();
            coverImg = in.readString();
            seriesName = in.readString();
            price = in.readString();
            pkUrl = in.readString();
            dealerPrice = in.readString();
        }

        /**
         * Leaves every field null until a setter or Gson fills it.
         */
        public SeriesBean() {
        }

        public String getSeriesId() {
            return seriesId;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getPrice() {
            return price;
        }

        public String getPkUrl() {
            return pkUrl;
        }

        public String getConcernId() {return concernId;}

        public String getDealerPrice() {
            return dealerPrice;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public void setConcernId(String concernId) {
            this.concernId = concernId;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPkUrl(String pkUrl) {
            this.pkUrl = pkUrl;
        }

        public void setDealerPrice(String dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each bean.
         */
        public static final Creator<SeriesBean> CREATOR = new SeriesBeanCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(seriesId);
            parcel.writeString(concernId);
            parcel.writeString(coverImg);
            parcel.writeString(seriesName);
            parcel.writeString(price);
            parcel.writeString(pkUrl);
            parcel.writeString(dealerPrice);
        }
    }

    public SeriesCompareEntity() {
    }

    public static final Creator<SeriesCompareEntity> CREATOR = new SeriesCompareEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only the list, since it is the only state this class holds.
        parcel.writeTypedList(seriesBeanList);
    }
}
