package com.belnevex.hudongba.eventbus;

/**
 * Posted on the event bus to close the screens of a finished flow: each screen that registered for
 * it finishes itself when it arrives. It carries nothing; its type is the message.
 */
public class FinishEvent {
}
