/*
 * Lets the user create or modify one delivery address, with the mode chosen by the int edit type
 * passed to start. initView builds the title bar and fills the form, and its 完成 action runs
 * postAddress. postAddress checks the form, asks for confirmation, then adds or updates the entry
 * through MineModel. When the default switch is on, the default entry passed in first gets an
 * update with flag 0. The delete button removes the entry and closes the screen, and every network
 * result is bound to the activity lifecycle through bindActivity(lifecycleSubject).
 */
package com.valdania.smallkai.business.me.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.AlertDialogBuilder;
import com.valdania.smallkai.widget.EditHintItem;
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

import static com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity;

public class AddressEditActivity extends BKActivity {
    @BindView(R.id.titleBar_newAddress)
    TitleBar mTitleBarNewAddress;
    @BindView(R.id.item_select_locate)
    SetItemView mItemSelectLocate;
    @BindView(R.id.item_default)
    SetItemView mItemDefault;
    @BindView(R.id.item_real_address)
    EditHintItem mItemRealAddress;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;

    /**
     * Holds one of the AddressEditType values. The getIntExtra fallback is 0, which matches
     * neither value, so initView then sets up neither form and postAddress sends nothing after
     * confirmation.
     */
    protected int mEditType;
    /**
     * Kept as Serializable and cast to AddressB where it is used; only the modify setup, the
     * modify save and delete read it.
     */
    protected Serializable mAddressBean;
    /**
     * The current default entry as passed by the caller, or null. postAddress re-sends it with
     * flag 0 before saving another entry as the default.
     */
    protected Serializable mDefaultAddress;

    public static final String EDIT_TYPE = "edit_type";
    public static final String ADDRESS_BEAN = "address_bean";
    public static final String DEFAULT_ADDRESS_BEAN = "default_address_bean";
    @BindView(R.id.item_realName)
    EditHintItem mItemRealName;
    @BindView(R.id.item_cellphone)
    EditHintItem mItemCellphone;


    /**
     * editType should be an AddressEditType value. addressBean is only read in MOD_ADDRESS mode
     * and may be null for NEW_ADDRESS. defaultAddressBean is the current default entry, or null
     * when there is none.
     */
    public static void start(Context context, int editType, AddressB addressBean, AddressB defaultAddressBean) {
        Intent starter = new Intent(context, AddressEditActivity.class);
        starter.putExtra(EDIT_TYPE, editType);
        starter.putExtra(ADDRESS_BEAN, addressBean);
        starter.putExtra(DEFAULT_ADDRESS_BEAN, defaultAddressBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mEditType = getIntent().getIntExtra(EDIT_TYPE, 0);
        mAddressBean = getIntent().getSerializableExtra(ADDRESS_BEAN);
        mDefaultAddress=getIntent().getSerializableExtra(DEFAULT_ADDRESS_BEAN);
        // The extras are read before super.onCreate, so these fields are already set for any setup
        // the base class starts from there.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView() {
        mTitleBarNewAddress.setTitleColor(Color.WHITE);
        mTitleBarNewAddress.setTitle("收货地址", Gravity.CENTER);
        mTitleBarNewAddress.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarNewAddress.setLeftClickListener(v -> finish());
        mTitleBarNewAddress.setActionTextColor(Color.WHITE);
        // The 完成 text action submits the form through postAddress.
        mTitleBarNewAddress.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                postAddress();
            }
        });
        // With any other edit type, the title stays 收货地址 and the delete button stays visible.
        if (mEditType == AddressEditType.NEW_ADDRESS) {
            setUpNewAddress();
        } else if (mEditType == AddressEditType.MOD_ADDRESS) {
            setUpModifyAddress();
        }
    }

    /**
     * 设置旧地址
     */
    private void setUpModifyAddress() {
        mTitleBarNewAddress.setTitle("修改地址", Gravity.CENTER);
        // MOD_ADDRESS requires a non-null AddressB in ADDRESS_BEAN. A null a_default reads as not
        // default.
        AddressB addressBean = (AddressB) mAddressBean;
        String a_address = addressBean.a_address;
        String[] split = a_address.split(" ");
        mItemRealName.setItemContent(addressBean.a_name);
        mItemCellphone.setItemContent(addressBean.a_phone);
        // The full stored address string goes into the street field, and a non-empty a_area goes
        // into the locate subtitle. postAddress reads these two back as street and locate.
        mItemRealAddress.setItemContent(addressBean.a_address);
        mItemDefault.setSwitchEnable(Boolean.TRUE.equals(addressBean.a_default));
        if (!TextUtils.isEmpty(addressBean.a_area)) {
            mItemSelectLocate.setSubTitle(addressBean.a_area);
        }
    }

    /**
     * 设置新地址
     */
    private void setUpNewAddress() {
        mTitleBarNewAddress.setTitle("新增地址", Gravity.CENTER);
        mBtnDelete.setVisibility(View.GONE);
    }

    @OnClick({R.id.item_select_locate, R.id.item_default, R.id.btn_delete, R.id.item_real_address,
            R.id.item_realName, R.id.item_cellphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_locate:
                // The subtitle becomes province, city and district joined with no separator, so
                // parts A, B and C give ABC. postAddress later sends this text as the locate
                // value.
                CityPicker.getInstance().showWith(this)
                        .compose(bindActivity(lifecycleSubject))
                        .subscribe(addressBean -> {
                            mItemSelectLocate.setSubTitle(addressBean.province + addressBean.city +
                                    addressBean.district);
                        }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                break;
            case R.id.item_default:
                // Only flips the switch on screen; nothing is sent until postAddress reads it.
                mItemDefault.setSwitchEnable(!mItemDefault.getSwitchEnable());
                break;
            // These ids are bound but need no tap handling, because their contents are read only
            // in postAddress.
            case R.id.item_real_address:
            case R.id.item_realName:
            case R.id.item_cellphone:
                break;
            case R.id.btn_delete:
                new AlertDialogBuilder(this)
                        .builder()
                        .setMsg("确定要删除该收货地址吗？")
                        .setNegativeButton("取消", v -> {
                        })
                        .setPositiveButton("确定", v -> {
                            // The delete button is hidden only for NEW_ADDRESS, so this reads the
                            // entry passed for MOD_ADDRESS.
                            AddressB addressBean = (AddressB) mAddressBean;
                            MineModel.address_delete(addressBean.id)
                                    .compose(bindActivity(lifecycleSubject))
                                    .subscribe(new Consumer<BaseResponse>() {
                                                   @Override
                                                   public void accept(BaseResponse baseResponse) throws Exception {
                                                       ToastUtil.showToast("删除成功");
                                                       // Finishes only on a successful response; on error a
                                                       // toast shows the message and the screen stays open.
                                                       finish();
                                                   }
                                               }, throwable -> ToastUtil.showToast(throwable.getMessage())
                                    );
                        })
                        .show();
                break;
            default:
                break;
        }
    }


    /**
     * Reads the four form values and the switch state, and stops with a toast if any value is
     * empty. Otherwise it shows a confirmation dialog, and only the dialog's confirm button sends
     * anything. The switch maps to 1 when on and 0 when off, which is the flag form the MineModel
     * calls take.
     */
    public void postAddress() {
        String name = mItemRealName.getItemContent();
        String phone = mItemCellphone.getItemContent();
        String locate = mItemSelectLocate.getSubTitle();
        String street = mItemRealAddress.getItemContent();
        int isDefault = 0;
        if (mItemDefault.getSwitchEnable()) {
            isDefault = 1;
        }
        // TextUtils.isEmpty treats null and an empty string the same, so either one blocks the
        // submit.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(locate) || TextUtils
                .isEmpty(street)) {
            ToastUtil.showToast("请填写所有必填资料");
            return;
        }
        // Copied into a local that is never reassigned, because isDefault is reassigned above and
        // the dialog lambda can only capture an effectively final variable.
        int defaultFlag = isDefault;
        new AlertDialogBuilder(this)
                .builder()
                .setTitle("请再次确认")
                .setMsg(String.format("%1$s %2$s %3$s", name, phone, locate + street))
                .setPositiveButton("确认", v -> {
                    if (mEditType == AddressEditType.NEW_ADDRESS) {
                        // Before a new default is added, the old default is re-sent with all of
                        // its stored fields and flag 0, and a null area is sent as an empty
                        // string.
                        if (1 == defaultFlag && (mDefaultAddress != null)) {
                            AddressB defaultAddress = (AddressB) mDefaultAddress;
                            String area= (defaultAddress.a_area != null) ? defaultAddress.a_area : "";
                            MineModel.address_update(defaultAddress.id, defaultAddress.a_name, defaultAddress
                                    .a_phone, defaultAddress.a_regid, area, defaultAddress.a_address, 0)
                                    .compose(bindActivity(lifecycleSubject))
                                    .subscribe(baseResponse -> {
                                        //默认地址清空成功
                                    }, throwable -> {
                                        ToastUtil.showToast(throwable.getMessage());
                                    });
                        }
                        // Sent right after the clearing call without waiting for it, so the two
                        // requests run independently of each other.
                        MineModel.address_add(name, phone, 0, locate, street, defaultFlag)
                                .compose(bindActivity(lifecycleSubject))
                                .subscribe(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {
                                        ToastUtil.showToast("添加成功");
                                        finish();
                                    }
                                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                    } else if (mEditType == AddressEditType.MOD_ADDRESS) {
                        AddressB bean = (AddressB) mAddressBean;
                        // Same clearing step as in the new-address branch. It only runs when the
                        // switch is on and the default passed in is another entry: clearing this
                        // entry itself could land after the update below and undo it.
                        if(1==defaultFlag&&(mDefaultAddress!=null)&&((AddressB) mDefaultAddress).id!=bean.id){
                            AddressB defaultAddress = (AddressB) mDefaultAddress;
                            String area=(defaultAddress.a_area != null) ? defaultAddress.a_area : "";
                            MineModel.address_update(defaultAddress.id, defaultAddress.a_name, defaultAddress
                                    .a_phone, defaultAddress.a_regid, area, defaultAddress.a_address, 0)
                                    .compose(bindActivity(lifecycleSubject))
                                    .subscribe(baseResponse -> {
                                        //默认地址清空成功
                                    }, throwable -> {
                                        ToastUtil.showToast(throwable.getMessage());
                                    });
                        }

                        // Saves the form values and the switch flag under the entry's id; finish
                        // runs only after this request succeeds.
                        MineModel.address_update(bean.id, name, phone, 0, locate,
                                street, defaultFlag)
                                .compose(bindActivity(lifecycleSubject))
                                .subscribe(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {
                                        ToastUtil.showToast("修改成功");
                                        finish();
                                    }
                                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                    }
                })
                .setNegativeButton("取消", v -> {
                })
                .show();

    }



    /**
     * Values stored under EDIT_TYPE. Interface constants are implicitly static and final.
     */
    public interface AddressEditType {
        int NEW_ADDRESS = 1;
        int MOD_ADDRESS = 2;
    }


}
