/*
 * Feeds a ViewPager one full-image page per drawable resource id in the list it is given. Each
 * page is inflated from vp_guide once, kept in a list indexed by position, and reused whenever the
 * pager asks for that position again. The pager adds the view returned by instantiateItem to its
 * container and removes the same cached view in destroyItem.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.online.R;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    Context context;
    List<Integer> draws;
    List<View> views;
    private LayoutInflater inflater;

    public GuidePagerAdapter(Context context, List<Integer> draws) {
        this.context = context;
        this.draws = draws;
        inflater = LayoutInflater.from(context);
        views = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return draws.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; it stays in the cache so instantiateItem can add
        // it back later without inflating again.
        container.removeView(views.get(position));
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = getView(position, container);
        container.addView(view);
        return view;
    }

    public View getView(int position, ViewGroup parent) {
        // A page is created only when position equals the number already cached, so pages must
        // first be requested in order 0, 1, 2 and so on. A first request that skips ahead, for
        // example position 3 while two views are cached, reaches views.get with an index that does
        // not exist yet.
        if (views.size() == position) {
            View convertView = inflater.inflate(R.layout.vp_guide, null);
            ImageView pic = (ImageView) convertView.findViewById(R.id.img_pic);
            pic.setImageDrawable(ResourcesUtils.getDrawable(context, draws.get(position)));
            views.add(convertView);
        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity comparison
        // is enough.
        return view == object;
    }
}
