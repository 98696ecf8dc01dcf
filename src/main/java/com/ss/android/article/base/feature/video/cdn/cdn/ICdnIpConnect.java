package com.ss.android.article.base.feature.video.cdn.cdn;

/**
 * 对外使用的CDN DNS和IP管理接口。
 */
public interface ICdnIpConnect {

}
