package com.dalvoza.star.bus;

/**
 * Base of every event sent over {@link Bus}; listeners tell events apart by their subclass.
 */
public abstract class BusEvent {
}
