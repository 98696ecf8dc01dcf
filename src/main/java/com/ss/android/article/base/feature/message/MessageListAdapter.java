/*
 * Binds message entries to list rows, choosing one of two layouts and one of two image loaders
 * from the list type given at construction. getView inflates a row or reuses one, caches its views
 * in a MessageViewHolder and recolors it. It then fills the title, role, badge, avatar, content
 * and time from the entry's UpdateMessageItem. For type 5, content containing "http" is scanned
 * for web links, which are wrapped in clickable spans. Clicks go through each holder's
 * MessageItemClickListener to the shared listener, and the lifecycle callbacks pause, resume or
 * stop whichever image loader exists.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.AppImageCache;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.autoprice.R;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.app.TimeFormatter2;
import com.ss.android.skin.image.ImageRequestBuilder;
import com.ss.android.skin.text.TextDrawableHelper;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageListAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifecycleListener {
   // Indexed by the font size setting (0..3).
   static final int[] textSizes = new int[]{17, 15, 19, 21};
   AppImageCache cacheHelper;
   final AppData appInstance = AppData.getInstance();
   final Context context;
   final LayoutInflater inflater;
   /**
    * Holds the caller's list without copying it; getCount and getView read it directly, so changes
    * to the list appear after a data-set notification.
    */
   final List<UpdateHolder<UpdateMessageItem>> items;
   /**
    * The constructor creates only one of the two loaders, chosen by type, and the other stays
    * null, which is why every lifecycle callback checks both.
    */
   ImageLoader largeImageLoader;
   /**
    * May be null, in which case rows inflated while it is null get no click listeners.
    */
   OnUpdateMessageViewClickListener listener;
   final TaskInfo networkHelper;
   final Resources resources;
   ImageLoader smallImageLoader;
   final SpipeData spipeData = SpipeData.getInstance();
   TimeFormatter2 timeFormatter;
   /**
    * Fixed at construction: 4 selects the z4 layout, the b_p click area and the large loader, and
    * any other value selects z6, b_n and the small loader.
    */
   final int type;

   public MessageListAdapter(Context context, List<UpdateHolder<UpdateMessageItem>> items, int type, OnUpdateMessageViewClickListener listener) {
      this.context = context;
      this.type = type;
      this.items = items;
      this.listener = listener;
      this.inflater = LayoutInflater.from(context);
      this.networkHelper = new TaskInfo();
      this.cacheHelper = new AppImageCache(context);
      this.resources = context.getResources();
      int avatarSize;
      if(this.type == 4) {
         avatarSize = this.resources.getDimensionPixelSize(R.dimen.kf);
         this.largeImageLoader = new ImageLoader(this.context, this.networkHelper, 8, 8, 1, this.cacheHelper, avatarSize, avatarSize);
      } else {
         avatarSize = this.resources.getDimensionPixelSize(R.dimen.ke);
         this.smallImageLoader = new ImageLoader(this.context, this.networkHelper, 8, 8, 1, this.cacheHelper, avatarSize, avatarSize);
      }

      this.timeFormatter = new TimeFormatter2(context);
   }

   /**
    * Returns true only for a non-null item whose type lies in TYPE_RANGE_FIRST with both ends
    * included, so 41 and 100 pass while 40 and 101 fail.
    */
   private static boolean isInRange(UpdateMessageItem item) {
      if(item == null) {
         return false;
      }

      return item.type >= UpdateMessageItem.TYPE_RANGE_FIRST.first.intValue()
            && item.type <= UpdateMessageItem.TYPE_RANGE_FIRST.second.intValue();
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Ids are positions, so an id does not follow its entry when the list changes.
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      UpdateHolder entry = this.items.get(position);
      UpdateMessageItem item;
      if(entry != null) {
         item = (UpdateMessageItem)entry.item;
      } else {
         item = null;
      }

      MessageListAdapter.MessageViewHolder holder;
      int layoutId;
      // A new row gets its view references cached in a holder that is stored as the view tag, and
      // a reused row reads that holder back.
      if(convertView == null) {
         if(this.type == 4) {
            layoutId = R.layout.z4;
         } else {
            layoutId = R.layout.z6;
         }

         convertView = this.inflater.inflate(layoutId, parent, false);
         holder = new MessageListAdapter.MessageViewHolder(this.listener);
         if(this.type == 4) {
            holder.clickArea = convertView.findViewById(R.id.b_p);
         } else {
            holder.clickArea = convertView.findViewById(R.id.b_n);
         }

         holder.contentView = convertView.findViewById(R.id.b2f);
         holder.avatarView = (NightModeAsyncImageView)convertView.findViewById(R.id.yj);
         holder.avatarBadge = (ImageView)convertView.findViewById(R.id.b2g);
         holder.divider = convertView.findViewById(R.id.b_q);
         holder.titleView = (TextView)convertView.findViewById(R.id.b_s);
         holder.timeView = (TextView)convertView.findViewById(R.id.b_u);
         holder.contentTextView = (TextView)convertView.findViewById(R.id.b_v);
         holder.countView = (TextView)convertView.findViewById(R.id.b_w);
         holder.bottomDivider = convertView.findViewById(R.id.m);
         holder.roleView = (TextView)convertView.findViewById(R.id.b_t);
         // Listeners are attached only if an adapter listener exists when the row is inflated, and
         // one holder listener serves the click area, the title and the content view.
         if(this.listener != null) {
            holder.clickArea.setOnClickListener(holder.clickListener);
            holder.titleView.setOnClickListener(holder.clickListener);
            holder.contentView.setOnClickListener(holder.clickListener);
         }

         convertView.setTag(holder);
      } else {
         holder = (MessageListAdapter.MessageViewHolder)convertView.getTag();
      }

      if(holder != null) {
         // Night mode and text colors are reapplied on every bind, reused rows included, because a
         // holder outlives the item it was first bound to.
         boolean nightMode = AppData.isNightMode();
         holder.avatarView.setNightMode(nightMode);
         (new ImageRequestBuilder()).target(holder.avatarBadge).drawable(R.drawable.v9).apply();
         if(this.type != 4 && isInRange(holder.item)) {
            holder.titleView.setTextColor(this.resources.getColor(R.color.rw));
         } else {
            holder.titleView.setTextColor(this.resources.getColor(R.color.s2));
         }

         holder.countView.setTextColor(this.resources.getColor(R.color.r7));
         holder.timeView.setTextColor(this.resources.getColor(R.color.ua));
         holder.contentTextView.setTextColor(this.resources.getColor(R.color.qy));
         holder.bottomDivider.setBackgroundColor(this.resources.getColor(R.color.ox));
      }

      // For a null entry or item, the row is returned with only its colors refreshed, and its
      // holder keeps the previous item, position and texts.
      if(item == null) {
         return convertView;
      } else {
         // The click listener reads the item, position and type stored here at the moment of the
         // click.
         holder.item = item;
         holder.position = position;
         holder.itemType = this.type;
         // In type 5, items with types 41 to 100 show a fixed title string and a fixed avatar
         // drawable instead of user data, with the badge and the role hidden.
         if(this.type == 5 && isInRange(item)) {
            holder.titleView.setTextColor(this.resources.getColor(R.color.rw));
            ViewUtils.setViewVisibility(holder.titleView, View.VISIBLE);
            holder.titleView.setText(this.resources.getString(R.string.a3_));
            holder.avatarBadge.setVisibility(View.GONE);
            holder.roleView.setVisibility(View.GONE);
            holder.avatarView.setImageDrawable(this.resources.getDrawable(R.drawable.a72));
         } else {
            // The avatar is only set when present; a recycled row may otherwise keep the
            // previous user's image.
            if(item.user != null && !StringUtils.isEmpty(item.user.screenName)) {
               holder.titleView.setText(item.user.screenName);
            } else {
               holder.titleView.setText("");
            }
            holder.titleView.setTextColor(this.resources.getColor(R.color.s2));

            // The role view is hidden first and shown only when a role name exists, so a reused
            // row does not keep an old role label.
            holder.roleView.setVisibility(View.GONE);
            if(item.user != null && item.user.userRole != null && !StringUtils.isEmpty(item.user.userRole.mRoleName)) {
               UserRole role = item.user.userRole;
               holder.roleView.setVisibility(View.VISIBLE);
               UiUtils.bindUserRole(holder.roleView, role);
            }

            if(item.user != null && item.user.userVerified) {
               holder.avatarBadge.setVisibility(View.VISIBLE);
            } else {
               holder.avatarBadge.setVisibility(View.GONE);
            }

            if(item.user != null && !StringUtils.isEmpty(item.user.avatarUrl)) {
               holder.avatarView.setUrl(item.user.avatarUrl);
            }
         }

         // The time view is hidden on every bind of a non-null item; the relative time goes into
         // countView at the end instead.
         holder.timeView.setVisibility(View.GONE);
         // A setting outside 0..3 falls back to index 0, so a value of 2 gives size 19 and a value
         // of 5 gives size 17.
         int fontSizeIndex = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
         if(fontSizeIndex < 0 || fontSizeIndex > 3) {
            fontSizeIndex = 0;
         }

         holder.contentTextView.setTextSize((float)textSizes[fontSizeIndex]);
         // Type 4 items with types 111 to 120 show only a drawable, with empty text.
         if(this.type == 4 && item != null && item.type >= UpdateMessageItem.TYPE_RANGE_THIRD.first.intValue() && item.type <= UpdateMessageItem.TYPE_RANGE_THIRD.second.intValue()) {
            (new TextDrawableHelper()).target(holder.contentTextView).drawable(R.drawable.jb).apply();
            holder.contentTextView.setText("");
         } else {
            // Clearing the compound drawables removes the drawable that a reused row may still
            // carry from the branch above.
            holder.contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // When the content is empty, the text view keeps the text it already had.
            if(!StringUtils.isEmpty(item.content)) {
               if(this.type == 5) {
                  TextView textView = holder.contentTextView;
                  String content = item.content;
                  // Only type 5 content that contains "http" is scanned for links; all other
                  // content is set as plain text.
                  if(!StringUtils.isEmpty(content) && content.contains("http")) {
                     // Collect the web links in the content so they can be made clickable.
                     ArrayList spans = new ArrayList();
                     Pattern pattern = Patterns.WEB_URL;
                     Linkify.MatchFilter urlFilter = Linkify.sUrlMatchFilter;
                     Matcher matcher = pattern.matcher(content);
                     int length = content.length();
                     int lastEnd = 0;

                     int end;
                     int spanEnd;
                     // Matches must come in order and must not overlap; a match that starts before
                     // the previous end, is empty or runs past the text stops the scan, and the
                     // spans found so far are kept.
                     while(matcher.find()) {
                        int start = matcher.start();
                        end = matcher.end();
                        if(start < lastEnd || start >= end || end > length) {
                           break;
                        }

                        spanEnd = end;
                        // A match is kept only if Linkify's URL filter accepts it and UrlUtils
                        // judges it a valid URL, but a rejected match still moves lastEnd to its
                        // end.
                        if(urlFilter.acceptMatch(content, start, end)) {
                           String url = matcher.group(0);
                           spanEnd = end;
                           if(UrlUtils.isValidUrl(url)) {
                              spanEnd = end;
                              // If the character right after the match is '/' and the whole
                              // content has no '?', the span grows by one: a match ending at index
                              // 20 followed by '/' gets end 21, while the stored url leaves out
                              // that slash.
                              if(end < length) {
                                 spanEnd = end;
                                 if(content.charAt(end) == '/') {
                                    spanEnd = end;
                                    if(!content.contains("?")) {
                                       spanEnd = end + 1;
                                    }
                                 }
                              }

                              MessageListAdapter.UrlSpanInfo spanInfo = new MessageListAdapter.UrlSpanInfo();
                              spanInfo.url = url;
                              spanInfo.start = start;
                              spanInfo.end = spanEnd;
                              spans.add(spanInfo);
                           }
                        }

                        // lastEnd takes the possibly extended span end, so a following match that
                        // begins at the added slash halts the loop.
                        lastEnd = spanEnd;
                     }

                     // When no link is accepted, the text is set plainly and the movement method
                     // is left unchanged.
                     if(spans.isEmpty()) {
                        textView.setText(content);
                     } else {
                        SpannableString spannable = new SpannableString(content);
                        Iterator iterator = spans.iterator();

                        while(iterator.hasNext()) {
                           MessageListAdapter.UrlSpanInfo spanInfo = (MessageListAdapter.UrlSpanInfo)iterator.next();
                           // Each span opens its own url through HttpURLSpan, and the
                           // LinkMovementMethod set below is what lets taps on the spans reach
                           // them.
                           spannable.setSpan(new HttpURLSpan(spanInfo.url), spanInfo.start, spanInfo.end, 33);
                        }

                        textView.setText(spannable);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                     }
                  } else {
                     textView.setText(content);
                  }
               } else {
                  holder.contentTextView.setText(item.content);
               }
            }
         }

         // createTime is multiplied by 1000 before formatting, so 120 becomes 120000; entry.item
         // is the same object as item.
         holder.countView.setText(this.timeFormatter.formatRelativeTime(((UpdateMessageItem)entry.item).createTime * 1000L));
         return convertView;
      }
   }

   @Override
   public final void onDestroy() {
      // Stops whichever loader exists and cancels the shared task info, then drops both loaders so
      // that later pause or resume calls do nothing.
      if(this.smallImageLoader != null) {
         this.smallImageLoader.stop();
      }

      if(this.largeImageLoader != null) {
         this.largeImageLoader.stop();
      }

      this.networkHelper.cancel();
      this.smallImageLoader = null;
      this.largeImageLoader = null;
   }

   @Override
   public final void onMovedToScrapHeap(View view) {
      // Clearing the item makes the row's click listener ignore taps while the view is in the
      // scrap heap, and resetting the avatar tag and url keeps the old image from showing when the
      // view is reused.
      Object tag = view.getTag();
      if(tag instanceof MessageListAdapter.MessageViewHolder) {
         MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)tag;
         holder.item = null;
         holder.avatarView.setTag(null);
         holder.avatarView.setUrl(null);
      }

   }

   @Override
   public final void onPause() {
      if(this.smallImageLoader != null) {
         this.smallImageLoader.pause();
      }

      if(this.largeImageLoader != null) {
         this.largeImageLoader.pause();
      }

   }

   @Override
   public final void onResume() {
      if(this.smallImageLoader != null) {
         this.smallImageLoader.resume();
      }

      if(this.largeImageLoader != null) {
         this.largeImageLoader.resume();
      }

   }

   @Override
   public final void onStop() {
   }

   /**
    * Receives the clicked view id, the adapter type and the bound item from
    * MessageItemClickListener.
    */
   public interface OnUpdateMessageViewClickListener {
      void onUpdateMessageViewClick(int viewId, int itemType, UpdateMessageItem item);
   }

   /**
    * Caches one row's view references together with the item bound to it; a holder is created once
    * per inflated view and reused for every later bind.
    */
   final class MessageViewHolder {
      View bottomDivider;
      View clickArea;
      /**
       * The listener keeps a reference to this holder and reads its fields only at click time, so
       * rebinding changes what a click reports without creating new listeners.
       */
      final View.OnClickListener clickListener = new MessageItemClickListener(this);
      TextView contentTextView;
      View contentView;
      TextView countView;
      View divider;
      UpdateMessageItem item;
      int itemType;
      MessageListAdapter.OnUpdateMessageViewClickListener listener;
      NightModeAsyncImageView avatarView;
      ImageView avatarBadge;
      int position;
      TextView roleView;
      TextView timeView;
      TextView titleView;

      public MessageViewHolder(MessageListAdapter.OnUpdateMessageViewClickListener listener) {
         this.listener = listener;
      }
   }

   /**
    * Records one accepted link: its position in the content, with end exclusive, and the matched
    * url text.
    */
   static final class UrlSpanInfo {
      public int end;
      public int start;
      public String url;
   }
}
