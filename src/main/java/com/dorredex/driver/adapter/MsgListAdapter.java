/*
 * Lists messages with a title, content text and a date. The bean's data list backs the rows;
 * setMsgListBean replaces it and appendData adds the next page onto it, and each is followed by a
 * full rebind. Row taps reach MsgItemClickListener with the tapped position.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.MsgListBean;
import com.dorredex.driver.util.DateUtil;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgViewHolder> {
    public MsgListBean msgListBean;


    public MsgListAdapter(Context context, MsgListBean msgListBean){
        this.msgListBean = msgListBean;
    }

    /**
     * The held list must accept addAll; only the argument's list is copied in, and the rest of the
     * argument is not used.
     */
    public void appendData(MsgListBean msgListBean){
        this.msgListBean.getData().addAll(msgListBean.getData());
        notifyDataSetChanged();
    }

    public void setMsgListBean(MsgListBean msgListBean){
        this.msgListBean = msgListBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return msgListBean.getData().size();
    }

    public interface MsgItemClickListener{
        void onItemClick(View view,int position);
    }
    public MsgItemClickListener itemClickListener;

    public void setOnItemClickListener(MsgItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is type 0, so this inflate is the path actually taken.
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msg_item, parent, false);
            return new MsgViewHolder(view);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        holder.titleView.setText(msgListBean.getData().get(position).getMessageTitle());
        holder.contentView.setText(msgListBean.getData().get(position).getMessageContent());

        // createAt is divided by 1000 before formatUnixTime, and only the day is shown.
        String dateStr = DateUtil.formatUnixTime(msgListBean.getData().get(position).getCreateAt()/1000, "yyyy-MM-dd");
        holder.dateView.setText(dateStr);
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleView;
        private TextView contentView;
        private TextView dateView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.tv_msg_item_title);
            contentView = itemView.findViewById(R.id.tv_msg_item_content);
            dateView = itemView.findViewById(R.id.tv_msg_item_date);
            ImageView hrefImageView = itemView.findViewById(R.id.iv_msg_item_mark);
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap does nothing.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }

        }
    }






}
