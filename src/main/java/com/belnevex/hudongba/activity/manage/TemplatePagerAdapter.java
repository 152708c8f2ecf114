/*
 * Feeds a ViewPager of invitation poster pages, one per template, each built from the activity's
 * current event data. For each position, instantiateItem looks up the template code in entity and
 * inflates the layout that layoutForTemplateCode picks. It then stores the page's views in fields
 * of InvitationNewActivity, fills them from that activity's fields, and applies per-code margins,
 * text sizes, backgrounds or colours. The activity works as shared state in both directions: it
 * supplies the data and receives references to the latest page's views. A long press on a page
 * calls back into the activity through handleLongClick.
 */
package com.belnevex.hudongba.activity.manage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Package-private and tied to one InvitationNewActivity. It keeps no cache of views, so a page is
 * inflated and filled from scratch each time the pager instantiates it.
 */
class TemplatePagerAdapter extends PagerAdapter {

	/**
	 * Source of all page data (shop name, title, dates, QR values, density) and target for the
	 * view references that each page writes back.
	 */
	final InvitationNewActivity activity;
	/**
	 * Only its template list is read here. It is indexed by pager position to get each page's
	 * template code.
	 */
	final TemplatesEntity entity;

	/**
	 * Both references are stored as given and not checked. A null entity fails on the first
	 * instantiateItem call.
	 */
	TemplatePagerAdapter(InvitationNewActivity activity, TemplatesEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public int getCount() {
		// The page count comes from activity.templateList, and a null list means zero pages.
		// instantiateItem indexes entity.getTemplateList() instead, so that list must hold at
		// least this many entries, or get(position) throws IndexOutOfBoundsException.
		return activity.templateList == null ? 0 : activity.templateList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the inflated root view itself, so an
		// identity comparison is enough for the pager to match a view to its page.
		return view == object;
	}


	/**
	 * Builds one page in a fixed order: inflate, capture views into the activity, fill content,
	 * apply template-specific adjustments, then attach to the container and return the view. Each
	 * later step reads the activity fields assigned in the capture step, so that step has to come
	 * first.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflating with a null root means the root's own layout_* attributes are not applied; the
		// container supplies parameters at addView below. A null template code makes the string
		// switch in layoutForTemplateCode throw NullPointerException.
		View view = LayoutInflater.from(activity).inflate(layoutForTemplateCode(entity.getTemplateList().get(position).getTemplateCode()), null);

		// Each call overwrites these activity fields, so they always refer to the views of
		// whichever page was instantiated most recently.
		activity.relativeLayout = (RelativeLayout) view.findViewById(R.id.ll);
		activity.avatarImage = (CircleImageView) view.findViewById(R.id.iv_organizer);
		activity.shopNameText = (TextView) view.findViewById(R.id.tv_organizer);
		activity.titleText = (TextView) view.findViewById(R.id.tv_title);
		activity.timeText = (TextView) view.findViewById(R.id.tv_date);
		activity.locationText = (TextView) view.findViewById(R.id.tv_location);
		activity.qrImage = (ImageView) view.findViewById(R.id.iv_qrcode);
		activity.tipText = (TextView) view.findViewById(R.id.tv_saoyisao);
		// The shop image URL goes to the avatar through GlideLoader's center-crop loader, with
		// face_default passed as its drawable argument.
		GlideLoader.loadCenterCrop(activity, activity.shopImageUrl, R.drawable.face_default, activity.avatarImage);
		activity.shopNameText.setText(activity.shopName);
		// pageTitle and locationArea are trimmed, so both must be non-null here. shopName and
		// startDate go to setText as they are.
		activity.titleText.setText(activity.pageTitle.trim());
		activity.timeText.setText(activity.startDate);
		activity.locationText.setText(activity.locationArea.trim());

		// A non-empty qrUrl is turned into a bitmap locally, requested at 400 by 400. If
		// generation returns null, the QR view keeps what the layout gave it. The qrCode value is
		// loaded as an image only when qrUrl is empty, so qrUrl wins when both are set.
		if (CommonUtils.isNotEmpty(activity.qrUrl)) {
			Bitmap mBitmap = QrCodeGenerator.createQrCode(activity.qrUrl, 400, 400, null);
			if (mBitmap != null) {
				activity.qrImage.setImageBitmap(mBitmap);
			}
		} else {
			GlideLoader.loadImage(activity, activity.qrCode, activity.qrImage);
		}
		// Second dispatch on the same template code. Codes 58 to 67 each have their own layout and
		// are positioned here. Codes 68 to 87 share three layouts and differ only in background,
		// colours and the activity call made with the page view. Unknown codes get
		// layout_invitation_type_new1 but none of the invitation_58 adjustments, because they fall
		// through to the empty default.
		switch (entity.getTemplateList().get(position).getTemplateCode()) {
			case "invitation_58":
				// Cases 58 to 67 all follow the same sequence: avatar, shop name, title, location,
				// time, QR image, tip text; only the numbers differ. Every offset passes through
				// scaleDimension with the activity density. The avatar call also passes 74, 74 and
				// the QR call 140, 140, while text views pass 0, 0.
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 587, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				// TextView.setTextSize(float) takes scaled-pixel units, so the density multiplier
				// scales text up again on denser screens. With density 2.0 the shop name is set to
				// 40 sp, and at 3.0 to 60 sp.
				activity.shopNameText.setTextSize(20 * activity.density);
				// Title and location use the same value in the first and third positions, 40 here,
				// which gives a symmetric horizontal inset. In every numbered case the sizes are
				// 30 for the title, 22 for location and time, and 20 for the shop name and tip.
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 55, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 38, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 22, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				// Here the QR image and tip get nonzero values in both the first and fourth
				// positions, whereas most other cases give them only a fourth-position value.
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 48, activity.density), 0, 0, CommonUtils.scaleDimension(activity, 15, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 39, activity.density), 0, 0, CommonUtils.scaleDimension(activity, 73, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_59":
				// Besides its avatar offset of 471, this case differs from invitation_58 in two
				// ways. Its title and location use a wider horizontal inset of 110, and the QR
				// image and tip have no first-position value.
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 471, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 110, activity.density), CommonUtils.scaleDimension(activity, 50, activity.density),
						CommonUtils.scaleDimension(activity, 110, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 110, activity.density), CommonUtils.scaleDimension(activity, 30, activity.density),
						CommonUtils.scaleDimension(activity, 110, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 15, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 40, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			// Case 60 gives the title a second-position value of 150, larger than cases 58 and 59,
			// and its tip a fourth-position value of 119.
			case "invitation_60":
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 388, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 70, activity.density), CommonUtils.scaleDimension(activity, 150, activity.density),
						CommonUtils.scaleDimension(activity, 70, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 70, activity.density), CommonUtils.scaleDimension(activity, 38, activity.density),
						CommonUtils.scaleDimension(activity, 70, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 24, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 15, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 119, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_61":
				// Case 61 is the only numbered case where the QR image and tip get second-position
				// values (107 and 15) instead of fourth-position ones. It is also the only one
				// where the title's second value, 399, far exceeds the avatar's, 56.
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 56, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 399, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 48, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 24, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 107, activity.density), 0, 0,
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_62":
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 457, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 120, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 48, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 24, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 15, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 80, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_63":
				// From here through case 66 the QR image uses 13 rather than 15 in the fourth
				// position. The tip value varies per case, 237 in this one.
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 374, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 95, activity.density), CommonUtils.scaleDimension(activity, 76, activity.density),
						CommonUtils.scaleDimension(activity, 95, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 95, activity.density), CommonUtils.scaleDimension(activity, 48, activity.density),
						CommonUtils.scaleDimension(activity, 95, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 20, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 13, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 237, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_64":
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 413, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 100, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 38, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 24, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 13, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 160, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_65":
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 554, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 90, activity.density), CommonUtils.scaleDimension(activity, 83, activity.density),
						CommonUtils.scaleDimension(activity, 90, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 90, activity.density), CommonUtils.scaleDimension(activity, 48, activity.density),
						CommonUtils.scaleDimension(activity, 90, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 24, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 13, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 40, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_66":
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 453, activity.density), 0, 0,
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 15, activity.density), 0, 0,
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 80, activity.density), CommonUtils.scaleDimension(activity, 107, activity.density),
						CommonUtils.scaleDimension(activity, 80, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 80, activity.density), CommonUtils.scaleDimension(activity, 48, activity.density),
						CommonUtils.scaleDimension(activity, 80, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 24, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 13, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 90, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_67":
				// Invitation_67 reverses the pattern for the top block: avatar and shop name get
				// only a fourth-position value (15 and 155). The title gets the largest
				// second-position value of any case, 632.
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 15, activity.density),
						activity.avatarImage, activity, 74, 74, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 155, activity.density),
						activity.shopNameText, activity, 0, 0, activity.density);
				activity.shopNameText.setTextSize(20 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 632, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.titleText,
						activity, 0, 0, activity.density);
				activity.titleText.setTextSize(30 * activity.density);
				CommonUtils.setMargins(CommonUtils.scaleDimension(activity, 40, activity.density), CommonUtils.scaleDimension(activity, 58, activity.density),
						CommonUtils.scaleDimension(activity, 40, activity.density), 0, activity.locationText,
						activity, 0, 0, activity.density);
				activity.locationText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, CommonUtils.scaleDimension(activity, 22, activity.density), 0, 0,
						activity.timeText, activity, 0, 0, activity.density);
				activity.timeText.setTextSize(22 * activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 13, activity.density),
						activity.qrImage, activity, 140, 140, activity.density);
				CommonUtils.setMargins(0, 0, 0, CommonUtils.scaleDimension(activity, 120, activity.density),
						activity.tipText, activity, 0, 0, activity.density);
				activity.tipText.setTextSize(20 * activity.density);
				break;
			case "invitation_68":
				// Codes 68 to 77 share layout_invitation_type_new11 and differ only in this
				// background drawable. Each is followed by onSkipTextSkipClicked on the same view.
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg11);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_69":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg12);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_70":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg13);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_71":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg14);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_72":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg15);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_73":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg16);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_74":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg17);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_75":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg18);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_76":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg19);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_77":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg20);
				activity.onSkipTextSkipClicked(view);
				break;
			case "invitation_78":
				// Codes 78 to 82 share layout_invitation_type_new12 and use onSkipTextBackClicked.
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg21);
				// Codes 78 and 82 set no text colour, so their text keeps the colours defined in
				// layout_invitation_type_new12.
				activity.onSkipTextBackClicked(view);
				break;
			case "invitation_79":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg22);
				// For codes 79, 80 and 81, title, time and location turn black before
				// onSkipTextBackClicked runs. Anything that call sets on these same views afterwards
				// takes precedence.
				activity.titleText.setTextColor(Color.parseColor("#000000"));
				activity.timeText.setTextColor(Color.parseColor("#000000"));
				activity.locationText.setTextColor(Color.parseColor("#000000"));
				activity.onSkipTextBackClicked(view);
				break;
			case "invitation_80":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg23);
				activity.titleText.setTextColor(Color.parseColor("#000000"));
				activity.timeText.setTextColor(Color.parseColor("#000000"));
				activity.locationText.setTextColor(Color.parseColor("#000000"));
				activity.onSkipTextBackClicked(view);
				break;
			case "invitation_81":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg24);
				activity.titleText.setTextColor(Color.parseColor("#000000"));
				activity.timeText.setTextColor(Color.parseColor("#000000"));
				activity.locationText.setTextColor(Color.parseColor("#000000"));
				activity.onSkipTextBackClicked(view);
				break;
			case "invitation_82":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg25);
				activity.onSkipTextBackClicked(view);
				break;
			case "invitation_83":
				// Codes 83 to 87 share layout_invitation_type_new13 and use onTitleBarSkipClicked.
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg26);
				activity.onTitleBarSkipClicked(view);
				break;
			case "invitation_84":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg27);
				activity.onTitleBarSkipClicked(view);
				break;
			case "invitation_85":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg28);
				activity.onTitleBarSkipClicked(view);
				break;
			case "invitation_86":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg29);
				activity.onTitleBarSkipClicked(view);
				break;
			case "invitation_87":
				activity.relativeLayout.setBackgroundResource(R.drawable.icon_invite_bg30);
				activity.onTitleBarSkipClicked(view);
				break;
			// Unrecognised codes change nothing here and leave the new1 layout as inflated.
			default:
				break;
		}

		// contentView and relativeLayout both end up pointing at this page's R.id.ll view.
		// captureView is set to the whole ViewPager rather than this page, and like the other
		// fields it is overwritten on every instantiation.
		activity.contentView = view.findViewById(R.id.ll);
		activity.captureView = activity.viewPager;
		// The listener is set on the page's root view, so it fires for long presses that reach
		// that view.
		view.setOnLongClickListener(this::handleLongClick);
		// PagerAdapter expects instantiateItem to add the view itself. Returning the same view
		// makes it the key that isViewFromObject and destroyItem receive.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Undoes the addView from instantiateItem; the cast holds because that method always
		// returns the inflated View. The activity's view fields are left unchanged.
		container.removeView((View) object);
	}

	/**
	 * Chooses between the activity's two long-press actions. logPosterEvent runs only when
	 * templateIndex and vipFlag are both the string "0" and isVipTemplate is true; every other
	 * combination calls onSkipAction. Example: with templateIndex "0" and vipFlag "1", the inner
	 * check is skipped and onSkipAction runs. Putting the literal first means a null flag compares
	 * false instead of throwing.
	 */
	private boolean handleLongClick(View view) {
		if ("0".equals(activity.templateIndex) && "0".equals(activity.vipFlag)) {
			if (!activity.isVipTemplate) {
				activity.onSkipAction();
			} else {
				activity.logPosterEvent();
			}

		} else {
			activity.onSkipAction();
		}
		// Returning false reports the long press as not consumed, so the view may go on with its
		// default long-click handling, such as a context menu.
		return false;
	}

	/**
	 * Maps a template code to its layout resource. Codes 58 to 67 each have their own layout, new1
	 * to new10. Codes 68 to 77 share new11, 78 to 82 share new12, and 83 to 87 share new13. A new
	 * code has to be listed both here and in the switch in instantiateItem, or it silently uses
	 * new1.
	 */
	private int layoutForTemplateCode(String code) {
		switch (code) {
			case "invitation_58":
				return R.layout.layout_invitation_type_new1;
			case "invitation_59":
				return R.layout.layout_invitation_type_new2;
			case "invitation_60":
				return R.layout.layout_invitation_type_new3;
			case "invitation_61":
				return R.layout.layout_invitation_type_new4;
			case "invitation_62":
				return R.layout.layout_invitation_type_new5;
			case "invitation_63":
				return R.layout.layout_invitation_type_new6;
			case "invitation_64":
				return R.layout.layout_invitation_type_new7;
			case "invitation_65":
				return R.layout.layout_invitation_type_new8;
			case "invitation_66":
				return R.layout.layout_invitation_type_new9;
			case "invitation_67":
				return R.layout.layout_invitation_type_new10;
			case "invitation_68":
			case "invitation_69":
			case "invitation_70":
			case "invitation_71":
			case "invitation_72":
			case "invitation_73":
			case "invitation_74":
			case "invitation_75":
			case "invitation_76":
			case "invitation_77":
				return R.layout.layout_invitation_type_new11;
			case "invitation_78":
			case "invitation_79":
			case "invitation_80":
			case "invitation_81":
			case "invitation_82":
				return R.layout.layout_invitation_type_new12;
			case "invitation_83":
			case "invitation_84":
			case "invitation_85":
			case "invitation_86":
			case "invitation_87":
				return R.layout.layout_invitation_type_new13;
			// Any other non-null code falls back to the first layout instead of failing. A
			// mistyped code therefore shows the invitation_58 layout without its adjustments.
			default:
				return R.layout.layout_invitation_type_new1;
		}
	}

}
