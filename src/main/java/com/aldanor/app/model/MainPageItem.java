package com.aldanor.app.model;

/**
 * One row of the home page list: a news item or an activity, shown through its title,
 * description and picture.
 */
public abstract class MainPageItem {
    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getPic();
}
