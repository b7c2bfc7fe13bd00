// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout: child 0 is the content, child 1 the panel, which shows its top android:minHeight when collapsed and fills the layout when expanded; state changes reach the listeners in mPanelSlideListeners.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public final List<PanelSlideListener> mPanelSlideListeners = new ArrayList<>();
    private PanelState state = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // The panel jumps at once and sends one onPanelSlide with offset 1 or 0, then
        // onPanelStateChanged; the library animates the slide and throws for DRAGGING.
        if (newState == state) return;
        PanelState previous = state;
        state = newState;
        requestLayout();
        View panel = getChildAt(1);
        float offset = open() ? 1f : 0f;
        List<PanelSlideListener> listeners;
        synchronized (mPanelSlideListeners) {
            listeners = new ArrayList<>(mPanelSlideListeners);
        }
        for (PanelSlideListener l : listeners) {
            l.onPanelSlide(panel, offset);
            l.onPanelStateChanged(panel, previous, newState);
        }
    }

    private boolean open() {
        return state == PanelState.EXPANDED || state == PanelState.ANCHORED;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = getMeasuredHeight(), panel = state == PanelState.HIDDEN ? 0 : getMinimumHeight();
        getChildAt(0).measure(w, MeasureSpec.makeMeasureSpec(h - panel, MeasureSpec.EXACTLY));
        getChildAt(1).measure(w, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0), panel = getChildAt(1);
        content.layout(0, 0, r - l, content.getMeasuredHeight());
        // The collapsed height comes from android:minHeight, where the library uses its own
        // umanoPanelHeight attribute.
        int h = b - t, top = open() ? 0 : state == PanelState.HIDDEN ? h : h - getMinimumHeight();
        panel.layout(0, top, r - l, top + h);
    }
}
