/*
 * Pages through a list of sub-questions, building each page lazily from viewpager_voice and
 * caching it by position, so a position is inflated at most once. Each page shows the question
 * title in a WebView, wrapped in a CSS style chosen by the question type, and a numbered
 * description in a TextView. The page view itself is the key object handed back to ViewPager. The
 * position ViewPager last made primary is kept in curPos for callers.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.bean.voice.question.SubQuestionBean;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.ResourcesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import view.readviewpager.FixedSpeedScroller;

public class TestPagerAdapter extends PagerAdapter {
    Context                mContext;
    /**
     * Set in setPrimaryItem to the position ViewPager last made primary. It stays 0 until the
     * first call.
     */
    public int             curPos;
    List<SubQuestionBean> dataList;
    /**
     * Cache of built pages indexed by position. A null entry marks a position that has not been
     * built yet.
     */
    List<View>             views;
    private LayoutInflater mInflater;

    public TestPagerAdapter(Context context, List<SubQuestionBean> datas) {
        this.dataList = datas;
        this.mInflater = LayoutInflater.from(context);
        this.views = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return (view == object);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewpager, int position, Object view) {
        // The cached view is only detached from the container and is not removed from views.
        // Returning to that position reuses it instead of inflating again.
        viewpager.removeView(views.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        curPos = position;
    }

    public View getView(int position, ViewGroup viewpager) {//PageAdapter 的getView方法
        View view;
        // Pads the cache with nulls up to position, so the get and set at that index cannot go out
        // of bounds. For example, size 2 and position 4 adds three nulls.
        while (views.size() <= position) {
            views.add(null);
        }
        if (views.get(position) == null) {
            view = mInflater.inflate(R.layout.viewpager_voice, null);
            final WebView mWebView = (WebView) view.findViewById(R.id.txt_title);
            final TextView txtTitleDes = (TextView) view.findViewById(R.id.txt_titledes);
            // The HTML title is first flattened to plain text. Its newlines then become </br> tags
            // so the line breaks survive in the markup loaded into the WebView.
            final String title = String.valueOf(Html.fromHtml(dataList.get(position).getTitle()
            )).replace("\n", "</br>");
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            // Type 21 gets the word style, type 20 the sentence style, and every other type the
            // paragraph style.
            if (dataList.get(position).getTypes() == 21) {
                mWebView.loadData(FormatUtil.addWordCssStyle(title), "text/html; charset=UTF-8",
                        null);
            } else if (dataList.get(position).getTypes() == 20) {
                mWebView.loadData(FormatUtil.addSentCssStyle(title), "text/html; charset=UTF-8",
                        null);
            } else {
                mWebView.loadData(FormatUtil.addParagraphCssStyle(title), "text/html; charset=UTF-8",
                        null);
            }
            // Prefixes the description with the self index and "、", for example "3、" for index 3,
            // unless the bean says to hide it.
            ResourcesUtils.setHtml(txtTitleDes, (dataList.get(position).isHideSelfIndex() ? "" :
                    dataList.get(position).getSelfIndex() + "、") + dataList.get(position)
                    .getTitleDes());
            views.set(position, view);
        } else {
            view = views.get(position);
        }
        return view;
    }

    public List<View> getViews() {
        return views;
    }

    /**
     * 设置滑动延迟时间
     */
    private void setScrollerDuration(ViewPager viewpager) {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mContext, new
                    DecelerateInterpolator());
            mField.set(viewpager, mScroller);
            mScroller.setmDuration(400);
        } catch (Exception e) {
            Log.e("@", "", e);
        }
    }
}
