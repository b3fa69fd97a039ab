/*
 * Shows a full-width comment box pinned to the bottom of the screen, with a text field, a send
 * button and an emoji panel that takes the place of the soft keyboard. The constructor builds the
 * whole popup: it fills a hidden container with an emoji keyboard whose taps type into or delete
 * from the text field, and it dismisses the popup on outside touches and scrolls. A layout
 * listener on the activity's content view tracks whether the keyboard is open in isOpened and
 * hides the emoji panel when the keyboard opens, so the panel and keyboard don't show together.
 * Callers set the send listener, call show with a parent view, then read the text.
 */
package com.aldanor.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldanor.app.R;
import com.rockerhieu.emojicon.EmojiView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class PopupCommentView {
    private final PopupWindow mPopupWindow;
    /**
     * True while the soft keyboard is judged open; only the layout listener in the constructor
     * writes it.
     */
    boolean isOpened = false;
    private EmojiconEditText etComment;
    private TextView tvSend;
    private ImageView ivEmoji;
    private FragmentActivity mFragmentActivity;

    public PopupCommentView(final FragmentActivity context) {
        mFragmentActivity = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.comment_view, null, false);
        final FrameLayout frameLayout = ButterKnife.findById(layout, R.id.container);
        // The callbacks use etComment, which is assigned further down; this works because they
        // only run on a tap, after the constructor has finished.
        EmojiView emojiKeyboard = new EmojiView(context, 0, new EmojiView.onEmojiClickListener() {
            @Override
            public void onBackspace() {
                EmojiconsFragment.backspace(etComment);
            }

            @Override
            public void onEmojiSelected(Emojicon emojicon) {
                EmojiView.input(etComment, emojicon);
            }
        });
        frameLayout.addView(emojiKeyboard);
        // The panel starts hidden, so the popup first shows only the input row.
        frameLayout.setVisibility(View.GONE);
        // Focusable is true so the text field inside the popup can take focus and keyboard input.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以在外部点击消失
        mPopupWindow.setOutsideTouchable(true);
        // Gives the window a background, which PopupWindow needs on older Android releases before
        // it will deliver outside touches.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Outside touches and scroll events are consumed by dismissing the popup; any other event
        // returns false so the popup's own views still get it.
        mPopupWindow.setTouchInterceptor((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
                dismiss();
                return true;
            }
            return false;
        });


        tvSend = (TextView) layout.findViewById(R.id.tv_send);
        ivEmoji = (ImageView) layout.findViewById(R.id.iv_emoji);
        etComment = (EmojiconEditText) layout.findViewById(R.id.et_comment);

        // Together with adjust-resize, this lets the keyboard push the popup's contents up rather
        // than cover them.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Opening the panel also hides the keyboard so the panel takes its place; closing the
        // panel does not bring the keyboard back.
        ivEmoji.setOnClickListener(v -> {
            if (frameLayout.getVisibility() == View.GONE) {
                frameLayout.setVisibility(View.VISIBLE);
                hideInputMethod();

            } else {
                frameLayout.setVisibility(View.GONE);
            }
        });

        final View activityRootView = mFragmentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as open when the root view is over 100 dp taller than the
                // content view, so the bars of a dense screen alone do not count. For example, at
                // density 3 a root of 1920 and content of 1200 gives 720 px, over 300, which is open.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 100 * activityRootView.getResources().getDisplayMetrics().density) {
                    // The panel is hidden only on the change from closed to open, so later layout
                    // passes while the keyboard stays up leave it alone.
                    if (!isOpened) {
                        frameLayout.setVisibility(View.GONE);
                    }
                    isOpened = true;
                } else if (isOpened) {
                    isOpened = false;
                }
            }
        });
    }

    /**
     * Returns an empty string when nothing has been typed; emoji come back as the characters the
     * emoji keyboard inserted.
     */
    public String getCommentText() {
        return etComment.getText().toString();
    }

    public EditText getEditText() {
        return etComment;
    }

    /**
     * Replaces any earlier listener; the click does not dismiss the popup or clear the text on its
     * own.
     */
    public void setOnSendClickListener(View.OnClickListener onSendClickListener) {
        tvSend.setOnClickListener(onSendClickListener);
    }

    public void show(View parent) {
        // The popup is anchored at the bottom of the parent's window with no offset.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Focus and a click on the text field get it ready for typing as soon as the popup
        // appears.
        etComment.requestFocus();
        etComment.performClick();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * 强制隐藏输入法键盘
     */
    public void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) mFragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token belongs to the popup's text field, so this hides the keyboard attached
        // to the popup window.
        inputMethodManager.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
    }
}
