/*
 * SQLite helper for one account_share table keyed by account_type, so it holds at most one row per
 * account type. Each row stores a user id, name, avatar, session, online flag and source install
 * id. The column name constants and the columns array name the same seven columns in table order,
 * for use as a query projection. onCreate creates the table if it is absent, and onUpgrade drops
 * and recreates it when the version rises, discarding the stored rows.
 */
package com.ss.android.account.share.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ShareColumns extends SQLiteOpenHelper {


    private static final String CREATE_ACCOUNT_SHARE = " CREATE TABLE IF NOT EXISTS account_share ( account_type INTEGER PRIMARY KEY, user_id VARCHAR, user_name VARCHAR, user_avatar VARCHAR, user_session VARCHAR, account_online INTEGER, from_install_id VARCHAR ) ";

    public static final String _AccountType = "account_type";
    public static final String _UserId = "user_id";
    public static final String _UserName = "user_name";
    public static final String _UserAvatar = "user_avatar";
    public static final String _UserSession = "user_session";
    public static final String _AccountOnline = "account_online";
    public static final String _FromInstallId = "from_install_id";

    public static final String[] columns = new String[]{_AccountType, _UserId, _UserName, _UserAvatar, _UserSession, _AccountOnline, _FromInstallId};

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_ACCOUNT_SHARE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS "
                    + "account_share");
            onCreate(db);
        }
    }

    protected ShareColumns() {
        super((Context) null, (String) null, 1, new SQLiteDatabase.OpenParams.Builder().build());
    }
}
