/*
 * Lets the user pick either a whole month or a start and end day with one DatePicker, and hands
 * the range back to the calling activity as the startTime and endTime extras. Two flags drive
 * everything: isSelectMonth chooses month or day mode, and isStartDay chooses which end a day pick
 * fills. The picker's listener reads both flags to decide what to write into startTime and
 * endTime. The tab buttons and day labels flip the flags and call changeDayOrMonth or
 * changeStartOrEnd to restyle the screen, and showDay hides or shows the picker's day column. The
 * right navigation button checks the pair before returning it.
 */
package com.quatator.usedcar.function.iccard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.model.GetBaseModelImpl;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 *
 * @Description: 选择时间
 */
public class SelectTimeActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    private DatePicker datePicker;
    private Button btSelectDay, btSelectMonth;
    private TextView tvMonth, tvStartDay, tvEndDay;
    private View lineStartDay, lineEndDay;
    private LinearLayout llSelectMonth, llSelectDay;
    /**
     * True means month mode, where a pick sets both ends to the month's bounds. It starts true to
     * match the day column that initView hides and the month defaults it writes.
     */
    private boolean isSelectMonth = true;
    /**
     * Used only in day mode: true sends a pick to startTime and tvStartDay, false sends it to
     * endTime and tvEndDay.
     */
    private boolean isStartDay = true;
    public static final int REQUEST_CODE = 7;
    /**
     * This is the code passed to setResult on success, and it is 200 rather than
     * Activity.RESULT_OK, so a caller has to compare against this constant.
     */
    public static final int RESULT_CODE = 200;
    /**
     * Both strings start empty, and the done button refuses empty values. initView fills them with
     * the current month's bounds, so in month mode the done button succeeds without any pick.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * The context is cast to Activity so that startActivityForResult can be called, so passing a
     * non-Activity Context throws ClassCastException.
     */
    public static void startResultActivity(Context mContext, int requestCode) {
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_layout);
        initNavigation();
        initView();
    }


    private void initNavigation() {
        setTitle("选择时间");
        getLeftButton().setImage(R.drawable.icon_black_back);
        getRightButton().setText("完成");
        getRightButton().getTextView().setTextColor(getResources().getColor(R.color.themeBlue));
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison below is lexicographic, so it orders the two dates correctly only
                // when both strings share one zero-padded layout.
                if (!StringUtils.isNullOrEmpty(startTime) && !StringUtils.isNullOrEmpty(endTime)) {
                    if (startTime.compareTo(endTime) > 0) {
                        ToastUtil.showLongToast("开始时间不能晚于结束时间");
                        return;
                    }
                    // The launching intent is reused as the result, so any extras it arrived with
                    // are returned alongside the two times.
                    Intent intent = getIntent();
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    // This branch is reached when either end is empty.
                    ToastUtil.showLongToast("请选择时间");
                }
            }
        });
    }

    private void initView() {
        datePicker = findView(R.id.date_picker);
        // The day column is hidden before init because the screen opens in month mode.
        showDay(datePicker, false);
        // DatePicker months are zero-based, like Calendar.MONTH. The listener runs only on later user
        // changes.
        Calendar calendar = Calendar.getInstance();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // In month mode both ends are overwritten on every change. For example,
                // monthOfYear 1 becomes month 2, the label reads "<year>-2" without padding, and
                // the two ends come from TimeUtils' first and last day of that month.
                if (isSelectMonth) {
                    tvMonth.setText(year + "-" + (monthOfYear + 1));
                    startTime = TimeUtils.getMonthFirstDay(year, (monthOfYear + 1));
                    endTime = TimeUtils.getMonthEndDay(year, (monthOfYear + 1));
                } else {
                    // Only the active end changes. The other end keeps its previous value, which
                    // may still be a month bound written in month mode.
                    if (isStartDay) {
                        // The built date string goes through TimeUtils.transition with the same
                        // input and output pattern. The label and startTime both receive that
                        // result.
                        tvStartDay.setText(TimeUtils.transition((year + "-" + (monthOfYear + 1) + "-" + dayOfMonth), "yyyy-MM-dd", "yyyy-MM-dd"));
                        startTime = TimeUtils.transition((year + "-" + (monthOfYear + 1) + "-" + dayOfMonth), "yyyy-MM-dd", "yyyy-MM-dd");
                    } else {
                        // The end label shows the raw built string, while endTime stores the
                        // transitioned form.
                        tvEndDay.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        endTime = TimeUtils.transition((year + "-" + (monthOfYear + 1) + "-" + dayOfMonth), "yyyy-MM-dd", "yyyy-MM-dd");
                    }
                }
            }
        });
        btSelectMonth = findView(R.id.bt_select_month);
        btSelectDay = findView(R.id.bt_select_day);
        llSelectMonth = findView(R.id.ll_select_month);
        llSelectDay = findView(R.id.ll_select_day);
        tvMonth = findView(R.id.tv_month);
        // datePicker.init does not fire the listener, so the views the listener touches are found
        // here before any call can reach it, and these defaults stand in for the first pick.
        tvMonth.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        startTime = TimeUtils.getMonthFirstDay(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
        endTime = TimeUtils.getMonthEndDay(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
        tvStartDay = findView(R.id.tv_start_day);
        tvEndDay = findView(R.id.tv_end_day);
        lineEndDay = findView(R.id.line_end_day);
        lineStartDay = findView(R.id.line_start_day);
        // Clicking a label only acts when it changes the active end, and then restyles both
        // labels.
        tvStartDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStartDay) {
                    isStartDay = true;
                    changeStartOrEnd();
                }
            }
        });
        tvEndDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartDay) {
                    isStartDay = false;
                    changeStartOrEnd();
                }
            }
        });
        // Switching to day mode does not reset startTime or endTime. They keep their month values
        // until a day pick replaces one of them.
        btSelectDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMonth) {
                    isSelectMonth = false;
                    changeDayOrMonth();
                }
            }
        });
        btSelectMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectMonth) {
                    isSelectMonth = true;
                    changeDayOrMonth();
                }
            }
        });

    }

    /**
     * Highlights the active end in themeBlue, covering its label text and underline, and turns the
     * other end text_black.
     */
    private void changeStartOrEnd() {
        if (isStartDay) {
            tvStartDay.setTextColor(getResources().getColor(R.color.themeBlue));
            lineStartDay.setBackgroundColor(getResources().getColor(R.color.themeBlue));
            tvEndDay.setTextColor(getResources().getColor(R.color.text_black));
            lineEndDay.setBackgroundColor(getResources().getColor(R.color.text_black));
        } else {
            tvStartDay.setTextColor(getResources().getColor(R.color.text_black));
            lineStartDay.setBackgroundColor(getResources().getColor(R.color.text_black));
            tvEndDay.setTextColor(getResources().getColor(R.color.themeBlue));
            lineEndDay.setBackgroundColor(getResources().getColor(R.color.themeBlue));
        }
    }

    /**
     * Swaps the two tab styles, shows the matching panel, and shows or hides the picker's day
     * column to match the mode.
     */
    private void changeDayOrMonth() {
        if (isSelectMonth) {
            btSelectMonth.setTextColor(getResources().getColor(R.color.themeBlue));
            btSelectMonth.setBackground(getResources().getDrawable(R.drawable.shape_empty_rect_blue));
            btSelectDay.setTextColor(getResources().getColor(R.color.text_black));
            btSelectDay.setBackground(getResources().getDrawable(R.drawable.shape_empty_rect_black));
            llSelectMonth.setVisibility(View.VISIBLE);
            llSelectDay.setVisibility(View.GONE);
            showDay(datePicker, false);
        } else {
            btSelectMonth.setTextColor(getResources().getColor(R.color.text_black));
            btSelectMonth.setBackground(getResources().getDrawable(R.drawable.shape_empty_rect_black));
            btSelectDay.setTextColor(getResources().getColor(R.color.themeBlue));
            btSelectDay.setBackground(getResources().getDrawable(R.drawable.shape_empty_rect_blue));
            llSelectMonth.setVisibility(View.GONE);
            llSelectDay.setVisibility(View.VISIBLE);
            datePicker.getChildAt(0).setVisibility(View.VISIBLE);
            showDay(datePicker, true);
        }
    }

    /**
     * On API 21 and above, finds the system "day" id inside the picker. On older versions, reads
     * the picker's mDaySpinner or mDayPicker field by reflection. When nothing matches, the picker
     * is left unchanged, and any exception is caught and printed so the day column just stays as
     * it was.
     */
    private void showDay(DatePicker mDatePicker, boolean isShow) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                // getIdentifier returns 0 when the platform has no such id, so the lookup is
                // skipped in that case.
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        if (isShow) {
                            daySpinner.setVisibility(View.VISIBLE);
                        } else {
                            daySpinner.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        // If the field read below fails, dayPicker stays a plain Object. The View
                        // cast then throws ClassCastException, which the outer catch absorbs.
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        if (isShow) {
                            ((View) dayPicker).setVisibility(View.VISIBLE);
                        } else {
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
