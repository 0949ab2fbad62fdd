/*
 * Runs a horizontal picture-picking strip: the adapter holds the chosen files plus one placeholder
 * cell, tapping the placeholder opens the Matisse picker, and tapping a picture removes it.
 * Results that come back to the host screen are passed in through addPicture, which resolves file
 * paths and lets the adapter trim them to the limit. setup must be called before any other method,
 * since it creates the adapter that they all use. getFileBeans then returns only the real picks.
 */
package com.valdania.smallkai.widget.addfile;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdania.smallkai.R;
import com.valdania.smallkai.tool.PictureUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddListPictureHelper {
    public static final int REQUEST_CODE_CHOOSE = 1234;

    private RecyclerView recyclerView;
    private AddPictureAdapter mAdapter;
    /**
     * Default limit, replaced by the value given to setup.
     */
    private int maxNum = 6;

    /**
     * Only one of these two references is set, depending on the constructor; weak references keep
     * the helper from holding the screen alive.
     */
    private WeakReference<Activity> mActivityWeakReference;
    private WeakReference<Fragment> mFragmentWeakReference;

    public AddListPictureHelper(Activity activity, RecyclerView recyclerView) {
        mActivityWeakReference = new WeakReference<>(activity);
        this.recyclerView = recyclerView;
    }

    public AddListPictureHelper(Fragment fragment, RecyclerView recyclerView) {
        mFragmentWeakReference = new WeakReference<>(fragment);
        this.recyclerView = recyclerView;
    }

    /**
     * The strip starts with just the placeholder, so the user sees a single add cell; requestCode
     * is captured by the click listener for every later picker launch.
     */
    public void setup(final int requestCode, int maxNum) {
        this.maxNum = maxNum;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter = new AddPictureAdapter(new ArrayList<FileBean>(), maxNum));
        mAdapter.addData(FileBean.EMPTY);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileBean fileBean = ((AddPictureAdapter) adapter).getItem(position);
                // The placeholder has a null uri, so a null uri opens the picker and anything else
                // is a real picture.
                if (fileBean.uri != null) {
                    mAdapter.remove(position);
                } else {
                    openPicker(requestCode);
                }
            }
        });
    }

    private void openPicker(int requestCode) {
        // A fragment host is preferred, so the picker result is delivered to the fragment;
        // otherwise the activity reference is used.
        if (mFragmentWeakReference != null && mFragmentWeakReference.get() != null) {
            // maxSelectable is the adapter's total limit, not the slots left; addFile cuts any
            // surplus when results arrive.
            Matisse.from(mFragmentWeakReference.get())
                    .choose(MimeType.allOf())
                    .theme(R.style.Matisse_Dracula)
                    .countable(false)
                    .maxSelectable(mAdapter.getMaxNum())
                    .imageEngine(new GlideEngine())
                    .forResult(requestCode);
        } else {
            Matisse.from(mActivityWeakReference.get())
                    .choose(MimeType.allOf())
                    .theme(R.style.Matisse_Dracula)
                    .countable(false)
                    .maxSelectable(mAdapter.getMaxNum())
                    .imageEngine(new GlideEngine())
                    .forResult(requestCode);
        }
    }

    public void addPicture(List<Uri> uris, List<String> pathList) {
        mAdapter.addFile(uris, pathList);
    }

    /**
     * Each uri is turned into a path through PictureUtils, keeping the two lists the same length
     * as addFile expects.
     */
    public void addPicture(List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(PictureUtils.getPathFromUri(recyclerView.getContext(), uri));
        }

        addPicture(uris, paths);
    }

    /**
     * The placeholder is filtered out, so an empty strip gives an empty list.
     */
    public List<FileBean> getFileBeans() {
        List<FileBean> data = mAdapter.getData();
        ArrayList<FileBean> fileBeans = new ArrayList<>();
        for (FileBean fileBean : data) {
            if (fileBean.uri != null) fileBeans.add(fileBean);
        }

        return fileBeans;
    }
}
