/*
 * Adapts CommentModule's click-listener method to Dagger's Factory interface: each get() pulls the
 * popup view and API client from their providers and hands them to the module. The constructor
 * asserts that no argument is null, which only takes effect when assertions are enabled. create is
 * a static shortcut to the constructor.
 */
package com.aldanor.app.di.module;

import com.aldanor.app.api.CommentApi;
import com.aldanor.app.ui.widget.PopupCommentView;
import com.linearlistview.LinearListView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentModule_ProvideOnItemClickListenerFactory implements Factory<LinearListView.OnItemClickListener> {
  private final CommentModule module;
  private final Provider<PopupCommentView> popupCommentViewProvider;
  private final Provider<CommentApi> commentApiProvider;

  public CommentModule_ProvideOnItemClickListenerFactory(CommentModule module, Provider<PopupCommentView> popupCommentViewProvider, Provider<CommentApi> commentApiProvider) {  
    assert module != null;
    this.module = module;
    assert popupCommentViewProvider != null;
    this.popupCommentViewProvider = popupCommentViewProvider;
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
  }

  @Override
  public LinearListView.OnItemClickListener get() {  
    LinearListView.OnItemClickListener provided = module.provideOnItemClickListener(popupCommentViewProvider.get(), commentApiProvider.get());
    // A null from the module becomes an immediate error here rather than being handed to the
    // caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LinearListView.OnItemClickListener> create(CommentModule module, Provider<PopupCommentView> popupCommentViewProvider, Provider<CommentApi> commentApiProvider) {  
    return new CommentModule_ProvideOnItemClickListenerFactory(module, popupCommentViewProvider, commentApiProvider);
  }
}
