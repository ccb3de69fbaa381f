/*
 * Single no-argument callback that the implementer runs for a reward click.
 */
package com.zaldevex.literature.listeners;

public interface RewardClickListener {
    void rewardClick();
}
