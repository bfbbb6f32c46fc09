// Stand-in for the VelocityViewPager library (au.com.glassechidna.velocityviewpager, which no registry here serves).
package au.com.glassechidna.velocityviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages are clickable: a click on a page goes to the OnItemClickListener with the page's position. */
public class VelocityViewPager extends ViewPager implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(Object item, View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public VelocityViewPager(Context context) {
        super(context);
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setChildOnClickListener(child, this);
    }

    /** Makes a page report its clicks to the listener. */
    public void setChildOnClickListener(View child, OnClickListener listener) {
        child.setOnClickListener(listener);
    }

    /** The page's position follows from where the pager laid it out: one page width plus margin per position. */
    @Override
    public void onClick(View page) {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        int position = pageWidth > 0 ? Math.round((page.getLeft() - getPaddingLeft()) / (float) pageWidth) : getCurrentItem();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(page, page, position);
        }
    }
}
