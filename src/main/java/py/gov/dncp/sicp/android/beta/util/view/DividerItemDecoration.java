/*
 * Draws the theme's list divider under each row of a RecyclerView. getItemOffsets reserves the
 * divider's height below every row, and onDrawOver paints the drawable into that gap after the
 * rows are drawn, so it sits on top of them. The drawable is read once, in the constructor.
 */
package py.gov.dncp.sicp.android.beta.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dibuja el divisor de listas del tema (android:listDivider) debajo de cada fila de un
 * RecyclerView.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // The attribute is resolved from attrs with the context theme behind it; the TypedArray is
        // recycled right after reading, so it is not used again.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Deja debajo de la fila el alto del divisor.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the row's bottom margin. For example, a child bottom of
            // 120, a margin of 8 and a 2 px divider give a band from 128 to 130, spanning the
            // parent's width minus its left and right padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
