// Stand-in for the canvas-api Android library's LinkHeaders (the pagination links of a response).
// The app takes only the type from firstPage and reads nothing from it, and only first pages are
// ever used, so it carries nothing.
package com.instructure.canvasapi.utilities;

public class LinkHeaders {
}
