/*
 * Draws the letters of mLetterList in equal rows down its height and turns a touch's y position
 * into a row index. A touch or slide highlights that row, tints the background, shows the letter
 * in the overlay and calls the listener, but only when the index changes. Lifting or cancelling
 * the touch clears the highlight, the background and the overlay. mChoose is the state shared by
 * onDraw and onTouchEvent, with -1 meaning no row is chosen.
 */
package com.lorvavo.componentlibrary.sliderbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvavo.componentlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical letter index (e.g. "★", A-Z, "#"). Touching or sliding over it reports the letter
 * under the finger once per change and shows it in the overlay TextView until the finger lifts.
 */
public class LetterSideBar extends View {

    public interface OnTouchLetterListener {
        void onLetterSelected(String letter);
    }

    private List<String> mLetterList = new ArrayList<>();
    private OnTouchLetterListener mListener;
    private TextView mOverLayTextView;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.mListener = listener;
    }

    public void setOverLayTextView(TextView overLayTextView) {
        this.mOverLayTextView = overLayTextView;
        if (overLayTextView != null) {
            overLayTextView.setVisibility(View.GONE);
        }
    }

    /**
     * mChoose is reset so an index from the old list cannot point past the end of the new one.
     */
    public void setLetterList(List<String> letterList) {
        this.mLetterList = letterList != null ? letterList : new ArrayList<String>();
        mChoose = -1;
        invalidate();
    }

    /**
     * Dividing by the size needs a non-empty list; onDraw and onTouchEvent both return early on an
     * empty one. E.g. a height of 520 with 10 px padding top and bottom and 25 letters gives 500 /
     * 25 = 20 px per row.
     */
    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetterList.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetterList.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        // The text is 80% of a row (16 px for a 20 px row) but never larger than
        // letter_side_bar_text_size.
        mPaint.setTextSize(Math.min(itemHeight * 0.8f,
                getResources().getDimension(R.dimen.letter_side_bar_text_size)));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mLetterList.size(); i++) {
            String letter = mLetterList.get(i);
            mPaint.setColor(getResources().getColor(i == mChoose
                    ? R.color.letter_side_bar_text_chosen : R.color.letter_side_bar_text));
            float x = (getWidth() - mPaint.measureText(letter)) / 2;
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline to put the glyph's middle at the row's centre.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetterList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(getResources().getColor(R.color.letter_side_bar_touched));
                // With 20 px rows and 10 px top padding, y = 75 gives (75 - 10) / 20 = 3.25, which
                // truncates to row 3.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                // Sliding above the top or below the bottom stays on the first or last letter
                // instead of going out of range.
                index = Math.max(0, Math.min(index, mLetterList.size() - 1));
                if (index != mChoose) {
                    mChoose = index;
                    String letter = mLetterList.get(index);
                    if (mOverLayTextView != null) {
                        mOverLayTextView.setText(letter);
                        mOverLayTextView.setVisibility(View.VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onLetterSelected(letter);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mChoose = -1;
                if (mOverLayTextView != null) {
                    mOverLayTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                // Other actions are still consumed so the view keeps receiving the rest of the
                // gesture.
                return true;
        }
    }
}
