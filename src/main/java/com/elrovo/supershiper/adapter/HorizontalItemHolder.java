/*
 * Caches the label text and separator image of one horizontal list row.
 */
package com.elrovo.supershiper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HorizontalItemHolder {
    TextView textView;
    ImageView lineView;
}
