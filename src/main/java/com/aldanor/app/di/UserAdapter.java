package com.aldanor.app.di;

import com.aldanor.app.model.User;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * User's adapter: reads and writes through Gson's own adapter for User, which it wraps.
 */
public class UserAdapter extends TypeAdapter<User> {
    private final TypeAdapter<User> mDelegate;

    public UserAdapter(TypeAdapter<User> delegate) {
        mDelegate = delegate;
    }

    @Override
    public void write(JsonWriter out, User value) throws IOException {
        mDelegate.write(out, value);
    }

    @Override
    public User read(JsonReader in) throws IOException {
        return mDelegate.read(in);
    }
}
