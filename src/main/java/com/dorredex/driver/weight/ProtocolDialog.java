/*
 * Builds a full-width, bottom-anchored dialog that holds two alternative pages, of which
 * switchPage() shows one. build() must run first: it inflates the layout, keeps the page and close
 * views, and creates the dialog that show(), dismiss(), isShowing() and the setters all use.
 * Tapping the underlined reading text closes the dialog directly. The close icon only calls the
 * listener registered through setOnCloseListener() and leaves any dismissal to that listener.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.driver.R;

public class ProtocolDialog {

    private Context context;
    /**
     * Holds the default display, read once in the constructor. build() uses its width so the
     * content fills the screen horizontally.
     */
    private Display display;
    private Dialog dialog;
    private TextView textView;  // 判断阅读中提示语控件
    private ImageView closeIcon; //关闭
    private LinearLayout page1Layout;
    private LinearLayout page2Layout;


    public ProtocolDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();

    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public ProtocolDialog build() {
        //获取自定义View的根布局

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_protocol_layout, null);

        //设置mainLayout的最小宽度为屏幕宽度，这样就可以填充屏幕了。
        view.setMinimumWidth(display.getWidth());
        textView = view.findViewById(R.id.reading_txt);
        closeIcon = view.findViewById(R.id.close_icon);
        page1Layout = view.findViewById(R.id.page1_layout);
        page2Layout = view.findViewById(R.id.page2_layout);
        // The lambda reads the dialog field only when tapped, so it works even though the dialog
        // is created a few lines below.
        textView.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        // Paint.setFlags() replaces every paint flag, which is why underlineText() turns
        // anti-aliasing back on afterwards.
        underlineText(textView);
        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;

        window.setAttributes(lp);
        return this;
    }

    public ProtocolDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    //文本下划线
    public void underlineText(TextView textView) {

        //下划线
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        textView.getPaint().setAntiAlias(true);
    }

    public interface CloseListener {
        void onClose(String inputText);
    }

    public ProtocolDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void switchPage(int type) {
        // Only 4 and 5 switch pages: 4 shows the first page, 5 shows the second, and any other
        // value leaves the current visibility unchanged.
        if (type == 4) {
            page1Layout.setVisibility(View.VISIBLE);
            page2Layout.setVisibility(View.GONE);
        } else if (type == 5) {
            page1Layout.setVisibility(View.GONE);
            page2Layout.setVisibility(View.VISIBLE);
        }
    }

    public ProtocolDialog setOnCloseListener(CloseListener listener) {

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback always receives an empty string, and the dialog stays open unless
                // the listener closes it.
                String inputText = "";
                listener.onClose(inputText);
            }
        });
        return this;
    }
}
