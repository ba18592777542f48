/*
 * An image view that rounds its corners in one of three modes read from the type attribute. It can
 * clip the canvas to a path with a separate radius per corner, paint the bitmap through a
 * BitmapShader into a rounded rectangle, or paint it into a circle. Layout callbacks store the
 * sizes each mode needs: onLayout for the path, onSizeChanged for the rectangle and onMeasure for
 * the circle. onDraw rebuilds the path or the shader from them on every draw, and falls back to
 * path clipping when there is no drawable or no shader can be built.
 */
package com.velvono.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvono.R;

/**
 * Description: 可以设置各圆角的角度
 */
public class RoundCornerImageView extends AppCompatImageView {
	/**
	 * Zero radius, which checkRadius also treats as "unset" for a corner.
	 */
	private static final int DEFAULT_RADIUS = 0;
	/**
	 * 按路径剪裁
	 */
	private static final int CLIP_BOTH = 0;
	/**
	 * 圆角矩形
	 */
	private static final int SHADER_ROUND = 1;
	/**
	 * 圆形
	 */
	private static final int SHADER_CIRCLE = 2;

	private Path mPath;
	/**
	 * View size as floats, refreshed in onLayout and used to build the clip path.
	 */
	private float height = 0, width = 0;
	private int leftTopRadius;
	private int rightTopRadius;
	private int rightBottomRadius;
	private int leftBottomRadius;
	private Paint mBitmapPaint;
	/**
	 * Circle radius, half of mWidth, set by onMeasure only in SHADER_CIRCLE mode.
	 */
	private int mRadius;
	private Matrix mMatrix;
	private RectF mRoundRect;
	/**
	 * One radius used for all four corners of the rounded rectangle drawn through the shader.
	 */
	private int mBorderRadius;
	/**
	 * Side of the square that circle mode forces in onMeasure.
	 */
	private int mWidth;
	private int type;
	private boolean doNotScaleWhenShapeRound=false;

	public RoundCornerImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * A BitmapDrawable's own bitmap is returned as it is. Any other drawable is drawn into a new
	 * ARGB_8888 bitmap at its intrinsic size, which setUpShader has already checked is positive.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			return bd.getBitmap();
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(temp);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(c);
		return temp;
	}

	/**
	 * Reuses mPath on each draw. Each corner is a quadratic curve with the corner point as its
	 * control point: width 100 and a right-top radius of 10 give a line to (90,0), then a curve to
	 * (100,10).
	 */
	private Path getNewPath() {
		Path path = mPath;
		path.reset();
		path.moveTo(leftTopRadius, 0);
		path.lineTo(width - rightTopRadius, 0);
		path.quadTo(width, 0, width, rightTopRadius);
		path.lineTo(width, height - rightBottomRadius);
		path.quadTo(width, height, width - rightBottomRadius, height);
		path.lineTo(leftBottomRadius, height);
		path.quadTo(0, height, 0, height - leftBottomRadius);
		path.lineTo(0, leftTopRadius);
		path.quadTo(0, 0, leftTopRadius, 0);
		return path;
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
		int radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, DEFAULT_RADIUS);
		leftTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, DEFAULT_RADIUS);
		rightTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, DEFAULT_RADIUS);
		rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, DEFAULT_RADIUS);
		leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, DEFAULT_RADIUS);
		type = ta.getInt(R.styleable.RoundCornerImageView_type, SHADER_ROUND);
		ta.recycle();

		// A corner left at 0 takes the shared radius: radius 20 with right_top 8 and the other
		// corners unset gives 20, 8, 20 and 20.
		leftTopRadius = checkRadius(leftTopRadius, radius);
		leftBottomRadius = checkRadius(leftBottomRadius, radius);
		rightTopRadius = checkRadius(rightTopRadius, radius);
		rightBottomRadius = checkRadius(rightBottomRadius, radius);

		// 剪裁路径在所有模式下都会用到
		mPath = new Path();
		// The matrix and paint are created only outside clip mode; in clip mode onDraw returns
		// before it reaches setUpShader.
		if (type != CLIP_BOTH) {
			// The largest of all radii; the example above gives 20, which the shader rounded
			// rectangle uses for every corner.
			mBorderRadius = Math.max(radius, Math.max(Math.max(leftTopRadius, leftBottomRadius), Math.max(rightTopRadius, rightBottomRadius)));
			mMatrix = new Matrix();
			mBitmapPaint = new Paint();
			mBitmapPaint.setAntiAlias(true);
		}
	}

	private int checkRadius(int cornerRadius, int radius) {
		if (cornerRadius == 0) return radius;
		return cornerRadius;
	}

	private boolean setUpShader() {
		Drawable drawable = getDrawable();
		// Returning false makes onDraw fall back to clipped drawing, for example for a drawable
		// that reports no intrinsic size.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return false;
		}
		Bitmap bmp = drawableToBitmap(drawable);
		Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = 1.0f;
		if (type == SHADER_CIRCLE) {
			// 拿到bitmap宽或高的小值
			int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
			// Scales the bitmap's shorter side to the circle's diameter: an mWidth of 200 with a
			// 400x300 bitmap gives 200/300, about 0.67.
			scale = mWidth * 1.0f / bSize;
		} else if (type==SHADER_ROUND&&!doNotScaleWhenShapeRound){
			float scaleForWidth = getWidth() * 1.0f / bmp.getWidth();
			float scaleForHeight = getHeight() * 1.0f / bmp.getHeight();
			// The larger ratio makes the bitmap cover the whole view: a 300x200 view with a
			// 600x600 bitmap gives max(0.5, 0.33) = 0.5, a 300x300 image whose lower part falls
			// outside the view.
			scale=Math.max(scaleForWidth,scaleForHeight);
		}
		// The scale is uniform from the shader's origin, so the image is anchored at the top-left
		// corner; CLAMP repeats edge pixels wherever the scaled bitmap is smaller than the shape.
		mMatrix.setScale(scale, scale);
		shader.setLocalMatrix(mMatrix);
		mBitmapPaint.setShader(shader);
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {

		// In clip mode, or with nothing to paint through a shader, ImageView draws normally inside
		// the path.
		if (getDrawable() == null || type==CLIP_BOTH) {
			canvas.clipPath(getNewPath());
			super.onDraw(canvas);
			return;
		}

		if (setUpShader()) {
			if (type == SHADER_ROUND) {

				// mRoundRect comes from onSizeChanged, which builds it only in this mode.
				canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius, mBitmapPaint);
			} else {
				canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);

			}

		}else{
			canvas.clipPath(getNewPath());
			super.onDraw(canvas);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (type == SHADER_CIRCLE) {
			// 取测量宽高的较小值作为图片大小
			mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
			// 测量自定义控件大小
			int measureSpec = Math.min(getMeasuredWidth(), getMeasuredHeight());
			mRadius = mWidth / 2;
			// Forces a square of the smaller measured side: 300x200 becomes 200x200, with mRadius
			// 100.
			setMeasuredDimension(mWidth, measureSpec);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (type == SHADER_ROUND) {
			mRoundRect = new RectF(0, 0, getWidth(), getHeight());
		}
	}

	public void setDoNotScaleWhenShapeRound(boolean doNotScaleWhenShapeRound) {
		this.doNotScaleWhenShapeRound = doNotScaleWhenShapeRound;
	}

	/**
	 * Replaces every per-corner radius and the shader radius; the path is rebuilt from these
	 * fields on the next draw.
	 */
	public void setRadius(int radius) {
		leftTopRadius = radius;
		leftBottomRadius = radius;
		rightTopRadius = radius;
		rightBottomRadius = radius;
		mBorderRadius = radius;
		invalidate();
	}

}
