/*
 * Holds a user's current profile alongside two review records, one from pgc_audit_info and one
 * from verified_audit_info. Gson fills them from JSON through the SerializedName keys, and they
 * are passed between Android components as a Parcelable. Each nested AuditModel carries an expiry
 * time, an in-progress flag and a UserModel. Writing and reading must keep one field order: base
 * class fields first, then the current, pgc and verified models.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAuditModel extends BaseModel implements Parcelable{


    @SerializedName("current_info")
    public UserModel currentModel;//当前状态的模型

    @SerializedName("pgc_audit_info")
    public AuditModel pgcAuditModel;//Pgc相关审核任务

    @SerializedName("verified_audit_info")
    public AuditModel verifiedAuditModel;//v认证相关审核模型

    public UserModel getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(UserModel currentModel) {
        this.currentModel = currentModel;
    }

    public AuditModel getPgcAuditModel() {
        return pgcAuditModel;
    }

    public void setPgcAuditModel(AuditModel pgcAuditModel) {
        this.pgcAuditModel = pgcAuditModel;
    }

    public AuditModel getVerifiedAuditModel() {
        return verifiedAuditModel;
    }

    public void setVerifiedAuditModel(AuditModel verifiedAuditModel) {
        this.verifiedAuditModel = verifiedAuditModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its own fields first; the Parcel constructor calls super(in)
        // before reading, which keeps both sides aligned.
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name before the data, so a null model is written as
        // null and read back as null.
        dest.writeParcelable(this.currentModel, flags);
        dest.writeParcelable(this.pgcAuditModel, flags);
        dest.writeParcelable(this.verifiedAuditModel, flags);
    }

    public UserAuditModel() {
    }

    protected UserAuditModel(Parcel in) {
        super(in);
        // Reads must follow the write order: current, pgc, then verified. Swapping the two
        // AuditModel reads would silently exchange them, because both have the same type.
        this.currentModel = in.readParcelable(UserModel.class.getClassLoader());
        this.pgcAuditModel = in.readParcelable(AuditModel.class.getClassLoader());
        this.verifiedAuditModel = in.readParcelable(AuditModel.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<UserAuditModel> CREATOR = new Parcelable.Creator<UserAuditModel>() {
        @Override
        public final UserAuditModel createFromParcel(Parcel source) {
            return new UserAuditModel(source);
        }

        @Override
        public final UserAuditModel[] newArray(int size) {
            return new UserAuditModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class AuditModel implements Parcelable{
        @SerializedName("audit_expire_time")
        public long auditExpireTime;
        @SerializedName("is_auditing")
        public boolean isAuditing;
        @SerializedName("audit_info")
        public UserModel auditModel;

        public long getAuditExpireTime() {
            return auditExpireTime;
        }

        public void setAuditExpireTime(long auditExpireTime) {
            this.auditExpireTime = auditExpireTime;
        }

        public boolean isAuditing() {
            return isAuditing;
        }

        public void setAuditing(boolean auditing) {
            isAuditing = auditing;
        }

        public UserModel getAuditModel() {
            return auditModel;
        }

        public void setAuditModel(UserModel auditModel) {
            this.auditModel = auditModel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.auditExpireTime);
            // The boolean is stored as one byte, 1 for true and 0 for false; on reading, any
            // non-zero byte gives true.
            dest.writeByte(this.isAuditing ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.auditModel, flags);
        }

        /**
         * Left empty, so the fields keep Java defaults (0, false, null) until Gson or the setters
         * fill them.
         */
        public AuditModel() {
        }

        /**
         * Reads the long, the flag byte and the model in exactly the order writeToParcel wrote
         * them.
         */
        protected AuditModel(Parcel in) {
            this.auditExpireTime = in.readLong();
            this.isAuditing = in.readByte() != 0;
            this.auditModel = in.readParcelable(UserModel.class.getClassLoader());
        }

        public static final Parcelable.Creator<AuditModel> CREATOR = new Parcelable.Creator<AuditModel>() {
            @Override
            public final AuditModel createFromParcel(Parcel source) {
                return new AuditModel(source);
            }

            @Override
            public final AuditModel[] newArray(int size) {
                return new AuditModel[size];
            }
        };
    }
}
