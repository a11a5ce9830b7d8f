package com.raltavex.activities.inbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.raltavex.R;
import com.raltavex.fragments.InboxContactsDialogFragment;

public class InboxChooseContactsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inboxchoosecontactsactivity);
        // All extras pass through unchanged as the fragment's arguments. The arguments are null
        // when the intent has no extras.
        Bundle data=getIntent().getExtras();
        InboxContactsDialogFragment inboxContactsDialogFragment=new InboxContactsDialogFragment();
        inboxContactsDialogFragment.setArguments(data);
        // The tag "Get Contact Fragment" is the string to use when looking this fragment up.
        // A re-created activity (e.g. after rotation) gets its fragment back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.choose_contacts_fragment_container, inboxContactsDialogFragment, "Get Contact Fragment").commit();

    }
}
