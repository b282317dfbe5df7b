/*
 * Shows a drop-down list as a popup, using a ListView built from a layout and filled by a given
 * adapter.
 */
package view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.utills.ResourcesUtils;

public class ListPopwindow extends PopupWindow{

    private ListView mview;
    public ListPopwindow(final Activity context, BasicAdapter basicAdapter) {
        super(context);
        initview(context,basicAdapter);
    }

    /**
     * The popup is focusable and closes on outside touches, so a tap elsewhere dismisses it. Items
     * are separated by a 1-pixel divider in the accent color.
     */
    private void initview(final Activity context,BasicAdapter basicAdapter) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mview=(ListView)layoutInflater.inflate(R.layout.listview,null);
        mview.setDivider(new ColorDrawable(ResourcesUtils.getColor(context,R.color.colorAccent)));
        mview.setDividerHeight(1);
        mview.setAdapter(basicAdapter);
        setContentView(mview);
        // The width is a fixed 300 pixels, not density-scaled, and the height fits the list.
        setWidth(300);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The popup needs a non-null background so that outside touches dismiss it on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Replaces the items in the same list view without rebuilding the popup.
     */
    public void setAdapter(BasicAdapter basicAdapter){
        mview.setAdapter(basicAdapter);
    }
}
