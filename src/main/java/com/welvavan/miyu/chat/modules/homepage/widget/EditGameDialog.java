/*
 * Shows a dialog whose body is an EditGameFragment placed in the layout's fragment container. The
 * fragment is handed the "item" value taken from the dialog's own arguments. On first creation the
 * fragment is built and added. After a state restore the child fragment manager has already
 * re-attached it, so the existing one is only looked up. An onFinishListener can be stored and
 * read back by callers.
 */
package com.welvavan.miyu.chat.modules.homepage.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BaseFragmentDialog;
import com.welvavan.miyu.chat.modules.me.fragment.EditGameFragment;

public class EditGameDialog extends BaseFragmentDialog{
    private EditGameFragment mEditGameFragment;

    private onFinishListener mListener;

    public onFinishListener getListener() {
        return mListener;
    }

    public void setOnFinishListener(onFinishListener listener){
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_game, parent, false);
        // A null saved state means a fresh dialog; on a restore, adding again would put a second
        // fragment into the same container.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            mEditGameFragment = (EditGameFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        dimAmount = 0.3f;
        super.onStart();
    }

    private void initFragment() {
        Bundle getBundle = getArguments();
        // Without arguments no fragment is added and the container stays empty.
        if (getBundle != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            mEditGameFragment = new EditGameFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("item",getBundle.getSerializable("item"));
            mEditGameFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container,mEditGameFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    public interface onFinishListener {
        void onFinish();
    }

}
