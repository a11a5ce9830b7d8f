// Stand-in for the canvas-api Android library's ModuleObject model. The app uses only the type
// (in methods that never run), so it carries nothing.
package com.instructure.canvasapi.model;

public class ModuleObject {
}
