/*
 * Lays out an alert dialog inside a given Window and routes its button clicks. Setters store the
 * title, message, icon, custom views and button texts with their Messages. setupContent then sets
 * the content view and shows, hides, fills or swaps panels according to what was stored. All three
 * buttons share one ButtonClickListener, which sends the button's Message and then a dismiss
 * message to ButtonHandler, where DialogInterface.OnClickListener callbacks run. listView, adapter
 * and checkedItem are read only by setupContent, so they must be set before it.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;

public final class AlertController {
	final Context context;
	final DialogInterface dialogInterface;
	private final Window window;
	private CharSequence title;
	private CharSequence message;
	ListView listView;
	private View customView;
	private int customViewLayoutId;
	/**
	 * True only after setCustomViewWithPadding; setupContent then applies the four custom padding
	 * values to the container that holds the custom view.
	 */
	private boolean hasCustomPadding = false;
	private int customPaddingLeft;
	private int customPaddingTop;
	private int customPaddingRight;
	private int customPaddingBottom;
	private View customTitleView;
	ScrollView scrollView;
	private int defaultLayoutId;
	private int sideLayoutId;
	private ImageView iconView;
	/**
	 * 0 means no icon resource; setIconId and setIcon each clear the other, and in setupContent a
	 * nonzero id wins over the drawable.
	 */
	private int iconId = 0;
	private Drawable iconDrawable;
	private TextView titleView;
	private TextView messageView;
	Button positiveButton;
	private CharSequence positiveButtonText;
	/**
	 * Each button's Message is sent as a copy on click; a null Message means that click only
	 * dismisses the dialog.
	 */
	Message positiveButtonMessage;
	Button negativeButton;
	private CharSequence negativeButtonText;
	Message negativeButtonMessage;
	Button neutralButton;
	private CharSequence neutralButtonText;
	Message neutralButtonMessage;
	int listLayoutId;
	int listItemLayoutId;
	int multiChoiceItemLayoutId;
	int singleChoiceItemLayoutId;
	/**
	 * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
	 * that creates this controller, and button callbacks run on that thread.
	 */
	Handler handler;
	ListAdapter adapter;
	int checkedItem = -1;
	private int buttonLayoutMode = 0;
	private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	private boolean dismissRequested;

	/**
	 * Only stores its arguments and picks fixed layout ids; nothing is inflated until
	 * setupContent. It must run on a thread with a Looper, because the handler is created here.
	 */
	public AlertController(Context context, DialogInterface di, Window window) {
		this.context = context;
		this.dialogInterface = di;
		this.window = window;
		this.handler = new ButtonHandler(di);
		this.defaultLayoutId = R.layout.wz;
		this.sideLayoutId = 0;
		this.listItemLayoutId = R.layout.x7;
		this.multiChoiceItemLayoutId = R.layout.x9;
		this.singleChoiceItemLayoutId = R.layout.x_;
		this.listLayoutId = R.layout.x8;
	}

	/**
	 * Depth-first search that returns true at the first view, the root included, whose
	 * onCheckIsTextEditor is true. Children are visited from last to first, and a view that is not
	 * a group and not an editor gives false.
	 */
	private static boolean hasTextEditor(View v) {
		if (v.onCheckIsTextEditor())
			return true;
		if (!(v instanceof ViewGroup))
			return false;
		ViewGroup vg = (ViewGroup) v;
		int i = vg.getChildCount();
		while (i > 0) {
			i--;
			if (hasTextEditor(vg.getChildAt(i)))
				return true;
		}
		return false;
	}

	/**
	 * Call after the setters and before showing. A second call would fail, because
	 * Window.requestFeature is refused once content is set.
	 */
	public final void setupContent() {
		// Android requires window features before setContentView.
		this.window.requestFeature(Window.FEATURE_NO_TITLE);
		// sideLayoutId is used only when it is nonzero and buttonLayoutMode is 1; with
		// sideLayoutId 0 the default layout is used whatever the mode.
		int layoutId = this.sideLayoutId != 0 && this.buttonLayoutMode == 1 ? this.sideLayoutId : this.defaultLayoutId;
		this.window.setContentView(layoutId);
		ViewGroup layout = (ViewGroup) this.window.findViewById(R.id.g5);
		this.scrollView = (ScrollView) this.window.findViewById(R.id.g7);
		this.scrollView.setFocusable(false);
		this.messageView = (TextView) this.window.findViewById(R.id.h4);
		if (this.messageView != null) {
			if (this.message != null) {
				this.messageView.setText(this.message);
			} else {
				this.messageView.setVisibility(View.GONE);
				this.scrollView.removeView(this.messageView);
				// The list takes the scroll view's slot at the same index and fills it.
				if (this.listView != null) {
					ViewGroup parent = (ViewGroup) this.scrollView.getParent();
					int index = parent.indexOfChild(this.scrollView);
					parent.removeViewAt(index);
					parent.addView(this.listView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				} else {
					// With no message and no list the whole g5 group is hidden, which later makes
					// hasTopPanel false.
					layout.setVisibility(View.GONE);
				}
			}
			View topIndicator = this.window.findViewById(R.id.g6);
			View bottomIndicator = this.window.findViewById(R.id.g_);
			// Indicators follow the message scroll view when there is a message, otherwise the
			// list; with neither, they are removed from g5. Posting runs the first check on a
			// later turn of the message loop rather than during this setup.
			if (topIndicator != null || bottomIndicator != null) {
				if (this.message != null) {
					this.scrollView.post(new TopIndicatorUpdater(this, topIndicator, bottomIndicator));
				} else if (this.listView != null) {
					this.listView.setOnScrollListener(new ListScrollListener(this, topIndicator, bottomIndicator));
					this.listView.post(new ListIndicatorUpdater(this, topIndicator, bottomIndicator));
				} else {
					if (topIndicator != null)
						layout.removeView(topIndicator);
					if (bottomIndicator != null) {
						layout.removeView(bottomIndicator);
					}
				}
			}
		}
		// Each button gets the shared listener and is shown only when its text is non-empty;
		// TextUtils.isEmpty treats null and an empty string alike.
		this.positiveButton = (Button) this.window.findViewById(R.id.b5e);
		this.positiveButton.setOnClickListener(this.buttonClickListener);
		boolean hasPositiveButton = false;
		if (TextUtils.isEmpty(this.positiveButtonText)) {
			this.positiveButton.setVisibility(View.GONE);
		} else {
			this.positiveButton.setText(this.positiveButtonText);
			this.positiveButton.setVisibility(View.VISIBLE);
			hasPositiveButton = true;
		}
		this.negativeButton = (Button) this.window.findViewById(R.id.b5d);
		this.negativeButton.setOnClickListener(this.buttonClickListener);
		if (TextUtils.isEmpty(this.negativeButtonText)) {
			this.negativeButton.setVisibility(View.GONE);
		} else {
			this.negativeButton.setText(this.negativeButtonText);
			this.negativeButton.setVisibility(View.VISIBLE);
			// hasPositiveButton is also set by the negative and neutral buttons, so it ends true
			// when any button has text. For example, a dialog with only a negative button still
			// counts as having buttons.
			hasPositiveButton = true;
		}
		this.neutralButton = (Button) this.window.findViewById(R.id.b5c);
		this.neutralButton.setOnClickListener(this.buttonClickListener);
		if (TextUtils.isEmpty(this.neutralButtonText)) {
			this.neutralButton.setVisibility(View.GONE);
		} else {
			this.neutralButton.setText(this.neutralButtonText);
			this.neutralButton.setVisibility(View.VISIBLE);
			hasPositiveButton = true;
		}
		boolean hasButtons = hasPositiveButton != false;
		boolean hasTopContent = false;
		ViewGroup topPanel = (ViewGroup) this.window.findViewById(R.id.gc);
		ViewGroup.LayoutParams lp;
		// A custom title goes in at index 0 of the top panel and the standard title block gd is
		// hidden, so the stored title and icon are not shown.
		if (this.customTitleView != null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			topPanel.addView(this.customTitleView, 0, lp);
			this.window.findViewById(R.id.gd).setVisibility(View.GONE);
			hasTopContent = true;
		} else {
			this.iconView = (ImageView) this.window.findViewById(R.id.g1);
			if (!TextUtils.isEmpty(this.title)) {
				hasTopContent = true;
				this.titleView = (TextView) this.window.findViewById(R.id.ge);
				this.titleView.setText(this.title);
				// Icon priority is a nonzero resource id, then the drawable. With neither, the
				// icon is hidden and the title takes over its padding, so the text keeps the same
				// inset.
				if (this.iconId != 0) {
					this.iconView.setImageResource(this.iconId);
				} else if (this.iconDrawable != null) {
					this.iconView.setImageDrawable(this.iconDrawable);
				} else {
					this.titleView.setPadding(this.iconView.getPaddingLeft(), this.iconView.getPaddingTop(),
							this.iconView.getPaddingRight(), this.iconView.getPaddingBottom());
					this.iconView.setVisibility(View.GONE);
				}
			} else {
				// An empty title hides the whole top panel and leaves titleView null, so later
				// setTitle calls only store the text.
				this.window.findViewById(R.id.gd).setVisibility(View.GONE);
				this.iconView.setVisibility(View.GONE);
				topPanel.setVisibility(View.GONE);
			}
		}
		View spacer = this.window.findViewById(R.id.g2);
		// Without buttons, g2 is hidden, and a list that was placed in the layout gets its bottom
		// padding set to its top padding value.
		if (!hasButtons) {
			spacer.setVisibility(View.GONE);
			if (this.message == null && this.listView != null && this.listView.getParent() != null) {
				this.listView.setPadding(this.listView.getPaddingLeft(), this.listView.getPaddingTop(),
						this.listView.getPaddingRight(), this.listView.getPaddingTop());
			}
		}
		boolean hasCustomView = false;
		FrameLayout customPanel = (FrameLayout) this.window.findViewById(R.id.ga);
		View customView;
		// Custom content comes from the view if one is set, else from the layout id. The layout is
		// inflated with customPanel as parent only for its layout params and is not attached.
		if (this.customView != null) {
			customView = this.customView;
		} else if (this.customViewLayoutId != 0) {
			customView = LayoutInflater.from(this.context).inflate(this.customViewLayoutId, customPanel, false);
		} else {
			customView = null;
		}
		hasCustomView = customView != null;
		// The window is marked with FLAG_ALT_FOCUSABLE_IM unless the custom view holds something
		// that accepts text input.
		if ((!hasCustomView) || !hasTextEditor(customView)) {
			this.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		if (hasCustomView) {
		    FrameLayout equalSpacer = (FrameLayout) this.window.findViewById(R.id.gb);
		    equalSpacer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		    if (this.hasCustomPadding) {
		      equalSpacer.setPadding(this.customPaddingLeft, this.customPaddingTop, this.customPaddingRight, this.customPaddingBottom);
		    }
		    // Weight 0 leaves the weighted space to the list; the cast requires customPanel's
		    // parent to be a LinearLayout.
		    if (this.listView != null) {
		      ((LinearLayout.LayoutParams)customPanel.getLayoutParams()).weight = 0.0F;
		    }
		}else {
			customPanel.setVisibility(View.GONE);
		}
		// With a title present, bu is shown when there is any body content (message, custom view
		// or list), otherwise bv; either may be absent from the layout.
		if (hasTopContent) {
			View topScrollIndicator = null;
			if ((this.message != null) || (customView != null) || (this.listView != null)) {
				topScrollIndicator = this.window.findViewById(R.id.bu);
			} else {
				topScrollIndicator = this.window.findViewById(R.id.bv);
			}
			if (topScrollIndicator != null) {
				topScrollIndicator.setVisibility(View.VISIBLE);
			}
		}
		// Visibility of the content panel, not of the title panel.
		boolean hasTopPanel = layout.getVisibility() == View.VISIBLE;
		// For a dialog with a title and buttons but no custom view and no content, the top panel
		// gets a bottom margin of 16dp in pixels, for example 32 at density 2.0.
		if (hasButtons && hasTopContent && !hasCustomView && !hasTopPanel) {
			int paddingSize = (int)ViewUtils.dipToPx(this.context, 16.0F);
			ViewUtils.updateLayoutMargin(topPanel, -3, -3, -3, paddingSize);
		}
		// The adapter is attached only here and only with a list. For example, a checkedItem of 2
		// checks the third row and scrolls to it.
		if (this.listView != null && this.adapter != null) {
			this.listView.setAdapter(this.adapter);
			int position = this.checkedItem;
			if (position >= 0) {
				this.listView.setItemChecked(position, true);
				this.listView.setSelection(position);
			}
		}

		// From API 20, the decor view fits system windows and forwards insets to InsetsListener
		// for the g4 container; requestApplyInsets triggers the first pass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			View decorView = this.window.getDecorView();
			View dialogContainer = this.window.findViewById(R.id.g4);
			if ((dialogContainer != null) && (decorView != null)) {
				decorView.setOnApplyWindowInsetsListener(new InsetsListener(this, dialogContainer));
				decorView.setFitsSystemWindows(true);
				decorView.requestApplyInsets();
			}
		}

	}

	/**
	 * Stores the title for setupContent; afterwards it also updates the title view, but only if
	 * setup found a title and looked that view up.
	 */
	public final void setTitle(CharSequence title) {
		this.title = title;
		if (this.titleView != null)
			this.titleView.setText(title);
	}

	public final void setCustomTitle(View customTitleView) {
		this.customTitleView = customTitleView;
	}

	/**
	 * After setup with no message, the message view is gone and removed, so text set here stays
	 * hidden.
	 */
	public final void setMessage(CharSequence message) {
		this.message = message;
		if (this.messageView != null)
			this.messageView.setText(message);
	}

	/**
	 * The three custom view setters replace one another's choice; the last call wins.
	 */
	public final void setCustomView(View view) {
		this.customView = view;
		this.customViewLayoutId = 0;
		this.hasCustomPadding = false;
	}

	public final void setCustomViewId(int layoutResId) {
		this.customView = null;
		this.customViewLayoutId = layoutResId;
		this.hasCustomPadding = false;
	}

	public final void setCustomViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
		this.customView = view;
		this.customViewLayoutId = 0;
		this.hasCustomPadding = true;
		this.customPaddingLeft = viewSpacingLeft;
		this.customPaddingTop = viewSpacingTop;
		this.customPaddingRight = viewSpacingRight;
		this.customPaddingBottom = viewSpacingBottom;
	}

	/**
	 * whichButton takes DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL (-1,
	 * -2, -3), and any other value throws. A non-null listener replaces msg with a handler message
	 * whose what is the button and whose obj is the listener.
	 */
	public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
		Message message = msg;
		if (listener != null)
			message = this.handler.obtainMessage(whichButton, listener);
		switch (whichButton) {
		case -1:
			this.positiveButtonText = text;
			this.positiveButtonMessage = message;
			break;
		case -2:
			this.negativeButtonText = text;
			this.negativeButtonMessage = message;
			break;
		case -3:
			this.neutralButtonText = text;
			this.neutralButtonMessage = message;
			break;
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * Before setup this only stores the id. After setup, 0 hides the icon, while a nonzero id
	 * swaps the image and leaves visibility as it was.
	 */
	public final void setIconId(int resId) {
		this.iconDrawable = null;
		this.iconId = resId;
		if (this.iconView != null) {
			if (resId != 0) {
				this.iconView.setImageResource(this.iconId);
			} else
				this.iconView.setVisibility(View.GONE);
		}
	}

	public final void setIcon(Drawable icon) {
		this.iconDrawable = icon;
		this.iconId = 0;
		if (this.iconView != null) {
			if (icon != null) {
				this.iconView.setImageDrawable(icon);
			} else
				this.iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * Resolves a theme attribute to a resource id, following references; an attribute the theme
	 * lacks leaves the fresh TypedValue untouched, giving 0.
	 */
	public final int resolveAttrResourceId(int attr) {
		TypedValue outValue = new TypedValue();
		this.context.getTheme().resolveAttribute(attr, outValue, true);
		return outValue.resourceId;
	}

	public final void markDismissed() {
		this.dismissRequested = true;
	}

	public final Button getPositiveButton() {
		return this.positiveButton;
	}

	/**
	 * Lets the scroll view handle the key so it can scroll the message. Returns false before
	 * setupContent; handleKeyUp does the same for releases.
	 */
	public final boolean handleKeyDown(KeyEvent event) {
		return (this.scrollView != null) && (this.scrollView.executeKeyEvent(event));
	}

	public final boolean handleKeyUp(KeyEvent event) {
		return (this.scrollView != null) && (this.scrollView.executeKeyEvent(event));
	}

	/**
	 * Holder of builder values with defaults: cancelable and canceledOnTouchOutside true,
	 * checkedItemPosition -1, and icon and theme ids 0. The item adapters and listeners in this
	 * package read their data and callbacks from here.
	 */
	public static final class AlertParams {
		public final Context context;
		public final LayoutInflater inflater;
		public int iconId = 0;
		public Drawable icon;
		public int themeId = 0;
		public CharSequence title;
		public CharSequence message;
		public View view;
		public int viewLayoutId;
		public int viewPaddingLeft;
		public int viewPaddingTop;
		public int viewPaddingRight;
		public View customView;
		public CharSequence positiveButtonText;
		public DialogInterface.OnClickListener positiveButtonListener;
		public CharSequence negativeButtonText;
		public DialogInterface.OnClickListener negativeButtonListener;
		public CharSequence neutralButtonText;
		public DialogInterface.OnClickListener neutralButtonListener;
		public boolean fullScreen = false;
		public boolean cancelable = true;
		public boolean canceledOnTouchOutside;
		public DialogInterface.OnCancelListener cancelListener;
		public DialogInterface.OnDismissListener dismissListener;
		public DialogInterface.OnKeyListener keyListener;
		public CharSequence[] items;
		/**
		 * Indexed by list position and must cover every item; MultiChoiceItemListener writes
		 * clicks back into it and CheckedArrayAdapter reads it.
		 */
		public boolean[] checkedItems;
		public ListAdapter adapter;
		public DialogInterface.OnClickListener itemClickListener;
		public Cursor cursor;
		public String labelColumn;
		public String isCheckedColumn;
		public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
		public boolean recycleOnMeasure;
		public int listViewHeight;
		public boolean forceInverseBackground;
		public int checkedItemPosition = -1;
		public boolean keepOpenOnClick;
		public android.widget.AdapterView.OnItemSelectedListener itemSelectedListener;

		public AlertParams(Context context) {
			this.context = context;
			this.canceledOnTouchOutside = true;
			this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		}
	}

	/**
	 * Item ids are the positions themselves, declared stable; each row layout must contain a text
	 * view with id b5l.
	 */
	static final class CharSequenceAdapter extends ArrayAdapter<CharSequence> {
		public CharSequenceAdapter(Context context, int viewId, CharSequence[] items) {
			super(context, viewId, R.id.b5l, items);
		}

		public final boolean hasStableIds() {
			return true;
		}

		public final long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Holds the dialog weakly, so queued messages do not keep it reachable. Codes -1 to -3 call
	 * the listener in obj with the dialog, which is null once collected; code 1 dismisses the
	 * dialog in obj.
	 */
	private static final class ButtonHandler extends Handler {
		private WeakReference<DialogInterface> dialogRef;

		public ButtonHandler(DialogInterface dialog) {
			this.dialogRef = new WeakReference<DialogInterface>(dialog);
		}

		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case -3:
			case -2:
			case -1:
				((DialogInterface.OnClickListener) msg.obj).onClick(this.dialogRef.get(), msg.what);
				break;
			case 1:
				((DialogInterface) msg.obj).dismiss();
			}
		}
	}
}
