/*
 * XlxSpeechVoiceUtil sends it with isSuccess from the reward check and rewardAmount 0; both fields
 * are public and mutable.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Result of watching a reward video: whether it was watched to the reward, and the reward amount.
 */
public class LookVideoEvent extends BusEvent {
    public boolean isSuccess;
    public int rewardAmount;

    public LookVideoEvent(boolean isSuccess, int rewardAmount) {
        this.isSuccess = isSuccess;
        this.rewardAmount = rewardAmount;
    }
}
