/*
 * Gives screens a title bar with a back button that finishes the activity, plus a content
 * container. onCreate sets the layout and title defaults, then calls three empty hooks in turn:
 * setUpTitleBar, setUpContentFragment and setUpContentView. Subclasses override them to change the
 * bar, place a fragment in the container or add views to it.
 */
package com.valdania.smallkai.widget.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdania.smallkai.R;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.widget.TitleBar;

public class BaseTitleActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_base_title);

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleColor(Color.WHITE);
        // Default title text and gravity, which setUpTitleBar can replace.
        titleBar.setTitle("标题", Gravity.CENTER);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The hooks run after the defaults, so a subclass's title and listener replace them.
        setUpTitleBar(titleBar);
        setUpContentFragment(R.id.container_content);
        // The container is handed over as a ViewGroup, so its layout view must be one or the cast
        // fails.
        setUpContentView(findViewById(R.id.container_content));
    }

    protected void setUpContentView(ViewGroup container) {
    }

    protected void setUpContentFragment(int holderId) {
    }

    protected void setUpTitleBar(TitleBar titleBar) {
    }


    protected View inflateContentView(int layoutId, ViewGroup container) {
        // With no parent the layout's root layout attributes are dropped, and addView gives the
        // view the container's default parameters.
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        container.addView(view);
        return view;
    }
}
