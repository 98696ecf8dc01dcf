/*
 * Mutable holder for a list of action records; ActionThread's batch path reads it.
 */
package com.ss.android.account.internal;

import com.ss.android.account.model.ActionData;

import java.util.List;

public final class ActionList {
  public List<ActionData> actions;
}
