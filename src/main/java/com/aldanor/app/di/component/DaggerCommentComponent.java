/*
 * Dagger's implementation of CommentComponent: the builder requires a CommentModule, and
 * construction wires three caching providers from it. The popup view and API providers feed the
 * click-listener provider, so each component instance creates each of them at most once and
 * returns the same listener on every onItemClickListener call.
 */
package com.aldanor.app.di.component;

import com.aldanor.app.api.CommentApi;
import com.aldanor.app.di.module.CommentModule;
import com.aldanor.app.di.module.CommentModule_ProvideApiFactory;
import com.aldanor.app.di.module.CommentModule_ProvideOnItemClickListenerFactory;
import com.aldanor.app.di.module.CommentModule_ProvidePopupCommentViewFactory;
import com.aldanor.app.ui.widget.PopupCommentView;
import com.linearlistview.LinearListView;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerCommentComponent implements CommentComponent {
  private Provider<PopupCommentView> providePopupCommentViewProvider;
  private Provider<CommentApi> provideApiProvider;
  private Provider<LinearListView.OnItemClickListener> provideOnItemClickListenerProvider;

  private DaggerCommentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the listener factory takes the other two providers, which must already be
   * assigned or it would receive null.
   */
  private void initialize(final Builder builder) {
    this.providePopupCommentViewProvider =
        ScopedProvider.create(
            CommentModule_ProvidePopupCommentViewFactory.create(builder.commentModule));
    this.provideApiProvider =
        ScopedProvider.create(CommentModule_ProvideApiFactory.create(builder.commentModule));
    this.provideOnItemClickListenerProvider =
        ScopedProvider.create(
            CommentModule_ProvideOnItemClickListenerFactory.create(
                builder.commentModule, providePopupCommentViewProvider, provideApiProvider));
  }

  @Override
  public LinearListView.OnItemClickListener onItemClickListener() {
    return provideOnItemClickListenerProvider.get();
  }

  public static final class Builder {
    private CommentModule commentModule;

    private Builder() {}

    /**
     * build throws IllegalStateException until commentModule has been set, and passing null to
     * commentModule throws NullPointerException at once.
     */
    public CommentComponent build() {
      if (commentModule == null) {
        throw new IllegalStateException("commentModule must be set");
      }
      return new DaggerCommentComponent(this);
    }

    public Builder commentModule(CommentModule commentModule) {
      if (commentModule == null) {
        throw new NullPointerException("commentModule");
      }
      this.commentModule = commentModule;
      return this;
    }
  }
}
