/*
 * Holds NotifyWorker.runWork's suspended state across resumptions: label stores the resume point,
 * and result stores the value delivered when the worker is resumed.
 */
package app.notify;

import com.solbetra.app.notify.NotifyWorker;

import continuations.ContinuationBase;

import coroutines.Continuation;

public final class NotifyWorkerContinuation extends ContinuationBase {
    public int label;
    public Object result;
    /**
     * The worker whose runWork this continuation re-enters each time it is resumed.
     */
    public final NotifyWorker worker;

    public NotifyWorkerContinuation(NotifyWorker notifyWorker, Continuation continuation) {
        super(continuation);
        this.worker = notifyWorker;
    }

    // Stores the resumed result, flags the resumption and re-enters the suspending call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.runWork(this);
    }
}
