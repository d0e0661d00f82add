/*
 * Lists cars from a SelectCarBean in a RecyclerView, one item_select_car row each, with a truck
 * type icon and name, a plate number and a select button. The car whose id equals selectedId,
 * fixed at construction, gets the selected background and check icon, and the others get the
 * unselected look. Pressing a row's select button posts a MessageEvent with code 29703 and that
 * car's id on the default EventBus. Taps elsewhere on the row go to the SelectCarItemClickListener
 * with its position. hideSelectButton hides the button on every row.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorredex.driver.R;
import com.dorredex.driver.bean.SelectCarBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.ImageUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectCarAdapter extends RecyclerView.Adapter<SelectCarAdapter.SelectCarViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it needs a non-null data list.
     */
    public SelectCarBean selectCars;

    /**
     * Indexed by platform truck type; slot 0 holds 0 and is never loaded, because binding only
     * indexes types 1 to 4.
     */
    int[] truckIcons = {0, R.mipmap.blackboard, R.mipmap.landplate,
            R.mipmap.five_or_eight, R.mipmap.container};
    private String[] truckTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};
    public SelectCarItemClickListener itemClickListener;
    private Context context;
    /**
     * Set only in the constructor, so the highlighted row follows the id given there.
     */
    private int selectedId;
    /**
     * When true, every row's select button is GONE and only row taps remain.
     */
    private boolean hideSelectButton;

    public class SelectCarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView truckIcon;
        private TextView truckTypeText;
        private TextView plateNumberText;
        private ImageView selectButton;

        private LinearLayout backgroundLayout;
        private ImageView checkIcon;

        public SelectCarViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            truckIcon = itemView.findViewById(R.id.car_icon);
            selectButton = itemView.findViewById(R.id.select_button);
            truckTypeText = itemView.findViewById(R.id.text_car_type);
            plateNumberText = itemView.findViewById(R.id.text_plate_number);
            backgroundLayout = itemView.findViewById(R.id.bg_view);
            checkIcon = itemView.findViewById(R.id.check_icon);
        }

        /**
         * Reports the row view and its position; without a listener the tap does nothing.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Replaces the whole list and redraws; the highlighted id is unchanged.
     */
    public void setCars(SelectCarBean selectCars) {
        this.selectCars = selectCars;
        notifyDataSetChanged();
    }

    public SelectCarAdapter(Context context, SelectCarBean selectCars, int id, boolean hideSelectButton) {
        this.context = context;
        this.selectCars = selectCars;
        selectedId = id;
        this.hideSelectButton = hideSelectButton;
    }

    @Override
    public int getItemCount() {
        return selectCars.getData().size();
    }

    public void setOnItemClickListener(SelectCarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public SelectCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_car, parent, false);

            return new SelectCarViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(SelectCarViewHolder holder, final int position) {
        // Type and id are read as final values so the select listener below captures this row's
        // car id.
        final int truckType = selectCars.getData().get(position).getPlatformtruckType();
        final int carId = selectCars.getData().get(position).getId();
        // Only types 1 to 4 get an icon and name. Other values clear both, so a recycled row
        // keeps nothing of the previous car.
        if (truckType > 0 && truckType < 5) {
            // Example: type 3 loads the third icon entry and the type 3 name.
            ImageUtil.loadImage(context, truckIcons[truckType], holder.truckIcon);
            holder.truckTypeText.setText(truckTypeNames[truckType]);
        } else {
            Glide.with(context).clear(holder.truckIcon);
            holder.truckTypeText.setText(truckTypeNames[0]);
        }

        // Plate number goes through CommonUtil.toStringOrEmpty before being shown.
        String plateNumber = CommonUtil.toStringOrEmpty(selectCars.getData().get(position).getPlateNumber());
        holder.plateNumberText.setText(plateNumber);

        // Replaced on each bind so a recycled row posts its current car's id.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(29703, carId));
            }
        });

        // Both branches set the background and the check icon, so a recycled row drops an earlier
        // highlight.
        if (selectedId == carId) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.selected_select_car_bg);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.unselected_select_car_bg);
            holder.checkIcon.setVisibility(View.GONE);
        }

        holder.selectButton.setVisibility(hideSelectButton ? View.GONE : View.VISIBLE);
    }

    public interface SelectCarItemClickListener {
        void onItemClick(View v, int position);
    }
}
