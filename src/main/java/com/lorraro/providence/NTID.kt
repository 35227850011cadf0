/*
 * A single top-level function that resets the shared MY_NTID to an empty string.
 */
package com.lorraro.providence

/** 清掉老师说列表选中的筛选项，回到全部 */
fun clearNTID() {
    MyConstants.MY_NTID = ""
}
