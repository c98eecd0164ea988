/*
 * Feeds service-status cards to a banner carousel. Each card shows a circular avatar, a name, an
 * optional service date, and an action button whose background and tap behaviour depend on the
 * item's status flag. onCreateHolder saves the parent's context, and onBindView then uses it to
 * load the button drawables. Taps are passed to an optional listener together with the item's
 * position, but only when the flag is nonzero.
 */
package com.midevia.major.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.midevia.major.R;
import com.midevia.major.bean.ServiceBean;
import com.midevia.major.util.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeServiceAdapter extends BannerAdapter<ServiceBean, HomeServiceAdapter.HomeServiceViewHolder> {
    /**
     * Set in onCreateHolder, which runs before any bind, and read by onBindView to resolve the
     * button backgrounds.
     */
    Context mContext;

    public interface ActionListener {
        void click(int position);
    }

    /**
     * May be null, in which case taps on an enabled action are ignored.
     */
    ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public HomeServiceAdapter(List<ServiceBean> datas) {
        super(datas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public HomeServiceViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The view is inflated with no parent, so the root's XML layout params are dropped; the
        // next line sets match-parent size in their place.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_service, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new HomeServiceViewHolder(view);
    }

    @Override
    public void onBindView(HomeServiceViewHolder holder, ServiceBean data, int position, int size) {
        holder.tvName.setText(data.getName());
        // Views are recycled, so a null service time clears what an earlier item set.
        if (data.getServiceTime() != null) {
            holder.tvServiceTime.setText("服务日期：" + data.getServiceTime());
        } else {
            holder.tvServiceTime.setText("");
        }
        holder.tvAction.setText(data.getStatusName());

        // A status flag of 0 gives the disabled look and, in the click handler below, a tap that
        // does nothing; any other value is enabled.
        if (data.getStatusFlag() == 0) {
            holder.mcvAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_service_disable));
        } else {
            holder.mcvAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_service_enable));
        }
        // A new listener is attached on each bind, so it captures this item's data and position
        // rather than those of an item the view showed earlier.
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getStatusFlag()!=0) {
                    if (actionListener != null)
                        actionListener.click(position);
                }
            }
        });
        GlideUtils.loadCircleImage(holder.itemView.getContext(), data.getHeadUrl(), holder.ivHead);
    }

    /**
     * Caches the card's child views once per created view, so binding does not repeat the
     * findViewById lookups.
     */
    class HomeServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTip;
        TextView tvServiceTime;
        TextView tvAction;
        MaterialCardView mcvAction;

        public HomeServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvAction = itemView.findViewById(R.id.tv_action);
            mcvAction = itemView.findViewById(R.id.mcv_action);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTip = itemView.findViewById(R.id.tv_tip);
            tvServiceTime = itemView.findViewById(R.id.tv_service_time);
        }
    }
}
