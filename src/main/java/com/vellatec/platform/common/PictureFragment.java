/*
 * Shows a single picture from a file path, for use as one page of a pager.
 */
package com.vellatec.platform.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vellatec.platform.widget.zoomimageview.PinchImageView;

/**
 * One picture of PicturesActivity.
 */
public class PictureFragment extends Fragment {
    private static final String PATH = "path";

    /**
     * The path travels in the arguments Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static PictureFragment newInstance(String path) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code without a layout, and Glide.with(this) ties the load to the fragment's
        // lifecycle.
        PinchImageView imageView = new PinchImageView(getActivity());
        Glide.with(this).load(getArguments().getString(PATH)).into(imageView);
        return imageView;
    }
}
