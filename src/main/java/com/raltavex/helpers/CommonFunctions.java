/*
 * Static helpers shared by the screens: a network check, two adapters that present app data to the
 * canvas-api library (a status delegate and a course context), circular avatar loading with Glide,
 * and a reader that turns an XML resource of key/value entries into an ordered map. They keep no
 * state between calls. The anonymous objects hold only the context or course they were made with.
 */
package com.raltavex.helpers;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.instructure.canvasapi.model.CanvasContext;
import com.instructure.canvasapi.utilities.APIStatusDelegate;
import com.instructure.canvasapi.utilities.CanvasCallback;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonFunctions {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A context without the connectivity service counts as offline rather than failing.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Status delegate for canvas-api calls whose callers only handle the result: it hands the
     * library the given context and tells the user when there is no network.
     */
    public static APIStatusDelegate getAPIStatusDelegate(final Context context) {
        return new APIStatusDelegate() {
            @Override
            public void onCallbackStarted() {

            }

            @Override
            public void onCallbackFinished(CanvasCallback.SOURCE source) {

            }

            @Override
            public void onNoNetwork() {
                // A null context skips the toast, and getContext then also hands null to the
                // library.
                if (context != null) {
                    Toast.makeText(context, R.string.internet_not_available_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    /**
     * The canvas-api context of a course, for calls made in that course (e.g. discussion
     * entries).
     */
    public static CanvasContext getCanvasContext(final CoursesModel course) {
        return new CanvasContext() {
            @Override
            public String getName() {
                // The name and id are read from the course on each call, so later changes to that
                // object show through.
                return course.getName();
            }

            @Override
            public Type getType() {
                return Type.COURSE;
            }

            @Override
            public long getId() {
                return course.getId();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        };
    }

    /**
     * Loads an avatar into the view as a circle. A null or empty url shows the default avatar.
     */
    public static void downloadRoundImageFromGlide(final Context context, String url, final ImageView imageView) {
        // asBitmap makes Glide deliver a Bitmap to setResource, which the rounded drawable needs.
        // centerCrop fills the view before the circle is cut.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ic_account_circle_black_24dp)
                .error(R.drawable.ic_account_circle_black_24dp)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The circular drawable, not the raw bitmap, is set on the view, so the
                        // view shows the clipped shape.
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Reads an XML resource of the form
     * {@code <map linked="true"><entry key="en">English</entry>...</map>} into a map that keeps
     * the entries in file order (spinner positions follow that order).
     */
    public static Map<String, String> getHashMapResource(Context context, int xmlResId) {
        // LinkedHashMap keeps insertion order. A repeated key overwrites the value but keeps the
        // position of its first entry.
        Map<String, String> map = new LinkedHashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        // key is non-null only between an entry's start and end tags, so text elsewhere in the
        // file is ignored.
        String key = null;
        String value = "";
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For <entry key="en">English</entry>, the start tag sets key "en" and clears
                // value. The text event then sets value to "English", and the end tag stores en ->
                // English and clears key.
                if (eventType == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    // An entry without a key attribute yields null here and is skipped at its end
                    // tag.
                    key = parser.getAttributeValue(null, "key");
                    // Clearing value means an empty entry stores "" instead of the previous
                    // entry's text.
                    value = "";
                } else if (eventType == XmlPullParser.TEXT && key != null) {
                    value = parser.getText();
                } else if (eventType == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        map.put(key, value);
                    }
                    key = null;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed resource is reported, and the entries read before the error are still
            // returned.
            ErrorUtils.reportCrash(e);
        } finally {
            parser.close();
        }
        return map;
    }
}
