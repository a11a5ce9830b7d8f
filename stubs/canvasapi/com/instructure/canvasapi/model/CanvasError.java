// Stand-in for the canvas-api Android library's CanvasError model: the server's error body, e.g.
// {"errors":[{"message":"Invalid access token."}]}, handed to the ErrorDelegate. The app reads
// nothing from it.
package com.instructure.canvasapi.model;

import java.util.List;

public class CanvasError {

    private List<ErrorMessage> errors;

    private static class ErrorMessage {
        String message;
    }

    @Override
    public String toString() {
        return errors == null || errors.isEmpty() ? "" : String.valueOf(errors.get(0).message);
    }
}
