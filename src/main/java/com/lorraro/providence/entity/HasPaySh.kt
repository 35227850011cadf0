/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.lorraro.providence.entity

class HasPaySh
