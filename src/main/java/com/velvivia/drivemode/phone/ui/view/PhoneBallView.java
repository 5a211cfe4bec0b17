package com.velvivia.drivemode.phone.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * The ball of the call screens: the photo of the contact the screen is about, cut round, or the
 * plain phone ball when there is none.
 */
public class PhoneBallView extends BallView {

    /**
     * Provided by the module of the call screen this ball stands in; may be null.
     */
    @Inject
    ContactUser contactUser;

    @Inject
    Picasso picasso;

    public PhoneBallView(Context context) {
        super(context);
        initPhoneBall();
    }

    public PhoneBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPhoneBall();
    }

    private void initPhoneBall() {
        if (isInEditMode()) {
            return;
        }
        ObjectGraphService.inject(getContext(), this);
        showContact(contactUser);
    }

    public void showContact(ContactUser contact) {
        Uri photoUri = contact == null ? null : contact.getPhotoUri();
        if (photoUri != null && !Uri.EMPTY.equals(photoUri)) {
            picasso.load(photoUri)
                    .placeholder(R.drawable.background_phone_ball)
                    .transform(new ContactPhotoTransformation())
                    .into(mBallView);
        } else {
            mBallView.setImageResource(R.drawable.background_phone_ball);
        }
    }
}
