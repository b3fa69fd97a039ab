/*
 * Gives Gson a UserAdapter wrapping the adapter Gson would otherwise use for exactly User; every
 * other type, subclasses included, gets null so Gson keeps searching.
 */
package com.aldanor.app.di;

import com.aldanor.app.model.User;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class UserAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        //noinspection unchecked
        return type.getRawType() == User.class ? (TypeAdapter<T>) newUserAdapter(gson, (TypeToken<User>) type) : null;
    }

    private TypeAdapter<User> newUserAdapter(Gson gson, TypeToken<User> type) {
        // getDelegateAdapter skips this factory, so the delegate is never this wrapper again.
        TypeAdapter<User> delegate = gson.getDelegateAdapter(this, type);
        return new UserAdapter(delegate);
    }
}
