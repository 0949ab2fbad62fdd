/*
 * Lists the user's delivery addresses through AddressListAdapter and keeps the host activity told
 * which entry is the default. loadData fetches the list, hands it to the base list handling, then
 * reports the adapter's default through the FragmentInteraction listener set in onAttach. Each row
 * has edit, delete and make-default buttons. Delete and set-default change the adapter only after
 * the server answers, and then report the new default. When the type argument is 1, a row tap
 * posts an AddressSelectEvent on the default EventBus and closes the activity.
 */
package com.valdania.smallkai.business.me.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.AlertDialogBuilder;
import com.valdania.smallkai.widget.EmptyBusinessView;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.AbListFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment;

public class AddressListFragment extends AbListFragment {
    /**
     * Tag under which the host adds this fragment.
     */
    public static final String TAG = AddressListFragment.class.getSimpleName();
    /**
     * The host activity, set on attach and cleared on detach; the network callbacks below assume
     * it is set.
     */
    private FragmentInteraction listener;


    public static AddressListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        controlLoadData(false, false, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_address_list, container, false);
        return mContentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement FragmentInteraction fails at once with
        // IllegalArgumentException.
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void customConfig() {
        // Read once here and captured by the row click listener below.
        final int type = getArguments().getInt("type");
        mStatusLayout.setOnRetryListener(null);
        EmptyBusinessView emptyView = mStatusLayout.getEmptyView();
        emptyView.setTitle("暂无设置");
        emptyView.setMsg("没有收货地址寄不了快递哦~");
        emptyView.setActionMsg("新增地址");
        emptyView.setOnActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null when the list is empty, so the edit screen then has no old default to
                // clear.
                AddressB defaultAddress = null;
                if ((mAdapter.getData() != null) && (mAdapter.getData().size() > 0)) {
                    defaultAddress = ((AddressListAdapter) mAdapter).getDefaultAddress();
                }
                AddressEditActivity.start(getContext(), AddressEditActivity.AddressEditType.NEW_ADDRESS,
                        null, defaultAddress);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddressB item = ((AddressListAdapter) adapter).getItem(position);
            // Any type other than 1 leaves a row tap with no effect.
            if(type==1){
                EventBus.getDefault().post(new AddressSelectEvent(item));
                getActivity().finish();
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressB item = ((AddressListAdapter) adapter).getItem(position);
            switch (view.getId()) {
                case R.id.tv_edit:
                    // May be the tapped item itself; the edit screen skips clearing when the two
                    // ids match.
                    AddressB defaultAddress = ((AddressListAdapter) mAdapter).getDefaultAddress();
                    AddressEditActivity.start(getContext(), AddressEditActivity.AddressEditType.MOD_ADDRESS, item,
                            defaultAddress);
                    break;
                case R.id.tv_delete:
                    new AlertDialogBuilder(getContext())
                            .builder()
                            .setMsg("确定要删除该收货地址吗？")
                            .setNegativeButton("取消", v -> {
                            })
                            .setPositiveButton("确定", v -> {
                                MineModel.address_delete(item.id)
                                        .compose(bindFragment(lifecycleSubject))
                                        .subscribe(new Consumer<BaseResponse>() {
                                            @Override
                                            public void accept(BaseResponse baseResponse) throws Exception {
                                                // Removal looks the entry up again, since rows may
                                                // have changed since the click. The host is told
                                                // the default that is left.
                                                int index = mAdapter.getData().indexOf(item);
                                                if (index >= 0) {
                                                    mAdapter.remove(index);
                                                }
                                                // May report null when the deleted entry was the
                                                // default or the list is now empty.
                                                listener.process(((AddressListAdapter) mAdapter).getDefaultAddress());
                                            }
                                        }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                            })
                            .show();
                    break;
                case R.id.tv_default:
                    // Tapping an entry that is already the default does nothing. A null flag reads
                    // as not default.
                    if (!Boolean.TRUE.equals(item.a_default)) {
                        //设置为默认地址
                        AddressB aDefaultAddress = ((AddressListAdapter) mAdapter).getDefaultAddress();
                        // The old default is cleared only when it is a different entry. Its stored
                        // fields are re-sent with flag 0, and a null area is sent as an empty
                        // string.
                        if (aDefaultAddress != null && aDefaultAddress.id != item.id) {
                            //不同的地址
                            String area = (aDefaultAddress.a_area != null) ? aDefaultAddress.a_area : "";
                            MineModel.address_update(aDefaultAddress.id, aDefaultAddress.a_name,
                                    aDefaultAddress.a_phone, aDefaultAddress.a_regid, area,
                                    aDefaultAddress.a_address, 0)
                                    .compose(bindFragment(lifecycleSubject))
                                    .subscribe(baseResponse -> {
                                        //默认地址清空成功
                                    }, throwable -> {
                                        ToastUtil.showToast(throwable.getMessage());
                                    });
                        }
                        String area = (item.a_area != null) ? item.a_area : "";
                        // Sent without waiting for the clearing call. Only the success of this
                        // request re-flags the rows and informs the host.
                        MineModel.address_update(
                                item.id,
                                item.a_name,
                                item.a_phone,
                                item.a_regid,
                                area,
                                item.a_address,
                                1)
                                .compose(bindFragment(lifecycleSubject))
                                .subscribe(baseResponse -> {
                                    //设置默认地址成功
                                    ((AddressListAdapter) mAdapter).itemSelected(position, item);
                                    // The host stores this entry, so its 新增 action passes it on as
                                    // the default to clear.
                                    listener.process(item);
                                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                    }
                    break;
            }
        });
    }


    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Starts empty; loadData fills it.
        return new AddressListAdapter(new ArrayList<AddressB>());
    }

    @Override
    public void loadData(final int pageIndex) {
        // The whole list is fetched on each load; pageIndex only passes through to
        // onDataSuccessReceived.
        MineModel.address_list()
                .compose(bindFragment(lifecycleSubject))
                .subscribe(new Consumer<BaseResponse<List<AddressB>>>() {
                    @Override
                    public void accept(BaseResponse<List<AddressB>> listBaseResponse) throws Exception {
                        onDataSuccessReceived(pageIndex, listBaseResponse.data);
                        //设置回显示
                        AddressB defaultAddress = null;
                        if ((mAdapter.getData() != null) && (mAdapter.getData().size() > 0)) {
                            defaultAddress = ((AddressListAdapter) mAdapter).getDefaultAddress();
                        }
                        // Reported even when null, so every successful load enables the host's
                        // title bar.
                        listener.process(defaultAddress);
                    }
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    /**
     * Implemented by the host activity to learn the current default entry, which may be null.
     */
    public interface FragmentInteraction {
        void process(AddressB addressB);
    }


    /**
     * Renders each AddressB as a row and keeps the default state in the entries' own a_default
     * flags.
     */
    public static class AddressListAdapter extends BaseQuickAdapter<AddressB, BaseViewHolder> {

        public AddressListAdapter(@Nullable List<AddressB> data) {
            super(R.layout.item_address_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressB item) {
            // A null area is left out of the address line. Area A with address B shows "收货地址: AB "
            // with a trailing space.
            String area = item.a_area;
            //收货地址
            if (area != null) {
                helper.setText(R.id.tv_address,
                        String.format("收货地址: %1$s ", item.a_area + item.a_address));
            } else {
                helper.setText(R.id.tv_address, String.format("收货地址: %1$s ", item.a_address));
            }
            //收货人
            helper.setText(R.id.tv_realName, String.format("收货人: %1$s", item.a_name));
            //电话
            helper.setText(R.id.tv_cellPhone, item.a_phone);

            TextView tvDefault = helper.getView(R.id.tv_default);
            // A null flag counts as not default for both the selected state and the label.
            if ((item.a_default != null) && item.a_default) {
                tvDefault.setSelected(true);
            } else {
                tvDefault.setSelected(false);
            }

            helper.setText(R.id.tv_default,
                    (item.a_default != null && item.a_default) ? "默认地址" : "设为默认");

            //监听点击事件
            helper.addOnClickListener(R.id.tv_edit);
            // With tv_edit above, these registrations send all three buttons to the fragment's
            // child click listener.
            helper.addOnClickListener(R.id.tv_delete);
            helper.addOnClickListener(R.id.tv_default);
        }

        /**
         * Leaves exactly one entry flagged, addressB, and redraws every row. position is not
         * used, since rows may have changed since it was taken.
         */
        public void itemSelected(int position, AddressB addressB) {
            // Clearing every flag before setting one leaves only addressB flagged, even if the
            // server sent several flagged entries.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).a_default = false;
            }
            addressB.a_default = true;
            notifyDataSetChanged();
        }

        /**
         * Returns the first flagged entry, or null when the list is empty or none is flagged. A null
         * flag counts as not flagged.
         */
        public AddressB getDefaultAddress() {
            AddressB def = null;
            // Walks the list in order, so when several entries are flagged the earliest one is
            // returned.
            for (AddressB addressB : getData()) {
                if (Boolean.TRUE.equals(addressB.a_default)) {
                    def = addressB;
                    break;
                }
            }
            return def;
        }


    }
}
