/*
 * Serializable model of a question-and-answer feed item: a question with its content, an answer,
 * display extras with image lists, and nested channel and video types. Only Video can also travel
 * in a Parcel, through VideoCreator. The other types rely on Java serialization and, where
 * annotated, on Gson field naming.
 */
package com.ss.android.article.common.entity.wenda;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

public class WendaEntity implements Serializable {
    public long id;
    public Question question;
    public WendaExtra extra;
    public long behot_time;
    public Answer answer;
    public long cursor;
    public int cell_type;

    public static class Question implements Serializable {
        public String qid;
        public String title;
        public long group_id;
        public long tag_id;
        public String tag_name;
        public long user_id;
        public String uname;
        public String op_status;
        public int status;
        public int display_status;
        public int nice_ans_count;
        public int normal_ans_count;
        public long create_time;
        public int item_d;
        public Content content;
        public String schema;
    }

    public static class Content implements Serializable {
        public String Text;
        public List<Image> PicUriList;
    }

    public static class Answer implements Serializable {
        public String ansid;
        public String qid;
        /**
         * abstract is a reserved word in Java, so the field carries another name and the
         * annotation maps it back to the JSON key.
         */
        @SerializedName("abstract")
        public String abstra;
        public long user_id;
        public String uname;
        public int digg_count;
        public int bury_count;
        public boolean is_digg;
        public int status;
        public int display_status;
        public long create_time;
        public long modify_time;
        public int can_comment;
        public int op_status;
    }

    public static class WendaExtra implements Serializable {
        public String schema;
        public boolean show_answer;
        public WendaImage wenda_image;
    }

    public static class Channel implements Serializable {
        public String category;
        public String category_id;
        public String url;
        public String web_url;
        public String concern_id;
        public String name;
        public int type;
        public int flags;
    }

    public static class WendaImage implements Serializable {
        public List<Image> large_image_list;
        public List<Image> medium_image_list;
        public List<Image> small_image_list;
    }

    /**
     * Parcel order is video_id, duration, cover_pic; the constructor and writeToParcel must keep
     * that same order or fields will be read from the wrong slots.
     */
    public static class Video implements Parcelable, Serializable {

        protected Video(Parcel in) {
            video_id = in.readString();
            duration = in.readInt();
            // Read with Image's class loader; a null cover written by writeParcelable comes back
            // as null.
            cover_pic = (Image) in.readParcelable(Image.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video_id);
            dest.writeInt(duration);
            dest.writeParcelable(cover_pic, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Built by VideoCreator, which calls the protected constructor above.
         */
        public static final Creator<Video> CREATOR = new VideoCreator();

        public String video_id;
        public int duration;
        public Image cover_pic;
    }
}
