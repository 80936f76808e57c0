/*
 * Page-level prompts a presenter can trigger: alert, loading indicator and toast.
 */
package com.selvevio.sdk.framework.presenter.view;

/**
 * 页面的通用提示：弹框、加载框、吐司
 */
public interface IBaseView {

    void showAlert(String message);

    void showLoading();

    void showLoading(String message);

    void hideLoading();

    void showToast(String message);
}
