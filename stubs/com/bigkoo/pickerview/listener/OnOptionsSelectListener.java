// Stand-in for the options picker's select listener (com.bigkoo.pickerview; not the vendor's
// code). Gets the chosen position of each wheel and the submit view.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
