/*
 * Collects a feedback description, a choice in a radio group and attached pictures, then submits
 * them. initView sets up AddListPictureHelper with REQUEST_CODE_CHOOSE, and onActivityResult hands
 * the picked URIs back to it when that same code returns. On submit, the helper's files are
 * uploaded under "feedback". The resulting string list is then sent as JSON with the description
 * to MineModel.opinion_add, and the screen closes on success.
 */
package com.valdania.smallkai.business.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.QiNiuUploadUtil;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.FJEditTextCount;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.addfile.AddListPictureHelper;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FeedBackActivity extends BKActivity {


    @BindView(R.id.titleBar_feedback)
    TitleBar mTitleBarFeedback;
    @BindView(R.id.rv_rec_addfile)
    RecyclerView mRvRecAddfile;
    @BindView(R.id.fjEdit)
    FJEditTextCount mFjEdit;
    @BindView(R.id.radioGroup_feel)
    RadioGroup mRadioGroupFeel;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feed_back;
    }

    /**
     * Created in initView; it holds the chosen pictures and supplies them as file beans at submit
     * time.
     */
    protected AddListPictureHelper mAddListPictureHelper;


    @Override
    public void initView() {
        mTitleBarFeedback.setTitleColor(Color.WHITE);
        mTitleBarFeedback.setTitle("意见反馈", Gravity.CENTER);
        mTitleBarFeedback.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarFeedback.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The helper receives this activity and the RecyclerView, so picked pictures are shown in
        // that list.
        mAddListPictureHelper = new AddListPictureHelper(this, mRvRecAddfile);
        // The request code must match the check in onActivityResult, or picked pictures are
        // dropped.
        mAddListPictureHelper.setup(AddListPictureHelper.REQUEST_CODE_CHOOSE, 3);


        // The listener is registered before the first button is checked, so the default selection
        // is also tinted.
        mRadioGroupFeel
                .setOnCheckedChangeListener((group, checkedId) -> {
                    // Every child is cast to RadioButton; the checked one gets colorPrimary on its
                    // top drawable and all others get color_999999.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                        if (radioButton.getId() == checkedId) {
                            Drawable[] drawables = radioButton.getCompoundDrawables();
                            // Index 1 of getCompoundDrawables is the top drawable; it is null when
                            // the button has none, so it is skipped.
                            if (drawables[1] != null) {
                                drawables[1].setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                            }
                        } else {
                            Drawable[] drawables = radioButton.getCompoundDrawables();
                            if (drawables[1] != null) {
                                drawables[1].setColorFilter(ContextCompat.getColor(this, R.color.color_999999), PorterDuff.Mode.SRC_ATOP);
                            }
                        }
                    }
                });
        //初始化默认选中第一个
        ((RadioButton) mRadioGroupFeel.getChildAt(0)).setChecked(true);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code is ignored; only a successful choose result
        // adds pictures.
        if (requestCode == AddListPictureHelper.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            mAddListPictureHelper.addPicture(uriList);
        }
    }

    @OnClick({R.id.btn_submit, R.id.ic_add_photo, R.id.view_phone_code})
    public void onViewClicked(View view) {
        // Only btn_submit does anything here; clicks on the other two ids fall through to empty
        // cases.
        switch (view.getId()) {
            //上传数据
            case R.id.btn_submit:
                onSubmitFeedBack();
                break;
            case R.id.ic_add_photo:
                break;
            case R.id.view_phone_code:
                break;
        }
    }

    /**
     * 提交反馈信息
     */
    private void onSubmitFeedBack() {

        // Trimming makes whitespace-only text count as empty.
        String describe = mFjEdit.getText().trim();
        if (TextUtils.isEmpty(describe)) {
            ToastUtil.showToast("请添加描述内容");
        } else {
            //图片列表
            Observable<List<String>> listObservable = QiNiuUploadUtil.uploadFile(mAddListPictureHelper.getFileBeans(), "feedback");
            // opinion_add runs only after the upload emits its string list, which Gson serialises
            // as a JSON array such as ["a","b"]. An upload error skips the submit and goes
            // straight to the error toast.
            listObservable
                    .flatMap(strings -> MineModel.opinion_add(describe, new Gson().toJson(strings)))
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            ToastUtil.showToast("提交成功");
                            // The screen closes only after a successful submit; on error it stays
                            // open with the text and pictures intact.
                            finish();
                        }
                    }, throwable -> ToastUtil.showToast(throwable.getMessage()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler against this activity's content
        // view.
        ButterKnife.bind(this);
    }
}
