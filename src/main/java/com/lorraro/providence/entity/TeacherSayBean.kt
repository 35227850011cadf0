/*
 * Declares an empty TeacherSayBean class with no properties or behaviour.
 */
package com.lorraro.providence.entity

class TeacherSayBean
