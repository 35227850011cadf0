/*
 * Names the tables and columns for stored system notices (id, title, content, read flag) and for
 * user records (uid, name, avatar) as shared static strings, so every query uses the same
 * identifiers.
 */
package com.lorraro.providence.util;

/** 表字段 */
public class TableField {

  // 系统消息表
  public static String TABLE_SYS_NAME = "sysnot";
  // 消息id
  public static String TABLE_SYS_MSG_ID = "msgid";
  // 标题
  public static String TABLE_SYS_TITLE = "systitle";
  // 消息内容
  public static String TABLE_SYS_CONTENT = "syscontent";
  // 是否已读
  public static String TABLE_SYS_ISREAD = "sysread";

  // 环信 用户信息表
  public static String TABLE_HX_NAME = "hxuser";

  /* 字段名称 */
  public static String TABLE_HX_KEY_UID = "uid";
  public static String TABLE_HX_KEY_NAME = "name";
  public static String TABLE_HX_KEY_AVATAR = "avatar";
}
