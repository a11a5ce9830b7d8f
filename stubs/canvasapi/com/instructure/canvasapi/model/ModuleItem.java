// Stand-in for the canvas-api Android library's ModuleItem model. The app uses only the type (a
// field it never fills), so it carries nothing.
package com.instructure.canvasapi.model;

public class ModuleItem {
}
