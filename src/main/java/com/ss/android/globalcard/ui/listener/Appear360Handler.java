/*
 * Empty interface with no methods; implementing it adds no contract.
 */
package com.ss.android.globalcard.ui.listener;

public interface Appear360Handler {
}
