package com.lorvavo.componentlibrary.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorvavo.componentlibrary.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog that picks a date (type 0) or a date and time (type 1) between a start and an
 * end. Start, end and current value are given in DateUtil.PATTERN_DATE_TIME ("yyyy-MM-dd HH:mm"),
 * and the chosen value is handed to the ResultHandler in the same pattern. In date mode the time
 * of the current value is kept.
 */
public class TimeSelector {

    public static final int TYPE_DATE = 0;
    public static final int TYPE_DATE_TIME = 1;

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context mContext;
    private final ResultHandler mHandler;
    private final int mType;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();

    private Dialog dialog;
    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    private NumberPicker np_hour;
    private NumberPicker np_minute;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate,
                        String currentDate) {
        this(context, resultHandler, startDate, endDate, currentDate, TYPE_DATE);
    }

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate,
                        String currentDate, int type) {
        this.mContext = context;
        this.mHandler = resultHandler;
        this.mType = type;
        // Text that does not parse falls back: start to now, end to start, value to start.
        Date start = DateUtil.parse(startDate, DateUtil.PATTERN_DATE_TIME);
        mStart.setTime(start != null ? start : new Date());
        Date end = DateUtil.parse(endDate, DateUtil.PATTERN_DATE_TIME);
        mEnd.setTime(end != null ? end : mStart.getTime());
        Date current = DateUtil.parse(currentDate, DateUtil.PATTERN_DATE_TIME);
        mSelected.setTime(current != null ? current : mStart.getTime());
        for (Calendar calendar : new Calendar[]{mStart, mEnd, mSelected}) {
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.time_selector_dialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_selector, null);
        dialog.setContentView(view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(mType == TYPE_DATE ? R.string.time_selector_title_date : R.string.time_selector_title_time);
        np_year = initPicker(view, R.id.np_year, Calendar.YEAR);
        np_month = initPicker(view, R.id.np_month, Calendar.MONTH);
        np_day = initPicker(view, R.id.np_day, Calendar.DAY_OF_MONTH);
        np_hour = initPicker(view, R.id.np_hour, Calendar.HOUR_OF_DAY);
        np_minute = initPicker(view, R.id.np_minute, Calendar.MINUTE);
        if (mType == TYPE_DATE) {
            view.findViewById(R.id.ll_time).setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mHandler != null) {
                    mHandler.handle(DateUtil.format(mSelected.getTime(), DateUtil.PATTERN_DATE_TIME));
                }
            }
        });

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));
        window.setGravity(Gravity.BOTTOM);
    }

    private NumberPicker initPicker(View view, int id, final int field) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The month picker shows 1-12, Calendar counts 0-11.
                setField(field, field == Calendar.MONTH ? newVal - 1 : newVal);
            }
        });
        return picker;
    }

    /**
     * Sets one field of the chosen value; a day that the new month lacks becomes its last day
     * (31 May -> June gives 30 June). The result is then kept between start and end.
     */
    private void setField(int field, int value) {
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        if (field != Calendar.DAY_OF_MONTH) {
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
        }
        mSelected.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    /**
     * Clamps the chosen value into start..end and gives each picker the range its higher fields
     * allow: e.g. in the start year the months begin at the start month.
     */
    private void refresh() {
        if (mSelected.before(mStart)) {
            mSelected.setTime(mStart.getTime());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTime(mEnd.getTime());
        }
        boolean atStart = true;
        boolean atEnd = true;
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        NumberPicker[] pickers = {np_year, np_month, np_day, np_hour, np_minute};
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            int value = mSelected.get(field);
            int min = atStart ? mStart.get(field) : mSelected.getActualMinimum(field);
            int max = atEnd ? mEnd.get(field) : mSelected.getActualMaximum(field);
            int offset = field == Calendar.MONTH ? 1 : 0;
            pickers[i].setMinValue(min + offset);
            pickers[i].setMaxValue(max + offset);
            pickers[i].setValue(value + offset);
            atStart = atStart && value == mStart.get(field);
            atEnd = atEnd && value == mEnd.get(field);
        }
    }

    public void show() {
        refresh();
        dialog.show();
    }
}
