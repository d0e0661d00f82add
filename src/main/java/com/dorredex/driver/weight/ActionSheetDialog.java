/*
 * Builds a bottom sheet: init() inflates the layout and creates the dialog, addSheetItem() appends
 * rows in the order called, and show() displays it. Every builder method returns this for
 * chaining.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.driver.R;

/**
 * Bottom sheet listing tappable items above a cancel button. A tap on an item closes the sheet and
 * reports the item's index (from 1). init() must run first.
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Holds only the item rows, so its child count is the number of items added so far.
     */
    private LinearLayout itemsLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog init() {
        View view = View.inflate(context, R.layout.dialog_action_sheet, null);
        itemsLayout = view.findViewById(R.id.ll_sheet_items);
        // Cancel only dismisses the sheet, and no listener hears about it.
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);
        // Pinned to the bottom of the screen and stretched to full width, with its height wrapping
        // the rows.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // Fixed when the row is added: the first row gets 1 and the third gets 3, whatever is
        // added later.
        final int which = itemsLayout.getChildCount() + 1;
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_action_sheet, itemsLayout, false);
        item.setText(text);
        item.setTextColor(context.getResources().getColor(color.colorRes));
        item.setOnClickListener(v -> {
            // The sheet is closed before the listener runs, so it is already gone whatever the
            // listener does.
            dialog.dismiss();
            listener.onItemClick(which);
        });
        itemsLayout.addView(item);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        /**
         * The only colour offered; colorRes is the colour resource used for an item's text.
         */
        Blue(R.color.wt_sheet_blue);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }
}
