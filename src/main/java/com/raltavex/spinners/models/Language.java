package com.raltavex.spinners.models;

/**
 * Holds a key with its value, and the getters return the constructor arguments unchanged.
 */
public class Language {

    private String mLanguageKey;
    private String mLanguageValue;

    public Language(String mLanguageKey, String mLanguageValue) {
        this.mLanguageKey = mLanguageKey;
        this.mLanguageValue = mLanguageValue;
    }

    public String getLanguageKey() {
        return mLanguageKey;
    }

    public String getLanguageValue() {
        return mLanguageValue;
    }

}
