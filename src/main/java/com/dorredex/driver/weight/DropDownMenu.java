package com.dorredex.driver.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.driver.R;

import java.util.List;

/**
 * A row of tabs over a content view. A tap on a tab drops its view over the content (behind it a
 * dimmed mask that closes the menu); a second tap on the same tab, or closeMenu(), folds it up.
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabLayout;
    private FrameLayout contentLayout;
    private FrameLayout popupLayout;
    private View maskView;
    /** Index of the open tab, -1 while closed. */
    private int currentTab = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_drop_down_menu, this);
        tabLayout = findViewById(R.id.ll_drop_tabs);
        contentLayout = findViewById(R.id.fl_drop_content);
        popupLayout = findViewById(R.id.fl_drop_popup);
        maskView = findViewById(R.id.v_drop_mask);
        maskView.setOnClickListener(v -> closeMenu());
    }

    /** One tab per text; popupViews.get(i) drops down under tab i. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_drop_down_tab, tabLayout, false);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(v -> switchMenu(index));
            tabLayout.addView(tab);

            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupLayout.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        contentLayout.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void switchMenu(int index) {
        if (currentTab == index) {
            closeMenu();
            return;
        }
        currentTab = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            popupLayout.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            ((TextView) tabLayout.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.wt_tab_selected : R.color.wt_tab_normal));
        }
        popupLayout.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        ((TextView) tabLayout.getChildAt(currentTab)).setText(text);
    }

    public void closeMenu() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.wt_tab_normal));
        }
        popupLayout.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTab = -1;
    }

    public boolean isShowing() {
        return currentTab != -1;
    }
}
