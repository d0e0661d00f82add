/*
 * Fragment base on LayoutFragment that adds only a pass-through onDestroyView.
 */
package com.dorredex.driver.base;

public abstract class BaseViewFragment extends LayoutFragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
