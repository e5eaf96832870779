/*
 * Binds media items into the rows of a picker list and keeps the shared selection list from
 * getSelectedList() in step with taps. convert fills in the thumbnail or tinted icon, the title
 * and an info line. It then wires one of three toggle handlers, chosen by isPreviewEnabled and
 * isShowNumber. Each handler removes an item that is already selected, or appends an unselected
 * one while the list is below getMaxCount. At the limit, a handler swaps out the sole item when
 * the maximum is 1 and otherwise calls onSelectLimitReached; positions of rows whose selection
 * number changes are passed to notifyItemChanged.
 */
package e.e.picker;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import lib.picker.media.PickerColors;
import lib.picker.media.PickerIds;
import lib.picker.media.PickerLayouts;
import e.e.dimens.PickerDrawables;
import lib.picker.media.model.ImagePickOptions;
import lib.picker.media.model.MediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SelectionAdapter extends BaseMediaAdapter {
    /**
     * Reused across binds so every row formats its date as yyyy.MM.dd; the locale is fixed instead
     * of following the device.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    /**
     * Hands the tapped row's thumbnail view and item to the listener's onPreview; the clicked view
     * argument is not read.
     */
    static private void onPreviewClick(SelectionAdapter adapter, QMUIRadiusImageView2 imageView,
            MediaItem item,
            View view) {
        adapter.getListener().onPreview(imageView, item);
    }

    /**
     * Toggles the item in the selection list and shows its 1-based order on the badge. Example:
     * with [A, B, C] selected, tapping B removes index 1 and leaves [A, C]; the loop then passes
     * C's position to notifyItemChanged because C moved from third to second.
     */
    static private void onNumberBadgeClick(SelectionAdapter adapter, MediaItem item,
            TextView textViewNumOval,
            View v) {
        if (adapter.getSelectedList().contains(item)) {
            //如果已经选择文件，则执行移除
            int removeIndex = adapter.getSelectedList().indexOf(item);
            adapter.getSelectedList().remove(removeIndex);
            // Only entries after the removed index shift down, so earlier rows keep their numbers
            // and are not revisited; len is taken after the removal.
            for (int i = removeIndex, len = adapter.getSelectedList().size(); i < len; i++) {
                //更新 被影响的
                adapter.notifyItemChanged(adapter.getItemPosition(adapter.getSelectedList().get(i)));
            }
            // Only this row's badge is cleared here; the shifted rows are redrawn through the loop
            // above.
            textViewNumOval.setText("");
        } else {
            if (adapter.getSelectedList().size() < adapter.getParameter().getMaxCount()) {
                adapter.getSelectedList().add(item);
            } else {
                // 此时处于未选中状态
                // 判断选择模式数量是否为1，如果为1，则移除已经选择的，选择当前的
                if (adapter.getParameter().getMaxCount() == 1) {
                    int lastIndex = adapter.getItemPosition(adapter.getSelectedList().get(0));
                    adapter.getSelectedList().clear();
                    adapter.getSelectedList().add(item);
                    //更新 移除的那一个
                    adapter.notifyItemChanged(lastIndex);
                } else {
                    // Returning skips the badge update, so a refused tap leaves this row
                    // unnumbered.
                    adapter.getListener().onSelectLimitReached();
                    return;
                }
            }
            // The item was appended at the end, so the list size equals its 1-based order and
            // matches the indexOf + 1 used in convert; e.g. with two already selected, the badge
            // shows "3".
            textViewNumOval.setText(String.valueOf(adapter.getSelectedList().size()));
        }
    }

    /**
     * Applies the same selection rules as onNumberBadgeClick, but the row reflects them through
     * the checkbox instead of a number.
     */
    static private void onCheckboxClick(SelectionAdapter adapter, MediaItem item,
            CheckBox checkBox, View v) {
        if (adapter.getSelectedList().contains(item)) {
            //如果已经选择文件，则执行移除
            int removeIndex = adapter.getSelectedList().indexOf(item);
            adapter.getSelectedList().remove(removeIndex);
            for (int i = removeIndex, len = adapter.getSelectedList().size(); i < len; i++) {
                //更新 被影响的
                adapter.notifyItemChanged(adapter.getItemPosition(adapter.getSelectedList().get(i)));
            }

            checkBox.setChecked(false);
        } else {
            if (adapter.getSelectedList().size() < adapter.getParameter().getMaxCount()) {
                adapter.getSelectedList().add(item);
            } else {
                // 此时处于未选中状态
                // 判断选择模式数量是否为1，如果为1，则移除已经选择的，选择当前的
                if (adapter.getParameter().getMaxCount() == 1) {
                    int lastIndex = adapter.getItemPosition(adapter.getSelectedList().get(0));
                    adapter.getSelectedList().clear();
                    adapter.getSelectedList().add(item);
                    //更新 移除的那一个
                    adapter.notifyItemChanged(lastIndex);
                } else {
                    adapter.getListener().onSelectLimitReached();
                    // The checkbox stays unchecked when the limit refuses the item.
                    return;
                }
            }
            checkBox.setChecked(true);
        }
    }

    /**
     * Applies the same selection rules when the whole row is the toggle, keeping both the checkbox
     * and the badge in step because either one may be the visible control.
     */
    static private void onCheckboxAndBadgeClick(SelectionAdapter adapter, MediaItem item,
            CheckBox checkBox, TextView textViewNumOval,
            View v) {
        if (adapter.getSelectedList().contains(item)) {
            //如果已经选择文件，则执行移除
            int removeIndex = adapter.getSelectedList().indexOf(item);
            adapter.getSelectedList().remove(removeIndex);
            for (int i = removeIndex, len = adapter.getSelectedList().size(); i < len; i++) {
                //更新 被影响的
                adapter.notifyItemChanged(adapter.getItemPosition(adapter.getSelectedList().get(i)));
            }

            checkBox.setChecked(false);
            textViewNumOval.setText("");
        } else {
            if (adapter.getSelectedList().size() < adapter.getParameter().getMaxCount()) {
                adapter.getSelectedList().add(item);
            } else {
                // 此时处于未选中状态
                // 判断选择模式数量是否为1，如果为1，则移除已经选择的，选择当前的
                if (adapter.getParameter().getMaxCount() == 1) {
                    int lastIndex = adapter.getItemPosition(adapter.getSelectedList().get(0));
                    adapter.getSelectedList().clear();
                    adapter.getSelectedList().add(item);
                    //更新 移除的那一个
                    adapter.notifyItemChanged(lastIndex);
                } else {
                    adapter.getListener().onSelectLimitReached();
                    return;
                }
            }
            checkBox.setChecked(true);
            textViewNumOval.setText(
                    String.valueOf(adapter.getSelectedList().size()));
        }
    }

    /**
     * The item layout given to the base class is PickerLayouts.mediaItem; parameter and listener
     * are read back later through getParameter() and getListener().
     */
    public SelectionAdapter(ImagePickOptions parameter, MediaItemListener listener) {
        super(parameter, listener, PickerLayouts.mediaItem);
    }

    /**
     * Every call resets visibility and replaces listeners, so a reused holder does not keep the
     * previous item's controls.
     */
    @Override
    protected void convert(BaseViewHolder holder, MediaItem item) {
        // 根据 id 获取控件，并且给对应的数据
        // 图片加载
        QMUIRadiusImageView2 thumbnail = holder.getView(PickerIds.thumbnail);
        // A reused holder may carry the previous item's tint.
        thumbnail.clearColorFilter();
        // 类型 3 使用着色图标代替缩略图
        if (item.getMediaType() == 3) {
            // Drops the picture that the previous item loaded into a reused holder.
            Glide.with(getContext()).clear(thumbnail);
            if (getParameter().getIconTintColor() != PickerColors.defaultIconColor) {
                thumbnail.setColorFilter(
                        ContextCompat.getColor(getContext(), getParameter().getIconTintColor()));
            }
        } else {
            // Any other type loads its path into the thumbnail through Glide.
            Glide.with(getContext())
                    .load(item.getPath())
                    .into(thumbnail);
        }

        // 标题
        holder.setText(PickerIds.title, item.getName());

        StringBuffer stringBuffer = new StringBuffer();
        // 显示像素尺寸
        if (item.getMediaType() != 2 && item.getMediaType() != 3) {
            String pixel = item.getWidth() + "x" + item.getHeight();
            stringBuffer.append(pixel);
        } else {
            stringBuffer.append(item.getDuration());
        }
        // 日期格式化
        stringBuffer.append("\t\t")
                .append(dateFormat.format(new Date(item.getDate())))
                .append("\t\t")
                .append(item.getSize());
        holder.setText(PickerIds.info, stringBuffer.toString());

        ViewGroup checkboxAndBadge = holder.getView(PickerIds.itemLayout);
        CheckBox checkBox = holder.getView(PickerIds.checkBox);
        View checkboxClick = holder.getView(PickerIds.checkArea);
        TextView textViewNumOval = holder.getView(PickerIds.numberBadge);
        ImageView stateIcon = holder.getView(PickerIds.stateIcon);
        // The dark theme uses white for the title and the checkbox tint.
        if (getParameter().isDarkTheme()) {
            holder.setTextColor(PickerIds.title, Color.WHITE);
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
            textViewNumOval.setBackgroundResource(PickerDrawables.darkNumberBadge);
        }
        // Both controls start hidden; the branches below show only what the current mode needs.
        checkBox.setVisibility(View.GONE);
        checkboxClick.setVisibility(View.GONE);

        // Checked state and badge text come from the selection list: indexOf 0 shows "1", and an
        // item not in the list (-1) shows an empty badge.
        checkBox.setChecked(getSelectedList().contains(item));
        textViewNumOval.setVisibility(View.GONE);
        int indexOf = getSelectedList().indexOf(item);
        textViewNumOval.setText(indexOf < 0 ? "" : String.valueOf(indexOf + 1));

        // Type 3 rows show the state icon, the active one when this row is the active position
        // and the inactive one otherwise; other rows hide it.
        if (item.getMediaType() == 3) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(
                    getActivePosition() == getItemPosition(item)
                            ? PickerDrawables.activeStateIcon : PickerDrawables.inactiveStateIcon);
        } else {
            stateIcon.setVisibility(View.GONE);
        }

        // In preview mode, tapping the row previews it, and selection moves to either the number
        // badge or the checkbox area depending on isShowNumber.
        if (getParameter().isPreviewEnabled()) {
            checkboxAndBadge.setOnClickListener(v -> onPreviewClick(this, thumbnail, item, v));
            if (getParameter().isShowNumber()) {
                textViewNumOval.setVisibility(View.VISIBLE);
                textViewNumOval.setOnClickListener(
                        v -> onNumberBadgeClick(this, item, textViewNumOval, v));
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkboxClick.setVisibility(View.VISIBLE);
                checkboxClick.setOnClickListener(v -> onCheckboxClick(this, item, checkBox, v));
            }
        } else {
            if (getParameter().isShowNumber()) {
                textViewNumOval.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            checkboxAndBadge.setOnClickListener(
                    v -> onCheckboxAndBadgeClick(this, item, checkBox, textViewNumOval, v));
        }
    }
}
