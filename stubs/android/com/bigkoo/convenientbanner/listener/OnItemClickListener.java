/*
 * Stand-in for ConvenientBanner 2.0.x's OnItemClickListener (com.bigkoo.convenientbanner.listener),
 * which is not served: a tap on the banner page at this position of the data list.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
