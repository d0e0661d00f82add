/*
 * Renders selectable recharge amounts from a list of RechargeMoneyBean, one item_select_money cell
 * per entry. Each cell shows the bean's money text and takes its text color and background from
 * the bean's own select flag, so selection state lives in the beans, not in the adapter.
 * setMoneyOptions swaps the list and redraws.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.RechargeMoneyBean;

import java.util.List;

public class RechargeMoneyAdapter extends BaseAdapter {

    private List<RechargeMoneyBean> moneyOptions;
    private Context context;

    /**
     * The text colors are resolved to color values once in the constructor, while the backgrounds
     * hold resource ids that setBackgroundResource resolves on each call.
     */
    int normalTextColor;
    int selectedTextColor;
    int normalBackground;
    int selectedBackground;

    public RechargeMoneyAdapter(Context context, List<RechargeMoneyBean> moneyOptions) {
        this.context = context;
        this.moneyOptions = moneyOptions;

        this.normalTextColor = context.getResources().getColor(R.color.black);
        this.selectedTextColor = context.getResources().getColor(R.color.white);

        normalBackground = R.color.white;
        selectedBackground = R.color.select_money_selected;
    }

    public void setMoneyOptions(List<RechargeMoneyBean> moneyOptions) {
        this.moneyOptions = moneyOptions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return moneyOptions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so a change to its select flag shows once the adapter is
        // notified.
        return moneyOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_money, null);
        }

        TextView textView = convertView.findViewById(R.id.select_money_text);
        textView.setText(moneyOptions.get(position).getMoney());

        // Both the color and the background are set on every call, so a recycled cell never keeps
        // the highlight of the option it showed before.
        boolean select = moneyOptions.get(position).isSelect();
        textView.setTextColor(select? selectedTextColor : normalTextColor);
        textView.setBackgroundResource(select ? selectedBackground : normalBackground);
        return convertView;
    }
}
