/*
 * Full-screen dialog that pages through images with zoom, a page indicator, a download button and
 * a panel of car, price, rent and dealer details for the current image. Callers fill the list with
 * setImages or showSingleImage before showing; ShowListener then calls refresh, which hands the
 * list to ImagePagerAdapter and jumps to the initial page. Each page view carries an ImageHolder
 * tag linking it to its ImageInfo, and most updates find a page by scanning the pager's attached
 * children for that tag. Loader progress is relayed through the WeakHandler, onLoaded passes
 * finished images to the matching page, and onStop empties the list and pages.
 */
package com.ss.android.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.load.MemoryCache;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.ImageViewTouchViewPager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.LargeImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.RentInfo;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import pl.droidsonroids.gif.GifDrawable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WebViewTweaker extends Dialog implements View.OnClickListener, WeakHandler.WeakHandlerCallback, MessageCallback, LargeImageLoader.LoadListener {
   /**
    * Carries progress messages from onProgress to handleMsg, so page views are changed on the
    * handler's thread.
    */
   final WeakHandler handler;
   /**
    * The dialog's own image list. The adapter keeps a separate copy that refresh and updateImages
    * sync to it, while instantiateItem reads page images from this list.
    */
   final List<ImageInfo> images;
   /**
    * Indexed like images; a page whose position has an entry here shows that thumbnail as a
    * placeholder while its large image loads.
    */
   final List<ImageInfo> thumbnails;
   /**
    * Only tested for null, in bindInfo, to decide whether rentShown gets set.
    */
   private WebViewTweaker.Listener listener;
   /**
    * Used only when both it and the page's thumbnail are set.
    */
   ImageLoader thumbnailLoader;
   final BaseImageManager imageHelper;
   /**
    * When null, bindHolder sends a null result through updateHolderForUrl instead of starting a
    * load.
    */
   LargeImageLoader imageLoader;
   ImageViewTouchViewPager viewPager;
   WebViewTweaker.ImagePagerAdapter adapter;
   View.OnClickListener clickListener;
   TextView pageIndicator;
   View downloadButton;
   public View infoLayout;
   TextView dealerView;
   TextView carInfoView;
   Button lowPriceButton;
   TextView rentView;
   TextView priceView;
   View bottomBar;
   /**
    * Page to open on the next refresh; -1 means none, and refresh resets it to -1 after one use.
    */
   int initialPosition;
   /**
    * Last page seen by updateCurrentPage, -1 before the first selection; used to find the page
    * being left.
    */
   int currentPosition;
   /**
    * Incremented on every page selection; callers read it with getPageChangeCount and clear it
    * with resetPageChangeCount.
    */
   int pageChangeCount;
   /**
    * Cleared on each show; bindInfo sets it the first time a rent label is shown while a listener
    * is set.
    */
   boolean rentShown;
   /**
    * Only updateImages reads it: when set, the next updateImages rebuilds the pages, rebinds the
    * info panel and clears it.
    */
   boolean pendingRefresh;
   private boolean showIndicator;
   /**
    * When 0 or more, getCount reports this in place of the list size; -1 uses the list size.
    */
   private int fixedCount;
   final View.OnClickListener dismissListener;
   final Context context;
   /**
    * Set true in the constructor, so every newly inflated page fits its image to the width.
    */
   final boolean useFitToWidth;
   /**
    * Bitmaps keyed by image URI, checked by bindHolder before any load is started.
    */
   MemoryCache<String, Bitmap> bitmapCache;
   WebViewTweaker.Callback2 callback;

   public WebViewTweaker(Context context, BaseImageManager imageHelper) {
      super(context, android.R.style.Theme_NoTitleBar);
      this.handler = new WeakHandler(this);
      this.images = new ArrayList<>();
      this.thumbnails = new ArrayList<>();
      // -1 marks both no pending initial page and no page selected yet.
      this.initialPosition = -1;
      this.currentPosition = -1;
      this.showIndicator = true;
      this.fixedCount = -1;
      this.dismissListener = new DismissListener(this);
      this.context = context;
      this.imageHelper = imageHelper;
      this.useFitToWidth = true;
      this.bitmapCache = new MemoryCache<>();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.k2);
      this.setCancelable(true);
      this.downloadButton = this.findViewById(R.id.a_4);
      this.pageIndicator = (TextView) this.findViewById(R.id.ld);
      this.viewPager = (ImageViewTouchViewPager) this.findViewById(R.id.a_3);
      this.infoLayout = this.findViewById(R.id.it);
      this.dealerView = (TextView) this.findViewById(R.id.ie);
      this.carInfoView = (TextView) this.findViewById(R.id.ix);
      this.lowPriceButton = (Button) this.findViewById(R.id.iz);
      this.rentView = (TextView) this.findViewById(R.id.iw);
      this.priceView = (TextView) this.findViewById(R.id.iy);
      this.bottomBar = this.findViewById(R.id.iu);
      // The adapter starts empty; pages appear only once refresh runs from the show listener.
      this.adapter = new WebViewTweaker.ImagePagerAdapter(this.context);
      this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
      this.viewPager.setAdapter(this.adapter);
      this.downloadButton.setOnClickListener(new DownloadClickListener(this));
      this.setOnShowListener(new ShowListener(this));
   }

   public final void setImageLoader(LargeImageLoader imageLoader) {
      this.imageLoader = imageLoader;
   }

   public final void setClickListener(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
   }

   /**
    * Shows one image, or an empty pager when uri is null, opening at position 0 on the next
    * refresh.
    */
   public final void showSingleImage(String uri, String key, Bitmap bitmap) {
      List<ImageInfo> list = new ArrayList<>();
      if (uri != null) {
         list.add(new ImageInfo(uri, key));
      }

      this.setImages(list, 0);
      // bindHolder finds this bitmap by uri and shows it without calling the loader; an empty uri
      // skips caching.
      if (bitmap != null && !StringUtils.isEmpty(uri)) {
         this.bitmapCache.put(uri, bitmap);
      }
   }

   /**
    * Stores the list and the page to open without touching the adapter, so the pages change only
    * on the next refresh. A null list leaves the dialog empty.
    */
   public final void setImages(List<ImageInfo> list, int position) {
      this.images.clear();
      if (list != null) {
         this.images.addAll(list);
      }

      this.initialPosition = position;
   }

   /**
    * Replaces the list and copies it into the adapter at once, so onCreate must have run. A null
    * list clears the dialog's list but leaves the adapter as it was.
    */
   public final void updateImages(List<ImageInfo> list) {
      this.images.clear();
      if (list != null) {
         this.images.addAll(list);
         // The adapter is not notified here; the pages are rebuilt only when pendingRefresh is
         // set.
         this.adapter.setImages(this.images);
         if (this.viewPager != null && this.pendingRefresh) {
            this.pendingRefresh = false;
            this.adapter.notifyDataSetChanged();
            this.bindInfo(this.viewPager.getCurrentItem());
         }

      }
   }

   /**
    * Moves the indicator to the new page, then, among the attached pages, finds the page being
    * left and the page selected by matching their ImageInfo objects.
    */
   final void updateCurrentPage(int position) {
      if (this.viewPager == null) {
         return;
      }
      this.updateIndicator(position);
      // currentPosition is updated even when nothing is found below, so the next call compares
      // against this page.
      int previousPosition = this.currentPosition;
      this.currentPosition = position;
      // Nothing more is done for the first selection (previous -1) or when the previous position
      // no longer exists after the list shrank.
      if (previousPosition >= 0 && previousPosition < this.adapter.getCount()) {
         ImageInfo previousInfo = this.adapter.getImage(previousPosition);
         ImageInfo currentInfo = this.adapter.getImage(position);
         if (previousInfo != null && currentInfo != null) {
            // Only attached pages can be found; a page already destroyed by the pager is skipped.
            int childCount = this.viewPager.getChildCount();
            WebViewTweaker.ImageHolder previousHolder = null;
            WebViewTweaker.ImageHolder currentHolder = null;
            for (int i = 0; i < childCount; ++i) {
               Object tag = this.viewPager.getChildAt(i).getTag();
               WebViewTweaker.ImageHolder holder;
               if (tag instanceof WebViewTweaker.ImageHolder) {
                  holder = (WebViewTweaker.ImageHolder) tag;
               } else {
                  holder = null;
               }

               if (holder != null) {
                  if (holder.info == previousInfo) {
                     previousHolder = holder;
                  }

                  if (holder.info == currentInfo) {
                     currentHolder = holder;
                  }
               }
            }

            if (previousHolder != null && previousHolder.imageView.getDrawable() != null) {
               previousHolder.imageView.b(1.0F, 300.0F);
            }

            // a GIF on the newly selected page is played again
            if (currentHolder != null && currentHolder.imageView.getDrawable() != null && currentHolder.imageView.getDrawable() instanceof GifDrawable) {
               // Errors from resetting or restarting the GIF are swallowed so a page change never
               // fails on them.
               try {
                  ((GifDrawable) currentHolder.imageView.getDrawable()).reset();
                  ((GifDrawable) currentHolder.imageView.getDrawable()).start();
               } catch (Throwable e) {
                  // ignored
               }
            }
         }
      }
   }

   /**
    * Fills the info panel from the page's ImageInfo and returns that page's holder. Returns null
    * and hides the bottom bar when the adapter has no image at the position, and returns null with
    * the panel left as it was when that page is not attached.
    */
   final WebViewTweaker.ImageHolder bindInfo(int position) {
      if (this.viewPager != null && this.adapter != null) {
         ImageInfo info = this.adapter.getImage(position);
         if (info == null) {
            ViewUtils.setViewVisibility(this.bottomBar, View.GONE);
            return null;
         } else {
            WebViewTweaker.ImageHolder found = null;
            int childCount = this.viewPager.getChildCount();

            for (int i = 0; i < childCount; ++i) {
               Object tag = this.viewPager.getChildAt(i).getTag();
               WebViewTweaker.ImageHolder holder;
               if (tag instanceof WebViewTweaker.ImageHolder) {
                  holder = (WebViewTweaker.ImageHolder) tag;
               } else {
                  holder = null;
               }

               // No break here: if several attached pages hold the same ImageInfo object, the last
               // one found is used.
               if (holder != null && holder.info == info) {
                  found = holder;
               }
            }

            if (found == null) {
               return null;
            } else {
               // The URL is kept as the button's tag, and the click reaches clickListener through
               // onClick.
               if (!TextUtils.isEmpty(found.info.lowPriceOpenUrl)) {
                  this.lowPriceButton.setTag(found.info.lowPriceOpenUrl);
                  this.lowPriceButton.setOnClickListener(this);
                  this.lowPriceButton.setVisibility(View.VISIBLE);
               } else {
                  this.lowPriceButton.setVisibility(View.GONE);
                  this.lowPriceButton.setOnClickListener(null);
               }

               RentInfo rentInfo = found.info.rent_info;
               if (rentInfo != null && !TextUtils.isEmpty(found.info.rent_info.show_text)) {
                  this.rentView.setText(found.info.rent_info.show_text);
                  this.rentView.setOnClickListener(this);
                  // The rent label's tag is the whole ImageInfo, unlike the low-price button's URL
                  // tag.
                  this.rentView.setTag(found.info);
                  this.rentView.setVisibility(View.VISIBLE);
                  if (this.listener != null && !this.rentShown) {
                     this.rentShown = true;
                  }
               } else {
                  this.rentView.setVisibility(View.GONE);
                  this.rentView.setOnClickListener(null);
               }

               // Shown when either the year or the name is non-empty; the text is the year, a
               // fixed suffix and a space, then the name.
               if (TextUtils.isEmpty(found.info.year) && TextUtils.isEmpty(found.info.carName)) {
                  this.carInfoView.setVisibility(View.GONE);
               } else {
                  StringBuilder carText = new StringBuilder();
                  carText.append(found.info.year);
                  carText.append("款 ");
                  carText.append(found.info.carName);
                  this.carInfoView.setText(carText);
                  this.carInfoView.setVisibility(View.VISIBLE);
               }

               if (!TextUtils.isEmpty(found.info.referencePrice)) {
                  this.priceView.setText(found.info.referencePrice);
                  this.priceView.setVisibility(View.VISIBLE);
               } else {
                  this.priceView.setVisibility(View.GONE);
               }

               if (!TextUtils.isEmpty(found.info.dealersName) || !TextUtils.isEmpty(found.info.dealersPhoneNumber)) {
                  this.dealerView.setVisibility(View.VISIBLE);
                  StringBuilder dealerText = new StringBuilder();
                  dealerText.append(found.info.dealersName);
                  dealerText.append(" ");
                  dealerText.append(found.info.dealersPhoneNumber);
                  this.dealerView.setText(dealerText);
               } else {
                  // INVISIBLE rather than GONE, so the dealer line keeps its space when it has no
                  // text.
                  this.dealerView.setVisibility(View.INVISIBLE);
               }

               boolean showBottomBar;
               // The bottom bar depends only on price and car info; a dealer line alone still
               // keeps the whole info layout visible, e.g. dealer text with no price or car text
               // shows the layout but hides the bar.
               if (this.priceView.getVisibility() == View.VISIBLE || this.carInfoView.getVisibility() == View.VISIBLE) {
                  showBottomBar = true;
               } else {
                  showBottomBar = false;
               }

               this.bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);

               boolean showInfo;
               if (this.dealerView.getVisibility() == View.VISIBLE || showBottomBar) {
                  showInfo = true;
               } else {
                  showInfo = false;
               }

               this.infoLayout.setVisibility(showInfo ? View.VISIBLE : View.GONE);
               return found;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Rebuilds all pages from the dialog's list, opens the pending initial page and rebinds the
    * info panel; does nothing before onCreate has created the pager.
    */
   final void refresh() {
      if (this.viewPager != null) {
         // Clearing and notifying before setting the list makes the pager drop its current pages
         // first, even when the list itself is unchanged.
         this.adapter.setImages((List) null);
         this.adapter.notifyDataSetChanged();
         this.adapter.setImages(this.images);
         this.adapter.notifyDataSetChanged();
         int count = this.adapter.getCount();
         // Out-of-range initial positions leave the pager where it is; either way the value is
         // reset to -1 below.
         if (this.initialPosition >= 0 && this.initialPosition < count) {
            this.viewPager.setCurrentItem(this.initialPosition, false);
         }

         this.updateIndicator(this.viewPager.getCurrentItem());
         this.initialPosition = -1;
         if (count > 0) {
            this.downloadButton.setVisibility(View.VISIBLE);
         } else {
            this.downloadButton.setVisibility(View.GONE);
         }

         this.bindInfo(this.viewPager.getCurrentItem());
         // The bottom bar stays hidden until showResult reveals it once the current page's image
         // arrives.
         ViewUtils.setViewVisibility(this.bottomBar, View.INVISIBLE);
      }
   }

   /**
    * Positions are zero-based: position 2 with 5 pages shows 3 and /5 as styled HTML. Does nothing
    * when the indicator is turned off.
    */
   private void updateIndicator(int position) {
      if (this.adapter != null && this.pageIndicator != null && this.showIndicator) {
         int count = this.adapter.getCount();
         int pageNumber = position + 1;
         // Positions outside the page count, or a count of 0, clear the text instead.
         if (pageNumber > 0 && pageNumber <= count && count > 0) {
            StringBuilder html = new StringBuilder();
            html.append("<i><big><font color=\"#ffcb00\">");
            html.append(pageNumber);
            html.append("</font></big></i>");
            html.append("<i><small><font size= 7 color=\"#ffffff\">/");
            html.append(count);
            html.append("</font></small></i>");
            this.pageIndicator.setText(Html.fromHtml(html.toString()));
         } else {
            this.pageIndicator.setText("");
         }
      }

   }

   /**
    * Saves the current page's image through the image manager; does nothing without a pager, an
    * image or a URI.
    */
   final void downloadImage() {
      if (this.viewPager != null) {
         int currentItem = this.viewPager.getCurrentItem();
         ImageInfo info = this.adapter.getImage(currentItem);
         if (info != null) {
            String uri = info.mUri;
            if (!StringUtils.isEmpty(uri)) {
               // The file name is the MD5 hex of the URI, so one URI always maps to the same name.
               String fileName = DigestUtils.md5Hex(uri);
               this.imageHelper.saveImage(this.context, fileName, uri);
            }
         }
      }
   }

   /**
    * Empties both image lists and notifies the adapter, then clears the bitmap of any attached
    * page that still has a URI.
    */
   @Override
   protected void onStop() {
      super.onStop();
      if (this.viewPager != null) {
         this.images.clear();
         this.adapter.setImages(this.images);
         this.adapter.notifyDataSetChanged();
         int childCount = this.viewPager.getChildCount();

         for (int i = 0; i < childCount; ++i) {
            Object tag = this.viewPager.getChildAt(i).getTag();
            WebViewTweaker.ImageHolder holder;
            if (tag instanceof WebViewTweaker.ImageHolder) {
               holder = (WebViewTweaker.ImageHolder) tag;
            } else {
               holder = null;
            }

            if (holder != null && holder.info != null && holder.info.mUri != null) {
               holder.imageView.setImageBitmap$1fdc9e65(null);
            }
         }
      }

   }

   /**
    * Posts progress as message 257 so that handleMsg applies it to the views; the key is cast to
    * String.
    */
   @Override
   public final void onProgress(int progress, Object key) {
      String keyString = (String) key;
      Message message = this.handler.obtainMessage(257);
      message.arg1 = progress;
      message.obj = keyString;
      this.handler.sendMessage(message);
   }

   /**
    * Handles message 257 from onProgress by writing progress into every attached page whose key
    * matches; other codes are ignored.
    */
   @Override
   public void handleMsg(Message message) {
      switch (message.what) {
      case 257:
         if (this.viewPager != null && this.adapter != null) {
            int progress = message.arg1;
            String key = null;
            if (message.obj instanceof String) {
               key = (String) message.obj;
            }

            if (key == null) {
               return;
            }

            // Updates that arrive while the dialog is hidden are dropped.
            if (!this.isShowing()) {
               return;
            }

            // Progress is clamped to 0..99, e.g. 120 shows 99%, so the bar never reaches 100% and
            // disappears only when showResult runs.
            if (progress < 0) {
               progress = 0;
            }

            if (progress >= 100) {
               progress = 99;
            }

            int childCount = this.viewPager.getChildCount();

            for (int i = 0; i < childCount; ++i) {
               Object tag = this.viewPager.getChildAt(i).getTag();
               WebViewTweaker.ImageHolder holder;
               if (tag instanceof WebViewTweaker.ImageHolder) {
                  holder = (WebViewTweaker.ImageHolder) tag;
               } else {
                  holder = null;
               }

               // holder.key is the converted key set in instantiateItem, so progress shows only
               // when the loader reports that same form.
               if (holder != null && key.equals(holder.key)) {
                  holder.progressBar.setProgress(progress);
                  TextView progressText = holder.progressText;
                  StringBuilder text = new StringBuilder();
                  text.append(progress);
                  text.append("%");
                  progressText.setText(text.toString());
               }
            }
         }
      default:
      }
   }

   /**
    * Results arriving while the dialog is hidden are dropped; a page that is not attached at that
    * moment keeps its loading state.
    */
   @Override
   public final void onLoaded(String uri, Object result) {
      if (this.isShowing() && this.adapter != null) {
         this.adapter.updateHolderForUrl(uri, result);
      }

   }

   public void onEvent(String label) {
      EventLogger.onEvent(this.context, "image", label);
   }

   /**
    * Forwards clicks on the low-price button and the rent label to clickListener; other ids and a
    * null clickListener are ignored.
    */
   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.iz) {
         if (this.clickListener != null) {
            this.clickListener.onClick(view);
         }
      } else if (view.getId() == R.id.iw && this.clickListener != null) {
         this.clickListener.onClick(view);
      }

   }

   // the info layout takes half of the vertical space left beside the fitted image
   public final void adjustLayoutHeight(WebViewTweaker.ImageHolder holder, Object result) {
      Drawable drawable = holder.imageView.getDrawable();
      // Defaults of 1 keep the ratio defined when no size is known, treating the image as square.
      int height = 1;
      int width;
      if (drawable != null) {
         height = drawable.getIntrinsicHeight();
         width = drawable.getIntrinsicWidth();
      } else if (result instanceof Bitmap) {
         Bitmap bitmap = (Bitmap) result;
         height = bitmap.getHeight();
         width = bitmap.getWidth();
      } else {
         width = 1;
      }

      // Example: long side 1920, status bar 60, short side 1080 and a 400x300 image give (1920 -
      // 60 - 1080*300/400) / 2 = (1860 - 810) / 2 = 525.
      int layoutHeight = (int) ((LayoutUtils.getLongSide() - LayoutUtils.getStatusBarHeight(this.getContext()) - (double) LayoutUtils.getShortSide() * height / width) / 2.0D);
      ViewGroup.LayoutParams layoutParams = this.infoLayout.getLayoutParams();
      layoutParams.height = layoutHeight;
      this.infoLayout.setLayoutParams(layoutParams);
   }

   /**
    * Hook for subclasses, run after refresh each time the dialog is shown; empty here.
    */
   protected void onDialogShown() {
   }

   public final int getPageChangeCount() {
      return this.pageChangeCount;
   }

   public final void resetPageChangeCount() {
      this.pageChangeCount = 0;
   }

   /**
    * Skips the call when the state already matches; a null view is ignored.
    */
   static void setViewEnabled(View view, boolean enabled) {
      if (view != null && view.isEnabled() != enabled) {
         view.setEnabled(enabled);
      }
   }

   /**
    * Pages over its own copy of the image list and keeps destroyed page views for reuse; because
    * getItemPosition reports every page as gone, each notifyDataSetChanged rebuilds all pages.
    */
   final class ImagePagerAdapter extends PagerAdapter {
      final WebViewTweaker dialog = WebViewTweaker.this;
      /**
       * Views handed back by destroyItem, reused newest first by instantiateItem.
       */
      final LinkedList<View> recycledViews = new LinkedList<>();
      final List<ImageInfo> images = new ArrayList<>();
      LayoutInflater inflater;

      public ImagePagerAdapter(Context context) {
         this.inflater = LayoutInflater.from(context);
      }

      final void setImages(List<ImageInfo> list) {
         this.images.clear();
         if (list != null) {
            this.images.addAll(list);
         }

      }

      /**
       * Returns null instead of throwing for any out-of-range position, which callers use to
       * detect a missing page.
       */
      public final ImageInfo getImage(int position) {
         return position >= 0 && position < this.images.size() ? this.images.get(position) : null;
      }

      @Override
      public final int getCount() {
         // With fixedCount set, the count can differ from the list size, and getImage gives null
         // past the list's end.
         if (WebViewTweaker.this.fixedCount < 0) {
            return this.images.size();
         }
         return WebViewTweaker.this.fixedCount;
      }

      // POSITION_NONE, so every page is rebuilt on notifyDataSetChanged
      @Override
      public final int getItemPosition(Object object) {
         return -2;
      }

      @Override
      public final boolean isViewFromObject(View view, Object object) {
         return view == object;
      }

      /**
       * Reuses a recycled view with its ImageHolder tag when one exists; otherwise inflates a page
       * and wires its dismiss, double-tap zoom and progress views once.
       */
      @Override
      public final Object instantiateItem(ViewGroup container, int position) {
         View view = null;
         if (this.recycledViews.size() > 0) {
            view = this.recycledViews.removeFirst();
         }

         WebViewTweaker.ImageHolder holder;
         if (view == null) {
            holder = new WebViewTweaker.ImageHolder();
            view = this.inflater.inflate(R.layout.k3, container, false);
            boolean useFitToWidth = WebViewTweaker.this.useFitToWidth;
            view.setOnClickListener(WebViewTweaker.this.dismissListener);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.j_);
            holder.progressText = (TextView) view.findViewById(R.id.of);
            holder.failView = view.findViewById(R.id.ja);
            ViewUtils.setViewVisibility(holder.failView, View.GONE);
            holder.imageView = (ImageViewTouch) view.findViewById(R.id.od);
            holder.placeholder = (ImageView) view.findViewById(R.id.oe);
            if (useFitToWidth) {
               holder.imageView.setFitToWidth(true);
            }

            // Software drawing, so images larger than the GPU texture limit still show.
            holder.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.progressBar.setVisibility(View.GONE);
            holder.imageView.setMyOnClickListener(WebViewTweaker.this.dismissListener);
            holder.imageView.setDoubleTapListener(new ZoomInListener(holder));
            view.setTag(holder);
         } else {
            holder = (WebViewTweaker.ImageHolder) view.getTag();
         }

         // Replaced on every bind, since a recycled holder may now show a different image.
         holder.failView.setOnClickListener(new ItemClickListener(this, holder));
         ImageInfo info;
         // The image comes from the dialog's list, not the adapter's copy; the two match after
         // refresh or updateImages.
         if (position >= 0 && position < WebViewTweaker.this.images.size()) {
            info = WebViewTweaker.this.images.get(position);
         } else {
            info = null;
         }

         holder.isLoading = false;
         holder.info = info;
         holder.key = null;
         // A thumbnail is used only when the thumbnail list reaches this position, e.g. position 3
         // needs at least 4 entries.
         if (WebViewTweaker.this.thumbnails != null && WebViewTweaker.this.thumbnails.size() >= position + 1) {
            holder.thumbnail = WebViewTweaker.this.thumbnails.get(position);
         } else {
            holder.thumbnail = null;
         }

         if (info != null && info.mKey != null) {
            // Progress messages are matched against this converted key, not the raw image key.
            holder.key = BaseImageManager.toDatFileName(info.mKey);
         }

         this.bindHolder(holder);
         container.addView(view);
         return view;
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object) {
         // Recycles the view and clears its holder's info, key and bitmap, so late progress or
         // load results no longer match this page.
         if (object != null) {
            View view = (View) object;
            container.removeView(view);
            this.recycledViews.addFirst(view);
            if (view != null) {
               Object tag = view.getTag();
               WebViewTweaker.ImageHolder holder;
               if (tag instanceof WebViewTweaker.ImageHolder) {
                  holder = (WebViewTweaker.ImageHolder) tag;
               } else {
                  holder = null;
               }

               if (holder != null) {
                  holder.info = null;
                  holder.key = null;
                  holder.imageView.setImageBitmap$1fdc9e65(null);
               }
            }
         }

      }

      /**
       * Resets the page to its loading state, then shows the image from the cache or starts a
       * load. When this page is the current one, the download button stays off until a result
       * arrives.
       */
      final void bindHolder(WebViewTweaker.ImageHolder holder) {
         holder.imageView.setVisibility(View.GONE);
         holder.progressBar.setVisibility(View.VISIBLE);
         holder.progressBar.setProgress(0);
         holder.progressText.setVisibility(View.VISIBLE);
         holder.progressText.setText("");
         if (this.isCurrentPage(holder)) {
            WebViewTweaker.setViewEnabled(WebViewTweaker.this.downloadButton, false);
         }

         if (holder.info != null && holder.info.mUri != null) {
            Bitmap bitmap;
            // A cache hit shows the bitmap at once, skipping the loader and the thumbnail
            // placeholder.
            if (WebViewTweaker.this.bitmapCache != null) {
               bitmap = WebViewTweaker.this.bitmapCache.get(holder.info.mUri);
            } else {
               bitmap = null;
            }

            if (bitmap != null) {
               this.showResult(holder, bitmap);
            } else if (WebViewTweaker.this.imageLoader == null) {
               this.updateHolderForUrl(holder.info.mUri, null);
            } else {
               // The placeholder shows the thumbnail only while a real load is pending; showResult
               // hides it when an image arrives.
               if (WebViewTweaker.this.thumbnailLoader != null && holder.thumbnail != null) {
                  ViewUtils.setViewVisibility(holder.placeholder, View.VISIBLE);
                  holder.placeholder.setImageDrawable(null);
                  WebViewTweaker.this.thumbnailLoader.displayImage(holder.placeholder, holder.thumbnail);
               } else {
                  ViewUtils.setViewVisibility(holder.placeholder, View.GONE);
               }

               WebViewTweaker.this.imageLoader.load(holder.info.mUri, holder.info.mUrlList);
            }
         } else {
            // A page with no image or no URI goes straight to the failure view.
            this.showResult(holder, null);
         }
      }

      /**
       * Compares ImageInfo references, so a page is current only when it holds the exact object at
       * the pager's current item.
       */
      private boolean isCurrentPage(WebViewTweaker.ImageHolder holder) {
         return WebViewTweaker.this.viewPager != null
               && this.getImage(WebViewTweaker.this.viewPager.getCurrentItem()) == holder.info;
      }

      /**
       * Finds the first attached page whose image URI equals uri and shows result on it; with no
       * match or an empty uri, showResult gets null and does nothing.
       */
      final void updateHolderForUrl(String uri, Object result) {
         WebViewTweaker.ImageHolder found = null;
         if (WebViewTweaker.this.viewPager != null && !StringUtils.isEmpty(uri)) {
            int childCount = WebViewTweaker.this.viewPager.getChildCount();
            WebViewTweaker.ImageHolder holder = null;

            for (int i = 0; i < childCount; ++i) {
               Object tag = WebViewTweaker.this.viewPager.getChildAt(i).getTag();
               if (tag instanceof WebViewTweaker.ImageHolder) {
                  holder = (WebViewTweaker.ImageHolder) tag;
               }

               if (holder != null && holder.info != null && uri.equals(holder.info.mUri)) {
                  found = holder;
                  break;
               }
            }
         }

         this.showResult(found, result);
      }

      /**
       * A null result shows the failure view and logs a fail event; otherwise the image is shown
       * and the download button enabled. Only Bitmap and GifDrawable results are set on the image
       * view.
       */
      private void showResult(WebViewTweaker.ImageHolder holder, Object result) {
         if (holder != null) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            if (result == null) {
               holder.imageView.setVisibility(View.GONE);
               if (this.isCurrentPage(holder)) {
                  WebViewTweaker.setViewEnabled(WebViewTweaker.this.downloadButton, false);
               }
               holder.failView.setVisibility(View.VISIBLE);
               EventLogger.onEvent(WebViewTweaker.this.context, "image", "fail");
            } else {
               holder.failView.setVisibility(View.GONE);
               holder.imageView.setVisibility(View.VISIBLE);
               holder.placeholder.setVisibility(View.GONE);
               WebViewTweaker.setViewEnabled(WebViewTweaker.this.downloadButton, true);

               if (result instanceof Bitmap) {
                  Bitmap bitmap = (Bitmap) result;
                  holder.imageView.setImageBitmap(bitmap);
                  StringBuilder sizeText = new StringBuilder();
                  // The size is logged in whole kilobytes, e.g. 4,000,000 bytes gives 3906k.
                  sizeText.append(bitmap.getByteCount() / 1024L);
                  sizeText.append("k");
                  Log.d("xxx", sizeText.toString());
               } else if (result instanceof GifDrawable) {
                  holder.imageView.setImageDrawable((GifDrawable) result);
               }

               // Only the current page resizes the info layout and reveals the bottom bar that
               // refresh hid.
               int currentItem = WebViewTweaker.this.viewPager.getCurrentItem();
               if (WebViewTweaker.this.adapter.getImage(currentItem) == holder.info) {
                  WebViewTweaker.this.adjustLayoutHeight(holder, result);
                  ViewUtils.setViewVisibility(WebViewTweaker.this.bottomBar, View.VISIBLE);
               }

            }
         }
      }
   }

   /**
    * Per-page state kept as the page view's tag; info and key are cleared when the page is
    * destroyed and set again on the next bind.
    */
   final class ImageHolder {
      final WebViewTweaker owner = WebViewTweaker.this;
      ImageInfo info;
      ImageInfo thumbnail;
      /**
       * Converted image key that handleMsg compares with loader progress keys; null when the image
       * has no key.
       */
      String key;
      ProgressBar progressBar;
      TextView progressText;
      View failView;
      ImageViewTouch imageView;
      ImageView placeholder;
      boolean isLoading = false;
   }

   public interface Listener {
   }

   public interface Callback2 {
   }
}
