/*
 * Test screen for comments with two handlers. onInsertComment posts a sample CommentListModel on
 * EventBus, and onDetailComment adds a DetailCommentFragment built from fixed ids to a container.
 * Orientation handling is delegated to OrientationLock, which is applied before super.onCreate.
 */
package com.ss.android.auto.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.OrientationLock;
import com.ss.android.messagebus.EventBus;

public class DetailCommentTestActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		OrientationLock.apply(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an);

	}
	/**
	 * The clicked View is not used; each call creates a new model and posts it.
	 */
	public void onInsertComment(View view) {
		CommentListModel model = new CommentListModel();

		model.comment.text = "哈哈哈";
		model.comment.group_id = (123456890);

		EventBus.post(model);
	}
	public void onDetailComment(View view) {
		//评论详情页
		DetailCommentFragment detailCommentFragment =
				DetailCommentFragment.newInstance("source_test", "6512005909500133895", "6512005909500133895", "", "");

		// Uses add rather than replace, so each call puts another DetailCommentFragment in the
		// container on top of the earlier ones.
		getSupportFragmentManager().beginTransaction().add(R.id.l5, detailCommentFragment).commitAllowingStateLoss();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// OrientationLock can block orientation changes for this screen.
		if (OrientationLock.isLocked(this)) {
			return;
		}
		// When the lock is off, the request goes through to the normal activity behaviour.
		super.setRequestedOrientation(requestedOrientation);
	}
}
