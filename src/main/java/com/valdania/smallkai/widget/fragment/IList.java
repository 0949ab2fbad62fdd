/*
 * Contract for a paged list screen: loading data by page and switching shown states.
 */
package com.valdania.smallkai.widget.fragment;

public interface IList {

    void loadData(int page);

    void showLoading();

    void showContent();

    void showEmpty(String emptyMsg);

    void showError(String errorMsg);

    void refreshData();

    void loadMore();
}
