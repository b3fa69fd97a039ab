package com.aldanor.app.ui.adapter.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a wrap_content RecyclerView inside a scrolling parent. Since
 * support library 23.2 LinearLayoutManager turns auto-measure on in its constructor, so the
 * RecyclerView already measures all of its rows; nothing more is needed.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}
