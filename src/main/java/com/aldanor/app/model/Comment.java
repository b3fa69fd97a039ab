package com.aldanor.app.model;

/**
 * Plain data holder for one comment; CommentModule reads its id and nickname when a reply is
 * started.
 */
public class Comment {
  public String id;
  public String uid;
  public String nickname;
  public String headerurl;
  public long create_time;
  public String content;
  public String puid;
  public String p_nickname;
}
