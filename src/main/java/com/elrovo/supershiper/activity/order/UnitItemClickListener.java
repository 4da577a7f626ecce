/*
 * Applies a unit chosen in the unit picker list to the order form. It writes the item's text to
 * both the unit label and its tip and marks the item as selected in the adapter. It then closes
 * the picker and allows saving. Finally it rewrites the goods count with one trailing space.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.widget.AdapterView;

class UnitItemClickListener implements AdapterView.OnItemClickListener {

    final OrderMainActivity activity;

    UnitItemClickListener(OrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item's toString text becomes the unit; the same item is fetched from the adapter a
        // second time for the tip.
        activity.goodsUnitText.setText(parent.getAdapter().getItem(position).toString());
        activity.goodsUnitTipText.setText(parent.getAdapter().getItem(position).toString());
        activity.adapter.setSelectedPosition(position);
        activity.unitLayout.setVisibility(View.GONE);

        // Choosing a unit counts as a change that may be saved.
        activity.saveEnabled = true;

        // 数量末尾追加空格，光标停在空格前
        String countStr = activity.goodsCountEdit.getText().toString().replaceAll(
                " ", "");
        // Every space is removed and then one is added back, so repeated picks never pile up
        // spaces. For example, "12 " becomes "12 " again with the cursor at 2, before the space.
        activity.goodsCountEdit.setText(countStr + " ");
        activity.goodsCountEdit.setSelection(countStr.length());
    }

}
