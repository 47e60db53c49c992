/*
 * Collects picker options in a builder, turns them into the intent extras that
 * MultiImageSelectorActivity reads, and starts that activity for a result. The defaults are the
 * camera tile shown and multi mode. create does not use its context argument.
 */
package com.lorvavo.imagepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the image picking screen: MultiImageSelector.create(context).single().start(activity, code).
 * The picked paths come back in the result intent under "select_result" (ArrayList of String).
 */
public class MultiImageSelector {

    /**
     * Re-exports the activity's result key, so callers can read the picked paths through this
     * class alone.
     */
    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    private boolean mShowCamera = true;
    private int mMode = MultiImageSelectorActivity.MODE_MULTI;
    private ArrayList<String> mOriginData;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector single() {
        mMode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    /** The images shown as already picked (multi mode). */
    public MultiImageSelector origin(ArrayList<String> images) {
        // The list is stored by reference and only put into the intent when start runs.
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMode);
        // Without origin, the extra is left out and the activity starts with nothing selected.
        if (mOriginData != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
