/*
 * Singleton that forwards ad URL handling to a delegate set at runtime. Until setDelegate is
 * called, or after it is given null, each call returns a neutral result: null, false or 0.
 */
package com.ss.android.ad;

import android.content.Context;

import org.json.JSONObject;

public final class AdServiceProxy
    implements AdUrlHandler
{

    /**
     * Created eagerly; the public constructor still allows other instances, each with its own
     * delegate.
     */
    private static AdServiceProxy instance = new AdServiceProxy();
    private AdUrlHandler delegate;

    public AdServiceProxy()
    {
    }

    public static AdServiceProxy getInstance()
    {
        return instance;
    }

    @Override
    public final String getAdUrl(String s)
    {
        if (delegate != null)
        {
            return delegate.getAdUrl(s);
        } else
        {
            return null;
        }
    }

    @Override
    public final boolean isAdUrl(String s)
    {
        // Short-circuits, so with no delegate every URL counts as not an ad URL.
        return delegate != null && delegate.isAdUrl(s);
    }

    @Override
    public final long openAdUrl(String s, String s1, Context context, boolean flag, boolean flag1, boolean flag2, boolean flag3, JSONObject jsonobject)
    {
        if (delegate != null)
        {
            return delegate.openAdUrl(s, s1, context, flag, flag1, flag2, flag3, jsonobject);
        } else
        {
            // 0 is the result callers get when no handler is installed.
            return 0L;
        }
    }

    public final void setDelegate(AdUrlHandler adurlhandler)
    {
        delegate = adurlhandler;
    }
}
