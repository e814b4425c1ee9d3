/*
 * Gives home fragments one creation sequence: onCreateView fills the shared context, API service
 * and image loader, then asks the subclass for its view, binds ButterKnife fields and runs
 * initView, initListeners and loadData in that order. Hide and show transactions become
 * onVisibleChanged calls, and one progress dialog is reused for all loading states.
 */
package com.valrira.motormphysical.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valrira.motormphysical.api.APIClient;
import com.valrira.motormphysical.api.APIService;
import com.valrira.motormphysical.utils.ImageManager;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected APIService mAPIService;
    protected ImageManager mImageManager;
    private ProgressDialog loadWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mAPIService = APIClient.getService(mContext);
        mImageManager = new ImageManager(mContext);
        // The fields above come first because subclasses use them in every later step; binding
        // must follow createView, since it binds ids inside the returned view.
        View view = createView(inflater, container);
        ButterKnife.bind(this, view);
        initView(view);
        initListeners();
        loadData();
        return view;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View view);

    public abstract void initListeners();

    public abstract void loadData();

    /**
     * Called only from onHiddenChanged, so the fragment's first display does not trigger it.
     */
    public void onVisibleChanged(boolean isVisible) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    public void showLoadWindow(String message) {
        // Created once and reused, so repeated calls only change the message of the same dialog.
        if (loadWindow == null) {
            loadWindow = new ProgressDialog(mContext);
        }
        loadWindow.setMessage(message);
        loadWindow.show();
    }

    public void hideLoadWindow() {
        if (loadWindow != null) {
            loadWindow.dismiss();
        }
    }
}
