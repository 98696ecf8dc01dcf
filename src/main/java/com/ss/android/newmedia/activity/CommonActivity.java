/*
 * Generic host activity that shows one fragment chosen by intent extras. start() packs the
 * fragment class name, its argument bundle and an empty title into an intent. onCreate reads them
 * back, instantiates the fragment by name into the container, sets the title and wires the back
 * view to onBackPressed.
 */
package com.ss.android.newmedia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;

public class CommonActivity extends AnimTransActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        String fragmentClass;
        CharSequence title;
        Bundle args;
        // Any failure in this block, such as a missing class extra or a missing back view, is only
        // printed. The activity stays open with whatever part was already set up, and titleView
        // may remain null.
        try {
            fragmentClass = this.getIntent().getStringExtra("extra_fragment_class");
            title = this.getIntent().getCharSequenceExtra("extra_fragment_title");
            args = this.getIntent().getBundleExtra("extra_fragment_args");
            Fragment fragment = Fragment.instantiate(this, fragmentClass, args);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ks, fragment)
                    .commit();
            this.titleView = this.findViewById(R.id.bt);
            // An empty title, which start() always passes, leaves the layout's own title text
            // unchanged.
            if (this.titleView != null && !TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
            this.findViewById(R.id.lb)
                    .setOnClickListener(new CommonBackClickListener(this));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public static void start(Context context, Class fragmentClass, Bundle args) {
        // The fragment is rebuilt from its class name, so the class passed here must be
        // instantiable by Fragment.instantiate, which needs a public no-argument constructor.
        final Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("extra_fragment_class", fragmentClass.getName());
        intent.putExtra("extra_fragment_args", args);
        intent.putExtra("extra_fragment_title", (CharSequence) "");
        context.startActivity(intent);
    }
}
