/*
 * Builds a horizontal bar of equal-width title TextViews, one for each of mMenuCount columns.
 * Tapping a title opens a focusable PopupWindow under the bar that lists that column's rows.
 * Picking a row writes it into the title, closes the popup and reports the row and column to the
 * listener. The call order matters: setmMenuCount must come before setDefaultMenuTitle, which
 * creates the titles. Later style setters update titles that already exist, and setmMenuItems must
 * run before any list can open. When the rows of a column change, that column's title goes back to
 * its default.
 */
package com.aldanor.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of menu titles, one per column. Tapping a title drops that column's rows down in a popup
 * list; picking a row shows it as the title, closes the list and calls the listener.
 * Call setmMenuCount before setDefaultMenuTitle, which builds the titles.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * listView is the popup's ListView, rowIndex the picked row and columnIndex the title tapped.
     */
    public interface OnMenuSelectedListener {
        void onSelected(View listView, int rowIndex, int columnIndex);
    }

    /**
     * Number of titles setDefaultMenuTitle creates; the default title array needs at least this
     * many entries.
     */
    private int mMenuCount;
    private String[] mDefaultMenuTitle;
    /**
     * Rows per column, indexed like mTitles. It stays null until setmMenuItems runs, and until
     * then taps open nothing.
     */
    private List<String[]> mMenuItems;
    private int mMenuTitleTextSize = 14;
    private int mMenuTitleTextColor = Color.BLACK;
    private int mMenuListTextColor = Color.BLACK;
    private int mMenuBackColor = Color.WHITE;
    private OnMenuSelectedListener mMenuSelectedListener;
    /**
     * Title views in column order; the index is the column passed to showList and the listener.
     */
    private final List<TextView> mTitles = new ArrayList<>();

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setmMenuCount(int menuCount) {
        mMenuCount = menuCount;
    }

    public void setDefaultMenuTitle(String[] defaultMenuTitle) {
        mDefaultMenuTitle = defaultMenuTitle;
        removeAllViews();
        mTitles.clear();
        // 12 dp turned into pixels, e.g. 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mMenuCount; i++) {
            // A final copy of the loop index, so each click lambda keeps its own column.
            final int column = i;
            TextView title = new TextView(getContext());
            title.setText(defaultMenuTitle[i]);
            // Uses the size and colour set so far. Later setter calls restyle these views through
            // mTitles.
            title.setTextSize(mMenuTitleTextSize);
            title.setTextColor(mMenuTitleTextColor);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setPadding(0, padding, 0, padding);
            title.setOnClickListener(v -> showList(column));
            // Width 0 with weight 1 splits the bar evenly among all titles.
            addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTitles.add(title);
        }
    }

    public void setmMenuTitleTextSize(int menuTitleTextSize) {
        mMenuTitleTextSize = menuTitleTextSize;
        for (TextView title : mTitles) {
            // setTextSize(float) reads the value as sp.
            title.setTextSize(menuTitleTextSize);
        }
    }

    public void setmMenuTitleTextColor(int menuTitleTextColor) {
        mMenuTitleTextColor = menuTitleTextColor;
        for (TextView title : mTitles) {
            title.setTextColor(menuTitleTextColor);
        }
    }

    public void setmMenuListTextColor(int menuListTextColor) {
        // Only lists opened after this call use the new colour, because each popup's adapter reads
        // the field in getView.
        mMenuListTextColor = menuListTextColor;
    }

    public void setmMenuBackColor(int menuBackColor) {
        mMenuBackColor = menuBackColor;
        // Colours the bar now and becomes the background of popups opened later.
        setBackgroundColor(menuBackColor);
    }

    /**
     * One array of rows per column. A column whose rows differ from the previous call (the
     * districts of another city) shows its default title again.
     */
    public void setmMenuItems(List<String[]> menuItems) {
        for (int i = 0; i < mTitles.size(); i++) {
            // On the first call mMenuItems is null, so no title is reset. After that,
            // Arrays.equals compares a column's old and new rows element by element.
            if (mMenuItems != null && !Arrays.equals(mMenuItems.get(i), menuItems.get(i))) {
                mTitles.get(i).setText(mDefaultMenuTitle[i]);
            }
        }
        // A copy, because the caller changes its list in place before calling again.
        mMenuItems = new ArrayList<>(menuItems);
    }

    public void setMenuSelectedListener(OnMenuSelectedListener menuSelectedListener) {
        mMenuSelectedListener = menuSelectedListener;
    }

    private void showList(final int column) {
        // Nothing opens before any rows have been given.
        if (mMenuItems == null) {
            return;
        }
        final String[] rows = mMenuItems.get(column);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The platform's simple_list_item_1 row is a TextView, so the cast holds, and only
                // its text colour is changed.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(mMenuListTextColor);
                return row;
            }
        });
        // Focusable, so a tap outside (also on a title) only closes the list.
        final PopupWindow popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Popup background uses the menu's back colour.
        popup.setBackgroundDrawable(new ColorDrawable(mMenuBackColor));
        popup.setOutsideTouchable(true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The title shows the picked row before the popup closes and the listener runs.
            mTitles.get(column).setText(rows[position]);
            popup.dismiss();
            if (mMenuSelectedListener != null) {
                mMenuSelectedListener.onSelected(parent, position, column);
            }
        });
        // Anchored to the whole bar, so every column's list opens at the same place under it.
        popup.showAsDropDown(this);
    }
}
