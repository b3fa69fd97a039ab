package com.aldanor.app.model;

import android.view.View;

/**
 * A View.OnClickListener that redeclares its only method unchanged.
 */
public interface BindingClickListener extends View.OnClickListener {

  @Override
  void onClick(View v);
}
