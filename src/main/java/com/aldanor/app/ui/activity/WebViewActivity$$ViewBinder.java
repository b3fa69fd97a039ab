/*
 * Binds WebViewActivity's toolbar and WebView by id in bind and clears both in unbind.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

/**
 * Used by ButterKnife.bind(this) in WebViewActivity.onCreate: mToolbar comes from R.id.toolbar and
 * mWebView from R.id.webview, and a missing view or one of the wrong type fails with an error
 * naming the field.
 */
public class WebViewActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  /**
   * Only the fields are nulled; the WebView itself is not destroyed here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWebView = null;
  }
}
