package com.raltavex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * BaseFragment (preferences and Realm controllers) with the screen template of the course
 * screens, for framework fragments: subclasses give the layout in getID(), build views in
 * initUI() and get connectivity changes through connected().
 */
public abstract class FragmentBase extends BaseFragment {

    private NetworkChangeReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity and removed in onDestroy.
        receiver = new NetworkChangeReceiver();
        getActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bound before initUI(), so the subclass views are there when it uses them.
        View view = inflater.inflate(getID(), container, false);
        ButterKnife.bind(this, view);
        initUI(view);
        return view;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * True as soon as any network is connected, false otherwise.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            connected(info != null && info.isConnected());
        }
    }

    // Layout of the screen
    public abstract int getID();

    // Build the views of the inflated layout
    public abstract void initUI(View view);

    // Network connection changed
    public abstract void connected(boolean isConnected);
}
