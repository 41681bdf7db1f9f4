/*
 * Callback pair through which a task reports either its result string or an error message.
 */
package com.quaroro.cycloits.utils;

public interface TaskNotifier {
    void onSuccess(String result);

    void onError(String error);
}
