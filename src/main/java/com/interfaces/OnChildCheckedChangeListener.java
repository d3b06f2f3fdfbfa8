/*
 * Callback that reports a child compound button's new checked state.
 */
package com.interfaces;

import android.widget.CompoundButton;

public  interface OnChildCheckedChangeListener {
    
    public void OnChildCheckedChange(CompoundButton buttonView, boolean isChecked);
    
}
