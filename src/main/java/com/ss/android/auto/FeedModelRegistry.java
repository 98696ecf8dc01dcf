/*
 * Fills the data-refresh builder's registry, which maps feed type codes, kept as strings, to the
 * SimpleModel subclasses used to build those items. registerModels only adds entries to the map it
 * is given. HashMap.put replaces any existing mapping, so these 83 codes override earlier
 * registrations for the same keys and leave other keys alone. Many classes are shared by several
 * codes, so a code leads to one class but a class does not lead back to one code. Entries are not
 * in numeric order, and their position has no effect on lookup.
 */
package com.ss.android.auto;

import com.ss.android.article.base.autofeed.model.FeedPlayVideoModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureColorModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureDividerLineModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureDividerModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureHeaderModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureShowMoreModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureTitleModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarUpgradeCardModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedCarSelectionModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedCarSeriesModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedRedPacketModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTimeLineSeriesListModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBallsModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBannerMarginModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBannerModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTrialDiaryModel;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcFeedVideoModel;
import com.ss.android.auto.model.FansModel;
import com.ss.android.auto.model.FollowModel;
import com.ss.android.auto.ugc.video.model.ActivityBannerModel;
import com.ss.android.auto.ugc.video.model.ActivityEntranceModel;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.item_model.CarFeaturePicModel;
import com.ss.android.garage.item_model.CarFeatureSameConfigModel;
import com.ss.android.garage.item_model.CarModel;
import com.ss.android.garage.item_model.CarSeriesListHistoryModel;
import com.ss.android.garage.item_model.CarSubcribeModel;
import com.ss.android.garage.item_model.CarTitleModel;
import com.ss.android.garage.item_model.GarageCarModel;
import com.ss.android.garage.item_model.GarageModel;
import com.ss.android.garage.item_model.GaragePersonModel;
import com.ss.android.garage.item_model.GarageTitleModel;
import com.ss.android.garage.item_model.HotBrandModel;
import com.ss.android.garage.item_model.NewEnergyCarModel;
import com.ss.android.globalcard.simplemodel.AuthorEntranceModel;
import com.ss.android.globalcard.simplemodel.DriversADModel;
import com.ss.android.globalcard.simplemodel.DriversActivityModel;
import com.ss.android.globalcard.simplemodel.DriversAnnouncementModel;
import com.ss.android.globalcard.simplemodel.DriversCorrelationCircleModel;
import com.ss.android.globalcard.simplemodel.DriversEntranceBottomModel;
import com.ss.android.globalcard.simplemodel.DriversInterestCircleModel;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.DriversTextModel;
import com.ss.android.globalcard.simplemodel.DriversTitleModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.FeaturedSectionModel;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.FeedConcernAuthorModel;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV2;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3;
import com.ss.android.globalcard.simplemodel.FeedGuessLikeVideoModel;
import com.ss.android.globalcard.simplemodel.FeedHotTopicModel;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendListModel;
import com.ss.android.globalcard.simplemodel.FeedNewRecommendCarModel;
import com.ss.android.globalcard.simplemodel.FeedPanoramaModel;
import com.ss.android.globalcard.simplemodel.FollowFilterModel;
import com.ss.android.globalcard.simplemodel.MyDriversCircleModel;
import com.ss.android.globalcard.simplemodel.RelatedVideoContainerModel;
import com.ss.android.globalcard.simplemodel.TimeAxisModel;
import com.ss.android.globalcard.simplemodel.UgcActivityModel;
import com.ss.android.globalcard.simplemodel.afterhavingcar.CustomizeFittingsListModel;
import com.ss.android.globalcard.simplemodel.afterhavingcar.CustomizeTitleModel;
import com.ss.android.globalcard.simplemodel.garage.GarageCompilationModel;
import com.ss.android.globalcard.simplemodel.garage.GarageFeedAtlasModel;
import com.ss.android.globalcard.simplemodel.garage.RecommendCarSeriesListModel;
import com.ss.android.globalcard.simplemodel.operation.OperationResourceModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.globalcard.simplemodel.ugc.HotDynamicTitleModel;

import java.util.HashMap;

final class FeedModelRegistry implements DataRefreshBuilder.ModelRegistrar {
    final AutoApplication owner;

    FeedModelRegistry(AutoApplication autoApplication) {
        owner = autoApplication;
    }

    @Override
    public final void registerModels(HashMap<String, Class<? extends SimpleModel>> map){
        // Keys are matched as exact strings, so a code written as "01" or " 1" would not find this
        // entry.
        map.put("1", UgcFeedVideoModel.class);
        // Codes 1000 to 1006 map in sequence to GarageTitleModel through GaragePersonModel.
        map.put("1000", GarageTitleModel.class);
        map.put("1001", GarageModel.class);
        map.put("1002", CarModel.class);
        map.put("1003", CarTitleModel.class);
        map.put("1004", HotBrandModel.class);
        map.put("1005", GarageCarModel.class);
        map.put("1006", GaragePersonModel.class);
        // The codes jump here; 1007 to 1017 and 1019 to 1022 get no entry in this method.
        map.put("1018", CarSubcribeModel.class);
        map.put("1023", FansModel.class);
        // 1024 and 1025 both build FollowModel, so the two codes share one item class.
        map.put("1024", FollowModel.class);
        map.put("1025", FollowModel.class);
        map.put("1029", ActivityBannerModel.class);
        map.put("1030", UgcActivityModel.class);
        map.put("1031", ActivityEntranceModel.class);
        map.put("1046", NewEnergyCarModel.class);
        map.put("1048", MyDriversCircleModel.class);
        // 1101 and 1102 share DriversInterestCircleModel.
        map.put("1101", DriversInterestCircleModel.class);
        map.put("1102", DriversInterestCircleModel.class);
        map.put("1109", FollowFilterModel.class);
        // Codes 2000 through 2003 all map to FeedArticleModel, and 2004 through 2007 map to
        // FeedAdModel.
        map.put("2000", FeedArticleModel.class);
        map.put("2001", FeedArticleModel.class);
        map.put("2002", FeedArticleModel.class);
        map.put("2003", FeedArticleModel.class);
        map.put("2004", FeedAdModel.class);
        map.put("2005", FeedAdModel.class);
        map.put("2006", FeedAdModel.class);
        map.put("2007", FeedAdModel.class);
        // Codes 2100 and 2101 share one class, as do codes 2200 to 2202.
        map.put("2100", FeedRecommendVideoModel.class);
        map.put("2101", FeedRecommendVideoModel.class);
        map.put("2200", FeedAtlasModel.class);
        map.put("2201", FeedAtlasModel.class);
        map.put("2202", FeedAtlasModel.class);
        // In the run from 2310 to 2313, both 2311 and 2312 map to DriversPicModel, between the
        // text and video models.
        map.put("2310", DriversTextModel.class);
        map.put("2311", DriversPicModel.class);
        map.put("2312", DriversPicModel.class);
        map.put("2313", DriversVideoModel.class);
        // The 5000-range codes here cover FeedTopBannerModel through FeedNewCarRecommendListModel;
        // 5002 and 5004 to 5006 are not registered.
        map.put("5001", FeedTopBannerModel.class);
        map.put("5003", FeedCarSelectionModel.class);
        map.put("5007", FeedCarSeriesModel.class);
        map.put("5008", FeedTimeLineSeriesListModel.class);
		map.put("5009", FeedNewCarRecommendListModel.class);
        map.put("5101", FeedHotTopicModel.class);
        // Codes 6001 to 6012 have gaps at 6002 and 6005 to 6007, and the V2 and V3 circle entrance
        // models get the separate codes 6011 and 6012.
        map.put("6001", FeedTopBallsModel.class);
        map.put("6003", FeedTrialDiaryModel.class);
        map.put("6004", FeedRedPacketModel.class);
        map.put("6008", DriversActivityModel.class);
        map.put("6009", DriversAnnouncementModel.class);
        map.put("6010", DriversCorrelationCircleModel.class);
        map.put("6011", FeedDriversCircleEntranceModelV2.class);
        map.put("6012", FeedDriversCircleEntranceModelV3.class);
        // 9001 and 9002 sit apart from 9000, which is registered near the end.
        map.put("9001", DriversTitleModel.class);
        map.put("9002", DriversEntranceBottomModel.class);
        // The CarFeature block runs from 1061 to 1069, but the five-digit 10005 is listed inside
        // it and 1066 comes before 1065; neither affects the resulting map.
        map.put("1061", CarFeatureHeaderModel.class);
        map.put("1062", CarFeatureTitleModel.class);
        map.put("1063", CarFeatureDividerModel.class);
        map.put("1064", CarFeatureColorModel.class);
        map.put("10005", CarFeatureShowMoreModel.class);
        map.put("1066", CarFeatureSameConfigModel.class);
        map.put("1065", CarFeaturePicModel.class);
        map.put("1067", CarUpgradeCardModel.class);
        map.put("1068", CarFeatureDividerLineModel.class);
        map.put("1069", CarSeriesListHistoryModel.class);
        // From here on, codes from several ranges are mixed, such as 1047 apart from 1046 and 1048
        // above, and 5015 before 5014.
        map.put("2351", OperationResourceModel.class);
        map.put("1047", DriversADModel.class);
        map.put("2141", FeedPlayVideoModel.class);
        map.put("2142", FeedGuessLikeVideoModel.class);
        map.put("5015", FeedConcernAuthorModel.class);
        map.put("5018", AuthorEntranceModel.class);
        map.put("5023", FeaturedSectionModel.class);
        map.put("5014", FeedNewRecommendCarModel.class);
        map.put("5020", FeedPanoramaModel.class);
        map.put("5024", RecommendCarSeriesListModel.class);
        // 5028 and 5029 both map to FeedTopBannerMarginModel.
        map.put("5028", FeedTopBannerMarginModel.class);
        map.put("5029", FeedTopBannerMarginModel.class);
        map.put("5203", GarageFeedAtlasModel.class);
        map.put("5037", TimeAxisModel.class);
        // 5204 and 5205 share GarageCompilationModel, while 5203 uses GarageFeedAtlasModel.
        map.put("5204", GarageCompilationModel.class);
        map.put("5205", GarageCompilationModel.class);
        map.put("6100", HotDynamicTitleModel.class);
        map.put("9000", RelatedVideoContainerModel.class);
        // 1112 and 1113 close the list with CustomizeTitleModel and CustomizeFittingsListModel.
        map.put("1112", CustomizeTitleModel.class);
        map.put("1113", CustomizeFittingsListModel.class);
    }
}
