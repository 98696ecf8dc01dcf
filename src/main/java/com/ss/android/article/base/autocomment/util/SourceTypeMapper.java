/*
 * Maps an event source string to a comment list page type. Several sources can share one result,
 * and any unknown source gives the empty string.
 */
package com.ss.android.article.base.autocomment.util;

public final class SourceTypeMapper {
	/* 评论列表页面类型  */
	public static String mapSource(String eventSource) {
		if ("source_ugc_detail_fragment".equals(eventSource)) {
			return "ugc_article";
		} else if ("source_ugc_video_detail_fragment".equals(eventSource)) {
			return "ugc_video";
		} else if ("source_wenda_detail_fragment".equals(eventSource)|| "source_profile_wenda_tab".equals(eventSource)) {
			return "ugc_qa";
		} else if ("source_pgc_article_detail_frament".equals(eventSource)) {
			return "pgc_article";
		} else if ("source_pgc_video_detail_frament".equals(eventSource)) {
			return "pgc_video";
		} else if ("page_answer_detail".equals(eventSource)) {
			return "ugc_qa";
		} else if ("source_push".equals(eventSource)) {
			return "comment";
		}
		// Unmatched input, null included, falls back to the empty string.
		return "";
	}
}
