/*
 * Hosts the current Flow screen as a FrameLayout child and hands screen swaps to a PathContainer.
 * dispatch sets the traversing flag and passes the traversal to the container. The container's
 * completion runnable reaches finishTraversal, which notifies Flow and clears the flag. While the
 * flag is set, touch and key events are dropped and back presses count as consumed. Otherwise back
 * goes to the current child through BackSupport. Visibility changes are reported to an optional
 * listener on the main thread.
 */
package com.velvivia.drivemode.commons.presentor.flow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.flow.container.SimplePathContainer;

import flow.Flow;
import flow.path.Path;
import flow.path.PathContainer;
import flow.path.PathContainerView;

public class FramePathContainerView extends FrameLayout implements HandlesBack, PathContainerView
{

    private final PathContainer pathContainer;
    private boolean traversing;
    private OnVisibilityChangeListener visibilityListener;

    public FramePathContainerView(Context context, AttributeSet attrs)
    {
        // The default container tags screens with R.id.screen_switcher_tag and builds their
        // contexts with Path.contextFactory().
        this(context, attrs, new SimplePathContainer(R.id.screen_switcher_tag, Path.contextFactory()));
    }

    protected FramePathContainerView(Context context, AttributeSet attrs, PathContainer pathContainer)
    {
        super(context, attrs);
        this.pathContainer = pathContainer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        try
        {
            // Touches are rejected while a swap runs. An IllegalArgumentException thrown by the
            // child dispatch is swallowed and reported as an unhandled event.
            return !traversing && super.dispatchTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return !traversing && super.dispatchKeyEvent(event);
    }

    @Override
    public ViewGroup getContainerView()
    {
        return this;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    @Override
    public void dispatch(Flow.Traversal traversal, final Flow.TraversalCallback callback)
    {
        traversing = true;
        pathContainer.executeTraversal(this, traversal, () -> finishTraversal(callback));
    }

    void finishTraversal(Flow.TraversalCallback callback)
    {
        // Flow is notified before the flag clears, so input stays blocked until
        // onTraversalCompleted returns.
        callback.onTraversalCompleted();
        traversing = false;
    }

    public boolean isTraversing()
    {
        return traversing;
    }

    @Override
    public boolean consumeBack()
    {
        // Once a traversal is dispatched, we'll discard the event until the traversal finishes.
        return traversing || BackSupport.handleBack(getCurrentChild());
    }

    @Override
    public ViewGroup getCurrentChild()
    {
        ViewGroup containerView = getContainerView();
        // The screen is expected at index 0 and to be a ViewGroup. With no child, getChildAt
        // returns null, and BackSupport.handleBack(null) returns true, so back is consumed.
        return (ViewGroup) containerView.getChildAt(0);
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener)
    {
        ThreadUtils.ensureMainThread();
        visibilityListener = listener;
        // The current visibility is replayed at once, so the listener must be non-null and starts
        // in sync.
        visibilityListener.onVisibilityChanged(getVisibility());
    }

    @Override
    public void setVisibility(int visibility)
    {
        // The main-thread check runs before the change, so an off-thread call fails before the
        // view is altered.
        ThreadUtils.ensureMainThread();
        super.setVisibility(visibility);
        if (visibilityListener != null)
        {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public interface OnVisibilityChangeListener
    {
        void onVisibilityChanged(int visibility);
    }
}
