package com.lorraro.providence.ui.activity

/**
 * The names the pieces of lianmai_close_btn's click give each other: the answer to
 * LiveRoomActivityInitViews20's dialog is InitViews20Lambda, and its InitViews20 is
 * LiveRoomActivityInitViews20.
 */
typealias LiveRoomActivityInitViews20Click = InitViews20Lambda
typealias InitViews20 = LiveRoomActivityInitViews20
