/*
 * Callback contract of three no-argument void methods; implementers must supply all three.
 */
package com.dorredex.driver.bean;

public interface OnDialogButtonClickListener {
    void tipDialogCancel();
    void tipDialogConfirm();

    void tipDialogSure();
}
