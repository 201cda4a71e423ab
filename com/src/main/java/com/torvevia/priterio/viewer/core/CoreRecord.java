package com.torvevia.priterio.viewer.core;

/**
 * A record handed to a RecordConsumer: a TSLV record read from a stream, or an EM object made
 * by a channel.
 */
public interface CoreRecord {
}
