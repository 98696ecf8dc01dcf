/*
 * Packs a title type and a source into a new Bundle under two fixed keys.
 */
package com.ss.android.account.constants;

import android.os.Bundle;

public final class AccountBundles {

	public static Bundle buildArgs(String titleType, String source){
		Bundle args = new Bundle();
		args.putString("extra_title_type", titleType);
		args.putString("extra_source", source);
		return args;
	}

}
