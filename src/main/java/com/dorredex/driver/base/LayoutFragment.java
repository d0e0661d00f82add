/*
 * Fragment base that inflates its view from getLayoutId and provides initComponents, which runs
 * initData before initViews. Subclasses choose when to call it.
 */
package com.dorredex.driver.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class LayoutFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 falls back to Fragment's own onCreateView.
        if (getLayoutId() != 0) {
            // Inflated with a null parent, so the root's layout_ attributes are dropped and the
            // fragment attaches the view itself.
            return inflater.inflate(getLayoutId(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    protected void initComponents() {
        initData();
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();
}
