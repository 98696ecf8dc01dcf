/*
 * Draws an avatar through the Drawee base class, then overlays a badge bitmap in the bottom-right
 * corner of the centered square area, plus an author bitmap at the bottom center when one is set.
 * The badge comes from a styled resource attribute, setVResId or setVIcon, and is drawn only while
 * vAble is true. A decoded default badge is held in a static field and shared by every instance
 * that keeps the default resource.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;

public class VHeadView extends SimpleDraweeView {

    /**
     * Copied from the static default when the instance is created, so for the first instance it is
     * null until init decodes the default.
     */
    private Bitmap bitmap = defaultBitmap;
    private static int defaultResId = R.drawable.a__;
    private static Bitmap defaultBitmap;
    private Paint paint;
    private Boolean vAble = false;
    private Bitmap authorBitmap;
    private int offset = 0;
    private int resId = defaultResId;
    private boolean author = false;
    private Boolean showAuthor = false;

    public VHeadView(Context context) {
        super(context);
        init(context, null);
    }

    public VHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public VHeadView(Context context, AttributeSet attrs, int defStyle, int style) {
        super(context, attrs, defStyle, style);
        init(context, attrs);
    }

    public VHeadView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }

    /**
     * Attribute index 0 gives the badge resource and index 1 the vAble flag. A custom resource is
     * decoded for this view alone; otherwise, or if that decode fails, the shared default is used,
     * and it is decoded again if it is missing or recycled.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VHeadView);
        resId = ta.getResourceId(0, defaultResId);
        vAble = ta.getBoolean(1, false);
        ta.recycle();
        if (resId != defaultResId) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            //使用默认bitmap
            if (defaultBitmap == null || defaultBitmap.isRecycled()) {
                defaultBitmap = BitmapFactory.decodeResource(getResources(), defaultResId);
            }
            if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
                bitmap = defaultBitmap;
            }
        }
        paint = new Paint();
    }

    /**
     * The same id returns early without a redraw; a failed decode keeps the previous badge and id
     * but still invalidates.
     */
    public void setVResId(int resId) {
        if (resId == this.resId) return;
        Bitmap b1 = BitmapFactory.decodeResource(this.getResources(), resId);
        if (b1 != null) {
            bitmap = b1;
            this.resId = resId;
        }
        invalidate();
    }

    /**
     * Shares resId with setVResId, so a later call with the same id but a new size is ignored.
     * createScaledBitmap can return its source unchanged, hence the source is recycled only when a
     * new bitmap was made.
     */
    public final void setVIcon(int resId, int width, int height) {
        if (resId == this.resId) return;
        Bitmap sourceBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        if (sourceBitmap != null) {
            Bitmap b1 = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
            if (b1 != sourceBitmap) {
                sourceBitmap.recycle();
            }
            if (b1 != null) {
                bitmap = b1;
                this.resId = resId;
            }
        }
        invalidate();
    }


    public void setVAble(boolean vAble) {
        if (this.vAble == vAble) return;
        this.vAble = vAble;
        invalidate();
    }

    /**
     * showAuthor is set when either the old author flag or the new value is true, so
     * setAuthor(true) followed by setAuthorBitMap(false) leaves showAuthor true while author
     * becomes false. authorBitmap is cleared on every call.
     */
    public void setAuthorBitMap(boolean visibility) {
        if (author || visibility) {
            showAuthor = true;
        } else {
            showAuthor = false;
        }
        authorBitmap = null;
        this.author = visibility;
        invalidate();
    }

    public void setAuthor(boolean isAuthor) {
        this.author = isAuthor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((bitmap == null || !vAble) && !showAuthor) {
            return;
        }
        // Example: a 120x100 view with a 20x20 badge and offset 0 gives side 100, left 80 + 10 =
        // 90 and top 80, so the badge's bottom-right corner meets that of the centered 100x100
        // square.
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h);
        int left = side - bitmap.getWidth() - offset;
        int top = side - bitmap.getHeight();
        //非正方形view下按多出的部分居中偏移
        if (w > h) {
            left += (w - h) / 2;
        } else {
            top += (h - w) / 2;
        }
        if (bitmap != null && vAble) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
        // The author bitmap is placed within the top-left side-by-side square, without the
        // centering shift applied to the badge.
        if (authorBitmap != null && author) {
            int left1 = (side - authorBitmap.getWidth()) / 2;
            int top1 = side - authorBitmap.getHeight();
            canvas.drawBitmap(authorBitmap, left1, top1, paint);

        }
    }
}
