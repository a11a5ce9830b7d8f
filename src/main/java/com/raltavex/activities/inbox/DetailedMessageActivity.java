package com.raltavex.activities.inbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.raltavex.R;
import com.raltavex.fragments.InboxDetailedMessageFragment;

public class DetailedMessageActivity extends AppCompatActivity {

    public static int mActivityResultCode=0;
    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_message);

        Bundle args = new Bundle();
        // Only the DetailedMessage parcelable is passed on, under the same key. Other extras are
        // dropped, and a missing one is stored as null.
        args.putParcelable("DetailedMessage", getIntent().getParcelableExtra("DetailedMessage"));

        InboxDetailedMessageFragment inboxDetailedMessageFragment = new InboxDetailedMessageFragment();
        inboxDetailedMessageFragment.setArguments(args);

        // The tag "courseCode" is the string any findFragmentByTag call must use to reach this
        // fragment.
        // A re-created activity (e.g. after rotation) gets its fragment back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.detailed_message_fragment_holder, inboxDetailedMessageFragment, "courseCode").commit();
    }

}
