/*
 * Sets an optionally tinted drawable on an ImageView, and does all of that work at construction
 * time. Callers fill a TintBuilder and then call build(); a value of -1 in either resource field
 * means that field is not set.
 */
package com.ss.android.mediachooser.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.widget.ImageView;

import com.ss.android.autoprice.R;

public final class TintHelper {
   /**
    * Does nothing for a null view, an unset drawable or a view without a context. An unset tint
    * leaves the drawable with its own colors, and a drawable that cannot be loaded clears the
    * view's image.
    */
   private TintHelper(ImageView view, int drawableRes, int tintRes) {
      if(view != null && drawableRes != -1) {
         Context context = view.getContext();
         if(context != null) {
            Drawable drawable = AppCompatResources.getDrawable(context.getApplicationContext(), drawableRes);
            if(drawable == null) {
               view.setImageDrawable((Drawable)null);
            } else {
               // mutate() gives this drawable its own state, so the tint does not carry over to
               // other drawables loaded from the same resource.
               Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
               if(tintRes != -1) {
                  DrawableCompat.setTint(wrapped, ContextCompat.getColor(context.getApplicationContext(), tintRes));
               }

               view.setImageDrawable(wrapped);
            }
         }
      }
   }

   /**
    * Package-visible route to the private constructor, used by build(); the byte argument is
    * ignored.
    */
   TintHelper(ImageView view, int drawableRes, int tintRes, byte unused) {
      this(view, drawableRes, tintRes);
   }

   public static final class TintBuilder {
      private ImageView view;
      private int drawableRes = -1;
      private int tintRes = -1;

      public final TintHelper.TintBuilder setView(ImageView view) {
         this.view = view;
         return this;
      }

      public final TintHelper.TintBuilder setDefaultDrawable() {
         this.drawableRes = R.drawable.iy;
         return this;
      }

      public final TintHelper.TintBuilder setDefaultTint() {
         this.tintRes = R.color.c1;
         return this;
      }

      public final TintHelper build() {
         // Without setDefaultDrawable the drawable field stays -1, so the view is left untouched.
         return new TintHelper(this.view, this.drawableRes, this.tintRes, (byte)0);
      }
   }
}
