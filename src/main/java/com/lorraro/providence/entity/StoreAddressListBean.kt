package com.lorraro.providence.entity

class StoreAddressListBean {
    class StoreAddressItemBean
}
//SKELETON
