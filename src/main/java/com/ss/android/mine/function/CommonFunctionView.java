/*
 * Builds the mine page's list of common function entrances from the account data in SpipeData and
 * passes it, with a title, to the parent group's setData. refreshEntrances is the only method:
 * each entrance field is created on first need and reused on later calls. On each refresh a field
 * is updated from the current account data, or set to null when its data is missing or the user is
 * logged out. The non-null entrances are then added in a fixed order, so calling it again after
 * the login state or account data changes rebuilds the whole list.
 */
package com.ss.android.mine.function;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.CommonUsedEntrance;
import com.ss.android.account.model.CommunityEntrance;
import com.ss.android.account.model.IconV2Entrance;
import com.ss.android.account.model.MineIncent;
import com.ss.android.account.model.OrderEntrance;
import com.ss.android.account.model.WalletEntrance;
import com.ss.android.autoprice.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonFunctionView extends FunctionGroupView {

    /**
     * Each entrance field caches its tile across refreshes; a null field means the tile was hidden
     * on the last refresh.
     */
    private FunctionEntrance commonUsedEntrance;
    private FunctionEntrance commonUsedEntrance2;
    private FunctionEntrance dealerEntrance;
    private FunctionEntrance walletEntrance;
    private FunctionEntrance orderEntrance;
    private FunctionEntrance communityEntrance;
    private FunctionEntrance goldEntrance;
    private FunctionEntrance scoreEntrance;
    private FunctionEntrance wendaEntrance;
    private FunctionEntrance collectArticleEntrance;
    private FunctionEntrance focusListEntrance;
    private FunctionEntrance feedbackEntrance;
    private FunctionEntrance followCarsEntrance;
    private FunctionEntrance historyEntrance;
    private FunctionEntrance reportEntrance;
    /**
     * Section title, read from resources on the first refresh and reused afterwards.
     */
    private String titleText;

    public CommonFunctionView(Context context) {
        super(context);
    }

    public CommonFunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a new list, so the parent receives a full snapshot rather than changes.
     */
    public final void refreshEntrances() {
        SpipeData spipeData = SpipeData.getInstance();

        //金币
        MineIncent coinEntrance = spipeData == null ? null : spipeData.getMineIncent();
        // The coin tile needs only a non-empty open_url, so it is shown even when the user is
        // logged out.
        if (coinEntrance != null && !TextUtils.isEmpty(coinEntrance.open_url)) {
            if (goldEntrance == null) {
                goldEntrance = new FunctionEntrance();
            }
            // The coin data supplies icon, title and link; the bundled drawable is only the
            // placeholder behind the icon URL.
            goldEntrance.setIconRes(R.drawable.ade)
                    .setIconUrl(coinEntrance.icon_v2)
                    .setTitle(coinEntrance.title)
                    .setOpenUrl(coinEntrance.open_url)
                    .setEventTag("mine_gold_detail_btn");
        } else {
            // Clearing the field means the next refresh that qualifies builds a new tile object.
            goldEntrance = null;
        }

        //经销商
        if (spipeData != null && spipeData.isLogin() && !TextUtils.isEmpty(spipeData.getDealerEntrance())) {
            // Dealer data arrives as a JSON string; any parsing failure drops the tile instead of
            // showing partial data.
            try {
                JSONObject dealerJsonObject = new JSONObject(spipeData.getDealerEntrance());
                String dealerTitle = dealerJsonObject.optString("title");
                String dealerIcon = dealerJsonObject.optString("icon_v2");
                String dealerOpenUrl = dealerJsonObject.optString("open_url");
                // A missing count defaults to 0, which hides the badge; a count of 150, for
                // example, is later shown as 99+.
                int unread = dealerJsonObject.optInt("dealer_unhandle_key_count", 0);
                if (dealerEntrance == null) {
                    dealerEntrance = new FunctionEntrance();
                }
                // An empty title falls back to a string resource, and setBadgeCount must come last
                // because it returns nothing.
                dealerEntrance.setIconRes(R.drawable.ad_)
                        .setIconUrl(dealerIcon)
                        .setTitle(TextUtils.isEmpty(dealerTitle) ? getContext().getString(R.string.q4) : dealerTitle)
                        .setOpenUrl(dealerOpenUrl)
                        .setBadgeCount(unread);
            } catch (Throwable e) {
                // The stack trace is printed and the tile hidden, so a bad dealer payload does not
                // stop the rest of the refresh.
                ThrowableExtension.printStackTrace(e);
                dealerEntrance = null;
            }
        } else {
            dealerEntrance = null;
        }

        //积分
        if (spipeData != null && spipeData.isLogin() && !TextUtils.isEmpty(spipeData.getScoreEntrance())) {
            // Score data is likewise a JSON string parsed on each refresh; a parse failure hides
            // the tile.
            try {
                JSONObject scoreJsonObject = new JSONObject(spipeData.getScoreEntrance());
                String scoreTitle = scoreJsonObject.optString("title");
                String scoreIcon = scoreJsonObject.optString("icon_v2");
                String scoreOpenUrl = scoreJsonObject.optString("open_url");
                String desc = scoreJsonObject.optString("activity_desc");
                String score = scoreJsonObject.optString("score");
                int hasRead = scoreJsonObject.optInt("red_notify", 0);

                if (scoreEntrance == null) {
                    scoreEntrance = new FunctionEntrance();
                }

                // The score string is shown as the subtitle.
                scoreEntrance.setIconRes(R.drawable.adk)
                        .setIconUrl(scoreIcon)
                        .setTitle(scoreTitle)
                        .setSubtitle(score)
                        .setOpenUrl(scoreOpenUrl);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
                scoreEntrance = null;
            }
        } else {
            scoreEntrance = null;
        }

        //钱包
        WalletEntrance entrance;
        // The wallet data is assigned inside the condition, so it is read only once login is
        // confirmed.
        if (spipeData != null && spipeData.isLogin() && (entrance = SpipeData.getInstance().getWalletEntrance()) != null) {
            if (walletEntrance == null) {
                walletEntrance = new FunctionEntrance();
            }

            // An empty open_url falls back to a fixed wallet scheme, so the tile has a link either
            // way.
            walletEntrance.setIconRes(R.drawable.adq)
                    .setIconUrl(entrance.icon_v2)
                    .setTitle(entrance.title)
                    .setOpenUrl(TextUtils.isEmpty(entrance.open_url) ? "sslocal://wallet_center" : entrance.open_url);
        } else {
            walletEntrance = null;
        }

        //订单
        OrderEntrance tempOrderEntrance;
        // An order tile needs a non-empty desc, which becomes its title.
        if (spipeData != null && spipeData.isLogin()
                && (tempOrderEntrance = spipeData.getOrderEntrance()) != null && !TextUtils.isEmpty(tempOrderEntrance.desc)) {

            if (orderEntrance == null) {
                orderEntrance = new FunctionEntrance();
            }

            orderEntrance.setIconRes(R.drawable.adn)
                    .setIconUrl(tempOrderEntrance.icon_v2)
                    .setTitle(tempOrderEntrance.desc)
                    .setOpenUrl(tempOrderEntrance.open_url);
        } else {
            orderEntrance = null;
        }

        //社区
        if (spipeData != null && spipeData.isLogin()) {
            // The community tile appears for any logged-in user with community data. An empty desc
            // falls back to a fixed title, and the link is a fixed scheme rather than one taken
            // from the data.
            CommunityEntrance tempCommunity = spipeData.getCommunityEntrance();
            if (spipeData.isLogin() && tempCommunity != null) {
                if (communityEntrance == null) {
                    communityEntrance = new FunctionEntrance();
                }

                communityEntrance.setIconRes(R.drawable.add)
                        .setIconUrl(tempCommunity.icon_v2)
                        .setTitle(TextUtils.isEmpty(tempCommunity.desc) ? "我的圈子" : tempCommunity.desc)
                        .setOpenUrl("sslocal://car_fans_group_list?move_to_index=1&add_open_url=sslocal%3A%2F%2Fcar_fans_group_add%3Ftab_index%3D0%2526tab_name%3D%E8%BD%A6%E7%B3%BB%E5%9C%88%E5%AD%90%2C%E5%85%B6%E4%BB%96%E5%9C%88%E5%AD%90");
            } else {
                communityEntrance = null;
            }
        } else {
            communityEntrance = null;
        }

        //关注汽车
        if (spipeData != null && spipeData.isLogin()) {
            // Shown to every logged-in user; its icon data is optional, and no link is set here.
            if(followCarsEntrance == null) {
                // Created as GaragePersonEntrance, so click handling comes from that subclass.
                followCarsEntrance = new GaragePersonEntrance();
            }
            IconV2Entrance iconEntrance = spipeData.getIconEntrance3();
            followCarsEntrance
                    .setIconRes(R.drawable.adb)
                    .setIconUrl(iconEntrance != null ? iconEntrance.icon_v2 : null)
                    .setTitle(getContext().getString(R.string.q3));
        } else {
            followCarsEntrance = null;
        }


        //问答
        if (spipeData != null && spipeData.isLogin()) {
            // Shown to logged-in users, with a fixed scheme; the icon URL is optional.
            if (wendaEntrance == null) {
                wendaEntrance = new FunctionEntrance();
            }
            IconV2Entrance iconEntrance = spipeData.getIconEntrance1();
            wendaEntrance.setIconRes(R.drawable.ada)
                    .setIconUrl(iconEntrance == null ? null : iconEntrance.icon_v2)
                    .setOpenUrl("sslocal://mine_wenda")
                    .setTitle(getContext().getString(R.string.q1));

        } else {
            wendaEntrance = null;
        }

        //常用入口
        CommonUsedEntrance commonEntrance;
        // Both common-entrance slots need a non-empty title. They take title, description (as
        // subtitle), icon and link from the account data.
        if (spipeData != null && spipeData.isLogin() && (commonEntrance = spipeData.getCommonEntrance1()) != null && !TextUtils.isEmpty(commonEntrance.title)) {
            if (commonUsedEntrance == null) {
                commonUsedEntrance = new FunctionEntrance();
            }

            commonUsedEntrance.setIconRes(R.drawable.adg)
                    .setIconUrl(commonEntrance.icon_v2)
                    .setTitle(commonEntrance.title)
                    .setSubtitle(commonEntrance.desc)
                    .setOpenUrl(commonEntrance.open_url);
        } else {
            commonUsedEntrance = null;
        }

        //常用入口 2
        CommonUsedEntrance commonEntrance2;
        if (spipeData != null && spipeData.isLogin() && (commonEntrance2 = spipeData.getCommonEntrance2()) != null && !TextUtils.isEmpty(commonEntrance2.title)) {
            if (commonUsedEntrance2 == null) {
                commonUsedEntrance2 = new FunctionEntrance();
            }

            commonUsedEntrance2.setIconRes(R.drawable.adc)
                    .setIconUrl(commonEntrance2.icon_v2)
                    .setTitle(commonEntrance2.title)
                    .setSubtitle(commonEntrance2.desc)
                    .setOpenUrl(commonEntrance2.open_url);
        } else {
            commonUsedEntrance2 = null;
        }

        // From here on, the focusList, collectArticle, feedback, history and report tiles are
        // created regardless of login, so they are present in every list.
        if (focusListEntrance == null) {
            focusListEntrance = new UserPageEntrance();
        }

        // Icon data is optional for these tiles: a null icon entrance leaves the URL null, so only
        // the bundled placeholder shows.
        IconV2Entrance iconEntrance = spipeData != null
                ? spipeData.getIconEntrance5() : null;
        // The title switches between two string resources depending on the login state.
        focusListEntrance.setIconRes(R.drawable.adi)
                .setIconUrl(iconEntrance != null ? iconEntrance.icon_v2 : null)
                .setTitle(spipeData.isLogin()
                        ? getContext().getString(R.string.q8)
                        : getContext().getString(R.string.q7));

        if (collectArticleEntrance == null) {
            collectArticleEntrance = new FavoriteEntrance();
        }
        IconV2Entrance iconEntrance4 = spipeData != null
                ? spipeData.getIconEntrance4() : null;
        collectArticleEntrance.setIconRes(R.drawable.adf)
                .setIconUrl(iconEntrance4 != null ? iconEntrance4.icon_v2 : null)
                .setTitle(getContext().getString(R.string.q5));

        if (feedbackEntrance == null) {
            feedbackEntrance = new FeedbackEntrance();
        }
        IconV2Entrance iconEntrance2 = spipeData != null
                ? spipeData.getIconEntrance2() : null;
        feedbackEntrance.setIconRes(R.drawable.ad9)
                .setIconUrl(iconEntrance2 != null ? iconEntrance2.icon_v2 : null)
                .setTitle(getContext().getString(R.string.q6));

        if (historyEntrance == null) {
            historyEntrance = new FunctionEntrance();
        }
        // The history and report tiles carry only a bundled icon, with no icon URL.
        historyEntrance.setIconRes(R.drawable.adj)
                .setTitle(getContext().getString(R.string.q2))
                .setOpenUrl("sslocal://browsing_history");

        if (reportEntrance == null) {
            reportEntrance = new FunctionEntrance();
        }
        // The report tile also gets an event tag along with its fixed web link.
        reportEntrance.setIconRes(R.drawable.ae9)
                .setTitle(getContext().getString(R.string.uc))
                .setOpenUrl("sslocal://webview?url=https%3A%2F%2Freport.example%2Fmotor%2Finapp%2Freport%2Fprice.html%3Fh5_path%3Drecord&hide_bar=1&bounce_disable=1&enable_resume_pause_js=1")
                .setEventTag("fake_price_information_report");

        // The order of additions sets the on-screen order: commonUsed, commonUsed2, dealer,
        // history, gold, score, wallet, order, community, focusList, followCars, collectArticle,
        // wenda, feedback, report. Null tiles are skipped, so a logged-out user with no coin data
        // gets just history, focusList, collectArticle, feedback and report.
        List<FunctionItem> entrances = new ArrayList<>();
        if (commonUsedEntrance != null) {
            entrances.add(commonUsedEntrance);
        }

        if (commonUsedEntrance2 != null) {
            entrances.add(commonUsedEntrance2);
        }

        if (dealerEntrance != null) {
            entrances.add(dealerEntrance);
        }

        if (historyEntrance != null) {
            entrances.add(historyEntrance);
        }

        if (goldEntrance != null) {
            entrances.add(goldEntrance);
        }

        if (scoreEntrance != null) {
            entrances.add(scoreEntrance);
        }

        if (walletEntrance != null) {
            entrances.add(walletEntrance);
        }

        if (orderEntrance != null) {
            entrances.add(orderEntrance);
        }

        if (communityEntrance != null) {
            entrances.add(communityEntrance);
        }

        if(focusListEntrance != null) {
            entrances.add(focusListEntrance);
        }

        if(followCarsEntrance != null) {
            entrances.add(followCarsEntrance);
        }

        if (collectArticleEntrance != null) {
            entrances.add(collectArticleEntrance);
        }

        if (wendaEntrance != null) {
            entrances.add(wendaEntrance);
        }

        if (feedbackEntrance != null) {
            entrances.add(feedbackEntrance);
        }

        if (reportEntrance != null) {
            entrances.add(reportEntrance);
        }

        if (titleText == null) {
            titleText = getContext().getString(R.string.hw);
        }
        setData(titleText, entrances);

    }
}
