/*
 * Draws the chart's vertical axis and its numeric labels in a narrow separate view. setUnitType
 * must run before the first draw because it stores the tick geometry from BrokenLineFat and
 * creates the paints onDraw uses. Labels start at the range minimum and rise by the tick value
 * each step. The number of labels comes from the value type.
 */
package com.belvavex.konka.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.R;

import java.util.List;

public class FatUnit extends View {
	private static final String TAG = "FatUnit";
	/** 日期 画笔 */
	private Paint paint_date;

	/** 单位线 paint */
	private Paint paint_unitLine;

	private float tb;

	private float textSize;

	private List<String> milliliter;

	/**
	 * Number of y-axis labels; stays 0, so no labels appear, for a type outside 1 to 8.
	 */
	private int whereNum;

	private float avgY;

	private int firstValue;

	private float firstY;

	private float secondY;

	private float canclHeight;

	private float scaloHeight;

	private int valueType;

	private float unitYHeight;

	private float unitMin;

	public FatUnit(Context context) {
		super(context);
	}

	public FatUnit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUnitType(List<String> milliliter, float unitYHeight, float firstY, float secondY, int firstValue, float canclHeight, int valueType, float unitMin,
			float scaloHeight) {
		this.milliliter = milliliter;
		this.canclHeight = canclHeight;
		this.unitYHeight = unitYHeight;
		this.scaloHeight = scaloHeight;
		this.valueType = valueType;
		this.firstY = firstY;
		this.secondY = secondY;
		// Pixel spacing between labels: with ticks at y 480 and 360, avgY is 120.
		avgY = (firstY - secondY);
		this.firstValue = firstValue;
		this.unitMin = unitMin;
		tb = getResources().getDimension(R.dimen.dp_36);
		textSize = tb - 2;
		paint_date = new Paint();
		paint_date.setTextSize(textSize);
		paint_date.setColor(getResources().getColor(R.color.white));
		paint_date.setAntiAlias(true);

		paint_unitLine = new Paint();
		paint_unitLine.setStrokeWidth(6);
		paint_unitLine.setColor(getResources().getColor(R.color.white));
		paint_unitLine.setAntiAlias(true);
		setWhereNum();
	}

	/** Y轴刻度的数量 */
	private void setWhereNum() {
		switch (valueType) {
		case 1:
			whereNum = 6;
			break;
		case 2:
			whereNum = 7;
			break;
		case 3:
			whereNum = 5;
			break;
		case 4:
			whereNum = 6;
			break;
		case 5:
			whereNum = 5;
			break;
		case 6:
			whereNum = 5;
			break;
		case 7:
			whereNum = 6;
			break;
		case 8:
			whereNum = 6;
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawStraightLine(canvas);
	}

	public void drawStraightLine(Canvas c) {
		// 单位
		paint_unitLine.setStrokeWidth(6);
		c.drawLine(this.getWidth(), unitYHeight, this.getWidth(), 4, paint_unitLine);// 纵坐标
		paint_unitLine.setStrokeWidth(3);
		c.drawLine(this.getWidth() - 3, 5, this.getWidth() - 9, 23, paint_unitLine);// 箭头
		if (milliliter.size() > 0) {
			paint_date.setColor(getResources().getColor(R.color.white));
			ULog.i(TAG, "总高度 canclHeight= " + canclHeight);
			int unitValue = (int) unitMin;
			ULog.i(TAG, "参与计算的Y轴最小值 unitValue= " + unitValue);
			float firstValueY = firstY;
			ULog.i(TAG, "参与计算的Y轴值的高度 firstValueY= " + firstValueY);
			float secondValueY = secondY;
			ULog.i(TAG, "参与计算的Y轴值的高度 secondValueY= " + secondValueY);
			// canclHeight + scaloHeight equals the chart's bottom axis y, so the first label
			// starts level with the axis and is pushed dp_12 lower.
			float labelY = canclHeight + scaloHeight + getResources().getDimension(R.dimen.dp_12);
			for (int i = 0; i < whereNum; i++) {
				// Label values step up from the minimum truncated to int. With minimum 0, step 30
				// and 6 labels they read 0, 30, 60, 90, 120 and 150.
				c.drawText("" + unitValue, getTextXPos("" + unitValue), labelY, paint_date);
				labelY -= avgY;
				unitValue += firstValue;

				ULog.i(TAG, "参与计算的Y轴值 unitValue= " + unitValue);
			}
		}
	}

	/** 居中 */
	private int getTextXPos(String val) {
		// Roughly centers the text by moving left half a text size per extra character, then 10 px
		// right. Width 100, text size 34 and "150" give 50 − 34 + 10 = 26.
		int tempX = (int) (getWidth() / 2 - (val.length() - 1) * textSize / 2) + 10;
		return tempX;
	}

}
