/*
 * Supplies the start-up carousel pages: one page per Item constant, in declaration order. Each
 * page is inflated from the item's layout and filled in by the item's LayoutStrategy.
 * instantiateItem inflates, binds and adds the view, then returns the view itself as the page key,
 * which isViewFromObject compares by identity. LOGO shows legal-agreement links whose taps go
 * through the presenter. The other items fill a CarouselContentView with a video, a title and its
 * colour, and a description.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.home.ui.screen.StartUpScreen;
import com.velvivia.drivemode.home.ui.view.CarouselContentView;
import com.velvivia.drivemode.home.ui.view.StartUpView;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.dravero.android.R;
import com.squareup.phrase.Phrase;

public class StartUpCarouselPagerAdapter extends PagerAdapter {

    enum LayoutStrategy {
        LOGO {
            @Override
            void bind(Context context, StartUpScreen.Presenter presenter, Item item, View view) {
                TextView agreement = (TextView) view.findViewById(R.id.agreement);

                // Fills the template's placeholders with AboutViewType constant names and with
                // link texts from string resources before parsing it as HTML, so any link it forms
                // carries a constant name rather than a web address.
                Spanned text = Html.fromHtml(Phrase.from(context, R.string.onboarding_legal_agreements)
                        .put("license_agreement_href", AboutViewType.LICENSE_AGREEMENT.name())
                        .put("license_agreement_text", context.getString(R.string.about_terms_and_conditions))
                        .put("privacy_policy_href", AboutViewType.PRIVACY_POLICY.name())
                        .put("privacy_policy_text", context.getString(R.string.about_privacy_policy))
                        .format()
                        .toString());


                agreement.setText(text);
                // The movement method passes taps on those links to the presenter; destroyItem
                // clears the instance it hands out.
                agreement.setMovementMethod(StartUpView.LegalLinkMovement.getInstance(presenter));
            }
        },
        VIDEO {
            @Override
            void bind(Context context, StartUpScreen.Presenter presenter, Item item, View view) {
                // VIDEO layouts must inflate to a CarouselContentView at their root, or this cast
                // throws ClassCastException.
                CarouselContentView carouselContentView = (CarouselContentView) view;
                carouselContentView.setVideo(item.rawRes);
                carouselContentView.setTitle(item.titleRes);
                carouselContentView.setTitleColor(item.titleColorRes);
                carouselContentView.setDescription(item.descriptionRes);
            }
        };

        /**
         * Each constant fills a freshly inflated page view for the given item.
         */
        abstract void bind(Context context, StartUpScreen.Presenter presenter, Item item, View view);
    }

    public enum Item {
        /**
         * LOGO also carries video, text and colour ids, but its strategy reads none of them; only
         * its layout is used.
         */
        LOGO(
                R.layout.view_start_up_carousel_content_logo,
                R.raw.start_up_carousel_messenger,
                R.string.onboarding_carousel_messaging_title,
                R.string.onboarding_carousel_messaging_description,
                R.color.setting_contacts_blue,
                LayoutStrategy.LOGO
        ),
        MESSAGING(
                R.layout.view_start_up_carousel_content,
                R.raw.start_up_carousel_messenger,
                R.string.onboarding_carousel_messaging_title,
                R.string.onboarding_carousel_messaging_description,
                R.color.setting_contacts_blue,
                LayoutStrategy.VIDEO
        ),
        MUSIC(
                R.layout.view_start_up_carousel_content,
                R.raw.start_up_carousel_music,
                R.string.onboarding_carousel_music_title,
                R.string.onboarding_carousel_music_description,
                R.color.setting_music_green,
                LayoutStrategy.VIDEO
        ),
        CALLING(
                R.layout.view_start_up_carousel_content,
                R.raw.start_up_carousel_calling,
                R.string.onboarding_carousel_calling_title,
                R.string.onboarding_carousel_calling_description,
                R.color.setting_application_purple,
                LayoutStrategy.VIDEO
        );

        /**
         * layoutRes is read by the adapter when inflating; the other ids are read only by the
         * VIDEO strategy.
         */
        final int layoutRes;
        final int rawRes;
        final int titleRes;
        final int descriptionRes;
        final int titleColorRes;
        final LayoutStrategy layoutStrategy;

        Item(int layoutRes, int rawRes, int titleRes, int descRes, int titleColorRes, LayoutStrategy strategy) {
            this.layoutRes = layoutRes;
            this.rawRes = rawRes;
            this.titleRes = titleRes;
            this.descriptionRes = descRes;
            this.titleColorRes = titleColorRes;
            this.layoutStrategy = strategy;
        }

        public void bindView(Context context, StartUpScreen.Presenter presenter, View view) {
            layoutStrategy.bind(context, presenter, this, view);
        }
    }

    private final Context context;
    private final StartUpScreen.Presenter presenter;

    public StartUpCarouselPagerAdapter(Context context, StartUpScreen.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // Page count equals the number of Item constants, four here.
        return Item.values().length;
    }

    public Item getItem(int position) {
        // Positions past the last constant give null instead of throwing; for example, 3 gives
        // CALLING and 4 gives null.
        return position >= Item.values().length ? null : Item.values()[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Item item = getItem(position);
        // attachToRoot is false so the view can be added explicitly below and returned as the page
        // key.
        View view = LayoutInflater.from(context).inflate(item.layoutRes, container, false);
        item.bindView(context, presenter, view);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The shared link movement instance is cleared whenever any page is destroyed, not only
        // the LOGO page.
        StartUpView.LegalLinkMovement.clearInstance();
    }
}
