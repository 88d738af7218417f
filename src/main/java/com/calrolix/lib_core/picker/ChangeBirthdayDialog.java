/*
 * Sets up a date picker that opens on the given birthday or on today and cannot go past the
 * current moment. Confirm builds the picked day's local midnight and reports its milliseconds.
 * Cancel reports nothing, and without a listener confirm reports nothing either.
 */
package com.calrolix.lib_core.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.calrolix.lib_core.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with a date picker for the birthday. Opens on the given birthday (yyyy-MM-dd)
 * or today; confirm reports the picked day as a timestamp in milliseconds.
 */
public class ChangeBirthdayDialog extends BaseParentBottomDialog {

    public interface OnChangeBirthdayListener {
        void onChange(long timeStamp);
    }

    private final DatePicker datePicker;
    private OnChangeBirthdayListener listener;

    public ChangeBirthdayDialog(Activity activity, String birthday) {
        super(activity);
        datePicker = findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        // Taken before the calendar is moved to the birthday, so the cap is the current moment and
        // not the birthday.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // Parsed in the default time zone. SimpleDateFormat is lenient by default, so an
                // out-of-range month or day rolls over rather than failing. Text that cannot be
                // parsed leaves the calendar on today.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday));
            } catch (ParseException ignored) {
                // not a date: open on today
            }
        }
        // Calendar months and DatePicker months both count from 0, so no offset is needed.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        setCallBack(new CallBack() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    Calendar picked = Calendar.getInstance();
                    // clear drops the current hours, minutes and milliseconds, so the timestamp is
                    // exactly the local midnight of the picked day.
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    listener.onChange(picked.getTimeInMillis());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setOnchangeBirthdayListener(OnChangeBirthdayListener listener) {
        this.listener = listener;
    }

    @Override
    public int contentView(FrameLayout.LayoutParams layoutParams) {
        return R.layout.view_change_birthday;
    }

    @Override
    public String title() {
        return "选择生日";
    }
}
