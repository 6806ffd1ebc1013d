/*
 * RecyclerView adapter for a looping banner: when there is more than one real item it reports
 * increaseCount extra positions, and each adapter position is mapped back to a real data index
 * through BannerUtils.getRealPosition before binding. Subclasses supply holder creation and
 * binding through IViewHolder. This class tags each item view with its data and real index so
 * clicks reach an OnBannerListener with real positions.
 */
package cn.belrafen.light.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.light.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IViewHolder<T, VH> {
    protected List<T> mDatas = new ArrayList<>();
    private int increaseCount = 2;
    private VH currentHolder;
    private OnBannerListener<T> bannerListener;

    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    @Override
    public int getItemCount() {
        // With three items and the default increaseCount of 2 this reports 5; with zero or one
        // item no extra positions are added.
        return getRealCount() > 1 ? getRealCount() + increaseCount : getRealCount();
    }

    /**
     * Indexes mDatas directly, unlike getRealData, which first maps an adapter position.
     */
    public T getData(int position) {
        return mDatas.get(position);
    }

    /**
     * 返回真实的数据集合数量
     */
    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = onCreateHolder(parent, viewType);
        // Reads the tags written at bind time, so it reports whichever data the holder last
        // showed.
        holder.itemView.setOnClickListener(view -> dispatchHolderClick(holder, view));
        return holder;
    }
    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        currentHolder = holder;
        position = getRealPosition(position);
        T realData = mDatas.get(position);
        holder.itemView.setTag(R.id.banner_data_key, realData);
        holder.itemView.setTag(R.id.banner_pos_key, position);
        onBindView(holder, mDatas.get(position), position, getRealCount());
        if (bannerListener != null) {
            int realPosition = position;
            // When a listener is set at bind time, this replaces the creation-time click listener
            // with one holding the data and real index captured here.
            holder.itemView.setOnClickListener(view -> dispatchBannerClick(realData, realPosition, view));
        }
    }
    private void dispatchHolderClick(RecyclerView.ViewHolder holder, View view) {
        if (bannerListener == null) return;
        Object data = holder.itemView.getTag(R.id.banner_data_key);
        // Unboxes the tag, so it expects onBindViewHolder to have run for this holder.
        int pos = (int) holder.itemView.getTag(R.id.banner_pos_key);
        bannerListener.onBannerClick((T) data, pos);
    }

    public int getRealPosition(int position) {
        // Passes whether increaseCount is exactly 2, along with the real count.
        return BannerUtils.getRealPosition(increaseCount == 2, position, getRealCount());
    }

    public VH getViewHolder() {
        return currentHolder;
    }

    public T getRealData(int position) {
        return mDatas.get(getRealPosition(position));
    }

    private void dispatchBannerClick(T data, int pos, View view) {
        bannerListener.onBannerClick(data, pos);
    }


    /**
     * 设置数据集合
     */
    public void setDatas(List<T> datas) {
        // A null list becomes an empty one; a non-null list is kept as given, not copied.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 设置无限轮播增加的数量,默认2
     *
     * @param increaseCount 默认为2
     */
    public void setIncreaseCount(int increaseCount) {
        // Only stores the value; getItemCount and getRealPosition use it on their next call.
        this.increaseCount = increaseCount;
    }

    /**
     * 设置 Banner 的点击监听回调
     *
     * @param listener OnBannerListener
     */
    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.bannerListener = listener;
    }
}
