/*
 * Shows the user's Canvas conversations in a list that can be narrowed by scope (toolbar menu
 * items) and by course (a spinner added to the toolbar). onCreate requests the courses whose codes
 * fill the spinner, and onCreateView builds the lists and the toolbar. Each scope or course
 * change, and each activity result of 200, starts a CallAPI task. The task builds a conversations
 * URL from mScopeSpinnerString and mFilterSpinnerString, fetches it with performGet on a
 * background thread, and parses it into posts with Gson. It then calls setUpRecyclerview on the
 * main thread to show a fresh adapter, and tapping a row opens the detailed message screen for a
 * result.
 */
package com.raltavex.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.activities.inbox.CreateNewMessageActivity;
import com.raltavex.activities.inbox.DetailedMessageActivity;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.recyclerviews.adapters.InboxAdapter;
import com.raltavex.recyclerviews.decorations.DividerItemDecoration;
import com.raltavex.recyclerviews.models.InboxData;
import com.raltavex.retrofit.AppUrlConstant;
import com.raltavex.retrofit.models.Inbox;
import com.raltavex.spinners.adapters.InboxCourseAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.instructure.canvasapi.api.CourseAPI;
import com.instructure.canvasapi.model.Conversation;
import com.instructure.canvasapi.model.Course;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class InboxFragment extends BaseFragment {

    /**
     * Serves two roles: performGet treats it as the HTTP success status, and onActivityResult
     * treats it as the result code that reloads the list.
     */
    public static int RESPONSE_CODE = 200;

    AlertDialog.Builder alertDialogBuilder;

    ArrayList<Conversation> inboxDataModels;

    ProgressDialog mAPIProgress;

    /**
     * Scope chosen in the toolbar menu; doInBackground compares it with the inbox_all string
     * resource and sends any other value as the scope query parameter.
     */
    String mScopeSpinnerString = "ALL";

    /**
     * Course filter from the spinner: the inbox_all resource for position 0, otherwise a course
     * code that doInBackground URL-encodes into the filters parameter.
     */
    String mFilterSpinnerString = "ALL";

    /**
     * The courses page last applied; its codes have already been copied into mCourses.
     */
    Course[] responseCourses;

    private InboxAdapter inboxAdapter;

    private RecyclerView recyclerView;

    private ArrayList<InboxData> inboxData;

    /**
     * Spinner entries: index 0 is the all-courses label, followed by course codes in response
     * order, so a spinner position above 0 maps directly to a code.
     */
    private ArrayList<String> mCourses;

    /** The course filter's adapter, told when the course codes arrive after the spinner shows. */
    private InboxCourseAdapter inboxCoursesAdapter;

    private ArrayList<String> mScope;

    /**
     * Cleared once the first courses page is applied, so a repeated callback cannot append the
     * codes twice.
     */
    private boolean awaitingCourses = true;

    /**
     * Conversations the list shows; each CallAPI replaces it wholesale, and the row click listener
     * reads it at tap time.
     */
    List<Conversation> posts;

    List<Inbox> inboxes;

    Toolbar mToolbar;

    LinearLayout progressBar;


    int count = 0;

    public static InboxFragment newInstance() {
        Bundle args = new Bundle();
        InboxFragment fragment = new InboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Report to the Activity that this frag has an actionbar menu. callback => onCreateOptionsMenu()
        setHasOptionsMenu(true);
        // Starts before onCreateView runs; the callback appends to mCourses and notifies
        // inboxCoursesAdapter, both of which onCreateView creates, so it depends on the response
        // arriving after the view is built.
        getCourses();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_inbox_functions, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not requestCode, so any child started from here that
        // finishes with 200 reloads the list with the current scope and filter.
        if (resultCode == RESPONSE_CODE) {
            CallAPI callAPI = new CallAPI();
            callAPI.execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each scope item sets mScopeSpinnerString and the toolbar subtitle, then starts a new
        // CallAPI; the course filter is left unchanged, so scope and course combine.
        switch (item.getItemId()) {
            case R.id.create_new_message: {
                Intent intent = new Intent(getActivity(), CreateNewMessageActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.inbox_toolbar_inbox: {

                // Returning to the inbox restores the all-scope value, which makes doInBackground
                // drop the scope parameter, and clears any subtitle.
                mScopeSpinnerString = getResources().getString(R.string.inbox_all);
                if (mToolbar.getSubtitle() != null)
                    mToolbar.setSubtitle("");
                CallAPI callAPI = new CallAPI();
                callAPI.execute();
                break;

            }

            case R.id.inbox_toolbar_unread: {
                mToolbar.setSubtitle(R.string.inbox_unread);
                mScopeSpinnerString = getResources().getString(R.string.inbox_unread_small);
                CallAPI callAPI = new CallAPI();
                callAPI.execute();
                break;

            }

            case R.id.inbox_toolbar_starred: {

                mScopeSpinnerString = getResources().getString(R.string.inbox_starred_small);
                mToolbar.setSubtitle(R.string.inbox_starred);
                CallAPI callAPI = new CallAPI();
                callAPI.execute();
                break;

            }

            case R.id.inbox_toolbar_sent: {
                mToolbar.setSubtitle(R.string.inbox_sent);
                mScopeSpinnerString = getResources().getString(R.string.inbox_sent_small);
                CallAPI callAPI = new CallAPI();
                callAPI.execute();
                break;

            }

            case R.id.inbox_toolbar_archived: {
                mScopeSpinnerString = getResources().getString(R.string.inbox_archived_small);
                mToolbar.setSubtitle(R.string.inbox_archived);
                CallAPI callAPI = new CallAPI();
                callAPI.execute();
                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inbox, container, false);


        recyclerView = v.findViewById(R.id.inbox_recyclerview);
        progressBar = v.findViewById(R.id.linlaHeaderProgress);
        // Seeded with the all-courses label before setupToolbar builds the spinner, so position 0
        // exists even if no courses arrive.
        mCourses = new ArrayList<>();
        mCourses.add(getResources().getString(R.string.inbox_all_courses));
        mScope = new ArrayList<>();

        inboxData = new ArrayList<>();
        posts = new ArrayList<>();
        inboxes = new ArrayList<>();
        alertDialogBuilder = new AlertDialog.Builder(getActivity());


        setupToolbar(v);


        return v;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setupToolbar(View v) {

        mToolbar = v.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.inbox_inbox);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            assert mToolbar != null;
            mToolbar.setElevation(0);
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.inbox_actionbar));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        inboxCoursesAdapter = new InboxCourseAdapter(
                getActivity().getApplicationContext(), mCourses);
        final Spinner navigationSpinner = new Spinner(
                ((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());


        navigationSpinner.setAdapter(inboxCoursesAdapter);
        // Inserted at child index 0 of the toolbar.
        mToolbar.addView(navigationSpinner, 0);
        navigationSpinner.setPopupBackgroundResource(R.color.md_white_1000);
        // A Spinner also reports its initial selection once it is laid out; before any menu choice
        // or returned result, this is what triggers the first load, with the filter at all.
        navigationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Example: with courses A and B, mCourses is [all-courses label, A, B], so
                // position 0 sets the all value and position 2 sets the filter to B.
                if (position == 0)
                    mFilterSpinnerString = getResources().getString(R.string.inbox_all);

                if (position > 0)
                    mFilterSpinnerString = mCourses.get(position);


                CallAPI callAPI = new CallAPI();
                callAPI.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Called from onPostExecute after every fetch; builds a new adapter over the current posts and
     * attaches it with a new layout manager and animator.
     */
    public void setUpRecyclerview() {

        // The divider and the row listener are added on the first fetch only; later fetches swap
        // the adapter, and the listener reads posts when tapped.
        boolean firstFetch = inboxAdapter == null;
        // The activity, not the application: the rows' star and read icons show a progress dialog.
        inboxAdapter = new InboxAdapter(posts, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (firstFetch) recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(inboxAdapter);

        if (firstFetch) recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {


                // The copy is taken at tap time, so it reflects the latest fetch, and position
                // indexes it the same way as the adapter built from that posts list.
                ArrayList<Conversation> conversations = new ArrayList<Conversation>();
                conversations.addAll(posts);

                Intent intent = new Intent(getActivity().getApplicationContext(), DetailedMessageActivity.class);
                intent.putParcelableArrayListExtra("DetailedMessage", conversations);
                intent.putExtra("DetailedMessage", conversations.get(position));

                // Started from this fragment, so the result comes back to onActivityResult here.
                startActivityForResult(intent, 200);
            }

        }));

        inboxAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Requests all courses through the Canvas library; only firstPage is overridden, so only the
     * first page's codes reach the spinner.
     */
    private void getCourses() {


        CanvasCallback<Course[]> coursesCallback = new CanvasCallback<Course[]>(CommonFunctions.getAPIStatusDelegate(getActivity().getApplicationContext())) {
            @Override
            public void firstPage(Course[] courses, LinkHeaders linkHeaders, Response response) {


                // Applied at most once, and only while the activity is still alive.
                if (awaitingCourses && getActivity() != null && !getActivity().isFinishing()) {

                    responseCourses = courses;

                    // Appended after the all-courses label, so a course's spinner position is its
                    // index in the response plus one.
                    for (Course course : responseCourses) {

                        mCourses.add(course.getCourseCode());

                    }
                    inboxCoursesAdapter.notifyDataSetChanged();
                    awaitingCourses = false;
                }
            }
        };

        CourseAPI.getAllCourses(coursesCallback);

    }

    /**
     * Blocking GET that sends the stored access token as a bearer token. Returns the body with
     * each line followed by a newline, or null when there is no stream or the body is empty. It
     * must run off the main thread, as CallAPI does.
     */
    public String performGet(String urlString, Context context) throws IOException {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String responseBody = null;
        URL url = new URL(urlString);
        urlConnection = (HttpURLConnection) url.openConnection();
        // The header name and method come from string resources; the token is read from
        // PrefManager on every call.
        urlConnection.addRequestProperty((getResources().getString(R.string.inbox_authorization)), "Bearer " + (new PrefManager(context)).getAccessToken());
        urlConnection.setRequestMethod(getResources().getString(R.string.inbox_get));
        urlConnection.connect();

        // A non-200 status is reported, but reading continues; HttpURLConnection throws an
        // IOException from getInputStream for statuses of 400 and above, and that exception
        // reaches doInBackground's catch.
        if (urlConnection.getResponseCode() != RESPONSE_CODE) {
            ErrorUtils.reportCrash(new Exception(getResources().getString(R.string.inbox_problem_in_making_connection)));
            Toast.makeText(getActivity(), getResources().getString(R.string.inbox_problem_in_making_connection), Toast.LENGTH_LONG).show();
        }
        InputStream inputStream = urlConnection.getInputStream();
        StringBuilder buffer = new StringBuilder();
        if (inputStream == null) {
            // Nothing to do.
            return null;
        }
        reader = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        while ((line = reader.readLine()) != null) {
            // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
            // But it does make debugging a *lot* easier if you print out the completed
            // buffer for debugging.
            buffer.append(line).append("\n");
        }

        if (buffer.length() == 0) {
            // Stream was empty.  No point in parsing.
            return null;
        }
        responseBody = buffer.toString();
        urlConnection.disconnect();
        reader.close();

        return responseBody;
    }


    /**
     * Runs one conversations fetch. execute() queues tasks on AsyncTask's serial executor, so
     * rapid scope or course changes run one after another, and the last one to finish decides what
     * posts holds.
     */
    public class CallAPI extends AsyncTask<Void, Void, Void> {

        String response;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with the GONE in onPostExecute, and shown on the main thread before the
            // background work starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Picks one of four URLs by whether the filter and scope each equal the all value.
            // Both all sends no query; only the scope set sends the lowercased scope plus the
            // per-page suffix. Only the filter set sends the encoded course code; both set combine
            // the scope, the filters resource and the code.
            try {
                // Set up variables for API call

                if (mFilterSpinnerString.equals(getResources().getString(R.string.inbox_all)) && mScopeSpinnerString.equals(getResources().getString(R.string.inbox_all))) {
                    response = performGet(AppUrlConstant.URL + "/api/v1/conversations", getActivity());
                } else if (mFilterSpinnerString.equals(getResources().getString(R.string.inbox_all)) && !(mScopeSpinnerString.equals(getResources().getString(R.string.inbox_all)))) {
                    response = performGet(AppUrlConstant.URL + "/api/v1/conversations?scope=" + mScopeSpinnerString.toLowerCase() + getResources().getString(R.string.inbox_per_page), getActivity());
                } else if (!(mFilterSpinnerString.equals(getResources().getString(R.string.inbox_all))) && mScopeSpinnerString.equals(getResources().getString(R.string.inbox_all))) {
                    // URLEncoder uses form encoding, so a code such as "BIO 101" is sent as
                    // BIO+101.
                    response = performGet(AppUrlConstant.URL + "/api/v1/conversations?filters=" + URLEncoder.encode(mFilterSpinnerString, "UTF-8") + getResources().getString(R.string.inbox_per_page), getActivity());
                } else
                    response = performGet(AppUrlConstant.URL + "/api/v1/conversations?scope=" + mScopeSpinnerString + getResources().getString(R.string.inbox_filters) + URLEncoder.encode(mFilterSpinnerString, "UTF-8") + getResources().getString(R.string.inbox_per_page), getActivity());


                // The anonymous TypeToken subclass keeps List<Conversation> available to Gson at
                // runtime, which a plain List.class could not.
                Type listType = new TypeToken<List<Conversation>>() {
                }.getType();

                Gson gson = new Gson();
                // posts is replaced, not cleared: the shown adapter keeps the old list until
                // onPostExecute sets a new one (emptying it here, off the main thread, makes the
                // next layout throw). If performGet or parsing throws, posts keeps its contents; an
                // empty body is an empty list.
                posts = response == null ? new ArrayList<Conversation>() : gson.fromJson(response, listType);
            } catch (Exception e) {
                // Logged and reported only; onPostExecute still runs and shows whatever posts
                // holds.
                e.printStackTrace();
                ErrorUtils.reportCrash(new Exception(e.getMessage()));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            progressBar.setVisibility(View.GONE);
            try {

                // An empty result still rebuilds the list, so rows from an earlier scope or course
                // disappear.
                if (posts.size() == 0)
                    Toast.makeText(getActivity(), R.string.inbox_no_record_found, Toast.LENGTH_LONG).show();

                setUpRecyclerview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
