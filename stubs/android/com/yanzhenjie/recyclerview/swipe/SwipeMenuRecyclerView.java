package com.yanzhenjie.recyclerview.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Stand-in for yanzhenjie recyclerview-swipe 1.1 (SwipeMenuRecyclerView): with a SwipeMenuCreator set, setAdapter wraps
 * the adapter so that each row whose creator adds right-menu items sits in a horizontal strip: swiping the row left
 * reveals the menu buttons (it snaps open or shut on release), and a tap on a button calls the
 * SwipeMenuItemClickListener. Left menus, headers/footers and the load-more footer are not provided.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1, RIGHT_DIRECTION = -1;
    private SwipeMenuCreator mCreator;
    private SwipeMenuItemClickListener mClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mClickListener = listener;
    }

    /** The library's default load-more footer only shows for a load-more listener, which the code never sets. */
    public void useDefaultLoadMore() {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null || mCreator == null ? adapter : new Wrapper(adapter));
    }

    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;

        Wrapper(Adapter<ViewHolder> inner) {
            mInner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            mInner.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            mInner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            mInner.onBindViewHolder(holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = mInner.onCreateViewHolder(parent, viewType);
            SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
            mCreator.onCreateMenu(left, right, viewType);
            if (right.items.isEmpty()) return holder;
            try {
                // The holder's itemView becomes the strip around the row, as the library does it.
                Field itemView = ViewHolder.class.getDeclaredField("itemView");
                itemView.setAccessible(true);
                itemView.set(holder, new Row(parent.getContext(), holder, right.items));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return holder;
        }
    }

    @SuppressLint("ViewConstructor")
    private class Row extends HorizontalScrollView {
        private final View mContent;
        private final LinearLayout mStrip;

        Row(Context context, ViewHolder holder, List<SwipeMenuItem> items) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
            mContent = holder.itemView;
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mStrip = new LinearLayout(context);
            mStrip.addView(mContent, new LinearLayout.LayoutParams(0, height));
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setText(item.text);
                button.setTextColor(item.textColor);
                // Every button's text is a fixed 16sp here, since this stub's SwipeMenuItem
                // carries no text size. The library's SwipeMenuItem has setTextSize, so each item
                // can set its own size there.
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                int index = i;
                button.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(new SwipeMenuBridge(this, RIGHT_DIRECTION, index, holder.getAdapterPosition()));
                    }
                });
                mStrip.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
            }
            addView(mStrip);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            mContent.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int menuWidth = mStrip.getWidth() - getWidth();
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
            }
            return handled;
        }
    }
}
