/*
 * Holds a language key and its display value, both set once in the constructor and then only read.
 */
package com.raltavex.spinners.models;

public class Language {

    private String mLanguageKey;
    private String mLanguageValue;

    public Language(String languageKey, String languageValue) {
        this.mLanguageKey = languageKey;
        this.mLanguageValue = languageValue;
    }

    public String getLanguageKey() {
        return mLanguageKey;
    }

    public String getLanguageValue() {
        return mLanguageValue;
    }

}
