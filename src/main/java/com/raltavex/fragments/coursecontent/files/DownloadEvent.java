/*
 * Holds a single package-visible download status string and no behavior.
 */
package com.raltavex.fragments.coursecontent.files;

public class DownloadEvent {

    String downloadStatus;
}
