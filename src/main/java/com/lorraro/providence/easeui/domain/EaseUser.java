/*
 * Holds the name, nickname and avatar shown for a chat user; username is fixed at construction,
 * while the other two are set afterwards.
 */
package com.lorraro.providence.easeui.domain;

/** 聊天里显示的用户：用户名、昵称与头像 */
public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** 没有昵称时为用户名 */
    public String getNickname() {
        // Both null and "" count as unset, e.g. nickname "" with username u1 returns u1.
        return nickname == null || nickname.isEmpty() ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
