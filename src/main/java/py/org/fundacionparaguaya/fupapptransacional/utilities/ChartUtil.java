/*
 * Sets up an MPAndroidChart PieChart from the slices, colors, center text and hole flag passed to
 * the constructor. init applies appearance, legend and animation settings and calls setData to
 * attach the data set. It is the only public way to draw the chart, and it must run before
 * destroy, which nulls the stored references. Screens whose size class is not NORMAL get larger
 * legend, label, value and center text.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {
    private PieChart mChart = null;
    int[] colors = null;
    List<PieEntry> data = new ArrayList<PieEntry>();
    String descrption = null;
    Context context;
    Typeface mTfLight;
    Boolean hole;

    /**
     * A null hole flag makes init throw when it is unboxed.
     */
    public ChartUtil(PieChart mpChart, int[] colors, List<PieEntry> data, String descrption, Context c,Boolean hole){
        this.mChart = mpChart;
        this.colors = colors;
        this.data = data;
        this.descrption = descrption;
        this.context = c;
        this.hole = hole;

    }

    /**
     * Returns the same chart object it was given, now configured.
     */
    public PieChart init(){


        // Percent mode, together with PercentFormatter in setData, labels each slice with its
        // share of the total rather than its raw value.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(0, 0, 0, 0);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterTextTypeface(mTfLight);
        mChart.setCenterText(generateCenterSpannableText());

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // When hole is false, the hole radii keep the library defaults, but the hole is still
        // drawn.
        if(hole) {
            mChart.setHoleRadius(48f);
            mChart.setTransparentCircleRadius(51f);
        }

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        setData();

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(14);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(16f);

        // This check is not a test for large screens. It matches every size class except NORMAL,
        // so small screens also get the larger text.
        if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL){
            l.setTextSize(20);
            mChart.setEntryLabelTextSize(22f);
        }

        return mChart;
    }



    private void setData() {

        // This uses the data field, because the local PieData named data is declared further down.
        PieDataSet dataSet = new PieDataSet(data, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data =  new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(mTfLight);

        if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL){
            data.setValueTextSize(18);

        }

        // Clearing highlights after setting new data stops a stale selection from pointing at
        // slices that may no longer exist. invalidate then forces a redraw.
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {



        SpannableString s = new SpannableString(descrption);

        // The center text is scaled to 2x on screens that are not NORMAL size, and to 1.7x
        // otherwise.
        if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL){
        s.setSpan(new RelativeSizeSpan(2f), 0, s.length(), 0);
        }
        else{
            s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        }
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, 0, 0);

        return s;
    }

    /**
     * After this call, init or setData would throw, because the chart and context are null.
     */
    public void destroy(){
        this.mChart = null;
        this.descrption = null;
        this.colors = null;
        this.context = null;
        this.data = null;
    }
}
