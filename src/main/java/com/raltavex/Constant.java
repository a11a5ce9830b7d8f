package com.raltavex;

/**
 * Marker for classes that share the app's quiz constants (AdapterMulipleChoice implements it).
 */
public interface Constant {
}
