/*
 * Keeps one integer count and redraws three text views from it. Taps on the two outer views go
 * through onClick, which either steps the count by one through changeQuantity or, at a bound,
 * calls limitReached. Both taps and the clamp in setMaxQuantity change the count only through
 * changeQuantity, which stores, redraws, then notifies. updateViews is the one place that derives
 * the label and both button colours from mQuantity and mMaxQuantity.
 */
package com.lorvavo.componentlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.componentlibrary.R;

/**
 * A "-  n  +" control for a count from 1 up to a maximum (unbounded until setMaxQuantity). Each
 * tap moves the count by one and reports it; a tap past either end reports the limit instead.
 * A button at its end is drawn in the limit colour.
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {

    public interface OnQuantityChangeListener {
        /**
         * programmatically is false for a tap and true when setMaxQuantity lowers the count.
         */
        void onQuantityChanged(int newQuantity, boolean programmatically);

        /**
         * Receives the unchanged current count when a tap would cross 1 or the maximum.
         */
        void onLimitReached(int quantity);
    }

    private static final int MIN_QUANTITY = 1;

    private int mQuantity = MIN_QUANTITY;
    /**
     * Integer.MAX_VALUE stands for no upper bound; plus only adds one while the count is below it,
     * so the count cannot overflow.
     */
    private int mMaxQuantity = Integer.MAX_VALUE;
    private OnQuantityChangeListener mListener;
    private TextView tv_minus;
    private TextView tv_quantity;
    private TextView tv_plus;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below search them; the layout must define all three ids.
        LayoutInflater.from(context).inflate(R.layout.view_quantity, this, true);
        tv_minus = (TextView) findViewById(R.id.tv_minus);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        tv_minus.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        // Draws the starting count of 1, with minus already in the limit colour.
        updateViews();
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Sets the highest count; a count above it comes down to it (but not below 1).
     */
    public void setMaxQuantity(int maxQuantity) {
        this.mMaxQuantity = maxQuantity;
        // Example: count 5, then setMaxQuantity(3) calls changeQuantity(3, true), and the listener
        // hears 3.
        if (mQuantity > maxQuantity && maxQuantity >= MIN_QUANTITY) {
            changeQuantity(maxQuantity, true);
        } else {
            // Still needed when the count stays the same, since the plus colour depends on the new
            // maximum: count 3 with maximum 3 turns plus to the limit colour.
            updateViews();
        }
    }

    public int getQuantity() {
        return mQuantity;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the stored child views.
        if (v == tv_minus) {
            if (mQuantity <= MIN_QUANTITY) {
                limitReached();
            } else {
                changeQuantity(mQuantity - 1, false);
            }
        } else if (v == tv_plus) {
            if (mQuantity >= mMaxQuantity) {
                limitReached();
            } else {
                changeQuantity(mQuantity + 1, false);
            }
        }
    }

    private void changeQuantity(int quantity, boolean programmatically) {
        // The field is set before the redraw and the callback, so a listener calling getQuantity
        // sees the new value.
        mQuantity = quantity;
        updateViews();
        if (mListener != null) {
            mListener.onQuantityChanged(quantity, programmatically);
        }
    }

    private void limitReached() {
        if (mListener != null) {
            mListener.onLimitReached(mQuantity);
        }
    }

    private void updateViews() {
        tv_quantity.setText(String.valueOf(mQuantity));
        // Minus takes the limit colour at 1 or below, plus at or above the maximum.
        tv_minus.setTextColor(getResources().getColor(mQuantity <= MIN_QUANTITY
                ? R.color.quantity_button_limit : R.color.quantity_button));
        tv_plus.setTextColor(getResources().getColor(mQuantity >= mMaxQuantity
                ? R.color.quantity_button_limit : R.color.quantity_button));
    }
}
