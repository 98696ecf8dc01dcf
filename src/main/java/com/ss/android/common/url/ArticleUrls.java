/*
 * Mutable static strings giving an article path and an app host for building links.
 */
package com.ss.android.common.url;

public final class ArticleUrls {
	public static String newsArticlePath = "/news_article";
	public static String nativeAppHost = "http://nativeapp.news.example";
}
