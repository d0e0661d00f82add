/*
 * Implements all three callbacks with empty bodies, so overriding any one leaves the other two as
 * no-ops.
 */
package com.dorredex.driver.bean;

public class SimpleOnDialogButtonClickListener implements OnDialogButtonClickListener {
    @Override
    public void tipDialogCancel() {

    }

    @Override
    public void tipDialogConfirm() {

    }

    @Override
    public void tipDialogSure() {

    }
}
