/* Stand-in for boxing-impl's BoxingViewFragment (com.bilibili.boxing_impl.ui): a grid (id android.R.id.list) of
   the JPEG/PNG files under the device's public Pictures directory and the app's external Pictures directory,
   newest first, thumbnails drawn by the registered IBoxingMediaLoader. A tap picks one; with a crop option in the
   config the pick goes through the registered IBoxingCrop and the cropped file is the result. */
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Finds images by walking the device's public Pictures directory and the app's external Pictures
 * directory on disk, whereas Boxing reads its album from MediaStore, so images saved anywhere else
 * never appear in this grid; each pick returns a single ImageMedia whose id is the current time in
 * milliseconds rather than a media-store id.
 */
public class BoxingViewFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final int IMAGE_CROP_REQUEST_CODE = 9086;
    private static final Pattern IMAGE_NAME = Pattern.compile("(?i).+\\.(jpe?g|png)");

    private final List<File> mImages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImages.clear();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        Collections.sort(mImages, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(requireContext());
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(parent.getContext());
                    view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BoxingMediaLoader.getInstance().displayThumbnail(view, mImages.get(position).getAbsolutePath(), size, size);
                return view;
            }
        });
        grid.setOnItemClickListener(this);
        return grid;
    }

    private void collect(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else if (IMAGE_NAME.matcher(file.getName()).matches()) {
                mImages.add(file);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mImages.get(position).getAbsolutePath();
        BoxingCropOption cropOption = BoxingManager.getInstance().getBoxingConfig().getCropOption();
        if (cropOption != null) {
            BoxingCrop.getInstance().onStartCrop(requireContext(), this, cropOption, path, IMAGE_CROP_REQUEST_CODE);
        } else {
            finish(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_CROP_REQUEST_CODE) {
            // a cancelled or failed crop leaves the grid open
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (output != null) {
                finish(output.getPath());
            }
        }
    }

    private void finish(String path) {
        ArrayList<BaseMedia> medias = new ArrayList<>();
        medias.add(new ImageMedia(String.valueOf(System.currentTimeMillis()), path));
        requireActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias));
        requireActivity().finish();
    }
}
