/*
 * Lists withdrawal records from a WithdrawBean, one item_withdraw_view row per entry of its data
 * list, showing status, creation time and amount. upDateBean replaces the whole bean, while
 * addList appends a further page to the current list, and both redraw every row. Row clicks go to
 * an optional OnItemClickListener along with the clicked adapter position.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.WithdrawBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;

public class WithDrawListAdapter extends RecyclerView.Adapter<WithDrawListAdapter.ViewHolder> {
    private Context context;
    private static final int TYPE_ITEM = 0;
    /**
     * getItemCount treats a null data object or list as empty, but onBindViewHolder and addList
     * read through both without checks.
     */
    public WithdrawBean bean;

    public WithDrawListAdapter(Context context, WithdrawBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public void upDateBean(WithdrawBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }
    /**
     * Appends in place, so the data and list of both the current bean and the next page must be
     * non-null; a null at any of them throws NullPointerException.
     */
    public void addList(WithdrawBean nextPage) {
        this.bean.getData().getList().addAll(nextPage.getData().getList());
        notifyDataSetChanged();
    }
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_withdraw_view, parent, false);
            return new ViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       WithdrawBean.ListBean listBean = bean.getData().getList().get(position);
       // Status 1 and 2 both show orange "under review", and 3 shows green "withdrawal succeeded".
       // Any other value, including 0, falls to red "review failed:" followed by the dismiss
       // reason, or by nothing when that reason is null or empty.
       if (listBean.getStatus() == 1 || listBean.getStatus() == 2){
           holder.tv_status.setTextColor(context.getResources().getColor(R.color.font_orange));
           holder.tv_status.setText("审核中");
       } else if (listBean.getStatus() == 3){
           holder.tv_status.setTextColor(context.getResources().getColor(R.color.green));
           holder.tv_status.setText("提现成功");
       } else {
           holder.tv_status.setTextColor(context.getResources().getColor(R.color.font_red));
           holder.tv_status.setText("审核失败:" + (TextUtils.isEmpty(listBean.getDismissReason()) ? "" : listBean.getDismissReason()));
       }
       // The creation time is scaled down by 1000 before formatting, and the pattern puts two
       // spaces between the date and the time.
       holder.tv_time.setText(DateUtil.formatUnixTime(listBean.getCreateAt() / 1000, "yyyy-MM-dd  HH:mm"));
        holder.tv_num.setText(CommonUtil.formatFen(listBean.getWithdraw()));
    }


    @Override
    public int getItemCount() {
        return bean.getData() != null && bean.getData().getList()!=null ? bean.getData().getList().size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private boolean holderType = true;
        TextView tv_title;
        TextView tv_status;
        TextView tv_time;
        TextView tv_num;
        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tv_title = view.findViewById(R.id.tv_title);
            tv_status = view.findViewById(R.id.tv_status);
            tv_time = view.findViewById(R.id.tv_time);
            tv_num = view.findViewById(R.id.tv_num);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The listener is read at click time, so one set after the holders exist still
                // takes effect; with none set, clicks are ignored.
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches return TYPE_ITEM, so every position gets the one view type that
        // onCreateViewHolder inflates.
        if (position == TYPE_ITEM) {
            return TYPE_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

}
