// Stand-in for update_app (com.vector.update_app), written from this app's calls: gets the errors of a check.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
