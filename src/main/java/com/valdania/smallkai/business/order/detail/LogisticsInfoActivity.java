/*
 * Shows the logistics history passed in the intent extra "info" as one scrollable block of text,
 * or an empty-state view when no entries arrive. onCreate inflates the layout, binds the views
 * with ButterKnife and then calls initView. initView sets up the title bar, whose back icon
 * finishes the activity, and then fills the text.
 */
package com.valdania.smallkai.business.order.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.address.bean.LogisticsBean;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.widget.TitleBar;

import java.util.List;

public class LogisticsInfoActivity extends BaseActivity {


    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.titleBar_orderDetail)
    TitleBar mTitleBarOrderDetail;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        // Binding must follow setContentView, because ButterKnife looks the annotated ids up in
        // the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBarOrderDetail.setTitle("物流信息", Gravity.CENTER);
        mTitleBarOrderDetail.setTitleColor(Color.WHITE);
        mTitleBarOrderDetail.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarOrderDetail.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsInfoActivity.this.finish();
            }
        });
        // The extra must hold a Serializable List of LogisticsBean. A missing extra or an empty
        // list falls through to the empty-state branch.
        List<LogisticsBean> mList = (List<LogisticsBean>)getIntent().getSerializableExtra("info");
        if (mList != null && mList.size() > 0){
            mTvEmpty.setVisibility(View.GONE);
            //拿到 物流信息
            StringBuilder stringBuilder = new StringBuilder();
            for (LogisticsBean bean : mList){
                // Each entry becomes its time line, its context line and then two blank lines,
                // using the platform line separator. For example, two entries with a Unix
                // separator give "t1\nc1\n\n\nt2\nc2\n\n\n".
                stringBuilder.append(bean.ftime).append(System.getProperty("line.separator")).append(bean.context).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
            }
            mTvContent.setText(stringBuilder);
            // Lets the TextView scroll its own text, so a long history stays readable without a
            // wrapping ScrollView.
            mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }else {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
