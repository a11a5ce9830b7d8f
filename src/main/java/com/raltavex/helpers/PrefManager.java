/*
 * Stores and reads the app's session and user data in one private SharedPreferences file, holding
 * one editor that every setter writes through. The values are login tokens and URLs, flags, a
 * chosen course id, and the user's profile fields. Some setters call commit, which writes to disk
 * before returning, and others call apply, which queues the disk write. Either way, the getters
 * see the new value at once. saveUser and setProfileInfo spread a User or Profile over the
 * single-value setters, and getUser rebuilds a User from the stored keys. clearSession wipes every
 * key.
 */
package com.raltavex.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.raltavex.retrofit.models.Profile;
import com.instructure.canvasapi.model.User;

/**
 * Helper class for preferences
 */
public class PrefManager {

     /**
      * Held only to open the preferences file in the constructor.
      */
     Context mContext;

     /**
      * Backing store for every getter. Every setter's editor comes from it, so writes show up
      * here.
      */
     SharedPreferences mPrefs ;

    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_LOGIN_URL = "key_login_url";
    private static final String KEY_URL = "url";
    public static final String KEY_IS_STAY_SIGNED_IN = "is_stay_signed_in";

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NAME = "user_name";
    private static final String KEY_LOGIN_ID = "key_login_id";
    private static final String KEY_PRIMARY_EMAIL = "key_primary_email";
    private static final String KEY_AVATAR_URL = "key_profile_picture_url";
    private static final String KEY_BIO = "key_bio";
    private static final String KEY_SHORT_NAME = "key_short_name";
    private static final String KEY_SORTABLE_NAME = "key_sortable_name";
    private static final String KEY_PROFILE_TITLE = "key_profile_title";
    private static final String KEY_PROFILE_URL = "key_profile_url";

    public static final String KEY_LOGIN_USERNAME = "login_username";
    public static final String KEY_LOGIN_PASSWORD = "login_password";

     /**
      * One editor is shared by all setters and is never replaced, so a put and its commit or apply
      * in one setter also flush any put still pending from another thread.
      */
     SharedPreferences.Editor mEditor ;

    // Shared pref mode
    static final int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    public static final  String PREF_NAME = "astria_shared_preferences";

    /**
     * The lint check is suppressed because the editor is kept open here and each setter commits or
     * applies it later.
     */
    @SuppressLint("CommitPrefEdits")
    public PrefManager(Context context) {
          mContext=context;
          mPrefs = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
          mEditor = mPrefs.edit();

    }


    /**
     * Uses commit, so the flag is on disk when this returns.
     */
    public void setIsStaySignedIn(boolean isStaySignedIn) {
        mEditor.putBoolean(KEY_IS_STAY_SIGNED_IN, isStaySignedIn);
        mEditor.commit();
    }

    /**
     * Uses the literal key "is_install" rather than a constant, so any other reader must use the
     * same string.
     */
    public void setIsNewlyInstalled(boolean value){
        mEditor.putBoolean("is_install",value);
        mEditor.commit();
    }

    /**
     * Defaults to true when the key was never written, so a fresh install, or a store emptied by
     * clearSession, reports true until setIsNewlyInstalled(false) runs.
     */
    public boolean getIsNewlyInstalled(){
        return mPrefs.getBoolean("is_install",true);
    }

    public boolean isStaySignedIn() {
        // Defaults to false, so a user is not kept signed in unless this was set explicitly.
        return mPrefs.getBoolean(KEY_IS_STAY_SIGNED_IN, false);
    }

    public void setLoginUsername(String loginUsername) {
        mEditor.putString(KEY_LOGIN_USERNAME, loginUsername);
        mEditor.commit();
    }

    /**
     * Like the other commit-based setters, this writes synchronously. getChooseCourseID returns 0
     * when nothing was chosen.
     */
    public void setChooseCourseID(long courseID) {
        mEditor.putLong("choose_course_id", courseID);
        mEditor.commit();
    }

    public long getChooseCourseID() {
        return mPrefs.getLong("choose_course_id",0);
    }


    /**
     * The key is a literal string, so reads must use exactly "sdCardPathForSpecificUser".
     */
    public void setSdCardPathForSpecificUser(String sdCardPathForSpecificUser) {
        mEditor.putString("sdCardPathForSpecificUser", sdCardPathForSpecificUser);
        mEditor.commit();
    }

    public String getSdCardPathForSpecificUser() {
        return mPrefs.getString("sdCardPathForSpecificUser",null);
    }


    public String getLoginUsername() {
        return mPrefs.getString(KEY_LOGIN_USERNAME, null);
    }



    // Access token
    public void setAccessToken(String accessToken) {
        // The token is written with apply, so it is visible to getAccessToken immediately even
        // before it reaches disk.
        mEditor.putString(KEY_ACCESS_TOKEN, accessToken);
        mEditor.apply();
    }

    public void setUrl(String url){
        mEditor.putString(KEY_URL,url);
        mEditor.apply();
    }

    public String getUrl() {
        return mPrefs.getString(KEY_URL, null);
    }

    public String getAccessToken() {
        return mPrefs.getString(KEY_ACCESS_TOKEN, null);
    }

    // Refresh token
    public void setRefreshToken(String refreshToken) {
        mEditor.putString(KEY_REFRESH_TOKEN, refreshToken);
        mEditor.apply();
    }

    public String getRefreshToken() {
        return mPrefs.getString(KEY_REFRESH_TOKEN, null);
    }

    public void setLoginUrl(String loginUrl) {
        mEditor.putString(KEY_LOGIN_URL, loginUrl);
        mEditor.apply();
    }

    public String getLoginUrl() {
        return mPrefs.getString(KEY_LOGIN_URL, null);
    }

    /////////////////////////////////////////////////////////////////////////
    // User
    /////////////////////////////////////////////////////////////////////////

    public void saveUser(User user) {
        // Writes six fields through their own setters, so each one queues its own apply. Avatar
        // URL and primary email are not written here; they need setAvatarUrl and setPrimaryEmail.
        setUserId(user.getId());
        setName(user.getName());
        setShortName(user.getShortName());
        setLoginId(user.getLoginId());
        setSortableName(user.getSortableName());
        setBio(user.getBio());
    }

    /**
     * Builds a new User from the stored keys. Bio is stored by saveUser but not copied back here,
     * and a missing id comes back as -1 from getUserId.
     */
    public User getUser() {
        User user = new User();
        user.setId(getUserId());
        user.setName(getName());
        user.setShortName(getShortName());
        user.setLoginId(getLoginId());
        user.setAvatarURL(getAvatarUrl());
        user.setEmail(getPrimaryEmail());
        user.setSortableName(getSortableName());
        return user;
    }

    // User Id
    public void setUserId(long userId) {
        mEditor.putLong(KEY_USER_ID, userId);
        mEditor.apply();
    }

    public long getUserId() {
        // -1 marks "no user saved", since any real id read back comes from a prior setUserId.
        return mPrefs.getLong(KEY_USER_ID, -1L);
    }

    // Name
    public void setName(String userName) {
        mEditor.putString(KEY_NAME, userName);
        mEditor.apply();
    }

    public String getName() {
        return mPrefs.getString(KEY_NAME, null);
    }


    // Short name
    public void setShortName(String shortName) {
        mEditor.putString(KEY_SHORT_NAME, shortName);
        mEditor.apply();
    }

    public String getShortName() {
        return mPrefs.getString(KEY_SHORT_NAME, null);
    }

    // Login Id
    public void setLoginId(String loginId) {
        mEditor.putString(KEY_LOGIN_ID, loginId);
        mEditor.apply();
    }

    public String getLoginId() {
        return mPrefs.getString(KEY_LOGIN_ID, null);
    }


    // Avatar url
    public void setAvatarUrl(String url) {
        // Only setAvatarUrl writes this key; setProfileInfo stores the profile avatar under the
        // profile-url key instead.
        mEditor.putString(KEY_AVATAR_URL, url);
        mEditor.apply();
    }

    public String getAvatarUrl() {
        return mPrefs.getString(KEY_AVATAR_URL, null);
    }


    // Primary email
    public void setPrimaryEmail(String primaryEmail) {
        mEditor.putString(KEY_PRIMARY_EMAIL, primaryEmail);
        mEditor.apply();
    }

    public String getPrimaryEmail() {
        return mPrefs.getString(KEY_PRIMARY_EMAIL, null);
    }



    // Sortable name
    public void setSortableName(String sortableName) {
        mEditor.putString(KEY_SORTABLE_NAME, sortableName);
        mEditor.apply();
    }

    public String getSortableName() {
        return mPrefs.getString(KEY_SORTABLE_NAME, null);
    }


    // Bio
    public void setBio(String bio) {
        mEditor.putString(KEY_BIO, bio);
        mEditor.apply();
    }

    public String getBio() {
        return mPrefs.getString(KEY_BIO, null);
    }

    /////////////////////////////////////////////////////////////////////////
    // User Profile
    /////////////////////////////////////////////////////////////////////////

    // Profile title
    public void setProfileTitle(String title) {
        // The title is stored under KEY_PROFILE_TITLE, and getProfileTitle() reads the same
        // key.
        mEditor.putString(KEY_PROFILE_TITLE, title);
        mEditor.apply();
    }

    public String getProfileTitle() {
        return mPrefs.getString(KEY_PROFILE_TITLE, null);
    }

    // Profile url
    public void setProfileUrl(String profileUrl) {
        mEditor.putString(KEY_PROFILE_URL, profileUrl);
        mEditor.apply();
    }

    public String getProfileUrl() {
        return mPrefs.getString(KEY_PROFILE_URL, null);
    }

    public void setProfileInfo(Profile profile) {
        // The profile's avatar URL goes to the profile-url key, so getProfileUrl returns it and
        // getAvatarUrl does not change. Name and bio overwrite the same keys saveUser writes, so
        // the later call wins.
        setProfileUrl(profile.getAvatarUrl());
        setName(profile.getName());
        setProfileTitle(profile.getTitle());
        setBio(profile.getBio());
    }

    public void clearSession(){
        // Removes every key in the file, tokens, flags and user fields alike. Afterwards the
        // getters fall back to their defaults, for example -1 for the user id and true for the
        // install flag.
        mEditor.clear();
        mEditor.apply();
    }
}
