/*
 * Times named stages of screen loads through a static registry of StageGroup objects built once in
 * the static initializer. Each stage key has the form "group/stage": findGroup picks the group
 * from the text before the slash, and the group's map then finds the stage. Marking a group's
 * begin key clears every stage in that group and stamps the group start. After that, stages are
 * timed by start and end marks, or setStageDuration supplies a duration directly. When the end key
 * is marked, the group is valid only if every stage in it is already valid, so that mark must come
 * last.
 */
package com.ss.android.timing;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class StageTracker {

  /**
   * Declared before the key constants and the static block because static initializers run in
   * textual order. The block fills it with three groups, each stored under the same text as its
   * groupKey, and the mark methods rely on that to look a group up again.
   */
  public static final HashMap<String, StageGroup> groups = new HashMap<>();
  //---------汽车 详情页耗时统计---------start
  public final static String detailArticleAll = joinKey("group_detail_article", "detail_article_all");
  /**
   * Each constant is the full key passed to the mark methods. The part after the slash becomes
   * that stage's short name in toDurationJson output.
   */
  public final static String detailArticleContentView = joinKey("group_detail_article", "activity_content_view");
  public final static String detailArticleOnStart = joinKey("group_detail_article", "activity_onstart");
  public final static String detailArticleFirstFrame = joinKey("group_detail_article", "activity_first_frame");
  public final static String detailFragmentContentView = joinKey("group_detail_article", "fragment_content_view");
  public final static String detailFragmentOnStart = joinKey("group_detail_article", "fragment_onstart");
  public final static String detailFragmentFirstFrame = joinKey("group_detail_article", "fragment_first_frame");
  public final static String detailFragmentRequestArticleInfo =
      joinKey("group_detail_article", "fragment_request_article_info");
  public final static String detailFragmentRequestArticleInfoParse =
      joinKey("group_detail_article", "fragment_request_article_info_PARSE");
  //-----车系Tab页相关耗时统计-------start
  public final static String carSeriesSpendAllTime = joinKey("group_car_series", "spend_all_time");
  public final static String carSeriesFirstFrameDraw = joinKey("group_car_series", "first_frame_draw");//第一帧绘制完成
  public final static String carSeriesContentView = joinKey("group_car_series", "content_view");
  public final static String carSeriesFragmentLoadTime = joinKey("group_car_series", "fragment_load_time");
  public final static String carSeriesConcernHomeHeadCall = joinKey("group_car_series", "concern_home_head_call");
  public final static String carSeriesFirstPreloadHeaderImg = joinKey("group_car_series", "first_preload_header_img");
  public final static String carSeriesLastPreloadHeaderImg = joinKey("group_car_series", "last_preload_header_img");
  public final static String carSeriesBindHeaderView = joinKey("group_car_series", "bind_header_view");
  public final static String carSeriesBindFragments = joinKey("group_car_series", "bind_fragments");
  //-----车系Tab页相关耗时统计-------end
  //-----pgc和ugc视频详情页相关耗时统计-------start
  public final static String ugcDetailAll = joinKey("pgc_ugc_video_detail", "detail_ugc_all");
  public final static String ugcActivityContentView = joinKey("pgc_ugc_video_detail", "activity_content_view");
  public final static String ugcActivityOnStart = joinKey("pgc_ugc_video_detail", "activity_onstart");
  public final static String ugcActivityFirstFrame = joinKey("pgc_ugc_video_detail", "activity_first_frame");
  public final static String ugcFragmentContentView = joinKey("pgc_ugc_video_detail", "fragment_content_view");
  public final static String ugcFragmentOnStart = joinKey("pgc_ugc_video_detail", "fragment_onstart");
  public final static String ugcFragmentFirstFrame = joinKey("pgc_ugc_video_detail", "fragment_first_frame");
  public final static String ugcFragmentRequestArticleInfo =
          joinKey("pgc_ugc_video_detail", "fragment_request_article_info");
  public final static String ugcFragmentRequestArticleInfoParse =
          joinKey("pgc_ugc_video_detail", "fragment_request_article_info_PARSE");

  static {
    //-------------详情页耗时统计--------------start
    //构造StageGroup
    StageGroup detailArticleAllGroup =
        new StageGroup("group_detail_article", detailArticleAll,
            detailArticleAll);
    //Activity的StatInfo
    detailArticleAllGroup
        .addStageInfo(new StageInfo(detailArticleAllGroup, detailArticleAll));
    detailArticleAllGroup
        .addStageInfo(new StageInfo(detailArticleAllGroup, detailArticleContentView));
    detailArticleAllGroup.addStageInfo(new StageInfo(detailArticleAllGroup, detailArticleOnStart));
    detailArticleAllGroup
        .addStageInfo(new StageInfo(detailArticleAllGroup, detailArticleFirstFrame));
    //Fragment的StatInfo
    detailArticleAllGroup
        .addStageInfo(new StageInfo(detailArticleAllGroup, detailFragmentContentView));
    detailArticleAllGroup
        .addStageInfo(new StageInfo(detailArticleAllGroup, detailFragmentOnStart));
    detailArticleAllGroup
        .addStageInfo(new StageInfo(detailArticleAllGroup, detailFragmentFirstFrame));
    //请求文章信息的StatInfo
    detailArticleAllGroup
        .addStageInfo(new StageInfo(detailArticleAllGroup, detailFragmentRequestArticleInfo));
    detailArticleAllGroup.addStageInfo(
        new StageInfo(detailArticleAllGroup, detailFragmentRequestArticleInfoParse));
    //将构造好的统计组添加到groups
    groups.put("group_detail_article", detailArticleAllGroup);
    //-------------详情页耗时统计--------------end

    //-------------车系耗时统计--------------start
    StageGroup carSeriesGroup = new StageGroup("group_car_series", carSeriesSpendAllTime, carSeriesSpendAllTime);
    // As in the other two groups, the begin and end key are the same overall stage, so starting it
    // resets the group and ending it closes the group. It is registered like any other stage, so
    // it also counts toward group validity.
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesSpendAllTime));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesFirstFrameDraw));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesContentView));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesFragmentLoadTime));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesConcernHomeHeadCall));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesFirstPreloadHeaderImg));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesLastPreloadHeaderImg));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesBindHeaderView));
    carSeriesGroup.addStageInfo(new StageInfo(carSeriesGroup, carSeriesBindFragments));
    groups.put("group_car_series", carSeriesGroup);
    //-------------车系耗时统计--------------end

    //-------------pgc和ugc视频详情页耗时统计--------------start
    //统计组
    StageGroup ugcVideoDetailAllStageGroup =
            new StageGroup("pgc_ugc_video_detail", ugcDetailAll/* 关键start */,
                    ugcDetailAll/* 关键end */);
    //Activity的StatInfo
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcDetailAll));
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcActivityContentView));
    ugcVideoDetailAllStageGroup.addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcActivityOnStart));
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcActivityFirstFrame));
    //Fragment的StatInfo
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcFragmentContentView));
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcFragmentOnStart));
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcFragmentFirstFrame));
    //请求文章信息的StatInfo
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcFragmentRequestArticleInfo));
    ugcVideoDetailAllStageGroup
            .addStageInfo(new StageInfo(ugcVideoDetailAllStageGroup, ugcFragmentRequestArticleInfoParse));
    //将构造好的统计组添加到groups
    groups.put("pgc_ugc_video_detail", ugcVideoDetailAllStageGroup);
    //-------------pgc和ugc视频详情页耗时统计--------------end
  }

  public StageTracker() {
  }

  /**
   * A stage name containing a slash would give a key with three parts, and StageInfo then leaves
   * its short name null.
   */
  private static String joinKey(String group, String stage) {
    return group + "/" + stage;
  }

  /**
   * Zeroes the times of the group and of every stage, and clears all validity, so a new round of
   * marks starts from a clean state. An unknown group key does nothing.
   */
  public static void resetGroup(String groupKey) {
    StageGroup group = groups.get(groupKey);
    if (group != null) {
      group.startTime = 0L;
      group.endTime = 0L;
      group.duration = 0L;
      group.isValid = false;

      for (Map.Entry<String, StageInfo> entry : group.getStageInfos().entrySet()) {
        StageInfo stageInfo = entry.getValue();
        stageInfo.startTime = 0L;
        stageInfo.endTime = 0L;
        stageInfo.duration = 0L;
        stageInfo.isValid = false;
      }
    }

  }

  /**
   * Records the current time as the stage's start; null, empty or unknown keys are ignored. For
   * the begin key, the group reset runs before the stage start is stamped, because resetGroup also
   * zeroes this stage.
   */
  public static void markStageStart(String stageKey) {
    StageGroup group = findGroup(stageKey);
    if (group != null) {
      StageInfo stageInfo = group.getStageInfo(stageKey);
      if (stageInfo != null) {
        // In the video group the begin key is "pgc_ugc_video_detail/detail_ugc_all". findGroup then
        // looks up the group named "pgc_ugc_video_detail", so this branch runs for that group.
        if (stageKey.equals(group.beginStageInfoKey)) {
          String groupKey = group.groupKey;
          if (!TextUtils.isEmpty(groupKey)) {
            StageGroup g = groups.get(groupKey);
            if (g != null) {
              resetGroup(groupKey);
              g.startTime = System.currentTimeMillis();
            }
          }
        }

        // Stamped after any reset above. A stamp made before the reset would be zeroed, and the
        // later end mark would then leave the stage invalid.
        stageInfo.startTime = System.currentTimeMillis();
      }
    }
  }

  /**
   * Stamps the stage end and derives its duration. Example: start 1000 and end 1250 give a
   * duration of 250 and a valid stage. If the stage was not started since the last reset, start is
   * 0, the duration equals the raw clock value, and the stage is not marked valid.
   */
  public static void markStageEnd(String stageKey) {
    StageGroup group = findGroup(stageKey);
    if (group != null) {
      StageInfo stageInfo = group.getStageInfo(stageKey);
      if (stageInfo != null) {
        stageInfo.endTime = System.currentTimeMillis();
        stageInfo.duration = stageInfo.endTime - stageInfo.startTime;
        // A duration of exactly 0 still makes a stage valid.
        if (stageInfo.startTime != 0L
            && stageInfo.endTime != 0L
            && stageInfo.duration >= 0L) {
          stageInfo.isValid = true;
        }
        // This stage's own validity is settled just above, so it is counted correctly in the
        // all-stages check below.
        if (stageKey.equals(group.endStageInfoKey)) {
          String groupKey = group.groupKey;
          if (!TextUtils.isEmpty(groupKey)) {
            StageGroup g = groups.get(groupKey);
            if (g != null) {
              //组内所有阶段都有效时才有效
              boolean flag = true;

              // Any stage not yet ended or given a duration leaves flag false. Every other stage
              // must therefore be closed before the end key is marked.
              for (Map.Entry<String, StageInfo> entry : g.getStageInfos().entrySet()) {
                flag = flag && entry.getValue().isValid;
              }

              g.endTime = System.currentTimeMillis();
              g.duration = g.endTime - g.startTime;
              // Unlike a stage, the group needs a strictly positive duration and a nonzero start.
              // A nonzero start means the begin key was marked after the last reset.
              g.isValid =
                  g.startTime != 0L
                      && g.duration > 0L
                      && flag;
            }
          }
        }
      }
    }
  }

  /**
   * Sets a stage's duration without timestamps and marks it valid, so it counts toward group
   * validity; a duration of 0 is ignored. Group fields are not touched, so this call never closes
   * the group, even for the end key.
   */
  public static void setStageDuration(String stageKey, long duration) {
    StageGroup group = findGroup(stageKey);
    if (group != null) {
      StageInfo stageInfo = group.getStageInfo(stageKey);
      if (stageInfo != null && duration != 0L) {
        stageInfo.duration = duration;
        stageInfo.isValid = true;
      }
    }
  }

  /**
   * Uses the text before the first slash as the group name, so "group_car_series/content_view"
   * selects "group_car_series". A null or empty key gives null, and a key with no slash uses the
   * whole key as the group name.
   */
  private static StageGroup findGroup(String stageKey) {
    if (TextUtils.isEmpty(stageKey)) {
      return null;
    } else {
      String key = stageKey.split("/")[0];
      return groups.get(key);
    }
  }

  /**
   * Returns the shared instance, so later marks show up in it.
   */
  public static StageGroup getGroup(String groupKey) {
    return groups.get(groupKey);
  }
}
