// Stand-in for Google Maps (play-services-maps draws nothing and never calls back without Google
// Play services on the device): a map model with no rendering.
// A tap on its view reaches the click listener and a long press the long-click listener, each
// at the camera's target.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        view.setOnClickListener(v -> map.click(false));
        view.setOnLongClickListener(v -> {
            map.click(true);
            return true;
        });
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
