/*
 * Builds a dialog in code with five NumberPicker wheels (year, month, day, hour, minute) and two
 * buttons. The constructor parses the range bounds and sets each wheel's span. show() moves the
 * wheels to a time inside the range, and 确定 reads the wheels back into a Calendar, clamps it to
 * the range and passes the formatted text to the handler. Only the year wheel follows the range,
 * so the clamp on 确定 is what keeps the result inside it.
 */
package jwy.xin.view.date;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jwy.xin.R;

/**
 * Date and time picker dialog between a start and an end time, both "yyyy-MM-dd HH:mm". 确定
 * hands the chosen time, kept inside that range, to the handler in the same form.
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance(Locale.CHINA);
    private final Calendar end = Calendar.getInstance(Locale.CHINA);
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        // An unparsable bound falls back to the current time through parse().
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));

        LinearLayout pickers = new LinearLayout(context);
        // The other wheels allow any value, so in the start year a month before the start month
        // can be chosen; the clamp on 确定 corrects it.
        year = picker(context, pickers, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        month = picker(context, pickers, 1, 12);
        // Day allows up to 31 until updateDays() narrows it to the chosen month.
        day = picker(context, pickers, 1, 31);
        hour = picker(context, pickers, 0, 23);
        minute = picker(context, pickers, 0, 59);
        // Only year and month changes refit the day wheel; day, hour and minute need no listener.
        NumberPicker.OnValueChangeListener dayRange = (p, oldVal, newVal) -> updateDays();
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setId(R.id.shared_date_picker_cancel);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setId(R.id.shared_date_picker_ok);
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(pickers);
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // The dialog stays cancelable, so 取消, back or an outside tap closes it without calling the
        // handler.
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance(Locale.CHINA);
            // clear() zeroes the seconds and milliseconds, so the comparison works at minute
            // precision, like the parsed bounds.
            chosen.clear();
            chosen.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
            // Example: if start is 08:30 on some day and the wheels show 08:00 that day, chosen is
            // before start and start itself is returned. chosen is only read after this, so
            // sharing start's object leaves the range unchanged.
            if (chosen.before(start)) {
                chosen = start;
            } else if (chosen.after(end)) {
                chosen = end;
            }
            dialog.dismiss();
            this.handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime()));
        });
    }

    private static NumberPicker picker(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Any text that does not match FORMAT, such as a date without the time, yields the
            // current moment instead of an error.
            return new Date();
        }
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.clear();
        // Using day 1 of the chosen month makes getActualMaximum return that month's length: 28 or
        // 29 for February, 30 or 31 for the others.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Whether hour and minute can be picked as well as the date.
     */
    public void showSpecificTime(boolean show) {
        // Hidden wheels keep their values, and those values still go into the result.
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether each wheel wraps round from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
        year.setWrapSelectorWheel(isLoop);
        month.setWrapSelectorWheel(isLoop);
        day.setWrapSelectorWheel(isLoop);
        hour.setWrapSelectorWheel(isLoop);
        minute.setWrapSelectorWheel(isLoop);
    }

    /**
     * Opens the picker at the given time ("yyyy-MM-dd HH:mm").
     */
    public void show(String time) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(parse(time));
        // Clamping first keeps the year inside the year wheel's span before it is set.
        if (c.before(start)) {
            c = start;
        } else if (c.after(end)) {
            c = end;
        }
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // Year and month are set before updateDays() and day after it, so the day wheel already
        // has the right maximum when the day is set.
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
