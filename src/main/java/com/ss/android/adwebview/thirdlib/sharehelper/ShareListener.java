package com.ss.android.adwebview.thirdlib.sharehelper;

// Marker for share handlers kept in ShareRegistry.
interface ShareListener {
}
