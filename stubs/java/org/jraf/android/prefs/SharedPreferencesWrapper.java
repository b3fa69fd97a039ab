// Stand-in for jraf android-prefs' SharedPreferencesWrapper (not served by any registry): the base
// of generated typed preference classes, reading through the wrapped SharedPreferences.
package org.jraf.android.prefs;

import android.content.SharedPreferences;

public class SharedPreferencesWrapper {
    private final SharedPreferences mWrapped;

    public SharedPreferencesWrapper(SharedPreferences wrapped) {
        mWrapped = wrapped;
    }

    public SharedPreferences.Editor edit() {
        return mWrapped.edit();
    }

    public boolean contains(String key) {
        return mWrapped.contains(key);
    }

    public String getString(String key, String defValue) {
        return mWrapped.getString(key, defValue);
    }
}
