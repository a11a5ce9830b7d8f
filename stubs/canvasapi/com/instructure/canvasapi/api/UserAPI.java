// Stand-in for the canvas-api Android library's UserAPI, written from the app's callers: the
// signed-in user's profile and the two steps of uploading a file to the user's files.
package com.instructure.canvasapi.api;

import android.content.Context;

import com.google.gson.Gson;
import com.instructure.canvasapi.model.Attachment;
import com.instructure.canvasapi.model.FileUploadParams;
import com.instructure.canvasapi.model.User;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;
import com.instructure.canvasapi.utilities.UserCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class UserAPI {

    interface UserInterface {
        @GET("/users/self/profile")
        void getSelf(Callback<User> callback);

        @FormUrlEncoded
        @POST("/users/self/files")
        FileUploadParams getFileUploadParams(@Field("name") String name, @Field("size") long size,
                                             @Field("content_type") String contentType,
                                             @Field("parent_folder_path") String parentFolderPath);
    }

    /** GET users/self/profile. The callback's cachedUser is never called: there is no cache. */
    public static void getSelf(final UserCallback callback) {
        CanvasRestAdapter.enqueue(callback, UserInterface.class, new CanvasRestAdapter.Request<UserInterface>() {
            @Override
            public void start(UserInterface service) {
                service.getSelf(callback);
            }
        });
    }

    /**
     * Step 1 of an upload, synchronous (call it off the main thread): POST users/self/files.
     * Throws RetrofitError on failure.
     */
    public static FileUploadParams getFileUploadParams(Context context, String fileName, long size,
                                                       String contentType, String parentFolderPath) {
        return CanvasRestAdapter.create(context, UserInterface.class)
                .getFileUploadParams(fileName, size, contentType, parentFolderPath);
    }

    /**
     * Step 2 of an upload, synchronous: a multipart POST to uploadUrl with every upload param and
     * then the file. The server answers with the file's JSON, or redirects to where it can be
     * fetched (followed with a GET). The token is sent only to the school's own server. Throws
     * RetrofitError on failure.
     */
    public static Attachment uploadUserFile(String uploadUrl, Map<String, String> uploadParams,
                                            String contentType, File file) {
        MultipartTypedOutput body = new MultipartTypedOutput();
        if (uploadParams != null) {
            for (Map.Entry<String, String> param : uploadParams.entrySet()) {
                body.addPart(param.getKey(), new TypedString(param.getValue()));
            }
        }
        body.addPart("file", new TypedFile(contentType, file));
        UrlConnectionClient client = new UrlConnectionClient() {
            @Override
            protected HttpURLConnection openConnection(Request request) throws IOException {
                HttpURLConnection connection = super.openConnection(request);
                connection.setInstanceFollowRedirects(false);
                return connection;
            }
        };
        String url = uploadUrl;
        try {
            Response response = client.execute(new Request("POST", url, authHeaders(url), body));
            for (int redirects = 0; response.getStatus() / 100 == 3 && redirects < 5; redirects++) {
                String location = header(response, "Location");
                if (location == null) break;
                url = new URL(new URL(url), location).toString();
                response = client.execute(new Request("GET", url, authHeaders(url), null));
            }
            if (response.getStatus() / 100 != 2) {
                throw RetrofitError.httpError(url, response, null, Attachment.class);
            }
            Reader reader = new InputStreamReader(response.getBody().in(), "UTF-8");
            try {
                return new Gson().fromJson(reader, Attachment.class);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw RetrofitError.networkError(url, e);
        }
    }

    private static List<Header> authHeaders(String url) {
        List<Header> headers = new ArrayList<>();
        String domain = CanvasRestAdapter.getDomain(null);
        String token = CanvasRestAdapter.getToken(null);
        if (domain != null && token != null && url.startsWith(domain)) {
            headers.add(new Header("Authorization", "Bearer " + token));
        }
        return headers;
    }

    private static String header(Response response, String name) {
        for (Header header : response.getHeaders()) {
            if (name.equalsIgnoreCase(header.getName())) return header.getValue();
        }
        return null;
    }
}
