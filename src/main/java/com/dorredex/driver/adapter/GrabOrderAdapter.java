/*
 * Renders grab-order rows: a delivery type badge, departure time or time window, distances, goods
 * description, addresses, driver income and tip, plus a button for the return-trip price raise.
 * Rows live in the bean's list; setGrabOrderBean replaces that list, while appendData adds a
 * further page onto it, and both rebind all rows. User actions leave the adapter in three ways: a
 * row tap goes to the GrabOrderItemClickListener, the detail link and the raise button post
 * EventBus MessageEvents, and the raise button can instead open OrderAddPriceActivity directly.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.R;
import com.dorredex.driver.activity.order.OrderAddPriceActivity;
import com.dorredex.driver.bean.GrabOrderBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class GrabOrderAdapter extends RecyclerView.Adapter<GrabOrderAdapter.GrabOrderViewHolder> {
    public GrabOrderBean grabOrderBean;
    private Context context;
    /**
     * Indexed by truckMode; values outside 0 to 3 are caught in onBindViewHolder and shown as the
     * unknown label.
     */
    private String[] deliveryTypeNames = {"直发", "顺路", "预约直发", "返程车"};
    /**
     * Used only when an order has no end timestamp, so a single departure time is shown instead of
     * a range.
     */
    private String dateFormat = "MM月dd日HH:mm出发";
    private String[] vehicleTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};

    public GrabOrderAdapter(Context context, GrabOrderBean grabOrderBean){
        this.context = context;
        this.grabOrderBean = grabOrderBean;
    }

    /**
     * Adds onto the list already held, so that list must accept addAll; the incoming bean is only
     * read.
     */
    public void appendData(GrabOrderBean grabOrderBean){
        this.grabOrderBean.getData().addAll(grabOrderBean.getData());
        notifyDataSetChanged();
    }

    public void setGrabOrderBean(GrabOrderBean grabOrderBean){
        this.grabOrderBean = grabOrderBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return grabOrderBean.getData().size();
    }

    public interface GrabOrderItemClickListener{
        void onItemClick(View view,int position);
    }
    public GrabOrderItemClickListener itemClickListener;

    public void setOnItemClickListener(GrabOrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public GrabOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grab_order_item, parent, false);
            return new GrabOrderViewHolder(view);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(GrabOrderViewHolder holder, int position) {
        GrabOrderBean.DataBean order = grabOrderBean.getData().get(position);
        // intOrZero turns the inspection price into an int, and 0 hides the whole price row; the
        // same value later goes into the detail event.
        int preInPrice = CommonUtil.intOrZero(grabOrderBean.getData().get(position).getVehicleInspectionPrice());
        holder.priceRow.setVisibility(preInPrice == 0 ? View.GONE : View.VISIBLE);
        int deliveryType = order.getTruckMode();
        try {
            // Array access throws for a negative or too-large truckMode, and the catch substitutes
            // the unknown label so one bad row does not stop binding.
            holder.typeView.setText(deliveryTypeNames[deliveryType]);
        }catch (Exception e) {
            holder.typeView.setText("未知");
        }
        // Types 1 and 3 share the route background, and any value outside 0 to 3 falls back to the
        // straight background.
        if(deliveryType == 0) {
            holder.typeView.setBackgroundResource(R.drawable.bg_delivery_type_straight);
        }else if(deliveryType == 1) {
            holder.typeView.setBackgroundResource(R.drawable.bg_delivery_type_route);
        } else if(deliveryType == 2) {
            holder.typeView.setBackgroundResource(R.drawable.bg_delivery_type_reserved);
        } else if(deliveryType == 3) {
            holder.typeView.setBackgroundResource(R.drawable.bg_delivery_type_route);
        } else {
            holder.typeView.setBackgroundResource(R.drawable.bg_delivery_type_straight);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout; only truck mode 3
        // shows it.
        if(deliveryType == 3) {
            holder.addPriceButton.setVisibility(View.VISIBLE);
        }else{
            holder.addPriceButton.setVisibility(View.INVISIBLE);
        }

        // Final so the click lambda below can capture it; this one value picks both the button's
        // look here and what a tap does.
        final int price = CommonUtil.intOrZero(order.getReturnTripFee());
        CommonUtil.intOrZero(order.getReturnTripFee());

        String addPriceText = "+" + CommonUtil.formatFen(order.getReturnTripFee()) + "取消订单";
        //-1: 已取消加价, 0: 未加价, 其他: 已加价
        if(price == -1) {
            holder.addPriceButton.setBackgroundResource(R.drawable.bg_order_price_of_return_trip_chainge_price);
            holder.addPriceButton.setText("已取消加价");
        }else if(price == 0){
            holder.addPriceButton.setBackgroundResource(R.drawable.bg_order_price_of_return_trip);
            holder.addPriceButton.setText("加价");
        }
        else{
            // Any other value shows the formatted fee, e.g. a fee of 2000 becomes "+", then
            // formatFen(2000), then the cancel text.
            holder.addPriceButton.setBackgroundResource(R.drawable.bg_order_price_of_return_trip_chainge_price);
            holder.addPriceButton.setText(addPriceText);
        }

        // An end timestamp of zero or less means there is no window: a start with end 0 prints
        // only the start with dateFormat, while two set timestamps go to formatRoute.
        if(order.getConsignorEndTimestamp() <= 0) {
            holder.dateView.setText(DateUtil.formatTime(order.getConsignorTimestamp(), dateFormat));
        } else {
            String time = DateUtil.formatRoute(order.getConsignorTimestamp(), order.getConsignorEndTimestamp());
            holder.dateView.setText(time);
        }

        // The trailing full-width space keeps a gap before the next text; orders that are not
        // carriage forward get empty text, which also clears a recycled row.
        String carriageForward = order.isCarriageForward() ? "到付　" : "";
        holder.carriageForwardView.setText(carriageForward);

        String type;
        try {
            // Same guard as the delivery type: an out-of-range platformtruckType becomes the
            // unknown label.
            type = vehicleTypeNames[order.getPlatformtruckType()];
        }catch (Exception e) {
            type = "未知";
        }
        String seriesName = CommonUtil.toStringOrEmpty(order.getSeriesName());
        String comment = CommonUtil.toStringOrEmpty(order.getConsignorRemark());
        // Series name and remark are appended only when non-empty, each after one space, e.g. type
        // 2 with series "A" and an empty remark gives "落地板 A".
        if(!seriesName.isEmpty()) {
            type += " " + seriesName;
        }
        if(!comment.isEmpty()) {
            type += " " + comment;
        }
        // Mileage is multiplied by 1000 and truncated before formatDistance, e.g. 12.35 becomes
        // 12350, whereas distances is only truncated, so the two fields reach formatDistance in
        // different scales.
        holder.mileageView.setText(CommonUtil.formatDistance((int) (order.getMileage() * 1000)));
        holder.distanceView.setText(CommonUtil.formatDistance((int) order.getDistances()));
        holder.goodsView.setText(type);
        holder.timeView.setText(order.getTime());
        holder.fromView.setText(order.getConsignorAddress());
        holder.toView.setText(order.getReceiverAddress());
        holder.incomeView.setText(CommonUtil.formatFen(order.getDriverIncomde()));
        int tip = CommonUtil.intOrZero(order.getTip());
        // The tip is in fen, shown in yuan: 1550 shows as 15.5 元.
        String tipComment = tip == 0 ? "" : "已包含小费￥" + CommonUtil.formatFen(tip) + "元";
        holder.tipView.setText(tipComment);

        // These finals pin this row's values for the lambdas; rebinding a recycled holder installs
        // new lambdas with the new row's values.
        final int id = order.getId();
        final int insPrice = preInPrice;
        final boolean carriageForwardFlag = order.isCarriageForward();
        holder.detailView.setOnClickListener(v ->
                EventBus.getDefault().post(new MessageEvent(29706, id, insPrice, carriageForwardFlag))
        );

        holder.addPriceButton.setOnClickListener(v ->{
            // The three cases follow the label chosen above: a cancelled raise only shows a toast,
            // no raise yet opens OrderAddPriceActivity with the current driver income and the
            // order id, and an existing raise hands the order id to EventBus subscribers.
            if(price == -1) {
                Toast.makeText(context, "已取消加价，无法继续加价", Toast.LENGTH_SHORT).show();
            } else if(price == 0){
                Bundle bundle = new Bundle();
                bundle.putInt("price", order.getDriverIncomde());
                bundle.putInt("ID", order.getId());
                ActivityNavigator.startActivity(context, OrderAddPriceActivity.class, bundle);
            }else {
                EventBus.getDefault().post(new MessageEvent(29731, id));
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class GrabOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView typeView;
        private TextView dateView;
        private TextView distanceView;
        private TextView fromView;
        private TextView toView;
        private TextView mileageView;
        private TextView timeView;
        private TextView goodsView;
        private TextView incomeView;
        private TextView detailView;
        private TextView tipView;
        private LinearLayout priceRow;

        private TextView addPriceButton;
        private TextView carriageForwardView;

        public GrabOrderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            typeView = itemView.findViewById(R.id.tv_order_type);
            dateView = itemView.findViewById(R.id.tv_date);
            distanceView = itemView.findViewById(R.id.tv_distance);
            fromView = itemView.findViewById(R.id.tv_start);
            toView = itemView.findViewById(R.id.tv_end);
            mileageView = itemView.findViewById(R.id.tv_mileage);
            timeView = itemView.findViewById(R.id.tv_time);
            goodsView = itemView.findViewById(R.id.tv_goods);
            incomeView = itemView.findViewById(R.id.tv_income);
            detailView = itemView.findViewById(R.id.tv_detail);
            tipView = itemView.findViewById(R.id.tv_tip);
            priceRow = itemView.findViewById(R.id.ll_price);
            addPriceButton = itemView.findViewById(R.id.tv_add_price);
            carriageForwardView = itemView.findViewById(R.id.tv_carry_forward);
        }

        @Override
        public void onClick(View v) {
            // Taps anywhere on the row except the detail link or raise button land here; with no
            // listener set nothing happens.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }

        }
    }






}
