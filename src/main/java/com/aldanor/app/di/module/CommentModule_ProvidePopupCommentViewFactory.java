/*
 * Adapts CommentModule.providePopupCommentView to Dagger's Factory interface, so whoever holds it
 * gets the popup from the module on demand.
 */
package com.aldanor.app.di.module;

import com.aldanor.app.ui.widget.PopupCommentView;

import dagger.internal.Factory;

/**
 * Creates the comment popup from the module on every get() call.
 */
public final class CommentModule_ProvidePopupCommentViewFactory implements Factory<PopupCommentView> {
  private final CommentModule module;

  public CommentModule_ProvidePopupCommentViewFactory(CommentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PopupCommentView get() {  
    PopupCommentView provided = module.providePopupCommentView();
    // A null popup is refused with an exception, because the provides method is not marked
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PopupCommentView> create(CommentModule module) {  
    return new CommentModule_ProvidePopupCommentViewFactory(module);
  }
}
