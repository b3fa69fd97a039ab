// Stand-in for an emoji keyboard view that sat beside the emojicon library (not served by any
// registry): a grid over the emojicon library's own emoji data, led by a backspace cell, that
// reports taps to its listener; input() puts an emoji at the cursor of an EditText.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.Nature;
import com.rockerhieu.emojicon.emoji.Objects;
import com.rockerhieu.emojicon.emoji.People;
import com.rockerhieu.emojicon.emoji.Places;
import com.rockerhieu.emojicon.emoji.Symbols;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiView extends GridView {

    public interface onEmojiClickListener {
        void onBackspace();

        void onEmojiSelected(Emojicon emojicon);
    }

    private final List<Emojicon> mEmojis = new ArrayList<>();

    /** defStyleAttr is passed to GridView as the default style (0: none). */
    public EmojiView(Context context, int defStyleAttr, final onEmojiClickListener listener) {
        super(context, null, defStyleAttr);
        for (Emojicon[] data : new Emojicon[][]{People.DATA, Nature.DATA, Objects.DATA, Places.DATA, Symbols.DATA}) {
            mEmojis.addAll(Arrays.asList(data));
        }
        final int cell = dp(40);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        setColumnWidth(cell);
        setNumColumns(AUTO_FIT);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mEmojis.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position == 0 ? null : mEmojis.get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    if (convertView == null) {
                        ImageView backspace = new ImageView(parent.getContext());
                        backspace.setImageResource(R.drawable.sym_keyboard_delete_holo_dark);
                        backspace.setColorFilter(Color.GRAY);
                        backspace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        backspace.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                        convertView = backspace;
                    }
                    return convertView;
                }
                EmojiconTextView emoji = (EmojiconTextView) convertView;
                if (emoji == null) {
                    emoji = new EmojiconTextView(parent.getContext());
                    emoji.setGravity(Gravity.CENTER);
                    emoji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    emoji.setEmojiconSize(dp(28));
                    emoji.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                }
                emoji.setText(mEmojis.get(position - 1).getEmoji());
                return emoji;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                listener.onBackspace();
            } else {
                listener.onEmojiSelected(mEmojis.get(position - 1));
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Puts the emoji at the cursor, replacing the selected text. */
    public static void input(EditText editText, Emojicon emojicon) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        Editable text = editText.getText();
        text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }
}
