/*
 * Draws a view with a translucent band and two dashed lines marking a lower and upper standard
 * value, a text label centred in that band, and a unit caption in the top-left corner. Callers
 * pass the data and a value type through setStandValue. On each draw, onDraw works out the usable
 * plot height and loads the minimum and maximum for the value type. drawBrokenJu then maps the two
 * standard values onto y coordinates, and drawUnit writes the caption. The value type chooses the
 * range, the unit text and how the label's numbers are formatted.
 */
package com.belvavex.konka.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.R;
import com.belvavex.konka.common.AppField;
import com.belvavex.konka.util.TextUtils;

import java.util.List;

public class BoradLineStand extends View {

    /**
     * Only its size is read: the band is drawn only when the list holds more than one entry.
     */
    private List<String> milliliter;

    /**
     * Index 0 is the lower standard value and index 1 the upper one, so the array needs at least
     * two elements once the band is drawn.
     */
    private float[] standValue;

    /**
     * Default range, kept whenever mValueType is not one of the types 1 to 8 handled in
     * setMaxAndMin.
     */
    private float maxValue = 100;
    private float minValue = 0;

    /**
     * Height available for value mapping, recomputed on every draw as the view height minus
     * margin_bottom and scaloHeight.
     */
    private float canvesHeight;

    /**
     * Top offset added to each mapped y, so values are plotted below this strip.
     */
    private float scaloHeight;
    private float margin_bottom;
    private int fineLineColor = 0xffffffff;//细线颜色
    private Paint paint_unit, paint_text, paint_brokenline_big, paint_dottedline;
    private float tb,textSize;
    private Paint paint_juz = new Paint();
    /**
     * Selects the range (setMaxAndMin), the unit caption (drawUnit) and the label format; the
     * handled types are 1 to 8.
     */
    private int mValueType;
    private static final String TAG = "BoradLineStand";

    public BoradLineStand(Context context) {
        super(context);

        paint_juz.setAntiAlias(true);
        paint_juz.setColor(this.getResources().getColor(R.color.qushi_quz));
        paint_juz.setAlpha(70);
        tb = getResources().getDimension(R.dimen.dp_36);
        // Bottom margin is 1.6 × tb; with tb = 36 px it is 57.6 px.
        margin_bottom = tb*8*0.2f;

        textSize = tb + 3;
        // 标准值文字
        paint_text = new Paint();
        paint_text.setStyle(Paint.Style.STROKE);
        paint_text.setColor(fineLineColor);
        textSize = tb + 3;
        paint_text.setTextSize(textSize);


        // 单位文字
        paint_unit = new Paint();
        paint_unit.setStyle(Paint.Style.STROKE);
        paint_unit.setColor(fineLineColor);
        paint_unit.setTextSize(tb + 2);

        // 斜着的线条
        paint_brokenline_big = new Paint();
        paint_brokenline_big.setColor(fineLineColor);
        paint_brokenline_big.setAntiAlias(true);
        paint_brokenline_big.setStrokeWidth(3.0f);

        // 虚线
        paint_dottedline = new Paint();
        paint_dottedline.setStyle(Paint.Style.STROKE);
        paint_dottedline.setColor(fineLineColor);
        paint_dottedline.setStrokeWidth(1.0f);

        scaloHeight = getResources().getDimension(R.dimen.dp_60);


    }

    /**
     * 设置数值和标准值
     */
    public void setStandValue(List<String> milliliter, float[] standValue, int mValueType) {

        // Stores the references as given; this must be called before the first draw, because
        // drawBrokenJu reads milliliter.size() and standValue[0..1].
        this.milliliter = milliliter;
        this.standValue = standValue;
        this.mValueType = mValueType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ULog.i(TAG, "标准值画布的高度 = " + getHeight());
        ULog.i(TAG, "标准值画布的高度 margin_bottom= " + margin_bottom);
        // Example: with a height of 500 px, margin_bottom 57.6 and scaloHeight 60, the plot height
        // is 382.4 px.
        canvesHeight = getHeight() - margin_bottom - scaloHeight;
        // Must run before drawBrokenJu, which maps values with the range it sets.
        setMaxAndMin();

        drawBrokenJu(canvas);

        drawUnit(canvas);


    }

    /**
     * 画标准值范围
     */
    private void drawBrokenJu(Canvas canvas) {

        // This short diagonal stroke is drawn on every frame, whether or not the band is drawn.
        canvas.drawLine(0, 5, 6, 23, paint_brokenline_big);


        // With zero or one entries the band, dashed lines and label are all skipped.
        if (milliliter.size() > 1) {

            float low = standValue[0]; //标准下限
            float high = standValue[1]; //标准上限

            ULog.i(TAG, "  drawBrokenJu " + " low= " + low + " high=" + high + " maxValue="+maxValue+" minValue="+minValue + " canvesHeight="+canvesHeight);

            // 计算出下限和上限的 y坐标
            float y1 = canvesHeight - Math.abs((low - minValue) / (maxValue-minValue) * canvesHeight);
            // Maps a value so that minValue lands at canvesHeight and maxValue at 0. For example,
            // with range 0 to 150, plot height 300 and high = 100, y2 = 300 − 200 = 100.
            float y2 = canvesHeight - Math.abs((high - minValue) / (maxValue - minValue) * canvesHeight);

            ULog.i(TAG, "drawBrokenJu y1 = " + y1 + " y2 = " + y2);
            ULog.i(TAG, "  drawBrokenJu one=" + (low - minValue)/(maxValue-minValue)*canvesHeight);
            ULog.i(TAG, "  drawBrokenJu two=" + (high - minValue) / (maxValue-minValue)*canvesHeight);

            // 画标准值
            y2 += scaloHeight;
            // Both lines are shifted down by scaloHeight, so the example y2 of 100 becomes 160
            // with a 60 px offset.
            y1 += scaloHeight;

            float smalleY = Math.min(y2, y1);
            float acgF = Math.abs(y2 - y1);
            // y2 (upper value) is the top and y1 (lower value) the bottom, so when low ≤ high the
            // rectangle is not inverted.
            RectF juz = new RectF(0, y2, getWidth(), y1);
            canvas.drawRect(juz, paint_juz);

            Path linePath = new Path();
            linePath.moveTo(0, y2);
            linePath.lineTo(getWidth(), y2);
            // Dashes and gaps are each 0.3 × tb long, and the pattern starts 0.1 × tb in.
            PathEffect effects = new DashPathEffect(new float[]{tb * 0.3f, tb * 0.3f, tb * 0.3f, tb * 0.3f}, tb * 0.1f);
            paint_dottedline.setPathEffect(effects);
            canvas.drawPath(linePath, paint_dottedline);

            Path linePath_bottom = new Path();
            linePath_bottom.moveTo(0, y1);
            linePath_bottom.lineTo(getWidth(), y1);
            PathEffect effects_bottom = new DashPathEffect(new float[]{tb * 0.3f, tb * 0.3f, tb * 0.3f, tb * 0.3f}, tb * 0.1f);
            // The shared dotted paint is given a new effect before each of the two lines.
            paint_dottedline.setPathEffect(effects_bottom);
            canvas.drawPath(linePath_bottom, paint_dottedline);

            String stand = getResources().getString(R.string.char_standard) + " ( " + low + "~" + high + " )";
            switch (mValueType) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6: //基础代谢
                    // Only the basal metabolism type reformats the bounds through
                    // TextUtils.giveNum; every other type prints the raw float text.
                    stand = getResources().getString(R.string.char_standard) + " ( "
                            + TextUtils.giveNum(low + "") + "~" + TextUtils.giveNum(high + "") + " )";
                    break;
                case 7:
                    break;
                case 8:
                    break;
            }

            Paint pFont = new Paint();
            Rect rect = new Rect();
            // Only the first character's bounds are measured, and with a default Paint rather than
            // paint_text, so dHeight approximates the glyph height.
            pFont.getTextBounds(stand, 0, 1, rect);
            float dHeight = rect.height();
            // Baseline is the band's vertical middle plus that glyph height. For example, a band
            // from 160 to 260 with dHeight 10 gives 220.
            float  postY = (smalleY + acgF / 2) + dHeight ;
            canvas.drawText(stand, getTextXPos(stand, getWidth()), postY, paint_text);

        }
    }


    /**
     * 画左上角的单位
     */
    public void drawUnit(Canvas c) {
        // Fixed pixel position for the caption's baseline.
        int unitX = 10;
        int unitY = 30;
        switch (mValueType) {
            case 1:
                c.drawText(getResources().getString(R.string.update_unit_text) + "："
                        + getResources().getString(R.string.update_weight_units), unitX, unitY, paint_unit);

                break;
            case 2:
                c.drawText(getResources().getString(R.string.update_unit_text) + "：" +
                        getResources().getString(R.string.update_fat_units), unitX, unitY, paint_unit);
                break;
            case 3:
                // Types 3 and 8 draw an empty caption, and values outside 1 to 8 draw nothing.
                c.drawText("", unitX, unitY, paint_unit);
                break;
            case 4:
                c.drawText(getResources().getString(R.string.update_unit_text) + "：" +
                        getResources().getString(R.string.update_fat_units), unitX, unitY, paint_unit);
                break;
            case 5:
                c.drawText(getResources().getString(R.string.update_unit_text) + "：" +
                        getResources().getString(R.string.update_weight_units), unitX, unitY, paint_unit);
                break;
            case 6:
                c.drawText(getResources().getString(R.string.update_unit_text) + "："
                        + getResources().getString(R.string.update_bmr_units), unitX, unitY, paint_unit);
                break;
            case 7:
                c.drawText(getResources().getString(R.string.update_unit_text) + "："
                        + getResources().getString(R.string.update_weight_units), unitX, unitY, paint_unit);
                break;
            case 8:
                c.drawText("", unitX, unitY, paint_unit);
                break;
        }
    }

    private void setMaxAndMin() {
        // An unmatched type leaves the previous range in place.
        switch (mValueType) {
            case 1:
                maxValue = AppField.WeightMax; //体重 0 ~ 150
                minValue = AppField.WeightMin;
                break;
            case 2:
                maxValue = AppField.FatMax;
                minValue = AppField.FatMin;
                break;
            case 3:
                maxValue = AppField.BmiMax;
                minValue = AppField.BmiMin;
                break;
            case 4:
                maxValue = AppField.WaterMax;
                minValue = AppField.WaterMin;
                break;
            case 5:
                maxValue = AppField.BoneMax;
                minValue = AppField.BoneMin;
                break;
            case 6:
                maxValue = AppField.BmrMax; //基础代谢 500 ~ 4500
                minValue = AppField.BmrMin;
                break;
            case 7:
                maxValue = AppField.MousicMax;
                minValue = AppField.MousicMin;
                break;
            case 8:
                maxValue = AppField.RzzfMax;
                minValue = AppField.RzzfMin;
                break;
        }
    }

    private int getTextXPos(String val, float juzWeight) {
        // Estimates text width as length × textSize / 2 and subtracts half of it from the centre.
        // For example, width 600, 20 characters and textSize 39 give 300 − 195 = 105.
        int tempX = (int) (juzWeight / 2 - (val.length() * textSize / 4));
        return tempX;
    }
}
