/*
 * Picks and caches the process-wide IParameterProvider used for device registration, using an
 * optional "new user" provider only on the local_test channel when a debug flag is on. The flag
 * comes from the clipboard first: if its first item matches an MD5 token built from the package
 * name and true or false, that value wins and is copied into the "new_user" data of an account
 * whose type is the package name and whose name is the app label. Otherwise the value already
 * stored on that account is used. TeaAgent must be initialised before a provider is requested, and
 * an account set early is held until the default provider is built.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.deviceregister.base.api.IParameterProvider;
import com.ss.android.basicapi.application.MainProcessApp;

import java.lang.reflect.Constructor;

/**
 * Device Param
 */
public class DRParameterFactory {
    /**
     * Created lazily by getParameterProvider, then returned on every later call whatever context
     * is passed.
     */
    private static IParameterProvider parameterProvider;
    /**
     * Cached once non-empty. While empty, isDebugChannel fetches it again on each call.
     */
    private static String channel;

    /**
     * 为了调试渠道建的账号
     */
    private static AccountManager accountManager;
    /**
     * Looked up lazily by findNewUserAccount, which also sets accountManager. Both must be
     * non-null before "new_user" is read or written. A null result is not cached, so the search
     * repeats on later calls.
     */
    private static Account newUserAccount;

    /**
     * 提前设置的account
     */
    private static Account pendingAccount;

    /**
     * Throws IllegalStateException if TeaAgent is not initialised. The context is checked and used
     * only when the provider is first created.
     */
    public static IParameterProvider getParameterProvider(Context context) throws IllegalArgumentException {
        if (!TeaAgent.isInited()) {
            throw new IllegalStateException("please init TeaAgent first");
        }
        if (parameterProvider == null) {
            synchronized (DRParameterFactory.class) {
                if (parameterProvider == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("context == null");
                    }
                    // The provider class is loaded by reflection, so it may be absent. Any failure
                    // while loading or constructing it is logged and leaves the field null, so the
                    // default provider below is used.
                    if (isNewUserMode(context)) {  //新注册用户
                        try {
                            Class<?> clazz = Class.forName("com.ss.android.deviceregister.newuser.DeviceParamsProvider");
                            Constructor<?> c = clazz.getConstructor(Context.class);
                            Object obj = c.newInstance(context);
                            parameterProvider = (IParameterProvider) obj;

                            Logger.d("DRParameterFactory", "create new user device param provider success");

                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            Logger.w("DRParameterFactory", "class com.ss.android.deviceregister.newuser.DeviceParamsProvider not fount");
                        }
                    }

                    // Also reached when new user mode is off or its provider failed. An account
                    // passed earlier to setNewUserAccount is applied here.
                    if (parameterProvider == null) { //非新注册用户
                        parameterProvider = new DefaultParameterProvider(context, TeaAgent.getParameterConfig());
                        //提前设置的account
                        if (pendingAccount != null) {
                            ((DefaultParameterProvider) parameterProvider).setAccount(pendingAccount);
                        }
                    }
                }
            }
        }
        return parameterProvider;
    }

    /**
     * 进入新用户模式
     * <p>
     * 优先读取剪贴板中的模式
     *
     * @param context Context
     * @return true为新用户模式
     */
    public static boolean isNewUserMode(Context context) {
        // Outside the local_test channel, or with a null context, the mode is false and neither
        // the clipboard nor the account is read.
        if (context == null || !isDebugChannel()) {
            Logger.d("DRParameterFactory", "#isNewUserMode false. context=" + context + " isDebugChannel()=" + isDebugChannel());
            return false;
        }

        Boolean inClipboard = isNewUserModeClipboard(context);
        if (inClipboard != null) {
            Boolean inAccount = isNewUserModeAccount(context);
            // The clipboard value wins. When it differs from the account value it overwrites the
            // account's "new_user" data, so the mode persists after the clipboard changes. Write
            // failures are only logged.
            if (inAccount != inClipboard) { //以剪贴板为准, 覆盖同步到账户
                boolean open = inClipboard.booleanValue();
                Logger.d("DRParameterFactory", "#saveNewUserModeToAccount open=" + open);
                if (newUserAccount == null) {
                    newUserAccount = findNewUserAccount(context);
                }
                if (newUserAccount != null && accountManager != null) {
                    try {
                        accountManager.setUserData(newUserAccount, "new_user", String.valueOf(open));
                        Logger.d("DRParameterFactory", "#saveNewUserModeToAccount success");
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            Logger.d("DRParameterFactory", "#isNewUserMode Clipboard result=" + inClipboard);
            return inClipboard;
        }

        // No matching token in the clipboard, so the stored account value decides.
        Boolean inAccount = isNewUserModeAccount(context);
        Logger.d("DRParameterFactory", "#isNewUserMode Account result=" + inAccount);
        return inAccount;
    }

    private static Boolean isNewUserModeAccount(Context context) {
        Logger.d("DRParameterFactory", "#isNewUserModeAccount");
        if (newUserAccount == null) {
            newUserAccount = findNewUserAccount(context);
        }
        if (newUserAccount != null && accountManager != null) {
            String newUser = accountManager.getUserData(newUserAccount, "new_user");
            Logger.d("DRParameterFactory", "#isNewUserModeAccount result=" + newUser);
            // Boolean.valueOf gives true only for "true", ignoring case; a missing value (null)
            // gives false.
            return Boolean.valueOf(newUser);
        }
        // Without an account or account manager, the mode counts as off.
        return false;
    }

    /**
     * 读取剪贴板中的新用户模式口令, 无匹配口令时返回null
     */
    private static Boolean isNewUserModeClipboard(Context context) {
        Logger.d("DRParameterFactory", "#isNewUserModeClipboard");
        Boolean result = null;
        // On versions below Honeycomb the clipboard is not read and the result stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        CharSequence text = clipData.getItemAt(0).getText();
                        Logger.d("DRParameterFactory", "#isNewUserModeClipboard clipboard text=" + text);
                        // Only the two tokens count. Any other text, or an empty clip, leaves the
                        // result null so the account value is used.
                        if (buildClipboardToken(context, true).equals(text)) {
                            result = true;
                        } else if (buildClipboardToken(context, false).equals(text)) {
                            result = false;
                        }
                    }
                }
            } catch (final Throwable e) {
                // Any Throwable while reading the clipboard is logged and swallowed, and the
                // result stays null.
                ThrowableExtension.printStackTrace(e);
                Logger.d("DRParameterFactory", "#isNewUserModeClipboard failed", e);
            }
        }
        Logger.d("DRParameterFactory", "#isNewUserModeClipboard result=" + result);
        return result;
    }

    /**
     * 构造剪切板口令
     *
     * @param context Context
     * @param open    是否开启新用户模式
     * @return 口令
     */
    private static CharSequence buildClipboardToken(Context context, boolean open) {
        // For package com.example.app and open=true the digest input is "com.example.apptrue", and
        // the token is its MD5 hex string. A tester must put exactly that digest in the clipboard.
        return DigestUtils.md5Hex(context.getPackageName() + "" + open);
    }

    private static Account findNewUserAccount(Context context) {
        Account owner = null;
        try {
            // The shared accountManager is set as a side effect, even when no account matches.
            accountManager = AccountManager.get(context);
            String pkg = context.getPackageName();
            // The app label is the expected account name. If the lookup throws, the catch below
            // returns null.
            String name = context.getString(context.getApplicationInfo().labelRes);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pkg)) {
                return null;
            }

            // Only accounts whose type equals the package name are searched, and the first one
            // named after the app label is chosen.
            Account[] accounts = accountManager.getAccountsByType(pkg);
            for (Account temp : accounts) {
                if (temp != null && name.equals(temp.name)) {
                    owner = temp;
                    break;
                }
            }
        } catch (Throwable t) {
            Logger.e("error to get account");
            ThrowableExtension.printStackTrace(t);
        }
        return owner;
    }

    private static boolean isDebugChannel() {
        if (TextUtils.isEmpty(channel)) {
            // The channel comes from the app's common context.
            channel = MainProcessApp.getCommonContext().getChannel();
        }
        // Only the exact channel "local_test" enables the debug mode.
        return "local_test".equals(channel);
    }

    /**
     * 提前设置account
     *
     * @param newUserAccount 账户
     */
    public static void setNewUserAccount(Account newUserAccount) {
        // Once a DefaultParameterProvider exists, the account goes straight to it. Otherwise it is
        // kept in pendingAccount, which getParameterProvider applies only when it builds a default
        // provider.
        if (parameterProvider instanceof DefaultParameterProvider) {
            ((DefaultParameterProvider) parameterProvider).setAccount(newUserAccount);
        } else {
            pendingAccount = newUserAccount;
        }
    }
}
