/*
 * Shows a tutorial overlay with an instruction panel and a send button, and reports two events to
 * a behaviourListener: when the view is attached to a window and when send is pressed. Views are
 * bound with ButterKnife on attach and unbound on detach. The listener is also cleared on detach,
 * so setBehaviourListener must be called before every attach.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import mortar.dagger1support.ObjectGraphService;

import rx.subscriptions.CompositeSubscription;

public class FakeMessageInstructionView extends FrameLayout {

    private Unbinder unbinder;

    @BindView(R.id.background)
    View mBackgroundView;
    @BindView(R.id.instruction_container)
    View mInstruction;

    public interface behaviourListener{
        void onViewAttached();
        void onSendRequested();
    }

    private behaviourListener listener;


    private final CompositeSubscription subscriptions = new CompositeSubscription();


    public FakeMessageInstructionView(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        // Injection is skipped when the view is rendered in the layout editor.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(context, R.layout.view_fake_message_instruction, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding runs here, after setup has inflated the layout. The listener must already be set
        // at this point.
        unbinder = ButterKnife.bind(this, this);
        listener.onViewAttached();
    }


    @OnClick()
    void onSendButtonClick() {
        // Hides the instruction panel before the listener is notified to carry out the send step.
        mInstruction.setVisibility(GONE);
        listener.onSendRequested();
    }

    @Override
    protected void onDetachedFromWindow() {
        subscriptions.unsubscribe();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
        // Cleared after unbinding, so a detached view holds no listener and a later re-attach
        // needs setBehaviourListener again.
        listener = null;
    }

    public void setBehaviourListener(behaviourListener listener) {
        this.listener = listener;
    }

}
