package com.android.ttcjpaysdk.cjutils;

import android.content.Context;

/**
 * Defers a custom toast so it can be posted to a handler and shown later with the captured values.
 */
final class DelayedShowTask implements Runnable {
		final int primaryValue;
		final String message;
		final Context context;
		final int secondaryValue;

		/**
		 * The duration and the gravity are passed through to showCustomToast in this order.
		 */
		DelayedShowTask(Context context, String message, int primaryValue, int secondaryValue) {
			this.context = context;
			this.message = message;
			this.primaryValue = primaryValue;
			this.secondaryValue = secondaryValue;
		}

		@Override
		public final void run() {
			CJPayUtils.showCustomToast(this.context, this.message, this.primaryValue, this.secondaryValue);
		}
	}
