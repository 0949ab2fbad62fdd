/*
 * Shows the order-filling screen for the cart items passed in through start(). setUpContentView
 * reads the list, creates WriteOrderPresenter, binds views, registers with EventBus and builds the
 * adapter. initData then renders grouped, collapsible product rows with a footer of count and
 * total, and calls presenter.start(). Receiver and counterpart details arrive through
 * onAddressSelect (EventBus) or addressSelect (presenter or role picker), and each choice is also
 * pushed into the presenter. Submit calls presenter.createOrder; on success createOrderSucc clears
 * the items from the cart, may open the cashier desk with the shown total, and finishes. onDestroy
 * undoes the EventBus registration.
 */
package com.valdania.smallkai.business.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.CarModel;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;
import com.valdania.smallkai.business.data.product.ProductModel;
import com.valdania.smallkai.business.me.address.AddressListActivity;
import com.valdania.smallkai.business.me.address.AddressSelectEvent;
import com.valdania.smallkai.business.me.electrician.SelectRoleFragment;
import com.valdania.smallkai.business.pay.CashierDeskActivity;
import com.valdania.smallkai.core.FragmentController;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.BaseTitleActivity;
import com.valdania.smallkai.widget.progress.ProgressManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 填写订单
 */
public class WriteOrderActivity extends BaseTitleActivity implements WriteOrderContract.View {

    @BindView(R.id.iv_avater)
    ImageView ivAvater;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_type_info)
    TextView tvTypeInfo;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    WriteOrderContract.Presenter presenter;

    @BindView(R.id.tv_totalprice)
    TextView tv_totalprice;

    private InnerAdapter innerAdapter;
    private BigDecimal totalPrice;
    private List<ShopBean> shopBeans;

    /**
     * An empty list only shows a toast and launches nothing; the list must be non-null. It travels
     * as a Serializable extra keyed by ArrayList's simple name, and setUpContentView reads it back
     * with the same key.
     */
    public static void start(Context context, ArrayList<ShopBean> shopBeans) {
        if (shopBeans.isEmpty()) {
            ToastUtil.showToast("请选择");
        } else {
            Intent starter = new Intent(context, WriteOrderActivity.class);
            starter.putExtra(ArrayList.class.getSimpleName(), shopBeans);
            context.startActivity(starter);
        }

    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("填写订单", Gravity.CENTER);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        // Unchecked cast of the extra written by start(); the same list is shared with the
        // presenter and used by initData and deleteShopFromCar.
        shopBeans = (List<ShopBean>) getIntent().getSerializableExtra(ArrayList.class.getSimpleName());
        // The presenter must exist before initData, which ends by calling presenter.start().
        presenter = new WriteOrderPresenter(this, shopBeans);
        View view = inflateContentView(R.layout.activity_write_order, container);
        ButterKnife.bind(this);
        // Registration comes before initData starts the presenter, because the presenter's address
        // lookup may post an AddressSelectEvent that onAddressSelect must receive.
        EventBus.getDefault().register(this);

        RecyclerView rvOrders = view.findViewById(R.id.container_orders);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData adds the footer and the real rows.
        innerAdapter = new InnerAdapter(new ArrayList<>());
        rvOrders.setAdapter(innerAdapter);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The area is prefixed only when non-null, so a null a_area never shows as text. The AddressB
     * is also stored in the presenter, whose createOrder uses its id as aid.
     */
    @Subscribe
    public void onAddressSelect(AddressSelectEvent event) {
        tvName.setText("收货人:" + event.addressB.a_name);
        tvPhone.setText(event.addressB.a_phone);
        String area = event.addressB.a_area;
        if (area != null) {
            tvAddress.setText("收货地址：" + area + event.addressB.a_address);
        } else {
            tvAddress.setText("收货地址：" + event.addressB.a_address);
        }
        presenter.setAddressB(event.addressB);
    }

    /**
     * Path 0 comes from the presenter's default-store lookup and path 1 from the role picker. Path
     * 0 always rewrites the receiver fields, but path 1 does so only for non-business users, so a
     * business user keeps the address picked separately. The bean is stored in the presenter
     * either way.
     */
    @Override
    public void addressSelect(ListSotreBean listSotreBean, int path) {
        if (path == 0 || ((path == 1 && !GlobalCache.getInstance().getUserData().isBusiness()))) {
            tvName.setText("收货人:" + listSotreBean.a_name);
            tvPhone.setText(listSotreBean.a_phone);
            String area = listSotreBean.a_area;
            if (area != null) {
                tvAddress.setText("收货地址：" + area + listSotreBean.a_address);
            } else {
                tvAddress.setText("收货地址：" + listSotreBean.a_address);
            }
        }
        presenter.setListSotreBean(listSotreBean);
        // The name falls back in order: u_name, then a_name if u_name is empty, then u_nc if that
        // is empty too. For example, u_name "" and a_name null gives u_nc.
        String name = "";
        if (TextUtils.isEmpty(listSotreBean.u_name)){
            name = listSotreBean.a_name;
        }else {
            name = listSotreBean.u_name;
        }
        if (TextUtils.isEmpty(name)){
            name = listSotreBean.u_nc;
        }
        tvTypeInfo.setText(name);
        // A null u_face is replaced by an empty string before it is handed to Glide.
        Glide.with(getActivityWithinHost()).load(listSotreBean.u_face == null ? "":listSotreBean.u_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAvater);
    }

    /**
     * 购物车商品移除
     * @param shopBeans
     */
    private void deleteShopFromCar(List<ShopBean> shopBeans) {
        if (shopBeans == null || shopBeans.isEmpty()){
            return;
        }
        // Ids are serialised as a JSON array and the brackets are stripped. For example, [3,7,12]
        // becomes "3,7,12". Failures are ignored, and the cart is only refreshed on success. Not
        // bound to this screen's lifecycle: createOrderSucc finishes it right after this call.
        List<Integer> integers = new ArrayList<>();
        // Each id is boxed so Gson writes a plain number array.
        for (ShopBean shopBean : shopBeans) {
            integers.add(Integer.valueOf(shopBean.id));
        }
        String json = new Gson().toJson(integers);
        CarModel.shoplist_delete(json.substring(1,json.length()-1))
                .subscribe(response -> CarRepository.getInstance().notifyShopCarDataChanged(), throwable -> {
                });
    }

    /**
     * The footer is added before the data is set so it sits below every row.
     */
    private void initData() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_write_orders, null);
        innerAdapter.addFooterView(footerView);
        totalPrice = CarRepository.getInstance().getTolalAmount(shopBeans);
        // expandAll shows the product rows under each group head from the start; each head click
        // then toggles its group.
        innerAdapter.setNewData(ProductModel.ShopBeanToMultiItemEntitys(shopBeans));
        innerAdapter.expandAll();
        // The count is the sum of quantities, not of rows. For example, two items with sl_counts 2
        // and 3 show "5个".
        int size = 0;
        for(ShopBean shopBean : shopBeans){
            size += shopBean.sl_counts;
        }
        ((TextView)footerView.findViewById(R.id.tv_count)).setText(size+"个");
        ((TextView)footerView.findViewById(R.id.tv_price)).setText(String.format("¥%s",totalPrice));
        ((TextView)findViewById(R.id.tv_user_type)).setText(GlobalCache.getInstance().getUserData().isBusiness() ? "我的水电工" : "商家");
        // This same string is passed to the cashier desk in createOrderSucc, so the paid total
        // matches the one shown.
        showPriice = totalPrice.toString();
        tv_totalprice.setText(String.format("¥%s",showPriice));
        // Called last so every view the presenter's callbacks write to is already bound.
        presenter.start();
    }

    @OnClick({R.id.btn_submit, R.id.rl_address, R.id.rl_user_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                //提交处理
                presenter.createOrder();
                break;
            case R.id.rl_address:
                // Only business users may open the address list; for other users this row does
                // nothing.
                if (GlobalCache.getInstance().getUserData().isBusiness()) {
                    //选择地址
                    AddressListActivity.start(this, 1);
                }
                break;
            case R.id.rl_user_type:
                // The role picker also opens only for business users.
                if (GlobalCache.getInstance().getUserData().isBusiness()) {
                    //选择身份
                    SelectRoleFragment fragment = SelectRoleFragment.newInstance(GlobalCache.getInstance().getUserData().isBusiness() ? SelectRoleFragment.ROLE_ELECTRICIAN : SelectRoleFragment.ROLE_STORE, new SelectRoleFragment.SelectRoleCallBack() {
                        @Override
                        public void succeed(ListSotreBean bean) {
                            // The picked bean goes through path 1. The address row stays clickable
                            // for business users and is disabled otherwise.
                            addressSelect(bean, 1);
                            rlAddress.setClickable(true);
                            if (!GlobalCache.getInstance().getUserData().isBusiness()) {
                                rlAddress.setClickable(false);
                            }
                        }
                    });
                    FragmentController.addFragment(this, fragment);
                }
                break;
        }
    }

    /**
     * Two view types: 0 is a group head bound as HeadProductEntity, and 2 is a product row bound
     * as ShopBeanEntity. The list's entities must match these casts.
     */
    public static class InnerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_PRODUCT = 2;

        public InnerAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.item_shop_order_level_head);
            addItemType(TYPE_PRODUCT, R.layout.item_writeorder);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
            switch (helper.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final HeadProductEntity headProductEntity = (HeadProductEntity) item;
                    helper.setText(R.id.tv_p_type, headProductEntity.pt_name);
                    helper.setText(R.id.tv_order_num, headProductEntity.p_count + "个型号");
                    final ImageView iv_img_arrow = helper.getView(R.id.iv_img_arrow);
                    final TextView tv_xiao_ji = helper.getView(R.id.tv_xiao_ji);
                    final View view = helper.getView(R.id.view);
                    view.setVisibility(View.VISIBLE);
                    tv_xiao_ji.setVisibility(View.VISIBLE);
                    tv_xiao_ji.setText(String.format("小计:%s", headProductEntity.xiao_ji));
                    // The position is read at click time, not bind time, because expanding or
                    // collapsing other groups shifts adapter positions.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = helper.getAdapterPosition();
                            if (headProductEntity.isExpanded()) {
                                // The arrow points down when the group is collapsed and uses
                                // ic_set_arrow when it is expanded.
                                iv_img_arrow.setImageResource(R.mipmap.ic_arrow_bottom);
                                collapse(pos);
                            } else {
                                iv_img_arrow.setImageResource(R.mipmap.ic_set_arrow);
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_PRODUCT:
                    final ShopBeanEntity productEntity = (ShopBeanEntity) item;
                    final ShopBean product = productEntity.shopBean;
                    helper.setText(R.id.tv_p_name, product.p_name);
                    // Visibility is reset on each bind because rows are recycled.
                    helper.getView(R.id.tv_p_introduce).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_p_introduce, product.p_boxcount + "个/盒   " + product.p_trunkcount + "个/箱");
                    // Prices are only written when present, else cleared from the recycled row.
                    if (product.p_prices != null) {
                        helper.setText(R.id.tv_p_price, "¥" + product.p_prices.toString());
                    } else {
                        helper.setText(R.id.tv_p_price, "");
                    }
                    TextView tvMarkPrice = helper.getView(R.id.tv_p_markprice);
                    if (product.p_marketprices != null) {
                        tvMarkPrice.setText("¥" + product.p_marketprices.toString());
                    } else {
                        tvMarkPrice.setText("");
                    }
                    //中间横线
                    tvMarkPrice.getPaint().setFlags(tvMarkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Renders the quantity as, for example, "x3".
                    helper.setText(R.id.tv_p_count, String.format("x%s", productEntity.shopBean.sl_counts+""));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The presenter's constructor calls this. The reference is held by the field assigned in
     * setUpContentView, so nothing is stored here.
     */
    @Override
    public void setPresenter(WriteOrderContract.Presenter presenter) {

    }

    /**
     * The presenter calls this and closeProgress around its create-order request.
     */
    public void showProgress() {
        ProgressManager.showProgress(getActivityWithinHost());
    }

    public void closeProgress() {
        ProgressManager.closeProgress(getActivityWithinHost());
    }

    /**
     * Set once in initData from totalPrice.
     */
    private String showPriice;

    /**
     * s is the order data from the create response. When b is true the cashier desk is skipped and
     * the screen just closes. The cart deletion is not tied to this activity, so finishing right
     * away does not cancel it.
     */
    @Override
    public void createOrderSucc(String s, boolean b) {
        deleteShopFromCar(shopBeans);
        if (!b) {
            CashierDeskActivity.start(this, s, showPriice);
        }
        finish();
    }

}
