/*
 * Stand-in for the vendor's connection library com.jieli.connect (not served by any registry):
 * the result of removing a history record.
 */
package com.jieli.connect.interfaces.callback;

import com.jieli.connect.bean.history.HistoryRecord;

public interface OnHistoryRecordCallback {

    void onSuccess(HistoryRecord record);

    void onFailed(int code, String message);
}
