package com.lorraro.providence.epoxy.controller

/** The player screen's course list is the course detail controller (used with dontTopShow). */
typealias OnLineVideoCourseDetailController = NewOnLineVideoCourseDetailController
