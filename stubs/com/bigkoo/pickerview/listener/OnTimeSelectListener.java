// Stand-in for the time picker's select listener (com.bigkoo.pickerview, the app's lunar-calendar
// fork; not the vendor's code). Gets the chosen date, the same date again (the fork's second date),
// the submit view and the calendar label ("阳历").
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, Date secondDate, View v, String calendar);
}
