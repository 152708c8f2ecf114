/*
 * Builds InvitationActivity's invitation pages for its looping ViewPager. There are 8 pages when
 * posterImage is empty and 10 when it is set. The first and last pages reuse the layouts of the
 * last and first real pages. instantiateItem inflates the layout chosen by getLayoutForPosition
 * and fills the organizer avatar, name, title, date, location and QR image from the activity's
 * fields. It then hides icons and divider lines on some pages, depending on which of startDate and
 * location are blank and whether partyType is "voiceLive". Tapping a page toggles the top bars,
 * and a long press opens the save popup.
 */
package com.belnevex.hudongba.activity.manage;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

class InvitationPagerAdapter extends PagerAdapter {

    final InvitationActivity activity;

    InvitationPagerAdapter(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // posterImage must be non-null. For example, without a poster there are 6 real pages plus
        // 2 wrap pages, giving 8. With a poster there are 8 real pages plus 2, giving 10.
        if (activity.posterImage.isEmpty()) {
            return 8;
        } else {
            return 10;
        }
    }

    /**
     * Removes the page view from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem, which added the same object it returned.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // This runs after pages are built, so it overrides the value left by whichever
        // neighbouring page was instantiated last.
        activity.contentView = ((View) object).findViewById(R.id.ll);
        activity.shareView = activity.contentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With a null root, the layout's root LayoutParams are not applied. addView below supplies
        // the container's default params.
        View view = LayoutInflater.from(activity).inflate(getLayoutForPosition(position), null);
        // These activity fields are shared by all pages, and each page built overwrites them.
        // Afterwards they refer to the most recently instantiated page, which may not be the one
        // on screen.
        activity.avatarView = (CircleImageView) view.findViewById(R.id.iv_organizer);
        activity.nameView = (TextView) view.findViewById(R.id.tv_organizer);
        activity.dateView = (TextView) view.findViewById(R.id.tv_title);
        activity.locationView = (TextView) view.findViewById(R.id.tv_date);
        activity.priceView = (TextView) view.findViewById(R.id.tv_location);
        activity.backgroundView = (ImageView) view.findViewById(R.id.iv_qrcode);

        GlideLoader.loadCenterCrop(activity, activity.shopImageUrl, R.drawable.face_default, activity.avatarView);
        activity.nameView.setText(activity.shopName);
        activity.dateView.setText(activity.pageTitle);
        activity.locationView.setText(activity.startDate);
        // location and startDate must be non-null, because they are trimmed here and in the checks
        // below.
        activity.priceView.setText(activity.location.trim());
        GlideLoader.loadImage(activity, activity.qrCode, activity.backgroundView);

        // Poster present, positions 0 to 9. Positions 3 and 6 reach the default branch with no
        // extra visibility changes.
        if (!activity.posterImage.isEmpty()) {
            switch (position) {
                // Positions 1 and 9 share layout type7, and 9 is the wrap copy of 1. Both load the
                // poster with the face_default_ad placeholder before applying the same icon rules
                // as 0 and 8.
                case 1:
                case 9:
                    activity.logoView = (ImageView) view.findViewById(R.id.iv_poster);
                    GlideLoader.loadWithFade(activity, activity.posterImage, R.drawable.face_default_ad, activity.logoView);
                    // fall through to the logo handling of the first and last pages
                case 0:
                case 8:
                    // INVISIBLE hides the icon but keeps its space, while GONE, used elsewhere,
                    // also removes the space.
                    if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.INVISIBLE);
                    }
                    // For "voiceLive" the location icon is hidden even when location text is
                    // present.
                    if (activity.location.trim().equals("") || "voiceLive".equals(activity.partyType)) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    activity.posterView = (ImageView) view.findViewById(R.id.iv_invitation_line1);
                    activity.qrCodeView = (ImageView) view.findViewById(R.id.iv_invitation_line2);

                    // The non-short-circuit & gives the same result as &&. If both values are
                    // blank, line1 keeps its space and line2 collapses. If only startDate is
                    // blank, line1 and tv_date are removed. If only location is blank, nothing
                    // changes.
                    if (activity.startDate.trim().equals("") & activity.location.trim().equals("")) {
                        activity.posterView.setVisibility(View.INVISIBLE);
                        activity.qrCodeView.setVisibility(View.GONE);
                    } else if (activity.startDate.trim().equals("")) {
                        activity.posterView.setVisibility(View.GONE);
                        view.findViewById(R.id.tv_date).setVisibility(View.GONE);
                    }
                    activity.logoView = (ImageView) view.findViewById(R.id.iv_poster);
                    // Here the poster placeholder is face_default, unlike the face_default_ad used
                    // on positions 1 and 9.
                    GlideLoader.loadWithFade(activity, activity.posterImage, R.drawable.face_default, activity.logoView);
                    break;
                case 4:
                    // If either value is blank, line1 is hidden. For example, startDate "" with
                    // location "Park" hides line1 and the time icon, and leaves the location icon
                    // visible unless partyType is "voiceLive".
                    if (activity.startDate.trim().equals("") | activity.location.trim().equals("")) {
                        activity.posterView = (ImageView) view.findViewById(R.id.iv_invitation_line1);
                        activity.posterView.setVisibility(View.INVISIBLE);
                    }
                    if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.INVISIBLE);
                    }
                    if (activity.location.trim().equals("") || "voiceLive".equals(activity.partyType)) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    activity.posterView = (ImageView) view.findViewById(R.id.iv_invitation_line1);
                    activity.qrCodeView = (ImageView) view.findViewById(R.id.iv_invitation_line2);
                    // line3 is only made VISIBLE when startDate is blank and location is set. In
                    // every other case it keeps the visibility from the layout.
                    activity.shopImageView = (ImageView) view.findViewById(R.id.iv_invitation_line3);

                    if (activity.startDate.trim().equals("") & activity.location.trim().equals("")) {
                        activity.posterView.setVisibility(View.INVISIBLE);
                        activity.qrCodeView.setVisibility(View.GONE);
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    } else if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.GONE);
                        view.findViewById(R.id.tv_date).setVisibility(View.GONE);
                        activity.qrCodeView.setVisibility(View.GONE);
                        activity.shopImageView.setVisibility(View.VISIBLE);
                    } else if (activity.location.trim().isEmpty()) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    }
                    // This check comes after the branches, so GONE replaces any INVISIBLE set
                    // above on the location icon.
                    if ("voiceLive".equals(activity.partyType)) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    activity.posterView = (ImageView) view.findViewById(R.id.iv_invitation_line1);
                    activity.qrCodeView = (ImageView) view.findViewById(R.id.iv_invitation_line2);

                    // Both blank: line1 keeps its space and line2 collapses. Only one blank: just
                    // the matching text view is removed, either tv_date or tv_location.
                    if (activity.startDate.trim().equals("") & activity.location.trim().equals("")) {
                        activity.posterView.setVisibility(View.INVISIBLE);
                        activity.qrCodeView.setVisibility(View.GONE);
                    } else if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.tv_date).setVisibility(View.GONE);
                    } else if (activity.location.trim().isEmpty()) {
                        view.findViewById(R.id.tv_location).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // No poster, positions 0 to 7. Positions 1, 4 and 7 reach the default branch and keep
            // their layouts unchanged.
            switch (position) {
                case 0:
                case 6:
                    if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.INVISIBLE);
                    }
                    if (activity.location.trim().equals("") || "voiceLive".equals(activity.partyType)) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    // These are the same rules as poster position 4, which uses the same type2
                    // layout.
                    if (activity.startDate.trim().equals("") | activity.location.trim().equals("")) {
                        activity.posterView = (ImageView) view.findViewById(R.id.iv_invitation_line1);
                        activity.posterView.setVisibility(View.INVISIBLE);
                    }
                    if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.INVISIBLE);
                    }
                    if (activity.location.trim().equals("") || "voiceLive".equals(activity.partyType)) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    activity.posterView = (ImageView) view.findViewById(R.id.iv_invitation_line1);
                    activity.qrCodeView = (ImageView) view.findViewById(R.id.iv_invitation_line2);
                    activity.shopImageView = (ImageView) view.findViewById(R.id.iv_invitation_line3);

                    // These match poster position 5, which shares the type3 layout, except that
                    // when both values are blank line2 is made INVISIBLE here rather than GONE.
                    if (activity.startDate.trim().equals("") & activity.location.trim().equals("")) {
                        activity.posterView.setVisibility(View.INVISIBLE);
                        activity.qrCodeView.setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    } else if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.invitation_time_logo).setVisibility(View.GONE);
                        view.findViewById(R.id.tv_date).setVisibility(View.GONE);
                        activity.qrCodeView.setVisibility(View.GONE);
                        activity.shopImageView.setVisibility(View.VISIBLE);
                    } else if (activity.location.trim().isEmpty()) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.INVISIBLE);
                    }
                    if ("voiceLive".equals(activity.partyType)) {
                        view.findViewById(R.id.invitation_location_logo).setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    activity.posterView = (ImageView) view.findViewById(R.id.iv_invitation_line1);
                    activity.qrCodeView = (ImageView) view.findViewById(R.id.iv_invitation_line2);

                    // These are the same rules as poster position 7, which also uses layout type5.
                    if (activity.startDate.trim().equals("") & activity.location.trim().equals("")) {
                        activity.posterView.setVisibility(View.INVISIBLE);
                        activity.qrCodeView.setVisibility(View.GONE);
                    } else if (activity.startDate.trim().equals("")) {
                        view.findViewById(R.id.tv_date).setVisibility(View.GONE);
                    } else if (activity.location.trim().isEmpty()) {
                        view.findViewById(R.id.tv_location).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

        // The handler's code 400 draws shareView. setPrimaryItem points it at the R.id.ll of the
        // page on screen.
        activity.contentView = view.findViewById(R.id.ll);
        activity.shareView = activity.contentView;

        // The listeners are set on the whole page view, so a tap or long press anywhere on a page
        // reaches them unless a child view consumes it.
        view.setOnClickListener(this::onItemClick);

        view.setOnLongClickListener(this::onItemLongClick);

        // The view is added before it is returned, so the pager and destroyItem see it as part of
        // the container.
        container.addView(view);
        return view;
    }

    private void onItemClick(View v) {
        // saving is cleared on every tap. The bars are then toggled based on titleLayout's current
        // visibility.
        activity.saving = false;
        if (activity.titleLayout.getVisibility() == View.VISIBLE) {
            activity.hideTopBars();
        } else {
            activity.showTopBars();
        }
    }

    private boolean onItemLongClick(View v) {
        if (activity.titleLayout.getVisibility() == View.VISIBLE) {
            // Both bars are hidden directly here instead of through hideTopBars, before the save
            // popup opens.
            activity.titleLayout.setVisibility(View.GONE);
            activity.styleLayout.setVisibility(View.GONE);
        }
        activity.showSavePopup();
        // Returning true consumes the long press, so no click is delivered on release.
        return true;
    }

    /**
     * Maps a pager position to a layout and must follow the same wrap pairs as getCount. For
     * example, without a poster, positions 0 and 6 both give type6, and 1 and 7 both fall to
     * type1.
     */
    private int getLayoutForPosition(int position) {
        int res;
        if (activity.posterImage.isEmpty()) {
            switch (position) {
                case 3:
                    res = R.layout.layout_invitation_type3;
                    break;
                case 4:
                    res = R.layout.layout_invitation_type4;
                    break;
                case 6:
                case 0:
                    res = R.layout.layout_invitation_type6;
                    break;
                case 2:
                    res = R.layout.layout_invitation_type2;
                    break;
                case 5:
                    res = R.layout.layout_invitation_type5;
                    break;
                default:
                    res = R.layout.layout_invitation_type1;
                    break;
            }
        } else {
            switch (position) {
                case 4:
                    res = R.layout.layout_invitation_type2;
                    break;
                case 6:
                    res = R.layout.layout_invitation_type4;
                    break;
                case 5:
                    res = R.layout.layout_invitation_type3;
                    break;
                case 2:
                    res = R.layout.layout_invitation_type8;
                    break;
                case 1:
                case 9:
                    res = R.layout.layout_invitation_type7;
                    break;
                case 7:
                    res = R.layout.layout_invitation_type5;
                    break;
                // Order inside a switch does not affect matching, so cases 8 and 0 below still
                // take type6. Position 3 takes this default, type1.
                default:
                    res = R.layout.layout_invitation_type1;
                    break;
                case 8:
                case 0:
                    res = R.layout.layout_invitation_type6;
                    break;
            }
        }
        return res;
    }

}
