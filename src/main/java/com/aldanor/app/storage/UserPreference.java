/*
 * Saves, loads and deletes one User in Paper's default book under the key user, with each save
 * overwriting the last; get returns null when nothing is stored.
 */
package com.aldanor.app.storage;

import com.aldanor.app.model.User;

import io.paperdb.Paper;

public class UserPreference {
    public static final String KEY_USER = "user";

    public static void save(User user) {
        Paper.book().write(KEY_USER, user);
    }

    public static User get() {
        return Paper.book().read(KEY_USER, null);
    }

    public static void delete() {
        Paper.book().delete(KEY_USER);
    }
}
