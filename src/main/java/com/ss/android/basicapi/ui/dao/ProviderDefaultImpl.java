/*
 * Client-side wrapper that runs content-resolver calls from URI strings and turns every thrown
 * failure into a fixed return value. Each call parses the string through getUri, which on API 16
 * to 18 also acquires and caches one ContentProviderClient per authority. That cache is a static
 * map shared by all instances. Failures give null for query, -1 for update and delete, and false
 * for insert and bulkInsert; only insert prints the stack trace.
 */
package com.ss.android.basicapi.ui.dao;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.proxy.ProviderProxy;

import java.util.HashMap;

public class ProviderDefaultImpl implements ProviderProxy {

	private Context mContext;

	public ProviderDefaultImpl(Context ctx) {
		mContext = ctx;
	}

	private Uri getUri(String uriString) {
		// An empty string yields a null URI, which is passed on to the resolver call as is.
		if (TextUtils.isEmpty(uriString)) {
			return null;
		}
		Uri uri = Uri.parse(uriString);
		fixProviderSystemBug(mContext, uri);
		return uri;
	}

	@Override
	public Cursor query(String uriString, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		try {
			return mContext.getContentResolver().query(getUri(uriString),
					projection, selection, selectionArgs, sortOrder);
		} catch (Throwable e) {
			
		}
		return null;
	}

	@Override
	public int update(String uriString, ContentValues values, String where, String[] selectionArgs) {
		try {
			return mContext.getContentResolver().update(getUri(uriString), values, where, selectionArgs);
		} catch (Throwable e) {
			
		}
		// A return of -1 separates a failure from a call that matched zero rows.
		return -1;
	}

	@Override
	public int delete(String uriString, String selection, String[] selectionArgs) {
		try {
			return mContext.getContentResolver().delete(getUri(uriString), selection, selectionArgs);
		} catch (Throwable e) {
			
		}
		return -1;
	}

	@Override
	public boolean insert(String uriString, ContentValues values) {
		try {
			Uri result = mContext.getContentResolver().insert(getUri(uriString), values);
			// Any non-null URI returned by the provider counts as success.
			return result != null;
		} catch (Throwable throwable) {
			ThrowableExtension.printStackTrace(throwable);
		}
		return false;
	}

	@Override
	public boolean bulkInsert(String uriString, ContentValues[] values) {
		try {
			int result = mContext.getContentResolver().bulkInsert(getUri(uriString), values);
			// The result is true only when at least one row was inserted; zero rows count as
			// failure.
			return result > 0;
		} catch (Throwable e) {
			
		}
		return false;
	}

	private static final Object sLockFixedBug = new Object();
	/**
	 * Created lazily under sLockFixedBug; no code here removes or releases entries, so each
	 * acquired client stays held.
	 */
	private static HashMap<String, ContentProviderClient> sMapCpClients;

	// On API 16-18 the provider client is acquired once per authority and kept alive
	private static void fixProviderSystemBug(Context context, Uri uri) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (null == uri) {
				return;
			}

			String authority = uri.getAuthority();
			if (TextUtils.isEmpty(authority)) {
				return;
			}

			synchronized (sLockFixedBug) {
				// The lock covers both creating the map and the check-then-put, so concurrent
				// calls for one authority cache at most one client.
				if (null == sMapCpClients) {
					sMapCpClients = new HashMap<String, ContentProviderClient>();
				}

				ContentProviderClient cpClient = sMapCpClients.get(authority);
				if (null == cpClient) {
					cpClient = context.getContentResolver().acquireContentProviderClient(uri);
					// If acquiring fails, nothing is cached and the next call tries again.
					if (null != cpClient) {
						sMapCpClients.put(authority, cpClient);
					}
				}
			}
		}
	}
}
