/*
 * Draws an image clipped into a chat bubble with rounded corners, a thin grey outline and a side
 * arrow, which sits on the left for received messages and on the right otherwise. Each image
 * setter keeps a Bitmap that onMeasure uses to size the view to the view width and the image
 * aspect ratio, or to a 4:3 box in location mode. onDraw composites, inside one saved layer, the
 * width-scaled image, an optional dark band, a white bubble mask and the outline bitmap. The
 * scaled image is cached through a weak reference and the mask and outline bitmaps are cached in
 * fields; invalidate drops all three so they are rebuilt at the current size.
 */
package cc.mc.mcf.ui.widget.tuliao;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cc.mc.mcf.R;
import cc.mc.mcf.util.BitmapUtils;
import cc.mc.mcf.util.ScreenUtils;

import java.lang.ref.WeakReference;

public class TuLiaoMsgImageView extends ImageView {
  /**
   * Default for the received flag when the layout gives no attribute.
   */
  private static final boolean DEFAULT_IS_RECEIVE = false;
  private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
  /**
   * Side length in px of the bitmap a ColorDrawable is rendered into; a solid colour needs no
   * more.
   */
  private static final int COLORDRAWABLE_DIMENSION = 2;
  private Context context;
  private Bitmap bitmap;
  /**
   * Weak so the scaled image can be reclaimed; onDraw rebuilds it when the reference is cleared or
   * the bitmap is recycled.
   */
  private WeakReference<Bitmap> mBufferBitmap;
  private int width; //View的宽
  private int height; //View的高，在onMeasure函数里改变的
  private int radius; //View的圆角
  private int storke; //气泡线条的宽度
  private int minHeight; //View最小高度，用于定位箭头的垂直位置
  private int arrowWidth; //只是箭头的宽度
  private int arrowHeight; //只是箭头的高度
  private int storkeArrowWidth; //箭头带线条的总宽度
  private int storkeArrowHeight; //箭头带线条的总高度
  /**
   * When true, the view is measured 4:3 and a dark band is drawn across the bottom of the image.
   */
  private boolean isLocation = false;
  private Bitmap maskBitmap;//源图形
  private Bitmap storkeBitmap; //线条图
  private boolean isReceive = DEFAULT_IS_RECEIVE; //是否是接收的消息

  public TuLiaoMsgImageView(Context context) {
    super(context);
    initMyImageView(context);
  }

  public TuLiaoMsgImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TuLiaoMsgImageView);
    // Reads index 0 of the styleable array as the received flag, so the attribute order in
    // R.styleable.TuLiaoMsgImageView decides which attribute is read.
    isReceive = array.getBoolean(0, DEFAULT_IS_RECEIVE);
    array.recycle();
    initMyImageView(context);
  }

  public TuLiaoMsgImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TuLiaoMsgImageView, defStyle, 0);
    isReceive = array.getBoolean(0, DEFAULT_IS_RECEIVE);
    array.recycle();
    initMyImageView(context);
  }

  //初始化数据
  private void initMyImageView(Context context) {
    this.context = context;
    // Sizes are converted from dp to px; minHeight only sets the arrow's vertical centre at
    // minHeight / 2 and does not limit the height.
    minHeight = ScreenUtils.dpToPxInt(context, 45f);
    arrowWidth = ScreenUtils.dpToPxInt(context, 9f);
    arrowHeight = ScreenUtils.dpToPxInt(context, 12f);
    radius = ScreenUtils.dpToPxInt(context, 8f);
    storke = ScreenUtils.dpToPxInt(context, 1f);
    // The outline arrow grows by one stroke on each side, e.g. an 18 px arrow with a 2 px stroke
    // gives 22 px.
    storkeArrowWidth = arrowWidth + storke * 2;
    storkeArrowHeight = arrowHeight + storke * 2;
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    // Kept so that measuring and drawing can use the raw pixels; onDraw draws nothing while it is
    // null.
    bitmap = bm;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    bitmap = getBitmapFromDrawable(drawable);
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    Drawable drawable = this.getDrawable();
    bitmap = getBitmapFromDrawable(drawable);
  }

  /**
   * Returns a BitmapDrawable's own bitmap, and otherwise renders the drawable into a new bitmap,
   * 2x2 for a ColorDrawable and intrinsic size for others; returns null for a null drawable or
   * when allocation runs out of memory.
   */
  private Bitmap getBitmapFromDrawable(Drawable drawable) {
    Bitmap bm = null;
    if (drawable == null) {
      return bm;
    }

    if (drawable instanceof BitmapDrawable) {
      bm = ((BitmapDrawable) drawable).getBitmap();
    } else {
      try {
        if (drawable instanceof ColorDrawable) {
          bm = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
        } else {
          bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
        }

        Canvas canvas = new Canvas(bm);
        // Stretch the drawable over the whole new bitmap before drawing it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
      } catch (OutOfMemoryError e) {
        bm = null;
      }
    }

    return bm;
  }

  public void setIsLocation(boolean isLocation) {
    this.isLocation = isLocation;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (bitmap == null)
      return;
    // Reuse the scaled image from the previous draw unless it was collected or recycled.
    Bitmap srcBitmap = mBufferBitmap == null ? null : mBufferBitmap.get();
    if (srcBitmap == null || srcBitmap.isRecycled()) {
      srcBitmap = getSrcDrawBitmap();
    }

    Paint mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setStyle(Paint.Style.FILL);
    //保存图层，大小是View的大小
    int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
    //设置画笔模式为SRC，源图形
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    // SRC replaces the layer's empty pixels with the image, placed at the top-left corner.
    canvas.drawBitmap(srcBitmap, 0, 0, mPaint);

    //设置定位图效果
    if (isLocation) {
      //半透明黑色遮罩，透明度 0-255
      mPaint.setColor(Color.BLACK);
      mPaint.setAlpha(127);

      int rectHeight = (int) ScreenUtils.dpToPx(context, 30f);
      // SRC_ATOP darkens only where the image already has pixels, so the 30 dp band at the bottom
      // never extends past the image.
      mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
      RectF rect = new RectF(0, srcBitmap.getHeight() - rectHeight, srcBitmap.getWidth(), srcBitmap.getHeight());
      canvas.drawRect(rect, mPaint);
    }

    if (maskBitmap == null || maskBitmap.isRecycled()) {
      maskBitmap = getImageDrawBitmap();
    }

    mPaint.setAlpha(255);
    // DST_IN keeps the image only where the mask is opaque, which cuts it to the bubble shape
    // inset by one stroke.
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    canvas.drawBitmap(maskBitmap, 0, 0, mPaint);

    if (storkeBitmap == null || storkeBitmap.isRecycled()) {
      storkeBitmap = getImageStorkeDrawBitmap();
    }

    // DST_OVER paints the outline behind the clipped image, so only the stroke-wide rim outside
    // the mask stays visible.
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    canvas.drawBitmap(storkeBitmap, 0, 0, mPaint);

    // Merges the finished layer onto the view's canvas.
    canvas.restoreToCount(sc);
    mPaint.setXfermode(null);

    // Cache the scaled image weakly for the next draw.
    mBufferBitmap = new WeakReference<Bitmap>(srcBitmap);
  }

  /**
   * 获取按View宽度缩放后的源bitmap
   */
  private Bitmap getSrcDrawBitmap() {
    // Image scaled to the view width measured in onMeasure.
    return BitmapUtils.zoomScaleBitmapByWidth(bitmap, width);
  }

  /**
   * 获取形状的bitmap (封闭圆角和箭头路径)
   */
  private Bitmap getImageDrawBitmap() {
    // Mask: a white rounded rect plus an arrow triangle, both inset by one stroke from the view
    // edges, on a transparent bitmap the size of the view.
    Bitmap newbmp = Bitmap.createBitmap(width, height, BITMAP_CONFIG);// 构建一个新的画布
    Canvas canvas = new Canvas(newbmp);
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);//去锯齿
    paint.setStyle(Paint.Style.FILL);
    Path trianglePath = new Path();//箭头路径
    RectF rectFBitmap;  //矩形
    if (isReceive) {
      //三角形
      trianglePath.moveTo(storkeArrowWidth + storke, minHeight / 2 - arrowHeight / 2);
      // Received example: with minHeight 90, arrowHeight 24, arrowWidth 18 and stroke 2 px,
      // storkeArrowWidth is 22 and the triangle runs (24,33) to tip (2,45) to (24,57), while the
      // rect starts at x 24.
      trianglePath.lineTo(storke, minHeight / 2);
      trianglePath.lineTo(storkeArrowWidth + storke, minHeight / 2 + arrowHeight / 2);
      trianglePath.close();
      //矩形
      rectFBitmap = new RectF(storkeArrowWidth + storke, storke, width
          - storke, height - storke);
    } else {
      // Sent messages mirror this, with the tip at width - storke and the rect ending before the
      // arrow.
      trianglePath.moveTo(width - storkeArrowWidth - storke, minHeight / 2
          - arrowHeight / 2);
      trianglePath.lineTo(width - storke, minHeight / 2);
      trianglePath.lineTo(width - storkeArrowWidth - storke, minHeight / 2
          + arrowHeight / 2);
      trianglePath.close();

      rectFBitmap = new RectF(storke, storke, width - storkeArrowWidth
          - storke, height - storke);
    }
    canvas.drawRoundRect(rectFBitmap, radius, radius, paint);
    canvas.drawPath(trianglePath, paint);
    return newbmp;
  }

  /**
   * 获取线条图 (所有的线条)
   */
  private Bitmap getImageStorkeDrawBitmap() {
    // Outline shape: same layout as the mask but spanning the full view, with the arrow and the
    // corner radius each larger by two strokes, filled and stroked in light grey.
    Bitmap newbmp = Bitmap.createBitmap(width, height, BITMAP_CONFIG);// 构建一个新的画布
    Canvas canvas = new Canvas(newbmp);
    Paint paint = new Paint();
    paint.setColor(Color.parseColor("#dddddd"));//线条颜色
    paint.setAntiAlias(true);//去锯齿
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setStrokeWidth(storke);
    Path trianglePath = new Path();// 箭头路径
    RectF rectFBitmap;  //线条矩形范围
    if (isReceive) {
      trianglePath.moveTo(storkeArrowWidth, minHeight / 2
          - storkeArrowHeight / 2);
      trianglePath.lineTo(0, minHeight / 2);
      trianglePath.lineTo(storkeArrowWidth, minHeight / 2
          + storkeArrowHeight / 2);
      trianglePath.close();
      rectFBitmap = new RectF(storkeArrowWidth, 0, width, height);
    } else {
      trianglePath.moveTo(width - storkeArrowWidth, minHeight / 2
          - storkeArrowHeight / 2);
      trianglePath.lineTo(width, minHeight / 2);
      trianglePath.lineTo(width - storkeArrowWidth, minHeight / 2
          + storkeArrowHeight / 2);
      trianglePath.close();
      rectFBitmap = new RectF(0, 0, width - storkeArrowWidth, height);
    }
    canvas.drawRoundRect(rectFBitmap, radius + storke * 2, radius + storke * 2, paint);
    canvas.drawPath(trianglePath, paint);
    return newbmp;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Width comes from the parent's spec size; the size measured by super is overridden below.
    width = View.MeasureSpec.getSize(widthMeasureSpec);
    if (isLocation) {
      // Location mode uses a 4:3 box, e.g. width 400 gives height 300.
      height = width * 3 / 4;
      setMeasuredDimension(width, height);
    } else {
      // Without a bitmap, the size measured by super stays and height keeps its previous value.
      if (bitmap != null) {
        int bmp_width = bitmap.getWidth(); //图片宽
        int bmp_height = bitmap.getHeight(); //图片高
        // Keeps the image aspect ratio: a 200x100 image gives a ratio of 2.0, so width 400 yields
        // height 200.
        float bitmap_scaleWidth = (float) bmp_width / (float) bmp_height;
        float scaleWidth = width / bitmap_scaleWidth;
        height = (int) scaleWidth;
        setMeasuredDimension(width, height);
      }
    }
  }

  @Override
  public void invalidate() {
    // Drop all cached bitmaps so the next onDraw rebuilds them at the current size and direction;
    // the scaled image is only released, while the mask and outline are recycled.
    mBufferBitmap = null;

    if (maskBitmap != null) {
      maskBitmap.recycle();
      maskBitmap = null;
    }

    if (storkeBitmap != null) {
      storkeBitmap.recycle();
      storkeBitmap = null;
    }

    super.invalidate();
  }
}
