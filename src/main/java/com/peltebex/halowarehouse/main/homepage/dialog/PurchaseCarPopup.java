/*
 * Purchase-cart picker dialog. A fixed header row opens the new-purchase screen, and each item row
 * after it reports that cart to the listener. Both kinds of tap close the dialog. Rows come from
 * updateItems, which replaces the list the click handler indexes into, so the positions stay in
 * line with the shown rows.
 */
package com.peltebex.halowarehouse.main.homepage.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.activity.AddNewPurchaseActivity;
import com.peltebex.halowarehouse.main.homepage.adapter.PurchaseCartAdapter;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import library.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PurchaseCarPopup extends BaseDialog {

    private ListView listView;
    private PurchaseCartAdapter adapter;
    private List<PurchaseCarItem> purchaseCarItems = new ArrayList<PurchaseCarItem>();
    private OnPurchaseCarSelectListener listener;

    public PurchaseCarPopup(Activity context, int resLayout, OnPurchaseCarSelectListener listener) {
        super(context, resLayout);
        this.listener = listener;
    }

    @Override
    protected void initView(View mainView) {
        // The header becomes ListView position 0, which shifts every cart row down by one.
        View headerView = activity.getLayoutInflater().inflate(R.layout.item_shop_cart_title, null);
        listView = mainView.findViewById(R.id.listView);
        listView.addHeaderView(headerView);
    }

    @Override
    protected void applyLayout() {
        // The adapter is only created here, so updateItems must not be called before applyLayout
        // has run.
        adapter = new PurchaseCartAdapter(activity, purchaseCarItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Tapping the header opens the screen for adding a new purchase cart.
                    AddNewPurchaseActivity.start(activity);
                    dismiss();
                } else {
                    if (listener != null) {
                        // Subtracts one to skip the header; for example, tapping position 3
                        // selects the cart at index 2. With no listener the tap does nothing and
                        // the dialog stays open.
                        listener.onItemSelected(purchaseCarItems.get(position - 1));
                        dismiss();
                    }
                }
            }
        });
    }

    public void updateItems(List<PurchaseCarItem> items) {
        // Clears and refills the list in place rather than assigning a new list, so the click
        // handler indexes the same rows.
        purchaseCarItems.clear();
        purchaseCarItems.addAll(items);
        adapter.notifyDataSetChanged();

    }

    public interface OnPurchaseCarSelectListener {
        void onItemSelected(PurchaseCarItem purchaseCarItem);
    }
}
