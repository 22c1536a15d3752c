/*
 * Holds the views of one goods card, including a horizontal strip of preview pictures. The strip's
 * adapter is built in the constructor around the holder's own picUrls list, the same list object.
 * Whoever binds the card therefore refills picUrls and notifies picAdapter to change the pictures.
 * onPicClickListener is read each time a picture is bound, so it must be set before that bind for
 * the pictures to receive it.
 */
package com.peltebex.halowarehouse.market.fragment.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.view.ClickRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import library.view.LoadingImageView;

public class GoodsCardViewHolder extends RecyclerView.ViewHolder {

    public CircleImageView ivAvatar;
    public TextView tvTitle;
    public TextView tvAddress;
    public TextView tvPriceBefore;
    public TextView tvPrice;
    public TextView tvContent;
    public ClickRecyclerView rvPic;

    public List<String> picUrls = new ArrayList<>();
    public PicAdapter picAdapter;
    public View.OnClickListener onPicClickListener;

    public GoodsCardViewHolder(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tvPriceBefore = itemView.findViewById(R.id.tv_price_before);
        tvPrice = itemView.findViewById(R.id.tv_price);
        rvPic = itemView.findViewById(R.id.rv_pic);
        tvContent = itemView.findViewById(R.id.tv_content);

        // Price text loses its padding and the extra font space Android adds above and below text,
        // so the two price lines sit tightly.
        tvPrice.setPadding(0, 0, 0, 0);
        tvPrice.setIncludeFontPadding(false);
        tvPriceBefore.setIncludeFontPadding(false);
        // 预览图片
        initPicList(rvPic, itemView.getContext());
    }

    /**
     * The strip scrolls sideways; its layout manager and adapter are set once here and reused for
     * every card bound to this holder.
     */
    private void initPicList(RecyclerView recyclerView, Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        picAdapter = new PicAdapter(context, picUrls);
        recyclerView.setAdapter(picAdapter);
    }

    public class PicAdapter extends RecyclerView.Adapter {
        private List<String> picUrls;
        private LayoutInflater inflater;
        private Context context;

        public PicAdapter(Context context, List<String> picUrls) {
            inflater = LayoutInflater.from(context);
            this.picUrls = picUrls;
            this.context = context;
        }

        public class PicViewHolder extends RecyclerView.ViewHolder {
            /**
             * Assigned in createPicViewHolder, not in the constructor.
             */
            LoadingImageView picView;
            public PicViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return picUrls.size();
        }

        public PicViewHolder createPicViewHolder(ViewGroup parent, final int viewType) {
            View view = inflater.inflate(R.layout.item_goods_list_pic, parent, false);
            PicViewHolder viewHolder = new PicViewHolder(view);
            viewHolder.picView = view.findViewById(R.id.tv_pic);
            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPicViewHolder(parent, viewType);
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating: at density 3.0, 15dp gives
         * 45.5, which becomes 45; at density 1.5, 5dp gives exactly 8.
         */
        public int dpToPx(Context context, float dp) {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (density * dp + 0.5F);
        }

        public void bindPic(PicViewHolder holder, int position) {
            // The cast requires the picture view's parent in item_goods_list_pic to be a
            // FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.picView.getLayoutParams();
            // The first picture gets a 15dp left inset and the rest a 5dp gap, while the last gets
            // a 15dp right inset, so a single picture has 15dp on both sides. Both margins are set
            // on every bind because holders are reused across positions.
            if (position == 0) {
                lp.leftMargin = dpToPx(context, 15);
            } else {
                lp.leftMargin = dpToPx(context, 5);
            }

            if (position == picUrls.size() - 1) {
                lp.rightMargin = dpToPx(context, 15);
            } else {
                lp.rightMargin = 0;
            }
            holder.picView.setLayoutParams(lp);

            holder.picView.loadGlideImage(picUrls.get(position), LoadingImageView.Type.SMALL);
            holder.picView.setOnClickListener(onPicClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPic((PicViewHolder) holder, position);
        }
    }

}
