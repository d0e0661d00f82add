/*
 * Shows a history of integral changes, each row with a date, the reason and the change amount.
 * Rows come from a list nested two levels down, getData().getList(), which setIntegralBean
 * replaces and appendData extends in place; both rebind every row. Row taps go to
 * IntegralItemClickListener with the row position.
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
import com.dorredex.driver.bean.IntegralBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.IntegralViewHolder> {
    public IntegralBean integralBean;

    public IntegralAdapter(Context context, IntegralBean integralBean) {
        this.integralBean = integralBean;
    }

    /**
     * Only the incoming bean's list is read; the held list must accept addAll, and the held bean
     * keeps its other fields.
     */
    public void appendData(IntegralBean integralBean) {
        this.integralBean.getData().getList().addAll(integralBean.getData().getList());
        notifyDataSetChanged();
    }

    public void setIntegralBean(IntegralBean integralBean) {
        this.integralBean = integralBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both getData and getList must be non-null, since the count is read through both.
        return integralBean.getData().getList().size();
    }

    public interface IntegralItemClickListener {
        void onItemClick(View view, int position);
    }

    public IntegralItemClickListener itemClickListener;

    public void setOnItemClickListener(IntegralItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public IntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_intergral, parent, false);
            return new IntegralViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(IntegralViewHolder holder, int position) {

        IntegralBean.DataBean integral = integralBean.getData().getList().get(position);
        // createAt is divided by 1000 and formatted to the day only, so the time of day is
        // dropped.
        holder.dateView.setText(DateUtil.formatUnixTime(integral.getCreateAt()/1000, "yyyy-MM-dd"));
        // intOrZero's result is printed as a plain number below, with no sign added by this code.
        int quantity = CommonUtil.intOrZero(integral.getIntegral());

        holder.reasonView.setText(CommonUtil.toStringOrEmpty(integral.getIntegralUpdateReason()));
        holder.integralView.setText(String.valueOf(quantity));
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class IntegralViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView reasonView;
        TextView dateView;
        TextView integralView;

        public IntegralViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            reasonView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_item_time);
            integralView = itemView.findViewById(R.id.tv_number);

        }

        @Override
        public void onClick(View view) {
            // Tapping does nothing until a listener has been set.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
