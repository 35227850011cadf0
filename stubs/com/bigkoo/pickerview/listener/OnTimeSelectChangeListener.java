// Stand-in for the time picker's wheel-change listener (com.bigkoo.pickerview fork; not the
// vendor's code). Gets the date the wheels show, twice.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date, Date secondDate);
}
