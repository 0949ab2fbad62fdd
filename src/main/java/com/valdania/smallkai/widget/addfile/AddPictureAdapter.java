/*
 * Displays picked files as thumbnails plus at most one trailing placeholder cell, shared as
 * FileBean.EMPTY. The placeholder is present only while fewer than maxNum files are held, and
 * addFile and remove restore this each time the list changes.
 */
package com.valdania.smallkai.widget.addfile;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;

import java.util.ArrayList;
import java.util.List;

public class AddPictureAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    private int maxNum;

    public AddPictureAdapter(@Nullable List<FileBean> data, int maxNum) {
        super(R.layout.view_add_file, data);
        this.maxNum = maxNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        // A null uri marks the placeholder: it shows the add label and hides the image.
        boolean hasFile = item.uri != null;
        helper.setVisible(R.id.tv_add_file, hasFile ? false : true);
        ImageView ivFile = helper.getView(R.id.iv_select_file);
        ivFile.setVisibility(hasFile ? View.VISIBLE : View.GONE);

        if (hasFile) {
            Glide.with(mContext)
                    .load(item.uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivFile);
        }
    }

    /**
     * path must have at least as many entries as uris, or get(i) throws. With maxNum 6, four files
     * held and three new ones, 7 exceeds 6, so only two are added and no placeholder is appended.
     */
    public void addFile(List<Uri> uris, List<String> path) {
        ArrayList<FileBean> fileBeans = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            fileBeans.add(new FileBean(uris.get(i), path.get(i)));
        }

        // FileBean has no equals override, so this removes the shared EMPTY instance by identity.
        mData.remove(FileBean.EMPTY);
        if (mData.size() + fileBeans.size() > maxNum) {
            mData.addAll(fileBeans.subList(0, maxNum - mData.size()));
        } else {
            mData.addAll(fileBeans);
        }

        if(mData.size() < maxNum ) mData.add(FileBean.EMPTY);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        // If the placeholder is absent the list is full, so the removed cell is replaced with the
        // placeholder to reopen a free slot.
        if(mData.contains(FileBean.EMPTY)){
            super.remove(position);
        }else{
            mData.remove(position);
            mData.add(FileBean.EMPTY);
            notifyDataSetChanged();
        }
    }

    public int getMaxNum() {
        return maxNum;
    }
}
