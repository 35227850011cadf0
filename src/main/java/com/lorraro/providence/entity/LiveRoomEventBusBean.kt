package com.lorraro.providence.entity

class LiveRoomEventBusBean
//SKELETON
