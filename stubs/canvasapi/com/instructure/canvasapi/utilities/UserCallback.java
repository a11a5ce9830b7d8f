// Stand-in for the canvas-api Android library's UserCallback, written from its one caller
// (LoginActivity): the callback of UserAPI.getSelf.
package com.instructure.canvasapi.utilities;

import com.instructure.canvasapi.model.User;

import retrofit.client.Response;

public abstract class UserCallback extends CanvasCallback<User> {

    public UserCallback(APIStatusDelegate statusDelegate, ErrorDelegate errorDelegate) {
        super(statusDelegate, errorDelegate);
    }

    /** Called only on a cache hit; this stand-in keeps no cache, so it never calls it. */
    public abstract void cachedUser(User user);

    public abstract void user(User user, Response response);

    @Override
    public void firstPage(User user, LinkHeaders linkHeaders, Response response) {
        user(user, response);
    }
}
