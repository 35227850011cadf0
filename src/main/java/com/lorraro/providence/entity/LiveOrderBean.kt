/*
 * Declares nothing; a value of it carries no data.
 */
package com.lorraro.providence.entity

class LiveOrderBean
