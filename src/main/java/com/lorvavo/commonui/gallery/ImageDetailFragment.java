/*
 * A pager page that shows one image, loaded through the shared ImageLoader from the URL it was
 * created with.
 */
package com.lorvavo.commonui.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvavo.commonui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the image pager: the image at the url, whole on screen.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * The URL goes into the arguments Bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // getArguments is null if the fragment was built without newInstance.
        String url = getArguments().getString("url");
        ImageLoader.getInstance().displayImage(url, image);
        return view;
    }
}
