/*
 * Gives typed access to the user profile fields and the random code in the app's default
 * SharedPreferences, through one instance shared by all callers. Each field has a getter that
 * returns null when the key is absent, a contains check, and put and remove calls that each open a
 * new UserEditorWrapper and apply it at once. Putting null removes the key, so reading it back
 * gives null. To change several keys in one write, call edit(), chain the wrapper's puts and apply
 * once.
 */
package com.aldanor.app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import org.jraf.android.prefs.SharedPreferencesWrapper;

/**
 * Typed getter and putter methods for the user SharedPreferences.
 */
public class UserPrefs extends SharedPreferencesWrapper {

    /**
     * Created on the first get call and returned by every later one.
     */
    private static UserPrefs sInstance;

    /**
     * The first call builds the instance from that context's default preferences; later calls
     * return it and do not use their context argument.
     */
    public static UserPrefs get(Context context) {
        if (sInstance == null) {
            SharedPreferences sharedPreferences = getWrapped(context);
            sInstance = new UserPrefs(sharedPreferences);
        }
        return sInstance;
    }

    /**
     * get reads the app's default preferences file through this method.
     */
    protected static SharedPreferences getWrapped(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static final String PREF_UID = "PREF_UID";
    public static final String PREF_USERNAME = "PREF_USERNAME";
    public static final String PREF_NICKNAME = "PREF_NICKNAME";
    public static final String PREF_MOBILE = "PREF_MOBILE";
    public static final String PREF_SCHOOL_ID = "PREF_SCHOOL_ID";
    public static final String PREF_PROFE = "PREF_PROFE";
    public static final String PREF_SEX = "PREF_SEX";
    public static final String PREF_HEADER_PIC = "PREF_HEADER_PIC";
    public static final String PREF_BIRTHDAY = "PREF_BIRTHDAY";
    /**
     * If this value changes, random codes already saved under the old name are no longer read.
     */
    public static final String RANDOMCODE = "randomCode";

    public UserPrefs(SharedPreferences wrapped) {
        super(wrapped);
    }

    @Override
    public UserEditorWrapper edit() {
        // Returns the typed wrapper so callers can chain field puts; every call opens a fresh
        // editor.
        return new UserEditorWrapper(super.edit());
    }

    @Nullable
    public String getUid() {
        // Gives null if PREF_UID was never stored or has been removed, including after
        // putUid(null).
        return contains(PREF_UID) ? getString(PREF_UID, null) : null;
    }

    public boolean containsUid() {
        return contains(PREF_UID);
    }

    public UserPrefs putUid(String uid) {
        // apply updates the in-memory value now and writes to disk in the background, so a getUid
        // right after sees the new value.
        edit().putUid(uid).apply();
        return this;
    }

    public UserPrefs removeUid() {
        // Calls remove on the wrapper directly, the same effect as putUid(null).
        edit().remove(PREF_UID).apply();
        return this;
    }

    @Nullable
    public String getUsername() {
        return contains(PREF_USERNAME) ? getString(PREF_USERNAME, null) : null;
    }

    public boolean containsUsername() {
        return contains(PREF_USERNAME);
    }

    public UserPrefs putUsername(String username) {
        edit().putUsername(username).apply();
        return this;
    }

    public UserPrefs removeUsername() {
        edit().remove(PREF_USERNAME).apply();
        return this;
    }

    @Nullable
    public String getNickname() {
        return contains(PREF_NICKNAME) ? getString(PREF_NICKNAME, null) : null;
    }

    public boolean containsNickname() {
        return contains(PREF_NICKNAME);
    }

    public UserPrefs putNickname(String nickname) {
        edit().putNickname(nickname).apply();
        return this;
    }

    public UserPrefs removeNickname() {
        edit().remove(PREF_NICKNAME).apply();
        return this;
    }

    @Nullable
    public String getMobile() {
        return contains(PREF_MOBILE) ? getString(PREF_MOBILE, null) : null;
    }

    public boolean containsMobile() {
        return contains(PREF_MOBILE);
    }

    public UserPrefs putMobile(String mobile) {
        edit().putMobile(mobile).apply();
        return this;
    }

    public UserPrefs removeMobile() {
        edit().remove(PREF_MOBILE).apply();
        return this;
    }

    @Nullable
    public String getSchool_id() {
        return contains(PREF_SCHOOL_ID) ? getString(PREF_SCHOOL_ID, null) : null;
    }

    public boolean containsSchool_id() {
        return contains(PREF_SCHOOL_ID);
    }

    public UserPrefs putSchool_id(String school_id) {
        edit().putSchool_id(school_id).apply();
        return this;
    }

    public UserPrefs removeSchool_id() {
        edit().remove(PREF_SCHOOL_ID).apply();
        return this;
    }

    @Nullable
    public String getProfe() {
        return contains(PREF_PROFE) ? getString(PREF_PROFE, null) : null;
    }

    public boolean containsProfe() {
        return contains(PREF_PROFE);
    }

    public UserPrefs putProfe(String profe) {
        edit().putProfe(profe).apply();
        return this;
    }

    public UserPrefs removeProfe() {
        edit().remove(PREF_PROFE).apply();
        return this;
    }

    @Nullable
    public String getSex() {
        return contains(PREF_SEX) ? getString(PREF_SEX, null) : null;
    }

    public boolean containsSex() {
        return contains(PREF_SEX);
    }

    public UserPrefs putSex(String sex) {
        edit().putSex(sex).apply();
        return this;
    }

    public UserPrefs removeSex() {
        edit().remove(PREF_SEX).apply();
        return this;
    }

    @Nullable
    public String getHeader_pic() {
        return contains(PREF_HEADER_PIC) ? getString(PREF_HEADER_PIC, null) : null;
    }

    public boolean containsHeader_pic() {
        return contains(PREF_HEADER_PIC);
    }

    public UserPrefs putHeader_pic(String header_pic) {
        edit().putHeader_pic(header_pic).apply();
        return this;
    }

    public UserPrefs removeHeader_pic() {
        edit().remove(PREF_HEADER_PIC).apply();
        return this;
    }

    @Nullable
    public String getBirthday() {
        // Gives null when no birthday is stored; otherwise it gives the string exactly as it was
        // put.
        return contains(PREF_BIRTHDAY) ? getString(PREF_BIRTHDAY, null) : null;
    }

    public boolean containsBirthday() {
        return contains(PREF_BIRTHDAY);
    }

    public UserPrefs putBirthday(String birthday) {
        edit().putBirthday(birthday).apply();
        return this;
    }

    public UserPrefs removeBirthday() {
        edit().remove(PREF_BIRTHDAY).apply();
        return this;
    }

    @Nullable
    public String getRandomCode() {
        // Gives null when no code is stored, for example before the first putRandomCode or after
        // removeRandomCode.
        return contains(RANDOMCODE) ? getString(RANDOMCODE, null) : null;
    }

    public boolean containsRandomCode() {
        return contains(RANDOMCODE);
    }

    public UserPrefs putRandomCode(String randomCode) {
        // A null code removes the randomCode key rather than storing null.
        edit().putRandomCode(randomCode).apply();
        return this;
    }

    public UserPrefs removeRandomCode() {
        edit().remove(RANDOMCODE).apply();
        return this;
    }
}
