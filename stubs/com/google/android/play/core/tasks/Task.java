// Stand-in for Play Core's Task: the stand-in review service finishes its work at once, so a task
// is complete when it is handed out and its listeners are called as they are added.
package com.google.android.play.core.tasks;

public class Task<T> {

    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
