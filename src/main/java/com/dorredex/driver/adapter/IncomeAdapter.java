/*
 * Lists account transactions as rows of a type label, a timestamp and an amount. The bean's data
 * list is the backing store: setIncomeBean swaps it, appendData extends it in place with the next
 * page, and both rebind every row. Row taps go through IncomeItemClickListener with the tapped
 * position.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.InComeBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;

public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder> {
    public InComeBean incomeBean;
    private Context context;
    /**
     * Indexed by accountType; valid types are 1 to 10, and indexes 0 and 9 are blank, so type 9
     * shows an empty label rather than the unknown text.
     */
    String[] accountTypeNames = {"","冻结保证金", "拖车收入", "充值", "提现", "解冻保证金", "支出违约金", "获得违约金", "活动奖励", "", "系统矫正"};

    public IncomeAdapter(Context context, InComeBean incomeBean){
        this.context = context;
        this.incomeBean = incomeBean;
    }

    public void appendData(InComeBean incomeBean){
        //实际上是更改incomeBean中的datas List
        this.incomeBean.getData().addAll(incomeBean.getData());

        //数据有变化，所以有必要刷新一下界面
        this.notifyDataSetChanged();
    }

    public void setIncomeBean(InComeBean incomeBean){
        this.incomeBean = incomeBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return incomeBean.getData().size();
    }

    public interface IncomeItemClickListener{
        void onItemClick(View view,int position);
    }
    public IncomeItemClickListener itemClickListener;

    public void setOnItemClickListener(IncomeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_income_item, parent, false);
            return new IncomeViewHolder(view);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(IncomeViewHolder holder, int position) {
        int status = incomeBean.getData().get(position).getAccountType();
        // The range check keeps the array access in bounds, so 0, 11 or a negative type all go to
        // the unknown-status text.
        if(status > 0 && status < accountTypeNames.length) {
            // Only type 1 is drawn in red; every other known type is grey.
            if(status == 1){
                holder.typeView.setTextColor(context.getResources().getColor(R.color.base_red));
            }else{
                holder.typeView.setTextColor(context.getResources().getColor(R.color.text_grey));
            }
            holder.typeView.setText(accountTypeNames[status]);
        }else{
            holder.typeView.setText("未知状态");
        }

        // createAt is divided by 1000 before formatting, e.g. 1234567890123 becomes 1234567890,
        // which is then shown down to the minute.
        holder.timeView.setText(DateUtil.formatUnixTime(incomeBean.getData().get(position).getCreateAt()/1000, "yyyy-MM-dd  HH:mm"));
        // The amount is passed unchanged to formatFen, which builds the displayed text.
        holder.amountView.setText(CommonUtil.formatFen(incomeBean.getData().get(position).getAmount()));
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class IncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView typeView;
        TextView timeView;
        TextView amountView;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            //itemView包含传进来的view的所有内容
            typeView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_item_time);
            amountView = itemView.findViewById(R.id.tv_number);
        }

        @Override
        public void onClick(View v) {
            // The null check makes the listener optional; getPosition reports where the holder
            // sits when tapped.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }

        }
    }










}
