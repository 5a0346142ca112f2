/*
 * Builds a date-time picker from five DatePickerView columns whose entries stay inside a
 * start-to-end range, and reports each change as a formatted string. Builder.build fills defaults,
 * orders the range and checks the current time before creating the view. init then inflates the
 * layout, hides columns whose letters are missing from the input pattern, parses the three times
 * into calendars and fills the lists. The shared currentCalendar drives every list: each column's
 * bounds depend on the fields above it, so each selection rebuilds the lists, and loadComponent
 * snaps out-of-range fields to the first entry and rebuilds again.
 */
package com.quatator.usedcar.common.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.view.DatePickerView;
import cn.almevik.uilib.view.dialog.SelectDateTimeDialog;

import com.quatator.usedcar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 根据数据限制生成时间集合，根据时间集合对Component中的数据赋值的时间选择View
 * 功能实现方案
 * 1.外部参数的赋值
 * 2.根据外间参数生成时间数据集合存入队列
 * 3.根据外部输入参数对对应的Component的显示和隐藏
 * 4.根据传入的时间进行调整，因为时间在筛选时间范围内，所以，可以往前调整时间
 * 5.调整后根据最终的时间进行集合修改添加Component数据
 * 6.修改添加Component数据时，也会涉及到上级单位变化而导致下级收到影响的问题
 * 7.所以随时随地要进行时间集合的更改
 */
public class SelectTimeView extends LinearLayout {
    // 默认最小月份
    private static final int DEFAULT_MIN_MONTH = 1;

    // 默认最大月份
    private static final int DEFAULT_MAX_MONTH = 12;

    // 默认最小月份的某天
    private static final int DEFAULT_MIN_DAY = 1;

    // 默认最小小时
    private static final int DEFAULT_MIN_HOUR = 0;

    // 默认最大小时
    private static final int DEFAULT_MAX_HOUR = 23;

    // 默认最小分钟
    private static final int DEFAULT_MINT_MINUTE = 0;

    // 默认最大分钟
    private static final int DEFAULT_MAX_MINUTE = 59;

    // 默认的时间格式
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // 默认的开始时间
    private static final String DEFALUT_START_TIME = String.valueOf(TimeUtils.getTime("1970-1-1 0:0:0", DEFAULT_TIME_FORMAT));

    // 默认结束时间
    private static final String DEFALUT_END_TIME = String.valueOf(TimeUtils.getTime("2118-1-1 0:0:0", DEFAULT_TIME_FORMAT));


    // 控件
    /* 年 */
    private DatePickerView dpvYear;

    /* 月 */
    private DatePickerView dpvMonth;

    /* 日 */
    private DatePickerView dpvDay;

    /* 小时 */
    private DatePickerView dpvHour;

    /* 分钟 */
    private DatePickerView dpvMinute;

    /* 年单位显示 */
    private TextView tvDpvYearUnit;

    /* 月单位显示 */
    private TextView tvDpvMonthUnit;

    /* 日单位显示 */
    private TextView tvDpvDayUnit;

    /* 小时单位显示 */
    private TextView tvDpvHourUnit;

    /* 分钟单位显示 */
    private TextView tvDpvMinuteUnit;

    /**
     * Parses startTime, endTime and currentTime, and decides which columns are shown; the Builder
     * constructor replaces this default.
     */
    private String inputTimeFormat = DEFAULT_TIME_FORMAT;
    private String startTime;
    private String endTime;
    /**
     * Read only by initCalendar; from then on the selection lives in currentCalendar.
     */
    private String currentTime;
    private String outputTimeFormat = DEFAULT_TIME_FORMAT;
    // 时间集合存放
    private ArrayList<String> yearData = new ArrayList<>();
    /**
     * Each list holds zero-padded text from formatTimeUnit, and monthData holds 1-based months, so
     * lookups must format values the same way.
     */
    private ArrayList<String> monthData = new ArrayList<>();
    private ArrayList<String> dayData = new ArrayList<>();
    private ArrayList<String> hourData = new ArrayList<>();
    private ArrayList<String> minuteData = new ArrayList<>();

    /**
     * Used by init to inflate the layout.
     */
    private Context context;

    /**
     * startCalendar and endCalendar fix the range; currentCalendar is the one mutable selection
     * that the listeners, the bound getters and the snapping logic all read and write.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar currentCalendar;
    // 规定的开始时间
    private int startYear;
    /**
     * Start bounds are cached as ints with a 1-based month and compared with currentCalendar
     * fields by the bound getters.
     */
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMinute;

    // 规定的结束时间
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;

    /**
     * 时间选择监听
     */
    private SelectDateTimeDialog.OnSelectDateListener onSelectDataListener;

    public SelectTimeView(Context context) {
        super(context);
    }

    public SelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies the Builder's normalised settings before calling init(), because init reads every one
     * of these fields.
     */
    public SelectTimeView(Context context, SelectTimeView.Builder builder) {
        super(context);
        this.inputTimeFormat = builder.inputTimeFormat;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.currentTime = builder.currentTime;
        this.outputTimeFormat = builder.outputTimeFormat;
        this.onSelectDataListener = builder.onSelectDateListener;
        this.context = context;
        init();
    }

    /**
     * Order matters: the views must be found before updateShowView touches them, and initCalendar
     * must set the bounds and currentCalendar before updateData reads them.
     */
    protected void init() {
        LayoutInflater.from(context).inflate(R.layout.view_select_time_view, this);
        // 初始化控件
        dpvYear = (DatePickerView) findViewById(R.id.dpv_year);
        dpvMonth = (DatePickerView) findViewById(R.id.dpv_month);
        dpvDay = (DatePickerView) findViewById(R.id.dpv_day);
        dpvHour = (DatePickerView) findViewById(R.id.dpv_hour);
        dpvMinute = (DatePickerView) findViewById(R.id.dpv_minute);
        tvDpvYearUnit = (TextView) findViewById(R.id.tv_dpv_year_unit);
        tvDpvMonthUnit = (TextView) findViewById(R.id.tv_dpv_month_unit);
        tvDpvDayUnit = (TextView) findViewById(R.id.tv_dpv_day_unit);
        tvDpvHourUnit = (TextView) findViewById(R.id.tv_dpv_hour_unit);
        tvDpvMinuteUnit = (TextView) findViewById(R.id.tv_dpv_minute_unit);

        updateShowView();

        // 初始化时间范围
        initCalendar();

        // 初始化数据
        updateData();

        // 增加监听
        addListener();

        // 位置设为底部
        setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 初始化时间范围
     */
    private void initCalendar() {

        // If any parse fails, an IllegalArgumentException is thrown and the view is not built.
        try {
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            currentCalendar = Calendar.getInstance();
            // A time string that does not match inputTimeFormat makes parse throw ParseException.
            SimpleDateFormat dateFormat = new SimpleDateFormat(inputTimeFormat, Locale.CHINA);
            // 设置时间范围
            startCalendar.setTime(dateFormat.parse(startTime));
            endCalendar.setTime(dateFormat.parse(endTime));
            // 设置当前时间
            currentCalendar.setTime(dateFormat.parse(currentTime));

            // 赋值开始时间
            startYear = startCalendar.get(Calendar.YEAR);
            // Calendar months are 0-based, so 1 is added to match monthData; month index 2 becomes
            // 3.
            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
            startMinute = startCalendar.get(Calendar.MINUTE);

            // 赋值结束时间
            endYear = endCalendar.get(Calendar.YEAR);
            endMonth = endCalendar.get(Calendar.MONTH) + 1;
            endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
            endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            endMinute = endCalendar.get(Calendar.MINUTE);

        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // 清空集合
        yearData.clear();
        monthData.clear();
        dayData.clear();
        hourData.clear();
        minuteData.clear();

        // 初始化年月日时分
        for (int index = startYear; index <= endYear; index++) {
            yearData.add(formatTimeUnit(index));
        }

        for (int index = getStartMonth(); index <= getEndMonth(); index++) {
            monthData.add(formatTimeUnit(index));
        }

        for (int index = getStartDay(); index <= getEndDay(); index++) {
            dayData.add(formatTimeUnit(index));
        }

        for (int index = getStartHour(); index <= getEndHour(); index++) {
            hourData.add(formatTimeUnit(index));
        }

        for (int index = getStartMinute(); index <= getEndMinute(); index++) {
            minuteData.add(formatTimeUnit(index));
        }

        // loadComponent may call updateData again, so this can recurse until every field is found
        // in its list.
        loadComponent();
    }

    /**
     * 更新显示界面
     */
    private void updateShowView() {
        // 格式化Component的显示，并显示相关Component，没有的格式则隐藏
        if (inputTimeFormat.contains("y")) {
            dpvYear.setVisibility(VISIBLE);
            tvDpvYearUnit.setVisibility(VISIBLE);
        } else {
            dpvYear.setVisibility(GONE);
            tvDpvYearUnit.setVisibility(GONE);
        }

        if (inputTimeFormat.contains("M")) {
            dpvMonth.setVisibility(VISIBLE);
            tvDpvMonthUnit.setVisibility(VISIBLE);
        } else {
            dpvMonth.setVisibility(GONE);
            tvDpvMonthUnit.setVisibility(GONE);
        }

        if (inputTimeFormat.contains("d")) {
            dpvDay.setVisibility(VISIBLE);
            tvDpvDayUnit.setVisibility(VISIBLE);
        } else {
            dpvDay.setVisibility(GONE);
            tvDpvDayUnit.setVisibility(GONE);
        }

        if (inputTimeFormat.contains("H")) {
            dpvHour.setVisibility(VISIBLE);
            tvDpvHourUnit.setVisibility(VISIBLE);
        } else {
            dpvHour.setVisibility(GONE);
            tvDpvHourUnit.setVisibility(GONE);
        }

        if (inputTimeFormat.contains("m")) {
            dpvMinute.setVisibility(VISIBLE);
            tvDpvMinuteUnit.setVisibility(VISIBLE);
        } else {
            dpvMinute.setVisibility(GONE);
            tvDpvMinuteUnit.setVisibility(GONE);
        }
    }

    /**
     * 加载时间控件--此处根据一定的限制，对currentTimestamp进行调整，调整时间的指针
     */
    private void loadComponent() {
        dpvYear.setData(yearData);
        dpvMonth.setData(monthData);
        dpvDay.setData(dayData);
        dpvHour.setData(hourData);
        dpvMinute.setData(minuteData);
        // 切换为当前选择
        boolean changeCalendar = false;
        // The call sits left of || so it runs for every column even after an earlier one has set
        // the flag. Columns go from year down, but the finer lists were built before any coarser
        // snap, hence the rebuild below.
        changeCalendar = changeDatePickerViewSelect(yearData, dpvYear, Calendar.YEAR) || changeCalendar;
        changeCalendar = changeDatePickerViewSelect(monthData, dpvMonth, Calendar.MONTH) || changeCalendar;
        changeCalendar = changeDatePickerViewSelect(dayData, dpvDay, Calendar.DAY_OF_MONTH) || changeCalendar;
        changeCalendar = changeDatePickerViewSelect(hourData, dpvHour, Calendar.HOUR_OF_DAY) || changeCalendar;
        changeCalendar = changeDatePickerViewSelect(minuteData, dpvMinute, Calendar.MINUTE) || changeCalendar;
        // 测试
        CommonLogUtils.logD(TimeUtils.format(currentCalendar.getTimeInMillis() + "", DEFAULT_TIME_FORMAT));

        executeScroll();

        // A snapped field can leave the finer lists stale. For example, a year moved into the
        // start year with start month 3, start day 15 and current month 1 snaps the month to 03,
        // and the rebuild then snaps a day of 10 up to 15.
        if (changeCalendar) {
            updateData();
        }

    }

    /**
     * 变化时间选择组件
     */
    private boolean changeDatePickerViewSelect(List<String> timeList, DatePickerView dpv, int calendarField) {
        // Looks the calendar value up as text, adding 1 for MONTH so it matches the 1-based list:
        // month field 1 becomes 02. A value below the start bound or above the end bound is not in
        // the list, which gives -1.
        int currentDateFiled = timeList.indexOf(formatTimeUnit(calendarField == Calendar.MONTH ? currentCalendar.get(calendarField) + 1 : currentCalendar.get(calendarField)));
        boolean changedCalendar = false;
        // A missing value falls back to the first, lowest entry, and the method reports the change
        // so the caller rebuilds the finer lists.
        if (currentDateFiled < 0) {
            currentDateFiled = 0;
            changedCalendar = true;
        }

        int currentValue = 0;
        if (calendarField == Calendar.MONTH) {
            currentValue = Integer.parseInt(timeList.get(currentDateFiled)) - 1;//显示的是正常月份，Calendar的月份从0开始，所以要减一
        } else {
            currentValue = Integer.parseInt(timeList.get(currentDateFiled));
        }
        currentCalendar.set(calendarField, currentValue);
        // Selects the same index that was just written into the calendar, so the column and the
        // calendar stay in step.
        dpv.setSelected(currentDateFiled);
        return changedCalendar;
    }

    /**
     * 增加监听
     */
    private void addListener() {
        // 添加监听 ->添加其他地方对应的更改
        dpvYear.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String year) {
                // The day is parked at 1 before the year changes so the lenient Calendar cannot
                // roll over; day 29 of month 2 moved into a year without it would otherwise become
                // day 1 of month 3. It is then clamped to the new month's length: min(29, 28) =
                // 28.
                int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
                currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                currentCalendar.set(Calendar.YEAR, Integer.parseInt(year));
                currentCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // The month, day, hour and minute bounds depend on the year, so the lists are
                // rebuilt before the change is reported.
                updateData();
                selectDate();
            }
        });
        dpvMonth.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // 限制
                dayLimit(Integer.parseInt(text));
                // The picked text is a 1-based month, while Calendar months are 0-based.
                currentCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                updateData();
                selectDate();
            }
        });

        dpvDay.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Changing the day can move hour and minute bounds on the start or end day, so the
                // lists are rebuilt.
                currentCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                updateData();
                selectDate();
            }
        });

        dpvHour.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Changing the hour can move the minute bounds in the start or end hour.
                currentCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                updateData();
                selectDate();
            }
        });

        // Minute is the finest column, so no list depends on it and no rebuild is needed before
        // reporting.
        dpvMinute.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
                selectDate();
            }
        });

    }

    /**
     * Tells the listener, if one is set, the time now selected, in the output format.
     */
    private void selectDate() {
        // Nothing is reported when no listener is set. The selection is formatted with
        // outputTimeFormat, which can differ from the input pattern.
        if (onSelectDataListener != null) {
            SimpleDateFormat format = new SimpleDateFormat(outputTimeFormat, Locale.CHINA);
            onSelectDataListener.OnSelectDate(format.format(currentCalendar.getTime()));
        }
    }

    /**
     * 当月份时，显示的前一天为30天还是31天，如果为31天的情况下会有问题，所以要对currentCalendar的calendarMonth进行赋值
     */
    private void dayLimit(int intMonth) {
        int intDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        // 创建一个Calendar对象，用于计算该月份的天数
        Calendar calendarDay = Calendar.getInstance(Locale.CHINESE);
        // MONTH gets the 1-based value, which Calendar reads as the following month, and day 0
        // leniently resolves to the last day of the month before, which is the chosen one. For
        // intMonth 2 this sets index 2 (March), day 0 gives the end of February, and the maximum
        // is 28 or 29 depending on the year.
        calendarDay.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
        calendarDay.set(Calendar.MONTH, intMonth);
        calendarDay.set(Calendar.DAY_OF_MONTH, 0);

        // 当天超过月份的最大天数时，将天设置为 1
        // 否则设置为相同的天
        if (intDay > calendarDay.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            currentCalendar.set(Calendar.DAY_OF_MONTH, intDay);
        }
        // Converts back to Calendar's 0-based month.
        currentCalendar.set(Calendar.MONTH, intMonth - 1);
    }


    /**
     * 根据列表长度判断是否允许滑动
     */
    private void executeScroll() {
        // A column with a single entry cannot scroll; the month list has one entry when the
        // selected year is both the start and the end year and both bounds share a month.
        dpvYear.setCanScroll(yearData.size() > 1);
        dpvMonth.setCanScroll(monthData.size() > 1);
        dpvDay.setCanScroll(dayData.size() > 1);
        dpvHour.setCanScroll(hourData.size() > 1);
        dpvMinute.setCanScroll(minuteData.size() > 1);
    }


    /**
     * Pads values below 10 with a zero: 5 gives 05, while 12 and four-digit years are unchanged.
     * The lists and the lookups both use this, so indexOf can match.
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }


    /**
     * 获取开始月份
     */
    private int getStartMonth() {
        // Months start at the start month only inside the start year; any other year starts at 1.
        if (currentCalendar.get(Calendar.YEAR) == startYear) {
            return startMonth;
        } else {
            return DEFAULT_MIN_MONTH;
        }
    }

    public int getEndMonth() {
        // Months end at the end month only inside the end year; any other year runs to 12.
        return currentCalendar.get(Calendar.YEAR) == endYear ? endMonth : DEFAULT_MAX_MONTH;
    }


    private int getStartDay() {
        // 当月份不等于其实月份时，从第一天，否则就要按照限定的最小值
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        // Year and month must both match the start, so a start day of 15 applies only in that one
        // month.
        if (currentYear == startYear && currentMonth == startMonth) {
            return startDay;
        } else {
            return DEFAULT_MIN_DAY;
        }
    }

    public int getEndDay() {
        // 当月等于最大月份时，天数则有一定的限定，否则可以设置为月份的上限
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        if (currentYear == endYear && currentMonth == endMonth) {
            return endDay;
        } else {
            // Otherwise the list runs to the current month's real length, such as 28 for month 2
            // in a non-leap year.
            return currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }

    private int getStartHour() {
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        // Hours narrow to the start hour only on the exact start day; any other day starts at 0.
        if (currentYear == startYear && currentMonth == startMonth && currentDay == startDay) {
            return startHour;
        } else {
            return DEFAULT_MIN_HOUR;
        }
    }


    private int getEndHour() {
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        // Hours stop at the end hour only on the exact end day; any other day runs to 23.
        if (currentYear == endYear && currentMonth == endMonth && currentDay == endDay) {
            return endHour;
        } else {
            return DEFAULT_MAX_HOUR;
        }
    }

    private int getStartMinute() {
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int CurrentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        // Minutes narrow only in the exact start hour, with all coarser fields matching as well.
        if (currentYear == startYear && currentMonth == startMonth && currentDay == startDay && CurrentHour == startHour) {
            return startMinute;
        } else {
            return DEFAULT_MINT_MINUTE;
        }
    }

    private int getEndMinute() {
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        // Minutes stop at the end minute only in the exact end hour; otherwise they run to 59.
        if (currentYear == endYear && currentMonth == endMonth && currentDay == endDay && currentHour == endHour) {
            return endMinute;
        } else {
            return DEFAULT_MAX_MINUTE;
        }
    }


    /**
     * 外部办法类
     */
    public static class Builder {
        /**
         * Holds the raw settings; build() fills defaults and validates them before the view is
         * constructed.
         */
        private Context context;
        private String inputTimeFormat;
        private String startTime;
        private String endTime;
        private String currentTime;
        private String outputTimeFormat;
        private SelectDateTimeDialog.OnSelectDateListener onSelectDateListener;

        /**
         * 设置上下文
         */
        public Builder setContext(Context context) {
            // The view's init inflates its layout with this context, so it must be set before
            // build().
            this.context = context;
            return this;
        }

        /**
         * 输入的时间格式
         */
        public SelectTimeView.Builder setInputTimeFormat(String inputTimeFormat) {
            this.inputTimeFormat = inputTimeFormat;
            return this;
        }

        /**
         * 开始时间
         */
        public SelectTimeView.Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * 结束时间
         */
        public SelectTimeView.Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * 当前时间
         */
        public SelectTimeView.Builder setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        /**
         * 输出的时间格式
         */
        public SelectTimeView.Builder setOutputTimeFormat(String outputTimeFormat) {
            this.outputTimeFormat = outputTimeFormat;
            return this;
        }

        /**
         * 选择监听
         */
        public SelectTimeView.Builder setOnSelectDateListener(SelectDateTimeDialog.OnSelectDateListener onSelectDateListener) {
            this.onSelectDateListener = onSelectDateListener;
            return this;
        }


        /**
         * The input pattern is settled first, because the default times are formatted with it and
         * every comparison below parses with it.
         */
        public SelectTimeView build() {
            Bundle bundle = new Bundle();
            inputTimeFormat = StringUtils.isEmpty(inputTimeFormat) ? DEFAULT_TIME_FORMAT : inputTimeFormat;
            // Replacing 'h' with 'H' reads 12-hour patterns as 24-hour and lets updateShowView
            // find the hour letter: yyyy-MM-dd hh:mm becomes yyyy-MM-dd HH:mm.
            inputTimeFormat = inputTimeFormat.replaceAll("h", "H");
            // Empty bounds are filled from the default constants rendered in the input pattern, so
            // initCalendar can parse every string with that one pattern.
            startTime = StringUtils.isEmpty(startTime) ? TimeUtils.format(DEFALUT_START_TIME, inputTimeFormat) : startTime;
            endTime = StringUtils.isEmpty(endTime) ? TimeUtils.format(DEFALUT_END_TIME, inputTimeFormat) : endTime;
            // 开始时间和结束时间顺序相反时交换
            if (TimeUtils.getTime(startTime, inputTimeFormat) - TimeUtils.getTime(endTime, inputTimeFormat) > 0) {
                String temp = startTime;
                startTime = endTime;
                endTime = temp;
            }
            // An empty current time defaults to the same constant as the default end, so leaving
            // it empty while giving an earlier end time fails the check below.
            currentTime = StringUtils.isEmpty(currentTime) ? TimeUtils.format(DEFALUT_END_TIME, inputTimeFormat) : currentTime;
            // The check is inclusive at both ends and runs after the swap; a time outside the
            // range makes build throw IllegalArgumentException before any view exists.
            if (TimeUtils.getTime(currentTime, inputTimeFormat) < TimeUtils.getTime(startTime, inputTimeFormat) || TimeUtils.getTime(currentTime, inputTimeFormat) > TimeUtils.getTime(endTime, inputTimeFormat)) {
                throw new IllegalArgumentException("\u5f53\u524d\u9009\u62e9\u7684\u65f6\u95f4\u5fc5\u987b\u5728\u5f00\u59cb\u65f6\u95f4\u548c\u7ed3\u675f\u65f6\u95f4\u8303\u56f4\u5185");
            }
            outputTimeFormat = StringUtils.isEmpty(outputTimeFormat) ? DEFAULT_TIME_FORMAT : outputTimeFormat;
            // The output pattern gets the same default and the same 'h' to 'H' change as the input
            // pattern.
            outputTimeFormat = outputTimeFormat.replaceAll("h", "H");
            // 参数整理完成后再创建View
            SelectTimeView view = new SelectTimeView(context, this);
            return view;
        }


    }
}
