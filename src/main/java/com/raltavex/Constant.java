package com.raltavex;

/**
 * Marker for classes that share the app's quiz constants (AdapterMultipleChoice implements it).
 */
public interface Constant {
}
