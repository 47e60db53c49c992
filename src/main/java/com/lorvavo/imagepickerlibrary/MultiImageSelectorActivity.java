/*
 * Shows the device's images in a grid and lets the user pick one or many, or take a new photo,
 * then returns the chosen file paths as the activity result. Options arrive as intent extras. The
 * image list loads once read-storage permission is present, either at once or after the permission
 * answer. The adapter, the tap handler and the commit button share the images and selected lists,
 * so each change to selected is followed by updateCommit and notifyDataSetChanged. The camera's
 * target file lives in tmpFile, which survives recreation through the saved state.
 */
package com.lorvavo.imagepickerlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavo.imagepickerlibrary.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The picking screen: a grid of the device's images (MediaStore), newest first, with a camera
 * tile first when asked for. Single mode answers with the tapped image; multi mode marks images
 * and answers on "完成". The result intent holds the paths under EXTRA_RESULT.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE = 110;

    boolean showCamera;
    int mode;
    ArrayList<String> images = new ArrayList<>();
    ArrayList<String> selected = new ArrayList<>();
    /**
     * Target file of the current camera shot. It is set just before the camera starts and restored
     * in onCreate.
     */
    File tmpFile;
    TextView btn_commit;
    ImageGridAdapter adapter = new ImageGridAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera result can reach a recreated activity. Without restoring the path here,
        // tmpFile stays null and onActivityResult ignores the photo.
        if (savedInstanceState != null && savedInstanceState.getString("tmp_file") != null) {
            tmpFile = new File(savedInstanceState.getString("tmp_file"));
        }
        setContentView(R.layout.activity_image_selector);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // A missing extra falls back to multi mode, the same as the builder's default.
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        if (getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            selected.addAll(getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_commit = (TextView) findViewById(R.id.btn_commit);
        btn_commit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        // Runs once at start so the default list shows up, e.g. two preselected paths give the
        // done label with "(2)" and an enabled button.
        updateCommit();
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera tile shown, position 0 is the camera and image i sits at
                // position i + 1.
                if (showCamera && position == 0) {
                    showCameraAction();
                    return;
                }
                String path = adapter.getItem(position);
                if (mode == MODE_SINGLE) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(path);
                    finishWith(result);
                } else {
                    // Toggles the path: remove returns false when it was not selected, so it is
                    // added instead. A second tap unselects it, and there is no upper limit.
                    if (!selected.remove(path)) {
                        selected.add(path);
                    }
                    updateCommit();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // From API 23 reading storage needs a runtime grant. Until it is given, the grid holds
        // only the camera tile, if any.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // An empty grantResults, as from a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadImages() {
        images.clear();
        // Only the file-path column is read, sorted by DATE_ADDED descending, so the newest image
        // comes first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips null paths and files that are empty or gone, since File.length() returns 0
                // for a missing file.
                if (path != null && new File(path).length() > 0) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateCommit() {
        btn_commit.setText(getString(R.string.mis_action_done) + "(" + selected.size() + ")");
        // Disabled while nothing is selected, so the result is never an empty multi pick.
        btn_commit.setEnabled(!selected.isEmpty());
    }

    private void showCameraAction() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            tmpFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            Toast.makeText(this, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT < 24) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tmpFile.getAbsolutePath());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
        }
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tmpFile != null) {
            outState.putString("tmp_file", tmpFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null tmpFile means the target path was lost, and the result is then ignored.
        if (requestCode == REQUEST_CAMERA && tmpFile != null) {
            if (resultCode == RESULT_OK) {
                // Single mode answers with the photo alone. Multi mode appends it to the current
                // picks and finishes at once.
                if (mode == MODE_SINGLE) {
                    selected.clear();
                }
                selected.add(tmpFile.getPath());
                finishWith(selected);
            } else {
                // The shot was cancelled or failed, so the empty file made by createTmpFile is
                // removed.
                tmpFile.delete();
            }
        }
    }

    /**
     * Always answers RESULT_OK. The back button finishes without calling this, so the caller then
     * gets RESULT_CANCELED.
     */
    private void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Shifts back past the camera tile. It is only called for positions after the tile,
            // since position 0 with the tile would index -1.
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_image, parent, false);
            }
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            View iv_checked = convertView.findViewById(R.id.iv_checked);
            TextView tv_camera = (TextView) convertView.findViewById(R.id.tv_camera);
            boolean camera = showCamera && position == 0;
            // A recycled cell may come from either branch, so both branches set every child's
            // visibility and no stale label or check mark stays.
            tv_camera.setVisibility(camera ? View.VISIBLE : View.GONE);
            if (camera) {
                iv_image.setImageResource(R.mipmap.icon_image_add);
                iv_checked.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                ImageLoader.getInstance().displayImage("file://" + path, iv_image);
                iv_checked.setVisibility(mode == MODE_MULTI && selected.contains(path) ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }
}
