package com.raltavex.activities.inbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.raltavex.R;
import com.raltavex.fragments.CreateNewMessageFragment;

public class CreateNewMessageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_create_new_message);
        // The fragment gets the intent's extras unchanged, or null arguments when the intent
        // carried none.
        Bundle data=getIntent().getExtras();

        CreateNewMessageFragment createNewMessageFragment=new CreateNewMessageFragment();
        createNewMessageFragment.setArguments(data);
        // The fragment is tagged "createNewMessageFragment", and a lookup by tag must use exactly
        // that string.
        // A re-created activity (e.g. after rotation) gets its fragment back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.create_new_message_fragment_container, createNewMessageFragment, "createNewMessageFragment").commit();
    }
}
