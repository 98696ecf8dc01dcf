/*
 * Opens a concern's introduction screen. It shows the name from the "extra_concern" parcelable in
 * the title view, hides one view, and places a SimpleBrowserFragment that takes all of the
 * intent's extras as its arguments; the view with id kn acts as a back button.
 */
package com.ss.android.auto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.AnimTransActivity;
import com.ss.android.topic.fragment.SimpleBrowserFragment;

public class ConcernIntroduceActivity extends AnimTransActivity implements View.OnClickListener {
    private Concern mConcern;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestDisableOptimizeViewHierarchy();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iu);
        // When the intent has no extra_concern, the title is left as laid out.
        mConcern = getIntent().getParcelableExtra("extra_concern");
        if(mConcern != null){
            ((TextView)findViewById(R.id.bt)).setText(mConcern.getName());
        }
        findViewById(R.id.kn).setOnClickListener(this);
        findViewById(R.id.a6y).setVisibility(View.GONE);
        SimpleBrowserFragment fragment = new SimpleBrowserFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the transaction commit even after state has been saved, at
        // the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.ks, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.kn:
                onBackPressed();
                break;
        }
    }
}
