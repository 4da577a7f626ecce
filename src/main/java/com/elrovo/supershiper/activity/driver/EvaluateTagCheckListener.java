/*
 * Shared check listener for the four tag toggles on the evaluation screen. A toggle adds or
 * removes its tag text, plus a trailing space, in the activity's selectedTags. The evaluation text
 * is then rebuilt from that collection, so after each callback it mirrors the checked tags in
 * collection order.
 */
package com.elrovo.supershiper.activity.driver;

import android.widget.CompoundButton;

import com.elrovo.supershiper.R;

/**
 * Description:标签打钩监听器
 *
 */
class EvaluateTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EvaluateDriverActivity activity;

    EvaluateTagCheckListener(EvaluateDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids other than the four tags change nothing in the collection but still trigger the
        // rebuild below.
        switch (buttonView.getId())
        {
            case R.id.iv_tag_one:
                if(isChecked)
                {
                    // The trailing space separates tags once they are joined. The contains check
                    // keeps a tag reading A from being stored as "A " twice when it is checked
                    // again.
                    if(!activity.selectedTags.contains(activity.tagOne.getText()+" ")){
                        activity.selectedTags.add(activity.tagOne.getText()+" ");
                    }
                }else{
                    // Removal uses the same text-plus-space key, so it matches the entry added
                    // above.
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
        }//switch
        // The text is cleared and then appended to in order, so with tags A and B checked it reads
        // "A B ", and with none checked it is empty.
        activity.evaluateText.setText("");
        for(String text : activity.selectedTags){
            activity.evaluateText.append(text);
        }//for
    }//onCheckedChanged
}
