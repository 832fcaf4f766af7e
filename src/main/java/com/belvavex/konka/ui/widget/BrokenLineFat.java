/*
 * Draws a horizontally scrolling chart of one body measurement. init takes the value strings,
 * their date-time pairs and a type code, builds the paints and sizes the view so that each value
 * gets a fixed-width column. onDraw then recomputes the plot height, picks the value range for the
 * type and redraws. On each draw the range step also hands tick positions to a FatUnit view and
 * puts it, as the only child, into the layout passed to init, where the y-axis is drawn. Drawing
 * goes grid and bottom axis first, then point markers and the curves joining them, then date and
 * time labels; init must run before the first draw.
 */
package com.belvavex.konka.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.R;
import com.belvavex.konka.common.AppField;

import java.util.ArrayList;
import java.util.List;

public class BrokenLineFat extends View {
	private static final String TAG = "BrokenLineFat";
	/** 折线画笔 */
	private Paint paint_brokenLine;
	/** 日期 画笔 */
	private Paint paint_date;
	/** 虚线 paint */
	private Paint paint_dottedline;
	/** 值 的画笔 */
	private Paint paint_text;
	/** 单位值 的画笔 */
	private Paint paint_unit;
	/** 格子 的画笔 */
	private Paint framPanint;
	/** 大线 paint */
	private Paint paint_brokenline_big;

	/** 上下文 */
	private Context mContext;

	/** 点的图片 */
	private Bitmap bitmap_point;
	/** 图片的高度 */
	private float bitmapHeight;

	/** 画布的高度 ，包含底部一些东西的高度 */
	private int canvasHeight;

	private int bheight = 0;

	/** 是否测量完成 */
	private boolean isMeasure = true;

	/** 数值的最大值 */
	private float maxValue = 100;

	/** 数值的最小值 */
	private float minValue = 0;

	/** 折线图距离底部的距离 */
	private int marginBottom = 40;

	/** 画布的高度 */
	private float canvesHeight;

	/** 数据 */
	private List<String> milliliter;

	/** 每一个数据间隔的距离 */
	private float interval_left_right;

	/** 路径 */
	private Path path;

	/** dp 转 px */
	private DisplayMetrics dm;

	private float textSize;
	private float tb;

	private List<String[]> mListTime = new ArrayList<String[]>();
	private Paint mPaint;
	/**
	 * Vertical offset (the dp_60 dimension) added to every point's y, and subtracted when
	 * computing canvesHeight, so the top of the value range sits below the dashed top line.
	 */
	private float scaloHeight;
	private LinearLayout mCharTiwenUnit_ll;
	private FatUnit line;
	/**
	 * Selects the value range and tick step in setMaxAndMin; only codes 1 to 8 are handled.
	 */
	private int mValueType;
	private float margin_bottom;

	private int fineLineColor = Color.WHITE;

	private int blueLineColor = Color.WHITE;

	private int orangeLineColor = Color.WHITE;

	private int quxian_blue = Color.WHITE;

	/** 未称量之前还能行走的距离 */
	private float canclWeight;
	/** 还有多少空的数量 */
	private int canWeightNum;
	/** Y轴单位线底部的位置 */
	private float unitYHeight;

	public BrokenLineFat(Context context) {
		super(context);
		mContext = context;
		line = new FatUnit(mContext);
		dm = new DisplayMetrics();
	}

	/**
	 * 
	 * @param milliliter
	 *            数值
	 * @param listsTime
	 *            时间
	 * @param weekOrMonth
	 *            为 -1 时使用较小的间隔
	 * @param charTiwenUnit_ll
	 *            显示Y轴值的布局
	 * @param valueType
	 *            需要测量的值的类型
	 * @param canclWeight
	 *            未称量之前还能行走的距离
	 */
	public void init(List<String> milliliter, List<String[]> listsTime, int weekOrMonth, LinearLayout charTiwenUnit_ll, int valueType, float canclWeight) {
		// Nothing is stored on empty input, so milliliter stays as before and onDraw's own empty
		// check skips drawing.
		if (milliliter == null || milliliter.size() == 0)
			return;
		mValueType = valueType;
		this.canclWeight = canclWeight;
		mCharTiwenUnit_ll = charTiwenUnit_ll;
		this.milliliter = milliliter;
		this.mListTime = listsTime;
		// tb is the base unit for text sizes, stroke widths, dash lengths and margins below.
		tb = getResources().getDimension(R.dimen.dp_36);
		if (weekOrMonth == -1) {
			interval_left_right = tb * 4.5f;
		} else {
			interval_left_right = tb * 4.5f + 250;
		}
		// Bottom strip for the date and time labels, equal to 2 × tb.
		margin_bottom = tb * 10 * 0.2f;
		paint_date = new Paint();
		paint_date.setTextSize(tb);
		paint_date.setColor(getResources().getColor(R.color.lightgray));
		paint_date.setStrokeWidth(6);
		paint_date.setAntiAlias(true);

		paint_brokenLine = new Paint();
		paint_brokenLine.setStrokeWidth(tb * 0.1f);
		paint_brokenLine.setColor(blueLineColor);
		paint_brokenLine.setAntiAlias(true);

		framPanint = new Paint();
		framPanint.setAntiAlias(true);
		framPanint.setStrokeWidth(tb * 0.1f);

		paint_dottedline = new Paint();
		paint_dottedline.setStyle(Paint.Style.STROKE);
		paint_dottedline.setColor(fineLineColor);

		paint_text = new Paint();
		paint_text.setStyle(Paint.Style.STROKE);
		paint_text.setColor(fineLineColor);
		textSize = tb + 3;
		paint_text.setTextSize(textSize);

		paint_unit = new Paint();
		paint_unit.setStyle(Paint.Style.STROKE);
		paint_unit.setColor(fineLineColor);
		paint_unit.setTextSize(tb + 2);

		paint_brokenline_big = new Paint();
		paint_brokenline_big.setColor(fineLineColor);
		paint_brokenline_big.setAntiAlias(true);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(quxian_blue);
		mPaint.setStrokeWidth(4f);
		mPaint.setStyle(Paint.Style.STROKE);
		path = new Path();
		bitmap_point = BitmapFactory.decodeResource(getResources(), R.drawable.char_round);
		paint_dottedline.setStrokeWidth(1);
		paint_brokenline_big.setStrokeWidth(3);
		scaloHeight = getResources().getDimension(R.dimen.dp_60);
		// Width spanned from the first to the last column. Example with interval 162 and 3 values:
		// 2 × 162 = 324.
		float canWeight = Math.abs((milliliter.size() - 1) * interval_left_right);
		ULog.i(TAG, "数量 milliliter.size() = " + (milliliter.size() - 1));
		ULog.i(TAG, "数量 canWeight = " + canWeight);
		ULog.i(TAG, "数量 canclWeight = " + canclWeight);
		ULog.i(TAG, "数量 interval_left_right = " + interval_left_right);
		canWeightNum = 0;
		// Extra columns are added only if the space beyond the data exceeds two intervals.
		// Continuing the example with canclWeight 1000: 1000 − 324 − 324 = 352, and 352 / 162
		// truncates to 2 empty columns.
		if (canclWeight - interval_left_right * 2 > canWeight) {
			if (canWeight < canclWeight - interval_left_right * 2) {// 还有空位能行走的距离
				canWeightNum = (int) ((canclWeight - interval_left_right * 2 - canWeight) / interval_left_right);
			}
		}
		ULog.i(TAG, "数量 canWeightNum=" + canWeightNum);
		if (canWeightNum == 0) {
			// One interval per value. The extra-column branch adds the empty columns plus half an
			// interval, e.g. (3 + 2) × 162 + 81 = 891 px wide.
			setLayoutParams(new ViewGroup.LayoutParams((int) (milliliter.size() * interval_left_right), ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			setLayoutParams(new ViewGroup.LayoutParams((int) ((milliliter.size() + canWeightNum) * interval_left_right + (interval_left_right / 2)),
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Picks min and max for the type, then converts a first tick value and its double to screen y
	 * with y = canvesHeight − (v − min) / (max − min) × canvesHeight. With min 0, max 150 and
	 * canvesHeight 600, tick 30 gives 480 and tick 60 gives 360. Their difference is the pixel
	 * height of one tick step, which FatUnit uses for label spacing. An unknown type keeps the
	 * previous range and leaves the axis view's data unchanged.
	 */
	private void setMaxAndMin() {
		switch (mValueType) {
		case 1:
			maxValue = AppField.WeightMax;
			minValue = AppField.WeightMin;
			int fiVal = 30;
			float firstY = canvesHeight - ((fiVal - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY = canvesHeight - ((60 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY, secondY, fiVal, canvesHeight, mValueType, minValue, scaloHeight);
			break;
		case 2:
			maxValue = AppField.FatMax;
			minValue = AppField.FatMin;
			int fiVal3 = 10;
			float firstY3 = canvesHeight - ((fiVal3 - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY3 = canvesHeight - ((20 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY3, secondY3, fiVal3, canvesHeight, mValueType, minValue, scaloHeight);
			break;
		case 3:
			maxValue = AppField.BmiMax;
			minValue = AppField.BmiMin;
			int fiVal4 = 20;
			float firstY4 = canvesHeight - ((fiVal4 - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY4 = canvesHeight - ((40 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY4, secondY4, fiVal4, canvesHeight, mValueType, minValue, scaloHeight);

			break;
		case 4:
			maxValue = AppField.WaterMax;
			minValue = AppField.WaterMin;
			int fiVal5 = 10;
			float firstY5 = canvesHeight - ((fiVal5 - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY5 = canvesHeight - ((20 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY5, secondY5, fiVal5, canvesHeight, mValueType, minValue, scaloHeight);
			break;
		case 5:
			maxValue = AppField.BoneMax;
			minValue = AppField.BoneMin;
			int fiVal6 = 2;
			float firstY6 = canvesHeight - ((fiVal6 - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY6 = canvesHeight - ((4 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY6, secondY6, fiVal6, canvesHeight, mValueType, minValue, scaloHeight);
			break;
		case 6:
			maxValue = AppField.BmrMax;
			minValue = AppField.BmrMin;
			int fiVal7 = 1000;
			float firstY7 = canvesHeight - ((fiVal7 - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY7 = canvesHeight - ((2000 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY7, secondY7, fiVal7, canvesHeight, mValueType, minValue, scaloHeight);
			break;
		case 7:
			maxValue = AppField.MousicMax;
			minValue = AppField.MousicMin;
			int fiVal8 = 18;
			float firstY8 = canvesHeight - ((fiVal8 - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY8 = canvesHeight - ((36 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY8, secondY8, fiVal8, canvesHeight, mValueType, minValue, scaloHeight);
			break;
		case 8:
			maxValue = AppField.RzzfMax;
			minValue = AppField.RzzfMin;
			int fiVal9 = 10;
			float firstY9 = canvesHeight - ((fiVal9 - minValue) / (maxValue - minValue)) * canvesHeight;
			float secondY9 = canvesHeight - ((20 - minValue) / (maxValue - minValue)) * canvesHeight;
			line.setUnitType(milliliter, unitYHeight, firstY9, secondY9, fiVal9, canvesHeight, mValueType, minValue, scaloHeight);
			break;
		default:
			break;
		}
		// The axis view is detached and re-added on every draw, so the layout holds only this one
		// child.
		mCharTiwenUnit_ll.removeAllViews();
		mCharTiwenUnit_ll.addView(line);
	}

	@Override
	protected void onDraw(Canvas c) {
		if (milliliter == null || milliliter.size() == 0)
			return;
		bitmapHeight = bitmap_point.getHeight();
		// These two heights must be set before setMaxAndMin, which reads both to place the ticks.
		canvesHeight = this.getHeight() - margin_bottom - scaloHeight;
		// The bottom axis line's y, also passed to the axis view as the bottom of its vertical
		// line.
		unitYHeight = this.getHeight() - margin_bottom;
		ULog.i(TAG, "画布的高度 = " + this.getHeight());
		ULog.i(TAG, "画布的宽度 = " + this.getWidth());
		ULog.i(TAG, "画布向下移动的高度 margin_bottom= " + margin_bottom);
		setMaxAndMin();
		drawStraightLine(c);
		drawBrokenLine(c);
		drawDate(c);
	}

	/**
	 * Each value strings is parsed with Float.parseFloat, so a non-numeric entry throws
	 * NumberFormatException. Point i gets x from column i + 1 and y from value i, pushed down by
	 * scaloHeight. From the second point on, each point is joined to the previous one by a cubic
	 * Bézier curve. Values outside the min-to-max range land above or below the plot area.
	 */
	public void drawBrokenLine(Canvas c) {
		Point startp = null;
		Point endp = null;
		// Only indices 0 to size − 2 are filled, one per loop pass.
		Point[] points = new Point[milliliter.size() + 1];
		for (int i = 0; i < milliliter.size() - 1; i++) {

			float firstValue = Float.parseFloat(milliliter.get(i));
			float secondValue = Float.parseFloat(milliliter.get(i + 1));

			ULog.i(TAG, "第一个值 firstValue= " + firstValue);
			ULog.i(TAG, "第一个值 secondValue= " + secondValue);

			float x1 = interval_left_right * (i);
			float y1 = canvesHeight - ((firstValue - minValue) / (maxValue - minValue)) * canvesHeight;

			float x2 = (interval_left_right) * (i + 1);
			float y2 = canvesHeight - ((secondValue - minValue) / (maxValue - minValue)) * canvesHeight;

			ULog.i(TAG, "第一个值 y1轴= " + y1);
			ULog.i(TAG, "第二个值 y2轴= " + y2);

			c.drawBitmap(bitmap_point, x2 - bitmap_point.getWidth() / 2, y1 - bitmapHeight / 2 + scaloHeight, null);// 起始点
			// 各点坐标对象
			points[i] = new Point((int) x2, (int) (scaloHeight + y1));
			endp = points[i];
			if (i < 1) {

			} else {
				startp = points[i - 1];
				// Both control points share the horizontal midpoint and keep the y of their own
				// end. The curve therefore leaves and enters each point horizontally, giving an
				// S-shape between different heights.
				int wt = (startp.x + endp.x) / 2;
				Point p3 = new Point();
				Point p4 = new Point();
				p3.y = startp.y;
				p3.x = wt;
				p4.y = endp.y;
				p4.x = wt;
				// 三阶贝塞尔曲线连接相邻两点
				Path path1 = new Path();
				path1.moveTo(startp.x, startp.y);
				path1.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
				c.drawPath(path1, mPaint);
			}
			paint_date.setColor(orangeLineColor);
			path.lineTo(x1, y1);
		} // 折线
		paint_date.setColor(fineLineColor);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs once: the first size change caches the height, and later resizes leave canvasHeight
		// and bheight as they were.
		if (isMeasure) {// 测量一次
			canvasHeight = getHeight();
			if (bheight == 0) {
				bheight = canvasHeight - marginBottom;
			}
			isMeasure = false;
		}

	}

	/** 根据手机的分辨率从 dp 的单位 转成为 px */
	private int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel.
		return (int) (dm.density * dpValue + 0.5f);
	}

	/**
	 * Draws the bottom axis with an arrowhead at the right edge, then dashed grid lines for
	 * columns 1 to size − 1.
	 */
	public void drawStraightLine(Canvas c) {

		float lineHeight = this.getHeight() - margin_bottom;
		c.drawLine(0, lineHeight, this.getWidth(), lineHeight, paint_brokenline_big);// 底部横线
		// 箭头
		c.drawLine(this.getWidth(), lineHeight, this.getWidth() - 23, 7 + (this.getHeight() - margin_bottom), paint_brokenline_big);
		c.drawLine(this.getWidth(), lineHeight, this.getWidth() - 23, this.getHeight() - margin_bottom - 7, paint_brokenline_big);
		int color_line_switch = 0;
		for (int i = 0; i < milliliter.size(); i++) {// 绘制
			if (i != 0) {
				// color_line_switch cycles through 0 to 3, so this test always passes and every
				// column from the second on gets a vertical dashed line from 1.5 × tb down to the
				// axis.
				if (color_line_switch == 0 || color_line_switch == 1 || color_line_switch == 3 || color_line_switch == 2) {// 竖虚线
					Path path = new Path();
					path.moveTo(interval_left_right * (i), 1.5f * tb);// 起点
					path.lineTo(interval_left_right * (i), lineHeight);
					// Dashes and gaps are 0.3 × tb each, with a phase of 0.1 × tb.
					PathEffect effects = new DashPathEffect(new float[] { 0.3f * tb, 0.3f * tb, 0.3f * tb, 0.3f * tb }, 0.1f * tb);
					paint_dottedline.setPathEffect(effects);
					c.drawPath(path, paint_dottedline);
				}

				// The top dashed segment to the next column is drawn only when the switch is 0 or
				// 2, which is i = 1, 3, 5 and so on. This gives alternating segments and none from
				// the last column.
				if (i != milliliter.size() - 1 && (color_line_switch == 0 || color_line_switch == 2)) {// 顶部横虚线
					Path path = new Path();
					path.moveTo(interval_left_right * i, 1.5f * tb);// 起点
					path.lineTo(interval_left_right * (i + 1), 1.5f * tb);
					PathEffect effects = new DashPathEffect(new float[] { 0.3f * tb, 0.3f * tb, 0.3f * tb, 0.3f * tb }, 0.1f * tb);
					paint_dottedline.setPathEffect(effects);
					c.drawPath(path, paint_dottedline);
				}

				color_line_switch++;
				if (color_line_switch >= 4) {
					color_line_switch = 0;
				}
			}
		}

	}

	/** 日期 时间 */
	public void drawDate(Canvas c) {
		// Each mListTime entry needs a yyyy-MM-dd date at index 0 and an HH:mm time at index 1;
		// fewer parts throw ArrayIndexOutOfBoundsException. Entry i is labelled under column i +
		// 1, like the points.
		String[] oneTime, twoTime;
		int size = mListTime.size();
		paint_date.setTextSize(tb - 2);
		paint_date.setStrokeWidth(3);
		// Fixed left shift so the label text starts slightly before its column line.
		int xValue = 36;
		for (int i = 0; i < size; i++) {
			String[] strTime = mListTime.get(i);
			oneTime = strTime[0].split("-");// 日期 yyyy-MM-dd
			twoTime = strTime[1].split(":");// 时间 HH:mm
			// Month.day sits one dp_36 above the bottom edge, and the time below it sits on the
			// bottom edge.
			c.drawText((oneTime[1] + "." + oneTime[2]), (interval_left_right) * (i + 1) - xValue, this.getHeight() - getResources().getDimension(R.dimen.dp_36),
					paint_date);

			c.drawText((twoTime[0] + ":" + twoTime[1]), (interval_left_right) * (i + 1) - xValue, this.getHeight(), paint_date);
		}
		if (size == 0)
			return;
		// The closing time label goes past the last column: after the empty columns when there are
		// any, otherwise half an interval past column size, 3 px... with canWeightNum 0 the added
		// term is zero. Its baseline is a quarter of margin_bottom above the bottom.
		if (canWeightNum != 0) {
			c.drawText(getResources().getString(R.string.time), (int) ((milliliter.size() + canWeightNum) * interval_left_right), this.getHeight() - margin_bottom / 4,
					paint_date);
		} else {
			c.drawText(getResources().getString(R.string.time), interval_left_right * size + canWeightNum + interval_left_right / 2, this.getHeight() - margin_bottom / 4,
					paint_date);
		}
	}

}
