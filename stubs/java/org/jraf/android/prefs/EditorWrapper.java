// Stand-in for jraf android-prefs' EditorWrapper (not served by any registry): the base of
// generated typed editors, an Editor that hands every call to the wrapped Editor.
package org.jraf.android.prefs;

import android.content.SharedPreferences;

import java.util.Set;

public class EditorWrapper implements SharedPreferences.Editor {
    private final SharedPreferences.Editor mWrapped;

    public EditorWrapper(SharedPreferences.Editor wrapped) {
        mWrapped = wrapped;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        mWrapped.putString(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        mWrapped.putStringSet(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        mWrapped.putInt(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        mWrapped.putLong(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        mWrapped.putFloat(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        mWrapped.putBoolean(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        mWrapped.remove(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        mWrapped.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return mWrapped.commit();
    }

    @Override
    public void apply() {
        mWrapped.apply();
    }
}
