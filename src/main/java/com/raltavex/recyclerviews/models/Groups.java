/*
 * Declares an empty model type that holds no data and defines no behaviour.
 */
package com.raltavex.recyclerviews.models;

public class Groups {
}
