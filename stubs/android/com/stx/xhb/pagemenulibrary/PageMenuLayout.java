package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PageMenuLayout: splits the items into pages of 2 rows x 4 columns (the callers size a cell for four
 * across; the library's row/column attributes are not read), each page a grid of cells made by the creator, in a
 * ViewPager as tall as its tallest page.
 */
public class PageMenuLayout<T> extends FrameLayout {
    private static final int ROWS = 2, COLUMNS = 4, PAGE_SIZE = ROWS * COLUMNS;
    private final ViewPager mPager;
    private List<T> mData = new ArrayList<>();
    private PageMenuViewHolderCreator mCreator;

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, heightSpec);
                int tallest = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
                }
                if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
                    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(tallest, MeasureSpec.EXACTLY));
                }
            }
        };
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                RecyclerView grid = new RecyclerView(container.getContext());
                grid.setLayoutManager(new GridLayoutManager(container.getContext(), COLUMNS));
                grid.setAdapter(new Cells(mData.subList(page * PAGE_SIZE, Math.min(mData.size(), (page + 1) * PAGE_SIZE)), page));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        mData = datas == null ? new ArrayList<>() : datas;
        mCreator = creator;
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
    }

    public int getPageCount() {
        return (mData.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(listener);
    }

    private class Cells extends RecyclerView.Adapter<AbstractHolder<T>> {
        private final List<T> items;
        private final int page;

        Cells(List<T> items, int page) {
            this.items = items;
            this.page = page;
        }

        @Override
        @SuppressWarnings("unchecked")
        public AbstractHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            return mCreator.createHolder(LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false));
        }

        @Override
        public void onBindViewHolder(AbstractHolder<T> holder, int position) {
            holder.bindView(holder, items.get(position), page * PAGE_SIZE + position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
