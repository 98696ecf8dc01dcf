package com.ss.android.article.base.feature.video;

/**
 * Data of a third-party video partner, shown by IVideoController.showThirdPartnerGuide.
 */
public class ThirdVideoPartnerData {
}
