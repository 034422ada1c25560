// Stand-in for the AlertView library: called when the user taps an action.
package com.irozon.alertview.interfaces;

import com.irozon.alertview.objects.AlertAction;

public interface AlertActionListener {
    void onActionClick(AlertAction action);
}
