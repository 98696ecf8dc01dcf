/*
 * Resource ids shared by the inflate helpers; tagKeyId keys the layout tags.
 */
package com.ss.android.ui.inflate;

import com.ss.android.autoprice.R;

public interface ViewIds {
    int firstId = R.id.bf;
    int secondId = R.id.be;
    int thirdId = R.id.bl;
    int tagKeyId = R.id.bj;
}
