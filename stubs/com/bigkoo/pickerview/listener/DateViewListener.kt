// Stand-in (com.bigkoo.pickerview; not the vendor's code): the listener form that takes only the
// date and the view, as the upstream picker has it.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

fun OnTimeSelectListener(block: (Date, View?) -> Unit) = OnTimeSelectListener { date, _, v, _ -> block(date, v) }
