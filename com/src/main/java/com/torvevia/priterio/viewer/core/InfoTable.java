package com.torvevia.priterio.viewer.core;

/**
 * A table of the information of one kind that a channel keeps for the server: logons, prompt
 * values or cookies.
 */
public interface InfoTable {
}
