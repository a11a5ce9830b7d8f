package com.raltavex.activities.inbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.raltavex.R;
import com.raltavex.fragments.DetailedMessageAttachmentFragment;

public class DetailedMessageAttachmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_detailed_message_attachment);
        Bundle args=new Bundle();
        // Only imageurl is forwarded, under the same key. It is null when the starting intent did
        // not set it.
        args.putString("imageurl",getIntent().getStringExtra("imageurl"));


        DetailedMessageAttachmentFragment detailedMessageAttachmentFragment=new DetailedMessageAttachmentFragment();
        detailedMessageAttachmentFragment.setArguments(args);
        // The tag contains spaces and must be matched exactly by any findFragmentByTag call.
        // A re-created activity (e.g. after rotation) gets its fragment back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.detailed_message_fragment_holder, detailedMessageAttachmentFragment, "detailed message fragment attachment").commit();

    }
}
