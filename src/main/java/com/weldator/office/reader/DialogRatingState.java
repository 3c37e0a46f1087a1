/*
 * Names three states: a good rating, a bad rating and a time count.
 */
package com.weldator.office.reader;

public enum DialogRatingState {
    RATE_GOOD, RATE_BAD, COUNT_TIME
}
