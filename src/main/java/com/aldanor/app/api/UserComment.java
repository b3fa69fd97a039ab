package com.aldanor.app.api;

/**
 * A comment written by a user, with the title of what it was written on.
 * type: 1 activity, 2 company, 3 news, 4 mood (CommentApi.TYPE_*); aid: the id of that item.
 */
public class UserComment {
    public String p_nickname;
    public String title;
    public int type;
    public String aid;
}
