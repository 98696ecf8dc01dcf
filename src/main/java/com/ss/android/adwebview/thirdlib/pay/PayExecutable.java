/*
 * Single entry point PayManager uses to start a session; execute2 reports start-up failures as
 * PayException.
 */
package com.ss.android.adwebview.thirdlib.pay;

interface PayExecutable {
    void execute2() throws PayException;
}
