/*
 * Declares no members, so a parsed value carries no data beyond its type.
 */
package com.lorraro.providence.entity

class BankCardAuditResultEntity
