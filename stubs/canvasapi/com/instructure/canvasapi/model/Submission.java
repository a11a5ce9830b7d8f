// Stand-in for the canvas-api Android library's Submission model (a student's submission of an
// assignment), written from the app's callers.
package com.instructure.canvasapi.model;

public class Submission {

    private double score;

    public double getScore() {
        return score;
    }
}
