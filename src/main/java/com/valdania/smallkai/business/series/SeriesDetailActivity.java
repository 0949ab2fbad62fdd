/*
 * Shows one product series, passed in as a serialized ProductType, as a web page whose URL is
 * built from the series id. The series name becomes the title. The order button posts a
 * CarGoHomeEvent(1) and then a QuickTypeEvent carrying the series on the default EventBus, and
 * then closes. Both events are handled by their subscribers, not here.
 */
package com.valdania.smallkai.business.series;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.car.CarGoHomeEvent;
import com.valdania.smallkai.business.data.product.bean.ProductType;
import com.valdania.smallkai.business.order.QuickTypeEvent;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.WebViewFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SeriesDetailActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private ProductType productType;

    public static void start(Context context, ProductType productType) {
        Intent starter = new Intent(context, SeriesDetailActivity.class);
        // The extra key is the class's simple name, the same key onCreate reads back. ProductType
        // must therefore be Serializable for getSerializableExtra to return it.
        starter.putExtra(ProductType.class.getSimpleName(), productType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_detail);
        ButterKnife.bind(this);
        // This must be read before initView and initData, because both dereference productType.
        productType = (ProductType) getIntent().getSerializableExtra(ProductType.class.getSimpleName());
        initView();
        initData();
    }

    private void initView() {
        titleBar.setTitle(productType.pt_name, Gravity.CENTER);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_order:
                // The two events are posted in this order before finish, so subscribers receive
                // them while this activity is still open.
                EventBus.getDefault().post(new CarGoHomeEvent(1));
                EventBus.getDefault().post(new QuickTypeEvent(productType));
                finish();
                break;
        }
    }

    private void initData() {
        // The series id is appended as the id query parameter.
        String url = "http://weixin.shop.example/ucenter/xk_users/seriesdetails.aspx?id=" + productType.id;

        if (TextUtils.isEmpty(url)) {
            finish();
        }

        // A new fragment is made only when the container is empty, so a fragment restored after
        // recreation is reused rather than added a second time.
        WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container_content);
        if (fragment == null) {
            fragment = WebViewFragment.newInstance(url, getParameters());
            FragmentController.initFragment(this, fragment, WebViewFragment.TAG, R.id.container_content);
        }
    }

    private HashMap<String, Object> getParameters() {
        // Always returns a new empty map, so the web fragment gets no extra parameters.
        return new HashMap<>();
    }
}
