/*
 * Base class for a chain of handlers over account-share content providers: each subclass handles
 * the URIs it owns and hands others to its next link. It also holds the shared logic that turns a
 * cursor of account rows into a single AccountShareModel, chosen by business type.
 */
package com.ss.android.account.share.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ss.android.account.share.model.AccountShareModel;

/**
 * 抽象provider
 *
 */
public abstract class ShareProvider {

    private static final String TAG = "com.ss.android.account.share.provider.a";

    /**
     * Next handler in the chain, or null at the end; subclasses check it for null before
     * forwarding.
     */
    protected ShareProvider next;

    public final ShareProvider getNext() {
        return next;
    }

    public final void setNext(ShareProvider next) {
        this.next = next;
    }

    /**
     * 插入或更新账号共享数据
     */
    public abstract void insertOrUpdateData(String uriStr, ContentValues contentValues, ContentResolver resolver, int type);

    /**
     * 查询
     */
    public abstract void queryData(String uriStr, ContentResolver resolver, int type);

    /**
     * 根据业务类型从游标中取出在线账号
     */
    public static AccountShareModel queryAccount(Cursor accountCursor, int type) {
        // The result is never null: when no row matches, or the type is unhandled, this empty
        // model is returned with default fields.
        AccountShareModel model = new AccountShareModel();
        switch (type) {
            // For 32 and 1165, an online type-13 row wins and stops the scan. Online type-35 rows
            // are copied but scanning goes on, so a later 35 or 13 row overwrites them. Example:
            // rows [35 online, 13 online] give the 13 row; [35 online, 35 offline] give the first.
            case 32:
            case 1165: {
                // Scanning uses moveToNext from the cursor's current position, so rows before that
                // position are skipped.
                while (accountCursor.moveToNext()) {
                    if (accountCursor.getInt(accountCursor.getColumnIndex("account_type")) == 13 &&
                            accountCursor.getInt(accountCursor.getColumnIndex("account_online")) == 1) {
                        model = fillModel(model, accountCursor);
                        break;
                    }
                    if (accountCursor.getInt(accountCursor.getColumnIndex("account_type")) == 35 &&
                            accountCursor.getInt(accountCursor.getColumnIndex("account_online")) == 1) {
                        model = fillModel(model, accountCursor);
                    }
                }
            }
            break;
            // For -13, only the first online row whose account_type is -13 is taken.
            case -13: {
                while (accountCursor.moveToNext()) {
                    if (accountCursor.getInt(accountCursor.getColumnIndex("account_type")) == -13 &&
                            accountCursor.getInt(accountCursor.getColumnIndex("account_online")) == 1) {
                        model = fillModel(model, accountCursor);
                        break;
                    }
                }
            }
            break;
            // Types 13 and 35 both take the first online type-13 row; a type-35 row is never
            // chosen here.
            case 13:
            case 35: {
                while (accountCursor.moveToNext()) {
                    if (accountCursor.getInt(accountCursor.getColumnIndex("account_type")) == 13 &&
                            accountCursor.getInt(accountCursor.getColumnIndex("account_online")) == 1) {
                        model = fillModel(model, accountCursor);
                        break;
                    }
                }
            }
            break;
            default:
                break;
        }
        Log.e(TAG, "base=================query value: " + model.getAccountType());
        return model;
    }

    /**
     * Copies seven columns of the current row into the given model and returns that same instance;
     * a null model is returned unchanged.
     */
    private static AccountShareModel fillModel(AccountShareModel model, Cursor accountCursor) {
        if (model != null) {
            model.setUserId(accountCursor.getString(accountCursor.getColumnIndex("user_id")));
            model.setUserName(accountCursor.getString(accountCursor.getColumnIndex("user_name")));
            model.setUserAvatar(accountCursor.getString(accountCursor.getColumnIndex("user_avatar")));
            model.setUserSession(accountCursor.getString(accountCursor.getColumnIndex("user_session")));
            model.setAccountType(accountCursor.getInt(accountCursor.getColumnIndex("account_type")));
            model.setIsOnline(accountCursor.getInt(accountCursor.getColumnIndex("account_online")));
            model.setFromInstallId(accountCursor.getString(accountCursor.getColumnIndex("from_install_id")));
        }
        return model;
    }
}
