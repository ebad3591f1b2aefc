/*
 * Opens each web page in its own non-cancelable dialog and closes dialogs in the order the stack
 * needs. Web pages are pushed onto the dialogs list and removed from its end. At most one pay page
 * sits in payDialog, beside the list, so closing the top web page never touches it. Every close
 * pauses the page, dismisses its dialog, then destroys the page.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.app.Activity;
import android.view.ViewGroup;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.web_ui.view.BaseUiView;
import com.solvivik.union.sdk.project_mm.web_ui.view.WebPageView;
import com.solvivik.union.sdk.project_mm.web_ui.view.WebPageView2;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网页弹窗：每个页面一个对话框。view 22 是网页（WebPageView2），按打开顺序叠放；view 19 是支付页（WebPageView），
 * 不在网页的叠放中，关闭最上面的网页时它留下，关闭全部页面时一起关闭。
 */
public class WebDialogManager {
    public static final int VIEW_PAY_PAGE = 19;
    public static final int VIEW_WEB_PAGE = 22;
    private static volatile WebDialogManager instance;
    private final ArrayList<CustomDialog> dialogs = new ArrayList<>();
    private CustomDialog payDialog;

    public static WebDialogManager getInstance() {
        if (instance == null) {
            synchronized (WebDialogManager.class) {
                if (instance == null) {
                    instance = new WebDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 只留下第 index 个页面及其下面的页面
     */
    public void showView(int index) {
        // Closes from the top until index + 1 pages remain, so index 1 keeps two pages; any index
        // below 0 closes them all because the floor is 0.
        while (dialogs.size() > Math.max(index + 1, 0)) {
            closeWebView();
        }
    }

    public void showView(int viewId, HashMap<String, String> params) {
        // A page needs the cached Activity; without one the request is only logged and dropped,
        // and no dialog is created.
        Activity activity = ApplicationCache.getInstance().getmActivity();
        if (activity == null) {
            LogUtils.e("WebDialogManager", "no activity for view " + viewId);
            return;
        }
        BaseUiView page;
        if (viewId == VIEW_WEB_PAGE) {
            page = new WebPageView2(activity, viewId, params, ResourceUtils.getLayoutId("mm_web_page"));
        } else if (viewId == VIEW_PAY_PAGE) {
            page = new WebPageView(activity, viewId, params, ResourceUtils.getLayoutId("mm_pay_page"));
        } else {
            LogUtils.e("WebDialogManager", "unknown view " + viewId);
            return;
        }
        // The page's root view becomes the dialog content at wrap-content size, and
        // setCancelable(false) stops the back key from dismissing the dialog behind close's back.
        CustomDialog dialog = new CustomDialog(activity, ResourceUtils.getStyleId("MMDialogStyle"));
        dialog.setPageView(page);
        dialog.setDialogContentView(page.getRootView());
        dialog.setContentView(page.getRootView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        // A new pay page closes the old one first and replaces it, so there is never more than
        // one; web pages are pushed on the stack instead.
        if (viewId == VIEW_PAY_PAGE) {
            close(payDialog);
            payDialog = dialog;
        } else {
            dialogs.add(dialog);
        }
        // onResume comes after show, so the page resumes only once its dialog is on screen.
        dialog.show();
        page.onResume();
    }

    /**
     * 关闭最上面的页面
     */
    public void closeWebView() {
        if (!dialogs.isEmpty()) {
            // The dialog is removed from the list before it is torn down, so the list never holds
            // a closed dialog.
            close(dialogs.remove(dialogs.size() - 1));
        }
    }

    /**
     * 页面已完成（关闭全部页面 104、登录、登出、支付结果之后）：关闭全部页面
     */
    public void refreshWebView() {
        clearWebView();
    }

    /**
     * 关闭全部页面（103、实名失败之后）
     */
    public void clearWebView() {
        // Web pages close from the top down, then the pay page. Clearing payDialog keeps
        // getCurrentView and the next pay page from seeing the closed dialog.
        while (!dialogs.isEmpty()) {
            closeWebView();
        }
        close(payDialog);
        payDialog = null;
    }

    /**
     * A null dialog is ignored, which lets callers pass payDialog when none is open. The page is
     * paused before its dialog is dismissed and destroyed after it.
     */
    private static void close(CustomDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.getPageView().onPause();
        dialog.dismiss();
        dialog.getPageView().onDestroy();
    }

    BaseUiView getCurrentView() {
        if (payDialog != null) {
            return payDialog.getPageView();
        }
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1).getPageView();
    }
}
