package function.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Gets the time picked in a TimePickerView.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
