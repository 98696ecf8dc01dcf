/*
 * Abstract receiver service base that holds a single static handler bound to the main thread's
 * looper.
 */
package com.ss.android.newmedia.message;

import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;

public abstract class MessageShowHandlerService extends MessageReceiverService
{
  private static WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new NoOpMessageHandlerAlt());
}
