/*
 * Gives MVP fragments a fixed lifecycle: onAttach keeps the context, onCreate builds the presenter
 * once, onCreateView inflates getLayoutId, and onViewCreated runs the subclass setup. Errors
 * become toasts, the loading dialog goes through ProgressDialogManger, and onDestroy detaches the
 * presenter.
 */
package com.zalneren.storage.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.utils.ToastUtils;

/**
 * Base of the MVP fragments. The presenter lives as long as the fragment; each time the view is
 * created, initView and then initData run on it.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P presenter;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before onCreate, so createPresenter, initView and initData can all use it; nothing
        // clears it later.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; attaching it here as well would fail.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initData runs after initView so it can use the views found there; a recreated view loads
        // its data again.
        initData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public void onErrorCode(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void showLoading() {
        // getActivity is null once the fragment is detached, and then no dialog is shown.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Only one loading dialog at a time: one still showing would never be hidden.
            ProgressDialogManger.hiddenLoading();
            ProgressDialogManger.showDialog(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        ProgressDialogManger.hiddenLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
