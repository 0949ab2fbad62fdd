/*
 * Collects a refund request for the products marked checked in the order it receives.
 * setUpContentView sums the checked products' proxy prices into the displayed refund amount, sets
 * up picture picking and selects the problem reason by default; onActivityResult adds the chosen
 * pictures. On submit, the description, the product selection and the pictures are checked in that
 * order. The pictures are then uploaded, and their addresses are joined and sent with the product
 * ids through OrdersModel. Success posts ApplyAfterSaleSuccessEvent and finishes the activity.
 */
package com.valdania.smallkai.business.order.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.orders.OrderDetailBean;
import com.valdania.smallkai.business.data.orders.OrderProductBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.tool.QiNiuUploadUtil;
import com.valdania.smallkai.widget.FJEditTextCount;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.addfile.AddListPictureHelper;
import com.valdania.smallkai.widget.addfile.FileBean;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;
import com.valdania.smallkai.widget.progress.ProgressManager;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AskOrderRefundFragment extends BaseTitleFragment {
    public static final String TAG = AskOrderRefundFragment.class.getSimpleName();

    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_serve_type)
    TextView tvServeType;
    @BindView(R.id.cb_problem)
    TextView cbProblem;
    @BindView(R.id.cb_noreason)
    TextView cbNoreason;
    @BindView(R.id.fjEdit)
    FJEditTextCount fjEdit;
    @BindView(R.id.btn_edit)
    SuperButton btnEdit;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_question_des)
    TextView tvQuestionDes;
    protected RecyclerView rvAddFile;

    Unbinder unbinder;

    protected AddListPictureHelper mAddListPictureHelper;

    /**
     * Taken from the arguments; its productlist and each product's isChecked flag decide what is
     * refunded.
     */
    protected OrderDetailBean orderDetailBean;
    /**
     * Comma-joined ids of the checked products, built in setUpContentView.
     */
    protected String pidstr = "";
    /**
     * Running sum of the checked products' proxy prices; starting at zero keeps the total at 0
     * when nothing is checked.
     */
    protected BigDecimal o_proxymoney = BigDecimal.ZERO;
    @BindView(R.id.tv_most_refund)
    TextView tvMostRefund;

    public static AskOrderRefundFragment newInstance(OrderDetailBean orderDetailBean) {
        Bundle args = new Bundle();
        args.putSerializable("orderDetailBean", orderDetailBean);
        AskOrderRefundFragment fragment = new AskOrderRefundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("申请退货", Gravity.CENTER);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        orderDetailBean = (OrderDetailBean) getArguments().getSerializable("orderDetailBean");

        View view = inflateContentView(R.layout.fragment_ask_service, container);
        unbinder = ButterKnife.bind(this, view);

        rvAddFile = view.findViewById(R.id.rv_add_file);
        mAddListPictureHelper = new AddListPictureHelper(this, rvAddFile);
        // The request code that onActivityResult matches picker results against.
        mAddListPictureHelper.setup(AddListPictureHelper.REQUEST_CODE_CHOOSE, 6);

        // Each checked product adds a leading comma, so ids 3 and 7 give ",3,7", which the trim
        // below turns into "3,7". The same pass adds each price, so 12.5 and 3.255 sum to 15.755.
        for (OrderProductBean orderProductBean : orderDetailBean.productlist) {
            if (orderProductBean.isChecked) {
                pidstr = pidstr + "," + orderProductBean.id;
                o_proxymoney = o_proxymoney.add(new BigDecimal(orderProductBean.p_proxyprices));
            }
        }
        if (pidstr.length() > 0) {
            pidstr = pidstr.substring(1);
        }
        // Rounded half up to two places for display only, so 15.755 shows as 15.76 while the field
        // keeps the exact sum.
        tvRefundAmount.setText("退款金额：¥" + o_proxymoney.setScale(2, BigDecimal.ROUND_HALF_UP));
        tvMostRefund.setText("最多¥" + o_proxymoney.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The problem reason starts selected, which makes it the default of the two reasons.
        cbProblem.setSelected(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code with RESULT_OK are added; a cancelled pick leaves the
        // list unchanged.
        if (requestCode == AddListPictureHelper.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            mAddListPictureHelper.addPicture(Matisse.obtainResult(data));
        }
    }

    @OnClick({R.id.btn_edit, R.id.btn_submit, R.id.cb_problem, R.id.cb_noreason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitOrder();
                break;
            case R.id.btn_edit:
                getActivity().finish();
                break;
            // The two reason views act as a pair: choosing one clears the other.
            case R.id.cb_problem:
                cbNoreason.setSelected(false);
                cbProblem.setSelected(true);

                break;
            case R.id.cb_noreason:
                cbNoreason.setSelected(true);
                cbProblem.setSelected(false);
                break;
            default:

                break;
        }
    }

    private void submitOrder() {
        // Each check below shows a toast and returns, so nothing is uploaded until all three pass.
        String info = fjEdit.getText().toString().trim();

        if (TextUtils.isEmpty(info)) {
            ToastUtil.showToast("请描述问题");
            return;
        }

        // Rebuilt from the current flags; this local string shadows the field of the same name.
        String pidstr = "";

        for (OrderProductBean orderProductBean : orderDetailBean.productlist) {
            if (orderProductBean.isChecked) {
                pidstr = pidstr + "," + orderProductBean.id;
            }
        }
        if (pidstr.length() > 0) {
            pidstr = pidstr.substring(1);
        }

        if (TextUtils.isEmpty(pidstr)) {
            ToastUtil.showToast("请先选择售后产品");
            return;
        }

        List<FileBean> fileBeans = mAddListPictureHelper.getFileBeans();
        if (fileBeans == null || fileBeans.isEmpty()) {
            ToastUtil.showToast("请选择上传图片");
            return;
        }

        // The upload runs first, and only its resulting list of addresses feeds the order request
        // inside flatMap.
        Observable<List<String>> listObservable = QiNiuUploadUtil.uploadFile(fileBeans, "createexit");
        // Copied into an effectively final local so that the lambda below can capture it.
        String finalPidstr = pidstr;
        // doFinally below closes this progress display after either success or error.
        ProgressManager.showProgress(this);
        // The addresses are joined the same way as the ids, and the leading comma is removed
        // afterwards.
        listObservable.flatMap(strings -> {
            String piclist = "";
            for (String string : strings) {
                piclist = piclist + "," + string;
            }
            piclist = piclist.substring(1);
            return OrdersModel.createexitorder(orderDetailBean.id, info, piclist, finalPidstr);
        })
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .doFinally(() -> ProgressManager.closeProgress(this))
                .subscribe(response -> {
                    ToastUtil.showToast("申请成功");
                    // Posted before finishing so that SaleOrdersFragment, which subscribes to this
                    // event, can finish its own activity too.
                    EventBus.getDefault().post(new ApplyAfterSaleSuccessEvent());
                    getActivity().finish();
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));

    }
}
