/*
 * Sort-state codes shared by price and score: default 0, up 1, down 2.
 */
package com.lorraro.providence.ui.activity

const val PRICE_DEFAULT = 0

const val PRICE_UP = 1

const val PRICE_DOWN = 2

const val SCORE_DEFAULT = 0

const val SCORE_UP = 1

const val SCORE_DOWN = 2
