/*
 * Draws its own ring indicator on top of a ProgressBar: centered text, a green arc from startAngle
 * spanning sweepAngle, and a thin full circle over the same bounds. onSizeChanged derives the
 * center, radius, a scale against a 180-pixel reference, text size, stroke widths and arc bounds,
 * then calls start(). start() posts progressTask once, guarded by the running flag. Detaching from
 * the window calls stop(), which removes the posted task and clears the flag.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.elrovo.supershiper.utils.AppUtils;

public class CircleProgressBar extends ProgressBar {
	/**
	 * 参考尺寸
	 */
	private final int referenceSize = 180;
	/**
	 * 圆环边的空隙
	 */
	private final int ringMargin = 10;
	/**
	 * 文字尺寸基数
	 */
	private final int textSizeBase = 90;
	/**
	 * 圆环周围空隙的画笔粗度基数
	 */
	private final int strokeBase = 5;
	private final int progressColor = Color.parseColor("#51B902");
	private final int textColor = Color.parseColor("#ff1faba8");
	// 圆心的x坐标
	private int centerX;
	// 圆心的y坐标
	private int centerY;
	// 半径
	private int radius;
	// 圆弧绘制的范围
	private RectF arcBounds;
	// 提示文本
	String centerText = "";
	// 画笔
	private Paint ringPaint;
	private Paint progressPaint;
	private Rect textBounds;
	private Paint textPaint;
	// 圆弧扫过的角度
	float sweepAngle = 5.0F;
	// 开始角度
	float startAngle;
	// 规模
	private float scale = 1f;
	// 当前进度条
	int progress;
	// 最小进度条
	int minProgress;
	// 停止标志
	boolean stopped;
	// 当前状态
	private boolean running;
	// 进度条连续任务
	Runnable progressTask;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressTask = new CircleProgressTicker(this);
		initPaints();
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		progressTask = new CircleProgressTicker(this);
		initPaints();
	}

	/**
	 * The running flag keeps later size changes, which call start() again, from posting the task a
	 * second time.
	 */
	public void start() {
		if (!running) {
			stopped = false;
			post(progressTask);
			running = true;
		}
	}

	/**
	 * Clears running, so a later start() can post the task again.
	 */
	private void stop() {
		removeCallbacks(progressTask);
		stopped = true;
		running = false;
	}

	private void initPaints() {
		textBounds = new Rect();
		arcBounds = new RectF();

		textPaint = new Paint();
		textPaint.setAntiAlias(true); // 设置抗锯齿
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true); // 抗锯齿
		progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		progressPaint.setColor(progressColor);

		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(progressColor);// 画笔属性设置
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Values above the maximum are clamped first: with max 100, setProgress(150) stores 100
		// both here and in the superclass.
		if (progress > getMax()) {
			progress = getMax();
		}
		this.progress = progress;
		// minProgress only ever moves down, to the lowest progress value seen.
		if (this.progress < minProgress) {
			minProgress = this.progress;
		}
		super.setProgress(progress);// 超类方法调用
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Text is measured on every draw so the baseline can drop by half the text height; with
		// CENTER alignment this centers the text on the center point.
		textPaint.getTextBounds(centerText, 0, centerText.length(), textBounds);
		canvas.drawText(centerText, centerX, centerY + textBounds.height() / 2,
				textPaint);

		// 绘制圆弧
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);

		// 绘制圆弧外围空隙
		canvas.drawArc(arcBounds, 0, 360, false, ringPaint);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		centerX = width / 2;
		centerY = height / 2;
		// The radius is the smaller half-dimension. For example, a 400x300 view gives center
		// (200,150), radius 150, scale about 0.83, text size 75 and an arc inset of about 8.3 px.
		radius = centerX <= centerY ? centerX : centerY;
		scale = radius / (float) referenceSize;
		textPaint.setTextSize(scale * textSizeBase);
		progressPaint.setStrokeWidth(AppUtils.dipToPx(getContext(), scale * 20));
		// The ring stroke is scale*10/5, which is 2*scale dp, much thinner than the 20*scale dp
		// arc stroke.
		ringPaint.setStrokeWidth(AppUtils.dipToPx(getContext(), scale
				* ringMargin / strokeBase));
		arcBounds.top = centerY - radius + scale * ringMargin;
		arcBounds.bottom = centerY + radius - scale * ringMargin;
		arcBounds.left = centerX - radius + scale * ringMargin;
		arcBounds.right = centerX + radius - scale * ringMargin;
		// Starting here means the task first runs once the view has a size and its geometry is
		// valid.
		start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}
}
