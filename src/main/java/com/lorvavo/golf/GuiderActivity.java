/*
 * Builds an inline PagerAdapter whose page count is the length of TITLES and fills each page from
 * TITLES and TEXTS at the same index. Only the last page shows the start button; the other pages
 * show the next view instead. Tapping start runs showMainPage, which saves false through
 * AppLocalUtils.saveFirstSign, starts MainActivity and finishes this activity so it leaves the
 * back stack.
 */
package com.lorvavo.golf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.utils.AppLocalUtils;

/**
 * First-run guide: a few pages in a ViewPager; the start button on the last page stores that the
 * guide was seen and opens the main screen.
 */
public class GuiderActivity extends BaseActivity {

    private static final int[] TITLES = {R.string.guider_title_one, R.string.guider_title_two, R.string.guider_title_three};
    /**
     * Indexed by the same positions as TITLES, so it needs at least as many entries or
     * instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TEXTS = {R.string.guider_text_one, R.string.guider_text_two, R.string.guider_text_three};

    ViewPager vp_guider;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_guider;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        vp_guider = (ViewPager) findViewById(R.id.vp_guider);
        vp_guider.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // attachToRoot is false because the page is added to the container explicitly
                // below, as the pager requires.
                View page = LayoutInflater.from(mContext).inflate(R.layout.item_guider_page, container, false);
                AutoUtils.auto(page);
                ((TextView) page.findViewById(R.id.tv_guider_title)).setText(TITLES[position]);
                ((TextView) page.findViewById(R.id.tv_guider_text)).setText(TEXTS[position]);
                // With three titles, only position 2 counts as last.
                boolean isLast = position == getCount() - 1;
                page.findViewById(R.id.tv_guider_next).setVisibility(isLast ? View.GONE : View.VISIBLE);
                View btn_start = page.findViewById(R.id.btn_start);
                btn_start.setVisibility(isLast ? View.VISIBLE : View.GONE);
                btn_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMainPage();
                    }
                });
                // The page must be in the container before it is returned, or the pager shows
                // nothing for it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added and returned.
                container.removeView((View) object);
            }
        });
    }

    private void showMainPage() {
        // The flag is saved before the main screen starts, and finish() then removes the guide
        // from the back stack.
        AppLocalUtils.saveFirstSign(mContext, false);
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
}
