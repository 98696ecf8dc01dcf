/*
 * Screen listing the users who liked a comment. onCreate reads the comment id from the intent,
 * sets up a vertical list, and hands the list, pull-to-refresh, loading and empty views to a
 * DiggListLoader whose builder chain yields the refresh helper. loadData then fetches the first
 * page. Scrolling, item clicks and the back button are wired through helper objects given this
 * activity.
 */
package com.ss.android.comment.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.ss.android.article.base.autocomment.view.CommentRecyclerView;
import com.ss.android.article.base.autocomment.view.CommonDetailEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.comment.diggdata.DiggListLoader;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.newmedia.activity.AnimTransActivity;

public class CommentDiggActivity extends AnimTransActivity {
    String commentId;
    String pageSize;
    private ImageView backButton;
    private SwipeToLoadLayout swipeLayout;
    private CommentRecyclerView recyclerView;
    private LoadingFlashView loadingView;
    private CommonDetailEmptyView emptyView;
    DataRefreshBuilder refreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);

        commentId = getIntent().getStringExtra("comment_id");
        // Page size is fixed as the text "20"; nothing from the intent changes it.
        pageSize = "20";

        backButton = this.findViewById(R.id.ki);
        backButton.setOnClickListener(new CommentDiggBackClickListener(this));

        swipeLayout = this.findViewById(R.id.kk);
        recyclerView = this.findViewById(R.id.bb);
        loadingView = this.findViewById(R.id.kl);
        emptyView = this.findViewById(R.id.km);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new CommentDiggLoadMoreListener(this, manager));
        DiggListLoader diggListLoader = new DiggListLoader();
        // Each setter returns the builder, so the setup is one chain: the empty title shows when
        // no one has liked, the description covers a failed request, and the result is kept in
        // refreshHelper.
        refreshHelper = diggListLoader.setErrorView(new DongKaKaRefreshHeader(this))
                .setContentView(recyclerView)
                .setRefreshView(swipeLayout)
                .setLoadingView(loadingView)
                .setEmptyView(emptyView)
                .setPageTag(null)
                .setUseCache(false)
                .setFilterModeEnabled(false)
                .setEmptyDescription("网络异常，请点击重试")
                .setEmptyTitle("暂无人点赞")
                .setLoadMoreType(1)
                .setItemDecorator(new CommentDiggItemClickListener(this))
                .setCallback(new CommentDiggParamsFiller(this));
        // Loading starts only after every view and callback is set, so the first reply has views
        // to fill.
        refreshHelper.loadData();
    }

    @Override
    public void onBackPressed() {
        // Plays no enter animation (0) and the given exit animation, in place of the default back
        // handling.
        this.finish();
        this.overridePendingTransition(0, R.anim.j);
    }
}
