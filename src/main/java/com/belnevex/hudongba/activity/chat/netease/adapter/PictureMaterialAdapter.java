/*
 * Binds picture-material grid rows, each showing an image plus text and icons driven by the
 * entity's upLoadState code. Taps go back to PictureMaterialActivity, which must be the adapter's
 * context. Outside edit mode, tapping a failed item retries its upload. Tapping an uploaded item
 * (state 5) toggles it in the ordered materialIds36 selection, capped at 9, and notifySendSort
 * turns that order into each entry's sendSort number. In edit mode, set with setEdit, selection is
 * off and a delete icon opens a confirm dialog that hands the entity to the activity.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.PictureMaterialEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.PictureMaterialActivity;
import com.belnevex.hudongba.base.BaseRecyclerAdapter;
import com.belnevex.hudongba.base.RecyclerItemView;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.DrawableUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class PictureMaterialAdapter extends BaseRecyclerAdapter<PictureMaterialEntity, PictureMaterialAdapter.ViewHolder> {

	/**
	 * Selected entities in the order they were picked; an entity's index plus one is its sendSort,
	 * and membership is tested with the entity's equals.
	 */
	public List<PictureMaterialEntity> materialIds36 = new ArrayList<>();

	private boolean isEdit = false;

	public PictureMaterialAdapter(Context context) {
		super(context);
	}

	@Override
	protected ViewHolder onBindView(RecyclerItemView itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	protected void onBindViewHolder(final ViewHolder holder, final int position, final PictureMaterialEntity entity) {

		// Local items load from imgPath, others from imgUrl.
		GlideLoader.loadWithFade(mContext, entity.isFromLocal ? entity.imgPath : entity.imgUrl, R.drawable.face_default_liebiao,
				holder.image);

		// States as handled here: 0 shows the progress text, 1 an upload failure with retry
		// prompt, 2 upload done, 3 upload to the material library running, 4 that upload failed;
		// any other value, including 5, hides the text. Visibility is set in each branch because
		// rows are recycled.
		if (entity.upLoadState == 0) {
			holder.tv_progress.setVisibility(View.VISIBLE);
			holder.tv_progress.setText(entity.progress);
		} else if (entity.upLoadState == 1) {
			holder.tv_progress.setVisibility(View.VISIBLE);
			// In edit mode the retry prompt is blanked, since tapping the image does nothing
			// there.
			if (isEdit) {
				holder.tv_progress.setText("");
			} else {
				holder.tv_progress.setText("图片上传失败，点击重新上传");
			}

		} else if (entity.upLoadState == 2) {
			holder.tv_progress.setVisibility(View.VISIBLE);
			holder.tv_progress.setText("图片上传成功");
		} else if (entity.upLoadState == 3) {
			holder.tv_progress.setVisibility(View.VISIBLE);
			holder.tv_progress.setText("正在上传素材库...");
		} else if (entity.upLoadState == 4) {
			holder.tv_progress.setVisibility(View.VISIBLE);
			if (isEdit) {
				holder.tv_progress.setText("");
			} else {
				holder.tv_progress.setText("上传素材库失败，点击重新上传");
			}
		} else {
			holder.tv_progress.setVisibility(View.GONE);
		}

		if (isEdit) {
			holder.img_select.setVisibility(View.GONE);
			// Items still uploading (states 0 and 3) get no delete icon.
			if (entity.upLoadState == 0 || entity.upLoadState == 3) {
				holder.img_delete.setVisibility(View.GONE);
			} else {
				holder.img_delete.setVisibility(View.VISIBLE);
			}
			// Cleared so a recycled row does not keep a listener from non-edit mode.
			holder.image.setOnClickListener(null);
		} else {
			if (entity.upLoadState == 5) {
				holder.img_select.setVisibility(View.VISIBLE);
			} else {
				holder.img_select.setVisibility(View.GONE);
			}
			holder.img_delete.setVisibility(View.GONE);
			// Position and entity are those captured at bind time.
			holder.image.setOnClickListener(view -> {
				if (entity.upLoadState == 1) {
					// 失败状态，点击继续上传
					((PictureMaterialActivity) mContext).upLoadImage(entity, position, false);
				} else if (entity.upLoadState == 4) {
					// 失败状态，点击继续上传
					((PictureMaterialActivity) mContext).upLoadImageSuccess(entity.imgUrl, position, false);
				} else if (entity.upLoadState == 5) {
					// For example, picking A, B and C gives sendSort "1", "2" and "3"; deselecting
					// B removes it and C becomes "2".
					if (entity.isSelect){
                        // After removing an entry, notifySendSort renumbers the remaining selections.
                        materialIds36.remove(entity);
                        entity.sendSort = "";
                        notifySendSort();
                        holder.img_select.setImageResource(R.drawable.icon_material_mormal);
                    } else {
                        // With 9 already selected, a tenth pick shows the limit dialog and returns
                        // before isSelect is toggled, so the item stays unselected.
                        if (materialIds36.size() >= 9) {
                            ((PictureMaterialActivity) mContext).showHintDialog("一次最多发送9张素材");
                            return;
                        } else {
                            materialIds36.add(entity);
                            // The new entry is last, so its number is the list size, e.g. the
                            // fourth pick gets "4"; only this row's icon is updated, with no full
                            // refresh.
                            entity.sendSort = String.valueOf(materialIds36.size());
                            holder.img_select.setImageResource(R.drawable.icon_material_pressed);
                        }
                    }
					// Flipped only after the selection list was updated, for both select and
					// deselect.
					entity.isSelect = !entity.isSelect;
                }
			});
		}

		// The icon follows isSelect on every bind so recycled rows show the right state.
		if (entity.isSelect) {
			holder.img_select.setImageResource(R.drawable.icon_material_pressed);
		} else {
			holder.img_select.setImageResource(R.drawable.icon_material_mormal);
		}

		// On confirm, state 5 items go to the activity's delete and all others to deleteSuccess,
		// both with the bind-time position.
		holder.img_delete.setOnClickListener(v -> DialogUtils.showNoTitleTwoButtonDialog(mContext, "确认删除该图片素材吗？", "确定", "取消", v13 -> {
            if (entity.upLoadState == 5) {
                ((PictureMaterialActivity) mContext).delete(entity, position);
            } else {
                ((PictureMaterialActivity) mContext).deleteSuccess(entity, position);
            }
        }, null));

        // The badge background is rebuilt on each bind, and the badge shows only when sendState is
        // "1".
        holder.tv_send_state.setBackgroundDrawable(
                DrawableUtils.createShapeDrawable(mContext, 0, 2, R.color.transparent_75, R.color.transparent_75));
        if ("1".equals(entity.sendState)){
            holder.tv_send_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_send_state.setVisibility(View.GONE);
        }
	}

    /**
     * Rewrites sendSort for every item: selected ones get their 1-based place, the rest an empty
     * string, then rebinds the whole list. Each item costs a contains and an indexOf over a
     * selection of at most 9 entries.
     */
    public void notifySendSort() {
        for (int i = 0; i < items.size(); i++) {
            if (materialIds36.contains(items.get(i))) {
                items.get(i).sendSort = String.valueOf(materialIds36.indexOf(items.get(i)) + 1);
            } else {
                items.get(i).sendSort = "";
            }
        }
        notifyDataSetChanged();
    }

	/**
	 * Rebinds all rows so icons, texts and click handling switch mode together.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	public boolean isEdit() {
		return isEdit;
	}

	public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
		ImageView image, img_delete, img_select;
		TextView tv_progress, tv_send_state;

		public ViewHolder(RecyclerItemView itemView) {
			super(itemView);
			image = (ImageView) itemView.findView(R.id.image);
			img_delete = (ImageView) itemView.findView(R.id.img_delete);
			img_select = (ImageView) itemView.findView(R.id.img_select);
			tv_progress = (TextView) itemView.findView(R.id.tv_progress);
			tv_send_state = (TextView) itemView.findView(R.id.tv_send_state);
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.layout_piciure_material;
	}
}
