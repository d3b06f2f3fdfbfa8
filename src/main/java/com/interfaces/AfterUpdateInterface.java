/*
 * Declares two callbacks: one run after a version check, one handling a received Intent.
 */
package com.interfaces;

import android.content.Context;
import android.content.Intent;

public interface AfterUpdateInterface {
    
    void doAfterVersionCheck();
    
    void dealReceive(Context ctx, Intent intent);

}
