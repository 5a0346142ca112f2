/*
 * Shows a bottom-anchored dialog with up to five picker columns (year, month, day, hour, minute)
 * for choosing a date-time between a start and an end. Builder sets defaults, checks the strings
 * and stores them in the fragment arguments. createView reads them back, parses them into
 * calendars and int bounds, then fills each column. currentCalendar is the shared state: every
 * column's selection writes into it, updateData rebuilds all lists from it, and loadComponent
 * pulls it back into range until no column has to be clamped. The select button formats it with
 * the output pattern and passes the text to the listener.
 */
package cn.almevik.uilib.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.view.DatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能：时间选择
 */

public class SelectDateTimeDialog extends BaseDialogFragment {

    /**
     * 开始默认值为 1970-1-1 0:0:0
     */
    private static final String DEFALUT_START_TIME = String.valueOf(TimeUtils.getTime("1970-1-1 0:0:0",
            "yyyy-MM-dd HH:mm:ss"));
    /**
     * 结束默认值为 2118-1-1 0:0:0
     */
    private static final String DEFALUT_END_TIME = String.valueOf(TimeUtils.getTime("2118-1-1 0:0:0",
            "yyyy-MM-dd HH:mm:ss"));
    /**
     * Used by the Builder when no input or output pattern is given; the field defaults below are
     * replaced by the arguments in createView.
     */
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final int DEFAULT_MIN_DAY = 1;

    /**
     * Upper hour bound for any day other than the end day; hours are 24-hour values because the
     * Builder turns "h" into "H".
     */
    private static final int DEFAULT_MAX_HOUR = 23;

    private static final int DEFAULT_MAX_MINUTE = 59;

    /**
     * Lower minute bound for any hour other than the start hour.
     */
    private static final int DEFAULT_MINT_MINUTE = 0;

    private static final int DEFAULT_MAX_MONTH = 12;

    private static final int DEFAULT_MIN_MONTH = 1;

    private static final int DEFAULT_MIN_HOUR = 0;

    private String inputTimeFormat = DEFAULT_TIME_FORMAT;
    //开始时间
    private String startTime;
    /**
     * Start bounds split out of startCalendar by initCalendar; the month is 1-based (January is
     * 1), unlike Calendar.MONTH.
     */
    private int startYear;
    private int startMonth;
    private int startDay;

    private int startHour;
    private int startMinute;

    //结束时间
    private String endTime;

    /**
     * End bounds, 1-based month, filled the same way as the start bounds.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;

    //当前时间 默认值为结束时间
    private String currentTime;

    /**
     * Column contents as two-digit strings from formatTimeUnit; updateData clears and refills
     * them, so lookups by text in changeDatePickerViewSelect must use the same format.
     */
    private ArrayList<String> yearData = new ArrayList<>();
    private ArrayList<String> monthData = new ArrayList<>();
    private ArrayList<String> dayData = new ArrayList<>();
    private ArrayList<String> hourData = new ArrayList<>();
    private ArrayList<String> minuteData = new ArrayList<>();

    private DatePickerView dpvYear;
    private DatePickerView dpvMonth;
    private DatePickerView dpvDay;
    private DatePickerView dpvHour;
    private DatePickerView dpvMinute;

    private TextView dpvYearUnit;
    private TextView dpvMonthUnit;
    private TextView dpvDayUnit;

    private TextView dpvHourUnit;
    private TextView dpvMinuteUnit;

    private String outputTimeFormat = DEFAULT_TIME_FORMAT;

    /**
     * currentCalendar holds the selection that the listeners change and the bound getters read;
     * start and end are only read after initCalendar.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar currentCalendar;

    /**
     * Builder.build() fills in the arguments read by createView. Public, so the system can
     * recreate the dialog from saved state.
     */
    public SelectDateTimeDialog() {

    }

    @Override
    protected void createView(Bundle savedInstanceState) {

        // The layout must be set before the findView calls below can find the pickers.
        setContentView(R.layout.uilib_dialog_select_date_time);

        // These keys must match the ones written in Builder.build; a fragment rebuilt from saved
        // arguments gets the same values.
        inputTimeFormat = getArguments().getString("inputTimeFormat");
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        currentTime = getArguments().getString("currentTime");
        outputTimeFormat = getArguments().getString("outputTimeFormat");

        dpvYear = (DatePickerView) findView(R.id.dpv_year);
        dpvMonth = (DatePickerView) findView(R.id.dpv_month);
        dpvDay = (DatePickerView) findView(R.id.dpv_day);
        dpvHour = (DatePickerView) findView(R.id.dpv_hour);
        dpvMinute = (DatePickerView) findView(R.id.dpv_minute);
        dpvYearUnit = (TextView) findView(R.id.tv_dpv_year_unit);
        dpvMonthUnit = (TextView) findView(R.id.tv_dpv_month_unit);
        dpvDayUnit = (TextView) findView(R.id.tv_dpv_day_unit);
        dpvHourUnit = (TextView) findView(R.id.tv_dpv_hour_unit);
        dpvMinuteUnit = (TextView) findView(R.id.tv_dpv_minute_unit);

        // Order matters: updateShowView needs the pickers found above, initCalendar must fill the
        // bounds and currentCalendar before updateData reads them, and listeners are attached only
        // after the first fill.
        updateShowView();
        initCalendar();
        updateData();
        addListener();

        findView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findView(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener comes from a field set in Builder.build, not from the arguments
                // bundle.
                if (onSelectDataListener != null) {
                    SimpleDateFormat format = new SimpleDateFormat(
                            outputTimeFormat, Locale.CHINA);
                    // Columns hidden by updateShowView still carry values in currentCalendar, so
                    // the output pattern may show fields the input pattern lacked.
                    onSelectDataListener.OnSelectDate(format.format(currentCalendar.getTime()));
                }
                dismiss();
            }
        });

        setGravity(Gravity.BOTTOM);

    }

    private void initCalendar() {
        try {
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            currentCalendar = Calendar.getInstance();
            // Every string is parsed with the same input pattern the Builder used to check the
            // range.
            SimpleDateFormat format = new SimpleDateFormat(inputTimeFormat,
                    Locale.CHINA);
            startCalendar.setTime(format.parse(startTime));
            endCalendar.setTime(format.parse(endTime));
            currentCalendar.setTime(format.parse(currentTime));

            startYear = startCalendar.get(Calendar.YEAR);
            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
            startMinute = startCalendar.get(Calendar.MINUTE);

            endYear = endCalendar.get(Calendar.YEAR);
            endMonth = endCalendar.get(Calendar.MONTH) + 1;
            endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
            endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            endMinute = endCalendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each column's range depends on the columns above it. Months are limited only when the
     * selected year equals the start or end year, days only in the start or end month, and so on
     * down to minutes.
     */
    private void updateData() {

        yearData.clear();
        monthData.clear();
        dayData.clear();
        hourData.clear();
        minuteData.clear();

        //load Year Data

        for (int i = startYear; i <= endYear; i++) {
            yearData.add(formatTimeUnit(i));
        }

        //load Month Data

        int startMonth = getStartMonth();
        int endMonth = getEndMonth();
        for (int i = startMonth; i <= endMonth; i++) {
            this.monthData.add(formatTimeUnit(i));
        }

        //load Day Data
        int startDay = getStartDay();
        int endDay = getEndDay();
        for (int i = startDay; i <= endDay; i++) {
            dayData.add(formatTimeUnit(i));

        }

        //load Hour Data
        int startHour = getStartHour();
        int endHour = getEndHour();
        for (int i = startHour; i <= endHour; i++) {
            hourData.add(formatTimeUnit(i));
        }

        //load Minute Data
        int startMinute = getStartMinute();
        int endMinute = getEndMinute();
        for (int i = startMinute; i <= endMinute; i++) {
            minuteData.add(formatTimeUnit(i));
        }
        // loadComponent may call updateData again when a selection falls outside the lists just
        // built.
        loadComponent();
    }

    /**
     * Case matters: "M" is month and "m" is minute. A column is hidden when its letter is not in
     * the input pattern.
     */
    private void updateShowView() {
        if (inputTimeFormat.contains("y")) {
            dpvYear.setVisibility(View.VISIBLE);
            dpvYearUnit.setVisibility(View.VISIBLE);
        } else {
            dpvYear.setVisibility(View.GONE);
            dpvYearUnit.setVisibility(View.GONE);
        }
        if (inputTimeFormat.contains("M")) {
            dpvMonth.setVisibility(View.VISIBLE);
            dpvMonthUnit.setVisibility(View.VISIBLE);
        } else {
            dpvMonth.setVisibility(View.GONE);
            dpvMonthUnit.setVisibility(View.GONE);
        }
        if (inputTimeFormat.contains("d")) {
            dpvDay.setVisibility(View.VISIBLE);
            dpvDayUnit.setVisibility(View.VISIBLE);

        } else {
            dpvDay.setVisibility(View.GONE);
            dpvDayUnit.setVisibility(View.GONE);
        }

        if (inputTimeFormat.contains("H")) {
            dpvHour.setVisibility(View.VISIBLE);
            dpvHourUnit.setVisibility(View.VISIBLE);

        } else {
            dpvHour.setVisibility(View.GONE);
            dpvHourUnit.setVisibility(View.GONE);
        }
        if (inputTimeFormat.contains("m")) {
            dpvMinute.setVisibility(View.VISIBLE);
            dpvMinuteUnit.setVisibility(View.VISIBLE);

        } else {
            dpvMinute.setVisibility(View.GONE);
            dpvMinuteUnit.setVisibility(View.GONE);
        }


    }

    /**
     * Sets each list on its picker, then selects the current value, clamping any value the new
     * list lacks.
     */
    private void loadComponent() {
        dpvYear.setData(yearData);
        dpvMonth.setData(monthData);
        dpvDay.setData(dayData);
        dpvHour.setData(hourData);
        dpvMinute.setData(minuteData);

        // The call comes before "|| updateData" so every column is checked; written the other way,
        // short-circuiting would skip the later columns once one returned true.
        boolean updateData = false;
        updateData = changeDatePickerViewSelect(yearData, dpvYear,
                Calendar.YEAR)
                || updateData;
        updateData = changeDatePickerViewSelect(monthData, dpvMonth,
                Calendar.MONTH)
                || updateData;
        updateData = changeDatePickerViewSelect(dayData, dpvDay,
                Calendar.DAY_OF_MONTH)
                || updateData;
        updateData = changeDatePickerViewSelect(hourData, dpvHour,
                Calendar.HOUR_OF_DAY)
                || updateData;
        updateData = changeDatePickerViewSelect(minuteData, dpvMinute,
                Calendar.MINUTE)
                || updateData;

        CommonLogUtils.logD(TimeUtils.format(currentCalendar.getTimeInMillis() + "", "yyyy-MM-dd HH:mm:ss"));
        // A column with one entry cannot scroll.
        executeScroll();

        // A clamped column changes currentCalendar, and the lists below it were built from the old
        // value, so everything is rebuilt. The loop ends when every current value is found in its
        // list.
        if (updateData) {
            updateData();
        }
    }

    /**
     * Example: end is 2021-06-15 and the selection is 2020-08-20 when the user picks 2021. The
     * month list is "01".."06", "08" is not in it, so month 01 is selected, currentCalendar
     * becomes January, and true is returned so the day list is rebuilt for January.
     */
    private boolean changeDatePickerViewSelect(List<String> data,
                                               DatePickerView dpv, int unit) {
        boolean updateDay = false;
        // 找到自己处于data中的第几层，如确认月份的时候，发现自己处于3月，但是月数据却只有1-2月，则认为越界了
        int currentLevel = data
                .indexOf(formatTimeUnit(unit == Calendar.MONTH ? currentCalendar
                        .get(unit) + 1 : currentCalendar.get(unit)));
        // 越界时选中第一层，并需要重新加载数据
        if (currentLevel < 0) {
            currentLevel = 0;
            updateDay = true;
        }
        // Calendar.MONTH is 0-based and the list is 1-based, so the month is written back minus
        // one.
        currentCalendar
                .set(unit, unit == Calendar.MONTH ? Integer.parseInt(data
                        .get(currentLevel)) - 1 : Integer.parseInt(data
                        .get(currentLevel)));
        //选中自己的那一层
        dpv.setSelected(currentLevel);
        return updateDay;
    }

    /**
     * 监听各列的选中变化
     */
    private void addListener() {
        dpvYear.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is limited to the month's length in the new year, so 29 February does
                // not roll into March.
                int dayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH);
                // The day is set to 1 before the year changes so that getActualMaximum reads the
                // new year's month without a day overflow moving the month.
                currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                currentCalendar.set(Calendar.YEAR, Integer.parseInt(text));
                currentCalendar.set(Calendar.DAY_OF_MONTH,
                        Math.min(dayOfMonth, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                updateData();
            }
        });
        dpvMonth.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // dayLimit already sets the month; the next line sets it again to the same 0-based
                // value.
                dayLimit(Integer.parseInt(text));
                currentCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                updateData();
            }
        });
        dpvDay.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentCalendar.set(Calendar.DAY_OF_MONTH,
                        Integer.parseInt(text));
                updateData();
            }
        });
        dpvHour.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentCalendar.set(Calendar.HOUR_OF_DAY,
                        Integer.parseInt(text));
                updateData();
            }
        });
        // Minute is the last column, so nothing below it depends on it and no rebuild is done.
        dpvMinute.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });

    }

    /**
     * Takes a 1-based month. Putting it into the 0-based MONTH field selects the following month,
     * and day 0 moves back to the last day of the wanted month, so getActualMaximum gives its
     * length. Example: 31 Jan 2021 with month 2 gives max 28; 31 > 28, so the result is 1 Feb
     * 2021.
     */
    private void dayLimit(int month) {
        int dayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        c.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, 0);
        if (dayOfMonth > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            currentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        // 恢复月数据
        currentCalendar.set(Calendar.MONTH, month - 1);

    }

    private void executeScroll() {
        dpvYear.setCanScroll(yearData.size() > 1);
        dpvMonth.setCanScroll(monthData.size() > 1);
        dpvDay.setCanScroll(dayData.size() > 1);
        dpvHour.setCanScroll(hourData.size() > 1);
        dpvMinute.setCanScroll(minuteData.size() > 1);
    }

    /**
     * Pads to two digits: 5 gives "05", 12 gives "12"; the lists and the lookups in
     * changeDatePickerViewSelect both use this.
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    /**
     * Starts at startMonth only in the start year; otherwise at January.
     */
    private int getStartMonth() {
        return currentCalendar.get(Calendar.YEAR) == startYear ? this.startMonth
                : DEFAULT_MIN_MONTH;
    }

    public int getEndMonth() {
        return currentCalendar.get(Calendar.YEAR) == endYear ? this.endMonth
                : DEFAULT_MAX_MONTH;
    }

    /**
     * Example: start 2020-03-15; in March 2020 days start at 15, in any other month at 1.
     */
    private int getStartDay() {
        return currentCalendar.get(Calendar.YEAR) == startYear
                && currentCalendar.get(Calendar.MONTH) + 1 == startMonth ? this.startDay
                : DEFAULT_MIN_DAY;
    }

    /**
     * In the end month the list stops at endDay; otherwise at the month's real length, for example
     * 29 for February 2020.
     */
    public int getEndDay() {
        return currentCalendar.get(Calendar.YEAR) == endYear
                && currentCalendar.get(Calendar.MONTH) + 1 == endMonth ? this.endDay
                : currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Hours start at startHour only on the exact start day; the minute bounds below also need the
     * start or end hour to match.
     */
    private int getStartHour() {
        return currentCalendar.get(Calendar.YEAR) == startYear
                && currentCalendar.get(Calendar.MONTH) + 1 == startMonth
                && currentCalendar.get(Calendar.DAY_OF_MONTH) == startDay ? this.startHour
                : DEFAULT_MIN_HOUR;
    }

    private int getEndHour() {
        return currentCalendar.get(Calendar.YEAR) == endYear
                && currentCalendar.get(Calendar.MONTH) + 1 == endMonth
                && currentCalendar.get(Calendar.DAY_OF_MONTH) == endDay ? this.endHour
                : DEFAULT_MAX_HOUR;
    }

    private int getStartMinute() {
        return currentCalendar.get(Calendar.YEAR) == startYear
                && currentCalendar.get(Calendar.MONTH) + 1 == startMonth
                && currentCalendar.get(Calendar.DAY_OF_MONTH) == startDay
                && currentCalendar.get(Calendar.HOUR_OF_DAY) == startHour ? this.startMinute
                : DEFAULT_MINT_MINUTE;
    }

    private int getEndMinute() {
        return currentCalendar.get(Calendar.YEAR) == endYear
                && currentCalendar.get(Calendar.MONTH) + 1 == endMonth
                && currentCalendar.get(Calendar.DAY_OF_MONTH) == endDay
                && currentCalendar.get(Calendar.HOUR_OF_DAY) == endHour ? this.endMinute
                : DEFAULT_MAX_MINUTE;
    }

    /**
     * Reports the dialog as not cancelable; the cancel button calls dismiss itself.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Set only by Builder.build; the select button checks it for null.
     */
    private OnSelectDateListener onSelectDataListener;

    //设置选择数据的监听
    public interface OnSelectDateListener {
        void OnSelectDate(String time);
    }

    /**
     * Collects the strings and the listener; build checks and normalizes them before they reach
     * the fragment.
     */
    public static class Builder {
        private String inputTimeFormat;
        private String startTime;
        private String endTime;
        private String currentTime;
        private String outputTimeFormat;
        private OnSelectDateListener onSelectDateListener;

        //设置输入的日期格式
        public Builder setInputTimeFormat(String inputTimeFormat) {
            this.inputTimeFormat = inputTimeFormat;
            return this;
        }

        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        //设置当前默认展示的时间
        public Builder setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        //设置输出形式
        public Builder setOutputTimeFormat(String outputTimeFormat) {
            this.outputTimeFormat = outputTimeFormat;
            return this;
        }


        public Builder setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
            this.onSelectDateListener = onSelectDateListener;
            return this;
        }

        /**
         * A missing pattern becomes DEFAULT_TIME_FORMAT; missing bounds become the class defaults
         * formatted into the input pattern. The bounds are swapped when reversed, a missing
         * current time becomes the end, and a current time outside the range throws.
         */
        public SelectDateTimeDialog build() {

            SelectDateTimeDialog data = new SelectDateTimeDialog();

            Bundle bundle = new Bundle();

            this.inputTimeFormat = StringUtils.isEmpty(inputTimeFormat) ? DEFAULT_TIME_FORMAT : inputTimeFormat;
            // Every "h" becomes "H", so a 12-hour pattern is read as 24-hour and the hour column
            // stays visible.
            this.inputTimeFormat = this.inputTimeFormat.replaceAll("h", "H");

            this.startTime = StringUtils.isEmpty(startTime) ? TimeUtils.format(DEFALUT_START_TIME, inputTimeFormat) : startTime;
            this.endTime = StringUtils.isEmpty(endTime) ? TimeUtils.format(DEFALUT_END_TIME, inputTimeFormat) : endTime;


            // Example: start "2020-01-01 00:00:00" and end "2019-01-01 00:00:00" give a positive
            // difference, so the two strings are swapped.
            if (TimeUtils.getTime(startTime, inputTimeFormat) - TimeUtils.getTime(endTime, inputTimeFormat) > 0) {
                String temp = startTime;
                startTime = endTime;
                endTime = temp;
            }

            //判断当前选中时间的范围
            this.currentTime = StringUtils.isEmpty(currentTime) ? TimeUtils.format(DEFALUT_END_TIME, inputTimeFormat) : currentTime;
            // The bounds are inclusive: a current time equal to the start or the end passes.
            if (TimeUtils.getTime(currentTime, inputTimeFormat) < TimeUtils.getTime(startTime, inputTimeFormat)
                    || TimeUtils.getTime(currentTime, inputTimeFormat) > TimeUtils.getTime(endTime, inputTimeFormat)) {
                throw new IllegalArgumentException("当前选择的时间必须在开始时间和结束时间范围内");
            }

            this.outputTimeFormat = StringUtils.isEmpty(outputTimeFormat) ? DEFAULT_TIME_FORMAT : outputTimeFormat;
            // The output pattern gets the same "h" to "H" change as the input pattern.
            outputTimeFormat = outputTimeFormat.replaceAll("h", "H");

            bundle.putString("inputTimeFormat", inputTimeFormat);
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            bundle.putString("currentTime", currentTime);
            bundle.putString("outputTimeFormat", outputTimeFormat);
            data.onSelectDataListener = onSelectDateListener;
            data.setArguments(bundle);
            return data;
        }
    }
}
