/*
 * Holds a question with its answer list and flattens both into an Android Parcel. writeToParcel
 * writes the scalar fields first and then the AnsListBean list through writeTypedList. The Parcel
 * constructors read the same fields in the same order, and each CREATOR invokes its constructor.
 * Booleans travel as single bytes: 1 for true, 0 for false.
 */
package com.ss.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QDict implements Parcelable {
    public int qid;
    public String q_content;
    public String addition_content;
    public boolean is_end;
    public int type;
    public int goto_qid;
    public boolean multi_ans;
    public List<AnsListBean> ans_list;


    /**
     * One answer. It is written and read through its own CREATOR, which QDict passes in when it
     * rebuilds ans_list.
     */
    public static class AnsListBean implements Parcelable {
        public int aid;
        public int style_type;
        public String a_content;
        public int goto_qid;
        public String pic_url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order aid, style_type, a_content, goto_qid, pic_url must match the read
            // order in the Parcel constructor. Parcel stores values without names, so a mismatch
            // shifts values into the wrong fields.
            dest.writeInt(this.aid);
            dest.writeInt(this.style_type);
            dest.writeString(this.a_content);
            dest.writeInt(this.goto_qid);
            dest.writeString(this.pic_url);
        }

        public AnsListBean() {
        }

        protected AnsListBean(Parcel in) {
            this.aid = in.readInt();
            this.style_type = in.readInt();
            this.a_content = in.readString();
            this.goto_qid = in.readInt();
            this.pic_url = in.readString();
        }

        public static final Parcelable.Creator<AnsListBean> CREATOR = new Parcelable.Creator<AnsListBean>() {
            @Override
            public AnsListBean createFromParcel(Parcel source) {
                return new AnsListBean(source);
            }

            @Override
            public AnsListBean[] newArray(int size) {
                return new AnsListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // multi_ans is written first, ahead of qid, and the constructor reads it first as well;
        // any reordering here must be mirrored there.
        dest.writeByte(this.multi_ans ? (byte) 1 : (byte) 0);
        dest.writeInt(this.qid);
        dest.writeString(this.q_content);
        dest.writeString(this.addition_content);
        dest.writeByte(this.is_end ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeInt(this.goto_qid);
        // Each entry is written through AnsListBean.writeToParcel.
        dest.writeTypedList(this.ans_list);
    }

    public QDict() {
    }

    protected QDict(Parcel in) {
        this.multi_ans = in.readByte() != 0;
        this.qid = in.readInt();
        this.q_content = in.readString();
        this.addition_content = in.readString();
        this.is_end = in.readByte() != 0;
        this.type = in.readInt();
        this.goto_qid = in.readInt();
        // Rebuilds each answer with AnsListBean.CREATOR, the counterpart of writeTypedList in
        // writeToParcel.
        this.ans_list = in.createTypedArrayList(AnsListBean.CREATOR);
    }

    public static final Parcelable.Creator<QDict> CREATOR = new Parcelable.Creator<QDict>() {
        @Override
        public QDict createFromParcel(Parcel source) {
            return new QDict(source);
        }

        @Override
        public QDict[] newArray(int size) {
            return new QDict[size];
        }
    };
}
