/*
 * Shows a swipeable pager of media entries with a "current/total" counter above it. The list and
 * start index come from Intent extras. onCreate reads any saved page index before calling
 * super.onCreate. initViews binds the views, builds the adapter, registers the page listener and
 * jumps to the restored or requested page. onSaveInstanceState writes the current page back, so a
 * recreated activity resumes on that page.
 */
package com.lorvavo.commonui.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.commonui.R;

import java.util.List;

/**
 * 图片分页
 */
public class ImagePagerActivity extends BaseActivity {
	

	/**
	 * Bundle key under which onSaveInstanceState stores the page on screen and onCreate reads it
	 * back after recreation.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String MEDIA_TYPE_VIDEO="VIDEO";
	public static final String EXTRA_MEDIA_INDEX = "media_index";
	public static final String EXTRA_MEDIA_FILES = "media_files";
    public static final String GALLERY_MODE="MODE";
    public static final String GALLERY_TYPE_IMAGE="IMAGE";

    /**
     * Starts as the image type, but initViews replaces it with the intent's GALLERY_MODE extra,
     * which is null when the caller did not set one.
     */
    String MODE=GALLERY_TYPE_IMAGE;
    public static boolean isMoreClickable = false;
	private int pagerPosition;
	/**
	 * -1 marks that no saved state exists; any value of 0 or more overrides the intent's start
	 * index in initViews.
	 */
	private int restoredPosition = -1;
	@BindView(R.id.viewpager)
	HackyViewPager mPager;

	@BindView(R.id.txt_number)
	TextView indicator;
    List<String> mediaList;
    double lat,lng;


    @Override
    protected int getContentViewResId() {
        return R.layout.image_detail_pager;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.black;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return false;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.black;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back;
    }

    @Override
    public int getRightBtnResID() {
        return 0;
    }

    @Override
    public int getTitleColorID() {
        return R.color.text_attr_color;
    }
	@Override
	public String getTitleString() {
		return "";
	}
	@Override
	public boolean isHasLeftButton() {
		return true;
	}

	@Override
	public boolean isHasRightButton() {
		return false;
	}

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return null;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the restored page is already known to any view setup the
		// base class starts from there.
		if (savedInstanceState != null) {
			restoredPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initViews(){
		super.initViews();
		ButterKnife.bind(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        MODE=getIntent().getStringExtra(GALLERY_MODE);
		// After rotation on page 3, restoredPosition is 3 and wins; on a fresh launch it is -1, so
		// EXTRA_MEDIA_INDEX is used, defaulting to 0.
		pagerPosition = restoredPosition >= 0 ? restoredPosition : getIntent().getIntExtra(EXTRA_MEDIA_INDEX, 0);
        // The caller must put a serializable List<String> under EXTRA_MEDIA_FILES, because
        // mediaList.size() is called on it below without a null check.
        mediaList = (List<String>)getIntent().getSerializableExtra(EXTRA_MEDIA_FILES);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mediaList);
		mPager.setAdapter(mAdapter);
		// Starts at "1/N" even when opening on a later page; the listener below rewrites it once
		// setCurrentItem selects that page.
		String text = 1 + "/" + mediaList.size();
		indicator.setText(text);
		// Registered before setCurrentItem so that jumping to the start page already fires
		// onPageSelected and corrects the counter.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Converts the zero-based index to one-based: selecting index 2 of 5 pages shows
				// "3/5".
				CharSequence text = arg0 + 1 + "/" + mPager.getAdapter().getCount();
				indicator.setText(text);
			}
		});
		mPager.setCurrentItem(pagerPosition);
        // Keeps one page on each side of the current one alive; the state adapter destroys pages
        // further away.
        mPager.setOffscreenPageLimit(1);
	}

	@Override
	protected void initEvents(){
		super.initEvents();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page actually showing, not the start index, so a recreated activity reopens
		// where the user left off.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * Creates one ImageDetailFragment per list entry. As a state adapter, it frees fragments
	 * beyond the offscreen limit and rebuilds them from their position when they return.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public List<String> meidiaList;

		public ImagePagerAdapter(FragmentManager fm, List<String> meidiaList) {
			super(fm);
			this.meidiaList = meidiaList;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of throwing.
			return meidiaList == null ? 0 : meidiaList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String mediaBean = meidiaList.get(position);
            return ImageDetailFragment.newInstance(mediaBean);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.d("destroyItem", "" + position);
			super.destroyItem(container, position, object);
		}
	}

}
