package com.lorraro.providence.ui.activity

// Bound reference to the activity's mutable shareDialog property.
internal val WelfareBagActivity.shareDialogProperty
    get() = this::shareDialog
