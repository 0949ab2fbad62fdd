/*
 * Hosts the address list fragment under a title bar whose 新增 action opens the edit screen in
 * new-address mode. The fragment reports the current default entry through process, which stores
 * it and enables the title bar. The stored entry is then passed to the edit screen so that it can
 * clear the old default. The optional type extra, 0 when absent, is forwarded to the fragment,
 * where the value 1 makes a row tap select an address.
 */
package com.valdania.smallkai.business.me.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.widget.TitleBar;

public class AddressListActivity extends BKActivity implements AddressListFragment.FragmentInteraction {

    @BindView(R.id.titleBar_address)
    TitleBar mTitleBarAddress;
    /**
     * Read in initView and passed unchanged to the fragment's arguments.
     */
    protected int type;

    public static void start(Context context) {
        Intent starter = new Intent(context, AddressListActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, AddressListActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_address_list;
    }


    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        mTitleBarAddress.setTitleColor(Color.WHITE);
        mTitleBarAddress.setTitle("收货地址", Gravity.CENTER);
        mTitleBarAddress.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarAddress.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBarAddress.setActionTextColor(Color.WHITE);
        // Stays disabled until the fragment first calls process.
        mTitleBarAddress.setEnabled(false);
        mTitleBarAddress.addAction(new TitleBar.TextAction("新增") {
            @Override
            public void performAction(View view) {
                // bean is the last reported default and may be null.
                AddressEditActivity.start(AddressListActivity.this, AddressEditActivity.AddressEditType.NEW_ADDRESS,
                        null, bean);
            }
        });
        FragmentController.initFragment(this, AddressListFragment.newInstance(type),
                AddressListFragment.TAG, R.id.container_address);
    }

    /**
     * Last default reported by the fragment; null before any report or when no entry is flagged.
     */
    private AddressB bean;

    @Override
    public void process(AddressB bean) {
        this.bean = bean;
        mTitleBarAddress.setEnabled(true);
    }
}
