package com.aldanor.app.model;

/**
 * Plain holder for a picture's id and URL.
 */
public class Pic {

    public String pic_url;
    public String id;
}
