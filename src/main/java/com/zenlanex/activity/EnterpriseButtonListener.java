/*
 * Closes the enterprise info screen when the bound view is clicked, by finishing the activity
 * given to the constructor.
 */
package com.zenlanex.activity;

import android.view.View;

final class EnterpriseButtonListener implements View.OnClickListener {
    private EnterpriseInfoActivity activity;

    EnterpriseButtonListener(EnterpriseInfoActivity containingActivity){
    	activity = containingActivity;
    }
    
    @Override
    public final void onClick(View view) {
    	activity.finish();
    }
}
