/*
 * Check listener shared by the four evaluation tags. It adds the toggled tag's text to the
 * activity's selectedTags or removes it, and then rebuilds the evaluation text box from that
 * collection after each toggle.
 */
package com.elrovo.supershiper.activity.pay;

import android.widget.CompoundButton;

import com.elrovo.supershiper.R;

class PayDetailTagCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final PayDetailActivity activity;
	
	PayDetailTagCheckedListener(PayDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){

		case R.id.iv_tag_one:
			if(isChecked){
				// Each tag is stored with a trailing space so entries join into readable text; the
				// contains check keeps a tag from being listed twice when its box is checked
				// again.
				if(!activity.selectedTags.contains(activity.tagOne.getText()+" ")){
					activity.selectedTags.add(activity.tagOne.getText()+" ");
				}
			}else{
				// Removal uses the same text-plus-space form as the add, so the entry only matches
				// if the tag's text has not changed since it was checked.
				activity.selectedTags.remove(activity.tagOne.getText()+" ");
			}
			break;

		case R.id.iv_tag_two:
			if(isChecked){
				if(!activity.selectedTags.contains(activity.tagTwo.getText()+" ")){
					activity.selectedTags.add(activity.tagTwo.getText()+" ");
				}
			}else{
				activity.selectedTags.remove(activity.tagTwo.getText()+" ");
			}
			break;

		case R.id.iv_tag_three:
			if(isChecked){
				if(!activity.selectedTags.contains(activity.tagThree.getText()+" ")){
					activity.selectedTags.add(activity.tagThree.getText()+" ");
				}
			}else{
				activity.selectedTags.remove(activity.tagThree.getText()+" ");
			}
			break;
			
		case R.id.iv_tag_four:
			if(isChecked){
				if(!activity.selectedTags.contains(activity.tagFour.getText()+" ")){
					activity.selectedTags.add(activity.tagFour.getText()+" ");
				}
			}else{
				activity.selectedTags.remove(activity.tagFour.getText()+" ");
			}
			break;
		default:
			break;
		}
		
		// The box is cleared and then refilled in the iteration order of selectedTags, so any text
		// typed into it by hand is replaced on each toggle.
		activity.evaluateEditText.setText("");
		for (String selectedTag : activity.selectedTags) {
			activity.evaluateEditText.append(selectedTag);
		}
	}

}
