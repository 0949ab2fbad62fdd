/*
 * Reads the product from its arguments, fills in the name, price, packing counts and picture, and
 * lets the user step or type a quantity. The minus and plus buttons go through setNum, which never
 * writes less than 1. confirm reads the typed text through getNum and rejects zero or less.
 * Callers set the receiver with setCallBack after creating the sheet; if it is never set, confirm
 * still closes the sheet but reports nothing.
 */
package com.valdania.smallkai.business.series;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.product.bean.ProductDetail;
import com.valdania.smallkai.core.BaseFragment;
import com.valdania.smallkai.tool.PictureUtils;
import com.valdania.smallkai.widget.ToastUtil;

/**
 * Quantity sheet of the product page, added by ProductDetailActivity to R.id.container on the back
 * stack. "确定" hands the count to the CallBack and pops the sheet; a tap on the dimmed area only
 * pops it.
 */
public class ProDetailDialogFragment extends BaseFragment {
    public static final String TAG = ProDetailDialogFragment.class.getSimpleName();

    public interface CallBack {
        void selectNum(int num);
    }

    /**
     * This is not stored in the arguments bundle, so its only source is setCallBack, and it may be
     * null.
     */
    private CallBack callBack;
    private EditText etNum;

    /**
     * detail is null when the product has not loaded yet; the sheet then refuses to confirm.
     */
    public static ProDetailDialogFragment newInstance(ProductDetail detail) {
        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        ProDetailDialogFragment fragment = new ProDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pro_detail_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProductDetail detail = (ProductDetail) getArguments().getSerializable("detail");
        etNum = view.findViewById(R.id.et_num);
        // The root's listener gets taps that no child consumes, which is how a tap on the dimmed
        // area closes the sheet.
        view.setOnClickListener(v -> close());
        // With the field at 1, minus computes 0 and setNum writes 1 back, so stepping never goes
        // below 1. Empty or bad text counts as 0, so plus then gives 1.
        view.findViewById(R.id.tv_sub).setOnClickListener(v -> setNum(getNum() - 1));
        view.findViewById(R.id.tv_add).setOnClickListener(v -> setNum(getNum() + 1));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm(detail));
        if (detail != null) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(detail.p_name);
            ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + detail.p_prices);
            ((TextView) view.findViewById(R.id.tv_pack)).setText(
                    String.format("%1$s个/盒  %2$s个/箱", detail.p_boxcount, detail.p_trunkcount));
            Glide.with(this).load(PictureUtils.getPicUrl(detail.p_piclist))
                    .into((ImageView) view.findViewById(R.id.iv_pic));
        }
    }

    private void confirm(ProductDetail detail) {
        if (detail == null) {
            ToastUtil.showToast("商品信息加载中，请稍候");
            return;
        }
        int num = getNum();
        // Typed "0" or "-3" fails here. So do "abc" and a number too large for an int, which
        // getNum returns as 0.
        if (num <= 0) {
            ToastUtil.showToast("请添加商品数量");
            return;
        }
        // The sheet is popped before the count is handed over, and a null callBack still closes
        // it.
        close();
        if (callBack != null) callBack.selectNum(num);
    }

    /**
     * The typed count; empty or unreadable input counts as 0.
     */
    private int getNum() {
        String text = etNum.getText().toString().trim();
        try {
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void setNum(int num) {
        // Math.max keeps the field at 1 or more, so setNum(0) writes "1". Moving the cursor to the
        // end lets further typing go after the new digits.
        etNum.setText(String.valueOf(Math.max(num, 1)));
        etNum.setSelection(etNum.length());
    }

    private void close() {
        // This pops the top back-stack entry, which closes this sheet only while the sheet is that
        // entry. With no fragment manager, as when the fragment is detached, nothing happens.
        if (getFragmentManager() != null) getFragmentManager().popBackStack();
    }
}
