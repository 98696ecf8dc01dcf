/*
 * Models the header data of a gallery page: series entrance info, a list of category tabs and a
 * two-level list of anchors. Each category carries color picture groups, VR image groups and a
 * filter of colors and car groups; getVrImageList turns the grouped vr_image data into one flat,
 * cached list. Seven nested types implement Parcelable, and in each one writeToParcel writes
 * fields in exactly the order its Parcel constructor reads them, so any field added or moved must
 * change in both places at once.
 */
package com.ss.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AtlasHeadBean {

    public SeriesEntranceInfo series_entrance_info;
    public ArrayList<CategoryListBean> category_list;
    /**
     * Two-level list: each inner list is a separate group of AnchorBean entries.
     */
    public ArrayList<ArrayList<AnchorBean>> anchor_info;

    public static class SeriesEntranceInfo {

        public String price;
        public String cover_url;
        public String series_name;
    }

    public static class CategoryListBean {

        public ArrayList<ColorPicListBean> color_pic_list;
        public String key;
        public String text;
        public String schema;

        /**
         * Flat cache built by getVrImageList from vr_image; once it holds any item it is returned
         * as-is and vr_image is no longer read.
         */
        public ArrayList<VRImageBean> vrImageList;
        public ArrayList<VRImageBeanV2> vr_image;
        public FilterBean filter;

        public boolean use_new_vr_optimization = true;

        /**
         * Returns the flattened VR list, building it lazily from vr_image. A non-empty cached list
         * wins; a null or empty vr_image gives null; otherwise every item of every group is
         * appended in order and tagged with its group's index. Example: vr_image holding groups of
         * 2, 0 and 1 items gives three items, the first two with color_id "0" and the last with
         * color_id "2", because the empty group is skipped but still uses an index.
         */
        public ArrayList<VRImageBean> getVrImageList() {
            if (!CollectionUtils.isEmpty(vrImageList)) {
                return vrImageList;
            }

            if (CollectionUtils.isEmpty(vr_image)) {
                return null;
            }

            // A fresh list replaces the cache each time; if every group is empty it stays empty,
            // is returned, and the next call builds it again.
            vrImageList = new ArrayList<>();
            for (int i = 0; i < vr_image.size(); i++) {
                VRImageBeanV2 vrImageBeanV2 = vr_image.get(i);
                if (CollectionUtils.isEmpty(vrImageBeanV2.vr_list)) {
                    continue;
                }

                for (VRImageBean vrImageBean : vrImageBeanV2.vr_list) {
                    // Writes into the VRImageBean objects themselves, so the same items reached
                    // through vr_image also carry this color_id.
                    vrImageBean.color_id = String.valueOf(i);
                    vrImageList.add(vrImageBean);
                }
            }
            return vrImageList;
        }

        /**
         * Parcelable color group with full-size and small picture lists; parcel order is color,
         * selected_color, image_adjust, color_name, pics, pics_small, color_key.
         */
        public static class ColorPicListBean implements Parcelable {

            public String color;
            public String selected_color;
            public double image_adjust;
            public String color_name;
            public List<String> pics;
            public List<String> pics_small;
            public String color_key;

            public ColorPicListBean() {
            }

            /**
             * Must read in the same order writeToParcel writes; a list written as null comes back
             * as null from createStringArrayList.
             */
            protected ColorPicListBean(Parcel in) {
                color = in.readString();
                selected_color = in.readString();
                image_adjust = in.readDouble();
                color_name = in.readString();
                pics = in.createStringArrayList();
                pics_small = in.createStringArrayList();
                color_key = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(color);
                dest.writeString(selected_color);
                dest.writeDouble(image_adjust);
                dest.writeString(color_name);
                dest.writeStringList(pics);
                dest.writeStringList(pics_small);
                dest.writeString(color_key);
            }

            /**
             * Returns 0 because none of the fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this static field by name to rebuild instances and typed arrays
             * from a Parcel.
             */
            public static final Creator<ColorPicListBean> CREATOR = new Creator<ColorPicListBean>() {
                @Override
                public ColorPicListBean createFromParcel(Parcel in) {
                    return new ColorPicListBean(in);
                }

                @Override
                public ColorPicListBean[] newArray(int size) {
                    return new ColorPicListBean[size];
                }
            };
        }

        /**
         * Filter options for a category: color choices plus groups of cars, each list parcelled as
         * a typed list.
         */
        public static class FilterBean implements Parcelable {

            public ArrayList<ColorBean> color;
            public ArrayList<CarWrapperBean> car;

            /**
             * The only declared constructor, so Java supplies no no-arg one; each list is rebuilt
             * through its element type's CREATOR, and a null list stays null.
             */
            protected FilterBean(Parcel in) {
                color = in.createTypedArrayList(ColorBean.CREATOR);
                car = in.createTypedArrayList(CarWrapperBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(color);
                dest.writeTypedList(car);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<FilterBean> CREATOR = new Creator<FilterBean>() {
                @Override
                public FilterBean createFromParcel(Parcel in) {
                    return new FilterBean(in);
                }

                @Override
                public FilterBean[] newArray(int size) {
                    return new FilterBean[size];
                }
            };

            /**
             * One color option with an optional sub-color, their display names, a key and a list
             * of car ID strings.
             */
            public static class ColorBean implements Parcelable {

                public String color;
                public String sub_color;
                public String key;
                public String color_name;
                public String sub_color_name;
                public ArrayList<String> car_ids;

                public ColorBean() {
                }

                protected ColorBean(Parcel in) {
                    color = in.readString();
                    sub_color = in.readString();
                    key = in.readString();
                    color_name = in.readString();
                    sub_color_name = in.readString();
                    car_ids = in.createStringArrayList();
                }

                /**
                 * True only when both the main color and the sub color match under the
                 * empty-equals-empty rules below.
                 */
                public boolean isSameColor(ColorBean bean) {
                    return isSameMainColor(bean) && isSameSubColor(bean);
                }

                /**
                 * Compares color values: a null bean counts as an empty value, two empty values
                 * (null or "") match, two non-empty values match only when equal, and one empty
                 * against one non-empty never matches. Example: "" against null gives true, "x"
                 * against null gives false.
                 */
                private boolean isSameMainColor(ColorBean bean) {
                    if (bean == null) {
                        return TextUtils.isEmpty(color);
                    }
                    if (TextUtils.isEmpty(color) && TextUtils.isEmpty(bean.color)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(bean.color)) {
                        return color.equals(bean.color);
                    }
                    return false;
                }

                /**
                 * Same rules as isSameMainColor, applied to sub_color.
                 */
                private boolean isSameSubColor(ColorBean bean) {
                    if (bean == null) {
                        return TextUtils.isEmpty(sub_color);
                    }
                    if (TextUtils.isEmpty(sub_color) && TextUtils.isEmpty(bean.sub_color)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(sub_color) && !TextUtils.isEmpty(bean.sub_color)) {
                        return sub_color.equals(bean.sub_color);
                    }
                    return false;
                }

                /**
                 * Joins the non-empty names with a slash: color_name "A" and sub_color_name "B"
                 * give "A/B", only "B" gives "B", and neither gives an empty string.
                 */
                public String getDisplayName() {
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(color_name)) {
                        sb.append(color_name);
                    }
                    if (!TextUtils.isEmpty(sub_color_name)) {
                        // Adds the slash only when a main name was already appended, so a lone
                        // sub-color name has no leading separator.
                        if (sb.toString().length() > 0) {
                            sb.append("/");
                        }
                        sb.append(sub_color_name);
                    }
                    return sb.toString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(color);
                    dest.writeString(sub_color);
                    dest.writeString(key);
                    dest.writeString(color_name);
                    dest.writeString(sub_color_name);
                    dest.writeStringList(car_ids);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ColorBean> CREATOR = new Creator<ColorBean>() {
                    @Override
                    public ColorBean createFromParcel(Parcel in) {
                        return new ColorBean(in);
                    }

                    @Override
                    public ColorBean[] newArray(int size) {
                        return new ColorBean[size];
                    }
                };
            }

            /**
             * A group of cars with their color keys, a label text and a flag; the flag travels as
             * one byte.
             */
            public static class CarWrapperBean implements Parcelable {

                public ArrayList<CarBean> car_list;
                public ArrayList<String> color_keys;
                public String category_text;
                public boolean is_all_car;

                protected CarWrapperBean(Parcel in) {
                    car_list = in.createTypedArrayList(CarBean.CREATOR);
                    color_keys = in.createStringArrayList();
                    category_text = in.readString();
                    // Any non-zero byte reads as true, while writeToParcel only writes 1 or 0.
                    is_all_car = in.readByte() != 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(car_list);
                    dest.writeStringList(color_keys);
                    dest.writeString(category_text);
                    dest.writeByte((byte) (is_all_car ? 1 : 0));
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<CarWrapperBean> CREATOR = new Creator<CarWrapperBean>() {
                    @Override
                    public CarWrapperBean createFromParcel(Parcel in) {
                        return new CarWrapperBean(in);
                    }

                    @Override
                    public CarWrapperBean[] newArray(int size) {
                        return new CarWrapperBean[size];
                    }
                };

                /**
                 * One car with name, price, year, ID and color keys; its parcel order (name,
                 * price, color_keys, car_text, year, car_id) differs from the field declaration
                 * order.
                 */
                public static class CarBean implements Parcelable {

                    public String car_text;
                    public String name;
                    public String price;
                    public ArrayList<String> color_keys;
                    public String year;
                    public String car_id;

                    /**
                     * Keep this read order matched with writeToParcel below, not with the order
                     * the fields are declared in.
                     */
                    protected CarBean(Parcel in) {
                        name = in.readString();
                        price = in.readString();
                        color_keys = in.createStringArrayList();
                        car_text = in.readString();
                        year = in.readString();
                        car_id = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(name);
                        dest.writeString(price);
                        dest.writeStringList(color_keys);
                        dest.writeString(car_text);
                        dest.writeString(year);
                        dest.writeString(car_id);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<CarBean> CREATOR = new Creator<CarBean>() {
                        @Override
                        public CarBean createFromParcel(Parcel in) {
                            return new CarBean(in);
                        }

                        @Override
                        public CarBean[] newArray(int size) {
                            return new CarBean[size];
                        }
                    };
                }
            }
        }

        /**
         * Wraps one group of VR images; getVrImageList flattens these groups and uses each group's
         * position as color_id.
         */
        public static class VRImageBeanV2 {
            public ArrayList<VRImageBean> vr_list;
        }

        /**
         * One VR image entry with car and color details; of its 18 fields, 17 travel through the
         * Parcel, and isReadyToShowVr is left out, so a parcelled copy comes back with it false.
         */
        public static class VRImageBean implements Parcelable {

            public String vr_cover;
            public String sub_color;
            public int vr_image_id;
            public String third_vr;
            public String color;
            public String series_name;
            public String vr_image;
            public String car_name;
            public String year;
            public String selected_color;
            public String rear_vr;
            public String front_vr;
            public String car_id;
            public String full_screen_schema;
            public String color_name;
            public String sub_color_name;
            public String color_id;
            public boolean isReadyToShowVr;

            /**
             * Reads 16 strings and one int in declaration order; color_id, set by getVrImageList,
             * is included so the group index survives parcelling.
             */
            protected VRImageBean(Parcel in) {
                vr_cover = in.readString();
                sub_color = in.readString();
                vr_image_id = in.readInt();
                third_vr = in.readString();
                color = in.readString();
                series_name = in.readString();
                vr_image = in.readString();
                car_name = in.readString();
                year = in.readString();
                selected_color = in.readString();
                rear_vr = in.readString();
                front_vr = in.readString();
                car_id = in.readString();
                full_screen_schema = in.readString();
                color_name = in.readString();
                sub_color_name = in.readString();
                color_id = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(vr_cover);
                dest.writeString(sub_color);
                dest.writeInt(vr_image_id);
                dest.writeString(third_vr);
                dest.writeString(color);
                dest.writeString(series_name);
                dest.writeString(vr_image);
                dest.writeString(car_name);
                dest.writeString(year);
                dest.writeString(selected_color);
                dest.writeString(rear_vr);
                dest.writeString(front_vr);
                dest.writeString(car_id);
                dest.writeString(full_screen_schema);
                dest.writeString(color_name);
                dest.writeString(sub_color_name);
                dest.writeString(color_id);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<VRImageBean> CREATOR = new Creator<VRImageBean>() {
                @Override
                public VRImageBean createFromParcel(Parcel in) {
                    return new VRImageBean(in);
                }

                @Override
                public VRImageBean[] newArray(int size) {
                    return new VRImageBean[size];
                }
            };
        }
    }

    /**
     * One anchor with a text, a key, and separate color key lists for pictures and videos; has_pic
     * and has_video are nullable Booleans so an absent value stays distinct from false.
     */
    public static class AnchorBean implements Parcelable {

        public ArrayList<String> pic_color_keys;
        public ArrayList<String> video_color_keys;
        public Boolean has_pic;
        public Boolean has_video;
        public String anchor_text;
        public String anchor_key;

        protected AnchorBean(Parcel in) {
            pic_color_keys = in.createStringArrayList();
            video_color_keys = in.createStringArrayList();
            byte tmpHas_pic = in.readByte();
            // Decodes the three-state byte: 0 gives null, 1 gives true, any other value gives
            // false.
            has_pic = tmpHas_pic == 0 ? null : tmpHas_pic == 1;
            byte tmpHas_video = in.readByte();
            has_video = tmpHas_video == 0 ? null : tmpHas_video == 1;
            anchor_text = in.readString();
            anchor_key = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(pic_color_keys);
            dest.writeStringList(video_color_keys);
            // Encodes null as 0, true as 1 and false as 2, so null is not lost when the object is
            // parcelled.
            dest.writeByte((byte) (has_pic == null ? 0 : has_pic ? 1 : 2));
            dest.writeByte((byte) (has_video == null ? 0 : has_video ? 1 : 2));
            dest.writeString(anchor_text);
            dest.writeString(anchor_key);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AnchorBean> CREATOR = new Creator<AnchorBean>() {
            @Override
            public AnchorBean createFromParcel(Parcel in) {
                return new AnchorBean(in);
            }

            @Override
            public AnchorBean[] newArray(int size) {
                return new AnchorBean[size];
            }
        };
    }

}
