package com.lorraro.providence.ui.activity
