/*
 * Declares the two sides of the order-filling screen: the view shows progress, default selections
 * and the result of order creation; the presenter starts loading, receives the user's selections
 * and creates the order.
 */
package com.valdania.smallkai.business.order;

import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;

public interface WriteOrderContract {
    interface View {
        void setPresenter(Presenter presenter);

        void showProgress();

        void closeProgress();

        void createOrderSucc(String s, boolean isShowPaySuc);

        void addressSelect(ListSotreBean listSotreBean, int path);
    }

    interface Presenter {
        /**
         * 开始
         */
        void start();

        /**
         * 结束
         */
        void stop();

        void setListSotreBean(ListSotreBean listSotreBean);

        void setAddressB(AddressB addressB);

        void createOrder();
    }
}
