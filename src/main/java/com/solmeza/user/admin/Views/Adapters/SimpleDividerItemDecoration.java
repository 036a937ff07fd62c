/*
 * The lines are painted in onDrawOver, which runs after the rows are drawn, so each line sits on
 * top of any row background; one Paint, set up in the constructor, serves every line.
 */
package com.solmeza.user.admin.Views.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under every row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(Color.LTGRAY);
        // The stroke is one dp in pixels, so a density of 2.0 gives a 2 px line.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Counts only attached child views, so the row left without a line is the last one on
        // screen; with no children the bound is -1 and nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawLine(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom(), paint);
        }
    }
}
