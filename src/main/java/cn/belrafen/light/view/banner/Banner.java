/*
 * Runs a looping pager whose adapter pads each end with a copy: items 1 to realCount are the real
 * pages, item 0 copies the last one and the final item copies the first. ViewPager2 callbacks are
 * turned into real positions and passed to both the OnPageChangeListener and the Indicator. When a
 * drag or settle comes to rest on a padded item, it jumps silently to the real page it copies, so
 * the loop seems endless. A posted Runnable advances one page each LOOP_TIME. Touches stop that
 * loop, and so do setAdapter and lifecycle stop or destroy events; start() or onStart resumes it.
 */
package cn.belrafen.light.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Looping banner: a ViewPager2 over a BannerAdapter, an indicator laid over its bottom centre, and
 * an auto-loop that turns the page every LOOP_TIME ms, paused while touched and while the owner
 * added with addBannerLifecycleObserver is stopped.
 */
public class Banner extends FrameLayout implements BannerLifecycleObserver {
    /**
     * Milliseconds, used both for the first delay after start() and for each later turn.
     */
    private static final long LOOP_TIME = 3000;

    private final ViewPager2 mViewPager2;
    private BannerAdapter<?, ?> mAdapter;
    private Indicator mIndicator;
    private OnPageChangeListener mOnPageChangeListener;
    // True while a drag or settle is under way; page selections are reported only then.
    private boolean isScrolled;
    /**
     * Adapter position of the last reported selection, or -1 when none is waiting; the IDLE state
     * reads it to decide on a padded-end jump.
     */
    private int mTempPosition = -1;
    // Set while jumping without animation: ViewPager2 still reports SETTLING and a selection then.
    private boolean mSilentJump;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            // With one page or none, the task ends without posting itself again, so the loop stays
            // stopped until start() is called.
            if (count <= 1) {
                return;
            }
            // The modulo wraps the index: with 5 items, item 4 goes to (4 + 1) % 5 = 0.
            mViewPager2.setCurrentItem((mViewPager2.getCurrentItem() + 1) % count);
            // The task posts itself again, so it keeps running until stop() removes it.
            postDelayed(this, LOOP_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        mViewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll offsets are passed on in every state, unlike selections.
                int realPosition = getRealPosition(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                }
                if (mIndicator != null) {
                    mIndicator.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!isScrolled || mSilentJump) {
                    return;
                }
                mTempPosition = position;
                int realPosition = getRealPosition(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(realPosition);
                }
                if (mIndicator != null) {
                    mIndicator.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mSilentJump) {
                    return;
                }
                if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING) {
                    isScrolled = true;
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    isScrolled = false;
                    // Resting on a padded end page jumps without animation to the real page it copies.
                    int realCount = getRealCount();
                    // With one real page there is no padding, so no jump; -1 means nothing was
                    // selected since the last jump.
                    if (mTempPosition != -1 && realCount > 1) {
                        // With 3 real pages at items 1 to 3, resting on item 0 jumps to 3 and
                        // resting on item 4 jumps to 1.
                        if (mTempPosition == 0) {
                            jumpTo(realCount);
                        } else if (mTempPosition == getItemCount() - 1) {
                            jumpTo(1);
                        }
                    }
                }
                // The state is passed on after any jump, so listeners get IDLE while the pager
                // already sits on the real page.
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
                if (mIndicator != null) {
                    mIndicator.onPageScrollStateChanged(state);
                }
            }
        });
        addView(mViewPager2);
    }

    public void setAdapter(BannerAdapter<?, ?> adapter) {
        // The loop is stopped here and not restarted, so start() or a lifecycle start is needed
        // afterwards.
        stop();
        mAdapter = adapter;
        isScrolled = false;
        mViewPager2.setAdapter(adapter);
        // With more than one page, position 0 is the padded copy of the last page.
        jumpTo(getRealCount() > 1 ? 1 : 0);
        if (mIndicator != null) {
            // The indicator is reset to the first real page and given the new dot count.
            mIndicator.onPageChanged(0, getRealCount());
        }
    }

    public void setIndicator(Indicator indicator) {
        // Only one indicator is kept over the pager; the old one's view is removed first.
        if (mIndicator != null) {
            removeView(mIndicator.getIndicatorView());
        }
        mIndicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A 5 dp bottom margin, converted to pixels with the screen density.
        lp.bottomMargin = (int) (5 * getResources().getDisplayMetrics().density);
        addView(indicator.getIndicatorView(), lp);
        // A late indicator is matched to the page already showing.
        indicator.onPageChanged(getRealPosition(mViewPager2.getCurrentItem()), getRealCount());
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // One listener at a time: a later call replaces the earlier one.
        mOnPageChangeListener = listener;
    }

    public void addBannerLifecycleObserver(LifecycleOwner owner) {
        // A null owner is ignored; each call adds another observer.
        if (owner != null) {
            owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
        }
    }

    public void start() {
        // Stopping first keeps repeated calls from stacking loops; the first turn comes a full
        // LOOP_TIME later.
        stop();
        postDelayed(mLoopTask, LOOP_TIME);
    }

    public void stop() {
        removeCallbacks(mLoopTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            start();
        }
        // The event is still dispatched, so the pager can be dragged while the loop is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        start();
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        stop();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        stop();
    }

    /**
     * Moves without animation and without telling the listener or indicator, which already show
     * that real page.
     */
    private void jumpTo(int item) {
        // The flag is cleared right after the call, so only callbacks raised during it are
        // skipped.
        mSilentJump = true;
        mViewPager2.setCurrentItem(item, false);
        mSilentJump = false;
        // Clearing the stored position keeps the next IDLE state from jumping again.
        mTempPosition = -1;
    }

    private int getItemCount() {
        // Without an adapter all counts and positions are 0.
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getRealCount();
    }

    private int getRealPosition(int position) {
        return mAdapter == null ? 0 : mAdapter.getRealPosition(position);
    }
}
