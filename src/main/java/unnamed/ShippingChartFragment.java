/*
 * Charts report records from a local database as a single line series. Reports are turned into
 * GraphicItems, items equal to one already listed have their values added into it, and each item
 * becomes an x label and a y value divided by 1000. onCreate loads every report; onViewCreated
 * wires two spinners choosing the y range, two date pickers that reload reports between the chosen
 * dates, and the chart, then draws it once. Tapping an entry shows an animated circular tooltip
 * with its value, and tapping the chart elsewhere hides it. Chart settings live in static fields
 * shared by all instances and read by createConfig on each redraw.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.DatePickerDialog;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.GraphicItem;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;
import com.db.chart.view.LineChartView;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShippingChartFragment extends Fragment {
    /**
     * The decelerating interpolator runs the tooltip's appearance, the accelerating one its
     * disappearance.
     */
    public final TimeInterpolator enterInterpolator = new DecelerateInterpolator(1.5f);
    public final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

    //Data for spinner option
    public List<String> yAxisLabels = new ArrayList<>();
    /**
     * The chart's y range, read from the spinner selections; the starting 0 and 100 match their
     * first positions 0 and 1.
     */
    public int maxOption = 100, minOption = 0;

    //Data for list ongkir
    public List<OngkirLaporan> reports = new ArrayList<>();
    /**
     * One entry per distinct group of reports, as decided by GraphicItem.equals; the chart arrays
     * are rebuilt from this list.
     */
    public List<GraphicItem> graphicItems = new ArrayList<>();
    /**
     * Appends without checking for an equal item; callers check containsItem first.
     */
    public final void addItem(final GraphicItem data) {
        graphicItems.add(data);
    }
    /**
     * Adds the value into the first equal item only; nothing happens when none matches, so callers
     * check containsItem first.
     */
    public final void mergeItem(final GraphicItem data){
        for(GraphicItem item: graphicItems){
            if(data.equals(item)){
                item.setValue(item.getValue()+data.getValue());
                break;
            }
        }
    }

    //Calendar and it's date picker
    public DatePickerDialog startDatePicker;
    public DatePickerDialog endDatePicker;
    /**
     * Used only to open each date picker on today's date.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;
    //Tooltip shown over a chart entry
    public TextView tooltipView;

    //Database helper
    public DatabaseHelper dbHelper;

    //configs
    public static float zoomLevel;
    /**
     * Static, so shared across instances; onCreate resets all of them.
     */
    public static ValueFormatter formatter;
    public static float minThreshold;
    public static float maxThreshold;
    /**
     * -1 means no entry is selected.
     */
    public static int selectedIndex;
    public static int[] ticks;

    //chart and it's properties
    public static LineChartView chartView;
    public Paint gridPaint;
    /**
     * Sample labels and values kept when there are no reports or loading fails, because onCreate
     * returns or stops before replacing them.
     */
    public String[] xLabels = {"", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    public float[][] yValues = new float[][]{{22, 20, 16, 9, 0, 21, 5, 10, 3, 45, 30, 10}};

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init static configs for chart's properties
        zoomLevel = 1;
        formatter = new DefaultValueFormatter();
        minThreshold = -1;
        maxThreshold = 0;
        selectedIndex = -1;

        //Init Calendars
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        //Init yAxisLabels
        yAxisLabels.add("0");
        // Each option is parsed back to an int when picked, so every entry must be a plain integer
        // string.
        yAxisLabels.add("100");
        yAxisLabels.add("200");
        yAxisLabels.add("300");
        yAxisLabels.add("400");
        yAxisLabels.add("500");
        yAxisLabels.add("600");
        yAxisLabels.add("700");
        yAxisLabels.add("800");
        yAxisLabels.add("1000");
        yAxisLabels.add("1100");

        //Init database helper
        dbHelper = new DatabaseHelper(getActivity());
        try {
            // With no reports the method returns here and the sample chart data stays.
            reports.addAll(dbHelper.reportDao.queryForAll());
            if(reports.size()==0){
                return;
            }
            for(int i=0; i<reports.size(); i++){
                // A fresh GraphicItem per report is either merged into an equal item or appended,
                // so repeated groups add up their values.
                if(containsItem(new GraphicItem(reports.get(i)))){
                    mergeItem(new GraphicItem(reports.get(i)));
                }else {addItem(new GraphicItem(reports.get(i)));}
            }
            // Both arrays are rebuilt to the item count, with one row of y values for the single
            // series.
            xLabels = new String[graphicItems.size()];
            yValues = new float[1][graphicItems.size()];
            for(int i=0; i<graphicItems.size(); i++){
                xLabels[i] = graphicItems.get(i).getLabel();
                // Values are divided by 1000, so e.g. 25000 plots as 25.
                yValues[0][i] = (float) (graphicItems.get(i).getValue()/1000f);
            }
        } catch (SQLException e) {
            // The failure is only logged; the chart keeps whatever data was in place.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout gets no container parameters here.
        return inflater.inflate(R.layout.fragment_laporan_grafik, null);
    }

    //Date fields
    public TextView startDateView;
    public TextView endDateView;
    //Range spinners
    public Spinner minSpinner;
    public Spinner maxSpinner;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Init edittext
        startDateView = view.findViewById(R.id.tgl_awal);
        endDateView = view.findViewById(R.id.tgl_akhir);

        //Init Spinner
        minSpinner = view.findViewById(R.id.spn_min_chart);
        maxSpinner = view.findViewById(R.id.spn_max_chart);
        // Both spinners index the same option list, so a position means the same value in each.
        minSpinner.setAdapter(new ArrayAdapter(getActivity(),R.layout.txt_popup, yAxisLabels));
        maxSpinner.setAdapter(new ArrayAdapter(getActivity(),R.layout.txt_popup, yAxisLabels));
        // These starting positions match the initial minOption and maxOption.
        minSpinner.setSelection(0);
        maxSpinner.setSelection(1);

        //Spinner onCLick
        minSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last option as min would leave nothing above it, so min moves one down.
                if (position == yAxisLabels.size() - 1) {
                    minSpinner.setSelection(position - 1);
                    return;
                }
                // Max always sits one option above min; e.g. choosing "200" as min forces "300" as
                // max.
                maxSpinner.setSelection(position+1);
                // Both bounds are read back from the spinners, not from position, so they reflect
                // the forced neighbour too.
                minOption = Integer.valueOf(minSpinner.getSelectedItem().toString());
                maxOption = Integer.valueOf(maxSpinner.getSelectedItem().toString());
                updateChart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        maxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 as max would leave nothing below it, so the range is reset to the first
                // two options.
                if(position==0) {
                    maxSpinner.setSelection(1);
                    minSpinner.setSelection(0);
                } else {
                    // Min always sits one option below the chosen max.
                    minSpinner.setSelection(position-1);
                }
                minOption = Integer.valueOf(minSpinner.getSelectedItem().toString());
                maxOption = Integer.valueOf(maxSpinner.getSelectedItem().toString());
                updateChart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // StartDateView onCLick
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built later in this method, before the view can be clicked.
                startDatePicker.show();
            }
        });

        // EndDateView onCLick
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePicker.show();
            }
        });

        // The picker's month is zero-based, hence +1 before formatting; a query runs only once
        // both date fields have text.
        startDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startDateView.setText(DateHelper.formatDate(year, (monthOfYear + 1), dayOfMonth));
                if (endDateView.getText().length() > 0){
                    // The end date is parsed with a fixed "23:50" time so records later on that
                    // day fall inside the range up to that time.
                    queryByDate(DateHelper.parseDate(startDateView.getText().toString()),
                            DateHelper.parseDateTime(endDateView.getText().toString(), "23:50"));
                }
            }
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        endDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endDateView.setText(DateHelper.formatDate(year, (monthOfYear + 1), dayOfMonth));
                if (startDateView.getText().toString().length() > 0){
                    queryByDate(DateHelper.parseDate(startDateView.getText().toString()),
                            DateHelper.parseDateTime(endDateView.getText().toString(), "23:50"));
                }
            }
        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

        //Init chart and its update
        setupChart(view);
        updateChart();
    }

    /**
     * Built fresh from the static settings on each redraw; enableDateFieldsTask runs as the
     * chart's end action.
     */
    public final ChartConfig createConfig() {
        return new ChartConfig()
                .setSelectedIndex(selectedIndex)
                .setFormatter(formatter)
                .setZoom(zoomLevel, ticks)
                .setThresholds(minThreshold, maxThreshold)
                .setEndAction(enableDateFieldsTask);
    }

    public final void setupChart(final View parent) {

        // The static field is overwritten, so it always refers to the most recently created view.
        chartView = parent.findViewById(R.id.linechart);
        chartView.setOnEntryClickListener(entryClickListener);
        chartView.setOnClickListener(chartClickListener);

        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.line_grid));
        // 5px dashes separated by 5px gaps.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(DimensionUtils.dpToPx(.75f));

    }

    public final void updateChart() {
        // Reset clears the previous data so a redraw does not stack a second set.
        chartView.reset();

        LineSet data = new LineSet();
        // Only the first row of yValues is charted; it always has the same length as xLabels.
        data.setEntries(xLabels,yValues[0]);

        data.setSmooth(true).setFillColor(getResources().getColor(R.color.line_bg)).
                setDotRadius(DimensionUtils.dpToPx(5f)).setDotStrokeThickness(DimensionUtils.dpToPx(2f)).setDotColor(getResources().getColor(R.color.line)).setDotStrokeColor(getResources().getColor(R.color.line)).setThickness(DimensionUtils.dpToPx(3f));

        chartView.addData(data);

        chartView.setBorderSpacing(DimensionUtils.dpToPx(4f)).
                setGrid(gridPaint).setXAxis(false).setXLabels(HorizontalAxis.LabelPosition.OUTSIDE).
                setYAxis(false).setYLabels(ChartAxis.LabelPosition.OUTSIDE).setAxisBorderValues(minOption, maxOption, 5).setLabelsSuffix(" Rb")
                .show(createConfig());

    }

    public final OnEntryClickListener entryClickListener = new OnEntryClickListener() {
        @Override
        public void onClick(final int setIndex, final int entryIndex, final Rect rect) {
            // With no tooltip one is shown; otherwise the current one animates out and then
            // reappears at the tapped entry.
            if (tooltipView == null) showTooltip(setIndex, entryIndex, rect);
            else animateTooltipOut(setIndex, entryIndex, rect);
        }
    };

    public final View.OnClickListener chartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Nothing is shown, so there is nothing to hide.
            if (tooltipView == null) return;

            // -1 as entry index makes the exit animation hide the tooltip without showing a new
            // one.
            animateTooltipOut(-1, -1, null);
        }
    };

    public final void showTooltip(final int setIndex, final int entryIndex, final Rect rect) {
        tooltipView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.circular_tooltip, null);
        // The value is truncated to an int, so 25.7 shows as "25".
        tooltipView.setText(Integer.toString((int) yValues[setIndex][entryIndex]));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) DimensionUtils.dpToPx(30f), (int) DimensionUtils.dpToPx(30f));
        // Margins offset by half the 30dp size centre the tooltip on the entry's rectangle.
        layoutParams.leftMargin = rect.centerX() - layoutParams.width / 2;
        layoutParams.topMargin = rect.centerY() - layoutParams.height / 2;
        tooltipView.setLayoutParams(layoutParams);

        // A centred pivot makes scaling and rotation happen around the tooltip's middle.
        tooltipView.setPivotX(layoutParams.width / 2);
        tooltipView.setPivotY(layoutParams.height / 2);
        // Starts invisible at zero size; the animation fades it in, scales it to full size and
        // spins one turn in 150 ms.
        tooltipView.setAlpha(0);
        tooltipView.setScaleX(0);
        tooltipView.setScaleY(0);

        tooltipView.animate().setDuration(150).alpha(1).scaleX(1).scaleY(1).rotation(360).setInterpolator(enterInterpolator);
        chartView.showTooltip(tooltipView);
    }

    // Hides the tooltip, then shows it at the given entry unless entryIndex is -1
    public final void animateTooltipOut(final int setIndex, final int entryIndex, final Rect rect) {
        tooltipView.animate().setDuration(100).scaleX(0).scaleY(0).alpha(0).setInterpolator(exitInterpolator)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // tooltipView stays non-null until this runs, after the 100 ms exit
                        // animation.
                        chartView.removeView(tooltipView);
                        tooltipView = null;
                        if (entryIndex != -1) showTooltip(setIndex, entryIndex, rect);
                    }
                });
    }

    //Re-enables the date fields
    public Runnable enableDateFieldsTask = new Runnable() {
        @Override
        public void run() {
            // Run as the chart's end action set in createConfig.
            startDateView.setEnabled(true);
            endDateView.setEnabled(true);
        }
    };

    /**
     * Rebuilds the chart data like onCreate, but only from reports whose tanggal_kirim lies
     * between start and end, inclusive as in SQL BETWEEN.
     */
    public final void queryByDate(Date start, Date end){
        QueryBuilder<OngkirLaporan, Integer> query = dbHelper.reportDao.queryBuilder();
        try {
            query.where().between("tanggal_kirim", start, end);
            // reports is cleared before the query, but graphicItems only after a non-empty result,
            // so an empty range leaves the chart as it was.
            reports.clear();
            reports.addAll(dbHelper.reportDao.query(query.prepare()));
            if(reports.size()==0){
                return;
            }
            graphicItems.clear();
            for(int i=0; i<reports.size(); i++){
                if(containsItem(new GraphicItem(reports.get(i)))){
                    mergeItem(new GraphicItem(reports.get(i)));
                }else {addItem(new GraphicItem(reports.get(i)));}
            }
            xLabels = new String[graphicItems.size()];
            yValues = new float[1][graphicItems.size()];
            for(int i=0; i<graphicItems.size(); i++){
                xLabels[i] = graphicItems.get(i).getLabel();
                // The cast happens before dividing by 1000, giving the same value as in onCreate.
                yValues[0][i] = (float) graphicItems.get(i).getValue()/1000;
            }
            // Redraws only when the query returned reports.
            updateChart();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the static view, i.e. the chart of the most recently created fragment view.
     */
    public static LineChartView getChartView(){
        return chartView;
    }
    /**
     * Linear scan using GraphicItem.equals, the same test mergeItem uses to find the item to add
     * into.
     */
    public boolean containsItem(GraphicItem item){
        for (GraphicItem existing : graphicItems) {
            if (existing.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
