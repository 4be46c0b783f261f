/*
 * Stand-in for the image picker library com.yancy.imageselector, which no registry serves:
 * just the members that the app calls, written from its callers.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the pictures in the configured folder under external storage; a tap answers RESULT_OK with
 * the picked path as a one-element "select_result" list, the back key cancels.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageConfig config = ImageSelector.sConfig;
        getWindow().setStatusBarColor(config.steepToolBarColor);
        final List<File> images = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), config.filePath).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) {
                images.add(file);
            }
        }

        TextView title = new TextView(this);
        title.setText(images.isEmpty() ? "没有图片" : "选择图片");
        title.setBackgroundColor(config.titleBgColor);
        title.setTextColor(config.titleTextColor);
        title.setPadding(32, 32, 32, 32);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<File>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                row.addView(thumb, 160, 160);
                TextView name = new TextView(getContext());
                name.setText(getItem(position).getName());
                row.addView(name);
                config.loader.displayImage(getContext(), getItem(position).getPath(), thumb);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>(Arrays.asList(images.get(position).getPath()));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list);
        setContentView(root);
    }
}
