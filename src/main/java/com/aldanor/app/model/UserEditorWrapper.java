/*
 * Wraps a SharedPreferences.Editor so each user profile field and the random code can be set or
 * removed by its own method, each returning this for chaining. A put with null removes the key
 * instead of storing it, so a later read finds the key absent. Changes only reach the store once
 * the caller calls apply or commit on the wrapper, as UserPrefs does after each single put.
 */
package com.aldanor.app.model;

import android.content.SharedPreferences;

import org.jraf.android.prefs.EditorWrapper;

/**
 * Typed putter methods for editing the user SharedPreferences.
 */
public class UserEditorWrapper extends EditorWrapper {

    /**
     * UserPrefs.edit passes the editor from super.edit() here.
     */
    public UserEditorWrapper(SharedPreferences.Editor wrapped) {
        super(wrapped);
    }

    /**
     * A null uid removes PREF_UID, so putUid(null) has the same effect as removeUid.
     */
    public UserEditorWrapper putUid(String uid) {
        if (uid == null)
            this.remove(UserPrefs.PREF_UID);
        else
            this.putString(UserPrefs.PREF_UID, uid);
        return this;
    }

    /**
     * Only queues the removal; it takes effect when the edit is applied or committed.
     */
    public UserEditorWrapper removeUid() {
        this.remove(UserPrefs.PREF_UID);
        return this;
    }

    public UserEditorWrapper putUsername(String username) {
        if (username == null)
            this.remove(UserPrefs.PREF_USERNAME);
        else
            this.putString(UserPrefs.PREF_USERNAME, username);
        return this;
    }

    public UserEditorWrapper removeUsername() {
        this.remove(UserPrefs.PREF_USERNAME);
        return this;
    }

    public UserEditorWrapper putNickname(String nickname) {
        if (nickname == null)
            this.remove(UserPrefs.PREF_NICKNAME);
        else
            this.putString(UserPrefs.PREF_NICKNAME, nickname);
        return this;
    }

    public UserEditorWrapper removeNickname() {
        this.remove(UserPrefs.PREF_NICKNAME);
        return this;
    }

    public UserEditorWrapper putMobile(String mobile) {
        if (mobile == null)
            this.remove(UserPrefs.PREF_MOBILE);
        else
            this.putString(UserPrefs.PREF_MOBILE, mobile);
        return this;
    }

    public UserEditorWrapper removeMobile() {
        this.remove(UserPrefs.PREF_MOBILE);
        return this;
    }

    /**
     * The school id is stored as text under PREF_SCHOOL_ID, the same string form that User holds.
     */
    public UserEditorWrapper putSchool_id(String school_id) {
        if (school_id == null)
            this.remove(UserPrefs.PREF_SCHOOL_ID);
        else
            this.putString(UserPrefs.PREF_SCHOOL_ID, school_id);
        return this;
    }

    public UserEditorWrapper removeSchool_id() {
        this.remove(UserPrefs.PREF_SCHOOL_ID);
        return this;
    }

    public UserEditorWrapper putProfe(String profe) {
        if (profe == null)
            this.remove(UserPrefs.PREF_PROFE);
        else
            this.putString(UserPrefs.PREF_PROFE, profe);
        return this;
    }

    public UserEditorWrapper removeProfe() {
        this.remove(UserPrefs.PREF_PROFE);
        return this;
    }

    public UserEditorWrapper putSex(String sex) {
        if (sex == null)
            this.remove(UserPrefs.PREF_SEX);
        else
            this.putString(UserPrefs.PREF_SEX, sex);
        return this;
    }

    public UserEditorWrapper removeSex() {
        this.remove(UserPrefs.PREF_SEX);
        return this;
    }

    public UserEditorWrapper putHeader_pic(String header_pic) {
        if (header_pic == null)
            this.remove(UserPrefs.PREF_HEADER_PIC);
        else
            this.putString(UserPrefs.PREF_HEADER_PIC, header_pic);
        return this;
    }

    public UserEditorWrapper removeHeader_pic() {
        this.remove(UserPrefs.PREF_HEADER_PIC);
        return this;
    }

    /**
     * The birthday is kept as a plain string; no format is checked here.
     */
    public UserEditorWrapper putBirthday(String birthday) {
        if (birthday == null)
            this.remove(UserPrefs.PREF_BIRTHDAY);
        else
            this.putString(UserPrefs.PREF_BIRTHDAY, birthday);
        return this;
    }

    public UserEditorWrapper removeBirthday() {
        this.remove(UserPrefs.PREF_BIRTHDAY);
        return this;
    }

    /**
     * Stores under the key randomCode, the only key here without the PREF_ prefix. As in the other
     * puts, null removes the key.
     */
    public UserEditorWrapper putRandomCode(String randomCode) {
        if (randomCode == null)
            this.remove(UserPrefs.RANDOMCODE);
        else
            this.putString(UserPrefs.RANDOMCODE, randomCode);
        return this;
    }

    /**
     * Removes the same key that putRandomCode(null) would remove.
     */
    public UserEditorWrapper removeRandomCode() {
        this.remove(UserPrefs.RANDOMCODE);
        return this;
    }
}
