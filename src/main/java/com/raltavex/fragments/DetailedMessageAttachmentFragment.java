/*
 * Inflates a single image view and has Glide load the attachment url into it. fitCenter scales the
 * image to fit inside the view and keeps its proportions.
 */
package com.raltavex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltavex.R;

/**
 * Shows an image attachment of an inbox message full size. The url comes in the "imageurl"
 * argument.
 */
public class DetailedMessageAttachmentFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detailed_message_attachment, container, false);
        ImageView image = view.findViewById(R.id.attachment_image);

        // A missing bundle or url leaves the image view empty instead of starting a load.
        // Glide.with(this) ties the request to this fragment's lifecycle.
        String url = getArguments() != null ? getArguments().getString("imageurl") : null;
        if (url != null) {
            Glide.with(this).load(url).fitCenter().into(image);
        }
        return view;
    }
}
