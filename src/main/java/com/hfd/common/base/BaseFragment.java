/*
 * Base for fragments that inflate the layout id returned by setLayout and, once the view exists,
 * call initView, initData and initClick in that order. It also offers view lookup, activity
 * launching with extras, and one tracked progress dialog at a time.
 */
package com.hfd.common.base;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;
import android.view.*;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onCreateView, so it is null before the view is created.
     */
    protected Activity mContext;
    private ProgressDialog dialog;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = requireActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, when getView is set, so fvbi works inside all three hooks.
        initView();
        initData();
        initClick();
    }

    protected View fvbi(int id) {
        // getView is null before onCreateView and after the view is destroyed, so this lookup
        // fails at those times.
        return getView().findViewById(id);
    }

    protected void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    protected void toClass(Class<?> cls, Bundle bundle) {
        // A null bundle is replaced by an empty one, so putExtras always receives a bundle.
        startActivity(new Intent(mContext, cls).putExtras(bundle == null ? new Bundle() : bundle));
    }

    protected void showDialog(String title, String message) {
        // Closes any dialog still open, so only the newest one is tracked and later dismissed.
        dissmiss();
        dialog = ProgressDialog.show(mContext, title, message);
    }

    protected void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
