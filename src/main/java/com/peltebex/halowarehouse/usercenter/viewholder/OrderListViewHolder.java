/*
 * Holds the views of one order row, looked up once at construction, plus a nested horizontal
 * RecyclerView of goods thumbnails. The goods list instance is shared with the inner GoodsAdapter,
 * so the outer adapter refills it in place and calls notifyDataSetChanged on goodsAdapter to
 * redraw. GoodsAdapter loads each cover image and sets margins by position, so the first and last
 * thumbnails get different spacing from the middle ones.
 */
package com.peltebex.halowarehouse.usercenter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListGoodsBean;
import com.peltebex.halowarehouse.view.ClickRecyclerView;

import java.util.ArrayList;
import java.util.List;

import library.util.DensityUtils;
import library.view.LoadingImageView;

public class OrderListViewHolder extends RecyclerView.ViewHolder {

    public TextView warehouseName;
    public TextView status;
    public ClickRecyclerView goodsList;
    public View btnLine;
    public LinearLayout btnLayout;
    public TextView btn1;
    public TextView btn2;
    public TextView totalPrice;
    public TextView totalNum;
    public LinearLayout oneGoodsLayout;
    public LoadingImageView goodsImage;
    public TextView goodsName;
    public TextView goodsNum;
    public TextView goodsPrice;
    /**
     * Backing list for goodsAdapter. Change it in place, because assigning a new list to the field
     * would leave the adapter reading the old one.
     */
    public List<MyOrderListGoodsBean> goods;
    public GoodsAdapter goodsAdapter;
    public TextView backPay1;
    public TextView backPay2;
    public TextView freight;

    public OrderListViewHolder(View view) {
        super(view);
        warehouseName = view.findViewById(R.id.tv_warehouse_name);
        status = view.findViewById(R.id.tv_status);

        goodsImage = view.findViewById(R.id.iv_goods);
        goodsName = view.findViewById(R.id.tv_goods_name);
        goodsPrice = view.findViewById(R.id.tv_goods_price);
        goodsNum = view.findViewById(R.id.tv_goods_num);

        goodsList = view.findViewById(R.id.rv_goods_list);
        totalNum = view.findViewById(R.id.tv_num);
        totalPrice = view.findViewById(R.id.tv_price_tatol);
        freight = view.findViewById(R.id.tv_freight);
        btnLine = view.findViewById(R.id.line_btn_up);
        btnLayout = view.findViewById(R.id.ll_btn);
        btn1 = view.findViewById(R.id.tv_btn_1);
        btn2 = view.findViewById(R.id.tv_btn_2);
        backPay1 = view.findViewById(R.id.tv_goods_backpay_1);
        backPay2 = view.findViewById(R.id.tv_goods_backpay_2);
        oneGoodsLayout = view.findViewById(R.id.ll_one_goods);
        // Created before the adapter so that both hold the same list reference.
        goods = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        // Thumbnails scroll sideways within the row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(linearLayoutManager);
        goodsAdapter = new GoodsAdapter(view.getContext(), goods);
        goodsList.setAdapter(goodsAdapter);
    }
    public class GoodsAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public List<MyOrderListGoodsBean> goods;

        public GoodsAdapter(Context context, List<MyOrderListGoodsBean> goods) {
            super();
            inflater = LayoutInflater.from(context);
            this.goods = goods;
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count reflects the refill done before
            // notifyDataSetChanged.
            return goods.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGoodsViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGoodsItem((GoodsViewHolder) holder, position);
        }

        /**
         * The image view is looked up here and stored on the holder, because GoodsViewHolder's
         * constructor does not set it.
         */
        public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
            View root = inflater.inflate(R.layout.item_my_order_list_gallery, parent, false);
            GoodsViewHolder holder = new GoodsViewHolder(root);
            holder.image = root.findViewById(R.id.iv_main);
            return holder;
        }

        public void bindGoodsItem(GoodsViewHolder holder, int position) {
            holder.image.loadGlideImage(goods.get(position).goods_cover, LoadingImageView.Type.SMALL);
            // The cast needs the image's parent in the gallery layout to be a LinearLayout; any
            // other parent throws ClassCastException. The params are edited in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            Context context = holder.image.getContext();
            // Margins depend on position. With three thumbnails, index 0 gets 15dp left and 10dp
            // right, index 1 gets 0 and 15dp, and index 2 gets 0 and 10dp. A single thumbnail
            // matches position 0 first, so it takes the first-item margins.
            if (position == 0) {
                params.leftMargin = DensityUtils.dip2px(context, 15.0F);
                params.rightMargin = DensityUtils.dip2px(context, 10.0F);
            } else if (position == goods.size() - 1) {
                params.leftMargin = 0;
                params.rightMargin = DensityUtils.dip2px(context, 10.0F);
            } else {
                params.leftMargin = 0;
                params.rightMargin = DensityUtils.dip2px(context, 15.0F);
            }
        }

        public class GoodsViewHolder extends RecyclerView.ViewHolder {

            /**
             * Assigned by createGoodsViewHolder, not by the constructor.
             */
            LoadingImageView image;

            public GoodsViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
