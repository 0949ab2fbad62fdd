/*
 * Holds the order state (items, user, chosen ListSotreBean and AddressB) and turns it into a
 * create-order request. start loads a default: business users fetch their address list and
 * broadcast one address over EventBus, while other users fetch a default store and pass it to the
 * view with path 0. The view pushes later choices in through the two setters. createOrder checks
 * them by user type and derives uid, bid and aid. buildOrder then submits the request and reports
 * progress, success or failure back to the view. Failures of both default lookups are ignored.
 */
package com.valdania.smallkai.business.order;

import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;
import com.valdania.smallkai.business.data.orders.OrdersModel;
import com.valdania.smallkai.business.me.address.AddressSelectEvent;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WriteOrderPresenter implements WriteOrderContract.Presenter {

    private WriteOrderContract.View view;
    List<ShopBean> shopBeans;
    private UserData userData;

    private ListSotreBean listSotreBean;
    protected AddressB addressB;

    public WriteOrderPresenter(WriteOrderContract.View view, List<ShopBean> shopBeans) {
        this.view = view;
        // Called before the fields below are set, so the view must not use the presenter's state
        // inside setPresenter.
        view.setPresenter(this);
        this.shopBeans = shopBeans;
        // The cached user is read once here and used later to pick the ids and the success flag.
        this.userData = GlobalCache.getInstance().getUserData();
    }

    @Override
    public void start() {
        getAddress();
    }

    @Override
    public void stop() {
    }

    @Override
    public void setListSotreBean(ListSotreBean listSotreBean) {
        this.listSotreBean = listSotreBean;
    }

    @Override
    public void setAddressB(AddressB addressB) {
        this.addressB = addressB;
    }

    /**
     * A null or empty list leaves the screen unchanged. The first address is taken, then replaced
     * by any entry marked a_default, so with several defaults the last one wins: [A, B default, C
     * default] gives C.
     */
    public void getAddress() {
        if (!userData.isBusiness()) {
            defaultorderlist();
            return;
        }
        MineModel.address_list().subscribe(new Consumer<BaseResponse<List<AddressB>>>() {
            @Override
            public void accept(BaseResponse<List<AddressB>> listBaseResponse) throws Exception {
                if (listBaseResponse.data == null || listBaseResponse.data.size() <= 0) {
                    return;
                }
                AddressB mAddress = listBaseResponse.data.get(0);
                for (AddressB a : listBaseResponse.data) {
                    if (a.a_default) {
                        mAddress = a;
                    }
                }
                // Posted as an event rather than passed to the view; the activity's
                // onAddressSelect shows it and stores it back through setAddressB.
                EventBus.getDefault().post(new AddressSelectEvent(mAddress));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * From getAddress this runs only for non-business users, so it passes u_bid. Only the first
     * entry is used, and only when its aid is non-zero; otherwise nothing is selected.
     */
    public void defaultorderlist() {
        MineModel.defaultorderlist(userData.isBusiness() ? userData.id : userData.u_bid)
                .subscribe(new Consumer<BaseResponse<List<ListSotreBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<ListSotreBean>> listBaseResponse) throws Exception {
                        if (listBaseResponse.data != null && listBaseResponse.data.size() > 0 && listBaseResponse.data.get(0).aid != 0) {
                            listSotreBean = listBaseResponse.data.get(0);
                            // Stored here as well, so createOrder can use it even before the view
                            // calls setListSotreBean.
                            view.addressSelect(listSotreBean, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void createOrder() {
        // Business users need both a selection and an address. Other users pass with a store whose
        // aid is non-zero (the empty branch), and otherwise need an address.
        if (GlobalCache.getInstance().getUserData().isBusiness()) {
            if (listSotreBean == null) {
                ToastUtil.showToast("请选择水电工");
                return;
            } else if (addressB == null) {
                ToastUtil.showToast("请选择收货地址");
                return;
            }
        } else if (listSotreBean != null && listSotreBean.aid != 0) {

        } else if (addressB == null) {
            ToastUtil.showToast("请选择收货地址或者选择附近的商户");
            return;
        }

        int uid = 0;
        int bid = 0;
        int aid = 0;

        // Business: the selection, then the user, then the address. Other users: the user comes
        // first. A store with an aid supplies bid and aid. Otherwise bid is 0 and aid is the
        // user's own address.
        if (userData.isBusiness()) {
            uid = listSotreBean.id;
            bid = userData.id;
            aid = addressB.id;
        } else {
            uid = userData.id;
            if (listSotreBean != null && listSotreBean.aid != 0) {
                bid = listSotreBean.id;
            } else {
                bid = 0;
            }
            // Example for a non-business user: a store with id 5 and aid 9 gives bid 5 and aid 9;
            // with no such store, bid is 0 and aid is addressB.id.
            if (listSotreBean != null && listSotreBean.aid != 0) {
                aid = listSotreBean.aid;
            } else {
                aid = addressB.id;
            }
        }

        buildOrder(uid, bid, aid);
    }

    private void buildOrder(int uid, int bid, int aid) {
        // The view's progress stays up until one of the two callbacks below closes it.
        view.showProgress();
        OrdersModel.createorder(uid, bid, aid, OrdersModel.getCreateOrderDatas(shopBeans))
                .subscribe(baseResponse -> {
                    // The cart refresh runs on a 600 ms RxJava timer, separately from the view
                    // callbacks that follow.
                    Observable.timer(600, TimeUnit.MILLISECONDS).subscribe(aLong -> CarRepository.getInstance().notifyShopCarDataChanged());
                    view.closeProgress();
                    ToastUtil.showToast("下单成功");
                    // Only non-business users whose selection is a store (non-zero aid) skip the
                    // cashier desk, as bid above.
                    view.createOrderSucc((String) baseResponse.data,
                            !userData.isBusiness() && listSotreBean != null && listSotreBean.aid != 0);
                }, throwable -> {
                    view.closeProgress();
                    // On failure the progress is closed and the error message is shown; the screen
                    // stays open so the user can submit again.
                    ToastUtil.showToast(throwable.getMessage());
                });
    }
}
