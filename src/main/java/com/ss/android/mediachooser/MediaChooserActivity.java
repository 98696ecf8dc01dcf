/*
 * Hosts MediaChooserFragment in a draggable container and relays back presses and page changes to
 * it. onCreate builds the fragment from the intent's extras, wires the back button and drag
 * listener, and commits the fragment. chooserFragment is set there and used later without a null
 * check in onBackPressed. Finishing empties the shared AttachmentCache. The activity also exposes
 * the intent's gd_ext_json string as a JSONObject.
 */
package com.ss.android.mediachooser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.ui.DragableRelativeLayout;
import com.ss.android.auto.albumselect.AlbumSelectModule;
import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.cache.AttachmentCache;
import com.ss.android.mediachooser.cache.TintHelper;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaChooserActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, ExtraJsonProvider {

    View contentView;
    private View bottomBar;
    private ImageView backButton;
    public TextView leftText;
    public TextView rightText;
    private MediaChooserFragment chooserFragment;
    /**
     * Starts at one, so a single countDown releases anything awaiting it.
     */
    public CountDownLatch readyLatch = new CountDownLatch(1);
    DragableRelativeLayout dragLayout;

    private boolean dismissed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlbumSelectModule.getCallback();
        overridePendingTransition(R.anim.au, R.anim.av);
        setContentView(R.layout.th);
        chooserFragment = new MediaChooserFragment();
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are set before the transaction commits, so the fragment sees them as its
            // arguments.
            chooserFragment.setArguments(intent.getExtras());
        }
        contentView = findViewById(R.id.awz);
        backButton = (ImageView) findViewById(R.id.awt);
        bottomBar = findViewById(R.id.ax0);
        leftText = (TextView) findViewById(R.id.aww);
        rightText = (TextView) findViewById(R.id.awx);
        dragLayout = (DragableRelativeLayout) findViewById(R.id.awy);
        new TintHelper.TintBuilder()
                .setView(backButton)
                .setDefaultDrawable()
                .setDefaultTint()
                .build();
        backButton.setOnClickListener(new BackClickListener(this));
        // The back button and bottom bar start hidden; the back button still routes clicks through
        // onBackPressed.
        backButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        dragLayout.setOnDragEndListener(new DragListener(this));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever is in the container under the tag search_fragment; commit runs
        // asynchronously.
        fragmentTransaction.replace(R.id.hv, chooserFragment, "search_fragment");
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(View view, String s, Context context, AttributeSet attributeset) {
        return super.onCreateView(view, s, context, attributeset);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AlbumSelectModule.getCallback();
        // Uses the same animation pair as onCreate when pausing.
        overridePendingTransition(R.anim.au, R.anim.av);
    }

    @Override
    public void finish() {
        super.finish();

        // Clearing after super.finish means the next chooser starts with no attachments selected.
        AttachmentCache.getInstance().clear();
    }

    @Override
    public void onBackPressed() {
        // Back is fully delegated and super.onBackPressed is never called, so closing depends on
        // the fragment.
        chooserFragment.handleBack();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        if (chooserFragment != null) {
            chooserFragment.updateSelectionUi(false);
            chooserFragment.refreshGrid();
            // Page 1 hides the bottom bar; other pages leave its visibility as it is.
            if (i == 1) {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public final JSONObject getExtraJson() {
        Intent intent = getIntent();
        if (intent == null) {
            return new JSONObject();
        }
        // A missing or empty extra gives an empty object; text that fails to parse leaves the
        // result null.
        String extJsonStr = intent.getStringExtra("gd_ext_json");
        JSONObject jsonObject = null;
        try {
            jsonObject = TextUtils.isEmpty(extJsonStr) ? new JSONObject() : new JSONObject(extJsonStr);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
