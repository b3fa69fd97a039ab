/*
 * Singleton Dagger component over CommentModule that only hands out the click listener for comment
 * list items.
 */
package com.aldanor.app.di.component;

import com.aldanor.app.di.module.CommentModule;
import com.linearlistview.LinearListView;

import dagger.Component;

import javax.inject.Singleton;

/**
 * CommentComponent
 */
@Singleton
@Component(modules = CommentModule.class)
public interface CommentComponent {
    LinearListView.OnItemClickListener onItemClickListener();
}
