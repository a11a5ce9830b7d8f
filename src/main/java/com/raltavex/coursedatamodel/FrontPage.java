package com.raltavex.coursedatamodel;

/**
 * The course's front page in the course bundle; the same page JSON as PageItems.
 */
public class FrontPage extends PageItems {
}
