/*
 * Vertical or horizontal list layout manager that catches an IndexOutOfBoundsException thrown
 * while laying out children and logs it instead of letting it crash the app.
 */
package com.norraNo.project.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 捕获数据变化时RecyclerView布局的IndexOutOfBoundsException
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the exception is caught, that layout pass is abandoned, and the only trace is the
            // logged stack.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
