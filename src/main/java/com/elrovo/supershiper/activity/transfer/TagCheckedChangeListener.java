/*
 * Keeps the evaluation text field in sync with four tag checkboxes. Each change toggles that
 * checkbox's label in the activity's selectedTags collection, and the field is then rebuilt from
 * the collection in its iteration order.
 */
package com.elrovo.supershiper.activity.transfer;

import android.widget.CompoundButton;

import com.elrovo.supershiper.R;

class TagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TransferDetailActivity activity;
     TagCheckedChangeListener(TransferDetailActivity tTransferDetailActivity) {
        activity=tTransferDetailActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg, boolean isChecked) {
        // Each entry is the label text plus a trailing space, so joined tags read as separate
        // words. The add and the remove must build the same string, or a removal would miss its
        // entry.
        switch (arg.getId()) {
            case R.id.iv_tag_one:
                if (isChecked) {
                    // The contains check keeps a label from being added twice if the listener
                    // fires again for a box that is already checked.
                    if (!activity.selectedTags.contains(activity.tagOneBox.getText() + " "))
                        activity.selectedTags.add(activity.tagOneBox.getText() + " ");
                } else {
                    activity.selectedTags.remove(activity.tagOneBox.getText() + " ");
                }
                break;
            case R.id.iv_tag_two:
                if (isChecked) {
                    if (!activity.selectedTags.contains(activity.tagTwoBox.getText() + " "))
                        activity.selectedTags.add(activity.tagTwoBox.getText() + " ");
                } else {
                    activity.selectedTags.remove(activity.tagTwoBox.getText() + " ");
                }
                break;
            case R.id.iv_tag_three:
                if (isChecked) {
                    if (!activity.selectedTags.contains(activity.tagThreeBox.getText() + " "))
                        activity.selectedTags.add(activity.tagThreeBox.getText() + " ");
                } else {
                    activity.selectedTags.remove(activity.tagThreeBox.getText() + " ");
                }
                break;
            case R.id.iv_tag_four:
                if (isChecked) {
                    if (!activity.selectedTags.contains(activity.tagFourBox.getText() + " "))
                        activity.selectedTags.add(activity.tagFourBox.getText() + " ");
                } else {
                    activity.selectedTags.remove(activity.tagFourBox.getText() + " ");
                }
                break;
        }
        // Rebuilding from scratch replaces whatever the user typed in evaluateEdit. With insertion
        // order kept, checking tags A then C gives "A C ", and unchecking A then leaves "C ". An
        // unknown id skips the switch but still reaches this step.
        activity.evaluateEdit.setText("");
        for (String tag : activity.selectedTags) {
            activity.evaluateEdit.append(tag);
        }
    }
}
