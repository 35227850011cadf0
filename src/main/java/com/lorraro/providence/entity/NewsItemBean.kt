package com.lorraro.providence.entity

import java.io.Serializable

class NewsItemBean : Serializable
