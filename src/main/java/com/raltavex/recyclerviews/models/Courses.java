/*
 * Declares an empty model type with no fields, constructors or methods of its own.
 */
package com.raltavex.recyclerviews.models;

public class Courses {
}
